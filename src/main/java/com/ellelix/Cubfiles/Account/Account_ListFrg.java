/*
 * Builds a screen of four tappable row layouts under a toolbar, after tinting the status bar with
 * the app color. The toolbar's back arrow and each row get their own listener object from
 * app.util, each constructed with this fragment, so what a tap does lives in those classes. The
 * static field points at this fragment only while it is resumed. onBackPressed pops the activity's
 * back stack.
 */
package com.ellelix.Cubfiles.Account;

import android.annotation.SuppressLint;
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

import app.util.AccountListBackListener;
import app.util.AccountListNavListener21;
import app.util.AccountListNavListener27;
import app.util.AccountListNavListener6;
import app.util.ToolbarHelper;
import app.util.TransactionHistoryClickListener2;

import com.ellelix.Cubfiles.Backpressedlistener;
import com.ellelix.creditcard.R;

public class Account_ListFrg extends Fragment implements Backpressedlistener {

    /**
     * Holds this fragment only between onResume and onPause and is null otherwise, so any reader
     * must null-check it before calling onBackPressed on it.
     */
    public static  Backpressedlistener Account_ListFrg;
    public Toolbar toolbar;
    public LinearLayout  unbilledTxnLayout,transactionLayout,unsettledTxnLayout,paymentHistoryLayout;

    @Override
    public void onBackPressed() {
        // popBackStack is asynchronous: the top back-stack entry is removed on the fragment
        // manager's next pass, not before this call returns.
        getActivity().getSupportFragmentManager().popBackStack();
    }
    @Override
    @SuppressLint("MissingInflatedId")
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_account__list_frg, container ,false);

        unsettledTxnLayout=view.findViewById(R.id.unsettledtxn);
        unbilledTxnLayout=view.findViewById(R.id.unbilledtxn);
        transactionLayout=view.findViewById(R.id.transaction);
        paymentHistoryLayout=view.findViewById(R.id.paymenthistory);

        toolbar=view.findViewById(R.id.toolbar);
        Window window = getActivity().getWindow();
        // Both flag changes are needed for setStatusBarColor below to take effect: translucent
        // status must be cleared and system-bar background drawing switched on.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getContext(), R.color.appcolor));
        ToolbarHelper.setupToolbar((AppCompatActivity) getActivity(), toolbar, true);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_baseline_arrow_back_ios_24));
        toolbar.setTitle("Account List");

        toolbar.setNavigationOnClickListener(new AccountListBackListener(this));


        unsettledTxnLayout.setOnClickListener(new AccountListNavListener21(this));
        unbilledTxnLayout.setOnClickListener(new AccountListNavListener27(this));
        transactionLayout.setOnClickListener(new AccountListNavListener6(this));
        paymentHistoryLayout.setOnClickListener(new TransactionHistoryClickListener2(this));
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared after super.onPause, so the static reference never outlives the resumed state.
        Account_ListFrg =null;
    }

    @Override
    public void onResume() {
        Account_ListFrg =this;
        super.onResume();
    }
}
