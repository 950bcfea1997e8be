/*
 * Lists EMI instalments in a RecyclerView. It inflates one emidet_adapter card per EmiDetails_Pojo
 * and copies that item's instalment amount, date, principal and interest strings into four text
 * views. The adapter keeps the list it was given and reports its size directly, so callers must
 * notify it after changing that list.
 */
package com.ellelix.Cubfiles.Emi;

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

public class EmiDetails_Adapter extends RecyclerView.Adapter<EmiDetails_Adapter.ViewHolder> {


    /**
     * Raw List type: each element is cast to EmiDetails_Pojo when its row is bound, so the list
     * must hold only that type.
     */
    public final List items;
    public final Context context;

    public EmiDetails_Adapter(List<EmiDetails_Pojo> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Only text is set here and no listeners or view state are touched, so a recycled holder
        // needs nothing reset beyond these four values.
        final EmiDetails_Pojo model = (EmiDetails_Pojo) this.items.get(position);
        holder.amountView.setText(model.getInstmtAmt());
        holder.dateView.setText(model.getInstmtDate());
        holder.principalView.setText(model.getInstmtPiAmt());
        holder.interestView.setText(model.getInstmtIntAmt());


    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the card itself; the parent only
        // supplies the layout parameters.
        LayoutInflater inflater = LayoutInflater.from(this.context);
        View adapterCard = inflater.inflate(R.layout.emidet_adapter, parent, false);
        return new ViewHolder(adapterCard);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public final TextView amountView;
        public final TextView dateView;
        public final TextView principalView;
        public final TextView interestView;

        public ViewHolder(@NonNull View itemView) {

            super(itemView);

            amountView = (TextView) itemView.findViewById(R.id.emino);
            dateView = (TextView) itemView.findViewById(R.id.emidate);
            principalView = (TextView) itemView.findViewById(R.id.picom);
            interestView = (TextView)itemView.findViewById(R.id.inxcom);
            LinearLayout linearLayout=(LinearLayout)itemView.findViewById(R.id.layout);
        }

    }

}
