/*
 * Sends the prefix joined to the session key with "#" only when the prefix is non-empty; any
 * exception is just logged as a warning.
 */
package app.scan2

import core.Logger
import p.FilterRule

/**
 * Sends "<prefix>#<session_key>" if prefix() is non-empty.
 */
suspend fun ThreatMonitor.deferredReportSender(filter: FilterRule) {
    try {
        val v = prefix()
        if (v.length > 0) {
            val sessionKey = ResultSender.sessionKey()
            ResultSender.sendDetection(filter, "$v#$sessionKey")
        }
    } catch (e: Exception) {
        Logger.warn(ThreatMonitor.tag(), "$e")
    }
}
