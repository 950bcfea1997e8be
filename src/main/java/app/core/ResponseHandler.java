/*
 * Turns server replies into values in the shared static fields of UpiUtils, holding the
 * UpiUtils.lock monitor while it writes them. parseResponse reads a JSON reply, follows
 * output.response and branches on HandleID, ErrCode, Errmsg, SubHandleID and result. Most branches
 * leave a pipe-joined outcome in UpiUtils.payerMobile, led by "S|" on success or "E|" on error,
 * and the method returns true even when parsing throws. processResponse reads a text message,
 * keeps what follows the first '|', splits that on '*' into responseParts, and routes on the first
 * two parts to the handle methods. Those methods read fixed positions of responseParts, so each
 * must run after processResponse has filled the field on the same instance.
 */
package app.core;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every field below is static except responseParts, so values from one reply stay visible to every
 * instance and to later replies until overwritten.
 */
public class ResponseHandler {

    /**
     * Set only by the APP_START_MB branch, as the Base64-decoded mobile_number; it keeps its last
     * value, or null, when a reply lacks the key.
     */
    public static String mobileNumber;
    public static String subId;
    /**
     * Starts as "" so the APP_START_MB output gets an empty slot rather than the text "null" when
     * no reply has carried the flag yet.
     */
    public static String tokenRegistrationAllowed = "";
    public static String tokenRegistrationMessage = "";
    /**
     * userName and virtualAddress change only when a QUERY_USER_MBANK reply carries both user_name
     * and vaddr; otherwise earlier values, or null on a first run, go into its output.
     */
    public static String userName;
    public static String virtualAddress;
    

    /**
     * Filled by processResponse for each message: index 0 holds the error id, index 1 the response
     * code, and later indices the payload read by the handle methods.
     */
    public String[] responseParts = null;
    
