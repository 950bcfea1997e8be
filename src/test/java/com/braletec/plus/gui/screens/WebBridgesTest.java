/*
 * Robolectric tests of the JavaScript bridge objects that OtherWebActivity and WebActivity
 * register on their WebView under the names "Android" and "Receipt". Each test takes a bridge from
 * the ShadowWebView and calls it directly, as page script would. It then checks the effect: an
 * activity started, a dialog shown, a file or preference written, or a javascript: URL loaded back
 * into the WebView. page idles the main looper before reading the last loaded URL, because bridge
 * replies are posted. Tests set static UpiUtils fields, and mobileSdkFlag is cleared after each
 * test so a "Y" does not leak into the next.
 */
package com.braletec.plus.gui.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import com.braletec.plus.gui.AuthActivity;
import com.braletec.plus.gui.BankSearchActivity;
import com.braletec.plus.gui.GenerateUpiQrActivity;
import com.braletec.plus.gui.MainWebBridge;
import com.braletec.plus.gui.OtherWebActivity;
import com.braletec.plus.gui.OtpSmsReceiver;
import com.braletec.plus.gui.PaymentWebBridge;
import com.braletec.plus.gui.R;
import com.braletec.plus.gui.ReceiptWebBridge;
import com.braletec.plus.gui.ScanQrActivity;
import com.braletec.plus.gui.WebActivity;
import com.braletec.plus.gui.flows.OtpSmsReceiversTest;
import com.squareup.picasso.PicassoProvider;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import app.core.UpiUtils;

/** The web screens' JS bridges, called as a page's script calls them, reaching the app and the page back. */
@RunWith(RobolectricTestRunner.class)
public class WebBridgesTest {

    @Before
    public void loggedIn() {
        // The login flag is static and is set before every test.
        UpiUtils.isLoggedIn = true;
    }

    @After
    public void noRsa() {
        // Several tests set mobileSdkFlag to "Y" before calling mobileInfo, so it is reset
        // afterwards.
        UpiUtils.mobileSdkFlag = "";
    }

    private static ShadowWebView web(OtherWebActivity activity) {
        // Both screens keep their WebView under R.id.web. WebActivity is passed here too, so it is
        // a subclass of OtherWebActivity.
        return shadowOf((WebView) activity.findViewById(R.id.web));
    }

    /** What the page last had run or loaded, once the posted work is done. */
    private static String page(OtherWebActivity activity) {
        // ShadowWebView records javascript: URLs passed to loadUrl as loaded URLs too, so this
        // returns either the first page or the latest script reply.
        shadowOf(Looper.getMainLooper()).idle();
        return web(activity).getLastLoadedUrl();
    }

    private static String startedClass(Activity activity) {
        // getNextStartedActivity pops the queue, and this throws NPE if nothing was started.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void paymentPageStoresItsTokenGetsItBackAndLeaves() {
        Intent intent = new Intent().putExtra("url", "http://localhost:8090/wap?HandleID=PAY");
        OtherWebActivity screen = Robolectric.buildActivity(OtherWebActivity.class, intent).setup().get();
        assertEquals("http://localhost:8090/wap?HandleID=PAY", page(screen));
        // On this screen the "Android" name holds a PaymentWebBridge. On WebActivity the same name
        // holds a MainWebBridge.
        PaymentWebBridge android = (PaymentWebBridge) web(screen).getJavascriptInterface("Android");

        // setToken answers the page through setLocalStorageReturn().
        android.setToken("upi", "tk-77");
        assertEquals("javascript:setLocalStorageReturn()", page(screen));
        // The token is kept encrypted in the prefs, and handed back with the device info
        String stored = screen.getSharedPreferences("UserPrefs", 0).getString("PREF_API_TOKEN", "");
        // The stored preference must be present and must not contain the plain token. An empty
        // value or the raw text would both fail.
        assertFalse(stored.isEmpty() || stored.contains("tk-77"));
        // With the flag "Y", mobileInfo replies with a JSON object, then the token decrypted back
        // to "tk-77".
        UpiUtils.mobileSdkFlag = "Y";
        android.mobileInfo("upi");
        String info = page(screen);
        // The full reply is passed as the failure message, so a mismatch shows what the page
        // received.
        assertTrue(info, info.startsWith("javascript:mobileInfoReturn('{") && info.endsWith("','tk-77')"));

        android.openBrowser("https://www.bankportal.example/terms");
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://www.bankportal.example/terms", view.getDataString());

        // onClose("Y", "done") starts AuthActivity and finishes this screen.
        android.onClose("Y", "done");
        assertEquals(AuthActivity.class.getName(), startedClass(screen));
        assertTrue(screen.isFinishing());
    }

