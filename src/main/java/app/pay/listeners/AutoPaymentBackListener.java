/*
 * Handles the toolbar back button on the pay-amount screen by popping the top entry off the host
 * activity's fragment back stack.
 */
package app.pay.listeners;

import android.view.View;

import com.ellelix.Cubfiles.Pay.AutoPayment_Frag;

/**
 * Toolbar back on the pay-amount screen.
 */
public final class AutoPaymentBackListener implements View.OnClickListener {
    public final AutoPayment_Frag fragment;

    public AutoPaymentBackListener(AutoPayment_Frag fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.getActivity().getSupportFragmentManager().popBackStack();
    }
}
