package com.braletec.plus.gui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.Button;
import android.widget.TextView;

import app.core.UpiUtils;

/**
 * The main web screen that login hands on to (AuthActivity.startWebActivity, the page in NAV_LIST_URL). Its pages
 * call the app through MainWebBridge (ProtocolListener) and the receipt page through ReceiptWebBridge
 * (ServiceCallbacks); it also hosts the investment SDK's consent dialog (FisdomDialogRunnable and its listeners):
 * it keeps the page's referer and active module, sets the session token as a cookie for the referer and remembers
 * until when the session is valid. Calls that no code of the app gives a meaning to do nothing.
 */
public class WebActivity extends OtherWebActivity implements ProtocolListener, ServiceCallbacks {

    public static final int BANK_SEARCH = 31;

    public String referer = "";
    public Object activeModule;
    public boolean backDisabled = false;
    public String bankSearchCallback;

    public static String getReferer(WebActivity activity) {
        return activity.referer;
    }

    public static void setSessionCookie(WebActivity activity, String token) {
        CookieManager.getInstance().setCookie(activity.referer, "token=" + token);
    }

    public static void setActiveModule(WebActivity activity, Object module) {
        activity.activeModule = module;
    }

    public static void saveRecordFor(WebActivity activity, long validUpto, String type) {
        activity.getSharedPreferences("FisdomSession", Context.MODE_PRIVATE).edit()
                .putLong(type + "_validUpto", validUpto).apply();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The web screen loads the page of its urlkey extra
        if (getIntent().getStringExtra(getString(R.string.NAV_LIST_URL)) != null)
            getIntent().putExtra(getString(R.string.urlkey), getIntent().getStringExtra(getString(R.string.NAV_LIST_URL)));
        super.onCreate(savedInstanceState);
    }

    @Override
    public void addBridges() {
        webView.addJavascriptInterface(new MainWebBridge(this), getString(R.string.android));
        webView.addJavascriptInterface(new ReceiptWebBridge(this), getString(R.string.receipt_bridge));
    }

    /** Runs the page's script function with the given text arguments. */
    public final void callPage(final String function, final String... args) {
        StringBuilder call = new StringBuilder("javascript:").append(function).append("(");
        for (int i = 0; i < args.length; i++)
            call.append(i > 0 ? "," : "").append("'").append(args[i]).append("'");
        load(call.append(")").toString());
    }

