/*
 * Runs the device checks selected by a filter rule and reports every positive finding as one
 * threat. The rule's parameter string is split on "#" into numeric ids, and each id picks one
 * probe, such as hardware name, running processes, su, mount or debug state, emulator signals or a
 * native code check. A positive probe appends its evidence string to tocheck and sets count to 1,
 * and after all ids a single reportThreat call sends the whole list. Any exception, from a null
 * parameter, a non-numeric id or a failing probe, is logged and ends the run before anything is
 * reported.
 */
package app.scan2

import ai.protectt.app.security.common.helper.NativeInteractor

import app.scan.AppGlobals

import settings.Settings2

import app.common.ConfigStore
import app.common.Logger

import p.FilterRule

class DeviceInfoReporter(private val filterRule: FilterRule) {
    fun report() {
        try {
            var count = 0
            val tocheck: MutableList<String> = ArrayList<String>()

            Logger.e("DeviceInfo", "" + filterRule.methodname)

            // A null parameter list throws here, and the catch below ends the run without
            // reporting.
            val d = filterRule.addparmsList!!
            Logger.e("DeviceInfo", "${com.google.gson.Gson().toJson(d)}")

            var addpar1 = ""

            if (!d.isNullOrEmpty()) {
                // Each pass overwrites addpar1, so only the last entry's value is used; with
                // entries "1#3" and "9", only check 9 runs.
                for (addParam in d) {
                    addpar1 = addParam.addpar1!!
                    Logger.e("DeviceInfo", "$addpar1")
                    addpar1 = addParam.addpar1!!
                }
            }
            // An empty value skips every check, which leaves count at 0, so no threat is reported.
            if(addpar1 != null && addpar1.isNotEmpty()) {

                // "#"-separated ids, each selecting one device check
                val addpar_2 =
                    addpar1.split("#")
                Logger.e("DeviceInfo", "$addpar_2")

                for (i in addpar_2.indices) {
                    // toInt throws on a token like "1 " or "", which aborts the whole report and
                    // drops findings already gathered. Ids outside 1 to 12 match no branch and are
                    // ignored, and a repeated id adds its evidence twice.
                    when (addpar_2[i].toInt()) {

                        1 -> {
                            if (SecurityChecks.hardwareName().isNotEmpty()) {
                                tocheck.add(SecurityChecks.hardwareName())
                                Logger.e("DeviceInfo", "${addpar_2[i]}")
                                count = 1
                            }
                        }

                        2 -> {
                            if (Settings2.getRunningProcesses().isNotEmpty()) {
                                // The process list is recorded in its toString form, as one string
                                // for all entries.
                                tocheck.add(Settings2.getRunningProcesses().toString())
                                Logger.e("DeviceInfo", "${addpar_2[i]}")
                                count = 1
                            }
                        }

                        3 -> {
                            if (SecurityChecks.hasSuBinary()) {
                                tocheck.add(SecurityChecks.suPath())
                                Logger.e("DeviceInfo", "${addpar_2[i]}")
                                count = 1
                            }
                        }

                        4 -> {
                            if (SecurityChecks.magiskPath().isNotEmpty()) {
                                tocheck.add(SecurityChecks.magiskPath())
                                Logger.e("DeviceInfo", "${addpar_2[i]}")
                                count = 1
                            }
                        }

                        5 -> {
                            if (SecurityChecks.xposedPath().isNotEmpty()) {
                                tocheck.add(SecurityChecks.xposedPath())
                                Logger.e("DeviceInfo", "${addpar_2[i]}")
                                count = 1
                            }
                        }

                        6 -> {
                            var c = NativeInteractor.isMagiskMountChecks()
                            if (c) {
                                tocheck.add("MagiskMountPathIdentify")
                                Logger.e("DeviceInfo", "${addpar_2[i]}")
                                count = 1
                            }
                        }

                        7 -> {
                            val cotext = AppGlobals.contextHolder
                            var c = 0
                            // A non-empty state other than "SAFE" is evidence; an empty state
                            // means it has not been computed yet and is handled below.
                            if (cotext.state().isNotEmpty() && cotext.state() != "SAFE") {
                                tocheck.add(cotext.state())
                                Logger.e("DeviceInfo", "${addpar_2[i]}")
                                c = 1
                            } else if(cotext.state().isEmpty()) {
                                // state not computed yet: apply filter 47 and check again
                                val filters = cotext.paymentCallback()!!
                                val rule = filters.rule(47)
                                if(rule != null) {
                                    ConfigStore.applyRule(
                                        rule,
                                        cotext.appContext(),
                                        "BOOT"
                                    )

                                    if (cotext.state().isNotEmpty() && cotext.state() != "SAFE") {
                                        tocheck.add(cotext.state())
                                        Logger.e("DeviceInfo", "${addpar_2[i]}")
                                        c = 1
                                    }
                                }
                            }
                            // c only raises count to 1, and count is never reset, so a finding
                            // from an earlier id still counts.
                            if (c == 1) {
                                count = 1
                            }
                        }


                        8 -> {
                            val debuggable = NativeInteractor.debuggable()
                            val debugAttached = SecurityChecks.extraInfo()
                            // Evidence is recorded when either the native debuggable flag is
                            // non-zero or the extra info is non-empty, in the form
                            // "debuggable|extra", e.g. "1|".
                            if (debuggable == 0 && debugAttached.isEmpty()) {
                            } else {
                                val debugOutput =
                                    "$debuggable|$debugAttached"
                                tocheck.add(debugOutput)
                                Logger.e("DeviceInfo", "${addpar_2[i]}")
                                count = 1
                            }

                                                    }

                        9 -> {
                            if (NativeInteractor.emulator() != 0) {
                                tocheck.add(NativeInteractor.emulator().toString())
                                Logger.e("DeviceInfo", "${addpar_2[i]}")
                                count = 1
                            }
                        }

                        10 -> {
                            // Any result other than "failed" counts as a finding and is recorded
                            // as returned.
                            if (NativeInteractor.emulatorPoint() != "failed") {
                                tocheck.add(NativeInteractor.emulatorPoint())
                                Logger.e("DeviceInfo", "${addpar_2[i]}")
                                count = 1
                            }
                        }

                        11 -> {
                            val appData = NativeInteractor.appData()
                            // Any value other than "G" is treated as a finding.
                            if (appData!="G") {
                                tocheck.add("" + appData)
                                Logger.e("DeviceInfo", "${addpar_2[i]}")
                                count = 1
                            }
                        }

                        12 -> {
                            val code = NativeInteractor.dexectionIndection(AppGlobals.contextHolder.appContext())
                            // The test is inverted: a non-empty result is a pass, while null,
                            // empty or a result printing as "null" is recorded, e.g. "REF:-null".
                            if (code != null &&
                                code.toString().isNotEmpty() &&
                                code.toString() != "null"
                            ) {

                            } else {
                                tocheck.add("REF:-$code")
                                Logger.e("DeviceInfo", "${addpar_2[i]}")
                                count = 1
                            }

                        }
                    }

                }
            }


            // count is only ever set to 1, so findings from several ids go out in one call; ids
            // "3#8" both positive send the su path and "1|" in one list string.
            if (count == 1) {
                app.threat.response.ResponseHandler.reportThreat(
                    filterRule,
                    "" + tocheck.toString()
                )
            }
        } catch (e: Exception) {
            Logger.logException(SecurityChecks.tag(),"$e")
        }
    }
}
