/*
 * Handles the OTP verification reply. Success moves the host activity to screen 14 without reading
 * the body. An auth failure shows the server's message in a Notification dialog and stays on the
 * screen.
 */
package app.emi.listeners;

import com.ellelix.Cubfiles.CubCardsActivity;
import com.ellelix.Testing.MfUtils;
import com.ellelix.dto.ErrorData;
import com.ellelix.utils.Receivers;

public final class EmiOtpVerifyReceiver implements Receivers {
    public final EmiOtpVerifyClickListener holder;

    public EmiOtpVerifyReceiver(EmiOtpVerifyClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void Issucess(String response) {
        ((CubCardsActivity) holder.fragment.getActivity()).moveNextFragment(14);
    }

    @Override
    public void onAuthFailed(ErrorData errData) {
        MfUtils.customDialogstatic(holder.fragment.getActivity(), "Notification", errData.getMessage());
    }
}
