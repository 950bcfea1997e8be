package com.braletec.plus.gui.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.braletec.plus.gui.AuthActivity;
import com.braletec.plus.gui.BankSearchActivity;
import com.braletec.plus.gui.MainWebBridge;
import com.braletec.plus.gui.OtherWebActivity;
import com.braletec.plus.gui.PaymentWebBridge;
import com.braletec.plus.gui.R;
import com.braletec.plus.gui.ReceiptWebBridge;
import com.braletec.plus.gui.WebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import app.core.UpiUtils;

/** Job 6: the web screens' JS bridges, called as a page's script calls them, reaching the app and the page back. */
@RunWith(RobolectricTestRunner.class)
public class WebBridgesTest {

    @Before
    public void loggedIn() {
        UpiUtils.isLoggedIn = true;
    }

    @After
    public void noRsa() {
        UpiUtils.mobileSdkFlag = "";
    }

    private static ShadowWebView web(OtherWebActivity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.web));
    }

    /** What the page last had run or loaded, once the posted work is done. */
    private static String page(OtherWebActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return web(activity).getLastLoadedUrl();
    }

    private static String startedClass(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void paymentPageStoresItsTokenGetsItBackAndLeaves() {
        Intent intent = new Intent().putExtra("url", "http://localhost:8090/wap?HandleID=PAY");
        OtherWebActivity screen = Robolectric.buildActivity(OtherWebActivity.class, intent).setup().get();
        assertEquals("http://localhost:8090/wap?HandleID=PAY", page(screen));
        PaymentWebBridge android = (PaymentWebBridge) web(screen).getJavascriptInterface("Android");

        android.setToken("upi", "tk-77");
        assertEquals("javascript:setLocalStorageReturn()", page(screen));
        // The token is kept encrypted in the prefs, and handed back with the device info
        String stored = screen.getSharedPreferences("UserPrefs", 0).getString("PREF_API_TOKEN", "");
        assertFalse(stored.isEmpty() || stored.contains("tk-77"));
        UpiUtils.mobileSdkFlag = "Y";
        android.mobileInfo("upi");
        String info = page(screen);
        assertTrue(info, info.startsWith("javascript:mobileInfoReturn('{") && info.endsWith("','tk-77')"));

        android.openBrowser("https://www.bankportal.example/terms");
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://www.bankportal.example/terms", view.getDataString());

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
        screen.onBackPressed();
        assertNull(shadowOf(screen).getNextStartedActivity());
        android.enableBack();
        screen.onBackPressed();
        assertEquals(AuthActivity.class.getName(), startedClass(screen));

        // Bank search: the bank picked goes to the page's callback
        android.bankSearch("bankPicked");
        Intent search = shadowOf(screen).getNextStartedActivity();
        assertEquals(BankSearchActivity.class.getName(), search.getComponent().getClassName());
        shadowOf(screen).receiveResult(search, Activity.RESULT_OK,
                new Intent().putExtra("bankname", "South Bank").putExtra("bankifsc", "SOUT0000003"));
        assertEquals("javascript:bankPicked('South Bank','SOUT0000003')", page(screen));

        // A popup of the page: the button pressed goes back to it
        android.modalPopup("Mandate", "Pause this mandate?", "Yes", "No", "popupDone");
        AlertDialog popup = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Pause this mandate?", ((TextView) popup.findViewById(R.id.alertmsg)).getText().toString());
        popup.findViewById(R.id.btnNo).performClick();
        assertEquals("javascript:popupDone('No')", page(screen));

        // An ended session goes back to login with its message
        android.sessionExpired("expired");
        Intent login = shadowOf(screen).getNextStartedActivity();
        assertEquals(AuthActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(screen.getString(R.string.loginagain), login.getStringExtra("Error"));
    }

    @Test
    public void receiptPageKeepsItsTokenOpensChatAndConsent() {
        WebActivity screen = mainScreen();
        ReceiptWebBridge receipt = (ReceiptWebBridge) web(screen).getJavascriptInterface("Receipt");

        receipt.setToken("receipt", "tk-9");
        assertEquals("javascript:setLocalStorageReturn()", page(screen));
        UpiUtils.mobileSdkFlag = "Y";
        receipt.mobileInfo("receipt");
        assertTrue(page(screen).endsWith("','tk-9')"));

        UpiUtils.chatBotUrl = "http://localhost:8090/chat";
        receipt.getChatBot("help");
        Intent chat = shadowOf(screen).getNextStartedActivity();
        assertEquals(OtherWebActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("http://localhost:8090/chat", chat.getStringExtra("url"));

        receipt.openWApp("919800000001", "my receipt");
        assertEquals("https://api.whatsapp.com/send?phone=919800000001&text=my%20receipt",
                shadowOf(screen).getNextStartedActivity().getDataString());

        receipt.fisdomRedirect("https://invest.localhost/?token=tk-5&validUpto=1767225600&type=mf", "Share your profile?");
        shadowOf(Looper.getMainLooper()).idle();
        androidx.appcompat.app.AlertDialog consent = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Share your profile?", ((TextView) consent.findViewById(R.id.line1)).getText().toString());
    }
}
