/*
 * Offers a choice of unbilled-transaction ranges through three buttons, plus view-statement and
 * cancel buttons. onCreateView inflates un_billed_tran_saction, styles the status bar and toolbar,
 * and gives each button and the toolbar's back arrow a listener constructed with this fragment.
 * The selection and submit handling therefore lives in those listener classes. The fragment is
 * exposed through a static back-press field only while resumed.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.ellelix.Cubfiles.Backpressedlistener;
import com.ellelix.creditcard.R;

import unbilled.UnBilledDateBackListener;
import unbilled.UnBilledDateBlueSelectListener;
import unbilled.UnBilledDateCloseListener;
import unbilled.UnBilledDateGreenSelectListener;
import unbilled.UnBilledDateRedSelectListener;
import unbilled.UnBilledDateSubmitListener;

import app.util.ToolbarHelper;

public class UnBilledTranSaction_Date extends Fragment implements Backpressedlistener {
    public Button last10Button, last20Button, last30Button;
    public AppCompatButton viewStatementButton, cancelButton;
    /**
     * Starts empty and is public, so the listeners given this fragment can read or change it.
     */
    public String selectedFilter = "";
    /**
     * Non-null only between onResume and onPause, when it points at the instance on screen.
     */
    public static Backpressedlistener UnbilledTranHistroy;
    public Toolbar toolbar;
    @Override
    public void onBackPressed() {
        // Pops the activity's fragment back stack, returning to the previous transaction; nothing
        // happens if the stack is empty.
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @SuppressLint("MissingInflatedId")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.un_billed_tran_saction, container, false);

        toolbar =  view.findViewById(R.id.toolbar);
        last10Button = view.findViewById(R.id.last10);
        last20Button = view.findViewById(R.id.last20);
        last30Button = view.findViewById(R.id.last30);
        viewStatementButton = view.findViewById(R.id.viewstatement);
        cancelButton = view.findViewById(R.id.cancel);

        Window window = getActivity().getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // The colour only shows because translucent status is cleared and system-bar backgrounds
        // are enabled first.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getContext(), R.color.appcolor));
        ToolbarHelper.setupToolbar((AppCompatActivity) getActivity(), toolbar, true);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_baseline_arrow_back_ios_24));
        toolbar.setTitle("Unbilled Transaction");
        // The back arrow gets its own listener object holding this fragment, separate from the
        // hardware back path through onBackPressed.
        toolbar.setNavigationOnClickListener(new UnBilledDateBackListener(this));

        cancelButton.setOnClickListener(new UnBilledDateCloseListener(this));

        // Each range button has its own listener class, and every one of them targets this
        // fragment.
        last10Button.setOnClickListener(new UnBilledDateBlueSelectListener(this));

        last20Button.setOnClickListener(new UnBilledDateRedSelectListener(this));

        last30Button.setOnClickListener(new UnBilledDateGreenSelectListener(this));

        viewStatementButton.setOnClickListener(new UnBilledDateSubmitListener(this));

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        UnbilledTranHistroy=null;
    }

    @Override
    public void onResume() {
        // Set here and cleared in onPause, so the static field is non-null only while this
        // fragment is resumed.
        UnbilledTranHistroy=this;
        super.onResume();
    }
}
