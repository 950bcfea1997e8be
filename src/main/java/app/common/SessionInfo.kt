package app.common

import java.util.UUID

/** This run's protection session: its id and whether a threat was reported in it. */
class SessionInfo private constructor() {
    private val sessionId = UUID.randomUUID().toString()
    @Volatile private var threatDetected = false

    fun getSessionId(): String = sessionId
    fun getMobileSessionId(): String = sessionId
    fun getThreatDetectedFlag(): String = if (threatDetected) "Y" else "N"
    fun setThreatDetected() { threatDetected = true }

    companion object {
        private val instance = SessionInfo()
        @JvmStatic fun getInstance(): SessionInfo? = instance
    }
}
