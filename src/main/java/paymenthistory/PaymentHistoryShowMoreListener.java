package paymenthistory;

import android.view.View;

import com.ellelix.Cubfiles.Account.PaymentHistory.PaymentHistory_DataView;

import java.util.ArrayList;

/**
 * "Show more" under the list: starts a new list, as on the transaction history list.
 */
public final class PaymentHistoryShowMoreListener implements View.OnClickListener {
    public final PaymentHistory_DataView fragment;

    public PaymentHistoryShowMoreListener(PaymentHistory_DataView fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.models1 = new ArrayList<>();
    }
}
