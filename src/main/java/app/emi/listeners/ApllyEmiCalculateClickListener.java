/*
 * Sends the selected tenure with the fragment's stored loan amount and loan type to the EMI
 * calculation service. ApllyEmiDetailsReceiver then copies the reply into the same fragment.
 */
package app.emi.listeners;

import android.view.View;

import com.ellelix.Cubfiles.Emi.ApllyEmiDetailsFrag;
import com.ellelix.utils.Controller;

import org.json.JSONException;
import org.json.JSONObject;

public final class ApllyEmiCalculateClickListener implements View.OnClickListener {
    public final ApllyEmiDetailsFrag fragment;

    public ApllyEmiCalculateClickListener(ApllyEmiDetailsFrag fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The spinner must have a selection, because toString is called on getSelectedItem's
        // result.
        String trim = fragment.tenureSpinner.getSelectedItem().toString().trim();
        JSONObject param = null;
        try {
            param = new JSONObject();
            param.put("LoanTenure", trim);
            param.put("LoanAmt", fragment.loanAmount);
            param.put("Loantype", fragment.loanType);
        } catch (JSONException e) {
            String json = e.getMessage();
        }
        // If a put throws, the request still goes out with whatever keys were added before it.
        Controller.CalculateEMI(String.valueOf(param), fragment.getActivity(), new ApllyEmiDetailsReceiver(this));
    }
}
