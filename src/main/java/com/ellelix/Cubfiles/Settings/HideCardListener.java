/*
 * Reacts to a switch in a card row. When checked, it turns cvvRupaySwitch off and cardSwitch on,
 * shows the full proxy number and puts back the CVV and XX/XX placeholders. When unchecked, it
 * turns cardSwitch off and rebuilds the number text through the appender helpers from positions 0
 * to 6 and 12 to 16.
 */
package com.ellelix.Cubfiles.Settings;

import android.widget.CompoundButton;

import app.util.StringSegmentAppender;
import app.util.TextAppender;

import com.ellelix.Cubfiles.HomeScreen.Account_pojo;

public final class HideCardListener implements CompoundButton.OnCheckedChangeListener {
   public final CardBlockLockAdapter.Holder holder;
   public final Account_pojo account;
  public HideCardListener(CardBlockLockAdapter.Holder holder,Account_pojo account){
        this.holder= holder;
     this.account = account;

  }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Calling setChecked on the other switches notifies their own listeners whenever their
        // state changes, so these calls can run the handlers attached to those switches.
        if(compoundButton.isChecked()) {
           holder.cvvRupaySwitch.setChecked(false);
          holder.cardSwitch.setChecked(true);
              holder.cvvNumView.setText("CVV");
                holder.validityView.setText("XX/XX");
                holder.cardNumberView.setText(account.getProxynum());

        }
        else{
           holder.cardSwitch.setChecked(false);
          String account_pojo =  account.getProxynum();
         TextAppender.appendSubstring(account_pojo,12,16,StringSegmentAppender.appendRange(account_pojo,0,6,new StringBuilder(),"XXXXXXXX"),holder.cardNumberView);
        }
    }
}
