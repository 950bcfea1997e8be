/*
 * Handles the card-block reply. On success it shows a custom dialog with a lock icon and a success
 * message that the user cannot close, then posts CardBlockNavigateRunnable to run 1750 ms later.
 * On failure it shows the server's error message in a notification dialog.
 */
package app.listeners;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellelix.Testing.MfUtils;
import com.ellelix.creditcard.R;
import com.ellelix.dto.ErrorData;
import com.ellelix.utils.Receivers;

public final class CardBlockReceiver implements Receivers {
    public final CardBlockClick clickListener;

    public CardBlockReceiver(CardBlockClick clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void Issucess(String sts) {
        try {
            // Show dialog and configure
            Dialog progressDialog = new AlertDialog.Builder(clickListener.fragment.getActivity())
                    .setView(R.layout.my_custom_dialog)
                    .show();
            // Back presses and taps outside both leave the dialog open.
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);

            // Initialize UI elements
            TextView dialogText = progressDialog.findViewById(R.id.dialogText);
            ImageView imageView = progressDialog.findViewById(R.id.iconset);
            imageView.setImageResource(R.drawable.cub_crd_blk_lk);

            // Set success message
            dialogText.setText("Card Block Successful");

            // Move to the next screen after a short delay
            Handler handler = new Handler();
            // new Handler() binds to the calling thread's Looper, so this needs to run on a thread
            // that has one. The 1750 ms delay keeps the message on screen before navigation.
            handler.postDelayed(new CardBlockNavigateRunnable(this), 1750);

        } catch (Exception e) {
            String str = "Unexpected error: " + e.getMessage();
            Log.e("CardBlockReceiver", str, e);
        }
    }

    @Override
    public final void onAuthFailed(ErrorData errordata) {
        MfUtils.customDialogstatic(clickListener.fragment.getActivity(), "Notification", errordata.getMessage());
    }

}
