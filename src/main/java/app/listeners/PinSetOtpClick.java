/*
 * Collects the six OTP boxes, each trimmed, and requires every box to be non-empty. It then joins
 * them in box order and sends the result as "OTP" through Controller.PINSETOtpVal, with a
 * PinSetReceiver bound to this listener to handle the reply.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import app.util.TextInputHelper;

import com.ellelix.Cubfiles.Settings.SetPin_Otp;
import com.ellelix.utils.Controller;

import org.json.JSONException;
import org.json.JSONObject;

public final class PinSetOtpClick implements View.OnClickListener {
    public final SetPin_Otp fragment;

    public PinSetOtpClick(SetPin_Otp fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        String otp1 = TextInputHelper.getTrimmedText(fragment.otpField1);
        String otp2 = TextInputHelper.getTrimmedText(fragment.otpField2);
        String otp3 =TextInputHelper.getTrimmedText(fragment.otpField3);
        String otp4 = TextInputHelper.getTrimmedText(fragment.otpField4);
        String otp5 = TextInputHelper.getTrimmedText(fragment.otpField5);
        String otp6 = TextInputHelper.getTrimmedText(fragment.otpField6);

        // Any empty box shows a Toast and sends nothing; neither the length of each box nor
        // whether it holds digits is checked.
        if (otp1.isEmpty() || otp2.isEmpty() || otp3.isEmpty() || otp4.isEmpty() || otp5.isEmpty() || otp6.isEmpty()) {
            Toast.makeText(fragment.getActivity(), "Please Enter the Valid OTP", Toast.LENGTH_SHORT).show();
        } else {
            // Boxes are joined from 1 to 6, so "1","2","3","4","5","6" becomes "123456".
            String otp = otp1 + otp2 + otp3 + otp4 + otp5 + otp6;

            String type = fragment.empty;
            JSONObject credentials = null;
            try {
                credentials = new JSONObject();
                credentials.put("OTP", otp);
            } catch (JSONException e) {
                e.getMessage();
            }
            // credentials is assigned before put is called, so the value passed here is never
            // null.
            Controller.PINSETOtpVal(String.valueOf(credentials), fragment.getActivity(), new PinSetReceiver(this));

        }
    }

}
