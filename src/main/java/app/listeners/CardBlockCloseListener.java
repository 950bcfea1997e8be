package app.listeners;

import android.view.View;

import com.ellelix.Cubfiles.Settings.CardBlock_Frag;

/**
 * Cancel on the card block screen: returns to the previous screen.
 */
public final class CardBlockCloseListener implements View.OnClickListener {
    public final CardBlock_Frag fragment;

    public CardBlockCloseListener(CardBlock_Frag fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.getActivity().getSupportFragmentManager().popBackStack();
    }
}
