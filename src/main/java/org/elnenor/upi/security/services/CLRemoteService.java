/*
 * Declares the calls the app makes into the library. Every method can throw RemoteException, which
 * CLServices catches. The nested Stub ties an implementation to a Binder under DESCRIPTOR, so
 * asInterface can hand that implementation back to a caller in the same process.
 */
package org.elnenor.upi.security.services;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The library's remote interface, handed out by CLRemoteServiceImpl and called through CLServices.
 * Both sides run in the app's process, so the Stub is reached through queryLocalInterface.
 */
public interface CLRemoteService extends IInterface {

    String getConsentData(String magicString, String kortUid, String appPackageName, String timeStamp, String randomToken, String initUrl, String deviceId, String hmac) throws RemoteException;

    boolean registerApp(String appEncToken, String umn, String appPackageName, String hmacToken, String randomToken) throws RemoteException;

    boolean registerVaultOnboarding(String socEncToken, String umn, String hmacToken, String randomToken) throws RemoteException;

    boolean registerState(String podEncToken, String podEncKeyEnc, String randomKey, String hmacToken) throws RemoteException;

    String getChallenge(String mobileNumber, String deviceId) throws RemoteException;

    String getBalance(String pspUrl, String payload, String deviceId) throws RemoteException;

    String isBound(String encToken, String hmacToken, String randomToken) throws RemoteException;

    boolean removeBioAuthData(String appEncToken, String appEncKeyLockerEnc, String hmacToken, String randomToken) throws RemoteException;

    boolean unBindDevice(String pspUrl, String payload, String deviceId) throws RemoteException;

    String getClVersion() throws RemoteException;

    String isOfflineSupported() throws RemoteException;

    String offlineTxnFlow(String umn, String encToken, String hmacToken, String randomToken, String controls) throws RemoteException;

    /**
     * Returns nothing, so its outcome can reach the app only through the CLResultReceiver passed
     * in.
     */
    void getCredential(String keyCode, String keyXmlPayload, String controls, String configuration, String salt, String payInfo, String trust, String languagePref, CLResultReceiver clResultReceiver) throws RemoteException;

    /**
     * Takes the same arguments as getCredential but returns an Intent to the caller.
     */
    Intent getCredentialIntent(String keyCode, String keyXmlPayload, String controls, String configuration, String salt, String payInfo, String trust, String languagePref, CLResultReceiver clResultReceiver) throws RemoteException;

    void execute(String encPayload) throws RemoteException;

    /**
     * Implementations extend Stub; it does not override onTransact, so its methods are reached
     * only through asInterface in the same process.
     */
    abstract class Stub extends Binder implements CLRemoteService {
        public static final String DESCRIPTOR = "org.elnenor.upi.security.services.CLRemoteService";

        public Stub() {
            // Registers this object under DESCRIPTOR; without this, queryLocalInterface would
            // return null and asInterface would yield null.
            attachInterface(this, DESCRIPTOR);
        }

        public static CLRemoteService asInterface(IBinder binder) {
            // A null binder gives null, and so does a binder from another process, since
            // queryLocalInterface finds no local object there.
            return binder == null ? null : (CLRemoteService) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            // The stub is itself the Binder.
            return this;
        }
    }
}
