/*
 * Drives OtpVerificationActivity under Robolectric against an in-process BankServer that holds one
 * customer and the OTPs it issues per mobile number. Before each test the bank starts and the
 * activity is built and resumed with a four-digit OTP, a 30-second resend timer and three resends.
 * The tests then tap resend, feed SMS broadcasts through smsArrives, or type digits with
 * PinFlowTest's keypad helper. Each test checks the activity's result and the bank's OTP map.
 * UpiUtils fields are static and shared by all tests, so the countdown test restores sequenceNo in
 * a finally block.
 */
package com.braletec.plus.gui.flows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.braletec.plus.gui.OtpVerificationActivity;
import com.braletec.plus.gui.R;
import com.google.android.gms.auth.api.phone.SmsRetriever;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;

import app.core.UpiUtils;
import bank.BankServer;
import bank.RegistrationDesk;

/** The OTP screen gets its OTP from the bank's SMS (SmsReceiver2 -> Notifier) and the bank checks it. */
@RunWith(RobolectricTestRunner.class)
public class OtpVerificationTest {

    /**
     * Serves both as the customer's mobile and as the key under which bank.otps holds the OTP the
     * screen must accept.
     */
    static final String MOBILE = "9876543210";
    BankServer bank;
    OtpVerificationActivity screen;
    ActivityController<OtpVerificationActivity> controller;

    @Before
    public void open() throws Exception {
        // openBank waits while another run holds port 8090; the customer goes into the map before
        // start(), so the bank knows it from the first request.
        bank = PinFlowTest.openBank();
        BankServer.Customer customer = new BankServer.Customer();
        customer.cif = "100200300";
        customer.mobile = MOBILE;
        customer.name = "ASHA";
        bank.customers.put(customer.cif, customer);
        bank.start();
        // As OtpRegistration/SmsRegistration leave things when they open the screen after REG_OTP
        UpiUtils.isLoggedIn = true;
        UpiUtils.isRestartNeeded = true;
        UpiUtils.glBlApplicationRunning = false;
        // otpLength 4 sets the four boxes the tests read back; resendTimer 30 is the countdown
        // that the last-resend test outlasts with a 31-second idle.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtpVerificationActivity.class)
                .putExtra("mobileNo", MOBILE).putExtra("resendTimer", 30L).putExtra("resendLimit", 3).putExtra("otpLength", 4);
        // setup() runs the activity through create, start and resume, so its receivers are
        // registered before any test body runs.
        controller = Robolectric.buildActivity(OtpVerificationActivity.class, intent).setup();
        screen = controller.get();
    }

    @After
    public void close() {
        bank.stop();
    }

