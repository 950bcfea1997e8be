/*
 * Callback for the GetLimits request from LimitSetCardViewClick. Success hands the raw response to
 * LayoutConfig.pushAppData under GTCRUS, then calls moveNextFragment(28) on the host activity.
 * Auth failure passes the error message to MfUtils.customDialogstatic.
 */
package app.listeners;

import com.ellelix.Cubfiles.CubCardsActivity;
import com.ellelix.Testing.MfUtils;
import com.ellelix.dto.ErrorData;
import com.ellelix.remote.LayoutConfig;
import com.ellelix.utils.Receivers;

public final class LimitsReceiver implements Receivers {
    public final LimitSetCardViewClick listener;

    public LimitsReceiver(LimitSetCardViewClick listener) {
        this.listener = listener;
    }

    @Override
    public final void Issucess(String str) {
        LayoutConfig.pushAppData("GTCRUS", str);
        ((CubCardsActivity) listener.fragment.getActivity()).moveNextFragment(28);
    }

    @Override
    public final void onAuthFailed(ErrorData errorData) {
        MfUtils.customDialogstatic(listener.fragment.getActivity(), "Notification", errorData.getMessage());
    }
}
