/*
 * Handles the apply button on the EMI details fragment. If the terms box is checked, it sends the
 * fragment's transaction identifiers, the chosen tenure and the loan amount through
 * Controller.ApplyEmi, with an EmiEligibleReceiver for the reply. Otherwise it only shows a toast.
 */
package app.emi.listeners;

import android.view.View;
import android.widget.Toast;

import com.ellelix.Cubfiles.Emi.ApllyEmiDetailsFrag;
import com.ellelix.utils.Controller;

// click listener for apply emi button
public final class ApplyEmiClickListener implements View.OnClickListener {
    public final ApllyEmiDetailsFrag fragment;

    public ApplyEmiClickListener(ApllyEmiDetailsFrag fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.termsCheckBox.isChecked()) {
            // The tenure is the text of the selected spinner item with surrounding spaces trimmed.
            String tenure = fragment.tenureSpinner.getSelectedItem().toString().trim();
            Controller.ApplyEmi(fragment.txnIdentifiers, tenure, fragment.loanAmount, fragment.getActivity(), new EmiEligibleReceiver(this));
        } else {
            Toast.makeText(fragment.getActivity(), "Please Select the Terms and Conditions.", Toast.LENGTH_LONG).show();
        }
    }
}
