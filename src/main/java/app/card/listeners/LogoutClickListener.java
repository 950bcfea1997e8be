/*
 * Logout handler for a confirmation dialog: it closes the dialog, clears the activity's "Manage"
 * and "Profile" SharedPreferences, and then calls Controller.Logout with an
 * ExitAfterSuccessReceiver, which finishes the activity on success.
 */
package app.card.listeners;

import android.content.SharedPreferences;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.ellelix.Cubfiles.HomeScreen.HomeShowCards;
import com.ellelix.utils.Controller;

public final class LogoutClickListener implements View.OnClickListener {

    public final HomeShowCards fragment;
    public final AlertDialog dialog;

    public LogoutClickListener(HomeShowCards fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        dialog.cancel();

        // Any exception while clearing is swallowed, so the logout request is still sent even if
        // the preferences could not be cleared.
        try {
            // Mode 0 equals Context.MODE_PRIVATE.
            SharedPreferences pref = fragment.getActivity().getSharedPreferences("Manage", 0);
            SharedPreferences.Editor editor1 = pref.edit();
            editor1.clear();
            // apply writes to disk asynchronously; the in-memory preferences are already empty
            // when it returns.
            editor1.apply();

            pref = fragment.getActivity().getSharedPreferences("Profile", 0);
            editor1 = pref.edit();
            editor1.clear();
            editor1.apply();

        } catch (Exception ex) {
            ex.getMessage();
        }

        Controller.Logout(fragment.getActivity(), new ExitAfterSuccessReceiver(this));
    }

}
