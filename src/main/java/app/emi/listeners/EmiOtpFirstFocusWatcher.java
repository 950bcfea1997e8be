/*
 * Moves focus between the first two OTP boxes while the user types. A character in box 1 sends
 * focus to box 2, and an empty box 1 takes focus back.
 */
package app.emi.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.ellelix.Cubfiles.Emi.EmiOtp_Frag;

import app.util.TextEmptyCheck;

public final class EmiOtpFirstFocusWatcher implements TextWatcher {
    public final EmiOtp_Frag fragment;

    public EmiOtpFirstFocusWatcher(EmiOtp_Frag fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The check reads otpBox1 directly, not the Editable passed in.
        if (fragment.otpBox1 != null && fragment.otpBox1.length() > 0) {
            if (fragment.otpBox2 != null) {
                fragment.otpBox2.requestFocus();
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Android calls onTextChanged before afterTextChanged, so clearing box 1 refocuses it, and
        // the later step then does nothing.
        boolean empty = TextEmptyCheck.isTextEmpty(fragment.otpBox1);
        if (empty) {
            fragment.otpBox1.requestFocus();
        }
    }
}
