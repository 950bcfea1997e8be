/*
 * Builds the permanent card block screen. It finds the card whose CardNumber matches the value
 * from LayoutConfig.pullAppData("CardInfo") inside the "USRLIN" response. That card's fields are
 * copied into public strings and an Account_pojo, which a horizontal RecyclerView shows through
 * CardBlockLockAdapter. After that it colors the status bar, sets up the toolbar, fills the reason
 * spinner and wires the back, cancel and submit listeners, each of which receives the fragment
 * itself. While resumed, the fragment is published in the static cardtypelistl field as a
 * Backpressedlistener.
 */
package com.ellelix.Cubfiles.Settings;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.CardBlockBackListener;
import app.listeners.CardBlockClick;
import app.listeners.CardBlockCloseListener;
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

public class CardBlock_Frag extends Fragment implements Backpressedlistener {
    /**
     * Holds this fragment only between onResume and onPause and is null at other times, so code
     * forwarding a back press through it must check for null first.
     */
    public static Backpressedlistener cardtypelistl;
    public EditText reasonEdit;
    /**
     * Spinner entries: position 0 is the "Select Reason" prompt, followed by three reasons.
     */
    public ArrayList reasons;
    /**
     * The card fields hold the matched card's values after onCreateView. They stay empty strings
     * if no row matched or parsing failed, and with several matching rows they keep the last
     * match.
     */
    public String cardNumber = "";
    public String productName = "";
    public String availableCashLimit = "";
    public String cashLimit = "";
    public String cardStatus = "";
    public String availableCreditLimit = "";
    public String customerName = "";
    public String statement = "";
    public String expiryDate = "";
    public String stmtOutstanding = "";
    public String lastPayAmount = "";
    public String lastPayDate = "";
    public AppCompatButton submitButton, cancelButton;
    public Spinner reasonSpinner;
    public RecyclerView recyclerView;
    public Toolbar toolbar;
    /**
     * Gets one Account_pojo per matching Details row, so duplicate rows in the response show the
     * card more than once.
     */
    public ArrayList<Account_pojo> models;
    public CardBlockLockAdapter adapter;
    /**
     * Assigned only when Details is an array and stays null for the single-object form.
     */
    public JSONArray detailsArray;
    public String creditLimit = "";


    @Override
    public void onBackPressed() {
        // Pops the top entry of the activity's fragment back stack. The pop runs asynchronously
        // and does nothing when the stack is empty.
        getActivity().getSupportFragmentManager().popBackStack();
    }

