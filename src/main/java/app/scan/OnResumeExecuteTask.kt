/*
 * Applies one rule from the shared on-resume list, picked by index, to ConfigStore with the
 * application context. An index out of range, or any other failure, is caught and logged.
 */
package app.scan

import app.common.ConfigStore
import app.common.Logger
import app.scan2.RuleRepository

class OnResumeExecuteTask(
    private val index: Int,
    private val appContainer: AppGlobals,
) {

    fun execute() {
        try {
            val rule = RuleRepository.onResumeExecuteFunctionList[index]
            val context = appContainer.rootContext().applicationContext
            ConfigStore.applyRule(rule, context)
        } catch (t: Exception) {
            Logger.error(
                AppGlobals.logTag(appContainer),
                ">>>>>>>>>>>> onResumeExecuteFunctionList: Error: $t",
                t,
            )
        }
    }
}
