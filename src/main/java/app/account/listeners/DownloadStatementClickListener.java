/*
 * Starts a statement download when the attached view is clicked, after
 * StatementN.checkCameraPermission passes and a usable spinner item is chosen.
 */
package app.account.listeners;

import android.view.View;
import android.widget.Toast;

import com.ellelix.Cubfiles.AccountDetails.StatementN;
import com.ellelix.utils.Controller;

public final class DownloadStatementClickListener implements View.OnClickListener {
    public final StatementN statement;

    public DownloadStatementClickListener(StatementN statement) {
        this.statement = statement;
    }

    @Override
    public final void onClick(View view) {
        if (StatementN.checkCameraPermission(statement)) {
            Object selected = statement.statementSpinner.getSelectedItem();
            String selectedItem = selected == null ? "" : selected.toString().trim();
            String selectedKey = selectedItem;
            // The trimmed spinner text is the key into detailsMap, and the value found there is
            // what gets sent to the server.
            String statementValue = (String) statement.detailsMap.get(selectedKey);
            // An empty selection, or any item whose text contains "Date" (for example "From
            // Date"), shows a toast and sends no request.
            if (selectedItem.equalsIgnoreCase("") || selectedItem.contains("Date") || selectedItem.equalsIgnoreCase("Date")) {
                Toast.makeText(statement.getActivity(), "Date can't be empty", 1).show();
            } else {
                // The reply goes to a DownloadStatementReceiver, which reaches back to this
                // listener's statement fragment to save the file or show errors.
                Controller.DownloadStatement(statementValue, statement.getActivity(), new DownloadStatementReceiver(this));
            }
        }
    }
}