    /**
     * Delivers the SMS broadcast to the registered receivers as Android does: the screen's own receiver gets the
     * screen (the context it was registered on) where Robolectric would hand it the application's context.
     */
    void smsArrives(Intent sms) {
        // Receivers whose filter does not match the SMS's action are skipped; each matching one is
        // called once, directly on this thread, in the order the shadow lists them.
        for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (w.intentFilter.matchAction(sms.getAction())) {
                w.broadcastReceiver.onReceive(w.broadcastReceiver == screen.smsReceiver ? screen : w.context, sms);
            }
        }
    }

    @Test
    public void otpFromTheBanksSmsFillsTheBoxesAndIsVerified() throws Exception {
        // Resend: the bank issues a new OTP and names its SMS sender
        screen.findViewById(R.id.resendotp).performClick();
        // The resend link disappearing marks that the screen handled the bank's reply; await
        // returns null if that does not happen within its polls.
        assertNotNull(PinFlowTest.await(() -> screen.findViewById(R.id.resendotp).getVisibility() == View.GONE ? true : null));
        assertEquals(RegistrationDesk.SMS_SENDER, UpiUtils.upiLiteKey);
        // Read after the resend, so this is the fresh OTP rather than an earlier one.
        String otp = bank.otps.get(MOBILE);

        smsArrives(OtpSmsReceiversTest.sms(RegistrationDesk.SMS_SENDER, "Your UPI OTP = " + otp + ". OTP for your UPI Services"));
        // The screen finishes only after the bank has checked the OTP that the SMS supplied.
        assertNotNull(PinFlowTest.await(() -> screen.isFinishing() ? true : null));
        assertEquals("Verify", screen.verifyButton.getText().toString());    // shown once the SMS filled the boxes
        for (int i = 0; i < 4; i++) {
            assertEquals(otp.substring(i, i + 1), ((TextView) screen.otpLayout.getChildAt(i)).getText().toString());
        }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals("Y", result.getStringExtra("isRegistered"));
        assertEquals("ASHA", result.getStringExtra("user_name"));
        assertEquals(MOBILE + "@braletec", result.getStringExtra("vaddr"));
        assertEquals(null, bank.otps.get(MOBILE));                 // used up
    }

    /** A resend restarts SMS retrieval with a single receiver, and leaving the screen releases it. */
    @Test
    public void resendKeepsOneSmsRetrieverAndLeavingReleasesIt() throws Exception {
        screen.findViewById(R.id.resendotp).performClick();
        assertNotNull(PinFlowTest.await(() -> screen.findViewById(R.id.resendotp).getVisibility() == View.GONE ? true : null));
        // Exactly one receiver for SMS_RETRIEVED_ACTION after the resend; a second registration on
        // resend would make this 2.
        assertEquals(1, smsRetrievers());
        controller.pause().stop().destroy();
        // Destroying the activity must unregister that receiver, which brings the count to zero.
        assertEquals(0, smsRetrievers());
    }

    /** With every resend used, leaving the screen before its countdown ends stops the countdown and its dialog. */
    @Test
    public void leavingStopsTheCountdownOfTheLastResend() {
        // Equal to the resendLimit of 3 in the intent, so the screen counts every resend as used.
        UpiUtils.sequenceNo = 3;
        try {
            controller.pause().stop().destroy();
            // Runs the main looper 31 simulated seconds, past the 30-second timer; a countdown
            // still scheduled would fire here and set alertDialog.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
            assertNull(screen.alertDialog);
        } finally {
            // Restored because UpiUtils is static and the other tests expect no resends used.
            UpiUtils.sequenceNo = 0;
        }
    }

    /**
     * Counts registered receivers for SMS_RETRIEVED_ACTION across the whole application, not only
     * the screen's.
     */
    static int smsRetrievers() {
        int count = 0;
        for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (w.intentFilter.matchAction(SmsRetriever.SMS_RETRIEVED_ACTION)) count++;
        }
        return count;
    }

    @Test
    public void aShortOtpIsAskedForInFullAndAWrongOneIsRefused() throws Exception {
        bank.otps.put(MOBILE, "4826");                              // issued by the caller's REG_OTP
        // Three digits against an otpLength of 4, so the Verify tap must be refused on the screen.
        PinFlowTest.type(screen, "486");
        screen.verifyButton.performClick();
        TextView asked = PinFlowTest.await(() -> screen.findViewById(com.google.android.material.R.id.snackbar_text));
        assertNotNull(asked);
        assertEquals("Please Enter the Full OTP", asked.getText().toString());
        assertEquals("4826", bank.otps.get(MOBILE));                // nothing sent
        // No Verify tap follows: the fourth digit alone brings the refusal dialog, since 4862
        // differs from the issued 4826.
        PinFlowTest.type(screen, "2");                              // 4862
        AlertDialog refused = PinFlowTest.await(ShadowAlertDialog::getLatestAlertDialog);
        assertNotNull(refused);
        assertEquals(screen.getString(R.string.InvalidOTP), ((TextView) refused.findViewById(R.id.textView)).getText().toString());
        // A refused OTP stays issued, so the right one can still be entered.
        assertEquals("4826", bank.otps.get(MOBILE));
        refused.findViewById(R.id.btnNo).performClick();
        // Dismissing the refusal with btnNo leaves the screen's result as cancelled.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    }
}
