/*
 * Takes the server reply to a view-statement request, stores it, and moves the hosting activity to
 * its next screen, or shows the error in a dialog.
 */
package app.account.listeners;

import com.ellelix.Cubfiles.CubCardsActivity;
import com.ellelix.Testing.MfUtils;
import com.ellelix.dto.ErrorData;
import com.ellelix.remote.LayoutConfig;
import com.ellelix.utils.Receivers;

public final class GstReceiver implements Receivers {
    public final ViewStatementClickListener owner;

    public GstReceiver(ViewStatementClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void Issucess(String issuess) {
        // The raw reply is stored under "GSTINF" before the screen switch, so it is already in
        // place when fragment 5 is shown. The cast requires the activity to be a CubCardsActivity.
        LayoutConfig.pushAppData("GSTINF", issuess);
        ((CubCardsActivity) owner.statement.getActivity()).moveNextFragment(5);
    }

    @Override
    public final void onAuthFailed(ErrorData errorData) {
        MfUtils.customDialogstatic(owner.statement.getActivity(), "Notification", errorData.getMessage());
    }
}
