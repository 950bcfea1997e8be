/*
 * Declares two callback groups. The first holds alert methods that take message text, some with an
 * error type string and some with no arguments. The second holds the receipt bridge calls below
 * the existing note. Every method is abstract, so implementers must supply all of them.
 */
package com.braletec.plus.gui;

public interface ServiceCallbacks {
    void onAlertError(String error);
    void onAlertFailure(String error);
    void onAlertTypedError(String error, String errorType);
    void onAlertClosed();
    void onAlertTypedFailure(String error, String errorType);
    void onAlertRetry();
    void onAlertCancelled();
    void onAlertWarning(String error);
    void onAlertNotice(String error);
    void onAlertMessage(String error);
    void onAlertTypedMessage(String error, String errorType);
    void onAlertTypedWarning(String error, String errorType);
    void onAlertInfo(String error);
    void onAlertShown();
    void onAlertStatus(String error);

    // The calls of ReceiptWebBridge, the receipt page's bridge that reports to these callbacks
    void onGetChatBot(String data);
    void onInitializeUvik(String Number);
    /**
     * onAjaxSend, onAjaxComplete and onOpenBrowser have the same signatures as in
     * ProtocolListener. One method in a class implementing both interfaces serves both.
     */
    void onAjaxSend();
    void onFisdomRedirect(String status, String message);
    void onShareReceipt();
    void onSetToken(String jsonRequest, String otp);
    void onDownloadPdf(String redirecturl, String header);
    void onMobileInfo(String jsonRequest);
    void onPhotoUpload(String File_name);
    void onRecordVoice(String File_name);
    void onOpenBrowser(String url);
    void onCommunicateYcs(String data);
    void onDownloadReceipt();
    void onAjaxComplete();
    void onOpenWApp(String number, String description);
}
