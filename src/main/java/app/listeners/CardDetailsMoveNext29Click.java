/*
 * Click handler that casts the fragment's host activity and calls its moveNextFragment(29). The
 * cast needs the fragment to be attached to that activity type.
 */
package app.listeners;

import android.view.View;

import com.ellelix.Cubfiles.CubCardsActivity;
import com.ellelix.Cubfiles.Settings.CardDetailsFrag;

public final class CardDetailsMoveNext29Click implements View.OnClickListener {
    public final CardDetailsFrag fragment;

    public CardDetailsMoveNext29Click(CardDetailsFrag fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        ((CubCardsActivity) fragment.getActivity()).moveNextFragment(29);
    }
}
