/*
 * Wraps each backend operation of the card app in a static method that builds a small request
 * body, hands it to a TransmissionMessage builder and sends it through
 * NetworkDataSource.standardDataTransfer as an RxJava stream. Nearly every request shows a
 * CustomLoader progress dialog when it is subscribed, closes the dialog when the stream completes
 * or fails, and passes the result to an observer for that endpoint, which wraps the caller's
 * Receivers. On the instance side, setters collect customer and client credentials. start(Context)
 * then stores the context, creates the data sources and runs a chained public-key and
 * symmetric-key exchange whose result goes to SessionKeyObserver. Call start before authe, because
 * authe reads the static context that start stores.
 */
package com.ellelix.utils;

import android.annotation.SuppressLint;
import android.content.Context;

import com.ellelix.Listener.YSEAuthListener;
import com.ellelix.Testing.CustomLoader;
import com.ellelix.Testing.MfUtils;
import com.ellelix.dto.AESData;
import com.ellelix.dto.AuthData;
import com.ellelix.local.LocalDataSource;
import com.ellelix.remote.NetworkDataSource;
import com.ellelix.remote.TransmissionMessage;
import com.google.gson.JsonObject;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.apache.commons.codec.binary.Base64;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The static fields are shared by every instance. A second call to start replaces contexts,
 * localDataSource, networkDataSource and transmissionMessage for all callers, while MobileNo and
 * the other credential fields stay per instance.
 */
public class Controller {
    /**
     * Assigned only in start. authe and the failure dialog in start read it, so calling authe
     * before start gives CustomLoader a null context.
     */
    public static Context contexts;
    AESData aesSecureBean;
    /**
     * These default to the empty string, so start's isEmpty checks treat a missing value as empty
     * instead of failing. A null passed through a setter makes start throw NullPointerException at
     * that check.
     */
    String MobileNo = "";
    String EmailID = "";
    String CustomerID = "";
    String DOB = "";
    /**
     * start reads it twice: once as a required value, and once as the second argument to
     * CipherUtils.getAESEncryptedData, which turns the plain request JSON into the body sent to
     * getPublicKey.
     */
    String clientSecret = "";
    /**
     * start requires it to be non-empty and sends it as the first argument of getPublicKey, next
     * to the encrypted body.
     */
    String clientID = "";
    /**
     * Per-instance callback holder, reachable through getReceivers and setReceivers. The static
     * request methods take their own Receivers argument and never read this field.
     */
    Receivers receivers;
    /**
     * Copied into AuthData. Unlike the other six credential fields, start does not test it, so an
     * empty device id still lets the key exchange run.
     */
    String devideID = "";
    /**
     * After the latest start call, holds the plain AuthData JSON. Only its encrypted form is sent,
     * so this field keeps the unencrypted copy on the instance.
     */
    String requestData = "";

    private static NetworkDataSource networkDataSource;
    private static TransmissionMessage transmissionMessage;
    public static CipherUtils cipherUtils;
    static LocalDataSource localDataSource;
    public static String sessionID;

    /**
     * Standard JCA transformation string in algorithm/mode/padding form: AES in GCM mode with no
     * padding.
     */
    private static final String ENCRYPT_ALGO = "AES/GCM/NoPadding";
    private static final int GCM_TAG_LENGTH = 16;
    private static final String iv = "232fcfdc2e2b4767";

    public static YSEAuthListener yseAuthListener;


