/*
 * Bridges CLServices connection events to registration: on connect it publishes the service in
 * UpiUtils.npciServices and resumes with the stored integrity token; on disconnect it clears that
 * field.
 */
package com.braletec.plus.gui;

import app.core.UpiUtils;
import org.elnenor.upi.security.services.CLServices;
import org.elnenor.upi.security.services.ServiceConnectionStatusNotifier;

public class ServiceConnectionListener implements ServiceConnectionStatusNotifier {

    private final RegistrationActivity activity;
    private final String token ;
    public ServiceConnectionListener(RegistrationActivity activity, String token) {
        this.activity = activity;
        this.token = token ;
    }

    @Override
    public void serviceConnected(CLServices services) {
        UpiUtils.npciServices = services;
        RegistrationActivity.proceedRegistration(activity, token);

    }

    @Override
    public void serviceDisconnected() {
        UpiUtils.npciServices = null;
    }


}
