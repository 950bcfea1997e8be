/*
 * Adapts TransStm_Pojo rows to RecyclerView rows inflated from pentstment, and
 * UnSettTrans_DataView creates it for its list. Each ViewHolder resolves eight TextViews once.
 * onBindViewHolder copies the row's billing amount, transaction amount, date, time, description,
 * merchant name, debit/credit marker and device type into them, prefixes both amounts with "₹ "
 * and colours the marker. It shows the transaction amount, which Unbilled_DataViewAdapter does
 * not, and leaves out that adapter's merchant id and reference number.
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

public class UnsettledDataView_Adapter extends RecyclerView.Adapter<UnsettledDataView_Adapter.ViewHolder> {
    /**
     * The same list instance the fragment built, not a copy, so any change to it must be followed
     * by a notify call.
     */
    public final List transactions;
    /**
     * Used only to resolve the debit/credit colours.
     */
    public final Context context;

    public class ViewHolder extends RecyclerView.ViewHolder  {
        public final TextView billAmount;
        public final TextView txnDate;
        public final TextView txnTime;
        public final TextView txnType;
        public final TextView transAmount;
        public final TextView drCrInd;

        public final TextView merchantName;
        public final TextView channel;

        /**
         * Views are resolved once per inflated row and then reused for every position bound to
         * this holder.
         */
        public ViewHolder(@NonNull View view) {
            super(view);
            billAmount = view.findViewById(R.id.billamount);
            txnDate = view.findViewById(R.id.txndate);
            txnTime = view.findViewById(R.id.txntime);
            transAmount = view.findViewById(R.id.transamount);
            drCrInd = view.findViewById(R.id.DrCrInd);
            merchantName = view.findViewById(R.id.merchantname);
            txnType = view.findViewById(R.id.txntype);
            channel = view.findViewById(R.id.channal);
        }
    }

    public UnsettledDataView_Adapter(List<TransStm_Pojo> transactions, Context context) {
        super();
        this.transactions = transactions;
        this.context = context;

    }

    @NonNull
    @Override
    public UnsettledDataView_Adapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.pentstment, parent, false);
        return new UnsettledDataView_Adapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UnsettledDataView_Adapter.ViewHolder holder, int position) {

        // Unchecked cast from the raw list; an element that is not a TransStm_Pojo would throw
        // ClassCastException here.
        TransStm_Pojo transaction = (TransStm_Pojo) transactions.get(position);
        // For both amounts, an empty value stays empty; otherwise, for example, "250.00" shows as
        // "₹ 250.00".
        holder.billAmount.setText(transaction.getBillingAmt().isEmpty() ? "" : "₹ " + transaction.getBillingAmt());
        holder.txnDate.setText(transaction.getTransDate().isEmpty() ? "" : transaction.getTransDate());
        holder.txnTime.setText(transaction.getTransTime().isEmpty() ? "" : transaction.getTransTime());
        holder.transAmount.setText(transaction.getTransamount().isEmpty() ? "" : "₹ " + transaction.getTransamount());
        holder.txnType.setText(transaction.getTransDesc().isEmpty() ? "" : transaction.getTransDesc());
        holder.merchantName.setText(transaction.getMerchName().isEmpty() ? "" : transaction.getMerchName());
        holder.drCrInd.setText(transaction.getDrCrInd().isEmpty() ? "" : transaction.getDrCrInd());
        holder.channel.setText(transaction.getDeviceType().isEmpty() ? "" : transaction.getDeviceType());

        // Exact, case-sensitive match: "Dr" gets colorprimery2, "Cr" gets greColor, and other
        // values leave the colour this reused view already had.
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
        // Reads the shared list's current size on each call.
        return transactions.size();
    }
}
