package app.listeners;

import android.view.View;

import app.util.TextInputHelper;

import com.ellelix.Cubfiles.Settings.CardLock_frg;
import com.ellelix.utils.Controller;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Submit on the card lock screen: checks the reason as the block screen does and sends the lock or
 * unlock through the block call, with the action as its reason.
 */
public final class CardBlockClickListener implements View.OnClickListener {
    public final CardLock_frg owner;

    public CardBlockClickListener(CardLock_frg owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        String contextReason = TextInputHelper.getTrimmedText(owner.reasonEdit);
        if (contextReason.isEmpty()) {
            owner.reasonEdit.setError("Please enter the Reason");
            return;
        }
        if (contextReason.length() < 5) {
            owner.reasonEdit.setError("Reason should be minimum five characters");
            return;
        }
        owner.action = owner.unlockRadio.isChecked() ? "Card Unlock" : "Card Lock";
        JSONObject credentials = new JSONObject();
        try {
            credentials.put("Reason", owner.action);
            credentials.put("userreason", contextReason);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        Controller.CardBlock(String.valueOf(credentials), owner.getActivity(), new CardStatusReceiver(this));
    }
}
