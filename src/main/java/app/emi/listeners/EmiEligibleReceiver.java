/*
 * Handles the reply to ApplyEmiClickListener's request by ignoring its body and moving the host
 * activity to screen 10.
 */
package app.emi.listeners;

import com.ellelix.Cubfiles.CubCardsActivity;
import com.ellelix.dto.ErrorData;
import com.ellelix.utils.Receivers;

public final class EmiEligibleReceiver implements Receivers {
    public final ApplyEmiClickListener holder;

    public EmiEligibleReceiver(ApplyEmiClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void Issucess(String response) {
        ((CubCardsActivity) holder.fragment.getActivity()).moveNextFragment(10);
    }

    /**
     * Auth failures are dropped, and the user stays on the current screen.
     */
    @Override
    public void onAuthFailed(ErrorData errData) {

    }
}
