/*
 * Handles the card-number switch. When checked, it clears the CVV switch and shows the account's
 * full proxy number with CVV and expiry placeholders. When unchecked, it writes a masked form of
 * the number into the same holder.
 */
package com.ellelix.Cubfiles.Settings;

import android.widget.CompoundButton;

import com.ellelix.Cubfiles.HomeScreen.Account_pojo;

import app.util.StringSegmentAppender;
import app.util.TextAppender;

public final class CardMaskToggleListener  implements CompoundButton.OnCheckedChangeListener {
    public final CardBlockLockAdapter.Holder holder;
    public final Account_pojo account;


    public CardMaskToggleListener(CardBlockLockAdapter.Holder holder, Account_pojo account) {
        this.holder = holder;
        this.account = account;
    }
    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked){
        // This reads the button's own state rather than the isChecked argument; inside this
        // callback the two agree.
        if(compoundButton.isChecked()){
            // setChecked fires a switch's change listener only when its state actually changes, so
            // this can start that switch's own handling.
            holder.cvvRupaySwitch1.setChecked(false);
            holder.cardSwitch1.setChecked(true);
            this.holder.cvvNumView1.setText("CVV");
            this.holder.validityView1.setText("XX/XX");
            String str = this.account.getProxynum();
            this.holder.cardNumberView1.setText(str);
        }else{
            holder.cardSwitch1.setChecked(false);
            String str = this.account.getProxynum();
            // Passes the proxy number, the index ranges 0–6 and 12–16 and an eight-X filler to the
            // helpers that build the text and write it into cardNumberView1.
            TextAppender.appendSubstring(str,12,16,StringSegmentAppender.appendRange(str,0,6,new StringBuilder(),"XXXXXXXX"),holder.cardNumberView1);
        }
    }
}
