package safetynet.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * STAND-IN for the attestation server the safetynet.client classes call (POST /getNonce,
 * POST /validateSafetyNetResponse). It issues a random nonce per device and verifies the JWS it is
 * later sent: RS256 signature by the certificate in the header's x5c (issued to
 * attest.android.com), nonce issued to that device and unused, package name, signing-certificate
 * digests and timestamp. Each failed check sets a bit of "responseValidation":
 * 1 signature, 2 nonce, 4 package, 8 certificate digests, 16 timestamp, 32 certificate name.
 * When any check fails, the JWS verdicts are not trusted and both are answered "false".
 * Start: {@code new AttestationServer(port, accessKey).start()}, or run main [port] [accessKey];
 * the app reaches it through MobileAPI's "Safety-net-url-key" property (http://127.0.0.1:PORT).
 */
public class AttestationServer {
    private static final long MAX_AGE_MS = 10 * 60 * 1000L;

    private final String accessKey;
    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, JSONObject> issued = new ConcurrentHashMap<>();

    public AttestationServer(int port, String accessKey) throws IOException {
        this.accessKey = accessKey;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/getNonce", this::getNonce);
        server.createContext("/validateSafetyNetResponse", this::validate);
    }

    public static void main(String[] args) throws IOException {
        AttestationServer s = new AttestationServer(args.length > 0 ? Integer.parseInt(args[0]) : 8091,
                args.length > 1 ? args[1] : "access-key");
        s.start();
        System.out.println("Attestation server on " + s.url());
    }

    public void start() { server.start(); }
    public void stop() { server.stop(0); }
    public String url() { return "http://127.0.0.1:" + server.getAddress().getPort(); }

    private boolean authorised(HttpExchange ex) {
        String key = ex.getRequestHeaders().getFirst("AccessKey");
        try {
            return key != null && accessKey.equals(new String(Base64.getDecoder().decode(key.trim()), StandardCharsets.UTF_8));
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    private void getNonce(HttpExchange ex) throws IOException {
        try {
            if (!authorised(ex)) { reply(ex, 401, status(false, 401, "Invalid access key")); return; }
            JSONObject req = new JSONObject(body(ex));
            byte[] nonce = new byte[24];
            random.nextBytes(nonce);
            JSONObject pending = new JSONObject()
                    .put("nonce", Base64.getEncoder().encodeToString(nonce))
                    .put("apkPackageName", req.getString("apkPackageName"))
                    .put("apkCertificateDigests", req.getJSONArray("apkCertificateDigests"));
            issued.put(req.getString("androidId"), pending);
            reply(ex, 200, status(true, 200, "Success").put("nonce", pending.getString("nonce")));
        } catch (JSONException e) {
            reply(ex, 200, status(false, 400, "Invalid request: " + e.getMessage()));
        }
    }

    private void validate(HttpExchange ex) throws IOException {
        try {
            if (!authorised(ex)) { reply(ex, 401, status(false, 401, "Invalid access key")); return; }
            JSONObject req = new JSONObject(body(ex));
            String[] parts = req.getString("jwsResponse").split("\\.");
            if (parts.length != 3) throw new JSONException("JWS must have three parts");
            JSONObject header = new JSONObject(decode(parts[0]));
            JSONObject payload = new JSONObject(decode(parts[1]));
            JSONObject pending = issued.remove(req.getString("androidId"));

            int validation = 0;
            X509Certificate cert = null;
            try {
                byte[] der = Base64.getDecoder().decode(header.getJSONArray("x5c").getString(0));
                cert = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(der));
                Signature sig = Signature.getInstance("SHA256withRSA");
                sig.initVerify(cert.getPublicKey());
                sig.update((parts[0] + "." + parts[1]).getBytes(StandardCharsets.US_ASCII));
                if (!"RS256".equals(header.optString("alg")) || !sig.verify(Base64.getUrlDecoder().decode(parts[2]))) validation |= 1;
            } catch (Exception e) {
                validation |= 1;
            }
            if (pending == null || !pending.getString("nonce").equals(payload.optString("nonce"))) validation |= 2;
            if (pending == null || !pending.getString("apkPackageName").equals(payload.optString("apkPackageName"))) validation |= 4;
            if (pending == null || !sameDigests(pending.getJSONArray("apkCertificateDigests"), payload.optJSONArray("apkCertificateDigestSha256"))) validation |= 8;
            if (Math.abs(System.currentTimeMillis() - payload.optLong("timestampMs")) > MAX_AGE_MS) validation |= 16;
            if (cert == null || !cert.getSubjectX500Principal().getName().contains("CN=attest.android.com")) validation |= 32;

            boolean trusted = validation == 0;
            reply(ex, 200, status(true, 200, trusted ? "Verified" : "Verification failed")
                    .put("responseValidation", validation)
                    .put("ctsProfileMatch", String.valueOf(trusted && payload.optBoolean("ctsProfileMatch")))
                    .put("basicIntegrity", String.valueOf(trusted && payload.optBoolean("basicIntegrity"))));
        } catch (JSONException | IllegalArgumentException e) {
            reply(ex, 200, status(false, 400, "Invalid JWS: " + e.getMessage(), 63));
        }
    }

    private static boolean sameDigests(JSONArray sent, JSONArray signed) throws JSONException {
        if (signed == null || sent.length() != signed.length()) return false;
        List<String> a = new ArrayList<>();
        for (int i = 0; i < sent.length(); i++) a.add(sent.getString(i));
        for (int i = 0; i < signed.length(); i++) if (!a.contains(signed.getString(i))) return false;
        return true;
    }

    private static String decode(String part) {
        return new String(Base64.getUrlDecoder().decode(part), StandardCharsets.UTF_8);
    }

    private static JSONObject status(boolean ok, int code, String description) {
        return status(ok, code, description, -1);
    }

    /** A status reply; a validation value &gt;= 0 adds it with both verdicts "false". */
    private static JSONObject status(boolean ok, int code, String description, int validation) {
        try {
            JSONObject json = new JSONObject().put("status", ok).put("statusCode", code).put("statusDescription", description);
            return validation < 0 ? json : json.put("responseValidation", validation).put("ctsProfileMatch", "false").put("basicIntegrity", "false");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String body(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static void reply(HttpExchange ex, int code, JSONObject json) throws IOException {
        byte[] out = json.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }
}
