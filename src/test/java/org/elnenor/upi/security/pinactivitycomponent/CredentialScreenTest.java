/*
 * Robolectric tests that drive the credential screen end to end. open calls getCredential with a
 * controls JSON listing the requested auth steps, catches the GetCredential intent that the call
 * starts, builds that activity from it and returns it. The tests then click the keypad and
 * buttons. The receiver copies whatever the screen sends into resultCode and result. setUp binds
 * the service first, because getCredential is called on the bound CLServices.
 */
package org.elnenor.upi.security.pinactivitycomponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import org.elnenor.upi.security.services.CLResultReceiver;
import org.elnenor.upi.security.services.CLServices;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** getCredential opens the credential screen; the user enters the steps on its keyboard. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CredentialScreenTest {
    Application app;
    CLServices services;
    /**
     * Boxed so that null means the screen has returned nothing yet, which several tests assert
     * mid-flow.
     */
    Integer resultCode;
    Bundle result;

    @Before
    public void setUp() throws Exception {
        app = ClTestSupport.setUp();
        services = ClTestSupport.bind(app);
    }

    GetCredential open(String... steps) throws Exception {
        StringBuilder authSteps = new StringBuilder();
        for (String step : steps) {
            // Joins the steps with commas: open("AADHAAR", "TPIN") gives
            // {"subtype":"AADHAAR"},{"subtype":"TPIN"}.
            authSteps.append(authSteps.length() == 0 ? "" : ",").append("{\"subtype\":\"").append(step).append("\"}");
        }
        String controls = "{\"authSteps\":[" + authSteps + "],\"txnDetails\":{\"deviceId\":\"device-1\",\"mobileNumber\":\"919800000001\","
                + "\"eRupeeWalletAddress\":\"wallet@bank\",\"txnAmount\":\"10.00\",\"txnId\":[\"TX1\"]}}";
        // Every argument except controls is fixed, so the steps are all that varies between tests.
        services.getCredential("NPCI", "<keys/>", controls, "{}", "salt", "[]", "trust", "en_US", new CLResultReceiver(null) {
            @Override
            protected void onReceiveResult(int code, Bundle data) {
                resultCode = code;
                result = data;
            }
        });
        // getCredential starts an activity rather than showing a view. The screen is therefore
        // built from that recorded intent, so it receives the extras the call put on it.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(GetCredential.class.getName(), started.getComponent().getClassName());
        ActivityController<GetCredential> controller = Robolectric.buildActivity(GetCredential.class, started).setup();
        // Runs the work posted during setup before the test clicks anything.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    static void type(GetCredential screen, String digits) {
        for (char c : digits.toCharArray()) {
            screen.findViewById(digitId(c)).performClick();
        }
    }

    static int digitId(char c) {
        int[] ids = {R.id.numeric_button_0, R.id.numeric_button_1, R.id.numeric_button_2, R.id.numeric_button_3, R.id.numeric_button_4,
                R.id.numeric_button_5, R.id.numeric_button_6, R.id.numeric_button_7, R.id.numeric_button_8, R.id.numeric_button_9};
        // Maps '0'..'9' to keypad buttons by position. Any other character indexes outside the
        // array and throws.
        return ids[c - '0'];
    }

    @Test
    public void aadhaarAndPinReturnThroughTheReceiver() throws Exception {
        GetCredential screen = open("AADHAAR", "TPIN");
        EditText aadhaar = screen.findViewById(R.id.aadhar_card_input);
        // The field groups the 12 digits in fours as they are set, and the same spaced form comes
        // back in the credentials.
        aadhaar.setText("123412341234");
        assertEquals("1234 1234 1234", aadhaar.getText().toString());
        ((CheckBox) screen.findViewById(R.id.checkbox_terms_conditions)).performClick();
        // Ticks the terms box, then Next moves on from the Aadhaar step to the PIN step.
        screen.findViewById(R.id.nextButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Five digits followed by Submit return nothing. A sixth digit makes 246801, which is
        // returned, so this TPIN is taken at six digits.
        type(screen, "24680");
        screen.findViewById(R.id.button_submit).performClick();
        assertNull("five digits accepted", resultCode);
        type(screen, "1");
        screen.findViewById(R.id.button_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Integer.valueOf(GetCredential.RESULT_SUCCESS), resultCode);
        JSONObject credentials = new JSONObject(result.getString("credBlocks"));
        assertEquals("246801", credentials.getString("TPIN"));
        assertEquals("1234 1234 1234", credentials.getString("AADHAAR"));
        // After a successful return, the screen closes itself.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void newPinIsReturnedOnlyWhenItsConfirmationMatches() throws Exception {
        GetCredential screen = open("NTPIN");
        // The first six digits, 135790, are the new PIN and the next six, 135791, its
        // confirmation. They differ only in the last digit, so Submit must refuse.
        type(screen, "135790135791");
        screen.findViewById(R.id.button_submit).performClick();
        assertNull("mismatched PIN accepted", resultCode);
        // Backspace drops the final 1, and typing 0 makes the confirmation 135790, which matches.
        screen.findViewById(R.id.button_backspace).performClick();
        type(screen, "0");
        screen.findViewById(R.id.button_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("135790", new JSONObject(result.getString("credBlocks")).getString("NTPIN"));
    }

    @Test
    public void cancelReportsUserAborted() throws Exception {
        GetCredential screen = open("TPIN");
        // Back reports RESULT_ERROR with USER_ABORTED before any looper idle, so the result is
        // delivered right away.
        screen.onBackPressed();
        assertEquals(Integer.valueOf(GetCredential.RESULT_ERROR), resultCode);
        assertEquals("USER_ABORTED", result.getString("error"));
    }
}
