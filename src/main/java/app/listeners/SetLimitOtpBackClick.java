/*
 * Back handler that pops the host activity's support fragment back stack, undoing the latest
 * transaction that was added to it.
 */
package app.listeners;

import android.view.View;

import com.ellelix.Cubfiles.Settings.SetLimitOtp_Frg;

public final class SetLimitOtpBackClick implements View.OnClickListener {
    public final SetLimitOtp_Frg fragment;

    public SetLimitOtpBackClick(SetLimitOtp_Frg fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.getActivity().getSupportFragmentManager().popBackStack();
    }
}
