/*
 * On success, stores the raw response under TXNHISTORY and the name TranSactionHistroy under
 * SCRENDATA through LayoutConfig.pushAppData, then moves CubCardsActivity to fragment 7. On
 * failure, shows the ErrorData message in a notification dialog on the history fragment's
 * activity.
 */
package app.util;

import com.ellelix.Cubfiles.CubCardsActivity;
import com.ellelix.Testing.MfUtils;
import com.ellelix.dto.ErrorData;
import com.ellelix.remote.LayoutConfig;
import com.ellelix.utils.Receivers;

public final class TransactionHistoryReceiver implements Receivers {
    public final TransactionHistoryClickListener owner;

    public TransactionHistoryReceiver(TransactionHistoryClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void Issucess(String jObject) {
        LayoutConfig.pushAppData("TXNHISTORY", jObject);
        LayoutConfig.pushAppData("SCRENDATA", "TranSactionHistroy");
        CubCardsActivity activity = (CubCardsActivity) owner.history.getActivity();
        activity.moveNextFragment(7);
    }

    @Override
    public void onAuthFailed(ErrorData error) {
        MfUtils.customDialogstatic(owner.history.getActivity(), "Notification", error.getMessage());
    }
}
