package com.braletec.plus.gui.flows;

import static com.braletec.plus.gui.flows.LoginFlowTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SubscriptionManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.braletec.plus.gui.AuthActivity;
import com.braletec.plus.gui.HexSerialization;
import com.braletec.plus.gui.R;
import com.braletec.plus.gui.ReceiptWebBridge;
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
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import app.core.AesHelper;
import app.core.UpiUtils;
import bank.BankServer;
import start.Start;

/** Voice enrolment on the web screen, then voice login; a refused voice; the lock-out. */
@RunWith(RobolectricTestRunner.class)
public class VoiceLoginTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private BankServer bank;
    private final BankServer.Customer customer = new BankServer.Customer();

    @Before
    public void bankHoldsTheCustomer() throws Exception {
        bank = new BankServer(8090, BankServer.readAppStrings(new File("src/main/res/values/strings.xml")));
        customer.cif = "100200300";
        customer.mobile = "9876543210";
        customer.name = "RAVI KUMAR";
        customer.mpin = "2468";
        bank.customers.put(customer.cif, customer);
        // A bank that offers fingerprint login too opens the login screen on the login last used (MPIN here)
        bank.fingerprintLogin = "N";
        bank.start();
        UpiUtils.isQrScanned = false; // as the app starts
        Start.deviceAudio();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS);
        shadowOf(app.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfos(
                SubscriptionInfoBuilder.newBuilder().setId(1).buildSubscriptionInfo());
    }

    @After
    public void stopBank() {
        // A snackbar left showing times out, else the next test's login screen can't show its own
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        bank.stop();
    }

    @Test
    public void voiceEnrolledOnTheWebScreenLogsInAndReachesTheWebScreen() throws Exception {
        AuthActivity auth = loginScreen();
        ((EditText) auth.findViewById(R.id.mpinEditText)).setText("2468");
        deviceCheck(auth);
        WebActivity web = Robolectric.buildActivity(WebActivity.class, webScreen(auth)).setup().get();
        // The bank's page (offered VOICE_MENU) has the customer record the voice
        new ReceiptWebBridge(web).recordVoice("voice");
        record();
        waitFor(() -> customer.voiceDevice);
        web.finish();

        AuthActivity login = loginScreen();
        View voice = login.findViewById(R.id.voice_pic);
        assertTrue(voice.isShown());
        voice.performClick();
        record();
        // The bank asks for the digits it shows
        TextView digits = waitFor(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            TextView t = d.isShowing() ? d.findViewById(R.id.voiceDigitOTP) : null;
            return t != null && t.isShown() ? t : null;
        });
        assertEquals(customer.voiceDigits, digits.getText().toString());
        record();
        deviceCheck(login);
        // The customer took the bank's notifications at the first login: the web screen opens
        Intent next = waitFor(() -> shadowOf(login).getNextStartedActivity());
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void voiceTheBankHasNotEnrolledIsRefused() throws Exception {
        AuthActivity auth = enrolledOnThePhoneOnly();
        TextView snack = waitFor(() -> auth.findViewById(com.google.android.material.R.id.snackbar_text));
        assertEquals("VOICE NOT ENROLLED FOR THIS CUSTOMER ON THIS DEVICE", snack.getText().toString());
        assertTrue(auth.findViewById(R.id.voice_pic).isShown());
    }

    @Test
    public void thirdRefusedVoiceLocksVoiceLoginForTheCoolingTime() throws Exception {
        customer.voiceFailures = 2; // the bank refused the customer's voice twice already
        AuthActivity auth = enrolledOnThePhoneOnly();
        TextView snack = waitFor(() -> auth.findViewById(com.google.android.material.R.id.snackbar_text));
        assertTrue(snack.getText().toString(), snack.getText().toString().startsWith("VOICE LOGIN LOCKED"));
        assertFalse(auth.findViewById(R.id.voice_pic).isShown());
        assertTrue(auth.findViewById(R.id.mpinEditText).isShown());
        // The next start still offers only the MPIN
        assertFalse(loginScreen().findViewById(R.id.voice_pic).isShown());
    }

    /** A phone that holds the customer's voice enrolment the bank doesn't: the customer records and confirms. */
    private AuthActivity enrolledOnThePhoneOnly() throws Exception {
        AuthActivity auth = loginScreen(customer.cif);
        View voice = auth.findViewById(R.id.voice_pic);
        assertTrue(voice.isShown());
        voice.performClick();
        record();
        return auth;
    }

    /**
     * Splash hands on to the login screen of the customer whose registration on this device is stored, with the
     * voice enrolments given, if any, stored on the phone.
     */
    private AuthActivity loginScreen(String... voiceEnrolled) throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // What earlier screens started stays listed (Robolectric hands the latest first): the splash's start is
        // waited for, then the list is emptied for the login's own starts
        Intent toLogin = waitFor(() -> {
            Intent started = shadowOf(splash).getNextStartedActivity();
            return started == null || new ComponentName(app, AuthActivity.class).equals(started.getComponent()) ? started : null;
        });
        shadowOf(splash).clearNextStartedActivities();
        app.getSharedPreferences(app.getString(R.string.PREF_FILE_NAME), 0).edit()
                .putString(app.getString(R.string.PREF_SUB_ID), AesHelper.encryptGcmHex(app.getString(R.string.defaultKey),
                        app.getString(R.string.defaultIv), "1"))
                .putBoolean(app.getString(R.string.PREF_OLD_USER), true)
                .putString(app.getString(R.string.PREF_CIF), UpiUtils.encryptRequest(app.getString(R.string.iso) + customer.cif,
                        UpiUtils.passwordAlphabet, UpiUtils.transactionStatus, true))
                .putString(app.getString(R.string.PREF_NAME), UpiUtils.encryptRequest(app.getString(R.string.iso) + customer.name,
                        UpiUtils.passwordAlphabet, UpiUtils.transactionStatus, true))
                .commit();
        if (voiceEnrolled.length > 0) {
            app.getSharedPreferences(app.getString(R.string.PREF_mypref), 0).edit().putString(app.getString(R.string.voiceEnlist),
                    HexSerialization.serialize(new ArrayList<>(Arrays.asList(voiceEnrolled)))).commit();
        }
        return Robolectric.buildActivity(AuthActivity.class, toLogin).setup().get();
    }

    /** The device check (RegistrationActivity, mBank) the login runs first hands back its result. */
    private static void deviceCheck(AuthActivity auth) throws Exception {
        Intent check = waitFor(() -> shadowOf(auth).getNextStartedActivityForResult()).intent;
        assertEquals(RegistrationActivity.class.getName(), check.getComponent().getClassName());
        Activity registration = Robolectric.buildActivity(RegistrationActivity.class, check).setup().get();
        shadowOf(auth).receiveResult(check, shadowOf(registration).getResultCode(), shadowOf(registration).getResultIntent());
        // The check's start would stand on top of what the login starts next (Robolectric hands the latest first)
        shadowOf(auth).clearNextStartedActivities();
    }

    /** The push notification offer after the first login: yes, and the web screen opens. */
    private static Intent webScreen(AuthActivity auth) throws Exception {
        AlertDialog push = waitFor(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.alertmsg) != null ? d : null;
        });
        push.findViewById(R.id.btnYes).performClick();
        return shadowOf(auth).getNextStartedActivity();
    }

    /** The record dialog showing: record for the seconds it asks (the microphone runs meanwhile), then confirm. */
    private static void record() throws Exception {
        AlertDialog dialog = waitFor(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.recordstart) != null ? d : null;
        });
        View start = dialog.findViewById(R.id.recordstart);
        assertTrue(start.isShown() && start.getHeight() > 0);
        start.performClick();
        View confirm = dialog.findViewById(R.id.btnYes);
        for (int i = 0; i < 40 && !confirm.isShown(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(250);
        }
        confirm.performClick();
    }
}
