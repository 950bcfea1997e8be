/*
 * Shows the card settings menu. onCreateView colors the status bar, sets up the toolbar, and
 * attaches a click listener to the navigation icon and to each of the three option rows, passing
 * the fragment to each. The static collectCardNumbers reads the "LASTMONTH" response and stores
 * the card numbers whose Noh flag is "1" under "ChangeBin". While resumed, the fragment is
 * published in the static CardDetailsFrag field.
 */
package com.ellelix.Cubfiles.Settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.listeners.CardDetailsMoveNext29Click;
import app.listeners.CardDetailsNextClick;
import app.listeners.CardDetailsNextListener;
import app.listeners.CardInfoClickListener;
import app.util.ToolbarHelper;

import com.ellelix.Cubfiles.Backpressedlistener;
import com.ellelix.creditcard.R;
import com.ellelix.remote.LayoutConfig;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CardDetailsFrag extends Fragment implements Backpressedlistener {
    public LinearLayout manageLimitsLayout, changeBillingLayout, setPinLayout;
    /**
     * This field shares the class's simple name, and in expressions inside this class the name
     * refers to the field, not the type.
     */
    public static Backpressedlistener CardDetailsFrag;
    public Toolbar toolbar;


    public CardDetailsFrag() {
        // Required empty public constructor

    }

    @Override
    public void onBackPressed() {
        // Asynchronous pop of the top back stack entry, which does nothing when the stack is
        // empty.
        getActivity().getSupportFragmentManager().popBackStack();

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_card, container, false);

        manageLimitsLayout = rootView.findViewById(R.id.managelimits);
        changeBillingLayout = rootView.findViewById(R.id.changebilling);
        setPinLayout = rootView.findViewById(R.id.setpincardselect);
        toolbar = rootView.findViewById(R.id.toolbar);

        // The translucent flag is cleared and bar backgrounds are enabled so that the status bar
        // color set next actually applies.
        final Window window = getActivity().getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getContext(), R.color.appcolor));
        ToolbarHelper.setupToolbar((AppCompatActivity) getActivity(), toolbar, true);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.backicon));
        toolbar.setTitle("Settings");
        toolbar.setNavigationOnClickListener(new CardDetailsNextClick(this));

        // The three option rows each get a different listener class, all of them given this
        // fragment.
        manageLimitsLayout.setOnClickListener(new CardDetailsMoveNext29Click(this));

        changeBillingLayout.setOnClickListener(new CardInfoClickListener(this));


        setPinLayout.setOnClickListener(new CardDetailsNextListener(this));

        return rootView;

    }

    // Stores the numbers of the cards flagged with Noh = 1 under "ChangeBin".
    public static void collectCardNumbers(CardDetailsFrag cardDetailsFrag) {
        // Collects flagged numbers and is stored once, after both branches, in its toString form;
        // for two flagged cards A and B the stored text is "[A, B]".
        ArrayList<String> cardArray = new ArrayList();
        String LASTMONTH = "";
        try {
            LASTMONTH = LayoutConfig.parseJsonValue("LASTMONTH", new String[]{"ResponseXml"});
            JSONObject jb = new JSONObject(LASTMONTH);


            // getJSONObject throws when ListView is missing. The catch swallows it and nothing is
            // stored, so any earlier "ChangeBin" value stays in place.
            boolean isDetailsExist = jb.getJSONObject("ListView").has("Details");
            if (isDetailsExist) {
                Object cardNumberValues = jb.getJSONObject("ListView").opt("Details");

                if (cardNumberValues != null && !cardNumberValues.toString().trim().isEmpty()) {
                    if (cardNumberValues instanceof JSONArray) {
                        JSONArray detailsArray = jb.getJSONObject("ListView").getJSONArray("Details");
                        for (int i = 0; i < detailsArray.length(); i++) {
                            JSONObject jo = detailsArray.getJSONObject(i);
                            // A row counts only when Noh equals "1" ignoring case; a missing,
                            // empty or different value skips it.
                            if (jo.has("Noh") && !jo.optString("Noh", "").equalsIgnoreCase("")) {
                                if (jo.optString("Noh", "").equalsIgnoreCase("1")) {

                                    // jo.get throws when CardNo is missing, which aborts the
                                    // method before the push, so cards already collected are not
                                    // stored either.
                                    cardArray.add(jo.get("CardNo").toString());
                                }
                            }
                        }
                    } else if (cardNumberValues instanceof JSONObject) {
                        JSONObject jo = jb.getJSONObject("ListView").getJSONObject("Details");
                        if (jo.has("Noh") && !jo.optString("Noh", "").equalsIgnoreCase("")) {
                            if (jo.optString("Noh", "").equalsIgnoreCase("1")) {
                                cardArray.add(jo.get("CardNo").toString());
                            }
                        }
                    }
                    // Runs only when Details exists and is non-blank, so with no flagged card the
                    // stored text is "[]".
                    LayoutConfig.pushAppData("ChangeBin", cardArray.toString());
                }
            }
        } catch (Exception e) {
            String message = e.getMessage();

        }
    }

    @Override
    public void onPause() {
        // Cleared before super.onPause, so the static field is null whenever this fragment is not
        // resumed.
        CardDetailsFrag = null;
        super.onPause();
    }

    @Override
    public void onResume() {
        // Set before super.onResume so back presses can reach this fragment as soon as it resumes.
        CardDetailsFrag = this;
        super.onResume();
    }
}
