/*
 * Receives the CVV reply started by PrimaryCardToggleListener. It stores the CVV2 value on the
 * adapter and shows it in the primary CVV text only if that switch is still on and the row is
 * still bound to the same card. Parse errors and authentication failures are reported in a
 * notification dialog.
 */
package com.ellelix.Cubfiles.HomeScreen;

import com.ellelix.Testing.MfUtils;
import com.ellelix.dto.ErrorData;
import com.ellelix.utils.Receivers;

import org.json.JSONObject;

/**
 * Receives the CVV for the primary card view and shows it.
 */
public final class PrimaryCvvCallback implements Receivers{
    public final PrimaryCardToggleListener owner;

    public PrimaryCvvCallback(PrimaryCardToggleListener owner) {
        this.owner=owner;
    }

    @Override
    public final void Issucess(String response) {
        try {
            JSONObject responseObj = new JSONObject(response);
            // getJSONObject throws when ResponseXml is missing or not an object, which leads to
            // the error dialog in the catch.
            if (!responseObj.getJSONObject("ResponseXml").equals("")) {
                // Stored on the adapter even when it is not shown; SecondaryCvvCallback writes the
                // same field.
                owner.adapter.maskedCardNumber = responseObj.getJSONObject("ResponseXml").getString("CVV2");
                // Shown only while this row still holds this card and its CVV switch is on.
                if (owner.holder.cvvRupaySwitch.isChecked() && owner.adapter.accounts.indexOf(owner.account) == owner.holder.getBindingAdapterPosition())
                    owner.holder.cvvNumText.setText(owner.adapter.maskedCardNumber);
            }
        } catch (Exception e) {
            // Also reached when CVV2 is absent from the response.
            MfUtils.customDialogstatic(owner.adapter.context, "Notification", "Unable to show CVV. Please try again.");
        }
    }

    @Override
    public final void onAuthFailed(ErrorData errorData) {
        MfUtils.customDialogstatic
                (owner.adapter.context, "Notification", errorData.getMessage());
    }
}
