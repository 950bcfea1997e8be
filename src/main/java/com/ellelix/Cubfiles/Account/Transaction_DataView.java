/*
 * Fragment that lists card transactions from a stored response and does not make a network call
 * itself. onCreateView reads ResponseXml for PENSTML through LayoutConfig. It turns
 * ListView.TransactionDetails into TransStm_Pojo rows, whether that value is an array or a single
 * object, and binds them to an UnsettledDataView_Adapter in a vertical list. A Show more view
 * appears only when there are at least pageLimit rows. While the fragment is resumed, the static
 * TranHistroyList points at it, which makes the fragment reachable as a Backpressedlistener.
 */
package com.ellelix.Cubfiles.Account;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ellelix.Cubfiles.Account.Unbilled.UnsettledDataView_Adapter;
import com.ellelix.Cubfiles.Backpressedlistener;
import com.ellelix.creditcard.R;
import com.ellelix.remote.LayoutConfig;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.ToolbarHelper;
import app.util.TransactionBackClickListener;
import app.util.TransactionClearClickListener;

public class Transaction_DataView extends Fragment implements Backpressedlistener {

    public RecyclerView recyclerView;
    public UnsettledDataView_Adapter adapter;
    public TextView showMoreView;
    /**
     * This raw list holds TransStm_Pojo objects and is the same list passed to the adapter.
     */
    public ArrayList transactions;
    public ArrayList<TransStm_Pojo> models1;
    /**
     * These fields are overwritten for each parsed row, so after parsing they hold the values of
     * the last transaction.
     */
    public String merchName = "", transDesc = "", deviceType = "", transTime = "", transDate = "",
            billingAmt = "", transStatus = "", drCrInd = "", transAmt, acqrRefNo, merchId,
            transRefNo, noOfPages = "";

    public Toolbar toolbar;
    /**
     * This is the row count at which Show more appears. For example, 25 or more rows show it and
     * 24 hide it.
     */
    public final int pageLimit = 25;

    /**
     * TranHistroyList is static, so it is set only between onResume and onPause and is null
     * otherwise.
     */
    public static Backpressedlistener TranHistroyList;

    @Override
    public void onBackPressed() {
        // Going back pops the fragment back stack instead of closing the activity.
        getActivity().getSupportFragmentManager().popBackStack();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_transaction__history_frg, container, false);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        showMoreView = view.findViewById(R.id.showMore);

