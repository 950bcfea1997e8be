/*
 * Listener for the secondary card view's number switch. When on, it displays the full number,
 * turns off the secondary CVV switch and restores the CVV and valid-thru placeholders. When off,
 * it shows the masked number again, the same way the primary listener does.
 */
package com.ellelix.Cubfiles.HomeScreen;

import android.widget.CompoundButton;

import app.util.StringSegmentAppender;
import app.util.TextAppender;

/**
 * Toggle ON → full card number + reset CVV eye state
 * Toggle OFF → partial masking
 */

public final class SecondaryMaskListener implements CompoundButton.OnCheckedChangeListener {
    public final HomeAdapter.Holder holder;
    public final Account_pojo account;

    public SecondaryMaskListener( HomeAdapter.Holder holder,Account_pojo account) {
        this.holder=holder;
        this.account=account;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.isChecked()) {
            // Switching the CVV toggle off keeps the full number and the CVV from being visible at
            // once.
            this.holder.cvvRupaySwitchAlt.setChecked(false);
            this.holder.cardSwitchAlt.setChecked(true);
            this.holder.cvvNumTextAlt.setText("CVV");
            this.holder.validThruTextAlt.setText("XX/XX");

            this.holder.cardNumberTextAlt.setText(this.account.getProxynum());
        } else {
            this.holder.cardSwitchAlt.setChecked(false);
            String proxy = this.account.getProxynum();
            // Passes characters 0–6, an eight-X filler and characters 12–16 of the number to the
            // helpers, which put the masked form into the secondary number text.
            TextAppender.appendSubstring(proxy, 12, 16, StringSegmentAppender.appendRange(proxy, 0, 6, new StringBuilder(), "XXXXXXXX"), holder.cardNumberTextAlt);
        }
    }
}
