/*
 * Handles box 3 of the OTP focus chain. Text there moves focus to box 4, and an empty box 3
 * returns focus to box 2.
 */
package app.emi.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.ellelix.Cubfiles.Emi.EmiOtp_Frag;

import app.util.TextEmptyCheck;

public final class EmiOtpThirdFocusWatcher implements TextWatcher {
    public final EmiOtp_Frag fragment;

    public EmiOtpThirdFocusWatcher(EmiOtp_Frag fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Like the other watchers, this tests the fragment's box rather than the Editable
        // argument.
        if (fragment.otpBox3 != null && fragment.otpBox3.length() > 0) {
            if (fragment.otpBox3 != null) {
                fragment.otpBox4.requestFocus();
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // For example, a backspace that empties box 3 puts the cursor back in box 2.
        boolean empty = TextEmptyCheck.isTextEmpty(fragment.otpBox3);
        if (empty) {
            fragment.otpBox2.requestFocus();
        }
    }
}
