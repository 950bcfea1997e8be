/*
 * Holds the payment session's shared state in public static fields, plus helpers that read and
 * write that state. Request builders turn the parsed inputJson and those fields into salt JSON, a
 * signed trust string, payment details and bank display options. Device checks look at
 * accessibility services, keyboards, NFC, ADB, installer and signing certificate, and crypto
 * helpers cover keystore biometric keys, RSA, hashing and a reversible digit-keyed text encoding.
 * Most methods communicate only through the static fields, so outputs match only when
 * initTransactionId, updateTxnTimestamp and buildSaltJson have filled txnId, txnIdList,
 * txnTimestamp and the copied inputs before buildTrustParams signs them. Many helpers share one
 * error policy through hasLoggedException: the first failure becomes a numbered user-facing
 * message, and later ones rethrow the original exception.
 */
package app.core;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.os.Build;
import android.provider.Settings;
import android.provider.Telephony;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;
import android.util.Base64;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.braletec.plus.gui.R;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;

import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.Random;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.elnenor.upi.security.services.CLServices;

public abstract class UpiUtils {
    public static String issuerName;
    public static String gcmToken;
    public static boolean isMobileVerified;
    public static boolean isTxnSuccess;
    public static boolean isSecureDevice;
    public static boolean isNetworkAvailable;
    public static boolean isPermissionGranted;
    public static String vpaSuffix;
    public static boolean isEmulator;
    public static boolean isRooted;
    public static boolean isKeyStoreReady;
    public static boolean isDeviceVerified;
    /**
     * hasSuspiciousAccessibilityService scans only while this is true; when it is false that
     * method returns false at once without looking at any service.
     */
    public static boolean accessibilityCheckEnabled;
    public static String bankIin;
    /**
     * Package names whose enabled accessibility services hasSuspiciousAccessibilityService
     * ignores; that method calls contains on it directly, so it must be non-null before the check
     * runs.
     */
    public static ArrayList trustedPackages;
    public static boolean isAppEnabled;
    public static boolean isBioEnabled;
    public static String lastResponse;
    public static boolean isAadhaarVerified;
    public static boolean isPanVerified;
    public static String networkOperator;
    public static int sessionCounter;
    public static JSONObject respJsonObject;
    public static String simOperator;
    public static int deviceModelCount;
    /**
     * Context from which the device checks, installer lookups and default-SMS lookup take system
     * services and the PackageManager; those methods use it without a null check, so it must be
     * set before any of them.
     */
    public static Context appContext;
    public static String simState;
    /**
     * While true, each initDeviceSignature call takes a fresh seedTimestamp; once false the
     * existing seed is kept, which keeps the seeded stClientKey2 of encryptRequest and
     * buildCryptoToken the same across calls.
     */
    public static boolean isInitialized = true;
    public static int regLevel;
    /**
     * Added to the salt JSON and to the trust string only when it is not blank.
     */
    public static String deviceId = "";
    public static String packageFilter;
    public static String cardToken;
    /**
     * Like deviceId, sent in the salt JSON and trust string only when not blank.
     */
    public static String appId = "";
    public static String mobileHash;
    public static String idHash;
    public static boolean isMfaRequired;
    public static String deviceMacAddr;
    public static float amountValue;
    public static String simSerial;
    public static String lastSmsText = "";
    public static String errorNoInternet;
    public static String sessionKey = "";
    public static String timeOutMessage;
    public static String lang;
    public static String deviceSeed = "";
    public static String mobileInfoUrl;
    public static String geoUrl;
    public static String cmFlag;
    public static boolean isBioRegistered;
    public static String catchAllUrl;
    public static String mobileInfoReply;
    public static boolean isPidPresent;
    public static String securityToken;
    public static String downloadCode;
    public static String queryInput;
    public static String queryReply;
    public static String tpap;
    public static String aadhaarDob;
    public static String aadhaarName;
    public static String panNumber;
    public static boolean hasPendingCheck;
    public static String otpReuseTimeout;
    public static boolean isBioAuthed;
    public static String merchantTxnId;
    public static boolean isRetryEnabled;
    public static String maskedPhoneNumber;
    public static String terminalId;
    public static String txnNumber;
    public static String upiId;
    public static String payerName;
    /**
     * Transformation string that encryptRsa hands to Cipher.getInstance; it has no initial value
     * here, so it must be set before encryptRsa runs.
     */
    public static String cipherTransform;
    public static MessageStore pendingCallback;
    public static String payeeVpa;
    public static boolean isLoggedIn;
    public static String refUrl;
    public static String otpReceivedType = "";
    /**
     * Uppercase letters and digits of model plus OS release, built by initDeviceSignature;
     * compressDigits reduces it to the seven-digit stClientKey1 on the device-keyed paths of
     * encryptRequest and buildCryptoToken.
     */
    public static String deviceSignature;
    public static String merchantCode;
    public static String receivedOtp = "";
    public static String vpaDomain;
    /**
     * buildTrustParams, buildSaltJson and urlEncodeParams rewrite a 10-digit value in place to 12
     * digits with a 91 prefix; because the field keeps the new value, later calls see 12 digits
     * and leave it as it is.
     */
    public static String mobileNumber;
    /**
     * Millisecond time from initDeviceSignature; the hashCode of its decimal text seeds the
     * java.util.Random that yields stClientKey2, so encoder and decoder must see the same value.
     */
    public static Long seedTimestamp;
    /**
     * URL-encoded reference built and returned by urlEncodeParams; it keeps its previous value
     * when that method fails.
     */
    public static String txnRefId;
    public static String imeiNumber;
    public static boolean isBioLoginAllowed;
    public static String appSignatureHash;
    public static String deviceCountry;
    public static boolean isSmsPermission;
    public static String mpinSalt;
    public static String smsOtp;
    public static ArrayList pendingRequests = new ArrayList<>();
    public static String passwordAlphabet = "1234567890!@#$%^&*()qwertyuiop";
    public static boolean isFallbackAllowed;
    public static boolean isOtpVerified;
    public static boolean isOtpRequested;
    public static boolean isBioValid;
    public static String phoneNumberRaw;
    public static String refCode;
    public static String normalizedPin;
    public static String deviceIdHash;
    public static String txnIdInternal;
    public static String aadhaarNoHash;
    public static String pinAesKey;
    public static String ivPin;
    public static String passwordHex;
    public static String passwordCmd;
    public static String ivNormalKey;
    public static String referenceId;
    public static String verifyAddress;
    public static String credentials;
    public static String captureValue;
    public static String authType;
    /**
     * The three digits isValidShortDate pulls from a d.d.d value, for example "123" from "1.2.3";
     * it is left unchanged when the input does not have that shape.
     */
    public static String shortDateDigits;
    public static String ivKey;
    public static String finalCred;
    public static String mpinHash;
    public static Object lock = new Object();
    public static boolean isOnboarded;
    public static String credentialAllowed;
    public static ResponseHandler listener;
    public static boolean isDebugMode;
    public static int retryCount;
    public static Uri deepLinkUri;
    public static boolean isAutoRead;
    public static MessageStore keyStoreHelper;
    public static String[] bankOptions;
    public static String[] vpaOptions;
    public static String[] languageOptions;
    public static String[] pinOptions;
    public static String[] errorCodes;
    public static String payerVpaLite = "";
    public static String transactionAmount = "";
    public static String upiLiteAccount = "";
    public static String upiLiteKey = "";
    public static String upiCircleMessage = "";
    public static String deviceAltId = "";
    public static String deviceSerialAlt = "";
    public static String simSlotInfo = "";
    public static String otpCode = "";
    public static boolean isNfcAvailable;
    public static boolean isLocationEnabled;
    public static boolean isSmsReceiverRegistered;
    /**
     * Shared by the error paths of many helpers: the first caught failure sets it and is replaced
     * by a numbered generic message, and once it is set later failures rethrow the original
     * exception. No method in this class sets it back to false.
     */
    public static boolean hasLoggedException;
    public static boolean isLastCallFailed;
    public static String otpSeed = "";
    public static String otpExpiry = "";
    public static String screenDiagonal;
    public static String otpRequestId = "";
    public static String aadhaarRefNumber = "";
    public static String mandateId = "";
    public static String mandateFrequency = "";
    public static String terminalRef = "";
    public static String callbackUrl = "";
    public static boolean isSessionActive;
    public static String tokenHeader = "";
    public static String issuerCode = "";
    public static String issuerLogo = "";
    public static String txnNumberIv = "";
    public static String signerHash = "";
    public static String installerPackage = "";
    public static String smsCode = "";
    public static String signatureKey = "";
    public static String userUrl = "";
    public static String upiServerUrl = "";
    public static boolean isDeviceRegistered;
    public static String beneDetailsUrl = "";
    public static String apkLocation = "";
    public static String insRefUrl = "";
    public static String otpUrl = "";
    public static String prdKey = "";
    public static String[] payTo;
    public static String[] packageNames;
    public static String regionCode;
    public static String navigationLabel;
    public static boolean isAadhaarLinked;
    public static String screenTitle;
    public static String token;
    public static String mandateLabel;
    public static String transactionId;
    public static String mandateRef;
    public static String emailOtp;
    public static String transactionStatus;
    public static String emailOtpResponse;
    public static boolean isPanLinked;
    public static boolean isFingerprintAvailable;
    public static boolean isFaceAvailable;
    public static boolean isSimVerified;
    public static boolean isTxnTimeout;
    public static boolean isKeyChanged;
    public static boolean isAccessibilityOn;
    public static boolean isKeyPermanentlyInvalidated;
    public static String keytime;
    public static String callbackHost;
    public static String bankLabel;
    public static String txnSequence;
    public static String autoStartVal = "0";
    public static String loginAttempts = "0";
    public static String otpAttempts = "0";
    public static boolean isFlowComplete;
    public static boolean isAuthRequired;
    public static String mandateEnabled = "N";
    public static String eUid = "NA";
    public static String cip = "";
    public static boolean isAadhaarOtpSent;
    public static boolean isPanOtpSent;
    public static boolean isAadhaarOtpVerified;
    public static int attemptCount;
    public static int tutorialCheck;
    public static String remGrType;
    public static String alias;
    public static String validity;
    public static String heading;
    public static String validityHeading;
    public static String leftFlag;
    public static String channelId;
    public static String deviceToken;
    public static String requestId;
    public static String installSignature;
    public static String deviceFiller;
    public static String portFilter;
    public static String regId;
    public static String geoLoc;
    public static String simNo;
    public static String chResponse;
    public static Integer selectedIndex = 0;
    public static String digitLimit;
    public static String deepLink = "";
    public static String upiLink = "";
    public static Integer debitCount = 0;
    public static Integer creditCount = 0;
    public static Integer pendingCount = 0;
    public static Integer failedCount = 0;
    public static String pfFlag = "";
    public static String partialAuth = "";
    public static String payToAccNo = "";
    public static Integer successCount = 0;
    public static Integer reversedCount = 0;
    public static Integer declinedCount = 0;
    public static Integer expiredCount = 0;
    public static String payToMobileNo = "";
    public static String pinValue = "";
    public static String imeiNo = "";
    public static Integer dailyCount = 0;
    public static Integer weeklyCount = 0;
    public static Integer monthlyCount = 0;
    public static Integer yearlyCount = 0;
    public static String userToken = "";
    public static String pfDeepLink = "";
    public static String apkFileName = "";
    public static Integer dailyLimit = 0;
    public static Integer weeklyLimit = 0;
    public static Integer monthlyLimit = 0;
    public static Integer yearlyLimit = 0;
    public static String binNumber = "";
    public static String bankAccountRef = "";
    public static String deviceFingerprint = "";
    public static Integer dailyUsed = 0;
    public static Integer weeklyUsed = 0;
    public static Integer monthlyUsed = 0;
    public static Integer yearlyUsed = 0;
    public static String eCode = "";
    public static boolean isCredentialSet;
    public static String regCheckSum;
    public static boolean isVerificationPending;
    public static boolean isBiometricEnrolled;
    public static String authData = "";
    public static String mpin = "";
    public static String aadharOtp = "";
    public static String dob = "";
    public static String pan = "";
    public static int itemClickCount;
    public static int openDepositCase;
    public static boolean isUpiCircle;
    public static boolean isEmulatorCheckDone;
    public static String referenceTxnIdentifier = "";
    public static String customerIdentifier = "";
    public static String responseStatus = "";
    public static String pfHelp = "";
    public static String selectedSmsApp = "";
    public static String regMobileNo = "";
    public static String encrTxnKey = "";
    public static String taId = "";
    public static String iin = "";
    public static boolean isRootCheckDone;
    public static boolean isAadhaarAdded;
    public static String sourceUrl = "";
    public static String displayNumber = "";
    public static String merchantTranId = "";
    public static String orgMID = "";
    public static String loginType = "";
    public static boolean isPanAdded;
    public static String txnNumberHash = "";
    public static boolean isAadhaarVerPending;
    public static boolean isPanVerPending;
    /**
     * Set by updateTxnTimestamp; buildSaltJson and buildTrustParams add it only to the bio-auth
     * and lite parts of a request.
     */
    public static String txnTimestamp = "";
    public static JSONArray txnDetails;
    public static boolean isDebugLogging;
    public static String randomNm;
    /**
     * fetchChallenge calls this directly; while it is unset that call fails inside the catch and
     * returns null.
     */
    public static CLServices npciServices;
    // Session state that the request path and the screens share
    public static String aadhaarNo = "";
    public static String aadhaarRef = "";
    public static String accountNumber = "";
    public static String accountType = "";
    public static String amountText = "";
    public static String appListFilter = "";
    public static String appListSort = "";
    public static String appPackageName = "";
    public static String appVersion = "";
    public static String authCode = "";
    public static String bankCode = "";
    public static String bankId = "";
    public static String bankName = "";
    public static String bankRef = "";
    public static String bioSessionRef = "";
    public static String captchaToken = "";
    public static String chatBotUrl = "";
    public static String customerName = "";
    public static String deviceModel = "";
    public static String encodedRequest = "";
    public static String encryptedQrData = "";
    public static String hmacKey = "";
    public static String ifscCode = "";
    public static String upiShortcutFlag = "";
    public static String intentData = "";
    public static String intentExtra = "";
    public static String intentPackage = "";
    public static String intentResult = "";
    public static String intentType = "";
    public static String ipAddress = "";
    public static String isCallOptIn = "";
    public static String isSmsOptIn = "";
    public static String limitLabel = "";
    public static String merchantId = "";
    public static String missedCallFlag = "";
    public static String narration = "";
    public static String netType = "";
    public static String opCode = "";
    public static String orgId = "";
    public static String otpChannel = "";
    public static String otpFlowId = "";
    public static String passwordPolicyRule = "";
    public static String payeeAccount = "";
    public static String payeeDisplayName = "";
    public static String payeeMobile = "";
    public static String payerMobile = "";
    public static String promoFlag = "";
    public static String qrCode = "";
    public static String voiceLoginFlag = "";
    public static String fingerprintLoginFlag = "";
    public static String chatbotFlag = "";
    public static String loginPriority = "";
    public static String recipientCode = "";
    public static String recvMessage = "";
    public static String requestUrl = "";
    public static String secondaryAddress = "";
    public static String selfieEnabled = "";
    public static String serverUrl = "";
    public static String shareText = "";
    public static String shareTitle = "";
    public static String shareUrl = "";
    public static String sharedSecret = "";
    public static String signatureData = "";
    public static String signatureHex = "";
    public static String smsFlag = "";
    public static String transactionNote = "";
    public static String upiAppLabel = "";
    public static String upiAppName = "";
    public static String upiAppPackage = "";
    public static String upiAppVersion = "";
    /**
     * Comma-separated list that pickRandomPackage chooses from; duplicates in it count once.
     */
    public static String vmnNumbers = "";
    public static String voiceOtpFlag = "";
    public static String alphanumericAlphabet = "";
    public static boolean isFirstLaunch;
    public static boolean isProcessing;
    public static boolean isQrScanned;
    public static boolean isRestartNeeded;
    public static boolean isSmsReceived;
    public static boolean isShareAllowed;
    public static boolean isSharePending;
    public static boolean isSmsReceiverOn;
    public static boolean isSmsRegistered;
    public static boolean isUpiAppDefault;
    public static boolean isUpiAppInstalled;
    public static boolean isUpiLiteOn;
    public static boolean isNfcEnabled;
    public static boolean chatBotEnabled;
    public static String mobileSdkFlag = "";
    public static String otpQueryParams = "";
    public static String secureScreenFlag = "";
    public static String walletUid = "";
    public static boolean qrFlow;
    public static boolean registrationFlag;
    public static boolean requestFlag;
    public static boolean simBindingEnabled;
    public static int sequenceNo;
    public static int qrMaxAmount;
    public static int qrAmountCode;
    public static JSONObject responseJson;
    public static MessageStore messageStore;
    /**
     * Current transaction ID; initTransactionId sets it, and buildTrustParams refuses to sign when
     * it differs from the first entry of txnIdList.
     */
    public static String txnId = "";
    public static String credAllowed = "";
    /**
     * Amount copied by buildSaltJson; when blank, both buildSaltJson and buildTrustParams send
     * 0.00 instead.
     */
    public static String txnAmountRaw = "";
    public static String payerAddr = "";
    public static String payeeAddr = "";
    public static String payeeName = "";
    public static String txnAmountStr = "";
    public static String note = "";
    public static String payeeCode = "";
    public static String refUrlRaw = "";
    public static String account = "";
    public static String appType;
    public static String smsFilter;
    public static String encSmsText;
    public static String encAadharInfo;
    public static String txnAmount = "";
    public static String startTimeLocal = "";
    public static boolean flowFlag = true;
    /**
     * Credential type from inputJson; buildTrustParams uses it both as the first field of the
     * signed string and as the sole key of the JSON it returns.
     */
    public static String credType = "";
    /**
     * Nonce that buildSaltJson sends as "random" and that buildTrustParams and computeHmacBase64
     * pass to the signing and encryption helpers; it is read but never assigned in this class.
     */
    public static String randomNonce = "";
    public static String bioAuthRef = "";
    public static String pid = "";
    public static boolean isTxnTimedOut;
    public static boolean isLoginTimedOut;
    /**
     * Holds the current transaction ID as its only element; initTransactionId and buildSaltJson
     * replace it with a new one-element list, and buildTrustParams compares txnId with element 0.
     * When it is empty, get(0) throws and buildTrustParams returns null through its catch.
     */
    public static ArrayList txnIdList = new ArrayList<>();
    public static boolean isAuthFailed;
    /**
     * Parsed request read by buildSaltJson, buildPaymentDetails, buildBankInfoJson,
     * initTransactionId and buildTrustParams; it is never assigned in this class, so it must be
     * set before any of them runs.
     */
    public static JSONObject inputJson;
    /**
     * Computed once when the class loads, from the OS release string of the running device.
     */
    public static final String androidVersion = "Android " + Build.VERSION.RELEASE;
    public static int timeoutSeconds;
    public static boolean isUpiLite;
    public static String causeOfFailure = "";
    public static boolean isNewUser;
    public static boolean isOtpFlow;
    public static String allowedPackages = "";
    /**
     * Last entry chosen by pickRandomPackage; it starts empty, and each new pick is compared with
     * it so a different entry is chosen whenever more than one distinct entry exists.
     */
    public static String selectedPackage = "";
    public static int dialogTimeout = 2;
    public static boolean isAppLocked;
    public static boolean isSessionClosed;
    public static String startTime = "";
    public static String stopTime = "";
    public static boolean isAppRunning;
    public static boolean isServiceDetected;
    public static boolean isAccessibilityChecked;
    public static String androidId = "";
    public static String franchiseName = "";
    public static String altSmsStatus = "N";
    public static String smsEnabled = "N";
    public static String disableCredentialPin = "N";
    public static String loginMpin = "N";
    public static String regTemplateId = "";
    public static boolean isInputMethodsChecked;
    /**
     * Labels of non-system enabled keyboards found by the latest hasThirdPartyKeyboard scan; each
     * scan clears it before filling it.
     */
    public static ArrayList<String> suspiciousImes = new ArrayList<>();
    public static String sendSmsFlag = "Y";
    public static String clientCode = "";
    public static String abOtpFlag = "N";
    public static String isPhoneHash = "N";
    public static String allowedChars = "0123456789qwertzuiopasdfghjklyxcvbnmQWERTYUIOPASDFGHJKLZXCVBNM";
    public static String remoteSeed = "";
    public static boolean isDebuggable;
    /**
     * SuspiciousAppEntry items that persist across scans; a blocked entry for an app stops that
     * app from being added again as unblocked.
     */
    public static ArrayList suspiciousAppsList = new ArrayList<>();
    public static boolean isAccessibilityScanned;
    /**
     * Copied from payerLiteAccNumber by buildSaltJson when present, and sent only on lite
     * requests.
     */
    public static String payerLiteAcc = "";
    public static String payerLiteVpa = "";
    /**
     * Copied from accountRef by buildSaltJson when present; it precedes payerLiteAcc in the lite
     * part of the trust string.
     */
    public static String accountRef = "";
    public static boolean isInstallerVerified;
    public static boolean isSignatureValid;
    public static String smsTransId = "";
    public static Boolean expFlag = Boolean.FALSE;
    public static String smsReplyTransId = "";
    public static String circle = "";
    public static boolean isHandshakeDone;
    public static String version = "";
    public static String iidNum = "";
    public static String decoyFlag = "";
    /**
     * Fallback returned by getTimeDifferenceSeconds when a time cannot be parsed; it must hold a
     * decimal number by then, or parseLong throws out of that method.
     */
    public static String defaultTimeDiff = "";
    public static String dialerOrder = "";
    public static JSONArray pendingTxnArray = new JSONArray();
    public static String localUpiPkg = "";
    public static String mvsFlag = "";
    public static String mvsProUrl = "";
    public static String mvsBetaUrl = "";
    public static String regSequential = "";
    public static boolean isAppForeground;
    public static String iLogFlag = "";
    public static String apiUrl = "";
    public static boolean isSecureMode;
    public static String referral = "";
    public static String activationId = "";
    public static boolean isAppAutoStarted;
    public static String enableUpiLite = "";
    /**
     * Cached by getDefaultSmsApp on each call; it is null when the device has no default SMS app.
     */
    public static String defaultSmsApp = "";

