/*
 * Bridge calls from the page arrive off the UI thread, so the methods here that build dialogs or
 * touch the WebView post their work with runOnUiThread or webView.post. Replies to the page go
 * through callPage, which loads an escaped javascript: URL. A native screen is started for a
 * result after the page's callback name is stored in a field, and onActivityResult matches the
 * request code and RESULT_OK and replies with that stored name. Contacts take a permission round
 * trip, then a list dialog whose tapped row is sent back. State shared between calls is the back
 * lock, pending callback names, contact list and dialog, and referer.
 */
package com.braletec.plus.gui;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.util.Base64;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.theartofdev.edmodo.cropper.CropImage;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.core.AppLog;
import app.core.ContactItem;
import app.core.ContactListAdapter;
import app.core.IntCallback;
import app.core.UpiUtils;

/**
 * The main web screen that login hands on to (AuthActivity.startWebActivity, the page in NAV_LIST_URL). Its pages
 * call the app through MainWebBridge (ProtocolListener) and the receipt page through ReceiptWebBridge
 * (ServiceCallbacks); it also hosts the investment SDK's consent dialog (FisdomDialogRunnable and its listeners):
 * it keeps the page's referer and active module, sets the session token as a cookie for the referer and remembers
 * until when the session is valid. The page's calls for a native screen (QR, scan, date, contact, photo, voice) start
 * it and hand its result to the page's callback, or to the bridge call's name + "Return" (as mobileInfo's
 * mobileInfoReturn) where the call names none. Calls that no code of the app gives a meaning to do nothing.
 */
public class WebActivity extends OtherWebActivity implements ProtocolListener, ServiceCallbacks, IntCallback, Listener {

    /**
     * Request codes for the screens started for a result; onActivityResult tells results apart
     * only by these, so they must differ from each other and from
     * CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE. CONTACTS is used as a permission request code
     * instead and is matched in onRequestPermissionsResult.
     */
    public static final int BANK_SEARCH = 31;
    public static final int SCAN_QR = 32;
    public static final int CONTACTS = 33;
    public static final int PICK_PHOTO = 200;

    /**
     * Starts empty and is replaced by the status URL of the receipt bridge's redirect call;
     * setSessionCookie then puts the token cookie under that URL.
     */
    public String referer = "";
    public Object activeModule;
    /**
     * While true, onBackPressed swallows the back key. The page sets and clears it through
     * onDisableBack and onEnableBack, and it starts false for each new activity.
     */
    public boolean backDisabled = false;
    /**
     * Script function name for the pending bank search, read back in onActivityResult. A second
     * search started before the first returns replaces it, so only the later callback gets a
     * reply.
     */
    public String bankSearchCallback;
    /**
     * The same for the pending QR scan; scan stores the fixed return function of whichever bridge
     * call started it.
     */
    public String scanCallback;
    /**
     * Rows of the contact dialog in display-name order, rebuilt by showContacts. onValue indexes
     * it by the tapped position, so it must stay unchanged while contactDialog is open.
     */
    public List<ContactItem> contacts = new ArrayList<>();
    /**
     * The open contact list, kept so onValue can dismiss it before replying.
     */
    public AlertDialog contactDialog;

    /**
     * A static helper that takes the activity explicitly; it returns the referer as last set,
     * which is empty before any redirect call.
     */
    public static String getReferer(WebActivity activity) {
        return activity.referer;
    }

    /**
     * Sets a cookie named token for the current referer, e.g. token ab12 becomes token=ab12 under
     * that URL. The referer at the time of the call decides the URL.
     */
    public static void setSessionCookie(WebActivity activity, String token) {
        CookieManager.getInstance().setCookie(activity.referer, "token=" + token);
    }

    public static void setActiveModule(WebActivity activity, Object module) {
        activity.activeModule = module;
    }

    /**
     * Records until when a session of the given type is valid, in a private prefs file under the
     * key type + "_validUpto". For example, type mf and value v give mf_validUpto = v. apply
     * writes in the background, and a later call for the same type overwrites the earlier value.
     */
    public static void saveRecordFor(WebActivity activity, long validUpto, String type) {
        activity.getSharedPreferences("FisdomSession", Context.MODE_PRIVATE).edit()
                .putLong(type + "_validUpto", validUpto).apply();
    }

