package com.ellelix.Cubfiles.HomeScreen;

import android.widget.CompoundButton;

import com.ellelix.utils.Controller;

import app.util.StringSegmentAppender;
import app.util.TextAppender;

/**
 * Toggle ON → mask the number, show valid-thru and fetch the CVV
 * Toggle OFF → reset CVV and valid-thru placeholders
 *
 * For the primary card view.
 */
public final class PrimaryCardToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final Account_pojo account;
    public final HomeAdapter.Holder holder;
    public final HomeAdapter adapter;
    public PrimaryCardToggleListener(HomeAdapter adapter , HomeAdapter.Holder holder , Account_pojo account) {
        this.adapter=adapter;
        this.holder=holder;
        this.account=account;
    }
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Turning cardSwitch off fires its own listener if it was on, which keeps the full-number
        // view and the CVV view from being on together.
        if (buttonView.isChecked()) {
            this.holder.cardSwitch.setChecked(false);
            this.holder.cvvRupaySwitch.setChecked(true);


            String proxy = this.account.getProxynum();
            // Rebuilds the masked number from ranges 0–6 and 12–16 of the number plus an eight-X
            // filler, replacing any full number shown.
            TextAppender.appendSubstring(proxy, 12, 16, StringSegmentAppender.appendRange(proxy, 0, 6, new StringBuilder(), "XXXXXXXX"), holder.cardNumberText);
            this.holder.validThruText.setText(this.account.getValidtr());

            // The CVV arrives later in PrimaryCvvCallback, which shows it only if the toggle is
            // still on.
            Controller.GetCvv(proxy, this.adapter.context, new PrimaryCvvCallback(this));
        } else {
            this.holder.cvvRupaySwitch.setChecked(false);
            this.holder.cvvNumText.setText("CVV");
            this.holder.validThruText.setText("XX/XX");
        }
    }
}
