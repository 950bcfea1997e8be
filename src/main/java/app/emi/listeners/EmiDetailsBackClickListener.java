/*
 * Returns from EmiDetailsFrag by popping the top entry of the activity's support fragment back
 * stack.
 */
package app.emi.listeners;

import android.view.View;

import com.ellelix.Cubfiles.Emi.EmiDetailsFrag;

public final class EmiDetailsBackClickListener implements View.OnClickListener {
    public final EmiDetailsFrag fragment;

    public EmiDetailsBackClickListener(EmiDetailsFrag fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // With an empty back stack, the pop does nothing.
        fragment.getActivity().getSupportFragmentManager().popBackStack();
    }
}
