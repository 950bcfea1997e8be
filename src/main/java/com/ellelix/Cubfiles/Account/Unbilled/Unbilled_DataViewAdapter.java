/*
 * Adapts a list of TransStm_Pojo rows to RecyclerView rows inflated from unbilled_txn. The
 * ViewHolder looks up nine TextViews once per inflated row. onBindViewHolder fills them from the
 * row at the given position, adds a "₹ " prefix to the billing amount and colours the debit/credit
 * marker. The list is the caller's own instance, and its size is read on every getItemCount call.
 */
package com.ellelix.Cubfiles.Account.Unbilled;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ellelix.Cubfiles.Account.TransStm_Pojo;
import com.ellelix.creditcard.R;

import java.util.List;

public class Unbilled_DataViewAdapter extends RecyclerView.Adapter<Unbilled_DataViewAdapter.ViewHolder> {
    /**
     * Raw List holding TransStm_Pojo elements; only the constructor's parameter carries the
     * element type, so onBindViewHolder casts each element.
     */
    public final List transactions;
    /**
     * Used only to resolve the colour resources for the debit/credit marker.
     */
    public final Context context;

    public class ViewHolder extends RecyclerView.ViewHolder  {
        public final TextView billAmount;
        public final TextView txnDate;
        public final TextView txnTime;
        public final TextView txnType;
        public final TextView drCrInd;

        public final TextView merchantName;
        public final TextView channel;

        public final TextView merchantId;
        public final TextView refNo;

        /**
         * The lookups run once per inflated row, not on every bind; an id missing from the layout
         * leaves its field null, and the failure shows up at bind time.
         */
        public ViewHolder(@NonNull View view) {
            super(view);
            billAmount = view.findViewById(R.id.billamount);
            txnDate = view.findViewById(R.id.txndate);
            txnTime = view.findViewById(R.id.txntime);
            drCrInd = view.findViewById(R.id.DrCrInd);
            merchantName = view.findViewById(R.id.merchantname);
            txnType = view.findViewById(R.id.txntype);
            channel = view.findViewById(R.id.channal);
            merchantId = view.findViewById(R.id.mercdid);
            refNo = view.findViewById(R.id.refno);
        }
    }

    public Unbilled_DataViewAdapter(List<TransStm_Pojo> transactions, Context context) {
        super();
        this.transactions = transactions;
        this.context = context;


    }

    @NonNull
    @Override
    public Unbilled_DataViewAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.unbilled_txn, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Unbilled_DataViewAdapter.ViewHolder holder, int position) {

        // position stays within 0 to getItemCount()-1 as long as the list is not changed without
        // notifying the adapter.
        TransStm_Pojo transaction = (TransStm_Pojo) transactions.get(position);
        // An empty value shows as empty text; otherwise, for example, "1500.00" becomes "₹
        // 1500.00".
        holder.billAmount.setText(transaction.getBillingAmt().isEmpty() ? "" : "₹ " + transaction.getBillingAmt());
        holder.txnDate.setText(transaction.getTransDate().isEmpty() ? "" : transaction.getTransDate());
        holder.txnTime.setText(transaction.getTransTime().isEmpty() ? "" : transaction.getTransTime());
        holder.txnType.setText(transaction.getTransDesc().isEmpty() ? "" : transaction.getTransDesc());
        holder.merchantName.setText(transaction.getMerchName().isEmpty() ? "" : transaction.getMerchName());
        holder.drCrInd.setText(transaction.getDrCrInd().isEmpty() ? "" : transaction.getDrCrInd());
        holder.channel.setText(transaction.getDeviceType().isEmpty() ? "" : transaction.getDeviceType());

        // Merchant id and acquirer reference number appear in this layout but not in
        // UnsettledDataView_Adapter.
        holder.merchantId.setText(transaction.getMerchId().isEmpty() ? "" : transaction.getMerchId());
        holder.refNo.setText(transaction.getAcqrRefNo().isEmpty() ? "" : transaction.getAcqrRefNo());

        // Matching is exact and case-sensitive: "Dr" gets colorprimery2, "Cr" gets greColor, and
        // any other value, such as "dr", keeps the view's current colour.
        if (!transaction.getDrCrInd().isEmpty()) {
            if(transaction.getDrCrInd().equals("Dr")) {
                holder.drCrInd.setTextColor(ContextCompat.getColor(context,R.color.colorprimery2));
            } else if(transaction.getDrCrInd().equals("Cr")) {
                holder.drCrInd.setTextColor(ContextCompat.getColor(context,R.color.greColor));
            }

        }
    }

    @Override
    public int getItemCount() {
        // Reads the list's current size, so rows added to the list show only after a notify call.
        return transactions.size();
    }
}
