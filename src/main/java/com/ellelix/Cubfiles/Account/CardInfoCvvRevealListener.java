/*
 * Switch listener that reveals the CVV for one card in the list, using the holder views whose
 * names end in 1. Turning the switch on unchecks the card-number switch, masks the number and the
 * expiry, and starts Controller.GetCvv. CardInfoCvvReceiver later fills in the CVV text. Turning
 * the switch off puts back the CVV placeholder.
 */
package com.ellelix.Cubfiles.Account;

import android.widget.CompoundButton;

import app.util.StringSegmentAppender;
import app.util.TextAppender;

import com.ellelix.Cubfiles.HomeScreen.Account_pojo;
import com.ellelix.utils.Controller;

public final class CardInfoCvvRevealListener implements CompoundButton.OnCheckedChangeListener {
    public final CardInfoAdapter adapter;
    public final CardInfoAdapter.Holder holder;
    public final Account_pojo account;

    public CardInfoCvvRevealListener(CardInfoAdapter adapter, CardInfoAdapter.Holder holder, Account_pojo account) {
        this.adapter = adapter;
        this.holder = holder;
        this.account = account;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The button's isChecked() is read here, which gives the same value as the isChecked
        // parameter.
        if (compoundButton.isChecked()) {
            // Unchecking the number switch first means the full number and the CVV are never shown
            // together.
            holder.cardToggle1.setChecked(false);
            String cardNumber = account.getProxynum();
            // Show the first six and the last digits, mask the middle
            TextAppender.appendSubstring(cardNumber, 12, 16,
                    StringSegmentAppender.appendRange(cardNumber, 0, 6, new StringBuilder(), "XXXXXXXX"),
                    holder.cardNumberText1);
            // The expiry is hidden while the CVV is being shown.
            holder.validThruText1.setText("XX/XX");
            // The unmasked number goes to the request. The reply comes back later through the
            // receiver, which checks that the row still holds this card.
            Controller.GetCvv(cardNumber, adapter.context, new CardInfoCvvReceiver(this));
        } else
            holder.cvvNumText1.setText("CVV");
    }

}
