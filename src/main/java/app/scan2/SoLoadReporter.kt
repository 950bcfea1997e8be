package app.scan2

import ai.protectt.app.security.common.helper.NativeInteractor
import app.scan.AppGlobals
import core.Logger
import kotlinx.coroutines.delay
import p.FilterRule
import app.threat.response.ResponseHandler

/**
 * Waits 3000 ms, then calls NativeInteractor.x().
 * If the result is not "G", reports it via
 * ResponseHandler.sendReport(filter, "<result>|<session_key>").
 * Runs the follow-up check if it is enabled.
 */
suspend fun ThreatMonitor.soLoadReporter(filter: FilterRule) {
    // The delay is outside the try, so a cancellation while waiting reaches the caller.
    delay(3000)
    try {
        val soLoadX = NativeInteractor.x()
        Logger.debug(ThreatMonitor.tag(), "So-load:-$soLoadX")
        // Any result other than "G" is reported with the session key after "|". The follow-up
        // check runs either way when enabled.
        if (soLoadX != "G") ResponseHandler.sendReport(
            filter,
            "$soLoadX|" + ResultSender.sessionKey()
        )
        if (AppGlobals.contextHolder.isFollowUpCheckEnabled()) runFollowUpCheck(filter)
    } catch (e: Exception) {
        Logger.error(ThreatMonitor.tag(), "$e", e)
    }
}
