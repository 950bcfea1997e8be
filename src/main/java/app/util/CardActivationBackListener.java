/*
 * Pops the host activity's support fragment back stack when clicked, so the card activation
 * fragment gives way to the one shown before it.
 */
package app.util;

import android.view.View;

import com.ellelix.Cubfiles.Account.CardActivation_Frg;

public final class CardActivationBackListener implements View.OnClickListener {
    public final CardActivation_Frg fragment;

    public CardActivationBackListener(CardActivation_Frg fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.getActivity().getSupportFragmentManager().popBackStack();
    }
}
