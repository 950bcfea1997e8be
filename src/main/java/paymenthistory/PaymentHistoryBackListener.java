/*
 * On click, pops the top entry of the host activity's support fragment back stack, so whatever
 * screen sat under the payment history list shows again.
 */
package paymenthistory;

import android.view.View;

import com.ellelix.Cubfiles.Account.PaymentHistory.PaymentHistory_DataView;

/**
 * Toolbar back on the payment history list.
 */
public final class PaymentHistoryBackListener implements View.OnClickListener {
    public final PaymentHistory_DataView fragment;

    public PaymentHistoryBackListener(PaymentHistory_DataView fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.getActivity().getSupportFragmentManager().popBackStack();
    }
}
