/*
 * Logout callback: a success pops the hosting activity's whole support fragment back stack and
 * finishes the activity, while a failure shows the error in a "Notification" dialog and leaves the
 * activity open.
 */
package app.card.listeners;

import androidx.fragment.app.FragmentManager;

import com.ellelix.Testing.MfUtils;
import com.ellelix.dto.ErrorData;
import com.ellelix.utils.Receivers;

public final class ExitAfterSuccessReceiver implements Receivers {

    public final LogoutClickListener logoutDialog;

    public ExitAfterSuccessReceiver(LogoutClickListener logoutDialog) {
        this.logoutDialog = logoutDialog;
    }

    public void Issucess(String request) {
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry; requireActivity throws
        // IllegalStateException if the fragment has detached by then.
        logoutDialog.fragment.requireActivity().getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        logoutDialog.fragment.requireActivity().finish();
    }

    public void onAuthFailed(ErrorData error) {
        MfUtils.customDialogstatic(logoutDialog.fragment.getActivity(), "Notification", error.getMessage());
    }

}
