/*
 * Sends defaultText as the period to Controller.TranSactionHistory with the title "Unsettled
 * Transactions", passing itself as the Receivers whose Issucess and onAuthFailed are implemented
 * below.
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
import com.ellelix.Cubfiles.Account.Unbilled.UnsettedTransaction_date;

/**
 * Asks for the Unsettled Transactions of the chosen period and opens their list (screen 7).
 */
public final class UnsettledDateSubmitListener implements View.OnClickListener, Receivers {
    public final UnsettedTransaction_date fragment;

    public UnsettledDateSubmitListener(UnsettedTransaction_date fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // defaultText is set to "10", "20" or "30" by the select listeners; while it is empty,
        // only a toast is shown and nothing is requested.
        if (fragment.defaultText.isEmpty()) {
            Toast.makeText(fragment.getActivity(), "Please select the FromDate", Toast.LENGTH_SHORT).show();
        } else {
            Controller.TranSactionHistory(fragment.defaultText, "Unsettled Transactions", fragment.getActivity(), this);
        }
    }

    @Override
    public void Issucess(String jObject) {
        // The reply JSON goes under TXNHISTORY and the tag "UnSettledTran" under SCRENDATA before
        // moveNextFragment(7); the cast needs a CubCardsActivity host.
        LayoutConfig.pushAppData("TXNHISTORY", jObject);
        LayoutConfig.pushAppData("SCRENDATA", "UnSettledTran");
        ((CubCardsActivity) fragment.getActivity()).moveNextFragment(7);
    }

    @Override
    public void onAuthFailed(ErrorData error) {
        MfUtils.customDialogstatic(fragment.getActivity(), "Notification", error.getMessage());
    }
}
