/*
 * Cancels the set-PIN screen by popping the activity's fragment back stack. This is the same step
 * the back listener takes, so cancel just returns to the previous screen.
 */
package app.listeners;

import android.view.View;

import com.ellelix.Cubfiles.Settings.SetPinFrg;

/**
 * Cancel on the set-PIN screen.
 */
public final class SetPinCloseListener implements View.OnClickListener {
    public final SetPinFrg fragment;

    public SetPinCloseListener(SetPinFrg fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.getActivity().getSupportFragmentManager().popBackStack();
    }
}
