/*
 * Stamps a threat rule with the session id, detection time, threat flag and result, and builds a
 * ThreatEvent from it. The event is routed by rule action and by whether its code is in
 * AppGlobals' primary or secondary code list. Routed rules go to ThreatRuleStore. For codes 44 and
 * 35, the work is posted to the current activity's UI thread, where the companion helpers rebuild
 * a shown block list from the event's JSON map of apps. In new mode the lists come from
 * BlockListHolder.consentListener, and a result that arrives before its list exists is queued in
 * SecurityChecks' pending lists. Otherwise the lists come from the payment web callback.
 */
package app.scan2

import ai.protectt.app.security.common.helper.NativeInteractor
import app.common.Logger
import app.common.RuleActions
import app.common.SessionInfo
import app.scan.AppGlobals
import p.FilterRule
import p.ThreatEvent
import app.threat.response.BlockListHolder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Persists a triggered threat rule and dispatches the corresponding [ThreatEvent]
 * to either the threat listener or the block-list handling, depending on the
 * action and codes.
 */
class ThreatReporter(
    private val filter: FilterRule,
    private val result: String,
) {
    /**
     * Three outcomes. A non-ignore rule whose code is in neither the primary nor the secondary
     * list is stored and passed to the listener. An ignore rule has its code recorded and is
     * stored, with no listener call. A code found only in the secondary list, when 44 or 35,
     * rebuilds a block list on the UI thread. Any other case does nothing. Any exception, such as
     * a null session, is only logged and nothing is stored.
     */
    suspend fun report() {
        try {
            // Variable of class type [ThreatEvent]
            val saveEntry: ThreatEvent

            // Common data across all the events
            val sessionInfo = SessionInfo.current()!!
            // This changes the caller's filter, so the stored rule carries the session id, time,
            // flag and result set here.
            filter.mobileSessionID = sessionInfo.sessionId()
            val globals = AppGlobals.contextHolder
            filter.threatDateAndTime = ResultSender.currentDateTime()
            // SessionInfo.current() is read a second time rather than reusing sessionInfo, and a
            // null here also ends in the catch.
            filter.threatDetectedFlag = SessionInfo.current()!!.isThreatDetected
            // Create the object of the event-data class
            filter.result = result
            // The third argument comes from ResultSender.describe with the app id and
            // NativeInteractor.c1(); the argument order must match ThreatEvent's constructor.
            saveEntry = ThreatEvent(
                filter.ruleid,
                filter.title,
                ResultSender.describe(globals.appId(), NativeInteractor.c1()),
                filter.msg,
                filter.ruleaction,
                result,
                filter.shortdescription,
                filter.recommendation,
                filter.redirecturl,
                filter.forceCloseTime,
                filter.clearDataFlag,
            )

            // check action type RuleAction == IGNORE and whether the code is primary or secondary
            if (filter.ruleaction != RuleActions.ignore() &&
                !globals.primaryCodes().contains(saveEntry.vulnerabilityCode) &&
                !globals.secondaryCodes().contains(saveEntry.vulnerabilityCode)
            ) {
                // The listener is optional, and when none is set the rule is still stored.
                ThreatRuleStore.instance().add(filter)
                val listener = globals.threatListener()
                listener?.onThreatEvent(saveEntry)
            } else if (filter.ruleaction == RuleActions.ignore()) {
                // The !! means an ignore rule with no code throws before the rule is stored.
                globals.addCode(saveEntry.vulnerabilityCode!!)
                ThreatRuleStore.instance().add(filter)
            } else if (!globals.primaryCodes().contains(saveEntry.vulnerabilityCode) &&
                globals.secondaryCodes().contains(saveEntry.vulnerabilityCode)
            ) {
                // A missing activity throws at the !! and is logged by the catch. The block-list
                // work itself runs later on the UI thread, outside this try, so its errors are not
                // caught here.
                when (saveEntry.vulnerabilityCode) {
                    44 -> globals.currentActivity()!!
                        .runOnUiThread { applyBlockListPrimary(result, saveEntry) }

                    35 -> globals.currentActivity()!!
                        .runOnUiThread { applyBlockListSecondary(result, saveEntry) }
                }
            }
        } catch (e: Exception) {
            Logger.error(
                SecurityChecks.tag(),
                ">>>>>>>>>>>> isFridaServerRunning: Error: " + e, e
            )
        }
    }

    companion object {
        /**
         * Clears the list that backs the adapter, then adds each key of the event's JSON object
         * and refreshes the adapter after every add. The map's values are ignored, so
         * {"a":"x","b":"y"} leaves the list as a and b.
         */
        private fun applyBlockListPrimary(result: String, event: ThreatEvent) {
            if (SecurityChecks.isNewMode()) {
                // The raw result string is queued rather than the event's blockListApp, and the
                // rebuild is skipped.
                if (BlockListHolder.consentListener.blockList() == null) {
                    SecurityChecks.pendingBlockListPrimary().add(result)
                    return
                }
                val blockList = BlockListHolder.consentListener.blockList()!!.c()
                blockList.clear()
                // The TypeToken keeps the generic map type, so Gson returns HashMap<String,
                // String>.
                val type = object : TypeToken<HashMap<String, String>?>() {}.type
                val parser = Gson()
                // A null blockListApp throws inside the UI-thread task, past the catch in report.
                val map: HashMap<String, String> = parser.fromJson(event.blockListApp!!, type)
                for ((key, _) in map) {
                    if (!blockList.contains(key)) {
                        BlockListHolder.consentListener.blockList()!!.c().add(key)
                        BlockListHolder.consentListener.blockList()!!.notifyDataSetChanged()
                    }
                }
            } else {
                val globals = AppGlobals.contextHolder
                // In this mode a missing list drops the result with no queueing, unlike the
                // new-mode branch.
                if (globals.paymentWebCallback()!!.blockList() == null) {
                    return
                }
                val blockList =
                    globals.paymentWebCallback()!!.blockList()!!.c()
                blockList.clear()
                val type = object : TypeToken<HashMap<String, String>?>() {}.type
                val parser = Gson()
                val map: HashMap<String, String> = parser.fromJson(event.blockListApp!!, type)
                for ((key, _) in map) {
                    if (!blockList.contains(key)) {
                        globals.paymentWebCallback()!!.blockList()!!.c().add(key)
                        globals.paymentWebCallback()!!.blockList()!!.notifyDataSetChanged()
                    }
                }
            }
        }

        /**
         * Follows the same steps as applyBlockListPrimary, against the secondary lists and
         * SecurityChecks.pendingBlockListSecondary.
         */
        private fun applyBlockListSecondary(result: String, event: ThreatEvent) {
            if (SecurityChecks.isNewMode()) {
                if (BlockListHolder.consentListener.secondaryBlockList() == null) {
                    SecurityChecks.pendingBlockListSecondary().add(result)
                    return
                }
                val blockList =
                    BlockListHolder.consentListener.secondaryBlockList()!!.c()
                blockList.clear()
                val type = object : TypeToken<HashMap<String, String>?>() {}.type
                val parser = Gson()
                val map: HashMap<String, String> = parser.fromJson(event.blockListApp!!, type)
                for ((key, _) in map) {
                    if (!blockList.contains(key)) {
                        BlockListHolder.consentListener.secondaryBlockList()!!.c().add(key)
                        BlockListHolder.consentListener.secondaryBlockList()!!.notifyDataSetChanged()
                    }
                }
            } else {
                val globals = AppGlobals.contextHolder
                if (globals.paymentWebCallback()!!.secondaryBlockList() == null) {
                    return
                }
                val blockList =
                    globals.paymentWebCallback()!!.secondaryBlockList()!!.c()
                blockList.clear()
                val type = object : TypeToken<HashMap<String, String>?>() {}.type
                val parser = Gson()
                val map: HashMap<String, String> = parser.fromJson(event.blockListApp!!, type)
                for ((key, _) in map) {
                    if (!blockList.contains(key)) {
                        globals.paymentWebCallback()!!.secondaryBlockList()!!.c().add(key)
                        globals.paymentWebCallback()!!.secondaryBlockList()!!.notifyDataSetChanged()
                    }
                }
            }
        }
    }
}
