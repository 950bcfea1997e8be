/*
 * Handles box 2 of the OTP focus chain. Typing into it jumps to box 3, and clearing it steps back
 * to box 1.
 */
package app.emi.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.ellelix.Cubfiles.Emi.EmiOtp_Frag;

import app.util.TextEmptyCheck;

public final class EmiOtpSecondFocusWatcher implements TextWatcher {
    public final EmiOtp_Frag fragment;

    public EmiOtpSecondFocusWatcher(EmiOtp_Frag fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (fragment.otpBox2 != null && fragment.otpBox2.length() > 0) {
            // Only otpBox2 is null-checked, so otpBox3 has to be non-null here.
            if (fragment.otpBox2 != null) {
                fragment.otpBox3.requestFocus();
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // An empty box 2, for example after a backspace, sends focus back to box 1.
        boolean empty = TextEmptyCheck.isTextEmpty(fragment.otpBox2);
        if (empty) {
            fragment.otpBox1.requestFocus();
        }
    }
}
