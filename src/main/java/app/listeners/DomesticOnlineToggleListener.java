/*
 * Keeps the fragment's ecomEnabled flag and the visibility of ecomLinear in step with a check box:
 * checked sets "ENABLE" and shows the layout, unchecked sets "DISABLE" and hides it.
 */
package app.listeners;

import android.view.View;
import android.widget.CompoundButton;

import com.ellelix.Cubfiles.Settings.DomesticLimit_frg;

/**
 * Domestic online check box: enables the channel and shows its limits.
 */
public final class DomesticOnlineToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final DomesticLimit_frg fragment;

    public DomesticOnlineToggleListener(DomesticLimit_frg fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.isChecked()) {
            fragment.ecomEnabled = "ENABLE";
            fragment.ecomLinear.setVisibility(View.VISIBLE);
        } else {
            fragment.ecomEnabled = "DISABLE";
            // GONE also frees the layout's space, unlike INVISIBLE.
            fragment.ecomLinear.setVisibility(View.GONE);
        }
    }
}
