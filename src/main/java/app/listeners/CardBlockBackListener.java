package app.listeners;

import android.view.View;

import com.ellelix.Cubfiles.Settings.CardBlock_Frag;

/**
 * Toolbar back on the card block screen: returns to the previous screen.
 */
public final class CardBlockBackListener implements View.OnClickListener {
    public final CardBlock_Frag fragment;

    public CardBlockBackListener(CardBlock_Frag fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.getActivity().getSupportFragmentManager().popBackStack();
    }
}
