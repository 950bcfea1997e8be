/*
 * Handles the toolbar back button on the set-PIN OTP screen by popping the top entry off the host
 * activity's fragment back stack.
 */
package app.listeners;

import android.view.View;

import com.ellelix.Cubfiles.Settings.SetPin_Otp;

/**
 * Toolbar back on the set-PIN OTP screen.
 */
public final class SetPinOtpBackListener implements View.OnClickListener {
    public final SetPin_Otp fragment;

    public SetPinOtpBackListener(SetPin_Otp fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.getActivity().getSupportFragmentManager().popBackStack();
    }
}
