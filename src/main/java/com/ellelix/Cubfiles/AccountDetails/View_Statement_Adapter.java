/*
 * Binds View_Statement_Pojo rows to viewstatement item layouts held by StatementViewHolder.
 * Binding and the item count both read from items. filteredItems starts as a copy of items, and
 * the StatementFilter built with this adapter is exposed through getExampleFilter.
 */
package com.ellelix.Cubfiles.AccountDetails;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.account.listeners.StatementFilter;
import app.account.listeners.StatementViewHolder;

import com.ellelix.creditcard.R;

import java.util.ArrayList;

public class View_Statement_Adapter extends RecyclerView.Adapter<StatementViewHolder> {
    public final ArrayList<View_Statement_Pojo> items;
    /**
     * Copied from items at construction, so later changes to items do not appear here unless they
     * are made to this list directly.
     */
    public final ArrayList<View_Statement_Pojo> filteredItems;
    public final Context context;
    public final StatementFilter filter=new StatementFilter(this);
    public View_Statement_Adapter(ArrayList<View_Statement_Pojo> items, Context context) {
        this.items = items;
        this.context = context;
        filteredItems= new ArrayList<>(items);
    }

    public Filter getExampleFilter(){
        return filter;
    }

    @Override
    @NonNull
    public StatementViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater layoutInflater= LayoutInflater.from(viewGroup.getContext());
        View view = layoutInflater.inflate(R.layout.viewstatement,viewGroup,false);
        return new StatementViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StatementViewHolder statementViewHolder, int i) {
        // isEmpty is called on getBalance and getCardtype, so neither may be null.
        View_Statement_Pojo view_statement_pojo= items.get(i);
        // An empty balance clears whatever text the recycled holder already had.
        if (!view_statement_pojo.getBalance().isEmpty()) {
            statementViewHolder.balance.setText(view_statement_pojo.getBalance());
        } else {
            statementViewHolder.balance.setText("");
        }
        // Dr and Cr each get their own text color. Any other value, or an empty one, leaves the
        // color the recycled holder already had.
        if (!view_statement_pojo.getCardtype().isEmpty()) {
            if (view_statement_pojo.getCardtype().equals("Dr")) {
                statementViewHolder.cardType.setTextColor(ContextCompat.getColor(context, R.color.colorprimery2));
            } else if (view_statement_pojo.getCardtype().equals("Cr")) {
                statementViewHolder.cardType.setTextColor(ContextCompat.getColor(context, R.color.greColor));
            }
        }
        statementViewHolder.transDate.setText(view_statement_pojo.getTransdate());
        statementViewHolder.transDetail.setText(view_statement_pojo.getTransdetail());
        statementViewHolder.cardType.setText(view_statement_pojo.getCardtype());

    }

    @Override
    public int getItemCount() {
        // Counts items, so the rows shown follow that list rather than filteredItems.
        return items.size();
    }
}
