/*
 * Handles the server reply to a statement save request. It parses the JSON, shows the file name
 * briefly, and hands the name and content to the fragment's saveBase64. Any failure while doing
 * this becomes a notification dialog.
 */
package app.account.listeners;

import android.widget.Toast;

import com.ellelix.Cubfiles.AccountDetails.StatementN;
import com.ellelix.Testing.MfUtils;
import com.ellelix.dto.ErrorData;
import com.ellelix.utils.Receivers;

import org.json.JSONObject;

public final class SaveStatementReceiver implements Receivers {
    public final StatementN statement;

    public SaveStatementReceiver(StatementN statement) {
        this.statement = statement;
    }

    @Override
    public final void Issucess(String issuess) {
        // Text that isn't JSON ends in the catch, which tells the user no file was saved.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject = new JSONObject(issuess);
            // The builder collects a labelled copy of the parsed JSON, but nothing reads it.
            StringBuilder stringBuilder = new StringBuilder("datacall: ");
            stringBuilder.append(jsonObject.toString());

            // Only a ResponseXml holding both FileName and FileContent leads to a save; otherwise
            // the reply is ignored without a message.
            if (jsonObject.has("ResponseXml") && jsonObject.getJSONObject("ResponseXml").has("FileContent") && jsonObject.getJSONObject("ResponseXml").has("FileName")) {
                String fileName = jsonObject.getJSONObject("ResponseXml").getString("FileName");
                // The toast appears before the save, so it shows even if saveBase64 then throws
                // and the catch reports a failure.
                Toast.makeText(statement.getActivity(), fileName, 0).show();
                String vrf = jsonObject.getJSONObject("ResponseXml").getString("FileContent");
                statement.saveBase64(statement.getActivity(), fileName, vrf, false);
            }
        } catch (Exception e) {
            MfUtils.customDialogstatic(statement.getActivity(), "Notification", "The statement could not be saved.");
        }
    }

    @Override
    public final void onAuthFailed(ErrorData errorData) {
        // Auth failures show the server-provided message, not a fixed text.
        MfUtils.customDialogstatic(statement.getActivity(), "Notification", errorData.getMessage());
    }
}
