/*
 * Desk of the bank stand-in (BankServer) for voice login: a stand-in for the bank's voice-biometric sign-in service,
 * which matches no voice. VoiceRequestTask posts a recording (multipart "file") to
 * R.string.ip + PATH?HandleID=...&encData=..., encData being "cif:device:ANDROID release:model[:extra]" sealed with
 * the app's voiceEncKey/voiceEncIv; the reply is the JSON VoiceRequestTask reads ({"HandleID", "errMsg"[, "coolingTime"]}).
 * - VOICE_ENROLLMENT: a recording of a customer the bank holds enrols the voice on that device.
 * - VOICE_VERIFICATION: a recording of a customer enrolled on that device gets digits to speak ("DIGIT_"); anyone else
 *   is refused, and the TRIES-th refusal in a row locks voice login for COOLING ms ("USERLOCKED_", coolingTime).
 * - VOICE_DIGIT: the digits issued, with a recording, verify the voice: that device may then log in once by voice
 *   (LoginDesk, note "VOICE").
 */
package bank;

import app.core.AesHelper;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

class VoiceDesk {

    static final String PATH = "/servletWrapper/ibs.biometric.servlets.IBSBiometricServlet";
    static final int TRIES = 3;
    static final long COOLING = 15 * 60 * 1000;

    static void install(BankServer bank) throws IOException {
        Map<String, String> strings = BankServer.readAppStrings(new File("src/main/res/values/strings_flows.xml"));
        strings.putAll(BankServer.readAppStrings(new File("src/main/res/values/strings.xml")));
        bank.server.createContext(PATH, exchange -> {
            Map<String, String> query = new HashMap<>();
            for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
                query.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
            }
            // The multipart body: headers, a blank line, the WAV file (a 44-byte header, then the samples)
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
            int file = body.indexOf("\r\n\r\n") + 4;
            boolean recorded = file > 3 && body.lastIndexOf("\r\n--") - file > 44;
            String data = AesHelper.decryptWithTransform(strings.get("voiceEncKey"), strings.get("voiceEncIv"),
                    query.get("encData"), strings.get("encMode"));
            byte[] reply = answer(bank, query.get("HandleID"), data.split(":", -1), recorded)
                    .getBytes(StandardCharsets.ISO_8859_1);
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
    }

    static String answer(BankServer bank, String handle, String[] data, boolean recorded) {
        BankServer.Customer c = bank.customers.get(data[0]);
        String device = data[1];
        if (handle.equals("VOICE_ENROLLMENT")) {
            if (c == null || !recorded) {
                return reply(handle, "FAILURE_VOICE NOT RECORDED FOR THIS CUSTOMER", null);
            }
            c.voiceDevice = device;
            return reply(handle, "SUCCESS", null);
        }
        if (c != null && c.voiceLockedUntil > System.currentTimeMillis()) {
            return locked(c);
        }
        boolean enrolled = c != null && device.equals(c.voiceDevice) && recorded;
        if (handle.equals("VOICE_DIGIT")) {
            if (!enrolled || !data[data.length - 1].equals(c.voiceDigits)) {
                return reply(handle, "FAILURE", null);
            }
            c.voiceDigits = null;
            c.voiceVerifiedDevice = device;
            return reply(handle, "SUCCESS", null);
        }
        if (!enrolled) {
            if (c != null && ++c.voiceFailures >= TRIES) {
                c.voiceLockedUntil = System.currentTimeMillis() + COOLING;
                return locked(c);
            }
            return reply(handle, "FAILURE_VOICE NOT ENROLLED FOR THIS CUSTOMER ON THIS DEVICE", null);
        }
        c.voiceFailures = 0;
        c.voiceDigits = String.valueOf(1000 + new SecureRandom().nextInt(9000));
        return reply(handle, "DIGIT_" + c.voiceDigits, null);
    }

    private static String locked(BankServer.Customer c) {
        c.voiceFailures = 0;
        return reply("VOICE_VERIFICATION", "USERLOCKED_VOICE LOGIN LOCKED AFTER " + TRIES
                + " FAILED ATTEMPTS, PLEASE LOGIN WITH MPIN", String.valueOf(c.voiceLockedUntil - System.currentTimeMillis()));
    }

    private static String reply(String handle, String message, String coolingTime) {
        return "{\"HandleID\":\"" + handle + "\",\"errMsg\":\"" + message + "\""
                + (coolingTime == null ? "" : ",\"coolingTime\":\"" + coolingTime + "\"") + "}";
    }
}
