/*
 * Handles the reply to the CVV request that CardInfoCvvRevealListener makes for rows using the
 * views whose names end in 1. On success it reads ResponseXml.CVV2, stores it on the adapter and
 * shows it only if the row still fits. Parse errors and auth failures both end in a Notification
 * dialog.
 */
package com.ellelix.Cubfiles.Account;

import com.ellelix.Testing.MfUtils;
import com.ellelix.dto.ErrorData;
import com.ellelix.utils.Receivers;

import org.json.JSONObject;

public final class CardInfoCvvReceiver implements Receivers {
    public final CardInfoCvvRevealListener owner;

    public CardInfoCvvReceiver(CardInfoCvvRevealListener owner) {
        this.owner = owner;
    }

    @Override
    public final void Issucess(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (!jsonObject.getJSONObject("ResponseXml").equals("")) {
                // The CVV is kept in the adapter's single maskedNumber field, not on the row, so
                // each reply replaces the value stored by the one before it.
                owner.adapter.maskedNumber = jsonObject.getJSONObject("ResponseXml").getString("CVV2");
                // Shown only while this row still holds this card and its CVV switch is on.
                if (owner.holder.cvvRupayToggle1.isChecked() && owner.adapter.accounts.indexOf(owner.account) == owner.holder.getBindingAdapterPosition())
                    owner.holder.cvvNumText1.setText(owner.adapter.maskedNumber);
            }
        } catch (Exception e) {
            // This broad catch handles bad JSON, a missing ResponseXml object and a missing CVV2
            // key the same way.
            MfUtils.customDialogstatic(owner.adapter.context, "Notification", "Unable to show CVV. Please try again.");
        }
    }

    @Override
    public final void onAuthFailed(ErrorData error) {
        // On an auth failure, the dialog shows the message that the ErrorData carries.
        MfUtils.customDialogstatic(owner.adapter.context, "Notification", error.getMessage());

    }
}
