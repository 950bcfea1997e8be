/*
 * Moves focus between the second OTP box and its neighbours. When otpField2 has text after an
 * edit, focus goes forward to otpField3; when TextEmptyCheck reports otpField2 empty during an
 * edit, focus goes back to otpField1, so deleting the digit steps back.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import app.util.TextEmptyCheck;

import com.ellelix.Cubfiles.Settings.SetLimitOtp_Frg;

public final class SetLimitOtpFocusWatcher implements TextWatcher {
    public final SetLimitOtp_Frg fragment;

    public SetLimitOtpFocusWatcher(SetLimitOtp_Frg fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Uses the box's current content rather than the Editable argument; an empty or null
        // otpField2 leaves focus where it is.
        if (fragment.otpField2 != null && fragment.otpField2.length() > 0) {
            SetLimitOtp_Frg fragment = this.fragment;
            if (fragment.otpField2 != null) {
                fragment.otpField3.requestFocus();
            }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // onTextChanged runs before afterTextChanged, so clearing the box moves focus back and the
        // forward step then does nothing.
        if (TextEmptyCheck.isTextEmpty(fragment.otpField2)) {
            fragment.otpField1.requestFocus();
        }
    }
}