        // The translucent flag is cleared and the bar-background flag is added so that
        // setStatusBarColor takes effect.
        Window window = getActivity().getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getContext(), R.color.appcolor));

        ToolbarHelper.setupToolbar((AppCompatActivity) getActivity(), toolbar, true);

        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_baseline_arrow_back_ios_24));
        toolbar.setTitle("Transaction List");
        // The back arrow goes through TransactionBackClickListener, which holds this fragment.
        toolbar.setNavigationOnClickListener(new TransactionBackClickListener(this));

        try {
            transactions = new ArrayList<>();

            // The ResponseXml part of the stored PENSTML response is read and must parse as a JSON
            // object. Otherwise a JSONException skips straight to the catch.
            String responseDatawocdata = LayoutConfig.parseJsonValue("PENSTML", new String[]{"ResponseXml"});
            JSONObject responseObj = new JSONObject(responseDatawocdata);

            // getJSONObject throws if ListView is missing, which also ends in the catch and leaves
            // no adapter bound.
            if (responseObj.getJSONObject("ListView").has("TransactionDetails")) {
                Object objTransDetails = responseObj.getJSONObject("ListView").opt("TransactionDetails");

                // TransactionDetails can be an array of many transactions or a single object for
                // one transaction. Each shape has its own branch.
                if (objTransDetails != null) {

                    if (objTransDetails instanceof JSONArray) {

                        JSONArray tempArryObj = responseObj.getJSONObject("ListView").getJSONArray("TransactionDetails");
                        if (tempArryObj.length() > 0) {
                            for (int i = 0; i < tempArryObj.length(); i++) {
                                // optJSONObject returns null for entries that are not objects, and
                                // those entries are skipped.
                                JSONObject tempObj = tempArryObj.optJSONObject(i);
                                if (tempObj != null) {
                                    merchName = tempObj.optString("MerchName", "");
                                    transDesc = tempObj.optString("TransDesc", "");
                                    // Missing keys fall back to the defaults written here, and
                                    // several differ from those in the single-object branch. For
                                    // example, a missing TransTime becomes ₹0.00 here but 00.00
                                    // below.
                                    deviceType = tempObj.optString("DeviceType", "₹0.00");
                                    transTime = tempObj.optString("TransTime", "₹0.00");
                                    transDate = tempObj.optString("TransDate", "₹0.00");
                                    noOfPages = tempObj.optString("NoOfPages", "₹0.00");
                                    billingAmt = tempObj.optString("BillingAmt", "₹0.00");
                                    transStatus = tempObj.optString("TransStatus", "00.00");
                                    drCrInd = tempObj.optString("DrCrInd", "₹0.00");
                                    transAmt = tempObj.optString("TransAmt", "₹0.00");
                                    acqrRefNo = tempObj.optString("AcqrRefNo", "");
                                    merchId = tempObj.optString("MerchId", "");
                                    transRefNo = tempObj.optString("TransRefNo", "");
                                    String maskedPAN = tempObj.optString("MaskedPAN", "");


                                    // The constructor takes noOfPages right after transDate and
                                    // maskedPAN last, so the argument order must match
                                    // TransStm_Pojo's parameters.
                                    transactions.add(new TransStm_Pojo(merchName, transDesc, deviceType, transTime, transDate,
                                            noOfPages, billingAmt, transStatus, drCrInd, transAmt, acqrRefNo,
                                            merchId, transRefNo, maskedPAN));
                                }
                            }

                        }

                    } else if (objTransDetails instanceof JSONObject) {
                        // A single object is read again with getJSONObject and added as the only
                        // row.
                        JSONObject tempObj = responseObj.getJSONObject("ListView").getJSONObject("TransactionDetails");
                        if (tempObj != null) {
                            merchName = tempObj.optString("MerchName", "");
                            transDesc = tempObj.optString("TransDesc", "");
                            deviceType = tempObj.optString("DeviceType", "");
                            transTime = tempObj.optString("TransTime", "00.00");
                            transDate = tempObj.optString("TransDate", "00.00");
                            noOfPages = tempObj.optString("NoOfPages", "₹0.00");
                            billingAmt = tempObj.optString("BillingAmt", "₹0.00");
                            transStatus = tempObj.optString("TransStatus", "");
                            drCrInd = tempObj.optString("DrCrInd", "");
                            transAmt = tempObj.optString("TransAmt", "₹0.00");
                            acqrRefNo = tempObj.optString("AcqrRefNo", "");
                            merchId = tempObj.optString("MerchId", "");
                            transRefNo = tempObj.optString("TransRefNo", "");
                            String maskedPAN = tempObj.optString("MaskedPAN", "");


                            transactions.add(new TransStm_Pojo(merchName, transDesc, deviceType, transTime, transDate,
                                    noOfPages, billingAmt, transStatus, drCrInd, transAmt, acqrRefNo,
                                    merchId, transRefNo, maskedPAN));
                        }
                    }

                }
            }

            // The list is set up only if parsing finished without an exception. After a failure
            // the RecyclerView has no adapter.
            recyclerView.setHasFixedSize(true);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            // Nested scrolling is turned off so the list does not take part in a parent's nested
            // scrolling.
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setLayoutManager(linearLayoutManager);
            // The adapter gets the same transactions list, so the rows parsed above are what it
            // shows.
            adapter = new UnsettledDataView_Adapter(transactions, getActivity());
            recyclerView.setAdapter(adapter);
            recyclerView.setHasFixedSize(true);

        } catch (NullPointerException | JSONException e) {
            // Only NullPointerException and JSONException are caught and logged. Other exceptions
            // still propagate.
            Log.e("Transaction_DataView", new StringBuilder("responsedata ").append(e).toString(), e);

        }
        // The Show more click is always wired, even when parsing failed.
        showMoreView.setOnClickListener(new TransactionClearClickListener(this));
        // A null adapter hides Show more. With 30 rows, 30 ≥ 25 makes it visible. With 10 rows it
        // stays gone.
        showMoreView.setVisibility(adapter != null && adapter.getItemCount() >= pageLimit ? View.VISIBLE : View.GONE);
        return view;
    }


    @Override
    public void onPause() {
        // The static reference is cleared before the superclass call, so nothing reaches this
        // fragment through it once it is paused.
        TranHistroyList = null;
        super.onPause();
    }

    @Override
    public void onResume() {

        // Assigning the static reference in onResume makes this fragment the current
        // TranHistroyList each time it returns to the foreground.
        TranHistroyList = Transaction_DataView.this;
        super.onResume();
    }


}
