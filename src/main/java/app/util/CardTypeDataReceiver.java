/*
 * Handles the reply to a request made through a ResendOtpListener. On success it stores the
 * response in LayoutConfig and calls moveNextFragment(36) on the host activity. On failure it
 * shows the error in a Notification dialog.
 */
package app.util;

import com.ellelix.Cubfiles.CubCardsActivity;
import com.ellelix.Testing.MfUtils;
import com.ellelix.dto.ErrorData;
import com.ellelix.remote.LayoutConfig;
import com.ellelix.utils.Receivers;

public final class CardTypeDataReceiver implements Receivers {
    public final ResendOtpListener cardTypeFragment;

    public CardTypeDataReceiver(ResendOtpListener listener) {

        cardTypeFragment = listener;
    }

    @Override
    public void Issucess(String response) {
        // The activity is reached through the listener's otp field. It must be a CubCardsActivity
        // for the cast to succeed.
        LayoutConfig.pushAppData("GTCRUS",response);
        ((CubCardsActivity) cardTypeFragment.otp.getActivity()).moveNextFragment(36);


    }

    @Override
    public void onAuthFailed(ErrorData error) {
        MfUtils.customDialogstatic(cardTypeFragment.otp.getActivity(), "Notification", error.getMessage());

    }
}