    /**
     * If the intent carries the NAV_LIST_URL extra, its value is copied to the urlkey extra,
     * overwriting any urlkey value already there; without it, the intent is left as it came.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The web screen loads the page of its urlkey extra
        if (getIntent().getStringExtra(getString(R.string.NAV_LIST_URL)) != null)
            getIntent().putExtra(getString(R.string.urlkey), getIntent().getStringExtra(getString(R.string.NAV_LIST_URL)));
        // Runs after the copy, so the base screen's onCreate already finds the copied URL in the
        // intent.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void addBridges() {
        // Two bridges are added to one WebView under separate script names from resources. Each
        // gets this activity, which implements the listener interfaces they call back on, so
        // bridge calls reach the overrides below.
        webView.addJavascriptInterface(new MainWebBridge(this), getString(R.string.android));
        webView.addJavascriptInterface(new ReceiptWebBridge(this), getString(R.string.receipt_bridge));
    }

    /** Runs the page's script function with the given text arguments, each one script string with its \ and ' escaped. */
    public final void callPage(final String function, final String... args) {
        // Builds javascript:function('arg1','arg2'); for function f and args a'b and c\d, the URL
        // is javascript:f('a\'b','c\\d'). Backslashes are doubled before quotes are escaped, so
        // the backslash added for a quote is not doubled again. A null argument becomes the text
        // null through String.valueOf, and the function name is inserted as given.
        StringBuilder call = new StringBuilder("javascript:").append(function).append("(");
        // With no args the loop adds nothing and the call is f(); a comma goes before every
        // argument but the first.
        for (int i = 0; i < args.length; i++)
            call.append(i > 0 ? "," : "").append("'").append(String.valueOf(args[i]).replace("\\", "\\\\").replace("'", "\\'")).append("'");
        load(call.append(")").toString());
    }

