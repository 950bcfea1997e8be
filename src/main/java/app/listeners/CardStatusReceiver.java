/*
 * Handles the reply to a request made through CardBlockClickListener. On success it branches on
 * the owner's action text and shows a non-cancelable custom dialog with the matching icon and
 * message. It stores that dialog on the owner and posts CardLockDismissTask or
 * CardUnlockDismissTask to close it after 2750 ms. Auth failures go to MfUtils.customDialogstatic
 * instead.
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

import org.json.JSONException;
import org.json.JSONObject;

public final class CardStatusReceiver implements Receivers {
    public final CardBlockClickListener listener;

    public CardStatusReceiver(CardBlockClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void Issucess(String response) {
        // The response must parse as a JSON object. If it does not, the JSONException skips both
        // branches, so no dialog appears.
        try {
            // Parse the response
            JSONObject responseObj = new JSONObject(response);
            JSONObject responseXml = responseObj.optJSONObject("ResponseXml");

            // Matching ignores case, so "card lock" also takes this branch. An action that matches
            // neither string shows nothing, and a null action throws inside the try and lands in
            // the generic catch.
            if (listener.owner.action.equalsIgnoreCase("Card Lock")) {
                // The dialog is kept on the owner rather than in a local so the delayed dismiss
                // task can reach it later.
                listener.owner.dialog = new AlertDialog.Builder(listener.owner.getActivity())
                        .setView(R.layout.my_custom_dialog)
                        .show();
                listener.owner.dialog.setCancelable(false);
                listener.owner.dialog.setCanceledOnTouchOutside(false);
                TextView textView = listener.owner.dialog.findViewById(R.id.dialogText);
                ImageView imageView = listener.owner.dialog.findViewById(R.id.iconset);
                imageView.setImageResource(R.drawable.cub_card_lock);
                textView.setText("Card Locked Successfully");

                // Handler() binds to the calling thread's looper, so the dismiss task runs on this
                // thread 2750 ms later.
                new Handler().postDelayed(new CardLockDismissTask(this), 2750);
            } else if (listener.owner.action.equalsIgnoreCase("Card Unlock")) {
                listener.owner.dialog = new AlertDialog.Builder(listener.owner.getActivity())
                        .setView(R.layout.my_custom_dialog)
                        .show();
                listener.owner.dialog.setCancelable(false);
                listener.owner.dialog.setCanceledOnTouchOutside(false);
                TextView textView = listener.owner.dialog.findViewById(R.id.dialogText);
                ImageView imageView = listener.owner.dialog.findViewById(R.id.iconset);
                imageView.setImageResource(R.drawable.cub_crd_unlock);
                textView.setText("Card Unlocked Successfully");

                new Handler().postDelayed(new CardUnlockDismissTask(this), 2750);
            }
        } catch (JSONException e) {
            StringBuilder logString1 = new StringBuilder("Error parsing the response: ");
            logString1.append(e.getMessage());
        } catch (Exception e) {
            StringBuilder logString2 = new StringBuilder("Unexpected error: ");
            logString2.append(e.getMessage());
        }
    }

    @Override
    public final void onAuthFailed(ErrorData errorData) {
        MfUtils.customDialogstatic(listener.owner.getActivity(), "Notification", errorData.getMessage());
    }
}
