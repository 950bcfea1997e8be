/*
 * Text watcher that moves focus for box 4 of the CardAct_Otp boxes. It steps back to box 3 when
 * box 4 is empty and forward to box 5 when box 4 has text.
 */
package app.util;

import android.text.Editable;
import android.text.TextWatcher;

import com.ellelix.Cubfiles.Account.CardAct_Otp;

public final class OtpBoxWatcherD implements TextWatcher {
    public final CardAct_Otp otpScreen;

    public OtpBoxWatcherD(CardAct_Otp otp) {
        otpScreen = otp;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {


        // For example, clearing box 4 moves focus back to box 3. Because onTextChanged runs first,
        // the length check in afterTextChanged then finds zero.
        if (TextEmptyCheck.isTextEmpty(otpScreen.otp4Input)) {

            otpScreen.otp3Input.requestFocus();
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

        // For example, typing 2 into box 4 gives it length 1, so focus moves to box 5.
        if (otpScreen.otp4Input != null && otpScreen.otp4Input.length() > 0) {
            // which means user has input something and we can move focus to the 5th EditText

            if (otpScreen.otp4Input != null) {
                otpScreen.otp5Input.requestFocus();
            }


        }

    }

}
