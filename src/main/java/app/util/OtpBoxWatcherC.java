/*
 * Text watcher that moves focus for box 3 of the CardAct_Otp boxes. It steps back to box 2 when
 * box 3 is empty and forward to box 4 when box 3 has text.
 */
package app.util;

import android.text.Editable;
import android.text.TextWatcher;

import com.ellelix.Cubfiles.Account.CardAct_Otp;

public final class OtpBoxWatcherC implements TextWatcher {
    public final CardAct_Otp otpScreen;

    public OtpBoxWatcherC(CardAct_Otp otp) {
        otpScreen = otp;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {


        // For example, deleting the digit in box 3 empties it, so focus goes back to box 2, and
        // the forward move below is skipped.
        if (TextEmptyCheck.isTextEmpty(otpScreen.otp3Input)) {

            otpScreen.otp2Input.requestFocus();
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

        // A length above zero, for example one typed digit, sends focus on to box 4.
        if (otpScreen.otp3Input != null && otpScreen.otp3Input.length() > 0) {
            // which means user has input something and we can move focus to the 4th EditText

            if (otpScreen.otp3Input != null) {
                otpScreen.otp4Input.requestFocus();
            }


        }

    }

}
