/*
 * Reads the GETCARDACT value through LayoutConfig, turns its ListView Details entries into card
 * records, and shows them in a vertical list through CardActivation_Adapter. Cards whose status is
 * Embossing are left out. The fragment passes itself to the adapter as the Card_Act listener.
 * Through visiple it shows or hides the submit button and keeps a JSON object in extraJson. Any
 * parse failure shows a toast and leaves the list without an adapter.
 */
package com.ellelix.Cubfiles.Account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.CardActivationBackListener;
import app.util.CardActivationOtpListener;
import app.util.ToolbarHelper;

import com.ellelix.Cubfiles.Backpressedlistener;
import com.ellelix.creditcard.R;
import com.ellelix.remote.LayoutConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CardActivation_Frg extends Fragment implements Backpressedlistener, Card_Act {
    /**
     * Non-null only from onResume to onPause.
     */
    public static  Backpressedlistener CardActivation_Frg;
    public Toolbar toolbar;
    /**
     * Scratch fields reused for each Details entry during parsing; after loading they hold the
     * values of the last entry read, including an Embossing one.
     */
    public String cardNo,productCode,cardStatus,expireDt,plasticCode;
    public List<Card_Act_Pojo> models;
    public RecyclerView recyclerView;
    public AppCompatButton submitButton;
    /**
     * Starts as an empty object and is replaced only by a non-null object passed to visiple, so a
     * null argument keeps the previous value.
     */
    public JSONObject extraJson=new JSONObject();

    @Override
    public void onBackPressed() {

        getActivity().getSupportFragmentManager().popBackStack();

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_card_activation__frg, container ,false);
        toolbar=view.findViewById(R.id.toolbar);
        recyclerView=view.findViewById(R.id.recyclerview);
        submitButton=view.findViewById(R.id.submit);
        Window window = getActivity().getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getContext(), R.color.appcolor));
        ToolbarHelper.setupToolbar((AppCompatActivity) getActivity(), toolbar, true);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_baseline_arrow_back_ios_24));
        toolbar.setTitle("Card Activation");

        toolbar.setNavigationOnClickListener(new CardActivationBackListener(this));


        models = new ArrayList<>();

        try {
            String getcardact = "GETCARDACT";
            // The ResponseXml value under the GETCARDACT key must parse as a JSON object holding a
            // ListView object. Otherwise the constructor or getJSONObject throws, and the catch
            // below shows the toast.
            String getcardacjson = LayoutConfig.parseJsonValue(getcardact, new String[]{"ResponseXml"});

            JSONObject jobj = new JSONObject(getcardacjson);

            boolean hasDetails = jobj.getJSONObject("ListView").has("Details");

            if (hasDetails) {

                Object detailsObj = jobj.getJSONObject("ListView").opt("Details");

                // Details is read either as an array of cards or as a single card object. Any
                // other non-empty type, such as a plain string, adds no cards, and an empty value
                // is treated the same as a missing one.
                if (detailsObj != null && !detailsObj.toString().trim().isEmpty()) {

                    if (detailsObj instanceof JSONArray) {

                        JSONArray getgetcardactjsonarray = jobj.getJSONObject("ListView").getJSONArray("Details");

                        for (int i = 0; i < getgetcardactjsonarray.length(); i++) {

                            JSONObject jsonObject = getgetcardactjsonarray.getJSONObject(i);

                            // optString supplies N/A for missing card fields and an empty string
                            // for a missing PlasticCode, so a record is built even from a partial
                            // entry.
                            cardNo = jsonObject.optString("CardNo", "N/A");
                            productCode = jsonObject.optString("ProductCode", "N/A");
                            cardStatus = jsonObject.optString("CardStatus", "N/A");
                            expireDt = jsonObject.optString("ExpireDt", "N/A");
                            plasticCode=jsonObject.optString("PlasticCode","");

                            // Cards still in Embossing are skipped, ignoring case, so they never
                            // reach the adapter.
                            if(!cardStatus.equalsIgnoreCase("Embossing")) {
                                models.add(new Card_Act_Pojo(cardNo, productCode, cardStatus, expireDt,plasticCode));
                            }
                        }

                    } else if (detailsObj instanceof JSONObject) {
                        JSONObject jsonObject = jobj.getJSONObject("ListView").getJSONObject("Details");

                        cardNo = jsonObject.optString("CardNo", "N/A");
                        productCode = jsonObject.optString("ProductCode", "N/A");
                        cardStatus = jsonObject.optString("CardStatus", "N/A");
                        expireDt = jsonObject.optString("ExpireDt", "N/A");
                        plasticCode=jsonObject.optString("PlasticCode","");

                        if(!cardStatus.equalsIgnoreCase("Embossing")) {
                            models.add(new Card_Act_Pojo(cardNo, productCode, cardStatus, expireDt,plasticCode));
                        }
                    }

                }
            }

            // Built only after parsing succeeds. The adapter keeps the models list itself, so
            // later changes to models appear after a notify call.
            CardActivation_Adapter adapter = new CardActivation_Adapter(getActivity(), models,this);

            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setAdapter(adapter);

        } catch (Exception e) {
            Toast.makeText(getContext(), "Unable to load cards", Toast.LENGTH_SHORT).show();
        }

        // Set outside the try, so the button gets its listener even when loading failed.
        submitButton.setOnClickListener(new CardActivationOtpListener(this));
        return view;

    }

    @Override
    public void onPause() {
        super.onPause();
        CardActivation_Frg =null;
    }

    @Override
    public void onResume() {
        CardActivation_Frg =this;
        super.onResume();
    }

    @Override
    public void visiple(Integer value, JSONObject object) {

        // value must be non-null, because unboxing a null Integer throws NullPointerException. A
        // value of 1 or more shows the submit button and 0 or less hides it; for example, 2 shows
        // it and 0 hides it.
        if (value>=1)
        {
            submitButton.setVisibility(View.VISIBLE);
        }
        else if(value<1)
        {
            submitButton.setVisibility(View.GONE);
        }

        if (object!=null) {
           this.extraJson = object;

        }

    }


}
