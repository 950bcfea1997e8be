/*
 * Screen for picking a card before changing its billing cycle. It reads a stored list of card
 * numbers, builds a masked copy of each for the spinner and keeps the full numbers at the same
 * indexes. It then wires the toolbar back arrow, the submit and cancel buttons and the spinner to
 * listeners that are given this fragment. The static Billingcycle reference points at this
 * fragment only while it is resumed.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.listeners.BillingCycleBackClick;
import app.listeners.BillingCycleBackClick2;
import app.listeners.BillingCycleFetchClick;
import app.listeners.BillingCycleSpinnerListener;
import app.util.StringSegmentAppender;
import app.util.ToolbarHelper;

import com.ellelix.Cubfiles.Backpressedlistener;
import com.ellelix.creditcard.R;
import com.ellelix.remote.LayoutConfig;

import java.util.ArrayList;

public class BillingCycle_CardSelect extends Fragment implements Backpressedlistener{

    public Toolbar toolbar;
    public AppCompatButton submitButton,cancelButton;
    /**
     * The two lists are filled in step, so index i in maskedCardNumbers is the displayed form of
     * index i in fullCardNumbers.
     */
    public ArrayList maskedCardNumbers,fullCardNumbers;
    public String selectedCard;
    public Spinner cardSpinner;
    /**
     * Set in onResume and cleared in onPause, so it is null whenever no instance of this screen is
     * resumed.
     */
    public static Backpressedlistener Billingcycle;

    @Override
    public void onBackPressed() {
        // Back pops the fragment back stack rather than finishing the activity.
        getActivity().getSupportFragmentManager().popBackStack();
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_billing_cycle__card_select, container, false);
        toolbar = view.findViewById(R.id.toolbar);
        submitButton = view.findViewById(R.id.submit);
        cardSpinner = view.findViewById(R.id.cardlist);
        cancelButton = view.findViewById(R.id.cancel);
        maskedCardNumbers = new ArrayList<String>();
        fullCardNumbers = new ArrayList<String>();
        String cardRaw = LayoutConfig.pullAppData("ChangeBin").trim();
        // The stored value is a bracketed list such as "[a, b]". The brackets are stripped and the
        // rest is split on commas, and each entry is trimmed of the space that follows a comma.
        cardRaw = cardRaw.replace("[", "").replace("]", "");
        // An empty stored value such as "[]" leaves both lists empty and the spinner with no
        // entries.
        if (!cardRaw.isEmpty()) {
            String[] cardNumbers = cardRaw.split(",");
            for (String entry : cardNumbers) {
                String cardNumber = entry.trim();
                // Each entry adds characters 12 to 16 after the helper's output. An entry shorter
                // than 16 characters makes substring throw, and no catch here handles it.
                String masked = StringSegmentAppender.appendRange(cardNumber, 0, 6, new StringBuilder(), "XXXXXX")
                        .append(cardNumber.substring(12, 16)).toString();
                maskedCardNumbers.add(masked);
                fullCardNumbers.add(cardNumber);
            }
        }
        // Clearing the translucent flag and adding the system-bar flag are both needed for
        // setStatusBarColor to colour the status bar with the app colour.
        Window window = getActivity().getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getContext(),R.color.appcolor));
        ToolbarHelper.setupToolbar((AppCompatActivity) getActivity(), toolbar, true);
        toolbar.setNavigationIcon(this.getResources().getDrawable(R.drawable.ic_baseline_arrow_back_ios_24));
        toolbar.setTitle("Change Billing Cycle");
        toolbar.setNavigationOnClickListener(new BillingCycleBackClick(this));
        // The spinner lists only the masked numbers, so a selected position maps to the real
        // number through fullCardNumbers.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_spinner_item, maskedCardNumbers);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        cardSpinner.setAdapter(adapter);
        submitButton.setOnClickListener(new BillingCycleFetchClick(this));
        cancelButton.setOnClickListener(new BillingCycleBackClick2(this));
        cardSpinner.setOnItemSelectedListener(new BillingCycleSpinnerListener(this));
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        Billingcycle = null;
    }

    @Override
    public void onResume() {
        Billingcycle = this;
        super.onResume();
    }
}
