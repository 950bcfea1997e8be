/*
 * Toggles one transaction of Appli_EmiSummAdapter in or out of a selection capped at 15, keeping
 * the adapter's selectedPosition count and its emptyJson map, keyed by IndvTxnIdentity, in step
 * with the item's selected flag and checkbox. After each accepted click it redraws the whole list
 * and passes the count and the map to emiItems.
 */
package com.ellelix.Cubfiles.Emi;

import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

public final class TxnSelectListener implements View.OnClickListener {

    public final AppEmi_Pojo txnPojo;
    public final Appli_EmiSummAdapter summaryAdapter;
    public final Appli_EmiSummAdapter.ViewHolder txnHolder;

    public TxnSelectListener(Appli_EmiSummAdapter summaryAdapter, AppEmi_Pojo txnPojo, Appli_EmiSummAdapter.ViewHolder txnHolder) {
        this.summaryAdapter = summaryAdapter;
        this.txnPojo = txnPojo;
        this.txnHolder = txnHolder;
    }

    @Override
    public final void onClick(View view) {

        if (!txnPojo.isSelected()) {

            // Cap check: once 15 are selected, for example after 14 earlier picks plus one more, a
            // further unselected item is refused; the box is unchecked, a toast shown, and the
            // early return skips the count change, the redraw and the pass.
            if (summaryAdapter.selectedPosition >= 15) {
                txnHolder.selectCheckBox.setChecked(false);
                Toast.makeText(summaryAdapter.context.getApplicationContext(), "Can't select more than 15 Transactions", Toast.LENGTH_SHORT).show();
                return;
            } else {
                if (!txnPojo.isSelected()) {


                    summaryAdapter.selectedPosition++;


                    // Each entry holds the id, tenure list and eligible amount, and is stored
                    // under the id so it can later be removed by that same key.
                    JSONObject transactionetails = new JSONObject();
                    try {

                        transactionetails.put("IndvTxnIdentity", txnPojo.getIndvTxnIdentity());

                        transactionetails.put("LoanTenureList", txnPojo.getLoanTenureList());
                        transactionetails.put("EligibleAmt", txnPojo.getEligibleAmt());

                    } catch (JSONException e) {
                    }

                    try {
                        summaryAdapter.emptyJson.put(txnPojo.getIndvTxnIdentity(), transactionetails);
                    } catch (JSONException e) {
                    }


                } else {
                    summaryAdapter.selectedPosition--;
                    txnPojo.setSelected(txnPojo.isSelected());

                    summaryAdapter.emptyJson.remove(txnPojo.getIndvTxnIdentity());
                }


                // The flag flips only after the count and map are updated; from unselected this
                // makes it selected and checks the box.
                txnPojo.setSelected(!txnPojo.isSelected());


                if (!txnPojo.isSelected()) {
                    txnHolder.selectCheckBox.setChecked(false);
                    txnHolder.cardView.setBackgroundColor(Color.WHITE);

                } else {
                    txnHolder.selectCheckBox.setChecked(true);

                }
            }


        } else {


            // Deselecting: the count drops by one, the entry leaves the map, the flag flips to
            // false, the box is unchecked and the card turns white.
            summaryAdapter.selectedPosition--;
            txnPojo.setSelected(txnPojo.isSelected());

            summaryAdapter.emptyJson.remove(txnPojo.getIndvTxnIdentity());


            txnPojo.setSelected(!txnPojo.isSelected());

            if (!txnPojo.isSelected()) {
                txnHolder.selectCheckBox.setChecked(false);
                txnHolder.cardView.setBackgroundColor(Color.WHITE);

            } else {
                txnHolder.selectCheckBox.setChecked(true);

            }

        }

        // notifyDataSetChanged rebinds every row, not only the clicked one.
        summaryAdapter.notifyDataSetChanged();
        summaryAdapter.emiItems.pass(summaryAdapter.selectedPosition, null, summaryAdapter.emptyJson);
    }
}
