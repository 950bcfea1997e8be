/*
 * Shows a RecyclerView list of AppEmi_Pojo transactions, one applyemi_adapter card each, and fills
 * four text views from each model's getters. Each bind attaches new TxnSelectListener and
 * TxnToggleListener objects that receive the adapter, the row's model and its holder, so selection
 * handling lives in those classes rather than here. The EmiItems passed in is stored in a public
 * field.
 */
package com.ellelix.Cubfiles.Emi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ellelix.creditcard.R;

import java.util.List;

import org.json.JSONObject;

public class Appli_EmiSummAdapter extends RecyclerView.Adapter<Appli_EmiSummAdapter.ViewHolder> {


    /**
     * Raw List type: onBindViewHolder casts each element to AppEmi_Pojo, so any other element type
     * fails with ClassCastException when its row is bound.
     */
    public final List items;
    public final Context context;
    public final EmiItems emiItems;

    public final JSONObject emptyJson=new JSONObject();
    public int selectedPosition = 0;
    public Appli_EmiSummAdapter(List<AppEmi_Pojo> items, Context context,EmiItems emiItems) {
        this.items = items;
        this.context = context;
        this.emiItems=emiItems;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final AppEmi_Pojo model = (AppEmi_Pojo) this.items.get(position);
        holder.txnDetailsView.setText(model.getTxnDetails());
        holder.loanDateView.setText(model.getTxnDate());
        holder.eligibleAmtView.setText(model.getEligibleAmt());
        holder.identityView.setText(model.getIndvTxnIdentity());
        holder.selectCheckBox.setOnClickListener(new TxnSelectListener(this, model, holder));
        holder.cardView.setOnClickListener(new TxnToggleListener(this, model, holder));
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent but attachToRoot false, because RecyclerView attaches the card
        // itself; the parent still supplies the layout parameters.
        LayoutInflater inflater = LayoutInflater.from(this.context);
        View adapterCard = inflater.inflate(R.layout.applyemi_adapter, parent, false);
        return new ViewHolder(adapterCard);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public final TextView loanDateView;
        public final TextView txnDetailsView;
        public final TextView eligibleAmtView;
        public final LinearLayout cardView;
        public final CheckBox selectCheckBox;
        public final TextView identityView;


        public ViewHolder(@NonNull View itemView) {

            super(itemView);

            loanDateView = (TextView) itemView.findViewById(R.id.loandate);
            txnDetailsView = (TextView) itemView.findViewById(R.id.txtndetails);
            eligibleAmtView = (TextView) itemView.findViewById(R.id.elgibleamt);
            cardView =(LinearLayout) itemView.findViewById(R.id.cardview);
            selectCheckBox = itemView.findViewById(R.id.selectrdio);
            identityView =  itemView.findViewById(R.id.identi);

        }

    }
}
