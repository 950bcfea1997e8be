/*
 * Checks the bank search screen against a JSON array of banks written under "BankNames" in the
 * "BankDetails" preferences before the screen starts. The test expects the whole list at first, a
 * narrower list as the query changes, the no-result view in place of the list when nothing
 * matches, and a tap on a row to finish the screen with the bank's name and IFSC as its result.
 * One test method drives the whole path, so each query step relies on the screen state the step
 * before it left.
 */
package com.braletec.plus.gui.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.ListView;

import com.braletec.plus.gui.BankSearchActivity;
import com.braletec.plus.gui.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;

import app.core.UpiUtils;

/** Bank search with a filter, over the bank list kept in the BankDetails prefs. */
@RunWith(RobolectricTestRunner.class)
public class BankSearchTest {

    /**
     * Builds one bank entry with the three keys the screen is given: ifsc, name and encLogo. The
     * 4x4 bitmap compressed to PNG makes encLogo real image bytes, and NO_WRAP keeps the Base64 on
     * a single line inside the JSON string.
     */
    private static JSONObject bank(String ifsc, String name) throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        return new JSONObject().put("ifsc", ifsc).put("name", name)
                .put("encLogo", Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP));
    }

    @Test
    public void filterNarrowsTheListAndAPickReturnsTheBank() throws Exception {
        UpiUtils.isLoggedIn = true;
        Context app = RuntimeEnvironment.getApplication();
        JSONArray banks = new JSONArray().put(bank("BRAL0000001", "Braletec Bank"))
                .put(bank("STAT0000002", "State Bank")).put(bank("SOUT0000003", "South Bank"));
        // The list has to be in the preferences before the activity is built, and commit writes it
        // synchronously, so the write is done when buildActivity runs.
        app.getSharedPreferences("BankDetails", Context.MODE_PRIVATE).edit()
                .putString("BankNames", banks.toString()).commit();

        BankSearchActivity search = Robolectric.buildActivity(BankSearchActivity.class).setup().get();
        // Runs whatever setup posted to the main looper, so the adapter is filled before its count
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = search.findViewById(R.id.listview);
        assertEquals(3, list.getAdapter().getCount());
        assertNotNull(search.searchView);

        // "Braletec Bank" has no s, so only State Bank and South Bank remain, and State Bank is
        // expected first, in the order of the stored array.
        search.searchView.setQuery("s", false);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("State Bank", list.getAdapter().getItem(0));

        // Nothing matches: the list gives way to the no-result view
        search.searchView.setQuery("xyz", false);
        // With no match the list is GONE, not just empty, and the separate no_result view is shown
        // instead.
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, search.findViewById(R.id.no_result).getVisibility());

        // "sou" leaves South Bank alone at position 0, and the list is expected to be visible
        // again.
        search.searchView.setQuery("sou", false);
        assertEquals(View.VISIBLE, list.getVisibility());
        // performItemClick with a row view from the adapter fires the list's item click listener
        // as a tap on that row would.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);

        // The pick is expected to finish the screen with RESULT_OK and the bank's name and IFSC in
        // the extras "bankname" and "bankifsc".
        assertTrue(search.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        assertEquals("South Bank", shadowOf(search).getResultIntent().getStringExtra("bankname"));
        assertEquals("SOUT0000003", shadowOf(search).getResultIntent().getStringExtra("bankifsc"));
    }
}
