/*
 * On click, calls Controller.Card_Info for the hosting activity with a LastMonthReceiver that
 * wraps this listener, which is how that receiver reaches the fragment afterwards.
 */
package app.card.listeners;

import android.view.View;

import com.ellelix.Cubfiles.HomeScreen.HomeShowCards;
import com.ellelix.utils.Controller;

public final class CardInfoClickListener implements View.OnClickListener {

    public final HomeShowCards fragment;

    public CardInfoClickListener(HomeShowCards fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Controller.Card_Info(fragment.getActivity(), new LastMonthReceiver(this));
    }

}
