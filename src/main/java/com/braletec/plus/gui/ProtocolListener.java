/*
 * Declares the full set of callbacks one implementer must handle. The first group is named
 * onProtocol; some of its methods take no arguments and the rest mostly pass their values as plain
 * strings. The second group starts at the existing note. There are no default methods, so an
 * implementing class must supply every method, even the ones it ignores, and adding a method here
 * requires adding it to every implementer.
 */
package com.braletec.plus.gui;

public interface ProtocolListener {

    void onProtocolStarted();
    /**
     * iv is the only int argument in this group's first methods, while hash, key and algo arrive
     * as strings.
     */
    void onProtocolKeyExchange(String hash, String publicKey, String algo, int iv);
    void onProtocolCompleted();
    void onProtocolAuthentication(String authentication);
    void onProtocolVerified();
    void onProtocolTransaction(String transaction);
    void onProtocolIdle();
    void onProtocolExpired();
    void onProtocolFeedback(String maxCount, String msg, String feedback);
    void onProtocolPublicKey(String hashedPubKey, String header, String macAddress);
    /**
     * counter arrives as a string, so the implementer must parse it before doing any arithmetic.
     */
    void onProtocolSession(String sessionId, String counter);

    void onProtocolAccepted();
    void onProtocolRejected();
    void onProtocolReset();
    void onProtocolMacAddress(String macAddress);
    void onProtocolQueued();
    void onProtocolLoggedOut();
    /**
     * Each value, fontScale included, arrives as text. Turning fontScale into a number is left to
     * the implementer.
     */
    void onProtocolLogin(String btnPanBlank, String username, String loginOSV, String showMbankMsg, String fontScale);
    /**
     * Takes the same kind of values as onProtocolPublicKey minus the header, in hash-then-address
     * order.
     */
    void onProtocolHash(String hash, String macAddres);
    void onProtocolCookies(String cookies);
    void onProtocolCookiesRefreshed(String cookies);
    void onProtocolBackdate(String backdate);
    void onProtocolTransactionStatus(String transaction);
    void onProtocolDevice(String sId,String macId);

    void onProtocolConfirmation(String macAddress, String okMessage);
    void onProtocolRetry();
    void onProtocolDatabase(String hexStr, String db_name);
    void onProtocolAttachmentHash(String hexStr, String hashAttachmentName);
    void onProtocolHexData(String hexStr);
    void onProtocolCancelled();
    void onProtocolUser(String username,String cookies);
    void onProtocolDocumentList(String mbankVers, String macAddrs, String cookie, String username, String attachDocList);
    /**
     * Has exactly the same parameter types and order as onProtocolDocumentList. The compiler
     * cannot catch the two being swapped, so callers must pick the method by name.
     */
    void onProtocolDocumentUpload(String mbankVers, String macAddrs, String cookie, String username, String attachDocList);

    void onProtocolDocumentDetails(String macId, String cookie, String mbankVers, String attachDocList);
    void onProtocolCredentials(String userorPass);
    /**
     * This method is separate from onProtocolCookies and onProtocolCookiesRefreshed, even though
     * all three take one string.
     */
    void onProtocolCookie(String cookie);
    void onProtocolDatabaseName(String dbName);
    void onProtocolInitialized();
    void onProtocolDisconnected();
    void onProtocolTimeout();
    void onProtocolPaused();
    void onProtocolDeviceCookie(String macId, String cookie);
    void onProtocolVersion(String macId, String mbankVers);
    void onProtocolSearch(String page, String searchKeyword, String pageno);

    /**
     * timeout is passed as an int, unlike the string values elsewhere in this interface.
     */
    void onProtocolPath(String path, int timeout);
    void onProtocolAttachment(String attachid, String filename);
    void onProtocolAppVersion(String cookie, String mbankVers);
    void onProtocolCertificate(String referenceId, String certPath, String docName);

    void onProtocolDocumentType(String sessionId, String docType, String subtype);
    void onProtocolViewed();
    void onProtocolDocument(String serialno, String refno, String docName);
    void onProtocolDownloadPath(String downloadpath);
    void onProtocolValidated();
    void onProtocolRefreshed();
    void onProtocolLoaded();
    void onProtocolQuery(String query, String pageno);
    void onProtocolStopped();


