package app.scan2

import android.app.Activity
import app.common.Logger
import kotlinx.coroutines.delay

// region Screen Security Applier

/** Waits, then re-applies screen security on the UI thread. */
internal suspend fun screenSecurityApplier(activity: Activity) {
    delay(3000)
    // The window has to be changed on the UI thread, so applyOnce is posted there.
    activity.runOnUiThread { applyOnce(activity) }
}

private fun applyOnce(activity: Activity) {
    if (ResultSender.isSecurityApplied(activity)) {
        Logger.debug(ResultSender.tag(), "SS is applied")
    } else {
        // Each miss bumps the counter, reapplies and reschedules, so this repeats until
        // isSecurityApplied returns true.
        ResultSender.setApplyCount(ResultSender.applyCount() + 1)
        if (ResultSender.applyCount() < 10) {
            ResultSender.tag()
        }
        ResultSender.applyScreenSecurity(activity)
        ResultSender.scheduleScreenSecurity(activity) // reschedule
    }
}

// endregion
