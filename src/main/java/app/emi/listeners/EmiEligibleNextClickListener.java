/*
 * Turns the transactions ticked on EmiEligibleTransFrag into an EMI payload. It joins their
 * identifiers, sums their eligible amounts, stores the result in LayoutConfig under GETTEN and
 * moves to screen 13. Nothing is sent to a server from here. With no selection it shows a toast
 * and goes nowhere.
 */
package app.emi.listeners;

import android.view.View;
import android.widget.Toast;

import com.ellelix.Cubfiles.CubCardsActivity;
import com.ellelix.Cubfiles.Emi.EmiEligibleTransFrag;
import com.ellelix.remote.LayoutConfig;

import java.util.Iterator;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class EmiEligibleNextClickListener implements View.OnClickListener {
    public final EmiEligibleTransFrag fragment;

    public EmiEligibleNextClickListener(EmiEligibleTransFrag fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // selectedItems is a JSONObject, and each of its values is an object holding
        // IndvTxnIdentity and EligibleAmt.
        if (fragment.selectedItems.length() == 0) {
            Toast.makeText(fragment.getActivity(), "Please select the Transaction", Toast.LENGTH_SHORT).show();
        } else {
            double totalSelectedAmount = 0;
            String strSelectedIndividuals = "";
            try {
                Iterator<String> keys = fragment.selectedItems.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    JSONObject object = (JSONObject) fragment.selectedItems.get(key);
                    strSelectedIndividuals += object.getString("IndvTxnIdentity") + ",";
                    // The regex strips '-', '+', '^', ':' and ',' before parsing, so "1,250.50"
                    // becomes 1250.50 and "-300" is read as 300. After the loop, eligibleTotal
                    // holds only the last item's amount.
                    fragment.eligibleTotal = Double.parseDouble(object.getString("EligibleAmt")
                            .replaceAll("[-+^:,]", ""));
                    totalSelectedAmount += fragment.eligibleTotal;
                }
            } catch (JSONException e) {
                // One bad entry aborts the whole click, so no payload is stored and no navigation
                // happens.
                e.printStackTrace();
                return;
            }
            // The sum is formatted with two decimals: 1250.5 -> "1250.50", while 1250.25 stays as it
            // is. Sums of 10^7 or more print in plain form, e.g. "10000000.00".
            String ro = String.format(Locale.US, "%.2f", totalSelectedAmount);
            if (ro.contains(".")) {
                String[] split = ro.split("\\.");
                if (split[1].length() == 1) {
                    fragment.pendingMessage = ro + "0";
                } else {
                    fragment.pendingMessage = ro;
                }
            } else {
                fragment.pendingMessage = totalSelectedAmount + ".00";
            }
            // Drops the trailing comma, so "T1,T2," becomes "T1,T2". The string has at least one
            // comma here because the empty selection was rejected above.
            strSelectedIndividuals = strSelectedIndividuals.substring(0, strSelectedIndividuals.length() - 1);
            JSONObject param = null;
            try {
                param = new JSONObject();
                param.put("TxnIdentifiers", strSelectedIndividuals);
                param.put("LoanTenure", fragment.loanTenure);
                param.put("LoanAmt", fragment.pendingMessage);
                param.put("LoanRoiList", fragment.loanRoi);
                LayoutConfig.pushAppData("GETTEN", param.toString());
            } catch (Exception e) {
                // Even if building or storing the payload fails, the move to screen 13 below still
                // happens.
                String json = e.getMessage();
            }
            ((CubCardsActivity) fragment.getActivity()).moveNextFragment(13);
        }
    }
}
