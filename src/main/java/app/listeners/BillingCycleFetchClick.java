/*
 * Click handler that wraps the fragment's selectedCard under the key BillingBin in a JSON object.
 * It passes the object's text to Controller.GetBillingCycle, with a GetBillReceiver holding this
 * listener as the callback.
 */
package app.listeners;

import android.view.View;

import com.ellelix.Cubfiles.Settings.BillingCycle_CardSelect;
import com.ellelix.utils.Controller;

import org.json.JSONException;
import org.json.JSONObject;

public final class BillingCycleFetchClick implements View.OnClickListener {
    public final BillingCycle_CardSelect fragment;

    public BillingCycleFetchClick(BillingCycle_CardSelect fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // BillingCycleSpinnerListener fills selectedCard. A null value makes put drop the key, so
        // the request text is then {}.
        String selectedCard = fragment.selectedCard;
        JSONObject object = new JSONObject();
        try {
            object.put("BillingBin", selectedCard);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        Controller.GetBillingCycle(String.valueOf(object), fragment.getActivity(), new GetBillReceiver(this));
    }
}
