/*
 * Shows a list of card transactions taken from a stored response. onCreateView styles the status
 * bar and toolbar and picks the title from the "SCRENDATA" app value. It then parses the
 * "TXNHISTORY" response into TransStm_Pojo rows and hands them to an UnsettledDataView_Adapter in
 * a vertical RecyclerView. A "show more" text appears only when the list reaches pageSize rows.
 * The static TranHistroyList field points at this fragment only while it is resumed, and
 * onBackPressed pops the activity's fragment back stack.
 */
package com.ellelix.Cubfiles.Account.Unbilled;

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
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ToolbarHelper;

import com.ellelix.Cubfiles.Account.TransStm_Pojo;
import com.ellelix.Cubfiles.Backpressedlistener;
import com.ellelix.creditcard.R;
import com.ellelix.remote.LayoutConfig;

import unbilled.UnSettledDataBackListener;
import unbilled.UnSettledDataClearListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UnSettTrans_DataView extends Fragment implements Backpressedlistener {

    /**
     * Threshold for the "show more" text: a list of 25 or more rows shows it, and 24 or fewer
     * hides it.
     */
    public final int pageSize = 25;
    public Toolbar toolbar;
    public UnsettledDataView_Adapter adapter;
    public ArrayList<TransStm_Pojo> models1;
    public RecyclerView recyclerView;
    /**
     * Scratch values overwritten for every parsed row and used only by that row's constructor
     * call; after parsing they still hold the last row's values.
     */
    public String merchName = "", transDesc = "", deviceType = "", transTime = "", transDate = "",
            noOfPages = "", transStatus = "", drCrInd = "", transAmount, acqrRefNo, merchId, transRefNo;
    /**
     * Raw list of TransStm_Pojo rows; the adapter keeps this same reference, and onCreateView
     * replaces the list each time it runs.
     */
    public ArrayList transactions;


    public String billingAmt = "";

    public TextView showMoreText;
    /**
     * Static handle set to this fragment in onResume and cleared in onPause, so it is non-null
     * only while an instance is resumed.
     */
    public static Backpressedlistener TranHistroyList;
@Override
public void onBackPressed() {

    // getActivity() must still be attached here, or this call fails with a NullPointerException.
    FragmentManager manager=getActivity().getSupportFragmentManager();



    manager.popBackStack();
}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pending_tran_list_, container, false);

        toolbar = view.findViewById(R.id.toolbar);
        recyclerView = view.findViewById(R.id.recyclerview);
        showMoreText = view.findViewById(R.id.showMore);

        // The translucent flag is cleared and system-bar-background drawing is enabled so that the
        // status bar colour set below is actually applied.
        Window window = getActivity().getWindow();

// clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

