/*
 * Handles the server's reply to a billing-cycle change. On success it shows a dialog that cannot
 * be cancelled, then after 1.75 seconds dismisses it and moves the hosting CubCardsActivity to its
 * HOME screen. On failure it shows the error's message in a Notification dialog. Both paths reach
 * the activity through the click listener's fragment.
 */
package app.listeners;

import android.app.Dialog;
import android.os.Handler;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ellelix.Cubfiles.CubCardsActivity;
import com.ellelix.Testing.MfUtils;
import com.ellelix.creditcard.R;
import com.ellelix.dto.ErrorData;
import com.ellelix.utils.Receivers;

/**
 * Reply to the billing-cycle change: the success dialog, then home.
 */
public final class BillingDateReceiver implements Receivers {
    public final BillingCycleSubmitClick clickListener;

    public BillingDateReceiver(BillingCycleSubmitClick clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void Issucess(String sts) {
        Dialog dialog = new AlertDialog.Builder(clickListener.fragment.getActivity()).setView(R.layout.my_custom_dialog).show();
        dialog.setCancelable(false);
        TextView textView = dialog.findViewById(R.id.dialogText);
        textView.setText("Billing Cycle Changed Successfully");
        // The delay is 1750 ms; the no-argument Handler posts to the calling thread's looper.
        new Handler().postDelayed(() -> {
            dialog.dismiss();
            // The cast needs the fragment to be hosted by a CubCardsActivity.
            CubCardsActivity activity = (CubCardsActivity) clickListener.fragment.getActivity();
            // The screen may have closed during the delay; the dialog is still dismissed, but no
            // navigation happens.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            activity.moveNextFragment(CubCardsActivity.HOME);
        }, 1750);
    }

    @Override
    public final void onAuthFailed(ErrorData errordata) {
        MfUtils.customDialogstatic(clickListener.fragment.getActivity(), "Notification", errordata.getMessage());
    }
}
