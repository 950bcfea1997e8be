package com.ellelix.Cubfiles.HomeScreen;

import android.widget.CompoundButton;

import com.ellelix.utils.Controller;

import app.util.StringSegmentAppender;
import app.util.TextAppender;

/**
 * Toggle ON → mask the number, show valid-thru and fetch the CVV
 * Toggle OFF → reset CVV and valid-thru placeholders
 *
 * For the secondary card view.
 */
public final class SecondaryCardToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final HomeAdapter.Holder holder;
    public final HomeAdapter adapter;
    public final Account_pojo account;

    public SecondaryCardToggleListener(HomeAdapter adapter, HomeAdapter.Holder holder, Account_pojo account) {
        this.adapter=adapter;
        this.holder=holder;
        this.account=account;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Mirrors the primary listener on the Alt switches. Turning cardSwitchAlt off fires its
        // listener if it was on.
        if (buttonView.isChecked()) {
            this.holder.cardSwitchAlt.setChecked(false);
            this.holder.cvvRupaySwitchAlt.setChecked(true);

            String proxy = this.account.getProxynum();
            TextAppender.appendSubstring(proxy, 12, 16, StringSegmentAppender.appendRange(proxy, 0, 6, new StringBuilder(), "XXXXXXXX"), holder.cardNumberTextAlt);
            this.holder.validThruTextAlt.setText(this.account.getValidtr());

            // The CVV arrives later in SecondaryCvvCallback, which shows it only if the toggle is
            // still on.
            Controller.GetCvv(proxy, this.adapter.context, new SecondaryCvvCallback(this));
        } else {
            this.holder.cvvRupaySwitchAlt.setChecked(false);
            // Restores the placeholders shown while the CVV is hidden.
            this.holder.cvvNumTextAlt.setText("CVV");
            this.holder.validThruTextAlt.setText("XX/XX");
        }
    }
}
