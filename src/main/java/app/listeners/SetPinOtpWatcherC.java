/*
 * Text watcher driven by otpField3's contents, not by the text passed in. onTextChanged runs first
 * and may send focus back to otpField2, then afterTextChanged may advance it to otpField4.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import app.util.TextEmptyCheck;

import com.ellelix.Cubfiles.Settings.SetPin_Otp;

public final class SetPinOtpWatcherC implements TextWatcher {
    public final SetPin_Otp fragment;

    public SetPinOtpWatcherC(SetPin_Otp fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        if (TextEmptyCheck.isTextEmpty(fragment.otpField3)) {
            fragment.otpField2.requestFocus();
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Typing one digit gives a length of 1, so focus advances. Clearing the field gives 0, so
        // focus stays where onTextChanged put it.
        if (fragment.otpField3 != null && fragment.otpField3.length() > 0 && fragment.otpField3 != null) {
            fragment.otpField4.requestFocus();
        }
    }
}
