/*
 * Builds the EMI home screen. It reads a stored response through LayoutConfig.parseJsonValue,
 * turns the card records under ListView.Details into Account_pojo objects and shows them in a
 * horizontal RecyclerView through CardBlockLockAdapter. Details may arrive as an array of records
 * or as a single object. Both shapes map the same keys with the same fallbacks, such as "N/A" for
 * text and "₹0.00" for amounts. Any parse failure is caught, and the screen is still built with
 * whatever cards were added before it. Three option layouts and the toolbar arrow each get a
 * listener object holding this fragment, and the static emidetails field points at the fragment
 * only while it is resumed.
 */
package com.ellelix.Cubfiles.Emi;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.emi.listeners.EmiDetailsApplyClickListener;
import app.emi.listeners.EmiDetailsBackClickListener;
import app.emi.listeners.EmiDetailsNextClickListener;
import app.emi.listeners.EmiListClickListener;
import app.util.ToolbarHelper;

import com.ellelix.Cubfiles.Backpressedlistener;
import com.ellelix.Cubfiles.HomeScreen.Account_pojo;
import com.ellelix.Cubfiles.Settings.CardBlockLockAdapter;
import com.ellelix.creditcard.R;
import com.ellelix.remote.LayoutConfig;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EmiDetailsFrag extends Fragment implements Backpressedlistener {

    public Toolbar toolbar;
    public RecyclerView recycler;

    public LinearLayout listOfEmiLayout, applyEmiLayout, calculateEmiLayout;

    public String argumentValue;
    /**
     * Holds the parsed array only when Details is a JSON array; after a single-object response it
     * stays null.
     */
    public JSONArray details;
    public CardBlockLockAdapter adapter;

    /**
     * These start empty and are overwritten for each record, so after the loop they hold the
     * values of the last card parsed.
     */
    public String cardNumber = "", productName = "", availableCashLimit = "",
            creditLimit = "", cashLimit = "", cardStatus = "",
            availableCreditLimit = "", custName = "", statement = "",
            expiryDate = "", stmtOutstanding = "", lastPayAmount = "", lastPayDate = "";

    /**
     * Rebuilt on each onCreateView and handed to the adapter, so the adapter sees exactly the
     * cards parsed this time.
     */
    public ArrayList<Account_pojo> models;
    public static Backpressedlistener emidetails;

    public EmiDetailsFrag() {
        // Required empty public constructor

    }

    @Override
    public void onBackPressed() {
        // Pops the top entry of the activity's fragment back stack asynchronously; nothing here is
        // saved before leaving.
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            argumentValue = getArguments().getString("");
        }
    }

    @Override
    @SuppressLint("MissingInflatedId")
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_emi, container, false);
        listOfEmiLayout = view.findViewById(R.id.listOfEmi);
        applyEmiLayout = view.findViewById(R.id.applyemi);
        calculateEmiLayout = view.findViewById(R.id.calculateemi);

        toolbar=view.findViewById(R.id.toolbar);
        recycler =(RecyclerView)view.findViewById(R.id.recyclern);

        // The translucent flag must be cleared and system bar backgrounds enabled before the
        // status bar colour below takes effect.
        Window window = getActivity().getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getContext(), R.color.appcolor));
        ToolbarHelper.setupToolbar((AppCompatActivity) getActivity(), toolbar, true);
        Drawable drawable = getResources().getDrawable(R.drawable.backicon);
        toolbar.setNavigationIcon(drawable);
        toolbar.setTitle("Pay");

        // Created before the try block, so the adapter below always receives a list, which is
        // empty if nothing could be parsed.
        models = new ArrayList<Account_pojo>();
        try {
            String jsonartistsname = null;
            // The response is read as JSON text containing a ListView object. If ListView is
            // missing, getJSONObject throws JSONException and the catch skips all parsing.
            String responsedata = LayoutConfig.parseJsonValue("USRLIN", new String[]{"ResponseXml"});
            jsonartistsname = responsedata;

            final JSONObject json1 = new JSONObject(jsonartistsname);
            // has only checks that the key is present. The value that opt returns below can still
            // be blank, and in that case no card is added.
            boolean status = json1.getJSONObject("ListView").has("Details");
            if (status){
                Object detailsObject = json1.getJSONObject("ListView").opt("Details");
                // A value whose string form is blank after trimming is taken as no cards, which
                // leaves models empty.
                if (detailsObject == null || detailsObject.toString().trim().isEmpty()){

                }else {
                    // instanceof picks the shape: an array adds one card per element, and anything
                    // else is read as a single object.
                    if (detailsObject instanceof JSONArray) {
                        details = json1.getJSONObject("ListView").getJSONArray("Details");
                        for (int i = 0; i < details.length(); i++) {
                            JSONObject getdetails = details.getJSONObject(i);
                            if (i == 0) {
                                // The first record must carry CardNumber. For a missing key
                                // getString throws, which ends parsing through the catch with
                                // models still empty.
                                getdetails.getString("CardNumber");
                            }
                            // optString returns the given fallback when a key is absent. For
                            // example, a record without CardNumber shows "N/A" and one without
                            // AvlCshLimit shows "₹0.00".
                            cardNumber = getdetails.optString("CardNumber", "N/A");
                            productName = getdetails.optString("ProductName", "N/A");
                            availableCashLimit = getdetails.optString("AvlCshLimit", "₹0.00");
                            cashLimit = getdetails.optString("CashLimit", "₹0.00");
                            cardStatus = getdetails.optString("CardStatus", "N/A");
                            availableCreditLimit = getdetails.optString("AvlCrLimit", "₹0.00");
                            custName = getdetails.optString("CustName", "N/A");
                            statement = getdetails.optString("statement", "N/A");
                            expiryDate = getdetails.optString("ExpiryDt", "N/A");
                            stmtOutstanding = getdetails.optString("StmtOS", "₹0.00");
                            creditLimit = getdetails.optString("CreditLimit", "₹0.00");
                            lastPayAmount = getdetails.optString("LastPayAmt", "₹0.00");
                            lastPayDate = getdetails.optString("LastPayDate", "");
                            String plasticCode = getdetails.optString("PlasticCode", "");

                            // The argument order must match the Account_pojo constructor; both
                            // branches pass the same fourteen values in the same order.
                            models.add(new Account_pojo(productName, availableCashLimit, creditLimit,
                                    cashLimit, cardStatus, cardNumber, availableCreditLimit, custName,
                                    statement, expiryDate, stmtOutstanding, lastPayAmount,
                                    lastPayDate, plasticCode));
                        }
                    } else {
                        // getJSONObject throws when Details is neither an array nor an object,
                        // such as a plain string, and the catch then leaves models empty.
                        JSONObject getdetails = json1.getJSONObject("ListView").getJSONObject("Details");
                        cardNumber = getdetails.optString("CardNumber", "N/A");
                        cardNumber = getdetails.optString("CardNumber", "N/A");
                        productName = getdetails.optString("ProductName", "N/A");
                        availableCashLimit = getdetails.optString("AvlCshLimit", "₹0.00");
                        cashLimit = getdetails.optString("CashLimit", "₹0.00");
                        cardStatus = getdetails.optString("CardStatus", "N/A");
                        availableCreditLimit = getdetails.optString("AvlCrLimit", "₹0.00");
                        custName = getdetails.optString("CustName", "N/A");
                        statement = getdetails.optString("statement", "N/A");
                        getdetails.optString("MaskedPAN", "N/A");
                        getdetails.optString("ProductCurrency", "N/A");
                        expiryDate = getdetails.optString("ExpiryDt", "N/A");
                        stmtOutstanding = getdetails.optString("StmtOS", "₹0.00");
                        creditLimit = getdetails.optString("CreditLimit", "₹0.00");
                        lastPayAmount = getdetails.optString("LastPayAmt", "₹0.00");
                        lastPayDate = getdetails.optString("LastPayDate", "");
                        String plasticCode = getdetails.optString("PlasticCode", "");

                        models.add(new Account_pojo(productName, availableCashLimit, creditLimit, cashLimit,
                                cardStatus, cardNumber, availableCreditLimit, custName, statement,
                                expiryDate, stmtOutstanding, lastPayAmount, lastPayDate,
                                plasticCode));
                    }
                }


            }

        } catch (final NullPointerException | JSONException e) {
            // Either failure ends parsing without any message, and cards already added to models
            // stay and are shown.
            String m = "responsedata " +e;

        }
        // Cards scroll sideways, and nested scrolling is turned off so the list does not join in
        // the parent's scroll gestures.
        LinearLayoutManager lm = new LinearLayoutManager(getActivity());
        lm.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler.setNestedScrollingEnabled(false);
        recycler.setLayoutManager(lm);
        // The adapter gets the activity, the models list and the RecyclerView itself.
        adapter = new CardBlockLockAdapter(getActivity(), models,recycler);
        recycler.setAdapter(adapter);
        // Tells RecyclerView that changes to the adapter's content do not change the list's own
        // size, so it can skip relaying out itself when items change.
        recycler.setHasFixedSize(true);
        adapter.notifyDataSetChanged();
        // Each listener receives this fragment, so listener code can reach its public fields,
        // including models and the three layouts.
        toolbar.setNavigationOnClickListener(new EmiDetailsBackClickListener( this));
        listOfEmiLayout.setOnClickListener(new EmiListClickListener( this));
        applyEmiLayout.setOnClickListener(new EmiDetailsApplyClickListener( this));
        calculateEmiLayout.setOnClickListener(new EmiDetailsNextClickListener( this));
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared on pause so the static reference never points at a fragment that is not in the
        // foreground.
        emidetails = null;
    }

    @Override
    public void onResume() {
        // Set before super.onResume, so the reference is in place as soon as the fragment resumes.
        emidetails = this;
        super.onResume();
    }
}
