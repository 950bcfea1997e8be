/*
 * Receives the outcome of the card activation request that OtpSubmitListener sends. On success it
 * builds a custom dialog, stores it on the OTP fragment, sets its message and posts
 * ActivationDismissTask to run 1750 ms later, which closes that dialog and navigates. On failure
 * it shows the ErrorData message in a notification dialog instead.
 */
package app.util;

import android.app.AlertDialog;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellelix.Testing.MfUtils;
import com.ellelix.creditcard.R;
import com.ellelix.dto.ErrorData;
import com.ellelix.utils.Receivers;

public final class ActivationResponseReceiver implements Receivers {

    public final OtpSubmitListener otpOwner;

    public ActivationResponseReceiver(OtpSubmitListener otpOwner) {
        this.otpOwner = otpOwner;
    }

    @Override
    public void Issucess(String jObject) {
        otpOwner.otp.logoutDialog = new AlertDialog.Builder(otpOwner.otp.getActivity())
                .setView(R.layout.my_custom_dialog)
                .show();
        // With both flags off, neither back presses nor outside taps close the dialog, so it stays
        // up until the delayed task dismisses it.
        otpOwner.otp.logoutDialog.setCancelable(false);
        otpOwner.otp.logoutDialog.setCanceledOnTouchOutside(false);

        TextView dialogTextView = (TextView) otpOwner.otp.logoutDialog.findViewById(R.id.dialogText);
        ImageView imageView = (ImageView) otpOwner.otp.logoutDialog.findViewById(R.id.iconset);
        dialogTextView.setText("Card Activated Successfully");

        new Handler().postDelayed(new ActivationDismissTask(this), 1750);
    }

    @Override
    public void onAuthFailed(ErrorData error) {
        MfUtils.customDialogstatic(otpOwner.otp.getActivity(), "Notification", error.getMessage());
    }
}
