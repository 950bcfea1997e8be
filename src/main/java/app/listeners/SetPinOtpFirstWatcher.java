/*
 * Moves focus among the OTP boxes of the set-PIN OTP screen as otpField4 changes. Emptying it
 * sends focus back to otpField3; once it holds any text, focus moves on to otpField5.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import app.util.TextEmptyCheck;

import com.ellelix.Cubfiles.Settings.SetPin_Otp;

/**
 * OTP box otpField4: back to the previous box when emptied, on to the next when filled.
 */
public final class SetPinOtpFirstWatcher implements TextWatcher {
    public final SetPin_Otp fragment;

    public SetPinOtpFirstWatcher(SetPin_Otp fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // This runs on every change, including the deletion that empties the box, so clearing a
        // box steps focus backward.
        if (TextEmptyCheck.isTextEmpty(fragment.otpField4)) {
            fragment.otpField3.requestFocus();
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // The null checks cover views that are not yet bound. Any character counts toward the
        // length, so any entry advances focus.
        if (fragment.otpField4 != null && fragment.otpField4.length() > 0 && fragment.otpField5 != null) {
            fragment.otpField5.requestFocus();
        }
    }
}
