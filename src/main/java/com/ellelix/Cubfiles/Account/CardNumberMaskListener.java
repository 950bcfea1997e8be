/*
 * Switch listener that shows or masks one card's number and expiry in the holder views without the
 * 1 suffix. Turning it on unchecks the CVV switch, resets the CVV text, and shows the full proxy
 * number and the expiry. Turning it off shows the first six digits and the last digits with X in
 * between, and XX/XX as the expiry.
 */
package com.ellelix.Cubfiles.Account;

import android.widget.CompoundButton;

import app.util.StringSegmentAppender;
import app.util.TextAppender;

import com.ellelix.Cubfiles.HomeScreen.Account_pojo;

public final class CardNumberMaskListener implements CompoundButton.OnCheckedChangeListener {
    public final CardInfoAdapter.Holder holder;
    public final Account_pojo account;

    public CardNumberMaskListener(CardInfoAdapter.Holder holder, Account_pojo account) {
        this.holder = holder;
        this.account = account;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (compoundButton.isChecked()) {
            // Clearing the CVV switch first means only one of the two reveals is ever active on a
            // row.
            holder.cvvRupayToggle.setChecked(false);
            holder.cvvNumText.setText("CVV");
            String cardNumber = account.getProxynum();
            holder.cardNumberText.setText(cardNumber);
            holder.validThruText.setText(account.getValidtr());
        } else {
            // The number is read fresh from the account each time, so the mask always reflects the
            // card bound to this listener.
            String cardNumber = account.getProxynum();
            // Show the first six and the last digits, mask the middle
            TextAppender.appendSubstring(cardNumber, 12, 16,
                    StringSegmentAppender.appendRange(cardNumber, 0, 6, new StringBuilder(), "XXXXXXXX"),
                    holder.cardNumberText);
            // XX/XX stands in for the expiry whenever the number is masked.
            holder.validThruText.setText("XX/XX");
        }
    }
}
