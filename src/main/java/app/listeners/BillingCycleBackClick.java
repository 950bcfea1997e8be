/*
 * Click handler that pops the top entry off the hosting activity's support fragment back stack; it
 * needs the fragment to be attached, because getActivity() is dereferenced directly.
 */
package app.listeners;

import android.view.View;

import com.ellelix.Cubfiles.Settings.BillingCycle_CardSelect;

public final class BillingCycleBackClick implements View.OnClickListener {
    public final BillingCycle_CardSelect fragment;

    public BillingCycleBackClick(BillingCycle_CardSelect fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.getActivity().getSupportFragmentManager().popBackStack();
    }
}
