/*
 * Lists statement transactions. onCreateView styles the status bar and toolbar, then parse() reads
 * the cached "GSTINF" response into View_Statement_Pojo rows and attaches a View_Statement_Adapter
 * to the RecyclerView. The search box is handed to ViewStatementQueryListener and the back arrow
 * to ViewStatementBackClickListener, each with this fragment. The static ViewStatement field
 * refers to this fragment only while it is resumed, and onBackPressed pops the fragment back
 * stack.
 */
package com.ellelix.Cubfiles.AccountDetails;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.account.listeners.ViewStatementBackClickListener;
import app.account.listeners.ViewStatementQueryListener;
import app.util.ToolbarHelper;

import com.ellelix.Cubfiles.Backpressedlistener;
import com.ellelix.creditcard.R;
import com.ellelix.remote.LayoutConfig;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewStatement_Frag extends Fragment implements Backpressedlistener {

    /**
     * Set in onResume and cleared in onPause.
     */
    public static Backpressedlistener ViewStatement;
    public Toolbar toolbar;
    public RecyclerView recyclerView;
    public ArrayList statements;
    public View_Statement_Adapter adapter;
    /**
     * Scratch values for the record being parsed. Each branch resets a missing key to "", so a
     * record never inherits the previous record's value.
     */
    public String transdate;
    public String transdetail;
    public String cardtype;
    public String balance;
    public SearchView searchView;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_view_statement_, container, false);

        toolbar = view.findViewById(R.id.toolbar);
        recyclerView = view.findViewById(R.id.recyclerview);
        searchView = view.findViewById(R.id.searchView);

        Window window = getActivity().getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getContext(), R.color.appcolor));

        ToolbarHelper.setupToolbar((AppCompatActivity) getActivity(), toolbar, true);

        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_baseline_arrow_back_ios_24));
        toolbar.setTitle("Account Statement");
        toolbar.setNavigationOnClickListener(new ViewStatementBackClickListener(this));
        // parse() uses recyclerView, so it must run after the view lookups above; it also runs
        // before the query listener is set.
        parse();
        searchView.setQueryHint("Search by Purchase type");
        searchView.setOnQueryTextListener(new ViewStatementQueryListener(this));

        return view;
    }

    @Override
    public  void onBackPressed(){
        getActivity().getSupportFragmentManager().popBackStack();
    }

    /**
     * Rebuilds statements from scratch on each call, then creates a new adapter over it. If
     * TxnParticulars is absent or an empty string, the adapter is still attached, with no rows.
     */
    public void parse(){
        statements = new ArrayList<>();
        try {
            String responsestring = LayoutConfig.parseJsonValue("GSTINF", new String[]{"ResponseXml"});
            JSONObject xmlJSONObj = new JSONObject(responsestring);
            // StmtInfo and its ListView must both exist. A missing level throws JSONException,
            // which is caught below, and then no adapter is attached.
            if (xmlJSONObj.getJSONObject("StmtInfo").getJSONObject("ListView").has("TxnParticulars")  && !xmlJSONObj.getJSONObject("StmtInfo").getJSONObject("ListView").get("TxnParticulars").equals("")) {
                Object TxnParticulars_obj = xmlJSONObj.getJSONObject("StmtInfo").getJSONObject("ListView").get("TxnParticulars");
                // TxnParticulars holds an array when there are several transactions and a single
                // object otherwise. Both shapes produce rows in the same form, one per record, in
                // response order.
                if (TxnParticulars_obj instanceof JSONArray) {
                    JSONArray detailsArray = xmlJSONObj.getJSONObject("StmtInfo").getJSONObject("ListView").getJSONArray("TxnParticulars");
                    for (int j = 0; j < detailsArray.length(); j++) {
                        JSONObject statementjsondata = detailsArray.getJSONObject(j);

                        if (statementjsondata.has("TxnDate")){
                            transdate = statementjsondata.getString("TxnDate");
                        }else{
                            transdate="";
                        }
                        if (statementjsondata.has("TxnDetails")){
                            transdetail = statementjsondata.getString("TxnDetails");
                        }else{
                            transdetail="";
                        }
                        if (statementjsondata.has("Amount")){
                            balance = statementjsondata.getString("Amount");
                        }else{
                            balance="";
                        }
                        if (statementjsondata.has("CrDr")){
                            cardtype = statementjsondata.getString("CrDr");
                        }else{
                            cardtype="";
                        }
                        // Arguments follow the constructor order: date, details, CrDr, amount.
                        statements.add(new View_Statement_Pojo(transdate, transdetail, cardtype, balance));
                    }
                } else {
                    JSONObject customerobject = xmlJSONObj.getJSONObject("StmtInfo").getJSONObject("ListView").getJSONObject("TxnParticulars");
                    if (customerobject.has("TxnDate")){
                        transdate = customerobject.getString("TxnDate");
                    }else{
                        transdate="";
                    }
                    if (customerobject.has("TxnDetails")){
                        transdetail = customerobject.getString("TxnDetails");
                    } else{
                        transdetail="";
                    }
                    if (customerobject.has("Amount")){
                        balance = customerobject.getString("Amount");
                    }else{
                        balance="";
                    }
                    if (customerobject.has("CrDr")){
                        cardtype = customerobject.getString("CrDr");
                    }else{
                        cardtype="";
                    }
                    statements.add(new View_Statement_Pojo(transdate, transdetail, cardtype, balance));
                }
            }
             adapter = new View_Statement_Adapter(statements, getActivity());
            recyclerView.setHasFixedSize(true);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);

        } catch (NullPointerException | JSONException e) {
            new StringBuilder("datacall12: ").append(e);

        }

    }

    @Override
    public void onPause() {
        super.onPause();
        ViewStatement = null;
    }

    @Override
    public void onResume() {
            ViewStatement = this;
            super.onResume();
    }
}
