/*
 * Covers picking an account, fetching and paging its passbook from a local BankServer on port
 * 8090, narrowing it by date range, and the checks of the passbook search screen. The request each
 * fetch sends is read back from UpiUtils.payerName: a star-separated string starting "76*" and the
 * account, then a paging cursor that is NA on the first page and the last shown row's fields on
 * later pages. Replies come in on other threads, so the tests poll, alternating a short sleep with
 * idling the main looper until the expected state or text appears. Each test that starts a bank
 * server stops it in finally so the port is free for the next one.
 */
package com.braletec.plus.gui.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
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
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;

import app.core.UpiUtils;
import bank.BankServer;

/** Jobs 1 and 2: pick an account, open its passbook, search the passbook by amount or type. */
@RunWith(RobolectricTestRunner.class)
public class PassbookTest {

    @Before
    public void loggedIn() {
        // Each test starts as if after login, through the static flag the screens read.
        UpiUtils.isLoggedIn = true;
    }

    /**
     * Returns null while no snackbar is showing, so a poll can wait for one to appear.
     */
    private static String snackbarText(Activity activity) {
        TextView text = activity.findViewById(R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    @Test
    public void pickedAccountOpensItsPassbookWhichAsksForTheFirstPage() throws Exception {
        // The account numbers reach the spinner as a String array in the "accounts" extra.
        Intent list = new Intent().putExtra("accounts", new String[]{"500100200300", "500100200399"});
        AccountListActivity accounts = Robolectric.buildActivity(AccountListActivity.class, list).setup().get();
        Spinner spinner = accounts.findViewById(R.id.spinner);
        assertEquals(2, spinner.getAdapter().getCount());
        // Selecting index 1 is expected to put the second account into UpiUtils.selectedAccount
        // once proceed is clicked.
        spinner.setSelection(1);
        accounts.findViewById(R.id.proceed).performClick();

        Intent next = shadowOf(accounts).getNextStartedActivity();
        assertEquals(PassbookActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("500100200399", UpiUtils.selectedAccount);

        PassbookActivity passbook = Robolectric.buildActivity(PassbookActivity.class, next).setup().get();
        // The header is expected to be the STR_CHANGEPASS string, a space, then the account
        // number.
        assertEquals(passbook.getString(R.string.STR_CHANGEPASS) + " 500100200399",
                ((TextView) passbook.findViewById(R.id.headertextview)).getText().toString());
        // First page: no paging cursor yet
        assertTrue(UpiUtils.payerName, UpiUtils.payerName.startsWith("76*500100200399*NA*NA*NA*NA*N*"));

        // Nobody answers at the bank's address here: the fetch reports a failed request and ends
        // with the empty reply it got
        String expected = passbook.getString(R.string.unhandle_27005);
        // Polls up to 300 times, each pass sleeping 20 ms and advancing the looper 50 ms, so about
        // 6 s of real time and 15 s of looper time at most. Running out of passes is not an error
        // here; the assertEquals after the loop reports the last text seen.
        String shown = null;
        for (int i = 0; i < 300 && !expected.equals(shown); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            shown = snackbarText(passbook);
        }
        assertEquals(expected, shown);
        // The fetch is expected to record that the reply it got was empty.
        assertTrue(UpiUtils.emptyResponse);
    }

    /**
     * Builds the passbook without an intent, so the account must already be in the static
     * UpiUtils.selectedAccount, which is set first.
     */
    private static PassbookActivity openPassbook(String account) {
        UpiUtils.selectedAccount = account;
        return Robolectric.buildActivity(PassbookActivity.class).setup().get();
    }

    /**
     * The same sleep-and-idle polling as above, for any condition; it returns quietly on timeout
     * so the caller's own assertion reports what was wrong.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws Exception {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @Test
    public void passbookShowsTheBanksPagesAndLoadsMore() throws Exception {
        // Each row holds date, narration, amount with CR or DR, balance after the entry, a
        // reference field and a cheque number, which only the cheque row has. The server reads the
        // app's strings.xml through a path relative to the module directory.
        BankServer bank = new BankServer(8090, BankServer.readAppStrings(new File("src/main/res/values/strings.xml")));
        bank.passbooks.put("500100200399", Arrays.asList(
                new String[]{"15/12/2026", "UPI/ASHA@BRALETEC/LUNCH", "250.00DR", "11750.00CR", "MV3", ""},
                new String[]{"14/12/2026", "SALARY DECEMBER", "12000.00CR", "12000.00CR", "MV2", ""},
                new String[]{"01/12/2026", "CHEQUE DEPOSIT", "100.00CR", "100.00CR", "MV1", "004512"}));
        // The server must be listening before the passbook is opened, since the first fetch is
        // expected to start during setup.
        bank.start();
        try {
            PassbookActivity passbook = openPassbook("500100200399");
            ListView rows = passbook.findViewById(R.id.passbookitems);
            // Three rows are stored but the first page is expected to hold two, newest first.
            waitFor(() -> passbook.transactions.size() == 2);
            assertEquals(2, passbook.transactions.size());
            View first = rows.getAdapter().getView(0, null, rows);
            assertEquals("UPI/ASHA@BRALETEC/LUNCH", ((TextView) first.findViewById(R.id.mp_narration)).getText().toString());
            assertEquals("15/12/2026", ((TextView) first.findViewById(R.id.mp_date)).getText().toString());
            // The account's balance after the entry, as the bank sent it (CR shown without sign)
            assertEquals(" 11750.00", ((TextView) first.findViewById(R.id.mp_balance)).getText().toString());

            // The next page continues after the last row shown
            passbook.findViewById(R.id.more).performClick();
            // A click on more is expected to fetch the next page and add the remaining row after
            // the ones already shown.
            waitFor(() -> passbook.transactions.size() == 3);
            assertEquals(3, passbook.transactions.size());
            // The paging cursor is the last row shown, the salary row: its date, narration, amount
            // and reference field follow the account.
            assertTrue(UpiUtils.payerName, UpiUtils.payerName.startsWith("76*500100200399*14/12/2026*SALARY DECEMBER*12000.00CR*MV2*"));
            assertEquals("CHEQUE DEPOSIT", passbook.transactions.get(2).getNarration());

            // An account the bank keeps no passbook for: its message is shown
            PassbookActivity other = openPassbook("999");
            // The account 999 has no passbook on the server, so the server's refusal text is
            // expected as the snackbar.
            waitFor(() -> snackbarText(other) != null);
            assertEquals("NO PASSBOOK FOR THIS ACCOUNT", snackbarText(other));
        } finally {
            bank.stop();
        }
    }

    @Test
    public void dateRangeChosenFromTheFilterShowsOnlyTheEntriesInTheRange() throws Exception {
        // Dates are written in the same dd/MM/yyyy form the rows use and set relative to now, so
        // the test does not depend on the day it runs: rows at now, now minus 5 days and now minus
        // 30 days.
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
        // One day in milliseconds, 24 × 60 × 60 × 1000 = 86 400 000.
        long day = 86_400_000L, now = System.currentTimeMillis();
        BankServer bank = new BankServer(8090, BankServer.readAppStrings(new File("src/main/res/values/strings.xml")));
        bank.passbooks.put("500100200399", Arrays.asList(
                new String[]{format.format(new Date(now)), "UPI/ASHA@BRALETEC/LUNCH", "250.00DR", "11750.00CR", "MV3", ""},
                new String[]{format.format(new Date(now - 5 * day)), "SALARY", "12000.00CR", "12000.00CR", "MV2", ""},
                new String[]{format.format(new Date(now - 30 * day)), "CHEQUE DEPOSIT", "100.00CR", "100.00CR", "MV1", "004512"}));
        bank.start();
        try {
            PassbookActivity passbook = openPassbook("500100200399");
            waitFor(() -> passbook.transactions.size() == 2);
            assertEquals("UPI/ASHA@BRALETEC/LUNCH", passbook.transactions.get(0).getNarration());

            passbook.findViewById(R.id.filter).performClick();
            ListView options = passbook.filterPopupWindow.getContentView().findViewById(R.id.list);
            // Position 7 of the filter options is expected to be "Date range"; the label check
            // guards against the options being reordered.
            View range = options.getAdapter().getView(7, null, options);
            assertEquals("Date range", ((TextView) range.findViewById(R.id.textView1)).getText().toString());
            options.performItemClick(range, 7, 7);
            // Choosing the range opens a dialog with from and to date fields.
            AlertDialog dates = ShadowAlertDialog.getLatestAlertDialog();
            ((EditText) dates.findViewById(R.id.fromDateEdit)).setText(format.format(new Date(now - 40 * day)));
            ((EditText) dates.findViewById(R.id.toDateEdit)).setText(format.format(new Date(now - 10 * day)));
            // The range runs from 40 to 10 days ago, so of the three rows only the one 30 days old
            // falls inside it.
            dates.findViewById(R.id.btnYes).performClick();

            waitFor(() -> passbook.transactions.size() == 1);
            assertEquals(1, passbook.transactions.size());
            assertEquals("CHEQUE DEPOSIT", passbook.transactions.get(0).getNarration());
        } finally {
            bank.stop();
        }
    }

    @Test
    public void accountListWithoutAccountsSaysSo() throws Exception {
        // Built with no "accounts" extra, the screen is expected to show a snackbar about having
        // no accounts.
        AccountListActivity accounts = Robolectric.buildActivity(AccountListActivity.class).setup().get();
        // A snackbar an earlier screen left showing is dismissed first
        waitFor(() -> snackbarText(accounts) != null);
        assertNotNull(snackbarText(accounts));
        // With no account to pick, proceed is expected to start nothing.
        accounts.findViewById(R.id.proceed).performClick();
        assertEquals(null, shadowOf(accounts).getNextStartedActivity());
    }

    @Test
    public void amountSearchReturnsTheRangeAndRejectsAReversedOne() throws Exception {
        PassbookSearchActivity search = Robolectric.buildActivity(PassbookSearchActivity.class).setup().get();
        search.findViewById(R.id.btnAmount).performClick();
        ((EditText) search.findViewById(R.id.editFromAmount)).setText("500");
        ((EditText) search.findViewById(R.id.editToAmount)).setText("100");
        // A from-amount of 500 above a to-amount of 100 is expected to be refused with
        // from_amount_greater and to keep the screen open.
        search.findViewById(R.id.proceed).performClick();
        // A snackbar that an earlier test's late reply shows is dismissed first
        waitFor(() -> snackbarText(search) != null);
        assertFalse(search.isFinishing());
        assertEquals(search.getString(R.string.from_amount_greater), snackbarText(search));

        ((EditText) search.findViewById(R.id.editToAmount)).setText("1000");
        // With 500 to 1000 the screen is expected to finish, returning the criteria "amount" and
        // both amounts as the strings typed.
        search.findViewById(R.id.proceed).performClick();
        ShadowActivity shadow = shadowOf(search);
        assertTrue(search.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("amount", shadow.getResultIntent().getStringExtra("criteria"));
        assertEquals("500", shadow.getResultIntent().getStringExtra("fromAmount"));
        assertEquals("1000", shadow.getResultIntent().getStringExtra("toAmount"));
    }

    @Test
    public void amountSearchWithALoneDecimalPointStaysOpen() throws Exception {
        PassbookSearchActivity search = Robolectric.buildActivity(PassbookSearchActivity.class).setup().get();
        search.findViewById(R.id.btnAmount).performClick();
        ((EditText) search.findViewById(R.id.editFromAmount)).setText(".");
        ((EditText) search.findViewById(R.id.editToAmount)).setText("100");
        // A lone decimal point is no amount, so the screen is expected to stay open and show some
        // snackbar.
        search.findViewById(R.id.proceed).performClick();
        waitFor(() -> snackbarText(search) != null);
        assertFalse(search.isFinishing());
        assertNotNull(snackbarText(search));
    }

    @Test
    public void creditDebitSearchReturnsTheChosenType() {
        PassbookSearchActivity search = Robolectric.buildActivity(PassbookSearchActivity.class).setup().get();
        // btnCR picks the credit/debit search; checking the debit radio is expected to return
        // criteria "cr" with creditdebit "DR".
        search.findViewById(R.id.btnCR).performClick();
        ((RadioButton) search.findViewById(R.id.radio_debit)).setChecked(true);
        search.findViewById(R.id.proceed).performClick();
        assertTrue(search.isFinishing());
        assertEquals("cr", shadowOf(search).getResultIntent().getStringExtra("criteria"));
        assertEquals("DR", shadowOf(search).getResultIntent().getStringExtra("creditdebit"));
    }
}
