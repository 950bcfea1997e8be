package fisdom;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Stand-in for the investment SDK's server (hostapp.fisdom.com.fisdomsdk, paths of
 * app/endpoints/ApiEndpoints): partner login opening a session (cookies plutus-auth /
 * plutus-session), partner logo/config, ping and logout on that session. Answers carry the shape
 * the SDK parses: {pfwstatus_code, pfwresponse: {status_code, result}}.
 * Start: mvn -o -q exec:java -Dexec.classpathScope=test -Dexec.mainClass=fisdom.FisdomServer
 *        -Dexec.args="8095 braletec=Braletec_Plus", then run the app with
 *        -Dfisdom.server.url=http://localhost:8095. Tests start it in-process (port 0).
 */
public class FisdomServer {
    public static class Partner {
        final String code, name;
        public int pingInterval = 60, hostToSdk = 60, sdkToHost = 60, inactivity = 300, sessionTimeout = 30;
        final Set<String> users = new HashSet<>();

        Partner(String code, String name) {
            this.code = code;
            this.name = name;
        }
    }

    static class Session {
        final Partner partner;
        final String userId, auth;
        int pings;

        Session(Partner partner, String userId, String auth) {
            this.partner = partner;
            this.userId = userId;
            this.auth = auth;
        }
    }

    private static final Pattern PARTNER_PATH = Pattern.compile("/api/partner/([^/]+)/(user/login|logo)");
    private static final Pattern LOGO_FILE = Pattern.compile("/static/partner/([^/]+)/logo.png");
    private final Map<String, Partner> partners = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer server;

    public FisdomServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public synchronized Partner addPartner(String code, String name) {
        Partner partner = new Partner(code, name);
        partners.put(code, partner);
        return partner;
    }

    public FisdomServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String url() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    public synchronized int liveSessions() {
        return sessions.size();
    }

    public synchronized int pings() {
        int n = 0;
        for (Session s : sessions.values()) n += s.pings;
        return n;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        System.out.println("fisdom stub: " + ex.getRequestMethod() + " " + path + " UA=" + ex.getRequestHeaders().getFirst("User-Agent"));
        Matcher logo = LOGO_FILE.matcher(path);
        if (logo.matches()) {
            sendLogo(ex, logo.group(1));
            return;
        }
        Matcher m = PARTNER_PATH.matcher(path);
        synchronized (this) {
            if (m.matches() && m.group(2).equals("user/login") && ex.getRequestMethod().equals("POST")) {
                login(ex, m.group(1), body);
            } else if (m.matches() && m.group(2).equals("logo")) {
                logo(ex, m.group(1));
            } else if (path.equals("/api/iam/ping")) {
                Session s = session(ex);
                if (s == null) send(ex, 403, 403, error("login required"));
                else {
                    s.pings++;
                    JsonObject result = new JsonObject();
                    result.addProperty("user_id", s.userId);
                    result.addProperty("pings", s.pings);
                    send(ex, 200, 200, result);
                }
            } else if (path.equals("/api/logout") && ex.getRequestMethod().equals("POST")) {
                Session s = session(ex);
                if (s == null) send(ex, 403, 403, error("login required"));
                else {
                    sessions.values().remove(s);
                    JsonObject result = new JsonObject();
                    result.addProperty("message", "logged out " + s.userId);
                    send(ex, 200, 200, result);
                }
            } else {
                send(ex, 404, 404, error("no such path " + path));
            }
        }
    }

