/*
 * Moves focus among the OTP fragment's last boxes as text changes. If box 6 is empty, focus goes
 * back to box 5. Once box 6 has text, focus is requested on box 6.
 */
package app.emi.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.ellelix.Cubfiles.Emi.EmiOtp_Frag;
import app.util.TextEmptyCheck;

public final class OtpThirdBoxWatcher implements TextWatcher {
    public final EmiOtp_Frag fragment;

    public OtpThirdBoxWatcher(EmiOtp_Frag fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // onTextChanged runs before afterTextChanged. So when box 6 holds text, the later request
        // in afterTextChanged decides where focus ends up; when box 6 is empty, only the move to
        // box 5 happens.
        if (TextEmptyCheck.isTextEmpty(fragment.otpBox6)) {
            fragment.otpBox5.requestFocus();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (fragment.otpBox6 != null && fragment.otpBox6.length() > 0 && fragment.otpBox6 != null)
            fragment.otpBox6.requestFocus();
    }
}
