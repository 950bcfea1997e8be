/*
 * Keeps the fragment's ecomIntEnable flag and the visibility of ecomLayout in step with a check
 * box: checked sets "ENABLE" and shows the layout, unchecked sets "DISABLE" and hides it.
 */
package app.listeners;

import android.view.View;
import android.widget.CompoundButton;

import com.ellelix.Cubfiles.Settings.InterNationalLimits_frg;

/**
 * International online check box: enables the channel and shows its limits.
 */
public final class InternationalOnlineToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final InterNationalLimits_frg fragment;

    public InternationalOnlineToggleListener(InterNationalLimits_frg fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.isChecked()) {
            fragment.ecomIntEnable = "ENABLE";
            fragment.ecomLayout.setVisibility(View.VISIBLE);
        } else {
            fragment.ecomIntEnable = "DISABLE";
            // GONE also frees the layout's space, unlike INVISIBLE.
            fragment.ecomLayout.setVisibility(View.GONE);
        }
    }
}
