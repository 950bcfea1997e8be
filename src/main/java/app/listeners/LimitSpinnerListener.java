/*
 * Copies the card number at the spinner's chosen position into the fragment's pendingCard, so the
 * limits screen keeps track of the selected card.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.ellelix.Cubfiles.Settings.LimitSetCard_SetFrg;

/**
 * The card picked for the limits screen.
 */
public final class LimitSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final LimitSetCard_SetFrg fragment;

    public LimitSpinnerListener(LimitSetCard_SetFrg fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        // The position indexes cardNumbers directly, so the spinner items must be in the same
        // order as that list.
        fragment.pendingCard = (String) fragment.cardNumbers.get(position);
    }

    @Override
    public final void onNothingSelected(AdapterView parent) {
    }
}
