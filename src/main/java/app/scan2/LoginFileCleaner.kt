package app.scan2

import app.common.Logger
import java.io.File
import kotlinx.coroutines.delay
import kotlin.coroutines.cancellation.CancellationException

/** Deletes the login files after a short delay. */
class LoginFileCleaner(
    private val loginFile: File,
    private val loginEtFile: File,
) {
    /**
     * Any exception but a cancellation is only logged, never rethrown. The success message is
     * logged even when neither file existed.
     */
    suspend fun clean() {
        try {
            delay(1000)
            if (loginFile.exists()) loginFile.delete()
            if (loginEtFile.exists()) loginEtFile.delete()
            Logger.info(SecurityChecks.tag(), "login file deleted")
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Logger.error(SecurityChecks.tag(), e.toString())
        }
    }
}
