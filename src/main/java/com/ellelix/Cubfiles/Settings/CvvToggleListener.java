/*
 * Handles the CVV switch. When checked, it clears the card-number switch, shows the masked number
 * and the expiry, and requests the CVV from the server; CvvResponseReceiver writes the reply into
 * the same holder. When unchecked, it restores the CVV and expiry placeholders.
 */
package com.ellelix.Cubfiles.Settings;

import android.widget.CompoundButton;

import com.ellelix.Cubfiles.HomeScreen.Account_pojo;
import com.ellelix.utils.Controller;

import app.util.StringSegmentAppender;
import app.util.TextAppender;

public final class CvvToggleListener  implements CompoundButton.OnCheckedChangeListener {
    public final CardBlockLockAdapter adapter;
    public final CardBlockLockAdapter.Holder holder;
    public final Account_pojo account;


    public CvvToggleListener(CardBlockLockAdapter adapter, CardBlockLockAdapter.Holder holder, Account_pojo account) {
        this.adapter = adapter;
        this.holder = holder;
        this.account = account;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
         if(compoundButton.isChecked()){
             // Clearing the card switch can fire that switch's own change listener, which may
             // rewrite the number view again.
             holder.cardSwitch1.setChecked(false);
             holder.cvvRupaySwitch1.setChecked(true);
             String str = this.account.getProxynum();
             TextAppender.appendSubstring(str,12,16,StringSegmentAppender.appendRange(str,0,6,new StringBuilder(),"XXXXXXXX"),holder.cardNumberView1);
             this.holder.validityView1.setText( this.account.getValidtr());
             // The receiver keeps a reference to this listener so it can reach the adapter context
             // and the holder views when the reply arrives.
             Controller.GetCvv(str,adapter.context, new CvvResponseReceiver(this));
         }else{
             holder.cvvRupaySwitch1.setChecked(false);
             holder.cvvNumView1.setText("CVV");
             holder.validityView1.setText("XX/XX");
         }
    }
}
