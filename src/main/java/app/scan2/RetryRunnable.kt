/*
 * Adapts a Runnable to a suspend call that runs it directly.
 */
package app.scan2

class RetryRunnable(private val runnable: Runnable) {

    suspend fun run() {
        runnable.run()
    }
}
