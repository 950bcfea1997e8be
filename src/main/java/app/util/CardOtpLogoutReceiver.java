/*
 * Handles the Controller.Logout reply started by OtpLogoutClickListener. Success triggers nothing
 * here; failure shows the error message in a Notification dialog on the OTP screen's activity.
 */
package app.util;

import com.ellelix.Testing.MfUtils;
import com.ellelix.dto.ErrorData;
import com.ellelix.utils.Receivers;

public final class CardOtpLogoutReceiver implements Receivers {
    public final OtpLogoutClickListener source;

    public CardOtpLogoutReceiver(OtpLogoutClickListener clickListener) {
        source = clickListener;
    }

    @Override
    public void Issucess(String response) {

    }

    @Override
    public void onAuthFailed(ErrorData error) {
        MfUtils.customDialogstatic(source.otpScreen.getActivity(), "Notification", error.getMessage());

    }
}
