package com.ellelix.Cubfiles.Emi;

import android.view.View;

import com.ellelix.utils.Controller;

import app.emi.listeners.GemideReceiver;

/**
 * Handles a tap on an EMI loan row by requesting that loan's details by its reference number.
 */
public final class EmiLoanClickListener implements View.OnClickListener {

    public final EmiSummary_Adapter adapter;
    public final int position;

    public EmiLoanClickListener(EmiSummary_Adapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {

        // The item is fetched by the stored position at click time, and the response goes to
        // GemideReceiver.
        Controller.GETOfEmi(adapter.items.get(position).getLoanRefNo(), adapter.context, new GemideReceiver(this));// For loan details on click


    }
}
