/*
 * Shows a screen where the user picks billed or unbilled, colours the status bar, sets up the
 * toolbar, and hands the fragment itself to the back and continue listeners so they can reach its
 * public views and loanType. The static emieloanfrg points at the fragment only between onResume
 * and onPause, so code that routes back presses reaches it only while it is in front.
 */
package com.ellelix.Cubfiles.Emi;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.ellelix.Cubfiles.Backpressedlistener;
import com.ellelix.creditcard.R;

import app.emi.listeners.BackToLoanTypeClickListener;
import app.emi.listeners.LoanTypeContinueClickListener;
import app.util.ToolbarHelper;

public class EmiSelectLoanType_Frag extends Fragment implements Backpressedlistener {

public RadioButton billedRadio;
public RadioButton unbilledRadio;
public AppCompatButton submitButton;
public Toolbar toolbar;
/**
 * Starts empty and is public; the listeners given this fragment can read or set it.
 */
public String loanType="";
/**
 * Set in onResume and cleared in onPause, so it is null whenever no instance of this fragment is
 * resumed.
 */
public  static Backpressedlistener emieloanfrg;

    @Override
    public void onBackPressed() {
// Back pops the activity's fragment back stack, returning to whatever fragment was shown before
// this one.
getActivity().getSupportFragmentManager()
									.popBackStack();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @SuppressLint({"WrongViewCast", "MissingInflatedId"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_emi_select_loan_type_, container, false);

        toolbar = view.findViewById(R.id.toolbar);
         billedRadio = view.findViewById(R.id.biiled);
        unbilledRadio = view.findViewById(R.id.unbilled);


        submitButton=view.findViewById(R.id.submit);

        Window window = getActivity().getWindow();

        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // setStatusBarColor only takes effect when the window draws system bar backgrounds and the
        // translucent status flag is off, so both flag changes must come before the colour is set.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // finally change the color
        int color;

        color  = ContextCompat.getColor(getContext() , R.color.appcolor);

        window.setStatusBarColor(color);
        ToolbarHelper.setupToolbar((AppCompatActivity) getActivity(), toolbar, true);
        // The icon and title are set after the helper call, so they take effect over whatever that
        // call configured.
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_baseline_arrow_back_ios_24));

        toolbar.setTitle("Apply EMI");
        // Both listeners receive this fragment, so at click time they can reach its radio buttons,
        // submit button and loanType field.
        toolbar.setNavigationOnClickListener(new  BackToLoanTypeClickListener(this)  );


        submitButton.setOnClickListener(  new  LoanTypeContinueClickListener(this)  );



        return view;
    }



    @Override
    public void onPause() {
        super.onPause();
        emieloanfrg=null;
    }

    @Override
    public void onResume() {
        emieloanfrg=this;
        super.onResume();
    }
}
