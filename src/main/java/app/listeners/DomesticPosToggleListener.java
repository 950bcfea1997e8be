/*
 * Keeps the fragment's atmEnabled flag and the visibility of atmLinear in step with a check box:
 * checked sets "ENABLE" and shows the layout, unchecked sets "DISABLE" and hides it.
 */
package app.listeners;

import android.view.View;
import android.widget.CompoundButton;

import com.ellelix.Cubfiles.Settings.DomesticLimit_frg;

/**
 * Domestic ATM check box: enables the channel and shows its limits.
 */
public final class DomesticPosToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final DomesticLimit_frg fragment;

    public DomesticPosToggleListener(DomesticLimit_frg fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.isChecked()) {
            fragment.atmEnabled = "ENABLE";
            fragment.atmLinear.setVisibility(View.VISIBLE);
        } else {
            fragment.atmEnabled = "DISABLE";
            // GONE also frees the layout's space, unlike INVISIBLE.
            fragment.atmLinear.setVisibility(View.GONE);
        }
    }
}
