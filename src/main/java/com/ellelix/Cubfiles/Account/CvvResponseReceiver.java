/*
 * Handles the reply to the CVV request that CvvRevealListener makes for rows using the unsuffixed
 * views. On success it reads ResponseXml.CVV2 and stores it in the adapter's shared maskedNumber
 * field. It writes the CVV to cvvNumText only if the CVV switch is still on and the row still
 * holds the same account. Failures end in a Notification dialog.
 */
package com.ellelix.Cubfiles.Account;

import com.ellelix.Testing.MfUtils;
import com.ellelix.dto.ErrorData;
import com.ellelix.utils.Receivers;

import org.json.JSONObject;

public final class CvvResponseReceiver implements Receivers {
    public final CvvRevealListener owner;

    public CvvResponseReceiver(CvvRevealListener owner) {
        this.owner = owner;
    }

    @Override
    public final void Issucess(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (!jsonObject.getJSONObject("ResponseXml").equals("")) {
                // maskedNumber is shared across the adapter, so a later reply for another card
                // overwrites this value.
                owner.adapter.maskedNumber = jsonObject.getJSONObject("ResponseXml").getString("CVV2");
                // Shown only while this row still holds this card and its CVV switch is on.
                if (owner.holder.cvvRupayToggle.isChecked() && owner.adapter.accounts.indexOf(owner.account) == owner.holder.getBindingAdapterPosition())
                    owner.holder.cvvNumText.setText(owner.adapter.maskedNumber);
            }
        } catch (Exception e) {
            // Malformed JSON, a missing ResponseXml object and a missing CVV2 key all arrive here.
            MfUtils.customDialogstatic(owner.adapter.context, "Notification", "Unable to show CVV. Please try again.");
        }
    }

    @Override
    public final void onAuthFailed(ErrorData error) {
        // On an auth failure, the dialog shows the message from the ErrorData.
        MfUtils.customDialogstatic(owner.adapter.context, "Notification", error.getMessage());

    }
}
