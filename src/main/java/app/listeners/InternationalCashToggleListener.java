/*
 * Keeps the fragment's posIntEnable flag and the visibility of posLayout in step with a check box:
 * checked sets "ENABLE" and shows the layout, unchecked sets "DISABLE" and hides it.
 */
package app.listeners;

import android.view.View;
import android.widget.CompoundButton;

import com.ellelix.Cubfiles.Settings.InterNationalLimits_frg;

/**
 * International POS check box: enables the channel and shows its limits.
 */
public final class InternationalCashToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final InterNationalLimits_frg fragment;

    public InternationalCashToggleListener(InterNationalLimits_frg fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.isChecked()) {
            fragment.posIntEnable = "ENABLE";
            fragment.posLayout.setVisibility(View.VISIBLE);
        } else {
            fragment.posIntEnable = "DISABLE";
            // GONE also frees the layout's space, unlike INVISIBLE.
            fragment.posLayout.setVisibility(View.GONE);
        }
    }
}
