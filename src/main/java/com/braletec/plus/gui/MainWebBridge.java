/*
 * Exposes the JavaScript-callable methods of a WebView page and forwards each one to a
 * ProtocolListener, which is the Context passed to the constructor, cast to that interface. Almost
 * every method hands its arguments through unchanged. getFromJSLocal rewrites the JSON values
 * before forwarding. getFromJSUPIGetCredentials parses and re-serializes its JSON. storeBack
 * converts its count string to an int. WebView runs @JavascriptInterface methods on its own
 * background thread rather than the UI thread, so the listener methods are entered from that
 * thread.
 */
package com.braletec.plus.gui;

import android.content.Context;
import android.webkit.JavascriptInterface;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.AppLog;

public class MainWebBridge {

    /**
     * Kept as given. The same object also serves as the listener in callback.
     */
    public Context context;
    /**
     * Assigned once in the constructor and used by every bridge method. It is never null after
     * construction, because the cast either succeeds or throws.
     */
    public ProtocolListener callback;
    /**
     * The Context must implement ProtocolListener. Any other Context makes the cast throw
     * ClassCastException, so the bridge cannot be built.
     */
    public MainWebBridge(Context context) {
        this.context = context;
        callback = (ProtocolListener)  context;
    }
    @JavascriptInterface
    public void indexURL(){
        callback.onIndexUrl();
    }
    @JavascriptInterface
    public void disableBack(){
        callback.onDisableBack();
    }
    @JavascriptInterface
    public void enableBack(){
        callback.onEnableBack();
    }
    @JavascriptInterface
    public void termsBack(){
        callback.onTermsBack();
    }
    @JavascriptInterface
    public void checkRegistration(final String responseJson){
        callback.onCheckRegistration(responseJson);
    }
    @JavascriptInterface
    public void getFromJSLib(String jsonRequest, String isEncrypt, String isHexEncoded,String callBackName,final String menuId) {
        callback.onGetFromJsLib(jsonRequest,isEncrypt,isHexEncoded,callBackName,menuId);
    }
    @JavascriptInterface
    public void getFromJSLocal(String jsonRequest, String isEncrypt, String isDecrypt) {

        try {
            JSONObject obj = new JSONObject(jsonRequest);
            // The put below only replaces values of keys that already exist, so the key set being
            // iterated does not grow during the loop.
            Iterator<String> iterator = obj.keys();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                if(!key.equals("otp")) {  //otp is passed on untransformed
                    String deviceValue = obj.getString(key);
                    deviceValue = Hex2.transformValue(deviceValue);
                    obj.put(key, deviceValue);
                }
            }
            // Runs only after every key has been processed. A JSONException from parsing or
            // reading a value skips the callback entirely.
            callback.onGetFromJsLocal(obj.toString(), isEncrypt, isDecrypt);
        } catch (JSONException e) {
            AppLog.logError(e);
        }

    }

    @JavascriptInterface
    public void liteXmlPayload(String type, String jsonRequest) { callback.onLiteXmlPayload(type, jsonRequest); }
    @JavascriptInterface
    public void liteSyncResp(String response, String callBackName, String type) {
        callback.onLiteSyncResp(response,callBackName,type);
    }
    @JavascriptInterface
    public void liteDeviceComp(String response, String callBackName) {
        callback.onLiteDeviceComp(response,callBackName);
    }
    @JavascriptInterface
    public void upiLiteBalCheck(String response, String callBackName) {
        callback.onUpiLiteBalCheck(response,callBackName);
    }
    @JavascriptInterface
    public void getFromJSUPIGetCredentials(String jsonRequest, String mobileNo, String otp) {
        try {
            JSONObject obj = new JSONObject(jsonRequest);
            Iterator<String> iterator = obj.keys();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                String deviceValue = obj.getString(key);
            }
            callback.getFromJsUpiGetCredentials(obj.toString(), mobileNo,otp);
        } catch (Exception e) {
            AppLog.logError(e);
        }
    }

    @JavascriptInterface
    public void generateUPIQRCode(final String Intiate, final String uniqueadd) {
        callback.onGenerateUpiQrCode(Intiate,uniqueadd);
    }

    @JavascriptInterface
    public void scanUPIQRCode() {
        callback.onScanUpiQrCode();
    }

    @JavascriptInterface
    public void loginSuccess(String callback_LoginSuccess, String callBack_Fail) { callback.onLoginSuccess(callback_LoginSuccess,callBack_Fail); }

    @JavascriptInterface
    public void profilePic(String baseStr,String callbackStr) { callback.onProfilePic(baseStr,callbackStr); }

    @JavascriptInterface
    public void changePhoto() {
        callback.onChangePhoto();
    }

    @JavascriptInterface
    public void nativescan() {
        callback.onNativeScan();
    }

    @JavascriptInterface
    public void  scanQRCodeVerify() {
        callback.onScanQrCodeVerify();
    }

    @JavascriptInterface
    public void bankSearch(String callbackStr) {
        callback.onBankSearch(callbackStr);
    }

    @JavascriptInterface
    public void isRegistered(){
        callback.onIsRegistered();
    }

    @JavascriptInterface
    public void deepLinkResponse(String deepLinkResponse) {
        callback.onDeepLinkResponse(deepLinkResponse);
    }

    /**
     * The parameter named callback shadows the field, so the listener has to be reached as
     * this.callback. The same holds in storeBack, disableBioAuth, siDate, mandateDate,
     * mandateEndDate and pauseMandate.
     */
    @JavascriptInterface
    public void sessionExpired(String callback) {
        this.callback.onSessionExpired(callback);
    }
    @JavascriptInterface
    public void ajaxError() {
        callback.onAjaxError();
    }

    @JavascriptInterface
    public void ajaxComplete() {
        callback.onAjaxComplete();
    }

    @JavascriptInterface
    public void ajaxSuccess() {
        callback.onAjaxSuccess();
    }

    @JavascriptInterface
    public void ajaxSend() {
        callback.onAjaxSend();
    }

    @JavascriptInterface
    public void selectContact() {
        callback.onSelectContact();
    }

    @JavascriptInterface
    public void callContact(String mode) {
        callback.onCallContact(mode);
    }

    @JavascriptInterface
    public void callClearDataLocal(final String callbackString) {
        callback.onCallClearDataLocal(callbackString);
    }

    @JavascriptInterface
    public void callSwitchDevice(final String callbackString) {
        callback.onCallSwitchDevice(callbackString);
    }




    @JavascriptInterface
    public void phoneContact(String number) {
        callback.onPhoneContact(number);
    }

    @JavascriptInterface
    public void showBharatPopup(String callBack,String typeTitle) {
        callback.onShowBharatPopup(callBack,typeTitle);
    }

    @JavascriptInterface
    public void modalPopup(String heading, String message, String buttonOne, String buttonTwo, String callbackStr) {
        callback.onModalPopup(heading, message,buttonOne,buttonTwo,callbackStr);
    }

    @JavascriptInterface
    public void normalPopup(String heading, String message, String buttonOne, String buttonTwo, String callbackStr) {
        callback.onNormalPopup(heading, message,buttonOne,buttonTwo,callbackStr);
    }

    @JavascriptInterface
    public void screenshot() {
        callback.onScreenshot();
    }

    @JavascriptInterface
    public void mBankHome() {
        callback.onMBankHome();
    }

    @JavascriptInterface
    public void registrationSuccess(final String userData, final String subMerchantUrl) {
        callback.onRegistrationSuccess(userData, subMerchantUrl);
    }

    @JavascriptInterface
    public void registrationOTPSuccess() {
        callback.onRegistrationOtpSuccess();
    }

    @JavascriptInterface
    public void shareSC() {
        callback.onShareSc();
    }

    @JavascriptInterface
    public void downloadQr(String encodedBase64String, final String fileName, final String callbackName){
        callback.onDownloadQr(encodedBase64String, fileName, callbackName);
    }

    @JavascriptInterface
    public void shareQr(String encodedBase64String, final String fileName, final String callbackName) {
        callback.onShareQr(encodedBase64String, fileName, callbackName);
    }

    @JavascriptInterface
    public void back() {
        callback.onBack();
    }

    @JavascriptInterface
    public void back1() {
        callback.onBack1();
    }

    @JavascriptInterface
    public void openBrowser(final String url) {
        callback.onOpenBrowser(url);
    }

    /**
     * dataCount must be a decimal integer string, for example "12", which becomes 12.
     * Integer.parseInt throws NumberFormatException for anything else, including null, and the
     * exception is not caught here, so the listener is not called.
     */
    @JavascriptInterface
    public void storeBack(final String callback, final String identifier,final String menuId,final String dataCount) {
        this.callback.onStoreBack(callback,identifier,menuId,Integer.parseInt(dataCount));
    }

    @JavascriptInterface
    public void disableBioAuth(final String callback) {
        this.callback.onDisableBioAuth(callback);
    }

    @JavascriptInterface
    public void nativeDate(String msg, int bankId){

        callback.onNativeDate(msg,bankId);
    }
    @JavascriptInterface
    public void getOTPFromNative(){
        callback.onGetOtpFromNative();
    }

    @JavascriptInterface
    public void siDate(final String date,final String callback) {
        this.callback.onSiDate(date,callback);
    }
    @JavascriptInterface
    public void mandateDate(String callback){
        this.callback.onMandateDate(callback);
    }
    @JavascriptInterface
    public void mandateEndDate(String date,String callback){
        this.callback.onMandateEndDate(date,callback);
    }

    @JavascriptInterface
    public void reDirectToFAceAuth(String authentication,String callbackStr) {
        callback.onReDirectToFaceAuth(authentication,callbackStr);
    }
    @JavascriptInterface
    public void topuppaymentReq(final String type, final String request, final String callbackName, final String menuId) {
        callback.onTopUpPaymentReq(type, request, callbackName, menuId);
    }
    @JavascriptInterface
    public void playSound(String status){
        callback.onPlaySound(status);
    }
    @JavascriptInterface
    public void mandateQr(final String response, String otp) {

        callback.onMandateQr(response, otp);
    }

    @JavascriptInterface
    public void pauseMandate(final String status, final String message, final String callback) {

        this.callback.onPauseMandate(status, message, callback);

    }


}
