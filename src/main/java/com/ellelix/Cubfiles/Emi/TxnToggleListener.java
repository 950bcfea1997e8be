/*
 * Same toggle as TxnSelectListener with the branches in the other order: a selected transaction is
 * dropped from the adapter's count and emptyJson map, and an unselected one is added only while
 * fewer than 15 are selected. Accepted clicks end by redrawing the list and passing the count and
 * the map to emiItems; a refused click returns before both.
 */
package com.ellelix.Cubfiles.Emi;

import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

public final class TxnToggleListener implements View.OnClickListener {

    public final AppEmi_Pojo txnPojo;
    public final Appli_EmiSummAdapter summaryAdapter;
    public final Appli_EmiSummAdapter.ViewHolder txnHolder;

    public TxnToggleListener(Appli_EmiSummAdapter summaryAdapter, AppEmi_Pojo txnPojo, Appli_EmiSummAdapter.ViewHolder txnHolder) {
        this.summaryAdapter = summaryAdapter;
        this.txnPojo = txnPojo;
        this.txnHolder = txnHolder;
    }

    @Override
    public final void onClick(View view) {

        // Deselect path: decrement selectedPosition, remove the map entry keyed by
        // IndvTxnIdentity, flip the flag to false, then uncheck the box and whiten the card.
        if (txnPojo.isSelected()) {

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

        } else {
            // For example, with selectedPosition at 15 the click is refused and the box stays
            // unchecked; at 14 it is accepted and the count becomes 15.
            if (summaryAdapter.selectedPosition >= 15) {
                txnHolder.selectCheckBox.setChecked(false);
                Toast.makeText(summaryAdapter.context.getApplicationContext(), "Can't select more than 15 Transactions", Toast.LENGTH_SHORT).show();
                return;
            } else {
                if (!txnPojo.isSelected()) {


                    summaryAdapter.selectedPosition++;


                    // Builds the payload for this transaction; emptyJson holds one such object per
                    // selected id, and a later put under the same id replaces the earlier one.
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


                // The flag flips only after the count and map changes, so all three agree when
                // pass runs below.
                txnPojo.setSelected(!txnPojo.isSelected());


                if (!txnPojo.isSelected()) {
                    txnHolder.selectCheckBox.setChecked(false);
                    txnHolder.cardView.setBackgroundColor(Color.WHITE);

                } else {
                    txnHolder.selectCheckBox.setChecked(true);

                }
            }

        }

        summaryAdapter.notifyDataSetChanged();
        // Runs after every accepted toggle so the receiver gets the current count and map
        // together.
        summaryAdapter.emiItems.pass(summaryAdapter.selectedPosition, null, summaryAdapter.emptyJson);
    }
}
