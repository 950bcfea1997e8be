/*
 * On click, pops the host activity's fragment back stack, which returns from the pay card-select
 * screen to the screen before it.
 */
package app.pay.listeners;

import android.view.View;

import com.ellelix.Cubfiles.Pay.PayCardSelect_Frag;

/**
 * Toolbar back on the pay card-select screen.
 */
public final class CardSelectNextListener implements View.OnClickListener {
    public final PayCardSelect_Frag fragment;

    public CardSelectNextListener(PayCardSelect_Frag fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.getActivity().getSupportFragmentManager().popBackStack();
    }
}
