/*
 * Pops one back-stack entry to leave EmiList_DetailsViewFrag.
 */
package app.emi.listeners;

import android.view.View;

import com.ellelix.Cubfiles.Emi.EmiList_DetailsViewFrag;

public final class EmiListDetailsBackClickListener implements View.OnClickListener {
    public final EmiList_DetailsViewFrag fragment;

    public EmiListDetailsBackClickListener(EmiList_DetailsViewFrag fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The pop is queued rather than run at once, so the fragment is still showing when onClick
        // returns.
        fragment.getActivity().getSupportFragmentManager().popBackStack();
    }
}
