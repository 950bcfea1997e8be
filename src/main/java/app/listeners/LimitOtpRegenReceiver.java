/*
 * Callback for the REGENOTP request from SetLimitOtpRegenClick. Success hands the raw response to
 * LayoutConfig.pushAppData under GTCRUS, the key LimitsReceiver also uses, then calls
 * moveNextFragment(36). Auth failure passes the error message to MfUtils.customDialogstatic.
 */
package app.listeners;

import com.ellelix.Cubfiles.CubCardsActivity;
import com.ellelix.Testing.MfUtils;
import com.ellelix.dto.ErrorData;
import com.ellelix.remote.LayoutConfig;
import com.ellelix.utils.Receivers;

public final class LimitOtpRegenReceiver implements Receivers {
    public final SetLimitOtpRegenClick listener;

    public LimitOtpRegenReceiver(SetLimitOtpRegenClick listener) {
        this.listener = listener;
    }

    @Override
    public final void Issucess(String str) {
        LayoutConfig.pushAppData("GTCRUS", str);
        ((CubCardsActivity) listener.fragment.getActivity()).moveNextFragment(36);
    }

    @Override
    public final void onAuthFailed(ErrorData errorData) {
        MfUtils.customDialogstatic(listener.fragment.getActivity(), "Notification", errorData.getMessage());
    }
}