    /**
     * Parses a JSON response message and stores the outcome in the shared state.
     *
     * @param argStrResponseMsg raw response message string
     * @return always true
     */
    public final boolean parseResponse(String argStrResponseMsg) {
        // Both entry points lock on UpiUtils.lock, so the many writes for one reply are not
        // interleaved with those of another reply handled on a different thread.
        synchronized (UpiUtils.lock) {

            try {
                // Empty or null input also sets isUpiAppInstalled to true, which the invalid-JSON
                // branch below leaves unchanged.
                if (argStrResponseMsg == null || argStrResponseMsg.length() <= 0) {
                    UpiUtils.isUpiAppInstalled = true;
                    UpiUtils.isUpiCircle = false;
                    UpiUtils.upiCircleMessage = "";
                    UpiUtils.payerMobile = "E|Unable to process. Please Try again later";
                    return true;
                }

                if (!UpiUtils.isValidJson(argStrResponseMsg)) {
                    UpiUtils.isUpiCircle = false;
                    UpiUtils.upiCircleMessage = "";
                    UpiUtils.payerMobile = "E|Unable to process. Please Try again later";
                    return true;
                }

                // A reply without an "output" object holding a "response" object throws here, and
                // the catch turns it into the generic error text.
                JSONObject jsonObjectResponse = (JSONObject) ((JSONObject) new JSONObject(argStrResponseMsg)
                        .get("output")).get("response");

                // Every HandleID other than PAYMENT goes through the ErrCode and Errmsg chain
                // below; PAYMENT replies are checked only for QR_001, LITE_SYNC and the result
                // field.
                if (!jsonObjectResponse.getString("HandleID").equals("PAYMENT")) {

                    // The ErrCode tests run before the Errmsg tests, so a reply with ErrCode
                    // SIGN_001 is treated as an error even if its Errmsg is SUCCESS. Each of these
                    // branches also needs Errmsg, or getString throws into the catch.
                    if (jsonObjectResponse.has("ErrCode") && jsonObjectResponse.getString("ErrCode").equals("SIGN_001")) {
                        UpiUtils.intentData = "F";
                        UpiUtils.simSlotInfo = "";
                        UpiUtils.payeeMobile = jsonObjectResponse.getString("ErrCode");
                        UpiUtils.payerMobile = "E|" + jsonObjectResponse.getString("ErrCode") + "|" + jsonObjectResponse.getString("Errmsg");
                        return true;
                    } else if (jsonObjectResponse.has("ErrCode") && jsonObjectResponse.getString("ErrCode").equals("MSG_001")) {
                        UpiUtils.simSlotInfo = "";
                        UpiUtils.payerMobile = "E|" + jsonObjectResponse.getString("ErrCode") + "|" + jsonObjectResponse.getString("Errmsg");
                        return true;
                    } else if (jsonObjectResponse.has("ErrCode") && jsonObjectResponse.getString("ErrCode").equals("PLAY_001")) {
                        UpiUtils.intentData = "F";
                        UpiUtils.simSlotInfo = "";
                        UpiUtils.payeeMobile = jsonObjectResponse.getString("ErrCode");
                        UpiUtils.payerMobile = "E|" + jsonObjectResponse.getString("ErrCode") + "|" + jsonObjectResponse.getString("Errmsg");
                        return true;
                    } else if (jsonObjectResponse.has("ErrCode") && jsonObjectResponse.getString("ErrCode").equals("FUP_001")) {
                        UpiUtils.intentData = "F";
                        UpiUtils.simSlotInfo = "";
                        UpiUtils.payeeMobile = jsonObjectResponse.getString("ErrCode");
                        UpiUtils.payerMobile = "E|" + jsonObjectResponse.getString("ErrCode") + "|" + jsonObjectResponse.getString("Errmsg");
                        return true;
                    } else if (jsonObjectResponse.has("ErrCode") && jsonObjectResponse.getString("ErrCode").equals("DE_001")) {
                        UpiUtils.intentData = "F";
                        UpiUtils.simSlotInfo = "";
                        UpiUtils.payeeMobile = jsonObjectResponse.getString("ErrCode");
                        UpiUtils.payerMobile = "E|" + jsonObjectResponse.getString("ErrCode") + "|" + jsonObjectResponse.getString("Errmsg");
                        return true;

                    } else if (jsonObjectResponse.getString("Errmsg").equals("FAILURE")) {
                        UpiUtils.isUpiCircle = false;
                        UpiUtils.upiCircleMessage = "";
                        UpiUtils.simSlotInfo = "";
                        UpiUtils.payerMobile = "E|Unable to process";
                        return true;

                    } else if (jsonObjectResponse.getString("Errmsg").equals("SUCCESS")) {

                        // Success is then split by HandleID; an unlisted HandleID returns true
                        // without touching payerMobile, so the previous outcome string stays in
                        // place.
                        if (jsonObjectResponse.getString("HandleID").equals("LIST_KEYS")) {

                            JSONArray jsonArray2 = jsonObjectResponse.getJSONArray("ListKeysLocal");

                            // Only the first element of ListKeysLocal is used; an empty array
                            // throws and falls to the catch. Its keyvalue is also kept in
                            // UpiUtils.sharedSecret.
                            UpiUtils.payerMobile = "S|" + jsonObjectResponse.getString("respXml") + "|" + jsonArray2.getJSONObject(0).get("keyvalue");
                            UpiUtils.sharedSecret = jsonArray2.getJSONObject(0).getString("keyvalue");
                            return true;

                        } else if (jsonObjectResponse.getString("HandleID").equals("GET_TOKEN")) {

                            // The outcome holds just the first keyvalue of ListKeys, for example
                            // "S|abc".
                            UpiUtils.payerMobile = "S|" + jsonObjectResponse.getJSONArray("ListKeys").getJSONObject(0).getString("keyvalue");
                            return true;

                        } else if (jsonObjectResponse.getString("HandleID").equals("APP_START_MB")) {

                            if (jsonObjectResponse.has("mobile_number")) {
                                // The value is Base64 without line wrapping, decoded as UTF-8; for
                                // example "OTg3" becomes "987". Bad Base64 throws
                                // IllegalArgumentException, which the catch handles.
                                mobileNumber = new String(Base64.decode(jsonObjectResponse.getString("mobile_number"), Base64.NO_WRAP), StandardCharsets.UTF_8);
                            }

                            if (jsonObjectResponse.has("VMN_Numbers")) {
                                UpiUtils.vmnNumbers = new String(Base64.decode(jsonObjectResponse.getString("VMN_Numbers"), Base64.NO_WRAP), StandardCharsets.UTF_8);
                            }

                            if (jsonObjectResponse.has("VMN_Retry_Count")) {
                                // A non-numeric retry count throws NumberFormatException; the
                                // whole reply then becomes the generic error, although
                                // mobileNumber and vmnNumbers have already been updated.
                                UpiUtils.dialogTimeout = Integer.parseInt(jsonObjectResponse.getString("VMN_Retry_Count"));
                            }

                            if (jsonObjectResponse.has("sub_ID")) {
                                subId = jsonObjectResponse.getString("sub_ID");
                            }

                            if (jsonObjectResponse.has("UPILITE_USER_FLAG")) {
                                UpiUtils.sendSmsFlag = jsonObjectResponse.getString("UPILITE_USER_FLAG");
                            }

                            // The message falls back to "Unable to process" only when the allowed
                            // flag is present; when the flag is absent both fields keep their
                            // earlier values.
                            if (jsonObjectResponse.has("token_registration_allowed")) {
                                tokenRegistrationAllowed = jsonObjectResponse.getString("token_registration_allowed");

                                if (jsonObjectResponse.has("token_registration_message")) {
                                    tokenRegistrationMessage = jsonObjectResponse.getString("token_registration_message");
                                } else {
                                    tokenRegistrationMessage = "Unable to process";
                                }
                            }

                            if (jsonObjectResponse.has("edRequired")) {
                                UpiUtils.aadhaarDob = jsonObjectResponse.getString("edRequired");
                            }

                            if (jsonObjectResponse.has("edKey")) {
                                UpiUtils.aadhaarName = jsonObjectResponse.getString("edKey");
                            }


                            // Resetting to "" when the key is missing keeps a stale "N" from an
                            // earlier reply from forcing the ListKeysLocal lookup below.
                            if (jsonObjectResponse.has("isKeysUpdated")) {
                                UpiUtils.lastSmsText = jsonObjectResponse.getString("isKeysUpdated");
                            } else {
                                UpiUtils.lastSmsText = "";
                            }


                            String sharedSecret = "";
                            // Only an "N" flag (any case) requires ListKeysLocal; without that
                            // array getJSONArray throws and the reply becomes the generic error.
                            if (UpiUtils.lastSmsText.equalsIgnoreCase("N")) {
                                JSONArray jsonArray2 = jsonObjectResponse.getJSONArray("ListKeysLocal");
                                sharedSecret = jsonArray2.getJSONObject(0).getString("keyvalue");
                            }


                            if (jsonObjectResponse.has("get_lite_json")) {
                                UpiUtils.otpCode = jsonObjectResponse.getString("get_lite_json");
                            }

                            if (jsonObjectResponse.has("key_json")) {
                                UpiUtils.otpSeed = jsonObjectResponse.getString("key_json");
                            }

                            String nonceValue = "";
                            if (jsonObjectResponse.has("nonceValue")) {
                                nonceValue = jsonObjectResponse.getString("nonceValue");
                            }

                            String access_token = "";
                            if (jsonObjectResponse.has("accessToken")) {
                                access_token = jsonObjectResponse.getString("accessToken");
                            }


                            // UpiUtils.simSlotInfo must hold JSON object text here, as applyConfig
                            // stores from responseParts[16]; an empty string makes the JSONObject
                            // constructor throw. optString gives "" for a missing key, which
                            // selects the shorter format.
                            String PLAY_INTEGRITY = new JSONObject(UpiUtils.simSlotInfo).optString("PLAY_INTEGRITY");


                            // With "Y" the outcome has ten pipe fields, the last two being
                            // nonceValue and accessToken; otherwise it has eight and ends at
                            // sharedSecret. When sharedSecret is empty the string ends with an
                            // empty field, for example "...|Y|msg|".
                            if (PLAY_INTEGRITY.equals("Y")) {
                                UpiUtils.payerMobile = "S|" +
                                        jsonObjectResponse.getString("AppVersion") +
                                        "|" + jsonObjectResponse.getString("UPIUserFlag") +
                                        "|" + mobileNumber + "|" + subId +
                                        "|" + tokenRegistrationAllowed + "|" + tokenRegistrationMessage +
                                        "|" + sharedSecret + "|" + nonceValue + "|" + access_token;
                            } else {
                                UpiUtils.payerMobile = "S|" +
                                        jsonObjectResponse.getString("AppVersion") +
                                        "|" + jsonObjectResponse.getString("UPIUserFlag") +
                                        "|" + mobileNumber + "|" + subId +
                                        "|" + tokenRegistrationAllowed + "|" + tokenRegistrationMessage +
                                        "|" + sharedSecret;
                            }
                            // Cleared after use, so a later APP_START_MB reply needs simSlotInfo
                            // to be set again first.
                            UpiUtils.simSlotInfo = "";
                            return true;

                        } else if (jsonObjectResponse.getString("HandleID").equals("QUERY_USER_MBANK")) {


                            if (jsonObjectResponse.has("user_name")) {

                                if (jsonObjectResponse.has("vaddr")) {
                                    userName = jsonObjectResponse.getString("user_name");
                                    virtualAddress = jsonObjectResponse.getString("vaddr");
                                }
                            }


                            // Unlike APP_START_MB, mobile_number is required here, and it is
                            // decoded from Base64 before it goes into the outcome.
                            String mobile_number = new String(Base64.decode(jsonObjectResponse.getString("mobile_number"), Base64.NO_WRAP), StandardCharsets.UTF_8);
                            UpiUtils.payerMobile = "S|" + mobile_number + "|" +
                                    jsonObjectResponse.getString("isRegistered") + "|" +
                                    jsonObjectResponse.getString("bank_vpa") + "|" + userName + "|" + virtualAddress + "|" + jsonObjectResponse.getString("access_token");
                            return true;

                        } else if (jsonObjectResponse.getString("HandleID").equals("SAFETY_START")) {

                            UpiUtils.payerMobile = "S|" + jsonObjectResponse.getString("nonce_value") + "|" + jsonObjectResponse.getString("access_token");
                            return true;

                        } else if (jsonObjectResponse.getString("HandleID").equals("NONCE_VALUE")) {

                            UpiUtils.payerMobile = "S|" + jsonObjectResponse.getString("nonce_value") + "|" + jsonObjectResponse.getString("access_token");
                            return true;

                        } else if (jsonObjectResponse.getString("HandleID").equals("BRT_QR_DECODE_NATIVE")) {

                            // The raw JSON reply is passed through unchanged, with no "S|" prefix;
                            // intentData "S" is what marks the success.
                            UpiUtils.payerMobile = argStrResponseMsg;
                            UpiUtils.simSlotInfo = "";
                            UpiUtils.intentData = "S";
                            return true;

                        } else if (jsonObjectResponse.getString("HandleID").equals("DEEPLINK")) {

                            // payerMobile gets the bare valid_vpa value with no status prefix, so
                            // callers rely on intentData for the outcome.
                            UpiUtils.payerMobile = jsonObjectResponse.getString("valid_vpa");
                            UpiUtils.intentData = "S";
                            return true;

                        } else if (jsonObjectResponse.getString("HandleID").equals("DEEPLINK_SIGNED")) {

                            // sign_check goes out as is, while mob_no is Base64-decoded into
                            // secondaryAddress.
                            UpiUtils.payerMobile = jsonObjectResponse.getString("sign_check");
                            UpiUtils.secondaryAddress = new String(Base64.decode(jsonObjectResponse.getString("mob_no"), Base64.NO_WRAP), StandardCharsets.UTF_8);
                            UpiUtils.intentData = "S";
                            return true;

                        } else if (jsonObjectResponse.getString("HandleID").equals("REG_OTP")) {


                            // Optional fields default to "", so a missing key leaves an empty slot
                            // and the later fields keep their positions in the outcome string.
                            String gstrTimer = "";
                            String gstrReatempt = "";
                            String gstrOtpLength = "";
                            String OtpFlag = "";

                            if (jsonObjectResponse.has("enableTimerValidation")) {
                                UpiUtils.deviceSerialAlt = jsonObjectResponse.getString("enableTimerValidation");
                            }

                            if (jsonObjectResponse.has("timerInSecs")) {
                                UpiUtils.defaultTimeDiff = jsonObjectResponse.getString("timerInSecs");
                            }

                            if (jsonObjectResponse.has("isRegistered")) {
                                OtpFlag = jsonObjectResponse.getString("isRegistered");
                            }

                            if (jsonObjectResponse.has("ResendTimer")) {
                                gstrTimer = jsonObjectResponse.getString("ResendTimer");
                            }

                            if (jsonObjectResponse.has("RetryLimit")) {
                                gstrReatempt = jsonObjectResponse.getString("RetryLimit");
                            }

                            if (jsonObjectResponse.has("Otplen")) {
                                gstrOtpLength = jsonObjectResponse.getString("Otplen");
                            }

                            UpiUtils.payerMobile = "S|" + jsonObjectResponse.getString("mobile_number") + "|"
                                    + OtpFlag + "|" + gstrTimer + "|" + gstrReatempt + "|" + gstrOtpLength + "|"
                                    + jsonObjectResponse.getString("HandleID") + "|" + jsonObjectResponse.getString("access_token") + "|" + jsonObjectResponse.getString("sender_id");
                            UpiUtils.secondaryAddress = new String(Base64.decode(jsonObjectResponse.getString("mobile_number"), Base64.NO_WRAP), StandardCharsets.UTF_8);
                            if (jsonObjectResponse.has("sender_id")) {
                                UpiUtils.upiLiteKey = jsonObjectResponse.getString("sender_id");
                            }
                            return true;

                        } else if (jsonObjectResponse.getString("HandleID").equals("REGVAL_OTP")) {

                            // The field order differs from REG_OTP: mobile number, HandleID,
                            // access token, then isRegistered.
                            UpiUtils.payerMobile = "S|" + jsonObjectResponse.getString("mobile_number") + "|" + jsonObjectResponse.getString("HandleID") + "|" + jsonObjectResponse.getString("access_token") + "|" + jsonObjectResponse.getString("isRegistered");
                            UpiUtils.secondaryAddress = new String(Base64.decode(jsonObjectResponse.getString("mobile_number"), Base64.NO_WRAP), StandardCharsets.UTF_8);
                            return true;
                        } else return true;

                    } else if (jsonObjectResponse.has("ErrCode") && jsonObjectResponse.getString("ErrCode").equals("320")) {
                        // For codes 320, 100, 302 and OTP_002 only Errmsg follows "E|"; for U63
                        // and valB01 the code sits between them.
                        UpiUtils.isUpiCircle = false;
                        UpiUtils.upiCircleMessage = "";
                        UpiUtils.payerMobile = "E|" + jsonObjectResponse.getString("Errmsg");
                        return true;

                    } else if (jsonObjectResponse.has("ErrCode") &&
                            jsonObjectResponse.getString("ErrCode").equals("U63")) {

                        UpiUtils.isUpiCircle = false;
                        UpiUtils.upiCircleMessage = "";
                        // Example: ErrCode "U63" with Errmsg "x" gives "E|U63|x".
                        UpiUtils.payerMobile = "E|" + jsonObjectResponse.getString("ErrCode") + "|" + jsonObjectResponse.getString("Errmsg");
                        return true;

                    } else if (jsonObjectResponse.has("ErrCode") &&
                            jsonObjectResponse.getString("ErrCode").equals("100")) {

                        UpiUtils.isUpiCircle = false;
                        UpiUtils.upiCircleMessage = "";
                        UpiUtils.payerMobile = "E|" + jsonObjectResponse.getString("Errmsg");

                        return true;

                    } else if (jsonObjectResponse.has("ErrCode") &&
                            jsonObjectResponse.getString("ErrCode").equals("302")) {

                        UpiUtils.isUpiCircle = false;
                        UpiUtils.upiCircleMessage = "";
                        UpiUtils.payerMobile = "E|" + jsonObjectResponse.getString("Errmsg");

                        return true;

                    } else if (jsonObjectResponse.getString("Errmsg").equals("Registration not successfull")) {

                        UpiUtils.isUpiCircle = false;
                        UpiUtils.upiCircleMessage = "";

                        // The text matched above is written back as a fixed message, not read from
                        // the reply.
                        UpiUtils.payerMobile = "E|Registration not successfull";
                        return true;


                    } else if (jsonObjectResponse.getString("HandleID").equals("BRT_QR_DECODE_NATIVE")) {

                        UpiUtils.isUpiCircle = false;
                        UpiUtils.upiCircleMessage = "";
                        UpiUtils.simSlotInfo = "";
                        UpiUtils.intentData = "F";
                        UpiUtils.payeeMobile = jsonObjectResponse.getString("ErrCode");
                        UpiUtils.payerMobile = jsonObjectResponse.getString("Errmsg");
                        return true;


                    } else if (jsonObjectResponse.has("ErrCode") && jsonObjectResponse.getString("ErrCode").equals("OTP_002")) {
                        UpiUtils.isUpiCircle = false;
                        UpiUtils.upiCircleMessage = "";
                        UpiUtils.payerMobile = "E|" + jsonObjectResponse.getString("Errmsg");
                        return true;
                    } else if (jsonObjectResponse.has("ErrCode") && jsonObjectResponse.getString("ErrCode").equals("valB01")) {
                        UpiUtils.isUpiCircle = false;
                        UpiUtils.upiCircleMessage = "";
                        UpiUtils.payerMobile = "E|" + jsonObjectResponse.getString("ErrCode") + "|" + jsonObjectResponse.getString("Errmsg");
                        return true;
                    } else {
                        // Any non-PAYMENT reply that matched none of the cases above ends here.
                        UpiUtils.isUpiCircle = false;
                        UpiUtils.upiCircleMessage = "";

                        UpiUtils.payerMobile = "E|Unable to process. Please Try again later";
                        return true;
                    }

                } else if (jsonObjectResponse.has("ErrCode") && jsonObjectResponse.getString("ErrCode").equals("QR_001")) {
                    // A PAYMENT reply with QR_001 keeps both the code and the message in the error
                    // string.
                    UpiUtils.payerMobile = "E|" + jsonObjectResponse.getString("ErrCode") + "|" + jsonObjectResponse.getString("Errmsg");
                    return true;

                } else if (jsonObjectResponse.has("SubHandleID") && jsonObjectResponse.getString("SubHandleID").equals("LITE_SYNC")) {
                    // The raw JSON is kept with "|LITE_SYNC" appended, for example
                    // "{...}|LITE_SYNC".
                    UpiUtils.payerMobile = argStrResponseMsg + "|" + "LITE_SYNC";
                    return true;
                } else {
                    // result is required here; without it getString throws and the catch sets the
                    // generic error. SUCCESS and FAILURE both pass the raw reply through.
                    if (jsonObjectResponse.getString("result").equals("SUCCESS") || jsonObjectResponse.getString("result").equals("FAILURE")) {
                        UpiUtils.payerMobile = argStrResponseMsg;
                        return true;
                    }

                    // Any other result value becomes the short "E|Unable to process" error.
                    UpiUtils.isUpiCircle = false;
                    UpiUtils.upiCircleMessage = "";

                    UpiUtils.payerMobile = "E|Unable to process";
                    return true;
                }

            } catch (Exception e) {
                // The catch covers JSON, Base64, cast and number errors, and fields written before
                // the failure keep their new values. Because true is still returned, callers must
                // look at the payerMobile prefix to see the outcome.
                if (AppConstants2.debugLogging) {
                    AppLog.logError(e);
                }
                UpiUtils.isUpiCircle = false;
                UpiUtils.upiCircleMessage = "";

                UpiUtils.payerMobile = "E|Unable to process. Please Try again later";
                return true;
            }
        }
    }

    

