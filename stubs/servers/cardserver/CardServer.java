// Stand-in for the card SDK's server (POST /ccfrontendmf/Wrapper), listening on localhost.
// It does the SDK's handshake (AuthData under the client secret it holds for the client id, its
// RSA public key, the RSA-wrapped AES key, then a session key of its own) and answers each call,
// AES-encrypted with that session's key, from the users and cards it holds and what it is sent.
// OTPs it issues are printed and kept (otpFor) so a person or a test can type them.
// Start: java -cp <test class path> cardserver.CardServer [port]  (default 8095), then point the SDK
// at it with -Dellelix.baseURL=http://127.0.0.1:<port>/ (read by RetrofitHelper).
package cardserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class CardServer {
    public static final String CLIENT_ID = "ellelix-demo";
    public static final String CLIENT_SECRET = "ElleLixDemoKey16";
    private static final String IV = "1234567890abcdef";
    private static final Gson GSON = new Gson();

    /** A card the server holds. Limits are per channel: [domestic|international][per txn, daily]. */
    public static final class Card {
        public final String number, product, expiry, plastic;
        public final String cvv;
        public int creditLimit, cashLimit, used, cashUsed, billed, minDue, billingDay = 5;
        public String status = "Active";
        public boolean locked;
        public boolean activated = true;
        public String pin = "";
        public final Map<String, int[]> limits = new LinkedHashMap<>();
        public final Map<String, Boolean> channelOn = new LinkedHashMap<>();
        public final List<String[]> txns = new ArrayList<>(); // date, description, amount, Dr/Cr, billed(Y/N), settled(Y/N)
        public final List<String[]> emis = new ArrayList<>(); // ref, type, amount, tenure, roi, booked date

        Card(String number, String product, String expiry, String plastic, String cvv, int creditLimit, int cashLimit) {
            this.number = number;
            this.product = product;
            this.expiry = expiry;
            this.plastic = plastic;
            this.cvv = cvv;
            this.creditLimit = creditLimit;
            this.cashLimit = cashLimit;
            for (String ch : new String[]{"ATM", "POS", "ECOM", "NFC", "UPI"}) {
                limits.put("D" + ch, new int[]{20000, 50000});
                limits.put("I" + ch, new int[]{10000, 25000});
                channelOn.put("D" + ch, true);
                channelOn.put("I" + ch, !ch.equals("NFC"));
            }
        }
    }

    public static final class User {
        public final String mobile, customerId, email, dob, firstName, lastName, address;
        public final List<Card> cards = new ArrayList<>();

        User(String mobile, String customerId, String email, String dob, String firstName, String lastName, String address) {
            this.mobile = mobile;
            this.customerId = customerId;
            this.email = email;
            this.dob = dob;
            this.firstName = firstName;
            this.lastName = lastName;
            this.address = address;
        }
    }

    static final class Session {
        final String id;
        final User user;
        String wrapKey, key;
        boolean loggedIn, closed;
        Card card;
        String otp, otpFor;
        JsonObject pending;

        Session(String id, User user) {
            this.id = id;
            this.user = user;
        }
    }

    public final List<User> users = new ArrayList<>();
    private final Map<String, String> clients = new HashMap<>();
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final Map<String, String> issuedOtps = new ConcurrentHashMap<>();
    /** The last request body received for each transaction code. */
    public final Map<String, JsonObject> lastRequests = new ConcurrentHashMap<>();
    private final KeyPair rsa;
    private final SecureRandom random = new SecureRandom();
    private HttpServer http;
    private int sessionCount;

    public CardServer() throws Exception {
        clients.put(CLIENT_ID, CLIENT_SECRET);
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        rsa = generator.generateKeyPair();
        reset();
    }

    /** The demo user and cards, as at the start. */
    public synchronized void reset() {
        users.clear();
        User user = new User("9000000001", "100001", "user@mail.example", "01/01/2000", "Asha", "Rao", "12 Lake Road, Chennai");
        Card first = new Card("4000123412341234", "Platinum Visa", "12/29", "P01", "123", 200000, 40000);
        first.used = 35500;
        first.billed = 21000;
        first.minDue = 1050;
        // Billed in the last statement period, unbilled since; dated from the billing day and today
        java.time.LocalDate billed = Handlers.lastStatement(first.billingDay), today = java.time.LocalDate.now();
        java.time.format.DateTimeFormatter day = java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy");
        first.txns.add(new String[]{billed.minusDays(4).format(day), "GROCERY MART", "1500.00", "Dr", "Y", "Y"});
        first.txns.add(new String[]{billed.minusDays(2).format(day), "FUEL STATION", "2500.00", "Dr", "Y", "Y"});
        first.txns.add(new String[]{billed.format(day), "PAYMENT RECEIVED", "5000.00", "Cr", "Y", "Y"});
        first.txns.add(new String[]{today.minusDays(6).format(day), "ONLINE BOOKS", "1200.00", "Dr", "N", "Y"});
        first.txns.add(new String[]{today.minusDays(2).format(day), "CAFE", "300.00", "Dr", "N", "N"});
        first.emis.add(new String[]{"EMI1001", "Billed", "12000.00", "6", "14", "15/10/2026"});
        Card second = new Card("5200987698769876", "Rupay Select", "06/28", "R02", "456", 100000, 20000);
        second.used = 8000;
        second.activated = false;
        second.status = "Inactive";
        user.cards.add(first);
        user.cards.add(second);
        users.add(user);
    }

    public int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/ccfrontendmf/Wrapper", this::handle);
        http.start();
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The last OTP the server issued to this mobile number. */
    public String otpFor(String mobile) {
        return issuedOtps.get(mobile);
    }

    public User user(String mobile) {
        for (User u : users) {
            if (u.mobile.equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    public static void main(String[] args) throws Exception {
        int port = new CardServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8095);
        System.out.println("Card server on http://127.0.0.1:" + port + "/ (client " + CLIENT_ID + ")");
    }

    private void handle(HttpExchange exchange) throws IOException {
        String reply;
        Session session = null;
        try {
            Map<String, String> form = form(exchange.getRequestBody());
            String cookie = exchange.getRequestHeaders().getFirst("Cookie");
            if (cookie != null) {
                for (String part : cookie.split(";")) {
                    String[] kv = part.trim().split("=", 2);
                    if (kv[0].equals("CARDSID") && kv.length == 2) {
                        session = sessions.get(kv[1]);
                    }
                }
            }
            if (form.containsKey("data")) {
                reply = publicKey(exchange, exchange.getRequestHeaders().getFirst("CUBAUTH"), form.get("data"));
            } else if (form.containsKey("sk")) {
                reply = sessionKey(session, form.get("sk"), form.get("jsoncontent"));
            } else {
                reply = call(session, form.get("jsoncontent"));
            }
        } catch (Exception e) {
            reply = plainError("500", "Bad request");
        }
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Handshake 1: AuthData under the client's secret; answers with the RSA public key. */
    private String publicKey(HttpExchange exchange, String clientId, String data) throws Exception {
        String secret = clientId == null ? null : clients.get(clientId);
        String json = secret == null ? "" : aesDecrypt(data, secret);
        if (json.isEmpty()) {
            return plainError("401", "Client authentication failed");
        }
        JsonObject auth = JsonParser.parseString(json).getAsJsonObject();
        User found = null;
        for (User u : users) {
            if (u.mobile.equals(str(auth, "MobileNo")) && u.customerId.equals(str(auth, "CustomerID"))
                    && u.dob.equals(str(auth, "DOB")) && u.email.equalsIgnoreCase(str(auth, "EmailID"))) {
                found = u;
            }
        }
        String id;
        synchronized (this) {
            id = "S" + (++sessionCount);
        }
        sessions.put(id, new Session(id, found));
        exchange.getResponseHeaders().add("Set-Cookie", "CARDSID=" + id + "; Path=/");
        // 20 characters the SDK drops, then the key as URL-safe Base64 X.509.
        return "CUBPUBLICKEY-V1.23::" + Base64.getUrlEncoder().encodeToString(rsa.getPublic().getEncoded());
    }

    /** Handshake 2: the RSA-wrapped key opens the envelope; answers with the session key under it. */
    private String sessionKey(Session session, String sk, String content) throws Exception {
        if (session == null) {
            return plainError("501", "Session expired");
        }
        Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-1AndMGF1Padding");
        cipher.init(Cipher.DECRYPT_MODE, rsa.getPrivate());
        String wrapKey = new String(cipher.doFinal(Base64.getUrlDecoder().decode(sk.replaceAll("\\s", ""))), StandardCharsets.UTF_8);
        JsonObject envelope = JsonParser.parseString(aesDecrypt(content, wrapKey)).getAsJsonObject();
        if (!"12001".equals(str(envelope, "TCD"))) {
            return plainError("500", "Unexpected key request");
        }
        StringBuilder key = new StringBuilder();
        while (key.length() < 16) {
            key.append(Integer.toHexString(random.nextInt(16)));
        }
        session.wrapKey = wrapKey;
        session.key = key.toString();
        JsonObject aes = new JsonObject();
        aes.addProperty("key", session.key);
        return aesEncrypt(envelope("100", "12001", session.id, aes.toString()), wrapKey);
    }

    /** Every later call: the envelope under the session key, dispatched on its transaction code. */
    private String call(Session session, String content) throws Exception {
        if (session == null || session.key == null || session.closed) {
            return plainError("501", "Session expired");
        }
        String json = aesDecrypt(content, session.key);
        if (json.isEmpty()) {
            return plainError("501", "Session expired");
        }
        JsonObject request = JsonParser.parseString(json).getAsJsonObject();
        String tcd = str(request, "TCD");
        String tmg = str(request, "TMG");
        JsonObject in = tmg.trim().startsWith("{") ? JsonParser.parseString(tmg).getAsJsonObject() : new JsonObject();
        lastRequests.put(tcd, in);
        if (!tcd.equals("600001") && !session.loggedIn) {
            return aesEncrypt(envelope("100", tcd, session.id, "Please login again"), session.key);
        }
        Object answer;
        try {
            answer = Handlers.answer(this, session, tcd, in);
        } catch (Refused refused) {
            return aesEncrypt(envelope("100", tcd, session.id, refused.getMessage()), session.key);
        }
        if (answer == null) {
            return aesEncrypt(envelope("100", tcd, session.id, "Service not available"), session.key);
        }
        JsonObject tmgOut = new JsonObject();
        tmgOut.add("ResponseXml", GSON.toJsonTree(answer));
        return aesEncrypt(envelope("200", tcd, session.id, tmgOut.toString()), session.key);
    }

    /** A refusal the SDK shows: sent as RCD 100 with the message as TMG. */
    static final class Refused extends Exception {
        Refused(String message) {
            super(message);
        }
    }

    String issueOtp(Session session, String purpose) {
        session.otp = String.format("%06d", random.nextInt(1000000));
        session.otpFor = purpose;
        issuedOtps.put(session.user.mobile, session.otp);
        System.out.println("OTP for " + session.user.mobile + " (" + purpose + "): " + session.otp);
        return session.otp;
    }

    void checkOtp(Session session, String purpose, String otp) throws Refused {
        if (session.otp == null || !purpose.equals(session.otpFor) || !session.otp.equals(otp)) {
            throw new Refused("Invalid OTP");
        }
        session.otp = null;
    }

    static void close(Session session) {
        session.closed = true;
    }

    static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    private static String envelope(String rcd, String tcd, String sid, String tmg) {
        JsonObject o = new JsonObject();
        o.addProperty("VCD", "1.23");
        o.addProperty("TCD", tcd);
        o.addProperty("TMG", tmg);
        o.addProperty("RCD", rcd);
        o.addProperty("RMG", rcd.equals("200") || rcd.equals("100") && tcd.equals("12001") ? "SUCCESS" : "FAILURE");
        o.addProperty("SID", sid);
        return o.toString();
    }

    private static String plainError(String rcd, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("RCD", rcd);
        o.addProperty("RMG", message);
        o.addProperty("TMG", message);
        return o.toString();
    }

    static String aesEncrypt(String data, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8)));
        byte[] out = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : out) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    static String aesDecrypt(String hex, String key) {
        try {
            byte[] in = new byte[hex.length() / 2];
            for (int i = 0; i < in.length; i++) {
                in[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            }
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8)));
            return new String(cipher.doFinal(in), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    private static Map<String, String> form(InputStream body) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        body.transferTo(buffer);
        Map<String, String> form = new HashMap<>();
        for (String pair : buffer.toString(StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        return form;
    }
}
