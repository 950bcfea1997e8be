/*
 * Handles the Controller.Logout reply started by CardInfoLogoutClickListener. It reaches the
 * fragment only through that listener's field.
 */
package app.util;

import androidx.fragment.app.FragmentManager;

import com.ellelix.Testing.MfUtils;
import com.ellelix.dto.ErrorData;
import com.ellelix.utils.Receivers;

public final class CardInfoLogoutReceiver implements Receivers {

    public final CardInfoLogoutClickListener listener;

    public CardInfoLogoutReceiver(CardInfoLogoutClickListener clickListener) {
        listener = clickListener;
    }

    @Override
    public void Issucess(String response) {

        // A null name with POP_BACK_STACK_INCLUSIVE pops every back-stack entry before the
        // activity finishes. requireActivity throws IllegalStateException if the fragment is
        // detached.
        listener.fragment.requireActivity().getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        listener.fragment.requireActivity().finish();

    }

    @Override
    public void onAuthFailed(ErrorData error) {
        MfUtils.customDialogstatic(listener.fragment.getActivity(), "Notification", error.getMessage());

    }
}
