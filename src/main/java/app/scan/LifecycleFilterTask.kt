/*
 * Sorts a batch of filter rules into shared lists chosen by each rule's callback flag, and records
 * adaptive configs and force-accept flags keyed by rule id. It then sets the repository status to
 * "DONE" and starts the scan pre-filter process. The lists live in RuleRepository and
 * AppGlobals.holder, so they outlast this task, and a repeated rule id overwrites its earlier map
 * entries. Any exception stops the loop partway and is only logged, so neither the status nor the
 * pre-filter start is reached.
 */
package app.scan

import app.common.Logger
import p.FilterRule
import app.scan2.RuleRepository
import app.scan2.SecurityChecks

class LifecycleFilterTask(
    private val rules: List<FilterRule>,
    private val appContainer: AppGlobals,
) {

    fun execute() {
        try {
            // Sort each rule into the list matching its callback flag.
            for (rule in rules) {
                // A flag outside 1 to 5 puts the rule in no list, but the checks below still run
                // for it.
                when (rule.callbackFlag) {
                    1 -> RuleRepository.firstFilterList.add(rule)
                    2 -> {
                        RuleRepository.onResumeExecuteFunctionList.add(rule)
                        if (rule.ruleid == 243) {
                            SecurityChecks.checkRule(rule)
                        }
                    }
                    3 -> RuleRepository.lifecycleFilterList.add(rule)
                    4 -> AppGlobals.holder.list4.add(rule)
                    5 -> AppGlobals.holder.list5.add(rule)
                }

                if (rule.adaptiveFlag == "Y") {
                    // An adaptive rule without a config stores none, and the other rules go on.
                    rule.adaptiveConfig?.let { RuleRepository.adaptiveConfigs[rule.ruleid] = it }
                }
                if (rule.forceAccept == "Y") {
                    RuleRepository.forceAcceptMap[rule.ruleid] = rule.forceAccept
                }
                if (rule.ruleid == 1029) {
                    RuleRepository.setScanFlag(true)
                }
            }

            // These calls follow the loop, so they run only once every rule has been sorted.
            RuleRepository.setStatus("DONE")
            AppGlobals.startScanPreFilterProcess(appContainer)
            Logger.info(
                AppGlobals.logTag(appContainer),
                "===========>>>>>>>>>>>::Calling startScanPreFilterProcess from passForLifecycleBasedCategoryFilter",
            )
        } catch (t: Exception) {
            Logger.error(
                AppGlobals.logTag(appContainer),
                ">>>>>>>>>>>> passForLifecycleBasedCategoryFilter Error: $t",
                t,
            )
        }
    }
}
