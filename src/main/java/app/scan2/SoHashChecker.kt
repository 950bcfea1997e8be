/*
 * Checks the hashes of two native module paths against a whitelist carried in the filter rule, and
 * sends the collected hashes when either check fails. check scans the rule's parameters for a
 * value of the form "hashes#4.0" and builds the whitelist from the "|"-separated part. It then
 * hashes the base and split module paths reported by the native layer, either as an entry inside
 * an archive or as a plain file. Each hash goes into rskahsh, and a miss sets the flag for its
 * module; any miss may trigger the threat responder and always leads to one send, while exceptions
 * are logged and stop the check.
 */
package app.scan2

import ai.protectt.app.security.common.helper.NativeInteractor

import app.scan.AppGlobals

import util.FeatureFlags
import util.Logger
import util.RuleActions
import util.ThreatResponder

import java.io.File
import java.io.FileInputStream

import p.FilterRule

class SoHashChecker(private val filterRule: FilterRule) {

    fun check() {
        try {
            var isSplitUnsafeforProtect = false
            var isSplitUnsafeforApp = false
            // Collects every computed hash, including whitelisted ones; with two "4.0" entries,
            // each module is hashed and added twice.
            val rskahsh = ArrayList<String>()

            val d = filterRule.addparmsList
            if (!d.isNullOrEmpty()) {
                for (addParam in d) {
                    var addpar1 = ""
                    addpar1 = addParam.addpar1!!
                    // Values without "#" are skipped, so split("#")[1] below always exists; "abc#"
                    // gives an empty version and is ignored.
                    if (addpar1.contains("#")) {
                        val addpar1 = addParam.addpar1!!.split("#")[1]
                        Logger.e("SOChecker", "$addpar1")
                        if (addpar1 != null) {
                            // Only version "4.0" is handled; a rule with no such entry leaves both
                            // flags false and ends at the match log.
                            if (addpar1 == "4.0") {
                                // whitelist of hashes: "|"-separated part before "#"
                                val addpar1 = addParam.addpar1!!.split("#")[0]
                                val soHashList = addpar1.split("|")
                                val sowhiteList = ArrayList<String>()
                                for (i: String in soHashList) {
                                    // Spaces are stripped, so "ab12 | cd34#4.0" yields the
                                    // whitelist [ab12, cd34].
                                    val i = i.replace(" ", "");
                                    sowhiteList.add(i)
                                }
                                Logger.e("SOChecker", "Total List...:$sowhiteList")
                                val baseModules = NativeInteractor.getbaseModule()
                                val splitModules = NativeInteractor.getsplitModule()
                                // The base path is examined only when it contains the name built
                                // from the reversed literal.
                                if (baseModules.contains("os.bil-evitan-ttcetorp-ppabil".reversed())) {
                                    if (baseModules.contains("!") &&
                                        baseModules.contains(".apk")
                                    ) {
                                        // A path of the form archive!/entry is hashed as that
                                        // entry inside the archive, with the leading "/" removed;
                                        // only the first two "!" parts are used.
                                        val splitedmodule = baseModules.split("!")
                                        val splitHash =
                                            SecurityChecks.splitEntry(
                                                splitedmodule[0],
                                                splitedmodule[1].removePrefix("/")
                                            )
                                        rskahsh.add(splitHash)
                                        if (!sowhiteList.contains(splitHash)) {
                                            Logger.e(
                                                SecurityChecks.tag(),
                                                "unsafe split General:-$splitHash"
                                            )
                                            isSplitUnsafeforApp = true
                                        }
                                    } else {
                                        // A plain path that does not exist yields no hash and sets
                                        // no flag.
                                        val file = File(baseModules)
                                        if (file.exists()) {
                                            val inputstream = FileInputStream(file);
                                            val baseModuleHash = SecurityChecks.apkHash(inputstream)
                                            rskahsh.add(baseModuleHash)
                                            if (!sowhiteList.contains(baseModuleHash)) {
                                                isSplitUnsafeforApp = true
                                                Logger.e(
                                                    SecurityChecks.tag(),
                                                    "unsafe apk General:-$baseModuleHash"
                                                )
                                            }
                                        }
                                    }

                                }
                                // The split path is handled the same way, with its own reversed
                                // literal and its own flag.
                                if (splitModules.contains("os.bil-evitan-ttcetorpbil".reversed())) {
                                    val spliteModule = splitModules.contains("!")
                                    val splitFlag = splitModules.contains(".apk")
                                    if (spliteModule && splitFlag) {
                                        val spitModuleList: List<String> = splitModules.split("!")
                                        val data: String = SecurityChecks.splitEntry(
                                            spitModuleList[0],
                                            spitModuleList[1].removePrefix("/")
                                        )
                                        rskahsh.add(data)
                                        if (!sowhiteList.contains(data)) {
                                            isSplitUnsafeforProtect = true
                                            Logger.e(
                                                SecurityChecks.tag(),
                                                "unsafe split acmeguard:-$data"
                                        )
                                        }
                                    } else {
                                        val soFile = File(splitModules)
                                        if (soFile.exists()) {
                                            val inputStream = FileInputStream(soFile)
                                            val finalHash = SecurityChecks.apkHash(inputStream)
                                            rskahsh.add(finalHash)
                                            if (!sowhiteList.contains(finalHash)) {
                                                isSplitUnsafeforProtect = true
                                                Logger.e(
                                                    SecurityChecks.tag(),
                                                    "unsafe apk acmeguard:-$finalHash"
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            if (isSplitUnsafeforApp || isSplitUnsafeforProtect) {
                // The responder runs only when the feature flag is on and the rule action starts
                // with "Cl" and ends with "se". A null action throws only in that case, and the
                // throw skips the send.
                if (FeatureFlags.isEnabled() && filterRule.ruleaction!!.startsWith("Cl") && filterRule.ruleaction!!.endsWith("se")) {
                    "detcetorp".reversed()
                    "730-e".reversed()
                    ThreatResponder.respond(AppGlobals.contextHolder.appContext())
                }
                // Both branches send the same text: the current prefix plus "-4.0#" and every
                // collected hash, e.g. "P-4.0#[h1, h2]".
                if (isSplitUnsafeforApp) {
                    ResultSender.send(
                        filterRule,
                        RuleActions.currentPrefix() + "-4.0#$rskahsh"
                    )
                    return
                }
                ResultSender.send(filterRule, RuleActions.currentPrefix() + "-4.0#$rskahsh")
            } else {
                // This is also reached when no module path matched or no "4.0" entry existed.
                Logger.e("SOChecker", "so hash are match")
            }

        } catch (e: Exception) {
            Logger.logException(SecurityChecks.tag(), "$e")
        }
    }
}