    private void login(HttpExchange ex, String code, String body) throws IOException {
        Partner partner = partners.get(code);
        if (partner == null) {
            send(ex, 200, 404, error("Invalid partner code " + code));
            return;
        }
        JsonObject user;
        try {
            JsonElement parsed = JsonParser.parseString(body);
            user = parsed.isJsonObject() ? parsed.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            user = null;
        }
        String userId = user != null && user.has("user_id") ? user.get("user_id").getAsString().trim() : "";
        if (userId.isEmpty()) {
            send(ex, 200, 400, error("user_id is required"));
            return;
        }
        String sid = token(), auth = token();
        sessions.put(sid, new Session(partner, userId, auth));
        ex.getResponseHeaders().add("Set-Cookie", "plutus-auth=" + auth + "; Path=/; HttpOnly");
        ex.getResponseHeaders().add("Set-Cookie", "plutus-session=" + sid + "; Path=/; HttpOnly");

        JsonObject userData = user.deepCopy();
        userData.addProperty("partner_code", code);
        userData.addProperty("user_type", partner.users.add(userId) ? "new" : "existing");
        JsonObject partnerJson = new JsonObject();
        partnerJson.addProperty("code", code);
        partnerJson.addProperty("name", partner.name);
        partnerJson.addProperty("host_to_sdk_ping_interval", partner.hostToSdk);
        partnerJson.addProperty("sdk_to_host_ping_interval", partner.sdkToHost);
        partnerJson.addProperty("inactivity_timeout_duration", partner.inactivity);
        partnerJson.addProperty("session_timeout_duration", partner.sessionTimeout);
        JsonObject result = new JsonObject();
        result.add("partner_user_data", userData);
        result.addProperty("ping_interval", partner.pingInterval);
        result.add("partner", partnerJson);
        send(ex, 200, 200, result);
    }

    private void logo(HttpExchange ex, String code) throws IOException {
        Partner partner = partners.get(code);
        if (partner == null) {
            send(ex, 200, 404, error("Invalid partner code " + code));
            return;
        }
        JsonObject result = new JsonObject();
        result.addProperty("partner_code", code);
        result.addProperty("name", partner.name);
        result.addProperty("logo_url", "http://" + ex.getRequestHeaders().getFirst("Host") + "/static/partner/" + code + "/logo.png");
        send(ex, 200, 200, result);
    }

    // A solid block in a colour of the partner's own.
    private void sendLogo(HttpExchange ex, String code) throws IOException {
        Partner partner;
        synchronized (this) {
            partner = partners.get(code);
        }
        if (partner == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        BufferedImage image = new BufferedImage(120, 40, BufferedImage.TYPE_INT_RGB);
        Color colour = new Color(code.hashCode() & 0xFFFFFF);
        for (int x = 0; x < 120; x++) for (int y = 0; y < 40; y++) image.setRGB(x, y, colour.getRGB());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, png.size());
        try (OutputStream out = ex.getResponseBody()) {
            png.writeTo(out);
        }
    }

    private Session session(HttpExchange ex) {
        Map<String, String> cookies = new HashMap<>();
        String header = ex.getRequestHeaders().getFirst("Cookie");
        if (header != null) {
            for (String part : header.split(";")) {
                String[] kv = part.trim().split("=", 2);
                if (kv.length == 2) cookies.put(kv[0], kv[1]);
            }
        }
        Session s = sessions.get(cookies.get("plutus-session"));
        return s != null && s.auth.equals(cookies.get("plutus-auth")) ? s : null;
    }

    private static JsonObject error(String message) {
        JsonObject result = new JsonObject();
        result.addProperty("error", message);
        return result;
    }

    private static void send(HttpExchange ex, int httpCode, int statusCode, JsonObject result) throws IOException {
        JsonObject inner = new JsonObject();
        inner.addProperty("status_code", statusCode);
        inner.add("result", result);
        JsonObject outer = new JsonObject();
        outer.addProperty("pfwstatus_code", httpCode);
        outer.add("pfwresponse", inner);
        byte[] bytes = outer.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(httpCode, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String token() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) hex.append(String.format("%02x", b));
        return hex.toString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        System.setProperty("java.awt.headless", "true");
        FisdomServer server = new FisdomServer(args.length > 0 ? Integer.parseInt(args[0]) : 8095);
        if (args.length < 2) server.addPartner("braletec", "Braletec Plus");
        for (int i = 1; i < args.length; i++) {
            String[] kv = args[i].split("=", 2);
            server.addPartner(kv[0], kv.length > 1 ? kv[1].replace('_', ' ') : kv[0]);
        }
        server.start();
        System.out.println("fisdom stub listening on " + server.url());
    }
}
