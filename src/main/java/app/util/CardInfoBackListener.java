/*
 * Pops the host activity's support fragment back stack when clicked, so the card info fragment
 * gives way to the one shown before it.
 */
package app.util;

import android.view.View;

import com.ellelix.Cubfiles.Account.CardInfo_frg;

public final class CardInfoBackListener implements View.OnClickListener {
    public final CardInfo_frg fragment;

    public CardInfoBackListener(CardInfo_frg fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.getActivity().getSupportFragmentManager().popBackStack();
    }
}
