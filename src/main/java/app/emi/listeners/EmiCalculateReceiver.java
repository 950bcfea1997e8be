/*
 * Handles the EMI calculator reply. It reads LoanTenure, InstmtAmt and TotLoanAmt from
 * ResponseXml.LoanInfo into the fragment's label fields and text views, then shows the result
 * card. A missing key leaves both its field and its view unchanged.
 */
package app.emi.listeners;

import android.view.View;
import android.widget.Toast;

import com.ellelix.Cubfiles.Emi.EmiCalculate_Frag;
import com.ellelix.Testing.MfUtils;
import com.ellelix.dto.ErrorData;
import com.ellelix.utils.Receivers;

import org.json.JSONObject;

public final class EmiCalculateReceiver implements Receivers {
    public final EmiCalculateClickListener holder;

    public EmiCalculateReceiver(EmiCalculateClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void Issucess(String response) {
        try {
            JSONObject array = new JSONObject();
            JSONObject jsonObject = new JSONObject(response);
            // ResponseXml and LoanInfo must both be JSON objects. Otherwise getJSONObject throws,
            // the catch tells the user and the screen stays unchanged.
            if (jsonObject.getJSONObject("ResponseXml").has("LoanInfo") && !jsonObject.getJSONObject("ResponseXml").getJSONObject("LoanInfo").equals("")) {
                JSONObject res = jsonObject.getJSONObject("ResponseXml").getJSONObject("LoanInfo");
                // The mapping is LoanTenure to amountLabel and interestText, InstmtAmt to
                // tenureLabel and principalText, and TotLoanAmt to rateLabel and totalText.
                if (res.has("LoanTenure")) {
                    holder.fragment.amountLabel = res.getString("LoanTenure");
                    holder.fragment.interestText.setText(holder.fragment.amountLabel);
                }
                if (res.has("InstmtAmt")) {
                    holder.fragment.tenureLabel = res.getString("InstmtAmt");
                    holder.fragment.principalText.setText(holder.fragment.tenureLabel);
                }
                if (res.has("TotLoanAmt")) {
                    holder.fragment.rateLabel = res.getString("TotLoanAmt");
                    holder.fragment.totalText.setText(holder.fragment.rateLabel);
                }
                // The card is shown only after all three keys are handled, so a throw above leaves
                // its visibility as it was.
                holder.fragment.cardView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // A reply that is not JSON, or that has no ResponseXml, also ends here.
            Toast.makeText(holder.fragment.getActivity(), "Unable to load EMI details", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onAuthFailed(ErrorData errData) {
        // Shows the server's error message in a dialog titled Notification.
        MfUtils.customDialogstatic(holder.fragment.getActivity(), "Notification", errData.getMessage());
    }
}
