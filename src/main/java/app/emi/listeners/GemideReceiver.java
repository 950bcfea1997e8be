/*
 * Handles the reply to EmiLoanClickListener's request. It stores the raw response under GEMIDE and
 * moves to screen 9, or shows the server's auth error in a Notification dialog.
 */
package app.emi.listeners;

import com.ellelix.Cubfiles.CubCardsActivity;
import com.ellelix.Cubfiles.Emi.EmiLoanClickListener;
import com.ellelix.Testing.MfUtils;
import com.ellelix.dto.ErrorData;
import com.ellelix.remote.LayoutConfig;
import com.ellelix.utils.Receivers;

public final class GemideReceiver implements Receivers {
    public final EmiLoanClickListener holder;

    public GemideReceiver(EmiLoanClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void Issucess(String response) {
        // The adapter's context is cast to CubCardsActivity, so the adapter must have been built
        // with that activity.
        LayoutConfig.pushAppData("GEMIDE", response);
        ((CubCardsActivity) holder.adapter.context).moveNextFragment(9);
    }

    @Override
    public void onAuthFailed(ErrorData errData) {
        MfUtils.customDialogstatic(holder.adapter.context, "Notification", errData.getMessage());
    }
}
