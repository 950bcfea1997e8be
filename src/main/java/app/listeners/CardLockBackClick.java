/*
 * Click handler that pops the top entry off the hosting activity's support fragment back stack;
 * the fragment must still be attached.
 */
package app.listeners;

import android.view.View;

import com.ellelix.Cubfiles.Settings.CardLock_frg;

public final class CardLockBackClick implements View.OnClickListener {
    public final CardLock_frg fragment;

    public CardLockBackClick(CardLock_frg fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.getActivity().getSupportFragmentManager().popBackStack();
    }
}
