/*
 * Runs single device and app integrity checks as small callable tasks. A failed check passes its
 * FilterRule and a result string to ProtectChecks.reportThreat or reportInstallSource.
 * ThreatRecorder is the step that stamps session data into a rule and either hands a ThreatEvent
 * to the listener or only records the rule. Each task catches its own exceptions and logs them, so
 * a failing check returns normally to its caller. The tasks share state through AppGlobals
 * (application context, current activity, listener, skipped and ignored codes), SessionInfo and
 * ThreatRuleStore. SecureFlagSetter is a Runnable and the other tasks are invoked as functions.
 */
package app.scan2

import ai.protectt.app.security.common.helper.NativeInteractor

import android.app.Activity
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.SigningInfo
import android.os.Build
import android.view.WindowManager

import app.scan.AppGlobals

import com.google.gson.reflect.TypeToken

import app.common.ConfigStore
import app.common.Logger
import app.common.NativeCallDispatcher
import app.common.RuleActions
import app.common.SessionInfo

import java.util.ArrayList
import java.util.HashMap

import storage.PreferenceStore

import p.FilterRule
import p.ThreatEvent

/**
 * Fills in the session data of a triggered rule and hands the resulting
 * threat event to the listener, or only records it for silent rules.
 */
class ThreatRecorder(private val rule: FilterRule, private val result: String) {
    operator fun invoke() {
        try {
            // SessionInfo.getInstance() is asserted non-null. Without a session the
            // NullPointerException is caught below, and the rule is left unchanged and unreported.
            rule.mobileSessionID = SessionInfo.getInstance()!!.getMobileSessionId()
            rule.threatDateAndTime = ProtectChecks.getCurrentDateTime()
            rule.threatDetectedFlag = SessionInfo.getInstance()!!.getThreatDetectedFlag()
            rule.result = result

            // A null short description, recommendation or redirect URL is passed on as null, so
            // the report and the listener call still happen.
            val threatEvent = ThreatEvent(
                rule.ruleid,
                rule.title,
                ProtectChecks.getDescription(AppGlobals.getAppContext(), NativeInteractor.getDescriptionKey()),
                rule.msg,
                rule.ruleaction,
                rule.shortdescription,
                rule.recommendation,
                rule.redirecturl,
                rule.forceCloseTime,
                rule.clearDataFlag
            )
            // An event is stored and sent to the listener only if its action is not ignore and its
            // code is in neither the skipped nor the ignored list. For example, a rule whose code
            // was earlier added as ignored matches neither branch, so it is not stored and not
            // reported.
            if (rule.ruleaction != RuleActions.ignore()
                && !AppGlobals.getSkippedCodes().contains(threatEvent.vulnerabilityCode)
                && !AppGlobals.getIgnoredCodes().contains(threatEvent.vulnerabilityCode)
            ) {
                ThreatRuleStore.getInstance().addUpdate(rule)
                AppGlobals.getThreatListener()?.onThreatDetected(threatEvent)
            } else if (rule.ruleaction == RuleActions.ignore()) {
                // An ignore rule adds its code to the ignored list, so later non-ignore rules with
                // the same code are suppressed by the check above. A null vulnerability code
                // throws here and is caught.
                AppGlobals.addIgnoredCode(threatEvent.vulnerabilityCode!!)
                ThreatRuleStore.getInstance().addUpdate(rule)
            }
        } catch (e: Exception) {
            Logger.error(ProtectChecks.TAG, ">>>>>>>>>>>> isFridaServerRunning: Error: $e", e)
        }
    }
}

/**
 * Compares the current values of a few boot/security system properties with
 * the baseline stored under "appprotectt_devicegen". Without a baseline one is
 * stored; on any difference the rule is reported and the baseline is stored again.
 */
