/*
 * Reports the boot instant as a Date string for the rule. The boot instant is wall-clock time
 * minus elapsed realtime. The check runs through SecurityChecks.runOnWorker, and any failure is
 * only logged.
 */
package app.scan2

import android.os.SystemClock
import app.common.Logger
import p.FilterRule
import java.util.Date

/** Reports the device reboot time if the device booted less than a minute ago. */
class RebootTimeReporter(
    private val filter: FilterRule,
) {
    suspend fun report() {
        try {
            SecurityChecks.runOnWorker {
                reportRebootTime(filter)
            }
        } catch (e: Exception) {
            Logger.error(SecurityChecks.tag(), e.toString())
        }
    }

    companion object {
        fun reportRebootTime(filter: FilterRule) {
            val uptime = SystemClock.elapsedRealtime()
            val currentTime = System.currentTimeMillis()
            val rebootTime = currentTime - uptime
            val timeSinceReboot = currentTime - rebootTime

            // timeSinceReboot cancels back to the uptime, so the report is sent with an uptime of
            // 45000 ms but not with 90000 ms.
            if (timeSinceReboot <= 60000) {
                Logger.info("getLastRebootTime", "" + Date(rebootTime))
                val result = Date(rebootTime).toString()
                ResultSender.send(filter, result)
            }
        }
    }
}
