/*
 * Binds a list of account records to card rows in a RecyclerView. Each row picks a card face from
 * the account's plastic code and shows a masked card number and the customer name on two parallel
 * sets of views. Each bind attaches a PayCardScrollListener to the RecyclerView for that row after
 * removing the holder's previous one, and onViewRecycled removes it again, so listeners do not
 * pile up as holders are reused. fetchCardDetails parses the stored response, finds the card whose
 * number matches, copies its statement fields into the adapter's public fields and passes them to
 * the PaycarSelect listener. The switch listeners are separate classes that receive the holder and
 * the account.
 */
package com.ellelix.Cubfiles.Pay;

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

import com.ellelix.Cubfiles.HomeScreen.Account_pojo;
import com.ellelix.creditcard.R;
import com.ellelix.remote.LayoutConfig;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.StringSegmentAppender;
import app.util.TextAppender;

public class PayCardSelect_Adapter extends RecyclerView.Adapter<PayCardSelect_Adapter.Vieholder> {
    /**
     * Receives the ten statement values from fetchCardDetails.
     */
    public final PaycarSelect listener;
    public static final int DEFAULT_TYPE = 0;
    public final Context context;
    /**
     * Lookup table for onBindViewHolder: a code's position chooses the card face, and any code
     * with no matching case, including the seventh entry, gets the placeholder layout.
     */
    public final String[] plasticCodes={"MWLCSK","MASSRH","MASCSK","RUPSRH","RUPCSK","MWLSRH","KEYSRH"};
    /**
     * Shared by all rows: proxyNumber holds whichever account was bound last, and the statement
     * fields hold the last card matched by fetchCardDetails.
     */
    public String lastPayDate,stmtOs="",remainingOs="",stmtDueDate,stmtMinDue,unbilledAmount,cardNumber,proxyNumber,stmtDate="",cardHolder,lastPayAmount="";
    /**
     * A raw list that is the caller's own reference; onBindViewHolder casts each element to
     * Account_pojo.
     */
    public final ArrayList accounts;
    public final RecyclerView recyclerView;
    public Integer centeredItemPosition,Lastposition;


    /**
     * Holds two parallel card views, the second set using the ids ending in 1. It also holds the
     * scroll listener currently registered for this row so that listener can be removed later.
     */
    public class Vieholder extends RecyclerView.ViewHolder {
        public final SwitchCompat rupayCvvSwitch,cardSwitch,rupayCvvSwitchAlt,cardSwitchAlt;
        public final TextView validThruText,customerNameText,cardNumberText,cvvText,validThruTextAlt,customerNameTextAlt,cardNumberTextAlt,cvvTextAlt;
        public final RelativeLayout cardImage,plasticLayout,dummyCardLayout;
        /**
         * Null until the first bind under a LinearLayoutManager, and null again after recycling.
         */
        private RecyclerView.OnScrollListener scrollListener;

        public Vieholder(@NonNull View itemView) {
            super(itemView);
            rupayCvvSwitch = itemView.findViewById(R.id.cvvrupay);
            cardSwitch = itemView.findViewById(R.id.card);
            validThruText = itemView.findViewById(R.id.validtr);
            customerNameText = itemView.findViewById(R.id.custname);
            cardNumberText = itemView.findViewById(R.id.cardnumber);
            cvvText = itemView.findViewById(R.id.cvvnum);
            cardImage = itemView.findViewById(R.id.CardImage);
            rupayCvvSwitchAlt = itemView.findViewById(R.id.cvvrupay1);
            cardSwitchAlt = itemView.findViewById(R.id.card1);
            validThruTextAlt = itemView.findViewById(R.id.validtr1);
            customerNameTextAlt = itemView.findViewById(R.id.custname1);
            cardNumberTextAlt = itemView.findViewById(R.id.cardnumber1);
            cvvTextAlt = itemView.findViewById(R.id.cvvnum1);
            plasticLayout = itemView.findViewById(R.id.plastic);
            dummyCardLayout = itemView.findViewById(R.id.dummycard);

        }
    }


    /**
     * Keeps references only; no views are touched until binding.
     */
    public PayCardSelect_Adapter(Context context, ArrayList<Account_pojo> accountList, RecyclerView recycle, PaycarSelect listener) {
        JsonObject jsonAddress = new JsonObject();
        this.context =context;
        accounts = accountList;
        recyclerView = recycle;
        this.listener=listener;
    }