class DeviceBehaviourCheck(private val context: Context, private val rule: FilterRule) {
    operator fun invoke() {
        try {
            val targetList = ArrayList<String>()
            val tamperDetailMap = HashMap<String, String>()
            val store = PreferenceStore.getInstance(context)
            val propertyKeys = arrayListOf(
                "ro.debuggable",
                "ro.secure",
                "ro.boot.verifiedbootstate",
                "ro.boot.flash.locked",
                "ro.boot.vbmeta.device_state"
            )
            // A null or empty stored value means there is no baseline yet, so one is saved and
            // nothing is compared or reported on this run.
            val stored = store.getString("appprotectt_devicegen", "")
            if (stored.isNullOrEmpty()) {
                ProtectChecks.saveDeviceBaseline(
                    propertyKeys, targetList, store
                )
            } else {
                // The stored values are compared by position against propertyKeys, so the key
                // order must match the order the baseline was saved in. A baseline with fewer than
                // five entries throws IndexOutOfBoundsException, which the Exception handler
                // catches.
                val decGenerated = stored.split(",")
                var index = 0
                for (prop in propertyKeys) {
                    val curr = NativeInteractor.getSystemProperty(prop)
                    if (curr != decGenerated[index]) {
                        Logger.debug(
                            "getDeviceBehaviour",
                            "Dec:-" + decGenerated[index] + ":current" + curr
                        )
                        // Each difference is recorded as current|baseline. For example, if
                        // ro.boot.verifiedbootstate changed from green to orange, the map gets
                        // ro.boot.verifiedbootstate=orange|green.
                        tamperDetailMap[prop] = "$curr|${decGenerated[index]}"
                    }
                    index++
                }
                if (tamperDetailMap.isNotEmpty()) {
                    Logger.debug("getDeviceBehaviour", "" + tamperDetailMap)
                    ProtectChecks.reportThreat(rule, tamperDetailMap.toString())
                    // The baseline is saved again only after a reported difference.
                    ProtectChecks.saveDeviceBaseline(
                        propertyKeys, targetList, store
                    )
                }
            }
        } catch (e: NoClassDefFoundError) {
            Logger.warn(ProtectChecks.TAG, e.toString())
        } catch (e: Exception) {
            Logger.error(
                ProtectChecks.TAG,
                ">>>>>>>>>>>> getTheInstallationSourceOfInstalledApps: Error: $e",
                e
            )
        }
    }
}

/**
 * Checks the package that installed the app against the rule's list of
 * allowed installers (or a default list of app stores when the rule has none).
 */
class InstallSourceCheck(private val rule: FilterRule, private val context: Context) {
    operator fun invoke() {
        try {
            val installSourceTargetList: ArrayList<String>
            // A null parameter list throws here and is caught, so the check is skipped. An empty
            // list selects the default store list below.
            val addparmsList = rule.addparmsList!!
            if (addparmsList.isEmpty()) {
                installSourceTargetList = ArrayList(
                    listOf(
                        "com.android.vending",
                        "com.google.android.feedback",
                        "com.sec.android.app.samsungapps",
                        "com.vivo.appstore",
                        "com.xiaomi.mipicks",
                        "com.coloros.oshare"
                    )
                )
            } else {
                installSourceTargetList = ArrayList()
                for (`object` in addparmsList) {
                    // Each addpar1 is asserted non-null. One null entry aborts the whole check
                    // through the catch.
                    installSourceTargetList.add(`object`.addpar1!!)
                }
            }
            var installerPackageName: String? = null
            // API 30 and above use getInstallSourceInfo. Older versions fall back to
            // getInstallerPackageName. Either may return null for apps installed without an
            // installer, for example over adb.
            installerPackageName = if (Build.VERSION.SDK_INT >= 30) {
                context.packageManager.getInstallSourceInfo(context.packageName).installingPackageName
            } else {
                context.packageManager.getInstallerPackageName(context.packageName)
            }
            Logger.debug("UnKnowSource", "" + installSourceTargetList)
            if (installerPackageName != null && installSourceTargetList.contains(
                    installerPackageName
                )
            ) {
                // On API 30 and above, an allowed installer passes only if the initiating
                // package's signing info is present. If it is missing, the rule is reported as
                // "<installer>|signatureOfInstaller is null".
                if (Build.VERSION.SDK_INT >= 30) {
                    val signatureOfInstaller: SigningInfo? =
                        AppGlobals.getAppContext().packageManager.getInstallSourceInfo(context.packageName).initiatingPackageSigningInfo
                    if (signatureOfInstaller == null) {
                        ProtectChecks.reportInstallSource(
                            rule,
                            "$installerPackageName|signatureOfInstaller is null",
                            context
                        )
                    } else {
                        Logger.debug(
                            ProtectChecks.TAG,
                            "Application Installed From valid source:-$installerPackageName"
                        )
                    }
                } else {
                    Logger.debug(
                        ProtectChecks.TAG,
                        "Application Installed From Google Play Store"
                    )
                }
            } else if (installerPackageName == null || installerPackageName.isEmpty()) {
                Logger.debug(
                    ProtectChecks.TAG,
                    "Application Installed From Unknown Source{" + (installerPackageName == null || installerPackageName.isEmpty()) + "}"
                )
                // Only a null installer is reported, as "ADB Or Others Source", and only when
                // ProtectChecks.appContext is set. An empty installer name is only logged.
                if (installerPackageName == null && ProtectChecks.appContext != null) {
                    Logger.debug(
                        ProtectChecks.TAG,
                        "Application Installed From Unknown Source"
                    )
                    ProtectChecks.reportInstallSource(
                        rule,
                        "ADB Or Others Source",
                        context
                    )
                }
            } else {
                Logger.debug(
                    ProtectChecks.TAG,
                    "Application Installed From Unknown Source{" + installerPackageName.isEmpty() + "}"
                )
                // An installer outside the allowed list is reported unless its name contains
                // com.android.vending. For example, with a rule list of only com.example.store, a
                // Play Store install still reaches this branch and is not reported.
                if (!installerPackageName.contains("com.android.vending")) {
                    ProtectChecks.reportInstallSource(
                        rule,
                        installerPackageName,
                        context
                    )
                }
            }
        } catch (e: Exception) {
            Logger.error(
                ProtectChecks.TAG,
                ">>>>>>>>>>>> getTheInstallationSourceOfInstalledApps: Error: $e",
                e
            )
        }
    }
}

