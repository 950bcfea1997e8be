/*
 * Pops the activity's fragment back stack to leave EmiListView_Frag.
 */
package app.emi.listeners;

import android.view.View;

import com.ellelix.Cubfiles.Emi.EmiListView_Frag;

public final class EmiListBackClickListener implements View.OnClickListener {
    public final EmiListView_Frag fragment;

    public EmiListBackClickListener(EmiListView_Frag fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // getActivity() must be non-null, so the fragment has to be attached when tapped.
        fragment.getActivity().getSupportFragmentManager().popBackStack();
    }
}
