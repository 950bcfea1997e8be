/*
 * Keeps the fragment's nfcIntEnable value and the visibility of nfcLayout in step with a switch.
 * Checked sets "ENABLE" and shows the layout; unchecked sets "DISABLE" and hides it.
 */
package app.listeners;

import android.view.View;
import android.widget.CompoundButton;

import com.ellelix.Cubfiles.Settings.InterNationalLimits_frg;

public final class InterNationalLimitToggle implements CompoundButton.OnCheckedChangeListener {
    public final InterNationalLimits_frg fragment;

    public InterNationalLimitToggle(InterNationalLimits_frg fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The state comes from buttonView.isChecked(), not the isChecked argument.
        if (buttonView.isChecked()) {
            InterNationalLimits_frg fragment = this.fragment;
            fragment.nfcIntEnable = "ENABLE";
            fragment.nfcLayout.setVisibility(View.VISIBLE);
        } else if (!buttonView.isChecked()) {
            InterNationalLimits_frg fragment2 = this.fragment;
            fragment2.nfcIntEnable = "DISABLE";
            // GONE also drops the layout's space from its parent, unlike INVISIBLE.
            fragment2.nfcLayout.setVisibility(View.GONE);
        }
    }
}
