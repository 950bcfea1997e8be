/*
 * Builds the pay screen from the login response. loadCardDetails parses the card list under
 * ListView/Details, either an array or a single object, into Account_pojo models. It fills the
 * bill summary from the first card and saves that card's summary as JSON in the "Manage"
 * preferences. The same models list then backs a ViewPager2 with tabs and a horizontal, snapping
 * RecyclerView whose adapter gets this fragment. method, from PaycarSelect, later refreshes the
 * summary and the saved preferences for another card.
 */
package com.ellelix.Cubfiles.Pay;

import static android.content.Context.MODE_PRIVATE;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.pay.listeners.CardSelectConfirmListener;
import app.pay.listeners.CardSelectNextListener;
import app.pay.listeners.TabSnapScrollListener;
import app.util.ToolbarHelper;

import com.ellelix.Cubfiles.Backpressedlistener;
import com.ellelix.Cubfiles.HomeScreen.Account_pojo;
import com.ellelix.Cubfiles.HomeScreen.MyPagerAdapter;
import com.ellelix.creditcard.R;
import com.ellelix.remote.LayoutConfig;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayCardSelect_Frag extends Fragment implements PaycarSelect, Backpressedlistener {
    /**
     * Set to this fragment in onResume and back to null in onPause, so it is non-null only while
     * the fragment is resumed.
     */
    public static Backpressedlistener PayCardSelect;
    public RecyclerView recyclerView;
    public PayCardSelect_Adapter adapter;
    public Toolbar toolbar;

    /**
     * Replaced with a new list on each loadCardDetails call. The same instance goes to both
     * MyPagerAdapter and PayCardSelect_Adapter, so their positions match each other and the JSON
     * order.
     */
    public ArrayList<Account_pojo> models;
    public TextView minAmountDue, remainingMinAmountDue, currentBillAmount, remainingBillDue, lastStatementDate, payDueDate,lastPayMode;
    public JSONArray details;
    /**
     * Scratch fields overwritten for each parsed card. After the loop they hold the last card's
     * values, not those of the card shown in the summary.
     */
    public String userField = "",PlasticCode = "",ProxyPAN="",ProductName="",AvlCshLimit="",CreditLimit="",CashLimit="",
            CardStatus="",AvlCrLimit="",custName="",statement="",ExpiryDate="",StmtOS="",LastPayAmt="",LastPayDate="",
            remainingOS="";
    /**
     * Null until a card is parsed.
     */
    public String StmtDueDate, StmtMinDue, StmtDate;
    public ViewPager2 viewPager;
    public TabLayout tabLayout;
    public AppCompatButton submit;

    public PayCardSelect_Frag() {
        new JsonObject();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @SuppressLint("MissingInflatedId")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Load layout for this fragment
        View view =  inflater.inflate(R.layout.fragment_pay_card_select, container, false);


         // Every view must be found before loadCardDetails, which writes the summary labels and
         // sets the adapters. A missing view raises a NullPointerException that loadCardDetails
         // catches, and the list is then left without its setup.
         toolbar = view.findViewById(R.id.toolbar);
        recyclerView = view.findViewById(R.id.recyclern);
        lastStatementDate = view.findViewById(R.id.laststmdate);
        currentBillAmount = view.findViewById(R.id.currentbillamt);
        lastPayMode = view.findViewById(R.id.lastpaymode);
        remainingBillDue = view.findViewById(R.id.rmbilldue);
        minAmountDue = view.findViewById(R.id.minamtdue);
        remainingMinAmountDue = view.findViewById(R.id.reminminamtdue);
        payDueDate = view.findViewById(R.id.payduedate);
        viewPager = view.findViewById(R.id.viewPager);
        tabLayout = view.findViewById(R.id.tabLayout);
        submit = view.findViewById(R.id.submit);
        // Requires the fragment to be attached, as getActivity() must return an activity here.
        Window window = getActivity().getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getContext(), R.color.appcolor));
        ToolbarHelper.setupToolbar((AppCompatActivity) getActivity(), toolbar, true);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.backicon));
        toolbar.setTitle("Pay");
        toolbar.setNavigationOnClickListener(new CardSelectNextListener(this));
        submit.setOnClickListener(new CardSelectConfirmListener(this));

        loadCardDetails();

        return view;
    }

    /**
     * Shows the summary for another card and overwrites the saved summary, as loadCardDetails does
     * for the first card. The date label gets laststmtdate and the remaining-minimum label gets
     * stmtos, while the saved JSON's StmtOS gets currentBillAmt.
     */
    @Override
    public void method(String lastStmtDue, String currentBillAmt, String lastPayMode, String remainingBillDue,
                       String payDueDate, String minAmtDue, String remMinAmtDue, String ProxyPAN, String laststmtdate,String stmtos) {

        this.lastStatementDate.setText(laststmtdate);
        this.currentBillAmount.setText(currentBillAmt);
        this.lastPayMode.setText(lastPayMode);
        this.remainingBillDue.setText(remainingBillDue);
        this.minAmountDue.setText(minAmtDue);
        this.remainingMinAmountDue.setText(stmtos);
        this.payDueDate.setText(payDueDate); // Create JSON data

        // A failed put is only printed, and the partly built object is still saved.
        JSONObject sendingBackDatareFer = new JSONObject();
        try {
            sendingBackDatareFer.put("ProxyPAN",ProxyPAN);
            sendingBackDatareFer.put("StmtOS",currentBillAmt);
            sendingBackDatareFer.put("StmtMinDue",minAmtDue);
            sendingBackDatareFer.put("StmtDueDate",payDueDate);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Both keys are overwritten on every call, so the preferences hold only the most recently
        // shown card.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("Manage", MODE_PRIVATE);
        SharedPreferences.Editor myEdit = sharedPreferences.edit();
        myEdit.putString("sendingBackDatareFer",sendingBackDatareFer.toString());
        // This reads back minAmountDue, which was just set to minAmtDue above, so the "StmtOS"
        // preference holds the minimum due, not currentBillAmt.
        myEdit.putString("StmtOS",minAmountDue.getText().toString());
        myEdit.apply();
        // commit after apply writes the same edits synchronously on the calling thread; its
        // boolean result is ignored.
        myEdit.commit();

    }

    /**
     * Parses the cards and wires both views, so it must run after onCreateView has found the
     * views. A NullPointerException or JSONException anywhere skips the rest of the setup.
     */
    public final void loadCardDetails() {

         models = new ArrayList<>();
        try {
           // A string that is not a JSON object throws JSONException here and skips all the setup
           // below.
           String responseDta =  LayoutConfig.parseJsonValue("USRLIN",new String[]{"ResponseXml"});

            JSONObject loginDetails = new JSONObject(responseDta);
            try {
                if (loginDetails.has("LoginUserID")) {
                    loginDetails.getString("LoginUserID");
                }
            } catch (Exception e) {

                String message = "datacall12: " + e;
            }


            // Without this key custName stays the empty string set at declaration. Either way it
            // is copied into every card's model.
            if (loginDetails.has("CustName")) {
                custName =  loginDetails.optString("CustName","N/A");
            }

            // A missing or null "ListView" adds no cards, and the pager and list are then built
            // over an empty list.
            if (loginDetails.optJSONObject("ListView") != null && loginDetails.getJSONObject("ListView").has("Details")) {
                Object detailsObject1 = loginDetails.getJSONObject("ListView").opt("Details");
                // The if/else just below has no braces of its own and belongs to this if. A null,
                // JSON-null or blank Details therefore takes neither branch and adds no card.
                if (detailsObject1 != null && detailsObject1 != JSONObject.NULL && !detailsObject1.toString().trim().isEmpty())
                if (detailsObject1 instanceof JSONArray){
                    details = loginDetails.getJSONObject("ListView").getJSONArray("Details");
                    for (int j = 0; j < details.length(); j++) {
                        JSONObject card3 = details.getJSONObject(j);
                        // optString falls back to "N/A" for text, "₹0.00" for amounts and "" for
                        // PlasticCode when a key is missing. Amounts stay strings and are never
                        // parsed.
                        ProxyPAN = card3.optString("CardNumber", "N/A");
                        card3.optString("CardNumber", "N/A");
                        ProductName = card3.optString("ProductName", "N/A");
                        AvlCshLimit = card3.optString("AvlCshLimit", "₹0.00");
                        CashLimit = card3.optString("CashLimit", "₹0.00");
                        CardStatus = card3.optString("CardStatus", "N/A");
                        AvlCrLimit = card3.optString("AvlCrLimit", "₹0.00");
                        statement = card3.optString("statement", "N/A");
                        ExpiryDate = card3.optString("ExpiryDt", "N/A");
                        StmtOS = card3.optString("StmtOS", "₹0.00");
                        CreditLimit = card3.optString("CreditLimit", "₹0.00");
                        PlasticCode = card3.optString("PlasticCode", "");
                        LastPayAmt = card3.optString("LastPayAmt", "₹0.00");
                        LastPayDate = card3.optString("LastPayDate", "N/A");
                        StmtDueDate = card3.optString("StmtDueDate", "N/A");
                        StmtMinDue = card3.optString("StmtMinDue", "₹0.00");
                        card3.optString("TotalOutstanding", "₹0.00");
                        remainingOS = card3.optString("RemainingOS", "₹0.00");
                        StmtDate = card3.optString("StmtDate", "N/A");
                        // Read from "userField3"; this value feeds the remaining-minimum label and
                        // the model's last argument.
                        userField = card3.optString("userField3", "₹0.00");




                        // Only the first card fills the summary and the preferences. For a
                        // two-card array the summary shows element 0, while models receives both
                        // cards.
                        if (j == 0) {
                            // The last-statement label is given the due date here, the same value
                            // payDueDate gets below.
                            lastStatementDate.setText(StmtDueDate);
                            currentBillAmount.setText(StmtOS);
                            lastPayMode.setText(LastPayAmt);
                            remainingBillDue.setText(remainingOS);
                            minAmountDue.setText(StmtMinDue);
                            remainingMinAmountDue.setText(userField);
                            payDueDate.setText(StmtDueDate);

                            JSONObject sendingBackDatareFer = new JSONObject();
                            try {
                                sendingBackDatareFer.put("ProxyPAN", ProxyPAN);
                                sendingBackDatareFer.put("StmtOS", StmtOS);
                                sendingBackDatareFer.put("StmtMinDue", StmtMinDue);
                                sendingBackDatareFer.put("StmtDueDate", StmtDueDate);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("Manage", MODE_PRIVATE);
                            SharedPreferences.Editor myEdit = sharedPreferences.edit();
                            myEdit.putString("sendingBackDatareFer", sendingBackDatareFer.toString());
                            // Stores the minimum due, read back from the label set above.
                            myEdit.putString("StmtOS", minAmountDue.getText().toString());
                            myEdit.apply();
                            myEdit.commit();
                        }


                        // Built from the scratch fields after all the reads, so each model carries
                        // this element's values.
                        models.add(new Account_pojo(ProductName, AvlCshLimit, CreditLimit, CashLimit, CardStatus, ProxyPAN, AvlCrLimit, custName, statement, ExpiryDate, StmtOS, LastPayAmt, LastPayDate, PlasticCode, StmtDate, userField));
                    }

                }else {
                    // Single-card response: it uses the same fields and defaults as an array
                    // element, and this card always fills the summary and preferences.
                    JSONObject object = loginDetails.getJSONObject("ListView").getJSONObject("Details");

                    ProxyPAN = object.optString("CardNumber", "N/A");

                    object.optString("CardNumber", "N/A");
                    ProductName = object.optString("ProductName", "N/A");
                    AvlCshLimit = object.optString("AvlCshLimit", "₹0.00");
                    CashLimit = object.optString("CashLimit", "₹0.00");
                    CardStatus = object.optString("CardStatus", "N/A");
                    AvlCrLimit = object.optString("AvlCrLimit", "₹0.00");
                    statement = object.optString("statement", "N/A");
                    ExpiryDate = object.optString("ExpiryDt", "N/A");
                    StmtOS = object.optString("StmtOS", "₹0.00");
                    CreditLimit = object.optString("CreditLimit", "₹0.00");
                    PlasticCode = object.optString("PlasticCode", "");
                    LastPayAmt = object.optString("LastPayAmt", "₹0.00");
                    LastPayDate = object.optString("LastPayDate", "N/A");
                    StmtDueDate = object.optString("StmtDueDate", "N/A");
                    StmtMinDue = object.optString("StmtMinDue", "₹0.00");
                    object.optString("TotalOutstanding", "₹0.00");
                    remainingOS = object.optString("RemainingOS", "₹0.00");
                    StmtDate = object.optString("StmtDate", "N/A");
                    userField = object.optString("userField3", "₹0.00");
                    lastStatementDate.setText(StmtDueDate);
                    currentBillAmount.setText(StmtOS);
                    lastPayMode.setText(LastPayAmt);
                    remainingBillDue.setText(remainingOS);
                    minAmountDue.setText(StmtMinDue);
                    remainingMinAmountDue.setText(userField);
                    payDueDate.setText(StmtDueDate);

                    JSONObject sendingBackDatareFer = new JSONObject();
                    try {
                        sendingBackDatareFer.put("ProxyPAN", ProxyPAN);
                        sendingBackDatareFer.put("StmtOS", StmtOS);
                        sendingBackDatareFer.put("StmtMinDue", StmtMinDue);
                        sendingBackDatareFer.put("StmtDueDate", StmtDueDate);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    SharedPreferences sharedPreferences = getActivity().getSharedPreferences("Manage", MODE_PRIVATE);
                    SharedPreferences.Editor myEdit = sharedPreferences.edit();
                    myEdit.putString("sendingBackDatareFer", sendingBackDatareFer.toString());
                    myEdit.putString("StmtOS", minAmountDue.getText().toString());
                    myEdit.apply();
                    myEdit.commit();


                    models.add(new Account_pojo(ProductName, AvlCshLimit, CreditLimit, CashLimit, CardStatus, ProxyPAN, AvlCrLimit, custName, statement, ExpiryDate, StmtOS, LastPayAmt, LastPayDate, PlasticCode, StmtDate, userField));
                }
            }



            // Built even when models is empty, in which case the pager and the list show no cards.
            MyPagerAdapter pagerAdapter = new MyPagerAdapter(models);
            viewPager.setAdapter(pagerAdapter);

            // The tab callback leaves each tab unchanged, so tabs get no text or icon here; attach
            // creates one tab per pager page.
            TabLayoutMediator mediator = new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> {
            });
            mediator.attach();

            /* ---------------  RECYCLER VIEW ---------------- */

            LinearLayoutManager manager = new LinearLayoutManager(getActivity());
            manager.setOrientation(RecyclerView.HORIZONTAL);
            recyclerView.setNestedScrollingEnabled(false); // to prevent scrolling in the nested scroll view
            recyclerView.setLayoutManager(manager);


            // The adapter receives the activity, the shared list, the RecyclerView and this
            // fragment, which implements PaycarSelect.
            adapter = new PayCardSelect_Adapter(getActivity(), models, recyclerView, this);
            recyclerView.setAdapter(adapter);
            recyclerView.setHasFixedSize(true);

            adapter.notifyDataSetChanged();


            // PagerSnapHelper makes each fling settle on a single card. TabSnapScrollListener is
            // given both the helper and the layout manager.
            PagerSnapHelper snapHelper = new PagerSnapHelper();
            snapHelper.attachToRecyclerView(recyclerView);
            recyclerView.addOnScrollListener(new TabSnapScrollListener(this,snapHelper,manager));



        } catch (NullPointerException | JSONException e) {
            String message = "responsedata " + e;
        }
    }

    @Override
    public void onBackPressed() {
        // Removes the top entry from the activity's fragment back stack.
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onResume() {
        PayCardSelect  = this;
        super.onResume();

    }
    @Override
    public void onPause() {
        PayCardSelect =null;
        super.onPause();
    }
}
