/*
 * Click handler that only explains why a card cannot be selected. It compares the status without
 * regard to case against Active, Locked, Blocked and the three Hot statuses, and shows a long
 * toast for each. Any other status, Inactive included, does nothing here. Unlike
 * CardActivationListener, there is no branch that sends a request.
 */
package com.ellelix.Cubfiles.Account;

import android.view.View;
import android.widget.Toast;

public final class CardStatusToastListener implements View.OnClickListener {
    public final CardActivation_Adapter adapter;
    public final Card_Act_Pojo pojo;

    public CardStatusToastListener(CardActivation_Adapter adapter, Card_Act_Pojo pojo) {
        this.adapter = adapter;
        this.pojo = pojo;
    }

    @Override
    public final void onClick(View view) {
        // Calling equalsIgnoreCase on the result means a null status throws a NullPointerException
        // rather than being skipped.
        if (pojo.getCardStatus().equalsIgnoreCase("active")) {
            Toast.makeText(adapter.context, "Can't select Active Card", Toast.LENGTH_LONG).show();
        } else if (pojo.getCardStatus().equalsIgnoreCase("Locked")) {
            Toast.makeText(adapter.context, "Can't select Locked Card", Toast.LENGTH_LONG).show();
        } else if (pojo.getCardStatus().equalsIgnoreCase("Blocked")) {
            Toast.makeText(adapter.context, "Can't select Blocked Card", Toast.LENGTH_LONG).show();
        } else if (pojo.getCardStatus().equalsIgnoreCase("Hot Listed")) {
            // All three Hot statuses show the same message as Blocked.
            Toast.makeText(adapter.context, "Can't select Blocked Card", Toast.LENGTH_LONG).show();
        } else if (pojo.getCardStatus().equalsIgnoreCase("Hot Damaged")) {
            Toast.makeText(adapter.context, "Can't select Blocked Card", Toast.LENGTH_LONG).show();
        } else if (pojo.getCardStatus().equalsIgnoreCase("Hot Stolen")) {
            // The chain has no final else, so unknown statuses give no feedback at all.
            Toast.makeText(adapter.context, "Can't select Blocked Card", Toast.LENGTH_LONG).show();
        }
    }
}
