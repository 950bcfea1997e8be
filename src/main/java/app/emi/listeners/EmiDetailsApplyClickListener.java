/*
 * Stores the fragment's argumentValue under ApplyEmiCard, where EmiCalculateClickListener later
 * reads it as ProxyPANcal, and moves the host activity to screen 11.
 */
package app.emi.listeners;

import android.view.View;

import com.ellelix.Cubfiles.CubCardsActivity;
import com.ellelix.Cubfiles.Emi.EmiDetailsFrag;
import com.ellelix.remote.LayoutConfig;

public final class EmiDetailsApplyClickListener implements View.OnClickListener {
    public final EmiDetailsFrag fragment;

    public EmiDetailsApplyClickListener(EmiDetailsFrag fragment) {
        this.fragment = fragment;
    }

    /**
     * The host activity must be a CubCardsActivity, or the cast throws.
     */
    @Override
    public void onClick(View v) {
        LayoutConfig.pushAppData("ApplyEmiCard", fragment.argumentValue);
        ((CubCardsActivity) fragment.getActivity()).moveNextFragment(11);
    }
}