    private static WebActivity mainScreen() {
        // As AuthActivity.startWebActivity hands it on
        Intent intent = new Intent().putExtra("NAV_LIST_URL", "http://localhost:8090/wap?CIFNO=AB12");
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    @Test
    public void mainPagesHoldBackAskTheAppAndGetTheAnswer() {
        WebActivity screen = mainScreen();
        assertEquals("http://localhost:8090/wap?CIFNO=AB12", page(screen));
        MainWebBridge android = (MainWebBridge) web(screen).getJavascriptInterface("Android");

        // Back is held while the page says so
        android.disableBack();
        // While back is disabled, a back press starts nothing, so the queue stays empty.
        screen.onBackPressed();
        assertNull(shadowOf(screen).getNextStartedActivity());
        android.enableBack();
        screen.onBackPressed();
        assertEquals(AuthActivity.class.getName(), startedClass(screen));

        // Bank search: the bank picked goes to the page's callback
        android.bankSearch("bankPicked");
        Intent search = shadowOf(screen).getNextStartedActivity();
        assertEquals(BankSearchActivity.class.getName(), search.getComponent().getClassName());
        // receiveResult sends the result through the screen's onActivityResult, as the bank search
        // screen's return would.
        shadowOf(screen).receiveResult(search, Activity.RESULT_OK,
                new Intent().putExtra("bankname", "South Bank").putExtra("bankifsc", "SOUT0000003"));
        // The callback name given to bankSearch is called with the bank name and IFSC, each in
        // single quotes.
        assertEquals("javascript:bankPicked('South Bank','SOUT0000003')", page(screen));

        // A popup of the page: the button pressed goes back to it
        android.modalPopup("Mandate", "Pause this mandate?", "Yes", "No", "popupDone");
        AlertDialog popup = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Pause this mandate?", ((TextView) popup.findViewById(R.id.alertmsg)).getText().toString());
        // btnNo carries the fourth argument, and the callback receives that label, "No".
        popup.findViewById(R.id.btnNo).performClick();
        assertEquals("javascript:popupDone('No')", page(screen));

        // An ended session goes back to login with its message
        android.sessionExpired("expired");
        Intent login = shadowOf(screen).getNextStartedActivity();
        assertEquals(AuthActivity.class.getName(), login.getComponent().getClassName());
        // The login intent carries the loginagain string as "Error", not the "expired" argument
        // given by the page.
        assertEquals(screen.getString(R.string.loginagain), login.getStringExtra("Error"));
    }

    @Test
    public void receiptPageKeepsItsTokenOpensChatAndConsent() {
        WebActivity screen = mainScreen();
        // The "Receipt" bridge lives on the same WebView beside "Android", and it keeps its own
        // token under the key "receipt".
        ReceiptWebBridge receipt = (ReceiptWebBridge) web(screen).getJavascriptInterface("Receipt");

        receipt.setToken("receipt", "tk-9");
        assertEquals("javascript:setLocalStorageReturn()", page(screen));
        UpiUtils.mobileSdkFlag = "Y";
        receipt.mobileInfo("receipt");
        assertTrue(page(screen).endsWith("','tk-9')"));

        UpiUtils.chatBotUrl = "http://localhost:8090/chat";
        // The "help" argument does not appear in the asserted extra. The chat screen opens on the
        // static chatBotUrl as it stands.
        receipt.getChatBot("help");
        Intent chat = shadowOf(screen).getNextStartedActivity();
        assertEquals(OtherWebActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("http://localhost:8090/chat", chat.getStringExtra("url"));

        receipt.openWApp("919800000001", "my receipt");
        // The phone and text go into the URL. The space in the text becomes %20, not +.
        assertEquals("https://api.whatsapp.com/send?phone=919800000001&text=my%20receipt",
                shadowOf(screen).getNextStartedActivity().getDataString());

        // The redirect first shows a consent dialog with the given message in line1. It is an
        // appcompat dialog, unlike the framework AlertDialog used by modalPopup, hence the
        // different cast.
        receipt.fisdomRedirect("https://invest.localhost/?token=tk-5&validUpto=1767225600&type=mf", "Share your profile?");
        shadowOf(Looper.getMainLooper()).idle();
        androidx.appcompat.app.AlertDialog consent = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Share your profile?", ((TextView) consent.findViewById(R.id.line1)).getText().toString());
    }

    private static MainWebBridge android(WebActivity screen) {
        return (MainWebBridge) web(screen).getJavascriptInterface("Android");
    }

    private static byte[] png() {
        // An 8 by 8 blank bitmap encoded as PNG serves as a small valid image payload.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        return png.toByteArray();
    }

    @Test
    public void pageGeneratesItsUpiQrOnTheQrScreen() {
        WebActivity screen = mainScreen();
        android(screen).generateUPIQRCode("upi://pay?pa=asha@braletec&pn=Asha", "asha@braletec");
        Intent qr = shadowOf(screen).getNextStartedActivity();
        assertEquals(GenerateUpiQrActivity.class.getName(), qr.getComponent().getClassName());
        assertEquals("upi://pay?pa=asha@braletec&pn=Asha", qr.getStringExtra("qrcodeinfo"));
        // These extras match the ones UpiQrTest builds by hand to open the same QR screen.
        assertTrue(qr.getBooleanExtra("upi_qr", false));
    }

    /** A token holding a quote or a backslash reaches the page's script as one intact string. */
    @Test
    public void tokenWithAQuoteStaysOneScriptString() {
        Intent intent = new Intent().putExtra("url", "http://localhost:8090/wap?HandleID=PAY");
        OtherWebActivity screen = Robolectric.buildActivity(OtherWebActivity.class, intent).setup().get();
        PaymentWebBridge android = (PaymentWebBridge) web(screen).getJavascriptInterface("Android");
        // The Java literal is it's\1. In the script string the quote must be escaped and the
        // backslash doubled, giving it\'s\\1.
        android.setToken("upi", "it's\\1");
        UpiUtils.mobileSdkFlag = "Y";
        android.mobileInfo("upi");
        String info = page(screen);
        assertTrue(info, info.endsWith("','it\\'s\\\\1')"));
    }

    /** A failed image or script leaves the page shown; a failed page itself is hidden. */
    @Test
    public void onlyAFailedMainPageHidesThePage() {
        Intent intent = new Intent().putExtra("url", "http://localhost:8090/wap?HandleID=PAY");
        OtherWebActivity screen = Robolectric.buildActivity(OtherWebActivity.class, intent).setup().get();
        WebView view = screen.findViewById(R.id.web);
        // A failed subresource leaves the WebView visible.
        web(screen).getWebViewClient().onReceivedError(view, request("http://localhost:8090/img/logo.png", false), FAILED);
        assertEquals(View.VISIBLE, view.getVisibility());
        // The same error on a main-frame request hides it.
        web(screen).getWebViewClient().onReceivedError(view, request("http://localhost:8090/wap", true), FAILED);
        assertEquals(View.GONE, view.getVisibility());
    }

    /**
     * The error is a fixed host-lookup failure, the same for both requests above.
     */
    private static final WebResourceError FAILED = new WebResourceError() {
        @Override public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
        @Override public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
    };

    private static WebResourceRequest request(String url, boolean mainFrame) {
        // Only the URL and the main-frame flag vary. The other methods return fixed values that
        // the client does not distinguish between.
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return mainFrame; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public java.util.Map<String, String> getRequestHeaders() { return java.util.Map.of(); }
        };
    }

    @Test
    public void scannedQrGoesBackToThePage() {
        WebActivity screen = mainScreen();
        android(screen).scanUPIQRCode();
        Intent scan = shadowOf(screen).getNextStartedActivity();
        assertEquals(ScanQrActivity.class.getName(), scan.getComponent().getClassName());
        // The scanner's result is read under the literal key "QRCODE".
        shadowOf(screen).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("QRCODE", "upi://pay?pa=ravi@braletec"));
        assertEquals("javascript:scanUPIQRCodeReturn('upi://pay?pa=ravi@braletec')", page(screen));
        // A payee name with a quote stays inside the one script string
        android(screen).scanUPIQRCode();
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("QRCODE", "upi://pay?pa=dsouza@braletec&pn=D'Souza"));
        // The quote in D'Souza is escaped, so the callback still gets one argument.
        assertEquals("javascript:scanUPIQRCodeReturn('upi://pay?pa=dsouza@braletec&pn=D\\'Souza')", page(screen));
    }

    @Test
    public void pageQrIsSharedThroughTheFileProviderAndTheCallbackTold() {
        WebActivity screen = mainScreen();
        // Base64.DEFAULT wraps lines, so the bridge must accept encoded text containing newlines.
        // The callback receives the file name, not a path.
        android(screen).shareQr(Base64.encodeToString(png(), Base64.DEFAULT), "myqr.png", "qrShared");
        assertEquals("javascript:qrShared('myqr.png')", page(screen));
        Intent send = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.braletec.mbank.fileprovider", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
    }

    @Test
    public void receiptThePageShowsIsSavedToPictures() {
        WebActivity screen = mainScreen();
        assertEquals("http://localhost:8090/wap?CIFNO=AB12", page(screen));
        ((ReceiptWebBridge) web(screen).getJavascriptInterface("Receipt")).downloadReceipt();
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith(screen.getString(R.string.SavedSuccessfully)));
        // get(0) is the first insert made through the content resolver, so the receipt must be the
        // first thing inserted in this test.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(screen.getContentResolver()).getInsertStatements().get(0).getUri());
    }

    @Test
    public void otpFromNativeWatchesTheSms() throws Exception {
        WebActivity screen = mainScreen();
        // RECEIVE_SMS is granted, so the bridge registers its SMS watch and does not ask for
        // permission.
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.RECEIVE_SMS);
        android(screen).getOTPFromNative();
        android(screen).getOTPFromNative();                 // asked again before the SMS: one watch stays
        int receivers = 0;
        // Only OtpSmsReceiver registrations are counted, so other receivers the app registers do
        // not change the total.
        for (ShadowApplication.Wrapper w : shadowOf(screen.getApplication()).getRegisteredReceivers()) {
            if (w.broadcastReceiver instanceof OtpSmsReceiver) receivers++;
        }
        assertEquals(1, receivers);
        screen.sendBroadcast(OtpSmsReceiversTest.sms("+919876543210", "Dear customer, OTP is 482913 for your wallet"));
        // The expected URL has an empty uid and the six digits taken from the SMS body:
        // otpcheckurl?uid=&otp=482913.
        String otpCheck = screen.getString(R.string.otpcheckurl) + "?uid=&otp=482913";
        // The URL can load after the broadcast returns, so this polls up to 50 times with 100 ms
        // sleeps, about 5 s, before the final assert.
        for (int i = 0; i < 50 && !otpCheck.equals(page(screen)); i++) {
            Thread.sleep(100);
        }
        assertEquals(otpCheck, page(screen));
    }

    @Test
    public void photoUploadOpensTheChooserOfThePagesFileRequest() {
        WebActivity screen = mainScreen();
        // The params hand back this exact intent, so the chooser started later can be matched
        // against it.
        final Intent choose = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE);
        WebChromeClient.FileChooserParams params = new WebChromeClient.FileChooserParams() {
            @Override public int getMode() { return MODE_OPEN; }
            @Override public String[] getAcceptTypes() { return new String[]{"image/jpeg"}; }
            @Override public boolean isCaptureEnabled() { return false; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            @Override public Intent createIntent() { return choose; }
        };
        // The page's file input (no storage permission yet: only the permission is asked), then its upload call
        web(screen).getWebChromeClient().onShowFileChooser((WebView) screen.findViewById(R.id.web), new ValueCallback<Uri[]>() {
            @Override public void onReceiveValue(Uri[] value) { }
        }, params);
        // A permission request shows up in Robolectric as a started activity with this action.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(screen).getNextStartedActivity().getAction());
        ((ReceiptWebBridge) web(screen).getJavascriptInterface("Receipt")).photoUpload("idproof.jpg");
        // photoUpload opens the chooser from the stored file request, and its MIME types come from
        // the params' accept types.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
        assertEquals("image/jpeg", chooser.getStringArrayExtra(Intent.EXTRA_MIME_TYPES)[0]);
    }

    @Test
    public void recordVoiceShowsTheRecorder() {
        WebActivity screen = mainScreen();
        ((ReceiptWebBridge) web(screen).getJavascriptInterface("Receipt")).recordVoice("voice.wav");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog recorder = ShadowDialog.getLatestDialog();
        assertTrue(recorder.isShowing());
        // The recorder dialog shows a fixed title. The file name passed in is not checked.
        assertEquals("Enroll / Register your voice", ((TextView) recorder.findViewById(R.id.textView)).getText().toString());
    }

    @Test
    public void profilePictureOfThePageOrCroppedFromThePhonesIsSaved() throws Exception {
        WebActivity screen = mainScreen();
        // The picture is the file named by propic, inside the app directory named by cubdir.
        File picture = new File(screen.getDir(screen.getString(R.string.cubdir), 0), screen.getString(R.string.propic));
        android(screen).profilePic(Base64.encodeToString(png(), Base64.DEFAULT), "picSaved");
        // The callback gets the directory, not the file. The file is then deleted so the later
        // exists check can only pass because of changePhoto.
        assertEquals("javascript:picSaved('" + picture.getParent() + "')", page(screen));
        assertTrue(picture.delete());

        // Change photo: the phone's picture, through the cropper, becomes the profile picture
        android(screen).changePhoto();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File photo = new File(screen.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(png());
        }
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Returning the picked file URI starts the cropper next.
        Intent crop = shadowOf(screen).getNextStartedActivity();
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        // The cropper's result, taken after full setup, is fed back, and the screen writes it to
        // the same profile picture file.
        shadowOf(screen).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        assertTrue(picture.exists());
    }

    @Test
    public void datePickedGoesToThePagesCallback() {
        WebActivity screen = mainScreen();
        android(screen).siDate("01/01/2027", "siPicked");
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Android date picker months start at 0, so (2027, 0, 15) is 15 January. The callback gets
        // it as dd/MM/yyyy: 15/01/2027.
        picker.updateDate(2027, 0, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("javascript:siPicked('15/01/2027')", page(screen));
    }

    @Test
    public void contactTappedInTheAppsListGoesToThePage() {
        final MatrixCursor phoneBook = new MatrixCursor(new String[]{"display_name", "data1", "photo_uri"});
        phoneBook.addRow(new Object[]{"Asha", "9800000001", null});
        phoneBook.addRow(new Object[]{"Ravi", "9800000002", null});
        // Every query on the contacts authority returns these two rows, whatever the projection or
        // selection.
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new ContentProvider() {
            @Override public boolean onCreate() { return true; }
            @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return phoneBook; }
            @Override public String getType(Uri uri) { return null; }
            @Override public Uri insert(Uri uri, ContentValues values) { return null; }
            @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
            @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
        });
        // PicassoProvider gives Picasso its context, so the contact list can be built under
        // Robolectric.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.braletec.plus.gui.com.squareup.picasso");
        WebActivity screen = mainScreen();
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        android(screen).selectContact();
        shadowOf(Looper.getMainLooper()).idle();
        // The list is the first child of the dialog's custom container. Item 1 is the second row,
        // Ravi.
        ListView list = (ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.custom)).getChildAt(0);
        list.getChildAt(1).performClick();
        // Name and number go to selectContactReturn as two quoted arguments.
        assertEquals("javascript:selectContactReturn('Ravi','9800000002')", page(screen));
    }
}
