/*
 * Lists the EMI loans in the ResponseXml value that LayoutConfig.parseJsonValue returns for
 * GEMISU. onCreateView finds the toolbar and recycler view, styles the status bar and toolbar,
 * then calls parse, which reads each Instmt Details entry's Summary object into an EmiList_Pojo
 * and binds the list through EmiSummary_Adapter. A static reference to the fragment is set while
 * it is resumed, and back navigation pops the fragment back stack.
 */
package com.ellelix.Cubfiles.Emi;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.emi.listeners.EmiListBackClickListener;
import app.util.ToolbarHelper;

import com.ellelix.Cubfiles.Backpressedlistener;
import com.ellelix.creditcard.R;
import com.ellelix.remote.LayoutConfig;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EmiListView_Frag extends Fragment implements Backpressedlistener {

    public RecyclerView recyclerView;
    /**
     * parse overwrites these for every Details entry, so after it runs they hold the values of the
     * last loan read.
     */
    public String osLoanAmt,loanAmt,loanBookedDate,loanTenure,loanRoi,loanRefNo,loanType,osPiAmt;
    public ArrayList emiPojos;
    public Toolbar toolbar;
    /**
     * Non-null only between onResume and onPause, so it refers to this screen only while it is
     * active.
     */
    public static Backpressedlistener emielistviewfrg;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Both views are looked up before parse because parse configures recyclerView and needs it
        // non-null.
        View view =  inflater.inflate(R.layout.fragment_emi_list_view_, container, false);
        toolbar = view.findViewById(R.id.toolbar);
        recyclerView = view.findViewById(R.id.recyclerview);

        // The translucent flag is cleared and the system-bar flag added because setStatusBarColor
        // only takes effect with that combination.
        Window window = getActivity() .getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getContext(),R.color.appcolor));
        ToolbarHelper.setupToolbar(((AppCompatActivity) getActivity()), toolbar, true);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_baseline_arrow_back_ios_24));
        toolbar.setTitle("List Of Emi");
        toolbar.setNavigationOnClickListener(new EmiListBackClickListener(this));



        // Called last, after the toolbar is ready; any parse failure is caught inside and leaves
        // the list empty.
        parse();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        emielistviewfrg = null;
    }

    @Override
    public void onResume() {
        // Set before super.onResume so the reference is in place as the fragment becomes active.
        emielistviewfrg = this;
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Pops the top fragment transaction; with an empty back stack this does nothing.
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundel = getArguments();
    }

    public void parse(){

        // Reset on each call, so parsing twice replaces the rows rather than duplicating them.
        emiPojos = new ArrayList();
        try {

            String response = LayoutConfig.parseJsonValue("GEMISU", new String[]{"ResponseXml"});

            JSONObject inputJSON = new JSONObject(response);

            // A missing Instmt object throws JSONException, which skips the adapter setup below so
            // the list gets no adapter.
            if(inputJSON.getJSONObject("Instmt").has("Details")){
                // Details arrives as an empty string, an array or a single object; an empty string
                // yields no rows, and an empty adapter is still attached.
                if(inputJSON.getJSONObject("Instmt").get("Details").equals("")){

                }
                else if(inputJSON.getJSONObject("Instmt").get("Details") instanceof JSONArray){

                    JSONArray res3 = (JSONArray)inputJSON.getJSONObject("Instmt").getJSONArray("Details");

                    // Every array element must contain a Summary object; one without it throws,
                    // leaving earlier rows in emiPojos but no adapter attached.
                    for(int i =0; i< res3.length(); i++){
                        JSONObject details = (JSONObject)res3.getJSONObject(i);

                         JSONObject res4 = (JSONObject) details.getJSONObject("Summary");


                        // Each absent key becomes an empty string rather than null, so every row
                        // field is non-null.
                        loanRoi = res4.has("LoanRoi") ?res4.getString("LoanRoi") :"";
                        loanRefNo = res4.has("LoanRefNo") ?res4.getString("LoanRefNo") :"";
                        loanType = res4.has("LoanType") ?res4.getString("LoanType") :"";
                        loanAmt = res4.has("LoanAmt") ?res4.getString("LoanAmt") :"";
                        osLoanAmt = res4.has("OsLoanAmt") ?res4.getString("OsLoanAmt") :"";
                        loanTenure = res4.has("LoanTenure") ?res4.getString("LoanTenure") :"";
                        loanBookedDate = res4.has("LoanBookedDate") ?res4.getString("LoanBookedDate") :"";
                        osPiAmt = res4.has("OsPiAmt") ?res4.getString("OsPiAmt") :"";
                        String piCompAmt = res4.has("PiCompAmt") ?res4.getString("PiCompAmt") :"";

                        // Arguments follow the EmiList_Pojo constructor order, which differs from
                        // the field declaration order above.
                        emiPojos.add(new EmiList_Pojo(loanRoi,loanRefNo,loanType, loanAmt,osLoanAmt,loanTenure,loanBookedDate, osPiAmt,piCompAmt));
                    }

                }else{
                    // A single Details object is treated as a one-loan list.
                    JSONObject details = (JSONObject)inputJSON.getJSONObject("Instmt").getJSONObject("Details");
                    JSONObject res4 = (JSONObject) details.getJSONObject("Summary");


                    loanRoi = res4.has("LoanRoi") ?res4.getString("LoanRoi") :"";
                    loanRefNo = res4.has("LoanRefNo") ?res4.getString("LoanRefNo") :"";
                    loanType = res4.has("LoanType") ?res4.getString("LoanType") :"";
                    loanAmt = res4.has("LoanAmt") ?res4.getString("LoanAmt") :"";
                    osLoanAmt = res4.has("OsLoanAmt") ?res4.getString("OsLoanAmt") :"";
                    loanTenure = res4.has("LoanTenure") ?res4.getString("LoanTenure") :"";
                    loanBookedDate = res4.has("LoanBookedDate") ?res4.getString("LoanBookedDate") :"";
                    osPiAmt = res4.has("OsPiAmt") ?res4.getString("OsPiAmt") :"";
                    String piCompAmt = res4.has("PiCompAmt") ?res4.getString("PiCompAmt") :"";

                    emiPojos.add(new EmiList_Pojo(loanRoi,loanRefNo,loanType, loanAmt,osLoanAmt,loanTenure,loanBookedDate, osPiAmt,piCompAmt));

                }


            }



            // Runs only after all entries parsed, because it sits inside the same try.
            recyclerView.setHasFixedSize(true);
            LinearLayoutManager layoutManager= new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setLayoutManager(layoutManager);
            EmiSummary_Adapter adapter = new EmiSummary_Adapter(emiPojos,getActivity());
            recyclerView.setAdapter(adapter);
            recyclerView.setHasFixedSize(true);


        }
        catch (NullPointerException | JSONException e){
            // Errors are only logged, so the user sees the screen with no rows.
            Log.e("emidetails", "datacall12: "+e);
        }
    }
}
