/*
 * Sends an OTP generation request for the card chosen in CardActivation_Frg. The fragment's
 * extraJson supplies CardNumber, which goes into a new JSON body as the CardActivation field and
 * is passed to Controller; CardActivationOtpReceiver handles the reply.
 */
package app.util;

import android.view.View;
import android.widget.Toast;

import com.ellelix.Cubfiles.Account.CardActivation_Frg;
import com.ellelix.utils.Controller;

import org.json.JSONException;
import org.json.JSONObject;

public final class CardActivationOtpListener implements View.OnClickListener {
    public final CardActivation_Frg fragment;

    public CardActivationOtpListener(CardActivation_Frg fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // An extraJson with no keys means no card was selected, so a toast appears and no request
        // goes out.
        if (fragment.extraJson.length() == 0) {
            Toast.makeText(fragment.getActivity(), "Please select the Transaction", Toast.LENGTH_SHORT).show();
        } else {
            try {
                String CardNumber = fragment.extraJson.getString("CardNumber");
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("CardActivation", CardNumber);
                Controller.CardActivationOtpgen(jsonObject.toString(), fragment.getActivity(), new CardActivationOtpReceiver(CardActivationOtpListener.this));
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
