/*
 * Requests the transaction history for the page size chosen by the period tab listeners. It passes
 * pageSize and the "All Transactions" label to Controller, and TransactionHistoryReceiver takes
 * the reply.
 */
package app.util;

import android.view.View;
import android.widget.Toast;

import com.ellelix.Cubfiles.Account.TranSactionHistroy;
import com.ellelix.utils.Controller;

public final class TransactionHistoryClickListener implements View.OnClickListener {
    public final TranSactionHistroy history;

    public TransactionHistoryClickListener(TranSactionHistroy history) {
        this.history = history;
    }

    @Override
    public final void onClick(View view) {
        // An empty pageSize gives a toast and no request; the shown period tabs only set "10",
        // "20" or "30".
        if (history.pageSize.isEmpty()) {
            Toast.makeText(history.getActivity(), "Please select the FromDate", Toast.LENGTH_SHORT).show();
        } else {
            Controller.TranSactionHistory(history.pageSize, "All Transactions", history.getActivity(), new TransactionHistoryReceiver(this));
        }
    }
}
