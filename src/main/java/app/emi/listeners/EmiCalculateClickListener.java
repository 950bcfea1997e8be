/*
 * Validates the amount, loan type and tenure on EmiCalculate_Frag, then posts them with a stored
 * proxy value to the EMI calculation service. EmiCalculateReceiver shows the result. The checks
 * run in order, and only the first failing one shows its toast.
 */
package app.emi.listeners;

import android.view.View;
import android.widget.Toast;

import com.ellelix.Cubfiles.Emi.EmiCalculate_Frag;
import com.ellelix.remote.LayoutConfig;
import com.ellelix.utils.Controller;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

public final class EmiCalculateClickListener implements View.OnClickListener {
    public final EmiCalculate_Frag fragment;

    public EmiCalculateClickListener(EmiCalculate_Frag fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String amount = fragment.amountRangeText.getText().toString();
        String tenure = fragment.tenureRangeText.getText().toString();
        // Only the literal texts "0" and "00" count as zero, so "000" or "0.0" pass this check.
        if (amount.isEmpty() || amount.equals("0") || amount.equals("00")) {
            Toast.makeText(fragment.getActivity(), "Amount Can't be Empty", Toast.LENGTH_LONG).show();
        } else if (fragment.unbilledLabel.isEmpty()) {
            Toast.makeText(fragment.getActivity(), "Please Select Loan Type", Toast.LENGTH_LONG).show();
        } else if (!tenure.isEmpty() && !tenure.equalsIgnoreCase("0")) {
            String amount1 = fragment.amountRangeText.getText().toString();
            // The amount text must parse as a double. Otherwise parseDouble throws
            // NumberFormatException, and nothing in this method catches it.
            fragment.emiValue = Double.parseDouble(amount1);
            // The pattern forces two decimals and no minimum integer digit, so 1500 gives
            // "1500.00" and 0.5 gives ".50".
            DecimalFormat decimalFormat = new DecimalFormat(".00");
            String k = decimalFormat.format(fragment.emiValue);
            String proxyPan = "";
            // EmiDetailsApplyClickListener stores this value under the same key.
            proxyPan = LayoutConfig.pullAppData("ApplyEmiCard");
            JSONObject param = null;
            try {
                param = new JSONObject();
                param.put("LoanTenure", tenure);
                param.put("LoanAmt", k);
                param.put("Loantype", fragment.unbilledLabel);
                param.put("ProxyPANcal", proxyPan);
            } catch (JSONException e) {
                String json = e.getMessage();
            }
            Controller.CalculateEMI(String.valueOf(param), fragment.getActivity(), new EmiCalculateReceiver(this));
        } else {
            Toast.makeText(fragment.getActivity(), "Please Select Loan Tenure", Toast.LENGTH_LONG).show();
        }
    }
}
