package app.scan2

import ai.protectt.app.security.common.helper.NativeInteractor
import core.Logger
import p.FilterRule

/**
 * Checks the native NativeInteractor.r()|NativeInteractor.o() strings for "LEO",
 * and if present sends them to the server.
 */
suspend fun ThreatMonitor.afDetector(filter: FilterRule) {
    try {
        // The two native strings are joined with "|". A case-sensitive "LEO" in either part sends
        // the whole joined string.
        val AFDetection =
            NativeInteractor.r() + "|" + NativeInteractor.o()
        Logger.debug("DetectAF", "LEO:-->$AFDetection")
        if (AFDetection.contains("LEO")) {
            ResultSender.sendDetection(filter, AFDetection)
        }
    } catch (e: Exception) {
        Logger.warn(ThreatMonitor.tag(), "$e")
    }
}
