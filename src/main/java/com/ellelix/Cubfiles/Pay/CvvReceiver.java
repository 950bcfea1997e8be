package com.ellelix.Cubfiles.Pay;

import com.ellelix.Testing.MfUtils;
import com.ellelix.dto.ErrorData;
import com.ellelix.utils.Receivers;

import org.json.JSONObject;

/**
 * Puts the fetched CVV2 into the adapter and into the owning card's CVV field.
 */
public final class CvvReceiver implements Receivers {

    public final CardCheckListener owner;

    public CvvReceiver(CardCheckListener owner) {
        this.owner = owner;
    }

    @Override
    public final void Issucess(String result) {
        try {
            // A missing "ResponseXml" or "CVV2" throws and is reported in a dialog, so the CVV field keeps
            // its current text.
            JSONObject jsonObject = new JSONObject(result);
            if (!jsonObject.getJSONObject("ResponseXml").equals("")) {
                owner.adapter.cardHolder = jsonObject.getJSONObject("ResponseXml").getString("CVV2");
                // Shown only while this row still holds this card and its CVV switch is on.
                if (owner.holder.rupayCvvSwitch.isChecked() && owner.adapter.accounts.indexOf(owner.account) == owner.holder.getBindingAdapterPosition())
                    owner.holder.cvvText.setText(owner.adapter.cardHolder);

            }
        } catch (Exception e) {
            MfUtils.customDialogstatic(owner.adapter.context, "Notification", "Unable to fetch CVV.");
        }

    }

    @Override
    public final void onAuthFailed(ErrorData error) {
        // Failures appear as a dialog on the adapter's context.
        MfUtils.customDialogstatic(owner.adapter.context, "Notification", error.getMessage());
    }
}
