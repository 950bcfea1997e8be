/*
 * Handles the server's reply to the CVV request that ProxyCardCheckListener sends. A success reply
 * is parsed as JSON, and the CVV2 value inside its ResponseXml object is kept on the adapter and,
 * when the row still applies, shown in the row's CVV view. A reply that cannot be parsed, or an
 * authentication failure, shows a notification dialog instead.
 */
package com.ellelix.Cubfiles.Pay;

import com.ellelix.Testing.MfUtils;
import com.ellelix.dto.ErrorData;
import com.ellelix.utils.Receivers;

import org.json.JSONObject;

public final class CvvResponseReceiver implements Receivers {
    public final ProxyCardCheckListener presenter;

    public CvvResponseReceiver(ProxyCardCheckListener proxyCardCheckListener) {
        this.presenter = proxyCardCheckListener;
    }

    @Override // com.ellelix.utils.Receivers
    public final void Issucess(String str) {
        try {
            JSONObject jSONObject = new JSONObject(str);
            if (!jSONObject.getJSONObject("ResponseXml").equals("")) {
                // The CVV is stored on the adapter in cardHolder, so the adapter keeps it even
                // when the row view is not updated.
                this.presenter.adapter.cardHolder = jSONObject.getJSONObject("ResponseXml").getString("CVV2");
                // Shown only while this row still holds this card and its CVV switch is on.
                if (this.presenter.holder.rupayCvvSwitchAlt.isChecked() && this.presenter.adapter.accounts.indexOf(this.presenter.account) == this.presenter.holder.getBindingAdapterPosition())
                    this.presenter.holder.cvvTextAlt.setText(this.presenter.adapter.cardHolder);
            }
        } catch (Exception e) {
            // Reached when the reply is not JSON or lacks ResponseXml or CVV2, since those getters
            // throw.
            MfUtils.customDialogstatic(this.presenter.adapter.context, "Notification", "Unable to show CVV. Please try again.");
        }
    }

    @Override // com.ellelix.utils.Receivers
    public final void onAuthFailed(ErrorData errorData) {
        MfUtils.customDialogstatic(this.presenter.adapter.context, "Notification", errorData.getMessage());
    }
}
