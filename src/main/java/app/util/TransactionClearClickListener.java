/*
 * Click handler that replaces the models1 list of a Transaction_DataView with a new empty
 * ArrayList.
 */
package app.util;

import android.view.View;

import com.ellelix.Cubfiles.Account.Transaction_DataView;

import java.util.ArrayList;

public final class TransactionClearClickListener implements View.OnClickListener {
    public final Transaction_DataView transactionFragment;

    public TransactionClearClickListener(Transaction_DataView view) {

        transactionFragment = view;
    }

    @Override
    public void onClick(View view) {
        // Only the field is reassigned, so the old list object is left unchanged for any code
        // still holding it.
        transactionFragment.models1 = new ArrayList<>();
    }
}
