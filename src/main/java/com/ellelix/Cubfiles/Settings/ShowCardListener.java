/*
 * Reacts to a switch in a CardBlockLockAdapter row. When checked, it turns cardSwitch off and
 * cvvRupaySwitch on, writes the number text through the appender helpers, shows the validity and
 * requests the CVV through Controller.GetCvv. When unchecked, it restores the CVV and XX/XX
 * placeholders.
 */
package com.ellelix.Cubfiles.Settings;

import android.widget.CompoundButton;

import app.util.StringSegmentAppender;
import app.util.TextAppender;

import com.ellelix.Cubfiles.HomeScreen.Account_pojo;
import com.ellelix.utils.Controller;

public final class ShowCardListener implements CompoundButton.OnCheckedChangeListener {
   public final CardBlockLockAdapter adapter;

  public final CardBlockLockAdapter.Holder holder;
  public final Account_pojo  account;

 public ShowCardListener(CardBlockLockAdapter cardBlockLockAdapter, CardBlockLockAdapter.Holder holder, Account_pojo account) {
    this.adapter = cardBlockLockAdapter;

      this.holder= holder;
      this.account = account;

    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if(compoundButton.isChecked()) {
           holder.cardSwitch.setChecked(false);
          holder.cvvRupaySwitch.setChecked(true);
            String cardNumber =  account.getProxynum();
            TextAppender.appendSubstring(cardNumber,12,16,StringSegmentAppender.appendRange(cardNumber,0,6,new StringBuilder(),"XXXXXXXX"),holder.cardNumberView);
            holder.validityView.setText(account.getValidtr());
         // CvvReceiver writes the CVV text when the reply comes, using this listener's adapter
         // context and holder.
         Controller.GetCvv(cardNumber,adapter.context,new CvvReceiver(this));
      }
        else{
           holder.cvvRupaySwitch.setChecked(false);
          holder.cvvNumView.setText("CVV");
            holder.validityView.setText("XX/XX");

        }
    }
}
