/*
 * Exposes JavaScript-callable methods of a WebView page and forwards each to a ServiceCallbacks
 * listener. The listener is the Context passed to the constructor, cast to that interface. Every
 * method passes its arguments through unchanged to the listener method with the matching
 * on-prefixed name, so any parsing or validation happens in the listener. WebView invokes these
 * methods on its own background thread rather than the UI thread.
 */
package com.braletec.plus.gui;

import android.content.Context;
import android.webkit.JavascriptInterface;

public class ReceiptWebBridge {

    public Context context;
    public ServiceCallbacks callback;


    /**
     * The Context must implement ServiceCallbacks, otherwise the cast throws ClassCastException.
     * After construction, callback is that same object and is never reassigned.
     */
    public ReceiptWebBridge(Context context) {
        this.context = context;
        callback = (ServiceCallbacks) context;
    }


    @JavascriptInterface
    public void getChatBot(String data){
        callback.onGetChatBot(data);
    }

    @JavascriptInterface
    public void initializeUvik(String Number){
        callback.onInitializeUvik(Number);
    }

    @JavascriptInterface
    public void ajaxSend(){
        callback.onAjaxSend();
    }

    @JavascriptInterface
    public void fisdomRedirect(final String status, final String message) {
        callback.onFisdomRedirect(status, message);
    }

    @JavascriptInterface
    public void shareReceipt(){
        callback.onShareReceipt();
    }

    @JavascriptInterface
    public void setToken(String jsonRequest,String otp){
        callback.onSetToken(jsonRequest,otp);
    }

    @JavascriptInterface
    public void downloadPdf(String redirecturl,String header){
        callback.onDownloadPdf(redirecturl,header);

    }

    @JavascriptInterface
    public void mobileInfo(String jsonRequest){
        callback.onMobileInfo(jsonRequest);

    }
    @JavascriptInterface
    public void photoUpload(String File_name){
        callback.onPhotoUpload(File_name);
    }

    @JavascriptInterface
    public void recordVoice(String File_name){
        callback.onRecordVoice(File_name);
    }

    @JavascriptInterface
    public void openBrowser(final String url) {
        callback.onOpenBrowser(url);
    }

    @JavascriptInterface
    public void communicateYcs(final String data) {
        callback.onCommunicateYcs(data);
    }

    @JavascriptInterface
    public void downloadReceipt(){
        callback.onDownloadReceipt();
    }

    @JavascriptInterface
    public void ajaxComplete(){
        callback.onAjaxComplete();
    }

    @JavascriptInterface
    public void openWApp(String number, String description) {
        callback.onOpenWApp(number,description);
    }
}
