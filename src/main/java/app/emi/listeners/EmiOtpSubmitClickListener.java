/*
 * Sends the apply-EMI request, passing only the activity and a receiver. No field of the OTP
 * screen goes into the call, and EmiOtpResultReceiver handles the reply.
 */
package app.emi.listeners;

import android.view.View;

import com.ellelix.Cubfiles.Emi.EmiOtp_Frag;
import com.ellelix.utils.Controller;

public final class EmiOtpSubmitClickListener implements View.OnClickListener {
    public final EmiOtp_Frag fragment;

    public EmiOtpSubmitClickListener(EmiOtp_Frag fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Controller.ApplyEmi2(fragment.getActivity(), new EmiOtpResultReceiver(this));
    }
}
