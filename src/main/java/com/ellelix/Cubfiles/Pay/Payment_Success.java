/*
 * Shows a completed payment from the "PAYCOM" response. Reference number, date and amount are
 * copied when their keys exist, and the status label is set to "Success" when a Status key is
 * present. The static paysuccess field points at this fragment only while it is resumed.
 */
package com.ellelix.Cubfiles.Pay;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.pay.listeners.PaymentSuccessBackListener;
import app.util.ToolbarHelper;

import com.ellelix.Cubfiles.Backpressedlistener;
import com.ellelix.creditcard.R;
import com.ellelix.remote.LayoutConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class Payment_Success extends Fragment implements Backpressedlistener {
    public static Backpressedlistener paysuccess;

    public TextView paymentRefNo, status, txnDate, txnAmount;
    public Toolbar toolbar;

    @SuppressLint("MissingInflatedId")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Load layout for this fragment
        View view = inflater.inflate(R.layout.fragment_payment__success, container, false);

        paymentRefNo = view.findViewById(R.id.paymentrefno);
        status = view.findViewById(R.id.status);
        txnDate = view.findViewById(R.id.txndate);
        txnAmount = view.findViewById(R.id.txnamt);

        toolbar = view.findViewById(R.id.toolbar);

        // Requires an attached activity; the status bar is drawn in the app colour.
        Window window = getActivity().getWindow();

        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getContext(), R.color.appcolor));

        ToolbarHelper.setupToolbar((AppCompatActivity) getActivity(), toolbar, true);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.backicon));
        toolbar.setTitle("Bill Pay");
        toolbar.setNavigationOnClickListener(new PaymentSuccessBackListener(this));

        String paymentStatus = "";
        String responseData;

        // Only a NullPointerException is caught here, and it returns the view with the layout's
        // default texts.
        try {
            responseData = LayoutConfig.parseJsonValue("PAYCOM", new String[]{"ResponseXml"});
        } catch (NullPointerException e) {
            paymentStatus = "responsedata " + e;
            return view;
        }

        // A non-object response or any other failure stops the filling, leaving earlier labels
        // set. The error string is never shown.
        try {
            JSONObject jsonObject = new JSONObject(responseData);

            if (jsonObject.has("PaymentRefNo")) {
                paymentRefNo.setText(jsonObject.optString("PaymentRefNo", ""));
            }

            // The value under Status is not read, so any value, even an empty one, shows
            // "Success".
            if (jsonObject.has("Status")) {
                status.setText("Success");
            }

            if (jsonObject.has("TxnDate")) {
                txnDate.setText(jsonObject.optString("TxnDate", ""));
            }

            if (jsonObject.has("TxnAmt")) {
                // The amount is shown as sent with a ₹ prefix; for a TxnAmt of "500.00" the label
                // reads ₹500.00.
                txnAmount.setText("₹" + jsonObject.optString("TxnAmt", ""));
            }


        } catch (JSONException e) {
            paymentStatus = "Error parsing the response: " + e.getMessage();
        } catch (Exception e) {
            paymentStatus = "Unexpected error: " + e.getMessage();
        }

        return view;
    }

    @Override
    public void onBackPressed() {
        // Removes the top entry from the activity's fragment back stack.
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onResume() {
        paysuccess = this;

        super.onResume();
    }

    @Override
    public void onPause() {
        paysuccess = null;
        super.onPause();
    }
}
