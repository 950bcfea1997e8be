/*
 * Switch listener that shows or masks one card's number and expiry in the holder views whose names
 * end in 1. Turning it on clears the CVV switch and the CVV text, then shows the full proxy number
 * and the expiry. Turning it off shows only the first six digits and the last digits, with the
 * middle replaced by X, and shows XX/XX as the expiry.
 */
package com.ellelix.Cubfiles.Account;

import android.widget.CompoundButton;

import app.util.StringSegmentAppender;
import app.util.TextAppender;

import com.ellelix.Cubfiles.HomeScreen.Account_pojo;

public final class CardInfoNumberMaskListener implements CompoundButton.OnCheckedChangeListener {
    public final CardInfoAdapter.Holder holder;
    public final Account_pojo account;

    public CardInfoNumberMaskListener(CardInfoAdapter.Holder holder, Account_pojo account) {
        this.holder = holder;
        this.account = account;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (compoundButton.isChecked()) {
            // Unchecking the CVV switch here keeps the full number and the CVV from being shown at
            // the same time.
            holder.cvvRupayToggle1.setChecked(false);
            // The CVV text is reset directly as well, so no CVV stays on screen while the number
            // is shown.
            holder.cvvNumText1.setText("CVV");
            holder.cardNumberText1.setText(account.getProxynum());
            holder.validThruText1.setText(account.getValidtr());
        } else {
            String cardNumber = account.getProxynum();
            // Show the first six and the last digits, mask the middle
            TextAppender.appendSubstring(cardNumber, 12, 16,
                    StringSegmentAppender.appendRange(cardNumber, 0, 6, new StringBuilder(), "XXXXXXXX"),
                    holder.cardNumberText1);
            // The masked state hides the expiry in the same way the CVV reveal does.
            holder.validThruText1.setText("XX/XX");
        }
    }

}
