/*
 * Click handler for an Account_ListFrg that calls Controller.TranSactionHistory with the fixed
 * arguments "10" and "Card Holder Payments" and the fragment's activity. An UnBilledTranReceiver
 * built around this listener receives the result.
 */
package app.util;

import android.view.View;

import com.ellelix.Cubfiles.Account.Account_ListFrg;
import com.ellelix.utils.Controller;

public final class TransactionHistoryClickListener2 implements View.OnClickListener {
    public final Account_ListFrg listFragment;

    public TransactionHistoryClickListener2(Account_ListFrg frg) {

        listFragment = frg;
    }

    @Override
    public void onClick(View view) {
        Controller.TranSactionHistory("10", "Card Holder Payments", listFragment.getActivity(), new UnBilledTranReceiver(this));

    }
}