    // The calls of MainWebBridge, the web pages' bridge that reports to this listener
    void onIndexUrl();
    void onDisableBack();
    void onEnableBack();
    void onTermsBack();
    void onCheckRegistration(String responseJson);
    /**
     * isEncrypt and isHexEncoded are strings, not booleans, so the implementer decides how their
     * text is read.
     */
    void onGetFromJsLib(String jsonRequest, String isEncrypt, String isHexEncoded, String callBackName, String menuId);
    /**
     * Compare with onGetFromJsLib: this method has no callback or menu arguments, and it adds
     * isDecrypt.
     */
    void onGetFromJsLocal(String jsonRequest, String isEncrypt, String isDecrypt);
    void onLiteXmlPayload(String type, String jsonRequest);
    void onLiteSyncResp(String response, String callBackName, String type);
    void onLiteDeviceComp(String response, String callBackName);
    void onUpiLiteBalCheck(String response, String callBackName);
    void getFromJsUpiGetCredentials(String jsonRequest, String mobileNo, String otp);
    void onGenerateUpiQrCode(String Intiate, String uniqueadd);
    void onScanUpiQrCode();
    void onLoginSuccess(String callback_LoginSuccess, String callBack_Fail);
    void onProfilePic(String baseStr, String callbackStr);
    void onChangePhoto();
    void onNativeScan();
    void onScanQrCodeVerify();
    void onBankSearch(String callbackStr);
    void onIsRegistered();
    void onDeepLinkResponse(String deepLinkResponse);
    void onSessionExpired(String callback);
    void onAjaxError();
    /**
     * onAjaxSend and onAjaxComplete here, together with onOpenBrowser below, have the same
     * signatures as methods in ServiceCallbacks. A class implementing both interfaces therefore
     * has one method answering both.
     */
    void onAjaxComplete();
    void onAjaxSuccess();
    void onAjaxSend();
    void onSelectContact();
    void onCallContact(String mode);
    void onCallClearDataLocal(String callbackString);
    void onCallSwitchDevice(String callbackString);
    void onPhoneContact(String number);
    void onShowBharatPopup(String callBack, String typeTitle);
    void onModalPopup(String heading, String message, String buttonOne, String buttonTwo, String callbackStr);
    /**
     * Has the same parameter list as onModalPopup, and only the method name separates the two
     * popup kinds.
     */
    void onNormalPopup(String heading, String message, String buttonOne, String buttonTwo, String callbackStr);
    void onScreenshot();
    void onMBankHome();
    void onRegistrationSuccess(String userData, String subMerchantUrl);
    void onRegistrationOtpSuccess();
    void onShareSc();
    void onDownloadQr(String encodedBase64String, String fileName, String callbackName);
    /**
     * The image arrives as a string here, while BaseActivity's saveImageToGallery and
     * shareImageViaCache take a Bitmap. Decoding as in BankListAdapter.decodeLogo is needed before
     * either can be used.
     */
    void onShareQr(String encodedBase64String, String fileName, String callbackName);
    void onBack();
    /**
     * Both back methods take no arguments, so only their names tell them apart.
     */
    void onBack1();
    void onOpenBrowser(String url);
    /**
     * dataCount is an int, while the callback, identifier and menu values are strings.
     */
    void onStoreBack(String callback, String identifier, String menuId, int dataCount);
    void onDisableBioAuth(String callback);
    /**
     * bankId is passed as an int.
     */
    void onNativeDate(String msg, int bankId);
    void onGetOtpFromNative();
    void onSiDate(String date, String callback);
    void onMandateDate(String callback);
    void onMandateEndDate(String date, String callback);
    void onReDirectToFaceAuth(String authentication, String callbackStr);
    void onTopUpPaymentReq(String type, String request, String callbackName, String menuId);
    void onPlaySound(String status);
    void onMandateQr(String response, String otp);
    void onPauseMandate(String status, String message, String callback);
}
