/*
 * On click, casts the fragment's hosting activity to CubCardsActivity and calls
 * moveNextFragment(25); the cast throws ClassCastException if the fragment sits in any other
 * activity.
 */
package app.card.listeners;

import android.view.View;

import com.ellelix.Cubfiles.CubCardsActivity;
import com.ellelix.Cubfiles.HomeScreen.HomeShowCards;

public final class CardOption25ClickListener implements View.OnClickListener {

    public final HomeShowCards fragment;

    public CardOption25ClickListener(HomeShowCards fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ((CubCardsActivity) fragment.getActivity()).moveNextFragment(25);
    }

}
