/*
 * Reacts to a card row's CVV switch. Turning it on masks the proxy number, shows the validity date
 * and asks Controller.GetCvv for the CVV, and the answer goes to a CvvReceiver that holds this
 * listener. Turning it off restores the CVV and validity placeholders.
 */
package com.ellelix.Cubfiles.Pay;

import android.widget.CompoundButton;

import app.util.StringSegmentAppender;
import app.util.TextAppender;

import com.ellelix.Cubfiles.HomeScreen.Account_pojo;
import com.ellelix.utils.Controller;

public final class CardCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final PayCardSelect_Adapter adapter;
    public final PayCardSelect_Adapter.Vieholder holder;
    public final Account_pojo account;

    public CardCheckListener(PayCardSelect_Adapter adapter, PayCardSelect_Adapter.Vieholder holder, Account_pojo account) {
        this.adapter = adapter;
        this.holder = holder;
        this.account = account;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (compoundButton.isChecked()) {
            holder.cardSwitch.setChecked(false);
            // The CVV switch is set on before the request because CvvReceiver writes the CVV only
            // while this switch is still checked.
            holder.rupayCvvSwitch.setChecked(true);
            String number = account.getProxynum();
            TextAppender.appendSubstring(number,12,16, StringSegmentAppender.appendRange(number, 0, 6, new StringBuilder(), "XXXXXXXX"), holder.cardNumberText);
            holder.validThruText.setText(account.getValidtr());

            Controller.GetCvv(number, adapter.context, new CvvReceiver(this));
        } else {
            holder.rupayCvvSwitch.setChecked(false);
            holder.cvvText.setText("CVV");
            holder.validThruText.setText("XX/XX");
        }
    }
}
