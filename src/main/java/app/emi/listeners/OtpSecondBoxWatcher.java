/*
 * Moves focus between the OTP fragment's boxes as text changes. If box 5 is empty, focus goes to
 * box 4. Once box 5 has text, focus goes to box 6.
 */
package app.emi.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.ellelix.Cubfiles.Emi.EmiOtp_Frag;
import app.util.TextEmptyCheck;

public final class OtpSecondBoxWatcher implements TextWatcher {
    public final EmiOtp_Frag fragment;

    public OtpSecondBoxWatcher(EmiOtp_Frag fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // onTextChanged runs before afterTextChanged. So when box 5 holds text, the later request
        // for box 6 decides where focus ends up; when box 5 is empty, only the move to box 4
        // happens.
        if (TextEmptyCheck.isTextEmpty(fragment.otpBox5)) {
            fragment.otpBox4.requestFocus();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable editable) {

        if (fragment.otpBox5 != null && fragment.otpBox5.length() > 0 && fragment.otpBox5 != null)
            fragment.otpBox6.requestFocus();
    }
}
