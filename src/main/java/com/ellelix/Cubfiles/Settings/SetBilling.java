/*
 * Shows the billing-cycle screen. onCreateView reads the stored GETBILL response, keeps the
 * CardAccts Details entries whose ProxyPAN matches SetBillingBin, and lists them through
 * Billing_Adapter in a vertical RecyclerView. The submit and cancel buttons go to
 * BillingCycleSubmitClick and SetBillingBackClick, which receive this fragment and so can read its
 * public fields. The static setBillingcycle points at this fragment only while it is resumed.
 */
package com.ellelix.Cubfiles.Settings;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.BillingCycleSubmitClick;
import app.listeners.SetBillingBackClick;
import app.listeners.SetBillingBackClick;
import app.util.ToolbarHelper;

import com.ellelix.Cubfiles.Backpressedlistener;
import com.ellelix.creditcard.R;
import com.ellelix.remote.LayoutConfig;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SetBilling  extends Fragment implements Backpressedlistener, BillingSet {
    public Toolbar toolbar;
    public RecyclerView recyclerView;
    /**
     * Holds the BillingCycle_Pojo rows built during parsing; it stays empty when no entry matches.
     */
    public ArrayList cycles;
    public Billing_Adapter adapter;
    public RadioButton radioOne, radioTwo, radioThree;
    public AppCompatButton submitButton, cancelButton;
    public LinearLayout billingLayout;
    public AlertDialog dialog = null;
    /**
     * proxyPan through accountNo are reused for every Details entry, and each one is overwritten
     * only when its key is present. A missing key therefore keeps the value from an earlier entry,
     * or null.
     */
    public String proxyPan;
    public String primaryHolder;
    public String nextBillDate;
    public String cardStatus;
    public String productCode;
    public String accountNo;
    /**
     * Set in onResume and cleared in onPause, so any reader sees this fragment only while it is in
     * the foreground and sees null otherwise.
     */
    public static Backpressedlistener setBillingcycle;
    @Override
    public void method(String index) {

    }

    @Override
    public void onBackPressed() {
        // A back press pops the activity's fragment back stack rather than finishing the activity.
        getActivity().getSupportFragmentManager().popBackStack();
    }




    @Override
    public void onPause() {
        super.onPause();
        SetBilling.setBillingcycle=null;
    }

    @Override
    public void onResume() {
        SetBilling.setBillingcycle =this;
        super.onResume();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_set_billing,container,false);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        Window window = getActivity().getWindow();

        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // finally change the color
              window.setStatusBarColor(ContextCompat.getColor(getContext(),R.color.appcolor));

        ToolbarHelper.setupToolbar((AppCompatActivity) getActivity(), toolbar, true);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_baseline_arrow_back_ios_24));
        toolbar.setTitle("Billing Cycle");
        toolbar.setNavigationOnClickListener(new SetBillingBackClick(this));

        recyclerView=view.findViewById(R.id.recyclern);
        billingLayout=view.findViewById(R.id.billiglayout);
        radioOne=view.findViewById(R.id.one);
        radioTwo=view.findViewById(R.id.two);
        radioThree=view.findViewById(R.id.three);
        submitButton=view.findViewById(R.id.submit);
        cancelButton=view.findViewById(R.id.cancel);
