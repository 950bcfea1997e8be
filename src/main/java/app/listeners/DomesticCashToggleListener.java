/*
 * Keeps the fragment's posEnabled flag and the visibility of posLinear in step with a check box:
 * checked sets "ENABLE" and shows the layout, unchecked sets "DISABLE" and hides it.
 */
package app.listeners;

import android.view.View;
import android.widget.CompoundButton;

import com.ellelix.Cubfiles.Settings.DomesticLimit_frg;

/**
 * Domestic POS check box: enables the channel and shows its limits.
 */
public final class DomesticCashToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final DomesticLimit_frg fragment;

    public DomesticCashToggleListener(DomesticLimit_frg fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.isChecked()) {
            fragment.posEnabled = "ENABLE";
            fragment.posLinear.setVisibility(View.VISIBLE);
        } else {
            fragment.posEnabled = "DISABLE";
            // GONE also frees the layout's space, unlike INVISIBLE.
            fragment.posLinear.setVisibility(View.GONE);
        }
    }
}
