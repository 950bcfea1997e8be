/*
 * Waits three seconds. Then, if NativeInteractor.t() differs from N(), it sends the rule with t()
 * and ResultSender.fridaSignature(). It also starts the Frida monitor when the holder asks for it.
 */
package app.scan2

import ai.protectt.app.security.common.helper.NativeInteractor
import app.common.Logger
import p.FilterRule
import app.scan.AppGlobals
import kotlinx.coroutines.delay

// region Frida Lib Loader

internal suspend fun fridaLibLoader(filterRule: FilterRule) {
    delay(3000)
    try {

        if (NativeInteractor.t() != NativeInteractor.N()) {
            ResultSender.send(filterRule, "${NativeInteractor.t()}|-|${ResultSender.fridaSignature()}")
        }

        if (AppGlobals.holder.shouldMonitorFrida()) {
            ResultSender.startFridaMonitor(filterRule)
        }
    } catch (e: UnsatisfiedLinkError) {
        Logger.error(ResultSender.tag(), ">>>>>>>>>>>> loadFridalib: Error: $e")
    } catch (e: Exception) {
        Logger.error(ResultSender.tag(), ">>>>>>>>>>>> loadFridalib: Error: $e", e)
    }
}

// endregion
