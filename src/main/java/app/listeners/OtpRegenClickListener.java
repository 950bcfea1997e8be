/*
 * Requests a fresh OTP for the set-PIN flow. A click builds a one-field JSON body and passes it to
 * Controller.SetPinOtpReGEN, with this listener as the receiver. The result then comes back
 * through Issucess, which shows a short toast, or through onAuthFailed, which shows the error
 * message in a dialog.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import com.ellelix.Cubfiles.Settings.SetPin_Otp;
import com.ellelix.Testing.MfUtils;
import com.ellelix.dto.ErrorData;
import com.ellelix.utils.Controller;
import com.ellelix.utils.Receivers;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "Resend" on the set-PIN OTP screen: asks for a new OTP.
 */
public final class OtpRegenClickListener implements View.OnClickListener, Receivers {
    public final SetPin_Otp fragment;

    public OtpRegenClickListener(SetPin_Otp fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        try {
            JSONObject dataObject = new JSONObject();
            // The body is a fixed marker pair; nothing typed on the screen goes into it.
            dataObject.put("OTPREGEN", "REGENOTP");
            Controller.SetPinOtpReGEN(String.valueOf(dataObject), fragment.getActivity(), this);
        } catch (JSONException jsonException) {
            jsonException.getMessage();
        }
    }

    @Override
    public final void Issucess(String sts) {
        Toast.makeText(fragment.getActivity(), "OTP sent", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onAuthFailed(ErrorData errordata) {
        MfUtils.customDialogstatic(fragment.getActivity(), "Notification", errordata.getMessage());
    }
}
