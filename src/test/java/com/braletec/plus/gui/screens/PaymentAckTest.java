/*
 * Robolectric tests for the payment acknowledgement screen. Each test writes a payment response
 * into the static UpiUtils.payerMobile, then builds PaymentAckActivity and checks what it shows
 * for a success, a timeout or a failure. reply nests the data twice: the response object sits
 * under "response" in an output object, and that object is serialized to a string and stored as
 * the "output" value of an outer JSON. The screen is expected to read a payload encoded twice
 * over. Static fields outlive a test, so each test must set payerMobile before it builds the
 * activity.
 */
package com.braletec.plus.gui.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.braletec.plus.gui.PaymentAckActivity;
import com.braletec.plus.gui.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.core.UpiUtils;

/** The payment acknowledgement shown from a payment response. */
@RunWith(RobolectricTestRunner.class)
public class PaymentAckTest {

    @Before
    public void loggedIn() {
        // The login flag is static and shared by all tests, so it is set before each one and no
        // test depends on run order.
        UpiUtils.isLoggedIn = true;
    }

    /**
     * The payee array becomes "arrayresponse" and the payer array becomes "arrayresponsePayer".
     * errmsg is written only at the response level, and the remarks, date and result are the same
     * in every test.
     */
    private static void reply(String errmsg, JSONArray payee, JSONArray payer) throws Exception {
        JSONObject response = new JSONObject().put("Errmsg", errmsg).put("payment_remarks", "Lunch")
                .put("payment_date", "16-12-2026 10:20").put("result", "done")
                .put("arrayresponse", payee).put("arrayresponsePayer", payer);
        // "output" is serialized here, so the outer object holds it as a string value and not as a
        // nested object.
        String output = new JSONObject().put("response", response).put("status", true).toString();
        // Overwriting this static field replaces whatever response an earlier test left behind.
        UpiUtils.payerMobile = new JSONObject().put("output", output).toString();
    }

    /**
     * The cast fails with ClassCastException if the id is not a TextView, and getText throws NPE
     * if the view is missing from the layout.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void successfulPaymentShowsItsDetails() throws Exception {
        // The payee entry supplies every displayed detail. The payer array carries only its own
        // Errmsg.
        reply("SUCCESS",
                new JSONArray().put(new JSONObject().put("payment_amount", "250.00").put("trans_id", "BRL123")
                        .put("payee_address", "shop@braletec").put("payee_type", "PERSON")
                        .put("payer_address", "asha@braletec").put("txn_ref_no", "634512345678")),
                new JSONArray().put(new JSONObject().put("Errmsg", "SUCCESS")));
        // setup() runs create, start and resume, so the views are filled before any assertion
        // reads them.
        PaymentAckActivity ack = Robolectric.buildActivity(PaymentAckActivity.class).setup().get();

        assertEquals(ack.getString(R.string.QR_NATIVE_PAYMENTSTATUS_SUCCESS), text(ack, R.id.payment_success_head));
        assertEquals(View.VISIBLE, ack.findViewById(R.id.payment_success_layout).getVisibility());
        // The amount string is shown as given, after a rupee sign and a space: "250.00" becomes "₹
        // 250.00".
        assertEquals("\u20B9 250.00", text(ack, R.id.pay_amt));
        // ref_no shows txn_ref_no and not trans_id. trans_id appears only in the expandable rows
        // checked below.
        assertEquals("634512345678", text(ack, R.id.ref_no));
        assertEquals("SUCCESS", text(ack, R.id.status));
        assertEquals("Lunch", text(ack, R.id.remark));
        assertEquals("shop@braletec", text(ack, R.id.bene_addr));

        // The extra rows open on "view more" and close again on "view less"
        assertEquals(View.GONE, ack.findViewById(R.id.trans_id_layout).getVisibility());
        ack.findViewById(R.id.view_more_btn).performClick();
        assertEquals(View.VISIBLE, ack.findViewById(R.id.trans_id_layout).getVisibility());
        assertEquals("BRL123", text(ack, R.id.trans_id));
        ack.findViewById(R.id.view_less_btn).performClick();
        assertEquals(View.GONE, ack.findViewById(R.id.trans_id_layout).getVisibility());

        // The back button closes the screen with RESULT_OK, just as the failure dialog's button
        // does.
        ack.findViewById(R.id.back_button).performClick();
        assertTrue(ack.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(ack).getResultCode());
    }

    @Test
    public void timedOutPaymentShowsTheTimeoutAlert() throws Exception {
        // The payee array holds only an amount and the payer array is empty, yet the amount still
        // shows.
        reply("TIMEOUT", new JSONArray().put(new JSONObject().put("payment_amount", "250.00")), new JSONArray());
        // Adding a key means unwrapping both levels: parse the outer JSON, parse its "output"
        // string, edit "response", then serialize and rewrap. Without the rewrap the old string
        // would stay in payerMobile.
        JSONObject output = new JSONObject(new JSONObject(UpiUtils.payerMobile).getString("output"));
        output.getJSONObject("response").put("Timeoutmsgalert", "Check the status after some time");
        UpiUtils.payerMobile = new JSONObject().put("output", output.toString()).toString();
        PaymentAckActivity ack = Robolectric.buildActivity(PaymentAckActivity.class).setup().get();

        assertEquals(ack.getString(R.string.QR_NATIVE_PAYMENTSTATUS_TIMEOUT), text(ack, R.id.payment_success_head));
        // On timeout, the status row shows the Timeoutmsgalert text in place of Errmsg.
        assertEquals("Check the status after some time", text(ack, R.id.status));
        assertEquals("\u20B9 250.00", text(ack, R.id.pay_amt));
    }

    @Test
    public void failedPaymentWithoutPayerEntriesShowsTheErrorAndItsOkCloses() throws Exception {
        // Both arrays are empty, so the only data the screen has is the error message.
        reply("FAILURE", new JSONArray(), new JSONArray());
        PaymentAckActivity ack = Robolectric.buildActivity(PaymentAckActivity.class).setup().get();
        // The dialog is posted to the main looper, so the looper is idled before the latest dialog
        // is looked up.
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        // The dialog's message is the response's Errmsg, taken verbatim.
        assertEquals("FAILURE", ((TextView) dialog.findViewById(R.id.alertmsg)).getText().toString());
        // Pressing btnNo, the dialog's OK per the test name, finishes the activity with RESULT_OK.
        dialog.findViewById(R.id.btnNo).performClick();
        assertTrue(ack.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(ack).getResultCode());
    }
}
