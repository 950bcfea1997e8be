/*
 * Shows the transactions listed as eligible for EMI in the ResponseXml value that
 * LayoutConfig.parseJsonValue returns for GELITX, and tracks which of them the user selects.
 * onCreateView looks up the views, styles the status bar and toolbar, then calls parse, which
 * turns each TxnInfo Details entry into an AppEmi_Pojo and gives the list to Appli_EmiSummAdapter
 * with this fragment as its EmiItems callback. Selections come back through getData, which adds or
 * drops one entry in selectedItems, and through pass, which replaces selectedItems and shows the
 * submit button once the count reaches one.
 */
package com.ellelix.Cubfiles.Emi;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.emi.listeners.EmiEligibleBackClickListener;
import app.emi.listeners.EmiEligibleNextClickListener;
import app.util.ToolbarHelper;

import com.ellelix.Cubfiles.Backpressedlistener;
import com.ellelix.creditcard.R;
import com.ellelix.remote.LayoutConfig;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EmiEligibleTransFrag extends Fragment implements EmiItems, Backpressedlistener {
    public String txnDetails;
    /**
     * parse overwrites these on every Details entry, so after it runs they hold the values of the
     * last entry read; loanTenure and loanRoi are read once and copied into every row.
     */
    public String txnDate, loanTenure, loanRoi, indvTxnIdentity;
    public ArrayList emiPojos;
    public Toolbar toolbar;
    public RecyclerView emiRecyclerView;
    public Button submitButton;

    /**
     * Overwritten per entry by parse; getData declares a local with the same name, so getData
     * never changes this field.
     */
    public String eligibleAmt="";
    public double eligibleTotal;
    public String pendingMessage ="";
    /**
     * Points at this fragment only between onResume and onPause, so code that reads it reaches the
     * resumed screen and sees null otherwise.
     */
    public static Backpressedlistener eligblefrg;
    /**
     * Keyed by transaction identity, each value holding IndvTxnIdentity, LoanTenureList and
     * EligibleAmt; getData edits it one key at a time and pass swaps in a whole new object.
     */
    public JSONObject selectedItems = new JSONObject();


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The views must be found before parse runs, because parse configures emiRecyclerView and
        // would otherwise hit a null reference.
        View view = inflater.inflate(R.layout.fragment_emi_eligible_trans, container, false);
        toolbar = view.findViewById(R.id.toolbar);
        emiRecyclerView = (RecyclerView) view.findViewById(R.id.emirecyclerview);
        submitButton = view.findViewById(R.id.Sumit);
        // The translucent flag is cleared and the system-bar flag added because setStatusBarColor
        // only takes effect with that combination.
        Window window = getActivity() .getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getContext(),R.color.appcolor));
        ToolbarHelper.setupToolbar(((AppCompatActivity) getActivity()), toolbar, true);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_baseline_arrow_back_ios_24));
        toolbar.setTitle("Apply EMI");
        toolbar.setNavigationOnClickListener(new EmiEligibleBackClickListener(this));

        parse();


        // Attached after parse, so the button listener exists even when parsing failed and the
        // list is empty.
        submitButton.setOnClickListener(new EmiEligibleNextClickListener(this));

        return view;
    }

    @Override
    public void getData(Long flag,String roi,String tenure,String identity,String amount) {
        // Builds one selection entry from the arguments, then either removes or stores it under
        // the identity key, so selecting the same identity twice keeps one entry with the latest
        // values.
        try {

            JSONObject items = new JSONObject();
            items.put("IndvTxnIdentity",identity);
            items.put("LoanTenureList",tenure);
            items.put("EligibleAmt",amount);

            // A flag of 0 means deselect and any other value means select; for example flag 1,
            // identity "T1", amount "500" stores
            // {"T1":{"IndvTxnIdentity":"T1","LoanTenureList":tenure,"EligibleAmt":"500"}}. A null
            // flag throws here and lands in the outer catch.
            if(flag.equals(0L)){
                selectedItems.remove(String.valueOf(identity));
            }
            else {
                selectedItems.put(String.valueOf(identity), items);
            }

            try {
            Iterator i = selectedItems.keys();

                // A non-numeric EligibleAmt makes parseLong throw NumberFormatException, which the
                // inner catch does not handle, so the outer catch logs it; the add or remove above
                // has already been applied by then.
                while (i.hasNext()) {
                String key = (String) i.next();

                JSONObject item = (JSONObject) selectedItems.get(key);
                String eligibleAmt = item.getString("EligibleAmt");
                Long eligibleAmtLong = Long.parseLong(eligibleAmt);
            }
           }
           catch (JSONException e) {
           e.printStackTrace();
           }

        }
        catch (Exception e){
            Log.e("datacall", "datacall12: "+ e);

        }


    }

    @Override
    public void onPause() {
        super.onPause();
        eligblefrg = null;
    }

    @Override
    public void onResume() {
        // Registered before super.onResume so the static reference is in place as the fragment
        // becomes active.
        eligblefrg = this;
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Pops the top fragment transaction; with an empty back stack this does nothing.
        getActivity().getSupportFragmentManager().popBackStack();
    }

    public void parse(){

        // A fresh list on each call, so calling parse again rebuilds the rows instead of appending
        // duplicates.
        emiPojos = new ArrayList();
        try {

            String response = LayoutConfig.parseJsonValue("GELITX", new String[]{"ResponseXml"});

            JSONObject inputJSON = new JSONObject(response);

            // When LoanTenureList is absent, loanTenure keeps its earlier value, which is null on
            // a first parse, and that value goes into every row.
            if(inputJSON.has("LoanTenureList")){
                loanTenure = inputJSON.getString("LoanTenureList");
            }

            loanRoi = inputJSON.has("LoanRoiList") ?inputJSON.getString("LoanRoiList") :"";


            // A missing TxnInfo object makes getJSONObject throw JSONException, which skips the
            // adapter setup below and leaves the list without an adapter.
            if(inputJSON.getJSONObject("TxnInfo").has("Details")){
                // Details arrives as an empty string, an array or a single object; an empty string
                // adds no rows, and the adapter below is still set with the empty list.
                if(inputJSON.getJSONObject("TxnInfo").get("Details").equals("")){

                }
                else if(inputJSON.getJSONObject("TxnInfo").get("Details") instanceof JSONArray){

                    JSONArray res3 = (JSONArray)inputJSON.getJSONObject("TxnInfo").getJSONArray("Details");

                    // An entry without an EligibleTxn object throws, so rows already added are
                    // kept in emiPojos but the adapter is never attached.
                    for(int i =0; i< res3.length(); i++){
                        JSONObject details = (JSONObject)res3.getJSONObject(i);
                        JSONObject res4 = (JSONObject)details.getJSONObject("EligibleTxn");

                        indvTxnIdentity = res4.has("IndvTxnIdentity") ?res4.getString("IndvTxnIdentity") :"";
                        eligibleAmt = res4.has("EligibleAmt") ?res4.getString("EligibleAmt") :"";
                        txnDate = res4.has("TxnDate") ?res4.getString("TxnDate") :"";
                        txnDetails = res4.has("TxnDetails") ?res4.getString("TxnDetails") :"";


                        // The pattern removes every '-', '+' and '^' character, so "AB-12+3^"
                        // becomes "AB123".
                        txnDetails = txnDetails.replaceAll("[-+^]*", "");

                        txnDetails = txnDetails.replaceAll("", "");

                        String billCcy = res4.has("BillCcy") ?res4.getString("BillCcy") :"";


                        emiPojos.add(new AppEmi_Pojo(indvTxnIdentity,eligibleAmt,txnDate, txnDetails,billCcy,loanRoi,loanTenure));
                    }

                }else{
                    // A single Details object is handled like one array element.
                    JSONObject details = (JSONObject)inputJSON.getJSONObject("TxnInfo").getJSONObject("Details");
                    JSONObject res4 = (JSONObject) details.getJSONObject("EligibleTxn");



                    indvTxnIdentity = res4.has("IndvTxnIdentity") ?res4.getString("IndvTxnIdentity") :"";
                    eligibleAmt = res4.has("EligibleAmt") ?res4.getString("EligibleAmt") :"";
                    txnDate = res4.has("TxnDate") ?res4.getString("TxnDate") :"";
                    txnDetails = res4.has("TxnDetails") ?res4.getString("TxnDetails") :"";
                    txnDetails = txnDetails.replaceAll("[-+^]*","");

                    String billCcy = res4.has("BillCcy") ?res4.getString("BillCcy") :"";


                    emiPojos.add(new AppEmi_Pojo(indvTxnIdentity,eligibleAmt,txnDate, txnDetails,billCcy,loanRoi,loanTenure));



                }


            }

            // Adapter setup sits inside the try, so it happens only when every step of parsing
            // succeeded.
            emiRecyclerView.setHasFixedSize(true);
            LinearLayoutManager layoutManager= new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            emiRecyclerView.setNestedScrollingEnabled(false);
            emiRecyclerView.setLayoutManager(layoutManager);
            // Passing this fragment lets the adapter call back into getData and pass as rows are
            // toggled.
            Appli_EmiSummAdapter adapter = new Appli_EmiSummAdapter(emiPojos,getActivity(),this);
            emiRecyclerView.setAdapter(adapter);
            emiRecyclerView.setHasFixedSize(true);


        }
        catch (NullPointerException | JSONException e){
            // Parse failures are only logged; the screen stays up with whatever the recycler view
            // already had.
            Log.e("datacall", "datacall12: "+e);
        }
    }

    @Override
    public void pass(Integer count, Integer total ,JSONObject items) {
        items.toString();


        // GONE hides the button and also removes its space from the layout, so with no selection
        // the submit area collapses; a count of 1 or more shows it.
        if(count >= 1){
            submitButton.setVisibility(View.VISIBLE);
        }
        else {
            submitButton.setVisibility(View.GONE);
        }
        // The adapter's object replaces the local selection outright, discarding entries that only
        // getData had added.
        selectedItems = items;

    }
}
