/*
 * Pops the top fragment back-stack entry of the statement fragment's activity when clicked, the
 * same action as the back listener; the pop is queued and does nothing on an empty stack.
 */
package app.account.listeners;

import android.view.View;

import com.ellelix.Cubfiles.AccountDetails.StatementN;

public final class StatementCloseClickListener implements View.OnClickListener {
    public final StatementN statement;

    public StatementCloseClickListener(StatementN statement) {
        this.statement = statement;
    }

    @Override
    public final void onClick(View view) {
        statement.getActivity().getSupportFragmentManager().popBackStack();
    }
}
