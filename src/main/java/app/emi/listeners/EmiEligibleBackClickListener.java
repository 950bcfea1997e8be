/*
 * Leaves EmiEligibleTransFrag by popping the activity's fragment back stack. The fragment's
 * selection is not read or stored.
 */
package app.emi.listeners;

import android.view.View;

import com.ellelix.Cubfiles.Emi.EmiEligibleTransFrag;

public final class EmiEligibleBackClickListener implements View.OnClickListener {
    public final EmiEligibleTransFrag fragment;

    public EmiEligibleBackClickListener(EmiEligibleTransFrag fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().getSupportFragmentManager().popBackStack();
    }
}
