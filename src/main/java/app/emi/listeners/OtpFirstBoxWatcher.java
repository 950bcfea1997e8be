/*
 * Moves focus between the OTP fragment's boxes as text changes. If box 4 is empty, focus goes to
 * box 3. Once box 4 has text, focus goes to box 5.
 */
package app.emi.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.ellelix.Cubfiles.Emi.EmiOtp_Frag;
import app.util.TextEmptyCheck;

public final class OtpFirstBoxWatcher implements TextWatcher {
    public final EmiOtp_Frag fragment;

    public OtpFirstBoxWatcher(EmiOtp_Frag fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // onTextChanged runs before afterTextChanged. So when box 4 holds text, the later request
        // for box 5 decides where focus ends up; when box 4 is empty, only the move to box 3
        // happens.
        if (TextEmptyCheck.isTextEmpty(fragment.otpBox4)) {
            fragment.otpBox3.requestFocus();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (fragment.otpBox4 != null && fragment.otpBox4.length() > 0 && fragment.otpBox4 != null)
            fragment.otpBox5.requestFocus();
    }
}
