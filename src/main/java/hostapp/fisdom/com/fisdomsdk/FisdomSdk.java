/*
 * Drives a singleton SDK session: startFisdom logs the partner user in over the network, stores
 * the returned result and interval settings, then starts three repeating Handler loops and opens
 * the SDK activity. The loops are a heartbeat sent to the host, a watchdog on beats received from
 * the host, and a server ping. Payment, event and close calls from the SDK are passed on to the
 * host's FisdomCallbackInterface. Logout, a false partner beat or a watchdog timeout stop all
 * loops, clear saved data and close the activity. getInstance(Context) must be called first,
 * because most paths use the static appContext it sets.
 */
package hostapp.fisdom.com.fisdomsdk;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import hostapp.fisdom.com.fisdomsdk.apis.NetworkCallback;
import hostapp.fisdom.com.fisdomsdk.apis.NetworkHandler;
import hostapp.fisdom.com.fisdomsdk.imagecache.ImageLoader;
import hostapp.fisdom.com.fisdomsdk.utils.FisdomCallbackInterface;

import org.json.JSONException;
import org.json.JSONObject;

public final class FisdomSdk {
    public static Context appContext;
    private static FisdomSdk instance;
    private static FisdomCallbackInterface fisdomCallbackInterface;
    /**
     * Each no-arg Handler binds to the Looper of the thread that first calls getInstance, so that
     * thread needs a Looper and all three loops run on it.
     */
    private final Handler hearBeatHandler, hostSessionHandler, fisdomServerPingHandler;
    private JSONObject result;
    private boolean isLoggedIn = false;
    /**
     * Milliseconds from SystemClock.elapsedRealtime at the last host beat; 0 means no beat has
     * arrived since login.
     */
    private long partnerLastBeatTimeStamp;
    private JSONObject partnerUserData;
    private int maxMissBeatAllowed;
    private String mModule;
    private String partnerCode;

    private FisdomSdk() {
        partnerUserData = null;
        hearBeatHandler = new Handler();
        hostSessionHandler = new Handler();
        maxMissBeatAllowed = 3;
        fisdomServerPingHandler = new Handler();
    }

    public static FisdomSdk getInstance(@NonNull Context context) {
        if (instance == null) {
            instance = new FisdomSdk();
        }
        // Replaced on every call with the application context, so the singleton does not hold an
        // activity. Logout and timeout null it, so it must be set again before the next start.
        appContext = context.getApplicationContext();

        return instance;
    }

    public static @Nullable
    FisdomSdk getInstance() {
        return instance;
    }

    private void launchFisdomSDK() {
        AppConstants.updateBaseUrl(AppConstants.ENV);
        openView();
    }

    private void launchFisdomSDK(String module) {
        AppConstants.updateWebUrlForModule(module);
        openView();
    }

