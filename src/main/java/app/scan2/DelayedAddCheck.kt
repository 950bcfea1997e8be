/*
 * Waits two seconds inside a coroutine, then reads a value from the native layer. It reports code
 * 242 when that value is in the supplied list, and otherwise sends the value as the result for the
 * filter rule.
 */
package app.scan2

import ai.protectt.app.security.common.helper.NativeInteractor

import app.scan.AppGlobals

import app.common.Logger

import p.FilterRule

import kotlinx.coroutines.delay
import kotlin.coroutines.cancellation.CancellationException

class DelayedAddCheck(private val list: List<String>,private val filterRule: FilterRule) {

    suspend fun run() {
        try {
            // The wait can be cancelled; the cancellation exception is rethrown below so it
            // propagates.
            delay(2000)
            Logger.e(SecurityChecks.tag(), "after 2s Doafformation is done${AppGlobals.contextHolder.isReady()}")

            val add = NativeInteractor.getAddInfo()
            // A listed value returns early, so nothing is sent under the rule.
            if (list.contains(add)) {
                ResultSender.reportCode(242)
                return
            }
            ResultSender.send(filterRule,
                add.ifEmpty { "After 2s delay still add is empty:-${ResultSender.hasPending()}" }
            )

        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Logger.logException(SecurityChecks.tag(), "$e")
        }
    }

    }
