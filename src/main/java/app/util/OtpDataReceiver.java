/*
 * Handles the reply to a request made from a CardAct_Otp. On success it stores the response in
 * LayoutConfig and calls moveNextFragment(37) on the host activity. On failure it shows the error
 * in a Notification dialog.
 */
package app.util;

import com.ellelix.Cubfiles.Account.CardAct_Otp;
import com.ellelix.Cubfiles.CubCardsActivity;
import com.ellelix.Testing.MfUtils;
import com.ellelix.dto.ErrorData;
import com.ellelix.remote.LayoutConfig;
import com.ellelix.utils.Receivers;

public final class OtpDataReceiver implements Receivers {
    public final CardAct_Otp otpScreen;

    public OtpDataReceiver(CardAct_Otp otp) {
        otpScreen = otp;

    }

    @Override
    public void Issucess(String response) {
        // The response is stored under a fixed key before navigating. The host activity must be a
        // CubCardsActivity, or the cast throws ClassCastException.
        LayoutConfig.pushAppData("GMYDET",response);
        ((CubCardsActivity) otpScreen.getActivity()).moveNextFragment(37);

    }

    @Override
    public void onAuthFailed(ErrorData error) {
        MfUtils.customDialogstatic(otpScreen.getActivity(), "Notification", error.getMessage());

    }
}
