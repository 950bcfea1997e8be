/*
 * Callback for the CVV request that CvvToggleListener starts. It parses the JSON reply, stores the
 * CVV2 value on the adapter and shows it in the holder, or shows a notification dialog on failure.
 */
package com.ellelix.Cubfiles.Settings;

import com.ellelix.Testing.MfUtils;
import com.ellelix.dto.ErrorData;
import com.ellelix.utils.Receivers;

import org.json.JSONObject;

public final class CvvResponseReceiver implements Receivers {
    public final CvvToggleListener toggle;

    public CvvResponseReceiver(CvvToggleListener toggleListener) {
        this.toggle = toggleListener;
    }

    @Override
    public final void Issucess(String str) {
        try{
            JSONObject jsonObject = new JSONObject(str);

            // A missing or non-object ResponseXml makes getJSONObject throw, and so does a missing
            // CVV2 key; both cases end in the dialog below.
            if (!jsonObject.getJSONObject("ResponseXml").equals("")){
                // The CVV is cached on the shared adapter field before it is shown.
                toggle.adapter.unusedValue  = jsonObject.getJSONObject("ResponseXml").getString("CVV2");
                toggle.holder.cvvNumView1.setText(toggle.adapter.unusedValue);
            }
        }catch (Exception s){
            MfUtils.customDialogstatic(toggle.adapter.context,"Notification",s.getMessage());
        }
    }

    @Override
    public final void onAuthFailed(ErrorData it) {
        MfUtils.customDialogstatic(toggle.adapter.context,"Notification",it.getMessage());
    }
}
