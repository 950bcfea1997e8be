/*
 * On click, calls Controller.GetCardActivation for the hosting activity and passes it a
 * CardActivationReceiver that wraps this listener, which is how that receiver later reaches the
 * same fragment.
 */
package app.card.listeners;

import android.view.View;

import com.ellelix.Cubfiles.HomeScreen.HomeShowCards;
import com.ellelix.utils.Controller;

public final class CardActivationClickListener implements View.OnClickListener {

    public final HomeShowCards fragment;

    public CardActivationClickListener(HomeShowCards fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Controller.GetCardActivation(fragment.getActivity(), new CardActivationReceiver(this));
    }

}
