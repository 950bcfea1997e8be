/*
 * Parses a card details response and pushes its values into the card data held by a
 * CardScrollListener's adapter. Issucess caches the raw string under "GETCARD" and reads the
 * "ResponseXml" object. From it, it takes each limit and amount with a rupee zero default, the
 * masked card number with "N/A" and two fields from the nested "FutureUse" object. It then passes
 * these eleven strings plus true to cardData.method. A parse failure, any other exception or an
 * auth failure resets the "GETCARD" entry to an empty string.
 */
package app.card.listeners;

import com.ellelix.Cubfiles.HomeScreen.CardScrollListener;
import com.ellelix.dto.ErrorData;
import com.ellelix.remote.LayoutConfig;
import com.ellelix.utils.Receivers;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public final class CardDetailsReceiver implements Receivers {

    public final CardScrollListener fragment;

    public CardDetailsReceiver(CardScrollListener fragment) {
        this.fragment = fragment;
    }

    @Override
    public void Issucess(String request) {
        try {
            // The raw response is cached before parsing; if parsing fails the cached entry is cleared again below.
            LayoutConfig.pushAppData("GETCARD", request);
            JSONObject jsonResponse = new JSONObject(request);
            // optJSONObject yields null when the key is missing or is not an object, so such a
            // response stays cached but updates nothing.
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
                // When FutureUse is absent, both user fields fall back to the same zero default
                // instead of throwing.
                String userField1 = futureUse != null ? futureUse.optString("UserField1", "₹0.00") : "₹0.00";
                String userField4 = futureUse != null ? futureUse.optString("UserField4", "₹0.00") : "₹0.00";

                // The arguments are positional, so their order here must match the parameter order
                // of method exactly.
                fragment.adapter.cardData.method(maskedPAN,creditLimit,cashLimit,teLimit,avlCrLimit,avlCshLimit,avlTeLimit,cashInHand,productName,userField1,userField4, true);
            }

        } catch (JSONException e) {
            String message = "Error parsing the response: " + e.getMessage();
            Log.e("CardDetailsReceiver", message, e);
            LayoutConfig.pushAppData("GETCARD", "");
        } catch (Exception e) {
            String message = "Unexpected error: " + e.getMessage();
            Log.e("CardDetailsReceiver", message, e);
            LayoutConfig.pushAppData("GETCARD", "");
        }
    }

    @Override
    public void onAuthFailed(ErrorData error) {
        LayoutConfig.pushAppData("GETCARD", "");
    }
}
