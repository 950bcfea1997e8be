/*
 * Exercises the in-app PIN keypad of PinEntryActivity and the MPIN change of ChangeMpinActivity
 * against an in-process BankServer on port 8090. It also supplies the openBank, await and type
 * helpers that OtpVerificationTest uses. startBank registers one customer with MPIN 1357 and sets
 * UpiUtils the way a finished login leaves it. pinEntry launches the keypad with a fresh RSA key
 * pair, and returned decrypts each value from the finished screen's result with the private half.
 * changeMpin submits the form and confirms it, after which the tests poll with await for the
 * bank's answer.
 */
package com.braletec.plus.gui.flows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.braletec.plus.gui.AuthActivity;
import com.braletec.plus.gui.ChangeMpinActivity;
import com.braletec.plus.gui.PinEntryActivity;
import com.braletec.plus.gui.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.time.Duration;
import java.util.function.Supplier;

import javax.crypto.Cipher;

import app.core.UpiUtils;
import bank.BankServer;

/** PIN entry on the in-app keypad, and the MPIN change checked by the bank. */
@RunWith(RobolectricTestRunner.class)
public class PinFlowTest {

    BankServer bank;
    /**
     * The same object sits in bank.customers, so the tests read the MPIN the bank stored directly
     * from it.
     */
    BankServer.Customer customer = new BankServer.Customer();

    @Before
    public void startBank() throws Exception {
        bank = openBank();
        customer.cif = "100200300";
        customer.mpin = "1357";
        bank.customers.put(customer.cif, customer);
        bank.start();
        UpiUtils.payeeVpa = customer.cif;        // the login leaves the CIF here
        UpiUtils.isRestartNeeded = false;
        UpiUtils.isLoggedIn = true;              // the splash's handshake opened the session
    }

    /** The bank on the app's port, waiting while another test run on this machine holds it. */
    static BankServer openBank() throws Exception {
        // Up to 301 attempts 200 ms apart, about 60 seconds, before the last BindException is
        // thrown; any other failure propagates at once.
        for (int i = 0; ; i++) {
            try {
                return new BankServer(8090, BankServer.readAppStrings(new File("src/main/res/values/strings.xml")));
            } catch (java.net.BindException busy) {
                if (i == 300) throw busy;
                Thread.sleep(200);
            }
        }
    }

    @After
    public void stopBank() {
        bank.stop();
    }

    /**
     * Polls up to 100 times: each pass advances the main looper by 200 ms of simulated time,
     * sleeps 50 ms of real time so the bank's thread can answer, then asks the probe. Null and
     * Boolean.FALSE both mean not yet, so a probe returns either one to keep waiting. After the
     * last pass the value is returned as it stands, possibly null, for the caller to assert on;
     * the worst case is about 5 real seconds.
     */
    public static <T> T await(Supplier<T> probe) throws InterruptedException {
        T value = null;
        for (int i = 0; i < 100 && (value == null || Boolean.FALSE.equals(value)); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
            value = probe.get();
        }
        return value;
    }

    static void type(Activity a, String digits) {
        // The index is the digit: '0' maps to k11 and '1' to '9' map to k1 to k9, so "2468" clicks
        // k2, k4, k6, k8. A non-digit gives an index outside 0 to 9 and throws.
        int[] keys = {R.id.k11, R.id.k1, R.id.k2, R.id.k3, R.id.k4, R.id.k5, R.id.k6, R.id.k7, R.id.k8, R.id.k9};
        for (char c : digits.toCharArray()) {
            a.findViewById(keys[c - '0']).performClick();
        }
    }

    /**
     * Key pair of the latest pinEntry call; returned decrypts with it, so it must be used before
     * another pinEntry replaces it.
     */
    KeyPair pair;

