/*
 * Exposes the CLRemoteService binder interface by wrapping a stub around an UpiSecurityActivity
 * helper. Most stub methods pass their arguments straight to a helper method. The two credential
 * methods pack their arguments into a Bundle with buildBundle, then either launch GetCredential
 * directly or return an Intent for the caller to launch. buildBundle also installs the caller's
 * result receiver on InputAnalyzer, so results flow back through that shared static slot.
 */
package org.elnenor.upi.security.pinactivitycomponent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;

import org.elnenor.upi.security.services.CLRemoteService;
import org.elnenor.upi.security.services.CLResultReceiver;

public class RemoteServiceWrapper{
    /**
     * Does the work behind every delegating stub method; it is created with the same service type
     * as this wrapper.
     */
    public final UpiSecurityActivity remoteHelper;
    public CLRemoteService.Stub remoteStub;
    public final String serviceType;

    /**
     * Any failure while creating the stub or the helper surfaces as a RuntimeException with a
     * fixed message.
     */
    public RemoteServiceWrapper(Context context, String serviceType) {
        try {
            this.serviceType = serviceType;
            this.remoteStub = new RemoteServiceStub(context);
            this.remoteHelper = new UpiSecurityActivity(context, this.serviceType);
        } catch (Exception e) {
            throw new RuntimeException("Exception in CLRemoteServiceImpl constructor");
        }
    }

    /**
     * isTxnOffline is always false, and serviceType comes from this wrapper rather than the
     * caller. Each call replaces the receiver stored on InputAnalyzer, so when requests overlap,
     * the latest caller's receiver is the one in place.
     */
    public final Bundle buildBundle(String keyCode, String keyXmlPayload, String controls,
                               String configuration, String salt, String payInfo, String trust,
                               String languagePref, CLResultReceiver clResultReceiver) {
        Bundle extras = new Bundle();
        extras.putString("keyCode", keyCode);
        extras.putString("serviceType", this.serviceType);
        extras.putString("keyXmlPayload", keyXmlPayload);
        extras.putString("controls", controls);
        extras.putBoolean("isTxnOffline", false);
        extras.putString("configuration", configuration);
        extras.putString("salt", salt);
        extras.putString("payInfo", payInfo);
        extras.putString("trust", trust);
        extras.putString("languagePref", languagePref);
        InputAnalyzer.setServerResultReceiver(new CLServerResultReceiver(clResultReceiver));
        return extras;
    }

    /**
     * An inner class, so each method can reach remoteHelper of the enclosing wrapper; context is
     * used only by the two credential methods.
     */
    public class RemoteServiceStub extends CLRemoteService.Stub {
        public Context context;

        public RemoteServiceStub(Context context){
            this.context = context;
        }

        @Override
        public String getConsentData(String magicString, String kortUid, String appPackageName, String timeStamp, String randomToken, String initUrl, String deviceId, String hmac) throws RemoteException {
            return remoteHelper.getConsentData(magicString, kortUid, appPackageName, timeStamp, randomToken, initUrl, deviceId, hmac);
        }

        /**
         * Delegates to the helper's verifyHmac with the same arguments in the same order and
         * returns its boolean unchanged.
         */
        @Override
        public boolean registerApp(String appEncToken, String umn, String appPackageName, String hmacToken, String randomToken) throws RemoteException {
            return remoteHelper.verifyHmac(appEncToken, umn, appPackageName, hmacToken, randomToken);
        }

        @Override
        public boolean registerVaultOnboarding(String socEncToken, String umn, String hmacToken, String randomToken) throws RemoteException {
            return remoteHelper.syncServerState(socEncToken, umn, hmacToken, randomToken);
        }

        @Override
        public boolean registerState(String podEncToken, String podEncKeyEnc, String randomKey, String hmacToken) throws RemoteException {
            return remoteHelper.updateServerState(podEncToken, podEncKeyEnc, randomKey, hmacToken);
        }

        @Override
        public String getChallenge(String mobileNumber, String deviceId) throws RemoteException {
            return remoteHelper.getChallenge(mobileNumber, deviceId);
        }

        @Override
        public String getBalance(String pspUrl, String payload, String deviceId) throws RemoteException {
            return remoteHelper.getWalletInfo(pspUrl, payload, deviceId);
        }

        @Override
        public String isBound(String encToken, String hmacToken, String randomToken) throws RemoteException {
            return remoteHelper.getBindingStatus(encToken, hmacToken, randomToken);
        }

        @Override
        public boolean removeBioAuthData(String appEncToken, String appEncKeyLockerEnc, String hmacToken, String randomToken) throws RemoteException {
            return remoteHelper.removeBinding(appEncToken, appEncKeyLockerEnc, hmacToken, randomToken);
        }

        @Override
        public boolean unBindDevice(String pspUrl, String payload, String deviceId) throws RemoteException {
            return remoteHelper.unbindDevice(pspUrl, payload, deviceId);
        }

        /**
         * Answers with whatever the helper's getDeviceId returns.
         */
        @Override
        public String getClVersion() throws RemoteException {
            return remoteHelper.getDeviceId();
        }

        /**
         * Answers with whatever the helper's getLibraryStatus returns.
         */
        @Override
        public String isOfflineSupported() throws RemoteException {
            return remoteHelper.getLibraryStatus();
        }

        @Override
        public String offlineTxnFlow(String umn, String encToken, String hmacToken, String randomToken, String controls) throws RemoteException {
            return remoteHelper.invokeFlow(umn, encToken, hmacToken, randomToken, controls);
        }

        @Override
        public void getCredential(String keyCode, String keyXmlPayload, String controls, String configuration, String salt, String payInfo, String trust,
                                  String languagePref, CLResultReceiver clResultReceiver) {

            // The language choice is saved in preferences before launch, so it persists beyond
            // this call.
            NpciPreferenceStore npciPreferenceStore = new NpciPreferenceStore(context);
            String selectedLanguage = languagePref;
            npciPreferenceStore.setPreference("org.elnenor.upi.language.pref", selectedLanguage);

            Bundle bundle = buildBundle(keyCode, keyXmlPayload, controls, configuration, salt, payInfo, trust,
                    languagePref, clResultReceiver);

            // GetCredential also keeps the receiver statically, alongside the InputAnalyzer copy
            // set in buildBundle.
            GetCredential.setResultReceiver(clResultReceiver);

            Intent intent = new Intent(context, GetCredential.class);
            // FLAG_ACTIVITY_NEW_TASK is needed because context need not be an Activity, and
            // starting an activity from a non-Activity context requires a new task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }

        @Override
        public Intent getCredentialIntent(String keyCode,
                                          String keyXmlPayload,
                                          String controls,
                                          String configuration,
                                          String salt,
                                          String payInfo,
                                          String trust,
                                          String languagePref,
                                          CLResultReceiver clResultReceiver) throws RemoteException {
            // Unlike getCredential, this neither saves the language preference nor sets the
            // receiver on GetCredential, and it adds no new-task flag; the caller must start the
            // returned Intent.
            Bundle bundle = buildBundle(keyCode, keyXmlPayload, controls, configuration, salt, payInfo, trust,
                    languagePref, clResultReceiver);
            Intent intent = new Intent(context, GetCredential.class);
            intent.putExtras(bundle);
            return intent;
        }

        @Override
        public void execute(String encPayload) throws RemoteException {

        }

    }
}
