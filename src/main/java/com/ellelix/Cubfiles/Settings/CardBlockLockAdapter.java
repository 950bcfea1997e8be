/*
 * RecyclerView adapter for the card block and lock list. Each row shows a card front chosen from
 * the account's plastic code, or a fallback layout when the code has no image. It also shows two
 * copies of the masked card number, the customer name and the validity placeholder. Each bind
 * attaches four listeners to the row's switches, each given the account now bound to that holder,
 * so recycled rows act on the right account.
 */
package com.ellelix.Cubfiles.Settings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.util.StringSegmentAppender;
import app.util.TextAppender;

import com.ellelix.Cubfiles.HomeScreen.Account_pojo;
import com.ellelix.creditcard.R;

import java.util.ArrayList;
import java.util.Arrays;

public class CardBlockLockAdapter extends RecyclerView.Adapter<CardBlockLockAdapter.Holder> {

    public final Context context;
    /**
     * Raw list whose elements are cast to Account_pojo on bind.
     */
    public final ArrayList accounts;
    /**
     * proxyNumber is overwritten on every bind, so it holds the number of whichever row was bound
     * last, not of any particular row.
     */
    public String proxyNumber, unusedValue;
    /**
     * A code's position in this array picks the switch case below. Indexes 0 to 5 each have an
     * image, while KEYSRH at index 6 has no case.
     */
    public final String[] plasticCodes = {"MWLCSK", "MASSRH", "MASCSK", "RUPSRH","RUPCSK","MWLSRH","KEYSRH"};

