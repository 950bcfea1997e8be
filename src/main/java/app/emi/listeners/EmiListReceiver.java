/*
 * Receives the EMI list reply requested by EmiListClickListener. On success it keeps the raw
 * response in LayoutConfig under GEMISU and moves to screen 8. On an auth failure it shows the
 * server's message in a Notification dialog.
 */
package app.emi.listeners;

import com.ellelix.Cubfiles.CubCardsActivity;
import com.ellelix.Testing.MfUtils;
import com.ellelix.dto.ErrorData;
import com.ellelix.remote.LayoutConfig;
import com.ellelix.utils.Receivers;

public final class EmiListReceiver implements Receivers {
    public final EmiListClickListener holder;

    public EmiListReceiver(EmiListClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void Issucess(String response) {
        // The raw text is stored unparsed, before navigating.
        LayoutConfig.pushAppData("GEMISU", response);
        ((CubCardsActivity) holder.fragment.getActivity()).moveNextFragment(8);
    }

    @Override
    public void onAuthFailed(ErrorData errData) {
        MfUtils.customDialogstatic(holder.fragment.getActivity(), "Notification", errData.getMessage());
    }
}
