package hostapp.fisdom.com.fisdomsdk.utils;

import org.json.JSONObject;

/**
 * Implemented by the host app; FisdomSdk reports to it on the main thread.
 */
public interface FisdomCallbackInterface {
    void onInitializationComplete(JSONObject partnerUserData);

    void onInitializationFailed(String error);

    void onSDKLaunchSuccess();

    void onSDKLaunchFailed(String error);

    void onSDKClosed();

    void receiveFisdomHeartBeat(boolean isAlive);

    void onPaymentRequired(long amount, String investId, String accountNumber, String remark);

    void receiveEventCallback(JSONObject eventObj);

    void onFisdomSessionTimedOut(String errorMsg);
}