    /**
     * Builds a new map on each call from upper-case state and territory names to two-letter codes,
     * for example "KERALA" gives "KL"; lookups are exact and case-sensitive, so callers must pass
     * names in this upper-case form.
     */
    public static HashMap getStateCodes() {
        HashMap<String, String> states = new HashMap();
        states.put("ANDHRA PRADESH", "AP");
        states.put("ARUNACHAL PRADESH", "AR");
        states.put("ASSAM", "AS");
        states.put("BIHAR", "BR");
        states.put("CHHATTISGARH", "CG");
        states.put("DELHI", "DL");
        states.put("GOA", "GA");
        states.put("GUJARAT", "GJ");
        states.put("HARYANA", "HR");
        states.put("HIMACHAL PRADESH", "HP");
        // This key ends with a space, so only a name carrying that same trailing space finds JK.
        states.put("JAMMU & KASHMIR ", "JK");
        states.put("JHARKHAND", "JS");
        states.put("KARNATAKA", "KA");
        states.put("KERALA", "KL");
        states.put("MADHYA PRADESH", "MP");
        states.put("MAHARASHTRA", "MH");
        states.put("MANIPUR", "MN");
        states.put("MEGHALAYA", "ML");
        states.put("MIZORAM", "MZ");
        states.put("NAGALAND", "NL");
        states.put("ORISSA", "OR");
        states.put("PUNJAB", "PB");
        states.put("RAJASTHAN", "RJ");
        states.put("SIKKIM", "SK");
        states.put("TAMIL NADU", "TN");
        states.put("TRIPURA", "TR");
        states.put("UTTARAKHAND", "UK");
        states.put("UTTAR PRADESH", "UP");
        states.put("WEST BENGAL", "WB");
        states.put("ANDAMAN & NICOBAR", "AN");
        states.put("CHANDIGARH", "CH");
        states.put("DADRA AND NAGAR HAVELI", "DN");
        states.put("DAMAN & DIU", "DD");
        states.put("LAKSHADWEEP", "LD");
        states.put("PONDICHERRY", "PY");

        return states;
    }

    /**
     * Stamps txnTimestamp with the current time in the default zone as yyyy-MM-dd'T'HH:mm:ss
     * followed by a colon-separated UTC offset (XXX). buildSaltJson and buildTrustParams copy it
     * into the bio-auth and lite parts, so it has to be refreshed before they build each request.
     */
    public static void updateTxnTimestamp() {
        Timestamp stamp = new Timestamp(System.currentTimeMillis());
        // Creating the formatter per call means no SimpleDateFormat instance, which is not
        // thread-safe, is shared between threads.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX");
        txnTimestamp = String.valueOf(sdf.format(stamp));

    }

