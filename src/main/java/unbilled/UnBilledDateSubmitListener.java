/*
 * Sends the chosen period to Controller.TranSactionHistory with the title "Unbilled Transactions"
 * and itself as the Receivers; Issucess and onAuthFailed are the two Receivers methods implemented
 * here.
 */
package unbilled;

import android.view.View;
import android.widget.Toast;

import com.ellelix.Cubfiles.CubCardsActivity;
import com.ellelix.Testing.MfUtils;
import com.ellelix.dto.ErrorData;
import com.ellelix.remote.LayoutConfig;
import com.ellelix.utils.Controller;
import com.ellelix.utils.Receivers;
import com.ellelix.Cubfiles.Account.Unbilled.UnBilledTranSaction_Date;

/**
 * Asks for the Unbilled Transactions of the chosen period and opens their list (screen 34).
 */
public final class UnBilledDateSubmitListener implements View.OnClickListener, Receivers {
    public final UnBilledTranSaction_Date fragment;

    public UnBilledDateSubmitListener(UnBilledTranSaction_Date fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // selectedFilter holds "10", "20" or "30" once a select listener has run; while it is
        // empty, a toast is shown and no request is made.
        if (fragment.selectedFilter.isEmpty()) {
            Toast.makeText(fragment.getActivity(), "Please select the FromDate", Toast.LENGTH_SHORT).show();
        } else {
            Controller.TranSactionHistory(fragment.selectedFilter, "Unbilled Transactions", fragment.getActivity(), this);
        }
    }

    @Override
    public void Issucess(String jObject) {
        // Both values are pushed before moveNextFragment(34) runs: the reply JSON under TXNHISTORY
        // and the tag "UnBilledTran" under SCRENDATA. The cast needs a CubCardsActivity host.
        LayoutConfig.pushAppData("TXNHISTORY", jObject);
        LayoutConfig.pushAppData("SCRENDATA", "UnBilledTran");
        ((CubCardsActivity) fragment.getActivity()).moveNextFragment(34);
    }

    @Override
    public void onAuthFailed(ErrorData error) {
        MfUtils.customDialogstatic(fragment.getActivity(), "Notification", error.getMessage());
    }
}
