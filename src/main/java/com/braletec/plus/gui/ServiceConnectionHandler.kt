/*
 * Passes CLServices connection callbacks into the shared SessionState. On connect it stores the
 * service and then calls the activity's runLiteSync; on disconnect it clears the reference.
 */
package com.braletec.plus.gui

import com.braletec.plus.gui.SessionState
import org.elnenor.upi.security.services.CLServices
import org.elnenor.upi.security.services.ServiceConnectionStatusNotifier

class ServiceConnectionHandler(private val activity: QrNativeConfirmActivity) : ServiceConnectionStatusNotifier {

    override fun serviceConnected(clServices: CLServices) {
        SessionState.npciServices = clServices
        activity.runLiteSync()
    }

    override fun serviceDisconnected() {
        SessionState.npciServices = null
    }
}
