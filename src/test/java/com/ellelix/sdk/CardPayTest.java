package com.ellelix.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.ellelix.Cubfiles.CubCardsActivity;
import com.ellelix.Cubfiles.HomeScreen.HomeShowCards;
import com.ellelix.Cubfiles.Pay.AutoPayment_Frag;
import com.ellelix.Cubfiles.Pay.PayCardSelect_Frag;
import com.ellelix.Cubfiles.Pay.Payement_Failed;
import com.ellelix.Cubfiles.Pay.Payment_Success;
import com.razorpay.Checkout;
import com.razorpay.PaymentData;
import com.ellelix.creditcard.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CardPayTest {

    /** Pay: card and amount chosen, the checkout opened with the server's order, its error shown as failed. */
    @Test
    public void payOpensCheckoutAndShowsItsResult() throws Exception {
        CubCardsActivity cards = CardSdk.startCards();
        CardSdk.awaitScreen(cards, HomeShowCards.class);
        ((BottomNavigationView) cards.findViewById(R.id.navigation)).setSelectedItemId(R.id.pay);
        PayCardSelect_Frag select = CardSdk.awaitScreen(cards, PayCardSelect_Frag.class);
        // Waits until the value stored under this key contains the marker, so the submit tap does
        // not run before the selection screen has kept the server's card reply.
        CardSdk.await(() -> cards.getSharedPreferences("Manage", Context.MODE_PRIVATE).getString("sendingBackDatareFer", "").contains("ProxyPAN"));
        select.submit.performClick();
        AutoPayment_Frag amount = CardSdk.awaitScreen(cards, AutoPayment_Frag.class);
        // The minimum-due field is prefilled from the fake server's card data before the radio is
        // chosen.
        assertEquals("1050.00", amount.miniAmountEdit.getText().toString());
        amount.miniAmountRadio.setChecked(true);
        amount.confirmButton.performClick();
        CardSdk.await(() -> checkout(cards) != null);
        // The intent is only peeked by checkout(), so it stays queued for the second round.
        assertEquals("com.razorpay.CheckoutActivity", checkout(cards).getComponent().getClassName());
        // The gateway closes unpaid: its result reaches the checkout fragment it was opened from.
        for (android.app.Fragment f : cards.getFragmentManager().getFragments()) {
            // The gateway's Checkout is a framework fragment, found through getFragmentManager
            // rather than a support manager; a cancel code with null data should lead to the
            // failed screen.
            if (f instanceof Checkout) {
                f.onActivityResult(Checkout.RZP_REQUEST_CODE, Activity.RESULT_CANCELED, null);
            }
        }
        Payement_Failed failed = CardSdk.awaitScreen(cards, Payement_Failed.class);
        CardSdk.await(() -> failed.txnAmount.getText().length() > 0);
        // The failed screen shows the same amount, with the rupee sign in front.
        assertEquals("₹1050.00", failed.txnAmount.getText().toString());

        // The gateway's success, as only a test can give it here: the server credits the payment.
        int used = CardSdk.server.user("9000000001").cards.get(0).used;
        cards.moveNextFragment(CubCardsActivity.AUTOPAYMET);
        AutoPayment_Frag again = CardSdk.awaitScreen(cards, AutoPayment_Frag.class);
        again.miniAmountRadio.setChecked(true);
        again.confirmButton.performClick();
        // Takes one start off the queue; without this, the peeked intent from the first checkout
        // could satisfy the await below before the second checkout opens.
        shadowOf(cards).getNextStartedActivity();
        CardSdk.await(() -> checkout(cards) != null);
        cards.onPaymentSuccess("pay_1", new PaymentData());
        CardSdk.awaitScreen(cards, Payment_Success.class);
        // A credit of the chosen amount lowers used by 1050, for example 5000 becoming 3950.
        CardSdk.await(() -> CardSdk.server.user("9000000001").cards.get(0).used == used - 1050);
    }

    /** The gateway's screen the checkout opened, if it did (the SDK's own start is passed over). */
    private static Intent checkout(CubCardsActivity cards) {
        Intent i = shadowOf(cards).peekNextStartedActivity();
        // A relaunch of the cards activity is consumed and reported as null, so await keeps
        // polling until the gateway's own intent is at the head of the queue.
        if (i != null && i.getComponent().getClassName().endsWith("CubCardsActivity")) {
            shadowOf(cards).getNextStartedActivity();
            return null;
        }
        return i;
    }
}
