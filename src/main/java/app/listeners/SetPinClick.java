/*
 * Click handler that delegates to the static SetPinFrg.submitPin, passing the fragment it was
 * built with.
 */
package app.listeners;

import android.view.View;

import com.ellelix.Cubfiles.Settings.SetPinFrg;

public final class SetPinClick implements View.OnClickListener {
    public final SetPinFrg fragment;

    public SetPinClick(SetPinFrg fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        SetPinFrg.submitPin(fragment);
    }
}
