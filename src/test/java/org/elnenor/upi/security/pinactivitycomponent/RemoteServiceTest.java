/*
 * Robolectric tests of the bound CLServices' session calls. getChallenge stores a device session
 * holding a token and a K0 key. The tests read that session back through storedSession and
 * recompute the expected answers with ClTestSupport's digest and AES-GCM helpers. registerApp and
 * getConsentData check an HMAC keyed by the stored token, so an "initial" challenge must come
 * first. A "rotate" challenge replaces the session. The last test checks that an unbound device
 * and unsigned server data get negative answers.
 */
package org.elnenor.upi.security.pinactivitycomponent;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;

import org.elnenor.upi.security.services.CLServices;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Challenge, registration, consent, binding and vault calls through the bound stub. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RemoteServiceTest {
    Application app;
    CLServices services;

    @Before
    public void setUp() throws Exception {
        app = ClTestSupport.setUp();
        services = ClTestSupport.bind(app);
    }

    @Test
    public void initialChallengeIsSaltedDigestOfTheStoredSession() throws Exception {
        // For example, with token T and key K the expected reply is "2.3-v1.8|" followed by the
        // Base64 SHA-256 of "T|K|device-1", salted with ChallengeConfig's UPI salt.
        String challenge = services.getChallenge("initial", "device-1");
        DeviceSession session = ClTestSupport.storedSession(app);
        byte[] expected = ClTestSupport.saltedDigest(session.getToken() + "|" + session.getK0() + "|device-1", ChallengeConfig.forProduct("UPI"));
        assertEquals("2.3-v1.8|" + Base64.encodeToString(expected, Base64.NO_WRAP), challenge);
    }

    @Test
    public void rotatedChallengeIsEncryptedUnderThePreviousKey() throws Exception {
        services.getChallenge("initial", "device-1");
        String oldK0 = ClTestSupport.storedSession(app).getK0();
        // A rotate reply splits on | into a prefix, the ciphertext and the IV; this test does not
        // check the prefix.
        String[] parts = services.getChallenge("rotate", "device-1").split("\\|");
        DeviceSession fresh = ClTestSupport.storedSession(app);
        assertNotEquals(oldK0, fresh.getK0());
        // Decrypting succeeds only with the key the ciphertext was sealed under, here the previous
        // K0. The plaintext carries the new token and key.
        byte[] plain = ClTestSupport.gcm(Cipher.DECRYPT_MODE, Base64.decode(parts[1], Base64.NO_WRAP), oldK0, Base64.decode(parts[2], Base64.NO_WRAP));
        assertEquals(fresh.getToken() + "|" + fresh.getK0() + "|device-1", new String(plain, StandardCharsets.UTF_8));
    }

    @Test
    public void registerAppAcceptsOnlyTheHmacOfTheStoredToken() throws Exception {
        services.getChallenge("initial", "device-1");
        String token = ClTestSupport.storedSession(app).getToken();
        String nonce = ClTestSupport.randomNonce();
        // The HMAC is keyed by the stored token, not K0: the "other key" case below uses K0 and
        // must fail.
        String hmac = ClTestSupport.hmac(token, nonce, "T1", "919800000001", "MTX1");
        assertTrue(services.registerApp("T1", "919800000001", "MTX1", hmac, nonce));
        // The same HMAC over a different mobile number must fail, so every message field counts.
        assertFalse("other message", services.registerApp("T1", "919800000002", "MTX1", hmac, nonce));
        String otherKey = ClTestSupport.storedSession(app).getK0();
        assertFalse("other key", services.registerApp("T1", "919800000001", "MTX1", ClTestSupport.hmac(otherKey, nonce, "T1", "919800000001", "MTX1"), nonce));
        // Rotating replaces the token, so an HMAC built with the old token no longer validates.
        services.getChallenge("rotate", "device-1");
        assertFalse("token replaced", services.registerApp("T1", "919800000001", "MTX1", hmac, nonce));
    }

    @Test
    public void consentDataIsEncryptedUnderTheSessionKeyAfterAValidHmac() throws Exception {
        services.getChallenge("initial", "device-1");
        DeviceSession session = ClTestSupport.storedSession(app);
        String nonce = ClTestSupport.randomNonce();
        // validateHmac(consentId, key, info, type, random): the message is key|info|type
        String hmac = ClTestSupport.hmac(session.getToken(), nonce, "KEY", "INFO", "TYPE");
        // Arguments go in as key, type, info, uid, and the plaintext keeps that order, while the
        // HMAC covers key|info|type.
        JSONObject consent = new JSONObject(services.getConsentData("KEY", "TYPE", "INFO", "UID", hmac, nonce, "consent", "sub"));
        // encryptedString is ciphertext|IV, without the prefix field that the rotate challenge
        // carries.
        String[] parts = consent.getString("encryptedString").split("\\|");
        byte[] plain = ClTestSupport.gcm(Cipher.DECRYPT_MODE, Base64.decode(parts[0], Base64.NO_WRAP), session.getK0(), Base64.decode(parts[1], Base64.NO_WRAP));
        assertTrue(new String(plain, StandardCharsets.UTF_8).startsWith("KEY|TYPE|INFO|UID|"));
        assertEquals("consent", consent.getString("type"));

        // The old HMAC with a fresh nonce fails, because the nonce both salts the digest and
        // serves as the GCM IV.
        JSONObject refused = new JSONObject(services.getConsentData("KEY", "TYPE", "INFO", "UID", hmac, ClTestSupport.randomNonce(), "consent", "sub"));
        assertEquals("Hmac invalid in getConsentData", refused.getString("errorMsg"));
    }

    @Test
    public void unboundDeviceAndUnsignedServerDataAreRefused() throws Exception {
        // Nothing has been bound for device-1, so the status is NO_BIND.
        assertEquals("{\"status\":\"NO_BIND\"}", services.isBound("device-1", "uid-1", "brand"));
        // The library must refuse onboarding params whose RSA signature block it cannot verify,
        // and must refuse a bare state sent with no signature at all.
        String paramList = "<params><param code=\"STATE\" owner=\"NPCI\"><paramValue>eA==|eA==</paramValue></param>"
                + "<paramListSignature code=\"x\" owner=\"NPCI\" type=\"RSA\"><signatureValue>c2ln</signatureValue></paramListSignature></params>";
        assertFalse(services.registerVaultOnboarding("device-1", "uid-1", "brand", paramList));
        assertFalse(services.registerState("device-1", "uid-1", "brand", "eA==|eA=="));
        // With nothing registered, getBalance answers an empty string rather than throwing.
        assertEquals("", services.getBalance("device-1", "uid-1", "brand"));
    }
}