    public CardBlock_Frag() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
    }

    @SuppressLint({"MissingInflatedId", "ClickableViewAccessibility"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_card_type_locks_, container, false);
        toolbar = view.findViewById(R.id.toolbar);
        recyclerView = view.findViewById(R.id.recyclern);
        reasonSpinner = view.findViewById(R.id.CardResonSpiner);
        reasonEdit = view.findViewById(R.id.reasonedit);
        submitButton = view.findViewById(R.id.submit);
        cancelButton = view.findViewById(R.id.cancel);

        models = new ArrayList();
        // Rows are compared with equalsIgnoreCase against this value, so a null value matches no
        // row.
        String cardno = LayoutConfig.pullAppData("CardInfo");
        try {
            String USRLIN = LayoutConfig.parseJsonValue("USRLIN", new String[]{"ResponseXml"});
            // Any JSONException from here on, such as a missing ListView object, jumps to the
            // catch blocks. That skips the RecyclerView setup below, so the list never gets an
            // adapter.
            JSONObject jb = new JSONObject(USRLIN);

            // customerName keeps its empty default unless the key exists, and it is copied into
            // every model built below.
            if (jb.has("CustName")) {
                customerName = jb.optString("CustName", "N/A");
            }

            boolean isDetailsExist = jb.getJSONObject("ListView").has("Details");
            if (isDetailsExist) {
                // Details arrives either as a JSON array of cards or as a single JSON object for
                // one card, and both forms are handled.
                Object cardNumberValues = jb.getJSONObject("ListView").opt("Details");

                // A blank Details value adds no model, but the adapter is still attached with an
                // empty list.
                if (cardNumberValues != null && !cardNumberValues.toString().trim().isEmpty()) {
                    if (cardNumberValues instanceof JSONArray) {
                        detailsArray = jb.getJSONObject("ListView").getJSONArray("Details");
                        for (int i = 0; i < detailsArray.length(); i++) {
                            JSONObject jo = detailsArray.getJSONObject(i);
                            // optString with no fallback yields "" for a row without CardNumber,
                            // so such a row does not match a non-empty stored number.
                            if (jo.optString("CardNumber").equalsIgnoreCase(cardno)) {
                                String cardnumbers = jo.getString("CardNumber");
                                cardNumber = jo.optString("CardNumber", "N/A");
                                productName = jo.optString("ProductName", "N/A");
                                // Amount fields fall back to a zero rupee string and text fields
                                // to "N/A", so a missing key never leaves a field null.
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
                                // The argument order differs from the field order: creditLimit is
                                // third and cashLimit fourth. Keep it aligned with Account_pojo's
                                // constructor when editing.
                                models.add(new Account_pojo(productName, availableCashLimit, creditLimit, cashLimit, cardStatus, cardNumber, availableCreditLimit, customerName, statement, expiryDate, stmtOutstanding, lastPayAmount, lastPayDate, plasticCode));
                            }

                        }
                    } else {
                        // Reached for any non-array Details. If the value is not an object, for
                        // example a plain string, getJSONObject throws and the list setup is
                        // skipped.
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
            // HORIZONTAL places the card views side by side in one scrolling row.
            mlayout.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setLayoutManager(mlayout);
            // The adapter receives the RecyclerView as well as the models list it displays.
            adapter = new CardBlockLockAdapter(getActivity(), models, recyclerView);
            recyclerView.setAdapter(adapter);
            recyclerView.setHasFixedSize(true);
            adapter.notifyDataSetChanged();
        } catch (NullPointerException e) {
            // card details could not be read
        } catch (JSONException e) {
            // card details could not be read
        }

        // The translucent-status flag is cleared and system bar backgrounds are enabled because
        // setStatusBarColor has no effect without them.
        final Window window = getActivity().getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        window.setStatusBarColor(ContextCompat.getColor(getContext(), R.color.appcolor));

        // Runs even when the card data failed to load, since it sits outside the try.
        ToolbarHelper.setupToolbar((AppCompatActivity) getActivity(), toolbar, true);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.backicon));
        toolbar.setTitle("Permanent Block");
        toolbar.setNavigationOnClickListener(new CardBlockBackListener(this));

        cancelButton.setOnClickListener(new CardBlockCloseListener(this));

        reasons = new ArrayList();
        reasons.add("Select Reason");
        reasons.add("Card Lost");
        reasons.add("Card Stolen");
        reasons.add("Card Damaged");

        // setFilters replaces the view's whole filter array, so a length limit declared on the
        // field in the layout would be dropped in favour of this single filter.
        NewlineStrippingFilter newlineStripFilter = new NewlineStrippingFilter();
        reasonEdit.setFilters(new InputFilter[]{newlineStripFilter});

        submitButton.setOnClickListener(new CardBlockClick(this));

        //Creating the ArrayAdapter instance having the type list
        ArrayAdapter adapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, reasons);

        //Setting the ArrayAdapter data on the Spinner
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // adapter here is the local ArrayAdapter, which shadows the field; the adapter field still
        // refers to the card list adapter.
        reasonSpinner.setAdapter(adapter);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared after super.onPause, so back presses are no longer routed here once the fragment
        // is paused.
        cardtypelistl = null;
    }

    @Override
    public void onResume() {
        // Registered before super.onResume so the listener is in place as soon as the fragment
        // resumes.
        cardtypelistl = this;
        super.onResume();
    }
}
