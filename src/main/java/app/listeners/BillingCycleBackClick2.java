/*
 * Click handler that pops the host activity's support fragment back stack, undoing the latest
 * fragment transaction that was added to it.
 */
package app.listeners;

import android.view.View;

import com.ellelix.Cubfiles.Settings.BillingCycle_CardSelect;

public final class BillingCycleBackClick2 implements View.OnClickListener {
    public final BillingCycle_CardSelect fragment;

    public BillingCycleBackClick2(BillingCycle_CardSelect fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.getActivity().getSupportFragmentManager().popBackStack();
    }
}
