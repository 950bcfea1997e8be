/*
 * A Runnable, so it can be posted to the UI thread, that clears FLAG_SECURE on the activity's
 * window.
 */
package app.scan2

import android.app.Activity
import android.view.WindowManager

class WindowSecureFlagClearer(private val activity: Activity) : Runnable {
    override fun run() {
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }
}
