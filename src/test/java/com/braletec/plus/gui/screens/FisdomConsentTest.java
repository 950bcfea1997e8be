/*
 * Runs FisdomDialogRunnable on a WebActivity with a consent link that carries token, validUpto and
 * type, and checks what each button of the dialog leaves behind. Agreeing is expected to close the
 * dialog, set the token as a cookie for the page named in the activity's referer and, when
 * validUpto is given, store it in the "FisdomSession" preferences. Declining is expected to close
 * the dialog and write nothing to those preferences.
 */
package com.braletec.plus.gui.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.webkit.CookieManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.braletec.plus.gui.FisdomDialogRunnable;
import com.braletec.plus.gui.R;
import com.braletec.plus.gui.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The investment SDK's consent dialog: agreeing keeps the session, declining keeps nothing. */
@RunWith(RobolectricTestRunner.class)
public class FisdomConsentTest {

    /**
     * validUpto is given in seconds and the test expects it stored in milliseconds under a key
     * built from the type: 1767225600 times 1000 gives 1767225600000 under "mf_validUpto".
     */
    private static final Uri CONSENT = Uri.parse("braletec://fisdom?token=tk-42&validUpto=1767225600&type=mf");

    /**
     * Runs the runnable directly on the test thread, then idles the main looper so the dialog it
     * shows is up before getLatestDialog is read. The message check on line1 confirms it is the
     * consent dialog and not one left from an earlier step.
     */
    private static AlertDialog show(WebActivity web) {
        new FisdomDialogRunnable(web, "Share your profile with the investment partner?", CONSENT).run();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Share your profile with the investment partner?",
                ((TextView) dialog.findViewById(R.id.line1)).getText().toString());
        return dialog;
    }

    @Test
    public void agreeingStoresTheSessionTokenAndItsValidity() {
        WebActivity web = Robolectric.buildActivity(WebActivity.class).setup().get();
        // The cookie is checked against this same URL, so the token is expected to be set for
        // whatever page referer names.
        web.referer = "https://invest.localhost/";
        AlertDialog dialog = show(web);
        dialog.findViewById(R.id.btnAgree).performClick();

        assertFalse(dialog.isShowing());
        SharedPreferences prefs = web.getSharedPreferences("FisdomSession", Context.MODE_PRIVATE);
        assertEquals(1767225600000L, prefs.getLong("mf_validUpto", 0));
        // CookieManager is a process-wide singleton, and getCookie returns every cookie for the
        // URL joined into one string, hence the contains check.
        assertTrue(CookieManager.getInstance().getCookie("https://invest.localhost/").contains("token=tk-42"));
    }

    @Test
    public void agreeingWithoutAValidityStillSetsTheToken() {
        WebActivity web = Robolectric.buildActivity(WebActivity.class).setup().get();
        web.referer = "https://invest.localhost/";
        // This link has no validUpto, so only the token cookie is checked; the test makes no claim
        // about the preferences here.
        new FisdomDialogRunnable(web, "Share your profile?", Uri.parse("braletec://fisdom?token=tk-7&type=mf")).run();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnAgree).performClick();

        assertFalse(dialog.isShowing());
        assertTrue(CookieManager.getInstance().getCookie("https://invest.localhost/").contains("token=tk-7"));
    }

    @Test
    public void decliningOnlyClosesTheDialog() {
        // No referer is set here, since declining is expected to need no page to set a cookie on.
        WebActivity web = Robolectric.buildActivity(WebActivity.class).setup().get();
        AlertDialog dialog = show(web);
        dialog.findViewById(R.id.btndisagree).performClick();

        assertFalse(dialog.isShowing());
        // getAll().isEmpty() checks that no key at all was written, not only the validity key.
        assertTrue(web.getSharedPreferences("FisdomSession", Context.MODE_PRIVATE).getAll().isEmpty());
    }
}
