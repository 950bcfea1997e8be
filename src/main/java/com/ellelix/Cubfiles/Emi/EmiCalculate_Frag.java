/*
 * Sets up the EMI calculator screen. It inflates the layout, colours the status bar and configures
 * the toolbar. It then wires the two seek bars, the billed and unbilled tabs, the back arrow and
 * the submit button to listener objects that each receive this fragment. No calculation runs in
 * this class. The public label, result-view and emiValue fields are assigned nowhere here, so only
 * outside code holding the fragment can set or read them. As with the other EMI screens, a static
 * emidetails field refers to the fragment only while it is resumed.
 */
package com.ellelix.Cubfiles.Emi;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.emi.listeners.BilledTxnTabClickListener;
import app.emi.listeners.EmiAmountSeekBarListener;
import app.emi.listeners.EmiCalculateBackClickListener;
import app.emi.listeners.EmiCalculateClickListener;
import app.emi.listeners.EmiSeekBarListener;
import app.emi.listeners.UnbilledTxnTabClickListener;
import app.util.ToolbarHelper;

import com.ellelix.Cubfiles.Backpressedlistener;
import com.ellelix.creditcard.R;

import java.util.ArrayList;

public class EmiCalculate_Frag extends Fragment implements Backpressedlistener {
    public Toolbar toolbar;
    public SeekBar amountSeekBar, tenureSeekBar;
    public TextView amountRangeText, tenureRangeText, interestText, principalText,
            totalText;
    public TextView billedTxnText, unbilledTxnText;
    public AppCompatButton submitButton;
    public String amountLabel, tenureLabel,rateLabel;
    /**
     * Each class declares its own static, so this field is separate from the emidetails fields of
     * the other EMI fragments. It is null whenever no instance of this class is resumed.
     */
    public static Backpressedlistener emidetails;
    public CardView cardView;
    /**
     * A primitive double, so it reads 0.0 until something outside this class assigns it.
     */
    public double emiValue;
    public String unbilledLabel;

    public EmiCalculate_Frag() {
        new ArrayList<>();
        // Default caption for the unbilled-transaction tab, set at construction so it exists
        // before any view is created.
        unbilledLabel = "EMI for Unbilled Txn.";
    }

    @Override
    public void onBackPressed() {
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_emi_calculate_, container, false);
        toolbar = (Toolbar) root.findViewById(R.id.toolbar);
        amountSeekBar = root.findViewById(R.id.seekamount);
        tenureSeekBar = root.findViewById(R.id.seektenure);
        amountRangeText = root.findViewById(R.id.rangeamount);
        tenureRangeText = root.findViewById(R.id.tenurerange);
        billedTxnText = root.findViewById(R.id.biledtxt);
        unbilledTxnText = root.findViewById(R.id.unbiletxt);
        submitButton = root.findViewById(R.id.submit);
        interestText = root.findViewById(R.id.intrstcht);
        principalText = root.findViewById(R.id.prinpalamount);
        totalText = root.findViewById(R.id.totamt);
        cardView = root.findViewById(R.id.callay);
        Window window = getActivity().getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // The translucent flag must be cleared and system bar backgrounds enabled for this colour
        // to show.
        window.setStatusBarColor(ContextCompat.getColor(getContext(), R.color.appcolor));
        ToolbarHelper.setupToolbar((AppCompatActivity) getActivity(), toolbar, true);
        Drawable drawable = getResources().getDrawable(R.drawable.ic_baseline_arrow_back_ios_24);
        toolbar.setNavigationIcon(drawable);
        toolbar.setTitle("Calculate EMI");
        billedTxnText.setOnClickListener(new BilledTxnTabClickListener( this));
        unbilledTxnText.setOnClickListener(new UnbilledTxnTabClickListener( this));
        toolbar.setNavigationOnClickListener(new EmiCalculateBackClickListener( this));
        amountSeekBar.setOnSeekBarChangeListener(new EmiAmountSeekBarListener( this));
        tenureSeekBar.setOnSeekBarChangeListener(new EmiSeekBarListener( this));
        // With this flag Android discards touches on the submit button while another visible
        // window covers this one, so a tap cannot reach it through an overlay.
        submitButton.setFilterTouchesWhenObscured(true);
        // The submit listener receives this fragment, so it reaches the seek bars and result text
        // views through the public fields assigned above.
        submitButton.setOnClickListener(new EmiCalculateClickListener( this));

        return root;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared here and set again in onResume, so the static never refers to a paused fragment.
        emidetails = null;
    }

    @Override
    public void onResume() {
        emidetails = this;
        super.onResume();
    }
}
