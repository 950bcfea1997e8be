/*
 * Shows a payment screen offering the minimum due, the total outstanding or another amount, and
 * pre-fills the first two from JSON kept in the "Manage" shared preferences with the rupee sign
 * stripped. onCreateView binds the views, styles the status bar and toolbar, and hands the
 * fragment itself to separate listener classes for the back arrow, the three radio buttons and the
 * confirm button, which reach its public fields. The static AutoPayment field points at this
 * fragment only between onResume and onPause, so back presses routed through it reach the fragment
 * that is on screen. startRazorpay builds a Razorpay Checkout options object and opens the payment
 * sheet.
 */
package com.ellelix.Cubfiles.Pay;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.ellelix.Cubfiles.Backpressedlistener;
import com.ellelix.creditcard.R;
import com.razorpay.Checkout;

import app.pay.listeners.AutoPaymentBackListener;
import app.pay.listeners.AutoPaymentOption1CheckListener;
import app.pay.listeners.AutoPaymentOption2CheckListener;
import app.pay.listeners.AutoPaymentOption3CheckListener;
import app.pay.listeners.AutoPaymentPayClickListener;
import app.util.ToolbarHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class AutoPayment_Frag extends Fragment implements Backpressedlistener {
    public EditText miniAmountEdit, totalAmountEdit,otherAmountEdit;
    /**
     * Shared across all instances: it is set to the resumed fragment in onResume and set to null
     * in onPause, so anything reading it must expect null while no instance is in the foreground.
     */
    public static Backpressedlistener AutoPayment;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public RadioButton miniAmountRadio, totalAmountRadio,otherAmountRadio;
    public AppCompatButton confirmButton;
    public Toolbar toolbar;
    /**
     * Filled only when the stored JSON parses; on the fallback path both stay null while the edit
     * fields show 00.00.
     */
    public String minDueAmount,outstandingAmount;
    @Override
    public void onBackPressed() {
        // Pops the top back-stack entry of the host activity's fragment manager, which returns to
        // the screen that added this fragment.
        getActivity().getSupportFragmentManager().popBackStack();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_auto_payment_,container,false);
        miniAmountRadio=view.findViewById(R.id.miniamt1);
        totalAmountRadio=view.findViewById(R.id.tolamt1);
        otherAmountRadio=view.findViewById(R.id.others);
        otherAmountEdit=view.findViewById(R.id.otheramount);
        miniAmountEdit=view.findViewById(R.id.miniamt);
        totalAmountEdit=view.findViewById(R.id.tolamt);
        confirmButton=view.findViewById(R.id.confirm);
        toolbar=view.findViewById(R.id.toolbar);

        Window window = getActivity().getWindow();
        // Clearing the translucent flag and enabling system-bar drawing lets the setStatusBarColor
        // call two lines down take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getContext(), R.color.appcolor));

        ToolbarHelper.setupToolbar((AppCompatActivity) getActivity(), toolbar, true);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.backicon));
        toolbar.setTitle("Pay");

        toolbar.setNavigationOnClickListener(new AutoPaymentBackListener(this));

        miniAmountRadio.setOnCheckedChangeListener(new AutoPaymentOption1CheckListener(this));
        totalAmountRadio.setOnCheckedChangeListener(new AutoPaymentOption2CheckListener(this));
        otherAmountRadio.setOnCheckedChangeListener(new AutoPaymentOption3CheckListener(this));
        // This local shadows the prefs field, which is not assigned here.
        SharedPreferences prefs = getActivity().getSharedPreferences("Manage", Context.MODE_PRIVATE);
        try {
            // When the key is missing, the default text is used, and any text that is not a JSON
            // object makes the constructor throw JSONException, which sends control to the
            // fallback below.
            JSONObject jsonResponse = new JSONObject(prefs.getString("sendingBackDatareFer", "").toString());
            // Absent keys fall back to 00.00; present values lose any rupee sign, so ₹1,250.00
            // becomes 1,250.00.
            minDueAmount = replaceAmt(jsonResponse.has("StmtMinDue") ? jsonResponse.getString("StmtMinDue").toString() : "00.00");
            outstandingAmount = replaceAmt(jsonResponse.has("StmtOS") ? jsonResponse.getString("StmtOS").toString() : "00.00");
            miniAmountEdit.setText(minDueAmount);
            totalAmountEdit.setText(outstandingAmount);
        } catch (JSONException e) {
            miniAmountEdit.setText("00.00");
            totalAmountEdit.setText("00.00");
            Toast.makeText(getActivity(), "Unable to process your request", Toast.LENGTH_SHORT).show();

        }

        confirmButton.setOnClickListener(new AutoPaymentPayClickListener(this));

        return  view;
    }

    /**
     * Strips a leading run of plus signs and zeros only while a digit still follows. For example,
     * +0050 becomes 50, and 000 becomes 0 because the lookahead keeps the last zero. The string
     * 0.50 is unchanged because a dot follows the zero.
     */
    public static String trimLeadingSigns(AutoPayment_Frag autoPayment_frag, String replace) {
        return replace.replaceAll("^[+0]+(?=\\d)", "");
    }


    /**
     * Preloads Checkout, sets the key and opens the payment sheet over the fragment's activity
     * with the order id, currency, description and theme settings. The prefill object carries an
     * empty email and contact. Any exception while building the options or opening the sheet is
     * shown as a toast with its message instead of propagating.
     */
    public static void startRazorpay(AutoPayment_Frag autoPayment_frag, String orderId, String key, String currency, String description, String name) {
        final Checkout checkout = new Checkout();
        Checkout.preload(autoPayment_frag.getActivity());
        checkout.setKeyID(key);
        try {
            JSONObject options = new JSONObject();
            options.put("name", name);
            options.put("name", "Cub");
            options.put("description", description);
            options.put("amount", "");
            options.put("currency", currency);
            options.put("theme.color", "#065193");
            options.put("theme.hide_topbar", true);
            options.put("order_id", orderId);
            JSONObject retryObj = new JSONObject();
            try {
                retryObj.put("email", "");
                retryObj.put("contact", "");
            } catch (NullPointerException ignored) {}
            options.put("prefill", retryObj);
            checkout.open(autoPayment_frag.getActivity(), options);
        } catch (Exception e) {
            Toast.makeText(autoPayment_frag.getActivity(), "Error in payment: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Removes every rupee sign anywhere in the string, not only a leading one; the contains check
     * skips the regex when no sign is present.
     */
    public String replaceAmt(String amount){

        if(amount.contains("₹")){
            amount=amount.replaceAll("₹", "");
        }

        return amount;
    }


    @Override
    public void onPause() {
        super.onPause();
        this.AutoPayment = (Backpressedlistener) null;
    }

    @Override
    public void onResume() {
        this.AutoPayment = (Backpressedlistener) this;
        super.onResume();
    }

}
