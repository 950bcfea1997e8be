/*
 * Runs one integrity check after a delay read from ThreatMonitor.lastReportTime(). A non-empty
 * session token goes to ThreatMonitor.handleLocalIntegrity; otherwise a Play Integrity token is
 * requested with the cloud project number and ThreatMonitor's nonce. That request is asynchronous,
 * so verify() returns before either listener runs. On failure, the leading integer of the error
 * message is matched against the retryable codes in RuleActions. A match raises the shared
 * lastReportTime before ThreatMonitor.retry(), so each later attempt waits longer.
 */
package app.scan2

import app.scan.AppGlobals
import com.google.android.gms.tasks.Task
import com.google.android.play.core.integrity.IntegrityManagerFactory
import com.google.android.play.core.integrity.IntegrityTokenRequest
import com.google.android.play.core.integrity.IntegrityTokenResponse
import core.Logger
import core.RuleActions
import core.SessionManager
import kotlinx.coroutines.delay

/**
 * Waits lastReportTime() ms, then uses the session's local integrity result
 * if there is one, or else requests a Play Integrity token.
 * On a failure whose error code is retryable, lastReportTime is raised
 * by 2000 ms and the check is retried, as long as it is ≤6000 ms.
 */
object IntegrityVerifier {

    suspend fun verify() {
        // Wait before requesting
        delay(ThreatMonitor.lastReportTime())
        try {

            val session = SessionManager.current()
            val token = session?.token()

            // A null session, a null token and an empty token all take the Play Integrity path.
            if (token.isNullOrEmpty()) {//You don't have session obj
                    val prnum = AppGlobals.contextHolder.projectNumber()
                if (prnum.length > 0)
                {
                    // toLong() throws NumberFormatException for a non-numeric project number, and
                    // the outer catch logs it.
                    val pro_Num = prnum.toLong()

                    val nonce = ThreatMonitor.nonce()
                    val integrityManager = IntegrityManagerFactory.create(AppGlobals.contextHolder.appContext())

                    // Request the integrity token from PlayIntegrity APIs
                    val integrityTokenResponse: Task<IntegrityTokenResponse> =
                        integrityManager.requestIntegrityToken(
                            IntegrityTokenRequest.builder().setCloudProjectNumber(pro_Num)
                                .setNonce(nonce).build()
                        )

                    integrityTokenResponse.addOnSuccessListener { b: IntegrityTokenResponse ->
                        onIntegritySuccess(b)
                    }

                    integrityTokenResponse.addOnFailureListener { e: Exception? ->
                        onIntegrityFailure(e)
                    }
                }
                else
                {
                    Logger.debug(ThreatMonitor.tag(), "pro_Num is empty")
                }
            }
            else {
                Logger.debug(ThreatMonitor.tag(), "local integrity ")
                ThreatMonitor.handleLocalIntegrity(token)
            }
        } catch (e: Exception) {
            Logger.error(ThreatMonitor.tag(), "$e", e)
        }catch (e:NoClassDefFoundError)
        {
            val a = ThreatMonitor.tag()
            val s = "$e"
        }
    }

    /**
     * Once a token arrives, resets the integrity state held by AppGlobals.contextHolder.
     */
    private fun onIntegritySuccess(b: IntegrityTokenResponse) {
        b.token()
        AppGlobals.contextHolder.resetIntegrityState()
    }

    /**
     * A null exception or a null message is only skipped, so neither leads to a retry.
     */
    private fun onIntegrityFailure(e: Exception?) {
        if (e != null) {
            Logger.error(ThreatMonitor.tag(), "$e", e)

            val errorCode = ThreatMonitor.errorCode(e)
            Logger.warn(ThreatMonitor.tag(), "Error Code is$errorCode")
            e.message?.let { errorMsg ->
                val str = errorMsg.replace("\n".toRegex(), "")
                // Newlines are removed and everything from the first colon onward is cut, so "7:
                // Network error" yields 7; a message that does not start with an integer makes
                // toInt() throw.
                val phenoValue = str.replace(":(.*)".toRegex(), "").toInt()

                // The limit is checked before the raise. Starting from 4000 ms, a retry raises it
                // to 6000 and then 8000, and at 8000 no further retry happens.
                if (RuleActions.retryableErrorCodes()
                        .contains(phenoValue) && (ThreatMonitor.lastReportTime() <= 6000L)
                ) {
                    ThreatMonitor.setLastReportTime(ThreatMonitor.lastReportTime() + 2000L)
                    ThreatMonitor.retry()
                }
            }
        }
    }
}
