/*
 * Drives the login screen end to end against an in-process BankServer that holds one customer with
 * CIF 100200300 and MPIN 2468. Each test reaches AuthActivity through SplashActivity's handshake,
 * after loginScreen writes the encrypted registration data into shared preferences and provides
 * one SIM subscription. Each login attempt first starts RegistrationActivity for a device check,
 * which passDeviceCheck builds, lets finish and feeds back before the test looks at what the login
 * started next. waitFor and showingDialog poll the main looper until the bank's answers have been
 * handled.
 */
package com.braletec.plus.gui.flows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.SubscriptionManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.braletec.plus.gui.AuthActivity;
import com.braletec.plus.gui.HexSerialization;
import com.braletec.plus.gui.R;
import com.braletec.plus.gui.RegistrationActivity;
import com.braletec.plus.gui.SplashActivity;
import com.braletec.plus.gui.WebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import androidkeystore.AndroidKeyStoreProvider;
import app.core.AesHelper;
import app.core.UpiUtils;
import bank.BankServer;
import start.Start;

/**
 * A user registered on this device logs in with the MPIN; a wrong MPIN is refused.
 * Fingerprint login: enabled after an MPIN login, a recognised finger logs in on the next start.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private BankServer bank;

    @Before
    public void bankHoldsTheCustomer() throws Exception {
        // A fresh bank for each test, so customers, fingerprints and settings changed by one test
        // don't reach the next.
        bank = new BankServer(8090, BankServer.readAppStrings(new File("src/main/res/values/strings.xml")));
        BankServer.Customer customer = new BankServer.Customer();
        customer.cif = "100200300";
        customer.mobile = "9876543210";
        customer.name = "RAVI KUMAR";
        customer.mpin = "2468";
        // Customers are keyed by CIF, the same key that deviceWithFinger and the fingerprints map
        // use.
        bank.customers.put(customer.cif, customer);
        bank.start();
    }

    @After
    public void stopBank() {
        // Stopping after every test frees port 8090 for the next @Before.
        bank.stop();
    }

    @Test
    public void registeredUserLogsInWithTheMpinAndReachesTheWebScreen() throws Exception {
        // With fingerprintLogin set to "N", the first dialog after the MPIN login is the
        // notification prompt rather than the fingerprint enrolment that the fingerprint test
        // meets.
        bank.fingerprintLogin = "N";
        AuthActivity auth = loginWith("2468");
        AlertDialog push = waitFor(ShadowAlertDialog::getLatestAlertDialog);
        assertEquals(app.getString(R.string.recnotify), ((TextView) push.findViewById(R.id.alertmsg)).getText().toString());
        push.findViewById(R.id.btnYes).performClick();
        Intent web = shadowOf(auth).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        String url = web.getStringExtra(app.getString(R.string.NAV_LIST_URL));
        // The web screen's URL must be wap_url followed by a query string; the URL itself is the
        // assertion message, so a failure shows it.
        assertTrue(url, url.startsWith(app.getString(R.string.wap_url) + "?"));
        // The CIF is encrypted here with the key_18 key and IV in encMode, and that hex must
        // appear in the URL, so the query carries the customer's CIF in this encrypted form.
        assertTrue(url, url.contains(AesHelper.encryptToHex(app.getString(R.string.key_18), app.getString(R.string.iv_18),
                "100200300", app.getString(R.string.encMode))));
    }

    @Test
    public void wrongMpinIsRefusedWithTheBanksMessage() throws Exception {
        AuthActivity auth = loginWith("1357");
        // 1357 differs from the stored 2468, so the bank's refusal text appears in the Material
        // snackbar; waitFor polls until the snackbar view exists.
        TextView snack = waitFor(() -> auth.findViewById(com.google.android.material.R.id.snackbar_text));
        assertEquals("INVALID CUSTOMER ID OR PASSWORD", snack.getText().toString());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void upiShortcutTheBankOffersShowsAndStartsTheUpiRegistration() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent toLogin = waitFor(() -> shadowOf(splash).getNextStartedActivity());
        // Unlike loginScreen, this test stores no registration data; the permission, one
        // subscription with id 1 and a secure keyguard are set before AuthActivity is built, so
        // its setup sees them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(app.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfos(
                SubscriptionInfoBuilder.newBuilder().setId(1).buildSubscriptionInfo());
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsDeviceSecure(true);
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class, toLogin).setup().get();

        View upi = auth.findViewById(R.id.upi);
        // isShown alone passes for a zero-size view, so the height check makes sure the shortcut
        // was laid out where a user could tap it.
        assertTrue(upi.isShown() && upi.getHeight() > 0);
        upi.performClick();
        // The device's lock screen confirms the user first, then the UPI registration starts
        Intent unlock = shadowOf(auth).getNextStartedActivityForResult().intent;
        assertEquals(KeyguardManager.ACTION_CONFIRM_DEVICE_CREDENTIAL, unlock.getAction());
        // Handing RESULT_OK back to the credential request is what lets the registration start
        // next.
        shadowOf(auth).receiveResult(unlock, Activity.RESULT_OK, null);
        Intent registration = shadowOf(auth).getNextStartedActivity();
        assertEquals(RegistrationActivity.class.getName(), registration.getComponent().getClassName());
    }

    @Test
    public void fingerprintEnabledAfterAnMpinLoginLogsInOnTheNextStart() throws Exception {
        deviceWithFinger();
        AuthActivity auth = loginWith("2468");
        // showingDialog is used instead of the latest dialog, because the enrolment offer titled
        // fp_title has to be on screen.
        AlertDialog enrol = waitFor(LoginFlowTest::showingDialog);
        assertEquals(app.getString(R.string.fp_title), ((TextView) enrol.findViewById(R.id.textView)).getText().toString());
        enrol.findViewById(R.id.btnYes).performClick();
        // A second confirmation dialog follows the enrolment's Yes; its Yes leads to the web
        // screen whose URL openPage fetches.
        waitFor(LoginFlowTest::showingDialog).findViewById(R.id.btnYes).performClick();
        // The device's web view opens the bank's page that login hands on to (FP_REG=Y)
        openPage(shadowOf(auth).getNextStartedActivity());
        // Fetching that page is what makes the bank record the fingerprint, keyed by CIF and
        // holding the device id set in deviceWithFinger.
        assertEquals(DEVICE, bank.fingerprints.get("100200300"));

        // The next start
        shadowOf(auth).clearNextStartedActivities();
        // loginScreen runs the splash again and rewrites the stored registration, so the
        // fingerprint login starts from a fresh AuthActivity, as after a restart.
        AuthActivity next = fingerprintLogin(loginScreen());
        Intent web = waitFor(() -> shadowOf(next).getNextStartedActivity());
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(next.isFinishing());
    }

    @Test
    public void fingerTheBankDidNotEnrolIsRefusedAndTheMpinLoginReturns() throws Exception {
        deviceWithFinger();
        // This screen is built only for its intent and the stored registration; the fingerprint
        // list is then written straight into preferences, so the bank's fingerprints map stays
        // empty.
        AuthActivity auth = loginScreen();
        // What the enrolment's "Yes" stores on the phone; the bank never learned of it
        app.getSharedPreferences(app.getString(R.string.PREF_mypref), 0).edit().putString(app.getString(R.string.fpEnlist),
                HexSerialization.serialize(new ArrayList<>(List.of("100200300")))).commit();
        // The next start
        auth = fingerprintLogin(Robolectric.buildActivity(AuthActivity.class, auth.getIntent()).setup().get());
        // A new AuthActivity built from the same intent reads that list and offers the fingerprint
        // icon, but the bank refuses the finger.
        AlertDialog refused = waitFor(LoginFlowTest::showingDialog);
        assertEquals("FINGERPRINT LOGIN IS NOT ENABLED FOR YOU ON THIS DEVICE",
                ((TextView) refused.findViewById(R.id.alertmsg)).getText().toString());
        refused.findViewById(R.id.btnNo).performClick();
        // Pressing No brings the MPIN entry back and hides the fingerprint layout, so the user can
        // still log in another way.
        assertTrue(auth.findViewById(R.id.mpinlayout).isShown() && !auth.findViewById(R.id.fp_layout).isShown());
    }

    /**
     * The same value serves as the bank's bound device id and as the emulated ANDROID_ID, so both
     * sides hold the same id.
     */
    static final String DEVICE = "5f3c2a9e8b7d6c41";

    /** A device bound to the customer, with a screen lock, an enrolled finger and its key store. */
    private void deviceWithFinger() {
        bank.customers.get("100200300").deviceId = DEVICE;
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE);
        // Both calls run before any AuthActivity is built in the tests that use this helper, so
        // the login screen sees the finger and the key store when it sets up.
        Start.deviceFinger();
        AndroidKeyStoreProvider.install();
    }

    /** The login screen's fingerprint icon opens the prompt; the finger is recognised and the device check passes. */
    private AuthActivity fingerprintLogin(AuthActivity auth) throws Exception {
        View icon = auth.findViewById(R.id.fp_pic);
        assertTrue(icon.isShown());
        icon.performClick();
        // The prompt appears asynchronously, so waitFor polls for it before the session can be
        // marked successful.
        waitFor(ShadowBiometricPrompt::getCurrentPrompt);
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        // Idling runs the success callback on the main thread, which starts the device check that
        // passDeviceCheck expects.
        shadowOf(Looper.getMainLooper()).idle();
        passDeviceCheck(auth);
        return auth;
    }

    private static void openPage(Intent web) throws Exception {
        // openStream does not escape spaces, so they are encoded as %20 first; reading the whole
        // body means the bank has answered before the test checks its fingerprints map.
        try (InputStream page = new URL(web.getStringExtra(RuntimeEnvironment.getApplication().getString(R.string.NAV_LIST_URL))
                .replace(" ", "%20")).openStream()) {
            page.readAllBytes();
        }
    }

    /** The MPIN typed on the login screen of a user whose registration is stored. */
    private AuthActivity loginWith(String mpin) throws Exception {
        AuthActivity auth = loginScreen();
        ((EditText) auth.findViewById(R.id.mpinEditText)).setText(mpin);
        passDeviceCheck(auth);
        return auth;
    }

    /** Splash hands on to the login screen of a user whose registration is stored. */
    private AuthActivity loginScreen() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent toLogin = waitFor(() -> shadowOf(splash).getNextStartedActivity());
        assertEquals(AuthActivity.class.getName(), toLogin.getComponent().getClassName());

        // What SmsRegistrationActivity stores once the bank has verified this device's SIM (subscription 1)
        app.getSharedPreferences(app.getString(R.string.PREF_FILE_NAME), 0).edit()
                .putString(app.getString(R.string.PREF_SUB_ID), AesHelper.encryptGcmHex(app.getString(R.string.defaultKey),
                        app.getString(R.string.defaultIv), "1"))
                .putBoolean(app.getString(R.string.PREF_OLD_USER), true)
                .putString(app.getString(R.string.PREF_CIF), UpiUtils.encryptRequest(app.getString(R.string.iso) + "100200300",
                        UpiUtils.passwordAlphabet, UpiUtils.transactionStatus, true))
                .putString(app.getString(R.string.PREF_NAME), UpiUtils.encryptRequest(app.getString(R.string.iso) + "RAVI KUMAR",
                        UpiUtils.passwordAlphabet, UpiUtils.transactionStatus, true))
                .putBoolean(app.getString(R.string.PREF_NET_USER), false)
                .putBoolean(app.getString(R.string.PREF_NRI_USER), false)
                .commit();
        // The subscription id encrypted into preferences above is "1", the same id as the single
        // active subscription set here.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(app.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfos(
                SubscriptionInfoBuilder.newBuilder().setId(1).buildSubscriptionInfo());

        // AuthActivity is built only now, after the preferences and the permission are in place,
        // and from the splash's own intent.
        return Robolectric.buildActivity(AuthActivity.class, toLogin).setup().get();
    }

    private void passDeviceCheck(AuthActivity auth) {
        // The device check (RegistrationActivity, mBank) runs first and hands back its result
        Intent check = shadowOf(auth).getNextStartedActivityForResult().intent;
        assertEquals(RegistrationActivity.class.getName(), check.getComponent().getClassName());
        Activity registration = Robolectric.buildActivity(RegistrationActivity.class, check).setup().get();
        // RegistrationActivity finishes during setup, so its result code and intent are ready to
        // hand back.
        assertTrue(registration.isFinishing());
        shadowOf(auth).receiveResult(check, shadowOf(registration).getResultCode(), shadowOf(registration).getResultIntent());
        // The check's start would stand on top of what the login starts next (Robolectric hands the latest first)
        shadowOf(auth).clearNextStartedActivities();
    }

    /**
     * A dismissed dialog stays the latest one in ShadowAlertDialog; returning null for it keeps
     * waitFor polling until a dialog is actually on screen.
     */
    private static AlertDialog showingDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /**
     * Up to 100 passes, each advancing the main looper by 500 virtual ms and sleeping 50 real ms,
     * stopping at the first non-null value; the assertion fails the test if nothing came.
     */
    static <T> T waitFor(Supplier<T> what) throws InterruptedException {
        T found = null;
        for (int i = 0; i < 100 && found == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(50);
            found = what.get();
        }
        assertNotNull(found);
        return found;
    }
}