    /**
     * Runs for any error id other than "28" and "S". It needs at least four parts: part 3 is the
     * message and part 2 goes to payeeMobile. The message is compared ignoring case with fixed
     * texts, each setting its own UpiUtils flag; the first six also call applyPasswordPolicy to
     * read parts 4 to 6.
     */
    public final void handleMpinStatus() throws Exception {
        try {
            // These two writes come before any part is read, so they stay in effect even when
            // reading the parts fails.
            UpiUtils.deviceIdHash = "0";
            UpiUtils.isUpiAppInstalled = true;

            UpiUtils.payerMobile = responseParts[3];

            UpiUtils.payeeMobile = responseParts[2];

            if (UpiUtils.payerMobile.equalsIgnoreCase("YOUR MPIN IS EXPIRED")) {
                UpiUtils.isKeyChanged = true;
                // applyPasswordPolicy reads up to index 6 once there are more than four parts, so
                // a message of five or six parts throws and is handled by the catch below.
                applyPasswordPolicy();
            } else if (UpiUtils.payerMobile.equalsIgnoreCase("USER HAS LOGGED IN FOR THE FIRST TIME. PLEASE UPDATE YOUR MPIN")) {
                UpiUtils.isNfcEnabled = true;
                applyPasswordPolicy();
            } else if (UpiUtils.payerMobile.equalsIgnoreCase("User has logged in for the first time. Please update your Transaction Password")) {
                UpiUtils.isSecureDevice = true;
                applyPasswordPolicy();
            } else if (UpiUtils.payerMobile.equalsIgnoreCase("Your Transaction Password is Expired")) {
                UpiUtils.isAccessibilityOn = true;
                applyPasswordPolicy();
            } else if (UpiUtils.payerMobile.equalsIgnoreCase("Your Logon Password is Expired")) {
                UpiUtils.isEmulatorCheckDone = true;
                applyPasswordPolicy();
            } else if (UpiUtils.payerMobile.equalsIgnoreCase("User has logged in for the first time. Please update your Logon Password")) {
                UpiUtils.isRooted = true;
                applyPasswordPolicy();
            } else if (UpiUtils.payerMobile.equalsIgnoreCase("Please update to latest app and try to login")) {
                // The last three messages only set a flag and do not read password policy fields.
                UpiUtils.isEmulator = true;
            } else if (UpiUtils.payerMobile.equalsIgnoreCase("INSATALLERID OR PACKAGE NAME MISMATCH")) {
                UpiUtils.isBioEnabled = true;
            } else if (UpiUtils.payerMobile.equalsIgnoreCase("VERSION CODE MISMATCH")) {
                UpiUtils.isDebugMode = true;

            }
            // Set after any message, matched or not, as long as reading the parts succeeded.
            UpiUtils.isKeyPermanentlyInvalidated = true;

        } catch (Exception e) {

            // The first failure becomes a numbered exception and sets hasLoggedException; after
            // that, failures rethrow the original exception. The flag is never cleared in this
            // class.
            if (UpiUtils.hasLoggedException) {
                throw e;
            }
            UpiUtils.hasLoggedException = true;
            // processResponse sees the flag already set and rethrows, so this numbered message is
            // the one that reaches its caller.
            throw new Exception("24721:Unable to process error response.Please restart the application and try again.");
        }
    }
    /**
     * Runs for response code "77" and needs at least six parts; index 4 is skipped.
     */
    public final void handleDetailsResponse() throws Exception {
        try {
            UpiUtils.payeeVpa = responseParts[2];
            UpiUtils.refUrl = responseParts[3];
            UpiUtils.txnRefId = responseParts[5];
            UpiUtils.isKeyPermanentlyInvalidated = true;
        } catch (Exception e) {
            if (UpiUtils.hasLoggedException) throw e;
            UpiUtils.hasLoggedException = true;
            throw new Exception("24728:Unable to process error response.Please restart the application and try again.");
        }
    }

