/*
 * Builds the card lock and unlock screen from the same "USRLIN" response used for blocking. The
 * row whose CardNumber matches LayoutConfig.pullAppData("CardInfo") is copied into public fields
 * and an Account_pojo, shown in a horizontal RecyclerView through CardBlockLockAdapter. It then
 * styles the status bar and toolbar, installs NewlineStrippingFilter on the reason field and hands
 * the fragment itself to the back, cancel and submit listeners. While resumed, it is published in
 * the static cardtypelist field as a Backpressedlistener.
 */
package com.ellelix.Cubfiles.Settings;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.CardBlockClickListener;
import app.listeners.CardLockBackClick;
import app.listeners.CardLockBackClick;
import app.listeners.NewlineStrippingFilter;
import app.util.ToolbarHelper;

import com.ellelix.Cubfiles.Backpressedlistener;
import com.ellelix.Cubfiles.HomeScreen.Account_pojo;
import com.ellelix.creditcard.R;
import com.ellelix.remote.LayoutConfig;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CardLock_frg extends Fragment implements Backpressedlistener {
    /**
     * Points to this fragment only between onResume and onPause and is null otherwise, so
     * forwarding code must check for null.
     */
    public static Backpressedlistener cardtypelist;
    public AppCompatButton submitButton, cancelButton;
    public EditText reasonEdit;
    /**
     * Card fields hold the last matching row's values after onCreateView and stay empty strings
     * when no row matched or the response could not be parsed.
     */
    public String cardNumber = "";
    public String productName = "";
    public String availableCashLimit = "";
    public String creditLimit = "";
    public String cashLimit = "";
    public String cardStatus = "";
    public String availableCreditLimit = "";
    public String customerName = "";
    public String statement = "";
    public String expiryDate = "";
    public String stmtOutstanding = "";
    public String lastPayAmount = "";
    public String lastPayDate = "";
    /**
     * Both radio buttons are looked up in onCreateView and exposed as public fields on the
     * fragment that the listeners receive.
     */
    public RadioButton cardLockRadio, unlockRadio;
    public Toolbar toolbar;
    /**
     * One Account_pojo per Details row whose CardNumber equals the stored number ignoring case;
     * duplicate rows add duplicate cards.
     */
    public ArrayList<Account_pojo> models;
    public CardBlockLockAdapter adapter;
    public RecyclerView recyclerView;
    public String selectedCard;
    public AlertDialog dialog = null;
    public String action = "";
    /**
     * Assigned only for the array form of Details and left null when Details is a single object.
     */
    public JSONArray detailsArray;


    @Override
    public void onBackPressed() {
        // Asynchronous pop of the top fragment back stack entry, which does nothing when the stack
        // is empty.
        getActivity().getSupportFragmentManager().popBackStack();
    }


    @SuppressLint("MissingInflatedId")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_card_lock_frg, container, false);
        // Marks the fragment as taking part in the options menu, so the host calls its
        // options-menu callbacks.
        setHasOptionsMenu(true);
        toolbar = view.findViewById(R.id.toolbar);
        recyclerView = view.findViewById(R.id.recyclern);
        reasonEdit = view.findViewById(R.id.reasonedit);
        submitButton = view.findViewById(R.id.submit);
        cancelButton = view.findViewById(R.id.cancel);
        cardLockRadio = view.findViewById(R.id.cardlock);
        unlockRadio = view.findViewById(R.id.unlock);
        // Compared with equalsIgnoreCase against each row's CardNumber, so a null value matches no
        // row and the list stays empty.
        String cardno = LayoutConfig.pullAppData("CardInfo");
        models = new ArrayList();

        try {

            // A JSONException or NullPointerException anywhere in this block skips the
            // RecyclerView setup below, so the list gets no layout manager or adapter.
            String USRLIN = LayoutConfig.parseJsonValue("USRLIN", new String[]{"ResponseXml"});
            JSONObject jb = new JSONObject(USRLIN);


            // customerName stays empty unless the key exists, and every model built below shares
            // it.
            if (jb.has("CustName")) {
                customerName = jb.optString("CustName", "N/A");

            }

            boolean isDetailsExist = jb.getJSONObject("ListView").has("Details");
            if (isDetailsExist) {
                // Details may be an array of card objects or a single card object, and both forms
                // lead to the same field copy.
                Object cardNumberValues = jb.getJSONObject("ListView").opt("Details");

                // A blank Details value adds nothing, but the empty list is still given to the
                // adapter.
                if (cardNumberValues != null && !cardNumberValues.toString().trim().isEmpty()) {
                    if (cardNumberValues instanceof JSONArray) {
                        detailsArray = jb.getJSONObject("ListView").getJSONArray("Details");
                        for (int i = 0; i < detailsArray.length(); i++) {
                            JSONObject jo = detailsArray.getJSONObject(i);
                            if (i == 0) {
                                String cardnumbers = jo.optString("CardNumber");

                            }
                            // A row without CardNumber reads as "" through optString, so it cannot
                            // match a non-empty stored number.
                            if (jo.optString("CardNumber").equalsIgnoreCase(cardno)) {
                                cardNumber = jo.optString("CardNumber", "N/A");
                                productName = jo.optString("ProductName", "N/A");
                                // Missing amounts default to a zero rupee string and missing text
                                // to "N/A", so the pojo never gets null for these values.
                                availableCashLimit = jo.optString("AvlCshLimit", "₹0.00");
                                cashLimit = jo.optString("CashLimit", "₹0.00");
                                cardStatus = jo.optString("CardStatus", "N/A");
                                availableCreditLimit = jo.optString("AvlCrLimit", "₹0.00");
                                statement = jo.optString("statement", "N/A");
                                expiryDate = jo.optString("ExpiryDt", "N/A");
                                stmtOutstanding = jo.optString("StmtOS", "₹0.00");
                                creditLimit = jo.optString("CreditLimit", "₹0.00");
                                lastPayAmount = jo.optString("LastPayAmt", "₹0.00");
                                lastPayDate = jo.optString("LastPayDate", "");
                                String plasticCode = jo.optString("PlasticCode", "");

                                // creditLimit is passed third and cashLimit fourth, which differs
                                // from the field order; keep this matching Account_pojo's
                                // constructor.
                                models.add(new Account_pojo(productName, availableCashLimit, creditLimit, cashLimit, cardStatus, cardNumber, availableCreditLimit, customerName, statement, expiryDate, stmtOutstanding, lastPayAmount, lastPayDate, plasticCode));
                            }
                        }
                    } else {
                        // Any non-array Details lands here. A value that is not an object makes
                        // getJSONObject throw, and the catch skips the list setup.
                        JSONObject jo = jb.getJSONObject("ListView").getJSONObject("Details");

                        if (jo.optString("CardNumber").equalsIgnoreCase(cardno)) {


                            cardNumber = jo.optString("CardNumber", "N/A");
                            String cardnumbers = jo.optString("CardNumber", "N/A");
                            productName = jo.optString("ProductName", "N/A");
                            availableCashLimit = jo.optString("AvlCshLimit", "₹0.00");
                            cashLimit = jo.optString("CashLimit", "₹0.00");
                            cardStatus = jo.optString("CardStatus", "N/A");
                            availableCreditLimit = jo.optString("AvlCrLimit", "₹0.00");
                            statement = jo.optString("statement", "N/A");
                            expiryDate = jo.optString("ExpiryDt", "N/A");
                            stmtOutstanding = jo.optString("StmtOS", "₹0.00");
                            creditLimit = jo.optString("CreditLimit", "₹0.00");
                            lastPayAmount = jo.optString("LastPayAmt", "₹0.00");
                            lastPayDate = jo.optString("LastPayDate", "");
                            String plasticCode = jo.optString("PlasticCode", "");
                            models.add(new Account_pojo(productName, availableCashLimit, creditLimit, cashLimit, cardStatus, cardNumber, availableCreditLimit, customerName, statement, expiryDate, stmtOutstanding, lastPayAmount, lastPayDate, plasticCode));
                        }
                    }
                }

            }

            LinearLayoutManager mlayout = new LinearLayoutManager(getActivity());
            // HORIZONTAL lays the card views out in a single side-by-side row.
            mlayout.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setLayoutManager(mlayout);

            // The adapter is handed the RecyclerView along with the models list it shows.
            adapter = new CardBlockLockAdapter(getActivity(), models, recyclerView);
            recyclerView.setAdapter(adapter);
            recyclerView.setHasFixedSize(true);
            adapter.notifyDataSetChanged();
        } catch (NullPointerException | JSONException e) {
            // card details could not be read
        }

        // The translucent flag is cleared and bar backgrounds are enabled, otherwise
        // setStatusBarColor has no effect.
        final Window window = getActivity().getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        window.setStatusBarColor(ContextCompat.getColor(getContext(), R.color.appcolor));

        // Lies outside the try, so the toolbar is set up even when card parsing failed.
        ToolbarHelper.setupToolbar((AppCompatActivity) getActivity(), toolbar, true);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.backicon));
        toolbar.setTitle("Card Lock/Unlock");
        // The navigation icon and the cancel button each get a separate CardLockBackClick instance
        // built on this fragment.
        toolbar.setNavigationOnClickListener(new CardLockBackClick(this));

        cancelButton.setOnClickListener(new CardLockBackClick(this));

        // setFilters replaces the view's whole filter array, so any length filter declared in the
        // layout is dropped in favour of this one.
        NewlineStrippingFilter newlineStrippingFilter = new NewlineStrippingFilter();
        reasonEdit.setFilters(new InputFilter[]{newlineStrippingFilter});

        // Submit is handled by CardBlockClickListener, which receives this fragment and so has
        // access to its public fields and views.
        submitButton.setOnClickListener(new CardBlockClickListener(this));

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared after super.onPause, so a paused fragment no longer receives routed back
        // presses.
        cardtypelist = null;
    }

    @Override
    public void onResume() {
        // Published before super.onResume so the listener is available as soon as the fragment
        // resumes.
        cardtypelist = this;
        super.onResume();
    }

}
