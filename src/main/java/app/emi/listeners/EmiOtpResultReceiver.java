/*
 * Handles the reply to the submit request made by EmiOtpSubmitClickListener. Success moves the
 * host activity to screen 10 whatever the body says. An auth failure shows the server's message in
 * a Notification dialog.
 */
package app.emi.listeners;

import com.ellelix.Cubfiles.CubCardsActivity;
import com.ellelix.Testing.MfUtils;
import com.ellelix.dto.ErrorData;
import com.ellelix.utils.Receivers;

public final class EmiOtpResultReceiver implements Receivers {
    public final EmiOtpSubmitClickListener holder;

    public EmiOtpResultReceiver(EmiOtpSubmitClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void Issucess(String response) {
        ((CubCardsActivity) holder.fragment.getActivity()).moveNextFragment(10);
    }

    @Override
    public void onAuthFailed(ErrorData errData) {
        MfUtils.customDialogstatic(holder.fragment.getActivity(), "Notification", errData.getMessage());
    }
}
