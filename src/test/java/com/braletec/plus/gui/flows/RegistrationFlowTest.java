/*
 * Runs device registration against an in-process BankServer: the splash's handshake,
 * RegistrationActivity with the PIN library's service bound in-process, the SMS binding in
 * SmsRegistrationActivity and the OTP in OtpVerificationActivity. Each activity is built from the
 * intent its predecessor started, and results are passed back down the chain with receiveResult.
 * sendSms plays the phone network: it takes the text the app gave the SMS manager, hands it to the
 * bank as if it came from the customer's mobile, then fires the sent and delivery reports.
 * startBank sets the device ID, the phone and SMS permissions, and the one active subscription
 * this path uses.
 */
package com.braletec.plus.gui.flows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.SmsManager;
import android.telephony.SubscriptionManager;
import android.widget.EditText;
import android.widget.TextView;

import com.braletec.plus.gui.AuthActivity;
import com.braletec.plus.gui.OtpRegistrationActivity;
import com.braletec.plus.gui.OtpVerificationActivity;
import com.braletec.plus.gui.R;
import com.braletec.plus.gui.RegistrationActivity;
import com.braletec.plus.gui.SmsRegistrationActivity;
import com.braletec.plus.gui.SplashActivity;

import org.elnenor.upi.security.services.CLRemoteServiceImpl;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;

import java.io.File;
import java.time.Duration;
import java.util.function.Supplier;

import app.core.UpiUtils;
import bank.BankServer;

