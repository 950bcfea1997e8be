/*
 * Keeps the fragment's nfcEnabled value and the visibility of nfcLinear in step with a switch.
 * Checked sets "ENABLE" and shows the section; unchecked sets "DISABLE" and hides it.
 */
package app.listeners;

import android.view.View;
import android.widget.CompoundButton;

import com.ellelix.Cubfiles.Settings.DomesticLimit_frg;

public final class DomesticLimitToggle implements CompoundButton.OnCheckedChangeListener {
    public final DomesticLimit_frg fragment;

    public DomesticLimitToggle(DomesticLimit_frg fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.isChecked()) {
            DomesticLimit_frg fragment = this.fragment;
            fragment.nfcEnabled = "ENABLE";
            fragment.nfcLinear.setVisibility(View.VISIBLE);
        } else if (!buttonView.isChecked()) {
            DomesticLimit_frg fragment2 = this.fragment;
            fragment2.nfcEnabled = "DISABLE";
            // GONE also removes the section's space from the layout, unlike INVISIBLE.
            fragment2.nfcLinear.setVisibility(View.GONE);
        }
    }
}
