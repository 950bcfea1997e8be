/*
 * Drives SafetyNetAttestor against a local AttestationServer, from the nonce request through the
 * attestation result to the verification verdict. attestorWithNonce starts the server, starts
 * attestation and polls for a nonce. jws builds a compact RS256 statement around that nonce and
 * the attestor's signing digests, signed by a keytool-made key shared across the class. attested
 * feeds the statement to onSuccess and drains the attestor's executor. Each test then checks
 * remoteEnabled, nonce or the rooted and debuggerAttached flags of the shared DeviceDataModel. The
 * server field links each test to the @After hook that stops it.
 */
package com.rsa.mobilesdk.sdk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.safetynet.SafetyNetApi;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import safetynet.server.AttestationServer;

/** Remote attestation: nonce from the stand-in server, the attestation's JWS, its verification. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SafetyNetAttestorTest {
    /**
     * Set once in signingKey and shared by every test; jws signs with key and puts cert into the
     * x5c header.
     */
    private static PrivateKey key;
    private static X509Certificate cert;

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The attestor is given this model, and the tests read its rooted and debuggerAttached flags
     * to see the verification outcome.
     */
    private final DeviceDataModel model = new DeviceDataModel(0);
    private AttestationServer server;

    /** The attestation provider's signing certificate, made with the JDK's keytool. */
    @BeforeClass
    public static void signingKey() throws Exception {
        // The keystore goes in a fresh temp directory, so keytool never meets an existing file
        // under that alias.
        File dir = Files.createTempDirectory("attest").toFile();
        File store = new File(dir, "attest.p12");
        // keytool is taken from the running JDK's java.home; inheritIO sends its output to the
        // test log.
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keyalg", "RSA",
                "-keysize", "2048", "-alias", "attest", "-dname", "CN=attest.android.com", "-validity", "2",
                "-storetype", "PKCS12", "-keystore", store.getPath(), "-storepass", "password").inheritIO().start();
        // If the 60-second wait runs out, && short-circuits, so exitValue is never called on a
        // process that is still running (it would throw).
        assertTrue(p.waitFor(60, TimeUnit.SECONDS) && p.exitValue() == 0);
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(store)) {
            // The same password opens both the PKCS12 store and the key entry under alias
            // "attest".
            ks.load(in, "password".toCharArray());
        }
        key = (PrivateKey) ks.getKey("attest", "password".toCharArray());
        cert = (X509Certificate) ks.getCertificate("attest");
    }

    @After
    public void stop() {
        // server stays null when attestorWithNonce threw before assigning it; stopping
        // unconditionally would then throw NullPointerException and hide the test's own failure.
        if (server != null) server.stop();
    }

    private SafetyNetAttestor attestorWithNonce(String accessKey) throws Exception {
        // ANDROID_ID is written to Robolectric's secure settings before the attestor is
        // constructed, so any read the attestor makes sees this value.
        android.provider.Settings.Secure.putString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        // The server accepts only "access-key"; the accessKey argument decides whether the
        // attestor's requests match it.
        server = new AttestationServer(0, "access-key");
        server.start();
        SafetyNetAttestor attestor = new SafetyNetAttestor(context, "api-key", server.url(), accessKey, false, null, model);
        attestor.startAttestation();
        // Polls at most 100 times at 100 ms, about 10 seconds, and returns even if no nonce came;
        // refusedNonceRequestEndsRemoteMode relies on that to reach its own checks.
        for (int i = 0; i < 100 && attestor.nonce == null; i++) Thread.sleep(100);
        return attestor;
    }

    /**
     * JWS segments use the URL-safe base64 alphabet with the trailing '=' padding removed.
     */
    private static String b64url(byte[] b) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    private String jws(SafetyNetAttestor attestor, boolean tamper) throws Exception {
        // The header names RS256 and carries the certificate as standard (not URL-safe) base64 of
        // its DER encoding, the form an x5c entry takes.
        String header = b64url(new JSONObject().put("alg", "RS256")
                .put("x5c", new JSONArray().put(Base64.getEncoder().encodeToString(cert.getEncoded()))).toString().getBytes(StandardCharsets.UTF_8));
        // The nonce is the attestor's own nonce bytes in standard base64, and the digests are
        // copied from attestor.signingDigests, so only the signature or the verdict can make
        // verification fail.
        JSONObject payload = new JSONObject()
                .put("nonce", Base64.getEncoder().encodeToString(attestor.nonce))
                .put("timestampMs", System.currentTimeMillis())
                .put("apkPackageName", context.getPackageName())
                .put("apkCertificateDigestSha256", new JSONArray(attestor.signingDigests))
                .put("ctsProfileMatch", true).put("basicIntegrity", true);
        String body = b64url(payload.toString().getBytes(StandardCharsets.UTF_8));
        Signature sig = Signature.getInstance("SHA256withRSA");
        sig.initSign(key);
        // The signing input is the ASCII text header + "." + body; both segments are base64url, so
        // ASCII encodes them exactly.
        sig.update((header + "." + body).getBytes(StandardCharsets.US_ASCII));
        String signature = b64url(sig.sign());
        // With tamper the body is rebuilt with timestampMs one higher, while the signature still
        // covers the original body.
        if (tamper) {
            // A changed verdict after signing: the signature no longer fits.
            body = b64url(payload.put("timestampMs", System.currentTimeMillis() + 1).toString().getBytes(StandardCharsets.UTF_8));
        }
        return header + "." + body + "." + signature;
    }

    private void attested(SafetyNetAttestor attestor, final String jws) throws Exception {
        // The result is an anonymous object that reports success and returns the given JWS; no
        // other field of the response is set.
        SafetyNetApi.AttestationResponse response = new SafetyNetApi.AttestationResponse();
        response.setResult(new SafetyNetApi.zza() {
            @Override public String getJwsResult() { return jws; }
            @Override public Status getStatus() { return Status.RESULT_SUCCESS; }
        });
        // onSuccess leaves its work on attestor.executor; shutdown lets queued tasks finish, and
        // awaitTermination blocks up to 20 seconds so the assertions see the finished verdict.
        attestor.onSuccess(response);
        attestor.executor.shutdown();
        assertTrue(attestor.executor.awaitTermination(20, TimeUnit.SECONDS));
    }

    @Test
    public void verifiedAttestationReportsNothing() throws Exception {
        SafetyNetAttestor attestor = attestorWithNonce("access-key");
        assertNotNull("the server issued a nonce", attestor.nonce);
        attested(attestor, jws(attestor, false));
        // remoteEnabled still being true shows the server's verification answer was taken rather
        // than remote mode being dropped.
        assertTrue("the server answered the verification", attestor.remoteEnabled);
        assertFalse(model.rooted);
        assertFalse(model.debuggerAttached);
    }

    @Test
    public void failedVerificationIsReportedAsRooted() throws Exception {
        SafetyNetAttestor attestor = attestorWithNonce("access-key");
        attested(attestor, jws(attestor, true));
        // A failed check sets both flags on the model, not only rooted.
        assertTrue(model.rooted);
        assertTrue(model.debuggerAttached);
    }

    @Test
    public void refusedNonceRequestEndsRemoteMode() throws Exception {
        SafetyNetAttestor attestor = attestorWithNonce("wrong-key");
        // Polls for up to about 10 seconds, since the refused requests run asynchronously after
        // startAttestation.
        for (int i = 0; i < 100 && attestor.remoteEnabled; i++) Thread.sleep(100);
        assertFalse("after three refused tries the attestor leaves remote mode", attestor.remoteEnabled);
        assertTrue(attestor.nonce == null);
    }
}
