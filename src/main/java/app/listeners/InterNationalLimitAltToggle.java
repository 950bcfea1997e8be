/*
 * Keeps the fragment's upiIntEnable value and the visibility of upiLayout in step with a switch.
 * Checked sets "ENABLE" and shows the layout; unchecked sets "DISABLE" and hides it.
 */
package app.listeners;

import android.view.View;
import android.widget.CompoundButton;

import com.ellelix.Cubfiles.Settings.InterNationalLimits_frg;

public final class InterNationalLimitAltToggle implements CompoundButton.OnCheckedChangeListener {
    public final InterNationalLimits_frg fragment;

    public InterNationalLimitAltToggle(InterNationalLimits_frg fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The state comes from buttonView.isChecked(), not the isChecked argument.
        if (buttonView.isChecked()) {
            InterNationalLimits_frg fragment = this.fragment;
            fragment.upiIntEnable = "ENABLE";
            fragment.upiLayout.setVisibility(View.VISIBLE);
        } else if (!buttonView.isChecked()) {
            InterNationalLimits_frg fragment2 = this.fragment;
            fragment2.upiIntEnable = "DISABLE";
            // GONE also drops the layout's space from its parent, unlike INVISIBLE.
            fragment2.upiLayout.setVisibility(View.GONE);
        }
    }
}
