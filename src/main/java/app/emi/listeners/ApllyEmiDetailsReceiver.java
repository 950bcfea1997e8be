/*
 * Parses the EMI calculation reply for ApllyEmiDetailsFrag and copies LoanInfo values into the
 * fragment's string fields and text views. Each key is optional. A key that is present sets both
 * the stored string and its view. A key that is absent clears the stored string to empty but
 * leaves the view's old text in place.
 */
package app.emi.listeners;

import android.view.View;
import android.widget.Toast;

import com.ellelix.Cubfiles.Emi.ApllyEmiDetailsFrag;
import com.ellelix.dto.ErrorData;
import com.ellelix.utils.Receivers;

import org.json.JSONObject;

public final class ApllyEmiDetailsReceiver implements Receivers {
    /**
     * Reaches the fragment through the click listener that started the request.
     */
    public final ApllyEmiCalculateClickListener holder;

    public ApllyEmiDetailsReceiver(ApllyEmiCalculateClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void Issucess(String response) {
        try {
            JSONObject array = new JSONObject();
            JSONObject jsonObject = new JSONObject(response);
            // ResponseXml.LoanInfo must parse as an object. Otherwise an error message is shown
            // to the user.
            if (jsonObject.getJSONObject("ResponseXml").has("LoanInfo") && !jsonObject.getJSONObject("ResponseXml").getJSONObject("LoanInfo").equals("")) {
                // The list is made visible as soon as LoanInfo is found, before any field is read.
                holder.fragment.callList.setVisibility(View.VISIBLE);
                JSONObject res = jsonObject.getJSONObject("ResponseXml").getJSONObject("LoanInfo");
                if (res.has("InstmtFee")) {
                    holder.fragment.instalmentFee = res.getString("InstmtFee");
                    holder.fragment.processingFeeText.setText(holder.fragment.instalmentFee);
                } else {
                    holder.fragment.instalmentFee = "";
                }
                if (res.has("LoanRoi")) {
                    holder.fragment.loanRoi = res.getString("LoanRoi");
                    holder.fragment.interestText.setText(holder.fragment.loanRoi);
                } else {
                    holder.fragment.loanRoi = "";
                }
                // InstmtAmt is written to two views, interestRateInput and txnAmountText.
                if (res.has("InstmtAmt")) {
                    holder.fragment.instalmentAmount = res.getString("InstmtAmt");
                    holder.fragment.interestRateInput.setText(holder.fragment.instalmentAmount);
                    holder.fragment.txnAmountText.setText(holder.fragment.instalmentAmount);
                } else {
                    holder.fragment.instalmentAmount = "";
                }
                if (res.has("TotLoanAmt")) {
                    holder.fragment.totalLoanAmount = res.getString("TotLoanAmt");
                    holder.fragment.totalAmountText.setText(holder.fragment.totalLoanAmount);
                } else {
                    holder.fragment.totalLoanAmount = "";
                }
                String temp;
                // The tenure is read into a local only and is not written to the fragment or to
                // any view.
                if (res.has("LoanTenure")) {
                    temp = res.getString("LoanTenure");
                } else {
                    temp = "";
                }
            }
        } catch (Exception e) {
            // This also catches a reply that is not JSON or has no ResponseXml object. Fields set
            // before the failure keep their new values.
            Toast.makeText(holder.fragment.callList.getContext(), "Unable to load EMI details", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Auth failures produce no dialog or message on this screen.
     */
    @Override
    public void onAuthFailed(ErrorData errData) {

    }
}
