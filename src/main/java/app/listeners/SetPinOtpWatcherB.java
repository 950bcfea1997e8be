/*
 * Text watcher driven by otpField2's contents, not by the text passed in. onTextChanged runs first
 * and may send focus back to otpField1, then afterTextChanged may advance it to otpField3.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import app.util.TextEmptyCheck;

import com.ellelix.Cubfiles.Settings.SetPin_Otp;

public final class SetPinOtpWatcherB implements TextWatcher {
    public final SetPin_Otp fragment;

    public SetPinOtpWatcherB(SetPin_Otp fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        if (TextEmptyCheck.isTextEmpty(fragment.otpField2)) {
            fragment.otpField1.requestFocus();
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Typing one digit gives a length of 1, so focus advances. Clearing the field gives 0, so
        // focus stays where onTextChanged put it.
        if (fragment.otpField2 != null && fragment.otpField2.length() > 0 && fragment.otpField2 != null) {
            fragment.otpField3.requestFocus();
        }
    }
}