    @SuppressLint("LongLogTag")
    @Override
    public void onBindViewHolder(@NonNull Holder holder, @SuppressLint("RecyclerView") int position) {
        Account_pojo accountsClass = (Account_pojo) accounts.get(position);
        final String pro1 = accountsClass.getProxynum();
        proxyNumber = accountsClass.getProxynum();
        final String numl = accountsClass.getValidtr();
        final String pro2 = accountsClass.getProxynum();

        String plastic = accountsClass.getPlasticCode();
        // indexOf returns -1 for a null or unknown code, which, like index 6, takes the default
        // branch.
        int i = Arrays.asList(plasticCodes).indexOf(plastic);

        switch (i) {
            case 0:
                // Each matched case shows the plastic layout with its image and hides the fallback
                // layout. Both visibilities are set every time because a recycled holder may still
                // carry the other state from an earlier row.
                holder.plasticLayout.setVisibility(View.VISIBLE);
                holder.dummyCardLayout.setVisibility(View.GONE);
                holder.cardImage.setBackgroundResource(R.drawable.cskwls);
                break;
            case 1:
                holder.plasticLayout.setVisibility(View.VISIBLE);
                holder.dummyCardLayout.setVisibility(View.GONE);
                holder.cardImage.setBackgroundResource(R.drawable.srhplt);
                break;
            case 2:
                holder.plasticLayout.setVisibility(View.VISIBLE);
                holder.dummyCardLayout.setVisibility(View.GONE);
                holder.cardImage.setBackgroundResource(R.drawable.mascsk);
                break;
            case 3:
                holder.plasticLayout.setVisibility(View.VISIBLE);
                holder.dummyCardLayout.setVisibility(View.GONE);
                holder.cardImage.setBackgroundResource(R.drawable.srhrup);
                break;
            case 4:
                holder.plasticLayout.setVisibility(View.VISIBLE);
                holder.dummyCardLayout.setVisibility(View.GONE);
                holder.cardImage.setBackgroundResource(R.drawable.cskrup);
                break;
            case 5:
                holder.plasticLayout.setVisibility(View.VISIBLE);
                holder.dummyCardLayout.setVisibility(View.GONE);
                holder.cardImage.setBackgroundResource(R.drawable.srhwls);
                break;
            // The fallback hides the plastic layout and shows the dummy card, and the card image
            // keeps whatever background it had.
            default:
                holder.plasticLayout.setVisibility(View.GONE);
                holder.dummyCardLayout.setVisibility(View.VISIBLE);
        }

        // Characters 0 to 6 and 12 to 16 of the proxy number, with the mask text, go to helpers
        // that write the masked number into the first card face, and the same call fills the
        // second face below.
        TextAppender.appendSubstring(proxyNumber, 12, 16, StringSegmentAppender.appendRange(this.proxyNumber, 0, 6, new StringBuilder(), "XXXXXX"), holder.cardNumberView);
        holder.customerNameView.setText(accountsClass.getCustname());
        // Binding puts only the placeholder in the validity views of both faces.
        holder.validityView.setText("XX/XX");
        TextAppender.appendSubstring(this.proxyNumber, 12, 16, StringSegmentAppender.appendRange(this.proxyNumber, 0, 6, new StringBuilder(), "XXXXXX"), holder.cardNumberView1);
        holder.customerNameView1.setText(accountsClass.getCustname());
        holder.validityView1.setText("XX/XX");

        // setOnCheckedChangeListener replaces any listener left from an earlier bind, so each
        // switch acts on the account bound now.
        holder.cvvRupaySwitch.setOnCheckedChangeListener(new ShowCardListener(this, holder, accountsClass));
        holder.cardSwitch.setOnCheckedChangeListener(new HideCardListener(holder, accountsClass));
        holder.cvvRupaySwitch1.setOnCheckedChangeListener(new CvvToggleListener(this, holder, accountsClass));
        holder.cardSwitch1.setOnCheckedChangeListener(new CardMaskToggleListener(holder, accountsClass));
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.trans_adapter, parent, false);
        return new Holder(view);
    }


    public CardBlockLockAdapter(Context context, ArrayList<Account_pojo> accountsClasses,RecyclerView recyclerView) {

        this.context = context;
        this.accounts = accountsClasses;
    }

    @Override
    public int getItemCount() {
        return accounts.size();
    }


    /**
     * Holds two sets of card views, the second with ids ending in 1, plus the plastic and dummy
     * card layouts that onBindViewHolder switches between.
     */
    public class Holder extends RecyclerView.ViewHolder {
        public final TextView cvvNumView;
        public final SwitchCompat cvvRupaySwitch;
        public final SwitchCompat cardSwitch;
        public final RelativeLayout cardImage;
        public final TextView validityView;
        public final TextView customerNameView;
        public final TextView cardNumberView;
        public final TextView cvvNumView1;
        public final SwitchCompat cvvRupaySwitch1;
        public final SwitchCompat cardSwitch1;
        public final TextView validityView1;
        public final TextView customerNameView1;
        public final TextView cardNumberView1;
        public final RelativeLayout plasticLayout;
        public final RelativeLayout dummyCardLayout;

        public Holder(@NonNull View itemView) {

            super(itemView);

            cvvRupaySwitch = itemView.findViewById(R.id.cvvrupay);
            cardSwitch = itemView.findViewById(R.id.card);
            validityView = itemView.findViewById(R.id.validtr);
            customerNameView = itemView.findViewById(R.id.custname);
            cardNumberView = itemView.findViewById(R.id.cardnumber);
            cvvNumView = itemView.findViewById(R.id.cvvnum);
            cardImage = itemView.findViewById(R.id.CardImage);

            cvvRupaySwitch1 = itemView.findViewById(R.id.cvvrupay1);
            cardSwitch1 = itemView.findViewById(R.id.card1);
            validityView1 = itemView.findViewById(R.id.validtr1);
            customerNameView1 = itemView.findViewById(R.id.custname1);
            cardNumberView1 = itemView.findViewById(R.id.cardnumber1);
            cvvNumView1 = itemView.findViewById(R.id.cvvnum1);
            plasticLayout = itemView.findViewById(R.id.plastic);
            dummyCardLayout = itemView.findViewById(R.id.dummycard);
        }
    }
}
