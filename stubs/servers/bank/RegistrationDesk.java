/*
 * Registration desk of the bank stand-in (BankServer): the requests of a new device's registration that
 * RegistrationActivity, SmsRegistrationActivity, OtpRegistrationActivity and OtpVerificationActivity send.
 * On wap_url (the '*' replies ResponseHandler.processResponse reads): the nonce refresh and the mobile-banking
 * SMS checks. On upi_url (the plain JSON replies ResponseHandler.parseResponse reads; the desk opens /upi on the bank's server): version, list keys, token, the UPI SMS check, the OTP it
 * issues for a mobile and the check of the OTP the user types. The device-binding SMS reaches the desk through
 * its "SMS_RECEIVED" handler (the SMS gateway of its long numbers): sender and body.
 */
package bank;

import app.core.AesHelper;
import app.core.HashUtil;
import app.core.UpiUtils;

import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public final class RegistrationDesk {

    /** Sender id of the bank's OTP messages; the app learns it from REG_OTP's sender_id. */
    public static final String SMS_SENDER = "BRLTEC";

    /** The bank's long number that takes the device-binding SMS. */
    static final String VMN = "9000012345";
    /** The keyword a mobile-banking binding SMS starts with. */
    static final String MSGCODE = "BRLREG ";
    private final BankServer bank;
    private final Map<String, String> strings;
    private final SecureRandom random = new SecureRandom();
    /** Device-binding SMS received at the long number: body -> sender mobile. */
    private final Map<String, String> inbox = new HashMap<>();
    /** Tokens of a pending move of a customer to this device (SMS_VERIFY_DEVICE) -> CIF. */
    private final Map<String, String> moves = new HashMap<>();
    private final String publicKey;

    private RegistrationDesk(BankServer bank) throws Exception {
        this.bank = bank;
        strings = BankServer.readAppStrings(new java.io.File("src/main/res/values/strings.xml"));
        strings.putAll(BankServer.readAppStrings(new java.io.File("src/main/res/values/strings_flows.xml")));
        KeyPairGenerator rsa = KeyPairGenerator.getInstance("RSA");
        rsa.initialize(2048);
        publicKey = Base64.encodeToString(rsa.generateKeyPair().getPublic().getEncoded(), Base64.NO_WRAP);
    }

    static void install(BankServer bank) {
        try {
            RegistrationDesk desk = new RegistrationDesk(bank);
            Map<String, Function<String[], String>> h = bank.handlers;
            h.put("SMS_RECEIVED", p -> { desk.inbox.put(p[2], p[1]); return "S*SMS*OK"; });
            h.put(desk.strings.get("STR_OPCODE_REFRESH_NONCE"), desk::refreshNonce);
            h.put("SMS_VERIFY_MBANK", desk::smsVerifyMbank);
            h.put("SMS_VERIFY_DEVICE", desk::smsVerifyDevice);
            h.put("GET_VERSION", desk::version);
            h.put("LIST_KEYS", desk::listKeys);
            h.put("GET_TOKEN", desk::token);
            h.put("SMS_VERIFY", desk::smsVerify);
            h.put("REG_OTP", desk::regOtp);
            h.put("REGVAL_OTP", desk::checkOtp);
            bank.server.createContext("/upi", exchange -> {
                String[] parts = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("\\*", -1);
                Function<String[], String> handler = h.get(parts[0]);
                String reply = handler != null ? handler.apply(parts) : desk.failure(parts[0], "99", "UNKNOWN REQUEST");
                byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            });
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // JSON replies on upi_url: {"output":{"response":{HandleID, Errmsg, ...}}}
    private String json(String handle, Object... fields) {
        try {
            JSONObject r = new JSONObject().put("HandleID", handle).put("Errmsg", "SUCCESS");
            for (int i = 0; i < fields.length; i += 2) {
                r.put((String) fields[i], fields[i + 1]);
            }
            return new JSONObject().put("output", new JSONObject().put("response", r)).toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private String failure(String handle, String code, String message) {
        String reply = json(handle, "ErrCode", code);
        return reply.replace("\"SUCCESS\"", JSONObject.quote(message));
    }

    private static String b64(String s) {
        return Base64.encodeToString(s.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return AesHelper.toHex(b);
    }

    private BankServer.Customer byMobile(String mobile) {
        for (BankServer.Customer c : bank.customers.values()) {
            if (mobile != null && mobile.equals(c.mobile)) {
                return c;
            }
        }
        return null;
    }

    private BankServer.Customer byDevice(String deviceId) {
        for (BankServer.Customer c : bank.customers.values()) {
            if (deviceId.equals(c.deviceId)) {
                return c;
            }
        }
        return null;
    }

    /** The mobile an app sealed with UpiUtils.encryptRequest("ISO" + mobile, …, true). */
    private static String sealedMobile(String sealed) {
        try {
            // the decoding may lead with one more character (as the app's own replies do before "ISO|")
            String plain = UpiUtils.buildCryptoToken(sealed, "0", "0", "true");
            return plain.contains("ISO") ? plain.substring(plain.indexOf("ISO") + 3) : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** 24*REFRESH_NONCE*versionCode*device: a new nonce, its access token and the integrity setting. */
    private String refreshNonce(String[] p) {
        String nonce = hex(16);
        return "S*104*" + nonce + "*{\"PLAY_INTEGRITY\":\"N\",\"NONCE_VALUE\":\"" + nonce + "\",\"ACCESS_TOKEN\":\""
                + HashUtil.sha512Hex("000" + nonce) + "\"}";
    }

    /** GET_VERSION*simIds*token*biometric*installer*login*version*device: the device's standing with the bank. */
    private String version(String[] p) {
        String appVersion = AesHelper.decryptGcm(strings.get("defaultKey"), strings.get("defaultIv"), p[6]);
        BankServer.Customer c = byDevice(p[p.length - 1]);
        String reply = json("APP_START_MB", "AppVersion", appVersion, "UPIUserFlag", c != null ? "Y" : "N",
                "sub_ID", "1", "token_registration_allowed", "Y", "token_registration_message", "",
                "VMN_Numbers", b64(VMN), "VMN_Retry_Count", "2");
        // the mobile of a device the bank knows
        return c == null ? reply : reply.replace("\"HandleID\"", "\"mobile_number\":\"" + b64(c.mobile) + "\",\"HandleID\"");
    }

    /** LIST_KEYS*clVersion*device: the bank's public key for the PIN library. */
    private String listKeys(String[] p) {
        String xml = "<RespListKeys><keyList><key code=\"NPCI\" ki=\"" + p[1] + "\"><keyValue>" + publicKey
                + "</keyValue></key></keyList></RespListKeys>";
        try {
            return json("LIST_KEYS", "respXml", xml, "ListKeysLocal",
                    new JSONArray().put(new JSONObject().put("keyvalue", publicKey)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** GET_TOKEN*device|package|mobile|challenge (URL-encoded)*type*device: a token for a bound device. */
    private String token(String[] p) {
        String[] request = java.net.URLDecoder.decode(p[1], StandardCharsets.UTF_8).split("\\|");
        String mobile = request[2].length() == 12 ? request[2].substring(2) : request[2];
        BankServer.Customer c = byMobile(mobile);
        if (c == null || !request[0].equals(c.deviceId)) {
            return failure("GET_TOKEN", "U63", "DEVICE NOT REGISTERED FOR THIS MOBILE");
        }
        byte[] token = new byte[32];
        random.nextBytes(token);
        try {
            return json("GET_TOKEN", "ListKeys", new JSONArray().put(new JSONObject()
                    .put("keyvalue", Base64.encodeToString(token, Base64.NO_WRAP))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Whether the reference the binding SMS carries was sealed with the app's SMS key. */
    private boolean sealedRef(String sealed) {
        try {
            return !AesHelper.decryptGcm(strings.get("key_18"), strings.get("iv_18"), sealed).isEmpty();
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** The sender of the binding SMS whose body carries the sealed reference, or null. */
    private String sender(String sealed) {
        for (Map.Entry<String, String> sms : inbox.entrySet()) {
            if (sms.getKey().contains(sealed)) {
                return sms.getValue();
            }
        }
        return null;
    }

    /** A new OTP for the mobile, sent to it by SMS (kept in bank.otps). */
    private String issueOtp(String mobile) {
        String otp = String.valueOf(1000 + random.nextInt(9000));
        bank.otps.put(mobile, otp);
        return otp;
    }

    private String otpReply(String mobile, String authType, String device, String nonce) {
        return json("REG_OTP", "mobile_number", b64(mobile), "isRegistered", authType, "ResendTimer", "60",
                "RetryLimit", "3", "Otplen", "4", "sender_id", SMS_SENDER,
                "access_token", HashUtil.sha512Hex("000" + mobile + device + authType + nonce));
    }

    /**
     * SMS_VERIFY*sealedRef*subId*sealedVmn*date*nonce*device: the binding SMS must have reached the long
     * number; its sender is the mobile. A customer on another device: DEVICE; else an OTP to the mobile.
     */
    private String smsVerify(String[] p) {
        String vmn = AesHelper.decryptGcm(strings.get("key_18"), strings.get("iv_18"), p[3]);
        String mobile = VMN.equals(vmn) && sealedRef(p[1]) ? sender(p[1]) : null;
        if (mobile == null) {
            return failure("SMS_VERIFY", "302", "SMS NOT RECEIVED. PLEASE TRY AGAIN");
        }
        BankServer.Customer c = byMobile(mobile);
        String device = p[6];
        String authType = c == null ? "HIDE" : c.deviceId == null ? "NO" : c.deviceId.equals(device) ? "YES" : "DEVICE";
        if (!authType.equals("HIDE") && !authType.equals("DEVICE")) {
            issueOtp(mobile);
        }
        return otpReply(mobile, authType, device, p[5]);
    }

    /** REG_OTP*sealedMobile*nonce*device: a new OTP for a customer's mobile. */
    private String regOtp(String[] p) {
        String mobile = sealedMobile(p[1]);
        BankServer.Customer c = byMobile(mobile);
        if (c == null) {
            return failure("REG_OTP", "OTP_002", "MOBILE NUMBER NOT REGISTERED WITH THE BANK");
        }
        issueOtp(mobile);
        return otpReply(mobile, c.deviceId != null ? "YES" : "NO", p[p.length - 1], p[2]);
    }

    /** REGVAL_OTP*sealedMobile*sha512(otp)*device: the OTP issued for the mobile binds the device to it. */
    private String checkOtp(String[] p) {
        String mobile = sealedMobile(p[1]);
        String otp = mobile == null ? null : bank.otps.get(mobile);
        if (otp == null || !HashUtil.sha512Hex(otp).equalsIgnoreCase(p[2])) {
            return failure("REGVAL_OTP", "OTP_002", "INVALID OTP");
        }
        bank.otps.remove(mobile);
        BankServer.Customer c = byMobile(mobile);
        c.deviceId = p[p.length - 1];
        String vpa = mobile + "@braletec";
        return json("QUERY_USER_MBANK", "mobile_number", b64(mobile), "isRegistered", "Y", "bank_vpa", vpa,
                "user_name", c.name, "vaddr", vpa, "access_token", hex(16));
    }

    // Mobile banking (wap_url): the sealed JSON names the device, its SIM and the SMS body it sent
    private String customers(BankServer.Customer c) {
        return "[{\"UNAME\":\"" + c.name + "\",\"UID\":\"" + c.cif + "\"}]";
    }

    private String bind(BankServer.Customer c, String device) {
        c.deviceId = device;
        return "S*10*" + c.mobile + "*" + customers(c);
    }

    /** SMS_VERIFY_MBANK*sealed{DeviceId,SUB_ID,ENC_MSG}*device. */
    private String smsVerifyMbank(String[] p) {
        try {
            JSONObject request = new JSONObject(AesHelper.decryptWithTransform(strings.get("defaultKey"),
                    strings.get("defaultIv"), p[1], strings.get("encMode")));
            String sms = request.getString("ENC_MSG");
            String mobile = sms.startsWith(MSGCODE) && AesHelper.decryptWithTransform(strings.get("key_18"),
                    strings.get("iv_18"), sms.substring(MSGCODE.length()), strings.get("encMode")) != null ? inbox.get(sms) : null;
            BankServer.Customer c = byMobile(mobile);
            if (c == null) {
                return "S*10*NO USER FOUND*[]";
            }
            String device = request.getString("DeviceId");
            if (c.deviceId != null && !c.deviceId.equals(device)) {
                String token = hex(16).toUpperCase(); // the reply reaches the app upper-cased
                moves.put(token, c.cif);
                return "S*10*DEVICE*{\"MODEL\":\"" + c.deviceId + "\",\"AUTHTOK\":\"" + token + "\"}";
            }
            return bind(c, device);
        } catch (Exception e) {
            return "F*10*20*INVALID REQUEST";
        }
    }

    /** SMS_VERIFY_DEVICE*token*device: the customer moves to this device. */
    private String smsVerifyDevice(String[] p) {
        String cif = moves.remove(p[1]);
        return cif == null ? "F*10*21*INVALID REQUEST" : bind(bank.customers.get(cif), p[2]);
    }
}
