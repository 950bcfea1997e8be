/*
 * Callback for the card activation request: a success caches the response string under
 * "GETCARDACT" through LayoutConfig and moves the hosting CubCardsActivity to fragment 32, while a
 * failure shows the error message in a "Notification" dialog.
 */
package app.card.listeners;

import com.ellelix.Cubfiles.CubCardsActivity;
import com.ellelix.Testing.MfUtils;
import com.ellelix.dto.ErrorData;
import com.ellelix.remote.LayoutConfig;
import com.ellelix.utils.Receivers;

public final class CardActivationReceiver implements Receivers {

    public final CardActivationClickListener activationListener;

    public CardActivationReceiver(CardActivationClickListener activationListener) {
        this.activationListener = activationListener;
    }

    @Override
    public void Issucess(String request) {
        // The store comes first, then the navigation; the cast that follows requires the
        // fragment's activity to be a CubCardsActivity.
        LayoutConfig.pushAppData("GETCARDACT", request);
        ((CubCardsActivity) activationListener.fragment.getActivity()).moveNextFragment(32);
    }

    @Override
    public void onAuthFailed(ErrorData error) {
        MfUtils.customDialogstatic(activationListener.fragment.getActivity(), "Notification", error.getMessage());
    }

}
