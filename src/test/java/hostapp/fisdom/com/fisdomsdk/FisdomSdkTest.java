/*
 * Runs the Fisdom SDK under Robolectric against a local FisdomServer. setUp registers partner
 * "braletec" with short intervals of 10 and an inactivity limit of 120, publishes the server URL
 * as the system property fisdom.server.url, and clears the SDK's static state. login starts the
 * SDK with a Host that records every callback, builds FisdomSdkStart from the two intents that
 * were started and fakes the page load. Tests then send web actions through
 * FisdomJavascriptInterface, move the main looper's clock with idleFor to drive heartbeats, pings
 * and timeouts, and check Host.events, shared preferences, the server's session and ping counts,
 * and the shadow activities.
 */
package hostapp.fisdom.com.fisdomsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.view.ViewGroup;
import android.widget.TextView;
import android.content.pm.PackageManager;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import org.robolectric.RuntimeEnvironment;

import fisdom.FisdomServer;
import hostapp.fisdom.com.fisdomsdk.example.FisdomHostExample;
import hostapp.fisdom.com.fisdomsdk.utils.FisdomCallbackInterface;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FisdomSdkTest {
    /**
     * Recreated and started in setUp for every test, and stopped in tearDown.
     */
    private FisdomServer server;
    /**
     * Kept so setUp can change the partner's intervals before the server starts.
     */
    private FisdomServer.Partner partner;
    private Application app;
    /**
     * JUnit creates a new test instance per test, so each test gets an empty Host.
     */
    private final Host host = new Host();

    /** A host that records what the SDK tells it. */
    static class Host implements FisdomCallbackInterface {
        /**
         * Each callback is stored as one string, its prefix followed by its arguments, so tests
         * can match exact texts such as "failed Invalid partner code nobody".
         */
        final List<String> events = new ArrayList<>();
        /**
         * Counts every heartbeat, whatever isAlive says.
         */
        int beats;

        public void onInitializationComplete(JSONObject data) { events.add("complete " + data); }
        public void onInitializationFailed(String error) { events.add("failed " + error); }
        public void onSDKLaunchSuccess() { events.add("launched"); }
        public void onSDKLaunchFailed(String error) { events.add("launch failed " + error); }
        public void onSDKClosed() { events.add("closed"); }
        public void receiveFisdomHeartBeat(boolean isAlive) { beats++; }
        public void onPaymentRequired(long amount, String investId, String accountNumber, String remark) {
            events.add("pay " + amount + " " + investId + " " + accountNumber + " " + remark);
        }
        public void receiveEventCallback(JSONObject event) { events.add("event " + event); }
        public void onFisdomSessionTimedOut(String error) { events.add("timed out " + error); }

        /**
         * A prefix match: "launch failed ..." does not match has("launched"), and has("failed")
         * only matches entries from onInitializationFailed.
         */
        boolean has(String prefix) {
            for (String e : events) if (e.startsWith(prefix)) return true;
            return false;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = new FisdomServer(0);
        partner = server.addPartner("braletec", "Braletec Plus");
        partner.pingInterval = 10;
        partner.hostToSdk = 10;
        partner.sdkToHost = 10;
        partner.inactivity = 120;
        server.start();
        // tearDown clears the property again so its value does not reach later tests.
        System.setProperty("fisdom.server.url", server.url());
        app = RuntimeEnvironment.getApplication();
        // The SDK keeps process-wide singletons; each test starts from a fresh process state.
        for (String name : new String[]{"instance", "fisdomCallbackInterface"}) {
            Field f = FisdomSdk.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, null);
        }
        FisdomJavascriptInterface.instance = null;
        FisdomSdkStart.myActvity = null;
    }

    @After
    public void tearDown() {
        // The property is cleared before the server stops, the reverse of setUp.
        System.clearProperty("fisdom.server.url");
        server.stop();
    }

    /**
     * Polls up to 500 times, idling the main looper before each check so callbacks posted from
     * background threads have run; with the 10 ms sleeps that is at least about 5 seconds before
     * it fails.
     */
    private static void await(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(10);
        }
        fail("timed out waiting for " + what);
    }

    /**
     * Advances the main looper's virtual clock and runs the tasks that fall due, so timeouts of
     * tens of seconds pass without real waiting.
     */
    private static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Each call consumes one intent from those the application started, the most recent first, and
     * gives null once none are left.
     */
    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    private static JSONObject user(String id) throws Exception {
        return new JSONObject().put("user_id", id).put("name", "Asha Rao");
    }

    private static LoginFragment fragment(Activity activity) {
        return (LoginFragment) ((FisdomSdkStart) activity).getSupportFragmentManager().findFragmentByTag("login_webview");
    }

    private static WebView webView(Activity activity) {
        // The fragment's view exists only after the activity has been set up.
        return fragment(activity).getView().findViewById(R.id.webview);
    }

    private String pref(String name) {
        // Returns null when the key is absent; the tests read that null as "cleared".
        return app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).getString(name, null);
    }

    /** Logs in as the host does, opens the SDK screen the way singleTask does and lets the prepare page finish. */
    private ActivityController<FisdomSdkStart> login() throws Exception {
        FisdomSdk.getInstance(app).startFisdom(user("100234"), "braletec", "UAT", host);
        await("login", () -> host.has("launched"));
        // Because the most recent intent is consumed first, the later intent is taken before the
        // earlier one in this declaration.
        Intent second = nextStarted(), first = nextStarted();
        ActivityController<FisdomSdkStart> screen = Robolectric.buildActivity(FisdomSdkStart.class, first).setup();
        screen.newIntent(second);
        // Without this the fragment never sees a finished page, since Robolectric's WebView loads
        // nothing.
        pageLoaded(webView(screen.get()));
        return screen;
    }

    /** The page the WebView was last sent to has loaded (Robolectric's WebView loads nothing). */
    private static void pageLoaded(WebView webView) {
        // The started and finished callbacks get the last URL actually requested, in that order;
        // the idle then runs whatever they posted.
        String url = shadowOf(webView).getLastLoadedUrl();
        shadowOf(webView).getWebViewClient().onPageStarted(webView, url, null);
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void web(String action, JSONObject data) {
        FisdomJavascriptInterface.getInstance().callbackNative(
                "{\"action\":\"" + action + "\",\"action_data\":" + (data == null ? "{}" : data) + "}");
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * url is private in LoginFragment; it holds the page the fragment chose to load.
     */
    private static String loadedPage(LoginFragment fragment) throws Exception {
        Field url = LoginFragment.class.getDeclaredField("url");
        url.setAccessible(true);
        return (String) url.get(fragment);
    }

    // The example host starts the SDK: login, loops, screen on the prepare page, then the app page.
    @Test
    public void exampleHostStartsSdk() throws Exception {
        ActivityController<FisdomHostExample> example = Robolectric.buildActivity(FisdomHostExample.class).setup();
        // The example host's log is the first child of the content view.
        TextView log = (TextView) ((ViewGroup) example.get().findViewById(android.R.id.content)).getChildAt(0);
        await("sign-in", () -> log.getText().toString().contains("Investments opened"));
        assertTrue(log.getText().toString().contains("Signed in: {\"user_id\":\"100234\""));
        await("server ping", () -> server.pings() > 0);
        // Exactly one live server session shows the sign-in produced one login.
        assertEquals(1, server.liveSessions());
        assertTrue(pref(AppSavedData.PREF_SAVED_SESSION).startsWith("plutus-session="));

        Intent second = nextStarted(), first = nextStarted();
        // The earlier intent has no user data and opens the prepare page; the later one carries
        // the data and the first-launch flag.
        assertNull(first.getStringExtra(FisdomSdkStart.EXTRA_USER_DATA));
        ActivityController<FisdomSdkStart> screen = Robolectric.buildActivity(FisdomSdkStart.class, first).setup();
        WebView webView = webView(screen.get());
        String prepare = shadowOf(webView).getLastLoadedUrl();
        assertTrue(prepare, prepare.startsWith(AppConstants.SERVER_PREPARE_WEB_URL) && prepare.contains("is_secure=true"));

        assertTrue(second.getBooleanExtra(LoginFragment.KEY_IS_FIRST_LAUNCH, false));
        assertEquals("braletec", new JSONObject(second.getStringExtra(FisdomSdkStart.EXTRA_USER_DATA)).getString("partner"));
        screen.newIntent(second);
        pageLoaded(webView);
        // Once the page has loaded the fragment is registered with the bridge as a listener, so
        // web actions reach it.
        assertTrue(FisdomJavascriptInterface.getInstance().listeners.contains(fragment(screen.get())));
        assertEquals("https://sdk-dot-sdk-web.example?is_secure=true", loadedPage(fragment(screen.get())));
    }

    // Jobs 1 and 2, errors: a wrong partner code is refused with the server's error; no launch before login.
    @Test
    public void wrongPartnerCodeFailsAndLaunchIsRefused() throws Exception {
        FisdomSdk sdk = FisdomSdk.getInstance(app);
        sdk.startFisdom(user("100234"), "nobody", "UAT", host);
        await("failure", () -> host.has("failed"));
        assertTrue(host.events.contains("failed Invalid partner code nobody"));
        // A refused partner code leaves no session open on the server.
        assertEquals(0, server.liveSessions());

        // The no-argument start checks for a finished login first; here none exists, so it reports
        // a launch failure rather than opening a screen.
        sdk.startFisdom();
        assertTrue(host.events.contains("launch failed Fisdom SDK must be initialized first"));
    }

    // After login the screen reopens on a module's page.
    @Test
    public void startFisdomWithModuleReopensOnModule() throws Exception {
        ActivityController<FisdomSdkStart> screen = login();
        FisdomSdk.getInstance().startFisdom("mf/explore");
        Intent intent = nextStarted();
        assertTrue(intent.getBooleanExtra(LoginFragment.KEY_IS_FIRST_LAUNCH, false));
        screen.newIntent(intent);
        String url = shadowOf(webView(screen.get())).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://sdk-dot-sdk-web.example/mf/explore") && url.contains("is_secure=true"));
        // One "launched" comes from login and one from the module start.
        assertEquals(2, java.util.Collections.frequency(host.events, "launched"));
    }

    // Preloading saves the partner's logo URL and caches the logo.
    @Test
    public void preloadSavesLogoUrl() throws Exception {
        FisdomSdk.getInstance(app).preloadFisdom("braletec", "UAT");
        String logo = server.url() + "/static/partner/braletec/logo.png";
        // The logo URL is built from the server URL and the partner code; the prefs entry is
        // checked first, then that the image loader can return the image.
        await("logo url", () -> logo.equals(pref(AppSavedData.PREF_BROKER_SPLASH_IMAGE)));
        await("logo image", () -> new hostapp.fisdom.com.fisdomsdk.imagecache.ImageLoader(app).getImage(logo) != null);
    }

    // Logout ends the server session, clears the prefs and closes the screen.
    @Test
    public void logoutEndsSessionAndClosesScreen() throws Exception {
        ActivityController<FisdomSdkStart> screen = login();
        assertNotNull(pref(AppSavedData.PREF_SAVED_SESSION));
        FisdomSdk.getInstance().logoutFisdom();
        // Logout reaches the server asynchronously, hence the wait before the prefs and the screen
        // are checked.
        await("server logout", () -> server.liveSessions() == 0);
        assertNull(pref(AppSavedData.PREF_SAVED_SESSION));
        assertNull(pref(AppSavedData.PREF_SAVED_HEADER));
        assertTrue(screen.get().isFinishing());
        assertTrue(host.has("closed"));
    }

    // Beats to the host, server pings, and the watchdog ending the session when the host's beats stop.
    @Test
    public void heartbeatsPingsAndWatchdog() throws Exception {
        ActivityController<FisdomSdkStart> screen = login();
        int beats = host.beats;
        // login alone has already produced heartbeats to the host.
        assertTrue(beats > 0);
        await("first ping", () -> server.pings() >= 1);
        FisdomSdk.getInstance().sendPartnerHeartBeat(true);
        // Twenty seconds after the partner beat bring more heartbeats and pings but no timeout;
        // twenty more with no partner beat end the session, so the watchdog fires between 20 and
        // 40 seconds after the last partner beat.
        idleFor(20);
        assertTrue(host.beats > beats);
        await("more pings", () -> server.pings() >= 2);
        assertFalse(host.has("timed out"));
        idleFor(20);
        assertTrue(host.events.contains("timed out Partner beat not received"));
        assertTrue(screen.get().isFinishing());
    }

    // A new login after logout is not timed out by the old session's last partner beat.
    @Test
    public void loginAfterLogoutKeepsNewSession() throws Exception {
        login();
        FisdomSdk.getInstance().sendPartnerHeartBeat(true);
        FisdomSdk.getInstance().logoutFisdom();
        // Forty seconds covers the span in which the watchdog fires in heartbeatsPingsAndWatchdog,
        // so a watchdog left over from the old session would have fired by now.
        idleFor(40);
        // Clearing the events leaves only what the second login produces.
        host.events.clear();
        FisdomSdk.getInstance(app).startFisdom(user("100234"), "braletec", "UAT", host);
        await("second login", () -> host.has("launched"));
        assertFalse(host.has("timed out"));
    }

    // A host beat saying "not alive" logs out.
    @Test
    public void deadPartnerBeatLogsOut() throws Exception {
        ActivityController<FisdomSdkStart> screen = login();
        // An isAlive of false ends the session on the server and closes the screen.
        FisdomSdk.getInstance().sendPartnerHeartBeat(false);
        await("server logout", () -> server.liveSessions() == 0);
        assertTrue(screen.get().isFinishing());
    }

    // Web actions through the JS bridge.
    @Test
    public void webActionsThroughBridge() throws Exception {
        ActivityController<FisdomSdkStart> screen = login();
        WebView webView = webView(screen.get());

        web("get_data", null);
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        // get_data answers by calling callbackWeb.return_data in the page, with the partner code
        // and callback_version 3 in its argument.
        assertTrue(js, js.startsWith("javascript:callbackWeb.return_data(") && js.contains("\"partner_code\":\"braletec\"") && js.contains("\"callback_version\":3"));

        web("show_toast", new JSONObject().put("message", "Order placed"));
        assertEquals("Order placed", ShadowToast.getTextOfLatestToast());
        // A show_toast without a message shows nothing and reports "empty message" to the page
        // through post_error.
        web("show_toast", new JSONObject());
        js = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(js, js.contains(".post_error(") && js.contains("\"err_message\":\"empty message\""));

        web("share_text", new JSONObject().put("message", "Invest with me").put("subject", "Funds"));
        // share_text wraps an ACTION_SEND-style intent carrying the text in a chooser, which the
        // application starts.
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Invest with me", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        web("session_expired", null);
        // The expected text ends with a space after "Session expired"; contains needs that exact
        // string.
        assertTrue(host.events.contains("timed out Session expired "));
        assertTrue(screen.get().isFinishing());
    }

    // make_bank_payment goes to the host; its completion reopens the page with the payment result.
    @Test
    public void bankPaymentRoundTrip() throws Exception {
        ActivityController<FisdomSdkStart> screen = login();
        web("make_bank_payment", new JSONObject().put("amount", 5000).put("invest_id", "INV7").put("account_number", "5012")
                .put("remark", "SIP").put("redirect_url", "https://sdk-dot-sdk-web.example/payment/done?next=%2Ffunds%3Fid%3D7%26tab%3D2")
                .put("data", new JSONObject().put("order", "o1")));
        // The SDK hands the payment to the host with amount, invest id, account and remark, and
        // closes its screen.
        assertTrue(host.events.contains("pay 5000 INV7 5012 SIP"));
        assertTrue(screen.get().isFinishing());

        // Completion reopens the screen; getBooleanExtra defaults to true below, so the check
        // passes only if the flag is present and false.
        FisdomSdk.getInstance().onPaymentCompleted(5000, "INV7", "5012", "TXN9", true);
        Intent back = nextStarted();
        assertFalse(back.getBooleanExtra(LoginFragment.KEY_IS_FIRST_LAUNCH, true));
        ActivityController<FisdomSdkStart> reopened = Robolectric.buildActivity(FisdomSdkStart.class, back).setup();
        pageLoaded(webView(reopened.get()));
        android.net.Uri page = android.net.Uri.parse(loadedPage(fragment(reopened.get())));
        // The path of redirect_url is kept, and getQueryParameter decodes next back to
        // "/funds?id=7&tab=2", so its encoded form survived the trip.
        assertEquals("/payment/done", page.getPath());
        assertEquals("/funds?id=7&tab=2", page.getQueryParameter("next"));
        // The data parameter is the page's own data (order o1) with transactionId and amount added
        // from the completion call.
        JSONObject data = new JSONObject(page.getQueryParameter("data"));
        assertEquals("o1", data.getString("order"));
        assertEquals("TXN9", data.getString("transactionId"));
        assertEquals(5000, data.getLong("amount"));
    }

    // A redirect_url with a hash route before its query also gets the payment result.
    @Test
    public void bankPaymentReturnsToHashRoute() throws Exception {
        login();
        web("make_bank_payment", new JSONObject().put("amount", 100).put("invest_id", "INV8").put("account_number", "5012")
                .put("remark", "SIP").put("redirect_url", "https://sdk-dot-sdk-web.example/#/payment?step=done")
                .put("data", new JSONObject()));
        FisdomSdk.getInstance().onPaymentCompleted(100, "INV8", "5012", "TXN8", true);
        ActivityController<FisdomSdkStart> reopened = Robolectric.buildActivity(FisdomSdkStart.class, nextStarted()).setup();
        pageLoaded(webView(reopened.get()));
        String page = loadedPage(fragment(reopened.get()));
        // With a hash route, the data parameter is appended after the route's query with &, not
        // put before the #.
        assertTrue(page, page.startsWith("https://sdk-dot-sdk-web.example/#/payment?step=done&data="));
    }

    // open_canvas opens the signature pad; the signed PNG goes back to the page.
    @Test
    public void openCanvasReturnsSignature() throws Exception {
        ActivityController<FisdomSdkStart> screen = login();
        web("open_canvas", new JSONObject().put("file_name", "sign"));
        // open_canvas starts SignatureActivity for a result from the SDK screen.
        ShadowActivity.IntentForResult request = shadowOf(screen.get()).getNextStartedActivityForResult();
        assertEquals(SignatureActivity.class.getName(), request.intent.getComponent().getClassName());

        SignatureActivity pad = Robolectric.buildActivity(SignatureActivity.class, request.intent).setup().get();
        View sign = pad.findViewById(R.id.capturesign);
        long t = android.os.SystemClock.uptimeMillis();
        // Down at (20,20), move and up at (80,60) draw one stroke, so the pad has a signature to
        // save.
        sign.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        sign.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 80, 60, 0));
        sign.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 80, 60, 0));
        pad.findViewById(R.id.done).performClick();
        // Saving finishes the pad asynchronously, hence the wait.
        await("signature saved", pad::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(pad).getResultCode());
        Intent result = shadowOf(pad).getResultIntent();
        java.io.File png = new java.io.File(result.getStringExtra("current_file_path"));
        assertTrue(png.getName().endsWith(".png") && png.length() > 0);

        // Handing the pad's result back to the screen makes the SDK upload the PNG to the page as
        // doc_type "sign".
        shadowOf(screen.get()).receiveResult(request.intent, Activity.RESULT_OK, result);
        shadowOf(Looper.getMainLooper()).idle();
        String js = shadowOf(webView(screen.get())).getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("javascript:callbackWeb.upload_blob(") && js.contains("\"doc_type\":\"sign\"")
                && js.contains("\"blobBase64\":\"iVBORw0KGgo"));
    }

    // An idle user times the session out.
    @Test
    public void idleUserTimesOut() throws Exception {
        ActivityController<FisdomSdkStart> screen = login();
        // No partner beat is sent in this test, and the check at 60 shows no timeout of any kind
        // has fired by then; at 121 seconds in total the 120-second inactivity limit has passed.
        idleFor(60);
        assertFalse(host.has("timed out"));
        idleFor(61);
        assertTrue(host.events.contains("timed out user idle"));
        assertTrue(screen.get().isFinishing());
    }

    // The page's file chooser is answered after a first denied storage permission and a later grant.
    @Test
    public void fileChooserAnsweredAfterDeniedPermission() throws Exception {
        ActivityController<FisdomSdkStart> screen = login();
        LoginFragment fragment = fragment(screen.get());
        WebView webView = webView(screen.get());
        // The page's chooser is waiting while storage access is asked for (as on Android 12 and
        // older, where onShowFileChooser asks first; on this SDK storage needs no permission).
        final android.net.Uri[][] chosen = {null};
        Field callback = LoginFragment.class.getDeclaredField("mFilePathCallback");
        callback.setAccessible(true);
        // The installed callback stores whatever array the fragment finally passes, so the test
        // can check it.
        callback.set(fragment, (android.webkit.ValueCallback<android.net.Uri[]>) value -> chosen[0] = value);

        String[] storage = {android.Manifest.permission.READ_EXTERNAL_STORAGE};
        // The denial leaves a dialog fragment tagged "DIALOG_FRAGMENT" whose arguments hold the
        // request code to use when retrying.
        fragment.onRequestPermissionsResult(262, storage, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        Fragment dialog = fragment.getParentFragmentManager().findFragmentByTag("DIALOG_FRAGMENT");
        int requestCode = dialog.getArguments().getInt("hostapp.fisdom.com.fisdomsdk.utils.KEY_PERMISSION_REQUEST_CODE");
        // Granting under that code makes the fragment start an ACTION_GET_CONTENT picker for a
        // result.
        fragment.onRequestPermissionsResult(requestCode, storage, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult pick = shadowOf(screen.get()).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        android.net.Uri doc = android.net.Uri.parse("content://docs/statement.pdf");
        // The picked document's Uri comes back as the first element of the array given to the
        // waiting callback.
        shadowOf(screen.get()).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(doc));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(chosen[0]);
        assertEquals(doc, chosen[0][0]);
    }
}
