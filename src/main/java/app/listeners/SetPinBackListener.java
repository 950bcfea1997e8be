/*
 * Handles the toolbar back button on the set-PIN screen by popping the top entry off the host
 * activity's fragment back stack.
 */
package app.listeners;

import android.view.View;

import com.ellelix.Cubfiles.Settings.SetPinFrg;

/**
 * Toolbar back on the set-PIN screen.
 */
public final class SetPinBackListener implements View.OnClickListener {
    public final SetPinFrg fragment;

    public SetPinBackListener(SetPinFrg fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.getActivity().getSupportFragmentManager().popBackStack();
    }
}
