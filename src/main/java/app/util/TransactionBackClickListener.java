/*
 * Back-button handler for a Transaction_DataView. It pops one entry from the host activity's
 * fragment back stack, returning to the previous fragment entry.
 */
package app.util;

import android.view.View;

import com.ellelix.Cubfiles.Account.Transaction_DataView;

public final class TransactionBackClickListener implements View.OnClickListener {
    public final Transaction_DataView transactionFragment;

    public TransactionBackClickListener(Transaction_DataView view) {

        transactionFragment = view;
    }

    @Override
    public void onClick(View view) {
        transactionFragment.getActivity().getSupportFragmentManager().popBackStack();
    }
}