    /**
     * Joins the session fields into one pipe-separated string, signs it with TrustSigner.sign
     * using signingKey and randomNonce, and returns {credType: signature} as JSON text. It reads
     * the fields buildSaltJson copies from inputJson, plus txnId, txnIdList and txnTimestamp, so
     * it matches the salt JSON only after those are set. Any exception, including an unset
     * inputJson, yields null.
     */
    public static String buildTrustParams(String signingKey) {
        StringBuilder inputParamString = null;
        JSONObject jsonObject;

        try {
            inputParamString = new StringBuilder(100);

            // Blank fields are skipped together with their separator, so the number of fields in
            // the signed string depends on what is set.
            if (credType != null && !credType.trim().equals("")) {
                inputParamString.append(credType);
                inputParamString.append("|");
            }

            if (txnId != null && !txnId.trim().equals("")) {
                // A txnId that no longer equals the ID recorded in txnIdList ends signing with
                // null, so an ID changed after initTransactionId or buildSaltJson is not signed;
                // an empty list makes get(0) throw, which also ends in null.
                if (!txnId.equals(txnIdList.get(0))) {
                    return null;
                }
                inputParamString.append(txnId);
                inputParamString.append("|");
            }

            if (appId != null && !appId.trim().equals("")) {
                inputParamString.append(appId);
                inputParamString.append("|");
            }

            if (mobileNumber != null && !mobileNumber.trim().equals("")) {
                // Normalises a 10-digit number to 12 digits with a 91 prefix and writes it back to
                // the static field, so buildSaltJson sends the same 12 digits.
                if (mobileNumber.length() == 10) {
                    mobileNumber = "91" + mobileNumber;
                }
                inputParamString.append(mobileNumber);
                inputParamString.append("|");
            }

            if (deviceId != null && !deviceId.trim().equals("")) {
                inputParamString.append(deviceId);
                inputParamString.append("|");
            }

            if (payerAddr != null && !payerAddr.trim().equals("")) {
                inputParamString.append(payerAddr);
                inputParamString.append("|");
            }

            // The payee slot is never skipped: with no payee the payer address is repeated.
            // Example: credType X, txnId T1, appId A, mobile 9876543210, deviceId D, payer p@b, no
            // payee and a blank amount give X|T1|A|919876543210|D|p@b|p@b|0.00.
            if (payeeAddr == null || payeeAddr.trim().equals("")) {
                inputParamString.append(payerAddr);
                inputParamString.append("|");
            } else {
                inputParamString.append(payeeAddr);
                inputParamString.append("|");
            }

            // The amount is the last base field and has no trailing separator; the optional groups
            // below begin with their own pipe.
            if (txnAmountRaw == null || txnAmountRaw.trim().equals("")) {
                inputParamString.append("0.00");
            } else {
                inputParamString.append(txnAmountRaw);
            }
            // With bio-auth, |txnTimestamp|bioAuthRef is appended and bioAuthRef is also stored in
            // the static field; a missing bioAuthRef key throws, and the method returns null.
            if (inputJson.has("bioAuthFlag") && inputJson.getString("bioAuthFlag").equals("Y")) {
                bioAuthRef = inputJson.getString("bioAuthRef");
                inputParamString.append("|");
                inputParamString.append(txnTimestamp);
                inputParamString.append("|");
                inputParamString.append(bioAuthRef);
            }


            // For a lite request the group is |accountRef|payerLiteAcc|txnTimestamp with blank
            // references left out; the flag key must be spelled upiLiteFLag exactly as written for
            // the group to be added.
            if (inputJson.has("upiLiteFLag") && inputJson.getString("upiLiteFLag").equals("Y")) {
                inputParamString.append("|");
                if (accountRef != null && !accountRef.trim().equals("")) {
                    inputParamString.append(accountRef);
                    inputParamString.append("|");
                }

                if (payerLiteAcc != null && !payerLiteAcc.trim().equals("")) {
                    inputParamString.append(payerLiteAcc);
                    inputParamString.append("|");
                }
                inputParamString.append(txnTimestamp);
            }

            if (AppConstants2.debugLogging) {
                AppLog.log("trustParamBuilder: " + inputParamString.toString());
            }

            String encryptedString = TrustSigner.sign(inputParamString.toString(), signingKey, randomNonce);

            jsonObject = new JSONObject();
            // credType is the JSON key; if it is null, put fails and the catch returns null.
            jsonObject.put(credType, encryptedString);
            return jsonObject.toString();
        } catch (Exception e) {
            if (AppConstants2.debugLogging) {
                AppLog.logError(e);
            }
        }
        return null;
    }

    /**
     * Pads mhandle to 35 characters with letters and digits drawn from SecureRandom, so a
     * 6-character handle gains 29 random characters. A handle already 35 or more characters long
     * comes back unchanged, and a null one makes the length call throw, so the method returns an
     * empty string.
     */
    public static String appendRandomSuffix(String mhandle) {
        try {

            int requiredRaNdomCharLength = (35 - mhandle.length());
            StringBuilder sb = new StringBuilder();
            String getAlphaNumericString = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
            Random random = new SecureRandom();
            for (int i = 0; i < requiredRaNdomCharLength; i++) {
                char ch = getAlphaNumericString.charAt(random.nextInt(getAlphaNumericString.length()));
                sb.append(ch);
            }

            mhandle = mhandle + sb.toString();
            return mhandle;

        } catch (Exception ex) {
            if (AppConstants2.debugLogging) {
                AppLog.logError(ex);
            }
        }
        return "";
    }

    /**
     * Returns a new Properties object filled with fixed defaults, all stored as decimal strings;
     * callers that read numbers must parse them.
     */
    public static Properties defaultConfigProperties() {
        Properties props = new Properties();
        try {
            props.setProperty("Configuration-key", "2");
            props.setProperty("Timeout-key", "2");
            props.setProperty("Best-location-age-key", "3");
            props.setProperty("Max-location-age-key", "2");
            props.setProperty("Add-timestamp-key", "1");
            props.setProperty("Max-accuracy-key", "50");
            props.setProperty("Hash-phone-number-key", "0");
            props.setProperty("Use_safety_net", "0");
            props.setProperty("Enable-payload-encryption-key", "0");
        } catch (Exception e) {
            if (AppConstants2.debugLogging) {
                AppLog.logError(e);
            }
        }
        return props;
    }

    /**
     * Copies five required strings from inputJson into static fields, then returns a JSON array of
     * {name, value} pairs for the non-blank ones, in the order payeeName, txnAmount, note, refId,
     * refUrl, account, mandateSubType. A missing required key throws JSONException before the
     * array is built; later errors keep the pairs already added. Example: payee P, amount 10.00,
     * txnId T1 and the rest blank give three pairs: payeeName P, txnAmount 10.00, refId T1.
     */
    public static String buildPaymentDetails() throws JSONException {
        JSONArray inJsonarray;
        JSONObject jsonObject;
        payeeName = inputJson.getString("strpayeeName");
        txnAmountStr = inputJson.getString("strtxnAmount");
        note = inputJson.getString("strnote");
        refUrlRaw = inputJson.getString("strrefUrl");
        account = inputJson.getString("straccount");
        inJsonarray = new JSONArray();
        try {


            if (payeeName != null && !payeeName.trim().equals("")) {
                jsonObject = new JSONObject();
                jsonObject.put("name", "payeeName");
                jsonObject.put("value", payeeName);
                inJsonarray.put(jsonObject);
            }

            if (txnAmountStr != null && !txnAmountStr.trim().equals("")) {
                jsonObject = new JSONObject();
                jsonObject.put("name", "txnAmount");
                jsonObject.put("value", txnAmountStr);
                inJsonarray.put(jsonObject);
            }

            if (note != null && !note.trim().equals("")) {
                jsonObject = new JSONObject();
                jsonObject.put("name", "note");
                jsonObject.put("value", note);
                inJsonarray.put(jsonObject);
            }
            // refId carries the current txnId and is sent only when an amount is present.
            if (txnAmountStr != null && !txnAmountStr.trim().equals("")) {
                if (txnId != null && !txnId.trim().equals("")) {
                    jsonObject = new JSONObject();
                    jsonObject.put("name", "refId");
                    jsonObject.put("value", txnId);
                    inJsonarray.put(jsonObject);
                }
            }

            if (refUrlRaw != null && !refUrlRaw.trim().equals("")) {
                jsonObject = new JSONObject();
                jsonObject.put("name", "refUrl");
                jsonObject.put("value", refUrlRaw);
                inJsonarray.put(jsonObject);
            }

            if (account != null && !account.trim().equals("")) {
                jsonObject = new JSONObject();
                jsonObject.put("name", "account");
                jsonObject.put("value", account);
                inJsonarray.put(jsonObject);
            }

            // mandateSubType is copied whenever the key exists, even when its value is empty.
            if (inputJson.has("mandateSubType")) {
                jsonObject = new JSONObject();
                jsonObject.put("name", "mandateSubType");
                jsonObject.put("value", inputJson.getString("mandateSubType"));
                inJsonarray.put(jsonObject);
            }


            if (AppConstants2.debugLogging) {
                inJsonarray.toString();
            }


        } catch (Exception e) {
            if (AppConstants2.debugLogging) {
                AppLog.logError(e);
            }
        }
        return inJsonarray.toString();
    }

    /**
     * Sets txnId from strtransactionID and records it as the only element of txnIdList, the value
     * buildTrustParams later checks. An ID of the form GEN~handle is replaced by the part after
     * the first ~, padded to 35 characters by appendRandomSuffix, so GEN~ABC123 becomes ABC123
     * followed by 29 random characters; any other ID is used as it is.
     */
    public static String initTransactionId() {
        try {
            // txnId is cleared first, so a JSONException leaves it empty while txnIdList keeps its
            // old contents.
            txnId = "";

            if (inputJson.getString("strtransactionID").startsWith("GEN")) {
                String trId;
                String[] trIdList;
                trIdList = inputJson.getString("strtransactionID").split("~");
                // An ID that starts with GEN but has no ~ has no element 1; that
                // ArrayIndexOutOfBoundsException is not a JSONException, so it leaves this method.
                trId = trIdList[1];
                txnId = appendRandomSuffix(trId);
            } else {
                txnId = inputJson.getString("strtransactionID");
            }
            txnIdList = new ArrayList();
            txnIdList.add(txnId);
        } catch (JSONException e) {
            if (AppConstants2.debugLogging) {
                AppLog.logError(e);
            }
        }
        return txnId;
    }

    /**
     * Reports whether biometric_key must be created again: true when the alias is absent or when
     * starting an AES/CBC/PKCS7 encrypt cipher with it throws KeyPermanentlyInvalidatedException.
     * Any other failure is logged and treated as not missing, so callers also see false when the
     * keystore cannot be loaded.
     */
    public static boolean isBiometricKeyMissing() {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);

            // Check if key exists
            if (!keyStore.containsAlias("biometric_key")) {
                return true; // key isn't present
            }

            // Try reading the key to check if it's still valid
            SecretKey key = (SecretKey) keyStore.getKey("biometric_key", null);

            // Attempt to initialize a cipher — this triggers the invalidation check
            Cipher cipher = Cipher.getInstance(
                    KeyProperties.KEY_ALGORITHM_AES + "/"
                            + KeyProperties.BLOCK_MODE_CBC + "/"
                            + KeyProperties.ENCRYPTION_PADDING_PKCS7);

