/*
 * Submits the activation OTP typed into the six input boxes of CardAct_Otp. Each box is read
 * trimmed, and the joined code goes out as the OTP field of a JSON body through
 * Controller.CardActivation. ActivationResponseReceiver holds this listener and reaches the
 * fragment through the otp field to show its result dialog.
 */
package app.util;

import android.view.View;
import android.widget.Toast;

import com.ellelix.Cubfiles.Account.CardAct_Otp;
import com.ellelix.utils.Controller;

import org.json.JSONException;
import org.json.JSONObject;

public final class OtpSubmitListener implements View.OnClickListener {

    public final CardAct_Otp otp;

    public OtpSubmitListener(CardAct_Otp frag) {
        this.otp = frag;
    }

    @Override
    public final void onClick(View view) {
        String otpDigit1 = TextInputHelper.getTrimmedText(otp.otp1Input);
        String otpDigit2 = TextInputHelper.getTrimmedText(otp.otp2Input);
        String otpDigit3 = TextInputHelper.getTrimmedText(otp.otp3Input);
        String otpDigit4 = TextInputHelper.getTrimmedText(otp.otp4Input);
        String otpDigit5 = TextInputHelper.getTrimmedText(otp.otp5Input);
        String otpDigit6 = TextInputHelper.getTrimmedText(otp.otp6Input);
        // One blank box, including a box holding only spaces, stops the submission with a toast.
        if (otpDigit1.isEmpty() || otpDigit2.isEmpty() || otpDigit3.isEmpty() || otpDigit4.isEmpty() || otpDigit5.isEmpty() || otpDigit6.isEmpty()) {
            Toast.makeText(otp.getActivity(), "Please Enter the Valid OTP", Toast.LENGTH_SHORT).show();
        } else {
            // The boxes are joined in order 1 to 6, so "4","0","9","1","7","2" yield "409172".
            String enteredOtp = otpDigit1 + otpDigit2 + otpDigit3 + otpDigit4 + otpDigit5 + otpDigit6;
            String emptyValue = otp.emptyValue;
            JSONObject cardOtp = null;
            try {
                cardOtp = new JSONObject();
                cardOtp.put("OTP", enteredOtp);
            } catch (JSONException e) {
                e.getMessage();
            }
            Controller.CardActivation(String.valueOf(cardOtp), otp.getActivity(), new ActivationResponseReceiver(this));
        }
    }
}
