/*
 * Responds to the logout request. On success it empties the whole fragment back stack and finishes
 * the activity; on failure it shows the server's message.
 */
package app.account.listeners;

import androidx.fragment.app.FragmentManager;

import com.ellelix.Testing.MfUtils;
import com.ellelix.dto.ErrorData;
import com.ellelix.utils.Receivers;

public final class ProfileLogoutReceiver implements Receivers {
    public final ProfileLogoutClickListener owner;

    public ProfileLogoutReceiver(ProfileLogoutClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void Issucess(String issuess) {
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry. requireActivity throws if
        // the fragment is no longer attached.
        owner.fragment.requireActivity().getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        owner.fragment.requireActivity().finish();
    }

    @Override
    public final void onAuthFailed(ErrorData errorData) {
        MfUtils.customDialogstatic(owner.fragment.getActivity(), "Notification", errorData.getMessage());
    }
}