    /**
     * Sends a validateuserlogin message whose body is an empty JSON object. The outcome goes to
     * ControllerObserver, which gets this controller rather than a Receivers. The method is
     * package-private and final, and it uses the static contexts for its dialog, so it depends on
     * start having run first.
     */
    @SuppressLint("CheckResult")
    final void authe() {
        NetworkDataSource
                .standardDataTransfer(TransmissionMessage.validateuserlogin(
                        "{}"
                ))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> CustomLoader.customAlertBox(contexts, "Northwind Credit", "Authentication Process ..."))
                .doOnTerminate(() -> {
                    // doOnTerminate fires on completion or error but not when the stream is
                    // disposed. The isShowing guard stops an already-dismissed dialog from being
                    // stopped again. It reads CustomLoader.alert, which the doOnSubscribe step
                    // above opens first.
                    if(CustomLoader.alert.isShowing()) {
                        CustomLoader.stopLoading();
                    }
                })
                .subscribeWith(new ControllerObserver(this));

    }

    /**
     * Logs in with a body of LoginUserID, LoginPWD, device_id and logintype, and sends the reply
     * to UnguardedResponseObserver. Unlike every other request method here, it takes no Context
     * and shows no loading dialog, so the caller has to give its own feedback while it runs.
     */
    @SuppressLint("CheckResult")
    public static void UserLogin(String Username, String Password, String DeviceType, String DeviceId, Receivers receivers) {
        // A JSONException from any put is caught and only its message is read. The request is
        // still sent below, carrying whichever keys were added before the failure.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("LoginUserID",Username);
            // The password bytes, in the platform default charset, are Base64-encoded, not
            // encrypted. For example "ab" becomes "YWI=". A null Password throws
            // NullPointerException here, and the JSONException catch does not handle it, so
            // nothing is sent.
            final byte[] encrypted = Base64.encodeBase64(Password.getBytes());
            final String encrptedString = new String(encrypted);
            jsonObject.put("LoginPWD", encrptedString);
            // With the Android org.json put, a null DeviceId or DeviceType removes that key
            // instead of writing a JSON null, so the server sees the field missing.
            jsonObject.put("device_id", DeviceId);
            jsonObject.put("logintype", DeviceType);
        } catch(JSONException e) {
            //Error in creating JSON Object
            e.getMessage();
        }

        // subscribeOn runs the network call on an IO thread, and observeOn delivers the observer
        // callbacks on the Android main thread so they can touch views. The value subscribeWith
        // returns is not kept; the CheckResult suppression silences that warning.
        NetworkDataSource
                .standardDataTransfer(TransmissionMessage.validateuserlogin(String.valueOf(jsonObject)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new UnguardedResponseObserver(receivers));

    }


    /**
     * Puts the value given as phone under the OTP key. An input of "123456" produces
     * {"OTP":"123456"}, which goes to TransmissionMessage.OtpValidate. CodeRoutingResponseObserver
     * handles the reply.
     */
    @SuppressLint("CheckResult")
    public static void OtpValidate(String phone, Context context, Receivers receivers) {
        JSONObject jsonObject = null;
        try {

            jsonObject = new JSONObject();
            jsonObject.put("OTP", phone);
        } catch(JSONException e) {
            //Error in creating JSON Object
            e.getMessage();
        }

        // doOnSubscribe sits below subscribeOn, so the dialog opens synchronously on the thread
        // that calls this method, at the moment subscribeWith runs. Because it creates a dialog,
        // callers have to be on the UI thread.
        NetworkDataSource
                .standardDataTransfer(TransmissionMessage.OtpValidate(String.valueOf(jsonObject)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> CustomLoader.customAlertBox(context, "Northwind Credit", "Authentication Process ..."))
                .doOnTerminate(() -> {
                    // Runs on the main thread because it follows observeOn. The dialog is
                    // therefore dismissed on the thread that owns it, whether the request
                    // succeeded or failed.
                    if(CustomLoader.alert.isShowing()) {
                        CustomLoader.stopLoading();
                    }
                })
                .subscribeWith(new CodeRoutingResponseObserver(receivers));
    }


    /**
     * Builds the same body as OtpValidate, {"OTP": value}, but uses the
     * TransmissionMessage.OTPValidate builder and answers through LoggingFailureResponseObserver.
     * Those two steps are the only things that differ between the methods.
     */
    @SuppressLint("CheckResult")
    public static void OTPValidate(String OTP, String typeFlag, Context context, Receivers receivers) {
        JSONObject jsonObject = null;
        try {

            jsonObject = new JSONObject();
            jsonObject.put("OTP", OTP);
        } catch(JSONException e) {
            //Error in creating JSON Object
            e.getMessage();
        }

        NetworkDataSource
                .standardDataTransfer(TransmissionMessage.OTPValidate(String.valueOf(jsonObject)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> CustomLoader.customAlertBox(context, "Northwind Credit", "Authentication Process ..."))
                .doOnTerminate(() -> {
                    if(CustomLoader.alert.isShowing()) {
                        CustomLoader.stopLoading();
                    }
                })
                .subscribeWith(new LoggingFailureResponseObserver(receivers));
    }


    /**
     * Sends the period under the flag key, e.g. {"flag":"30"} for "30". SSOLogin and
     * DownloadStatement send the same single-key shape, each through its own TransmissionMessage
     * builder.
     */
    @SuppressLint("CheckResult")
    public static void ViewStatement(String periodDays, Context context, Receivers receivers) {
        JSONObject jsonObject = null;
        try {

            jsonObject = new JSONObject();
            jsonObject.put("flag", periodDays);
        } catch(JSONException e) {
            //Error in creating JSON Object
            e.getMessage();
        }

        NetworkDataSource
                .standardDataTransfer(TransmissionMessage.ViewStatement(String.valueOf(jsonObject)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> CustomLoader.customAlertBox(context, "Northwind Credit", "Authentication Process ..."))
                .doOnTerminate(() -> {
                    if(CustomLoader.alert.isShowing()) {
                        CustomLoader.stopLoading();
                    }
                })
                .subscribeWith(new NullCheckedResponseObserver(receivers));
    }


    /**
     * Only TxnType and GetDate come from the caller. PageNumber is always "1" and TransRefNo is
     * always "0", so this call always asks for the first page.
     */
    @SuppressLint("CheckResult")
    public static void TranSactionHistory(String date, String TxnType, Context context, Receivers receivers) {
        JSONObject jsonObject = null;
        try {

            jsonObject = new JSONObject();
            jsonObject.put("TxnType", TxnType);
            // Stored as a string, so the JSON carries "1" in quotes rather than the number 1.
            jsonObject.put("PageNumber", "1");
            jsonObject.put("GetDate", date);
            jsonObject.put("TransRefNo", "0");
        } catch(JSONException e) {
            //Error in creating JSON Object
            e.getMessage();
        }

        NetworkDataSource
                .standardDataTransfer(TransmissionMessage.GetTransactionHistory(String.valueOf(jsonObject)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> CustomLoader.customAlertBox(context, "Northwind Credit", "Authentication Process ..."))
                .doOnTerminate(() -> {
                    if(CustomLoader.alert.isShowing()) {
                        CustomLoader.stopLoading();
                    }
                })
                .subscribeWith(new ValidatingResponseObserver(receivers));
    }


    /**
     * The mobile string goes straight to TransmissionMessage.CalculateEMI without a JSON wrapper,
     * so the caller supplies the body in whatever form that builder expects. Replies reach
     * StatusDispatchResponseObserver.
     */
    @SuppressLint("CheckResult")
    public static void CalculateEMI(String mobile, Context context, Receivers receivers) {

        NetworkDataSource
                .standardDataTransfer(TransmissionMessage.CalculateEMI(mobile))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> CustomLoader.customAlertBox(context, "Northwind Credit", "Authentication Process ..."))
                .doOnTerminate(() -> {
                    if(CustomLoader.alert.isShowing()) {
                        CustomLoader.stopLoading();
                    }
                })
                .subscribeWith(new StatusDispatchResponseObserver(receivers));
    }


    /**
     * Wraps str as {"flag": str} and sends it through the SSOLogin builder.
     * ReceivedLoggingResponseObserver handles the reply.
     */
    @SuppressLint("CheckResult")
    public static void SSOLogin(String str, Context context, Receivers receivers) {
        JSONObject jsonObject = null;
        try {

            jsonObject = new JSONObject();
            jsonObject.put("flag", str);
        } catch(JSONException e) {
            //Error in creating JSON Object
            e.getMessage();
        }

        NetworkDataSource
                .standardDataTransfer(TransmissionMessage.SSOLogin(String.valueOf(jsonObject)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> CustomLoader.customAlertBox(context, "Northwind Credit", "Authentication Process ..."))
                .doOnTerminate(() -> {
                    if(CustomLoader.alert.isShowing()) {
                        CustomLoader.stopLoading();
                    }
                })
                .subscribeWith(new ReceivedLoggingResponseObserver(receivers));
    }


    /**
     * String.valueOf on a String argument returns the same text, except that null becomes the
     * four-character string "null". The card number is therefore passed unwrapped, and never as a
     * null reference.
     */
    @SuppressLint("CheckResult")
    public static void CardBlock(String Cardnumber, Context context, Receivers receivers) {

        NetworkDataSource
                .standardDataTransfer(TransmissionMessage.CardBlock(String.valueOf(Cardnumber)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> CustomLoader.customAlertBox(context, "Northwind Credit", "Authentication Process ..."))
                .doOnTerminate(() -> {
                    if(CustomLoader.alert.isShowing()) {
                        CustomLoader.stopLoading();
                    }
                })
                .subscribeWith(new ReceiverResponseObserver3(receivers));
    }


    /**
     * Sends {"LoanRefNo": Loanid} through the GetOfEmi builder. ReceiverResponseObserver gets the
     * result.
     */
    @SuppressLint("CheckResult")
    public static void GETOfEmi(String Loanid, Context context, Receivers receivers) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("LoanRefNo", Loanid);
        } catch(JSONException e) {
            //Error in creating JSON Object
            e.getMessage();
        }

        NetworkDataSource
                .standardDataTransfer(TransmissionMessage.GetOfEmi(String.valueOf(jsonObject)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> CustomLoader.customAlertBox(context, "Northwind Credit", "Authentication Process ..."))
                .doOnTerminate(() -> {
                    if(CustomLoader.alert.isShowing()) {
                        CustomLoader.stopLoading();
                    }
                })
                .subscribeWith(new ReceiverResponseObserver(receivers));
    }

    /**
     * Sends the card value as {"ProxyPAN": mcardnu}, the same key that GetEligibleEmiTransaction
     * uses. ReceiverResponseObserver2 handles the reply.
     */
    @SuppressLint("CheckResult")
    public static void ListOfEmi(String mcardnu, Context context, Receivers receivers) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("ProxyPAN", mcardnu);
        } catch(JSONException e) {
            //Error in creating JSON Object
            e.getMessage();
        }

        NetworkDataSource
                .standardDataTransfer(TransmissionMessage.ListOfEmi(String.valueOf(jsonObject)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> CustomLoader.customAlertBox(context, "Northwind Credit", "Authentication Process ..."))
                .doOnTerminate(() -> {
                    if(CustomLoader.alert.isShowing()) {
                        CustomLoader.stopLoading();
                    }
                })
                .subscribeWith(new ReceiverResponseObserver2(receivers));
    }

    /**
     * The card value is passed as plain text through String.valueOf, with no JSON wrapper.
     * ReceiverCallbackObserver gets the outcome.
     */
    @SuppressLint("CheckResult")
    public static void PaymentFailure(String Pan, Context context, Receivers receivers) {

        NetworkDataSource
                .standardDataTransfer(TransmissionMessage.PaymentFailure(String.valueOf(Pan)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> CustomLoader.customAlertBox(context, "Northwind Credit", "Authentication Process ..."))
                .doOnTerminate(() -> {
                    if(CustomLoader.alert.isShowing()) {
                        CustomLoader.stopLoading();
                    }
                })
                .subscribeWith(new ReceiverCallbackObserver(receivers));
    }

    /**
     * The day value goes through String.valueOf to ChangeBillingCycle, with no JSON wrapper. A
     * null day is sent as "null". ReceiverResponseHandler receives the reply.
     */
    @SuppressLint("CheckResult")
    public static void ChangeBillingCycle(String day, Context context, Receivers receivers) {

        NetworkDataSource
                .standardDataTransfer(TransmissionMessage.ChangeBillingCycle(String.valueOf(day)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> CustomLoader.customAlertBox(context, "Northwind Credit", "Authentication Process ..."))
                .doOnTerminate(() -> {
                    if(CustomLoader.alert.isShowing()) {
                        CustomLoader.stopLoading();
                    }
                })
                .subscribeWith(new ReceiverResponseHandler(receivers));
    }

    /**
     * Same shape as PaymentFailure, but the TransmissionMessage.PaySuccess builder forms the
     * message and TrimmingResponseObserver handles the reply.
     */
    @SuppressLint("CheckResult")
    public static void PaymentSuccess(String Pan, Context context, Receivers receivers) {

        NetworkDataSource
                .standardDataTransfer(TransmissionMessage.PaySuccess(String.valueOf(Pan)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> CustomLoader.customAlertBox(context, "Northwind Credit", "Authentication Process ..."))
                .doOnTerminate(() -> {
                    if(CustomLoader.alert.isShowing()) {
                        CustomLoader.stopLoading();
                    }
                })
                .subscribeWith(new TrimmingResponseObserver(receivers));
    }

    /**
     * Takes no request data. TransmissionMessage.GetCardActivation builds the whole message, and
     * ReceiverDecryptObserverAlt handles the reply.
     */
    @SuppressLint("CheckResult")
    public static void GetCardActivation(Context context, Receivers receivers) {

        NetworkDataSource
                .standardDataTransfer(TransmissionMessage.GetCardActivation())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> CustomLoader.customAlertBox(context, "Northwind Credit", "Authentication Process ..."))
                .doOnTerminate(() -> {
                    if(CustomLoader.alert.isShowing()) {
                        CustomLoader.stopLoading();
                    }
                })
                .subscribeWith(new ReceiverDecryptObserverAlt(receivers));
    }

    /**
     * Another call with no arguments. GetUserDetails builds the message and
     * JsonAwareResponseObserver gets the result.
     */
    @SuppressLint("CheckResult")
    public static void GetUserDetails(Context context, Receivers receivers) {

        NetworkDataSource
                .standardDataTransfer(TransmissionMessage.GetUserDetails())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> CustomLoader.customAlertBox(context, "Northwind Credit", "Authentication Process ..."))
                .doOnTerminate(() -> {
                    if(CustomLoader.alert.isShowing()) {
                        CustomLoader.stopLoading();
                    }
                })
                .subscribeWith(new JsonAwareResponseObserver(receivers));
    }


    /**
     * Passes pancard unwrapped to the builder named GetBilingCycle. ReceiverResponseRelay handles
     * the answer.
     */
    @SuppressLint("CheckResult")
    public static void GetBillingCycle(String pancard, Context context, Receivers receivers) {

        NetworkDataSource
                .standardDataTransfer(TransmissionMessage.GetBilingCycle(String.valueOf(pancard)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> CustomLoader.customAlertBox(context, "Northwind Credit", "Authentication Process ..."))
                .doOnTerminate(() -> {
                    if(CustomLoader.alert.isShowing()) {
                        CustomLoader.stopLoading();
                    }
                })
                .subscribeWith(new ReceiverResponseRelay(receivers));
    }

    /**
     * Passes the OTP text as is to PINSETOtpVal. FailureDispatchResponseObserver gets the reply.
     */
    @SuppressLint("CheckResult")
    public static void PINSETOtpVal(String OTP, Context context, Receivers receivers) {

        NetworkDataSource
                .standardDataTransfer(TransmissionMessage.PINSETOtpVal(String.valueOf(OTP)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> CustomLoader.customAlertBox(context, "Northwind Credit", "Authentication Process ..."))
                .doOnTerminate(() -> {
                    if(CustomLoader.alert.isShowing()) {
                        CustomLoader.stopLoading();
                    }
                })
                .subscribeWith(new FailureDispatchResponseObserver(receivers));
    }

    /**
     * Sends the given last-four value unwrapped through SetPinOtpGEN.
     * SuccessDispatchResponseObserver receives the answer.
     */
    @SuppressLint("CheckResult")
    public static void SetPinOtpGEN(String LastFour, Context context, Receivers receivers) {

        NetworkDataSource
                .standardDataTransfer(TransmissionMessage.SetPinOtpGEN(String.valueOf(LastFour)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> CustomLoader.customAlertBox(context, "Northwind Credit", "Authentication Process ..."))
                .doOnTerminate(() -> {
                    if(CustomLoader.alert.isShowing()) {
                        CustomLoader.stopLoading();
                    }
                })
                .subscribeWith(new SuccessDispatchResponseObserver(receivers));
    }


    /**
     * Trims the card value before wrapping it, so " 1234 " is sent as {"SETLIMITPAN":"1234"}. A
     * null pancard throws NullPointerException from trim, which the JSONException catch does not
     * cover, so no request is made.
     */
    @SuppressLint("CheckResult")
    public static void GetLimits(String pancard, Context context, Receivers receivers) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("SETLIMITPAN", pancard.trim());
        } catch(JSONException e) {
            //Error in creating JSON Object
            e.getMessage();
        }

        NetworkDataSource
                .standardDataTransfer(TransmissionMessage.GetLimits(String.valueOf(jsonObject)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> CustomLoader.customAlertBox(context, "Northwind Credit", "Authentication Process ..."))
                .doOnTerminate(() -> {
                    if(CustomLoader.alert.isShowing()) {
                        CustomLoader.stopLoading();
                    }
                })
                .subscribeWith(new PlainDispatchResponseObserver(receivers));
    }

    /**
     * The caller's data string is passed through unchanged, with null turned into "null".
     * ErrorRoutingResponseObserver handles the result.
     */
    @SuppressLint("CheckResult")
    public static void SetLimitsOtpGen(String data, Context context, Receivers receivers) {

        NetworkDataSource
                .standardDataTransfer(TransmissionMessage.SetLimitsOtpGen(String.valueOf(data)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> CustomLoader.customAlertBox(context, "Northwind Credit", "Authentication Process ..."))
                .doOnTerminate(() -> {
                    if(CustomLoader.alert.isShowing()) {
                        CustomLoader.stopLoading();
                    }
                })
                .subscribeWith(new ErrorRoutingResponseObserver(receivers));
    }

    /**
     * Same pass-through as SetLimitsOtpGen, but through the SetLimits builder and
     * BaseResponseObserver.
     */
    @SuppressLint("CheckResult")
    public static void SetLimits(String data, Context context, Receivers receivers) {

        NetworkDataSource
                .standardDataTransfer(TransmissionMessage.SetLimits(String.valueOf(data)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> CustomLoader.customAlertBox(context, "Northwind Credit", "Authentication Process ..."))
                .doOnTerminate(() -> {
                    if(CustomLoader.alert.isShowing()) {
                        CustomLoader.stopLoading();
                    }
                })
                .subscribeWith(new BaseResponseObserver(receivers));
    }

    /**
     * Unlike its neighbours, it passes PIN without String.valueOf, so a null PIN reaches
     * SetPinOtpReGEN as a null reference rather than as the text "null".
     */
    @SuppressLint("CheckResult")
    public static void SetPinOtpReGEN(String PIN, Context context, Receivers receivers) {

        NetworkDataSource
                .standardDataTransfer(TransmissionMessage.SetPinOtpReGEN(PIN))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> CustomLoader.customAlertBox(context, "Northwind Credit", "Authentication Process ..."))
                .doOnTerminate(() -> {
                    if(CustomLoader.alert.isShowing()) {
                        CustomLoader.stopLoading();
                    }
                })
                .subscribeWith(new ReceivedLoggingResponseObserver2(receivers));
    }


    /**
     * Builds a nested body. The Gson object is turned into a string and stored as a string value,
     * so pancard "X" gives {"listData":"{\"ProxyPAN\":\"X\"}"} with the inner JSON escaped. GetCvv
     * sends the same shape.
     */
    @SuppressLint("CheckResult")
    public static void Getcard(String pancard, Context context, Receivers receivers) {
        JSONObject jsonObject = null;
        try {
            JsonObject senddata = new JsonObject();
            senddata.addProperty("ProxyPAN", pancard

            );
            jsonObject = new JSONObject();
            // The catch below takes any Exception, not just JSONException. Any failure while
            // building still lets the request go out with whatever was built.
            jsonObject.put("listData", senddata.toString());
        } catch(Exception e) {
            //Error in creating JSON Object
            e.getMessage();
        }

        NetworkDataSource
                .standardDataTransfer(TransmissionMessage.GetCardstails(String.valueOf(jsonObject)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> CustomLoader.customAlertBox(context, "Northwind Credit", "Authentication Process ..."))
                .doOnTerminate(() -> {
                    if(CustomLoader.alert.isShowing()) {
                        CustomLoader.stopLoading();
                    }
                })
                .subscribeWith(new ErrorLoggingResponseObserver(receivers));
    }

    /**
     * Sends loanType and ProxyPAN together through the GetEligibleEmiTransaction builder.
     * ReceiverResponseObserverAlt handles the reply.
     */
    @SuppressLint("CheckResult")
    public static void GetEligibleEmiTransaction(String pencard, String Type, Context context, Receivers receivers) {
        JSONObject jsonObject = null;
        try {

            jsonObject = new JSONObject();
            jsonObject.put("loanType", Type);
            jsonObject.put("ProxyPAN", pencard);
        } catch(JSONException e) {
            //Error in creating JSON Object
            e.getMessage();
        }


        NetworkDataSource
                .standardDataTransfer(TransmissionMessage.GetEligibleEmiTransaction(String.valueOf(jsonObject)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> CustomLoader.customAlertBox(context, "Northwind Credit", "Authentication Process ..."))
                .doOnTerminate(() -> {
                    if(CustomLoader.alert.isShowing()) {
                        CustomLoader.stopLoading();
                    }
                })
                .subscribeWith(new ReceiverResponseObserverAlt(receivers));


    }

    /**
     * Passes CardData unchanged to TransmissionMessage.CardActivation. ReceiverResponseSink gets
     * the reply.
     */
    @SuppressLint("CheckResult")

    //Card Activation
    public static void CardActivation(String CardData, Context context, Receivers receivers) {

        NetworkDataSource
                .standardDataTransfer(TransmissionMessage.CardActivation(CardData))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> CustomLoader.customAlertBox(context, "Northwind Credit", "Authentication Process ..."))
                .doOnTerminate(() -> {
                    if(CustomLoader.alert.isShowing()) {
                        CustomLoader.stopLoading();
                    }
                })
                .subscribeWith(new ReceiverResponseSink(receivers));
    }

    //Card Activation Otpgen
    @SuppressLint("CheckResult")
    public static void CardActivationOtpgen(String CardData, Context context, Receivers receivers) {

        // Same input as CardActivation, but the CardActivationOtpgen builder forms the message and
        // ReceiverDecryptObserver handles the response.
        NetworkDataSource
                .standardDataTransfer(TransmissionMessage.CardActivationOtpgen(CardData))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> CustomLoader.customAlertBox(context, "Northwind Credit", "Authentication Process ..."))
                .doOnTerminate(() -> {
                    if(CustomLoader.alert.isShowing()) {
                        CustomLoader.stopLoading();
                    }
                })
                .subscribeWith(new ReceiverDecryptObserver(receivers));
    }

    //GettSso
    @SuppressLint("CheckResult")
    public static void GettSso(String pencard, Context context, Receivers receivers) {

        // Passes the card value straight to GettSso. LoggingDecryptObserver receives the outcome.
        NetworkDataSource
                .standardDataTransfer(TransmissionMessage.GettSso(pencard))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> CustomLoader.customAlertBox(context, "Northwind Credit", "Authentication Process ..."))
                .doOnTerminate(() -> {
                    if(CustomLoader.alert.isShowing()) {
                        CustomLoader.stopLoading();
                    }
                })
                .subscribeWith(new LoggingDecryptObserver(receivers));


    }

    //GetCvv
    @SuppressLint("CheckResult")
    public static void GetCvv(String Pancard, Context context, Receivers receivers) {
        // Uses the same nested listData/ProxyPAN body as Getcard, but sends it through the Getcvv
        // builder and FailureAwareResponseObserver.
        JSONObject jsonObject = null;
        try {
            JsonObject getpan = new JsonObject();
            getpan.addProperty("ProxyPAN", Pancard);
            jsonObject = new JSONObject();
            jsonObject.put("listData",getpan.toString());
        } catch(Exception e) {
            //Error in creating JSON Object
            e.getMessage();
        }


        NetworkDataSource
                .standardDataTransfer(TransmissionMessage.Getcvv(String.valueOf(jsonObject)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> CustomLoader.customAlertBox(context, "Northwind Credit", "Authentication Process ..."))
                .doOnTerminate(() -> {
                    if(CustomLoader.alert.isShowing()) {
                        CustomLoader.stopLoading();
                    }
                })
                .subscribeWith(new FailureAwareResponseObserver(receivers));


    }

    //State Date
    @SuppressLint("CheckResult")
    public static void getDateState( Context context, Receivers receivers) {

        // Passes an empty string to dategetState, so this request carries no caller data.
        NetworkDataSource
                .standardDataTransfer(TransmissionMessage.dategetState(""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> CustomLoader.customAlertBox(context, "Northwind Credit", "Authentication Process ..."))
                .doOnTerminate(() -> {
                    if(CustomLoader.alert.isShowing()) {
                        CustomLoader.stopLoading();
                    }
                })
                .subscribeWith(new PlainResponseObserver(receivers));


    }

    //DownloadStatement
    @SuppressLint("CheckResult")
    public static void DownloadStatement(String pencard, Context context, Receivers receivers) {
        // Sends {"flag": pencard} through the downloadstement builder.
        // InputLoggingResponseObserver gets the result.
        JSONObject jsonObject = null;
        try {

            jsonObject = new JSONObject();
            jsonObject.put("flag", pencard);
        } catch(JSONException e) {
            //Error in creating JSON Object
            e.getMessage();
        }


        NetworkDataSource
                .standardDataTransfer(TransmissionMessage.downloadstement(String.valueOf(jsonObject)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> CustomLoader.customAlertBox(context, "Northwind Credit", "Authentication Process ..."))
                .doOnTerminate(() -> {
                    if(CustomLoader.alert.isShowing()) {
                        CustomLoader.stopLoading();
                    }
                })
                .subscribeWith(new InputLoggingResponseObserver(receivers));

    }

    //Logout
    @SuppressLint("CheckResult")
    public static void Logout(Context context, Receivers receivers) {

        // Takes no request data. The Logout builder forms the message and TrimmedResponseObserver
        // handles the reply.
        NetworkDataSource
                .standardDataTransfer(TransmissionMessage.Logout())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> CustomLoader.customAlertBox(context, "Northwind Credit", "Authentication Process ..."))
                .doOnTerminate(() -> {
                    if(CustomLoader.alert.isShowing()) {
                        CustomLoader.stopLoading();
                    }
                })
                .subscribeWith(new TrimmedResponseObserver(receivers));
    }

    //ApplyEmi
    @SuppressLint("CheckResult")
    public static void ApplyEmi(String TxnIdentifiers,String LoanTenure,String LoanAmt, Context context, Receivers receivers) {
        // Opens an EMI application. RESENDGENERATE is fixed at FIRSTTIMEGEN, which separates this
        // first request from the resend in ApplyEmi2, since both go through the same ApplyEmi
        // builder.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("TxnIdentifiers", TxnIdentifiers);
            jsonObject.put("LoanTenure",LoanTenure);
            jsonObject.put("LoanAmt",LoanAmt);
            jsonObject.put("RESENDGENERATE", "FIRSTTIMEGEN");

        } catch(JSONException e) {
            //Error in creating JSON Object
            e.getMessage();
        }


        NetworkDataSource
                .standardDataTransfer(TransmissionMessage.ApplyEmi(String.valueOf(jsonObject)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> CustomLoader.customAlertBox(context, "Northwind Credit", "Authentication Process ..."))
                .doOnTerminate(() -> {
                    if(CustomLoader.alert.isShowing()) {
                        CustomLoader.stopLoading();
                    }
                })
                .subscribeWith(new DecryptingResponseObserver(receivers));
    }

    //ApplyEmi Resend OTP Gen
    @SuppressLint("CheckResult")
    public static void ApplyEmi2(Context context, Receivers receivers) {
        // Reuses the ApplyEmi builder with a body of only {"RESENDGENERATE":"RESENDOTPGEN"}. It
        // sends no transaction, tenure or amount fields and reports to
        // ReceiverResponseObserverPlain instead of DecryptingResponseObserver.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("RESENDGENERATE", "RESENDOTPGEN");

        } catch(JSONException e) {
            //Error in creating JSON Object
            e.getMessage();
        }


        NetworkDataSource
                .standardDataTransfer(TransmissionMessage.ApplyEmi(String.valueOf(jsonObject)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> CustomLoader.customAlertBox(context, "Northwind Credit", "Authentication Process ..."))
                .doOnTerminate(() -> {
                    if(CustomLoader.alert.isShowing()) {
                        CustomLoader.stopLoading();
                    }
                })
                .subscribeWith(new ReceiverResponseObserverPlain(receivers));
    }

    //ApplyEmi Otp Validate
    @SuppressLint("CheckResult")
    public static void ApplyEmiOtpVal(String otp, Context context, Receivers receivers) {
        // Sends {"OTP": otp} through ApplyEmiOtpVal. ErrorForwardingResponseObserver gets the
        // result.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("OTP", otp);

        } catch(JSONException e) {
            //Error in creating JSON Object
            e.getMessage();
        }


        NetworkDataSource
                .standardDataTransfer(TransmissionMessage.ApplyEmiOtpVal(String.valueOf(jsonObject)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> CustomLoader.customAlertBox(context, "Northwind Credit", "Authentication Process ..."))
                .doOnTerminate(() -> {
                    if(CustomLoader.alert.isShowing()) {
                        CustomLoader.stopLoading();
                    }
                })
                .subscribeWith(new ErrorForwardingResponseObserver(receivers));
    }


    //Pay
    @SuppressLint("CheckResult")
    public static void Pay(
            String PaymentData, String LoanTenure, String LoanAmt, String ProxyPan, String data, String data1, String data2, String data3, Context context, Receivers receivers) {
        // Keys follow argument position, not parameter names: PaymentData goes to outstandamt,
        // LoanTenure to minamt, LoanAmt to curos, ProxyPan to otheramt, data to payamount, data1
        // to amount, data2 to proxypan and data3 to userAgent.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("outstandamt", PaymentData);
            jsonObject.put("minamt",LoanTenure);
            jsonObject.put("curos",LoanAmt);
            jsonObject.put("otheramt", ProxyPan);
            jsonObject.put("payamount", data);
            jsonObject.put("amount", data1);
            jsonObject.put("proxypan", data2);
            jsonObject.put("userAgent", data3);

        } catch(JSONException e) {
            //Error in creating JSON Object
            e.getMessage();
        }


        NetworkDataSource
                .standardDataTransfer(TransmissionMessage.Pay(String.valueOf(jsonObject)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> CustomLoader.customAlertBox(context, "Northwind Credit", "Authentication Process ..."))
                .doOnTerminate(() -> {
                    if(CustomLoader.alert.isShowing()) {
                        CustomLoader.stopLoading();
                    }
                })
                .subscribeWith(new DecryptingResponseObserver2(receivers));
    }

    //Card Info
    @SuppressLint("CheckResult")
    public static void Card_Info( Context context, Receivers receivers) {


        // Takes no request data. Card_Info builds the message and ExceptionLoggingResponseObserver
        // handles the reply.
        NetworkDataSource
                .standardDataTransfer(TransmissionMessage.Card_Info())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> CustomLoader.customAlertBox(context, "Northwind Credit", "Authentication Process ..."))
                .doOnTerminate(() -> {
                    if(CustomLoader.alert.isShowing()) {
                        CustomLoader.stopLoading();
                    }
                })
                .subscribeWith(new ExceptionLoggingResponseObserver(receivers));
    }

    //Reload Payment
    @SuppressLint("CheckResult")
    public static void ReloadPayment( Context context, Receivers receivers) {


        // Also has no input. The ReloadePayment builder forms the message and
        // ReceiverNotifyingObserver receives the outcome.
        NetworkDataSource
                .standardDataTransfer(TransmissionMessage.ReloadePayment())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> CustomLoader.customAlertBox(context, "Northwind Credit", "Authentication Process ..."))
                .doOnTerminate(() -> {
                    if(CustomLoader.alert.isShowing()) {
                        CustomLoader.stopLoading();
                    }
                })
                .subscribeWith(new ReceiverNotifyingObserver(receivers));
    }


    /**
     * Does no setup. The setters fill in the credentials, and start creates the data sources.
     */
    public Controller() {
    }

    public Receivers getReceivers() {
        return this.receivers;
    }

    public void setReceivers(Receivers receivers) {
        this.receivers = receivers;
    }


    public void setMobileNo(String MobileNo) {
        this.MobileNo = MobileNo;
    }

    public void setEmailID(String EmailID) {
        this.EmailID = EmailID;
    }

    public void setCustomerID(String CustomerID) {
        this.CustomerID = CustomerID;
    }

    public void setDOB(String DOB) {
        this.DOB = DOB;
    }

    public void setClientSecret(String clientSecret) {
        this.clientSecret = clientSecret;
    }

    public void setClientID(String clientID) {
        this.clientID = clientID;
    }

    public void setDevideID(String devideID) {
        this.devideID = devideID;
    }

    /**
     * Call the setters before this method, since it reads the credential fields exactly once.
     */
    public void start(Context context) {
        // Stored in the static field, so authe and the failure dialog at the end of this method
        // both use this context.
        contexts = context;

        // Each call creates fresh LocalDataSource, NetworkDataSource, TransmissionMessage and
        // AESData objects, replacing the shared static ones. The TransmissionMessage is built on
        // the new local source.
        localDataSource = new LocalDataSource();
        networkDataSource = new NetworkDataSource(contexts);
        transmissionMessage = new TransmissionMessage(localDataSource);
        aesSecureBean = new AESData(contexts);


        // MobileNo, CustomerID, EmailID, DOB, clientSecret and clientID must all be non-empty. If
        // any one is empty, no request is sent and only a notification dialog appears.
        if(!MobileNo.isEmpty() && !CustomerID.isEmpty() && !EmailID.isEmpty() && !DOB.isEmpty() && !clientSecret.isEmpty() && !clientID.isEmpty()) {

            // Generated once per start call. The same value is given to getSymmetricKeyTMG,
            // encrypted with the server's public key, and handed to SessionKeyObserver.
            String randomKey = CipherUtils.getRandomHexString(16);
            AuthData data = new AuthData();
            data.setMobileNo(MobileNo);
            data.setCustomerID(CustomerID);
            data.setEmailID(EmailID);
            data.setDOB(DOB);
            data.setClientSecret(clientSecret);
            data.setDevideID(devideID);
            data.setClientID(clientID);

            // requestData keeps the plain JSON. Only the output of getAESEncryptedData, keyed with
            // clientSecret, is sent as the body.
            requestData = data.getJSON();
            String requestBodyData = CipherUtils.getAESEncryptedData(requestData, clientSecret);


            // First request: getPublicKey, with the client id and the encrypted body. flatMap
            // checks its string reply to decide whether to chain the second request,
            // getSymmetricKey.
            NetworkDataSource
                    .getPublicKey(clientID, requestBodyData)
                    .flatMap(publicKeyEncryptedSessionDto -> {

                        if(!publicKeyEncryptedSessionDto.isEmpty()) {

                            // The reply is treated as holding a public key only when it is
                            // non-empty and HelperUtils.isValidJson rejects it. A reply that
                            // parses as JSON does not lead to a symmetric-key request.
                            boolean isJsonValid = HelperUtils.isValidJson(publicKeyEncryptedSessionDto);
                            if(isJsonValid) {
                                return null;
                            } else {
                                // HelperUtils.getPublicKey extracts the key from the reply.
                                // CipherUtils.getEncryptedData then encrypts randomKey with it,
                                // and that result goes with the getSymmetricKey call.
                                String publicKey = HelperUtils.getPublicKey(publicKeyEncryptedSessionDto);
                                String encryptedSymmetricKey = CipherUtils.getEncryptedData(randomKey, publicKey);
                                // get symmetric key
                                return NetworkDataSource
                                        .getSymmetricKey(TransmissionMessage.getSymmetricKeyTMG(randomKey), encryptedSymmetricKey);

                            }
                        } else {
                            return null;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SessionKeyObserver(this, randomKey));
        } else {
            // Reached when any required credential is empty. The dialog uses the context stored at
            // the top of this method, so nothing is sent over the network.
            MfUtils.customDialogstatic(contexts, "Notification", "Some thing went wrong");
        }

    }

}
