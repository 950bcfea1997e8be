/*
 * Screen with three preset range buttons (ids last10, last20 and last30), a view-statement button
 * and a cancel button, under a toolbar titled "Unsettled Transaction". onCreateView styles the
 * status bar and toolbar, then gives each button its own listener object built with this fragment.
 * The static unsettedTransaction field refers to the fragment only between onResume and onPause,
 * and onBackPressed pops the activity's fragment back stack.
 */
package com.ellelix.Cubfiles.Account.Unbilled;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.util.ToolbarHelper;

import com.ellelix.Cubfiles.Backpressedlistener;
import com.ellelix.creditcard.R;

import unbilled.UnsettedDateBackListener;
import unbilled.UnsettledDateBlueSelectListener;
import unbilled.UnsettledDateCloseListener;
import unbilled.UnsettledDateGreenSelectListener;
import unbilled.UnsettledDateRedSelectListener;
import unbilled.UnsettledDateSubmitListener;

public class UnsettedTransaction_date extends Fragment implements Backpressedlistener {

    /**
     * Non-null only while an instance is resumed: set in onResume and cleared in onPause.
     */
    public static Backpressedlistener unsettedTransaction;
    public Toolbar toolbar;
    public Button last10Button,last20Button, last30Button;
    public AppCompatButton viewStatementButton, cancelButton;

    public String defaultText = "";

    /**
     * The framework re-creates fragments through a public no-argument constructor, so any setup
     * belongs in the lifecycle methods, not here.
     */
    public UnsettedTransaction_date() {
        // Required empty public constructor
    }

    @Override
    public void onBackPressed() {
        FragmentManager manager=getActivity().getSupportFragmentManager();
        manager.popBackStack();
    }

    /**
     * Suppresses the lint check for ids not found in the inflated layout; a wrong id would still
     * return null and fail at setOnClickListener.
     */
    @SuppressLint("MissingInflatedId")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_unsetted_transaction, container, false);

        toolbar = view.findViewById(R.id.toolbar);

        // button init
        last10Button = view.findViewById(R.id.last10);
        last20Button = view.findViewById(R.id.last20);
        last30Button = view.findViewById(R.id.last30);
        viewStatementButton=view.findViewById(R.id.viewstatement);
        cancelButton=view.findViewById(R.id.cancel);
        // The flag changes below let the status bar colour take effect instead of staying
        // translucent.
        Window window = getActivity().getWindow();

        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getContext(), R.color.appcolor));

        //for toolbar function
        ToolbarHelper.setupToolbar(((AppCompatActivity) getActivity()),toolbar,true);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_baseline_arrow_back_ios_24));

        // Fixed title, unlike UnSettTrans_DataView, which chooses its title from a stored screen
        // key.
        toolbar.setTitle("Unsettled Transaction");

        toolbar.setNavigationOnClickListener(new UnsettedDateBackListener(this));

        // button onclick function
        cancelButton.setOnClickListener(new UnsettledDateCloseListener(this));
        // Each range button gets a distinct listener class, and each one is constructed with this
        // fragment so it can act on it when tapped.
        last10Button.setOnClickListener(new UnsettledDateBlueSelectListener(this));
        last20Button.setOnClickListener(new UnsettledDateRedSelectListener(this));
        last30Button.setOnClickListener(new UnsettledDateGreenSelectListener(this));
        viewStatementButton.setOnClickListener(new UnsettledDateSubmitListener(this));

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared after super.onPause, whereas UnSettTrans_DataView clears first; in both cases
        // the handle is null once the pause is done.
        unsettedTransaction = null;
    }

    @Override
    public void onResume() {
        // Set before super.onResume, so the handle is already in place while the resume runs.
        unsettedTransaction = this;
        super.onResume();
    }
}
