/*
 * Text watcher that moves focus for box 1 of the CardAct_Otp boxes otp1Input to otp6Input. It
 * reads the box fields directly and ignores the text passed in.
 */
package app.util;

import android.text.Editable;
import android.text.TextWatcher;

import com.ellelix.Cubfiles.Account.CardAct_Otp;

public final class OtpBoxWatcher implements TextWatcher {
    public final CardAct_Otp otpScreen;

    public OtpBoxWatcher(CardAct_Otp otp) {
        otpScreen = otp;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // onTextChanged runs before afterTextChanged. So when box 1 becomes empty, focus is held
        // on box 1, and the length check below cannot move it on.
        if (TextEmptyCheck.isTextEmpty(otpScreen.otp1Input)) {

            otpScreen.otp1Input.requestFocus();
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

        // For example, typing 4 into box 1 gives it length 1, so focus moves to box 2.
        if (otpScreen.otp1Input != null && otpScreen.otp1Input.length() > 0) {
            // which means user has input something and we can move focus to the 2nd EditText

            if (otpScreen.otp2Input != null) {
                otpScreen.otp2Input.requestFocus();
            }


        }

    }

}
