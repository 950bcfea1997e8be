/*
 * Logout handler for a CardInfo_frg. It closes the given dialog, clears the Manage and Profile
 * SharedPreferences files, and then calls Controller.Logout. CardInfoLogoutReceiver handles the
 * reply.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.ellelix.Cubfiles.Account.CardInfo_frg;
import com.ellelix.utils.Controller;

public final class CardInfoLogoutClickListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final CardInfo_frg fragment;

    public CardInfoLogoutClickListener(CardInfo_frg info_frg, AlertDialog dialog) {
        this.fragment = info_frg;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        dialog.cancel();
        // apply() empties the in-memory preferences at once and writes them to disk in the
        // background. Any exception here, such as one from a null activity, is caught and ignored,
        // so the logout call below still runs.
        try {
            SharedPreferences.Editor editor = fragment.getActivity().getSharedPreferences("Manage", Context.MODE_PRIVATE).edit();
            editor.clear();
            editor.apply();
            SharedPreferences.Editor editor1 = fragment.getActivity().getSharedPreferences("Profile", Context.MODE_PRIVATE).edit();
            editor1.clear();
            editor1.apply();
        } catch (Exception e) {
            e.getMessage();
        }
        // This listener is passed along so the receiver can reach the fragment through its public
        // field.
        Controller.Logout(fragment.getActivity(), new CardInfoLogoutReceiver(this));
    }
}
