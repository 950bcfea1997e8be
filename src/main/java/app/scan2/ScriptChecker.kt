/*
 * Hands a native script-status check to ThreatMonitor.runGuarded, which decides when and where the
 * Runnable runs. check() itself only builds the Runnable and logs exceptions thrown while handing
 * it over.
 */
package app.scan2

import ai.protectt.app.security.common.helper.NativeInteractor
import core.Logger
import p.FilterRule

/**
 * Runs through ThreatMonitor.runGuarded:
 * NativeInteractor.O() to get script status
 * If != "G" → ResultSender.sendDetection(filter, "<scriptStatus>|<session_key>")
 */
object ScriptChecker {

    private fun runScriptCheck(filter: FilterRule) {
        val scriptStatus = NativeInteractor.O()
        Logger.debug(ThreatMonitor.tag(), "Script:-$scriptStatus")
        // Every status other than exactly "G" is reported, an empty one included.
        if (scriptStatus != "G") ResultSender.sendDetection(
            filter, scriptStatus + "|" + ResultSender.sessionKey()
        )
    }

    suspend fun check(filter: FilterRule) {
        try {
            val runnable = Runnable { runScriptCheck(filter) }
            ThreatMonitor.runGuarded(runnable)
        } catch (e: Exception) {
            Logger.error(ThreatMonitor.tag(), "$e", e)
        }
    }
}