    /** PinEntryActivity for the credentials asked, returning the named values encrypted with the account's RSA key. */
    PinEntryActivity pinEntry(String credentials, String keys) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // A new RSA pair for each screen; its public key goes to UpiUtils.accountNumber as Base64
        // without line breaks, and returned's decryption with the private half shows the values
        // were encrypted with it.
        pair = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        UpiUtils.cipherTransform = app.getString(R.string.encMode3);   // as the splash sets it
        UpiUtils.accountNumber = Base64.encodeToString(pair.getPublic().getEncoded(), Base64.NO_WRAP);
        // The credentials JSON lists the PIN or OTP rows to show, keys names the values to return
        // with empty placeholders, and the pay info carries the account number.
        Intent intent = new Intent(app, PinEntryActivity.class)
                .putExtra(app.getString(R.string.credAllowedString), "{\"CredAllowed\":[" + credentials + "]}")
                .putExtra(app.getString(R.string.getpayInfoArray), "[{\"namekey\":\"account\",\"value\":\"500100200300\"}]")
                .putExtra(app.getString(R.string.key), keys)
                .putExtra(app.getString(R.string.eventName), "changePin");
        return Robolectric.buildActivity(PinEntryActivity.class, intent).setup().get();
    }

    String returned(PinEntryActivity pin, String name) throws Exception {
        // Fails unless the screen has already finished with RESULT_OK.
        assertTrue(pin.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pin).getResultCode());
        // The result holds a JSON object of Base64 ciphertexts under the jsonObjencryptval extra;
        // each call decrypts one named entry with the private key and the same transform.
        JSONObject values = new JSONObject(shadowOf(pin).getResultIntent().getStringExtra(pin.getString(R.string.jsonObjencryptval)));
        Cipher rsa = Cipher.getInstance(UpiUtils.cipherTransform);
        rsa.init(Cipher.DECRYPT_MODE, pair.getPrivate());
        return new String(rsa.doFinal(Base64.decode(values.getString(name), Base64.DEFAULT)));
    }

    @Test
    public void pinEntryChecksTheNewPinTwiceAndReturnsTheOldAndNewPinsEncrypted() throws Exception {
        PinEntryActivity pin = pinEntry("{\"type\":\"PIN\",\"subtype\":\"MPIN\",\"dLength\":\"4\"},"
                + "{\"type\":\"PIN\",\"subtype\":\"NMPIN\",\"dLength\":\"4\"}", "{\"mpin\":\"\",\"nmpin\":\"\"}");
        // The account number 500100200300 shows as its last eight digits.
        assertEquals("00200300", ((TextView) pin.findViewById(R.id.txt_acc_or_payee_name)).getText().toString());

        type(pin, "1357");
        // k12 submits the current row and moves on: old MPIN, then new MPIN, then its
        // confirmation.
        pin.findViewById(R.id.k12).performClick();
        type(pin, "2468");
        pin.findViewById(R.id.k12).performClick();
        type(pin, "2469");                        // confirmation differs: back to the new PIN
        pin.findViewById(R.id.k12).performClick();
        // A mismatched confirmation raises the NCMPin toast and keeps the screen open.
        assertEquals(pin.getString(R.string.NCMPin), ShadowToast.getTextOfLatestToast());
        assertTrue(!pin.isFinishing());

        // After the mismatch, both the new PIN and its confirmation are typed again.
        type(pin, "2468");
        pin.findViewById(R.id.k12).performClick();
        type(pin, "2468");
        pin.findViewById(R.id.k12).performClick();
        // Each returned call reads the same result intent, so both values come from one finished
        // screen.
        assertEquals("1357", returned(pin, "mpin"));
        assertEquals("2468", returned(pin, "nmpin"));
    }

    @Test
    public void pinEntryFillsTheOtpRowFromTheBanksSms() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECEIVE_SMS);
        PinEntryActivity pin = pinEntry("{\"type\":\"OTP\",\"subtype\":\"SMS\",\"dLength\":\"6\"},"
                + "{\"type\":\"PIN\",\"subtype\":\"NMPIN\",\"dLength\":\"4\"}", "{\"otp\":\"\",\"nmpin\":\"\"}");
        // A real broadcast through the application, unlike OtpVerificationTest's direct delivery;
        // the six-digit OTP matches the row's dLength of 6.
        RuntimeEnvironment.getApplication().sendBroadcast(
                OtpSmsReceiversTest.sms("+919876543210", "Your OTP is 482913 to set your UPI PIN"));
        // selectedIndex reaching 6 means the SMS filled every box of the OTP row.
        assertNotNull(await(() -> pin.fields.get(0).selectedIndex == 6 ? true : null));
        assertEquals(View.VISIBLE, pin.componentsLayout.getChildAt(0).findViewById(R.id.otptick).getVisibility());

        // The OTP row is already full, so k12 alone moves on to the new-PIN row.
        pin.findViewById(R.id.k12).performClick();
        type(pin, "2468");
        pin.findViewById(R.id.k12).performClick();
        type(pin, "2468");
        pin.findViewById(R.id.k12).performClick();
        assertEquals("482913", returned(pin, "otp"));
        assertEquals("2468", returned(pin, "nmpin"));
    }

    /**
     * Fills old, new and confirm with the given PINs, submits, and accepts the confirmation
     * dialog; it returns before the bank answers, so callers wait for the outcome.
     */
    ChangeMpinActivity changeMpin(String oldPin, String newPin) throws Exception {
        ChangeMpinActivity screen = Robolectric.buildActivity(ChangeMpinActivity.class).setup().get();
        screen.mpinInput.getEditText().setText(oldPin);
        screen.newMpinInput.getEditText().setText(newPin);
        screen.confirmMpinInput.getEditText().setText(newPin);
        screen.findViewById(R.id.submit).performClick();
        // At this point the latest dialog is the confirmation that the submit opened.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.findViewById(R.id.btnYes).performClick();
        return screen;
    }

    @Test
    public void changeMpinWithTheRightOldMpinStoresTheNewOneAndGoesBackToLogin() throws Exception {
        ChangeMpinActivity screen = changeMpin("1357", "2468");
        AlertDialog done = await(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            // The confirmation dialog has btnYes and the result dialog does not, so this skips the
            // confirmation while it is still the latest dialog.
            return d != null && d.findViewById(R.id.btnYes) == null ? d : null;
        });
        assertNotNull(done);
        assertEquals(screen.getString(R.string.mpinsuccess), ((TextView) done.findViewById(R.id.alertmsg)).getText().toString());
        // The bank changed the stored MPIN on the shared customer object.
        assertEquals("2468", customer.mpin);
        done.findViewById(R.id.btnNo).performClick();
        // Closing the success dialog sends the user to AuthActivity to log in again.
        assertEquals(AuthActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void changeMpinWithAWrongOldMpinIsRefused() throws Exception {
        ChangeMpinActivity screen = changeMpin("9753", "2468");
        TextView error = await(() -> {
            TextView t = screen.findViewById(com.google.android.material.R.id.snackbar_text);
            // Only a snackbar with the errcolon prefix counts, so snackbar text without that
            // prefix does not end the wait.
            return t != null && t.getText().toString().startsWith(screen.getString(R.string.errcolon)) ? t : null;
        });
        assertNotNull(error);
        assertEquals(screen.getString(R.string.errcolon) + "OLD PIN DOES NOT MATCH", error.getText().toString());
        // A refused change leaves the stored MPIN as it was.
        assertEquals("1357", customer.mpin);
    }
}
