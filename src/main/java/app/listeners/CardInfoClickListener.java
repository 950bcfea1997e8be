package app.listeners;

import android.view.View;

import com.ellelix.Cubfiles.Settings.CardDetailsFrag;
import com.ellelix.utils.Controller;

/**
 * "Change billing cycle" on the settings screen: fetches the cards' last-month data, then the
 * card select screen opens (CardDetailsMonthReceiver).
 */
public final class CardInfoClickListener implements View.OnClickListener {
    public final CardDetailsFrag owner;

    public CardInfoClickListener(CardDetailsFrag owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Controller.Card_Info(owner.getActivity(), new CardDetailsMonthReceiver(this));
    }
}
