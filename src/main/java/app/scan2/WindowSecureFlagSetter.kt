/*
 * A Runnable, so it can be posted to the UI thread, that sets FLAG_SECURE on the activity's
 * window, blocking screenshots of it.
 */
package app.scan2

import android.app.Activity
import android.view.WindowManager

class WindowSecureFlagSetter(private val activity: Activity) : Runnable {
    override fun run() {
        activity.window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
    }
}
