/*
 * Flips the new-PIN field on the set-PIN screen between masked and plain text on each click, and
 * swaps the eye icon to match.
 */
package app.listeners;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.ellelix.Cubfiles.Settings.SetPinFrg;
import com.ellelix.creditcard.R;

/**
 * Shows or hides the new PIN, as PasswordVisibilityToggle does for its confirmation.
 */
public final class PasswordVisibilityToggleListener implements View.OnClickListener {
    public final SetPinFrg fragment;

    public PasswordVisibilityToggleListener(SetPinFrg fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The field counts as masked only while it holds the shared PasswordTransformationMethod
        // instance. In that case it is unmasked and gets the "on" icon; otherwise it is masked
        // again and gets the "off" icon.
        if (fragment.posPin.getTransformationMethod().equals(PasswordTransformationMethod.getInstance())) {
            fragment.showPinIcon.setImageResource(R.drawable.ic_passwordon);
            fragment.posPin.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            fragment.showPinIcon.setImageResource(R.drawable.ic_passwordoff);
            fragment.posPin.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }
}
