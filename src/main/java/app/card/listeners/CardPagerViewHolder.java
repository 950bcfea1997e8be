/*
 * RecyclerView view holder whose item view is a single TextView; it declares no fields or state of
 * its own.
 */
package app.card.listeners;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class CardPagerViewHolder extends RecyclerView.ViewHolder {

    public CardPagerViewHolder(@NonNull TextView itemView) {
        super(itemView);
    }

}
