/*
 * Holds the four text views of one statement row, found once when the holder is made so that
 * binding a row does not search the layout again.
 */
package app.account.listeners;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ellelix.creditcard.R;

public final class StatementViewHolder extends RecyclerView.ViewHolder {
    public final TextView transDate;
    public final TextView transDetail;
    public final TextView cardType;
    public final TextView balance;

    public StatementViewHolder(View viewItem) {
        super(viewItem);
        // Each id must exist in the row layout; otherwise findViewById returns null and later
        // binding fails.
        transDate = viewItem.findViewById(R.id.transdate);
        transDetail = viewItem.findViewById(R.id.transdetail);
        cardType = viewItem.findViewById(R.id.cardtype);
        balance = viewItem.findViewById(R.id.balance);
    }
}