// finally change the color
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getContext(), R.color.appcolor));


        // for toolbar
        ToolbarHelper.setupToolbar(((AppCompatActivity) getActivity()),toolbar,true);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_baseline_arrow_back_ios_24));

        // The comparison ignores case; a value that matches none of the three keys keeps whatever
        // title the toolbar already has.
        if (LayoutConfig.pullAppData("SCRENDATA").equalsIgnoreCase("TranSactionHistroy")) {
            toolbar.setTitle("Transaction History");
        } else if (LayoutConfig.pullAppData("SCRENDATA").equalsIgnoreCase("UnBilledTran")) {
            toolbar.setTitle("Unbilled Transaction");
        } else if (LayoutConfig.pullAppData("SCRENDATA").equalsIgnoreCase("UnSettledTran")) {
            toolbar.setTitle("Unsettled Transaction");
        }
        toolbar.setNavigationOnClickListener(new UnSettledDataBackListener(this));

        transactions = new ArrayList();
        try {
            // A response without a "ListView" object makes getJSONObject throw JSONException,
            // which skips all the RecyclerView setup below.
            String responsedata = LayoutConfig.parseJsonValue("TXNHISTORY", new String[]{"ResponseXml"});
            JSONObject json = new JSONObject(responsedata);
            if (json.getJSONObject("ListView").has("TransactionDetails")) {

                // The value is handled both as an array of rows and as a single row object; any
                // other type, such as JSON null, adds no rows, and the list is still shown empty.
                Object TransactionDetailsType = json.getJSONObject("ListView").opt("TransactionDetails");

                if (TransactionDetailsType != null) {
                    if (TransactionDetailsType instanceof JSONArray) {
                        JSONArray txnHistroyArray = json.getJSONObject("ListView").getJSONArray("TransactionDetails");
                        if (txnHistroyArray.length() > 0) {
                            for (int i = 0; i < txnHistroyArray.length(); i++) {
                                // optJSONObject returns null for an element that is not an object,
                                // so that element is skipped instead of failing the whole list.
                                JSONObject object = txnHistroyArray.optJSONObject(i);
                                if (object != null) {
                                    merchName = object.optString("MerchName", "");
                                    transDesc = object.optString("TransDesc", "");
                                    deviceType = object.optString("DeviceType", "₹0.00");
                                    transTime = object.optString("TransTime", "₹0.00");
                                    transDate = object.optString("TransDate", "₹0.00");
                                    noOfPages = object.optString("NoOfPages", "₹0.00");
                                    billingAmt = object.optString("BillingAmt", "₹0.00");
                                    transStatus = object.optString("TransStatus", "00.00");
                                    drCrInd = object.optString("DrCrInd", "₹0.00");
                                    transAmount = object.optString("TransAmt", "₹0.00");
                                    acqrRefNo = object.optString("AcqrRefNo", "");
                                    merchId = object.optString("MerchId", "");
                                    transRefNo = object.optString("TransRefNo", "");
                                    String maskedPan = object.optString("MaskedPAN", "");

                                    // Arguments must follow the TransStm_Pojo constructor's
                                    // parameter order, because the adapters read them back through
                                    // getters such as getBillingAmt and getDrCrInd.
                                    TransStm_Pojo bInfo = new TransStm_Pojo(merchName, transDesc, deviceType, transTime,
                                            transDate, noOfPages, billingAmt, transStatus, drCrInd, transAmount, acqrRefNo, merchId, transRefNo, maskedPan);

                                    transactions.add(bInfo);
                                }
                            }
                        }
                    } else if (TransactionDetailsType instanceof JSONObject) {
                        // Single-object form, producing a one-row list; with one row the "show
                        // more" text stays hidden because 1 is below pageSize.
                        JSONObject object = json.getJSONObject("ListView").getJSONObject("TransactionDetails");
                        if (object != null) {
                            // Every field passed to the constructor is read from this row.
                            merchName = object.optString("MerchName", "");
                            noOfPages = object.optString("NoOfPages", "");
                            transRefNo = object.optString("TransRefNo", "");
                            transDesc = object.optString("TransDesc", "");
                            deviceType = object.optString("DeviceType", "");
                            transTime = object.optString("TransTime", "00.00");
                            transDate = object.optString("TransDate", "00.00");
                            billingAmt = object.optString("BillingAmt", "₹0.00");
                            transStatus = object.optString("TransStatus", "");
                            drCrInd = object.optString("DrCrInd", "");
                            transAmount = object.optString("TransAmt", "₹0.00");
                            acqrRefNo = object.optString("AcqrRefNo", "");
                            merchId = object.optString("MerchId", "");
                            String maskedPan = object.optString("MaskedPAN", "");

                            TransStm_Pojo bInfo = new TransStm_Pojo(merchName, transDesc, deviceType, transTime,
                                    transDate, noOfPages, billingAmt, transStatus, drCrInd, transAmount, acqrRefNo, merchId, transRefNo, maskedPan);
                            transactions.add(bInfo);

                        }
                    }
                }
            }

            recyclerView.setHasFixedSize(true);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setLayoutManager(layoutManager);
            // The adapter holds transactions itself rather than a copy, so later changes to that
            // list need a notify call on the adapter to appear.
            adapter = new UnsettledDataView_Adapter(transactions, getActivity());
            recyclerView.setAdapter(adapter);
            recyclerView.setHasFixedSize(true);

        } catch (NullPointerException | JSONException e) {
            // Only the exception's class name is logged; a failure before setAdapter leaves the
            // RecyclerView without an adapter, so it shows nothing.
            Log.e("UnSettTrans_DataView", "responsedata " + e.getClass().getSimpleName());
        }
        // Attached outside the try, so the tap handler is set even when parsing fails.
        showMoreText.setOnClickListener(new UnSettledDataClearListener(this));


        // If no adapter was ever created, the layout's own visibility stays; otherwise, for
        // example, 30 rows show the text and 10 rows hide it.
        if(adapter != null) {
            if (adapter.getItemCount() >= pageSize) {
                showMoreText.setVisibility(View.VISIBLE);
            } else {
                showMoreText.setVisibility(View.GONE);
            }
        }

        return view;

    }

    @Override
    public void onPause() {
        // Cleared before super.onPause, so the static handle never refers to a paused fragment.
        TranHistroyList = null;
        super.onPause();
    }

    @Override
    public void onResume() {
        // Set on every resume, so the handle follows whichever instance is in the foreground.
        TranHistroyList = this;
        super.onResume();
    }
}