    @NonNull
    @Override
    public Vieholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.trans_adapter, parent, false);
        return new Vieholder(itemView);
    }

    @Override
    public void onViewRecycled(@NonNull Vieholder holder) {
        // Unregisters the row's listener when the holder is recycled; without this, the
        // RecyclerView keeps calling a listener tied to a position the holder no longer shows.
        recyclerView.removeOnScrollListener(holder.scrollListener);
        holder.scrollListener = null;
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onBindViewHolder(@NonNull Vieholder holder, @SuppressLint("RecyclerView") int position) {
        // The position is captured into the scroll listener at bind time, so it only reflects the
        // row's place as of this bind.
        Account_pojo accountPojo = (Account_pojo) accounts.get(position);

        accountPojo.getProxynum();
        proxyNumber=accountPojo.getProxynum();
        accountPojo.getValidtr();
        accountPojo.getProxynum();

        String cardType=accountPojo.getPlasticCode();
        // indexOf returns -1 for an unknown or null code, which lands in default. For example,
        // RUPSRH sits at index 3 and selects the srhrup drawable.
        int index = Arrays.asList(plasticCodes).indexOf(cardType);

        switch (index) {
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
                holder.cardImage.setBackgroundResource(R.drawable.mascsk); // mascsk (plastic)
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

            // Unmatched codes hide the plastic layout and show the dummy card instead.
            default:
                holder.plasticLayout.setVisibility(View.GONE);
                holder.dummyCardLayout.setVisibility(View.VISIBLE);
                break;
        }
        // Each bind replaces this holder's scroll listener with one carrying this row's position and account.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            // Any exception while swapping the listener is swallowed so the rest of the bind still
            // runs.
            try {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (holder.scrollListener != null) recyclerView.removeOnScrollListener(holder.scrollListener);
                holder.scrollListener = new PayCardScrollListener(this, layoutManager, position, accountPojo);
                recyclerView.addOnScrollListener(holder.scrollListener);
            } catch (Exception e) {
            }
        }


        // Masked card number: first six digits, "XXXXXX", then digits 12 to 16
        TextView cardNumberView = holder.cardNumberText;
        StringBuilder maskedBuilder = new StringBuilder();
        StringBuilder maskedPrefix = StringSegmentAppender.appendRange(proxyNumber, 0, 6, maskedBuilder, "XXXXXX");
        TextAppender.appendSubstring(proxyNumber, 12, 16, maskedPrefix, cardNumberView);

        holder.customerNameText.setText(accountPojo.getCustname());
        // Expiry is written as a fixed placeholder rather than taken from the account.
        holder.validThruText.setText("XX/XX");
        // The same masked number and name go to the alternate view set, reusing the cardNumberView
        // variable.
        cardNumberView = holder.cardNumberTextAlt;
        StringBuilder maskedBuilderAlt = new StringBuilder();
        StringBuilder maskedPrefixAlt = StringSegmentAppender.appendRange(proxyNumber, 0, 6, maskedBuilderAlt, "XXXXXX");
        TextAppender.appendSubstring(proxyNumber, 12, 16, maskedPrefixAlt, cardNumberView);

        holder.customerNameTextAlt.setText(accountPojo.getCustname());
        holder.validThruTextAlt.setText("XX/XX");

        // Listeners are replaced on every bind so a reused holder acts on the account now in this
        // row; the primary and alternate switches use different listener classes.
        holder.rupayCvvSwitch.setOnCheckedChangeListener(new CardCheckListener(this,holder,accountPojo));

        holder.cardSwitch.setOnCheckedChangeListener(new MaskToggleListener(holder,accountPojo));


        holder.rupayCvvSwitchAlt.setOnCheckedChangeListener(new ProxyCardCheckListener(this,holder,accountPojo));

        holder.cardSwitchAlt.setOnCheckedChangeListener(new ToggleCardCheckListener(holder,accountPojo));

    }

    /**
     * Reports statement details for the card whose number equals data, ignoring case, using the
     * response text LayoutConfig returns for USRLIN. Nothing is reported when Details is absent,
     * blank or of another type. Any exception, such as malformed JSON or a missing ListView, is
     * swallowed, so the listener is simply not called.
     */
    public static void fetchCardDetails(PayCardSelect_Adapter payCardSelectAdapter, String data) {
        try {
            String jsonResponse = LayoutConfig.parseJsonValue("USRLIN", new String[]{"ResponseXml"});
            JSONObject jsonObject = new JSONObject(jsonResponse);

            if (jsonObject.getJSONObject("ListView").has("Details")) {
                Object details = jsonObject.getJSONObject("ListView").opt("Details");
                if (details == null || details.toString().trim().isEmpty()) return;

                // Details may be an array of cards or a single card object.
                if (details instanceof JSONArray) {
                    JSONArray detailsArray = jsonObject.getJSONObject("ListView").getJSONArray("Details");

                    // Every matching entry fires the listener, so duplicates report more than once
                    // and the fields end up holding the last match.
                    for (int i = 0; i < detailsArray.length(); i++) {
                        JSONObject selectedCard = detailsArray.getJSONObject(i);
                        String cardNumber = selectedCard.optString("CardNumber");

                        if (cardNumber.equalsIgnoreCase(data)) {
                            payCardSelectAdapter.lastPayDate = selectedCard.optString("LastPayDate", "N/A");
                            // Defaults apply only when a key is absent; for example, a card
                            // without StmtOS reports ₹0.00.
                            payCardSelectAdapter.stmtOs = selectedCard.optString("StmtOS", "₹0.00");
                            payCardSelectAdapter.lastPayAmount = selectedCard.optString("LastPayAmt", "₹0.00");
                            payCardSelectAdapter.remainingOs = selectedCard.optString("RemainingOS", "₹0.00");
                            payCardSelectAdapter.stmtDueDate = selectedCard.optString("StmtDueDate", "N/A");
                            payCardSelectAdapter.stmtMinDue = selectedCard.optString("StmtMinDue", "₹0.00");
                            payCardSelectAdapter.unbilledAmount = selectedCard.optString("UnbilledAmount", "₹0.00");
                            payCardSelectAdapter.cardNumber = selectedCard.optString("CardNumber", "N/A");
                            payCardSelectAdapter.stmtDate = selectedCard.optString("StmtDate", "N/A");
                            // The tenth argument comes from userField3 and is not stored on the
                            // adapter.
                            String cardAlias = selectedCard.optString("userField3", "₹0.00");

                            // The listener receives the values in this order: last pay date,
                            // statement outstanding, last pay amount, remaining outstanding, due
                            // date, minimum due, unbilled amount, card number, statement date,
                            // then the userField3 value.
                            payCardSelectAdapter.listener.method(
                                    payCardSelectAdapter.lastPayDate,
                                    payCardSelectAdapter.stmtOs,
                                    payCardSelectAdapter.lastPayAmount,
                                    payCardSelectAdapter.remainingOs,
                                    payCardSelectAdapter.stmtDueDate,
                                    payCardSelectAdapter.stmtMinDue,
                                    payCardSelectAdapter.unbilledAmount,
                                    payCardSelectAdapter.cardNumber,
                                    payCardSelectAdapter.stmtDate,
                                    cardAlias
                            );
                        }
                    }

                } else if (details instanceof JSONObject) {
                    // A single object is reported without comparing its CardNumber to data.
                    JSONObject selectedCard = jsonObject.getJSONObject("ListView").getJSONObject("Details");

                    payCardSelectAdapter.lastPayDate = selectedCard.optString("LastPayDate", "N/A");
                    payCardSelectAdapter.stmtOs = selectedCard.optString("StmtOS", "₹0.00");
                    payCardSelectAdapter.lastPayAmount = selectedCard.optString("LastPayAmt", "₹0.00");
                    payCardSelectAdapter.remainingOs = selectedCard.optString("RemainingOS", "₹0.00");
                    // Unlike the array branch, a missing due date here defaults to an empty string
                    // instead of N/A.
                    payCardSelectAdapter.stmtDueDate = selectedCard.optString("StmtDueDate", "");
                    payCardSelectAdapter.stmtMinDue = selectedCard.optString("StmtMinDue", "₹0.00");
                    payCardSelectAdapter.unbilledAmount = selectedCard.optString("UnbilledAmount", "₹0.00");
                    payCardSelectAdapter.cardNumber = selectedCard.optString("CardNumber", "N/A");
                    payCardSelectAdapter.stmtDate = selectedCard.optString("StmtDate", "N/A");
                    String cardAlias = selectedCard.optString("userField3", "₹0.00");

                    payCardSelectAdapter.listener.method(
                            payCardSelectAdapter.lastPayDate,
                            payCardSelectAdapter.stmtOs,
                            payCardSelectAdapter.lastPayAmount,
                            payCardSelectAdapter.remainingOs,
                            payCardSelectAdapter.stmtDueDate,
                            payCardSelectAdapter.stmtMinDue,
                            payCardSelectAdapter.unbilledAmount,
                            payCardSelectAdapter.cardNumber,
                            payCardSelectAdapter.stmtDate,
                            cardAlias
                    );
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public int getItemCount() {
        // Counts the list as it is now; changes to the caller's list need a notify call before the
        // RecyclerView shows them.
        return accounts.size();
    }

    }