    /**
     * Runs for response codes "29" and "99"; it needs at least three parts.
     */
    public final void handleStatusCode() throws Exception {
        try {
            UpiUtils.payerMobile = responseParts[2];
            UpiUtils.isKeyPermanentlyInvalidated = true;
        } catch (Exception e) {
            if (UpiUtils.hasLoggedException) throw e;
            UpiUtils.hasLoggedException = true;
            throw new Exception("24725:Unable to process error response.Please restart the application and try again.");
        }
    }

    /**
     * Changes state only when there are exactly four parts, so other lengths return without
     * effect; a null responseParts is the failure the catch handles here.
     */
    public final void handleAlertResponse() throws Exception {
        try {
        	if (responseParts.length == 4) {
					UpiUtils.isRootCheckDone = true;
					UpiUtils.signatureHex = responseParts[3];
		   }
        }catch (Exception e) {
        	if (AppConstants2.debugLogging) {
				AppLog.logError(e);
			}
        	if (UpiUtils.hasLoggedException) throw e;
        	UpiUtils.hasLoggedException = true;
        	throw new Exception("24731:Unable to process error response.Please restart the application and try again.");
        }
    }

    /**
     * Runs for response codes "80" and "81"; unlike handleStatusCode it leaves
     * isKeyPermanentlyInvalidated unchanged, though both use code 24725.
     */
    public final void handleErrorOnly() throws Exception {
        try {
            UpiUtils.payerMobile = responseParts[2];
        } catch (Exception e) {
            if (UpiUtils.hasLoggedException) throw e;
            UpiUtils.hasLoggedException = true;
            throw new Exception("24725:Unable to process error response.Please restart the application and try again.");
        }
    }

