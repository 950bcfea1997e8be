/*
 * Shows a failed payment from the "PAYCOM" response. Reference number, date and amount are copied
 * when their keys exist. The status label reads "Failed", with the error reason added when the
 * cleaned Status value parses as JSON holding error.reason. The static payFailed field points at
 * this fragment only while it is resumed.
 */
package com.ellelix.Cubfiles.Pay;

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

import app.pay.listeners.PayFailedBackListener;
import app.util.ToolbarHelper;

import com.ellelix.Cubfiles.Backpressedlistener;
import com.ellelix.creditcard.R;
import com.ellelix.remote.LayoutConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class Payement_Failed extends Fragment implements Backpressedlistener {
    public static Backpressedlistener payFailed;

    public TextView paymentRefNo, status, txnDate, txnAmount;
    public Toolbar toolbar;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Load layout for this fragment
        View view = inflater.inflate(R.layout.fragment_payement__failed, container, false);

        paymentRefNo = view.findViewById(R.id.paymentrefno);
        status = view.findViewById(R.id.status);
        txnDate = view.findViewById(R.id.txndate);
        txnAmount = view.findViewById(R.id.txnamt);

        toolbar = view.findViewById(R.id.toolbar);

        // Clears the translucent status flag and draws the status bar in the app colour;
        // getActivity() must be non-null here.
        Window window = getActivity().getWindow();

        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getContext(), R.color.appcolor));

        ToolbarHelper.setupToolbar((AppCompatActivity) getActivity(), toolbar, true);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.backicon));
        toolbar.setTitle("Bill Pay");
        toolbar.setNavigationOnClickListener(new PayFailedBackListener(this));


        String responsePaymentString = "";


        // An exception here stops filling the later fields, while labels already set keep their
        // text. The error string stays local and is never shown.
        try {
            String responseData = LayoutConfig.parseJsonValue("PAYCOM",new String[]{"ResponseXml"});

            // Convert the response string to a JSONObject
            JSONObject jsonObject = new JSONObject(responseData);


            // Missing keys leave the layout's own text in place.
            if (jsonObject.has("PaymentRefNo")) {
                paymentRefNo.setText(jsonObject.optString("PaymentRefNo", ""));
            }
            if (jsonObject.has("Status")) {

                // The label reads "Failed" whenever "Status" is present, followed by the reason when
                // one is given.
                status.setText("Failed");

                // Removes every backslash, then one double quote at each end. For example, a
                // quoted Status holding {\"error\":{\"reason\":\"Declined\"}} becomes
                // {"error":{"reason":"Declined"}}, and the label then reads "Failed: Declined".
                String cleanedStatus = jsonObject.optString("Status", "")
                        .replaceAll("\\\\", "")
                        .replaceAll("^\"|\"$", "");


                // A Status that still is not valid JSON is skipped here, so TxnDate and TxnAmt below
                // are still filled.
                try {
                    JSONObject statusObject = new JSONObject(cleanedStatus);


                    statusObject.toString();


                    // Without an error object or a reason inside it, the label stays "Failed".
                    if (statusObject.has("error")) {
                        JSONObject errorObject = statusObject.getJSONObject("error");
                        if (errorObject.has("reason")) {
                            status.setText("Failed: " + errorObject.optString("reason", ""));
                        }
                    }
                } catch (JSONException ignored) {
                    // Plain-text Status: the label stays "Failed".
                }
            }


            if (jsonObject.has("TxnDate")) {
                txnDate.setText(jsonObject.optString("TxnDate", ""));
            }
            if (jsonObject.has("TxnAmt")) {
                // The amount is shown as sent, prefixed with ₹ and not reformatted.
                txnAmount.setText("₹" + jsonObject.optString("TxnAmt", ""));
            }

        } catch (JSONException e) {
            responsePaymentString = "Error parsing the response: " + e.getMessage();

        } catch (Exception e) {
            responsePaymentString = "Unexpected error: " + e.getMessage();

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
        payFailed = this;

        super.onResume();
    }

    @Override
    public void onPause() {
        payFailed = null;
        super.onPause();
    }
}
