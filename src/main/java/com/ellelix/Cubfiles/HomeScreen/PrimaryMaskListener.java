/*
 * Handles the switch that reveals the full card number in the primary card view. Turning it on
 * shows the full number, switches the CVV toggle off and resets the CVV and valid-thru
 * placeholders. Turning it off writes the masked number back.
 */
package com.ellelix.Cubfiles.HomeScreen;

import android.widget.CompoundButton;

import app.util.StringSegmentAppender;
import app.util.TextAppender;

/**
 * Toggle ON → full card number + reset CVV eye state
 * Toggle OFF → partial masking
 */
public final class PrimaryMaskListener implements CompoundButton.OnCheckedChangeListener {
    public final Account_pojo account;
    public final HomeAdapter.Holder holder;

    public PrimaryMaskListener( HomeAdapter.Holder holder, Account_pojo account) {
        this.holder=holder;
        this.account=account;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Reads the button's current state, which matches the isChecked argument.
        if (buttonView.isChecked()) {
            // Turns the CVV switch off so the full number and the CVV are never shown together.
            this.holder.cvvRupaySwitch.setChecked(false);
            this.holder.cardSwitch.setChecked(true);
            this.holder.cvvNumText.setText("CVV");
            this.holder.validThruText.setText("XX/XX");

            this.holder.cardNumberText.setText(this.account.getProxynum());
        } else {
            this.holder.cardSwitch.setChecked(false);
            String proxy = this.account.getProxynum();
            // Rebuilds the masked number by passing characters 0–6, an eight-X filler and
            // characters 12–16 of the number to the two helpers, which write the result into the
            // number text.
            TextAppender.appendSubstring(proxy, 12, 16, StringSegmentAppender.appendRange(proxy, 0, 6, new StringBuilder(), "XXXXXXXX"), holder.cardNumberText);
        }
    }
}
