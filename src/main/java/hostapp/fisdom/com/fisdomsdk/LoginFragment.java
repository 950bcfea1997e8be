/*
 * Hosts the SDK's web app in a WebView and acts as the native side of its JavaScript bridge.
 * Loading runs in two phases. First a prepare page loads. Once it finishes, the saved user data is
 * pushed into it, the fragment subscribes to bridge actions, swaps in the main page listeners and
 * loads either the main web URL or a payment-return URL. From then on, executeAction turns each
 * action name the page sends into native work on the UI thread: top bar changes, navigation,
 * back-button override, camera, gallery and file pickers, downloads and sharing. Picked or
 * captured files are read back as Base64 and pushed into the page, and failures are reported
 * through post_error. Each camera or storage action checks permissions first. The system prompt is
 * shown only the first time, an explanatory dialog after that, and onRequestPermissionsResult
 * resumes the action from the state fields stored before the request. The host activity must
 * implement FragmentInteractionInterface.
 */
package hostapp.fisdom.com.fisdomsdk;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Base64OutputStream;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;

import hostapp.fisdom.com.fisdomsdk.apis.NetworkHandler;
import hostapp.fisdom.com.fisdomsdk.splashScreen.Splash;
import hostapp.fisdom.com.fisdomsdk.utils.DialogCallback;
import hostapp.fisdom.com.fisdomsdk.utils.DialogUtils;
import hostapp.fisdom.com.fisdomsdk.utils.FUrl;
import hostapp.fisdom.com.fisdomsdk.utils.PermissionBox;
import hostapp.fisdom.com.fisdomsdk.utils.PermissionRequestDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginFragment extends Fragment implements FisdomJavascriptInterface.WebActionListener {
    /**
     * Request code for the storage permission needed before the page's own file input opens a
     * picker; a grant resumes dispatchChooseFileIntent.
     */
    private static final int PERMISSION_CHOOSE_FILE = 262;
    /**
     * Request code handed to setTargetFragment when the permission explanation dialog is shown.
     */
    public static final int DIALOG_FRAGMENT = 1;

    /**
     * Bundle key read by setUrl once the prepare phase is done: absent or true loads the main web
     * URL, false builds the payment-return URL from saved payment data.
     */
    public static final String KEY_IS_FIRST_LAUNCH = "hostapp.fisdom.com.fisdomsdk.KEY_IS_FIRST_LAUNCH";

    /**
     * These two codes serve both as permission request codes and as activity request codes for the
     * PDF and generic file pickers, so onActivityResult handles them in one shared branch.
     */
    private static final int PERMISSION_REQUEST_FOR_DISPATCH_PDF = 7;
    private static final int PERMISSION_REQUEST_FOR_DISPATCH_FILE = 8;
    /**
     * Request code for the storage permission asked before a WebView-initiated or page-requested
     * download; a grant calls downloadFileOnDevice with the fields already stored.
     */
    private static final int PERMISSION_DOWNLOAD_FILE = 261;

    /**
     * False while the prepare page is shown; set in setDataOnWeb just before setUrl, which uses it
     * to choose between the prepare URL and the real target.
     */
    private boolean isPrepared;
    /**
     * Set when the prepare page finishes loading; setDataOnWeb does nothing until it is true, so a
     * refreshWeb that arrives early only stores its bundle for the later handoff.
     */
    private boolean isWebPreloadedLoaded;
    /**
     * When true, onPageFinished of the prepare page skips the handoff; the retry button of
     * showErrorDialog clears it before reloading.
     */
    private boolean receivedWebPreloadingError;

    /**
     * Full-screen container that holds the view a web video hands over in onShowCustomView; it is
     * hidden again in onHideCustomView.
     */
    private FrameLayout customViewContainer;

    /**
     * Last URL computed by setUrl; RESTART_WEB and RESTART_MODULE reload this value rather than
     * recomputing it.
     */
    private String url;
    /**
     * Canvas file name and its extension, stored by openCanvasWithPermission so that a
     * REQUEST_CANVAS permission grant can reopen the canvas with them.
     */
    String imageName = "";
    String fileExtension = ".jpg";

    /**
     * Absolute path of the file a camera, video or signature flow writes into; onActivityResult
     * reads it to find the output to upload.
     */
    private String currentFilePath = null;

    /**
     * Deferred event text taken from TAKE_BACK_CONTROL, empty when the payload has none.
     */
    private String mDeferredEvent="";
    /**
     * Back-button override state filled by TAKE_BACK_CONTROL: when mBackControl is set, goBack
     * runs executeBackFromWebParams instead of asking the page.
     */
    private boolean mBackControl;
    private String mBackUrl;
    private String mBackMessage;
    private boolean mBackShowTopBar;
    private String mBackIcon = "back";
    private String mBackTitle = "";
    /**
     * Last top bar state actually applied, so recoverTitleBar can restore it after full-screen
     * video or when the fragment resumes.
     */
    private boolean mAppBarShown;
    private String mShownTitle;
    private String mShownUpIcon = "back";
    /**
     * Set when a legacy third-party redirect of type mandate overrode the user agent;
     * executeBackFromWebParams then restores the original agent on back.
     */
    private boolean mUserAgentSetForMandateThirdPartyRedirect;
    /**
     * Passed to resetBackControl after a back URL loads: true releases back control entirely,
     * false keeps mBackControl on with cleared targets.
     */
    private boolean mBackControlWasSetFromLegacyCallback;

    /**
     * Name of the page's global JS object that prefixes every native-to-web call;
     * SET_WEB_INTERFACE replaces it with whatever name the probe script finds.
     */
    protected String mWebInterfaceName = "callbackWeb";

    /**
     * Upload request state: file name and camera are set by the action before a picker or camera
     * opens and cleared by resetUploadParams after the upload is sent.
     */
    private String mFileName;
    private String mCamera = "rear";
    private String[] mFileMimeTypes = new String[0];
    /**
     * Download request state filled by the WebView download listener or DOWNLOAD_ON_DEVICE and
     * reset to these defaults after every enqueue attempt.
     */
    private String mDownloadUrl;
    private String mDownloadFileName = "File";
    private String mDownloadMileType = "*/*";
    private String mDownloadUserAgent;

    /**
     * Cleared each time the prepare page starts; when true, goBack goes straight to native history
     * instead of calling the page's back_pressed.
     */
    protected boolean mWebErrorReceived;

    private FragmentInteractionInterface mListener;
    private WebView webView;
    Activity activity;
    /**
     * User agent captured in onCreateView before any override, so RESET_USER_AGENT and
     * setUseragent can restore it.
     */
    private String originalUseragent = "";
    /**
     * Bundle that setUrl and setDataOnWeb read; it starts as the fragment arguments and is
     * replaced by refreshWeb.
     */
    private Bundle pendingBundle;
    private String mTitle;

    /**
     * Action names the page sends through the bridge; executeAction switches on these exact
     * strings, and any other name gets an "action not handled" error.
     */
    public static class action {
        static final String NATIVE_BACK = "native_back";
        static final String RELOAD = "reload";

        static final String SHOW_TOP_BAR = "show_top_bar";
        static final String HIDE_TOP_BAR = "hide_top_bar";

        static final String OPEN_URL = "open_url";
        static final String OPEN_BROWSER = "open_browser";
        @Deprecated
        static final String THIRD_PARTY_REDIRECT = "third_party_redirect";

        static final String RESTART_WEB = "restart_web";
        static final String EXIT_WEB = "exit_web";
        static final String RESTART_MODULE = "restart_module";
        static final String EXIT_MODULE = "exit_module";

        static final String CLEAR_HISTORY = "clear_history";
        static final String CLEAR_CACHE = "clear_cache";

        static final String SET_USER_AGENT = "set_user_agent";
        static final String RESET_USER_AGENT = "reset_user_agent";

        static final String TAKE_PICTURE = "take_picture";
        static final String PICK_PICTURE = "pick_picture";
        static final String TAKE_VIDEO = "take_video";
        static final String PICK_VIDEO = "pick_video";

        static final String GET_PDF = "get_pdf";
        static final String GET_BLOB = "get_blob";

        static final String TAKE_BACK_CONTROL = "take_back_button_control";
        static final String RESET_BACK_CONTROL = "reset_back_button_control";

        static final String SHOW_TOAST = "show_toast";
        static final String SHOW_SNACK = "show_snack";
        static final String SHOW_INFO_DIALOG = "show_info_dialog";

        static final String GET_DATA = "get_data";

        public static final String OPEN_MODULE = "open_module";
        public static final String SHARE_TEXT = "share_text";
        static final String SET_LIST_ITEM = "set_list_item";
        static final String SESSION_EXPIRED = "session_expired";

        static final String SET_WEB_INTERFACE = "set_web_interface";

        @Deprecated
        static final String GET_PARTNER_CODE = "get_partner_code";
        static final String DOWNLOAD_ON_DEVICE = "download_on_device";

        static final String ON_SUCCESS = "on_success";
        static final String ON_FAILURE = "on_failure";
        static final String ON_CANCEL = "on_cancelled";
        protected static final String GET_BROKER = "get_broker";
        static final String EVENT_CALLBACK = "event_callback";
        static final String MAKE_BANK_PAYMENT = "make_bank_payment";
        @Deprecated
        static final String NATIVE_INTENT = "native_intent";
        static final String OPEN_CANVAS = "open_canvas";

    }

    public LoginFragment() {
    }

    /**
     * Arguments are attached only when extras is non-null; setUrl and setDataOnWeb later read them
     * through pendingBundle.
     */
    public static LoginFragment newInstance(Bundle extras) {
        LoginFragment fragment = new LoginFragment();
        if (extras != null) {
            fragment.setArguments(extras);
        }
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Cached host activity; every executeAction case posts its work through this reference
        // with runOnUiThread.
        activity = getActivity();
    }

    /**
     * A labelRes of zero means the label is a literal string, so nonLocalizedLabel is used;
     * otherwise the label resource is resolved in the current locale.
     */
    public static String getApplicationName(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int stringId = applicationInfo.labelRes;
        return stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringId);
    }

    /**
     * Result callback for AppConstants.compressFile; the camera and gallery flows pass the
     * compressed file to uploadFilePicked and ignore failure.
     */
    public interface onCompressTaskCompleted {
        void compressSuccess(File file);

        void compressFailed();
    }

    /**
     * Builds the object GET_DATA sends to return_data, with partner code and callback_version 3;
     * returns null only when put throws, and returnData then sends an empty object.
     */
    @Nullable
    private JSONObject getReturnData() {
        try {
            JSONObject data = new JSONObject();
            data.put("partner_code", FisdomSdk.getInstance().getPartnerCode());
            data.put("callback_version", 3);
            return data;
        } catch (JSONException e) {
        }
        return null;
    }

    public void openCanvasInApp(String filePath) {
            openCanvasWithPermission(filePath);

    }

    /**
     * Stores the name with a .png extension for a later permission retry. The name otm-sign, in
     * any letter case, starts the signature screen in electronic mode, and every other name starts
     * it in plain mode.
     */
    public void openCanvasWithPermission(String fileName) {
        imageName = fileName;
        fileExtension = ".png";

        if (fileName.equalsIgnoreCase("otm-sign")) {
            launchSignModule(true); //e-sign
        } else {
            launchSignModule(false);
        }
    }

    private void launchSignModule(boolean mElectronicSign) {
        // The signature activity answers under REQUEST_SIGN with the path of the saved image in
        // the current_file_path extra.
        Intent signIntent = new Intent(getActivity(), SignatureActivity.class);
        signIntent.putExtra("electronic", mElectronicSign);
        startActivityForResult(signIntent, REQUEST_SIGN);
    }

    private String methodToInvoke = "";
    private static final int REQ_CHOOSE_FILE = 103;
    /**
     * Pending answer for the page's file input; it must be answered once, either with the chosen
     * URI or with null, and is cleared after onActivityResult does so.
     */
    private ValueCallback<Uri[]> mFilePathCallback;
    private String mFileMimeType;

    /**
     * Shared permission pattern. With permission the picker opens at once. Otherwise the
     * first-time preference, true by default, leads to the system prompt, and after a recorded
     * denial the explanation dialog is shown instead of prompting again.
     */
    private void chooseFile() {
        if (PermissionBox.isHasStoragePermission(activity)) {
            dispatchChooseFileIntent();
        } else{
            if (AppSavedData.getPreference("com.fisdomsdk.PREF_IS_STORAGE_PERMISSION_REQUSTED_FIRST_TIME", true)) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,}, PERMISSION_CHOOSE_FILE);
            }else {
                handlePermissionRequest(PERMISSION_CHOOSE_FILE, true);
            }
        }
    }

    /**
     * Fixed interface name used by invokeJavaScriptMethod; SET_WEB_INTERFACE changes
     * mWebInterfaceName but not this field.
     */
    private String interfaceName = "callbackWeb";

    private void dispatchChooseFileIntent() {
        // Any content type is accepted; the picked URI is returned to the page through
        // mFilePathCallback under REQ_CHOOSE_FILE.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        startActivityForResult(intent, REQ_CHOOSE_FILE);
    }

    /**
     * Handles fullscreen custom views and file chooser requests from the web page.
     */
    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        public WebChromeClient.CustomViewCallback customViewCallback;
        public View customView;

        /**
         * Called when the web page enters fullscreen mode.
         */
        @Override
        public void onShowCustomView(View paramView, CustomViewCallback paramCustomViewCallback) {
            // Only one custom view is shown at a time; a second request while one is displayed is
            // ignored.
            if (customView != null) {
                return;
            }
            // Window flag changes are wrapped because getActivity can be null once the fragment is
            // detached.
            try {
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } catch (Exception e) {
            }

            // Calls the listener directly rather than hideAppBar so mAppBarShown keeps the
            // pre-fullscreen state for recoverTitleBar.
            mListener.hideActionBar(true);
            customViewCallback = paramCustomViewCallback;
            customView = paramView;
            customViewContainer.setVisibility(View.VISIBLE);
            customViewContainer.addView(customView);
        }

        /**
         * Called when the web page exits fullscreen mode.
         */
        @Override
        public void onHideCustomView() {
            if (customView == null) {
                return;
            }

            try {
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } catch (Exception e) {
            }
            // Restores the remembered title bar state before tearing down the full-screen view.
            recoverTitleBar();
            customViewContainer.setVisibility(View.GONE);
            customViewContainer.removeView(customView);
            customView = null;
            // Tells the WebView the custom view is gone only after it has been removed and the
            // field cleared.
            customViewCallback.onCustomViewHidden();
        }

        @Override
        public boolean onShowFileChooser(
                WebView webView, ValueCallback<Uri[]> filePathCallback,
                WebChromeClient.FileChooserParams fileChooserParams) {
            // An older chooser request still waiting is answered with null before it is replaced,
            // so it is not left open.
            if (mFilePathCallback != null) {
                mFilePathCallback.onReceiveValue(null);
            }
            mFilePathCallback = filePathCallback;
            chooseFile();
            // Returning true tells the WebView that the result will arrive through
            // filePathCallback later.
            return true;
        }

    };

    /**
     * Re-applies the last visibility, title and icon recorded by hideAppBar, setTitle and
     * setUpIcon.
     */
    public void recoverTitleBar() {
        hideAppBar(!mAppBarShown);
        setTitle(mShownTitle);
        setUpIcon(mShownUpIcon);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Sets up the WebView and starts the prepare phase. The bridge object is named Android
        // because the probe script calls window.Android.callbackNative. The cookie reset must
        // follow findViewById, since it passes the WebView to CookieManager. The user agent is
        // captured before any action can override it.
        View view = inflater.inflate(R.layout.login_fragment, container, false);
        vOverlay = view.findViewById(R.id.vOverlay);
        webView = (WebView) view.findViewById(R.id.webview);
        customViewContainer = (FrameLayout) view.findViewById(R.id.customViewContainer);

        // Remote WebView debugging is turned on only when the host app is built debuggable.
        if ((inflater.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setSaveFormData(false);

        // The bridge is registered at once, but this fragment subscribes to its actions only in
        // setDataOnWeb.
        webView.addJavascriptInterface(FisdomJavascriptInterface.getInstance(), "Android");


        setCookie();
        pendingBundle = getArguments();
        // Resetting both flags here makes setUrl below produce the prepare URL and makes
        // setDataOnWeb wait for that page to finish.
        isPrepared = false;
        isWebPreloadedLoaded = false;
        setListenersForPrepare();

        originalUseragent = webView.getSettings().getUserAgentString();

        setUrl();
        setFirstTitle();
        webView.loadUrl(url);

        return view;
    }

    /**
     * Picks the URL to load. Before preparation it is the prepare URL with is_secure=true, and on
     * first launch the main web URL. Otherwise the bank payment result in the bundle is merged
     * into the data object saved by MAKE_BANK_PAYMENT and appended as a data query parameter to
     * the saved redirect_url.
     */
    private void setUrl() {
        try {
            Bundle args = pendingBundle;
            // Case order matters: isPrepared is checked first, so KEY_IS_FIRST_LAUNCH is ignored
            // until setDataOnWeb has finished the handoff.
            if (!isPrepared) {
                url = FUrl.parse(AppConstants.SERVER_PREPARE_WEB_URL).appendQueryParam("is_secure", String.valueOf(true)).toString();
            } else if (args.getBoolean(KEY_IS_FIRST_LAUNCH, true)) {
                url = FUrl.parse(AppConstants.SERVER_WEB_URL).appendQueryParam("is_secure", String.valueOf(true)).toString();
            } else {
                try {
                        // A payment return counts as user activity, so the host restarts its
                        // inactivity timer before the payload is built.
                        mListener.restartInactivityTimer();
                        long amount = args.getLong("amount");
                        String accountNumber = args.getString("accountNumber");
                        String transactionId = args.getString("transactionId");
                        boolean paymentstatus = args.getBoolean("paymentstatus");
                        String invest_id = args.getString("fisdomTransactionId");

                        String savedPaymentData = AppSavedData.getPreferenceString("com.fisdomsdk.payment", "");
                        // With nothing saved, parsing the empty default throws JSONException,
                        // which is caught. url then keeps its previous value, and callers reload
                        // that.
                        JSONObject paymentObject = new JSONObject(savedPaymentData);
                        JSONObject dataObject = paymentObject.getJSONObject("data");
                        dataObject.put("amount", amount);
                        dataObject.put("invest_id", invest_id);
                        dataObject.put("transactionId", transactionId);
                        dataObject.put("account_number",accountNumber);
                        // The payment status is written under the key paymnentstatus exactly as
                        // spelled here, alongside amount, invest_id, transactionId and
                        // account_number.
                        dataObject.put("paymnentstatus", paymentstatus);

                        String redirectUrl = paymentObject.getString("redirect_url");
                        // For example, with amount 500 and saved redirect_url R, the result is R
                        // with a data parameter holding the saved data object plus "amount":500
                        // and the other four fields.
                        url = FUrl.parse(redirectUrl).appendQueryParam("data", dataObject.toString()).toString();
                } catch (JSONException ignored) {
                }
            }
        } catch (Exception ignored) {
        }

        NetworkHandler.showLog(url);
    }

    /**
     * Cookies are cleared and then reseeded with the two header strings saved under
     * com.header.auth and com.header.session. Each stored string is set as a cookie on the server
     * base URL, so it must already be in cookie form.
     */
    private void setCookie() {
        String authHeader = AppSavedData.getPreferenceString("com.header.auth", "");
        String sessionHeader = AppSavedData.getPreferenceString("com.header.session", "");
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setCookie(AppConstants.SERVER_BASE_URL, authHeader);
        CookieManager.getInstance().setCookie(AppConstants.SERVER_BASE_URL, sessionHeader);
    }

    /**
     * Handoff from the prepare page to the real page. It runs only when the prepare page has
     * finished and the bundle carries non-empty user data. Otherwise it does nothing, and
     * onPageFinished or refreshWeb calls it again later.
     */
    private void setDataOnWeb() {
        boolean isMissingData;
        Bundle args = pendingBundle;
        String userData = args.getString("hostapp.fisdom.com.fisdomsdk.FisdomSdkStart.Extra.EXTRA_USER_DATA", null);

        isMissingData = TextUtils.isEmpty(userData);
        if (isWebPreloadedLoaded && !isMissingData) {
            webView.setWebChromeClient(mWebChromeClient);
            setCookie();
            // JSONObject.quote turns the user data into a JS string literal, so quotes inside it
            // cannot break the injected call.
            webView.loadUrl("javascript:" + mWebInterfaceName + ".return_data(" + JSONObject.quote(userData) + ")");

            // From here on, bridge actions reach executeAction, and the main page listeners
            // replace the prepare ones.
            FisdomJavascriptInterface.getInstance().addListener(this);
            setListenersForWebView();

            // Must be set before setUrl, or setUrl would return the prepare URL again.
            isPrepared = true;
            setUrl();
            webView.loadUrl(url);

        }
    }

    /**
     * Starting bar state: hidden, back icon, empty title; these go through the recording setters
     * so recoverTitleBar repeats them.
     */
    private void setFirstTitle() {
        hideAppBar(true);
        setUpIcon("back");
        setTitle(null);
    }

    /**
     * Listeners for the prepare phase: page start shows a progress dialog and the splash and
     * clears the error flag, and page finish runs the handoff and the interface probe.
     */
    private void setListenersForPrepare() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                DialogUtils.showProgressDialog(getActivity(), "Please wait...", false);
                Splash.show(getActivity());
                mWebErrorReceived = false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                if (!receivedWebPreloadingError) {

                    // Marks the prepare page ready before setDataOnWeb, which checks this flag.
                    isWebPreloadedLoaded = true;

                    setDataOnWeb();
                    checkAvailableWebInterface();

                }
            }

            @Override
            public void onLoadResource(WebView view, String url) {

            }

        });

        // The download listener is set only here and is never replaced, so it also handles
        // downloads started by the main page.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                mDownloadUrl = url;
                mDownloadUserAgent = userAgent;
                // The file name is guessed from the URL, content disposition and MIME type, and
                // becomes the title and file name in Downloads.
                mDownloadFileName = URLUtil.guessFileName(url, contentDisposition, mimetype);
                mDownloadMileType = mimetype;
                startDownloadFile();
            }
        });
    }

    /**
     * Listeners for the main page. Page finish removes the overlay, splash and progress dialog
     * left from the prepare phase, and every touch is reported to the host.
     */
    private void setListenersForWebView() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                vOverlay.setVisibility(View.GONE);
                Splash.hide(null);
                DialogUtils.cancelProgressDialog();
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                }

        });
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                mListener.onUserInteractedWithView();
                // Returning false lets the WebView still handle the touch after the host is told
                // about the interaction.
                return false;
            }
        });
    }

    /**
     * Injects a script that picks the first global object present among callbackWeb,
     * PaymentCallback and PlutusSdk, falling back to callbackWeb. It sends the name back as a
     * set_web_interface action, which updates mWebInterfaceName.
     */
    private void checkAvailableWebInterface() {
        String js = "javascript:(function () {"
                + "    var interfaceName = 'callbackWeb';"
                + "    if ('callbackWeb' in window) {"
                + "        interfaceName = 'callbackWeb'"
                + "    } else if ('PaymentCallback' in window) {"
                + "        interfaceName = 'PaymentCallback'"
                + "    } else if ('PlutusSdk' in window) {"
                + "        interfaceName = 'PlutusSdk'"
                + "    }"
                + "    window.Android.callbackNative('{\"action\":\"set_web_interface\",\"action_data\":{\"interface_name\":\"' + interfaceName + '\"}}');\n"
                + "})();";
        webView.loadUrl(js);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Title bar state lives in the host activity, so it is re-applied each time the fragment
        // resumes.
        recoverTitleBar();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Unsubscribes from the bridge singleton so actions stop reaching a detached fragment.
        FisdomJavascriptInterface.getInstance().removeListener(this);
    }

    @Override
    public void executeAction(@NonNull final String actionName, @Nullable final JSONObject data) {
        try {
            switch (actionName) {
                case action.NATIVE_BACK:
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            goNativeBack();
                        }
                    });
                    break;
                case action.RELOAD:
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            webView.reload();
                        }
                    });
                    break;
                // The bar is shown before parsing, so a bad payload still shows it, with the back
                // icon and an empty title.
                case action.SHOW_TOP_BAR:
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideAppBar(false);
                            try {
                                String icon = data.has(Param.ICON) ? data.getString(Param.ICON) : "back";
                                String title = data.has(Param.TITLE) ? data.getString(Param.TITLE) : "";
                                setUpIcon(icon);
                                setTitle(title);
                            } catch (Exception e) {
                                setUpIcon("back");
                                setTitle("");
                            }
                        }
                    });
                    break;
                case action.HIDE_TOP_BAR:
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideAppBar(true);
                        }
                    });
                    break;
                // An absent or empty url key does not navigate and posts "empty url" to the page.
                case action.OPEN_URL:
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                String url = data.has(Param.URL) ? data.getString(Param.URL) : null;
                                if (!TextUtils.isEmpty(url)) {
                                    webView.loadUrl(url);
                                } else {
                                    sendErrorWeb(actionName, "empty url");
                                }
                            } catch (JSONException e) {
                                sendErrorWeb(actionName, "data object is probably null/syntax error");
                            } catch (Exception e) {
                                sendErrorWeb(actionName, "unexpected exception");
                            }
                        }
                    });
                    break;
                case action.OPEN_BROWSER:
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                String url = data.has(Param.URL) ? data.getString(Param.URL) : null;
                                if (!TextUtils.isEmpty(url)) {
                                    // First tries the fixed browser package named below; if that
                                    // app is missing, the package is cleared and any app that can
                                    // view the URL is used.
                                    Intent openBrowserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                    openBrowserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    openBrowserIntent.setPackage("com.android.chrome");
                                    try {
                                        startActivity(openBrowserIntent);
                                    } catch (ActivityNotFoundException ex1) {
                                        openBrowserIntent.setPackage(null);
                                        startActivity(openBrowserIntent);
                                    }
                                } else {
                                    sendErrorWeb(actionName, "empty url");
                                }
                            } catch (JSONException e) {
                                sendErrorWeb(actionName, "data object is probably null/syntax error");
                            } catch (Exception e) {
                                sendErrorWeb(actionName, "unexpected exception");
                            }
                        }
                    });
                    break;
                // Converts the legacy redirect payload into SHOW_TOP_BAR or HIDE_TOP_BAR, an
                // optional user agent override and TAKE_BACK_CONTROL. This runnable already runs
                // on the UI thread, so the nested executeAction calls run their runnables
                // immediately and in this order.
                case action.THIRD_PARTY_REDIRECT:
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                boolean showToolbar= data.has("show_toolbar") && data.getBoolean("show_toolbar");
                                if(showToolbar) {
                                    String icon = data.has(Param.ICON) ? data.getString(Param.ICON) : "back";
                                    String title = data.has(Param.TITLE) ? data.getString(Param.TITLE) : "";
                                    executeAction(action.SHOW_TOP_BAR, new JSONObject().put(Param.ICON, icon).put(Param.TITLE, title));
                                }else{
                                    executeAction(action.HIDE_TOP_BAR, new JSONObject());
                                }

                                JSONObject oData = data.has(Param.OBJECT_DATA) ? data.getJSONObject(Param.OBJECT_DATA) : new JSONObject();
                                String type = oData.has(Param.TYPE) ? oData.getString(Param.TYPE) : null;

                                // Only a data.type of mandate switches to the fixed user agent
                                // below and marks it for restoring on back.
                                if (TextUtils.equals("mandate", type)) {
                                    executeAction(action.SET_USER_AGENT, new JSONObject().put(Param.USER_AGENT, "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/65.0.3325.181 Safari/537.36"));
                                    mUserAgentSetForMandateThirdPartyRedirect = true;
                                }
                                // Setting this flag makes the back control taken below release
                                // itself after one use.
                                mBackControlWasSetFromLegacyCallback = true;
                                try {
                                    JSONObject oDialog = data.has(Param.OBJECT_DIALOG) ? data.getJSONObject(Param.OBJECT_DIALOG) : new JSONObject();
                                    String message = oDialog.has(Param.MESSAGE) ? oDialog.getString(Param.MESSAGE) : "";
                                    JSONArray aActions = oDialog.has(Param.ARRAY_ACTION) ? oDialog.getJSONArray(Param.ARRAY_ACTION) : new JSONArray();
                                    String url = null;
                                    // Each entry whose action_name is positive in any case
                                    // replaces url, so the last positive entry wins. Its
                                    // redirect_url is URI-decoded and given the data object as a
                                    // data parameter. With no positive entry, url stays null and
                                    // back simply exits.
                                    for (int i = 0; i < aActions.length(); i++) {
                                        JSONObject oActionParam = aActions.getJSONObject(i);
                                        if (oActionParam.has(Param.ACTION_NAME) && "positive".equalsIgnoreCase(oActionParam.getString(Param.ACTION_NAME))) {
                                            String redirectUrl = oActionParam.has(Param.REDIRECT_URL) ? oActionParam.getString(Param.REDIRECT_URL) : null;
                                            redirectUrl = Uri.decode(redirectUrl);
                                            url = FUrl.parse(redirectUrl).appendQueryParam("data", oData.toString()).toString();
                                        }
                                    }

                                    JSONObject oParams = new JSONObject().put(Param.URL, url).put(Param.MESSAGE, message);
                                    executeAction(action.TAKE_BACK_CONTROL, oParams);
                                } catch (Exception e) {
                                    // If the dialog part fails to parse, back control is still
                                    // taken with an empty payload, so the next back press exits.
                                    executeAction(action.TAKE_BACK_CONTROL, new JSONObject());
                                }
                            } catch (Exception e) {
                            }
                        }
                    });
                    break;
                case action.RESTART_WEB:
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // History and cache are cleared first so the reload of url starts
                            // fresh and back cannot return to earlier pages.
                            webView.clearHistory();
                            webView.clearCache(true);
                            setFirstTitle();

                            webView.loadUrl(url);
                        }
                    });
                    break;
                case action.RESTART_MODULE:
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            webView.clearHistory();
                            webView.clearCache(true);
                            setFirstTitle();

                            webView.loadUrl(url);
                        }
                    });
                    break;
                case action.EXIT_WEB:
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            exit();
                        }
                    });
                    break;
                case action.EXIT_MODULE:
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            exit();
                        }
                    });
                    break;
                case action.CLEAR_HISTORY:
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            webView.clearHistory();
                        }
                    });
                    break;
                case action.CLEAR_CACHE:
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            webView.clearCache(true);
                        }
                    });
                    break;
                case action.SET_USER_AGENT:
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // A missing user_agent passes null, which WebSettings treats as a
                                // request for the default user agent.
                                String userAgent = data.has(Param.USER_AGENT) ? data.getString(Param.USER_AGENT) : null;
                                webView.getSettings().setUserAgentString(userAgent);
                            } catch (JSONException e) {
                                sendErrorWeb(actionName, "data object is probably null/syntax error");
                            } catch (Exception e) {
                                sendErrorWeb(actionName, "unexpected exception");
                            }
                        }
                    });
                    break;
                case action.RESET_USER_AGENT:
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                webView.getSettings().setUserAgentString(originalUseragent);
                            } catch (Exception e) {
                                sendErrorWeb(actionName, "unexpected exception");
                            }
                        }
                    });
                    break;
                case action.PICK_PICTURE:
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                String fileName = data.has(Param.FILE_NAME) ? data.getString(Param.FILE_NAME) : null;
                                // The MIME filter is set before the file name is checked, and
                                // pickFromGallery later passes it as EXTRA_MIME_TYPES.
                                mFileMimeTypes = new String[1];
                                mFileMimeTypes[0] = "image/*";
                                if (!TextUtils.isEmpty(fileName)) {
                                    mFileName = fileName;
                                    openPictureIntent();
                                } else {
                                    sendErrorWeb(actionName, "empty file_name");
                                }
                            } catch (JSONException e) {
                                sendErrorWeb(actionName, "data object is probably null/syntax error");
                            } catch (Exception e) {
                                sendErrorWeb(actionName, "unexpected exception");
                            }
                        }
                    });
                    break;
                case action.PICK_VIDEO:
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                String fileName = data.has(Param.FILE_NAME) ? data.getString(Param.FILE_NAME) : null;
                                mFileMimeTypes = new String[1];
                                mFileMimeTypes[0] = "video/*";
                                if (!TextUtils.isEmpty(fileName)) {
                                    mFileName = fileName;
                                    openPickVideoIntent();
                                } else {
                                    sendErrorWeb(actionName, "empty file_name");
                                }
                            } catch (JSONException e) {
                                sendErrorWeb(actionName, "data object is probably null/syntax error");
                            } catch (Exception e) {
                                sendErrorWeb(actionName, "unexpected exception");
                            }
                        }
                    });
                    break;
                case action.GET_PDF:
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                String fileName = data.has(Param.FILE_NAME) ? data.getString(Param.FILE_NAME) : null;
                                mFileMimeTypes = new String[1];
                                mFileMimeTypes[0] = "application/pdf";
                                if (!TextUtils.isEmpty(fileName)) {
                                    mFileName = fileName;
                                    openPickPdfIntent();
                                } else {
                                    sendErrorWeb(actionName, "empty file_name");
                                }
                            } catch (JSONException e) {
                                sendErrorWeb(actionName, "data object is probably null/syntax error");
                            } catch (Exception e) {
                                sendErrorWeb(actionName, "unexpected exception");
                            }
                        }
                    });
                    break;
                case action.GET_BLOB:
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                String fileName = data.has(Param.FILE_NAME) ? data.getString(Param.FILE_NAME) : null;
                                // Each entry of mime_types is copied into the filter; an absent or
                                // empty array leaves the picker open to every type.
                                JSONArray aMimeTypes = data.has(Param.MIME_TYPES) ? data.getJSONArray(Param.MIME_TYPES) : new JSONArray();

                                mFileMimeTypes = new String[aMimeTypes.length()];
                                for (int i = 0; i < aMimeTypes.length(); i++) {
                                    mFileMimeTypes[i] = aMimeTypes.getString(i);
                                }

                                if (!TextUtils.isEmpty(fileName)) {
                                    mFileName = fileName;
                                    openPickFileIntent();
                                } else {
                                    sendErrorWeb(actionName, "empty file_name");
                                }
                            } catch (JSONException e) {
                                sendErrorWeb(actionName, "data object is probably null/syntax error");
                            } catch (Exception e) {
                                sendErrorWeb(actionName, "unexpected exception");
                            }
                        }
                    });
                    break;
                case action.TAKE_PICTURE:
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The camera defaults to rear; only front, in any case, selects
                                // the front lens in captureImage.
                                String camera = data.has(Param.CAMERA) ? data.getString(Param.CAMERA) : Camera.REAR;
                                String fileName = data.has(Param.FILE_NAME) ? data.getString(Param.FILE_NAME) : null;
                                if (!TextUtils.isEmpty(fileName)) {
                                    mFileName = fileName;
                                    mCamera = camera;
                                    openCameraIntent();
                                } else {
                                    sendErrorWeb(actionName, "empty file_name");
                                }
                            } catch (JSONException e) {
                                sendErrorWeb(actionName, "data object is probably null/syntax error");
                            } catch (Exception e) {
                                sendErrorWeb(actionName, "unexpected exception");
                            }
                        }
                    });
                    break;
                case action.TAKE_VIDEO:
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                String camera = data.has(Param.CAMERA) ? data.getString(Param.CAMERA) : Camera.REAR;
                                String fileName = data.has(Param.FILE_NAME) ? data.getString(Param.FILE_NAME) : null;
                                if (!TextUtils.isEmpty(fileName)) {
                                    mFileName = fileName;
                                    mCamera = camera;
                                    launchVideoCamera();
                                } else {
                                    sendErrorWeb(actionName, "empty file_name");
                                }
                            } catch (JSONException e) {
                                sendErrorWeb(actionName, "data object is probably null/syntax error");
                            } catch (Exception e) {
                                sendErrorWeb(actionName, "unexpected exception");
                            }
                        }
                    });
                    break;
                case action.TAKE_BACK_CONTROL:
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Control is taken even if parsing fails. In that case url and message
                            // are nulled, so the next back press calls exit. For example, an empty
                            // payload {} sets every field to its default, and back then exits.
                            mBackControl = true;
                            try {
                                mBackUrl = data.has(Param.URL) ? data.getString(Param.URL) : null;
                                mBackMessage = data.has(Param.MESSAGE) ? data.getString(Param.MESSAGE) : null;
                                // show_back_top_bar must be present and true for loadBackUrl to
                                // show the bar with mBackTitle and mBackIcon.
                                mBackShowTopBar = data.has(Param.SHOW_BACK_TOP_BAR) && data.getBoolean(Param.SHOW_BACK_TOP_BAR);
                                mBackIcon = data.has(Param.ICON) ? data.getString(Param.ICON) : "back";
                                mBackTitle = data.has(Param.TITLE) ? data.getString(Param.TITLE) : "";
                                mDeferredEvent=data.has(Param.DEFERRED_EVENT)? data.getString(Param.DEFERRED_EVENT) :"";
                            } catch (JSONException e) {
                                sendErrorWeb(actionName, "data object is probably null/syntax error");
                                mBackUrl = null;
                                mBackMessage = null;
                            } catch (Exception e) {
                                sendErrorWeb(actionName, "unexpected exception");
                                mBackUrl = null;
                                mBackMessage = null;
                            }
                        }
                    });
                    break;
                case action.RESET_BACK_CONTROL:
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            resetBackControl(true);
                        }
                    });
                    break;
                case action.SHOW_TOAST:
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                String message = data.has(Param.MESSAGE) ? data.getString(Param.MESSAGE) : null;
                                if (!TextUtils.isEmpty(message)) {
                                    AppConstants.showMessage(message);
                                } else {
                                    sendErrorWeb(actionName, "empty message");
                                }
                            } catch (JSONException e) {
                                sendErrorWeb(actionName, "data object is probably null/syntax error");
                            } catch (Exception e) {
                                sendErrorWeb(actionName, "unexpected exception");
                            }
                        }
                    });
                    break;
                case action.SHOW_SNACK:
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                String message = data.has(Param.MESSAGE) ? data.getString(Param.MESSAGE) : null;
                                if (!TextUtils.isEmpty(message)) {
                                    Snackbar.make(webView, message, Snackbar.LENGTH_LONG).show();
                                } else {
                                    sendErrorWeb(actionName, "empty message");
                                }
                            } catch (JSONException e) {
                                sendErrorWeb(actionName, "data object is probably null/syntax error");
                            } catch (Exception e) {
                                sendErrorWeb(actionName, "unexpected exception");
                            }
                        }
                    });
                    break;
                case action.SHOW_INFO_DIALOG:
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                String message = data.has(Param.MESSAGE) ? data.getString(Param.MESSAGE) : null;
                                if (!TextUtils.isEmpty(message)) {
                                    String title = "";
                                    // Info dialog with an empty title and a single OK button whose
                                    // callbacks do nothing.
                                    DialogUtils.confirmationDialog(activity, title, getResources().getString(R.string.fisdom_ok), message, new DialogCallback() {
                                        @Override
                                        public void onOK() {
                                        }

                                        @Override
                                        public void onCancel() {
                                        }
                                    });
                                } else {
                                    sendErrorWeb(actionName, "empty message");
                                }
                            } catch (JSONException e) {
                                sendErrorWeb(actionName, "data object is probably null/syntax error");
                            } catch (Exception e) {
                                sendErrorWeb(actionName, "unexpected exception");
                            }
                        }
                    });
                    break;
                case action.GET_DATA:
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            returnData();
                        }
                    });
                    break;

                // Result actions of this kind are answered with an error, since this fragment does
                // not handle them.
                case action.ON_SUCCESS:
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            sendErrorWeb(actionName, "this action is not usable in fisdomSdk");
                        }
                    });
                    break;
                case action.ON_FAILURE:
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            sendErrorWeb(actionName, "this action is not usable in fisdomSdk");
                        }
                    });
                    break;
                case action.ON_CANCEL:
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            sendErrorWeb(actionName, "this action is not usable in fisdomSdk");
                        }
                    });

                    break;
                case action.SET_WEB_INTERFACE:
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                String interfaceName = data.has(Param.INTERFACE_NAME) ? data.getString(Param.INTERFACE_NAME) : null;
                                // A missing interface_name stores null. goBack then treats the
                                // interface as absent and goes straight to native history.
                                mWebInterfaceName = interfaceName;
                            } catch (JSONException e) {
                                sendErrorWeb(actionName, "data object is probably null/syntax error");
                            } catch (Exception e) {
                                sendErrorWeb(actionName, "unexpected exception");
                            }
                        }
                    });

                    break;
                case action.OPEN_MODULE:
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            sendErrorWeb(actionName, "this action is not usable in fisdomSdk");
                        }
                    });

                    break;
                case action.OPEN_CANVAS:
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                String fileName = data.has(Param.FILE_NAME) ? data.getString(Param.FILE_NAME) : null;
                                if (!TextUtils.isEmpty(fileName)) {
                                    mFileName = fileName;
                                    openCanvasInApp(fileName);
                                } else {
                                    sendErrorWeb(actionName, "empty file_name");
                                }
                            } catch (JSONException e) {
                                sendErrorWeb(actionName, "data object is probably null/syntax error");
                            } catch (Exception e) {
                                sendErrorWeb(actionName, "unexpected exception");
                            }
                        }
                    });
                    break;
                case action.SHARE_TEXT:
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                String message = data.has(Param.MESSAGE) ? data.getString(Param.MESSAGE) : null;
                                if (!TextUtils.isEmpty(message)) {
                                    String title = data.has(Param.TITLE) ? data.getString(Param.TITLE) : "Share via...";
                                    String subject = data.has(Param.SUBJECT) ? data.getString(Param.SUBJECT) : null;
                                    openShareTextIntent(title, subject, message);
                                } else {
                                    sendErrorWeb(actionName, "empty message");
                                }

                            } catch (JSONException e) {
                                sendErrorWeb(actionName, "data object is probably null/syntax error");
                            } catch (Exception e) {
                                sendErrorWeb(actionName, "unexpected exception");
                            }
                        }
                    });
                    break;
                case action.GET_PARTNER_CODE:
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The partner code text is placed between the parentheses of
                                // set_partner_code exactly as the SDK returns it.
                                webView.evaluateJavascript("javascript:" + mWebInterfaceName + ".set_partner_code(" + FisdomSdk.getInstance().getPartnerCode() + ")", null);
                            } catch (Exception e) {
                                sendErrorWeb(actionName, "unexpected exception");
                            }
                        }
                    });
                    break;
                case action.MAKE_BANK_PAYMENT:
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The whole payload is saved under com.fisdomsdk.payment. For the
                                // later payment return, setUrl needs it to carry redirect_url and
                                // a data object.
                                AppSavedData.setPreferenceString("com.fisdomsdk.payment", data.toString());
                                mListener.onPaymentRequired(data);
                            } catch (Exception e) {
                                sendErrorWeb(actionName, "unexpected exception");
                            }
                        }
                    });
                    break;
                case action.DOWNLOAD_ON_DEVICE:
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Only URL and file name come from the payload; MIME type and user
                                // agent keep their defaults or values stored by the download
                                // listener.
                                mDownloadUrl = data.has(Param.URL) ? data.getString(Param.URL) : null;
                                mDownloadFileName = data.has(Param.FILE_NAME) ? data.getString(Param.FILE_NAME) : "File";
                                if (!TextUtils.isEmpty(mDownloadUrl)) {
                                    startDownloadFile();
                                } else {
                                    sendErrorWeb(actionName, "empty url");
                                }
                            } catch (JSONException e) {
                                sendErrorWeb(actionName, "data object is probably null/syntax error");
                            } catch (Exception e) {
                                sendErrorWeb(actionName, "unexpected exception");
                            }
                        }
                    });

                    break;
                case action.SET_LIST_ITEM:
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            sendErrorWeb(actionName, "this action is not usable in fisdomSdk");
                        }
                    });

                    break;
                case action.SESSION_EXPIRED:
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The inactivity handler is removed before the SDK reports the
                                // timeout, so it does not fire again during the teardown.
                                mListener.removeInactivityHandler();
                                FisdomSdk.getInstance().sessionTimedOut("Session expired ");
                            }catch (Exception e){
                                sendErrorWeb(actionName, "unexpected exception");
                            }
                        }
                    });
                    break;

                    case action.EVENT_CALLBACK:
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                            mListener.sendEventtoPlatform(data);}
                            catch (Exception e){
                                sendErrorWeb(actionName, "unexpected exception");
                            }
                        }
                    });
                    break;

                    case action.NATIVE_INTENT:
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                mListener.removeInactivityHandler();
                                // type browser opens message as a URL, type native shares message
                                // as plain text; other types do nothing, and errors here are not
                                // reported to the page.
                                String callbackType = data.getString("type");
                                String message = data.getString("message");
                                switch (callbackType) {
                                    case "browser":
                                        Intent openBrowserIntent = new Intent(Intent.ACTION_VIEW);
                                        openBrowserIntent.setData(Uri.parse(message));
                                        startActivity(openBrowserIntent);
                                        break;
                                    case "native":
                                        Intent sendIntent = new Intent();
                                        sendIntent.setAction(Intent.ACTION_SEND);
                                        sendIntent.setType("text/plain");
                                        sendIntent.putExtra(Intent.EXTRA_TEXT, message);
                                        Intent share = Intent.createChooser(sendIntent, "Share and earn");
                                        startActivity(share);
                                        break;
                                }
                            }catch (Exception e){

                            }
                        }
                    });
                    break;

                default:
                    // Unknown action names are logged and answered with post_error so the page is
                    // not left waiting.
                    NetworkHandler.showLog("Action not defined : " + actionName);
                    sendErrorWeb(actionName, "action not handled in native");
                    break;
            }
        } catch (Exception e) {
            sendErrorWeb(actionName, "unexpected exception");
        }
    }

    /**
     * Sends partner code and callback version to the page's return_data; when getReturnData
     * returns null, an empty object is sent instead.
     */
    private void returnData(){

        JSONObject data = getReturnData();
        if (data == null) {
            data = new JSONObject();
        }
        webView.evaluateJavascript("javascript:" + mWebInterfaceName + ".return_data(" + data.toString() + ")", new ValueCallback() {
            @Override
            public void onReceiveValue(Object value) {
                parseResult((String) value);
            }

            private void parseResult(String result) {
                try {
                    Boolean bool = Boolean.parseBoolean(result);
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Null or empty titles show as an empty bar title, but the raw value is recorded and
     * recoverTitleBar later passes it back through this same check.
     */
    public void setTitle(@Nullable String title) {
        if (!TextUtils.isEmpty(title)) {
            mListener.setActionBarTitle(title);
        } else {
            mListener.setActionBarTitle("");
        }

        mShownTitle = title;
    }

    /**
     * Only close, in any case, selects the close drawable; every other value, null included, shows
     * the back arrow.
     */
    public void setUpIcon(String icon) {
        if ("close".equalsIgnoreCase(icon)) {
           mListener.setUpIcon(R.drawable.ic_close_white_24dp);
        } else {
            mListener.setUpIcon(R.drawable.ic_arrow_back_white_24dp);
        }
        mShownUpIcon = icon;
    }

    public void hideAppBar(boolean mNeedToHideTopbar) {
        // Records the requested visibility before telling the host, so recoverTitleBar restores
        // what was last asked for.
        mAppBarShown = !mNeedToHideTopbar;
        mListener.hideActionBar(mNeedToHideTopbar);
    }

    /**
     * true turns back control off. false keeps it on with the target cleared, so, for example,
     * after a page-issued TAKE_BACK_CONTROL has loaded its URL, the next back press finds no URL
     * and no message and exits.
     */
    private void resetBackControl(boolean releaseBackControl) {
        mBackControl = !releaseBackControl;
        mBackUrl = null;
        mBackMessage = null;
        mBackShowTopBar = false;
        mBackIcon = "back";
        mBackTitle = "";
        mBackControlWasSetFromLegacyCallback = false;
    }

    private void openShareTextIntent(@NonNull String title, @Nullable String subject, @NonNull String message) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        // A null subject is put as a null extra; the chooser shows title as its heading.
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        sendIntent.putExtra(Intent.EXTRA_TEXT, message);
        Intent share = Intent.createChooser(sendIntent, title);
        startActivity(share);
    }

    @Deprecated
    public void redirectWebView(String url, JSONObject data) {

        try {
            setUseragent();
            setCookie();

            // The URL is decoded and ?data= with the encoded data.data object is appended, so the
            // URL is assumed to have no query yet. A missing data key throws JSONException, which
            // is ignored, and nothing loads.
            String finalUrl = URLDecoder.decode(url, "UTF-8") + "?data=" + URLEncoder.encode(data.getJSONObject("data").toString(), "UTF-8");
            webView.loadUrl(finalUrl);
        } catch (JSONException | UnsupportedEncodingException ignored) {
        }
    }

    /**
     * Each call flips between the fixed user agent and the original, so two calls in a row restore
     * the original.
     */
    private void setUseragent() {

        if (!wasCustomSet) {
            wasCustomSet = true;
            webView.getSettings().setUserAgentString("Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/65.0.3325.181 Safari/537.36");
        } else {
            wasCustomSet = false;
            webView.getSettings().setUserAgentString(originalUseragent);
        }
    }

    private boolean wasCustomSet = false;

    /**
     * Retry clears the preload error flag before reloading so the prepare page can run the handoff
     * again; the other button leaves the SDK.
     */
    private void showErrorDialog() {
        try {
            String message = FisdomSdk.appContext.getString(R.string.fisdom_something_went_wrong);
            DialogUtils.verificationDialog(getContext(), FisdomSdk.appContext.getString(R.string.fisdom_retry),
                    FisdomSdk.appContext.getString(R.string.fisdom_go_back), message, false,
                    new DialogCallback() {
                        @Override
                        public void onOK() {
                            receivedWebPreloadingError = false;
                            webView.reload();
                        }

                        @Override
                        public void onCancel() {
                            mListener.exitFisdomSDK();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The explanation dialog is built in one of two modes. Mode 1, with an Allow Access button, is
     * used when the system still advises a rationale. Mode 2 is used when it does not, which after
     * an earlier denial means the system will no longer prompt, so the message points to app
     * settings. The message text carries HTML tags.
     */
    private void handlePermissionRequest(int requestCode, boolean isStorage) {

        String message ;
        String title;
        if (isStorage) {
            message = getApplicationName(FisdomSdk.appContext) + " needs to access your storage to " +
                    "<b>upload your documents</b> for <b>KYC</b> which is a mandatory process to invest in mutual funds by <b>Government of India</b>.";
            title = "Storage permission";
        }else{
            message = getApplicationName(FisdomSdk.appContext) + " needs to access your camera to " +
                    "<b>upload your documents</b> for <b>KYC</b> which is a mandatory process to invest in mutual funds by <b>Government of India</b>.";
            title = "Camera permission";
        }

        PermissionRequestDialog dialog;
        // The storage rationale is checked only when storage is requested and missing; every other
        // case, even a storage request with storage already granted, checks the camera rationale.
        if (!PermissionBox.isHasStoragePermission(getActivity()) && isStorage) {
            if (shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                dialog = PermissionRequestDialog.newInstance(1, 0, title,
                        message, "Allow Access", requestCode ,isStorage);
            } else {
                dialog = PermissionRequestDialog.newInstance(2, 0, title,
                        message + "<br><br>Please go to <b>app settings</b> to change allow " + title,
                        "Go to Settings", requestCode,isStorage);
            }
        } else {
            if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                dialog = PermissionRequestDialog.newInstance(1, 0, title,
                        message, "Allow Access", requestCode,isStorage);
            } else {
                dialog = PermissionRequestDialog.newInstance(2, 0, title,
                        message + "<br><br>Please go to <b>app settings</b> to change allow " + title,
                        "Go to Settings", requestCode,isStorage);
            }
        }

        // The request code travels into the dialog, and the dialog is targeted at this fragment
        // under DIALOG_FRAGMENT.
        dialog.setTargetFragment(this, DIALOG_FRAGMENT);
        dialog.show(getFragmentManager().beginTransaction(), "DIALOG_FRAGMENT");
    }

    /**
     * Streams the input into Base64 in 10240-byte chunks with NO_WRAP, so the result has no line
     * breaks. close must come before toString, because it writes the final padded group. For
     * example, 4 input bytes become 8 characters ending in two padding signs. The caller closes
     * the input; on IOException the result is an empty string.
     */
    private String convertToBase64(InputStream inputStream){
        try{
            byte[] buff = new byte[10240];
            int flag = -1;
            ByteArrayOutputStream outputStreamtoString = new ByteArrayOutputStream();
            Base64OutputStream base64OutputStream = new Base64OutputStream(outputStreamtoString, Base64.NO_WRAP);
            while((flag = inputStream.read(buff))!=-1){
                base64OutputStream.write(buff, 0, flag);
            }
            base64OutputStream.close();
            return outputStreamtoString.toString();
        }catch(FileNotFoundException e){
            e.printStackTrace();
        }catch(IOException e){
            e.printStackTrace();
        }
        return "";
    }
    /**
     * Same encoding as convertToBase64, used for picked videos; the caller closes the stream.
     */
    private String convertToBase64new(InputStream inputStream){
        try{
            byte[] buff = new byte[10240];
            int flag = -1;
            ByteArrayOutputStream outputStreamtoString = new ByteArrayOutputStream();
            Base64OutputStream base64OutputStream = new Base64OutputStream(outputStreamtoString, Base64.NO_WRAP);
            while((flag = inputStream.read(buff))!=-1){
                base64OutputStream.write(buff, 0, flag);
            }
            base64OutputStream.close();
            String base = outputStreamtoString.toString();
            return base;
        }catch(FileNotFoundException e){
            e.printStackTrace();
        }catch(IOException e){
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Opens the file itself and closes it in finally; any failure, including a missing file, gives
     * an empty string.
     */
    private String convertToBase64new(String filePath){
        String result = "";
        InputStream inputStream = null;
        try{
            inputStream = new FileInputStream(filePath);
            byte[] buff = new byte[10240];
            int flag = -1;
            ByteArrayOutputStream outputStreamtoString = new ByteArrayOutputStream();
            Base64OutputStream base64OutputStream = new Base64OutputStream(outputStreamtoString, Base64.NO_WRAP);
            while((flag = inputStream.read(buff))!=-1){
                base64OutputStream.write(buff, 0, flag);
            }
            base64OutputStream.close();
            return outputStreamtoString.toString();
        }catch(Exception e){
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
            }
        }
        return result;
    }

    /**
     * Sends file_name, mime_type and blobBase64 to the page's upload_blob as JSON text inside
     * single quotes. Upload state is reset in finally, whether or not the call succeeds.
     */
    private void sendBlob(String mimeType, String blobBase64) {
        JSONObject dataObject = new JSONObject();
        try {
            dataObject.put(Param.FILE_NAME, mFileName);
            dataObject.put(Param.MIME_TYPE, mimeType);
            dataObject.put(Param.BLOB_BASE64, blobBase64);
            webView.evaluateJavascript("javascript:" + mWebInterfaceName + ".upload_blob('" + dataObject.toString() + "')", null);
        } catch (Exception e) {
        } finally {
            resetUploadParams();
        }
    }

    private void resetUploadParams() {
        mFileName = null;
        mCamera = Camera.REAR;
        mFileMimeTypes = new String[]{};
    }

    /**
     * The MIME type comes from the file's extension after lowercasing. For example, a capture
     * saved as name.JPG gives jpg and image/jpeg, while an unknown extension gives null.
     */
    private void uploadFilePicked(File destinationFile) {
        Uri uri = Uri.fromFile(destinationFile);
        String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        String blobBase64 = convertToBase64new(destinationFile.getAbsolutePath());
        uploadFilePicked(blobBase64, mimeType);
    }

    /**
     * This upload path uses the keys doc_type, file_type and blobBase64, and goes through
     * invokeJavaScriptMethod, so it always addresses callbackWeb rather than mWebInterfaceName.
     */
    private void uploadFilePicked(String base64, String mimeType) {
        JSONObject dataObject = new JSONObject();
        try {
            dataObject.put("doc_type", mFileName);
            dataObject.put("file_type", mimeType);
            dataObject.put("blobBase64", base64);
        } catch (Exception e) {
        }
        methodToInvoke = ".upload_blob('" + dataObject.toString() + "')";
        invokeJavaScriptMethod(methodToInvoke);
    }

    @Deprecated
    private void invokeJavaScriptMethod(String method) {
        webView.evaluateJavascript("javascript:" + interfaceName + method, null);
    }

    private boolean isQueryExists(String url) {
        // True for any URL containing a question mark.
        return url.contains("?");
    }

    private void loadHomePage() {
        webView.loadUrl(AppConstants.SERVER_WEB_URL);
    }

    /**
     * Same three-way permission flow as chooseFile, with the camera preference; a grant resumes
     * launchVideoCameraWithPermission.
     */
    private void launchVideoCamera() {
        if (PermissionBox.isHasCameraPermission(getActivity())) {
            launchVideoCameraWithPermission();
        } else {
            if (AppSavedData.getPreference("com.fisdomsdk.PREF_IS_CAMERA_PERMISSION_REQUSTED_FIRST_TIME", true)) {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_VIDEO_CAPTURE);
            }else {
                handlePermissionRequest(REQUEST_VIDEO_CAPTURE, false);
            }
        }
    }

    private void launchVideoCameraWithPermission() {
        boolean isFrontCamera = Camera.FRONT.equalsIgnoreCase(mCamera);

        Intent takePictureIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // Both lens extras get 1 for front and 0 for rear; EXTRA_VIDEO_QUALITY 0 requests low
        // quality.
        takePictureIntent.putExtra("android.intent.extras.LENS_FACING_FRONT", isFrontCamera ? 1 : 0);
        takePictureIntent.putExtra("android.intent.extras.CAMERA_FACING", isFrontCamera ? 1 : 0);
        takePictureIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);

        File imageFile = null;
        try {
            // The output file is made by AppConstants.createFile from mFileName and .mp4. If that
            // fails, no camera opens and the page gets no reply.
            imageFile = AppConstants.createFile(getActivity(), mFileName, ".mp4");
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (imageFile != null) {
            // The path is stored before launching, because the camera writes to the URI and
            // returns no data of its own.
            currentFilePath = imageFile.getAbsolutePath();
            Uri photoFile = AppConstants.getFileUri(getActivity(), imageFile);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoFile);
            try {
                startActivityForResult(takePictureIntent, REQUEST_VIDEO_CAPTURE);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private void openCameraIntent() {
        if (PermissionBox.isHasCameraPermission(getActivity())) {
            captureImage();
        } else {
            if (AppSavedData.getPreference("com.fisdomsdk.PREF_IS_CAMERA_PERMISSION_REQUSTED_FIRST_TIME", true)) {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
            }else {
                handlePermissionRequest(REQUEST_CAMERA, false);
            }
        }
    }

    private void captureImage() {
        boolean isFrontCamera = Camera.FRONT.equalsIgnoreCase(mCamera);

        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        captureIntent.putExtra("android.intent.extras.LENS_FACING_FRONT", isFrontCamera ? 1 : 0);
        captureIntent.putExtra("android.intent.extras.CAMERA_FACING", isFrontCamera ? 1 : 0);

        File file = null;
        try {
            // Same output-file scheme as video, with a .JPG suffix; REQUEST_CAMERA later
            // compresses this file before upload.
            file = AppConstants.createFile(getActivity(), mFileName, ".JPG");
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (file != null) {
            currentFilePath = file.getAbsolutePath();
            Uri URI = AppConstants.getFileUri(getActivity(), file);
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, URI);
            try {
                startActivityForResult(captureIntent, REQUEST_CAMERA);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private void openPictureIntent() {
        if (PermissionBox.isHasStoragePermission(getActivity())) {
            pickFromGallery();
        } else {
            if (AppSavedData.getPreference("com.fisdomsdk.PREF_IS_STORAGE_PERMISSION_REQUSTED_FIRST_TIME", true)) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,}, REQUEST_GALLERY);
            }else {
                handlePermissionRequest(REQUEST_GALLERY, true);
            }
        }
    }
    private void openPickVideoIntent() {
        if (PermissionBox.isHasStoragePermission(getActivity())) {
            dispatchPickVideoIntent();
        } else {
            if (AppSavedData.getPreference("com.fisdomsdk.PREF_IS_STORAGE_PERMISSION_REQUSTED_FIRST_TIME", true)) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,}, REQUEST_VIDEO_GALLERY);
            }else {
                handlePermissionRequest(REQUEST_VIDEO_GALLERY, true);
            }
        }
    }

    private void dispatchPickVideoIntent() {
        Intent pickFileIntent = new Intent(Intent.ACTION_GET_CONTENT);

        if (mFileMimeTypes.length == 0) {
            pickFileIntent.setType("*/*");
        } else {
            pickFileIntent.setType("*/*");
            pickFileIntent.putExtra(Intent.EXTRA_MIME_TYPES, mFileMimeTypes);
        }
        startActivityForResult(pickFileIntent, REQUEST_VIDEO_GALLERY);
    }

    private void openPickPdfIntent() {
        if (PermissionBox.isHasStoragePermission(getActivity())) {
            dispatchPickPdfIntent();
        } else {
            if (AppSavedData.getPreference("com.fisdomsdk.PREF_IS_STORAGE_PERMISSION_REQUSTED_FIRST_TIME", true)) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,}, PERMISSION_REQUEST_FOR_DISPATCH_PDF);
            }else {
                handlePermissionRequest(PERMISSION_REQUEST_FOR_DISPATCH_PDF, true);
            }
        }
    }

    private void openPickFileIntent() {
        if (PermissionBox.isHasStoragePermission(getActivity())) {
            dispatchPickFileIntent();
        } else {
            if (AppSavedData.getPreference("com.fisdomsdk.PREF_IS_STORAGE_PERMISSION_REQUSTED_FIRST_TIME", true)) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,}, PERMISSION_REQUEST_FOR_DISPATCH_FILE);
            }else {
                handlePermissionRequest(PERMISSION_REQUEST_FOR_DISPATCH_FILE, true);
            }
        }
    }

    private void dispatchPickFileIntent() {
        Intent pickFileIntent = new Intent(Intent.ACTION_GET_CONTENT);

        if (mFileMimeTypes.length == 0) {
            pickFileIntent.setType("*/*");
        } else {
            pickFileIntent.setType("*/*");
            pickFileIntent.putExtra(Intent.EXTRA_MIME_TYPES, mFileMimeTypes);
        }
        startActivityForResult(pickFileIntent, PERMISSION_REQUEST_FOR_DISPATCH_FILE);
    }

    private void dispatchPickPdfIntent() {
        Intent pickFileIntent = new Intent(Intent.ACTION_GET_CONTENT);

        if (mFileMimeTypes.length == 0) {
            pickFileIntent.setType("*/*");
        } else {
            pickFileIntent.setType("*/*");
            pickFileIntent.putExtra(Intent.EXTRA_MIME_TYPES, mFileMimeTypes);
        }
        startActivityForResult(pickFileIntent, PERMISSION_REQUEST_FOR_DISPATCH_PDF);
    }

    /**
     * Same permission flow as the pickers, but the system prompt asks for write access; a grant
     * resumes downloadFileOnDevice.
     */
    private void startDownloadFile() {
        if (PermissionBox.isHasStoragePermission(getActivity())) {
            downloadFileOnDevice();
        } else {
            if (AppSavedData.getPreference("com.fisdomsdk.PREF_IS_STORAGE_PERMISSION_REQUSTED_FIRST_TIME", true)) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,}, PERMISSION_DOWNLOAD_FILE);
            }else {
                handlePermissionRequest(PERMISSION_DOWNLOAD_FILE, true);
            }
        }
    }

    /**
     * Queues the stored download with the system DownloadManager into the public Downloads folder
     * under the guessed name, with a notification when it completes. The fields are reset in
     * finally, so each download must set them anew.
     */
    private void downloadFileOnDevice() {
        try {
            DownloadManager.Request r = new DownloadManager.Request(Uri.parse(mDownloadUrl));
            r.setMimeType(mDownloadMileType)
                    .addRequestHeader("User-Agent", mDownloadUserAgent)
                    .setDescription("Downloading file...")
                    .setTitle(mDownloadFileName)
                    .setVisibleInDownloadsUi(true)
                    .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                    .setAllowedOverRoaming(true)
                    .setAllowedOverMetered(true)
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, mDownloadFileName)
                    .allowScanningByMediaScanner();
            DownloadManager d = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
            d.enqueue(r);
            AppConstants.showMessage("Downloading File");

        } catch (Exception e) {
            AppConstants.showMessage("Something went wrong");
        } finally {
            mDownloadUrl = null;
            mDownloadFileName = "File";
            mDownloadMileType = "*/*";
            mDownloadUserAgent = null;
        }
    }

    /**
     * Called by the host on back press. Order: an override from TAKE_BACK_CONTROL wins. Then a
     * page error or missing interface falls back to WebView history. Otherwise back_pressed is
     * called on the page, which decides. Only an exception gives false.
     */
    public boolean goBack() {
        try {
            if (mBackControl) {
                executeBackFromWebParams();
                return true;
            }

            if (mWebErrorReceived || TextUtils.isEmpty(mWebInterfaceName)) {
                return goNativeBack();
            }

            String js = "javascript:" + mWebInterfaceName + ".back_pressed" + "()";
            webView.loadUrl(js);
            return true;
        } catch (Exception e) {
        }

        return false;
    }

    /**
     * Restores the user agent if a mandate redirect changed it. A non-empty back message asks yes
     * or no first, and only Yes loads the back URL; No leaves back control in place.
     */
    private void executeBackFromWebParams() {
        if (mUserAgentSetForMandateThirdPartyRedirect) {
            executeAction(action.RESET_USER_AGENT, new JSONObject());
        }

        if (!TextUtils.isEmpty(mBackMessage)) {
            final String positiveButton = getResources().getString(R.string.fisdom_yes);
            final String negativeButton = getResources().getString(R.string.fisdom_no);
            DialogUtils.verificationDialog(getActivity(), positiveButton, negativeButton, mBackMessage, false,
                    new DialogCallback() {
                        @Override
                        public void onOK() {
                            loadBackUrl();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
        } else {
            loadBackUrl();
        }
    }

    /**
     * A back URL loads with the bar shown or hidden as TAKE_BACK_CONTROL asked; with no URL the
     * SDK exits. Back control is then reset according to its origin.
     */
    private void loadBackUrl() {
        if (!TextUtils.isEmpty(mBackUrl)) {
            webView.loadUrl(mBackUrl);
            if (mBackShowTopBar) {
                hideAppBar(false);
                setTitle(mBackTitle);
                setUpIcon(mBackIcon);
            } else {
                hideAppBar(true);
            }
        } else {
            exit();
        }

        resetBackControl(mBackControlWasSetFromLegacyCallback);
    }

    /**
     * Steps back in WebView history when possible, otherwise exits; it returns true in both cases.
     */
    private boolean goNativeBack() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            exit();
        }
        return true;
    }

    @Deprecated
    public void sendBackEventToWebApp() {
        methodToInvoke = ".back_pressed()";
        invokeJavaScriptMethod(methodToInvoke);
    }

    public void exit() {
        // mListener is null before onAttach, in which case nothing happens.
        if (mListener != null) {
            mListener.exitFisdomSDK();
        }
    }

    private View vOverlay;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement FragmentInteractionInterface; any other host fails here with a
        // RuntimeException.
        if (context instanceof FragmentInteractionInterface) {
            mListener = (FragmentInteractionInterface) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement FragmentInteractionInterface");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // A grant resumes the stored action. A denial shows the explanation and clears the
        // first-time preference, but only the first time. The storage and camera preferences are
        // each shared by all their request codes. For example, denying storage for PICK_PICTURE
        // means a later GET_PDF skips the system prompt and goes straight to the explanation
        // dialog.
        switch (requestCode) {
            case REQUEST_VIDEO_CAPTURE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                   launchVideoCameraWithPermission();
                }else{
                    if (AppSavedData.getPreference("com.fisdomsdk.PREF_IS_CAMERA_PERMISSION_REQUSTED_FIRST_TIME", true)) {
                        handlePermissionRequest(requestCode, false);
                        AppSavedData.setPreference("com.fisdomsdk.PREF_IS_CAMERA_PERMISSION_REQUSTED_FIRST_TIME",false);
                    }
                }
                break;
            case REQUEST_VIDEO_GALLERY:
                 if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                   dispatchPickVideoIntent();
                 }else{
                    if (AppSavedData.getPreference("com.fisdomsdk.PREF_IS_STORAGE_PERMISSION_REQUSTED_FIRST_TIME", true)) {
                        handlePermissionRequest(REQUEST_VIDEO_GALLERY, true);
                        AppSavedData.setPreference("com.fisdomsdk.PREF_IS_STORAGE_PERMISSION_REQUSTED_FIRST_TIME",false);
                    }
                }
            break;
            case REQUEST_CANVAS:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Reopens the canvas with the stored name joined to its extension.
                    openCanvasWithPermission(imageName + fileExtension);
                }else{
                    if (AppSavedData.getPreference("com.fisdomsdk.PREF_IS_STORAGE_PERMISSION_REQUSTED_FIRST_TIME", true)) {
                        handlePermissionRequest(requestCode, true);
                        AppSavedData.setPreference("com.fisdomsdk.PREF_IS_STORAGE_PERMISSION_REQUSTED_FIRST_TIME",false);
                    }
                }
                break;
            case REQUEST_GALLERY:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    pickFromGallery();
                }else{
                    if (AppSavedData.getPreference("com.fisdomsdk.PREF_IS_STORAGE_PERMISSION_REQUSTED_FIRST_TIME", true)) {
                        handlePermissionRequest(requestCode, true);
                        AppSavedData.setPreference("com.fisdomsdk.PREF_IS_STORAGE_PERMISSION_REQUSTED_FIRST_TIME",false);
                    }
                }
                break;
            case REQUEST_CAMERA:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    captureImage();
                }else{
                    if (AppSavedData.getPreference("com.fisdomsdk.PREF_IS_CAMERA_PERMISSION_REQUSTED_FIRST_TIME", true)) {
                        handlePermissionRequest(requestCode, false);
                        AppSavedData.setPreference("com.fisdomsdk.PREF_IS_CAMERA_PERMISSION_REQUSTED_FIRST_TIME",false);
                    }
                }
                break;
            case PERMISSION_REQUEST_FOR_DISPATCH_FILE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    dispatchPickFileIntent();
                }else{
                    if (AppSavedData.getPreference("com.fisdomsdk.PREF_IS_STORAGE_PERMISSION_REQUSTED_FIRST_TIME", true)) {
                        handlePermissionRequest(PERMISSION_REQUEST_FOR_DISPATCH_FILE, true);
                        AppSavedData.setPreference("com.fisdomsdk.PREF_IS_STORAGE_PERMISSION_REQUSTED_FIRST_TIME",false);
                    }
                }
                break;
            case PERMISSION_REQUEST_FOR_DISPATCH_PDF:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                  dispatchPickPdfIntent();
                }else{
                    if (AppSavedData.getPreference("com.fisdomsdk.PREF_IS_STORAGE_PERMISSION_REQUSTED_FIRST_TIME", true)) {
                        handlePermissionRequest(PERMISSION_REQUEST_FOR_DISPATCH_PDF, true);
                        AppSavedData.setPreference("com.fisdomsdk.PREF_IS_STORAGE_PERMISSION_REQUSTED_FIRST_TIME",false);
                    }
                }
                break;
            case PERMISSION_DOWNLOAD_FILE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        downloadFileOnDevice();
                }else{
                    if (AppSavedData.getPreference("com.fisdomsdk.PREF_IS_STORAGE_PERMISSION_REQUSTED_FIRST_TIME", true)) {
                        handlePermissionRequest(PERMISSION_DOWNLOAD_FILE, true);
                        AppSavedData.setPreference("com.fisdomsdk.PREF_IS_STORAGE_PERMISSION_REQUSTED_FIRST_TIME",false);
                    }
                }
                break;
                case PERMISSION_CHOOSE_FILE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    dispatchChooseFileIntent();
                }else{
                    if (AppSavedData.getPreference("com.fisdomsdk.PREF_IS_STORAGE_PERMISSION_REQUSTED_FIRST_TIME", true)) {
                        handlePermissionRequest(PERMISSION_CHOOSE_FILE, true);
                        AppSavedData.setPreference("com.fisdomsdk.PREF_IS_STORAGE_PERMISSION_REQUSTED_FIRST_TIME",false);
                    }
                }
                break;
            default:
                break;
        }

    }


    /**
     * Returns false when the fragment is detached or being removed. Before preparation the new
     * bundle feeds the pending handoff; afterwards setUrl recomputes the target, for example a
     * payment return when KEY_IS_FIRST_LAUNCH is false, and loads it.
     */
    public boolean refreshWeb(Bundle bundle) {

        if (isDetached() || isRemoving()) {
            return false;
        }

        pendingBundle = bundle;
        if(!isPrepared){
            setDataOnWeb();
        }else{
            setUrl();
            webView.loadUrl(url);
        }
        return true;

    }

    /**
     * Reports a failed action to the page's post_error with err_action_name and err_message as a
     * JSON object; any failure, such as a null activity, is swallowed.
     */
    public void sendErrorWeb(@NonNull final String errActionName, @Nullable final String errMessage) {
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject data = new JSONObject();
                        data.put(Param.ERR_ACTION_NAME, errActionName);
                        data.put(Param.ERR_MESSAGE, errMessage);

                        webView.evaluateJavascript("javascript:" + mWebInterfaceName + ".post_error(" + data.toString() + ")", null);
                    } catch (JSONException e) {
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Activity and permission request codes 1 to 6; REQUEST_CANVAS appears only among permission
     * results.
     */
    private final int REQUEST_CAMERA = 1;
    private final int REQUEST_GALLERY = 2;
    private final int REQUEST_VIDEO_CAPTURE = 3;
    private final int REQUEST_VIDEO_GALLERY = 4;
    private final int REQUEST_SIGN = 5;
    private final int REQUEST_CANVAS = 6;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        File imageFile;
        switch (requestCode) {
            // The camera output at currentFilePath is compressed under mFileName and then
            // uploaded; a failed compression sends nothing.
            case REQUEST_CAMERA:
                if (resultCode == Activity.RESULT_OK) {

                    if (currentFilePath != null) {
                        AppConstants.compressFile(currentFilePath, mFileName, mFileName, new onCompressTaskCompleted() {
                            @Override
                            public void compressSuccess(File file) {
                                uploadFilePicked(file);
                            }

                            @Override
                            public void compressFailed() {

                            }
                        });
                    }

                }
                break;

            case REQUEST_GALLERY:
                if (resultCode == Activity.RESULT_OK) {
                    // The picked content is copied into a new .JPG file in app storage, then
                    // compressed and uploaded like a camera shot; any failure posts an error for
                    // pick_picture.
                    InputStream photoStream = null;
                    try {
                        Uri contentURI = data.getData();
                        photoStream = getActivity().getContentResolver().openInputStream(contentURI);
                        imageFile = null;
                        try {
                            imageFile = AppConstants.createFile(getActivity(), mFileName, ".JPG");
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if (imageFile != null) {
                            currentFilePath = imageFile.getAbsolutePath();
                            FileOutputStream fileOutputStream = new FileOutputStream(imageFile);
                            AppConstants.copyFile(photoStream, fileOutputStream);
                            if (currentFilePath != null) {
                                AppConstants.compressFile(currentFilePath, mFileName, mFileName, new onCompressTaskCompleted() {
                                    @Override
                                    public void compressSuccess(File file) {
                                        uploadFilePicked(file);
                                    }

                                    @Override
                                    public void compressFailed() {

                                    }
                                });
                            }
                        }
                    } catch (Exception e) {
                        sendErrorWeb(action.PICK_PICTURE, "unexpected exception");
                    }
                }
                break;

            case PERMISSION_REQUEST_FOR_DISPATCH_FILE:
            case PERMISSION_REQUEST_FOR_DISPATCH_PDF:
                // A cancelled PDF or file pick ends here without a reply to the page.
                if (resultCode != Activity.RESULT_OK) {
                    break;
                }
                InputStream stream = null;
                try {
                    Uri uri = data.getData();
                    stream = getActivity().getContentResolver().openInputStream(uri);
                    String base64 = convertToBase64(stream);
                    // The MIME type comes from the content resolver; on failure the upload state
                    // is reset and a message is shown.
                    String mime = getActivity().getContentResolver().getType(uri); // "text/plain", "image/jpeg", etc.
                    sendBlob(mime, base64);
                } catch (Exception e) {
                    resetUploadParams();
                    AppConstants.showMessage("Something went wrong!");
                } finally {
                    try {
                        if (stream != null) {
                            stream.close();
                        }
                    } catch (Exception e) {

                    }
                }
                break;
            case REQUEST_VIDEO_CAPTURE:
                if (resultCode == Activity.RESULT_OK) {
                    if (currentFilePath != null) {
                        // The recorded video is uploaded as-is, with no compression step.
                        File videoFile = new File(currentFilePath);
                        uploadFilePicked(videoFile);
                    }

                }
                break;

            case REQUEST_VIDEO_GALLERY:
                if (resultCode == Activity.RESULT_OK) {
                    InputStream videoStream = null;
                    try {
                        Uri uri = data.getData();
                        videoStream = getActivity().getContentResolver().openInputStream(uri);
                        // Picked videos are sent Base64-encoded with the resolver's MIME type;
                        // failures are ignored.
                        uploadFilePicked(convertToBase64new(videoStream), getActivity().getContentResolver().getType(uri));
                    } catch (Exception e) {
                    } finally {
                        try {
                            if (videoStream != null) {
                                videoStream.close();
                            }
                        } catch (Exception e) {

                        }
                    }
                }
                break;

            case REQ_CHOOSE_FILE:
                // The chosen URI goes back as a one-element array. A cancel, missing data or a
                // null data string answers null, and the callback is then cleared in every case.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String url = data.getDataString();
                    Uri[] results = null;
                    if (url != null) {
                        results = new Uri[]{Uri.parse(url)};
                    }
                    mFilePathCallback.onReceiveValue(results);
                } else {
                    mFilePathCallback.onReceiveValue(null);
                }
                mFilePathCallback = null;
                break;

            case REQUEST_SIGN:
                if (resultCode == Activity.RESULT_OK) {

                    // The signature screen reports where it saved the image; that file is uploaded
                    // with a MIME type taken from its extension.
                    currentFilePath = data.getStringExtra("current_file_path");

                    if (currentFilePath != null) {
                        File signFile = new File(currentFilePath);
                        uploadFilePicked(signFile);
                    }
                }
                break;
        }
    }

    private void pickFromGallery() {
        // Opens the content picker under REQUEST_GALLERY, narrowed by mFileMimeTypes when
        // PICK_PICTURE has set them.
        Intent pickPhotoIntent = new Intent(Intent.ACTION_GET_CONTENT);
        if (mFileMimeTypes.length == 0) {
            pickPhotoIntent.setType("*/*");
        } else {
            pickPhotoIntent.setType("*/*");
            pickPhotoIntent.putExtra(Intent.EXTRA_MIME_TYPES, mFileMimeTypes);
        }
        startActivityForResult(pickPhotoIntent, REQUEST_GALLERY);
    }


    /**
     * Accepted camera values; captureImage and the video launcher compare against FRONT ignoring
     * case and treat anything else as rear.
     */
    static class Camera {
        static final String REAR = "rear";
        static final String FRONT = "front";
    }

    /**
     * JSON keys read from action payloads and written into replies to the page; OBJECT_DATA and
     * ARRAY_ACTION are the nested data object and the dialog's action list.
     */
    static class Param {
        static final String URL = "url";
        static final String MESSAGE = "message";
        static final String TITLE = "title";
        static final String ICON = "icon";
        static final String USER_AGENT = "user_agent";
        static final String CAMERA = "camera";
        static final String FILE_NAME = "file_name";
        static final String MIME_TYPES = "mime_types";
        static final String SHOW_BACK_TOP_BAR = "show_back_top_bar";

        static final String ERR_ACTION_NAME = "err_action_name";
        static final String ERR_MESSAGE = "err_message";
        static final String INTERFACE_NAME = "interface_name";
        static final String SUBJECT = "subject";

        static final String OBJECT_DATA = "data";

        static final String TYPE = "type";

        static final String OBJECT_DIALOG = "dialog";
        static final String ARRAY_ACTION = "action";

        static final String ACTION_NAME = "action_name";
        static final String REDIRECT_URL = "redirect_url";

        static final String BLOB_BASE64 = "blobBase64";
        static final String MIME_TYPE = "mime_type";
        static final String DEFERRED_EVENT = "deferred_event";
    }

}
