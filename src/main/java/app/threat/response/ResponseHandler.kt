/*
 * Reporting runs in a GlobalScope coroutine, so reportThreat returns at once and the work happens
 * later. The rule is stamped in place with the session id, a timestamp, the detected flag and the
 * result, then copied into a ThreatEvent. Active rules are stored and passed to the threat
 * listener, while IGNORE rules only record their code and are stored. Any exception stops the
 * remaining steps and is only logged.
 */
package app.threat.response

import app.scan.AppGlobals
import app.scan2.ThreatRuleStore
import app.common.Logger
import app.common.RuleActions
import app.common.SessionInfo
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import p.FilterRule
import p.ThreatEvent
import java.text.SimpleDateFormat
import java.util.Date
import ai.protectt.app.security.common.helper.NativeInteractor

object ResponseHandler {
    val TAG = "ResponseHandle"
    fun reportThreat(rule: FilterRule, resultInfo: String) {
        GlobalScope.launch {
            try {
                // A null SessionManager throws and is caught below, so that threat is neither
                // stored nor reported.
                rule.mobileSessionID = SessionInfo.getInstance()!!.getSessionId()
                rule.threatDateAndTime = formatTimestamp()
                rule.threatDetectedFlag = SessionInfo.getInstance()!!.getThreatDetectedFlag()
                rule.result = resultInfo

                val tev = ThreatEvent(
                    rule.ruleid,
                    rule.title,
                    NativeInteractor.Q0(),
                    rule.msg,
                    rule.ruleaction,
                    rule.shortdescription,
                    rule.recommendation,
                    rule.redirecturl,
                    rule.forceCloseTime,
                    rule.clearDataFlag
                )
                // A non-IGNORE rule whose code is already ignored or skipped matches neither
                // branch, so it is neither stored nor reported.
                if (rule.ruleaction != RuleActions.IGNORE && !AppGlobals.getIgnoredCodes().contains(
                        tev.vulnerabilityCode
                    )
                    && !AppGlobals.getSkippedCodes().contains(
                        tev.vulnerabilityCode
                    )
                ) {
                    // Add or update the threatRuleStore
                    ThreatRuleStore.getInstance().addUpdate(rule);
                    // With no listener set, the rule is still stored but nobody is notified.
                    AppGlobals.getThreatListener()?.onThreatDetected(tev)
                } else if (rule.ruleaction == RuleActions.IGNORE) {
                    // Once its code is added here, later non-IGNORE rules with that code are no
                    // longer reported.
                    AppGlobals.addIgnoredCode(tev.vulnerabilityCode!!)
                    ThreatRuleStore.getInstance().addUpdate(rule);
                }
            } catch (err: Exception) {
                Logger.logException(TAG, ">>>>>>>>>>>> isFridaServerRunning: Error: $err", err)
            }
        }
    }


    private fun formatTimestamp(): String {
        // A new formatter is built on each call, using the default locale and time zone.
        return SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(Date())
    }
}
