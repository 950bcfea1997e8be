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
                + "&otp=" + URLEncoder.encode(UpiUtils.smsOtp, "UTF-8");
        return UpiUtils.otpQueryParams;
    }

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
    // The login screen's requests. The opcode is the one the caller put in
    // UpiUtils.captchaToken; credentials are sealed with the key and IV the caller passes.

    /** Maker and model of this device, as the login and voice requests report it. */
    public static String getDeviceModel() {
        return android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL;
    }

    private static String request(String... fields) {
        UpiUtils.payerName = UpiUtils.captchaToken + "*" + String.join("*", fields) + "*" + UpiUtils.merchantTxnId;
        return UpiUtils.payerName;
    }

    /** "Verify APK": version code, the encrypted checksum and the encrypted reference checksum. */
    public static String updateChecksum(int versionCode, String encryptedChecksum, String encryptedSeed) {
        return request(String.valueOf(versionCode), encryptedChecksum, encryptedSeed);
    }

    public static String prepareSignedDeeplink(String encryptedLink, String simIds) {
        return request(encryptedLink, simIds);
    }

    public static String prepareDeeplink(String payeeAddress) {
        return request(payeeAddress, UpiUtils.payeeVpa);
    }

    public static String buildRefreshNonceRequest(int versionCode) {
        return request(UpiUtils.bankId, String.valueOf(versionCode));
    }

    public static String buildQrRequest(String encryptedQr, String qrData, String ipAddress, String payload, String appVersion) {
        return request(encryptedQr, qrData, ipAddress, payload, appVersion, UpiUtils.payeeVpa);
    }

    /** Net-banking first step: the user id (UpiUtils.payeeVpa) and the login flags. */
    public static String buildIbRequest(String loginMode, boolean simBound, boolean detectSkipped, String detectApps) {
        return request(UpiUtils.payeeVpa, loginMode, String.valueOf(simBound), String.valueOf(detectSkipped), detectApps);
    }

    /**
     * CIF (UpiUtils.payeeVpa) and MPIN (UpiUtils.customerName, sealed) for the mobile-banking login, and its
     * priority (UpiUtils.loginPriority): "FP" for a recognised finger, which comes with no MPIN; "VOICE" after a verified voice.
     */
    public static String buildMobileLoginRequest(String handle, String loginMode, boolean simBound, boolean detectSkipped,
                                                 String detectApps, String extra, String key, String iv) {
        return request(handle, UpiUtils.payeeVpa, AesHelper.encryptGcmHex(key, iv, UpiUtils.customerName), loginMode,
                String.valueOf(simBound), String.valueOf(detectSkipped), detectApps, extra, UpiUtils.mpinSalt, UpiUtils.loginPriority);
    }

    /** Change MPIN: CIF (UpiUtils.payeeVpa), the old MPIN (UpiUtils.simSerial) and the new one (UpiUtils.accountType), sealed. */
    public static String buildChangeMpinRequest(String key, String iv) {
        return request(UpiUtils.payeeVpa, AesHelper.encryptGcmHex(key, iv, UpiUtils.simSerial),
                AesHelper.encryptGcmHex(key, iv, UpiUtils.accountType));
    }

    public static String buildIbLoginRequest(String handle, String loginMode, boolean simBound, boolean detectSkipped,
                                             String detectApps, String extra, String key, String iv) {
        return buildMobileLoginRequest(handle, loginMode, simBound, detectSkipped, detectApps, extra, key, iv);
    }

    public static String buildRegisteredIbLoginRequest(String handle, String loginMode, boolean simBound, boolean detectSkipped,
                                                       String detectApps, String extra, String key, String iv) {
        return buildMobileLoginRequest(handle, loginMode, simBound, detectSkipped, detectApps, extra, key, iv);
    }

    // Registration and device binding. These lead with the handle the caller put in
    // UpiUtils.bankId (STR_GETVERSION, STR_SMS_VERIFY …).
    private static String handled(String handle, String... fields) {
        UpiUtils.payerName = handle + "*" + String.join("*", fields) + "*" + UpiUtils.merchantTxnId;
        return UpiUtils.payerName;
    }

    public static String buildVersionRequest(String handle, String simIds, String value, String key, String iv,
                                             String biometricLogin, String installer, String login, String appVersion) {
        return handled(handle, simIds, AesHelper.encryptGcmHex(key, iv, value), biometricLogin, installer, login, appVersion);
    }

    public static String buildTokenRequest(String handle, String encodedRequest, String token) {
        return handled(handle, encodedRequest, token);
    }

    public static String buildListKeysRequest(String handle) {
        return handled(handle, UpiUtils.aadhaarNo);
    }

    public static String buildSmsVerifyRequest(String handle, String encMessage, int subId, String encMobile, String date) {
        return handled(handle, encMessage, String.valueOf(subId), encMobile, date, UpiUtils.upiLiteAccount);
    }

    /** The random (UpiUtils.upiLiteAccount) goes along: the reply's access_token hashes it for the caller's check. */
    public static String buildRegOtpRequest(String handle, String encMobile) {
        return handled(handle, encMobile, UpiUtils.upiLiteAccount);
    }

    public static String setDeviceVerifyRequest(String handle, String token) {
        return handled(handle, token);
    }

    public static String setMbankVerifyRequest(String handle, String encryptedJson) {
        return handled(handle, encryptedJson);
    }

    /** OTP check of a transaction: handle, the encrypted leg data and the hashed auth code. */
    public static String buildVerifyRequest(String handle, String legData, String authHash) {
        return handled(handle, legData, authHash);
    }
}
