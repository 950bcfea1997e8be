/*
 * Runs after a successful card activation: it closes the dialog stored on the OTP fragment, then
 * sends CubCardsActivity to fragment 1 unless the fragment has lost its activity in the meantime.
 */
package app.util;

import com.ellelix.Cubfiles.CubCardsActivity;

public final class ActivationDismissTask implements Runnable {
    public final ActivationResponseReceiver result;

    public ActivationDismissTask(ActivationResponseReceiver result) {
        this.result = result;
    }

    @Override
    public final void run() {
        result.otpOwner.otp.logoutDialog.dismiss();
        result.otpOwner.otp.logoutDialog.cancel();
        CubCardsActivity activity = (CubCardsActivity)result.otpOwner.otp.getActivity();
        if (activity != null) activity.moveNextFragment(1);
    }
}