    @Nullable
    private JSONObject getPreFetchedData() {
        try {
            // Both values are set only after a successful login; the activity then receives them
            // as partner and user_data.
            if (!TextUtils.isEmpty(partnerCode) && result!=null) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("partner", partnerCode);
                jsonObject.put("user_data", result);
                return jsonObject;
            } else {
                return null;
            }
        } catch (JSONException e) {
            return null;
        }
    }

    private void initializeFisdomSDK(JSONObject dataObj, String partnerCode, String env, final FisdomCallbackInterface callback) {
        try {
            // Clearing first means the activity started just below gets null pre-fetched data,
            // since result and partnerCode stay empty until login succeeds.
            result = null;
            this.partnerCode = null;
            isLoggedIn=false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        appContext.startActivity(FisdomSdkStart.getIntent(appContext, getPreFetchedData()));

        final WebView wv = new WebView(appContext);
        // A throwaway WebView supplies the device user agent string used by network calls.
        NetworkHandler.WEBKIT_USER_AGENT = wv.getSettings().getUserAgentString();
        AppConstants.ENV = env;
        AppConstants.updateBaseUrl(env);
        fisdomCallbackInterface = callback;

        this.partnerCode = partnerCode;

        NetworkHandler.callLogin(dataObj, partnerCode, callback, new NetworkCallback() {
            @Override
            public void onFailure(String response) {
                result = null;
                callback.onInitializationFailed("Connection timed out");
                FisdomSdkStart.killSdk();
            }

            @Override
            public void onSuccess(String response) {
                JSONObject resultJson;
                try {
                    resultJson = new JSONObject(response);
                    JSONObject pfwResponseJSON = resultJson.getJSONObject("pfwresponse");
                    int pfwStatusCode = resultJson.getInt("pfwstatus_code");
                    // When pfwstatus_code is not 200, neither branch runs and no callback is made.
                    if (pfwStatusCode == 200) {
                        result = null;
                        int statusCode = pfwResponseJSON.getInt("status_code");
                        if (statusCode == 200) {
                            result = pfwResponseJSON.getJSONObject("result");
                            partnerUserData = result.getJSONObject("partner_user_data");
                            setPartnerDetails(result);
                            isLoggedIn = true;
                            callback.onInitializationComplete(partnerUserData);
                            // Dropping pending runnables first keeps a repeated start from running
                            // two copies of each loop. The timestamp reset makes the watchdog
                            // treat the host as alive until its first beat arrives.
                            hearBeatHandler.removeCallbacksAndMessages(null);
                            hostSessionHandler.removeCallbacksAndMessages(null);
                            fisdomServerPingHandler.removeCallbacksAndMessages(null);
                            partnerLastBeatTimeStamp = 0;
                            sendHeartBeatToHost();
                            setUpPartnerBeatTimeOut();
                            setUpFisdomServerPing();
                            // A module passed to startFisdom is used once and then cleared, so a
                            // later launch without one opens the default page.
                            if (TextUtils.isEmpty(mModule)) {
                                launchFisdomSDK();
                            } else {
                                launchFisdomSDK(mModule);
                                mModule = null;
                            }
                        } else {
                            result = null;
                            isLoggedIn = false;
                            JSONObject errorResult = pfwResponseJSON.getJSONObject("result");
                            callback.onInitializationFailed(errorResult.getString("error"));
                            FisdomSdkStart.killSdk();
                        }
                    }
                } catch (Exception e) {
                    // Any parse failure, including a missing key in a 200 response, is reported to
                    // the host as a connection timeout.
                    result = null;
                    callback.onInitializationFailed("Connection timed out");
                    FisdomSdkStart.killSdk();
                }
            }
        });
    }

    public void startFisdom(JSONObject dataObj, String partnerCode, String env, final FisdomCallbackInterface callback, String module) {
        mModule = module;
        initializeFisdomSDK(dataObj, partnerCode, env, callback);
    }

    public void startFisdom(JSONObject dataObj, String partnerCode, String env, final FisdomCallbackInterface callback) {
        mModule = null;
        initializeFisdomSDK(dataObj, partnerCode, env, callback);
    }

    public void startFisdom() {
        launchFisdomSDK();
    }

    public void startFisdom(String module) {
        launchFisdomSDK(module);
    }

    private void logoutFisdomSession() {
        NetworkHandler.logout(null);
    }

    private void openView() {
        // The logged-in check reports failure only when a callback is registered.
        if (!isLoggedIn && fisdomCallbackInterface != null) {
            fisdomCallbackInterface.onSDKLaunchFailed("Fisdom SDK must be initialized first");
        } else {
            startSdkView();
        }
    }

    private boolean partnerBeatExists() {
        if (partnerLastBeatTimeStamp == 0) {
            return true;
        } else {
            long currentTimeStamp = SystemClock.elapsedRealtime();
            // Intervals are in seconds. With three allowed misses and a host interval of 10, the
            // limit is 3 * 10 * 1000 = 30000 ms; a last beat 31000 ms ago ends the session and
            // returns false, which stops the watchdog loop.
            long timeOut = maxMissBeatAllowed * AppConstants.hostToSdkInterval * 1000;
            long inactiveTime = currentTimeStamp - partnerLastBeatTimeStamp;
            // both values are in milliseconds
            if (inactiveTime >= timeOut) {
                sessionTimedOut("Partner beat not received");
                return false;
            } else {
                return true;
            }
        }
    }

    private void pingFisdomServer() {
        NetworkHandler.pingFisdomServer(null);
    }

    private void sendHeartBeatToHost() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                fisdomCallbackInterface.receiveFisdomHeartBeat(true);
                // The first beat goes out at once via post, then the runnable reschedules itself
                // every sdkToHostInterval seconds until the handler's callbacks are removed. The
                // interval is read on each run, so a changed value takes effect on the next beat.
                hearBeatHandler.postDelayed(this, (AppConstants.sdkToHostInterval * 1000));
            }
        };
        hearBeatHandler.post(runnable);
    }

    private void setDataOnWebAndLaunch() {
        fisdomCallbackInterface.onInitializationComplete(partnerUserData);
        if (TextUtils.isEmpty(mModule)) {
            launchFisdomSDK();
        } else {
            launchFisdomSDK(mModule);
            mModule = null;
        }
    }

    private void setPartnerDetails(JSONObject result) {
        try {
            // Keys are read in order, so a missing key leaves that interval and every later one at
            // its previous value, while earlier ones are already updated.
            AppConstants.pingInterval = result.getInt("ping_interval");
            JSONObject jsonObject = result.getJSONObject("partner");
            AppConstants.hostToSdkInterval = jsonObject.getInt("host_to_sdk_ping_interval");
            AppConstants.sdkToHostInterval = jsonObject.getInt("sdk_to_host_ping_interval");
            AppConstants.inactivityMaxDuration = jsonObject.getInt("inactivity_timeout_duration");
            AppConstants.apiTimeOutDuration = jsonObject.getInt("session_timeout_duration");
        } catch (JSONException e) {
        }
    }

    private void setUpFisdomServerPing() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                pingFisdomServer();
                fisdomServerPingHandler.postDelayed(this, (AppConstants.pingInterval * 1000));
            }
        };
        fisdomServerPingHandler.post(runnable);
    }

    private void setUpPartnerBeatTimeOut() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Reschedules only while beats are current; once partnerBeatExists reports a
                // timeout, the loop ends.
                if (partnerBeatExists()) {
                    hostSessionHandler.postDelayed(this, (AppConstants.hostToSdkInterval * 1000));
                }
            }
        };
        hostSessionHandler.post(runnable);
    }

    private void startSdkView() {
        Intent intent = FisdomSdkStart.getIntent(appContext, getPreFetchedData());
        // True marks a fresh launch; onPaymentCompleted sends false when it reopens the activity
        // after a payment.
        intent.putExtra("hostapp.fisdom.com.fisdomsdk.KEY_IS_FIRST_LAUNCH", true);
        appContext.startActivity(intent);
        fisdomCallbackInterface.onSDKLaunchSuccess();
    }

    public void closeSDK() {
        fisdomCallbackInterface.onSDKClosed();
    }

    public String getPartnerCode() {
        return partnerCode;
    }

    public void logoutFisdom() {
        if (isLoggedIn) {
            // Runs only for a logged-in session. The server logout is sent before local saved data
            // is cleared and appContext is dropped.
            logoutFisdomSession();
            isLoggedIn = false;
            AppSavedData.clearAll(appContext);
            appContext = null;
            hearBeatHandler.removeCallbacksAndMessages(null);
            fisdomServerPingHandler.removeCallbacksAndMessages(null);
            hostSessionHandler.removeCallbacksAndMessages(null);
            FisdomSdkStart.killSdk();
        }
    }

    public void onPaymentCompleted(long amount, String fisdomTransactionId, String accountNumber, String transactionId, boolean paymentstatus) {
        Intent intent = FisdomSdkStart.getIntent(appContext, getPreFetchedData());
        intent.putExtra("amount", amount);
        intent.putExtra("fisdomTransactionId", fisdomTransactionId);
        intent.putExtra("transactionId", transactionId);
        intent.putExtra("accountNumber", accountNumber);
        intent.putExtra("paymentstatus", paymentstatus);
        intent.putExtra("hostapp.fisdom.com.fisdomsdk.KEY_IS_FIRST_LAUNCH", false);
        appContext.startActivity(intent);
    }

    public void onPaymentRequired(JSONObject paymentData) {
        // The SDK activity is closed before the host is asked to pay, and if any of the four
        // fields is missing no payment callback is made.
        FisdomSdkStart.killSdk();
        String investId;
        String accountNumber;
        long amount;
        String remark;
        try {
            investId = paymentData.getString("invest_id");
            accountNumber = paymentData.getString("account_number");
            amount = paymentData.getLong("amount");
            remark = paymentData.getString("remark");
            fisdomCallbackInterface.onPaymentRequired(amount, investId, accountNumber, remark);
        } catch (JSONException e) {
        }
    }

    public void preloadFisdom(String partnerCode, String env) {
        // Proceeds when either value is non-empty. On a successful config fetch, the logo URL is
        // saved as the splash image preference and fetched into the image cache, while failures
        // are ignored.
        if (!TextUtils.isEmpty(partnerCode) || !TextUtils.isEmpty(env)) {
            AppConstants.ENV = env;
            AppConstants.updateBaseUrl(env);
            NetworkHandler.fetchPartnerConfig(partnerCode, new NetworkCallback() {
                @Override
                public void onFailure(String response) {
                }

                @Override
                public void onSuccess(String response) {
                    String logoUrl;
                    try {
                        JSONObject result = new JSONObject(response);
                        int pfwStatusCode = result.getInt("pfwstatus_code");
                        if (pfwStatusCode == 200) {
                            JSONObject jsonObject = result.getJSONObject("pfwresponse");
                            int statusCode = jsonObject.getInt("status_code");
                            JSONObject configData = jsonObject.getJSONObject("result");
                            if (statusCode == 200) {
                                if (configData.has("logo_url")) {
                                    logoUrl = configData.getString("logo_url");
                                } else {
                                    logoUrl = null;
                                }
                                if (!TextUtils.isEmpty(logoUrl)) {
                                    AppSavedData.setPreferenceString("com.fisdomsdk.PREF_BROKER_SPLASH_IMAGE", logoUrl);
                                    new ImageLoader(appContext).getImage(logoUrl);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    public void sendEventtoNative(JSONObject eventObj) {
        fisdomCallbackInterface.receiveEventCallback(eventObj);
    }

    public void sendPartnerHeartBeat(boolean isAlive) {
        // Any call, alive or not, refreshes the watchdog timestamp; a false flag also closes the
        // activity and logs out.
        partnerLastBeatTimeStamp = SystemClock.elapsedRealtime();
        if (!isAlive) {
            FisdomSdkStart.killSdk();
            logoutFisdom();
        }
    }

    public void sessionTimedOut(String errorMsg) {
        // Without a registered callback the method does nothing, leaving the loops and saved data
        // untouched.
        if (fisdomCallbackInterface == null) {
            return;
        }
        fisdomCallbackInterface.onFisdomSessionTimedOut(errorMsg);
        FisdomSdkStart.killSdk();
        isLoggedIn = false;
        AppSavedData.clearAll(appContext);
        appContext = null;
        fisdomServerPingHandler.removeCallbacksAndMessages(null);
        hearBeatHandler.removeCallbacksAndMessages(null);
        hostSessionHandler.removeCallbacksAndMessages(null);
        // The host is told about the timeout first and about the closed SDK last, after every loop
        // has been stopped.
        FisdomSdk.fisdomCallbackInterface.onSDKClosed();
    }
}
