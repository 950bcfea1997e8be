/*
 * Receives the CVV reply started by SecondaryCardToggleListener. It keeps the CVV2 value on the
 * adapter and puts it in the secondary CVV text only while that switch is on and the row still
 * holds the same card. Failures to parse and authentication errors raise a notification dialog.
 */
package com.ellelix.Cubfiles.HomeScreen;

import com.ellelix.Testing.MfUtils;
import com.ellelix.dto.ErrorData;
import com.ellelix.utils.Receivers;

import org.json.JSONObject;

/**
 * Receives the CVV for the secondary card view and shows it.
 */

public final class SecondaryCvvCallback implements Receivers{
    public final SecondaryCardToggleListener owner;

    public SecondaryCvvCallback(SecondaryCardToggleListener owner) {
        this.owner=owner;
    }

    @Override
    public final void Issucess(String response) {
        try {
            JSONObject responseObj = new JSONObject(response);
            // getJSONObject throws when ResponseXml is missing or not an object, sending control
            // to the catch below.
            if (!responseObj.getJSONObject("ResponseXml").equals("")) {
                // Saved even if it is not displayed; PrimaryCvvCallback writes the same field.
                owner.adapter.maskedCardNumber = responseObj.getJSONObject("ResponseXml").getString("CVV2");
                // Shown only while this row still holds this card and its CVV switch is on.
                if (owner.holder.cvvRupaySwitchAlt.isChecked() && owner.adapter.accounts.indexOf(owner.account) == owner.holder.getBindingAdapterPosition())
                    owner.holder.cvvNumTextAlt.setText(owner.adapter.maskedCardNumber);
            }
        } catch (Exception e) {
            // Also covers a reply without CVV2.
            MfUtils.customDialogstatic(owner.adapter.context, "Notification", "Unable to show CVV. Please try again.");
        }
    }

    @Override
    public final void onAuthFailed(ErrorData errorData) {
        MfUtils.customDialogstatic(owner.adapter.context, "Notification", errorData.getMessage());
    }
}
