/*
 * Lists transactions from the stored TXNHISTORY response in a RecyclerView, titled by the screen
 * key stored under SCRENDATA. onCreateView inflates the layout, colours the status bar and picks
 * the toolbar title. It then parses ListView.TransactionDetails, either an array or a single
 * object, into TransStm_Pojo records and gives them to Unbilled_DataViewAdapter. A show-more view
 * appears only when at least 25 rows were parsed. The fragment is the static back-press handler
 * only while resumed.
 */
package com.ellelix.Cubfiles.Account.Unbilled;

import android.annotation.SuppressLint;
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

import unbilled.UnBilledDataBackListener;
import unbilled.UnBilledDataClearListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.ToolbarHelper;

public class UnBilled_DataView extends Fragment implements Backpressedlistener {
    /**
     * Backing list for the adapter, rebuilt on every onCreateView so a recreated view does not
     * repeat rows.
     */
    public ArrayList transactions;
    /**
     * Non-null only while this fragment is resumed.
     */
    public static Backpressedlistener unbiileddataview;
    public Unbilled_DataViewAdapter adapter;
    public TextView showMoreView; // Declare TextView
    /**
     * Rows needed before the show-more view appears: 25 shows it, 24 hide it.
     */
    public final int pageSize = 25;
    public Toolbar toolbar;
    /**
     * Per-record scratch values, overwritten for each parsed record and left holding the last
     * record's values.
     */
    public String merchName = "", transDesc = "", deviceType = "", transTime = "", transDate = "",
            billingAmount = "", numberOfPages = "", transStatus = "", drCrIndicator = "", transAmount;
    public RecyclerView recyclerView;
    public ArrayList<TransStm_Pojo> models1;
    /**
     * Only transRefNo starts as ""; acquirerRefNo and merchantId stay null until a record is
     * parsed.
     */
    public String acquirerRefNo,merchantId,transRefNo = "";


