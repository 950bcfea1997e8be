/*
 * A single activity whose TextView shows each SDK callback as a line. onCreate reads intent extras
 * with fallbacks, builds the user JSON, then preloads and starts the SDK with itself as the
 * callback. The heartbeat and payment callbacks answer the SDK straight away, without waiting on
 * the user.
 */
package hostapp.fisdom.com.fisdomsdk.example;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import hostapp.fisdom.com.fisdomsdk.FisdomSdk;
import hostapp.fisdom.com.fisdomsdk.utils.FisdomCallbackInterface;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The host side of the investment SDK in short: preloads the partner logo, starts the SDK with
 * the user's data, answers the SDK's heartbeats and pays when asked. Extras (all optional):
 * partner_code, env, user_id, name. The server is chosen by AppConstants (fisdom.server.url).
 */
public class FisdomHostExample extends Activity implements FisdomCallbackInterface {
    /**
     * The content view and an append-only log; each show call adds one line.
     */
    private TextView log;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        log = new TextView(this);
        setContentView(log);
        // Each extra falls back to a fixed default when it is absent, so the activity also runs
        // when launched with no extras.
        String partnerCode = extra("partner_code", "braletec");
        String env = extra("env", "UAT");
        JSONObject userData = new JSONObject();
        try {
            userData.put("user_id", extra("user_id", "100234"));
            userData.put("name", extra("name", "Asha Rao"));
        } catch (JSONException ignored) {
        }
        show("Starting investments for " + partnerCode);
        FisdomSdk sdk = FisdomSdk.getInstance(this);
        // Both calls go to the same instance with the same partner code and environment, and
        // preload is issued first.
        sdk.preloadFisdom(partnerCode, env);
        sdk.startFisdom(userData, partnerCode, env, this);
    }

    /**
     * Returns the intent's string extra under that name, or the fallback when there is none.
     */
    private String extra(String name, String fallback) {
        String value = getIntent().getStringExtra(name);
        return value == null ? fallback : value;
    }

    private void show(String line) {
        log.append(line + "\n");
    }

    @Override
    public void onInitializationComplete(JSONObject partnerUserData) {
        show("Signed in: " + partnerUserData);
    }

    @Override
    public void onInitializationFailed(String error) {
        show("Sign-in failed: " + error);
    }

    @Override
    public void onSDKLaunchSuccess() {
        show("Investments opened");
    }

    @Override
    public void onSDKLaunchFailed(String error) {
        show("Could not open investments: " + error);
    }

    @Override
    public void onSDKClosed() {
        show("Investments closed");
    }

    @Override
    public void receiveFisdomHeartBeat(boolean isAlive) {
        // Always replies alive, whatever isAlive says.
        FisdomSdk.getInstance().sendPartnerHeartBeat(true);
    }

    @Override
    public void onPaymentRequired(long amount, String investId, String accountNumber, String remark) {
        // The bank's own payment flow would run here; this example pays at once.
        show("Paying " + amount + " from " + accountNumber + " for " + remark);
        FisdomSdk sdk = FisdomSdk.getInstance(this);
        // Reports success for the same amount, investId and account. The reference is "TXN"
        // followed by the millisecond clock, so it differs between calls made at different
        // milliseconds.
        sdk.onPaymentCompleted(amount, investId, accountNumber, "TXN" + System.currentTimeMillis(), true);
    }

    @Override
    public void receiveEventCallback(JSONObject eventObj) {
        show("Event: " + eventObj);
    }

    @Override
    public void onFisdomSessionTimedOut(String errorMsg) {
        // Only logs the message; the example takes no other action when the session ends.
        show("Session ended: " + errorMsg);
    }
}
