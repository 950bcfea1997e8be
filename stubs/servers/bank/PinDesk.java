/*
 * Desk of the bank stand-in (BankServer) for the MPIN change and the registration OTP.
 * - Change MPIN (opcode R.string.STR_OPCODE_CHANGEMPIN, on /wap): "op*cif*old*new*txn", both MPINs sealed with the
 *   app's default key and IV (ServerApi.buildChangeMpinRequest); the old one must be the customer's MPIN.
 * - REG_OTP ("REG_OTP*mobile*random*device") / REGVAL_OTP ("REGVAL_OTP*mobile*sha512(otp)*device"): the app posts them to R.string.upi_url (/upi) while UpiUtils.isRestartNeeded is set and
 *   reads a JSON reply (ResponseHandler.parseResponse). REG_OTP issues an OTP for the mobile into bank.otps (the SMS
 *   carrying it comes from SMS_SENDER as "Your UPI OTP = nnnn. OTP for your UPI Services"); REGVAL_OTP checks the
 *   SHA-512 of the entered OTP against it.
 */
package bank;

import app.core.AesHelper;
import app.core.HashUtil;
import app.core.UpiUtils;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;

public class PinDesk {

    /** Sender id of the bank's OTP messages; the app learns it from REG_OTP's sender_id. */
    public static final String SMS_SENDER = "AD-BRLTEC";

    static void install(BankServer bank) throws IOException {
        Map<String, String> strings = BankServer.readAppStrings(new File("src/main/res/values/strings.xml"));
        String key = strings.get("defaultKey"), iv = strings.get("defaultIv");
        String changeMpin = BankServer.readAppStrings(new File("src/main/res/values/strings_flows2.xml"))
                .get("STR_OPCODE_CHANGEMPIN");
        bank.handlers.put(changeMpin, p -> {
            BankServer.Customer c = bank.customers.get(p[1]);
            if (c == null) {
                return "F*" + p[0] + "*1501*INVALID CUSTOMER ID";
            }
            if (!AesHelper.decryptGcm(key, iv, p[2]).equals(c.mpin)) {
                return "F*" + p[0] + "*1503*OLD PIN DOES NOT MATCH";
            }
            c.mpin = AesHelper.decryptGcm(key, iv, p[3]);
            return "S*" + p[0] + "*CHANGED";
        });
        SecureRandom random = new SecureRandom();
        bank.handlers.put("REG_OTP", p -> {
            String mobile = mobileOf(p[1]);
            bank.otps.put(mobile, String.format("%04d", random.nextInt(10000)));
            String registered = customerOf(bank, mobile) != null ? "YES" : "NO";
            return json("REG_OTP", "SUCCESS", "mobile_number", b64(mobile), "isRegistered", registered,
                    "ResendTimer", "30", "RetryLimit", "3", "Otplen", "4",
                    // what SmsRegistrationActivity checks: "000" + mobile + device id + isRegistered + the app's random
                    "access_token", HashUtil.sha512Hex("000" + mobile + p[3] + registered + p[2]),
                    "sender_id", SMS_SENDER);
        });
        bank.handlers.put("REGVAL_OTP", p -> {
            String mobile = mobileOf(p[1]);
            String otp = bank.otps.get(mobile);
            if (otp == null || !HashUtil.sha512Hex(otp).equalsIgnoreCase(p[2])) {
                return json("REGVAL_OTP", "Invalid OTP", "ErrCode", "OTP_002");
            }
            bank.otps.remove(mobile);
            BankServer.Customer c = customerOf(bank, mobile);
            String vpa = c == null ? "" : mobile + "@" + bank.bankCode.toLowerCase();
            return json("REGVAL_OTP", "SUCCESS", "mobile_number", b64(mobile), "isRegistered", c == null ? "NO" : "YES",
                    "bank_vpa", bank.bankCode, "user_name", c == null ? "" : c.name, "vaddr", vpa,
                    "access_token", HashUtil.sha512Hex(mobile + p[p.length - 1]));
        });
        try {
            java.lang.reflect.Field f = BankServer.class.getDeclaredField("server");
            f.setAccessible(true);
            ((HttpServer) f.get(bank)).createContext("/upi", exchange -> {
                String[] p = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("\\*", -1);
                String reply = bank.handlers.containsKey(p[0]) ? bank.handlers.get(p[0]).apply(p)
                        : json(p[0], "FAILURE");
                byte[] body = reply.getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            });
        } catch (ReflectiveOperationException e) {
            throw new IOException(e);
        } catch (IllegalArgumentException alreadyServed) {
            // another desk answers /upi through the same handlers
        }
    }

    /** The mobile number inside the app's encoded "ISO"+mobile field (decoded with one leading character, as RequestTask reads replies). */
    private static String mobileOf(String field) {
        try {
            return UpiUtils.buildCryptoToken(field, "0", "0", "true").substring(4);   // "?ISO" + mobile
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static BankServer.Customer customerOf(BankServer bank, String mobile) {
        for (BankServer.Customer c : bank.customers.values()) {
            if (mobile.equals(c.mobile)) {
                return c;
            }
        }
        return null;
    }

    private static String b64(String s) {
        return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    /** {"output":{"response":{HandleID, Errmsg, then the name/value pairs}}}. */
    private static String json(String handle, String errmsg, String... pairs) {
        StringBuilder sb = new StringBuilder("{\"output\":{\"response\":{\"HandleID\":\"" + handle + "\",\"Errmsg\":\"" + errmsg + "\"");
        for (int i = 0; i < pairs.length; i += 2) {
            sb.append(",\"").append(pairs[i]).append("\":\"").append(pairs[i + 1]).append('"');
        }
        return sb.append("}}}").toString();
    }
}
