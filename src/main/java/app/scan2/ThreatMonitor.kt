/*
 * Runs a set of independent device and app security checks, each wrapped in a class that holds the
 * FilterRule its findings are reported under. Each check exposes invoke() as an extension on
 * CoroutineScope, so a caller needs a scope in hand to start it. Each invoke wraps its work in
 * try/catch and only logs an exception, so a failing check never stops the checks run after it.
 * Findings leave through either ResponseHandler.reportThreat or ThreatUtils.send, always with the
 * class's rule, and several payloads join fields with "|" and end with ThreatUtils.suffix(). The
 * classes keep no state of their own beyond the constructor values; some read shared data from
 * AppGlobals.
 */
package app.scan2

import android.content.Context
import android.provider.Settings
import app.scan.AppGlobals
import app.threat.response.ResponseHandler
import ai.protectt.app.security.common.helper.NativeInteractor
import com.google.gson.Gson
import app.logging.Logger
import p.FilterRule
import kotlinx.coroutines.CoroutineScope

object ThreatMonitor {
    // Reports native status data when it is non-zero.
    class NativeStatusReporter(
        private val rule: FilterRule
    ) {
        /**
         * Reports only a non-zero result of q(), as text joined to ThreatUtils.suffix() by "|";
         * for example, 5 becomes "5|" followed by the suffix, and 0 reports nothing.
         */
        suspend fun CoroutineScope.invoke() {
            try {
                Logger.e(tag(), "${NativeInteractor.q()}")
                if (NativeInteractor.q() != 0) {
                    ResponseHandler.reportThreat(
                        rule,
                        "${NativeInteractor.q()}" + "|${ThreatUtils.suffix()}"
                    )
                }
            } catch (e: Exception) {
                Logger.warn(tag(), "$e")
            }
        }
    }

    // Reports native JIT threat data when present.
    class JitCountChecker(
        private val rule: FilterRule
    ) {
        suspend fun CoroutineScope.invoke() {
            try {
                runOnMainThread {
                    val jitCount =
                        NativeInteractor.F()
                    Logger.e(tag(), "JIT_COUNT:-$jitCount")
                    val exceptionRes = exceptionResult()
                    // Either signal alone triggers a send. For example, jitCount 2 with an empty
                    // exceptionResult() gives "JIT_COUNT:-2||ExceptionRes:-G|" plus the suffix,
                    // while 0 with an empty result sends nothing.
                    if (jitCount != 0 || exceptionRes.isNotEmpty()) {
                        Logger.e("verifyCertificateChain", "JIT_COUNT:-$jitCount")
                        val infoValue =
                            "JIT_COUNT:-$jitCount||ExceptionRes:-${exceptionRes.ifEmpty { "G" }}|${ThreatUtils.suffix()}"
                        ThreatUtils.send(rule, infoValue)
                    }
                }
            } catch (e: Exception) {
                Logger.warn(tag(), "$e")
            }
        }
    }

    // Reports native check data when it is non-zero.
    class NativeHookReporter(
        private val rule: FilterRule
    ) {
        suspend fun CoroutineScope.invoke() {
            try {
                Logger.e(tag(), "${NativeInteractor.H()}")
                // Follows the same pattern as NativeStatusReporter but reads H(); for example, 3
                // is reported as "3|" plus the suffix.
                if (NativeInteractor.H() != 0) {
                    ResponseHandler.reportThreat(
                        rule,
                        "${NativeInteractor.H()}" + "|${ThreatUtils.suffix()}"
                    )
                }
            } catch (e: Exception) {
                Logger.warn(tag(), "$e")
            }
        }
    }

    // Sends the value read from the context when it is available and not empty.
    class CachedInfoReporter(
        private val context: Context,
        private val rule: FilterRule
    ) {
        suspend fun CoroutineScope.invoke() {
            try {
                // hasValue must pass before readValue is called; readValue is then called once for
                // the emptiness check and again for the payload.
                if (ThreatUtils.hasValue(context)) {
                    if (ThreatUtils.readValue(context).isNotEmpty()) {
                        ThreatUtils.send(rule, ThreatUtils.readValue(context))
                    }
                }
            } catch (e: Exception) {
                Logger.warn(tag(), "$e")
            }
        }
    }

    // Reports the native result unless it is "LFO".
    class NativeResultReporter(
        private val rule: FilterRule
    ) {
        suspend fun CoroutineScope.invoke() {
            try {
                val str = NativeInteractor.a()
                // Any result other than exactly "LFO" is reported, unchanged and without the
                // suffix the integer reporters append.
                if (str != "LFO") {
                    ResponseHandler.reportThreat(
                        rule,
                        str
                    )
                }
            } catch (e: Exception) {
                Logger.warn(tag(), "$e")
            }
        }
    }

    // Scans installed apps for untrusted packages and reports results.
    class InstalledAppsScanner(private val context: Context, private val rule: FilterRule) {
        suspend fun CoroutineScope.invoke() {
            try {
                // When shouldSkip returns true, the method returns before any package scan is
                // scheduled.
                if (shouldSkip(context)) return
                runOnMainThread {
                    collectInstalledApps(context, rule)
                }
            } catch (e: Exception) {
                Logger.error("TAG", ">>>>>>>>>>>> installAppsBehaviour: Error: $e", e)
            }
        }

