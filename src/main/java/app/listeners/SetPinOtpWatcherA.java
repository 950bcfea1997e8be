/*
 * Text watcher driven by otpField1's contents, not by the text passed in. When TextEmptyCheck
 * reports otpField1 empty, that field takes focus again, and once it holds text afterTextChanged
 * hands focus to otpField2.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import app.util.TextEmptyCheck;

import com.ellelix.Cubfiles.Settings.SetPin_Otp;

public final class SetPinOtpWatcherA implements TextWatcher {
    public final SetPin_Otp fragment;

    public SetPinOtpWatcherA(SetPin_Otp fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        if (TextEmptyCheck.isTextEmpty(fragment.otpField1)) {
            fragment.otpField1.requestFocus();
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // The otpField2 null check guards the focus call. For example, one digit gives a length of
        // 1, so focus moves on if otpField2 exists and otherwise stays on otpField1.
        if (fragment.otpField1 != null && fragment.otpField1.length() > 0 && fragment.otpField2 != null) {
            fragment.otpField2.requestFocus();
        }
    }
}
