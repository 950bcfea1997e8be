/*
 * Runs logout when the confirming view is clicked. It closes the dialog, clears the "Manage" and
 * "Profile" preference files, then calls Controller.Logout with a ProfileLogoutReceiver that
 * finishes the activity.
 */
package app.account.listeners;

import android.content.SharedPreferences;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.ellelix.Cubfiles.AccountDetails.Profile_Frg;
import com.ellelix.utils.Controller;

public final class ProfileLogoutClickListener implements View.OnClickListener {
    public final Profile_Frg fragment;
    public final AlertDialog dialog;

    public ProfileLogoutClickListener(Profile_Frg fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        dialog.cancel();

        // wipe locally stored session data before logging out
        try {
            // Mode 0 is MODE_PRIVATE. apply writes to disk in the background, so the clear is seen
            // in memory right away.
            SharedPreferences.Editor manageEditor = fragment.getActivity().getSharedPreferences("Manage", 0).edit();
            manageEditor.clear();
            manageEditor.apply();
            SharedPreferences.Editor profileEditor = fragment.getActivity().getSharedPreferences("Profile", 0).edit();
            profileEditor.clear();
            profileEditor.apply();
        } catch (Exception e) {
            // Any failure while clearing is swallowed, so the server logout call below still runs.
            e.getMessage();
        }
        Controller.Logout(fragment.getActivity(), new ProfileLogoutReceiver(this));
    }
}
