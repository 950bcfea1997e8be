/*
 * Exercises the card settings flows on the cards activity against the shared card server: lock,
 * unlock and block, limits with an OTP step, a PIN set, and billing cycle changes followed by the
 * statement periods. Each test starts through CardSdk.startCards(), moves between screens by
 * tapping labels or calling moveNextFragment, and waits on the main looper for each screen or
 * dialog. Results are checked twice: in the status dialog's text and in the server's own user and
 * card records, which the tests read directly. The limit screens publish themselves through static
 * fields, so tests wait for fresh instances before reading their edits.
 */
package com.ellelix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.ellelix.Cubfiles.AccountDetails.StatementN;
import com.ellelix.Cubfiles.CubCardsActivity;
import com.ellelix.Cubfiles.HomeScreen.HomeShowCards;
import com.ellelix.Cubfiles.Settings.BillingCycle_CardSelect;
import com.ellelix.Cubfiles.Settings.CardBlock_Frag;
import com.ellelix.Cubfiles.Settings.CardDetailsFrag;
import com.ellelix.Cubfiles.Settings.CardLock_frg;
import com.ellelix.Cubfiles.Settings.DomesticLimit_frg;
import com.ellelix.Cubfiles.Settings.GetSetCardUsage_Frag;
import com.ellelix.Cubfiles.Settings.InterNationalLimits_frg;
import com.ellelix.Cubfiles.Settings.LimitSetCard_SetFrg;
import com.ellelix.Cubfiles.Settings.SetBilling;
import com.ellelix.Cubfiles.Settings.SetLimitOtp_Frg;
import com.ellelix.Cubfiles.Settings.SetPinFrg;
import com.ellelix.Cubfiles.Settings.SetPin_Otp;
import com.ellelix.creditcard.R;
import com.ellelix.remote.LayoutConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import cardserver.CardServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CardSettingsTest {

    /** Lock and unlock through the block call; a too-short reason is refused by the screen; then a block. */
    @Test
    public void cardLockUnlockAndBlock() throws Exception {
        CubCardsActivity cards = CardSdk.startCards();
        // The card object is the server's own record, so reading its fields after each call shows
        // what the server stored.
        CardServer.Card card = CardSdk.server.user("9000000001").cards.get(0);
        CardSdk.awaitScreen(cards, HomeShowCards.class);
        // tap goes through a real touch at the label's middle, so the entry must be on screen and
        // sized for the test to pass.
        CardSdk.tap(cards, "Card Lock/Unlock");
        CardLock_frg lock = CardSdk.awaitScreen(cards, CardLock_frg.class);
        lock.cardLockRadio.setChecked(true);
        lock.reasonEdit.setText("trip");
        lock.submitButton.performClick();
        // "trip" has four characters, under the five the screen requires, so it is refused with an
        // error on the field and no request is sent.
        assertEquals("Reason should be minimum five characters", lock.reasonEdit.getError().toString());
        lock.reasonEdit.setText("Travelling abroad");
        lock.submitButton.performClick();
        // R.id.dialogText is read from the status dialog; the wait ends only once the lock reply
        // has been shown.
        CardSdk.await(() -> "Card Locked Successfully".equals(CardSdk.dialogText(R.id.dialogText)));
        assertTrue(card.locked);

        // moveNextFragment opens the lock screen again directly, without a tap on the home screen.
        cards.moveNextFragment(CubCardsActivity.CARD_LOCK);
        CardLock_frg unlock = CardSdk.awaitScreen(cards, CardLock_frg.class);
        unlock.unlockRadio.setChecked(true);
        unlock.reasonEdit.setText("Back home now");
        unlock.submitButton.performClick();
        CardSdk.await(() -> "Card Unlocked Successfully".equals(CardSdk.dialogText(R.id.dialogText)));
        assertFalse(card.locked);

        cards.moveNextFragment(CubCardsActivity.HOME);
        CardSdk.awaitScreen(cards, HomeShowCards.class);
        CardSdk.tap(cards, "Permanent Block");
        CardBlock_Frag block = CardSdk.awaitScreen(cards, CardBlock_Frag.class);
        block.reasonSpinner.setSelection(1);
        block.reasonEdit.setText("Lost at the station");
        block.submitButton.performClick();
        CardSdk.await(() -> "Card Block Successful".equals(CardSdk.dialogText(R.id.dialogText)));
        // The block reaches the server, which marks the card's status as Blocked.
        assertEquals("Blocked", card.status);
    }

    /** Limits: read from the server, a channel changed on each tab, the OTP step (a wrong OTP refused), read back. */
    @Test
    public void limitsChangedWithOtpReadBack() throws Exception {
        CubCardsActivity cards = CardSdk.startCards();
        CardSdk.awaitScreen(cards, HomeShowCards.class);
        // The settings screen lists the management entries, among them the limits entry tapped
        // next.
        cards.moveNextFragment(CubCardsActivity._SETTINGS);
        CardSdk.awaitScreen(cards, CardDetailsFrag.class);
        CardSdk.tap(cards, "Manage Limits");
        LimitSetCard_SetFrg pick = CardSdk.awaitScreen(cards, LimitSetCard_SetFrg.class);
        pick.cardSpinner.setSelection(0);
        pick.submitButton.performClick();
        GetSetCardUsage_Frag usage = CardSdk.awaitScreen(cards, GetSetCardUsage_Frag.class);
        // DomesticLimit_frg publishes its instance through a static field; the wait needs both the
        // instance and its edit view, which exists only after the fragment's view is built.
        CardSdk.await(() -> DomesticLimit_frg.domestic != null && ((DomesticLimit_frg) DomesticLimit_frg.domestic).atmPerEdit != null);
        DomesticLimit_frg domestic = (DomesticLimit_frg) DomesticLimit_frg.domestic;
        // 20000 is the domestic ATM limit the server returned for the first card, shown before
        // anything is edited.
        assertEquals("20000", domestic.atmPerEdit.getText().toString());
        domestic.atmPerEdit.setText("15000");
        // Selecting tab 1 brings up the international fragment, which, like the domestic one,
        // publishes itself through a static field.
        usage.tabLayout.selectTab(usage.tabLayout.getTabAt(1));
        CardSdk.await(() -> usage.viewPager.getCurrentItem() == 1 && InterNationalLimits_frg.calledParent != null);
        InterNationalLimits_frg international = (InterNationalLimits_frg) InterNationalLimits_frg.calledParent;
        assertEquals("10000", international.atmPerTxnEdit.getText().toString());
        international.atmPerTxnEdit.setText("8000");
        // Submit gathers the edits from both tabs and leads to the OTP screen before anything is
        // stored.
        usage.submitButton.performClick();
        SetLimitOtp_Frg otp = CardSdk.awaitScreen(cards, SetLimitOtp_Frg.class);
        // otpFor gives the code the server issued; the wrong code is picked so it can never equal
        // it: 111111 when the real code is 000000, otherwise 000000.
        String code = CardSdk.server.otpFor("9000000001");
        enter(new EditText[]{otp.otpField1, otp.otpField2, otp.otpField3, otp.otpField4, otp.otpField5, otp.otpField6},
                code.equals("000000") ? "111111" : "000000");
        otp.submitButton.performClick();
        CardSdk.await(() -> "Invalid OTP".equals(CardSdk.dialogText(R.id.dialogmessage)));
        enter(new EditText[]{otp.otpField1, otp.otpField2, otp.otpField3, otp.otpField4, otp.otpField5, otp.otpField6}, code);
        otp.submitButton.performClick();
        CardSdk.await(() -> "Limits Set Successfully".equals(CardSdk.dialogText(R.id.dialogText)));
        // The server keeps each channel's limits in an array under a key; index 0 of DATM and IATM
        // now holds the edited per-transaction values.
        assertEquals(15000, CardSdk.server.user("9000000001").cards.get(0).limits.get("DATM")[0]);
        assertEquals(8000, CardSdk.server.user("9000000001").cards.get(0).limits.get("IATM")[0]);

        cards.moveNextFragment(CubCardsActivity.LIMITSETS);
        CardSdk.awaitScreen(cards, LimitSetCard_SetFrg.class).submitButton.performClick();
        CardSdk.awaitScreen(cards, GetSetCardUsage_Frag.class);
        // The wait needs a new DomesticLimit_frg instance, so the 15000 checked below comes from a
        // fresh read of the server and not from the edited field.
        CardSdk.await(() -> DomesticLimit_frg.domestic != domestic && ((DomesticLimit_frg) DomesticLimit_frg.domestic).atmPerEdit != null);
        assertEquals("15000", ((DomesticLimit_frg) DomesticLimit_frg.domestic).atmPerEdit.getText().toString());
    }

    /** A limits reply without one key shows that field's default and the rest of the reply; an unreadable one is reported and left. */
    @Test
    public void limitsReplyMissingAKeyOrUnreadable() throws Exception {
        CubCardsActivity cards = CardSdk.startCards();
        CardSdk.awaitScreen(cards, HomeShowCards.class);
        cards.moveNextFragment(CubCardsActivity.LIMITSETS);
        CardSdk.awaitScreen(cards, LimitSetCard_SetFrg.class).submitButton.performClick();
        CardSdk.awaitScreen(cards, GetSetCardUsage_Frag.class);
        CardSdk.await(() -> DomesticLimit_frg.domestic != null && ((DomesticLimit_frg) DomesticLimit_frg.domestic).atmPerEdit != null);
        // The current instance is kept so the next wait can tell when a new screen has been built.
        Object read = DomesticLimit_frg.domestic;
        // The stored GTCRUS reply is edited and pushed back, one key removed and another changed,
        // and the reopened screen is expected to show these edited values.
        JSONObject reply = new JSONObject(LayoutConfig.pullAppData("GTCRUS"));
        reply.getJSONObject("ResponseXml").remove("CustDomesticATMPerLmt");
        reply.getJSONObject("ResponseXml").put("CustDomesticPOSPerLmt", "1234");
        LayoutConfig.pushAppData("GTCRUS", reply.toString());
        cards.moveNextFragment(CubCardsActivity.GETSETLIMIT);
        CardSdk.await(() -> DomesticLimit_frg.domestic != read && ((DomesticLimit_frg) DomesticLimit_frg.domestic).atmPerEdit != null);
        DomesticLimit_frg domestic = (DomesticLimit_frg) DomesticLimit_frg.domestic;
        // The field whose key is missing shows 0, while the changed POS limit shows the edited
        // value, so one gap does not drop the rest of the reply.
        assertEquals("0", domestic.atmPerEdit.getText().toString());
        assertEquals("1234", domestic.posPerEdit.getText().toString());

        // A ResponseXml that is a string instead of an object cannot be read, so the screen shows
        // the general error dialog and the app returns to the card select screen.
        LayoutConfig.pushAppData("GTCRUS", "{\"ResponseXml\":\"unreadable\"}");
        cards.moveNextFragment(CubCardsActivity.GETSETLIMIT);
        CardSdk.await(() -> "An unexpected error occurred. Please try again.".equals(CardSdk.dialogText(R.id.dialogmessage)));
        CardSdk.awaitScreen(cards, LimitSetCard_SetFrg.class);
    }

    /** A decimal international limit passes the screen's checks and reaches the OTP step. */
    @Test
    public void decimalInternationalLimitReachesOtp() throws Exception {
        // Earlier tests in the same JVM may have left these static fields set, so they are kept to
        // make the wait below require new instances.
        Object oldDomestic = DomesticLimit_frg.domestic, oldInternational = InterNationalLimits_frg.calledParent;
        CubCardsActivity cards = CardSdk.startCards();
        CardSdk.awaitScreen(cards, HomeShowCards.class);
        cards.moveNextFragment(CubCardsActivity.LIMITSETS);
        CardSdk.awaitScreen(cards, LimitSetCard_SetFrg.class).submitButton.performClick();
        GetSetCardUsage_Frag usage = CardSdk.awaitScreen(cards, GetSetCardUsage_Frag.class);
        usage.tabLayout.selectTab(usage.tabLayout.getTabAt(1));
        // The wait also needs the international edit to hold text, so the decimal is typed only
        // after the server's reply has filled the field.
        CardSdk.await(() -> DomesticLimit_frg.domestic != null && DomesticLimit_frg.domestic != oldDomestic
                && InterNationalLimits_frg.calledParent != null && InterNationalLimits_frg.calledParent != oldInternational
                && ((InterNationalLimits_frg) InterNationalLimits_frg.calledParent).atmPerTxnEdit.length() > 0);
        ((InterNationalLimits_frg) InterNationalLimits_frg.calledParent).atmPerTxnEdit.setText("7500.50");
        usage.submitButton.performClick();
        // Reaching the OTP screen is the assertion: 7500.50 passed the screen's checks on the
        // amount.
        CardSdk.awaitScreen(cards, SetLimitOtp_Frg.class);
    }

    /** ATM PIN of the second card with the OTP the server sends; a wrong OTP gets the server's error. */
    @Test
    public void setPinWithOtp() throws Exception {
        CubCardsActivity cards = CardSdk.startCards();
        CardSdk.awaitScreen(cards, HomeShowCards.class);
        cards.moveNextFragment(CubCardsActivity._SETTINGS);
        CardSdk.awaitScreen(cards, CardDetailsFrag.class);
        CardSdk.tap(cards, "Set PIN");
        SetPinFrg pin = CardSdk.awaitScreen(cards, SetPinFrg.class);
        // The second card is selected; the wait holds until the screen has taken that card's
        // number as its proxyPan.
        pin.cardSpinner.setSelection(1);
        CardSdk.await(() -> "5200987698769876".equals(pin.proxyPan));
        // The same four digits go in both PIN fields, so the screen's confirmation check passes.
        pin.posPin.setText("4321");
        pin.pinConfirm.setText("4321");
        pin.submitButton.performClick();
        SetPin_Otp otp = CardSdk.awaitScreen(cards, SetPin_Otp.class);
        String code = CardSdk.server.otpFor("9000000001");
        EditText[] boxes = {otp.otpField1, otp.otpField2, otp.otpField3, otp.otpField4, otp.otpField5, otp.otpField6};
        // As in the limits test, a code other than the issued one is entered first to get the
        // server's refusal.
        enter(boxes, code.equals("000000") ? "111111" : "000000");
        otp.submitButton.performClick();
        CardSdk.await(() -> "Invalid OTP".equals(CardSdk.dialogText(R.id.dialogmessage)));
        enter(boxes, code);
        otp.submitButton.performClick();
        CardSdk.await(() -> "Pin Set Successful".equals(CardSdk.dialogText(R.id.dialogText)));
        // The server stores a PIN only after the right OTP, so a non-empty PIN on the second card
        // shows the set succeeded.
        assertFalse(CardSdk.server.user("9000000001").cards.get(1).pin.isEmpty());
    }

    /**
     * Billing cycle of the second card, then of the first: each card's cycle fetched with the next bill date on its
     * billing day (the second card's chosen day shown the next time), a new day chosen and stored; the statement
     * screen then offers the first card's periods that end on it.
     */
    @Test
    public void billingCycleChanged() throws Exception {
        CubCardsActivity cards = CardSdk.startCards();
        // The next bill date in the list is shown in this day/month/year form.
        DateTimeFormatter date = DateTimeFormatter.ofPattern("dd/MM/yyyy");
        // The second card is handled twice, so its second round checks that the day chosen in the
        // first (the 15th) is shown; then the first card is changed.
        for (int index : new int[]{1, 1, 0}) {
            CardServer.Card card = CardSdk.server.user("9000000001").cards.get(index);
            CardSdk.awaitScreen(cards, HomeShowCards.class);
            cards.moveNextFragment(CubCardsActivity._SETTINGS);
            CardSdk.awaitScreen(cards, CardDetailsFrag.class);
            CardSdk.tap(cards, "Change Billing Cycle");
            BillingCycle_CardSelect select = CardSdk.awaitScreen(cards, BillingCycle_CardSelect.class);
            select.cardSpinner.setSelection(index);
            CardSdk.await(() -> card.number.equals(select.selectedCard));
            select.submitButton.performClick();
            SetBilling billing = CardSdk.awaitScreen(cards, SetBilling.class);
            // The expected date is this month's billing day, or next month's if that day has
            // passed: a billing day of 5 on the 20th gives the 5th of next month, and on the
            // billing day itself gives today.
            LocalDate next = LocalDate.now().withDayOfMonth(card.billingDay);
            String nextBill = (next.isBefore(LocalDate.now()) ? next.plusMonths(1) : next).format(date);
            CardSdk.await(() -> billing.recyclerView.getChildCount() == 1);
            assertEquals(nextBill, ((TextView) billing.recyclerView.getChildAt(0).findViewById(R.id.nextbilldate)).getText().toString());
            // The second radio choice stands for the 15th, as the check on the server's billingDay
            // below shows.
            billing.radioTwo.setChecked(true);
            billing.submitButton.performClick();
            CardSdk.await(() -> "Billing Cycle Changed Successfully".equals(CardSdk.dialogText(R.id.dialogText)));
            assertEquals(15, card.billingDay);
            // Two seconds of looper time let any delayed work after the success dialog run before
            // the next round waits for the home screen.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }

        CardSdk.awaitScreen(cards, HomeShowCards.class);
        CardSdk.tap(cards, "Statement");
        StatementN statement = CardSdk.awaitScreen(cards, StatementN.class);
        // The last statement ends on the 15th before today, the one before a month earlier
        LocalDate end = LocalDate.now().withDayOfMonth(15);
        // On the 15th itself isBefore is false, so the last statement ends a month earlier; on the
        // 20th it ends this month.
        end = end.isBefore(LocalDate.now()) ? end : end.minusMonths(1);
        DateTimeFormatter day = DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.ENGLISH);
        for (int i = 0; i < 2; i++, end = end.minusMonths(1)) {
            // Each period runs from the day after the previous end to the end, with months in
            // upper-case English: an end of 15 May gives "16-APR-yyyy to 15-MAY-yyyy".
            assertEquals(end.minusMonths(1).plusDays(1).format(day).toUpperCase(Locale.ENGLISH) + " to " + end.format(day).toUpperCase(Locale.ENGLISH),
                    statement.statementSpinner.getAdapter().getItem(i));
        }
        // Exactly two periods are offered, the two checked above.
        assertEquals(2, statement.statementSpinner.getAdapter().getCount());
    }

    /**
     * Puts one character of the code in each box, in order; the code must have at least as many
     * characters as there are boxes, or substring throws.
     */
    private static void enter(EditText[] boxes, String code) {
        for (int i = 0; i < boxes.length; i++) {
            boxes[i].setText(code.substring(i, i + 1));
        }
    }
}