    /**
     * Runs for response code "76": part 2 is trimmed and part 3 is optional, so three parts are
     * enough.
     */
    public final void handleJsonResponse() throws Exception {
        try {
            UpiUtils.bankName = responseParts[2].trim();
            if (AppConstants2.debugLogging) {
                AppLog.log("response : " + UpiUtils.bankName);
            }
            if (responseParts.length > 3) {
                UpiUtils.credentials = responseParts[3];
            }

            UpiUtils.isKeyPermanentlyInvalidated = true;
        } catch (Exception e) {
            if (UpiUtils.hasLoggedException) throw e;
            UpiUtils.hasLoggedException = true;
            throw new Exception("24708:Unable to process response.Please restart the application and try again.");
        }
    }

    /**
     * Runs for response code "10". Parts ["S","10","a","b"] give "S|a|b" and ["S","10","a"] give
     * "S|a"; anything past index 3 is ignored.
     */
    public final void handleSuccessPair() throws Exception {
        try {
            if (responseParts.length > 3) {
                UpiUtils.payerMobile = "S|" + responseParts[2] + "|" + responseParts[3];
            } else {
                UpiUtils.payerMobile = "S|" + responseParts[2];
            }
        } catch (Exception e) {
            if (UpiUtils.hasLoggedException) throw e;
            UpiUtils.hasLoggedException = true;
            throw new Exception("24725:Unable to process error response.Please restart the application and try again.");
        }
    }

