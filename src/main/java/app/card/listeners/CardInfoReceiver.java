/*
 * Fills the card summary TextViews of a HomeShowCards fragment from a card details response.
 * Issucess caches the raw string under "GETCARD" and reads the "ResponseXml" object, using a
 * default for any missing field. It then writes the masked card number, product name, limits, cash
 * in hand and the two "FutureUse" amounts into the fragment's views. Parse failures, failures
 * during the view updates and auth failures all reset the "GETCARD" entry to an empty string.
 */
package app.card.listeners;

import com.ellelix.Cubfiles.HomeScreen.HomeShowCards;
import com.ellelix.dto.ErrorData;
import com.ellelix.remote.LayoutConfig;
import com.ellelix.utils.Receivers;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public final class CardInfoReceiver implements Receivers {

    public final HomeShowCards fragment;

    public CardInfoReceiver(HomeShowCards fragment) {
        this.fragment = fragment;
    }

    @Override
    public void Issucess(String request) {
        try {
            // The raw response is cached before parsing; if parsing fails the cached entry is cleared again below.
            LayoutConfig.pushAppData("GETCARD", request);
            JSONObject jsonResponse = new JSONObject(request);
            // A missing ResponseXml leaves every view untouched while the raw response stays
            // cached.
            JSONObject responseXml = jsonResponse.optJSONObject("ResponseXml");

            if (responseXml != null) {
                String productName = responseXml.optString("ProductName", "Unknown Product");
                String avlCshLimit = responseXml.optString("AvlCshLimit", "₹0.00");
                String avlTeLimit = responseXml.optString("AvlTeLimit", "₹0.00");
                String creditLimit = responseXml.optString("CreditLimit", "₹0.00");
                String cashLimit = responseXml.optString("CashLimit", "₹0.00");
                String teLimit = responseXml.optString("TeLimit", "₹0.00");
                String avlCrLimit = responseXml.optString("AvlCrLimit", "₹0.00");
                String cashInHand = responseXml.optString("CashInHand", "₹0.00");

                String maskedPAN = responseXml.optString("MaskedPAN", "N/A");

                JSONObject futureUse = responseXml.optJSONObject("FutureUse");
                // Without a FutureUse object both amounts show the rupee zero default; with one,
                // only the missing keys fall back.
                String userField1 = futureUse != null ? futureUse.optString("UserField1", "₹0.00") : "₹0.00";
                String userField4 = futureUse != null ? futureUse.optString("UserField4", "₹0.00") : "₹0.00";

                // These setText calls touch views, so they need the main thread; this method does
                // not switch threads itself.
                fragment.Cardnum.setText(maskedPAN);
                fragment.ProductName.setText(productName);
                fragment.avlcashlimit.setText(avlCshLimit);
                fragment.availtelimit.setText(avlTeLimit);
                fragment.crdlimit.setText(creditLimit);
                fragment.cashlimit.setText(cashLimit);
                fragment.telimit.setText(teLimit);
                fragment.avlcreditlimit.setText(avlCrLimit);
                fragment.cshinhand.setText(cashInHand);

                fragment.Cardnum.setText(maskedPAN);
                // bill_amount shows UserField1 and unbill_amount shows UserField4.
                fragment.bill_amount.setText(userField1);
                fragment.unbill_amount.setText(userField4);

            }

        } catch (JSONException e) {
            String message = "Error parsing the response: " + e.getMessage();
            Log.e("CardInfoReceiver", message, e);
            LayoutConfig.pushAppData("GETCARD", "");
        } catch (Exception e) {
            String message = "Unexpected error: " + e.getMessage();
            Log.e("CardInfoReceiver", message, e);
            LayoutConfig.pushAppData("GETCARD", "");
        }
    }

    @Override
    public void onAuthFailed(ErrorData error) {
        // An auth failure only clears the cached entry and shows no message, unlike the receivers
        // that navigate.
        LayoutConfig.pushAppData("GETCARD", "");
    }

}
