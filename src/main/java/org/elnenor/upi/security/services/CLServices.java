/*
 * initService creates the single instance and binds the service. When the binding completes,
 * onServiceConnected stores the CLRemoteService and only then tells the notifier. The forwarding
 * methods must wait for serviceConnected, because remoteService is null before it and after a
 * disconnect, and only RemoteException is caught. On disconnect the singleton is cleared, so
 * initService can be called again.
 */
package org.elnenor.upi.security.services;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import org.elnenor.upi.security.pinactivitycomponent.DeviceChecker;
import org.elnenor.upi.security.pinactivitycomponent.Logger;

/**
 * The app-side client of the library: binds CLRemoteServiceImpl once and forwards each call to
 * its CLRemoteService. A failed remote call is logged and answers null or false.
 */
public class CLServices {
    /**
     * Set only by initService and cleared by onServiceDisconnected; while it is non-null, a second
     * initService throws.
     */
    public static CLServices instance;
    /**
     * Null until onServiceConnected runs, and null again after a disconnect.
     */
    public CLRemoteService remoteService;
    /**
     * Receives the connect and disconnect events; it is supplied once, at construction.
     */
    public final ServiceConnectionStatusNotifier notifier;

    public final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // asInterface yields the local stub, or null if the binder is null.
            remoteService = CLRemoteService.Stub.asInterface(service);
            // Called after remoteService is set, so the notifier may start forwarding calls right
            // away.
            notifier.serviceConnected(CLServices.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            remoteService = null;
            // Clearing the singleton lets the app call initService again to rebind.
            instance = null;
            notifier.serviceDisconnected();
        }
    };

    public CLServices(ServiceConnectionStatusNotifier notifier) {
        this.notifier = notifier;
    }

    /**
     * Static and independent of the binding, so it can run before initService.
     */
    public static String isDeviceSupported(Context context) {
        return DeviceChecker.getInstance().checkDeviceSupport(context);
    }

    public static void initService(Context context, ServiceConnectionStatusNotifier notifier, String serviceType) throws Exception {
        if (instance != null) {
            // Guards the singleton: a second call fails here while the service is bound or while a
            // bind is still pending.
            throw new Exception("Service already initiated");
        }
        // Assigned before bindService, so the guard above holds even while the bind is pending.
        instance = new CLServices(notifier);
        Intent intent = new Intent(context, CLRemoteServiceImpl.class);
        // CLRemoteServiceImpl reads this extra in onBind to pick the RemoteServiceWrapper's
        // service type.
        intent.putExtra("serviceType", serviceType);
        // BIND_AUTO_CREATE starts the service if it is not running; this connection's callbacks
        // are the ones that set remoteService.
        context.bindService(intent, instance.connection, Context.BIND_AUTO_CREATE);
    }

    public String getConsentData(String magicString, String kortUid, String appPackageName, String timeStamp, String randomToken, String initUrl, String deviceId, String hmac) {
        try {
            // Returns null when the remote call throws RemoteException; the same null-on-failure
            // rule holds for every String method here.
            return remoteService.getConsentData(magicString, kortUid, appPackageName, timeStamp, randomToken, initUrl, deviceId, hmac);
        } catch (RemoteException e) {
            Logger.logException(e);
            return null;
        }
    }

    public boolean registerApp(String appEncToken, String umn, String appPackageName, String hmacToken, String randomToken) {
        try {
            // The boolean methods answer false on RemoteException, so false can mean either a
            // refused call or a failed one.
            return remoteService.registerApp(appEncToken, umn, appPackageName, hmacToken, randomToken);
        } catch (RemoteException e) {
            Logger.logException(e);
            return false;
        }
    }

    public boolean registerVaultOnboarding(String socEncToken, String umn, String hmacToken, String randomToken) {
        try {
            return remoteService.registerVaultOnboarding(socEncToken, umn, hmacToken, randomToken);
        } catch (RemoteException e) {
            Logger.logException(e);
            return false;
        }
    }

    public boolean registerState(String podEncToken, String podEncKeyEnc, String randomKey, String hmacToken) {
        try {
            return remoteService.registerState(podEncToken, podEncKeyEnc, randomKey, hmacToken);
        } catch (RemoteException e) {
            Logger.logException(e);
            return false;
        }
    }

    public String getChallenge(String mobileNumber, String deviceId) {
        try {
            // null also comes back if the service itself returns null, and callers cannot tell the
            // two cases apart.
            return remoteService.getChallenge(mobileNumber, deviceId);
        } catch (RemoteException e) {
            Logger.logException(e);
            return null;
        }
    }

    public String getBalance(String pspUrl, String payload, String deviceId) {
        try {
            return remoteService.getBalance(pspUrl, payload, deviceId);
        } catch (RemoteException e) {
            Logger.logException(e);
            return null;
        }
    }

    public String isBound(String encToken, String hmacToken, String randomToken) {
        try {
            return remoteService.isBound(encToken, hmacToken, randomToken);
        } catch (RemoteException e) {
            Logger.logException(e);
            return null;
        }
    }

    public boolean removeBioAuthData(String appEncToken, String appEncKeyLockerEnc, String hmacToken, String randomToken) {
        try {
            return remoteService.removeBioAuthData(appEncToken, appEncKeyLockerEnc, hmacToken, randomToken);
        } catch (RemoteException e) {
            Logger.logException(e);
            return false;
        }
    }

    public boolean unBindDevice(String pspUrl, String payload, String deviceId) {
        try {
            // Goes through the remote service and does not touch the local binding or the
            // singleton.
            return remoteService.unBindDevice(pspUrl, payload, deviceId);
        } catch (RemoteException e) {
            Logger.logException(e);
            return false;
        }
    }

    public String getClVersion() {
        try {
            return remoteService.getClVersion();
        } catch (RemoteException e) {
            Logger.logException(e);
            return null;
        }
    }

    public String isOfflineSupported() {
        try {
            return remoteService.isOfflineSupported();
        } catch (RemoteException e) {
            Logger.logException(e);
            return null;
        }
    }

    public String offlineTxnFlow(String umn, String encToken, String hmacToken, String randomToken, String controls) {
        try {
            return remoteService.offlineTxnFlow(umn, encToken, hmacToken, randomToken, controls);
        } catch (RemoteException e) {
            Logger.logException(e);
            return null;
        }
    }

    public void getCredential(String keyCode, String keyXmlPayload, String controls, String configuration, String salt, String payInfo, String trust, String languagePref, CLResultReceiver clResultReceiver) {
        try {
            // There is no result on failure: the exception is only logged, and the given receiver
            // is never called from here.
            remoteService.getCredential(keyCode, keyXmlPayload, controls, configuration, salt, payInfo, trust, languagePref, clResultReceiver);
        } catch (RemoteException e) {
            Logger.logException(e);
        }
    }

    public Intent getCredentialIntent(String keyCode, String keyXmlPayload, String controls, String configuration, String salt, String payInfo, String trust, String languagePref, CLResultReceiver clResultReceiver) {
        try {
            // Null on failure, so check it before starting the Intent.
            return remoteService.getCredentialIntent(keyCode, keyXmlPayload, controls, configuration, salt, payInfo, trust, languagePref, clResultReceiver);
        } catch (RemoteException e) {
            Logger.logException(e);
            return null;
        }
    }

    public void execute(String encPayload) {
        try {
            // As with getCredential, a failure is only logged and nothing reaches the caller.
            remoteService.execute(encPayload);
        } catch (RemoteException e) {
            Logger.logException(e);
        }
    }
}
