package com.ellelix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ellelix.Cubfiles.Account.CardAct_Otp;
import com.ellelix.Cubfiles.Account.CardActivation_Adapter;
import com.ellelix.Cubfiles.Account.CardActivation_Frg;
import com.ellelix.Cubfiles.Account.CardInfo_frg;
import com.ellelix.Cubfiles.Account.Account_ListFrg;
import com.ellelix.Cubfiles.CubCardsActivity;
import com.ellelix.Cubfiles.Emi.EmiDetailsFrag;
import com.ellelix.Cubfiles.HomeScreen.HomeAdapter;
import com.ellelix.Cubfiles.HomeScreen.HomeShowCards;
import com.ellelix.Cubfiles.Pay.PayCardSelect_Frag;
import com.ellelix.Cubfiles.Settings.CardDetailsFrag;
import com.ellelix.creditcard.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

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
        assertEquals(2, carousel.getAdapter().getItemCount());
        HomeAdapter.Holder holder = (HomeAdapter.Holder) carousel.findViewHolderForAdapterPosition(0);
        assertEquals("400012XXXXXX1234", holder.cardNumberText.getText().toString());
        holder.cvvRupaySwitch.setChecked(true);
        CardSdk.await(() -> holder.cvvNumText.getText().toString().equals("123"));
        assertEquals("12/29", holder.validThruText.getText().toString());
        holder.cvvRupaySwitch.setChecked(false);
        assertEquals("CVV", holder.cvvNumText.getText().toString());
    }

    /** Card info, and activation of the inactive card with the OTP the server sent; a wrong OTP is refused. */
    @Test
    public void cardInfoAndActivationWithOtp() throws Exception {
        CubCardsActivity cards = CardSdk.startCards();
        HomeShowCards home = CardSdk.awaitScreen(cards, HomeShowCards.class);
        home.getView().findViewById(R.id.cardinfo).performClick();
        CardSdk.awaitScreen(cards, CardInfo_frg.class);

        cards.moveNextFragment(CubCardsActivity.HOME);
        home = CardSdk.awaitScreen(cards, HomeShowCards.class);
        home.getView().findViewById(R.id.cardactivation).performClick();
        CardActivation_Frg list = CardSdk.awaitScreen(cards, CardActivation_Frg.class);
        CardSdk.await(() -> list.recyclerView.getAdapter().getItemCount() == 2);
        list.recyclerView.scrollToPosition(1);
        CardSdk.await(() -> list.recyclerView.findViewHolderForAdapterPosition(1) != null);
        CardActivation_Adapter.Holder inactive = (CardActivation_Adapter.Holder) list.recyclerView.findViewHolderForAdapterPosition(1);
        inactive.cardStatusText.performClick();
        CardAct_Otp otp = CardSdk.awaitScreen(cards, CardAct_Otp.class);
        String sent = CardSdk.server.otpFor("9000000001");

        enter(otp, sent.equals("000000") ? "111111" : "000000");
        CardSdk.await(() -> "Invalid OTP".equals(CardSdk.dialogText(R.id.dialogmessage)));

        enter(otp, sent);
        CardSdk.await(() -> "Card Activated Successfully".equals(CardSdk.dialogText(R.id.dialogText)));
        assertTrue(CardSdk.server.user("9000000001").cards.get(1).activated);
    }

    /** The bottom navigation reaches home, account, pay, EMI and settings. */
    @Test
    public void bottomNavigationReachesEachSection() throws Exception {
        CubCardsActivity cards = CardSdk.startCards();
        BottomNavigationView nav = cards.findViewById(R.id.navigation);
        nav.setSelectedItemId(R.id.account);
        CardSdk.awaitScreen(cards, Account_ListFrg.class);
        nav.setSelectedItemId(R.id.pay);
        CardSdk.awaitScreen(cards, PayCardSelect_Frag.class);
        nav.setSelectedItemId(R.id.emi);
        EmiDetailsFrag emi = CardSdk.awaitScreen(cards, EmiDetailsFrag.class);
        assertEquals("4000123412341234", emi.argumentValue);
        nav.setSelectedItemId(R.id.settings);
        CardSdk.awaitScreen(cards, CardDetailsFrag.class);
        nav.setSelectedItemId(R.id.home);
        CardSdk.awaitScreen(cards, HomeShowCards.class);
    }

    private static void enter(CardAct_Otp otp, String code) {
        View[] boxes = {otp.otp1Input, otp.otp2Input, otp.otp3Input, otp.otp4Input, otp.otp5Input, otp.otp6Input};
        for (int i = 0; i < 6; i++) {
            ((android.widget.EditText) boxes[i]).setText(code.substring(i, i + 1));
        }
        otp.submitButton.performClick();
    }
}
