/*
 * Text watcher that moves focus among the fragment's OTP fields based on otpField5's contents, not
 * on the text passed in. onTextChanged runs first and may send focus back to otpField4, then
 * afterTextChanged may advance it to otpField6.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import app.util.TextEmptyCheck;

import com.ellelix.Cubfiles.Settings.SetLimitOtp_Frg;

public final class SetLimitOtpWatcherE implements TextWatcher {
    public final SetLimitOtp_Frg fragment;

    public SetLimitOtpWatcherE(SetLimitOtp_Frg fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        if (TextEmptyCheck.isTextEmpty(fragment.otpField5)) {
            fragment.otpField4.requestFocus();
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Typing one digit gives a length of 1, so focus advances. Clearing the field gives 0, so
        // focus stays where onTextChanged put it.
        if (fragment.otpField5 != null && fragment.otpField5.length() > 0 && fragment.otpField5 != null) {
            fragment.otpField6.requestFocus();
        }
    }
}
