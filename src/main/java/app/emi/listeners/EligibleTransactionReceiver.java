/*
 * Receives the reply to the eligible-transaction request sent by LoanTypeContinueClickListener. On
 * success it stores the raw response under "GELITX" in LayoutConfig app data, then asks the
 * hosting CubCardsActivity to move to fragment 12. On auth failure it shows the error message in a
 * Notification dialog.
 */
package app.emi.listeners;

import com.ellelix.Cubfiles.CubCardsActivity;
import com.ellelix.Testing.MfUtils;
import com.ellelix.dto.ErrorData;
import com.ellelix.remote.LayoutConfig;
import com.ellelix.utils.Receivers;

// eligible transaction receiver
public final class EligibleTransactionReceiver implements Receivers {
    public final LoanTypeContinueClickListener owner;

    public EligibleTransactionReceiver(LoanTypeContinueClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void Issucess(String response) {
        LayoutConfig.pushAppData("GELITX", response);
        ((CubCardsActivity) owner.fragment.getActivity()).moveNextFragment(12);
    }

    @Override
    public void onAuthFailed(ErrorData error) {
        MfUtils.customDialogstatic(owner.fragment.getActivity(), "Notification", error.getMessage());

    }
}
