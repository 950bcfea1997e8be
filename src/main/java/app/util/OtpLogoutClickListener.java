/*
 * Logout handler for a CardAct_Otp. It closes the given dialog, clears the Manage and Profile
 * SharedPreferences files, and then calls Controller.Logout. CardOtpLogoutReceiver handles the
 * reply.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.ellelix.Cubfiles.Account.CardAct_Otp;
import com.ellelix.utils.Controller;

public final class OtpLogoutClickListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final CardAct_Otp otpScreen;

    public OtpLogoutClickListener(CardAct_Otp otp, AlertDialog dialog) {
        otpScreen = otp;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        dialog.cancel();
        // apply() empties the in-memory preferences at once and writes them to disk in the
        // background. Any exception here, such as one from a null activity, is caught and ignored,
        // so the logout call still runs.
        try {
            SharedPreferences.Editor editor = otpScreen.getActivity().getSharedPreferences("Manage", Context.MODE_PRIVATE).edit();
            editor.clear();
            editor.apply();
            SharedPreferences.Editor editor1 = otpScreen.getActivity().getSharedPreferences("Profile", Context.MODE_PRIVATE).edit();
            editor1.clear();
            editor1.apply();
        } catch (Exception e) {
            e.getMessage();
        }
        // This listener is passed so the receiver can reach otpScreen through it.
        Controller.Logout(otpScreen.getActivity(), new CardOtpLogoutReceiver(this));
    }
}
