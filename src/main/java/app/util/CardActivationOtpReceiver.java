/*
 * Handles the reply to the activation OTP request: success moves CubCardsActivity to fragment 39,
 * and failure shows the ErrorData message in a notification dialog on the card activation
 * fragment's activity.
 */
package app.util;

import com.ellelix.Cubfiles.CubCardsActivity;
import com.ellelix.Testing.MfUtils;
import com.ellelix.dto.ErrorData;
import com.ellelix.utils.Receivers;

public final class CardActivationOtpReceiver implements Receivers {
    public final CardActivationOtpListener cardActivation;

    public CardActivationOtpReceiver(CardActivationOtpListener frag) {
        this.cardActivation = frag;
    }

    @Override
    public void Issucess(String jObject) {
        CubCardsActivity activity = (CubCardsActivity) cardActivation.fragment.getActivity();
        activity.moveNextFragment(39);
    }

    @Override
    public void onAuthFailed(ErrorData error) {
        MfUtils.customDialogstatic(cardActivation.fragment.getActivity(), "Notification", error.getMessage());
    }
}