    @Override
    public void onBackPressed() {
        // Pops the activity's fragment back stack, returning to the previous transaction.
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }
    @SuppressLint("MissingInflatedId")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_un_billed__data_view, container, false);

        // Opts this fragment in to options-menu callbacks from the host activity.
        setHasOptionsMenu(true);
        toolbar =  view.findViewById(R.id.toolbar);
        recyclerView = view.findViewById(R.id.recyclerview);

        showMoreView = view.findViewById(R.id.showMore); // Initialize TextView

        Window window = getActivity().getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // The colour only shows because translucent status is cleared and system-bar backgrounds
        // are enabled first.
        window.setStatusBarColor(ContextCompat.getColor(getContext(), R.color.appcolor));
        ToolbarHelper.setupToolbar((AppCompatActivity) getActivity(), toolbar, true);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_baseline_arrow_back_ios_24));

        // The screen key is compared without regard to case, so "unbilledtran" still gives
        // "Unbilled Transaction". A key matching none of the three leaves the title as it was.
        if(LayoutConfig.pullAppData("SCRENDATA").equalsIgnoreCase("TranSactionHistroy")){
            toolbar.setTitle("Transaction History");
        }else if(LayoutConfig.pullAppData("SCRENDATA").equalsIgnoreCase("UnBilledTran")){
            toolbar.setTitle("Unbilled Transaction");
        }else if(LayoutConfig.pullAppData("SCRENDATA").equalsIgnoreCase("UnSettledTran")){
            toolbar.setTitle("Unsettled Transaction");
        }
        toolbar.setNavigationOnClickListener(new UnBilledDataBackListener(this));

        transactions = new ArrayList<>();
        try {
            // A missing ListView or unparsable text throws JSONException, which is logged below
            // and leaves the list empty.
            String responsedata1 = LayoutConfig.parseJsonValue("TXNHISTORY", new String[]{"ResponseXml"});
            JSONArray TRAN;
            JSONObject  jsonObject;

            // Naming this local R obscures the resource class R for the rest of the try block, so
            // resource ids cannot be written as R.x here.
            JSONObject R = new JSONObject(responsedata1);
            if(R.getJSONObject("ListView").has("TransactionDetails")) {
                // Because both an array and a bare object are accepted, a response holding one
                // transaction as an object still shows one row; any other value type adds nothing.
                Object nameObject = R.getJSONObject("ListView").opt("TransactionDetails");
                if(nameObject!=null) {
                    if (nameObject instanceof JSONArray) {
                        // It's a JSONArray
                        TRAN = R.
                                getJSONObject("ListView").
                                getJSONArray("TransactionDetails");

                        if (TRAN.length() > 0) {
                            for (int i = 0; i < TRAN.length(); i++) {

                                // Elements that are not objects come back null from optJSONObject
                                // and are skipped.
                                jsonObject = TRAN.optJSONObject(i);


                                if (jsonObject != null) {
                                    // Absent keys take the given defaults; for example, a record
                                    // without MaskedPAN gets "" and its card field stays blank.
                                    merchName = jsonObject.optString("MerchName", "");
                                    transDesc = jsonObject.optString("TransDesc", "");
                                    deviceType = jsonObject.optString("DeviceType", "₹0.00");
                                    transTime = jsonObject.optString("TransTime", "₹0.00");
                                    transDate = jsonObject.optString("TransDate", "₹0.00");
                                    numberOfPages = jsonObject.optString("NoOfPages", "₹0.00");
                                    billingAmount = jsonObject.optString("BillingAmt", "₹0.00");
                                    transStatus = jsonObject.optString("TransStatus", "00.00");
                                    drCrIndicator = jsonObject.optString("DrCrInd", "₹0.00");

                                    transAmount = jsonObject.optString("TransAmt", "₹0.00");
                                    acquirerRefNo = jsonObject.optString("AcqrRefNo", "");
                                    merchantId = jsonObject.optString("MerchId", "");
                                    transRefNo = jsonObject.optString("TransRefNo", "");
                                    String P_No = jsonObject.optString("MaskedPAN", "");

                                    // Argument order must follow the TransStm_Pojo constructor,
                                    // with the masked card number last.
                                    transactions.add(new TransStm_Pojo(merchName, transDesc, deviceType, transTime, transDate, numberOfPages, billingAmount, transStatus,
                                            drCrIndicator, transAmount, acquirerRefNo, merchantId, transRefNo, P_No));
                                }
                            }
                        }
                    } else if (nameObject instanceof JSONObject) {
                        // It's a JSONObject
                        jsonObject =    R.
                                getJSONObject("ListView").
                                getJSONObject("TransactionDetails");


                        if (jsonObject != null) {
                            // Single-record defaults differ from the array branch: a missing
                            // DeviceType is "" here but "₹0.00" there.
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
                }
            }
            recyclerView.setHasFixedSize(true);
            LinearLayoutManager llm = new LinearLayoutManager(getActivity());
            llm.setOrientation(RecyclerView.VERTICAL);
            // With nested scrolling off, the list does not pass scroll deltas to a
            // nested-scrolling parent.
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setLayoutManager(llm);
            // The adapter takes the same list instance, so its rows are exactly what parsing
            // added.
            adapter = new Unbilled_DataViewAdapter(transactions, getActivity());
            recyclerView.setAdapter(adapter);
            recyclerView.setHasFixedSize(true);
        } catch (NullPointerException | JSONException e) {
            // If this runs before the adapter exists, adapter stays null and the visibility step
            // below is skipped, so the show-more view keeps its layout visibility.
            Log.e("UnBilled_DataView", new StringBuilder("responsedata ").append(e).toString(), e);
        }
        // Attached even when parsing failed; the listener is constructed with this fragment.
        showMoreView.setOnClickListener(new UnBilledDataClearListener(this));

        // Set initial visibility
        if (adapter != null) {
            // Example: 40 rows gives 40 >= 25 and the view shows; 10 rows hide it.
            showMoreView.setVisibility(adapter.getItemCount() >= pageSize ? View.VISIBLE : View.GONE);
        }


        return view;
    }

    @Override
    public void onPause() {
        unbiileddataview=null;
        super.onPause();
    }

    @Override
    public void onResume() {
        // Published on resume and cleared in onPause, so the static field refers only to the
        // resumed instance.
        unbiileddataview=this;
        super.onResume();
    }
}
