/*
 * Binds card records to rows that show a masked card number, product code, status and expiry, and
 * restyles the status label by status. Inactive cards get an ACTIVATE label on a button
 * background. Locked, blocked and hot-listed cards show an icon beside the upper-cased status, and
 * any other status hides the label. Row and label taps go to listeners built from this adapter and
 * the row's card.
 */
package com.ellelix.Cubfiles.Account;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ellelix.creditcard.R;

import java.util.List;

public   class CardActivation_Adapter  extends RecyclerView.Adapter<CardActivation_Adapter.Holder>
{
    public final Context context;
    /**
     * Overwritten on every bind, so it holds the number of whichever row was bound last, not of
     * any particular row.
     */
    public String cardNo;
   public final List<Card_Act_Pojo> cards;
    public final  Card_Act listener;

    public CardActivation_Adapter(Context context, List<Card_Act_Pojo> cards, Card_Act listener)
    {
        this.context=context;
        this.cards=cards;
        this.listener=listener;
    }
    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull  ViewGroup parent, int viewType) {

        View registerServiceView= LayoutInflater.from(parent.getContext()).inflate(R.layout.card_act_adapter,parent,false);
        return new Holder(registerServiceView);
    }
    @SuppressLint("LongLogTag")
    @Override
    public void onBindViewHolder(@NonNull Holder holder, @SuppressLint("RecyclerView") int position)
    {
        Card_Act_Pojo card = cards.get(position);
        cardNo = card.getCardNo();

        // Mask the middle six digits of the card number
        StringBuilder rm = new StringBuilder();
        // The number needs at least 16 characters, because append with an end of 16 throws
        // IndexOutOfBoundsException on anything shorter; characters past the 16th are dropped. For
        // example, 1234567812345678 shows as 123456XXXXXX5678.
        rm.append(cardNo, 0, 6);
        for (int i = 6; i < 12; i++) {
            rm.append("X");
        }
        rm.append(cardNo, 12, 16);
        holder.cardNumberText.setText(rm);
        holder.productCodeText.setText(card.getProductCode());
        holder.cardStatusText.setText(card.getCardStatus().toUpperCase());
        holder.expireDateText.setText(card.getExpireDt());
        // Holders are recycled, so the icon is hidden and the label's layout-default background is
        // restored before the branches run. Without this reset, a row could keep the lock icon or
        // button background of an earlier card.
        holder.statusImage.setVisibility(View.GONE);
        holder.cardStatusText.setBackground(holder.defaultStatusBackground);

        // Matching ignores case, so Inactive and INACTIVE both take this branch. A status of N/A,
        // which the fragment stores when the field is missing, falls to the last branch.
        if(card.getCardStatus().equalsIgnoreCase("Inactive"))
        {
            holder.cardStatusText.setBackground(ContextCompat.getDrawable(context, R.drawable.activate_btn));
            holder.cardStatusText.setVisibility(View.VISIBLE);
            holder.cardStatusText.setText("ACTIVATE");
            holder.cardStatusText.setTextColor(ContextCompat.getColor(context,R.color.white));


        }

        else if(card.getCardStatus().equalsIgnoreCase("Locked"))
        {


            // Locked rows keep the restored default background and the upper-cased status text set
            // above; only the icon and the text color change.
            holder.statusImage.setVisibility(View.VISIBLE);
            holder.cardStatusText.setVisibility(View.VISIBLE);

            holder.cardStatusText.setTextColor(ContextCompat.getColor(context,R.color.appcolors));
            holder.statusImage.setBackground(ContextCompat.getDrawable(context, R.drawable.cub_lock_ping));


        }

        else if(card.getCardStatus().equalsIgnoreCase("Blocked") || card.getCardStatus().equalsIgnoreCase("Hot Listed"))
        {


            holder.statusImage.setVisibility(View.VISIBLE);
            holder.cardStatusText.setVisibility(View.VISIBLE);

            holder.cardStatusText.setTextColor(ContextCompat.getColor(context,R.color.black));
            holder.statusImage.setBackground(ContextCompat.getDrawable(context, R.drawable.cub_block_blc));


        }

        else
        {
            holder.cardStatusText.setVisibility(View.GONE);
            holder.cardStatusText.setTextColor(ContextCompat.getColor(context,R.color.error_text));
            holder.cardStatusText.setBackground(ContextCompat.getDrawable(context, R.drawable.white_img_bg));

        }

        // Listeners are rebuilt on every bind and replace those left from the holder's previous
        // row, so taps act on the card now shown.
        holder.cardView.setOnClickListener(new CardStatusToastListener(this,card));
        holder.cardStatusText.setOnClickListener(new CardActivationListener(this,card));



    }

    @Override
    public int getItemCount() {
        return cards.size();
    }
/**
 * Looks up the row views once per inflated row and records the label's background from the layout,
 * so each bind can restore it.
 */
public class Holder extends  RecyclerView.ViewHolder
{
    public final TextView cardStatusText,cardNumberText,productCodeText,expireDateText;
    public final ImageView statusImage;
    public final CardView cardView;
    private final Drawable defaultStatusBackground;


    public Holder(@NonNull  View registerServiceView) {
        super(registerServiceView);
        cardNumberText=registerServiceView.findViewById(R.id.cardnum);
        cardStatusText=registerServiceView.findViewById(R.id.crdstatus);
        defaultStatusBackground=cardStatusText.getBackground();
        productCodeText=registerServiceView.findViewById(R.id.cardproduct);
        statusImage=registerServiceView.findViewById(R.id.img);
        expireDateText =registerServiceView.findViewById(R.id.date);
        cardView=registerServiceView.findViewById(R.id.card3);
    }
}

}