            cipher.init(Cipher.ENCRYPT_MODE, key);
            return false; // key is valid

        } catch (KeyPermanentlyInvalidatedException e) {
            return true; // key was invalidated
        } catch (Exception e) {
            AppLog.logError(e);
            return false; // some other unexpected issue
        }
    }

    /**
     * Same test for login_biometric_key, except that an absent key is generated on the spot and
     * reported as false. True means only that the existing key was permanently invalidated, as
     * after a new biometric enrolment for a key made by generateLoginBiometricKey; this method
     * does not delete it, deleteLoginBiometricKey does.
     */
    public static boolean checkLoginBiometricKey(){
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);

            // Create the key when it does not exist yet
            if (!keyStore.containsAlias("login_biometric_key")) {
                // generateLoginBiometricKey only logs its failures, so false here does not prove
                // that the key now exists.
                generateLoginBiometricKey();
                return false;
            }

            // Try reading the key to check if it's still valid
            SecretKey key = (SecretKey) keyStore.getKey("login_biometric_key", null);

            // Attempt to initialize a cipher — this triggers the invalidation check
            Cipher cipher = Cipher.getInstance(
                    KeyProperties.KEY_ALGORITHM_AES + "/"
                            + KeyProperties.BLOCK_MODE_CBC + "/"
                            + KeyProperties.ENCRYPTION_PADDING_PKCS7);

            cipher.init(Cipher.ENCRYPT_MODE, key);
            return false; // key is valid

        } catch (KeyPermanentlyInvalidatedException e) {
            return true; // key was invalidated
        } catch (Exception e) {
            AppLog.logError(e);
            return false; // some other unexpected issue
        }
    }

    /**
     * Parses two hex digits of either case per byte, so "0aFF" gives {0x0A, (byte) 0xFF}; an odd
     * final character is ignored and a non-hex pair throws NumberFormatException. It reverses
     * bytesToHex.
     */
    public static byte[] hexToBytes(String s) {
        int len = s.length() / 2;
        byte[] data = new byte[len];
        for (int i = 0; i < len; i++) {
            int pos = i * 2;
            data[i] = (byte) Integer.parseInt(s.substring(pos, pos + 2), 16);
        }
        return data;
    }

    /**
     * Returns true when the active network is connected or connecting; with no active network
     * getActiveNetworkInfo returns null, the call on it throws, and the empty catch leaves false.
     */
    public static boolean isNetworkConnected(Context context) {
        if (AppConstants2.debugLogging) {
            AppLog.log("Checking Connection");
        }
        boolean flag = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            flag = activeNetworkInfo.isConnectedOrConnecting();
        } catch (Exception e) {
        }
        return flag;
    }

    /**
     * Only null and the empty string count as blank, so "  " returns false. The catch follows the
     * shared hasLoggedException policy: the first failure is swapped for a numbered message, later
     * ones are rethrown.
     */
    public static boolean isBlankString(String passedString) throws Exception {
        if (passedString == null) {
            return true;
        }

        try {
            if (passedString.equals("")) {
                return true;
            }
        } catch (Exception e) {
            if (hasLoggedException) {
                throw e;
            } else {
                hasLoggedException = true;
                throw new Exception("20089:Unable to process.Please restart the application and try again.");

            }
        }
        return false;
    }

    /**
     * True when the text parses as a JSON object; a JSON array or other text gives false and is
     * logged when debug logging is on.
     */
    public static boolean isValidJson(String input) {
        try {
            new JSONObject(input);
            return true;
        } catch (JSONException e) {
            if (AppConstants2.debugLogging) {
                AppLog.logError(e);
            }
            return false;
        }
    }

    /**
     * Returns true when an enabled accessibility service bound with BIND_ACCESSIBILITY_SERVICE
     * belongs to a package outside trustedPackages and has no blocked entry in suspiciousAppsList.
     * It scans only while accessibilityCheckEnabled is true and isAccessibilityScanned is false;
     * otherwise it returns false without looking.
     */
    public static boolean hasSuspiciousAccessibilityService() throws PackageManager.NameNotFoundException {
        if (!isAccessibilityScanned && accessibilityCheckEnabled) {
            AccessibilityManager am = (AccessibilityManager) appContext.getSystemService(Context.ACCESSIBILITY_SERVICE);
            List<AccessibilityServiceInfo> installedAccessibilityServiceList = am.getInstalledAccessibilityServiceList();
            List<AccessibilityServiceInfo> enabledAccessibilityServiceList = am.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK);
            for (AccessibilityServiceInfo service : installedAccessibilityServiceList) {
                ServiceInfo serviceInfo = service.getResolveInfo().serviceInfo;
                // getApplicationInfo throws NameNotFoundException for a package it cannot resolve,
                // and that exception leaves the method, as its signature declares.
                CharSequence applicationName = appContext.getPackageManager().getApplicationLabel(appContext.getPackageManager().getApplicationInfo(serviceInfo.packageName, 0));
                // Drop any earlier unblocked entry for this app
                suspiciousAppsList.remove(new SuspiciousAppEntry(applicationName.toString(), serviceInfo.packageName, false));

                // Because each installed service first clears its app's unblocked entry, unblocked
                // entries are rebuilt from the currently enabled services on every scan while
                // blocked ones stay; remove and contains match entries through
                // SuspiciousAppEntry.equals. A service is added only when it matches an enabled
                // one by package and class, requires the bind permission, is not trusted and has
                // no blocked entry.
                for (AccessibilityServiceInfo enabledService : enabledAccessibilityServiceList) {
                    if (enabledService.getResolveInfo().serviceInfo.packageName.equals(serviceInfo.packageName) &&
                            enabledService.getResolveInfo().serviceInfo.name.equals(serviceInfo.name) &&
                            enabledService.getResolveInfo().serviceInfo.permission.equals("android.permission.BIND_ACCESSIBILITY_SERVICE") &&
                            !trustedPackages.contains(serviceInfo.packageName) &&
                            !suspiciousAppsList.contains(new SuspiciousAppEntry(applicationName.toString(),
                                    serviceInfo.packageName, true))) {
                        // Record the enabled, untrusted service as not blocked
                        suspiciousAppsList.add(new SuspiciousAppEntry(applicationName.toString(), serviceInfo.packageName, false));
                    }
                }
            }
            // Any unblocked entry makes the result true while at least one service is enabled; the
            // raw list is cast to SuspiciousAppEntry, so every element in it must be of that type.
            for (SuspiciousAppEntry app : (ArrayList<SuspiciousAppEntry>) suspiciousAppsList)
                if (enabledAccessibilityServiceList != null && enabledAccessibilityServiceList.size() > 0 && !app.isBlocked()) {
                    // An enabled service that is not blocked counts as suspicious
                    return true;
                }
            return false;
        }
        return false;
    }

    /**
     * Scans enabled input methods, collects the labels of non-system ones other than the one
     * package name excluded in the code, and returns true when any were found. While
     * isInputMethodsChecked is true it returns false without scanning and leaves suspiciousImes as
     * it was. Labels rather than package names are de-duplicated, so two keyboards with the same
     * label count once.
     */
    public static boolean hasThirdPartyKeyboard() {
        if (isInputMethodsChecked) {
            return false;
        }
        InputMethodManager imm = (InputMethodManager) appContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        List<InputMethodInfo> ims = imm.getEnabledInputMethodList();
        int size = ims.size();
        // Cleared on every scan, so suspiciousImes holds only the latest result.
        suspiciousImes.clear();
        for (int i = 0; i < size; i++) {
            InputMethodInfo ime = ims.get(i);
            if ((ime.getServiceInfo().applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) { // Not a system keyboard
                if (!ime.getPackageName().equals("com.google.android.inputmethod.latin")) {
                    String appName = String.valueOf(ime.loadLabel(appContext.getPackageManager()));
                    if (!suspiciousImes.contains(appName)) {
                        suspiciousImes.add(appName);
                    }
                }
            }
        }
        return suspiciousImes.size() > 0;
    }

    /**
     * True only when the device has a default NFC adapter and it is switched on; a device without
     * NFC gives false.
     */
    public static boolean isNfcEnabled() {
        NfcManager nfcManager = (NfcManager) appContext.getSystemService(Context.NFC_SERVICE);
        NfcAdapter nfcAdapter = nfcManager.getDefaultAdapter();
        if (nfcAdapter != null && nfcAdapter.isEnabled()) {
            return true;
        }
        return false;
    }

    /**
     * When the ADB_ENABLED setting is 1, opens R.string.ip plus /jsp/devnotification.html in
     * whichever app handles ACTION_VIEW and finishes the calling screen. confContext must be an
     * Activity because it is cast to one after startActivity, and the default of 0 makes a missing
     * setting count as off.
     */
    public static void checkAdbEnabled(Context confContext) {
        if (Settings.Secure.getInt(confContext.getContentResolver(), Settings.Global.ADB_ENABLED,
                0) == 1) {
            String url = confContext.getString(R.string.ip) + "/jsp/devnotification.html";
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            confContext.startActivity(intent);
            ((Activity) confContext).finish();
        }
    }

    /**
     * Returns the installer recorded for packageName, which the platform reports as null when none
     * is known; if the lookup throws, the string "com" is returned instead of null.
     */
    public static String getInstallerPackage(String packageName) {
        try {
            PackageManager pm = appContext.getPackageManager();
            return pm.getInstallerPackageName(packageName);

        } catch (Exception e) {
            return "com";

        }
    }

    /**
     * Parses two HH:mm:ss times and returns the absolute gap in whole seconds, so 10:00:00 and
     * 10:05:30 give 330. Both are taken on the same day, so 23:59:50 and 00:00:10 give 86380
     * rather than 20. On a parse failure it returns defaultTimeDiff parsed as a long.
     */
    public static long getTimeDifferenceSeconds(String fromDate, String toDate) {
        try {
            SimpleDateFormat myFormat = new SimpleDateFormat("HH:mm:ss");
            Date date1 = myFormat.parse(fromDate);
            Date date2 = myFormat.parse(toDate);
            long diff = Math.abs(date2.getTime() - date1.getTime());
            return diff / 1000;
        } catch (Exception e) {
            return Long.parseLong(defaultTimeDiff);
        }
    }

    /**
     * Current local time as HH:mm:ss, the form getTimeDifferenceSeconds parses; any failure yields
     * an empty string.
     */
    public static String getCurrentTimeString() {
        try {
            Timestamp stamp = new Timestamp(System.currentTimeMillis());
            String pattern = "HH:mm:ss";
            SimpleDateFormat sdf = new SimpleDateFormat(pattern);
            return sdf.format(stamp);

        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Looks up the default SMS app, caches its package in defaultSmsApp and returns
     * "package|label". With no default the result is "null|" because string concatenation prints
     * null; a failed label lookup is logged and gives an empty string.
     */
    public static String getDefaultSmsApp() {
        ApplicationInfo applicationInfo = null;
        PackageManager packageManager = null;
        String applicationName = "";
        try {
            defaultSmsApp = Telephony.Sms.getDefaultSmsPackage(appContext);
            if (defaultSmsApp != null) {
                packageManager = appContext.getPackageManager();
                applicationInfo = packageManager.getApplicationInfo(defaultSmsApp, 0);
                applicationName = packageManager.getApplicationLabel(applicationInfo).toString();
            }
            return defaultSmsApp + "|" + applicationName;
        } catch (Exception ex) {
            AppLog.logError(ex);
        }
        return "";
    }

    /**
     * Chooses a random entry of the comma-separated vmnNumbers into selectedPackage, never the
     * current one when two or more distinct entries exist. Duplicates are removed first, so
     * "a,a,b" offers two choices. A repeated pick recurses until it differs; with n choices each
     * try succeeds with probability (n-1)/n. An empty vmnNumbers splits into one empty entry and
     * selects "".
     */
    public static void pickRandomPackage() {

        try {
            String[] items = vmnNumbers.split(",");
            HashSet<String> uniqueSet = new HashSet<>(Arrays.asList(items));
            List<String> list = new ArrayList<>(uniqueSet);
            SecureRandom random = new SecureRandom();
            int index = random.nextInt(list.size());
            // With a single entry there is nothing else to pick, so it is taken even when it
            // equals the current selection, which ends the recursion.
            if (list.size() == 1) { // If only 1 package present
                selectedPackage = String.valueOf(list.get(0));
            } else if (selectedPackage.equals(list.get(index))) { // Reselect a new package again
                pickRandomPackage();
            } else { // Select new package
                selectedPackage = String.valueOf(list.get(index));
            }
        } catch (Exception ex) {
            if (AppConstants2.debugLogging) {
                AppLog.logError(ex);
            }
        }
    }

    /**
     * True only when the recorded installer equals the one installer package named in the code,
     * ignoring case; a null installer gives false.
     */
    public static boolean isInstalledFromPlayStore(String packageName) {
        PackageManager pm = appContext.getPackageManager();
        String installer = pm.getInstallerPackageName(packageName);
        return "com.android.vending".equalsIgnoreCase(installer);
    }

    /**
     * True for a preinstalled system app or an updated one; an unknown package is logged and
     * reported as false.
     */
    public static boolean isSystemApp(String packageName) {
        boolean isSystem = false;
        PackageManager pm = appContext.getPackageManager();
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(packageName, 0);
            isSystem = (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0
                    || (appInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            AppLog.logError(e);
        }
        return isSystem;
    }

    /**
     * Builds the number in long arithmetic: nine leading digits come from nextInt(900000000)
     * shifted one place and offset so the first digit is 1 to 9, and nextInt(10) supplies the last
     * digit, so values up to 9999999999 pass the int limit without overflow.
     */
    public static String generateRandomTxnNumber() {
        SecureRandom r = new SecureRandom();
        // Ten-digit number in the range 1000000000..9999999999
        long value = (long) r.nextInt(900000000) * 10L + 1000000000L + (long) r.nextInt(10);
        String txnNumber = String.valueOf(value);
        return txnNumber;


    }


    /**
     * Splits on every occurrence of delimiter and keeps empty fields, trailing ones included,
     * unlike String.split; "a,,b," gives ["a", "", "b", ""] and an empty string gives [""]. The
     * array grows one slot per field through appendToArray, and a null input fails under the
     * hasLoggedException policy.
     */
    public static final String[] splitByChar(String passedString, char delimiter)
            throws Exception {
        int index = 0;
        int pos = 0;
        String[] myStringArray = null;
        String tmpString;
        tmpString = passedString;
        try {

            while (tmpString.indexOf(delimiter) != -1) {
                pos = tmpString.indexOf(delimiter);
                myStringArray = UpiUtils.appendToArray(myStringArray, index,
                        tmpString.substring(0, pos));
                tmpString = tmpString.substring(pos + 1);
                index++;
            }

            // This is always true once the loop ends, so the text after the last delimiter is
            // always added as the final field.
            if (tmpString.indexOf(delimiter) == -1) {
                myStringArray = UpiUtils.appendToArray(myStringArray, index,
                        tmpString);

            }
        } catch (Exception e) {
            if (hasLoggedException) {
                throw e;
            } else {
                hasLoggedException = true;
                throw new Exception("20090:Unable to process.Please restart the application and try again.");

            }
        }


        return myStringArray;
    }

    /**
     * SHA-256 of the UTF-8 bytes of input, turned into hex text by HashUtil.toHex.
     */
    public static String sha256Hex(String input)
            throws UnsupportedEncodingException, NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        md.update(input.getBytes("UTF-8"));
        byte[] digest = md.digest();
        return HashUtil.toHex(digest);
    }


    /**
     * Hashes transId|timestamp|randomKey with CryptoUtil.sha256Digest, encrypts that digest with
     * CryptoUtil.encryptAesGcm using the bytes parsed from the bcPublicKey hex string, and returns
     * Base64 in DEFAULT mode, which can contain line breaks. Both helpers also take randomNonce.
     * Any failure returns null and the exception is dropped.
     */
    public static String computeHmacBase64(String transId, String thistxnTimeStamp, String bcPublicKey, String randomKey) {
        String result = null;
        try {
            new CryptoUtil();
            String tempString;
            byte[] output;

            tempString = transId + "|" + thistxnTimeStamp + "|" + randomKey;
            output = CryptoUtil.sha256Digest(tempString, randomNonce);
            byte[] aesOutput = CryptoUtil.encryptAesGcm(output, hexToBytes(bcPublicKey), randomNonce);
            result = Base64.encodeToString(aesOutput, Base64.DEFAULT);
        } catch (Exception ad) {
        }
        return result;
    }


    /**
     * Stores newValue at index, first growing the array to index+1 slots and copying the old
     * entries when it is null or too short. Null with index 0 gives a one-slot array, and a
     * two-slot array with index 4 gives five slots where slots 2 and 3 are null. A negative index
     * fails under the hasLoggedException policy.
     */
    public static final String[] appendToArray(String myStringArray[],
                                               int index, String newValue) throws Exception {
        String tempStringArray[] = null;
        try {

            // dynamically redimension the array to fit the data
            if (index >= 0 && (myStringArray == null
                    || index >= myStringArray.length)) {
                tempStringArray = new String[index + 1];

                if (myStringArray != null) {
                    System.arraycopy(myStringArray, 0, tempStringArray, 0,
                            myStringArray.length);
                }
                myStringArray = tempStringArray;
                tempStringArray = null;
            }

            // Add the new value to the array at the position indicated
            myStringArray[index] = newValue;

            return myStringArray;
        } catch (Exception e) {
            if (hasLoggedException) {
                throw e;
            } else {
                hasLoggedException = true;
                throw new Exception("20091:Unable to process.Please restart the application and try again.");
            }
        }
    }


    /**
     * Checks the views in order and stops at the first failure, showing a long Snackbar on that
     * view and returning false: a blank EditText or TextInputLayout, a field hinted MPIN, New MPIN
     * or Confirm MPIN without exactly 4 characters, an unchecked CheckBox, or a Spinner still on
     * AppConstants2.noDetailsMessages[0]. Other view types pass. A filled field with no hint, or a
     * Spinner with no selection, throws under the hasLoggedException policy.
     */
    public static boolean validateFormViews(View... views) throws Exception {
        try {
            for (int i = 0; i < views.length; i++) {
                View v = views[i];
                if (v instanceof EditText) {
                    EditText tv = (EditText) v;

                    if (tv.getText() == null || tv.getText().toString().trim().equals("")) {
                        Snackbar.make(views[i], "Please enter the " + tv.getHint(), Snackbar.LENGTH_LONG).show();
                        return false;
                    } else
                        if ((tv.getHint().toString().equals("MPIN") || tv.getHint().toString().equals("New MPIN") || tv.getHint().toString().equals("Confirm MPIN")) &&
                                tv.getText().toString().length() != 4) {
                        // The MPIN rule counts characters, so only the length of the entry is
                        // checked here.
                        Snackbar.make(views[i], "MPIN should be of 4 digits", Snackbar.LENGTH_LONG).show();
                        return false;
                    }

                } else if (v instanceof TextInputLayout) {
                    TextInputLayout tv = (TextInputLayout) v;

                    if (tv.getEditText().getText().toString().trim().equals("") || tv.getEditText().getText().toString().length() == 0) {
                        Snackbar.make(views[i], "Please enter the " + tv.getHint(), Snackbar.LENGTH_LONG).show();
                        return false;
                    } else
                        if ((tv.getHint().toString().equals("MPIN") || tv.getHint().toString().equals("New MPIN") || tv.getHint().toString().equals("Confirm MPIN")) &&
                                tv.getEditText().getText().toString().length() != 4) {
                        Snackbar.make(views[i], "MPIN should be of 4 digits", Snackbar.LENGTH_LONG).show();
                        return false;
                    }

                } else if (v instanceof CheckBox) {
                    if (!((CheckBox) v).isChecked()) {
                        Snackbar.make(views[i], "Please check the checkbox", Snackbar.LENGTH_LONG).show();
                        return false;
                    }
                } else if (v instanceof Spinner) {
                    if (((Spinner) v).getSelectedItem().toString().equals(AppConstants2.noDetailsMessages[0])) {
                        Snackbar.make(views[i], "No details selected", Snackbar.LENGTH_LONG).show();
                        return false;
                    }
                }
            }

        } catch (Exception e) {

            if (AppConstants2.debugLogging) {
                AppLog.logError(e);
            }
            if (UpiUtils.hasLoggedException) {
                throw e;
            } else {
                UpiUtils.hasLoggedException = true;
                throw new Exception("20086:Unable to validate.Please restart the application and try again.");
            }
        }
        return true;
    }


    /**
     * Uppercase hex, two characters per byte, so {0x0A, (byte) 0xFF} gives "0AFF"; masking with
     * 0xFF keeps negative bytes in 0..255 before they are split into nibbles.
     */
    public static String bytesToHex(byte[] bytes) {
        final char[] hexArray = "0123456789ABCDEF".toCharArray();
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    // Returns false for a "d.d.d" value and keeps its digits in shortDateDigits
    public static final boolean isValidShortDate(String d_str)
            throws Exception {

        // Null and any length other than 5 return true; only a digit, dot, digit, dot, digit
        // pattern reaches the false result.
        if (d_str == null) {
            return true;
        }
        char c = ' ';

        try {
            if (d_str.length() != 5) {

                return true;
            } else {
                for (int i = 0; i < d_str.length(); i++) {
                    c = d_str.charAt(i);
                    if (i == 1 && c != '.') {
                        return true;
                    }
                    if (i == 3 && c != '.') {
                        return true;
                    }
                    if (i != 1 && i != 3 && (c < '0' || c > '9')) {
                        return true;
                    }
                }
            }
            // Collects the characters at positions 0, 2 and 4, so "1.2.3" stores "123" in
            // shortDateDigits.
            String digits = null;
            for (int i = 0; i < d_str.length(); i++) {
                if (i % 2 == 0) {
                    c = d_str.charAt(i);
                    if (digits == null) {
                        digits = String.valueOf(c);
                    } else {
                        digits = digits + (String.valueOf(c));
                    }
                }
            }
            shortDateDigits = digits;
            return false;
        } catch (Exception e) {
            if (hasLoggedException) {
                throw e;
            } else {
                hasLoggedException = true;
                throw new Exception(
                        "20102:Unable to process.Please restart the application and try again.");
            }
        }
    }


    /**
     * Null on either side gives false, so two nulls are not equal here.
     */
    public static boolean safeEquals(String str1, String str2)
            throws Exception {
        if (str1 == null || str2 == null) {
            return false;
        }
        try {
            if (str1.equals(str2)) {
                return true;
            }
        } catch (Exception e) {
            if (hasLoggedException) {
                throw e;
            } else {
                hasLoggedException = true;
                throw new Exception("20092:Unable to process.Please restart the application and try again.");
            }
        }
        return false;
    }

    /**
     * Copies bank display options from inputJson into a new JSON object with a fixed white
     * backgroundColor; optional keys are copied only when present, and for a lite request
     * isAuthOffline, enableUserAuth and getDeviceDetails default to the string "false". A missing
     * payerBankName throws at the first put, the catch swallows it, and the result is "{}".
     */
    public static String buildBankInfoJson(String selectecMerchant) {
        JSONObject jsonOrder = null;
        try {

            jsonOrder = new JSONObject();
            jsonOrder.put("payerBankName", inputJson.get("payerBankName"));
            jsonOrder.put("backgroundColor", "#FFFFFF");
            if (inputJson.has("resendIssuerOTPFeature")) {
                jsonOrder.put("resendIssuerOTPFeature", inputJson.get("resendIssuerOTPFeature"));
            }

            if (inputJson.has("issuerResendOTPLimit")) {
                jsonOrder.put("issuerResendOTPLimit", inputJson.get("issuerResendOTPLimit"));
            }
            if (inputJson.has("resendAadhaarOTPFeature")) {
                jsonOrder.put("resendAadhaarOTPFeature", inputJson.get("resendAadhaarOTPFeature"));
            }
            if (inputJson.has("aadhaarResendOTPLimit")) {
                jsonOrder.put("aadhaarResendOTPLimit", inputJson.get("aadhaarResendOTPLimit"));
            }
            if (inputJson.has("verifiedMerchant")) {
                jsonOrder.put("verifiedMerchant", inputJson.get("verifiedMerchant"));
            }
            if (inputJson.has("forgotUpiPINEnabled")) {
                jsonOrder.put("forgotUpiPINEnabled", inputJson.get("forgotUpiPINEnabled"));
            }
            if (inputJson.has("captureCardDetails")) {
                jsonOrder.put("captureCardDetails", inputJson.get("captureCardDetails"));
            }
            if (inputJson.has("upiLiteFLag") && inputJson.getString("upiLiteFLag").equals("Y")) {
                if (inputJson.has("isAuthOffline")) {
                    jsonOrder.put("isAuthOffline", inputJson.get("isAuthOffline"));
                } else {
                    jsonOrder.put("isAuthOffline", "false");
                }

                if (inputJson.has("enableUserAuth")) {
                    jsonOrder.put("enableUserAuth", inputJson.get("enableUserAuth"));
                } else {
                    jsonOrder.put("enableUserAuth", "false");
                }

                if (inputJson.has("getDeviceDetails")) {
                    jsonOrder.put("getDeviceDetails", inputJson.get("getDeviceDetails"));
                } else {
                    jsonOrder.put("getDeviceDetails", "false");
                }
            }
            if (inputJson.has("isP2P")) {
                jsonOrder.put("isP2P", inputJson.get("isP2P"));
            }
            if (inputJson.has("isP2M")) {
                jsonOrder.put("isP2M", inputJson.get("isP2M"));
            }

            if (inputJson.has("multiSignatoryRoleType")) {
                jsonOrder.put("multiSignatoryRoleType", inputJson.get("multiSignatoryRoleType"));
            }


            if (AppConstants2.debugLogging) {
                jsonOrder.toString();
            }


        } catch (JSONException e) {
            if (AppConstants2.debugLogging) {
                AppLog.logError(e);
            }
        }


        return jsonOrder.toString();
    }

    /**
     * Appends 23:59:59 to a yyyy-MM-dd date, parses the result with pattern yyyy-MM-dd hh:mm:ss in
     * the default locale and zone, and returns the epoch seconds as decimal text. A date that
     * cannot be parsed is rethrown as an unchecked RuntimeException.
     */
    public static String toEpochSeconds(String dateString) {
        String inputPattern = "yyyy-MM-dd hh:mm:ss";

        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern, Locale.getDefault());
        long epochSeconds = 0;
        Date j;
        try {
            j = inputFormat.parse(dateString + " 23:59:59");

            if (j != null) {
                epochSeconds = j.getTime() / 1000;

            }
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
        return String.valueOf(epochSeconds);
    }

    /**
     * Creates login_biometric_key as an AES key for encrypting and decrypting in CBC mode with
     * PKCS7 padding. Each use requires user authentication, and enrolling a new biometric
     * invalidates the key, which checkLoginBiometricKey detects. Failures are only logged.
     */
    public static void generateLoginBiometricKey() {
        try {
            KeyGenParameterSpec keySpec = new KeyGenParameterSpec.Builder(
                    "login_biometric_key",
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setUserAuthenticationRequired(true)
                    .setInvalidatedByBiometricEnrollment(true)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .build();

            KeyGenerator keyGen = KeyGenerator.getInstance(
                    KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
            keyGen.init(keySpec);
            keyGen.generateKey();
        } catch (Exception e) {
            AppLog.logError(e);
        }
    }

    /**
     * Removes login_biometric_key when present; errors are logged and not reported to the caller.
     */
    public static void deleteLoginBiometricKey() {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);

            if (keyStore.containsAlias("login_biometric_key")) {
                keyStore.deleteEntry("login_biometric_key");
            }
        } catch (Exception e) {
            AppLog.logError(e);
        }
    }

    /**
     * @param date       date/time as dd.mm.yyyy HH:MM:SS; with a non-zero type the first 10 characters are skipped
     * @param entityType 0 when the date string has no prefix
     * @return whole days elapsed since the given date
     * @throws Exception when the date cannot be parsed
     */
    public static long getDaysSince(String date, int entityType) throws Exception {
        String dateToConvert = date;
        if (entityType != 0) {
            // A non-zero entityType drops the first 10 characters, so the date must start at
            // offset 10 of the input.
            dateToConvert = date.substring(10, date.length());
        }
        int month = 0, day = 0, hour = 0, min = 0, sec = 0, year = 0;
        long days = 0;
        try {
            // Fixed offsets: day 0-1, month 3-4, year 6-9, hour 11-12, minute 14-15, second 17-18.
            // Separators are never checked; only each slice has to parse as an integer.
            day = Integer.parseInt(dateToConvert.substring(0, 2));
            month = Integer.parseInt(dateToConvert.substring(3, 5));
            year = Integer.parseInt(dateToConvert.substring(6, 10));
            hour = Integer.parseInt(dateToConvert.substring(11, 13));
            min = Integer.parseInt(dateToConvert.substring(14, 16));
            sec = Integer.parseInt(dateToConvert.substring(17, 19));
            Calendar instance = Calendar.getInstance();
            // Maps months 1..12 to Calendar's zero-based MONTH; any other value leaves the current
            // month in place.
            if (month == 1) {
                instance.set(Calendar.MONTH, 0);
            } else if (month == 2) {
                instance.set(Calendar.MONTH, 1);
            } else if (month == 3) {
                instance.set(Calendar.MONTH, 2);
            } else if (month == 4) {
                instance.set(Calendar.MONTH, 3);
            } else if (month == 5) {
                instance.set(Calendar.MONTH, 4);
            } else if (month == 6) {
                instance.set(Calendar.MONTH, 5);
            } else if (month == 7) {
                instance.set(Calendar.MONTH, 6);
            } else if (month == 8) {
                instance.set(Calendar.MONTH, 7);
            } else if (month == 9) {
                instance.set(Calendar.MONTH, 8);
            } else if (month == 10) {
                instance.set(Calendar.MONTH, 9);
            } else if (month == 11) {
                instance.set(Calendar.MONTH, 10);
            } else if (month == 12) {
                instance.set(Calendar.MONTH, 11);
            }
            instance.set(Calendar.DATE, day);
            instance.set(Calendar.YEAR, year);
            instance.set(Calendar.HOUR_OF_DAY, hour);
            instance.set(Calendar.MINUTE, min);
            instance.set(Calendar.SECOND, sec);
            instance.set(Calendar.MILLISECOND, 0);
            Date newDate = instance.getTime();
            Date currentDate = new Date();
            // Integer division truncates toward zero, so a time 36 hours ago gives 1 and a future
            // time gives 0 or a negative count; the fields are set on a lenient Calendar, so an
            // out-of-range day rolls into the next month.
            days = currentDate.getTime() - newDate.getTime();
            days /= (24 * 60 * 60 * 1000);
        } catch (Exception e) {
            if (AppConstants2.debugLogging) {
                AppLog.logError(e);
            }
            // Every parse or range failure becomes this numbered message with the original
            // exception text appended; the hasLoggedException policy is not used here.
            throw new Exception(
                    "6301:Unable to display the page.Please restart the application and try again: " + e.toString());
        }
        return days;
    }

    /**
     * Encrypts data with an RSA public key given as Base64-encoded X.509 bytes, using the
     * transformation in cipherTransform, and returns single-line Base64 because the line breaks
     * that Base64.DEFAULT inserts are removed.
     */
    public static String encryptRsa(byte[] data, String publicKeyBase64) throws InvalidKeyException,
            NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        X509EncodedKeySpec spec = new X509EncodedKeySpec(Base64.decode(publicKeyBase64, Base64.DEFAULT));
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(spec);
        Cipher cipher = Cipher.getInstance(cipherTransform);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return Base64.encodeToString(cipher.doFinal(data), Base64.DEFAULT).replaceAll("[\n\r]", "");
    }

    /**
     * Forces a string to exactly toEncrypt characters: longer input is cut to its first toEncrypt
     * characters, and shorter input is padded with paddingChar on the left for paddingType 'L' and
     * on the right for any other type. ("57", 3, '0', 'L') gives "057", and "123456789" with
     * length 6 gives "123456". Null is treated as empty, so it becomes all padding.
     */
    public static String padString(String passwordToSend, final int toEncrypt, final char paddingChar, final char paddingType) {
        String isLessloseCheckPassword = new String();
        String setPaddingHex = new String();
        if (passwordToSend == null) {
            passwordToSend = "";
        }

        try {
            if (passwordToSend.length() >= toEncrypt) {
                isLessloseCheckPassword = passwordToSend.substring(0, toEncrypt);
            } else {
                for (int i = 0; i < toEncrypt - passwordToSend.length(); i++) {
                    setPaddingHex += paddingChar;
                }

                if (paddingType == 'L') {
                    isLessloseCheckPassword = setPaddingHex + passwordToSend;
                } else {
                    isLessloseCheckPassword = passwordToSend + setPaddingHex;
                }
            }
        } catch (Exception ex) {

            if (hasLoggedException) {
                // sneakyThrow lets the checked exception leave a method that declares none, under
                // the same hasLoggedException policy as the other helpers.
                throw sneakyThrow(ex);
            } else {
                hasLoggedException = true;
                isLastCallFailed = false;
                throw sneakyThrow(new Exception("20038:Unable to process the request.Please try again."));
            }
        }
        return isLessloseCheckPassword;
    }

    /**
     * Builds merchantTxnId|terminalId|mobileNumber|merchantCode, stores it URL-encoded in txnRefId
     * and returns it; each | becomes %7C, so M1, T1, 9876543210 and C1 give
     * M1%7CT1%7C919876543210%7CC1. A null mobileNumber throws before txnRefId changes, so the
     * previous value is returned.
     */
    public static String urlEncodeParams() {
        try {
            if (mobileNumber.length() == 10) {
                mobileNumber = "91" + mobileNumber;
            }
            txnRefId = merchantTxnId + "|" + terminalId + "|" + mobileNumber + "|" + merchantCode;
            txnRefId = URLEncoder.encode(txnRefId, "UTF-8");
            return txnRefId;
        } catch (Exception ex) {
            if (AppConstants2.debugLogging) {
                AppLog.logError(ex);
            }
        }
        return txnRefId;
    }


    /**
     * Hashes the first signing certificate with SHA-256, turns it into uppercase hex through
     * bytesToHex, and returns HashUtil.sha512Hex of that hex text; with no signer or on any
     * failure it returns an empty string.
     */
    public static String getAppSignatureHash(Context context) {
        try {
            Signature[] signatures = getSigningSignatures(context);
            if (signatures != null && signatures.length > 0) {
                byte[] signatureBytes = signatures[0].toByteArray();
                MessageDigest md = MessageDigest.getInstance("SHA-256");
                byte[] hash = md.digest(signatureBytes);

                String hashHex = bytesToHex(hash);
                return HashUtil.sha512Hex(hashHex);
            }
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Reads the signers of the installed APK through GET_SIGNING_CERTIFICATES and SigningInfo,
     * which the platform provides from API level 28; a missing package throws
     * NameNotFoundException to the caller.
     */
    public static Signature[] getSigningSignatures(Context context) throws PackageManager.NameNotFoundException {

        PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES);
        SigningInfo signingInfo = pi.signingInfo;
        return signingInfo.getApkContentsSigners();
    }

    /**
     * Returns a random five-digit number from 10000 to 99999 followed by merchantTxnId, so 48213
     * and M1 give 48213M1; a null merchantTxnId is appended as the text null.
     */
    public static String generateRandomRef(boolean isAadhaarRegistration) throws Exception {
        StringBuffer retVal = null;
        Random ranNum;

        try {
            ranNum = new SecureRandom();
            retVal = new StringBuffer("");

            int random = ranNum.nextInt(90000) + 10000;

            String numStr = String.valueOf(random);
            retVal = retVal.append(numStr).append(merchantTxnId);
        } catch (Exception e) {
            if (AppConstants2.debugLogging) {
                AppLog.logError(e);
            }
            throw new Exception(
                    "20088:Unable to get random number.Please restart the application and try again.");

        }
        return retVal.toString();
    }

    /**
     * Returns a random six-digit string from 100000 to 999999; a failure follows the
     * hasLoggedException policy.
     */
    public static String generateRandomNumber() throws Exception {
        StringBuffer retVal = null;
        Calendar cal;

        try {

            retVal = new StringBuffer("");
            cal = Calendar.getInstance();
            SecureRandom ranNum = new SecureRandom();
            int random = ranNum.nextInt(900000) + 100000;


            String numStr = Integer.valueOf(random).toString();
            retVal = retVal.append(numStr);
        } catch (Exception e) {
            if (hasLoggedException) {
                throw e;
            }
            hasLoggedException = true;
            throw new Exception(
                    "20088:Unable to get random number.Please restart the application and try again.");
        }
        return retVal.toString();
    }

    /**
     * Passes action and upiPin to npciServices.getChallenge and returns its reply; any failure, an
     * unset npciServices included, yields null.
     */
    public static String fetchChallenge(String upiPin, String action) {
        String response = null;
        try {
            response = npciServices.getChallenge(action, upiPin);
        } catch (Exception e) {
            if (AppConstants2.debugLogging) {
                AppLog.logError(e);
            }

        }
        return response;
    }

    /**
     * Encodes an uppercased request so that buildCryptoToken can reverse it. A random number is
     * hidden in the first three characters, four numeric keys are mixed into a digit key string
     * through compressDigits, and each later character is mapped from one fixed alphabet into the
     * letters-and-digits alphabet with a shift that depends on its position and one key digit.
     * Output of odd length is reversed. Any failure, including a character outside the input
     * alphabet, follows the hasLoggedException policy through sneakyThrow.
     */
    public static String encryptRequest(String xml, String ce, String shift, boolean isFixed) {
        try {
            String UCXmlReq;

            UCXmlReq = xml.toUpperCase();

            Random r = new SecureRandom(String.valueOf(System.currentTimeMillis()).getBytes());

            int inRandomNo;
            String stCustomerKey;
            String stServerKey;
            String stClientKey1;
            String stClientKey2;
            // The range of the random number tells the decoder which keys were used: the fixed
            // keys pair with 0..98 and the device keys with 100..898, and buildCryptoToken chooses
            // between them by testing for 100 or more.
            if (isFixed) {
                inRandomNo = r.nextInt(99);
                stCustomerKey = "123456789";
                stServerKey = "123456";
                stClientKey1 = "1234567";
                stClientKey2 = "1234567";
            } else {
                inRandomNo = r.nextInt(799) + 100;
                // Device keys: stClientKey1 is the seven-digit compression of deviceSignature, and
                // stClientKey2 comes from a java.util.Random seeded with the hash of
                // seedTimestamp's text, giving 1000000..9998998. The same seed always yields the
                // same number, which is what lets the decoder rebuild it.
                stClientKey1 = compressDigits(deviceSignature, 7);
                stClientKey2 = String.valueOf(new Random(String.valueOf(seedTimestamp).hashCode()).nextInt(8999999) + 1000000);
                stServerKey = shift;
                stCustomerKey = ce;
            }
            if (AppConstants2.debugLogging) {
                AppLog.log("Starting");
                AppLog.log("Encrypted:stCustomerKey ****");
                AppLog.log("Encrypted:stServerKey ****");
                AppLog.log("Encrypted:stClientKey1 " + stClientKey1);
                AppLog.log("Encrypted:stClientKey2 " + (String) null);
                AppLog.log("Encrypted:stFinalKey " + (String) null);
                AppLog.log("inRandomNo" + inRandomNo);
            }
            // The random number as three digits, so 57 becomes "057"; these digits are mixed into
            // each derived key and also shift the first three characters.
            String changein2digitFormat = padString(String.valueOf(inRandomNo), 3, '0', 'L');

            // Each key is parsed and left-padded to a fixed width: customer 9, server 6, both
            // client keys 7. The customer key is compressed first, but shift is parsed as it
            // stands, so it must be a decimal number or parsing throws.
            long customerKeyValue = Math.abs(Long.parseLong(compressDigits(stCustomerKey, 9)));
            String paddedCustomerKey = padString(String.valueOf(customerKeyValue), 9, '0', 'L');
            long serverKeyValue = Math.abs(Long.parseLong(stServerKey));
            String paddedServerKey = padString(String.valueOf(serverKeyValue), 6, '0', 'L');
            long clientKey1Value = Math.abs(Long.parseLong(stClientKey1));
            String paddedClientKey1 = padString(String.valueOf(clientKey1Value), 7, '0', 'L');
            long clientKey2Value = Math.abs(Long.parseLong(stClientKey2));
            String paddedClientKey2 = padString(String.valueOf(clientKey2Value), 7, '0', 'L');
            // Three intermediate values combine the key differences with the random number modulo
            // 999999; each is then compressed together with the random digits to nine digits, and
            // orgMod combines all three.
            long pinSt = customerKeyValue - serverKeyValue;
            long randomValue = inRandomNo;
            long orgTemp1 = Math.abs(pinSt + randomValue) % 999999L;
            long pinSt2 = pinSt - clientKey1Value;
            long orgTemp2 = Math.abs(pinSt2 + randomValue) % 999999L;
            long orgTemp3 = Math.abs(pinSt2 - clientKey2Value + randomValue) % 999999L;
            long dClientKey1 = Math.abs(Long.parseLong(compressDigits(String.valueOf(orgTemp1) + changein2digitFormat, 9)));
            long dClientKey2 = Math.abs(Long.parseLong(compressDigits(String.valueOf(orgTemp2) + changein2digitFormat, 9)));
            long dClientKey3 = Math.abs(Long.parseLong(compressDigits(String.valueOf(orgTemp3) + changein2digitFormat, 9)));
            long orgMod = Math.abs(dClientKey1 + dClientKey2 + dClientKey3 - orgTemp1 - orgTemp2 - orgTemp3) % 999999999L;
            // Four eight-digit compressions give a 32-digit pinkey, each mixing one padded key,
            // one derived value and the three random digits.
            String pinkey = compressDigits(paddedCustomerKey + String.valueOf(dClientKey1) + changein2digitFormat, 8)
                    + compressDigits(paddedServerKey + String.valueOf(dClientKey2) + changein2digitFormat, 8)
                    + compressDigits(paddedClientKey1 + String.valueOf(dClientKey3) + changein2digitFormat, 8)
                    + compressDigits(paddedClientKey2 + String.valueOf(orgMod) + changein2digitFormat, 8);
            int orgLen = pinkey.length();

            // The first three characters carry the random number
            StringBuffer encryptedcxmlStr = new StringBuffer();
            // Each of the first three characters is lowered by one digit of the three-digit random
            // text, so with "057" the second character drops by 5 code points; the decoder gets
            // the digits back by subtracting from the known plaintext start.
            for (int i = 0; i < 3; i++) {
                char c = UCXmlReq.charAt(i);
                encryptedcxmlStr.append((char) (c - Integer.parseInt(changein2digitFormat.substring(i, i + 1))));
            }
            String secondEnc = "";
            new SecureRandom(("" + dClientKey1).getBytes());
            new SecureRandom(("" + dClientKey2).getBytes());
            new SecureRandom(("" + dClientKey3).getBytes());
            new SecureRandom(("" + orgMod).getBytes());
            // The loop appends "60" orgLen*4 times, so the 32-digit pinkey grows to 32 + 256 = 288
            // characters and the key digits repeat every 288 positions.
            for (int i = 0; i < orgLen * 4; i++) {
                secondEnc = secondEnc.concat(String.valueOf(Math.abs(50) + 10));
            }
            pinkey = pinkey + secondEnc;
            orgLen = pinkey.length();
            StringBuffer encodedBody = new StringBuffer();
            for (int i = 3; i < UCXmlReq.length(); i++) {
                int siwtchCaseNo = " &'()*+,-./0123456789:ABCDEFGHIJKLMNOPQRSTUVWXYZ|~[];?_{}@\"\\="
                        .indexOf(UCXmlReq.charAt(i));
                if (siwtchCaseNo == -1) {
                    throw new IllegalArgumentException("Invalid string");
                }
                // Shift = index in the input alphabet + position i + 44 + the pinkey digit at
                // (i-3) mod 288, brought below AppConstants2.defaultLimit by repeated subtraction;
                // the result then indexes the letters-and-digits alphabet.
                int switchCase = siwtchCaseNo + i + 44 + Integer.parseInt(String.valueOf(pinkey.charAt((i - 3) % orgLen)));
                while (switchCase >= AppConstants2.defaultLimit) {
                    switchCase -= AppConstants2.defaultLimit;
                }
                encodedBody.append("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".charAt(switchCase));
            }
            encryptedcxmlStr.append(encodedBody);

            // Reverse the string if its length is odd
            return encryptedcxmlStr.length() % 2 == 1 ? encryptedcxmlStr.reverse().toString() : encryptedcxmlStr.toString();

        } catch (Exception e) {

            if (hasLoggedException) {
                throw sneakyThrow(e);
            } else {
                hasLoggedException = true;
                throw sneakyThrow(new Exception(
                        "20156:Unable to encrypt the request.Please restart the application and try again."));

            }
        }
    }

    /**
     * Reduces a string to exactly digitToReturn decimal digits. Each character is folded into a
     * long as acc*128 + length*256 + char - i*64 and the absolute value taken; while the text is
     * too long it is cut into digitToReturn-sized chunks that are summed, and a short result is
     * left-padded with zeros. For "AB": 577, then 74370; nine digits give 000074370, three digits
     * give 743+70 = 813. Null or blank input, 20 or more digits, or any exception gives null.
     */
    public static final String compressDigits(String raw, int digitToReturn) {
        try {
            long itaOneSt = 0l;
            int length = raw.length();
            if (!(digitToReturn >= 20) && (!(raw.trim().equals("") || raw == null))) {
                for (int i = 0; i < raw.length(); i++) {
                    itaOneSt = (itaOneSt * 128) + (length * 256) + raw.charAt(i) - (i * 64);
                }
                raw = String.valueOf(Math.abs(itaOneSt));

                if (raw != null && !raw.trim().equals("")) {
                    while (raw.length() > digitToReturn) {
                        long itaTwoSt = 0l;
                        for (int i = 0; i < raw.length(); i = i + digitToReturn) {

                            if ((i + digitToReturn) <= raw.length()) {
                                itaOneSt = Long.parseLong(raw.substring(i, i + digitToReturn));
                            } else {
                                itaOneSt = Long.parseLong(raw.substring(i));
                            }
                            itaTwoSt = itaTwoSt + itaOneSt;

                        }
                        raw = String.valueOf(itaTwoSt);
                    }
                    if (raw.length() < digitToReturn) {
                        String s = "00000000000000000000" + raw;
                        raw = s.substring(s.length() - digitToReturn);
                    }
                    return raw;
                }
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }



    /**
     * Current local date and time as dd/MM/yyyy HH:mm:ss with zero padding; the test (hour+1) <=
     * 10 pads exactly hours 0 to 9. On an exception the partly built text is returned.
     */
    public static String getFormattedDateTime() {
        StringBuffer retVal = null;
        retVal = new StringBuffer("");

        Calendar cal;

        try {
            cal = Calendar.getInstance();

            retVal.append((cal.get(Calendar.DATE) < 10) ? "0" : "");
            retVal.append(cal.get(Calendar.DATE));
            retVal.append("/");
            retVal.append(((cal.get(Calendar.MONTH) + 1) < 10) ? "0" : "");
            retVal.append((cal.get(Calendar.MONTH) + 1));
            retVal.append("/");
            retVal.append(cal.get(Calendar.YEAR));

            retVal.append(" ");
            retVal.append((((cal.get(Calendar.HOUR_OF_DAY) + 1) <= 10) ? "0" : "") + cal.get(Calendar.HOUR_OF_DAY));
            retVal.append(":");
            retVal.append((cal.get(Calendar.MINUTE) < 10) ? "0" : "");
            retVal.append(cal.get(Calendar.MINUTE));
            retVal.append(":");
            retVal.append((cal.get(Calendar.SECOND) < 10) ? "0" : "");
            retVal.append(cal.get(Calendar.SECOND));

        } catch (Exception e) {

        }

        return retVal.toString();

    }

    /**
     * Reverses encryptRequest for a token whose plaintext starts with ISO. It undoes the reversal
     * of odd-length input, recovers the three random digits by subtracting each of the first three
     * characters from I, S and O, rebuilds the same key string, and maps each later character back
     * by subtracting the shift and adding AppConstants2.defaultLimit while negative. The result is
     * prefixed T for the fixed keys and F for the device keys built from in_appCode,
     * in_handsetCode, deviceSignature and seedTimestamp. Failures are logged and follow the
     * hasLoggedException policy.
     */
    public static String buildCryptoToken(String in_faceCode,
                                          String in_appCode, String in_handsetCode, String no) throws Exception {
        try {
            StringBuffer tempString = new StringBuffer(in_faceCode);
            String cryptoText;
            // Odd-length text was reversed when it was encoded
            if (tempString.length() % 2 == 1) {
                cryptoText = tempString.reverse().toString();
            } else {
                cryptoText = tempString.toString();
            }
            StringBuffer randomDigits = new StringBuffer();
            for (int i = 0; i < 3; i++) {
                char key8Check = cryptoText.charAt(i);
                // If the encoder used "057", the first three encoded characters are I, N and H, so
                // the differences are 0, 5 and 7 and parse back to 57.
                randomDigits.append("" + ("ISO".charAt(i) - key8Check));
            }
            String changein2digitFormat = randomDigits.toString();
            int paramRandomNo1 = Integer.parseInt(changein2digitFormat);
            String stCustomerKey = "123456789";
            String stServerKey = "123456";
            String stClientKey1 = "1234567";
            if (AppConstants2.debugLogging) {
                AppLog.log("Decrypted:stCustomerKey" + "123456789");
                AppLog.log("Decrypted:stServerKey" + "123456");
                AppLog.log("Decrypted:stClientKey1 " + "1234567");
                AppLog.log("Decrypted:stClientKey2 " + (String) null);
                AppLog.log("Decrypted:stFinalKey " + (String) null);
                AppLog.log("inRandomNo" + paramRandomNo1);
            }
            String stClientKey2;
            boolean inSignInitFlg;
            // The same split as the encoder: 100 or more means device keys, with in_appCode as the
            // customer key and in_handsetCode as the server key, which must be numeric.
            if (paramRandomNo1 >= 100) {
                stClientKey1 = compressDigits(deviceSignature, 7);
                stClientKey2 = String.valueOf(new Random(String.valueOf(seedTimestamp).hashCode()).nextInt(8999999) + 1000000);
                stCustomerKey = in_appCode;
                stServerKey = in_handsetCode;
                inSignInitFlg = false;
            } else {
                inSignInitFlg = true;
                stClientKey2 = "1234567";
            }
            long customerKeyValue = Math.abs(Long.parseLong(compressDigits(stCustomerKey, 9)));
            String paddedCustomerKey = padString(String.valueOf(customerKeyValue), 9, '0', 'L');
            long serverKeyValue = Math.abs(Long.parseLong(stServerKey));
            String paddedServerKey = padString(String.valueOf(serverKeyValue), 6, '0', 'L');
            long clientKey1Value = Math.abs(Long.parseLong(stClientKey1));
            String paddedClientKey1 = padString(String.valueOf(clientKey1Value), 7, '0', 'L');
            long clientKey2Value = Math.abs(Long.parseLong(stClientKey2));
            String paddedClientKey2 = padString(String.valueOf(clientKey2Value), 7, '0', 'L');
            long pinSt = customerKeyValue - serverKeyValue;
            long randomValue = paramRandomNo1;
            long orgTemp1 = Math.abs(pinSt + randomValue) % 999999L;
            long pinSt2 = pinSt - clientKey1Value;
            long orgTemp2 = Math.abs(pinSt2 + randomValue) % 999999L;
            long orgTemp3 = Math.abs(pinSt2 - clientKey2Value + randomValue) % 999999L;
            long dClientKey1 = Math.abs(Long.parseLong(compressDigits(String.valueOf(orgTemp1) + changein2digitFormat, 9)));
            long dClientKey2 = Math.abs(Long.parseLong(compressDigits(String.valueOf(orgTemp2) + changein2digitFormat, 9)));
            long dClientKey3 = Math.abs(Long.parseLong(compressDigits(String.valueOf(orgTemp3) + changein2digitFormat, 9)));
            long orgMod = Math.abs(dClientKey1 + dClientKey2 + dClientKey3 - orgTemp1 - orgTemp2 - orgTemp3) % 999999999L;
            String pinkey = compressDigits(paddedCustomerKey + String.valueOf(dClientKey1) + changein2digitFormat, 8)
                    + compressDigits(paddedServerKey + String.valueOf(dClientKey2) + changein2digitFormat, 8)
                    + compressDigits(paddedClientKey1 + String.valueOf(dClientKey3) + changein2digitFormat, 8)
                    + compressDigits(paddedClientKey2 + String.valueOf(orgMod) + changein2digitFormat, 8);
            int orgLen = pinkey.length();
            new SecureRandom(("" + dClientKey1).getBytes());
            new SecureRandom(("" + dClientKey2).getBytes());
            new SecureRandom(("" + dClientKey3).getBytes());
            new SecureRandom(("" + orgMod).getBytes());
            String secondEnc = "";
            for (int i = 0; i < orgLen * 4; i++) {
                secondEnc = secondEnc.concat(String.valueOf(Math.abs(50) + 10));
            }
            pinkey = pinkey + secondEnc;
            orgLen = pinkey.length();
            StringBuffer decoded = new StringBuffer();
            // The three prefix characters are not decoded; ISO is written back as the known start
            // of the plaintext.
            decoded.append("ISO");
            for (int i = 3; i < cryptoText.length(); i++) {
                int siwtchCaseNo = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"
                        .indexOf(cryptoText.charAt(i));
                if (siwtchCaseNo == -1) {
                    throw new IllegalArgumentException("Invalid string");
                }
                // Subtracting 48 turns the key character into its digit value, matching the digit
                // the encoder added; position i and the constant 44 are taken off in the same way.
                int switchCase = siwtchCaseNo - i - 44 - Integer.parseInt(String.valueOf(pinkey.charAt((i - 3) % orgLen) - 48));
                while (switchCase < 0) {
                    switchCase += AppConstants2.defaultLimit;
                }
                decoded.append(" &'()*+,-./0123456789:ABCDEFGHIJKLMNOPQRSTUVWXYZ|~[];?_{}@\"\\=".charAt(switchCase));
            }
            // T marks a token decoded with the fixed keys, F one decoded with the device keys.
            if (inSignInitFlg == true)
                return "T" + decoded.toString();
            else
                return "F" + decoded.toString();
        } catch (Exception e) {
            AppLog.logError(e);

            if (hasLoggedException) {
                throw e;
            } else {
                hasLoggedException = true;
                throw new Exception(
                        "20164:Kindly restart the application and try again later.");

            }

        }
    }

    /**
     * Build.MODEL cut to at most its first 20 characters.
     */
    public static String getDeviceModel() {
        String device_name = "";
        try {
            device_name = Build.MODEL;
            if (device_name.length() > 20) {
                device_name = device_name.substring(0, 20);
            }
        } catch (Exception e) {
            if (AppConstants2.debugLogging) {
                AppLog.logError(e);
            }

        }
        return device_name;
    }

    // Returns the first non-loopback IPv4 address, or the first IPv6 address without its zone suffix
    public static String getIpAddress(boolean useIPv4) {
        // Addresses containing ':' are treated as IPv6; an IPv6 result loses any zone suffix after
        // % and is uppercased, so fe80::1%wlan0 gives FE80::1. Returns an empty string when
        // nothing matches or enumeration fails.
        try {
            Iterator iterator = Collections.list(NetworkInterface.getNetworkInterfaces()).iterator();
            while (iterator.hasNext()) {
                for (InetAddress address : Collections.list(((NetworkInterface) iterator.next()).getInetAddresses())) {
                    if (!address.isLoopbackAddress()) {
                        String hostAddress = address.getHostAddress();
                        boolean isIPv4 = hostAddress.indexOf(':') < 0;
                        if (useIPv4) {
                            if (isIPv4) {
                                return hostAddress;
                            }
                        } else if (!isIPv4) {
                            int delim = hostAddress.indexOf('%');
                            return delim < 0 ? hostAddress.toUpperCase()
                                    : hostAddress.substring(0, delim).toUpperCase();
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Builds deviceSignature from the uppercased model and OS release, keeping only ASCII letters
     * and digits, so model AB-1 x with release 13 gives AB1X13; while isInitialized is true it
     * also stamps seedTimestamp with the current time. Both values feed the device keys of
     * encryptRequest and buildCryptoToken, so a token decodes only while both are unchanged since
     * it was encoded.
     */
    public static final void initDeviceSignature() throws Exception {
        try {
            if (isInitialized) {
                seedTimestamp = Long.parseLong(String.valueOf(System.currentTimeMillis()));
            }
            String model = (Build.MODEL + Build.VERSION.RELEASE).toUpperCase();
            String filtered = "";
            for (int i = 0; i < model.length(); i++) {
                char ch = model.charAt(i);
                if (ch >= 'a' && ch <= 'z' || ch >= '0' && ch <= '9' || ch >= 'A' && ch <= 'Z') {
                    filtered = filtered + ch;
                }
            }
            deviceSignature = filtered;
        } catch (Exception e) {
            if (hasLoggedException) {
                throw e;
            }
            hasLoggedException = true;
            throw new Exception("20158:Unable to get property.Please restart the application and try again.");
        }
    }

    /**
     * Builds GPRS followed by day, hour, minute and second as two digits each, milliseconds as
     * three digits and one random digit 0..8; day 5 at 09:07:03.045 with random 4 gives GPRS
     * 050907030454.
     */
    public static String generateReferenceNumber() throws Exception {
        StringBuffer retVal;
        try {
            StringBuffer buffer = new StringBuffer("");
            Calendar cal = Calendar.getInstance();
            int random = new SecureRandom().nextInt(9);
            buffer.append("GPRS ");
            buffer.append(((cal.get(Calendar.DATE) < 10) ? "0" : "") + cal.get(Calendar.DATE));
            buffer.append((((cal.get(Calendar.HOUR_OF_DAY) + 1) <= 10) ? "0" : "") + cal.get(Calendar.HOUR_OF_DAY)
                    + ((cal.get(Calendar.MINUTE) < 10) ? "0" : "") + cal.get(Calendar.MINUTE)
                    + ((cal.get(Calendar.SECOND) < 10) ? "0" : "") + cal.get(Calendar.SECOND));
            if (cal.get(Calendar.MILLISECOND) < 10) {
                buffer.append("00" + cal.get(Calendar.MILLISECOND));
            } else if (cal.get(Calendar.MILLISECOND) < 100) {
                buffer.append("0" + cal.get(Calendar.MILLISECOND));
            } else {
                buffer.append(cal.get(Calendar.MILLISECOND));
            }
            retVal = buffer.append(Integer.toString(random));
        } catch (Exception e) {
            if (hasLoggedException) {
                throw e;
            }
            hasLoggedException = true;
            throw new Exception("20088:Unable to get random number.Please restart the application and try again.");
        }
        return retVal.toString();
    }

    /**
     * Copies the transaction inputs from inputJson into static fields and returns salt JSON
     * describing them: a one-element txnId array, the amount (0.00 when blank), device, app and
     * mobile identifiers, a one-element credType array, payer and payee addresses, optional lite,
     * bio-auth and face-auth data, and randomNonce as random. The five required keys are read
     * before the try, so a missing one throws JSONException out of the method; later JSON errors
     * return what was built so far.
     */
    public static String buildSaltJson() throws JSONException {
        if (AppConstants2.debugLogging) {
            inputJson.getString("strtransactionID");
        }
        credAllowed = inputJson.getString("credAllowedString");
        txnAmountRaw = inputJson.getString("strtransactionAmount");
        payerAddr = inputJson.getString("strpayerAddr");
        payeeAddr = inputJson.getString("strpayeeAddr");
        credType = inputJson.getString("credType");
        if (inputJson.has("payerLiteAccNumber")) {
            payerLiteAcc = inputJson.getString("payerLiteAccNumber");
        }
        if (inputJson.has("accountRef")) {
            accountRef = inputJson.getString("accountRef");
        }
        if (inputJson.has("pid")) {
            pid = inputJson.getString("pid");
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            if (txnId != null && !txnId.trim().equals("")) {
                // txnIdList is reset to the current txnId here as well, so buildTrustParams
                // accepts whatever txnId held when this ran.
                txnIdList = new ArrayList();
                txnIdList.add(txnId);
                jsonObject.put("txnId", new JSONArray(txnIdList));
            }
            if (txnAmountRaw != null && !txnAmountRaw.trim().equals("")) {
                jsonObject.put("txnAmount", txnAmountRaw);
            } else {
                jsonObject.put("txnAmount", "0.00");
            }
            if (deviceId != null && !deviceId.trim().equals("")) {
                jsonObject.put("deviceId", deviceId);
            }
            if (appId != null && !appId.trim().equals("")) {
                jsonObject.put("appId", appId);
            }
            if (mobileNumber != null && !mobileNumber.trim().equals("")) {
                // Same 91-prefix rule as buildTrustParams, so both send the same 12-digit number.
                if (mobileNumber.length() == 10) {
                    mobileNumber = "91" + mobileNumber;
                }
                jsonObject.put("mobileNumber", mobileNumber);
            }
            if (credType != null && !credType.trim().equals("")) {
                ArrayList list = new ArrayList<>();
                list.add(credType);
                jsonObject.put("credType", new JSONArray(list));
            }
            if (payerAddr != null && !payerAddr.trim().equals("")) {
                jsonObject.put("payerAddr", payerAddr);
            }
            // As in the trust string, a blank payee falls back to the payer address.
            if (payeeAddr != null && !payeeAddr.trim().equals("")) {
                jsonObject.put("payeeAddr", payeeAddr);
            } else {
                jsonObject.put("payeeAddr", payerAddr);
            }
            if (inputJson.has("upiLiteFLag") && inputJson.getString("upiLiteFLag").equals("Y")) {
                if (payerLiteAcc != null && !payerLiteAcc.trim().equals("")) {
                    jsonObject.put("payerLiteAccNumber", payerLiteAcc);
                }
                if (accountRef != null && !accountRef.trim().equals("")) {
                    jsonObject.put("accountRef", accountRef);
                }
                // Lite and bio-auth both write txnTimestamp; when both are on, the key holds the
                // same value once.
                jsonObject.put("txnTimestamp", txnTimestamp);
            }
            if (inputJson.has("bioAuthFlag") && inputJson.getString("bioAuthFlag").equals("Y")) {
                bioAuthRef = inputJson.getString("bioAuthRef");
                jsonObject.put("bioAuthRef", bioAuthRef);
                jsonObject.put("txnTimestamp", txnTimestamp);
            }
            // For face auth the pid from inputJson is sent unchanged as pidData and the decoded
            // text only feeds the debug log, but a pid that is not valid Base64 makes decode throw
            // IllegalArgumentException, which the JSONException catch does not handle.
            if (inputJson.has("faceAuthFlag") && inputJson.getString("faceAuthFlag").equalsIgnoreCase("Y")) {
                pid = inputJson.getString("pid");
                if (AppConstants2.debugLogging) {
                    AppLog.log("Encoded PID: " + pid);
                }
                byte[] pidBytes = Base64.decode(pid, Base64.DEFAULT);
                String decodedPid = new String(pidBytes);
                if (AppConstants2.debugLogging) {
                    AppLog.log("decoded PID: " + decodedPid);
                }
                jsonObject.put("pidData", pid);
            }
            jsonObject.put("random", randomNonce);
            if (AppConstants2.debugLogging) {
                jsonObject.toString();
            }
        } catch (JSONException e) {
            if (AppConstants2.debugLogging) {
                AppLog.logError(e);
            }
        }
        jsonObject.toString();
        return String.valueOf(jsonObject);
    }

    // Rethrows a checked exception from a method that does not declare it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original exception is thrown unchanged;
        // callers write throw sneakyThrow(e) so the compiler sees that branch end.
        throw (T) thrown;
    }

    public static String selectedAccount = "";
    public static boolean errorReported;
    public static boolean hasTagMessages;
    public static boolean qrScanAccepted;
    public static String rCmd = "";
    public static boolean emptyResponse;
    /** The first non-loopback address of this device (IPv4 or IPv6 as asked), or "" if none. */
    public static String getLocalIpAddress(boolean useIPv4) {
        try {
            for (java.net.NetworkInterface intf : java.util.Collections.list(java.net.NetworkInterface.getNetworkInterfaces())) {
                for (java.net.InetAddress addr : java.util.Collections.list(intf.getInetAddresses())) {
                    // Unlike getIpAddress, the address family is decided by Inet4Address, and IPv6
                    // text keeps its zone suffix and case; enumeration failures are logged.
                    if (!addr.isLoopbackAddress() && (addr instanceof java.net.Inet4Address) == useIPv4) {
                        return addr.getHostAddress();
                    }
                }
            }
        } catch (Exception ex) {
            AppLog.logError(ex);
        }
        return "";
    }

    // OTP verification state (OtpVerificationActivity)
    public static boolean glBlOtpAutoFilled;
    public static boolean glBlException;
    public static boolean glBlTransActive;
    public static boolean glBlApplicationRunning;
    public static String IsEndPointSecurityEnabled = "N";
    public static String glStrCurrentPin = "";
    /** Largest accepted gap, in seconds, between the server's time and the device's. */
    public static String DEFAULT_TIME_DIFF = "300";
    public static int registeredSubId;
    public static String sessionState;
}
