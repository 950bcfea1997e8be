/*
 * Text watcher that moves focus for box 2 of the CardAct_Otp boxes. It steps back to box 1 when
 * box 2 is empty and forward to box 3 when box 2 has text.
 */
package app.util;

import android.text.Editable;
import android.text.TextWatcher;

import com.ellelix.Cubfiles.Account.CardAct_Otp;

public final class OtpBoxWatcherB implements TextWatcher {

    public final CardAct_Otp otpScreen;

    public OtpBoxWatcherB(CardAct_Otp otp) {
        otpScreen = otp;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {


        // For example, deleting the only digit in box 2 leaves it empty, so focus returns to box 1
        // before afterTextChanged runs.
        if (TextEmptyCheck.isTextEmpty(otpScreen.otp2Input)) {

            otpScreen.otp1Input.requestFocus();
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

        // For example, typing 9 into box 2 gives it length 1, so focus moves to box 3.
        if (otpScreen.otp2Input != null && otpScreen.otp2Input.length() > 0) {
            // which means user has input something and we can move focus to the 3rd EditText

            if (otpScreen.otp2Input != null) {
                otpScreen.otp3Input.requestFocus();
            }


        }

    }
}
