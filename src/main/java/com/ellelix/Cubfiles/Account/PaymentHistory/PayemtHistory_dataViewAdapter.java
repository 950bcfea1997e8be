/*
 * Binds a list of TransStm_Pojo records into rows of the payment_his_adapter layout for a
 * RecyclerView. Each row shows the record's date, amount, merchant name, reference number and
 * masked card number. The list is kept by reference, so the caller owns it and changes to it show
 * only after the adapter is notified.
 */
package com.ellelix.Cubfiles.Account.PaymentHistory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ellelix.Cubfiles.Account.TransStm_Pojo;
import com.ellelix.creditcard.R;

import java.util.List;

public class PayemtHistory_dataViewAdapter extends RecyclerView.Adapter<PayemtHistory_dataViewAdapter.ViewHolder> {

    /**
     * Row count and row content both come straight from this list, so its order is the display
     * order.
     */
    public final List<TransStm_Pojo> items;

    public PayemtHistory_dataViewAdapter(List<TransStm_Pojo> items, Context context) {
        this.items = items;
    }

    @NonNull
    @Override
    public PayemtHistory_dataViewAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With attachToRoot false the RecyclerView attaches the row itself, while passing parent
        // still applies its layout params.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.payment_his_adapter, parent, false);
        return new PayemtHistory_dataViewAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PayemtHistory_dataViewAdapter.ViewHolder holder, int position) {
        TransStm_Pojo item = items.get(position);

        holder.dateView.setText(item.getTransDate().isEmpty()?"":item.getTransDate());
        // The rupee prefix is added only to a non-empty amount: "1500" shows as "₹ 1500", and an
        // empty amount leaves the field blank instead of showing a lone symbol.
        holder.amountView.setText(item.getTransamount().isEmpty()?"":"₹ "+item.getTransamount());
        holder.merchantNameView.setText(item.getMerchName().isEmpty()?"":item.getMerchName());
        holder.transactionIdView.setText(!item.getTransRefNo().isEmpty()?item.getTransRefNo():"");
        holder.cardNumberView.setText(!item.getMaskedPAN().isEmpty()?item.getMaskedPAN():"");
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the five text views once per inflated row, so rebinding a recycled row skips
     * findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView merchantNameView;
        public final TextView dateView;
        public final TextView transactionIdView;
        public final TextView amountView;
        public final TextView cardNumberView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            merchantNameView = itemView.findViewById(R.id.merchantname);
            dateView = itemView.findViewById(R.id.date);
            transactionIdView = itemView.findViewById(R.id.txnid);
            amountView = itemView.findViewById(R.id.amount);
            cardNumberView = itemView.findViewById(R.id.crdno);
        }
    }
}
