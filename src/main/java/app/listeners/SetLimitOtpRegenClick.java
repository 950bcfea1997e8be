/*
 * Click handler that sends Controller.SetLimitsOtpGen a JSON object holding only LIMITSETOTPREGEN
 * set to REGENOTP. GetSetCardUsageSubmitClick makes the same call with FIRSTTIME and the full
 * limit set. LimitOtpRegenReceiver handles the reply.
 */
package app.listeners;

import android.view.View;

import com.ellelix.Cubfiles.Settings.SetLimitOtp_Frg;
import com.ellelix.utils.Controller;

import org.json.JSONException;
import org.json.JSONObject;

public final class SetLimitOtpRegenClick implements View.OnClickListener {
    public final SetLimitOtp_Frg fragment;

    public SetLimitOtpRegenClick(SetLimitOtp_Frg fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        try {
            // Create JSON object
            JSONObject dataObject = new JSONObject();
            dataObject.put("LIMITSETOTPREGEN", "REGENOTP");

            // Request a regenerated OTP through the Controller with callback
            Controller.SetLimitsOtpGen(String.valueOf(dataObject), fragment.getActivity(), new LimitOtpRegenReceiver(this));
        } catch (JSONException jsonException) {
            jsonException.getMessage();
        }
    }
}
