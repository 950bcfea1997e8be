/*
 * Click handler that shows or masks the PIN in pinConfirm and swaps the eye icon to match.
 */
package app.listeners;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.ellelix.Cubfiles.Settings.SetPinFrg;
import com.ellelix.creditcard.R;

public final class PasswordVisibilityToggle implements View.OnClickListener {
    public final SetPinFrg fragment;

    public PasswordVisibilityToggle(SetPinFrg fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Compares against the shared PasswordTransformationMethod instance. If pinConfirm is
        // masked, it is revealed with the "on" icon; any other transformation method, including
        // none, leads to masking with the "off" icon.
        if (fragment.pinConfirm.getTransformationMethod().equals(PasswordTransformationMethod.getInstance())) {
            fragment.hidePinIcon.setImageResource(R.drawable.ic_passwordon);
            fragment.pinConfirm.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            fragment.hidePinIcon.setImageResource(R.drawable.ic_passwordoff);
            fragment.pinConfirm.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }
}
