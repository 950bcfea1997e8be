/*
 * Reacts to a card row's CVV switch in the pay card list. Turning it on clears the card switch,
 * shows the masked proxy number and the validity date, and asks the server for the CVV.
 * CvvResponseReceiver handles the reply through this listener's adapter, holder and account.
 * Turning it off puts back the CVV and validity placeholders.
 */
package com.ellelix.Cubfiles.Pay;

import android.widget.CompoundButton;
import android.widget.TextView;

import app.util.StringSegmentAppender;
import app.util.TextAppender;

import com.ellelix.Cubfiles.HomeScreen.Account_pojo;
import com.ellelix.utils.Controller;

public final class ProxyCardCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final PayCardSelect_Adapter adapter;
    public final PayCardSelect_Adapter.Vieholder holder;
    public final Account_pojo account;

    public ProxyCardCheckListener(PayCardSelect_Adapter payCardSelect_Adapter, PayCardSelect_Adapter.Vieholder vieholder, Account_pojo account_pojo) {
        this.adapter = payCardSelect_Adapter;
        this.holder = vieholder;
        this.account = account_pojo;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        if (compoundButton.isChecked()) {
            this.holder.cardSwitchAlt.setChecked(false);
            this.holder.rupayCvvSwitchAlt.setChecked(true);
            String proxynum = this.account.getProxynum();
            TextView textView = this.holder.cardNumberTextAlt;
            // Character ranges 0 to 6 and 12 to 16 of the proxy number, with the mask text, go to
            // helpers that write the masked number into the card number view.
            TextAppender.appendSubstring(proxynum, 12, 16, StringSegmentAppender.appendRange(proxynum, 0, 6, new StringBuilder(), "XXXXXXXX"), textView);
            this.holder.validThruTextAlt.setText(this.account.getValidtr());
            // The receiver gets this listener so it can reach the same row and account when the
            // reply arrives.
            Controller.GetCvv(proxynum, this.adapter.context, new CvvResponseReceiver(this));
            return;
        }
        this.holder.rupayCvvSwitchAlt.setChecked(false);
        this.holder.cvvTextAlt.setText("CVV");
        this.holder.validThruTextAlt.setText("XX/XX");
    }
}
