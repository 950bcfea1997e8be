/*
 * Shows one web page flow in a WebView, starting from the URL in the launching intent and steering
 * navigation by the page's handle-ID query parameter. Some handle values send the user back to
 * AuthActivity, and one starts an OTP watch that waits for an SMS and then loads the OTP check
 * page. Main-frame load errors go through handleLoadError, which retries two kinds of page and
 * otherwise shows a no-internet dialog with retry or exit. The page calls native code through
 * PaymentWebBridge and receives answers when onResult and onFailure run JavaScript functions in
 * it. Shared fields such as currentUrl, pageError, retryCount and filePathCallback connect the
 * WebView callbacks to these helpers.
 */
package com.braletec.plus.gui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Telephony;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JsResult;
import android.webkit.MimeTypeMap;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rsa.mobilesdk.sdk.MobileAPI;

import app.core.AesHelper;
import app.core.AppConstants2;
import app.core.AppLog;
import app.core.ServerApi;
import app.core.UpiUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class OtherWebActivity extends VoiceRecordActivity implements ResultListener {

    public WebView webView;
    /**
     * Read from the launching intent's extra keyed by R.string.urlkey, and stays null when that
     * extra is absent.
     */
    public String urlToLoad;
    public View contentView;

    /**
     * Non-cancelable animated loading dialog. It is shown at page start, on handle-free
     * navigations and on the page's SHOW alert, and dismissed at page finish, on HIDE and before
     * the WebView is destroyed.
     */
    public Dialog progressDialog;
    /**
     * Holds the most recently built dialog, either the no-internet dialog or the account-opening
     * exit prompt. Its buttons cancel it through this field, and onReceivedError checks it so a
     * new error does not open a second dialog over a showing one.
     */
    public AlertDialog alertDialog6;
    /**
     * Created only when UpiUtils.mobileSdkFlag is "Y", and onDestroy and returnToMain destroy it
     * under the same check.
     */
    public MobileAPI mobileAPI;
    /**
     * Counts automatic reloads made by handleLoadError. It is reset when a page finishes without
     * error or when the limit of three is reached.
     */
    public int retryCount = 0;
    /**
     * Set at every page start, or to urlToLoad when the app starts offline, and read by
     * handleLoadError to choose and perform a retry.
     */
    public String currentUrl;
    /**
     * True from a main-frame error until the next page start, so onPageFinished keeps the WebView
     * hidden rather than showing the failed page.
     */
    public boolean pageError=false;
    /**
     * Pending upload callback from the page. Each callback must get exactly one value, a Uri array
     * or null, before it is dropped.
     */
    public ValueCallback filePathCallback;
    /**
     * Kept for openFileChooser, which may run later, after the storage permission prompt returns.
     */
    public WebChromeClient.FileChooserParams fileChooserParams;

    // OTP watcher
    public OtpWaitTask otpTask = null;

    public OtpSmsReceiver smsReceiver;
    public int smsSlot;
    /**
     * Guards unregisterReceiver so that releaseResources and OtpWaitTask.onPostExecute do not both
     * unregister the same receiver, which would throw.
     */
    public boolean receiverRegistered = false;
    /**
     * Counts back presses on the four guarded flows in onBackPressed, where the second press
     * leaves.
     */
    public int backPressCount = 0;


    /**
     * Builds the screen, configures the WebView and both clients, then loads urlToLoad. The order
     * matters: the bridge and clients are attached before loadUrl so the first page already sees
     * them, and the progress dialog exists before the first onPageStarted tries to show it.
     */
    @Override

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       applyFontScale(getResources().getConfiguration());
        // FLAG_SECURE keeps the window's content out of screenshots and non-secure displays.
        if(UpiUtils.secureScreenFlag.equals("Y"))
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_otherweb);
        Toolbar toolbar = (Toolbar)findViewById(R.id.chatBottoolbar);
        contentView = (LinearLayout) findViewById(R.id.otherweb);
        // In chat bot mode the toolbar's back arrow leaves for AuthActivity without an error
        // message.
        if(UpiUtils.chatBotEnabled) {
            toolbar.setVisibility(View.VISIBLE);
            TextView headertextview=(TextView)findViewById(R.id.headertextview);
            headertextview.setText("ChatBot");

            ImageView back = (ImageView) findViewById(R.id.back);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    returnToMain("null",false);
                }
            });
        }else{
            toolbar.setVisibility(View.GONE);
        }


        if(getIntent().getStringExtra(getString(R.string.urlkey)) != null)
            urlToLoad = getIntent().getStringExtra(getString(R.string.urlkey));
            webView = (WebView) findViewById(R.id.web);

            WebSettings settings = webView.getSettings();
            // JavaScript stays on for the bridge and for the javascript: calls made from onResult
            // and onFailure, while every form of file access stays off.
            settings.setJavaScriptEnabled(true);
            webView.requestFocus(View.FOCUS_DOWN);
            webView.getSettings().setBuiltInZoomControls(false);
            webView.getSettings().setDisplayZoomControls(false);
            webView.getSettings().setDomStorageEnabled(true);

            webView.getSettings().setAllowFileAccess(false);
            webView.getSettings().setAllowFileAccessFromFileURLs(false);
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
            addBridges();
        // Consumes long presses after turning them into a click, so the WebView's own long-press
        // handling does not start.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                view.performClick();
                return true;
            }
        });

            if (UpiUtils.mobileSdkFlag.equals("Y")) {
                mobileAPI = MobileAPI.getInstance(this);
                mobileAPI.initSDK(UpiUtils.defaultConfigProperties());
            }

            createProgressDialog();

            // Shown before the first load because onPageStarted only shows the dialog when it is
            // not already showing.
            if (progressDialog != null && !progressDialog.isShowing()) {
                    progressDialog.show();
            }

            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            webView.setWebViewClient(new WebViewClient() {

                // Passes only main-frame errors to the older overload, so failed images or scripts
                // never hide the page.
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    if (request.isForMainFrame())
                        onReceivedError(view, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
                }

                public void onReceivedError(WebView view, int errorCode,
                                            String description, String failingUrl) {

                    if (AppConstants2.debugLogging) {
                        AppLog.log("onReceivedError() called" + errorCode + "   " + description + "  url: " + failingUrl);
                    }

                    try
                    {
                        // An error whose URL contains "font", in any letter case, is ignored and
                        // the page stays visible.
                        if (!failingUrl.toLowerCase().contains("font"))
                        {
                            webView.setVisibility(View.GONE);
                            pageError = true;
                            try
                            {
                                // alertDialog6 is null until a dialog has been built, so the first
                                // error throws here. The catch below still calls handleLoadError;
                                // later errors are skipped while a dialog is already showing.
                                if(!alertDialog6.isShowing()){
                                    handleLoadError();
                                }

                            }
                            catch (Exception e)
                            {
                                if(AppConstants2.debugLogging)
                                    AppLog.logError(e);

                                handleLoadError();
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        // If error handling itself throws, the user is sent back to AuthActivity
                        // with the login-again message.
                        returnToMain(getString(R.string.loginagain), false);
                    }
                    super.onReceivedError(view, errorCode, description, failingUrl);
                }

                // Ends the loading state and, for a clean load, reacts to the finished page's
                // handle ID. onPageStarted clears pageError and onReceivedError sets it in
                // between, so the flag refers to this load only.
                public void onPageFinished(WebView view, String url) {

                    try
                    {
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();

                        if(!pageError)
                        {
                            if(AppConstants2.debugLogging)
                            {
                                AppLog.log("onPageFinished() called");
                                AppLog.log("URL: " + url);
                            }

                            // A clean finish restores the full retry budget of handleLoadError.
                            retryCount = 0;

                            // Stops any OTP task and receiver left by an earlier page. If this
                            // page is the OTP-check handle, the watch is started fresh just below.
                            releaseResources();

                            webView.setVisibility(View.VISIBLE);
                            Uri uri = Uri.parse(url);

                            // Applies the forgot-acknowledgement and OTP-check handle checks,
                            // which shouldOverrideUrlLoading also makes, to the page that has
                            // actually finished loading.
                            if(uri.getQueryParameter(getString(R.string.handleId))!=null)
                            {
                                if(uri.getQueryParameter(getString(R.string.handleId)).equals(getString(R.string.wap_forgot_ack_back)))
                                {
                                    // With no error parameter the page simply stays shown.
                                    if(uri.getQueryParameter(getString(R.string.error_param))!=null)
                                    {
                                        returnToMain(uri.getQueryParameter(getString(R.string.error_param)),true);
                                    }
                                }else if(uri.getQueryParameter(getString(R.string.handleId)).equalsIgnoreCase(getString(R.string.WALLET_WEBVIEW_OTP_CHECK))){

                                    if(uri.getQueryParameter(getString(R.string.wap_uid))!=null)
                                        UpiUtils.walletUid = uri.getQueryParameter(getString(R.string.wap_uid));

                                    // The wallet UID is taken from the URL only when present.
                                    // pendingCallback is cleared and smsSlot set before the watch
                                    // starts.
                                    UpiUtils.pendingCallback = null;
                                    smsSlot = 1;
                                    startOtpWatch();


                                }

                            }


                        }else
                            webView.setVisibility(View.GONE);


                    }catch (Exception e)
                    {
                        if(AppConstants2.debugLogging)
                        {
                            AppLog.logError(e);
                            StringWriter writer = new StringWriter();
                            PrintWriter printWriter = new PrintWriter( writer );
                            AppLog.logError(e);
                            e.printStackTrace(printWriter);
                            AppLog.log(writer.toString());
                        }
                    }
                }

                // Clears the error flag and records the URL first, so that an error during this
                // load makes handleLoadError retry this page.
                public void onPageStarted(WebView view, String url, Bitmap favicon) {

                    pageError = false;
                    currentUrl = url;

                    if(AppConstants2.debugLogging)
                    {
                        AppLog.log("onPageStarted() called");
                        AppLog.log("URL: " + url);
                    }

                    try
                    {

                        if (progressDialog != null && !progressDialog.isShowing())
                            progressDialog.show();
                        super.onPageStarted(view, url, favicon);

                    }catch (Exception e)
                    {
                        if(AppConstants2.debugLogging)
                            AppLog.logError(e);
                        // A failure to show the dialog sends the user back to AuthActivity with
                        // the login-again message.
                        returnToMain(getString(R.string.loginagain), false);
                    }
                }

                public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse)
                {
                    super.onReceivedHttpError(view, request, errorResponse);
                }

                // Returning true keeps the WebView from loading the URL, and false lets it load.
                // Checks run in order: store links, a set of outside hosts and schemes, one fixed
                // URL for a Custom Tab, then the handle-ID cases.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    try {
                        Uri uri = Uri.parse(url);

                        if(AppConstants2.debugLogging)
                        {
                            AppLog.log("shouldOverrideUrlLoading() called");
                            AppLog.log("URL: " + url);
                        }

                        // The store link is sent to another app. There is no catch here, so when
                        // nothing can open it the outer catch logs the error and the navigation is
                        // still blocked.
                        if(url.startsWith("https://play.google.com/store/apps/")){
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            startActivity(intent);
                            return true;
                        }
                        // Matched as substrings anywhere in the URL. These open through
                        // ACTION_VIEW in an outside app, never in this WebView, with a snackbar
                        // when no app can handle them.
                        if(url.contains(".pdf")||url.contains(".PDF") || url.contains("tel:") || url.contains("apps.apple.com")
                                || url.contains("youtube.com") || url.contains("twitter.com") || url.contains("facebook.com")
                                || url.contains("api.whatsapp.com") || url.contains("mailto:") || url.contains("instagram.com")){

                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                if(AppConstants2.debugLogging)
                                    AppLog.logError(e);
                                showSnackbar("No Apps found to handle");
                            }
                            return true;
                        }

                        // This exact URL opens in a Custom Tab with the app's primary toolbar
                        // color, the page title and a share item.
                        if(url.equals("https://www.bankportal.example/")){
                            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                            builder.setToolbarColor(ContextCompat.getColor(OtherWebActivity.this, R.color.colorPrimary));
                            builder.addDefaultShareMenuItem();
                            builder.setShowTitle(true);
                            CustomTabsIntent customTabsIntent = builder.build();
                            customTabsIntent.launchUrl(OtherWebActivity.this, Uri.parse(url));
                            return true;

                        }

                        // With no handle ID the page loads normally behind the progress dialog,
                        // because the base WebViewClient returns false.
                        if(uri.getQueryParameter(getString(R.string.handleId))==null){
                            if (progressDialog != null && !progressDialog.isShowing())
                                progressDialog.show();
                            return super.shouldOverrideUrlLoading(view, url);
                        }else if(uri.getQueryParameter(getString(R.string.handleId)).equals(getString(R.string.wap_native_back))){
                            returnToMain("null",false);
                        }else if(uri.getQueryParameter(getString(R.string.handleId)).equals(getString(R.string.wap_forgot_ack_back)))
                        {
                            // With no error parameter nothing happens, and the return true at the
                            // end still blocks the navigation.
                            if(uri.getQueryParameter(getString(R.string.error_param))!=null)
                            {
                                returnToMain(uri.getQueryParameter(getString(R.string.error_param)),true);

                            }

                        }else if(uri.getQueryParameter(getString(R.string.handleId)).equalsIgnoreCase(getString(R.string.WALLET_WEBVIEW_OTP_CHECK))){

                            // The current page stays shown. OtpWaitTask loads the OTP check page
                            // once an SMS sets UpiUtils.isSmsReceived.
                            if(uri.getQueryParameter(getString(R.string.wap_uid))!=null)
                                UpiUtils.walletUid = uri.getQueryParameter(getString(R.string.wap_uid));

                            UpiUtils.pendingCallback = null;
                            smsSlot = 1;
                            startOtpWatch();


                        }else
                        {
                            // Handle values not listed above load normally.
                            return super.shouldOverrideUrlLoading(view, url);
                        }


                    } catch (final Exception e) {
                        if(AppConstants2.debugLogging)
                            AppLog.logError(e);
                    }

                    // Reached by every handled case and by exceptions, and both block the
                    // navigation.
                    return true;
                }

            });

            webView.setWebChromeClient(new WebChromeClient() {
                // Show or hide the progress dialog on request from the page
                public boolean onJsAlert(WebView view, String url, String message, JsResult result)
                {
                    if (message.equals("SHOW"))
                    {
                        if (progressDialog != null && !progressDialog.isShowing())
                        {
                            progressDialog.show();
                        }
                    }else if (message.equals("HIDE"))
                    {
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();
                    }
                    result.confirm();
                    return true;

                }

                // Stores the page's callback and parameters, then opens the chooser at once or
                // after the storage permission prompt.
                public boolean onShowFileChooser(WebView webView, ValueCallback uploadMessage,
                                                 WebChromeClient.FileChooserParams fileChooserParams) {

                    try {

                        // Answers any earlier request with null before replacing it, so no
                        // callback is left unanswered.
                        if (filePathCallback != null) {
                            filePathCallback.onReceiveValue(null);
                            filePathCallback = null;
                        }
                        filePathCallback = uploadMessage;
                        OtherWebActivity.this.fileChooserParams = fileChooserParams;

                        // Android 13 and later ask for READ_MEDIA_IMAGES and older versions for
                        // READ_EXTERNAL_STORAGE. Request code 2 resumes in
                        // onRequestPermissionsResult.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            if (ContextCompat.checkSelfPermission(OtherWebActivity.this, android.Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(OtherWebActivity.this, new String[]{android.Manifest.permission.READ_MEDIA_IMAGES}, 2);
                            } else {
                                OtherWebActivity.this.openFileChooser();
                            }

                        } else {
                            if (ContextCompat.checkSelfPermission(OtherWebActivity.this, android.Manifest.permission.READ_EXTERNAL_STORAGE)
                                    != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(OtherWebActivity.this,
                                        new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE},
                                        2);
                            } else {
                                OtherWebActivity.this.openFileChooser();
                            }
                        }
                        // True tells the WebView its callback will be answered later, by
                        // onActivityResult or by the denial branch of the permission result.
                        return true;
                    } catch (Exception e) {
                        if(AppConstants2.debugLogging)
                            AppLog.logError(e);
                        showSnackbar(getString(R.string.no_app));
                    }


                    // Reached only after an exception, after the snackbar has been shown.
                    return false;
                }


            });
            // Loads only when a network is present. Otherwise the no-internet dialog's Retry
            // button loads urlToLoad.
            try{
                if(UpiUtils.isNetworkConnected(this)) {
                    webView.loadUrl(urlToLoad);
                }else {
                    currentUrl = urlToLoad;
                    showNoInternetDialog(currentUrl);
                }
            }catch (Exception e){
                if(AppConstants2.debugLogging)
                    AppLog.logError(e);
                returnToMain(getString(R.string.loginagain),false);
            }
    }

    /** The page's JS bridges, registered before the first page loads (WebActivity hands the main pages its own). */
    public void addBridges() {
        // Registered under the JavaScript name held in R.string.android, with this activity passed
        // to the bridge.
        webView.addJavascriptInterface(new PaymentWebBridge(this), getString(R.string.android));
    }

    /**
     * Stops the mobile SDK and any OTP watch. An exception from any step is only logged.
     */
    @Override
    public void onDestroy() {
        try {
            super.onDestroy();
            if (UpiUtils.mobileSdkFlag.equals("Y"))
                mobileAPI.destroy();

            releaseResources();
        } catch (Exception e) {
            if (AppConstants2.debugLogging)
                AppLog.logError(e);
        }
    }

    /**
     * Code 20 belongs to the chooser started by openFileChooser. parseResult turns the result
     * intent into the Uri array the page expects, and any other result code answers null.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 20 ) {
                if (resultCode == RESULT_OK) {
                    try {
                        if (filePathCallback == null) return;
                        filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                        filePathCallback = null;
                    } catch (Exception ex) {
                        if (AppConstants2.debugLogging)
                            AppLog.logError(ex);
                    }
                } else {
                    try {
                        filePathCallback.onReceiveValue(null);
                        filePathCallback = null;
                    } catch (Exception ex) {
                        if(AppConstants2.debugLogging)
                            AppLog.logError(ex);
                    }
                }
            }


    }

    /**
     * Merges one key and value into the JSON map kept encrypted under PREF_API_TOKEN, then tells
     * the page through setLocalStorageReturn. Steps: decrypt, parse with Gson, put, serialize,
     * encrypt, then apply.
     */
    @Override
    public void onResult(String type, String returnMsg) {
        try {

            SharedPreferences pref = getSharedPreferences(getString(R.string.PREF_FILE_NAME), Context.MODE_PRIVATE);
            String encToken = pref.getString(getString(R.string.PREF_API_TOKEN), "");
            HashMap<String, String> hashMap = new HashMap<>();

            // An empty stored value means nothing has been saved yet, so the map starts empty.
            if (!encToken.equals("")) {
                encToken = AesHelper.decryptGcm(getString(R.string.defaultKey), getString(R.string.defaultIv), encToken);

                Type type1 = new TypeToken<HashMap<String, String>>() {
                }.getType();
                hashMap = new Gson().fromJson(encToken, type1);
            }

            // A repeated key replaces its value. For example, stored {"a":"1"} with
            // onResult("a","2") becomes {"a":"2"}, and a later onResult("b","3") gives
            // {"a":"2","b":"3"}.
            hashMap.put(type, returnMsg);

            String hashMapString = new Gson().toJson(hashMap);
            encToken = AesHelper.encryptGcmHex(getString(R.string.defaultKey), getString(R.string.defaultIv), hashMapString);

            SharedPreferences.Editor editor = pref.edit();
            editor.putString(getString(R.string.PREF_API_TOKEN), encToken);
            editor.apply();

            // Posted to the WebView's thread. The page is called only after the new value has been
            // handed to the preferences editor.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl("javascript:setLocalStorageReturn()");
                }
            });
        } catch (Exception e) {
            if (AppConstants2.debugLogging) {
                AppLog.logError(e);
            }
        }
    }

    // OTP watcher
    public final void startOtpWatch()
    {
        // A watch started again replaces the earlier one's task and receiver
        releaseResources();
        // Reset before the task starts, so a flag left true by an earlier OTP does not end the new
        // loop at once.
        UpiUtils.isSmsReceived = false;
        // Without the permission, the receiver is registered later by request code 1 in
        // onRequestPermissionsResult. The polling task starts either way and runs until an OTP
        // arrives or the task is cancelled.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.RECEIVE_SMS)
                != PackageManager.PERMISSION_GRANTED)
        {
            ActivityCompat.requestPermissions(this,
                    new String[]{android.Manifest.permission.RECEIVE_SMS}, 1);
        } else
        {
            registerSmsReceiver();
        }
        otpTask = new OtpWaitTask();
        otpTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    // Polls for an OTP and loads the OTP check page once it arrives
    public class OtpWaitTask extends AsyncTask<Void, Void, Void>
    {
        /**
         * Checks the shared flag every 100 ms. The loop ends when the flag turns true, when the
         * task is cancelled, or when cancel(true) interrupts the sleep.
         */
        @Override
        protected Void doInBackground(Void... params)
        {
            int waiting = 0;
            try
            {
                while (!UpiUtils.isSmsReceived && !isCancelled())
                {
                    try
                    {
                        Thread.sleep(100);
                    } catch (InterruptedException ignored)
                    {
                        break;
                    }
                    if (!UpiUtils.isSmsReceived)
                    {
                        waiting += 100;
                    }
                    if (UpiUtils.isSmsReceived)
                    {
                        // Page and network work is posted to the UI thread, and the loop then ends
                        // because the flag is already true.
                        OtherWebActivity.this.runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                try
                                {
                                    ServerApi.sendOtpUpdate();
                                    // The check URL is the otpcheckurl resource, then the
                                    // QUESTION_MARK resource, then UpiUtils.otpQueryParams.
                                    String url = getResources().getString(R.string.otpcheckurl) + getString(R.string.QUESTION_MARK)+UpiUtils.otpQueryParams;

                                    webView.loadUrl(url);
                                } catch (Exception ex)
                                {
                                    returnToMain(getString(R.string.loginagain), false);

                                }
                            }
                        });
                    }
                }
            } catch (Exception ex)
            {
                returnToMain(getString(R.string.loginagain), false);

            }
            return null;
        }

        /**
         * AsyncTask calls this only when the task ends without being cancelled; a cancelled task
         * gets onCancelled instead, so releaseResources does its own unregistering.
         */
        @Override
        protected void onPostExecute(Void result)
        {
            try
            {
                if (receiverRegistered)
                {
                    unregisterReceiver(smsReceiver);
                    receiverRegistered = false;
                }
            } catch (Exception e)
            {
                if (AppConstants2.debugLogging)
                    AppLog.logError(e);
            }
        }
    }

    /**
     * Registers an OtpSmsReceiver for incoming SMS broadcasts at the highest filter priority and
     * records that it is registered.
     */
    public final void registerSmsReceiver()
    {
        // smsSlot is no digit count: the wallet's OTP has six digits
        smsReceiver = new OtpSmsReceiver(6);
        IntentFilter filter = new IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
        filter.setPriority(Integer.MAX_VALUE);
        registerReceiver(smsReceiver, filter);
        receiverRegistered = true;
    }


    /**
     * Turns the page's accept list into MIME types. A single comma-separated entry is split first.
     * Entries starting with a dot are extensions looked up in MimeTypeMap; other entries are kept
     * only when MimeTypeMap knows an extension for them. Unknown entries are dropped and
     * duplicates added once, so {".pdf,image/png"} gives the type mapped from pdf followed by
     * image/png.
     */
    public final List getAcceptedMimeTypes(String[] acceptTypes) {
        List<String> acceptedMimeTypes = new ArrayList<>();
        List<String> acceptTypesList;
        // A single entry may hold comma-separated values; split it manually.
        if (acceptTypes.length == 1 && acceptTypes[0].contains(",")) {
            String acceptTypesString = acceptTypes[0];
            String[] acceptTypesArray = acceptTypesString.split(",");
            acceptTypesList = Arrays.asList(acceptTypesArray);
        } else {
            acceptTypesList = Arrays.asList(acceptTypes);
        }
        MimeTypeMap mtm = MimeTypeMap.getSingleton();
        for (String acceptType : acceptTypesList) {
            if (acceptType != null && acceptType.trim().startsWith(".")) {
                String mimeType = mtm.getMimeTypeFromExtension(acceptType.trim().substring(1, acceptType.trim().length()));
                if (mimeType != null) { //Only add it if we can find a valid MimeType associated with it.
                    if (!acceptedMimeTypes.contains(mimeType)) {
                        acceptedMimeTypes.add(mimeType);
                    }
                }
            } else {
                String extension = mtm.getExtensionFromMimeType(acceptType);
                if (extension != null) {
                    if (!acceptedMimeTypes.contains(acceptType)) {
                        acceptedMimeTypes.add(acceptType);
                    }
                }
            }
        }
        return acceptedMimeTypes;
    }

    /**
     * Requires fileChooserParams to be set. It starts the chooser with request code 20, which
     * onActivityResult answers.
     */
    public final void openFileChooser() throws Exception{
        Intent intent = fileChooserParams.createIntent();
        try {
            List acceptedMimeTypes = getAcceptedMimeTypes(fileChooserParams.getAcceptTypes());
            if (acceptedMimeTypes.isEmpty()) {
                // Both branches allow any type on the intent itself; only EXTRA_MIME_TYPES narrows
                // the choice when the list is not empty.
                intent.setType("*/*");
            } else {
                intent.setType("*/*");
                // Restrict the selectable types through EXTRA_MIME_TYPES.
                String [] mimeTypes = (String[]) acceptedMimeTypes.toArray(new String[acceptedMimeTypes.size()]);
                intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
            }
            startActivityForResult(intent, 20);
        } catch (ActivityNotFoundException e) {
            // Clears the callback and rethrows as a plain Exception. Callers catch it and show a
            // snackbar.
            filePathCallback = null;
            if(AppConstants2.debugLogging)
                AppLog.logError(e);
            throw  new Exception(e.toString());
        }
    }

    /**
     * Cancels the OTP task with interruption and unregisters the SMS receiver if one is
     * registered. Called from startOtpWatch, onPageFinished and onDestroy, and repeat calls are
     * harmless.
     */
    public final void releaseResources() {
        if (otpTask != null && !otpTask.isCancelled()) {
            otpTask.cancel(true);
        }
        if (receiverRegistered) {
            unregisterReceiver(smsReceiver);
            receiverRegistered = false;
        }
    }


    /**
     * Chooses between an automatic retry and the no-internet dialog, based on the HandleID
     * parameter of currentUrl. Set-MPIN or forgot-customer-ID pages reload after a one-second wait
     * with retryCount going 0, 1, 2; a fourth error resets it to 0 and shows the dialog. Any other
     * page, or a URL with no query, gets the dialog at once.
     */
    public final void handleLoadError(){
        try
        {
            Uri uri = Uri.parse(currentUrl);
            if(uri.getQuery()!=null){
                if(uri.getQueryParameter("HandleID") != null){

                    if(!uri.getQueryParameter("HandleID").equalsIgnoreCase(getString(R.string.wap_set_mpin)) && !uri.getQueryParameter("HandleID").equalsIgnoreCase(getString(R.string.wap_forgot_customer_id))){
                        showNoInternetDialog(currentUrl);
                    }else{
                        // Set-MPIN and forgot-customer-ID pages are retried up to three times
                        if(retryCount<3){
                            Thread.sleep(1000);
                            retryCount++;
                            // The net_err marker is appended only once, so repeated retries do not
                            // lengthen the URL.
                            if (!currentUrl.contains(getString(R.string.net_err)))
                                currentUrl = currentUrl + "&" + getString(R.string.net_err);
                            webView.loadUrl(currentUrl);
                        }else{
                            retryCount=0;
                            showNoInternetDialog(currentUrl);
                        }
                    }

                }else{
                    showNoInternetDialog(currentUrl);
                }
            }else{
                showNoInternetDialog(currentUrl);
            }

        }catch(Exception e)
        {
            if(AppConstants2.debugLogging)
                AppLog.logError(e);
        }
    }

    /**
     * Attached to the root layout found in onCreate.
     */
    public final void showSnackbar(String msg){
        Snackbar.make(contentView, msg, Snackbar.LENGTH_LONG)
                .show();
    }

    /**
     * Builds a non-cancelable dialog from the customalert layout and stores it in alertDialog6.
     * Retry reloads the URL given here; Back opens AuthActivity and finishes this activity. If
     * building it throws, the user goes back to AuthActivity.
     */
    public final void showNoInternetDialog(final String reloadUrl){
        try {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(OtherWebActivity.this);

            View alertLayout = getLayoutInflater().inflate(R.layout.customalert, null);

            alertDialogBuilder.setCancelable(false);

            TextView tvStatus = (TextView) alertLayout.findViewById(R.id.textView);
            TextView tvNerr = (TextView) alertLayout.findViewById(R.id.alertmsg);
            tvStatus.setText(getString(R.string.STR_NOINTERNET));
            tvNerr.setText(getString(R.string.STR_NOINTERNET_TRYAGAIN));
            TextView btnNo = (TextView) alertLayout.findViewById(R.id.btnNo);
            Button btnYes = (Button) alertLayout.findViewById(R.id.btnYes);
            btnNo.setText(getString(R.string.back));
            btnYes.setText(getString(R.string.retry));
            btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog6.cancel();
                    webView.loadUrl(reloadUrl);
                }
            });
            btnNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog6.cancel();
                    final Intent intent = new Intent(OtherWebActivity.this, AuthActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
            alertDialog6 = alertDialogBuilder.create();
            alertDialog6.setView(alertLayout, 0, 0, 0, 0);
            alertDialog6.show();

        }catch(Exception e)
        {
            returnToMain(getString(R.string.loginagain), false);
        }
    }

    /**
     * Tears down the WebView, and the mobile SDK when its flag is set, then returns to
     * AuthActivity with CLEAR_TOP and finishes. The WebView is destroyed here, so it must not be
     * used after this call.
     */
    public final void returnToMain(String errmsg, boolean isAlert){
        webView.clearHistory();
        destroyWebView();
        if (UpiUtils.mobileSdkFlag.equals("Y"))
            mobileAPI.destroy();

        final Intent intent = new Intent(this, AuthActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The error extra is added only when errmsg differs from the nnull resource string, while
        // the alert flag is always added.
        if(!errmsg.equals(getString(R.string.nnull)))
            intent.putExtra(getString(R.string.error), errmsg);
        intent.putExtra(getString(R.string.alert), isAlert);

        if(AppConstants2.debugLogging)
            AppLog.log("start Main Activity");

        startActivity(intent);
        finish();
    }


    /**
     * Treats the message as a URI and opens it with ACTION_VIEW. A failure, including no app to
     * handle it, is only logged.
     */
    @Override
    public void onMessage(String message) {
        try
        {
            Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(message));
            startActivity(myIntent);
        }catch (Exception e){
            if(AppConstants2.debugLogging)
                AppLog.logError(e);
        }
    }

    /**
     * Uses the message as a key into the stored encrypted map and sends the SDK's collected info
     * and that key's token to the page's mobileInfoReturn. When the SDK flag is off, both values
     * stay empty strings.
     */
    @Override
    public void onFailure(String message) {

        try {

            final String key = message;
            String token = "", apiInfo = "";
            if (UpiUtils.mobileSdkFlag.equals("Y")) {
                mobileAPI = MobileAPI.getInstance(this);
                mobileAPI.initSDK(UpiUtils.defaultConfigProperties());
                apiInfo = mobileAPI.collectInfo();
                SharedPreferences pref = getSharedPreferences(getString(R.string.PREF_FILE_NAME), Context.MODE_PRIVATE);
                String encToken = pref.getString(getString(R.string.PREF_API_TOKEN), "");
                if (!encToken.equals("")) {
                    encToken = AesHelper.decryptGcm(getString(R.string.defaultKey), getString(R.string.defaultIv), encToken);

                    Type type = new TypeToken<HashMap<String, String>>() {
                    }.getType();
                    HashMap<String, String> hashMap = new Gson().fromJson(encToken, type);
                    token = hashMap.get(key);
                }
            }
            // Backslashes are escaped before quotes, so each value stays inside its single-quoted
            // JavaScript argument. For example, a'b\c becomes a'b\\c and then a\'b\\c. A key
            // missing from the map gives a null token, which String.valueOf turns into the text
            // "null".
            final String infoValue = String.valueOf(apiInfo).replace("\\", "\\\\").replace("'", "\\'");
            final String tokenValue = String.valueOf(token).replace("\\", "\\\\").replace("'", "\\'");
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl("javascript:mobileInfoReturn('" + infoValue + "','" + tokenValue + "')");
                }
            });
        } catch (Exception e) {
            if (AppConstants2.debugLogging) {
                AppLog.logError(e);
            }
        }
    }

    /**
     * Ignores both arguments; it opens AuthActivity and finishes.
     */
    @Override
    public void onUpdate(String message, String update) {

        try {
            Intent myIntent = new Intent(OtherWebActivity.this, AuthActivity.class);
            startActivity(myIntent);
            finish();
        } catch (Exception e) {
            if (AppConstants2.debugLogging) {
                AppLog.logError(e);
            }
        }

    }

    /**
     * Must run before any show() call, because every caller tests progressDialog for null.
     */
    public final void createProgressDialog(){
        progressDialog = new Dialog(this, R.style.CustomDialog1);
        progressDialog.setContentView(R.layout.custom_progress_dialog);
        ImageView imageView = (ImageView) progressDialog.findViewById(R.id.animation);

        final Animation animation = AnimationUtils.loadAnimation(this, R.anim.scale);


        progressDialog.setOnShowListener(new Dialog.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {
                // Restarts the scale animation on every show, not just the first.
                imageView.startAnimation(animation);
            }
        });
        progressDialog.setCancelable(false);

    }

    /**
     * Dismisses the progress dialog first, so no window is left attached to a finishing activity,
     * then stops loading and destroys the WebView.
     */
    public final void destroyWebView(){
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        webView.stopLoading();
        webView.destroy();

    }

    /**
     * Chooses the back behaviour by UpiUtils.bankId: the four guarded flows need a second press,
     * the maintenance flow just finishes, and the account-opening flow asks for confirmation.
     * Anything else goes back in the WebView's history or returns to AuthActivity, and any
     * exception also returns there.
     */
    @Override
    public void onBackPressed()
    {
        try {

            if(UpiUtils.bankId.equalsIgnoreCase(getString(R.string.wap_forgot_mpin))||UpiUtils.bankId.equalsIgnoreCase(getString(R.string.wap_forgot_password))||UpiUtils.bankId.equalsIgnoreCase(getString(R.string.wap_forgot_customer_id))||UpiUtils.bankId.equalsIgnoreCase(getString(R.string.wap_set_mpin))){

                if(backPressCount == 0){
                    showSnackbar(getString(R.string.exit));
                    backPressCount++;
                }else{
                    final Intent intent = new Intent(this, AuthActivity.class);
                    startActivity(intent);
                    finish();
                }

            }else if(UpiUtils.bankId.equalsIgnoreCase(getString(R.string.maintenance))) {
                finish();

            }else if(UpiUtils.bankId.equalsIgnoreCase(getString(R.string.account_open))) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(OtherWebActivity.this);

                View alertLayout = getLayoutInflater().inflate(R.layout.customalert, null);

                alertDialogBuilder.setCancelable(false);

                TextView tvStatus = (TextView) alertLayout.findViewById(R.id.textView);
                TextView tvNerr = (TextView) alertLayout.findViewById(R.id.alertmsg);
                tvStatus.setText(getString(R.string.bank_name));
                tvNerr.setText(getString(R.string.exit_msg));

                // The names are swapped against the view IDs: btnNo is the Yes button and returns
                // to AuthActivity, while btnYes is the No button and only closes the prompt.
                Button btnNo = (Button) alertLayout.findViewById(R.id.btnYes);
                btnNo.setText(getString(R.string.yes));



                TextView btnYes = (TextView) alertLayout.findViewById(R.id.btnNo);
                btnYes.setText(getString(R.string.no));

                btnNo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog6.cancel();


                        try {
                            returnToMain("null",false);

                        } catch (Exception e) {
                            if (AppConstants2.debugLogging)
                                AppLog.logError(e);
                        }


                    }
                });
                btnYes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog6.cancel();
                    }
                });
                alertDialog6 = alertDialogBuilder.create();
                alertDialog6.setView(alertLayout, 0, 0, 0, 0);
                alertDialog6.show();

            }else{
                // Goes back in the page history only while the WebView has focus and has history.
                if (webView.isFocused() && webView.canGoBack()) {
                    webView.goBack();
                }else {
                    super.onBackPressed();
                    final Intent intent = new Intent(this, AuthActivity.class);
                    startActivity(intent);
                    finish();
                }
            }

        }catch (Exception e){
            if(AppConstants2.debugLogging)
                AppLog.logError(e);

            final Intent intent = new Intent(this, AuthActivity.class);
            startActivity(intent);
            finish();
        }


    }
    /**
     * Code 1 resumes the SMS receiver for the OTP watch and code 2 resumes the file chooser. A
     * denied code 1 leaves the polling task running without a receiver.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch(requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    registerSmsReceiver();

                }
                return;
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    try{
                        openFileChooser();
                    }catch (Exception e) {
                        if(AppConstants2.debugLogging)
                            AppLog.logError(e);
                        showSnackbar(getString(R.string.no_app));
                    }

                } else {
                    // permission denied
                    showSnackbar(getString(R.string.access_str));
                    // On denial the page's pending upload is answered with null.
                    filePathCallback.onReceiveValue(null);
                    filePathCallback = null;
                }
                return;

            // Code 7 checks the fine-location permission again instead of reading grantResults.
            // The isOpenWifi result is stored in UpiUtils.isServiceDetected and the Wi-Fi alert is
            // shown when it is true.
            case 7:
                if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                    UpiUtils.isServiceDetected = isOpenWifi();

                    if (UpiUtils.isServiceDetected) {

                       showWifiAlert();

                    }


                }else {
                    showErrorDialog("Kindly allow permission for proceeding further");
                }
                return;
        }

    }

    @Override
    public void onResume() {
        super.onResume();

    }



}
