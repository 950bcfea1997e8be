/*
 * Watches the sixth OTP box and moves focus back to the fifth box whenever otpField6 becomes
 * empty, so deleting the last digit returns the user to the one before.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import app.util.TextEmptyCheck;

import com.ellelix.Cubfiles.Settings.SetLimitOtp_Frg;

/**
 * OTP box otpField6: back to the previous box when emptied.
 */
public final class LimitOtpWatcher implements TextWatcher {
    public final SetLimitOtp_Frg fragment;

    public LimitOtpWatcher(SetLimitOtp_Frg fragment) {
        this.fragment = fragment;
    }

    /**
     * Left empty; TextWatcher requires all three methods.
     */
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs after the text has changed, so only an edit that leaves the box empty moves focus;
        // typing a digit does nothing here.
        if (TextEmptyCheck.isTextEmpty(fragment.otpField6)) {
            fragment.otpField5.requestFocus();
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