/**
 * Asks the native side whether the device time was manipulated and reports
 * the rule with the returned result unless it is "SAFE".
 */
class TimeManipulationCheck(private val rule: FilterRule) {
    operator fun invoke() {
        try {
            // A missing current activity throws here and is caught, so the native check does not
            // run.
            val args = arrayOf<Any>(AppGlobals.getCurrentActivity()!!, AppGlobals.getReferenceTime(), "")
            ProtectChecks.timeCheckState
            val result: Any? = NativeCallDispatcher.call(
                "isTimeDateManipulated",
                args
            )
            // The result is compared with "SAFE" by equality, so any other value is reported. This
            // includes a null or non-string result, which is reported as its toString text.
            if (result == "SAFE") {
                ProtectChecks.markSafe(41)
            } else {
                ProtectChecks.reportThreat(rule, result.toString())
            }
        } catch (e: Exception) {
            Logger.error(
                ProtectChecks.TAG,
                ">>>>>>>>>>>> detectTimeManipulation: Error: $e",
                e
            )
        }
    }
}

/** Gson type token for a string-to-string map. */
class StringMapTypeToken : TypeToken<HashMap<String?, String?>?>()

/**
 * Runs the native debugger check for the current activity with the given
 * message, initialising the config store first when needed.
 */
class NativeCallLambda(private val message: String) {
    operator fun invoke() {
        try {
            // ConfigStore is initialised only when it has no context yet, so repeated calls reuse
            // the existing setup.
            if (ConfigStore.getContext() == null) {
                ConfigStore.init(AppGlobals.getAppContext())
            }
            // The current activity is passed both in the argument array and as the third
            // parameter. If there is none, the assertion throws and reportDebugger is not reached.
            NativeCallDispatcher.dispatch(
                NativeInteractor.getDebuggerCheckName(),
                arrayOf<Any>(
                    AppGlobals.getCurrentActivity()!!,
                    message
                ),
                AppGlobals.getCurrentActivity()!!
            )
            // This runs only after the dispatch returns without throwing.
            NativeInteractor.reportDebugger(AppGlobals.getAppContext(), message)
        } catch (e: Exception) {
            Logger.error("TAG", ">>>>>>>>>>>> isDebugger: Error: $e", e)
        }
    }
}

/**
 * Runnable that sets FLAG_SECURE on the supplied Activity's window so that
 * screenshots and screen recording are blocked.
 */
class SecureFlagSetter(private val activity: Activity) : Runnable {
    override fun run() {
        // FLAG_SECURE is passed as both value and mask, so only that bit is set and the window's
        // other flags are kept.
        activity.window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
    }
}

/** Reports the rule when the application is flagged as debuggable. */
class DebuggableCheck(private val context: Context, private val rule: FilterRule) {
    operator fun invoke() {
        try {
            // The manifest debuggable flag is only logged here. Whether to report is decided by
            // AppGlobals.isDebuggable(), which can differ from this flag.
            if ((context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                Logger.debug("AppDebug-TestScan", "Yes Debuggable")
            } else {
                Logger.debug("AppDebug-TestScan", "No Not a Debuggable")
            }
            Logger.debug("AppDebug-TestScan", "IsDebuggable : " + AppGlobals.isDebuggable())
            if (AppGlobals.isDebuggable()) {
                // The debuggable details are turned into a string and used as the rule's result.
                ProtectChecks.reportThreat(rule, AppGlobals.getDebuggableDetails().toString())
            } else {
                Logger.debug(
                    ProtectChecks.TAG,
                    ">>>>>>>>>>>isApplicationDebuggingModeEnabled=========else::" + context.applicationInfo?.flags + "&&2"
                )
            }
        } catch (e: Exception) {
            Logger.logException(e)
        }
    }
}