try {
    // The ResponseXml value returned here is parsed as JSON below.
    String xmlResponse = LayoutConfig.parseJsonValue("GETBILL",
            new String[]{"ResponseXml"});
    // The layout is made visible before parsing, so it stays shown even if parsing later fails.
    billingLayout.setVisibility(View.VISIBLE);

    cycles = new ArrayList();

    String jsonResponse = xmlResponse;
    try {
        // Parse the JSON string into a JSONObject
        JSONObject jsonObj = new JSONObject(jsonResponse);

        // Navigate to the CardAccts object
        JSONObject cardAccts = jsonObj.getJSONObject("CardAccts");

        // Check that Details is present and not empty
        if (cardAccts.has("Details")) {
            String details = jsonObj.getJSONObject("CardAccts").get("Details").toString();
            // Details can be a JSON array or a single object. An array or object never turns into
            // an empty string, so both reach the branch below.
            if (!details.equals("")) {
                Object detailsObject = jsonObj.getJSONObject("CardAccts").get("Details");
                // SetBillingBin is read from the top level of the response, beside CardAccts, not
                // from each entry.
                String jsonBillBin=jsonObj.optString("SetBillingBin");

                if (detailsObject instanceof JSONArray) {
                    // Details is an array
                    JSONArray detailsList = jsonObj.getJSONObject("CardAccts").getJSONArray("Details");
                    // Loop through the array and iterate on it using get object index
                    for (int i = 0; i < detailsList.length(); i++) {
                        JSONObject detail = detailsList.getJSONObject(i);
                        if (detail.has("ProxyPAN")) {
                            proxyPan = detail.get("ProxyPAN").toString();
                        }
                        // Keep only the entry whose ProxyPAN matches the billing card
                        if (jsonBillBin.equalsIgnoreCase(proxyPan)) {
                            if (detail.has("AccountNo")) accountNo = detail.get("AccountNo").toString();
                            if (detail.has("NextBillDate")) nextBillDate = detail.getString("NextBillDate");
                            if (detail.has("card_status")) cardStatus = detail.getString("card_status");
                            if (detail.has("Product_Code")) productCode = detail.getString("Product_Code");
                            if (detail.has("PrimaryHolder")) primaryHolder = detail.getString("PrimaryHolder");
                            if (detail.has("PrimaryHolder"))
                                primaryHolder = detail.getString("PrimaryHolder");
                            // Each matching entry becomes one row, so several entries with the
                            // same ProxyPAN produce several rows.
                            cycles.add(new BillingCycle_Pojo(accountNo, nextBillDate, proxyPan,cardStatus,productCode,primaryHolder));
                        }
                    }
                } else {
                    // Details is not an array but a single object
                    JSONObject detail = jsonObj.getJSONObject("CardAccts").getJSONObject("Details");
                    if (detail.has("ProxyPAN")) {
                        proxyPan = detail.get("ProxyPAN").toString();
                    }
                    // Keep only the entry whose ProxyPAN matches the billing card
                    if (jsonBillBin.equalsIgnoreCase(proxyPan)) {
                        if (detail.has("AccountNo")) accountNo = detail.get("AccountNo").toString();
                        if (detail.has("NextBillDate")) nextBillDate = detail.getString("NextBillDate");
                        if (detail.has("card_status")) cardStatus = detail.getString("card_status");
                        if (detail.has("Product_Code")) productCode = detail.getString("Product_Code");
                        if (detail.has("PrimaryHolder")) primaryHolder = detail.getString("PrimaryHolder");
                        if (detail.has("PrimaryHolder"))
                            primaryHolder = detail.getString("PrimaryHolder");
                        cycles.add(new BillingCycle_Pojo(accountNo, nextBillDate, proxyPan,cardStatus,productCode,primaryHolder));
                    }
                }
            }
        }

        // The adapter receives this fragment and is built even when cycles is empty, which gives
        // an empty list.
        adapter = new Billing_Adapter(cycles, getActivity(),this);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayout = new LinearLayoutManager(getActivity());
        linearLayout.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayout);
        recyclerView.setAdapter(adapter);
    } catch (JSONException e) {
        // A malformed response or a missing CardAccts object ends up here. The list is then never
        // attached, and the message is shown as a short toast.
        String error = "Error parsing the response: " + e.getMessage();
        Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
    } catch (Exception e) {
        String error = "Unexpected error: " + e.getMessage();
        Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
    }
}catch (Exception ex){
}
        // The listeners are wired after the whole parse block, whose outer catch ignores any
        // exception, so submit and cancel still work when loading the cycles failed.
        submitButton.setOnClickListener(new BillingCycleSubmitClick(this));
        // Cancel reuses the same handler as the toolbar's back arrow.
        cancelButton.setOnClickListener(new SetBillingBackClick(this));
        return view;
    }

}
