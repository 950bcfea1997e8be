/*
 * Starts a card payment from the pay-amount screen. A click takes the amount from whichever radio
 * is checked and cleans it. It then reads ProxyPAN from the JSON stored under sendingBackDatareFer
 * in the Manage preferences and calls Controller.Pay, with this listener as the receiver. Issucess
 * stores the raw reply under PAYORDER and passes the order fields from ResponseXml to
 * AutoPayment_Frag.startRazorpay; onAuthFailed shows the error in a dialog.
 */
package app.pay.listeners;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.ellelix.Cubfiles.Pay.AutoPayment_Frag;
import com.ellelix.Testing.MfUtils;
import com.ellelix.dto.ErrorData;
import com.ellelix.remote.LayoutConfig;
import com.ellelix.utils.Controller;
import com.ellelix.utils.Receivers;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pay on the amount screen: sends the chosen amount for the card picked before; the reply's order
 * opens the checkout.
 */
public final class AutoPaymentPayClickListener implements View.OnClickListener, Receivers {
    public final AutoPayment_Frag fragment;

    public AutoPaymentPayClickListener(AutoPayment_Frag fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        String amount;
        // The checks run in a fixed order: minimum first, then total, then other. If none is
        // checked, the click stops with a toast.
        if (fragment.miniAmountRadio.isChecked()) {
            amount = fragment.miniAmountEdit.getText().toString().trim();
        } else if (fragment.totalAmountRadio.isChecked()) {
            amount = fragment.totalAmountEdit.getText().toString().trim();
        } else if (fragment.otherAmountRadio.isChecked()) {
            amount = fragment.otherAmountEdit.getText().toString().trim();
        } else {
            Toast.makeText(fragment.getActivity(), "Please select the amount", Toast.LENGTH_SHORT).show();
            return;
        }
        // Example: "1,250.00" becomes "1250.00" before trimLeadingSigns. An empty result, such as
        // from a blank field, stops the click with a toast.
        amount = AutoPayment_Frag.trimLeadingSigns(fragment, amount.replace(",", ""));
        if (amount.isEmpty()) {
            Toast.makeText(fragment.getActivity(), "Please enter the amount", Toast.LENGTH_SHORT).show();
            return;
        }
        String proxyPan = "";
        try {
            // An empty stored value makes the JSONObject constructor throw JSONException, so the
            // click ends with the error toast. A missing ProxyPAN key yields an empty string
            // through optString.
            proxyPan = new JSONObject(fragment.getActivity().getSharedPreferences("Manage", Context.MODE_PRIVATE)
                    .getString("sendingBackDatareFer", "")).optString("ProxyPAN");
        } catch (JSONException e) {
            Toast.makeText(fragment.getActivity(), "Unable to process your request", Toast.LENGTH_SHORT).show();
            return;
        }
        // The outstanding amount fills both the first and third arguments, and the cleaned amount
        // is passed twice. The raw other-amount text is sent even when another radio was chosen.
        Controller.Pay(fragment.outstandingAmount, fragment.minDueAmount, fragment.outstandingAmount,
                fragment.otherAmountEdit.getText().toString().trim(), amount, amount, proxyPan, "Android",
                fragment.getActivity(), this);
    }

    @Override
    public final void Issucess(String response) {
        try {
            // getJSONObject throws if ResponseXml is absent or not an object, which lands in the
            // toast before anything is stored. Missing order fields fall back to empty strings
            // through optString.
            JSONObject order = new JSONObject(response).getJSONObject("ResponseXml");
            LayoutConfig.pushAppData("PAYORDER", response);
            AutoPayment_Frag.startRazorpay(fragment, order.optString("OrderId"), order.optString("Key"),
                    order.optString("Currency"), order.optString("Description"), order.optString("Name"));
        } catch (JSONException e) {
            Toast.makeText(fragment.getActivity(), "Unable to process your request", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onAuthFailed(ErrorData errordata) {
        MfUtils.customDialogstatic(fragment.getActivity(), "Notification", errordata.getMessage());
    }
}
