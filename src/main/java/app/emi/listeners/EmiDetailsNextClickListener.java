/*
 * Moves the host activity to screen 15 when tapped, without sending a request or storing data.
 */
package app.emi.listeners;

import android.view.View;

import com.ellelix.Cubfiles.CubCardsActivity;
import com.ellelix.Cubfiles.Emi.EmiDetailsFrag;

public final class EmiDetailsNextClickListener implements View.OnClickListener {
    public final EmiDetailsFrag fragment;

    public EmiDetailsNextClickListener(EmiDetailsFrag fragment) {
        this.fragment = fragment;
    }

    /**
     * The fragment must be attached to a CubCardsActivity, or the cast throws ClassCastException.
     */
    @Override
    public void onClick(View v) {
        ((CubCardsActivity) fragment.getActivity()).moveNextFragment(15);
    }
}
