/*
 * Runs SdkSession as PaymentActivity uses it, under Robolectric. Each test builds the activity and
 * takes its session. It then either runs a CryptoRunnable on a separate thread or calls
 * SdkSession.dispatch directly, and idles the main looper so work posted there has run before the
 * status text, the activity's result code or its result intent is read. The cases cover a known
 * command, an unknown command, reading and clearing buffered data, release, and a transfer while
 * the activity is paused.
 */
package com.zenrovex.tappay.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.nio.charset.StandardCharsets;

// The app's own Application class belongs to another part; the SDK needs none.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SdkSessionTest {

    /**
     * UTF-8 turns every command, payload and extra into the byte arrays the session takes.
     */
    private static byte[] bytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    /**
     * join comes before idling the main looper, so anything the worker thread posted is already
     * queued when idle runs it; idling first could run the queue before the post and miss the
     * result.
     */
    private static void transfer(SdkSession session, String command, String payload) throws InterruptedException {
        // The task startTransfer runs on its own thread once the stamp is built.
        Thread thread = new Thread(new CryptoRunnable(session, bytes(command), bytes(payload), bytes("-x"), bytes("-s"), false));
        thread.start();
        thread.join();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startReachesTheCallback() {
        PaymentActivity activity = Robolectric.buildActivity(PaymentActivity.class).setup().get();
        // The start callback reaches the status view through the main looper, so it is idled
        // before the text is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Session started", activity.statusText.getText().toString());
    }

    @Test
    public void transferResultFinishesThroughTheSelectedTask() throws InterruptedException {
        PaymentActivity activity = Robolectric.buildActivity(PaymentActivity.class).setup().get();

        // The known command "MODE" ends the activity with RESULT_OK and echoes the command and
        // payload into EXTRA_NAME and EXTRA_MESSAGE.
        transfer(activity.session, "MODE", "4111-0042");

        assertTrue(activity.isFinishing());
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        assertEquals("MODE", result.getStringExtra(PaymentActivity.EXTRA_NAME));
        assertEquals("4111-0042", result.getStringExtra(PaymentActivity.EXTRA_MESSAGE));
    }

    @Test
    public void unknownResultFinishesWithTheDefaultResult() throws InterruptedException {
        PaymentActivity activity = Robolectric.buildActivity(PaymentActivity.class).setup().get();

        // An unrecognised command still echoes its name, but the result code falls back to
        // RESULT_CANCELED.
        transfer(activity.session, "DECLINED", "51");

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_CANCELED, shadow.getResultCode());
        assertEquals("DECLINED", shadow.getResultIntent().getStringExtra(PaymentActivity.EXTRA_NAME));
    }

    @Test
    public void readDataResetDetachAndRelease() throws InterruptedException {
        PaymentActivity activity = Robolectric.buildActivity(PaymentActivity.class).setup().get();
        SdkSession session = activity.session;

        // Data from one dispatch is buffered as the concatenation of its byte arrays in order:
        // "CODE", "12", "34" and "56" read back as "CODE123456".
        SdkSession.dispatch(session, bytes("CODE"), bytes("12"), bytes("34"), bytes("56"), false);
        assertArrayEquals(bytes("CODE123456"), session.readData());

        // reset leaves an empty array, not null, so readData's length can be checked directly.
        session.reset();
        assertEquals(0, session.readData().length);

        // After release, dispatch refuses any transfer by throwing IllegalStateException; the
        // catch turns that into a pass.
        session.release(activity);
        try {
            SdkSession.dispatch(session, bytes("CODE"), bytes("12"), null, null, false);
            fail("a released channel took a transfer");
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void channelErrorReachesErrorForwarderAndFinishesWithStatus() throws InterruptedException {
        ActivityController<PaymentActivity> controller = Robolectric.buildActivity(PaymentActivity.class).setup();
        PaymentActivity activity = controller.get();
        // Pausing the activity before the transfer makes the session report "channel not attached"
        // as a STATUS result with RESULT_CANCELED.
        controller.pause();

        transfer(activity.session, "CODE", "12");

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_CANCELED, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        assertEquals("STATUS", result.getStringExtra(PaymentActivity.EXTRA_NAME));
        assertEquals("ERROR: channel not attached (status 2)", result.getStringExtra(PaymentActivity.EXTRA_MESSAGE));
    }
}
