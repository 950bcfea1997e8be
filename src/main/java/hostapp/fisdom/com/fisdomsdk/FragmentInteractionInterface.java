/*
 * Callbacks the containing activity implements so the login fragment can drive its action bar,
 * toolbar, icon, back button and inactivity timer, leave the SDK, and pass on third-party, payment
 * and event JSON.
 */
package hostapp.fisdom.com.fisdomsdk;

import org.json.JSONObject;

/**
 * What LoginFragment asks of the activity that holds it (FisdomSdkStart).
 */
public interface FragmentInteractionInterface {
    void hideActionBar(boolean success);

    void manageToolBar(boolean toogle);

    void setActionBarTitle(String string);

    void setUpIcon(int back);

    void exitFisdomSDK();

    void removeInactivityHandler();

    void restartInactivityTimer();

    void takeBackButtonControl(int mode, boolean success, String username, String password);

    void resetBackButtonControl(int mode, boolean reset);

    void onUserInteractedWithView();

    void thirdPartyReceived(JSONObject jsonObject);

    void onPaymentRequired(JSONObject paymentJson);

    void sendEventtoPlatform(JSONObject eventData);
}
