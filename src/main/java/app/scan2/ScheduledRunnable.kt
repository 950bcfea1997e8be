/*
 * Adapts a Runnable to a suspend call that simply runs it.
 */
package app.scan2

class ScheduledRunnable(private val runnable: Runnable) {

    suspend fun run() {
        runnable.run()
    }
}
