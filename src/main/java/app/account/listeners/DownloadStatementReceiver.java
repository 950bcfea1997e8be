/*
 * Handles the server reply to a statement download. It parses the text as JSON and, when the file
 * is present, passes its name and content to the statement fragment's saveBase64. Failures show a
 * notification dialog on that fragment's activity.
 */
package app.account.listeners;

import com.ellelix.Cubfiles.AccountDetails.StatementN;
import com.ellelix.Testing.MfUtils;
import com.ellelix.dto.ErrorData;
import com.ellelix.utils.Receivers;

import org.json.JSONObject;

public final class DownloadStatementReceiver implements Receivers {
    public final DownloadStatementClickListener owner;

    public DownloadStatementReceiver(DownloadStatementClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void Issucess(String issuess) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject = new JSONObject(issuess);
            // ResponseXml must hold both FileName and FileContent; if either is absent the reply
            // is dropped and the user is shown nothing.
            if (jsonObject.has("ResponseXml") && jsonObject.getJSONObject("ResponseXml").has("FileContent") && jsonObject.getJSONObject("ResponseXml").has("FileName")) {
                String fileName = jsonObject.getJSONObject("ResponseXml").getString("FileName");
                String vrf = jsonObject.getJSONObject("ResponseXml").getString("FileContent");
                StatementN statement = owner.statement;
                statement.saveBase64(statement.getActivity(), fileName, vrf, false);
            }
        } catch (Exception e) {
            MfUtils.customDialogstatic(owner.statement.getActivity(), "Notification", "Unable to download the statement.");
        }
    }

    @Override
    public final void onAuthFailed(ErrorData errorData) {
        // The message shown comes from the server's ErrorData as it stands.
        MfUtils.customDialogstatic(owner.statement.getActivity(), "Notification", errorData.getMessage());
    }
}
