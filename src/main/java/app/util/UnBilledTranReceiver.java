/*
 * Works like TransactionHistoryReceiver but for unbilled transactions. On success it stores the
 * response under the same TXNHISTORY key, sets SCRENDATA to UnBilledTran and moves
 * CubCardsActivity to fragment 38. On failure it shows the ErrorData message on the activity of
 * listFragment.
 */
package app.util;

import com.ellelix.Cubfiles.CubCardsActivity;
import com.ellelix.Testing.MfUtils;
import com.ellelix.dto.ErrorData;
import com.ellelix.remote.LayoutConfig;
import com.ellelix.utils.Receivers;

public final class UnBilledTranReceiver implements Receivers {
    public final TransactionHistoryClickListener2 owner;

    public UnBilledTranReceiver(TransactionHistoryClickListener2 owner) {
        this.owner = owner;
    }

    @Override
    public void Issucess(String jObject) {
        LayoutConfig.pushAppData("TXNHISTORY", jObject);
        LayoutConfig.pushAppData("SCRENDATA", "UnBilledTran");
        CubCardsActivity activity = (CubCardsActivity) owner.listFragment.getActivity();
        activity.moveNextFragment(38);
    }

    @Override
    public void onAuthFailed(ErrorData error) {
        MfUtils.customDialogstatic(owner.listFragment.getActivity(), "Notification", error.getMessage());
    }
}
