/*
 * Requests the statement for the selected spinner item on click. The reply goes to GstReceiver,
 * which stores it and moves to the next screen.
 */
package app.account.listeners;

import android.view.View;

import com.ellelix.Cubfiles.AccountDetails.StatementN;
import com.ellelix.utils.Controller;

public final class ViewStatementClickListener implements View.OnClickListener {
    public final StatementN statement;

    public ViewStatementClickListener(StatementN statement) {
        this.statement = statement;
    }

    @Override
    public final void onClick(View view) {
        // No selection means no request.
        if (statement.statementSpinner.getSelectedItem() == null) {
            return;
        }
        String fk = statement.statementSpinner.getSelectedItem().toString().trim();
        // The trimmed item text is the detailsMap key; a missing key sends null as the request
        // value.
        Controller.ViewStatement((String) statement.detailsMap.get(fk), statement.getActivity(), new GstReceiver(this));
    }
}
