/*
 * Handles the toolbar back button on the payment-success screen by popping the top entry off the
 * host activity's fragment back stack.
 */
package app.pay.listeners;

import android.view.View;

import com.ellelix.Cubfiles.Pay.Payment_Success;

/**
 * Toolbar back on the payment-success screen.
 */
public final class PaymentSuccessBackListener implements View.OnClickListener {
    public final Payment_Success fragment;

    public PaymentSuccessBackListener(Payment_Success fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.getActivity().getSupportFragmentManager().popBackStack();
    }
}