/** Registration of a new device: splash handshake, RegistrationActivity, the SMS binding and the OTP. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationFlowTest {

    static final String MOBILE = "9876543210";
    /**
     * Set as the phone's ANDROID_ID, and expected back as the customer's deviceId once binding
     * completes.
     */
    static final String DEVICE = "5f3c2a9e8b7d6c41";
    private final Application app = RuntimeEnvironment.getApplication();
    private BankServer bank;

    /** The phone's sent-SMS store (content://sms/sent), filled by the SMS network below. */
    public static class SentSms extends ContentProvider {
        /**
         * Static, so rows added by sendSms stay for the rest of the run; every row gets _id 1.
         */
        static final MatrixCursor rows = new MatrixCursor(new String[]{"_id", "address", "date", "body"});

        @Override public boolean onCreate() { return true; }
        /**
         * Every query returns this same cursor, whatever the URI, projection or selection.
         */
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return rows; }
        @Override public String getType(Uri u) { return null; }
        /**
         * Writes are ignored; the rows change only through sendSms.
         */
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void startBank() throws Exception {
        // Up to 121 attempts 500 ms apart, about 60 seconds, before the last BindException is
        // thrown.
        for (int i = 0; bank == null; i++) {
            try {
                bank = new BankServer(8090, BankServer.readAppStrings(new File("src/main/res/values/strings.xml")));
            } catch (java.net.BindException busy) { // another run on this machine holds the port a while
                if (i == 120) throw busy;
                Thread.sleep(500);
            }
        }
        // Customer with CIF 100200 and no deviceId, so no device is bound until a test binds one.
        BankServer.Customer c = new BankServer.Customer();
        c.cif = "100200";
        c.mobile = MOBILE;
        c.name = "ASHA RAO";
        bank.customers.put(c.cif, c);
        bank.start();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.SEND_SMS,
                Manifest.permission.READ_SMS);
        // One active subscription with ID 1, the same ID sendSms takes the SMS manager for.
        shadowOf(app.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfos(
                SubscriptionInfoBuilder.newBuilder().setId(1).buildSubscriptionInfo());
    }

    @After
    public void stopBank() {
        bank.stop();
    }

    /**
     * Unlike PinFlowTest.await, any non-null value, Boolean.FALSE included, ends the wait, and
     * each pass advances the looper 500 ms, up to 50 simulated seconds over 100 passes.
     */
    private static <T> T waitFor(Supplier<T> what) throws InterruptedException {
        T value = null;
        for (int i = 0; i < 100 && value == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(50);
            value = what.get();
        }
        return value;
    }

    /** Types an OTP on the screen's keypad (k1..k9, k11 = 0). */
    private static void type(Activity screen, String otp) {
        int[] keys = {R.id.k11, R.id.k1, R.id.k2, R.id.k3, R.id.k4, R.id.k5, R.id.k6, R.id.k7, R.id.k8, R.id.k9};
        for (char d : otp.toCharArray()) {
            screen.findViewById(keys[d - '0']).performClick();
        }
    }

    /** Taps "send SMS"; the SMS network takes it from the customer's mobile to the bank's long number. */
    private void sendSms(SmsRegistrationActivity sms) {
        sms.findViewById(R.id.sendsms).performClick();
        // The shadow records the last message the app sent through subscription 1; its text and
        // its PendingIntents drive the rest of this method.
        ShadowSmsManager.TextSmsParams sent = shadowOf(SmsManager.getSmsManagerForSubscriptionId(1)).getLastSentTextMessageParams();
        // The bank's SMS_RECEIVED handler gets the text as coming from MOBILE before the app hears
        // of the send, so the bank already holds the binding SMS when the reports arrive.
        bank.handlers.get("SMS_RECEIVED").apply(new String[]{"SMS_RECEIVED", MOBILE, sent.getText()});
        SentSms.rows.addRow(new Object[]{1, sent.getDestinationAddress(), System.currentTimeMillis(), sent.getText()});
        Robolectric.setupContentProvider(SentSms.class, "sms");
        // The saved intents of the sent and delivery PendingIntents go out as ordered broadcasts
        // with RESULT_OK, as for an SMS that left and arrived.
        app.sendOrderedBroadcast(shadowOf(sent.getSentIntent()).getSavedIntent(), null, null, null, Activity.RESULT_OK, null, null);
        app.sendOrderedBroadcast(shadowOf(sent.getDeliveryIntent()).getSavedIntent(), null, null, null, Activity.RESULT_OK, null, null);
    }

    @Test
    public void newDeviceIsBoundWithItsSmsAndTheOtpTheBankSent() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash's handshake ends by starting AuthActivity for a result.
        ShadowActivity.IntentForResult auth = waitFor(() -> shadowOf(splash).getNextStartedActivityForResult());
        assertEquals(AuthActivity.class.getName(), auth.intent.getComponent().getClassName());

        // AuthActivity's UPI registration: the plain exchange, then RegistrationActivity, which binds the PIN library
        UpiUtils.isRestartNeeded = true;
        // The PIN library's service is created here and its binder registered for its component,
        // so RegistrationActivity's bindService reaches this in-process instance.
        Intent cl = new Intent(app, CLRemoteServiceImpl.class).putExtra("serviceType", "UPI");
        shadowOf(app).setComponentNameAndServiceForBindService(cl.getComponent(),
                Robolectric.buildService(CLRemoteServiceImpl.class, cl).create().get().onBind(cl));
        RegistrationActivity reg = Robolectric.buildActivity(RegistrationActivity.class,
                new Intent(app, RegistrationActivity.class)).setup().get();
        // refresh nonce, version (a device the bank does not know), list keys, then the SMS binding
        ShadowActivity.IntentForResult toSms = waitFor(() -> shadowOf(reg).getNextStartedActivityForResult());
        assertEquals(SmsRegistrationActivity.class.getName(), toSms.intent.getComponent().getClassName());
        // The key store holds an entry at index 7 once the exchanges before the SMS step have run.
        assertNotNull(UpiUtils.keyStoreHelper.getComment(7));

        SmsRegistrationActivity sms = Robolectric.buildActivity(SmsRegistrationActivity.class, toSms.intent).setup().get();
        sendSms(sms);
        ShadowActivity.IntentForResult toOtp = waitFor(() -> shadowOf(sms).getNextStartedActivityForResult());
        assertEquals(OtpVerificationActivity.class.getName(), toOtp.intent.getComponent().getClassName());
        assertEquals(MOBILE, toOtp.intent.getStringExtra("mobileNo"));

        // The customer types the OTP the bank sent to the mobile
        OtpVerificationActivity otp = Robolectric.buildActivity(OtpVerificationActivity.class, toOtp.intent).setup().get();
        // The OTP the bank issued for the mobile; no Verify tap follows, since typing the last
        // digit is enough.
        type(otp, bank.otps.get(MOBILE));
        // The returned value goes unchecked; the result code below is what the test asserts.
        waitFor(() -> otp.isFinishing() ? true : null);
        assertEquals(Activity.RESULT_OK, shadowOf(otp).getResultCode());
        // The bank bound the customer to this device's ANDROID_ID.
        assertEquals(DEVICE, bank.customers.get("100200").deviceId);

        // Activities built apart are not linked, so each result is passed back by hand: the OTP
        // screen's to the SMS screen, then the SMS screen's to RegistrationActivity.
        shadowOf(sms).receiveResult(toOtp.intent, Activity.RESULT_OK, shadowOf(otp).getResultIntent());
        shadowOf(reg).receiveResult(toSms.intent, shadowOf(sms).getResultCode(), shadowOf(sms).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(reg).getResultCode());
        Intent result = shadowOf(reg).getResultIntent();
        assertTrue(result.getBooleanExtra("FROMSMS", false));
        assertEquals(MOBILE + "@braletec", result.getStringExtra("bank_vpa"));
        // The mobile number is now stored in the key store at index 4.
        assertEquals(MOBILE, UpiUtils.keyStoreHelper.getComment(4));

        // The next UPI start on this device: the bank knows it and gives the PIN library a token
        RegistrationActivity again = Robolectric.buildActivity(RegistrationActivity.class,
                new Intent(app, RegistrationActivity.class)).setup().get();
        // A second RegistrationActivity on the now-bound device; waiting for its next started
        // activity gives its exchanges time to finish.
        waitFor(() -> shadowOf(again).getNextStartedActivityForResult());
        assertEquals(MOBILE, UpiUtils.payeeAccount);
        // the PIN library's challenge for the token, after its version
        assertFalse(UpiUtils.merchantCode.substring(UpiUtils.merchantCode.indexOf('|') + 1).isEmpty());
        // hmacKey is Base64 (flag 0 is DEFAULT) and must decode to 32 bytes.
        assertEquals(32, android.util.Base64.decode(UpiUtils.hmacKey, 0).length);
    }

    @Test
    public void wrongOtpIsRefused() throws Exception {
        OtpRegistrationActivity reg = Robolectric.buildActivity(OtpRegistrationActivity.class).setup().get();
        ((EditText) reg.findViewById(R.id.editTextPhone)).setText(MOBILE);
        reg.findViewById(R.id.verifybtn).performClick();
        // past the phone-number hint picker the screen opens first
        ShadowActivity.IntentForResult toOtp = waitFor(() -> {
            ShadowActivity.IntentForResult next = shadowOf(reg).getNextStartedActivityForResult();
            // Each call takes the next started intent off the shadow's queue, so an intent without
            // a component is dropped and polling goes on.
            return next != null && next.intent.getComponent() != null ? next : null;
        });
        assertEquals(OtpVerificationActivity.class.getName(), toOtp.intent.getComponent().getClassName());

        OtpVerificationActivity otp = Robolectric.buildActivity(OtpVerificationActivity.class, toOtp.intent).setup().get();
        String issued = bank.otps.get(MOBILE);
        // A four-digit OTP other than the issued one: add one, wrap at 10000, then add 10000 and
        // drop the leading 1 to keep leading zeros. For example, 0999 gives 1000 and 9999 gives
        // 0000.
        type(otp, String.valueOf((Integer.parseInt(issued) + 1) % 10000 + 10000).substring(1));
        AlertDialog dialog = waitFor(ShadowAlertDialog::getLatestAlertDialog);
        assertEquals(app.getString(R.string.InvalidOTP), ((TextView) dialog.findViewById(R.id.textView)).getText().toString());
        assertNotEquals(Activity.RESULT_OK, shadowOf(otp).getResultCode());
        // The refused OTP bound no device.
        assertNull(bank.customers.get("100200").deviceId);
        // The issued OTP remains for another attempt.
        assertEquals(issued, bank.otps.get(MOBILE));
    }

    @Test
    public void mobileTheBankDoesNotHoldGetsTheBanksMessage() throws Exception {
        OtpRegistrationActivity reg = Robolectric.buildActivity(OtpRegistrationActivity.class).setup().get();
        ((EditText) reg.findViewById(R.id.editTextPhone)).setText("9123456780");
        reg.findViewById(R.id.verifybtn).performClick();
        TextView shown = waitFor(() -> reg.findViewById(com.google.android.material.R.id.snackbar_text));
        // The snackbar shows the bank's refusal text exactly.
        assertEquals("MOBILE NUMBER NOT REGISTERED WITH THE BANK", shown.getText().toString());
    }

    @Test
    public void mobileBankingCustomerMovesFromAnotherPhone() throws Exception {
        // The customer is already bound to another device ID, so binding from this device must ask
        // before moving it.
        bank.customers.get("100200").deviceId = "A1B2C3D4E5F60718";
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> shadowOf(splash).getNextStartedActivityForResult());
        // AuthActivity's new-user registration, after RegistrationActivity(mBank)
        SmsRegistrationActivity sms = Robolectric.buildActivity(SmsRegistrationActivity.class,
                new Intent(app, SmsRegistrationActivity.class).putExtra("mBank", true)).setup().get();
        sendSms(sms);
        AlertDialog move = waitFor(ShadowAlertDialog::getLatestAlertDialog);
        // The alert names the device ID the customer was bound to.
        assertEquals(app.getString(R.string.STR_ALERT_MULTIPLE_REG_MBANK, "A1B2C3D4E5F60718"),
                ((TextView) move.findViewById(R.id.alertmsg)).getText().toString());
        // Accepting moves the binding: the screen finishes with result code 11, the bank records
        // this device, and the old-user preference is set.
        move.findViewById(R.id.btnYes).performClick();
        waitFor(() -> sms.isFinishing() ? true : null);
        assertEquals(11, shadowOf(sms).getResultCode());
        assertEquals(DEVICE, bank.customers.get("100200").deviceId);
        assertTrue(app.getSharedPreferences(app.getString(R.string.PREF_FILE_NAME), 0)
                .getBoolean(app.getString(R.string.PREF_OLD_USER), false));
    }
}
