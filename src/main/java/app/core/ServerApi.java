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

    // issue 8
    /**
     * Passbook page (opcode 76) of the selected account, continuing after the last loaded entry
     * (all "NA" for the first page), with the filter option and dates when isFilter is set.
     * PassbookActivity sends the body from UpiUtils.payerName.
     */
    public static String buildPassbookRequest(String fromDate, String payDetail, String amount, String txnId,
            boolean isFilter, int option, String from, String to) {
        UpiUtils.payerName = "76*" + UpiUtils.selectedAccount + "*" + fromDate + "*" + payDetail + "*" + amount
                + "*" + txnId + "*" + (isFilter ? "Y" : "N") + "*" + option + "*" + from + "*" + to;
        return UpiUtils.payerName;
    }

    /** Passbook report (opcode 50) of the selected account, mailed or as a PDF, for the option and dates. */
    public static String buildReportRequest(boolean isMail, int option, String from, String to) {
        UpiUtils.payerName = "50*" + UpiUtils.selectedAccount + "*" + (isMail ? "MAIL" : "PDF") + "*" + option
                + "*" + from + "*" + to;
        return UpiUtils.payerName;
    }
}
