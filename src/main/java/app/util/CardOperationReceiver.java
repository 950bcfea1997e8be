/*
 * Handles a card operation reply for a CardActivationListener through its adapter's context:
 * success moves CubCardsActivity to fragment 39, and failure shows the ErrorData message in a
 * notification dialog.
 */
package app.util;

import com.ellelix.Cubfiles.Account.CardActivationListener;
import com.ellelix.Cubfiles.CubCardsActivity;
import com.ellelix.Testing.MfUtils;
import com.ellelix.dto.ErrorData;
import com.ellelix.utils.Receivers;

public final class CardOperationReceiver implements Receivers {
    public final CardActivationListener holder;

    public CardOperationReceiver(CardActivationListener holder) {
        this.holder = holder;
    }

    @Override
    public void Issucess(String jObject) {
        // The adapter's context has to be the CubCardsActivity itself, or this cast throws.
        CubCardsActivity activity = (CubCardsActivity)holder.adapter.context;
        activity.moveNextFragment(39);
    }

    @Override
    public void onAuthFailed(ErrorData error) {
        MfUtils.customDialogstatic(holder.adapter.context, "Notification", error.getMessage());
    }
}
