/*
 * Shows a scrolling list of payment transactions read from a stored response. onCreateView
 * inflates the layout, colours the status bar and sets up the toolbar. It then reads the
 * "ResponseXml" value under "TXNHISTORY" from LayoutConfig, parses ListView.TransactionDetails
 * into TransStm_Pojo records and hands them to PayemtHistory_dataViewAdapter. A show-more view is
 * visible only when at least 25 rows were parsed. While resumed, the fragment publishes itself in
 * a static back-press field, and its onBackPressed pops the activity's fragment back stack.
 */
package com.ellelix.Cubfiles.Account.PaymentHistory;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ellelix.Cubfiles.Account.TransStm_Pojo;
import com.ellelix.Cubfiles.Backpressedlistener;
import com.ellelix.creditcard.R;
import com.ellelix.remote.LayoutConfig;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.ToolbarHelper;

import paymenthistory.PaymentHistoryBackListener;
import paymenthistory.PaymentHistoryShowMoreListener;

public class PaymentHistory_DataView extends Fragment implements Backpressedlistener {
    /**
     * Holds this fragment only between onResume and onPause and is null otherwise, so a reader of
     * the field reaches the fragment only while it is on screen.
     */
    public static Backpressedlistener paymenthistory;

    /**
     * Filled during parsing and handed to the adapter as its backing list; it is built fresh on
     * each onCreateView, so a recreated view does not duplicate rows.
     */
    public ArrayList transactions;
    public PayemtHistory_dataViewAdapter adapter;
    public TextView showMoreView; // Declare TextView
    /**
     * Threshold for the show-more view: 25 or more rows make it visible, 24 hide it.
     */
    public final int pageSize = 25;
    public Toolbar toolbar;
    /**
     * Scratch fields overwritten for every parsed record; after parsing they hold the last
     * record's values, not those of any selected row.
     */
    public String merchName = "", transDesc = "", deviceType = "", transTime = "", transDate = "",
            billingAmount = "", numberOfPages = "", transStatus = "", drCrIndicator = "", transAmount;
    public String acquirerRefNo,merchantId,transRefNo;
    public RecyclerView recyclerView;
    public ArrayList<TransStm_Pojo> models1;


    @Override
    public void onBackPressed() {
        // Returns to the previous fragment transaction; with an empty back stack nothing is
        // popped.
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payment_history__data_view, container, false);
        toolbar =  view.findViewById(R.id.toolbar);


        recyclerView = view.findViewById(R.id.recyclerview);

        showMoreView = view.findViewById(R.id.showMore); // Initialize TextView

