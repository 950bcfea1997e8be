package app.core;

import java.net.URLEncoder;

/**
 * Builds the bodies of the requests the app sends to the bank server through RequestTask. Each
 * builder also leaves its body in UpiUtils.payerName, which the callers hand to RequestTask.
 * Fields are '*'-separated after the opcode, as the server's replies are.
 */
public class ServerApi {

    /** App start handshake (opcode 60): installer, version code, package and the encrypted checksum. */
    public static String sendHandshake(String installer, int versionCode, String packageName, String encryptedHash) {
        UpiUtils.payerName = "60*" + installer + "*" + versionCode + "*" + packageName + "*" + encryptedHash
                + "*" + UpiUtils.merchantTxnId + "*" + UpiUtils.pinValue;
        return UpiUtils.payerName;
    }

    /**
     * App-protect report (opcode 61) after a blocking threat: the session seed sealed with the
     * default key, IV and mode, and the pending threat events.
     */
    public static String init(String sessionSeed, String key, String iv, String mode) throws Exception {
        UpiUtils.payerName = "61*" + AesHelper.encryptToHex(key, iv, sessionSeed, mode) + "*" + UpiUtils.merchantTxnId
                + "*" + UpiUtils.pendingTxnArray;
        return UpiUtils.payerName;
    }

    /** Query of the wallet OTP check page: the wallet user id and the OTP read from the SMS. */
    public static String sendOtpUpdate() throws Exception {
        UpiUtils.otpQueryParams = "uid=" + URLEncoder.encode(UpiUtils.walletUid, "UTF-8")
                + "&otp=" + URLEncoder.encode(UpiUtils.keyAlias, "UTF-8");
        return UpiUtils.otpQueryParams;
    }
}
