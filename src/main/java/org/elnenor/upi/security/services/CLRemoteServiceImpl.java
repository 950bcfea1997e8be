package org.elnenor.upi.security.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import org.elnenor.upi.security.pinactivitycomponent.RemoteServiceWrapper;

/**
 * The library's Service: hands out the stub of a RemoteServiceWrapper for the requested service type.
 */
public class CLRemoteServiceImpl extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return new RemoteServiceWrapper(this, intent.getStringExtra("serviceType")).remoteStub;
    }
}
