/*
 * Handles a tap on a card in the activation list by checking its status string without regard to
 * case. Active, Locked, Blocked and the three Hot statuses each raise a long toast and stop there.
 * Inactive builds a JSON body with the card number under CardActivation and FIRSTTIME under
 * OTPREGEN, then passes it to Controller.CardActivationOtpgen with a CardOperationReceiver that
 * holds this listener. Any other status string does nothing.
 */
package com.ellelix.Cubfiles.Account;

import android.view.View;
import android.widget.Toast;

import app.util.CardOperationReceiver;

import com.ellelix.utils.Controller;

import org.json.JSONException;
import org.json.JSONObject;

public final class CardActivationListener implements View.OnClickListener {
    public final CardActivation_Adapter adapter;
    public final Card_Act_Pojo pojo;

    public CardActivationListener(CardActivation_Adapter adapter, Card_Act_Pojo pojo) {
        this.adapter = adapter;
        this.pojo = pojo;
    }

    @Override
    public final void onClick(View view) {
        // Each branch calls getCardStatus again, so a null status throws a NullPointerException
        // here, before any toast is shown.
        if (pojo.getCardStatus().equalsIgnoreCase("active")) {
            Toast.makeText(adapter.context, "Can't select Active Card", Toast.LENGTH_LONG).show();
        } else if (pojo.getCardStatus().equalsIgnoreCase("Locked")) {
            Toast.makeText(adapter.context, "Can't select Locked Card", Toast.LENGTH_LONG).show();
        } else if (pojo.getCardStatus().equalsIgnoreCase("Blocked")) {
            Toast.makeText(adapter.context, "Can't select Blocked Card", Toast.LENGTH_LONG).show();
        } else if (pojo.getCardStatus().equalsIgnoreCase("Hot Listed")) {
            // Hot Listed, Hot Damaged and Hot Stolen all show the same text as the Blocked branch.
            Toast.makeText(adapter.context, "Can't select Blocked Card", Toast.LENGTH_LONG).show();
        } else if (pojo.getCardStatus().equalsIgnoreCase("Hot Damaged")) {
            Toast.makeText(adapter.context, "Can't select Blocked Card", Toast.LENGTH_LONG).show();
        } else if (pojo.getCardStatus().equalsIgnoreCase("Hot Stolen")) {
            Toast.makeText(adapter.context, "Can't select Blocked Card", Toast.LENGTH_LONG).show();
        } else if (pojo.getCardStatus().equalsIgnoreCase("Inactive")) {
            JSONObject Filter;
            try {
                String cardNo = pojo.getCardNo();
                Filter = new JSONObject();
                Filter.put("CardActivation", cardNo);
                Filter.put("OTPREGEN", "FIRSTTIME");
            } catch (JSONException e) {
                // If the body cannot be built, the error is rethrown unchecked, so the tap fails
                // instead of sending a partial request.
                throw new RuntimeException(e);
            }
            // String.valueOf calls toString on the object, which turns it into the compact JSON
            // text that is sent as the request data.
            String data = String.valueOf(Filter);
            Controller.CardActivationOtpgen(data, adapter.context, new CardOperationReceiver(this));
        }
    }
}
