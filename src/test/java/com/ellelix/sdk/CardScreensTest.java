/*
 * Exercises the SDK's card screens end to end under Robolectric. The activity runs against a fake
 * server whose users, cards, transactions, loans, OTPs and last request bodies the tests read and
 * edit through CardSdk.server. Each test starts the cards activity with CardSdk.startCards. It
 * then moves by tapping visible labels, choosing bottom-navigation or menu items, or calling
 * moveNextFragment. It waits with await or awaitScreen before asserting on the returned fragment's
 * fields, dialogs, toasts or server state. Some tests change server fixtures or push app data
 * after start and before the screen that reads them, so the edit shows up in that screen's
 * request.
 */
package com.ellelix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ellelix.Cubfiles.Account.CardAct_Otp;
import com.ellelix.Cubfiles.Account.CardActivation_Adapter;
import com.ellelix.Cubfiles.Account.CardActivation_Frg;
import com.ellelix.Cubfiles.Account.CardInfo_frg;
import com.ellelix.Cubfiles.Account.Account_ListFrg;
import com.ellelix.Cubfiles.CubCardsActivity;
import com.ellelix.Cubfiles.Emi.ApllyEmiDetailsFrag;
import com.ellelix.Cubfiles.Emi.Appli_EmiSummAdapter;
import com.ellelix.Cubfiles.Emi.EmiAppSuccessFrg;
import com.ellelix.Cubfiles.Emi.EmiCalculate_Frag;
import com.ellelix.Cubfiles.Emi.EmiDetailsFrag;
import com.ellelix.Cubfiles.Emi.EmiEligibleTransFrag;
import com.ellelix.Cubfiles.Emi.EmiListView_Frag;
import com.ellelix.Cubfiles.Emi.EmiList_DetailsViewFrag;
import com.ellelix.Cubfiles.Emi.EmiOtp_Frag;
import com.ellelix.Cubfiles.Emi.EmiSelectLoanType_Frag;
import com.ellelix.Cubfiles.Emi.EmiSummary_Adapter;
import com.ellelix.Cubfiles.HomeScreen.HomeAdapter;
import com.ellelix.Cubfiles.HomeScreen.HomeShowCards;
import com.ellelix.Cubfiles.Pay.PayCardSelect_Frag;
import com.ellelix.Cubfiles.Settings.CardDetailsFrag;
import com.ellelix.Cubfiles.Settings.SetPinFrg;
import com.ellelix.Cubfiles.UserChange.Login;
import com.ellelix.creditcard.R;
import com.ellelix.remote.LayoutConfig;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.ellelix.Cubfiles.Account.PaymentHistory.PaymentHistory_DataView;
import com.ellelix.Cubfiles.Account.RequestList_Frg;
import com.ellelix.Cubfiles.Account.TranSactionHistroy;
import com.ellelix.Cubfiles.Account.Unbilled.UnBilledTranSaction_Date;
import com.ellelix.Cubfiles.Account.Unbilled.UnBilled_DataView;
import com.ellelix.Cubfiles.Account.Unbilled.UnSettTrans_DataView;
import com.ellelix.Cubfiles.Account.Unbilled.UnsettedTransaction_date;
import com.ellelix.Cubfiles.AccountDetails.Profile_Frg;
import com.ellelix.Cubfiles.AccountDetails.StatementN;
import com.ellelix.Cubfiles.AccountDetails.ViewStatement_Frag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cardserver.CardServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CardScreensTest {

    /** Home: the user's cards in the carousel; the CVV shows from the server and hides again. */
    @Test
    public void homeCarouselShowsCardsAndTogglesCvv() throws Exception {
        CubCardsActivity cards = CardSdk.startCards();
        HomeShowCards home = CardSdk.awaitScreen(cards, HomeShowCards.class);
        RecyclerView carousel = home.getView().findViewById(R.id.recyclern);
        CardSdk.await(() -> carousel.findViewHolderForAdapterPosition(0) != null);
        // The fake user has two cards, and the first holder shows the first card's masked number.
        assertEquals(2, carousel.getAdapter().getItemCount());
        HomeAdapter.Holder holder = (HomeAdapter.Holder) carousel.findViewHolderForAdapterPosition(0);
        assertEquals("400012XXXXXX1234", holder.cardNumberText.getText().toString());
        holder.cvvRupaySwitch.setChecked(true);
        // Switching the CVV on asks the server for the value, so the text is awaited rather than
        // asserted at once.
        CardSdk.await(() -> holder.cvvNumText.getText().toString().equals("123"));
        assertEquals("12/29", holder.validThruText.getText().toString());
        holder.cvvRupaySwitch.setChecked(false);
        // Switching off restores the placeholder at once, with no server round trip.
        assertEquals("CVV", holder.cvvNumText.getText().toString());

        // Turned off again before the reply: the CVV arrives but stays hidden
        HomeAdapter adapter = (HomeAdapter) carousel.getAdapter();
        // The field is set to a value the reply cannot have, so the await below can tell when the
        // CVV reply has arrived.
        adapter.maskedCardNumber = "XXX";
        holder.cvvRupaySwitch.setChecked(true);
        // Switched off before the reply lands: when the reply comes, the adapter stores it in the
        // field but must leave the placeholder showing.
        holder.cvvRupaySwitch.setChecked(false);
        CardSdk.await(() -> adapter.maskedCardNumber.equals("123"));
        assertEquals("CVV", holder.cvvNumText.getText().toString());
    }

    /** The login screen sends the user ID and password that the user typed. */
    @Test
    public void loginSendsTheTypedIdAndPassword() throws Exception {
        CubCardsActivity cards = CardSdk.startCards();
        CardSdk.awaitScreen(cards, HomeShowCards.class);
        // Login is reached by moving the activity straight to that screen, not through a visible
        // control.
        cards.moveNextFragment(CubCardsActivity.LOGINS);
        Login login = CardSdk.awaitScreen(cards, Login.class);
        ((EditText) login.getView().findViewById(R.id.userIDText)).setText("100001");
        ((EditText) login.getView().findViewById(R.id.PasswordText)).setText("Secret#1");
        login.getView().findViewById(R.id.login).performClick();
        CardSdk.awaitScreen(cards, HomeShowCards.class);
        // lastRequests keeps the last body the server got under each key; this key is asserted to
        // carry the login fields.
        JsonObject sent = CardSdk.server.lastRequests.get("600001");
        assertEquals("100001", sent.get("LoginUserID").getAsString());
        // The password is expected in a fixed form that differs from the typed text.
        assertEquals("U2VjcmV0IzE=", sent.get("LoginPWD").getAsString());
    }

    /** Card info, and activation of the inactive card with the OTP the server sent; a wrong OTP is refused. */
    @Test
    public void cardInfoAndActivationWithOtp() throws Exception {
        CubCardsActivity cards = CardSdk.startCards();
        CardSdk.awaitScreen(cards, HomeShowCards.class);
        // tap finds a control by its visible label, so label changes in the layout break these
        // tests.
        CardSdk.tap(cards, "Card Info");
        CardSdk.awaitScreen(cards, CardInfo_frg.class);

        cards.moveNextFragment(CubCardsActivity.HOME);
        CardSdk.awaitScreen(cards, HomeShowCards.class);
        CardSdk.tap(cards, "Card Activation");
        CardActivation_Frg list = CardSdk.awaitScreen(cards, CardActivation_Frg.class);
        // The list holds both cards; the second card is the one not yet activated.
        CardSdk.await(() -> list.recyclerView.getAdapter().getItemCount() == 2);
        // Scrolling first makes the second holder bound, since an off-screen position has no view
        // holder.
        list.recyclerView.scrollToPosition(1);
        CardSdk.await(() -> list.recyclerView.findViewHolderForAdapterPosition(1) != null);
        CardActivation_Adapter.Holder inactive = (CardActivation_Adapter.Holder) list.recyclerView.findViewHolderForAdapterPosition(1);
        // Tapping the status text of the inactive card starts activation and opens the OTP screen.
        inactive.cardStatusText.performClick();
        CardAct_Otp otp = CardSdk.awaitScreen(cards, CardAct_Otp.class);
        // otpFor returns the code the server issued to this mobile number for the current request.
        String sent = CardSdk.server.otpFor("9000000001");

        // The wrong code always differs from the real one: 111111 when the server sent 000000,
        // otherwise 000000.
        enter(otp, sent.equals("000000") ? "111111" : "000000");
        // A refused OTP shows its message in the dialog's message view, while success uses the
        // dialog text view.
        CardSdk.await(() -> "Invalid OTP".equals(CardSdk.dialogText(R.id.dialogmessage)));

        enter(otp, sent);
        CardSdk.await(() -> "Card Activated Successfully".equals(CardSdk.dialogText(R.id.dialogText)));
        // Activation is checked on the server's second card, not just in the screen.
        assertTrue(CardSdk.server.user("9000000001").cards.get(1).activated);
    }

    /** The bottom navigation reaches home, account, pay, EMI and settings. */
    @Test
    public void bottomNavigationReachesEachSection() throws Exception {
        CubCardsActivity cards = CardSdk.startCards();
        // Navigation is used straight after start, without waiting for home, and each selection
        // replaces the screen.
        BottomNavigationView nav = cards.findViewById(R.id.navigation);
        nav.setSelectedItemId(R.id.account);
        CardSdk.awaitScreen(cards, Account_ListFrg.class);
        nav.setSelectedItemId(R.id.pay);
        CardSdk.awaitScreen(cards, PayCardSelect_Frag.class);
        nav.setSelectedItemId(R.id.emi);
        EmiDetailsFrag emi = CardSdk.awaitScreen(cards, EmiDetailsFrag.class);
        // The EMI screen receives the first card's full number as its argument.
        assertEquals("4000123412341234", emi.argumentValue);
        nav.setSelectedItemId(R.id.settings);
        CardSdk.awaitScreen(cards, CardDetailsFrag.class);
        nav.setSelectedItemId(R.id.home);
        CardSdk.awaitScreen(cards, HomeShowCards.class);
    }

    private static void enter(CardAct_Otp otp, String code) {
        // The six OTP boxes get one character each, so code must be at least six characters or
        // substring throws.
        View[] boxes = {otp.otp1Input, otp.otp2Input, otp.otp3Input, otp.otp4Input, otp.otp5Input, otp.otp6Input};
        for (int i = 0; i < 6; i++) {
            ((android.widget.EditText) boxes[i]).setText(code.substring(i, i + 1));
        }
        otp.submitButton.performClick();
    }

    /** Request menu (dispute and rewards not yet offered), account list, and the transaction lists: by period, unsettled, unbilled, payments. */
    @Test
    public void accountTransactionLists() throws Exception {
        CubCardsActivity cards = CardSdk.startCards();
        CardSdk.awaitScreen(cards, HomeShowCards.class);
        CardSdk.tap(cards, "Rewards");
        // Rewards is not built yet and only shows a dialog; it is dismissed so that the next
        // dialogText reads the Dispute dialog, not this one.
        assertEquals("Yet to Develop", CardSdk.dialogText(R.id.dialogmessage));
        ShadowDialog.getLatestDialog().dismiss();
        CardSdk.tap(cards, "Request");
        CardSdk.awaitScreen(cards, RequestList_Frg.class);
        CardSdk.tap(cards, "Dispute");
        assertEquals("Yet to Develop", CardSdk.dialogText(R.id.dialogmessage));
        ShadowDialog.getLatestDialog().dismiss();
        // Set ATM PIN is reached from the request menu.
        CardSdk.tap(cards, "Set ATM PIN");
        CardSdk.awaitScreen(cards, SetPinFrg.class);
        cards.moveNextFragment(CubCardsActivity.HOME);
        CardSdk.awaitScreen(cards, HomeShowCards.class);
        CardSdk.tap(cards, "Transactions");
        CardSdk.awaitScreen(cards, Account_ListFrg.class);

        CardSdk.tap(cards, "Transaction History");
        TranSactionHistroy period = CardSdk.awaitScreen(cards, TranSactionHistroy.class);
        // Choosing a period is needed before asking for the statement; the list screen then holds
        // five transactions for it.
        period.last10Button.performClick();
        period.viewStatementButton.performClick();
        // The same list screen class serves the period history and the unsettled list, with
        // different counts, five and then one.
        UnSettTrans_DataView all = CardSdk.awaitScreen(cards, UnSettTrans_DataView.class);
        assertEquals(5, all.adapter.getItemCount());

        cards.moveNextFragment(CubCardsActivity._TRANSACTIONACONTLIST);
        CardSdk.awaitScreen(cards, Account_ListFrg.class);
        CardSdk.tap(cards, "Unsettled Transactions");
        UnsettedTransaction_date unsettled = CardSdk.awaitScreen(cards, UnsettedTransaction_date.class);
        // Asking without a period picked is refused with a toast naming the missing from-date.
        unsettled.viewStatementButton.performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("FromDate"));
        unsettled.last10Button.performClick();
        unsettled.viewStatementButton.performClick();
        // Waits until the date screen has been replaced before looking up the list screen.
        CardSdk.await(() -> CardSdk.screen(cards) != unsettled);
        UnSettTrans_DataView pending = CardSdk.awaitScreen(cards, UnSettTrans_DataView.class);
        assertEquals(1, pending.adapter.getItemCount());

        cards.moveNextFragment(CubCardsActivity._TRANSACTIONACONTLIST);
        CardSdk.awaitScreen(cards, Account_ListFrg.class);
        CardSdk.tap(cards, "Unbilled Transactions");
        UnBilledTranSaction_Date unbilled = CardSdk.awaitScreen(cards, UnBilledTranSaction_Date.class);
        // Unbilled offers a last-20 period, and the server has two unbilled rows for it.
        unbilled.last20Button.performClick();
        unbilled.viewStatementButton.performClick();
        UnBilled_DataView unbilledList = CardSdk.awaitScreen(cards, UnBilled_DataView.class);
        assertEquals(2, unbilledList.adapter.getItemCount());

        cards.moveNextFragment(CubCardsActivity._TRANSACTIONACONTLIST);
        CardSdk.awaitScreen(cards, Account_ListFrg.class);
        CardSdk.tap(cards, "Payment History");
        // Payment history opens straight onto its list, with no date screen, holding one payment.
        PaymentHistory_DataView payments = CardSdk.awaitScreen(cards, PaymentHistory_DataView.class);
        assertEquals(1, payments.adapter.getItemCount());
    }

    /** Statement: the periods of the card, the statement list and its search, another period's statement, and the PDF download. */
    @Test
    public void statementListSearchAndDownload() throws Exception {
        CubCardsActivity cards = CardSdk.startCards();
        CardSdk.awaitScreen(cards, HomeShowCards.class);
        CardSdk.tap(cards, "Statement");
        StatementN statement = CardSdk.awaitScreen(cards, StatementN.class);
        // The spinner offers the card's two statement periods, and the first is selected by
        // default.
        assertEquals(2, statement.statementSpinner.getAdapter().getCount());
        statement.viewStatementButton.performClick();
        ViewStatement_Frag list = CardSdk.awaitScreen(cards, ViewStatement_Frag.class);
        assertEquals(3, list.adapter.getItemCount());
        // Searching filters the three rows down to the one whose text matches, so the count is
        // awaited.
        list.searchView.setQuery("FUEL", false);
        CardSdk.await(() -> list.adapter.getItemCount() == 1);

        cards.moveNextFragment(CubCardsActivity.ACC_SATEMENT);
        StatementN earlier = CardSdk.awaitScreen(cards, StatementN.class);
        // The second period has no transactions, so its list comes back empty.
        earlier.statementSpinner.setSelection(1);
        earlier.viewStatementButton.performClick();
        assertEquals(0, CardSdk.awaitScreen(cards, ViewStatement_Frag.class).adapter.getItemCount());

        cards.moveNextFragment(CubCardsActivity.ACC_SATEMENT);
        StatementN again = CardSdk.awaitScreen(cards, StatementN.class);
        // The permission is granted before the tap so the download proceeds without a permission
        // prompt.
        shadowOf(cards.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        again.downloadButton.performClick();
        CardSdk.await(() -> "File downloaded".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Statement: a reply with a single Details object offers that object's own periods. */
    @Test
    public void statementOffersPeriodsOfSingleDetails() throws Exception {
        CubCardsActivity cards = CardSdk.startCards();
        CardSdk.awaitScreen(cards, HomeShowCards.class);
        // Pushed after home and before the statement screen, so that screen reads this reply;
        // Details is a single object here instead of an array.
        LayoutConfig.pushAppData("LASTMONTH", "{\"ResponseXml\":{\"ListView\":{\"Details\":"
                + "{\"Noh\":\"1\",\"UserField3\":\"16-OCT-2026 to 15-NOV-2026~15-NOV-2026\"}}}}");
        cards.moveNextFragment(CubCardsActivity.ACC_SATEMENT);
        StatementN statement = CardSdk.awaitScreen(cards, StatementN.class);
        assertEquals(1, statement.statementSpinner.getAdapter().getCount());
        // The period label is the part of UserField3 before the tilde, and the part after it is
        // dropped.
        assertEquals("16-OCT-2026 to 15-NOV-2026", statement.statementSpinner.getAdapter().getItem(0));
    }

    /** Profile from the home menu, then logout, which ends the session and closes the cards screen. */
    @Test
    public void profileThenLogout() throws Exception {
        CubCardsActivity cards = CardSdk.startCards();
        CardSdk.awaitScreen(cards, HomeShowCards.class);
        // Profile and logout are options-menu items, clicked through the activity's shadow.
        shadowOf(cards).clickMenuItem(R.id.profile);
        Profile_Frg profile = CardSdk.awaitScreen(cards, Profile_Frg.class);
        // Profile fields fill after the server replies, so the first name is awaited before it is
        // read.
        CardSdk.await(() -> profile.firstName.getText().length() > 0);
        assertEquals("Asha", profile.firstName.getText().toString());
        assertEquals("9000000001", profile.mobileNumber.getText().toString());

        cards.moveNextFragment(CubCardsActivity.HOME);
        CardSdk.awaitScreen(cards, HomeShowCards.class);
        shadowOf(cards).clickMenuItem(R.id.logout);
        // Logout asks for confirmation; the yes button ends the session and finishes the activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        CardSdk.await(cards::isFinishing);
    }

    /** EMI hub: the card's loans and their instalments, an EMI applied for with OTP, and the calculator. */
    @Test
    public void emiListApplyWithOtpAndCalculator() throws Exception {
        CubCardsActivity cards = CardSdk.startCards();
        CardSdk.awaitScreen(cards, HomeShowCards.class);
        BottomNavigationView nav = cards.findViewById(R.id.navigation);
        nav.setSelectedItemId(R.id.emi);
        CardSdk.awaitScreen(cards, EmiDetailsFrag.class);
        CardSdk.tap(cards, "List Of EMI");
        EmiListView_Frag loans = CardSdk.awaitScreen(cards, EmiListView_Frag.class);
        // The first card has one loan, and opening it lists its six instalments.
        assertEquals(1, loans.emiPojos.size());
        CardSdk.await(() -> loans.recyclerView.findViewHolderForAdapterPosition(0) != null);
        ((EmiSummary_Adapter.ViewHolder) loans.recyclerView.findViewHolderForAdapterPosition(0)).cardLayout.performClick();
        EmiList_DetailsViewFrag instalments = CardSdk.awaitScreen(cards, EmiList_DetailsViewFrag.class);
        assertEquals(6, instalments.detailPojos.size());

        nav.setSelectedItemId(R.id.emi);
        CardSdk.awaitScreen(cards, EmiDetailsFrag.class);
        CardSdk.tap(cards, "Apply EMI");
        EmiSelectLoanType_Frag type = CardSdk.awaitScreen(cards, EmiSelectLoanType_Frag.class);
        // Billed transactions are chosen, and the server has two eligible purchases for them.
        type.billedRadio.setChecked(true);
        type.submitButton.performClick();
        EmiEligibleTransFrag eligible = CardSdk.awaitScreen(cards, EmiEligibleTransFrag.class);
        CardSdk.await(() -> eligible.emiRecyclerView.findViewHolderForAdapterPosition(0) != null);
        assertEquals(2, eligible.emiRecyclerView.getAdapter().getItemCount());
        ((Appli_EmiSummAdapter.ViewHolder) eligible.emiRecyclerView.findViewHolderForAdapterPosition(0)).selectCheckBox.performClick();
        eligible.submitButton.performClick();
        ApllyEmiDetailsFrag details = CardSdk.awaitScreen(cards, ApllyEmiDetailsFrag.class);
        // Selecting only the first purchase makes the loan amount that purchase's amount, with two
        // decimals.
        assertEquals("1500.00", details.loanAmount);
        details.termsCheckBox.setChecked(true);
        details.submitButton.performClick();
        EmiOtp_Frag otp = CardSdk.awaitScreen(cards, EmiOtp_Frag.class);
        // The EMI OTP is read from the server the same way as the activation OTP.
        String code = CardSdk.server.otpFor("9000000001");
        EditText[] boxes = {otp.otpBox1, otp.otpBox2, otp.otpBox3, otp.otpBox4, otp.otpBox5, otp.otpBox6};
        for (int i = 0; i < 6; i++) {
            boxes[i].setText(code.substring(i, i + 1));
        }
        otp.submitButton.performClick();
        CardSdk.awaitScreen(cards, EmiAppSuccessFrg.class);
        // The applied EMI is stored on the server next to the card's existing loan, giving two.
        assertEquals(2, CardSdk.server.user("9000000001").cards.get(0).emis.size());

        nav.setSelectedItemId(R.id.emi);
        CardSdk.awaitScreen(cards, EmiDetailsFrag.class);
        CardSdk.tap(cards, "Calculate EMI");
        EmiCalculate_Frag calculator = CardSdk.awaitScreen(cards, EmiCalculate_Frag.class);
        CardSdk.tap(cards, "Billed");
        // Half of the seek bar's maximum and a tenure of 6 give the calculator valid input without
        // knowing its range.
        calculator.amountSeekBar.setProgress(calculator.amountSeekBar.getMax() / 2);
        calculator.tenureSeekBar.setProgress(6);
        calculator.submitButton.performClick();
        // The result card becomes visible once the calculation is shown, and the tenure label is
        // set by then.
        CardSdk.await(() -> calculator.cardView.getVisibility() == View.VISIBLE && calculator.tenureLabel != null);
    }

    /** Two billed purchases with paise: the EMI asked for is their sum with two decimals. */
    @Test
    public void emiLoanAmountOfPaiseAmounts() throws Exception {
        CubCardsActivity cards = CardSdk.startCards();
        // Column 2 of each fixture transaction is its amount; these edits are made before the EMI
        // screens ask the server.
        CardSdk.server.user("9000000001").cards.get(0).txns.get(0)[2] = "100.10";
        CardSdk.server.user("9000000001").cards.get(0).txns.get(1)[2] = "200.20";
        CardSdk.awaitScreen(cards, HomeShowCards.class);
        ((BottomNavigationView) cards.findViewById(R.id.navigation)).setSelectedItemId(R.id.emi);
        CardSdk.awaitScreen(cards, EmiDetailsFrag.class);
        CardSdk.tap(cards, "Apply EMI");
        EmiSelectLoanType_Frag type = CardSdk.awaitScreen(cards, EmiSelectLoanType_Frag.class);
        type.billedRadio.setChecked(true);
        type.submitButton.performClick();
        EmiEligibleTransFrag eligible = CardSdk.awaitScreen(cards, EmiEligibleTransFrag.class);
        for (int i = 0; i < 2; i++) {
            // The loop index is copied to a final local so the await lambda can capture it.
            int at = i;
            CardSdk.await(() -> eligible.emiRecyclerView.findViewHolderForAdapterPosition(at) != null);
            ((Appli_EmiSummAdapter.ViewHolder) eligible.emiRecyclerView.findViewHolderForAdapterPosition(at)).selectCheckBox.performClick();
        }
        eligible.submitButton.performClick();
        // Both purchases are selected, so 100.10 + 200.20 must give 300.30, exactly two decimals
        // and no floating-point tail.
        assertEquals("300.30", CardSdk.awaitScreen(cards, ApllyEmiDetailsFrag.class).loanAmount);
    }

    /** A card without loans: the server sends an empty list and the loans screen shows no rows. */
    @Test
    public void emptyLoanListShowsNoRows() throws Exception {
        CubCardsActivity cards = CardSdk.startCards();
        // Clearing the card's loans before the EMI screens load makes the server answer with an
        // empty list.
        CardSdk.server.user("9000000001").cards.get(0).emis.clear();
        CardSdk.awaitScreen(cards, HomeShowCards.class);
        ((BottomNavigationView) cards.findViewById(R.id.navigation)).setSelectedItemId(R.id.emi);
        CardSdk.awaitScreen(cards, EmiDetailsFrag.class);
        CardSdk.tap(cards, "List Of EMI");
        EmiListView_Frag loans = CardSdk.awaitScreen(cards, EmiListView_Frag.class);
        // An empty reply leaves the list empty, with no placeholder row.
        assertEquals(0, loans.emiPojos.size());
    }
}
