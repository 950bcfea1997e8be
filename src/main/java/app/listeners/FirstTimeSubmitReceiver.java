/*
 * Callback for the Controller.SetLimitsOtpGen request built by GetSetCardUsageSubmitClick. Success
 * ignores the response body and calls moveNextFragment(36) on the host activity, while auth
 * failure passes the error message to MfUtils.customDialogstatic.
 */
package app.listeners;

import com.ellelix.Cubfiles.CubCardsActivity;
import com.ellelix.Testing.MfUtils;
import com.ellelix.dto.ErrorData;
import com.ellelix.utils.Receivers;

public final class FirstTimeSubmitReceiver implements Receivers {
    public final GetSetCardUsageSubmitClick listener;

    public FirstTimeSubmitReceiver(GetSetCardUsageSubmitClick listener) {
        this.listener = listener;
    }

    @Override
    public final void Issucess(String response) {
        ((CubCardsActivity) listener.fragment.getActivity()).moveNextFragment(36);
    }

    @Override
    public final void onAuthFailed(ErrorData errorData) {
        MfUtils.customDialogstatic(listener.fragment.getActivity(), "Notification", errorData.getMessage());
    }
}
