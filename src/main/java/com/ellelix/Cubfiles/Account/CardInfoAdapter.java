/*
 * Binds account records to card-face rows. It picks card artwork from the record's plastic code
 * and writes the masked number, the customer name and an XX/XX expiry placeholder onto two sets of
 * text views. A code that matches a case shows the plastic layout with its artwork; any other code
 * shows the dummy card layout instead. Four switches per row get listeners built from the holder
 * and the bound record, and two of them also take this adapter.
 */
package com.ellelix.Cubfiles.Account;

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

import com.ellelix.Cubfiles.HomeScreen.Account_pojo;
import com.ellelix.creditcard.R;

import java.util.Arrays;
import java.util.List;

public class CardInfoAdapter extends RecyclerView.Adapter<CardInfoAdapter.Holder> {
    /**
     * Overwritten on every bind with the bound record's number, so it reflects the last row bound
     * rather than any fixed row.
     */
    public String proxyNum="";
    public String maskedNumber = "XXX";
    public final Context context;

    /**
     * Order matters: a code's position in this array is the switch case in onBindViewHolder that
     * picks its artwork.
     */
    public final String[] plasticCode = {
            "MWLCSK", "MASSRH", "MASCSK",
            "RUPSRH", "RUPCSK", "MWLSRH","KEYSRH"
    };
    public final List<Account_pojo> accounts;
    public CardInfoAdapter(Context context, List<Account_pojo> accounts, RecyclerView recyclerView) {
        this.context=context;
        this.accounts=accounts;

    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull  ViewGroup parent, int viewType) {
        View CardHolder = LayoutInflater.from(parent.getContext()).inflate(R.layout.homecards, parent, false);
        return new Holder(CardHolder);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(@NonNull  Holder holder, @SuppressLint("RecyclerView") int position) {
        Account_pojo model = accounts.get(position);
        model.getProxynum();
        proxyNum = model.getProxynum();
        model.getProxynum();

        final List<String> plastCode = Arrays.asList(plasticCode);

        // indexOf compares with equals and returns -1 for a code not in the list, including null.
        // For example, MASSRH gives 1 and srhplt artwork, while KEYSRH at index 6 and any -1
        // result both reach the default branch.
        int plast = plastCode.indexOf(model.getPlasticCode());
        switch (plast) {
            case 0:
                holder.plasticLayout.setVisibility(View.VISIBLE);
                holder.dummyCardLayout.setVisibility(View.GONE);
                holder.cardImageLayout.setBackgroundResource(R.drawable.cskwls);
                break;

            case 1:
                holder.plasticLayout.setVisibility(View.VISIBLE);
                holder.dummyCardLayout.setVisibility(View.GONE);
                holder.cardImageLayout.setBackgroundResource(R.drawable.srhplt);
                break;

            case 2:
                holder.plasticLayout.setVisibility(View.VISIBLE);
                holder.dummyCardLayout.setVisibility(View.GONE);
                holder.cardImageLayout.setBackgroundResource(R.drawable.mascsk);

                break;

            case 3:
                holder.plasticLayout.setVisibility(View.VISIBLE);
                holder.dummyCardLayout.setVisibility(View.GONE);
                holder.cardImageLayout.setBackgroundResource(R.drawable.srhrup);


                break;
            case 4:
                holder.plasticLayout.setVisibility(View.VISIBLE);
                holder.dummyCardLayout.setVisibility(View.GONE);
                holder.cardImageLayout.setBackgroundResource(R.drawable.cskrup);

                break;

            case 5:
                holder.plasticLayout.setVisibility(View.VISIBLE);
                holder.dummyCardLayout.setVisibility(View.GONE);
                holder.cardImageLayout.setBackgroundResource(R.drawable.srhwls);

                break;

            // Every branch sets the visibility of both layouts, so a recycled row never shows the
            // plastic and dummy faces at once.
            default:
                holder.plasticLayout.setVisibility(View.GONE);
                holder.dummyCardLayout.setVisibility(View.VISIBLE);
                break;


        }



        // Mask the middle six digits of the card number
        StringBuilder rm = new StringBuilder();
        // proxyNum needs at least 16 characters, or append throws IndexOutOfBoundsException. For
        // example, 1234567812345678 becomes 123456XXXXXX5678, and anything past 16 characters is
        // dropped.
        rm.append(proxyNum, 0, 6);
        for (int i = 6; i < 12; i++) {
            rm.append("X");
        }
        rm.append(proxyNum, 12, 16);
        holder.cardNumberText.setText(rm);
        holder.custNameText.setText(model.getCustname());
        holder.validThruText.setText("XX/XX");

        // The alternate card face gets an identical masked number, name and XX/XX placeholder,
        // built the same way.
        StringBuilder rm1 = new StringBuilder();

        rm1.append(proxyNum, 0, 6);

        for (int i = 6; i < 12; i++) {
            rm1.append("X");
        }
        rm1.append(proxyNum, 12, 16);

        holder.cardNumberText1.setText(rm1);

        holder.custNameText1.setText(model.getCustname());

        holder.validThruText1.setText("XX/XX");


        // Listeners are replaced on every bind, so a recycled holder's switches act on the new
        // record, not the one it showed before.
        holder.cvvRupayToggle.setOnCheckedChangeListener(new CvvRevealListener(this,holder,model));

        holder.cardToggle.setOnCheckedChangeListener(new CardNumberMaskListener(holder,model));

        holder.cvvRupayToggle1.setOnCheckedChangeListener(new CardInfoCvvRevealListener(this,holder,model));

        holder.cardToggle1.setOnCheckedChangeListener(new CardInfoNumberMaskListener(holder,model));


    }

    @Override
    public int getItemCount() {
        return accounts.size();
    }

    /**
     * Holds two parallel sets of switch and text views, one unsuffixed and one suffixed with 1,
     * plus the artwork, plastic and dummy card layouts.
     */
    public class Holder extends RecyclerView.ViewHolder
    {
        public final SwitchCompat cvvRupayToggle,cardToggle,cvvRupayToggle1,cardToggle1;
        public final TextView validThruText, custNameText, cardNumberText, cvvNumText,validThruText1, custNameText1, cardNumberText1, cvvNumText1;
        public final RelativeLayout cardImageLayout,plasticLayout,dummyCardLayout;

        public Holder(@NonNull  View CardHolder) {
            super(CardHolder);
            cvvRupayToggle=CardHolder.findViewById(R.id.cvvrupay);
            cardToggle=CardHolder.findViewById(R.id.card);
            validThruText=CardHolder.findViewById(R.id.validtr);
            custNameText=CardHolder.findViewById(R.id.custname);
            cardNumberText=CardHolder.findViewById(R.id.cardnumber);
            cvvNumText=CardHolder.findViewById(R.id.cvvnum);
            cardImageLayout =CardHolder.findViewById(R.id.CardImage);
            cvvRupayToggle1=CardHolder.findViewById(R.id.cvvrupay1);
            cardToggle1=CardHolder.findViewById(R.id.card1);
            validThruText1=CardHolder.findViewById(R.id.validtr1);
            custNameText1=CardHolder.findViewById(R.id.custname1);
            cardNumberText1=CardHolder.findViewById(R.id.cardnumber1);
            cvvNumText1=CardHolder.findViewById(R.id.cvvnum1);
            plasticLayout =CardHolder.findViewById(R.id.plastic);
            dummyCardLayout =CardHolder.findViewById(R.id.dummycard);

        }
    }

}
