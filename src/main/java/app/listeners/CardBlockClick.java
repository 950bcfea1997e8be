/*
 * Validates the card-block form and sends it. The free-text reason must be non-empty and at least
 * five characters, and the spinner selection must be non-empty. Only then are both values sent as
 * "Reason" and "userreason" through Controller.CardBlock, with a CardBlockReceiver bound to this
 * listener to handle the reply.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import app.util.TextInputHelper;

import com.ellelix.Cubfiles.Settings.CardBlock_Frag;
import com.ellelix.utils.Controller;

import org.json.JSONException;
import org.json.JSONObject;

public final class CardBlockClick implements View.OnClickListener {
    public final CardBlock_Frag fragment;

    public CardBlockClick(CardBlock_Frag fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Trim input for fetching the selected reason and context reason
        String reason = fragment.reasonSpinner.getSelectedItem().toString().trim();
        String contextReason = TextInputHelper.getTrimmedText(fragment.reasonEdit);

        // Validate context reason input
        if (contextReason.isEmpty()) {
            fragment.reasonEdit.setError("Please enter the Reason");
            return;
        }

        if (contextReason.length() < 5) {
            fragment.reasonEdit.setError("Reason should be minimum five characters");
            return;
        }

        // A spinner has no error field, so an empty selection is reported with a short Toast.
        if (reason.isEmpty()) {
            Toast.makeText(fragment.getActivity(), "Please select the Reason", Toast.LENGTH_SHORT).show();
            return;
        }

        // Build the request body
        JSONObject credentials = new JSONObject();
        try {
            credentials.put("Reason", reason);
            credentials.put("userreason", contextReason);
        } catch (JSONException e) {
            // A JSON failure is rethrown unchecked, which stops the click before any request is
            // made.
            throw new RuntimeException(e);
        }

        // Call the controller
        Controller.CardBlock(String.valueOf(credentials), fragment.getActivity(), new CardBlockReceiver(this));
    }

}
