/*
 * Submits the six-box OTP on the limits screen. A click joins the boxes, rejects input that is too
 * short, and sends the OTP as JSON through Controller.SetLimits, with this listener as the
 * receiver. On success it shows a dialog that cannot be cancelled, keeps it in the fragment, and
 * after 1750 ms dismisses it and moves the activity to its home fragment. On failure the error
 * message goes to a dialog.
 */
package app.listeners;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;

import app.util.TextInputHelper;
import android.widget.TextView;
import android.widget.Toast;


import com.ellelix.Cubfiles.CubCardsActivity;
import com.ellelix.Cubfiles.Settings.SetLimitOtp_Frg;
import com.ellelix.Testing.MfUtils;
import com.ellelix.creditcard.R;
import com.ellelix.dto.ErrorData;
import com.ellelix.utils.Controller;
import com.ellelix.utils.Receivers;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Submit on the limits OTP screen: sends the OTP with the set-limits call; on success the dialog,
 * then home.
 */
public final class SetLimitOtpSubmitListener implements View.OnClickListener, Receivers {
    public final SetLimitOtp_Frg fragment;

    public SetLimitOtpSubmitListener(SetLimitOtp_Frg fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Each box is trimmed before joining, so a blank box adds nothing. For example, boxes
        // 1,2,3,(blank),5,6 join to "12356", which has length 5 and is rejected below.
        String otp = TextInputHelper.getTrimmedText(fragment.otpField1) + TextInputHelper.getTrimmedText(fragment.otpField2)
                + TextInputHelper.getTrimmedText(fragment.otpField3) + TextInputHelper.getTrimmedText(fragment.otpField4)
                + TextInputHelper.getTrimmedText(fragment.otpField5) + TextInputHelper.getTrimmedText(fragment.otpField6);
        // Only the joined length is checked, not the content of each box.
        if (otp.length() < 6) {
            Toast.makeText(fragment.getActivity(), "Please Enter the Valid OTP", Toast.LENGTH_SHORT).show();
            return;
        }
        JSONObject credentials = new JSONObject();
        try {
            credentials.put("OTP", otp);
        } catch (JSONException e) {
            e.getMessage();
        }
        Controller.SetLimits(String.valueOf(credentials), fragment.getActivity(), this);
    }

    @Override
    public final void Issucess(String sts) {
        fragment.dialog = new android.app.AlertDialog.Builder(fragment.getActivity()).setView(R.layout.my_custom_dialog).show();
        fragment.dialog.setCancelable(false);
        TextView textView = fragment.dialog.findViewById(R.id.dialogText);
        textView.setText("Limits Set Successfully");
        // The dialog is copied to a local so that the delayed task dismisses this exact dialog,
        // even if fragment.dialog is reassigned before the task runs.
        Dialog dialog = fragment.dialog;
        // new Handler() binds to the looper of the thread Issucess runs on, so that thread must
        // have one.
        new Handler().postDelayed(() -> {
            dialog.dismiss();
            CubCardsActivity activity = (CubCardsActivity) fragment.getActivity();
            // getActivity can return null if the fragment was detached during the 1750 ms wait;
            // navigation is then skipped.
            if (activity != null) activity.moveNextFragment(CubCardsActivity.HOME);
        }, 1750);
    }

    @Override
    public final void onAuthFailed(ErrorData errordata) {
        MfUtils.customDialogstatic(fragment.getActivity(), "Notification", errordata.getMessage());
    }
}
