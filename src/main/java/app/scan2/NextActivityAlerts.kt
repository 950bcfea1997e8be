/*
 * Re-raises alerts for rules already recorded as shown. It takes the holder's shown rule ids and
 * removes ignored codes and the ids passed in. What remains is matched against the stored rules in
 * ascending ruleid order, and each surviving alert is posted to the current activity's UI thread.
 * showAlert disables payments and dispatches the alert, using ResultSender's data-cleared flag as
 * a shared guard. Nothing happens while ThreatMonitor reports alerts as suppressed.
 */
package app.scan2

import ai.protectt.app.security.common.helper.NativeInteractor
import app.common.Logger
import app.common.RuleActions
import app.data.RuleRepository
import p.FilterRule
import p.ThreatEvent
import app.scan.AppGlobals

// region Next Activity Alerts

internal fun nextActivityAlerts(alertShownRuleIds: List<Int>) {
    try {
        if (ThreatMonitor.isAlertSuppressed()) {
            return
        }

        val holder = AppGlobals.holder
        // Set difference, e.g. shown {3, 5, 7}, ignored [5] and alertShownRuleIds [7] leave {3}.
        // An empty alertShownRuleIds keeps this first difference.
        val resyncSet = holder.shownRuleIds() - holder.ignoredCodes().toSet()
        var res = resyncSet
        if (alertShownRuleIds.isNotEmpty()) {
            Logger.debug("ShownxtActivity", "$alertShownRuleIds")
            res = resyncSet - alertShownRuleIds.toSet()
        }

        Logger.debug("ShownxtActivity", "=====res${holder.shownRuleIds()}")
        Logger.debug("ShownxtActivity", "=====$res")
        if (res.isNotEmpty()) {
            val resultData = RuleRepository.instance().rules()
            if (resultData.isEmpty()) {
                return
            }
            val sortedResultData =
                resultData.sortedWith(RuleIdComparator())
            for (filterRule in sortedResultData) {
                // Every rule is tested against every remaining id, so a ruleid that appears twice
                // in the repository yields two alerts.
                for (res_ in res) {
                    val ruleIdInteger = res_
                    val ruleId = ruleIdInteger.toInt()

                    if (filterRule.ruleid == ruleId) {
                        val threatEvent = ThreatEvent(
                            vulnerabilityCode = filterRule.ruleid,
                            vulnerabilityDetail = filterRule.title,
                            vulnerabilityActionRequired = ResultSender.resolveString(holder.appContext(), NativeInteractor.c1()),
                            vulnerabilityMessage = filterRule.msg,
                            vulnerabilityRiskLevel = filterRule.ruleaction,
                            vulnerabilityDesc = filterRule.shortdescription,
                            vulnerabilityRecommendation = filterRule.recommendation,
                            vulnerabilityUrl = filterRule.redirecturl,
                            vulnerabilityTimeToClose = filterRule.forceCloseTime,
                            isVulnerabilityClearData = filterRule.clearDataFlag
                        )
                        // Rules whose ruleaction is the ignore action are skipped here, because
                        // the earlier set difference removed only ignored codes.
                        if (!filterRule.ruleaction.equals(
                                RuleActions.ignoreAction()
                            ) && !holder.ignoredCodes().contains(threatEvent.vulnerabilityCode)
                        ) {
                            Logger.debug(
                                "Appprotectt",
                                "${threatEvent.vulnerabilityCode}"
                            )
                            // With no current activity, the event is dropped. showAlert is posted
                            // to that activity's UI thread, so it runs after this try block has
                            // ended and its exceptions are not caught here.
                            if (holder.currentActivity() != null) {
                                val activity = holder.currentActivity()!!
                                activity.runOnUiThread { showAlert(threatEvent, filterRule) }
                            }
                        } else {
                            Logger.debug("Appprotectt", "Skipping   alert")
                        }
                        Logger.debug("FinalAlert", "**Match" + filterRule.ruleid + "==" + ruleId)
                    }
                }
            }
        } else {
            Logger.debug("Appprotectt", "No Need To Show Alert")
        }
    } catch (e: Exception) {
        Logger.error(ResultSender.tag(), "isShowAlertInNxtActivity::Error $e", e)
    }
}

private fun showAlert(event: ThreatEvent, rule: FilterRule) {
    val holder = AppGlobals.holder
    // When the action-required text equals the string resolved from NativeInteractor.H0(), this
    // branch dispatches only while isDataCleared() is false, and it sets the flag before doing so.
    if (event.vulnerabilityActionRequired == ResultSender.resolveString(holder.appContext(), NativeInteractor.H0())) {
        Logger.debug(
            ResultSender.tag(),
            "Close And Clear App Data  Scautils:" + event.vulnerabilityCode + ":"
        )
        if (!ResultSender.isDataCleared()) {
            ResultSender.setDataCleared(true)
            // The !! throws if the holder has no payment callback.
            holder.paymentCallback()!!.setPaymentEnabled(false)
            ResultSender.dispatchAlert(event, rule)
        }
    }
    // This check runs for every event, including ones that went through the branch above.
    if (!ResultSender.isDataCleared()) {
        holder.paymentCallback()!!.setPaymentEnabled(false)
        ResultSender.dispatchAlert(event, rule)
    }
}

// endregion
