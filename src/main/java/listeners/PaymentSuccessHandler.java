package listeners;

import com.ellelix.Cubfiles.CubCardsActivity;
import com.ellelix.Testing.MfUtils;
import com.ellelix.dto.ErrorData;
import com.ellelix.remote.LayoutConfig;
import com.ellelix.utils.Receivers;

/**
 * The server's record of the payment success: stored under PAYCOM and shown on its result screen.
 */
public final class PaymentSuccessHandler implements Receivers {
    public final CubCardsActivity activity;

    public PaymentSuccessHandler(CubCardsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void Issucess(String response) {
        LayoutConfig.pushAppData("PAYCOM", response);
        activity.moveNextFragment(CubCardsActivity.PAYSUCCESS);
    }

    @Override
    public void onAuthFailed(ErrorData error) {
        MfUtils.customDialogstatic(activity, "Notification", error.getMessage());
    }
}
