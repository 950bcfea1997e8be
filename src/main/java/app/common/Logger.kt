/*
 * Forwards to android.util.Log; several names share one level, such as i and info, and e, error,
 * logError and logException all log as errors.
 */
package app.common

import android.util.Log

/** The protection SDK's log, on android.util.Log. */
object Logger {
    fun debug(tag: String, msg: String) { Log.d(tag, msg) }
    fun i(tag: String, msg: String) { Log.i(tag, msg) }
    fun info(tag: String, msg: String) { Log.i(tag, msg) }
    fun e(tag: String, msg: String) { Log.e(tag, msg) }
    fun warn(tag: String, msg: String) { Log.w(tag, msg) }
    fun error(tag: String, msg: String, t: Throwable? = null) { Log.e(tag, msg, t) }
    fun logError(tag: String, msg: String) { Log.e(tag, msg) }
    fun logException(tag: String, msg: String, t: Throwable? = null) { Log.e(tag, msg, t) }
    /**
     * Logs under the fixed tag AppProtect, with the throwable's toString as the message.
     */
    fun logException(t: Throwable) { Log.e("AppProtect", t.toString(), t) }
}
