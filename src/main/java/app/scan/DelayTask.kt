package app.scan

import kotlinx.coroutines.delay

/** Suspends for a fixed 200 ms. */
class DelayTask {

    /**
     * Cancelling the calling coroutine ends this wait early with a CancellationException.
     */
    suspend fun execute() {
        delay(200)
    }
}
