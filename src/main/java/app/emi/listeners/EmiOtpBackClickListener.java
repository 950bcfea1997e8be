/*
 * Leaves EmiOtp_Frag by popping the top entry of the host activity's fragment back stack, without
 * sending anything.
 */
package app.emi.listeners;

import android.view.View;

import com.ellelix.Cubfiles.Emi.EmiOtp_Frag;

public final class EmiOtpBackClickListener implements View.OnClickListener {
    public final EmiOtp_Frag fragment;

    public EmiOtpBackClickListener(EmiOtp_Frag fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().getSupportFragmentManager().popBackStack();
    }
}
