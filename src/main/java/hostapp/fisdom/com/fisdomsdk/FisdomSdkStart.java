/*
 * Hosts the SDK's web screen inside a single activity: callers build the launch intent with
 * getIntent, and onCreate or onNewIntent hands its extras to a LoginFragment in R.id.container,
 * reusing that fragment when it accepts a refresh. The fragment talks back through the
 * FragmentInteractionInterface methods, which toggle the toolbar, pass back-button mode and
 * session data to FisdomJavascriptInterface, and forward payment and event JSON to FisdomSdk. An
 * inactivity poller on the main Handler compares SystemClock.elapsedRealtime against
 * lastInteractionTimeStamp, and that timestamp is refreshed by creation, new intents, back presses
 * and view interaction; once it is too old, FisdomSdk.sessionTimedOut is called. The static
 * myActvity lets killSdk finish the live instance from outside.
 */
package hostapp.fisdom.com.fisdomsdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import hostapp.fisdom.com.fisdomsdk.utils.DialogCallback;
import hostapp.fisdom.com.fisdomsdk.utils.DialogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FisdomSdkStart extends AppCompatActivity implements FragmentInteractionInterface {

    /**
     * Static handle to the current instance, set in onCreate and cleared in onDestroy only when it
     * still points at that instance, so killSdk can reach the activity without a reference to it.
     */
    public static AppCompatActivity myActvity;
    static final String EXTRA_USER_DATA = "hostapp.fisdom.com.fisdomsdk.FisdomSdkStart.Extra.EXTRA_USER_DATA";

    public Toolbar toolbar;

    //inactivity poller
    private final Handler inactivityHandler = new Handler();
    private Runnable inactivityRunnable;
    /**
     * elapsedRealtime in milliseconds. Reset on create, new intent, back press, view
     * interaction and timer restart.
     */
    private long lastInteractionTimeStamp;
    private boolean isRunning = false;

    /**
     * Set by thirdPartyReceived and later read by showPopUp and redirectWebView.
     */
    private JSONObject thirdPartyArguments;
    private ActionConfig positiveAction, negativeAction;


    //set intent for starting the sdk
    public static Intent getIntent(Context context, @Nullable JSONObject userData) {
        Intent intent = new Intent(context, FisdomSdkStart.class);
        // FLAG_ACTIVITY_NEW_TASK lets the intent be started from a non-activity Context such as an
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        if (userData != null) {
            // The JSON travels as a string; a Bundle is attached even when userData is null, so
            // getExtras() in onCreate sees an empty bundle rather than the user data.
            bundle.putString(EXTRA_USER_DATA, userData.toString());
        }
        intent.putExtras(bundle);
        return intent;
    }

    public static void killSdk(){
        // Static so it can be called without an activity reference; the progress dialog is
        // dismissed first, then any live instance is finished, then the SDK is closed even when no
        // activity exists.
        DialogUtils.cancelProgressDialog();
        if(myActvity != null) {
            myActvity.finish();
        }
        FisdomSdk.getInstance().closeSDK();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myActvity = this;
        setContentView(R.layout.sdk_layout);
        toolbar = findViewById(R.id.toolbar);
        setupToolbar("back");
        // Setup order matters: the toolbar must be set as the support action bar before any
        // fragment callback calls setActionBarTitle or setUpIcon.
        launchWebView(getIntent().getExtras());
        lastInteractionTimeStamp = SystemClock.elapsedRealtime();
    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A fresh launch reaching an already running instance reloads the web view with the new
        // extras instead of stacking a second activity.
        launchWebView(intent.getExtras());
        lastInteractionTimeStamp = SystemClock.elapsedRealtime();
    }

    private void launchWebView(Bundle extras){
        if (isFinishing())
            return;
        Fragment auxFragment = getSupportFragmentManager().findFragmentById(R.id.container);
        boolean success = false;
        // An existing LoginFragment is first asked to refresh; when refreshWeb returns false or
        // throws, or the container holds no LoginFragment, the fragment is replaced by a new one
        // built from the same extras.
        if (auxFragment instanceof LoginFragment) {
            try {
                success = ((LoginFragment) auxFragment).refreshWeb(extras);
            } catch (Exception e) {
            } // error, relaunch
        }
        if (!success) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, LoginFragment.newInstance(extras), "login_webview");
            transaction.commit();
        }
    }

    @Deprecated
    private void redirectWebView(String url){
        Fragment auxFragment = getSupportFragmentManager().findFragmentByTag("login_webview");
        if (auxFragment != null) {
            ((LoginFragment) auxFragment).redirectWebView(url,thirdPartyArguments);
        }
    }

    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    public void onResume() {
        super.onResume();
        startInactivityHandler();
        // Orientation is forced back to portrait on every resume.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
    @Override
    public void hideActionBar(boolean success) {
        // The sense is the reverse of manageToolBar: true here hides the toolbar, while true there
        // shows it.
        if (success) {
            FisdomSdkStart.this.toolbar.setVisibility(View.GONE);
        } else {
            FisdomSdkStart.this.toolbar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void manageToolBar(boolean toogle) {
        if (toogle) {
            toolbar.setVisibility(View.VISIBLE);
        } else {
            toolbar.setVisibility(View.GONE);
        }
    }

    private void setupToolbar(String option) {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationIcon(R.drawable.close);
        toolbar.setBackgroundColor(Color.parseColor("#000000"));
        // The toolbar starts hidden; the web content or thirdPartyReceived decides when to show
        // it.
        manageToolBar(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The close icon follows the same path as the system back key, so it too may only
                // step back inside the web view.
                onBackPressed();
            }
        });
    }

    @Override
    public void setActionBarTitle(String string) {
        try {
            // Exceptions are swallowed so that a missing action bar leaves the title unchanged
            // instead of crashing.
            getSupportActionBar().setTitle(string);
        } catch (Exception e) {
        }
    }

    @Override
    public void setUpIcon(int back) {
        try {
            getSupportActionBar().setHomeAsUpIndicator(back);
        } catch (Exception e) {
        }
    }


    @Override
    public void onBackPressed() {
        lastInteractionTimeStamp = SystemClock.elapsedRealtime();
        Fragment auxFragment = getSupportFragmentManager().findFragmentByTag("login_webview");
        // Defaults to true so a back press is ignored when no LoginFragment is tagged; the SDK
        // exits only when goBack returns false.
        boolean success = true;
        if (auxFragment instanceof LoginFragment) {
            success = ((LoginFragment) auxFragment).goBack();
        }
        if (success)
            return;
        exitFisdomSDK();
    }


    @Override
    public void onDestroy(){
        try{
            inactivityHandler.removeCallbacks(inactivityRunnable);
        }catch (NullPointerException ignored){}
        // Checked so a newer instance that has already replaced the static reference is not
        // cleared.
        if (myActvity == this) {
            myActvity = null;
        }
        super.onDestroy();
    }

    //terminate the sdk by destroying the current/super activity
    @Override
    public void exitFisdomSDK() {
        try{
            inactivityHandler.removeCallbacks(inactivityRunnable);
        }catch (NullPointerException ignored){}
        finally{
            // In finally so the SDK is shut down even if removing the poller fails.
            killSdk();
        }
    }

    @Override
    public void removeInactivityHandler() {
        try{
            inactivityHandler.removeCallbacks(inactivityRunnable);
        }catch (NullPointerException ignored){}
    }

    @Override
    public void restartInactivityTimer() {
        lastInteractionTimeStamp = SystemClock.elapsedRealtime();
        startInactivityHandler();
    }

    @Override
    public void takeBackButtonControl(int mode, boolean success, String username, String password) {
        // Hands the back-button mode and the session outcome with its credentials to the
        // JavaScript bridge singleton.
        FisdomJavascriptInterface.getInstance().setMode(mode);
        FisdomJavascriptInterface.getInstance().setSession(success, username, password);
    }

    @Override
    public void onUserInteractedWithView() {
        lastInteractionTimeStamp = SystemClock.elapsedRealtime();
    }

    @Override
    @Deprecated
    public void thirdPartyReceived(JSONObject jsonObject) {
        // Mode 2 is set before the arguments are stored; when "show_toolbar" is missing or not a
        // boolean, the toolbar is left as it was.
        FisdomJavascriptInterface.getInstance().setMode(2);
        thirdPartyArguments = jsonObject;
        try {
            manageToolBar(jsonObject.getBoolean("show_toolbar"));
        } catch (JSONException e) {
            //fail to toggle toolbar
        }
    }

    @Override
    public void onPaymentRequired(JSONObject paymentJson){
        // The idle poller is stopped first so the host's payment flow cannot trigger a session
        // timeout.
        inactivityHandler.removeCallbacks(inactivityRunnable);
        FisdomSdk.getInstance().onPaymentRequired(paymentJson);
    }

    @Override
    public void sendEventtoPlatform(JSONObject eventData) {
        FisdomSdk.getInstance().sendEventtoNative(eventData);
    }

    @Override
    public void resetBackButtonControl(int mode, boolean reset) {
        FisdomJavascriptInterface.getInstance().setMode(mode);
        FisdomJavascriptInterface.getInstance().reset(reset);
    }

    @Deprecated
    private void showPopUp() {
        try {
            // Expects thirdPartyArguments to hold a "dialog" object with an "action" array and a
            // "message"; when any of these is missing the method returns without showing anything.
            JSONObject jsonObject = thirdPartyArguments.getJSONObject("dialog");
            setupActionObject(jsonObject.getJSONArray("action"));
            DialogUtils.verificationDialog(this, positiveAction.text, negativeAction.text, jsonObject.getString("message"), false, new DialogCallback() {

                @Override
                public void onOK() {
                    manageToolBar(false);
                    redirectWebView(positiveAction.redirectUrl);
                    FisdomJavascriptInterface.getInstance().setMode(0);
                }

                @Override
                public void onCancel() {
                    // Cancel only navigates when the negative action has a redirect URL; with the
                    // default built by setupActionObject it is empty, so the dialog just closes.
                    if (!negativeAction.redirectUrl.isEmpty()) {
                        manageToolBar(false);
                        redirectWebView(negativeAction.redirectUrl);
                        FisdomJavascriptInterface.getInstance().setMode(0);
                    }
                }
            });
        } catch (JSONException e) {
            return;
        }
    }

    private void setupActionObject(JSONArray jsonArray) {
        for (int i = 0; i < jsonArray.length(); i++) {
            ActionConfig actionConfig;
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // Every entry whose action_name is not "positive" becomes the negative action, and
                // a later entry of the same kind overwrites an earlier one; a malformed entry
                // stops the loop but keeps whatever was read before it.
                if (jsonObject.getString("action_name").equalsIgnoreCase("positive")) {
                    positiveAction = new ActionConfig();
                    actionConfig = positiveAction;
                } else {
                    negativeAction = new ActionConfig();
                    actionConfig = negativeAction;
                }
                setValues(actionConfig, jsonObject);
            } catch (JSONException e) {
                break;
            }
        }
        // Guarantees a negative action with empty strings, so with an array holding only a
        // positive entry, onCancel sees an empty redirectUrl and does nothing.
        if (negativeAction == null) {
            negativeAction = new ActionConfig();
            negativeAction.text = "";
            negativeAction.type = "cancel";
            negativeAction.redirectUrl = "";
        }
    }

    private void setValues(ActionConfig actionConfig, JSONObject jsonObject) {
        try {
            // Keys are read in order and the first missing one stops the rest, so with no
            // "action_type" the text is set while type and redirectUrl stay null.
            actionConfig.text = jsonObject.getString("action_text");
            actionConfig.type = jsonObject.getString("action_type");
            actionConfig.redirectUrl = jsonObject.getString("redirect_url");
        } catch (JSONException e) {
            return;
        }
    }


    /**
     * Holds the label, type and redirect URL of one dialog button.
     */
    public class ActionConfig {

        public String type;
        public String text;
        public String redirectUrl;
    }

    private void startInactivityHandler() {
        // The runnable is built only when none exists and isRunning is false. The current field
        // value is posted either way.
        if(inactivityRunnable == null && !isRunning) {
            inactivityRunnable = new Runnable() {
                @Override
                public void run() {
                    // Elapsed milliseconds are truncated to whole seconds before the comparison:
                    // last interaction at 10,000 ms and now 75,500 ms gives 65, which times out if
                    // the limit is 60.
                    if(((SystemClock.elapsedRealtime() - lastInteractionTimeStamp)/1000)>= AppConstants.inactivityMaxDuration){
                        // user idle for too long, report a session timeout
                        inactivityHandler.removeCallbacks(inactivityRunnable);
                        isRunning = false;
                        FisdomSdk instance = FisdomSdk.getInstance();
                        // When no SDK instance is returned, the runnable neither reports nor
                        // reposts, so polling simply stops.
                        if(instance!= null){
                            instance.sessionTimedOut("user idle");
                            return;
                        }
                    } else {
                        isRunning = true;
                        // While the user is active, the runnable re-posts itself and isRunning
                        // stays true.
                        inactivityHandler.postDelayed(this, AppConstants.inactivityMaxDuration);
                    }
                }
            };
        }
        // Each call posts the runnable once more, in addition to any delayed run already pending.
        inactivityHandler.post(inactivityRunnable);
    }

}
