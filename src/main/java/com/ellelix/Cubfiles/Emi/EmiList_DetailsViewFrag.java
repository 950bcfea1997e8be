/*
 * Shows the instalment schedule found in the ResponseXml value that LayoutConfig.parseJsonValue
 * returns for GEMIDE. onCreateView finds the toolbar and recycler view, creates the empty
 * detailPojos list, calls parse to fill it from each Instmt Details entry's LoanInfo object, and
 * only then styles the status bar and toolbar. parse binds the rows through EmiDetails_Adapter,
 * and the static reference plus back handling follow the fragment's resume and pause calls.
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

import app.emi.listeners.EmiListDetailsBackClickListener;
import app.util.ToolbarHelper;

import com.ellelix.Cubfiles.Backpressedlistener;
import com.ellelix.creditcard.R;
import com.ellelix.remote.LayoutConfig;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EmiList_DetailsViewFrag extends Fragment implements Backpressedlistener {

    public RecyclerView recyclerView;
    public Toolbar toolbar;
    public ArrayList detailPojos;
    /**
     * parse overwrites these for each Details entry, so after it runs they hold the last
     * instalment's values.
     */
    public String loanRefNo,instalmentAmt,instalmentIntAmt,instalmentNo,instalmentOsLoanAmt, instalmentOsPiAmt,instalmentDate,instalmentStatus, instalmentPiAmt;
    /**
     * Non-null only between onResume and onPause, so it refers to this screen only while it is
     * active.
     */
    public static Backpressedlistener emielistdetfrg;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // recyclerView is looked up before parse because parse configures it.
        View view = inflater.inflate(R.layout.fragment_emi_list__details,container,false);

        toolbar = view.findViewById(R.id.toolbar);
        recyclerView = view.findViewById(R.id.emilistrecycle);



        // The list is created here and not inside parse, so each parse call appends to it; a
        // second call would show every instalment twice.
        detailPojos = new ArrayList();


        // Runs before the toolbar setup, so the list is already bound when the toolbar is
        // configured; a parse failure still lets the toolbar be set up.
        parse();



        // The translucent flag is cleared and the system-bar flag added because setStatusBarColor
        // only takes effect with that combination.
        Window window = getActivity() .getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getContext(),R.color.appcolor));
        ToolbarHelper.setupToolbar(((AppCompatActivity) getActivity()), toolbar, true);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_baseline_arrow_back_ios_24));
        toolbar.setTitle("Payment Details");
        toolbar.setNavigationOnClickListener(new EmiListDetailsBackClickListener(this));

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        emielistdetfrg = null;
    }

    @Override
    public void onResume() {
        // Set before super.onResume so the reference exists as the fragment becomes active.
        emielistdetfrg = this;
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


        try {

            String response = LayoutConfig.parseJsonValue("GEMIDE", new String[]{"ResponseXml"});

            JSONObject inputJSON = new JSONObject(response);

            // A missing Instmt object throws JSONException, which skips the adapter setup so the
            // list stays unbound.
            if(inputJSON.getJSONObject("Instmt").has("Details")){
                // Details arrives as an empty string, an array or a single object; an empty string
                // adds nothing, and an adapter over the empty list is still attached.
                if(inputJSON.getJSONObject("Instmt").get("Details").equals("")){

                }
                else if(inputJSON.getJSONObject("Instmt").get("Details") instanceof JSONArray){

                    JSONArray res3 = (JSONArray)inputJSON.getJSONObject("Instmt").getJSONArray("Details");

                    // Each element needs a LoanInfo object; one without it throws, so earlier rows
                    // stay in detailPojos but no adapter is set.
                    for(int i =0; i< res3.length(); i++){
                        JSONObject details = (JSONObject)res3.getJSONObject(i);

                        JSONObject res4 = (JSONObject)details.getJSONObject("LoanInfo");

                        // Each absent key becomes an empty string, so no instalment field passed
                        // to the row is null.
                        instalmentAmt = res4.has("InstmtAmt") ?res4.getString("InstmtAmt") : "";
                        loanRefNo = res4.has("LoanRefNo") ? res4.getString("LoanRefNo") : "";
                        instalmentIntAmt = res4.has("InstmtIntAmt") ? res4.getString("InstmtIntAmt") : "";
                        instalmentNo = res4.has("InstmtNo") ? res4.getString("InstmtNo") : "";
                        instalmentOsLoanAmt = res4.has("InstmtOsLnAmt") ? res4.getString("InstmtOsLnAmt") : "";
                        instalmentOsPiAmt = res4.has("InstmtOsPiAmt") ?res4.getString("InstmtOsPiAmt") : "";
                        instalmentDate = res4.has("InstmtDate") ? res4.getString("InstmtDate") : "";
                        instalmentStatus = res4.has("InstmtStatus") ?res4.getString("InstmtStatus") : "";
                        instalmentPiAmt = res4.has("InstmtPiAmt") ?res4.getString("InstmtPiAmt") : "";
                        // Kept local rather than in a field, and passed straight into the row.
                        String instalmentGstAmt = res4.has("InstmtGstAmt") ?res4.getString("InstmtGstAmt") : "";

                        // Argument order follows the EmiDetails_Pojo constructor, starting with
                        // the instalment amount before the loan reference.
                        detailPojos.add(new EmiDetails_Pojo(instalmentAmt,loanRefNo,instalmentIntAmt,instalmentNo,instalmentOsLoanAmt,instalmentOsPiAmt,instalmentDate,instalmentStatus, instalmentPiAmt, instalmentGstAmt));
                    }

                }else{
                    // A single Details object is handled as a one-instalment list.
                    JSONObject details = (JSONObject)inputJSON.getJSONObject("Instmt").getJSONObject("Details");
                    JSONObject res4 = (JSONObject)details.getJSONObject("LoanInfo");



                    instalmentAmt = res4.has("InstmtAmt") ?res4.getString("InstmtAmt") : "";
                    loanRefNo = res4.has("LoanRefNo") ? res4.getString("LoanRefNo") : "";
                    instalmentIntAmt = res4.has("InstmtIntAmt") ? res4.getString("InstmtIntAmt") : "";
                    instalmentNo = res4.has("InstmtNo") ? res4.getString("InstmtNo") : "";
                    instalmentOsLoanAmt = res4.has("InstmtOsLnAmt") ? res4.getString("InstmtOsLnAmt") : "";
                    instalmentOsPiAmt = res4.has("InstmtOsPiAmt") ?res4.getString("InstmtOsPiAmt") : "";
                    instalmentDate = res4.has("InstmtDate") ? res4.getString("InstmtDate") : "";
                    instalmentStatus = res4.has("InstmtStatus") ?res4.getString("InstmtStatus") : "";
                    instalmentPiAmt = res4.has("InstmtPiAmt") ?res4.getString("InstmtPiAmt") : "";
                    String instalmentGstAmt = res4.has("InstmtGstAmt") ?res4.getString("InstmtGstAmt") : "";


                    detailPojos.add(new EmiDetails_Pojo(instalmentAmt,loanRefNo,instalmentIntAmt,instalmentNo,instalmentOsLoanAmt,instalmentOsPiAmt,instalmentDate,instalmentStatus, instalmentPiAmt,instalmentGstAmt));
                }


            }



            // Adapter setup runs only when every entry parsed, since it shares the try block.
            recyclerView.setHasFixedSize(true);
            LinearLayoutManager layoutManager= new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setLayoutManager(layoutManager);
            EmiDetails_Adapter adapter = new EmiDetails_Adapter(detailPojos,getActivity());
            recyclerView.setAdapter(adapter);
            recyclerView.setHasFixedSize(true);


        }
        catch (NullPointerException | JSONException e){
            // Failures are only logged, leaving the screen up with no rows.
            Log.e("emidetails", "datacall12: "+e);
        }
    }
}
