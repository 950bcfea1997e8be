/*
 * Reads the six OTP boxes. When all are filled, it joins them into one code and sends it for
 * verification, and EmiOtpVerifyReceiver moves to screen 14 on success.
 */
package app.emi.listeners;

import android.view.View;
import android.widget.Toast;

import com.ellelix.Cubfiles.Emi.EmiOtp_Frag;
import com.ellelix.utils.Controller;

import app.util.TextInputHelper;

public final class EmiOtpVerifyClickListener implements View.OnClickListener {
    public final EmiOtp_Frag fragment;

    public EmiOtpVerifyClickListener(EmiOtp_Frag fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String oneOtp1 = TextInputHelper.getTrimmedText(fragment.otpBox1);
        String oneOtp2 = TextInputHelper.getTrimmedText(fragment.otpBox2);
        String oneOtp3 = TextInputHelper.getTrimmedText(fragment.otpBox3);
        String oneOtp4 = TextInputHelper.getTrimmedText(fragment.otpBox4);
        String oneOtp5 = TextInputHelper.getTrimmedText(fragment.otpBox5);
        String oneOtp6 = TextInputHelper.getTrimmedText(fragment.otpBox6);
        // Only emptiness is tested here. A single empty box blocks the request and shows a toast.
        if (oneOtp1.isEmpty() || oneOtp2.isEmpty() || oneOtp3.isEmpty() || oneOtp4.isEmpty() || oneOtp5.isEmpty() || oneOtp6.isEmpty()) {
            Toast.makeText(fragment.getActivity(), "Please Enter the Valid OTP", Toast.LENGTH_SHORT).show();
        } else {
            // The boxes are joined in order 1 to 6 with no separator, so 1, 2, 3, 4, 5 and 6 give
            // "123456".
            String oneOtp = oneOtp1 + oneOtp2 + oneOtp3 + oneOtp4 + oneOtp5 + oneOtp6;
            Controller.ApplyEmiOtpVal(oneOtp, fragment.getActivity(), new EmiOtpVerifyReceiver(this));
        }
    }
}
