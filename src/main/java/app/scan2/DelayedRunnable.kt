/*
 * Adapts a Runnable to a suspend call, running it on the caller's thread.
 */
package app.scan2

class DelayedRunnable(private val runnable: Runnable) {

    suspend fun run() {
        runnable.run()
    }
}
