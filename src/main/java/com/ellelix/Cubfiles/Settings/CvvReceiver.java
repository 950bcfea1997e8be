/*
 * Handles the reply to a CVV request: on success it reads ResponseXml.CVV2 from the JSON, keeps it
 * on the owner's adapter and shows it in the row's CVV view, and on failure it shows the message
 * in a notification dialog.
 */
package com.ellelix.Cubfiles.Settings;

import com.ellelix.Testing.MfUtils;
import com.ellelix.dto.ErrorData;
import com.ellelix.utils.Receivers;

import org.json.JSONObject;

public final class CvvReceiver implements Receivers {
   public final ShowCardListener owner;

    public CvvReceiver(ShowCardListener showCardListener) {
        this.owner = showCardListener;

    }

    @Override
    public final void Issucess(String j) {
        try{
            JSONObject jsonObject=new JSONObject(j);
            if(!jsonObject.getJSONObject("ResponseXml").equals("")) {
               owner.adapter.unusedValue = jsonObject.getJSONObject("ResponseXml").getString("CVV2");
                owner.holder.cvvNumView.setText(owner.adapter.unusedValue);
            }
        }catch (Exception e){
            // Malformed JSON or a missing ResponseXml or CVV2 key ends up here, and the exception
            // message is shown to the user.
            MfUtils.customDialogstatic(owner.adapter.context,"Notification",e.getMessage());
        }
    }

    @Override
    public final void onAuthFailed(ErrorData j) {
        MfUtils.customDialogstatic(owner.adapter.context,"Notification",j.getMessage());
    }
}
