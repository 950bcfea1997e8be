/*
 * Handles the PIN-set OTP reply. On success it shows a custom dialog that the user cannot close
 * and stores it on the fragment, then posts PinSetDismissRunnable to close it and navigate 1750 ms
 * later. On failure it shows the server's error message in a notification dialog.
 */
package app.listeners;

import android.app.AlertDialog;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellelix.Testing.MfUtils;
import com.ellelix.creditcard.R;
import com.ellelix.dto.ErrorData;
import com.ellelix.utils.Receivers;

public final class PinSetReceiver implements Receivers {
    public final PinSetOtpClick clickListener;

    public PinSetReceiver(PinSetOtpClick clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void Issucess(String sts) {
        // The dialog is saved on the fragment, not in a local variable, because
        // PinSetDismissRunnable later reaches it there to dismiss it.
        clickListener.fragment.dialog = new AlertDialog.Builder(clickListener.fragment.getActivity()).setView(R.layout.my_custom_dialog).show();
        clickListener.fragment.dialog.setCancelable(false);
        clickListener.fragment.dialog.setCanceledOnTouchOutside(false);
        TextView textView = (TextView) clickListener.fragment.dialog.findViewById(R.id.dialogText);
        ImageView imageView = (ImageView) clickListener.fragment.dialog.findViewById(R.id.iconset);
        textView.setText("Pin Set Successful");

        // new Handler() binds to the calling thread's Looper; the 1750 ms delay keeps the message
        // on screen before navigation.
        new Handler().postDelayed(new PinSetDismissRunnable(this), 1750);
    }

    @Override
    public final void onAuthFailed(ErrorData errordata) {
        MfUtils.customDialogstatic(clickListener.fragment.getActivity(), "Notification", errordata.getMessage());
    }
}
