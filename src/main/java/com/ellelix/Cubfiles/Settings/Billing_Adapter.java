/*
 * RecyclerView adapter that shows one BillingCycle_Pojo per row: account number, next billing
 * date, card status and a card number masked to its first six and last four characters. Rows come
 * from the list given to the constructor, which is held by reference, so changes to that list
 * appear only after the adapter is notified.
 */
package com.ellelix.Cubfiles.Settings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ellelix.creditcard.R;

import java.util.List;

import org.json.JSONObject;

public class Billing_Adapter extends RecyclerView.Adapter<Billing_Adapter.ViewHolder> {
    /**
     * Raw list whose elements are cast to BillingCycle_Pojo when bound, so any other element type
     * fails with ClassCastException in onBindViewHolder.
     */
    public final List items;
    public final BillingSet listener;

    @Override
    public void onBindViewHolder(@NonNull Billing_Adapter.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        BillingCycle_Pojo billingCycleClass = (BillingCycle_Pojo) items.get(position);
        // These three fields are shown as they are, and a null value leaves the view empty.
        holder.accountNumberView.setText(billingCycleClass.getAccountnymbers());
        holder.nextBillingDateView.setText(billingCycleClass.getNextbillingdate());
        holder.cardStatusView.setText(billingCycleClass.getCardStatus());
        try{
            // Keeps the first six and the last four of 16 characters, so "1234567890123456"
            // becomes "123456XXXXXX3456". A null number or one shorter than 16 characters throws
            // and is caught, which clears the view's text.
            holder.cardNumberView.setText(billingCycleClass.getCardnumber().substring(0,6) + "XXXXXX" + billingCycleClass.getCardnumber().substring(12,16));
        } catch (Exception e){
            holder.cardNumberView.setText("");
            e.getMessage();
        }
    }

    @NonNull
    @Override
    public Billing_Adapter.ViewHolder onCreateViewHolder( @NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView adds the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.billing_adapters,parent,false);
        return new ViewHolder(view);
    }


    public Billing_Adapter(List<BillingCycle_Pojo> billingCycleClasses, Context context, BillingSet listener) {
        JSONObject jsonObject = new JSONObject();
        items = billingCycleClasses;
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the four text views of a row once, so binding only has to set their text.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        public final TextView cardNumberView;
        public final TextView accountNumberView,cardStatusView,nextBillingDateView;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            LinearLayout linearLayout = (LinearLayout)itemView.findViewById(R.id.layout);
            accountNumberView = itemView.findViewById(R.id.accnum);
            nextBillingDateView = itemView.findViewById(R.id.nextbilldate);
            cardStatusView = itemView.findViewById(R.id.cardstatus);
            cardNumberView = itemView.findViewById(R.id.cardnum);
        }
    }
}
