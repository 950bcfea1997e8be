/*
 * Back-button handler for a CardAct_Otp. It pops one entry from the host activity's fragment back
 * stack.
 */
package app.util;

import android.view.View;

import com.ellelix.Cubfiles.Account.CardAct_Otp;

public final class OtpBackClickListener implements View.OnClickListener {
    public final CardAct_Otp otpScreen;

    public OtpBackClickListener(CardAct_Otp otp) {
        otpScreen = otp;
    }

    @Override
    public void onClick(View v) {
        otpScreen.getActivity().getSupportFragmentManager().popBackStack();
    }
}