        Window window = getActivity().getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // The status-bar colour set below only takes effect with system-bar backgrounds enabled
        // and translucent status cleared, so both flag changes come first.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getContext(), R.color.appcolor));
        ToolbarHelper.setupToolbar((AppCompatActivity) getActivity(), toolbar, true);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_baseline_arrow_back_ios_24));
        toolbar.setTitle("Payment History");


        toolbar.setNavigationOnClickListener(new PaymentHistoryBackListener(this));

        transactions = new ArrayList<>();

        try {
            // The value must be JSON text containing a ListView object; a missing ListView or
            // unparsable text throws JSONException, which is logged below and leaves the list
            // empty.
            String responsedata1 = LayoutConfig.parseJsonValue("TXNHISTORY", new String[]{"ResponseXml"});
            JSONArray TRAN;
            JSONObject  jsonObject;

            // Naming this local R obscures the generated resource class R for the rest of the try
            // block, so resource ids cannot be written as R.x inside it.
            JSONObject R = new JSONObject(responsedata1);
            if(R.getJSONObject("ListView").has("TransactionDetails")) {

                // TransactionDetails may be an array of records or a single record object. Both
                // shapes are handled, so one transaction still gives one row; any other value type
                // adds nothing.
                Object nameObject = R.getJSONObject("ListView").opt("TransactionDetails");

                if(nameObject!=null) {

                    if (nameObject instanceof JSONArray) {
                        TRAN = R.
                                getJSONObject("ListView").
                                getJSONArray("TransactionDetails");

                        if (TRAN.length() > 0) {
                            for (int i = 0; i < TRAN.length(); i++) {

                                // optJSONObject returns null for an element that is not an object,
                                // so such elements are skipped instead of ending the loop.
                                jsonObject = TRAN.optJSONObject(i);

                                if (jsonObject != null) {
                                    // Each optString falls back to its given default when the key
                                    // is absent, so a record without TransRefNo still yields a row
                                    // with an empty reference.
                                    merchName = jsonObject.optString("MerchName", "");
                                    transDesc = jsonObject.optString("TransDesc", "");
                                    deviceType = jsonObject.optString("DeviceType", "₹0.00");
                                    transTime = jsonObject.optString("TransTime", "₹0.00");
                                    transDate = jsonObject.optString("TransDate", "");
                                    numberOfPages = jsonObject.optString("NoOfPages", "₹0.00");
                                    billingAmount = jsonObject.optString("BillingAmt", "₹0.00");
                                    transStatus = jsonObject.optString("TransStatus", "00.00");
                                    drCrIndicator = jsonObject.optString("DrCrInd", "₹0.00");

                                    transAmount = jsonObject.optString("TransAmt", "₹0.00");
                                    acquirerRefNo = jsonObject.optString("AcqrRefNo", "");
                                    merchantId = jsonObject.optString("MerchId", "");
                                    transRefNo = jsonObject.optString("TransRefNo", "");
                                    String P_No = jsonObject.optString("MaskedPAN", "");

                                    // Argument order must match the TransStm_Pojo constructor;
                                    // MaskedPAN goes last and is what the adapter shows as the
                                    // card number.
                                    transactions.add(new TransStm_Pojo(merchName, transDesc, deviceType, transTime, transDate, numberOfPages, billingAmount, transStatus,
                                            drCrIndicator, transAmount, acquirerRefNo, merchantId, transRefNo, P_No));
                                }
                            }
                        }

                    } else if (nameObject instanceof JSONObject) {

                        jsonObject = R.
                                getJSONObject("ListView").
                                getJSONObject("TransactionDetails");


                        if (jsonObject != null) {
                            // Same extraction for a single record, with its own defaults: a
                            // missing TransDate becomes "00.00" here but "" in the array branch.
                            merchName = jsonObject.optString("MerchName", "");
                            transDesc = jsonObject.optString("TransDesc", "");
                            deviceType = jsonObject.optString("DeviceType", "");
                            transTime = jsonObject.optString("TransTime", "00.00");
                            transDate = jsonObject.optString("TransDate", "00.00");
                            numberOfPages = jsonObject.optString("NoOfPages", "₹0.00");
                            billingAmount = jsonObject.optString("BillingAmt", "₹0.00");
                            transStatus = jsonObject.optString("TransStatus", "");
                            drCrIndicator = jsonObject.optString("DrCrInd", "");

                            transAmount = jsonObject.optString("TransAmt", "₹0.00");
                            acquirerRefNo = jsonObject.optString("AcqrRefNo", "");
                            merchantId = jsonObject.optString("MerchId", "");
                            transRefNo = jsonObject.optString("TransRefNo", "");
                            String P_No = jsonObject.optString("MaskedPAN", "");

                            transactions.add(new TransStm_Pojo(merchName, transDesc, deviceType, transTime, transDate, numberOfPages, billingAmount, transStatus,
                                    drCrIndicator, transAmount, acquirerRefNo, merchantId, transRefNo, P_No));
                        }
                    }

                }}

            recyclerView.setHasFixedSize(true);
            LinearLayoutManager llm = new LinearLayoutManager(getActivity());
            llm.setOrientation(RecyclerView.VERTICAL);
            // With nested scrolling off, the list does not pass scroll deltas to a
            // nested-scrolling parent.
            recyclerView.setNestedScrollingEnabled(false);

            recyclerView.setLayoutManager(llm);

            // The adapter receives the same list instance, so its rows are exactly what parsing
            // added.
            adapter = new PayemtHistory_dataViewAdapter(transactions, getActivity());
            recyclerView.setAdapter(adapter);


            recyclerView.setHasFixedSize(true);
        } catch (NullPointerException | JSONException e) {

            // If the exception comes before the adapter is created, adapter stays null and the
            // list shows nothing. The visibility check below is then skipped, and the show-more
            // view keeps its layout visibility.
            Log.e("PaymentHistory_DataView", new StringBuilder("responsedata ").append(e).toString(), e);
        }

        // Attached even when parsing failed; the listener receives this fragment to act on.
        showMoreView.setOnClickListener(new PaymentHistoryShowMoreListener(this));

        // Set initial visibility
        if (adapter != null) {
            // Example: 30 parsed rows gives 30 >= 25, so the view shows; 3 rows hide it.
            showMoreView.setVisibility(adapter.getItemCount() >= pageSize ? View.VISIBLE : View.GONE);
        }

return view;
    }

    @Override
    public void onPause() {
        paymenthistory=null;
        super.onPause();
    }

    @Override
    public void onResume() {
        // Published on resume and cleared again in onPause, so the static field refers only to the
        // resumed instance.
        paymenthistory=this;
        super.onResume();
    }
}
