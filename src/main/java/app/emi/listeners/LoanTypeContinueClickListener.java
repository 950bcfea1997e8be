/*
 * Handles the continue button on the loan type screen. It copies the text of the checked radio
 * button into the fragment's loanType, checking billed first and then unbilled. If loanType is
 * empty it shows a toast. Otherwise it asks Controller for eligible EMI transactions for the card
 * stored under "ApplyEmiCard".
 */
package app.emi.listeners;

import android.view.View;
import android.widget.Toast;

import com.ellelix.Cubfiles.Emi.EmiSelectLoanType_Frag;
import com.ellelix.remote.LayoutConfig;
import com.ellelix.utils.Controller;

// onclick listener
public final class LoanTypeContinueClickListener implements  View.OnClickListener {
    public final EmiSelectLoanType_Frag fragment;

    public LoanTypeContinueClickListener(EmiSelectLoanType_Frag fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // If neither radio is checked, loanType is left as it was, so the empty check below sees
        // whatever value it held before.
        if (fragment.billedRadio.isChecked())
            fragment.loanType = fragment.billedRadio.getText().toString();
        else if (fragment.unbilledRadio.isChecked())
            fragment.loanType = fragment.unbilledRadio.getText().toString();

        if (fragment.loanType.isEmpty()) {
            Toast.makeText(fragment.getActivity(),"Please Select Loan Type",Toast.LENGTH_LONG).show();
        } else {
                // The listener passes itself so that EligibleTransactionReceiver can reach the
                // fragment through owner.fragment.
                Controller.GetEligibleEmiTransaction(LayoutConfig.pullAppData("ApplyEmiCard"), fragment.loanType, fragment.getActivity(), new EligibleTransactionReceiver(this));

        }
    }
}