    /**
     * Runs for response code "104". It throws an unchecked exception without touching
     * hasLoggedException, so processResponse's catch decides the final error. payerMobile is
     * already "S" if reading part 3 fails.
     */
    public final void handleSecondaryStatus() {
        try{
            UpiUtils.payerMobile = "S";
            UpiUtils.simSlotInfo = responseParts[3];
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The guard checks only for more than four parts but the method reads up to index 6, so it
     * needs seven parts; it has no catch and relies on the caller's.
     */
    public final void applyPasswordPolicy() {
        if (responseParts.length > 4) {
            UpiUtils.deviceModel = responseParts[4];
            UpiUtils.amountText = responseParts[5];
            UpiUtils.passwordPolicyRule = responseParts[6];
        }
    }

    /**
     * Runs for response code "60" and needs at least seventeen parts; index 6 is not read. Parts
     * 12, 13 and 15 must be JSON object text.
     */
    public final void applyConfig() throws Exception {
        try {
            UpiUtils.chatbotFlag = responseParts[3];
            UpiUtils.qrCode = responseParts[4];
            UpiUtils.fingerprintLoginFlag = responseParts[5];
            UpiUtils.upiShortcutFlag = responseParts[7];
            UpiUtils.intentType = responseParts[8];
            UpiUtils.intentExtra = responseParts[9];
            UpiUtils.voiceLoginFlag = responseParts[10];

            String amtCode = responseParts[11];
            // Empty, null or the literal "null" (any case) gives 20; otherwise the part is parsed,
            // so "15" gives 15 and "x" throws NumberFormatException into the catch.
            UpiUtils.qrAmountCode = (amtCode == null || amtCode.isEmpty() || amtCode.equalsIgnoreCase("null"))
                    ? 20
                    : Integer.parseInt(amtCode);
            // SPLCHARS is required; a missing key throws into the catch.
            JSONObject jsonObjectResponse = new JSONObject(responseParts[12]);

            String oPttt = jsonObjectResponse.getString("SPLCHARS");
            // "NA" in any case skips the flags and the decryption.
            if (!oPttt.equalsIgnoreCase("NA")) {

                UpiUtils.isSmsOptIn = jsonObjectResponse.getString("SPLCHAR_FLAG");
                UpiUtils.isCallOptIn = jsonObjectResponse.getString("SPLCHAR_DATE_FLAG");
                String octtt = "YOUR_AES_KEY";
                String oiiii = "YOUR_AES_IV";
                // The result is appended to alphanumericAlphabet rather than replacing it, so each
                // config message with SPLCHARS other than NA makes that string longer.
                String pttt = AesHelper.decryptWithTransform(octtt, oiiii, oPttt, "AES/CBC/PKCS5Padding");
                UpiUtils.alphanumericAlphabet = UpiUtils.alphanumericAlphabet + pttt;
            }

            JSONObject jsonObjectResponse2 = new JSONObject(responseParts[13]);
            // When the key is absent the earlier value of accessibilityCheckEnabled stays and
            // still controls the block below.
            if (jsonObjectResponse2.has("KEYLOGGER_ATTACK_ENABLE_FLAG"))
                UpiUtils.accessibilityCheckEnabled = jsonObjectResponse2.getString("KEYLOGGER_ATTACK_ENABLE_FLAG").equals("Y");

            if (UpiUtils.accessibilityCheckEnabled) {
                // The list is rebuilt only while the check is enabled; when disabled, the previous
                // list is left as it was.
                UpiUtils.trustedPackages = new ArrayList<>();

                if (jsonObjectResponse2.has("KEYLOGGER_TRUSTED_APPS")) {
                    String kPackages = jsonObjectResponse2.getString("KEYLOGGER_TRUSTED_APPS");
                    String[] kArrPackages = kPackages.split(",");

                    for (String pkg : kArrPackages) {
                        // Spaces are removed and letters lowercased with Locale.ROOT, so " A.B C"
                        // becomes "a.bc" whatever the device locale.
                        UpiUtils.trustedPackages.add(pkg.replace(" ", "").toLowerCase(Locale.ROOT));
                    }
                }

                if (jsonObjectResponse2.has("KEYLOGGER_ATTACK_SKIP_DATE")) {
                    String kDate = jsonObjectResponse2.getString("KEYLOGGER_ATTACK_SKIP_DATE");
                    // Only read when the check is enabled; the converted value replaces
                    // lastResponse.
                    UpiUtils.lastResponse = UpiUtils.toEpochSeconds(kDate);
                }
            }


            String maxRetryCount = responseParts[14];
            // Same rule as the amount code above, but the default is 10.
            UpiUtils.qrMaxAmount = (maxRetryCount == null || maxRetryCount.isEmpty() || maxRetryCount.equalsIgnoreCase("null"))
                    ? 10
                    : Integer.parseInt(maxRetryCount);

            UpiUtils.otpFlowId = "";

            JSONObject jsonObjectResponse3 = new JSONObject(responseParts[15]);
            UpiUtils.responseJson = jsonObjectResponse3;
            // ANDROID_RESTRICTION_FLAG is required; isBioAuthed is false only for exactly "Y", so
            // "y" or any other value gives true.
            String RESTRICTION_FLAG = jsonObjectResponse3.getString("ANDROID_RESTRICTION_FLAG");
            UpiUtils.isBioAuthed = !RESTRICTION_FLAG.equals("Y");
            // This part is what the APP_START_MB branch of parseResponse later parses as JSON.
            UpiUtils.simSlotInfo = responseParts[16];
        } catch (Exception e) {
            if (UpiUtils.hasLoggedException) throw e;
            UpiUtils.hasLoggedException = true;
            throw new Exception("24725:Unable to process error response."
                    + "Please restart the application and try again.");
        }
    }

    /**
     * Runs for response code "08" and needs at least eight parts, reading indices 2 to 7. Retry is
     * enabled only for exactly "Y" in part 5, and isAppLocked only for exactly "SUCCESS" in part
     * 7.
     */
    public final void handleAuthSuccess() throws Exception {
        StringBuffer message = new StringBuffer();
        message.setLength(0);
        try {
            UpiUtils.payerMobile = responseParts[2];
            UpiUtils.vpaDomain = responseParts[3];
            UpiUtils.narration = responseParts[4];
            UpiUtils.txnRefId = responseParts[6];
            // Objects.equals tolerates a null part, while the equals call on part 7 would throw on
            // null and fall to the catch.
            UpiUtils.isRetryEnabled = Objects.equals(responseParts[5], "Y");
            UpiUtils.isAppLocked = responseParts[7].equals("SUCCESS");

            UpiUtils.isKeyPermanentlyInvalidated = true;
        } catch (Exception e) {
            if (AppConstants2.debugLogging) {
                AppLog.logError(e);
            }
            if (UpiUtils.hasLoggedException) {
                throw e;
            }
            UpiUtils.hasLoggedException = true;
            throw new Exception(
                    "24708:Unable to process response."
                            + "Please restart the application and try again.");
        }
    }

    /**
     * Entry point for text messages. It keeps the raw message in limitLabel, fills responseParts,
     * and dispatches on error id and response code to the handlers above, all under UpiUtils.lock.
     */
    public final boolean processResponse(String message) throws Exception {
        synchronized (UpiUtils.lock) {
            try {

                UpiUtils.isUpiAppInstalled = false;
                UpiUtils.limitLabel = message;

                // With no '|', indexOf gives -1 and the whole message is kept. For "X|S*08*..."
                // the kept part is "S*08*...".
                String responseString = message.substring(message.indexOf('|') + 1);
                responseParts = UpiUtils.splitByChar(responseString, '*');
                // A message with fewer than two parts throws here and ends in the catch.
                String responseCode = responseParts[1].trim();
                UpiUtils.captchaToken = responseCode;
                String errorId = responseParts[0].trim();
                if (AppConstants2.debugLogging) {
                    AppLog.log("strErrID " + errorId);
                }

                UpiUtils.intentData = errorId;
                // Error id "28" skips every handler; "S" routes by response code, with unlisted
                // codes changing nothing further; any other id goes to handleMpinStatus.
                if (!UpiUtils.safeEquals(errorId, "28")) {

                    if (UpiUtils.safeEquals(errorId, "S")) {

                        if (UpiUtils.safeEquals(responseCode, "08")) {

                            handleAuthSuccess();

                        } else if (UpiUtils.safeEquals(responseCode, "29") || UpiUtils.safeEquals(responseCode, "99")) {

                            handleStatusCode();

                        } else if (UpiUtils.safeEquals(responseCode, "77")) {

                            handleDetailsResponse();

                        } else if (UpiUtils.safeEquals(responseCode, "76")) {

                            handleJsonResponse();

                        } else if (UpiUtils.safeEquals(responseCode, "04")) {

                            handleAlertResponse();

                        } else if (UpiUtils.safeEquals(responseCode, "80") || UpiUtils.safeEquals(responseCode, "81")) {

                            handleErrorOnly();

                        } else if (UpiUtils.safeEquals(responseCode, "60")) {

                            applyConfig();

                        } else if (UpiUtils.safeEquals(responseCode, "10")) {

                            handleSuccessPair();

                        } else if (UpiUtils.safeEquals(responseCode, "50")) {

                            // Codes "50" and "23" set the message directly, so a short message
                            // fails into the outer catch.
                            UpiUtils.payerMobile = responseParts[2];

                        } else if (UpiUtils.safeEquals(responseCode, "23")) {

                            UpiUtils.payerMobile = responseParts[2];

                        } else if (UpiUtils.safeEquals(responseCode, "104")) {

                            handleSecondaryStatus();
                        }
                    } else {

                        handleMpinStatus();
                    }
                }

                // This test runs after the handlers, so an id of "74" first passes through
                // handleMpinStatus and then also sets secure mode.
                if (UpiUtils.safeEquals(errorId, "74")) {

                    UpiUtils.isSecureMode = true;

                }

            } catch (Exception e) {

                // A handler that already threw its own numbered exception has set
                // hasLoggedException, so that exception passes through; 24701 is used only when
                // the first failure happens here, for example a too-short split.
                if (AppConstants2.debugLogging) {
                    AppLog.logError(e);
                }
                if (UpiUtils.hasLoggedException) {
                    throw e;
                }
                UpiUtils.hasLoggedException = true;
                throw new Exception("24701:Unable to process response." + "Please restart the application and try again.");

            }
        }

        // Reached only when no exception was thrown; failures come back to the caller as
        // exceptions, never as false.
        return true;
    }
}
