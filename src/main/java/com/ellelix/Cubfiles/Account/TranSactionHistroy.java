/*
 * Shows a transaction history screen with three period buttons, a view statement button and a
 * cancel button under a back-arrow toolbar. onCreateView binds the buttons, colours the status bar
 * and sets up the toolbar. It gives each button its own listener built around this fragment. The
 * toolbar's navigation and the cancel button use two different listener classes. The static
 * TranHistroy field refers to this fragment only between onResume and onPause.
 */
package com.ellelix.Cubfiles.Account;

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

import app.util.HistoryBackListener;
import app.util.PeriodTab10Listener;
import app.util.PeriodTab20Listener;
import app.util.PeriodTab30Listener;
import app.util.TransactionBackListener;
import app.util.TransactionHistoryClickListener;
import app.util.ToolbarHelper;

import com.ellelix.Cubfiles.Backpressedlistener;
import com.ellelix.creditcard.R;

import java.util.ArrayList;

public class TranSactionHistroy extends Fragment implements Backpressedlistener {
    public Button last10Button, last20Button, last30Button;
    public AppCompatButton viewStatementButton, cancelButton;
    /**
     * Starts as "10"; no code in this class assigns it afterwards.
     */
    public String pageSize = "10";
    public Toolbar toolbar;
    public static Backpressedlistener TranHistroy;

    public TranSactionHistroy() {
        new ArrayList<>();
    }

    @Override
    public void onBackPressed() {
        getActivity().getSupportFragmentManager().popBackStack();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getArguments();
    }

    @SuppressLint("MissingInflatedId")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The ids looked up below must exist in this layout. If one is missing, findViewById
        // returns null and the matching setOnClickListener call throws.
        View view = inflater.inflate(R.layout.fragment_pending__trans, container, false);
        toolbar = view.findViewById(R.id.toolbar);

        last10Button = view.findViewById(R.id.last10);
        last20Button = view.findViewById(R.id.last20);
        last30Button = view.findViewById(R.id.last30);
        viewStatementButton = view.findViewById(R.id.viewstatement);
        cancelButton = view.findViewById(R.id.cancel);
        Window window = getActivity().getWindow();

        // Clearing the translucent flag and adding the bar backgrounds flag let setStatusBarColor
        // take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        window.setStatusBarColor(ContextCompat.getColor(getContext(),R.color.appcolor));

        ToolbarHelper.setupToolbar( (AppCompatActivity) getActivity(), toolbar,true);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_baseline_arrow_back_ios_24));
        toolbar.setTitle("Transaction History");
        toolbar.setNavigationOnClickListener( new TransactionBackListener(this));
        // Cancel uses HistoryBackListener, while the toolbar arrow above uses
        // TransactionBackListener, so the two back paths can act differently.
        cancelButton.setOnClickListener(new HistoryBackListener(this));
// Each period button has its own listener class, rather than sharing one listener with a
// parameter.
last10Button.setOnClickListener(new PeriodTab10Listener(this));
last20Button.setOnClickListener(new PeriodTab20Listener(this));
last30Button.setOnClickListener(new PeriodTab30Listener(this));
viewStatementButton.setOnClickListener(new TransactionHistoryClickListener(this));

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
// Cleared after super.onPause, while onResume sets it before super.onResume.
TranHistroy=null;

    }

    @Override
    public void onResume() {
        TranHistroy=this;
        super.onResume();
    }

}
