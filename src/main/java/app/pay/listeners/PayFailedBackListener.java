/*
 * Handles the toolbar back button on the payment-failed screen by popping the top entry off the
 * host activity's fragment back stack.
 */
package app.pay.listeners;

import android.view.View;

import com.ellelix.Cubfiles.Pay.Payement_Failed;

/**
 * Toolbar back on the payment-failed screen.
 */
public final class PayFailedBackListener implements View.OnClickListener {
    public final Payement_Failed fragment;

    public PayFailedBackListener(Payement_Failed fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.getActivity().getSupportFragmentManager().popBackStack();
    }
}
