/*
 * When a scan hook exists, asks it to check for mock location under the given rule, passing the
 * app context and the current activity. With no hook it does nothing, and a missing current
 * activity throws and is only logged.
 */
package app.scan

import app.common.Logger
import app.hook.ScanHook
import p.FilterRule

class MockLocationCheckTask(
    private val rule: FilterRule,
    private val appContainer: AppGlobals,
) {

    fun execute() {
        try {
            val hook = ScanHook.getInstance()
            if (hook != null) {
                val context = AppGlobals.holder.appContext()
                val activity = AppGlobals.holder.currentActivity()!!
                hook.checkMockLocation(rule, context, activity)
            }
        } catch (t: Exception) {
            Logger.error(AppGlobals.logTag(appContainer), ">>>>>>>>>>>> isMockLocationEnabled: Error: $t", t)
        }
    }
}
