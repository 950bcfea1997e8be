/*
 * Shows a card picker for setting limits. onCreateView reads the stored CardList value, strips its
 * brackets and splits it on commas. It builds two parallel lists: masked labels for the spinner
 * and raw card numbers at the same index. It then styles the status bar and toolbar and hands
 * submit, navigation and spinner selection to listener objects that receive this fragment. The
 * static LimitSetCard field holds this fragment only while it is resumed.
 */
package com.ellelix.Cubfiles.Settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.ellelix.Cubfiles.Backpressedlistener;
import com.ellelix.creditcard.R;
import com.ellelix.remote.LayoutConfig;

import java.util.ArrayList;

import app.listeners.LimitSetCardBackClick;
import app.listeners.LimitSetCardViewClick;
import app.listeners.LimitSpinnerListener;

import app.util.StringSegmentAppender;
import app.util.ToolbarHelper;

public class LimitSetCard_SetFrg extends Fragment implements Backpressedlistener {

    public Spinner cardSpinner;
    

    public AppCompatButton submitButton;

    public String pendingCard;
    public Toolbar toolbar;
    /**
     * Parallel lists: index i of cardLabels is the masked form of index i of cardNumbers.
     */
    public ArrayList cardNumbers, cardLabels;
    public static Backpressedlistener LimitSetCard;


    @Override
    public void onBackPressed() {
        // Pops the activity's fragment back stack; this needs the fragment to be attached.
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_limit_set_card__set_frg, container, false);
        toolbar = view.findViewById(R.id.toolbar);
        cardSpinner = view.findViewById(R.id.cardlist);
        submitButton = view.findViewById(R.id.submit);

        cardLabels = new ArrayList();
        cardNumbers = new ArrayList();

        // A value such as [a,b] becomes a,b. An empty value or [] leaves both lists empty, so the
        // spinner has no entries.
        String jsString = LayoutConfig.pullAppData("CardList").trim().replace("[", "").replace("]", "");
        if (!jsString.isEmpty()) {
            String[] cards = jsString.split(",");
            for (String card : cards) {
                // The label is the appendRange result followed by characters 12 to 15.
                // card.substring(12, 16) throws StringIndexOutOfBoundsException for an entry
                // shorter than 16 characters.
                String getAllCard=new StringBuilder().append(StringSegmentAppender.appendRange(card, 0, 6, new StringBuilder(), "XXXXXX")).append(card.substring(16 - 4, 16)).toString();
                cardLabels.add(getAllCard);
                // The unmasked entry is kept at the label's position, so a spinner position
                // indexes both lists.
                cardNumbers.add(card);
            }
        }

        Window window = getActivity().getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.appcolor));
        ToolbarHelper.setupToolbar((AppCompatActivity) getActivity(), toolbar, true);


        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_baseline_arrow_back_ios_24));
        toolbar.setTitle("Set Limit");
        toolbar.setNavigationOnClickListener(new LimitSetCardBackClick(LimitSetCard_SetFrg.this));


        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, cardLabels);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        cardSpinner.setAdapter(adapter);

        submitButton.setOnClickListener(new LimitSetCardViewClick(LimitSetCard_SetFrg.this));
        cardSpinner.setOnItemSelectedListener(new LimitSpinnerListener(LimitSetCard_SetFrg.this));

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared on pause so the static reference only ever points at a resumed fragment.
        LimitSetCard = null;
    }


    @Override
    public void onResume() {
        LimitSetCard=this;
        super.onResume();
    }
}