    public final void load(final String url) {
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(url);
            }
        });
    }

    public final void progress(final boolean show) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog == null) return;
                if (show && !progressDialog.isShowing()) progressDialog.show();
                else if (!show && progressDialog.isShowing()) progressDialog.dismiss();
            }
        });
    }

    public final void leave(final String errmsg, final boolean isAlert) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                returnToMain(errmsg, isAlert);
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (!backDisabled) super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == BANK_SEARCH && resultCode == RESULT_OK && data != null)
            callPage(bankSearchCallback, data.getStringExtra("bankname"), data.getStringExtra("bankifsc"));
    }

    // MainWebBridge
    @Override public void onIndexUrl() { load(urlToLoad); }
    @Override public void onDisableBack() { backDisabled = true; }
    @Override public void onEnableBack() { backDisabled = false; }
    @Override public void onTermsBack() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (webView.canGoBack()) webView.goBack();
            }
        });
    }
    @Override public void onBack() { leave(getString(R.string.nnull), false); }
    @Override public void onBack1() { leave(getString(R.string.nnull), false); }
    @Override public void onMBankHome() { leave(getString(R.string.nnull), false); }
    @Override public void onSessionExpired(String callback) { leave(getString(R.string.loginagain), true); }
    @Override public void onAjaxSend() { progress(true); }
    @Override public void onAjaxComplete() { progress(false); }
    @Override public void onAjaxSuccess() { progress(false); }
    @Override public void onAjaxError() { progress(false); }
    @Override public void onOpenBrowser(String url) { onMessage(url); }
    @Override public void onPhoneContact(String number) {
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }
    @Override public void onBankSearch(String callbackStr) {
        bankSearchCallback = callbackStr;
        startActivityForResult(new Intent(this, BankSearchActivity.class), BANK_SEARCH);
    }
    @Override public void onModalPopup(String heading, String message, String buttonOne, String buttonTwo, String callbackStr) {
        popup(heading, message, buttonOne, buttonTwo, callbackStr);
    }
    @Override public void onNormalPopup(String heading, String message, String buttonOne, String buttonTwo, String callbackStr) {
        popup(heading, message, buttonOne, buttonTwo, callbackStr);
    }

    /** The app's alert with the page's texts; the button pressed goes back to the page's callback. */
    public final void popup(final String heading, final String message, final String buttonOne, final String buttonTwo,
                            final String callbackStr) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                View alertLayout = getLayoutInflater().inflate(R.layout.customalert, null);
                ((TextView) alertLayout.findViewById(R.id.textView)).setText(heading);
                ((TextView) alertLayout.findViewById(R.id.alertmsg)).setText(message);
                Button yes = alertLayout.findViewById(R.id.btnYes);
                TextView no = alertLayout.findViewById(R.id.btnNo);
                yes.setText(buttonOne);
                no.setText(buttonTwo);
                final AlertDialog dialog = new AlertDialog.Builder(WebActivity.this).setCancelable(false).create();
                yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                        callPage(callbackStr, buttonOne);
                    }
                });
                no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                        callPage(callbackStr, buttonTwo);
                    }
                });
                dialog.setView(alertLayout, 0, 0, 0, 0);
                dialog.show();
            }
        });
    }

    // ReceiptWebBridge
    @Override public void onGetChatBot(String data) {
        UpiUtils.bankId = "";
        startActivity(new Intent(this, OtherWebActivity.class).putExtra(getString(R.string.simpleurl), UpiUtils.chatBotUrl));
    }
    @Override public void onFisdomRedirect(String status, String message) {
        referer = status;
        runOnUiThread(new FisdomDialogRunnable(this, message, Uri.parse(status)));
    }
    @Override public void onSetToken(String jsonRequest, String otp) { onResult(jsonRequest, otp); }
    @Override public void onMobileInfo(String jsonRequest) { onFailure(jsonRequest); }
    @Override public void onDownloadPdf(String redirecturl, String header) { onMessage(redirecturl); }
    @Override public void onOpenWApp(String number, String description) {
        onMessage("https://api.whatsapp.com/send?phone=" + number + "&text=" + Uri.encode(description));
    }

    // Calls the app's code gives no meaning to
    @Override public void onCheckRegistration(String responseJson) { }
    @Override public void onGetFromJsLib(String jsonRequest, String isEncrypt, String isHexEncoded, String callBackName, String menuId) { }
    @Override public void onGetFromJsLocal(String jsonRequest, String isEncrypt, String isDecrypt) { }
    @Override public void onLiteXmlPayload(String type, String jsonRequest) { }
    @Override public void onLiteSyncResp(String response, String callBackName, String type) { }
    @Override public void onLiteDeviceComp(String response, String callBackName) { }
    @Override public void onUpiLiteBalCheck(String response, String callBackName) { }
    @Override public void getFromJsUpiGetCredentials(String jsonRequest, String mobileNo, String otp) { }
    @Override public void onGenerateUpiQrCode(String Intiate, String uniqueadd) { }
    @Override public void onScanUpiQrCode() { }
    @Override public void onLoginSuccess(String callback_LoginSuccess, String callBack_Fail) { }
    @Override public void onProfilePic(String baseStr, String callbackStr) { }
    @Override public void onChangePhoto() { }
    @Override public void onNativeScan() { }
    @Override public void onScanQrCodeVerify() { }
    @Override public void onIsRegistered() { }
    @Override public void onDeepLinkResponse(String deepLinkResponse) { }
    @Override public void onSelectContact() { }
    @Override public void onCallContact(String mode) { }
    @Override public void onCallClearDataLocal(String callbackString) { }
    @Override public void onCallSwitchDevice(String callbackString) { }
    @Override public void onShowBharatPopup(String callBack, String typeTitle) { }
    @Override public void onScreenshot() { }
    @Override public void onRegistrationSuccess(String userData, String subMerchantUrl) { }
    @Override public void onRegistrationOtpSuccess() { }
    @Override public void onShareSc() { }
    @Override public void onDownloadQr(String encodedBase64String, String fileName, String callbackName) { }
    @Override public void onShareQr(String encodedBase64String, String fileName, String callbackName) { }
    @Override public void onStoreBack(String callback, String identifier, String menuId, int dataCount) { }
    @Override public void onDisableBioAuth(String callback) { }
    @Override public void onNativeDate(String msg, int bankId) { }
    @Override public void onGetOtpFromNative() { }
    @Override public void onSiDate(String date, String callback) { }
    @Override public void onMandateDate(String callback) { }
    @Override public void onMandateEndDate(String date, String callback) { }
    @Override public void onReDirectToFaceAuth(String authentication, String callbackStr) { }
    @Override public void onTopUpPaymentReq(String type, String request, String callbackName, String menuId) { }
    @Override public void onPlaySound(String status) { }
    @Override public void onMandateQr(String response, String otp) { }
    @Override public void onPauseMandate(String status, String message, String callback) { }
    @Override public void onInitializeUvik(String Number) { }
    @Override public void onShareReceipt() { }
    @Override public void onPhotoUpload(String File_name) { }
    @Override public void onRecordVoice(String File_name) { }
    @Override public void onCommunicateYcs(String data) { }
    @Override public void onDownloadReceipt() { }

    // ProtocolListener and ServiceCallbacks members that nothing calls
    @Override public void onProtocolStarted() { }
    @Override public void onProtocolKeyExchange(String hash, String publicKey, String algo, int iv) { }
    @Override public void onProtocolCompleted() { }
    @Override public void onProtocolAuthentication(String authentication) { }
    @Override public void onProtocolVerified() { }
    @Override public void onProtocolTransaction(String transaction) { }
    @Override public void onProtocolIdle() { }
    @Override public void onProtocolExpired() { }
    @Override public void onProtocolFeedback(String maxCount, String msg, String feedback) { }
    @Override public void onProtocolPublicKey(String hashedPubKey, String header, String macAddress) { }
    @Override public void onProtocolSession(String sessionId, String counter) { }
    @Override public void onProtocolAccepted() { }
    @Override public void onProtocolRejected() { }
    @Override public void onProtocolReset() { }
    @Override public void onProtocolMacAddress(String macAddress) { }
    @Override public void onProtocolQueued() { }
    @Override public void onProtocolLoggedOut() { }
    @Override public void onProtocolLogin(String btnPanBlank, String username, String loginOSV, String showMbankMsg, String fontScale) { }
    @Override public void onProtocolHash(String hash, String macAddres) { }
    @Override public void onProtocolCookies(String cookies) { }
    @Override public void onProtocolCookiesRefreshed(String cookies) { }
    @Override public void onProtocolBackdate(String backdate) { }
    @Override public void onProtocolTransactionStatus(String transaction) { }
    @Override public void onProtocolDevice(String sId, String macId) { }
    @Override public void onProtocolConfirmation(String macAddress, String okMessage) { }
    @Override public void onProtocolRetry() { }
    @Override public void onProtocolDatabase(String hexStr, String db_name) { }
    @Override public void onProtocolAttachmentHash(String hexStr, String hashAttachmentName) { }
    @Override public void onProtocolHexData(String hexStr) { }
    @Override public void onProtocolCancelled() { }
    @Override public void onProtocolUser(String username, String cookies) { }
    @Override public void onProtocolDocumentList(String mbankVers, String macAddrs, String cookie, String username, String attachDocList) { }
    @Override public void onProtocolDocumentUpload(String mbankVers, String macAddrs, String cookie, String username, String attachDocList) { }
    @Override public void onProtocolDocumentDetails(String macId, String cookie, String mbankVers, String attachDocList) { }
    @Override public void onProtocolCredentials(String userorPass) { }
    @Override public void onProtocolCookie(String cookie) { }
    @Override public void onProtocolDatabaseName(String dbName) { }
    @Override public void onProtocolInitialized() { }
    @Override public void onProtocolDisconnected() { }
    @Override public void onProtocolTimeout() { }
    @Override public void onProtocolPaused() { }
    @Override public void onProtocolDeviceCookie(String macId, String cookie) { }
    @Override public void onProtocolVersion(String macId, String mbankVers) { }
    @Override public void onProtocolSearch(String page, String searchKeyword, String pageno) { }
    @Override public void onProtocolPath(String path, int timeout) { }
    @Override public void onProtocolAttachment(String attachid, String filename) { }
    @Override public void onProtocolAppVersion(String cookie, String mbankVers) { }
    @Override public void onProtocolCertificate(String referenceId, String certPath, String docName) { }
    @Override public void onProtocolDocumentType(String sessionId, String docType, String subtype) { }
    @Override public void onProtocolViewed() { }
    @Override public void onProtocolDocument(String serialno, String refno, String docName) { }
    @Override public void onProtocolDownloadPath(String downloadpath) { }
    @Override public void onProtocolValidated() { }
    @Override public void onProtocolRefreshed() { }
    @Override public void onProtocolLoaded() { }
    @Override public void onProtocolQuery(String query, String pageno) { }
    @Override public void onProtocolStopped() { }
    @Override public void onAlertError(String error) { }
    @Override public void onAlertFailure(String error) { }
    @Override public void onAlertTypedError(String error, String errorType) { }
    @Override public void onAlertClosed() { }
    @Override public void onAlertTypedFailure(String error, String errorType) { }
    @Override public void onAlertRetry() { }
    @Override public void onAlertCancelled() { }
    @Override public void onAlertWarning(String error) { }
    @Override public void onAlertNotice(String error) { }
    @Override public void onAlertMessage(String error) { }
    @Override public void onAlertTypedMessage(String error, String errorType) { }
    @Override public void onAlertTypedWarning(String error, String errorType) { }
    @Override public void onAlertInfo(String error) { }
    @Override public void onAlertShown() { }
    @Override public void onAlertStatus(String error) { }
}
