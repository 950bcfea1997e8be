/*
 * Text watcher for box 6, the last CardAct_Otp box. It steps back to box 5 when box 6 is empty,
 * and when box 6 has text it keeps focus on box 6.
 */
package app.util;

import android.text.Editable;
import android.text.TextWatcher;

import com.ellelix.Cubfiles.Account.CardAct_Otp;

public final class OtpBoxWatcherF implements TextWatcher {
    public final CardAct_Otp otpScreen;

    public OtpBoxWatcherF(CardAct_Otp otp) {
        otpScreen = otp;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {


        // For example, deleting the digit in box 6 empties it, so focus goes back to box 5.
        if (TextEmptyCheck.isTextEmpty(otpScreen.otp6Input)) {

            otpScreen.otp5Input.requestFocus();
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

        if (otpScreen.otp6Input != null && otpScreen.otp6Input.length() > 0) {
            // last box: focus stays on it once it has input

            if (otpScreen.otp6Input != null) {
                otpScreen.otp6Input.requestFocus();
            }


        }

    }
}
