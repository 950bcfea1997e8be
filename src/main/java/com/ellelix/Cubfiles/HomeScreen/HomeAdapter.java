/*
 * Binds each account in a list to a card row: the account's plastic code picks the card background
 * or a placeholder card, the proxy number is masked into two text views, and each row gets one
 * scroll listener and four switch listeners. The scroll listener is kept on the holder so it can
 * be taken off the shared RecyclerView when the row is rebound or recycled; without that,
 * listeners from earlier binds would pile up on the list. proxyNum is adapter-wide state written
 * on each bind and read by the masking calls right after it.
 */
package com.ellelix.Cubfiles.HomeScreen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ellelix.creditcard.R;

import java.util.Arrays;
import java.util.List;

import app.util.StringSegmentAppender;
import app.util.TextAppender;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.Holder> {

    // Constants
    public static final int ZERO_INDEX = 0;

    // Core Components
    public final Context context;
    /**
     * Raw List; onBindViewHolder casts each element to Account_pojo, so it must hold only that
     * type.
     */
    public final List accounts;
    /**
     * The list the rows live in; scroll listeners are added to and removed from it, and its layout
     * manager goes to each CardScrollListener.
     */
    public final RecyclerView recyclerView;
    public final CardData cardData;

    // Card Data
    public String proxyNum = "";
    public String maskedCardNumber = "XXX";
    public Integer validFrom, validThru;

    // Plastic codes; the index selects the card background
    public final String[] plasticCodes = {"MWLCSK", "MASSRH", "MASCSK", "RUPSRH", "RUPCSK", "MWLSRH", "KEYSRH"};



    // Constructor
    public HomeAdapter(Context context, List<Account_pojo> items, RecyclerView recyclerView, CardData cardData) {
        this.context = context;
        this.cardData = cardData;

        this.recyclerView = recyclerView;
        this.accounts = items;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.homecards, parent, false);
        return new Holder(view);
    }


    @Override
    public void onViewRecycled(@NonNull Holder holder) {
        // Detaches this holder's scroll listener as the row leaves use and clears the field, so
        // the next bind starts without a stale one.
        recyclerView.removeOnScrollListener(holder.scrollListener);
        holder.scrollListener = null;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(@NonNull Holder holder, @SuppressLint("RecyclerView") final int position) {

        // The cast fails at runtime if the list holds anything other than Account_pojo.
        final Account_pojo item = (Account_pojo) accounts.get(position);


        item.getProxynum();
        // Overwritten on every bind, so it holds the proxy number of the row bound last; the
        // masking below reads it before another bind can change it.
        proxyNum=(item.getProxynum());


        item.getProxynum();
        // indexOf gives -1 for a code not in plasticCodes or a null code, which lands in default.
        // For example MASSRH is index 1 and gets srhplt; KEYSRH is index 6, which has no case, so
        // it also gets the placeholder.
        int plasticIndex = Arrays.asList(plasticCodes).indexOf(item.getPlasticCode());
        switch (plasticIndex) {
        case 0:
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

        // Both visibilities are set in every branch because a recycled holder may still carry the
        // other layout's state.
        default:
            holder.plasticLayout.setVisibility(View.GONE);
            holder.dummyCardLayout.setVisibility(View.VISIBLE);

            break;
    }
try{
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        // A listener is attached only when the layout manager is a LinearLayoutManager, since
        // CardScrollListener takes one.
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // Removes the listener from this holder's previous bind before adding the new one, so
            // each holder has at most one listener on the RecyclerView.
            if (holder.scrollListener != null) {
                recyclerView.removeOnScrollListener(holder.scrollListener);
            }
            // Captures this bind's position and item; a rebind replaces it rather than updating
            // it.
            holder.scrollListener = new CardScrollListener(this,linearLayoutManager,position,  item);
            recyclerView.addOnScrollListener(holder.scrollListener);
        }}catch (Exception e){
        }


        final TextView cardNumberText=holder.cardNumberText;

        StringBuilder sb = new StringBuilder();

         // Each text view gets its own StringBuilder; the calls are given index ranges 0 to 6 and
         // 12 to 16 of proxyNum and the filler XXXXXX.
         StringBuilder maskedPrefix = StringSegmentAppender.appendRange(proxyNum, ZERO_INDEX, 6, sb, "XXXXXX");
         TextAppender.appendSubstring(proxyNum,12,16,maskedPrefix,cardNumberText);

        holder.custNameText.setText(item.getCustname());
        // Expiry is never shown from the data; both text views always get XX/XX.
        holder.validThruText.setText("XX/XX");

        final TextView cardNumberTextAlt=holder.cardNumberTextAlt;

        StringBuilder sb1 = new StringBuilder();

        // Repeats the primary masking for the alternate card views.
        StringBuilder maskedPrefixAlt = StringSegmentAppender.appendRange(proxyNum, ZERO_INDEX, 6, sb1, "XXXXXX");
        TextAppender.appendSubstring(proxyNum,12,16,maskedPrefixAlt,cardNumberTextAlt);

        holder.custNameTextAlt.setText(item.getCustname());
        holder.validThruTextAlt.setText("XX/XX");








        // Listeners are replaced on each bind so they act on this row's holder and item, not those
        // from an earlier bind of a recycled holder.
        holder.cvvRupaySwitch.setOnCheckedChangeListener(new PrimaryCardToggleListener(this,holder,item));

        holder.cardSwitch.setOnCheckedChangeListener(new PrimaryMaskListener(holder, item));

        holder.cvvRupaySwitchAlt.setOnCheckedChangeListener(new SecondaryCardToggleListener(this, holder, item));



        holder.cardSwitchAlt.setOnCheckedChangeListener(new SecondaryMaskListener(holder, item));





    }

    @Override
    public int getItemCount() {
        return accounts.size();
    }


    /**
     * Holds two sets of card views, the primary and the alternate ones with ids ending in 1,
     * looked up once per holder.
     */
    public class Holder extends RecyclerView.ViewHolder {
        public final SwitchCompat cvvRupaySwitch;
        public final SwitchCompat cardSwitch;
        public final TextView validThruText;
        public final TextView custNameText;
        public final TextView cardNumberText;
        public final TextView cvvNumText;
        public final SwitchCompat cvvRupaySwitchAlt;
        public final SwitchCompat cardSwitchAlt;
        public final TextView validThruTextAlt;
        public final TextView custNameTextAlt;
        public final TextView cardNumberTextAlt;
        public final TextView cvvNumTextAlt;
        public final RelativeLayout cardImage;
        public final RelativeLayout plasticLayout;
        public final RelativeLayout dummyCardLayout;
        /**
         * Not final: replaced on each bind and set to null on recycle.
         */
        RecyclerView.OnScrollListener scrollListener;

        public Holder(@NonNull View view) {
            super(view);

            this.cvvRupaySwitch = view.findViewById(R.id.cvvrupay);
            this.cardSwitch = view.findViewById(R.id.card);
            this.validThruText = view.findViewById(R.id.validtr);
            this.custNameText = view.findViewById(R.id.custname);
            this.cardNumberText = view.findViewById(R.id.cardnumber);
            this.cvvNumText = view.findViewById(R.id.cvvnum);
            this.cardImage = view.findViewById(R.id.CardImage);
            this.cvvRupaySwitchAlt = view.findViewById(R.id.cvvrupay1);
            this.cardSwitchAlt = view.findViewById(R.id.card1);
            this.validThruTextAlt = view.findViewById(R.id.validtr1);
            this.custNameTextAlt = view.findViewById(R.id.custname1);
            this.cardNumberTextAlt = view.findViewById(R.id.cardnumber1);
            this.cvvNumTextAlt = view.findViewById(R.id.cvvnum1);
            this.plasticLayout = view.findViewById(R.id.plastic);
            this.dummyCardLayout = view.findViewById(R.id.dummycard);
        }
    }
}
