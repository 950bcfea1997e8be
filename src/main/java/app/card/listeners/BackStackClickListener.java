/*
 * Click handler that, on any click, pops the most recent transaction from the support fragment
 * back stack of the activity hosting the given HomeShowCards fragment.
 */
package app.card.listeners;

import android.view.View;

import com.ellelix.Cubfiles.HomeScreen.HomeShowCards;

public final class BackStackClickListener implements View.OnClickListener {

    public final HomeShowCards fragment;

    public BackStackClickListener(HomeShowCards fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().getSupportFragmentManager().popBackStack();
    }

}
