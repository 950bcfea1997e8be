/*
 * Asks KeyguardManager whether the device is secured and applies the answer to a rule whose
 * methodname is "automaticLock". An unsecured device is reported through ResultSender.send. A
 * secured one becomes a ThreatEvent that is handed to the app's threat listener. Rules with any
 * other methodname only get the lookup, the logging and a config refresh.
 */
package app.scan2

import ai.protectt.app.security.common.helper.NativeInteractor
import android.app.KeyguardManager
import android.content.Context
import app.common.Logger
import p.FilterRule
import p.ThreatEvent
import app.scan.AppGlobals

// region Device Lock Check

internal fun deviceLockCheck(context: Context, filterRule: FilterRule) {
    // Any failure is logged and swallowed, and then nothing is reported. This includes a missing
    // keyguard service.
    try {
        val keyguardManager = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        Logger.debug(ResultSender.tag(), "isDeviceLockCheck1" + keyguardManager.isDeviceSecure)
        val isDeviceLock = keyguardManager.isDeviceSecure
        Logger.debug(ResultSender.tag(), "isDeviceLockCheck$isDeviceLock")
        // Config is refreshed before the methodname test, so this runs for every rule, not only
        // automaticLock ones.
        ResultSender.refreshConfig()
        if (filterRule.methodname == "automaticLock") {
            if (!isDeviceLock) {
                ResultSender.send(filterRule, "")
            } else {
                // Every field is copied from the rule except the action-required text, which comes
                // from ProtectChecks.getDescription with NativeInteractor.C0().
                val threatEvent =ThreatEvent(
                    vulnerabilityCode = filterRule.ruleid,
                    vulnerabilityDetail = filterRule.title,
                    vulnerabilityActionRequired = ProtectChecks.getDescription(context, NativeInteractor.C0()),  // action required
                    vulnerabilityMessage = filterRule.msg,
                    vulnerabilityRiskLevel = filterRule.ruleaction,  // risky type
                    vulnerabilityDesc = filterRule.shortdescription,
                    vulnerabilityRecommendation = filterRule.recommendation,
                    vulnerabilityUrl = filterRule.redirecturl,
                    vulnerabilityTimeToClose = filterRule.forceCloseTime,
                    isVulnerabilityClearData = filterRule.clearDataFlag
                )
                // With no listener registered, the safe call drops the event without logging it.
                AppGlobals.holder.threatListener()?.onThreatDetected(threatEvent)
            }
        }
    } catch (e: Exception) {
        Logger.error(ResultSender.tag(), ">>>>>>>>>>>> isDeviceLockCheck: Error: $e", e)
    }
}

// endregion
