/*
 * Watches otpField6, the last OTP box of the set-PIN OTP screen. Emptying it sends focus back to
 * otpField5; filling it moves focus nowhere, since no box follows.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import app.util.TextEmptyCheck;

import com.ellelix.Cubfiles.Settings.SetPin_Otp;

/**
 * OTP box otpField6: back to the previous box when emptied.
 */
public final class SetPinOtpThirdWatcher implements TextWatcher {
    public final SetPin_Otp fragment;

    public SetPinOtpThirdWatcher(SetPin_Otp fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // This runs on every change, including the deletion that empties the box.
        if (TextEmptyCheck.isTextEmpty(fragment.otpField6)) {
            fragment.otpField5.requestFocus();
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
