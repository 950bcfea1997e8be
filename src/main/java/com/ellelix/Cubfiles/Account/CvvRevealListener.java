/*
 * Switch listener that reveals one card's CVV using the holder views without the 1 suffix. Turning
 * it on unchecks the number switch, masks the number and the expiry, and calls Controller.GetCvv
 * with a CvvResponseReceiver that writes the CVV when the reply arrives. Turning it off only puts
 * back the CVV placeholder and leaves the number masked.
 */
package com.ellelix.Cubfiles.Account;

import android.widget.CompoundButton;

import app.util.StringSegmentAppender;
import app.util.TextAppender;

import com.ellelix.Cubfiles.HomeScreen.Account_pojo;
import com.ellelix.utils.Controller;

public final class CvvRevealListener implements CompoundButton.OnCheckedChangeListener {
    public final CardInfoAdapter adapter;
    public final CardInfoAdapter.Holder holder;
    public final Account_pojo account;

    public CvvRevealListener(CardInfoAdapter adapter, CardInfoAdapter.Holder holder, Account_pojo account) {
        this.adapter = adapter;
        this.holder = holder;
        this.account = account;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (compoundButton.isChecked()) {
            // Unchecking the number switch keeps the full number and the CVV from being visible
            // together.
            holder.cardToggle.setChecked(false);
            String cardNumber = account.getProxynum();
            // Show the first six and the last digits, mask the middle
            TextAppender.appendSubstring(cardNumber, 12, 16,
                    StringSegmentAppender.appendRange(cardNumber, 0, 6, new StringBuilder(), "XXXXXXXX"),
                    holder.cardNumberText);
            // The expiry stays hidden while the CVV reveal is on.
            holder.validThruText.setText("XX/XX");
            // A new receiver is created for each request, and each one refers back to this
            // listener's holder and account.
            Controller.GetCvv(cardNumber, adapter.context, new CvvResponseReceiver(this));
        } else
            holder.cvvNumText.setText("CVV");
    }
}
