/*
 * Click handler that asks the fragment's hosting CubCardsActivity to show its SETPIN screen; the
 * cast needs that activity type.
 */
package app.listeners;

import android.view.View;

import com.ellelix.Cubfiles.CubCardsActivity;
import com.ellelix.Cubfiles.Settings.CardDetailsFrag;

/**
 * "Set PIN" on the settings screen: opens the set-PIN screen.
 */
public final class CardDetailsNextListener implements View.OnClickListener {
    public final CardDetailsFrag owner;

    public CardDetailsNextListener(CardDetailsFrag owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ((CubCardsActivity) owner.getActivity()).moveNextFragment(CubCardsActivity.SETPIN);
    }
}
