package com.braletec.plus.gui.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.braletec.plus.gui.AccountListActivity;
import com.braletec.plus.gui.PassbookActivity;
import com.braletec.plus.gui.PassbookSearchActivity;
import com.braletec.plus.gui.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import app.core.UpiUtils;

/** Jobs 1 and 2: pick an account, open its passbook, search the passbook by amount or type. */
@RunWith(RobolectricTestRunner.class)
public class PassbookTest {

    @Before
    public void loggedIn() {
        UpiUtils.isLoggedIn = true;
    }

    private static String snackbarText(Activity activity) {
        TextView text = activity.findViewById(R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    @Test
    public void pickedAccountOpensItsPassbookWhichAsksForTheFirstPage() throws Exception {
        Intent list = new Intent().putExtra("accounts", new String[]{"500100200300", "500100200399"});
        AccountListActivity accounts = Robolectric.buildActivity(AccountListActivity.class, list).setup().get();
        Spinner spinner = accounts.findViewById(R.id.spinner);
        assertEquals(2, spinner.getAdapter().getCount());
        spinner.setSelection(1);
        accounts.findViewById(R.id.proceed).performClick();

        Intent next = shadowOf(accounts).getNextStartedActivity();
        assertEquals(PassbookActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("500100200399", UpiUtils.selectedAccount);

        PassbookActivity passbook = Robolectric.buildActivity(PassbookActivity.class, next).setup().get();
        assertEquals(passbook.getString(R.string.STR_CHANGEPASS) + " 500100200399",
                ((TextView) passbook.findViewById(R.id.headertextview)).getText().toString());
        // First page: no paging cursor yet
        assertTrue(UpiUtils.payerName, UpiUtils.payerName.startsWith("76*500100200399*NA*NA*NA*NA*N*"));

        // Nobody answers at the bank's address here: the fetch reports a failed request and ends
        // with the empty reply it got
        String expected = passbook.getString(R.string.unhandle_27005);
        String shown = null;
        for (int i = 0; i < 300 && !expected.equals(shown); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            shown = snackbarText(passbook);
        }
        assertEquals(expected, shown);
        assertTrue(UpiUtils.emptyResponse);
    }

    @Test
    public void accountListWithoutAccountsSaysSo() {
        AccountListActivity accounts = Robolectric.buildActivity(AccountListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(snackbarText(accounts));
        accounts.findViewById(R.id.proceed).performClick();
        assertEquals(null, shadowOf(accounts).getNextStartedActivity());
    }

    @Test
    public void amountSearchReturnsTheRangeAndRejectsAReversedOne() {
        PassbookSearchActivity search = Robolectric.buildActivity(PassbookSearchActivity.class).setup().get();
        search.findViewById(R.id.btnAmount).performClick();
        ((EditText) search.findViewById(R.id.editFromAmount)).setText("500");
        ((EditText) search.findViewById(R.id.editToAmount)).setText("100");
        search.findViewById(R.id.proceed).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(search.isFinishing());
        assertEquals(search.getString(R.string.from_amount_greater), snackbarText(search));

        ((EditText) search.findViewById(R.id.editToAmount)).setText("1000");
        search.findViewById(R.id.proceed).performClick();
        ShadowActivity shadow = shadowOf(search);
        assertTrue(search.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("amount", shadow.getResultIntent().getStringExtra("criteria"));
        assertEquals("500", shadow.getResultIntent().getStringExtra("fromAmount"));
        assertEquals("1000", shadow.getResultIntent().getStringExtra("toAmount"));
    }

    @Test
    public void creditDebitSearchReturnsTheChosenType() {
        PassbookSearchActivity search = Robolectric.buildActivity(PassbookSearchActivity.class).setup().get();
        search.findViewById(R.id.btnCR).performClick();
        ((RadioButton) search.findViewById(R.id.radio_debit)).setChecked(true);
        search.findViewById(R.id.proceed).performClick();
        assertTrue(search.isFinishing());
        assertEquals("cr", shadowOf(search).getResultIntent().getStringExtra("criteria"));
        assertEquals("DR", shadowOf(search).getResultIntent().getStringExtra("creditdebit"));
    }
}
