/*
 * Pops one entry off the host activity's fragment back stack, the same action that
 * ApllyEmiDetailsBackClickListener performs.
 */
package app.emi.listeners;

import android.view.View;

import com.ellelix.Cubfiles.Emi.ApllyEmiDetailsFrag;

public final class ApllyEmiDetailsCloseClickListener implements View.OnClickListener {
    public final ApllyEmiDetailsFrag fragment;

    public ApllyEmiDetailsCloseClickListener(ApllyEmiDetailsFrag fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // popBackStack only queues the pop, which then runs asynchronously.
        fragment.getActivity().getSupportFragmentManager().popBackStack();
    }
}
