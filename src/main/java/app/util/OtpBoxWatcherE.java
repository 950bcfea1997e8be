/*
 * Text watcher that moves focus for box 5 of the CardAct_Otp boxes. It steps back to box 4 when
 * box 5 is empty and forward to box 6 when box 5 has text.
 */
package app.util;

import android.text.Editable;
import android.text.TextWatcher;

import com.ellelix.Cubfiles.Account.CardAct_Otp;

public final class OtpBoxWatcherE implements TextWatcher {

    public final CardAct_Otp otpScreen;

    public OtpBoxWatcherE(CardAct_Otp otp) {
        otpScreen = otp;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // For example, deleting the digit in box 5 empties it, so focus returns to box 4, and the
        // forward move below is skipped.
        if (TextEmptyCheck.isTextEmpty(otpScreen.otp5Input)) {

            otpScreen.otp4Input.requestFocus();
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

        // For example, typing 5 into box 5 gives it length 1, so focus moves to box 6.
        if (otpScreen.otp5Input != null && otpScreen.otp5Input.length() > 0) {
            // which means user has input something and we can move focus to the 6th EditText

            if (otpScreen.otp5Input != null) {
                otpScreen.otp6Input.requestFocus();
            }


        }

    }
}
