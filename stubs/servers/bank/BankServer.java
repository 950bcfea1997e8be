/*
 * Stand-in for the bank server that the app's RequestTask posts to (R.string.wap_url, which points at this machine).
 * It answers the requests that app.core.ServerApi builds, encoding each reply as the app decodes it: the payload goes
 * through app.core.UpiUtils.encryptRequest (the app reads it back with buildCryptoToken), the URL of its chat page
 * (served on /chat) through AesHelper with the chatbot key. It computes its answers from what it is sent and from what
 * it holds (the expected package, the lowest version it accepts, its configuration).
 *
 * It runs inside the app's Robolectric process (the app's own encoding classes need Android's): the tests start it,
 * and so does the start command with -Dbank=PORT (see README).
 */
package bank;

import app.core.AesHelper;
import app.core.UpiUtils;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BankServer {

    /** The app's string resources it shares with the server: keys, IVs and cipher mode. */
    private final Map<String, String> appStrings;
    /** Desks add the other paths the app posts to (RegistrationDesk: /upi). */
    final HttpServer server;
    public String packageName = "com.braletec.plus.gui";
    public int lowestVersion = 1;
    /** The bank's chat page, which the login screen's Chat opens. */
    public final String chatPage;
    /** Packages of screen-share apps the app is to look for (APPLIST). */
    public String screenShareApps = "com.screenshare.app";
    /** "Y": the bank offers UPI, and the login screen shows its UPI shortcut. */
    public String upiShortcut = "Y";
    /** "Y": the bank offers fingerprint login (fingerprintLoginFlag). */
    public String fingerprintLogin = "Y";
    /** "Y": the bank offers voice login (VoiceDesk), and the login screen shows it to a customer who enrolled. */
    public String voiceLogin = "Y";

    /** A customer the bank holds: CIF, registered mobile, name, MPIN, device bound to it, accounts with balances (paise). */
    public static class Customer {
        public String cif, mobile, name, mpin, deviceId;
        /** VoiceDesk: device the voice was enrolled on, digits issued, device a verified voice logs in from, refusals, lock. */
        public String voiceDevice, voiceDigits, voiceVerifiedDevice;
        public int voiceFailures;
        public long voiceLockedUntil;
        public final Map<String, Long> balances = new java.util.LinkedHashMap<>();
    }

    /** Customers by CIF. */
    public final Map<String, Customer> customers = new HashMap<>();
    /** OTPs this server issued and has not yet seen used, by the key the request carries (mobile or device). */
    public final Map<String, String> otps = new HashMap<>();
    /** Fingerprint enrolments: the device each customer (by CIF) enabled fingerprint login on. */
    public final Map<String, String> fingerprints = new HashMap<>();
    /** Handlers of the other requests by their first field (opcode or handle); each returns the reply message. */
    public final Map<String, java.util.function.Function<String[], String>> handlers = new HashMap<>();

    public BankServer(int port, Map<String, String> appStrings) throws IOException {
        this.appStrings = appStrings;
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/wap", this::handle);
        chatPage = "http://localhost:" + port + "/chat";
        server.createContext("/chat", exchange -> {
            byte[] page = "<html><body><h1>Braletec chat</h1><p>Hello! Type your question below.</p><input></body></html>"
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(200, page.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(page);
            }
        });
        LoginDesk.install(this);
        RegistrationDesk.install(this);
        PinDesk.install(this);
        VerifyDesk.install(this);
        VoiceDesk.install(this);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        byte[] reply;
        try {
            reply = (exchange.getRequestMethod().equals("GET") ? page(exchange.getRequestURI().getRawQuery())
                    : answer(request)).getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException | Error e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(200, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    /** The reply to one request body: "opcode*field*…". */
    public String answer(String request) {
        String[] parts = request.split("\\*", -1);
        String message;
        if (parts[0].equals("60") && parts.length >= 5) {
            message = handshake(parts);
        } else if (parts[0].equals("76") && parts.length >= 10) {
            return UpiUtils.encryptRequest("ISO|" + passbook(parts), "0", "0", true);
        } else if (handlers.containsKey(parts[0])) {
            message = handlers.get(parts[0]).apply(parts);
        } else {
            message = "F*" + parts[0] + "*99*UNKNOWN REQUEST";
        }
        String payload = UpiUtils.encryptRequest("ISO|" + message, "0", "0", true);
        String code = AesHelper.encryptToHex(appStrings.get("chatbotKey"), appStrings.get("chatbotIV"), chatPage,
                appStrings.get("encMode"));
        return payload + "|" + code;
    }

    /** App start: checks the package and the version that the encrypted checksum carries, then sends the config. */
    private String handshake(String[] parts) {
        if (!packageName.equals(parts[3])) {
            return "F*60*01*INSATALLERID OR PACKAGE NAME MISMATCH";
        }
        if (!checksumValid(parts[2], parts[4])) {
            return "F*60*02*VERSION CODE MISMATCH";
        }
        String extra = "{\"SC\":\"N\",\"WIFI\":\"N\",\"APPLIST\":\"" + screenShareApps + "\",\"GAMOOGA\":\"N\","
                + "\"MBANK_DELIVERY\":\"Y\",\"UPI_DELIVERY\":\"Y\",\"RSA\":\"N\",\"MOB\":\"" + RegistrationDesk.VMN
                + "\",\"MSGCODE\":\"" + RegistrationDesk.MSGCODE + "\"}";
        String chars = "{\"SPLCHARS\":\"NA\"}";
        String keylogger = "{\"KEYLOGGER_ATTACK_ENABLE_FLAG\":\"N\"}";
        String restriction = "{\"ANDROID_RESTRICTION_FLAG\":\"N\",\"ANDROID_RESTRICTION_VERSION\":\"0\","
                + "\"ANDROID_RESTRICTION_LASTDATE\":\"01-01-2099\",\"ANDROID_VERSION_ERRORCONTENT\":\"\"}";
        // S*60*[2]*chatbotFlag*qrCode*fingerprintLoginFlag*[6]*upiShortcutFlag*type*extra*voiceLoginFlag*amountCode*chars*keylogger*retries*restriction*sim
        return "S*60*OK*Y*N*" + fingerprintLogin + "*N*" + upiShortcut + "*N*" + extra + "*" + voiceLogin + "*20*" + chars + "*" + keylogger + "*10*" + restriction + "*";
    }

    /**
     * The web home that login hands on to (AuthActivity.startWebActivity: CIFNO, sealed as the app seals it,
     * deviceID, and FP_REG=Y when the customer has just enabled fingerprint login): it records that enrolment.
     */
    private String page(String query) {
        Map<String, String> fields = new HashMap<>();
        for (String field : String.valueOf(query).split("&")) {
            String[] pair = field.split("=", 2);
            fields.put(pair[0], pair.length > 1 ? java.net.URLDecoder.decode(pair[1], StandardCharsets.UTF_8) : "");
        }
        String cif = AesHelper.decryptWithTransform(appStrings.get("key_18"), appStrings.get("iv_18"), fields.get("CIFNO"),
                appStrings.get("encMode"));
        Customer customer = customers.get(cif);
        if (customer == null) {
            return "<html><body>SESSION EXPIRED</body></html>";
        }
        if ("Y".equals(fields.get("FP_REG"))) {
            fingerprints.put(cif, fields.get("deviceID"));
        }
        return "<html><body>Welcome " + customer.name + "</body></html>";
    }

    /** The sealed checksum ("CH" + signature hash + version code) carries the version sent, one the bank still accepts. */
    boolean checksumValid(String version, String sealed) {
        String checksum = AesHelper.decryptWithTransform(appStrings.get("key_18"), appStrings.get("iv_18"), sealed,
                appStrings.get("encMode"));
        return checksum != null && checksum.startsWith("CH") && checksum.endsWith(version)
                && Integer.parseInt(version) >= lowestVersion;
    }

    // Passbook pages (opcode 76); PassbookActivity decodes the whole reply, so it carries no chat page
    /** Each account's transactions, newest first: {date dd/MM/yyyy, narration, amount+CR|DR, balance+CR|DR, id, cheque}. */
    public final Map<String, java.util.List<String[]>> passbooks = new HashMap<>();
    public int passbookPageSize = 2;

    /** 76*account*date*payDetail*amount*txnId*filter*option*from*to: the page after txnId ("NA": the first page), of the entries the filter keeps when it is "Y". */
    private String passbook(String[] parts) {
        java.util.List<String[]> rows = passbooks.get(parts[1]);
        if (rows == null) {
            return "F*76*1503*NO PASSBOOK FOR THIS ACCOUNT";
        }
        if (parts[6].equals("Y")) {
            rows = filtered(rows, Integer.parseInt(parts[7]), parts[8], parts[9]);
        }
        int start = 0;
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i)[4].equals(parts[5])) {
                start = i + 1;
            }
        }
        int end = Math.min(rows.size(), start + passbookPageSize);
        StringBuilder page = new StringBuilder("[");
        for (int i = start; i < end; i++) {
            String[] r = rows.get(i);
            page.append(i > start ? "," : "").append("{\"DATE\":\"").append(r[0]).append("\",\"DESC\":\"").append(r[1])
                    .append("\",\"TAMT\":\"").append(r[2]).append("\",\"RBAL\":\"").append(r[3])
                    .append("\",\"MVID\":\"").append(r[4]).append("\",\"CHQNO\":\"").append(r[5]).append("\"}");
        }
        String config = "{\"PDFDAYS\":\"90\",\"MAILDAYS\":\"180\",\"FILTERDAYS\":\"90\",\"PDFFLAG\":\"Y\","
                + "\"MAILFLAG\":\"Y\",\"FILTERFLAG\":\"Y\",\"LOADMORE\":\"" + (end < rows.size() ? "Y" : "N") + "\"}";
        return "S*76*" + page + "]*" + config;
    }

    /** Days up to today that each filter option (R.array.filter's position) covers; option 7 is the range sent. */
    static final int[] FILTER_DAYS = {1, 7, 15, 30, 45, 60, 90};

    private static java.util.List<String[]> filtered(java.util.List<String[]> rows, int option, String from, String to) {
        java.time.format.DateTimeFormatter format = java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy");
        java.time.LocalDate last = option == 7 ? java.time.LocalDate.parse(to, format) : java.time.LocalDate.now();
        java.time.LocalDate first = option == 7 ? java.time.LocalDate.parse(from, format)
                : last.minusDays(FILTER_DAYS[option] - 1);
        java.util.List<String[]> kept = new java.util.ArrayList<>();
        for (String[] r : rows) {
            java.time.LocalDate date = java.time.LocalDate.parse(r[0], format);
            if (!date.isBefore(first) && !date.isAfter(last)) {
                kept.add(r);
            }
        }
        return kept;
    }

    /** Reads the string resources the server shares with the app. */
    public static Map<String, String> readAppStrings(File stringsXml) throws IOException {
        Map<String, String> strings = new HashMap<>();
        Matcher m = Pattern.compile("<string name=\"([^\"]+)\">([^<]*)</string>")
                .matcher(new String(Files.readAllBytes(stringsXml.toPath()), StandardCharsets.UTF_8));
        while (m.find()) {
            strings.put(m.group(1), m.group(2));
        }
        return strings;
    }

}