        companion object {
            /**
             * Being in the companion, this can be called directly without creating a scanner; it
             * checks every package returned by getInstalledPackages(0) against
             * ThreatUtils.isTrusted.
             */
            fun collectInstalledApps(context: Context, rule: FilterRule) {
                try {
                    var count = 0
                    val list = ArrayList<String>()
                    // If packageManager is null, the !! throws, and the catch below logs the
                    // error, so nothing is sent.
                    val pm = context.packageManager!!
                    val pkgInfos = pm.getInstalledPackages(0)

                    for (info in pkgInfos) {
                        if (!ThreatUtils.isTrusted(info)) {
                            count += 1;
                            list.add(info.packageName)
                        }
                    }

                    // Sends only when at most 10 packages fail the check. With 3 untrusted
                    // packages it sends a JSON array of their 3 names, and with 12 it sends
                    // nothing. With 0 it still sends "[]".
                    if (count <= 10) {
                        Logger.e(tag(), "unsafe$count--${Gson().toJson(list)}")
                        val data = Gson().toJson(list)
                        ThreatUtils.send(
                            rule,
                            data
                        )
                    }
                } catch (e: Exception) {
                    Logger.error(tag(), e.toString(), e)
                }
            }
        }
    }

    // Dispatches the background check for the given rule.
    class BackgroundCheckDispatcher(
        private val rule: FilterRule
    ) {
        suspend fun CoroutineScope.invoke() {
            try {
                val tag = tag()
                runOnMainThread {
                    runBackgroundCheck(rule)
                }
            } catch (e: Exception) {
                Logger.error(tag(), "$e", e)
            }
        }

        companion object {
            /**
             * The dispatcher's whole check is scanSmsPermissions with the same rule.
             */
            fun runBackgroundCheck(rule: FilterRule) {
                scanSmsPermissions(rule)
            }
        }
    }

    // Reports adb/usb debugging state based on boot info.
    class AdbStateChecker(
        private val rule: FilterRule
    ) {
        suspend fun CoroutineScope.invoke() {
            try {
                runOnMainThread {
                    reportAdbState(rule)
                }
            } catch (e: Exception) {
                Logger.warn(tag(), "$e")
            }
        }

        companion object {
            fun reportAdbState(rule: FilterRule) {
                val context = AppGlobals.context;
                // Because the default is 1, a device where this setting is missing counts as
                // enabled, and that alone keeps the report from being sent.
                val wirelessADBEnableflag = Settings.Global.getInt(
                    context.contentResolver,
                    "adb_wifi_enabled", 1
                ) > 0;

                // This uses the same default-to-enabled rule for the USB debugging setting.
                val USB = Settings.Global.getInt(
                    context.contentResolver,
                    Settings.Global.ADB_ENABLED, 1
                ) > 0;

                if (ThreatUtils.isSupported(context)) {
                    // A payload is built only when both wireless and USB debugging read as off and
                    // ThreatUtils.isSupported passed.
                    if (!wirelessADBEnableflag && !USB) {
                        val (initSvcAdbd, usbConfig, tcpPort) =
                            ThreatUtils.readAdbConfig()
                        val activeNetwork = normalize(wrap(""))
                        // All of these must hold before sending: initSvcAdbd is non-null, it
                        // contains the wrapped value, and activeNetwork is non-empty and at least
                        // 4 characters long.
                        if (initSvcAdbd != null && (initSvcAdbd.contains(wrap(""))) && activeNetwork.length > 0) {
                            if (activeNetwork.length >= 4) {
                                // The payload reports the values of initSvcAdbd, usbConfig and
                                // tcpPort together with both flags and the boot info. The !! on
                                // attestationInfo throws when it is null, so this path depends on
                                // attestation info already being set.
                                val payload =
                                    "initSvcAdbd:-" + initSvcAdbd + "|" +
                                            "usbConfig:-" + usbConfig + "|" +
                                            "tcpPort:-" + tcpPort + "|" +
                                            "wirelessADBEnableflag" + ":-" + wirelessADBEnableflag + "|" +
                                            "bootInfo:-" + AppGlobals.attestationInfo!!.attestationResInfo + "|" +
                                            "USB:-" + USB
                                ThreatUtils.send(
                                    rule,
                                    payload
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    // Checks attestation results and reports when they do not match the native value.
    class AttestationChecker(
        private val rule: FilterRule
    ) {
        suspend fun CoroutineScope.invoke() {
            try {
                // Both branches end in the same report, which is sent when the boot info differs
                // from F0() and e0() did not return "failed".
                if (AppGlobals.attestationInfo != null) {
                    val bootInfo = AppGlobals.attestationInfo!!.attestationResInfo;
                    // When they match, the result is only logged and nothing is sent.
                    if (bootInfo == NativeInteractor.F0()) {
                        Logger.e(tag(), "Attestation happened.. $bootInfo")
                    } else {
                        val att = NativeInteractor.e0()
                        if (att != "failed") {
                            val attInfo = "Empty:-$att"
                            ThreatUtils.send(rule, attInfo + "|" + ThreatUtils.suffix())
                        }
                    }
                } else {
                    // Here clearAttestation runs first. bootInfo is then read with a safe call, so
                    // if attestationInfo is still null it is null, and it is compared to F0() as
                    // null.
                    clearAttestation()
                    val bootInfo = AppGlobals.attestationInfo?.attestationResInfo;
                    if (bootInfo != NativeInteractor.F0()) {
                        val att = NativeInteractor.e0()
                        if (att != "failed") {
                            val attInfo = "Empty:-$att"
                            ThreatUtils.send(rule, attInfo + "|" + ThreatUtils.suffix())
                        }
                    }
                }
            } catch (e: Exception) {
                Logger.warn(tag(), "$e")
            }
        }
    }
}
