/*
 * Goes back one screen when clicked by popping the top entry of the activity's fragment back
 * stack; the pop is queued and does nothing on an empty stack.
 */
package app.account.listeners;

import android.view.View;

import com.ellelix.Cubfiles.AccountDetails.StatementN;

public final class StatementBackClickListener implements View.OnClickListener {
    public final StatementN statement;

    public StatementBackClickListener(StatementN statement) {
        this.statement = statement;
    }

    @Override
    public final void onClick(View view) {
        statement.getActivity().getSupportFragmentManager().popBackStack();
    }
}
