/*
 * Requests a new OTP for the CardAct_Otp screen by sending a JSON body with OTPREGEN set to
 * REGENOTP through Controller.SetLimitsOtpGen, and hands the reply to a CardTypeDataReceiver built
 * from this listener.
 */
package app.util;

import android.view.View;

import com.ellelix.Cubfiles.Account.CardAct_Otp;
import com.ellelix.utils.Controller;

import org.json.JSONException;
import org.json.JSONObject;

public final class ResendOtpListener implements View.OnClickListener {
    public final CardAct_Otp otp;

    public ResendOtpListener(CardAct_Otp otp) {
        this.otp = otp;
    }

    @Override
    public final void onClick(View view) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("OTPREGEN", "REGENOTP");

            Controller.SetLimitsOtpGen(jsonObject.toString(), otp.getActivity(), new CardTypeDataReceiver(this));
        } catch (JSONException e) {
            e.getMessage();
        }
    }
}
