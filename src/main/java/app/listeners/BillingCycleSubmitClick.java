/*
 * Submit handler for the billing date. It takes the label of the checked radio button, sends it as
 * "Billdate" in a JSON body through Controller.ChangeBillingCycle, and hands the response to a
 * BillingDateReceiver tied to this listener.
 */
package app.listeners;

import android.view.View;

import com.ellelix.Cubfiles.Settings.SetBilling;
import com.ellelix.utils.Controller;

import org.json.JSONException;
import org.json.JSONObject;

public final class BillingCycleSubmitClick implements View.OnClickListener {
    public final SetBilling fragment;

    public BillingCycleSubmitClick(SetBilling fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        try {
            // If no radio button is checked, Billdate stays "" and the request is still sent.
            String bill = "";

            // The buttons are tested in order, so the first checked one decides the value.
            if (fragment.radioOne.isChecked()) {
                bill = fragment.radioOne.getText().toString();
            } else if (fragment.radioTwo.isChecked()) {
                bill = fragment.radioTwo.getText().toString();
            } else if (fragment.radioThree.isChecked()) {
                bill = fragment.radioThree.getText().toString();
            }

            JSONObject cred = new JSONObject();
            cred.put("Billdate", bill);

            // String.valueOf on the JSONObject gives its JSON text, for example {"Billdate":"15"}.
            Controller.ChangeBillingCycle(String.valueOf(cred), fragment.getActivity(), new BillingDateReceiver(this));

        } catch (JSONException e) {
            e.getMessage();
        }

    }
}
