/*
 * Shows a list of EMI loans, one row per item, with its loan type, reference number, amount fields
 * and booked date. Rows whose loan reference number is non-null become clickable through
 * EmiLoanClickListener, which reads the item back from items by position and passes context to the
 * detail request.
 */
package com.ellelix.Cubfiles.Emi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ellelix.creditcard.R;

import java.util.List;

public class EmiSummary_Adapter extends RecyclerView.Adapter<EmiSummary_Adapter.ViewHolder> {

    public final Context context;
    /**
     * Shared with EmiLoanClickListener, which fetches the clicked item by position, so that
     * position must still be valid in this list when the click happens.
     */
    public final List<EmiList_Pojo> items;


    public EmiSummary_Adapter(List<EmiList_Pojo> items, Context context) {
        this.items = items;
        this.context = context;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the adapter's context rather than the parent's.
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.listofemi_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        EmiList_Pojo item = items.get(position);


        holder.loanTypeText.setText(item.getLoanType());
        holder.loanRefNoText.setText(item.getLoanRefNo());
        holder.piAmountText.setText(item.getPiCompAmt());
        holder.loanAmountText.setText(item.getLoanAmt());
        holder.loanDateText.setText(item.getLoanBookedDate());



        // Only rows with a reference number get a click listener; the else clears it because a
        // recycled holder would otherwise keep the listener of the row it showed before.
        if(items.get(position).getLoanRefNo()!=null){
            holder.cardLayout.setOnClickListener(  new  EmiLoanClickListener(this,position)  );
        } else {
            holder.cardLayout.setOnClickListener(null);
        }

    }




    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the six views once per holder, so each bind only sets text and the click listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView loanTypeText;
        public final TextView loanRefNoText;
        public final TextView piAmountText;
        public final TextView  loanAmountText;
        public final TextView  loanDateText;
        public final RelativeLayout  cardLayout;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            loanTypeText = itemView.findViewById(R.id.loantype);
            loanRefNoText = itemView.findViewById(R.id.emirefno);
            piAmountText = itemView.findViewById(R.id.piamount);
            loanAmountText = itemView.findViewById(R.id.loanamont);
            loanDateText = itemView.findViewById(R.id.loandate);
            cardLayout=itemView.findViewById(R.id.card3);

        }
    }
}