    /**
     * Posts the load to the WebView's thread, so it may be called from bridge threads; posted
     * loads run in the order they were posted.
     */
    public final void load(final String url) {
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(url);
            }
        });
    }

    /**
     * The isShowing checks turn a repeated show or hide into a no-op, and nothing happens while
     * progressDialog is null. The check runs on the UI thread, where the dialog is shown and
     * dismissed.
     */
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

    /**
     * Hands the message and alert flag to returnToMain on the UI thread, since bridge callers are
     * not on it.
     */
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
        // With the lock set, back does nothing at all: it neither steps through web history nor
        // leaves the screen.
        if (!backDisabled) super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base screen's handling runs first. Then one branch matches by request code and
        // RESULT_OK, so a cancelled search, scan, pick or crop sends nothing to the page and its
        // stored callback is never called.
        super.onActivityResult(requestCode, resultCode, data);
        // A bank search replies with two arguments, name then IFSC, e.g. callback('Some
        // Bank','ABCD0001234'); a QR scan replies with the single QRCODE extra.
        if (requestCode == BANK_SEARCH && resultCode == RESULT_OK && data != null)
            callPage(bankSearchCallback, data.getStringExtra("bankname"), data.getStringExtra("bankifsc"));
        else if (requestCode == SCAN_QR && resultCode == RESULT_OK && data != null)
            callPage(scanCallback, data.getStringExtra(getString(R.string.QRCODE)));
        else if (requestCode == PICK_PHOTO && resultCode == RESULT_OK && data != null)
            startImageCrop(data.getData());
        else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE && resultCode == RESULT_OK) {
            // A picked photo first goes through startImageCrop. The crop screen's result returns
            // here, and its cropped file is decoded and saved as the profile picture.
            try {
                saveProfilePicture(BitmapFactory.decodeStream(
                        getContentResolver().openInputStream(CropImage.getActivityResult(data).getUri())));
            } catch (Exception e) {
                // Any failure to read or decode the cropped file is only logged, and this path
                // sends nothing to the page.
                AppLog.logError(e);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Shows the contacts only when the first result is a grant. A denial, or an empty result
        // when the request was interrupted, does nothing until the page asks again.
        if (requestCode == CONTACTS && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            showContacts();
    }

    // MainWebBridge
    @Override public void onIndexUrl() { load(urlToLoad); }
    @Override public void onDisableBack() { backDisabled = true; }
    @Override public void onEnableBack() { backDisabled = false; }
    /**
     * Steps back in the WebView's own history on the UI thread, unlike onBack, which leaves the
     * screen; on the first page it does nothing.
     */
    @Override public void onTermsBack() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (webView.canGoBack()) webView.goBack();
            }
        });
    }
    /**
     * onBack, onBack1 and onMBankHome all leave with the nnull text and no alert, while session
     * expiry leaves with the loginagain text as an alert.
     */
    @Override public void onBack() { leave(getString(R.string.nnull), false); }
    @Override public void onBack1() { leave(getString(R.string.nnull), false); }
    @Override public void onMBankHome() { leave(getString(R.string.nnull), false); }
    @Override public void onSessionExpired(String callback) { leave(getString(R.string.loginagain), true); }
    /**
     * Each AJAX start shows the progress dialog, and any of complete, success or error hides it.
     * No count is kept, so with two overlapping requests the first to end hides it while the
     * second still runs.
     */
    @Override public void onAjaxSend() { progress(true); }
    @Override public void onAjaxComplete() { progress(false); }
    @Override public void onAjaxSuccess() { progress(false); }
    @Override public void onAjaxError() { progress(false); }
    @Override public void onOpenBrowser(String url) { onMessage(url); }
    /**
     * Opens the dialer with the number filled in; ACTION_DIAL leaves the call to the user and
     * needs no call permission.
     */
    @Override public void onPhoneContact(String number) {
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }
    /**
     * Stores the page's callback, then starts the bank search; the chosen bank comes back through
     * onActivityResult under BANK_SEARCH.
     */
    @Override public void onBankSearch(String callbackStr) {
        bankSearchCallback = callbackStr;
        startActivityForResult(new Intent(this, BankSearchActivity.class), BANK_SEARCH);
    }
    /**
     * Modal and normal popups are shown alike, as the same non-cancelable dialog.
     */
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
                // The layout is inflated without a parent and set as the dialog's whole view
                // below.
                View alertLayout = getLayoutInflater().inflate(R.layout.customalert, null);
                ((TextView) alertLayout.findViewById(R.id.textView)).setText(heading);
                ((TextView) alertLayout.findViewById(R.id.alertmsg)).setText(message);
                Button yes = alertLayout.findViewById(R.id.btnYes);
                TextView no = alertLayout.findViewById(R.id.btnNo);
                yes.setText(buttonOne);
                no.setText(buttonTwo);
                // Not cancelable, so neither back nor a tap outside can close it; it ends only
                // through one of the two buttons, each of which replies.
                final AlertDialog dialog = new AlertDialog.Builder(WebActivity.this).setCancelable(false).create();
                yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog closes before the reply, and the pressed button's own text is
                        // the argument, e.g. a button labelled Yes calls callbackStr('Yes').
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
                // Zero spacing on all four sides, so the custom layout fills the dialog.
                dialog.setView(alertLayout, 0, 0, 0, 0);
                dialog.show();
            }
        });
    }

    /** ScanQrActivity, as AuthActivity starts it; the QR read goes to the page's callback. */
    public final void scan(String callback) {
        // Only one scan is pending at a time; a new scan replaces the stored callback before the
        // result of an earlier one comes back.
        scanCallback = callback;
        startActivityForResult(new Intent(this, ScanQrActivity.class), SCAN_QR);
    }

    /** The app's date picker; the date chosen goes to the page's callback as dd/MM/yyyy. */
    public final void pickDate(final String callback, final String title) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Opens on today's date as the device calendar reads it.
                Calendar today = Calendar.getInstance();
                DatePickerDialog picker = new DatePickerDialog(WebActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        // DatePicker months run from 0, hence month + 1: day 5 with month index 2
                        // gives 05/03 followed by the four-digit year. %02d pads day and month,
                        // and the year is written as it is.
                        callPage(callback, String.format("%02d/%02d/%d", day, month + 1, year));
                    }
                }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
                // Only onNativeDate passes a title; the other date calls pass null.
                picker.setTitle(title);
                picker.show();
            }
        });
    }

    /** The phone's contacts in the app's contact list; the one tapped goes to the page. */
    public final void showContacts() {
        // The list is cleared and refilled on each call, so the rows onValue indexes are those of
        // the dialog now shown.
        contacts.clear();
        // The projection order fixes the column indexes read below (0 name, 1 number, 2 photo
        // URI), and rows come sorted by display name.
        Cursor cursor = getContentResolver().query(Phone.CONTENT_URI,
                new String[]{Phone.DISPLAY_NAME, Phone.NUMBER, Phone.PHOTO_URI}, null, null, Phone.DISPLAY_NAME);
        // A null cursor leaves the list empty, and an empty dialog still opens.
        while (cursor != null && cursor.moveToNext())
            contacts.add(new ContactItem(cursor.getString(0), cursor.getString(1), cursor.getString(2)));
        // Closed once all rows are copied into ContactItem objects.
        if (cursor != null) cursor.close();
        // Builds views, so it must run on the UI thread: onSelectContact posts it there, and
        // onRequestPermissionsResult already runs there.
        ListView list = new ListView(this);
        list.setAdapter(new ContactListAdapter(this, R.layout.activity_list, contacts));
        // Kept in contactDialog so onValue can close it.
        contactDialog = new AlertDialog.Builder(this).setView(list).show();
    }

    @Override
    public void onValue(int position) {
        // The tapped position indexes contacts, which showContacts filled in the same order as the
        // list. The dialog closes first, then the name and number go to the fixed
        // selectContactReturn function, e.g. selectContactReturn('Ann','98765 43210').
        contactDialog.dismiss();
        callPage("selectContactReturn", contacts.get(position).getName(), contacts.get(position).getNumber());
    }

    /**
     * Saves or shares the page's QR image (base64), or else the receipt the page shows, as GenerateUpiQrActivity and
     * PaymentAckActivity do; the QR's file name then goes to the page's callback.
     */
    public final void keepImage(final String base64, final boolean save, final String callbackName, final String fileName) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null base64 means no image from the page, so the visible content view is
                // captured at its current height and width; otherwise the page's image bytes are
                // decoded. A malformed base64 string makes Base64.decode throw
                // IllegalArgumentException.
                byte[] png = base64 == null ? null : Base64.decode(base64, Base64.DEFAULT);
                Bitmap image = png == null ? PaymentAckActivityKt.captureView(contentView, contentView.getHeight(), contentView.getWidth())
                        : BitmapFactory.decodeByteArray(png, 0, png.length);
                // save true stores the image in the gallery, and false shares it from the cache.
                if (save) saveImageToGallery(image);
                else shareImageViaCache(image);
                // Only the QR calls pass a callback name, and the reply carries the page's file
                // name. The receipt calls pass null, so nothing is sent back for them.
                if (callbackName != null) callPage(callbackName, fileName);
            }
        });
    }

    // ReceiptWebBridge
    @Override public void onGetChatBot(String data) {
        // Clears the shared UpiUtils.bankId, then opens the chat bot URL in a plain web screen.
        UpiUtils.bankId = "";
        startActivity(new Intent(this, OtherWebActivity.class).putExtra(getString(R.string.simpleurl), UpiUtils.chatBotUrl));
    }
    @Override public void onFisdomRedirect(String status, String message) {
        // The status argument is a URL: it becomes the referer for later session cookies and is
        // parsed as the consent dialog's target, which is shown on the UI thread.
        referer = status;
        runOnUiThread(new FisdomDialogRunnable(this, message, Uri.parse(status)));
    }
    @Override public void onSetToken(String jsonRequest, String otp) { onResult(jsonRequest, otp); }
    @Override public void onMobileInfo(String jsonRequest) { onFailure(jsonRequest); }
    @Override public void onDownloadPdf(String redirecturl, String header) { onMessage(redirecturl); }
    /**
     * The description is URL-encoded so that spaces and & in it stay inside the text parameter;
     * the number is inserted as given.
     */
    @Override public void onOpenWApp(String number, String description) {
        onMessage("https://api.whatsapp.com/send?phone=" + number + "&text=" + Uri.encode(description));
    }
    /**
     * The receipt calls pass no image, so keepImage captures the screen; share and download differ
     * only in the save flag.
     */
    @Override public void onShareReceipt() { keepImage(null, false, null, null); }
    @Override public void onDownloadReceipt() { keepImage(null, true, null, null); }
    @Override public void onPhotoUpload(String File_name) {
        // If openFileChooser throws, the no_app text shows in a snackbar instead of the exception
        // leaving the bridge call.
        try {
            openFileChooser();
        } catch (Exception e) {
            showSnackbar(getString(R.string.no_app));
        }
    }
    @Override public void onRecordVoice(String File_name) {
        // The record dialog is built on the UI thread, because the bridge call is not on it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showRecordDialog(WebActivity.this);
            }
        });
    }

    /** VoiceRequestTask's answer to that recording: an enrolled voice puts the customer in the list of AuthActivity's voice login. */
    @Override public void onEvent(String event) {
        // Both markers must occur in the event text. The list lives in the mypref prefs under
        // voiceEnlist as a HexSerialization string, with a serialized empty list as the default
        // when none is stored yet.
        if (event.contains("VOICE_ENROLLMENT") && event.contains("voiceSuccess")) {
            SharedPreferences prefs = getSharedPreferences(getString(R.string.PREF_mypref), MODE_PRIVATE);
            ArrayList enrolled = (ArrayList) HexSerialization.deserialize(prefs.getString(getString(R.string.voiceEnlist),
                    HexSerialization.serialize(new ArrayList<>())));
            // The current payee VPA is added only if absent, so a repeated enrollment keeps one
            // entry.
            if (!enrolled.contains(UpiUtils.payeeVpa)) enrolled.add(UpiUtils.payeeVpa);
            prefs.edit().putString(getString(R.string.voiceEnlist), HexSerialization.serialize(enrolled)).apply();
        } else {
            // Any other event shows a snackbar: events containing voiceFailed show
            // UpiUtils.upiAppPackage as the text, and all others show the fixed failure text.
            showSnackbar(event.contains("voiceFailed") ? UpiUtils.upiAppPackage : "Voice Enrollment Failed");
        }
    }

    // MainWebBridge calls for native screens
    @Override public void onGenerateUpiQrCode(String Intiate, String uniqueadd) {
        // Passes the page's request text as the QR info, with the UPI QR flag set to true.
        startActivity(new Intent(this, GenerateUpiQrActivity.class).putExtra(getString(R.string.qrcodeinfo), Intiate)
                .putExtra(getString(R.string.upi_qr), true));
    }
    /**
     * Each scan call fixes its own return function, so the page tells the scans apart by which
     * function receives the QR text.
     */
    @Override public void onScanUpiQrCode() { scan("scanUPIQRCodeReturn"); }
    @Override public void onNativeScan() { scan("nativescanReturn"); }
    @Override public void onScanQrCodeVerify() { scan("scanQRCodeVerifyReturn"); }
    /**
     * Shares or saves the page's QR image; the file name is what the callback receives.
     */
    @Override public void onShareQr(String encodedBase64String, String fileName, String callbackName) {
        keepImage(encodedBase64String, false, callbackName, fileName);
    }
    @Override public void onDownloadQr(String encodedBase64String, String fileName, String callbackName) {
        keepImage(encodedBase64String, true, callbackName, fileName);
    }
    @Override public void onGetOtpFromNative() {
        // smsSlot is set before startOtpWatch runs.
        smsSlot = 1;
        startOtpWatch();
    }
    @Override public void onProfilePic(String baseStr, String callbackStr) {
        // The decoded picture is saved, and whatever saveProfilePicture returns goes straight to
        // the page's callback; a malformed base64 string makes Base64.decode throw
        // IllegalArgumentException.
        byte[] picture = Base64.decode(baseStr, Base64.DEFAULT);
        callPage(callbackStr, saveProfilePicture(BitmapFactory.decodeByteArray(picture, 0, picture.length)));
    }
    @Override public void onChangePhoto() {
        // The picked content returns to onActivityResult under PICK_PHOTO and goes on to cropping
        // before it is saved.
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType(getString(R.string.imgpath)), PICK_PHOTO);
    }
    /**
     * All date calls share pickDate; onNativeDate alone passes a title and replies to the fixed
     * nativeDateReturn function instead of a page callback.
     */
    @Override public void onSiDate(String date, String callback) { pickDate(callback, null); }
    @Override public void onMandateDate(String callback) { pickDate(callback, null); }
    @Override public void onMandateEndDate(String date, String callback) { pickDate(callback, null); }
    @Override public void onNativeDate(String msg, int bankId) { pickDate("nativeDateReturn", msg); }
    @Override public void onSelectContact() {
        // Without READ_CONTACTS it asks first, and onRequestPermissionsResult shows the list after
        // a grant; with it, the list shows at once on the UI thread.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED)
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, CONTACTS);
        else
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showContacts();
                }
            });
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
    @Override public void onLoginSuccess(String callback_LoginSuccess, String callBack_Fail) { }
    @Override public void onIsRegistered() { }
    @Override public void onDeepLinkResponse(String deepLinkResponse) { }
    @Override public void onCallContact(String mode) { }
    @Override public void onCallClearDataLocal(String callbackString) { }
    @Override public void onCallSwitchDevice(String callbackString) { }
    @Override public void onShowBharatPopup(String callBack, String typeTitle) { }
    @Override public void onScreenshot() { }
    @Override public void onRegistrationSuccess(String userData, String subMerchantUrl) { }
    @Override public void onRegistrationOtpSuccess() { }
    @Override public void onShareSc() { }
    @Override public void onStoreBack(String callback, String identifier, String menuId, int dataCount) { }
    @Override public void onDisableBioAuth(String callback) { }
    @Override public void onReDirectToFaceAuth(String authentication, String callbackStr) { }
    @Override public void onTopUpPaymentReq(String type, String request, String callbackName, String menuId) { }
    @Override public void onPlaySound(String status) { }
    @Override public void onMandateQr(String response, String otp) { }
    @Override public void onPauseMandate(String status, String message, String callback) { }
    @Override public void onInitializeUvik(String Number) { }
    @Override public void onCommunicateYcs(String data) { }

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
