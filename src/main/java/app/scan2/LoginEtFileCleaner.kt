package app.scan2

import app.common.Logger
import java.io.File
import kotlinx.coroutines.delay
import kotlin.coroutines.cancellation.CancellationException

/** Deletes the login et file after a short delay. */
class LoginEtFileCleaner(
    private val loginEtFile: File,
) {
    /**
     * Any exception but a cancellation is only logged, never rethrown. The message is logged
     * whether or not the file existed.
     */
    suspend fun clean() {
        try {
            delay(1000)
            if (loginEtFile.exists()) loginEtFile.delete()
            Logger.info(SecurityChecks.tag(), "login et file deleted")
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Logger.error(SecurityChecks.tag(), e.toString())
        }
    }
}
