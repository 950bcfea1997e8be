/*
 * Pops one entry off the host activity's fragment back stack when the back control on
 * ApllyEmiDetailsFrag is tapped.
 */
package app.emi.listeners;

import android.view.View;

import com.ellelix.Cubfiles.Emi.ApllyEmiDetailsFrag;

public final class ApllyEmiDetailsBackClickListener implements View.OnClickListener {
    public final ApllyEmiDetailsFrag fragment;

    public ApllyEmiDetailsBackClickListener(ApllyEmiDetailsFrag fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().getSupportFragmentManager().popBackStack();
    }
}
