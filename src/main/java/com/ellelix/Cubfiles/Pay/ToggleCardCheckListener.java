/*
 * Reacts to a card row's card switch. Turning it on clears the CVV switch, resets the CVV and
 * validity texts to placeholders and shows the full proxy number, while turning it off masks the
 * number again.
 */
package com.ellelix.Cubfiles.Pay;

import android.widget.CompoundButton;
import android.widget.TextView;

import app.util.StringSegmentAppender;
import app.util.TextAppender;

import com.ellelix.Cubfiles.HomeScreen.Account_pojo;

public final class ToggleCardCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final PayCardSelect_Adapter.Vieholder holder;
    public final Account_pojo account;

    public ToggleCardCheckListener(PayCardSelect_Adapter.Vieholder vieholder, Account_pojo account_pojo) {
        this.holder = vieholder;
        this.account = account_pojo;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        if (compoundButton.isChecked()) {
            this.holder.rupayCvvSwitchAlt.setChecked(false);
            this.holder.cardSwitchAlt.setChecked(true);
            this.holder.cvvTextAlt.setText("CVV");
            this.holder.validThruTextAlt.setText("XX/XX");
            // This is the only branch that shows the full number, and the CVV and validity texts
            // were reset to placeholders just above it.
            this.holder.cardNumberTextAlt.setText(this.account.getProxynum());
            return;
        }
        this.holder.cardSwitchAlt.setChecked(false);
        String proxynum = this.account.getProxynum();
        TextView textView = this.holder.cardNumberTextAlt;
        // Re-masks with the same ranges, 0 to 6 and 12 to 16, that ProxyCardCheckListener uses.
        TextAppender.appendSubstring(proxynum, 12, 16, StringSegmentAppender.appendRange(proxynum, 0, 6, new StringBuilder(), "XXXXXXXX"), textView);
    }
}
