/*
 * Reacts to a card row's number switch. On shows the full proxy number and turns the CVV switch
 * off, with CVV and validity placeholders. Off rebuilds the masked form from ranges 0–6 and 12–16
 * of the number with an eight-X filler.
 */
package com.ellelix.Cubfiles.Pay;

import android.widget.CompoundButton;

import app.util.StringSegmentAppender;
import app.util.TextAppender;

import com.ellelix.Cubfiles.HomeScreen.Account_pojo;

public final class MaskToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final PayCardSelect_Adapter.Vieholder holder;
    public final Account_pojo account;

    public MaskToggleListener(PayCardSelect_Adapter.Vieholder holder, Account_pojo account) {
        this.holder = holder;
        this.account = account;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (compoundButton.isChecked()) {
            // With the CVV switch cleared first, a CvvReceiver answer that arrives later skips
            // writing the CVV into this row.
            holder.rupayCvvSwitch.setChecked(false);
            holder.cardSwitch.setChecked(true);
            holder.cvvText.setText("CVV");
            holder.validThruText.setText("XX/XX");
            holder.cardNumberText.setText(account.getProxynum());
        } else {
            holder.cardSwitch.setChecked(false);
            String number = account.getProxynum();
            TextAppender.appendSubstring(number,12,16, StringSegmentAppender.appendRange(number, 0, 6, new StringBuilder(), "XXXXXXXX"), holder.cardNumberText);
        }

    }
}
