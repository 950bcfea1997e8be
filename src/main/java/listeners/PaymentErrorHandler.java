package listeners;

import com.ellelix.Cubfiles.CubCardsActivity;
import com.ellelix.Testing.MfUtils;
import com.ellelix.dto.ErrorData;
import com.ellelix.remote.LayoutConfig;
import com.ellelix.utils.Receivers;

/**
 * The server's record of the payment failure: stored under PAYCOM and shown on its result screen.
 */
public final class PaymentErrorHandler implements Receivers {
    public final CubCardsActivity activity;

    public PaymentErrorHandler(CubCardsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void Issucess(String response) {
        LayoutConfig.pushAppData("PAYCOM", response);
        activity.moveNextFragment(CubCardsActivity.PAYFAILED);
    }

    @Override
    public void onAuthFailed(ErrorData error) {
        MfUtils.customDialogstatic(activity, "Notification", error.getMessage());
    }
}
