/*
 * Moves focus from the first OTP box to the second. When otpField1 has text after an edit,
 * otpField2 gets focus; when TextEmptyCheck reports otpField1 empty, focus is requested on
 * otpField1 itself.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import app.util.TextEmptyCheck;

import com.ellelix.Cubfiles.Settings.SetLimitOtp_Frg;

public final class SetLimitOtpTextWatcher implements TextWatcher {
    public final SetLimitOtp_Frg fragment;

    public SetLimitOtpTextWatcher(SetLimitOtp_Frg fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        TextView textView = fragment.otpField1;
        // A null or empty otpField1 leaves focus unchanged.
        if (textView != null && textView.length() > 0) {
            SetLimitOtp_Frg fragment = this.fragment;
            if (fragment.otpField2 != null) {
                fragment.otpField2.requestFocus();
            }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs before afterTextChanged on the same edit, so an emptied box keeps focus and the
        // forward step then does nothing.
        if (TextEmptyCheck.isTextEmpty(fragment.otpField1)) {
            fragment.otpField1.requestFocus();
        }
    }
}
