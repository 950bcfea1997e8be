/*
 * Keeps the fragment's atmIntEnable flag and the visibility of atmLayout in step with a check box:
 * checked sets "ENABLE" and shows the layout, unchecked sets "DISABLE" and hides it.
 */
package app.listeners;

import android.view.View;
import android.widget.CompoundButton;

import com.ellelix.Cubfiles.Settings.InterNationalLimits_frg;

/**
 * International ATM check box: enables the channel and shows its limits.
 */
public final class InternationalPosToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final InterNationalLimits_frg fragment;

    public InternationalPosToggleListener(InterNationalLimits_frg fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.isChecked()) {
            fragment.atmIntEnable = "ENABLE";
            fragment.atmLayout.setVisibility(View.VISIBLE);
        } else {
            fragment.atmIntEnable = "DISABLE";
            // GONE also frees the layout's space, unlike INVISIBLE.
            fragment.atmLayout.setVisibility(View.GONE);
        }
    }
}
