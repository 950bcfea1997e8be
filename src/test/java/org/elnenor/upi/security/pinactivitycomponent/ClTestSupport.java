/*
 * Shared fixtures for the library tests. setUp clears the keystore entries and the library's
 * static singletons. bind hands Robolectric the library's own CLRemoteServiceImpl binder, calls
 * initService, and runs the main looper until the connection callback fires. The digest and
 * AES-GCM helpers recompute on the test side the values the library produces or checks. Call setUp
 * before bind in every test, because bind reports through the static connected and disconnects
 * fields, which setUp resets.
 */
package org.elnenor.upi.security.pinactivitycomponent;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.util.Base64;

import androidkeystore.AndroidKeyStoreProvider;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.elnenor.upi.security.services.CLRemoteServiceImpl;
import org.elnenor.upi.security.services.CLServices;
import org.elnenor.upi.security.services.ServiceConnectionStatusNotifier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Plays the app and its server for the library's tests. */
final class ClTestSupport {
    /**
     * Set by the notifier's serviceConnected and left null until the main looper runs that
     * callback.
     */
    static CLServices connected;
    static int disconnects;

    static Application setUp() {
        AndroidKeyStoreProvider.install();
        // The keystore entries live in a static map that outlasts a single test, so they are
        // cleared to let each test create its keys afresh.
        AndroidKeyStoreProvider.entries.clear();
        TokenDatabase.upiInstance = null;
        TokenDatabase.eRupeeInstance = null;
        TokenDatabase.eRupeePrefs = null;
        VaultManager.instance = null;
        VaultManager.vaultName = null;
        PurseStateManager.instance = null;
        CLServices.instance = null;
        GetCredential.resultReceiver = null;
        connected = null;
        disconnects = 0;
        return RuntimeEnvironment.getApplication();
    }

    /** What Robolectric's bindService hands out: the binder of the library's own Service. */
    static void offerService(Application app, String serviceType) {
        Intent intent = new Intent(app, CLRemoteServiceImpl.class).putExtra("serviceType", serviceType);
        // Creates the service and calls onBind with the same intent, serviceType extra included,
        // so the binder that bindService returns is the one the library's own service produced.
        IBinder binder = Robolectric.buildService(CLRemoteServiceImpl.class, intent).create().get().onBind(intent);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, CLRemoteServiceImpl.class), binder);
    }

    static CLServices bind(Application app) throws Exception {
        offerService(app, "UPI");
        CLServices.initService(app, new ServiceConnectionStatusNotifier() {
            @Override
            public void serviceConnected(CLServices services) {
                connected = services;
            }

            @Override
            public void serviceDisconnected() {
                disconnects++;
            }
        }, "UPI");
        // The connection callback is posted to the main looper. Idling the looper runs it, so
        // connected is set before bind returns it; without the idle, bind would return null.
        shadowOf(Looper.getMainLooper()).idle();
        return connected;
    }

    static DeviceSession storedSession(Application app) {
        // Reads the first stored UPI session. get(0) throws on an empty list, so a getChallenge
        // must have stored a session first.
        return TokenDatabase.getInstance(app, "UPI").loadTokens().get(0);
    }

    static byte[] saltedDigest(String input, String saltBase64) throws Exception {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        // The decoded salt goes into the digest before the UTF-8 input, so swapping the two gives
        // a different digest.
        md.update(Base64.decode(saltBase64, Base64.NO_WRAP));
        return md.digest(input.getBytes(StandardCharsets.UTF_8));
    }

    static byte[] gcm(int mode, byte[] data, String hexKey, byte[] iv) throws Exception {
        // Parses the hex key two characters per byte: a 64-character key gives 32 bytes, and an
        // odd trailing character is ignored.
        byte[] key = new byte[hexKey.length() / 2];
        for (int i = 0; i < key.length; i++) {
            key[i] = (byte) Integer.parseInt(hexKey.substring(2 * i, 2 * i + 2), 16);
        }
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // Uses a 128-bit tag, so decryption throws if the data, key or IV differ from those used
        // to encrypt.
        cipher.init(mode, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
        return cipher.doFinal(data);
    }

    static String randomNonce() {
        // Twelve random bytes. In hmac the same value serves both as the digest salt and as the
        // GCM IV.
        byte[] nonce = new byte[12];
        new SecureRandom().nextBytes(nonce);
        return Base64.encodeToString(nonce, Base64.NO_WRAP);
    }

    /** The server's HMAC of a|b|c: the salted digest, AES-GCM encrypted under the session key with the nonce as IV. */
    static String hmac(String hexKey, String nonce, String a, String b, String c) throws Exception {
        // For example, (T1, 919800000001, MTX1) is digested as "T1|919800000001|MTX1" salted with
        // the nonce bytes. The result is encoded with Base64.DEFAULT, which wraps lines, unlike
        // the NO_WRAP used elsewhere.
        byte[] digest = saltedDigest(a + "|" + b + "|" + c, nonce);
        return Base64.encodeToString(gcm(Cipher.ENCRYPT_MODE, digest, hexKey, Base64.decode(nonce, Base64.NO_WRAP)), Base64.DEFAULT);
    }

    private ClTestSupport() {
    }
}
