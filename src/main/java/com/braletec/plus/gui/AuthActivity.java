/*
 * Runs the login screen: from stored preference flags and static UpiUtils state, showUIElements
 * picks a first-time form, an MPIN or user-ID/password form, or fingerprint or voice login. Each
 * request sets UpiUtils.captchaToken to an opcode, is built through ServerApi and is sent by a
 * RequestTask; onEvent, the Listener callback, splits the '|'-separated reply and dispatches on
 * that opcode. Multi-step chains resume in onActivityResult and onRequestPermissionsResult by
 * request code: device checks, SIM and credential confirmation, QR scans and deep links. onCreate
 * loads enrolment lists and flags before setupViews binds views and draws the first layout.
 */
package com.braletec.plus.gui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import com.braletec.plus.utils.components.keyboard.CustomKeyboardView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.play.core.integrity.IntegrityManager;
import java.io.File;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import javax.crypto.Cipher;
import android.content.res.ColorStateList;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import androidx.core.app.ActivityCompat;
import com.google.android.gms.common.GoogleApiAvailability;
import app.core.AppLog;
import app.core.AppEntry;
import com.google.android.play.core.integrity.IntegrityTokenResponse;
import app.core.UpiUtils;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.os.Build;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.theartofdev.edmodo.cropper.CropImageView;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.Objects;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import android.content.ActivityNotFoundException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.security.keystore.KeyGenParameterSpec;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.inputmethod.InputMethodManager;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.integrity.IntegrityTokenRequest;
import com.google.gson.Gson;
import app.core.AesHelper;
import app.core.AppConstants2;
import app.core.ServerApi;
import app.core.SuspiciousAppEntry;
import java.security.InvalidAlgorithmParameterException;
import java.security.NoSuchProviderException;
import javax.crypto.KeyGenerator;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.browser.customtabs.CustomTabsIntent;
import app.core.MessageStore;
import java.nio.charset.StandardCharsets;
import org.json.JSONObject;
import android.annotation.SuppressLint;
import com.google.android.play.core.integrity.IntegrityManagerFactory;
import app.core.HashUtil;
import org.json.JSONArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import com.google.gson.reflect.TypeToken;
import com.theartofdev.edmodo.cropper.CropImage;
import java.io.FileInputStream;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import com.google.android.material.snackbar.Snackbar;
import java.io.FileOutputStream;
import java.lang.reflect.Type;

public class AuthActivity extends VoiceRecordActivity implements Listener {

    /**
     * Created in checkPlayIntegrity right before requestIntegrityToken reads it, so
     * requestIntegrityToken must not run first. Being static, it outlives any one instance of this
     * activity.
     */
    public static IntegrityManager integrityManager;
    public EditText cifEditText;
    public boolean isInProgress;
    /**
     * A TextWatcher in setupViews starts the login chain as soon as this field holds exactly four
     * characters. The submit methods clear it afterwards, which fires the watcher with length zero
     * and does nothing.
     */
    public EditText mpinEditText;
    public boolean isBiometricReady;
    public RelativeLayout loginLayout;
    public String userName;
    public String userId;
    public RelativeLayout mpinLayout;
    public RelativeLayout progressLayout;
    /**
     * Filled by initCipher with an encrypt-mode cipher on the Keystore key from createKey.
     * authenticateWithFingerprint wraps it in the CryptoObject, so the prompt authorises this
     * cipher on success.
     */
    public Cipher cipher;
    public TextView headerText;
    public TextView greetingText;
    public TextView userNameText;
    public TextView forgotMpinText;
    public TextView registerText;
    public TextView fingerprintText;
    public boolean isRegistered;
    public TextView versionText;
    public boolean isAccountLinked;
    public TextView messageText;
    public boolean isDeviceChecked;
    public TextView statusText;
    public Long currentTime;
    public boolean isAlerted;
    /**
     * The "mypref" file opened in onCreate. It holds the serialized user and enrolment lists, the
     * last user under "nameKey", "fpKey", "voiceKey", "loginPriority" and the voice lock keys that
     * refreshVoiceLock reads.
     */
    public SharedPreferences prefs;
    public StringBuffer nameBuffer;
    public Dialog dialog;
    /**
     * Built anew by authenticateWithFingerprint for each prompt. cancelBiometric cancels it when
     * the screen switches away from fingerprint login or the activity pauses.
     */
    public BiometricPrompt biometricPrompt;
    public BroadcastReceiver messageReceiver;
    public BiometricPrompt.PromptInfo promptInfo;
    /**
     * Custom on-screen keyboard. hideKeyboard and onBackPressed collapse it when expanded, so a
     * back press first closes the keyboard before it counts toward leaving.
     */
    public CustomKeyboardView keyboardView;
    public ConstraintLayout mainLayout;
    public ConstraintLayout loginPanel;
    public ConstraintLayout registerPanel;
    public TextView loginTabText;
    public TextView mpinTabText;
    public TextView fpTabText;
    public TextView helpText;
    public ImageView logoImage;
    public ImageView fingerprintImage;
    public ImageView passwordToggleImage;
    public Button loginButton;
    public Button createButton;
    public Button fingerprintButton;
    public View dividerView;
    public AlertDialog alertDialog2;
    public AlertDialog dialogSecond;
    public TextInputLayout userIdInputLayout;
    public TextInputLayout mpinInputLayout;
    public TextInputLayout cifInputLayout;
    public TextInputLayout accountInputLayout;
    public ImageView pImage;
    public TextView notificationText;
    public Drawable lilyDrawable;
    public BroadcastReceiver statusReceiver;
    public boolean isPicAvailable;
    public Typeface typeface;
    public Uri imageUri;
    public String imagepath;
    public boolean isCheckDone;
    public EditText uIdEditText;
    public EditText passwordEditText;
    /**
     * Set by createKey to the AndroidKeyStore instance. initCipher loads it without creating it,
     * so createKey has to run first, as initFingerprintAuth does.
     */
    public KeyStore keyStore;
    /**
     * Back-press counter for onBackPressed: at 0 the first press shows an exit hint and moves it
     * to 1; any later press while it is non-zero closes the activity.
     */
    public int attemptCount = 0;
    public String selectedOption = "";
    /**
     * Voice enrolment answer, "Y" or "N", set through setConfirmValue by the enrolment dialogs.
     * startWebActivity appends voice_reg for "Y", voice_reg_n for "N" and nothing for the initial
     * empty string.
     */
    public String confirmValue = "";
    public String mLogin = "NO";
    public String payeeName = null;
    public String fingerprintId = null;
    public String amount = null;
    public String pushToken = null;
    /**
     * Text of the last scanned QR after "%20" and "%" have become spaces. submitQrCode encrypts
     * and sends it, and the native QR flow passes it on to QrNativeConfirmActivity.
     */
    public String qrCodeData = null;
    public String actionUrl = null;
    public boolean firstLogin = true;
    /**
     * Set in loadFingerprintState from whether fpEnList holds userId.
     */
    public boolean fingerPrintUserFlag = false;
    public boolean fingerPrintRegisteredUser = false;
    public boolean isFpChecked = false;
    public boolean keyguardSecure = false;
    public int maximumTries = 5;
    public int myRequestCode = 6;
    public int requestCode2 = 4;
    public int requestCode3 = 3;
    public int myActivityRequestCode = 2;
    public int mBankRequestCode = 7;
    /**
     * User keys known on this device, stored hex-serialized in prefs. registerPushReceiver shows
     * the push-notification alert only to a key not yet in this list.
     */
    public ArrayList userList = new ArrayList<>();
    /**
     * Users already offered fingerprint enrolment, whatever they answered. saveFingerprintKey adds
     * currentKey, so onEvent does not offer the fingerprint dialog to them again.
     */
    public ArrayList fpUserList = new ArrayList<>();
    /**
     * Users who enabled fingerprint login. saveFingerprintKey adds currentKey only when
     * fingerprintChoice is "Y"; showUIElements and loadFingerprintState test userId against it.
     */
    public ArrayList fpEnList = new ArrayList<>();
    /**
     * Users already offered voice enrolment. saveVoiceKey adds currentKey whatever the answer, and
     * onEvent checks this list before showing a voice dialog.
     */
    public ArrayList voiceUserList = new ArrayList<>();
    public ArrayList fpExistingList = new ArrayList<>();
    public boolean webViewResult = false;
    public boolean newPin = false;
    public boolean isFPAccessible = false;
    public String currentKey = "";
    public String enteredValue = "";
    public boolean isMPINAccessible = false;
    public boolean accNumberAccessible = false;
    public boolean isInstallationDone = false;
    public boolean isFpDeclared = false;
    public boolean isAccNumberFound = false;
    public boolean is2FaDone = false;
    public boolean is3FaDialogAlerted = false;
    public ArrayList fingerPrintUniqueUsers = new ArrayList<>();
    public String userAgent = "";
    public int REQUEST_CODE = 555;
    public StringBuffer sb = new StringBuffer();
    public boolean checked = false;
    private static final int REQUEST_PERMISSIONS_CODE = 2;
    private static final int CREDENTIALS_REQUEST_CODE = 221;
    private static final int PERMISSION_REQUEST_CODE = 3;
    private static final int SECURITY_CODE = 233;
    public boolean isFirstRun = true;
    public boolean checkDone = false;
    /**
     * Recomputed by each showUIElements call as whether fpEnList holds userId.
     */
    public boolean fingerprintEnabled = false;
    /**
     * Recomputed by each showUIElements call as whether voiceEnList holds userId.
     */
    public boolean isVoiceUser = false;
    public boolean isKeyguardSecure = false;
    /**
     * Users enrolled for voice login, loaded from prefs in onCreate. In this class entries are
     * only removed, by clearPreferences or by removeFromEnlistedLists with "V".
     */
    public ArrayList voiceEnList = new ArrayList();
    /**
     * True while the returning-user form with the password field is shown. The login chain uses it
     * to choose between submitIbLogin (false) and submitIbLoginSecond (true) in net-banking mode.
     */
    public boolean isPinSet = false;
    public boolean isFpVisible = false;
    /**
     * What to start after device-credential confirmation: "UPI", "SCAN" or "DeepLink".
     * onActivityResult reads it for CREDENTIALS_REQUEST_CODE; any other value, including the empty
     * default, starts nothing.
     */
    public String pendingLaunch = "";
    /**
     * Computed in onCreate when fingerprint login is offered. It is true when neither a strong
     * biometric nor a device credential can authenticate, or when the lock screen is not secure.
     * startWebActivity then sends fp_menu_n instead of fp_menu_y.
     */
    public boolean fingerprintDeclined = false;
    public boolean dialogShown = false;
    /**
     * Whether a stored profile picture is shown; showCropOptions offers the delete row only when
     * it is true.
     */
    public boolean hasProfilePic;
    public boolean isDialogShown = false;
    /**
     * Set when voice login is the chosen view, by the voice link or a stored "VOICE" priority, and
     * cleared by the fingerprint link. onResume and onPause read it to tell whether voice is
     * active.
     */
    public boolean isAuthPending = false;
    public boolean bankRequested = false;
    /**
     * Loaded from PREF_NRI_USER. An NRI user skips the SIM check in isRegisteredSimActive, and
     * startWebActivity can store the user as NRI.
     */
    public boolean isNriUser = false;
    public StringBuilder logBuffer = new StringBuilder();
    public TextView counterText, netBankingTab, hintText, setMpinText, fpLoginText, fpHint, labelOne, labelFour, labelFive, labelSix;
    public RelativeLayout fpLayout, layoutSecond,layoutThird;
    public ConstraintLayout rootLayout, layoutFive, layoutSix;
    public TextInputLayout confirmInputLayout, cifLayout;
    public EditText confirmEdit;
    public ImageView logoView, helpImageView;
    public Button buttonOne, secondaryButton;
    /**
     * True while voice login is locked. refreshVoiceLock derives it from the stored lock window
     * and onEvent sets it on a voiceLocked reply; while it is set, showUIElements and the mode
     * toggle keep the voice layout hidden.
     */
    public boolean isBusy;
    public Button actionButton;
    public TextView nameLabel;
    public TextView alertTitle;
    public AlertDialog secondaryDialog;
    public Dialog dialog2;
    public ImageView profileImage;
    /**
     * Holds the decrypted subscription id of the SIM bound at registration, written by
     * isRegisteredSimActive. The login request builders send it as their login mode argument.
     */
    public String loginMode= "NO";
    public EditText newPinInput;
    /**
     * biometricEnabled hides the UPI and scan shortcuts in setupViews and adds lollipop5 to the
     * web URL. deepLinkPending is set by the voice view's MPIN link and stops onResume from
     * reopening the fingerprint prompt.
     */
    public boolean biometricEnabled = false, deepLinkPending;
    public String deeplinkUrl = null;
    public BroadcastReceiver localReceiver;
    /**
     * Request code for the RegistrationActivity launches from the SIM mismatch, re-register and
     * invalid-user alerts. Its value 4 equals accountRequestCode, so onActivityResult handles
     * those results in the accountRequestCode branch.
     */
    public int retryLimit= 4;
    public Long lastCheckTime;
    /**
     * Set by showPinInputMode unless bankRequested is set. It exempts the user from the SIM check
     * in isRegisteredSimActive and marks the user as net banking in startWebActivity.
     */
    public boolean isMpinVisible = false;
    public boolean fingerprintPrompted = false;
    public ArrayList accessibilityItems = new ArrayList();
    public String detectAppSummary = "";
    public int cameraRequestCode = 555;
    public Button resendButton;
    public Button resetButton;
    public TextInputLayout tilSms;
    public boolean resumePending;
    /**
     * Fingerprint enrolment answer, "Y" or "N", from the enrolment dialogs. saveFingerprintKey
     * adds currentKey to fpEnList only for "Y", and startWebActivity appends fp_reg or fp_reg_n;
     * the empty default adds neither.
     */
    public String fingerprintChoice = "";
    public int activityRequestCode = 2;
    public String enteredOtp = "";
    public boolean bioAuthInProgress = false;
	public TextView footerText;
	public ImageView complaintIcon;
	public View rootView;
	public TextView badgeText;
	public TextView subtitleText;
	public Typeface customTypeface;
	/**
	 * Set when the user leaves the fingerprint view for the MPIN or password form; while it is
	 * true, onResume does not reopen the fingerprint prompt. The mode toggle clears it.
	 */
	public boolean isAuthPending2;
	public int maxAttempts = 5;
	/**
	 * Request code 6, used for RegistrationActivity from the UPI shortcut and the scan result.
	 * requestCodeConfirm and requestcode share the value, so results of those launches also land
	 * in the loginRequestCode branch and go to forwardToNextActivity on success.
	 */
	public int loginRequestCode = 6;
	public int requestCodeAccount = 3;
	public Cipher mCipher;
	public BiometricPrompt mBiometricPrompt;
	/**
	 * Keys in prefs for the voice login lock. KEY_WINDOW_START holds the lock start and
	 * KEY_WINDOW_LEN the lock length, both as numeric strings. refreshVoiceLock adds them and
	 * compares the sum with System.currentTimeMillis.
	 */
	public static final String KEY_LOCK = "voiceLocked";
	public static final String KEY_WINDOW_START = "voiceLockedTime";
	public static final String KEY_WINDOW_LEN   = "voiceCoolTime";

	public boolean isBiometricEnabled;
	public int requestCodeConfirm = 6;
	/**
	 * Also value 4, so the SmsRegistrationActivity result started for error code 1355 is handled
	 * by the accountRequestCode branch.
	 */
	public int requestAppSelect = 4;
	public boolean fpAuthenticated;
	public boolean isDeeplinkFingerprint;
	public Button button_next,button_cancel;
	public ImageView logo_image;
	public boolean bFingerPrint = false;
	public boolean bDenied;
	public boolean isInfected = false;
	public boolean alertDialogShow = false;
	public boolean isTerminate = false;
	/**
	 * Value 555 equals cameraRequestCode, so the QrNativeConfirmActivity result started with it is
	 * handled in the cameraRequestCode branch of onActivityResult.
	 */
	public int requestCameraPermission = 555;
	/**
	 * Detected-app entries decrypted from preferences in onCreate; joinAccessibilityNames builds
	 * detectApps from the entries whose skipFlag is false.
	 */
	public ArrayList accessibilityList = new ArrayList<>();
    public boolean isDeepLinkSigned;
    /**
     * Registered for COUNT_UPDATED in onResume and unregistered in onPause. It copies the unread
     * count from the broadcast into the badge.
     */
    public BroadcastReceiver countReceiver;
    public String imagePath;

    // request codes for the activities started from this screen
    public int scanRequestCode = 5;
    public int accountRequestCode = 4;
    public String lastUserName = "";
    public boolean fpUnlock = false;
    /**
     * Comma-joined names from joinAccessibilityNames, set in onCreate when accessibilityList is
     * not empty.
     */
    public String detectApps = "";

    public String detectAppVers = "";
    /**
     * appRequestcode has the value 2, equal to activityRequestCode. The RegistrationActivity
     * launched after the nearby Wi-Fi permission therefore returns through the activityRequestCode
     * branch.
     */
    public int requestcode = 6, appRequestcode = 2;


    /**
     * When true, submitIbLoginSecond treats the user as registered: it validates only
     * cifInputLayout and builds the registered request.
     */
    public boolean mpinOnlyMode = false;

    /**
     * While true, the mode toggle does not auto-start the fingerprint prompt. onPause clears it
     * when it cancels a prompt.
     */
    public boolean fpPrompted = false;

    public boolean hasLaunched = false;
    public boolean authProvided;
    /**
     * ORed with isNriUser into the flag argument of every login request builder.
     */
    public boolean simBound;
    /**
     * Its text is passed to the mobile and net-banking login request builders.
     */
    public StringBuilder sBuilder = new StringBuilder();

    // Static accessors used by listeners and other classes.
    public static TextView accessFingerprintText(AuthActivity activity) {
        return activity.fingerprintText;
    }

    public static TextView accessGreetingText(AuthActivity activity) {
        return activity.greetingText;
    }

    public static boolean accessNewPin(AuthActivity activity) {
        return activity.newPin;
    }

    public static boolean accessIsRegistered(AuthActivity activity) {
        return activity.isRegistered;
    }

    public static boolean accessIsAccountLinked(AuthActivity activity) {
        return activity.isAccountLinked;
    }

    public static String accessActionUrl(AuthActivity activity) {
        return activity.actionUrl;
    }

    public static Button accessFingerprintButton(AuthActivity activity) {
        return activity.fingerprintButton;
    }

    public static boolean accessWebViewResult(AuthActivity activity) {
        return activity.webViewResult;
    }

    public static Button accessCreateButton(AuthActivity activity) {
        return activity.createButton;
    }

    public static TextView accessForgotMpinText(AuthActivity activity) {
        return activity.forgotMpinText;
    }

    public static View accessDividerView(AuthActivity activity) {
        return activity.dividerView;
    }

    public static TextView accessLoginTabText(AuthActivity activity) {
        return activity.loginTabText;
    }

    public static TextView accessMpinTabText(AuthActivity activity) {
        return activity.mpinTabText;
    }

    public static TextView accessFpTabText(AuthActivity activity) {
        return activity.fpTabText;
    }

    public static TextView accessVersionText(AuthActivity activity) {
        return activity.versionText;
    }

    public static RelativeLayout accessMpinLayout(AuthActivity activity) {
        return activity.mpinLayout;
    }

    public static RelativeLayout accessProgressLayout(AuthActivity activity) {
        return activity.progressLayout;
    }

    public static ConstraintLayout accessLoginPanel(AuthActivity activity) {
        return activity.loginPanel;
    }

    public static void setEnteredValue(AuthActivity activity, String value) {
        activity.enteredValue = value;
    }

    public static void setAccNumberFound(AuthActivity activity, boolean value) {
        activity.isAccNumberFound = value;
    }

    public static void setSelectedOption(AuthActivity activity, String value) {
        activity.selectedOption = value;
    }

    public static void set3FaDialogAlerted(AuthActivity activity, boolean value) {
        activity.is3FaDialogAlerted = value;
    }

    public static void setConfirmValue(AuthActivity activity, String value) {
        activity.confirmValue = value;
    }

    public static void setAccountLinked(AuthActivity activity, boolean value) {
        activity.isAccountLinked = value;
    }

    /**
     * Returns a FileProvider content URI for pickImageResult.jpeg in the external cache dir. The
     * camera writes its photo there and getPickImageResultUri reads it back. It returns null when
     * there is no external cache dir. The authority must match a provider declared by the app, or
     * getUriForFile throws.
     */
    public static Uri getCameraImageUri(Context context) {
        File path = context.getExternalCacheDir();
        if (path != null) {
            File file = new File(path.getPath(), "pickImageResult.jpeg");
            return FileProvider.getUriForFile(context, "com.braletec.mbank.gui.cameraprovider", file);
        }
        return null;
    }

    public static void set2FaDone(AuthActivity activity, boolean value) {
        activity.is2FaDone = value;
    }

    /**
     * Skips initFingerprintAuth, so cipher must already be initialised by an earlier initCipher
     * call.
     */
    public static void callAuthenticateWithFingerprint(AuthActivity activity) {
        activity.authenticateWithFingerprint();
    }

    public static void callSaveUserNameToPrefs(AuthActivity activity) {
        activity.saveUserNameToPrefs();
    }

    public static void callShowAccountTypeAlert(AuthActivity activity) {
        activity.showAccountTypeAlert();
    }

    /**
     * Lists active SIM subscription ids joined by commas. For example, ids 1 and 2 build "1,2,"
     * and the trailing comma is cut to give "1,2". No active SIM gives an empty string, and a
     * missing READ_PHONE_STATE permission gives the literal text "null". submitQrCode and
     * processSignedDeeplink send this string.
     */
    public static String getActiveSimIds(Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            return "null";
        }

        SubscriptionManager subscriptionManager = SubscriptionManager.from(context);
        List<SubscriptionInfo> subInfoList = subscriptionManager.getActiveSubscriptionInfoList();

        StringBuilder simInfos = new StringBuilder();

        if (subInfoList != null) {
            for (SubscriptionInfo subInfo : subInfoList) {
                simInfos.append(subInfo.getSubscriptionId()).append(",");
            }
        }

        String info = simInfos.toString();
        return info.isEmpty() ? info : info.substring(0, info.length() - 1);
    }


    /**
     * Returns this package's versionCode; refreshNonce sends it with the nonce request.
     */
    public static int getAppVersionCode(Context context) {
        PackageInfo pInfo = null;
        try {
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException ex) {
            AppLog.logError(ex);
        }
        return pInfo.versionCode;
    }



    public static void callClearPreferences(AuthActivity activity) {
        activity.clearPreferences();
    }



    public static int accessMBankRequestCode(AuthActivity activity) {
        return activity.mBankRequestCode;
    }

    public static void callCheckDeviceRestriction(AuthActivity activity) {
        activity.checkDeviceRestriction();
    }

    /**
     * True only when a strong biometric is enrolled and usable; a device PIN alone does not count.
     * submitQrCode uses it to pick the STR_VALB value it sends.
     */
    public static boolean isBiometricAvailable(Context context) {
        BiometricManager biometricManager = BiometricManager.from(context);
        return biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG)
                == BiometricManager.BIOMETRIC_SUCCESS;
    }

    public static int accessMyRequestCode(AuthActivity activity) {
        return activity.myRequestCode;
    }

    public static void callHideKeyboard(AuthActivity activity, Activity target, View view) {
        activity.hideKeyboard(target, view);
    }

    public static int accessRequestCode3(AuthActivity activity) {
        return activity.requestCode3;
    }


    public static Button accessLoginButton(AuthActivity activity) {
        return activity.loginButton;
    }

    public static void callShowErrorDialog(AuthActivity activity, String message) {
        activity.showErrorDialog(message);
    }

    public static Dialog accessDialog(AuthActivity activity) {
        return activity.dialog;
    }


    public static EditText accessCifEditText(AuthActivity activity) {
        return activity.cifEditText;
    }


    public static EditText accessMpinEditText(AuthActivity activity) {
        return activity.mpinEditText;
    }


    public static EditText accessPasswordEditText(AuthActivity activity) {
        return activity.passwordEditText;
    }

    public static void callShowSnackbar(AuthActivity activity, String message) {
        activity.showSnackbar(message);
    }

    public static TextView accessUserNameText(AuthActivity activity) {
        return activity.userNameText;
    }

    public static void callUpdateBadge(AuthActivity activity, int count) {
        activity.updateBadge(count);
    }

    public static RelativeLayout accessLoginLayout(AuthActivity activity) {
        return activity.loginLayout;
    }

    public static void callShowReRegisterAlert(AuthActivity activity, String msg) {
        activity.showReRegisterAlert(msg);
    }

    public static boolean accessIsAccNumberFound(AuthActivity activity) {
        return activity.isAccNumberFound;
    }

    public static void callShowPushAlert(AuthActivity activity, String msg) {
        activity.showPushAlert(msg);
    }

    public static TextView accessStatusText(AuthActivity activity) {
        return activity.statusText;
    }


    public static ConstraintLayout accessMainLayout(AuthActivity activity) {
        return activity.mainLayout;
    }


    public static boolean accessFingerPrintRegisteredUser(AuthActivity activity) {
        return activity.fingerPrintRegisteredUser;
    }


    public static boolean accessFingerPrintUserFlag(AuthActivity activity) {
        return activity.fingerPrintUserFlag;
    }

    public static void callShowUIElements(AuthActivity activity) {
        activity.showUIElements();
    }

    public static boolean accessIsFpChecked(AuthActivity activity) {
        return activity.isFpChecked;
    }


    public static ConstraintLayout accessRegisterPanel(AuthActivity activity) {
        return activity.registerPanel;
    }


    public static TextView accessRegisterText(AuthActivity activity) {
        return activity.registerText;
    }


    /**
     * Derives the fingerprint flags from whether userId appears in fpEnList and fpExistingList. It
     * then may start fingerprint login, and finally handles a pending deep link. Any exception is
     * logged and swallowed, so a failure part-way leaves the earlier flags already set.
     */
    public final void loadFingerprintState() {
        try {
            fingerPrintRegisteredUser = fpEnList.contains(userId);
            isFpChecked = fpExistingList.contains(userId);
            KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            BiometricManager biometricManager = BiometricManager.from(this);

            // When the fingerprint login flag is not "Y", neither the prompt nor isFpDeclared is
            // touched.
            if (UpiUtils.fingerprintLoginFlag.equals("Y")) {
                // Both conditions are required: an enrolled strong biometric or device credential,
                // and a secure keyguard. Fingerprint login starts only for a user already in
                // fpEnList.
                if (biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG
                        | BiometricManager.Authenticators.DEVICE_CREDENTIAL) == BiometricManager.BIOMETRIC_SUCCESS
                        && keyguardManager.isKeyguardSecure()) {

                    // Only a user already in fpEnList gets the prompt. A user who could
                    // authenticate but never enabled fingerprint gets neither a prompt nor
                    // isFpDeclared.
                    if (fingerPrintRegisteredUser) {
                        initFingerprintAuth();
                    }
                } else
                    this.isFpDeclared = true;
            }


            // A deep link carried over from an earlier launch is handled once: isSessionActive is
            // cleared first, so a second call finds nothing to do. A link with "sign=" is verified
            // by the server through processSignedDeeplink; any other link is parsed by
            // handleAction("D").
            if (UpiUtils.isTxnSuccess && UpiUtils.isSessionActive) {
                UpiUtils.isSessionActive = false;
                String url = UpiUtils.deepLinkUri.toString();

                // ---- Contains signature ----
                if (url.contains("sign=")) {
                    this.isInProgress = true;
                    processSignedDeeplink(UpiUtils.deepLinkUri.toString());

                } else {
                    handleAction("D");
                }
            }


        } catch (Exception e) {
            AppLog.logError(e);
        }
    }


    /**
     * Zero hides the badge; any other count, negative included, is shown as its decimal text.
     */
    public final void updateBadge(int count) {
        try {
            if (count == 0) {
                badgeText.setVisibility(View.GONE);
            } else {
                badgeText.setText(String.valueOf(count));
                badgeText.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            AppLog.logError(e);
        }

    }

    public final void authenticateWithFingerprint() {
        try {
            // checked blocks a second prompt while one is open, so a repeat call returns at once.
            // Each callback except onAuthenticationFailed clears it, because a failed match keeps
            // the same prompt on screen.
            if (checked) {
                return;
            } else
                checked = true;
            // The main executor runs the callbacks on the UI thread, so they may touch views and
            // start activities directly.
            Executor executor = ContextCompat.getMainExecutor(this);
            biometricPrompt = new BiometricPrompt(this, executor, new BiometricPrompt.AuthenticationCallback() {
                @Override
                public void onAuthenticationError(final int errMsgId, final CharSequence errString) {
                    super.onAuthenticationError(errMsgId, errString);
                    checked = false;
                    if (AppConstants2.debugLogging) {
                        StringBuilder t1 = new StringBuilder("errMsgId ");
                        t1.append(errMsgId);
                        StringBuilder t2 = new StringBuilder("errString ");
                        t2.append(errString);
                    }
                    // User cancel and the negative button get a fixed message. Every other error,
                    // such as lockout or missing hardware, shows the system's own text.
                    switch (errMsgId) {
                        case BiometricPrompt.ERROR_USER_CANCELED:
                        case BiometricPrompt.ERROR_NEGATIVE_BUTTON:
                            showSnackbar("Fingerprint operation cancelled by user.");
                            break;
                        default:
                            showSnackbar(errString.toString());
                            break;

                    }
                }

                @Override
                public void onAuthenticationFailed() {

                    // Called for a finger that does not match. The system prompt stays open for
                    // another try, so checked stays true.
                    super.onAuthenticationFailed();
                    Toast.makeText(AuthActivity.this, "Authentication Failed", Toast.LENGTH_SHORT).show();
                    showSnackbar(getString(R.string.fp_err));
                }

                @Override
                public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                    super.onAuthenticationSucceeded(result);
                    try {
                        checked = false;
                        // With a connection, isShareAllowed marks this as a fingerprint login: the
                        // submit methods then skip form validation and store loginPriority "FP".
                        // checkDeviceRestriction starts the same chain that the login button uses.
                        if (UpiUtils.isNetworkConnected(AuthActivity.this)) {
                            UpiUtils.isShareAllowed = true;
                            checkDeviceRestriction();

                        } else {
                            // Offline, the prompt is reopened at once; checked was cleared above,
                            // so the guard lets the new prompt through.
                            authenticateWithFingerprint();
                            showSnackbar(getString(R.string.plscheck));
                        }
                    } catch (Exception e) {
                        AppLog.logError(e);
                    }

                }
            });
            // A negative button text is required here because device credential is not an allowed
            // authenticator for this prompt.
            promptInfo = new BiometricPrompt.PromptInfo.Builder()
                    .setTitle("Biometric Authentication")
                    .setSubtitle("Use fingerprint to authenticate")
                    .setNegativeButtonText("Cancel")
                    .build();
            // Binding the prompt to cipher means that success also authorises that cipher. It must
            // come from initCipher, which initFingerprintAuth runs just before calling this
            // method.
            BiometricPrompt.CryptoObject cryptoObject = new BiometricPrompt.CryptoObject(cipher);
            biometricPrompt.authenticate(promptInfo, cryptoObject);
        } catch (Exception e) {
            AppLog.logError(e);
        }

    }

    public void showInfoDialog(final String message, final String title) {

        try {
            final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            View dialogView = getLayoutInflater().inflate(R.layout.alertmpin, null);
            dialogBuilder.setCancelable(true);
            TextView textView = (TextView) dialogView.findViewById(R.id.textView);
            TextView alertmsg = (TextView) dialogView.findViewById(R.id.alertmsg);
            textView.setText(title);
            alertmsg.setText(message);
            Button btnYes;

            // alertmpin has a single button, btnNo, which serves as OK here.
            btnYes = (Button) dialogView.findViewById(R.id.btnNo);
            btnYes.setText(getString(R.string.STR_MessageOK));
            btnYes.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    alertDialog2.cancel();
                }
            });
            // alertDialog2 is shared by most dialogs in this class. Each builder replaces the
            // reference and every button handler cancels whatever it points to, so only one of
            // these dialogs should be open at a time.
            alertDialog2 = dialogBuilder.create();
            alertDialog2.setView(dialogView, 0, 0, 0, 0);
            alertDialog2.show();

        } catch (Exception e) {
            // Any failure while building the dialog becomes snackbar code 10006.
            showSnackbar("10006:Something went wrong. Please restart the application.");
        }

    }

    /**
     * Saves currentKey as the last user name under "nameKey" and adds it to userList unless
     * already present, so repeated calls do not duplicate entries. The whole list is then stored
     * hex-serialized under the R.string.userlt key.
     */
    public final void saveUserNameToPrefs() {
        // currentKey is set to UpiUtils.payeeVpa by a successful onEvent reply.
        String uname = currentKey.toString();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("nameKey", uname);
        if (!userList.contains(uname.toString())) {
            userList.add(uname);
        }
        try {
            // If serialization throws, nameKey is still applied below but the stored list keeps
            // its previous contents.
            editor.putString(getString(R.string.userlt), HexSerialization.serialize(userList));
        } catch (Exception e) {
            AppLog.logError(e);
        }
        // apply writes asynchronously; the in-memory userList already holds the new entry for
        // later checks in registerPushReceiver.
        editor.apply();
    }

    /**
     * Yes wipes both preference files and all enrolment lists through clearPreferences, which
     * redraws the first-time form. No only closes the dialog.
     */
    public final void showReRegisterAlert(String msg) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.customalert, null);
        dialogBuilder.setCancelable(false);
        TextView textView = (TextView) dialogView.findViewById(R.id.textView);
        TextView alertmsg = (TextView) dialogView.findViewById(R.id.alertmsg);

        textView.setText("Re-Register");
        alertmsg.setText(msg);
        Button btnYes = (Button) dialogView.findViewById(R.id.btnYes);
        TextView btnNo = (TextView) dialogView.findViewById(R.id.btnNo);


        btnYes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                alertDialog2.cancel();
                clearPreferences();
            }
        });
        btnNo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                alertDialog2.cancel();
            }
        });

        alertDialog2 = dialogBuilder.create();
        alertDialog2.setView(dialogView, 0, 0, 0, 0);
        alertDialog2.show();

    }



    /**
     * The radio choice decides the path. The Indian resident option opens RegistrationActivity in
     * mBank mode with mBankRequestCode, whose result in onActivityResult starts
     * SmsRegistrationActivity whatever its code. Any other option marks the account linked and
     * redraws the layout.
     */
    public final void showAccountTypeAlert() {
        try {
            final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            final View dialogView = getLayoutInflater().inflate(R.layout.acctype_alert, null);
            dialogBuilder.setCancelable(false);

            Button btnYes = (Button) dialogView.findViewById(R.id.btnYes);
            TextView btnNo = (TextView) dialogView.findViewById(R.id.btnNo);

            btnYes.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    alertDialog2.cancel();
                    RadioGroup chk = (RadioGroup) dialogView.findViewById(R.id.radioGroup);
                    RadioButton rb = (RadioButton) chk.findViewById(chk.getCheckedRadioButtonId());
                    StringBuilder t = new StringBuilder();
                    t.append("radiobtn ").append(rb.getText());
                    // Compares the visible label with R.string.indian_resident_a_c, so the layout
                    // must show exactly that string for the resident path to be taken.
                    if (rb.getText().equals(getString(R.string.indian_resident_a_c))) {
                        Intent conditionAccountActivity = new Intent(AuthActivity.this, RegistrationActivity.class);
                        conditionAccountActivity.putExtra("mBank", true);
                        startActivityForResult(conditionAccountActivity, mBankRequestCode);

                    } else {
                        isAccountLinked = true;
                        showUIElements();
                    }


                }
            });
            btnNo.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    alertDialog2.cancel();
                }
            });

            alertDialog2 = dialogBuilder.create();
            alertDialog2.setView(dialogView, 0, 0, 0, 0);
            alertDialog2.show();
        } catch (Exception ee) {
            AppLog.logError(ee);
        }


    }

    /**
     * Both buttons continue to the web activity. Yes first saves the user name. No first clears
     * UpiUtils.gcmToken.
     */
    public final void showPushAlert(String msg) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.customalert, null);
        dialogBuilder.setCancelable(false);
        TextView textView = (TextView) dialogView.findViewById(R.id.textView);
        TextView alertmsg = (TextView) dialogView.findViewById(R.id.alertmsg);
        textView.setVisibility(View.GONE);
        alertmsg.setText(msg);
        Button btnYes = (Button) dialogView.findViewById(R.id.btnYes);
        btnYes.setText(getString(R.string.STR_MessageOK));
        Button btnNo = (Button) dialogView.findViewById(R.id.btnNo);
        btnNo.setText(getString(R.string.STR_MessageCancel));

        btnYes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (AppConstants2.debugLogging) {
                    StringBuilder t = new StringBuilder();
                    t.append("gcm: ").append(UpiUtils.gcmToken);
                }
                alertDialog2.cancel();
                saveUserNameToPrefs();
                StringBuilder t = new StringBuilder();
                t.append("doPushRegistration ").append(UpiUtils.gcmToken);

                // startWebActivity finishes this activity after launching the web screen.
                startWebActivity();
            }
        });
        btnNo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // An empty token makes startWebActivity send an empty GCM id, since it appends
                // gcmToken.trim().
                UpiUtils.gcmToken = "";
                if (AppConstants2.debugLogging) {
                    StringBuilder t = new StringBuilder();
                    t.append("gcm: ").append(UpiUtils.gcmToken);
                }
                alertDialog2.cancel();
                startWebActivity();
            }
        });

        alertDialog2 = dialogBuilder.create();
        alertDialog2.setView(dialogView, 0, 0, 0, 0);
        alertDialog2.show();
    }

    /**
     * Fills the verification sheet. The checksum row appears only when UpiUtils.payerMobile is
     * "SUCCESS" and is hidden otherwise. The Play Store row changes to yes only when the installer
     * package equals R.string.INSTALLER_ID. Any failure is logged and the sheet is not shown.
     */
    public final void showAppVerifyDialog() {
        try {
            BottomSheetDialog dialog = new BottomSheetDialog(this);
            View dialogView = getLayoutInflater().inflate(R.layout.appverify, null);
            dialog.setContentView(dialogView);
            if (UpiUtils.payerMobile.equals("SUCCESS")) {
                TextView checksumyes = (TextView) dialogView.findViewById(R.id.checksumyes);
                checksumyes.setText(getString(R.string.STR_YES));
                TextView checksum = (TextView) dialogView.findViewById(R.id.checksum);
                checksum.setText(getString(R.string.checksum) + " 4c097b90918793c716V60");
            } else {
                TextView checksum = (TextView) dialogView.findViewById(R.id.checksum);
                checksum.setVisibility(View.GONE);
            }
            if (UpiUtils.safeEquals(SplashActivity.getInstallerPackage(this), getString(R.string.INSTALLER_ID))) {
                TextView playstoreresult = (TextView) dialogView.findViewById(R.id.playstoreresult);
                playstoreresult.setText(getString(R.string.STR_YES));
            }
            dialog.show();
        } catch (Exception e) {
            AppLog.logError(e);
        }
    }

    /**
     * Single-button dialog whose button opens the address in R.string.marketgui with the action in
     * R.string.intentview. The dialog stays open after the launch, and an exception from a missing
     * handler is only logged.
     */
    public void showMarketDialog(String message) {

        try {
            final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            View dialogView = getLayoutInflater().inflate(R.layout.alertmpin, null);
            dialogBuilder.setCancelable(true);
            TextView alertmsg = (TextView) dialogView.findViewById(R.id.alertmsg);

            alertmsg.setText(message);
            Button btnYes;

            btnYes = (Button) dialogView.findViewById(R.id.btnNo);
            btnYes.setText(getString(R.string.clickh));
            btnYes.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent(getString(R.string.intentview), Uri.parse(getString(R.string.marketgui)));
                        startActivity(intent);

                    } catch (Exception e) {
                        AppLog.logError(e);

                    }
                }
            });
            alertDialog2 = dialogBuilder.create();
            alertDialog2.setView(dialogView, 0, 0, 0, 0);
            alertDialog2.show();

        } catch (Exception e) {
            showSnackbar("10007:Something went wrong. Please restart the application.");
        }

    }

    /**
     * OK opens the system security settings with SECURITY_CODE. onActivityResult then checks for a
     * secure lock screen and retries startSimVerification.
     */
    public final void showLockDialog() {
        try {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            LayoutInflater inflater = getLayoutInflater();
            View dialogLayout = inflater.inflate(R.layout.customalert, null);
            builder.setCancelable(false);
            TextView tv = (TextView) dialogLayout.findViewById(R.id.textView);
            TextView alertmsg = (TextView) dialogLayout.findViewById(R.id.alertmsg);
            tv.setText(getString(R.string.lock_title));
            alertmsg.setText(getString(R.string.lock_msg));
            Button button1 = (Button) dialogLayout.findViewById(R.id.btnYes);
            button1.setText(getString(R.string.STR_MessageOK));
            Button button2 = (Button) dialogLayout.findViewById(R.id.btnNo);
            button2.setText(getString(R.string.STR_MessageCancel));
            button1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog2.cancel();
                    Intent intent = new Intent(Settings.ACTION_SECURITY_SETTINGS);
                    try {
                        startActivityForResult(intent, SECURITY_CODE);
                    } catch (Exception e) {
						AppLog.logError(e);
                        showSnackbar(getString(R.string.setting_label));
                    }

                }
            });
            button2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog2.cancel();
                }
            });

            alertDialog2 = builder.create();
            alertDialog2.setView(dialogLayout, 0, 0, 0, 0);
            alertDialog2.show();
        } catch (Exception e) {
			AppLog.logError(e);
        }
    }

    /**
     * Bottom sheet with three entries: device security, the locator page and app verification.
     */
    public final void showMoreOptions() {
        try {
            final BottomSheetDialog moreSheetDialog = new BottomSheetDialog(this);
            LayoutInflater inflater = getLayoutInflater();
            View dialogLayout = inflater.inflate(R.layout.activity_more, null);
            moreSheetDialog.setContentView(dialogLayout);
            LinearLayout linear_checkbg = (LinearLayout) dialogLayout.findViewById(R.id.linear_bg);
            linear_checkbg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					moreSheetDialog.cancel();
					// The security entry leads into the lock-screen settings flow of
					// showLockDialog.
					showLockDialog();
				}
			});
            LinearLayout linear_locator = (LinearLayout) dialogLayout.findViewById(R.id.linear_locator);
            linear_locator.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					moreSheetDialog.cancel();
					try {
						// bankId is cleared before this OtherWebActivity launch; the set-MPIN and
						// forgot-ID launches store their own tag in it instead.
						UpiUtils.bankId = "";
                        Intent intent = new Intent(AuthActivity.this, OtherWebActivity.class);
                        intent.putExtra(AuthActivity.this.getString(R.string.simpleurl), AuthActivity.this.getString(R.string.atm));
                        AuthActivity.this.startActivity(intent);
						finish();
                    } catch (Exception e2) {
						AppLog.logError(e2);
                    }
				}
			});

			LinearLayout apk_check_button = (LinearLayout) dialogLayout.findViewById(R.id.verify_apk);
            apk_check_button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					moreSheetDialog.cancel();
					// bankId and captchaToken are set before sendHashToServer, because the request
					// and the onEvent dispatch of its reply read these statics.
					UpiUtils.bankId = AuthActivity.this.getString(R.string.STR_SENDREQUEST_APP_VERIFY);
					UpiUtils.captchaToken = "23";
					sendHashToServer();
				}
			});
            moreSheetDialog.show();
        } catch (Exception e3) {
			AppLog.logError(e3);
		}
	}



	/**
	 * Gate for the UPI, scan and deep link flows: phone permission, then at least one active SIM,
	 * then device-credential confirmation. The CREDENTIALS_REQUEST_CODE result in onActivityResult
	 * starts whatever pendingLaunch names.
	 */
	public final void startSimVerification() {
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
			// The answer comes back as REQUEST_PERMISSIONS_CODE, whose handler calls this method
			// again when the permission is granted.
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_PERMISSIONS_CODE);
		} else if (hasActiveSim()) {
			KeyguardManager keyManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
			// createConfirmDeviceCredentialIntent returns null when no PIN, pattern or password is
			// set. Starting a null intent throws, and the catch then asks the user to set a lock
			// through showLockDialog.
			Intent intent = keyManager.createConfirmDeviceCredentialIntent(getResources().getString(R.string.unlock_pin), getResources().getString(R.string.confirm_pattern));
			try {
					startActivityForResult(intent, CREDENTIALS_REQUEST_CODE);
				} catch (Exception e) {
					AppLog.logError(e);
					showLockDialog();
				}

		} else {
			showSnackbar(getString(R.string.SIM_NOT_FOUND));
		}
	}


    /**
     * Shown when phone permission is denied on the returning-user path. Grant asks again with
     * PERMISSION_REQUEST_CODE, and Cancel closes the screen.
     */
    public final void showPermissionDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.customalert, null);
        builder.setCancelable(false);
        TextView textView = (TextView) dialogLayout.findViewById(R.id.textView);
        TextView alertmsg = (TextView) dialogLayout.findViewById(R.id.alertmsg);
        textView.setText("Grant Phone permission");
        alertmsg.setText(getString(R.string.PERM_MSG));
        Button button1 = (Button) dialogLayout.findViewById(R.id.btnYes);
        button1.setText("Grant");
        TextView button2 = (TextView) dialogLayout.findViewById(R.id.btnNo);
        button2.setText(getString(R.string.STR_MessageCancel));
        button1.setOnClickListener(new View.OnClickListener() { 
            @Override
            public void onClick(View view) {
                alertDialog2.cancel();
                ActivityCompat.requestPermissions(AuthActivity.this, new String[]{Manifest.permission.READ_PHONE_STATE}, PERMISSION_REQUEST_CODE);
            }
        });
        button2.setOnClickListener(new View.OnClickListener() { 
            @Override
            public void onClick(View view) {
                alertDialog2.cancel();
                finish();
            }
        });

        alertDialog2 = builder.create(); 
        alertDialog2.setView(dialogLayout, 0, 0, 0, 0);
        alertDialog2.show();
    }

    /**
     * Combined enrolment dialog, shown by onEvent when the user has been offered neither
     * fingerprint nor voice. The confirm button stays hidden until one option is tapped.
     */
    public final void showBiometricDialog()
	{
        try {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            LayoutInflater inflater = getLayoutInflater();
            View dialogLayout = inflater.inflate(R.layout.biometricalert, null);
            builder.setCancelable(false);
			final Button button1 = (Button) dialogLayout.findViewById(R.id.btnYes);
			final TextView button2 = (TextView) dialogLayout.findViewById(R.id.btnNo);
			button1.setVisibility(View.GONE);
			final ImageView fpImgOn = (ImageView) dialogLayout.findViewById(R.id.fpimgOn);
			final ImageView fpImg = (ImageView) dialogLayout.findViewById(R.id.fpimg);
			final ImageView voiceImgOn = (ImageView) dialogLayout.findViewById(R.id.voiceimgOn);
			final ImageView voiceImg = (ImageView) dialogLayout.findViewById(R.id.voiceimg);
			final TextView fpLabel = (TextView) dialogLayout.findViewById(R.id.fp_label);
			final TextView voiceLabel = (TextView) dialogLayout.findViewById(R.id.voice_label);
			fpImgOn.setVisibility(View.GONE);voiceImgOn.setVisibility(View.GONE);
			fpImg.setVisibility(View.VISIBLE);voiceImg.setVisibility(View.VISIBLE);
			// Choosing fingerprint highlights it, labels the confirm button, and records
			// fingerprintChoice "Y" with confirmValue "N". The voice option below does the
			// reverse, so this dialog never leaves both answers at "Y".
			fpImg.setOnClickListener(new View.OnClickListener()
									{
				@Override
				public void onClick(View view) {
					fpImg.setVisibility(View.GONE);
					fpImgOn.setVisibility(View.VISIBLE);
					voiceImg.setVisibility(View.VISIBLE);
					voiceImgOn.setVisibility(View.GONE);
					voiceLabel.setTextColor(ColorStateList.valueOf(0xff4A4A4A));
					fpLabel.setTextColor(ColorStateList.valueOf(0xffED0678));
					fpLabel.setTypeface(null, Typeface.BOLD);
					voiceLabel.setTypeface(null, Typeface.NORMAL);
					button1.setVisibility(View.VISIBLE);
					button1.setText("Enable Fingerprint");
					fingerprintChoice = "Y";
					setConfirmValue(AuthActivity.this, "N");
				}
			});
			voiceImg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					fpImg.setVisibility(View.VISIBLE);
					fpImgOn.setVisibility(View.GONE);
					voiceImg.setVisibility(View.GONE);
					voiceImgOn.setVisibility(View.VISIBLE);
					fpLabel.setTextColor(ColorStateList.valueOf(0xff4A4A4A));
					voiceLabel.setTextColor(ColorStateList.valueOf(0xffED0678));
					voiceLabel.setTypeface(null, Typeface.BOLD);
					fpLabel.setTypeface(null, Typeface.NORMAL);
					button1.setVisibility(View.VISIBLE);
					button1.setText("Configure Voice");
					fingerprintChoice = "N";
					setConfirmValue(AuthActivity.this, "Y");
				}
			});
            // Confirm records the user in both offered lists through saveVoiceKey and
            // saveFingerprintKey; saveFingerprintKey also enables fingerprint when
            // fingerprintChoice is "Y". Push registration follows.
            button1.setOnClickListener(new View.OnClickListener()
									{
				@Override
				public void onClick(View view)
				{
					boolean debugEnabled = AppConstants2.debugLogging;
					alertDialog2.cancel();
					saveVoiceKey();
					saveFingerprintKey();
					registerPushReceiver();
				}
            });
            // Skip sets both answers to "N" but still records the user as offered, so onEvent does
            // not ask again, and then continues to push registration.
            button2.setOnClickListener(new View.OnClickListener()
									{
				@Override
				public void onClick(View view)
				{
					boolean debugEnabled = AppConstants2.debugLogging;
					alertDialog2.cancel();
					fingerprintChoice = "N";
					setConfirmValue(AuthActivity.this, "N");
					saveVoiceKey();
					saveFingerprintKey();
					registerPushReceiver();
				}
            });
            alertDialog2 = builder.create();
            alertDialog2.setView(dialogLayout, 0, 0, 0, 0);
            alertDialog2.show();
        } catch (Exception e) {
			AppLog.logError(e);
        }
    }

    /**
     * The camera and gallery entries dismiss the sheet after starting their flow. The delete row
     * appears only when hasProfilePic is true.
     */
    public final void showCropOptions()
	{
        final BottomSheetDialog moreSheetDialog = new BottomSheetDialog(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.cropalert, null);
        moreSheetDialog.setContentView(dialogLayout);
		ImageView camImgbtn = dialogLayout.findViewById(R.id.camid);
        camImgbtn.setOnClickListener(new View.OnClickListener() {
												public void onClick(View view) {
													openCamera();
													moreSheetDialog.dismiss();
												}
											});
        ImageView galImgbtn = dialogLayout.findViewById(R.id.galid);
        galImgbtn.setOnClickListener(new View.OnClickListener() {
												public void onClick(View view) {
													openImagePicker();
													moreSheetDialog.dismiss();
												}
											});
        if (hasProfilePic) {
            LinearLayout linear_checkbg = (LinearLayout) dialogLayout.findViewById(R.id.delete);
            linear_checkbg.setVisibility(View.VISIBLE);
            ImageView delImgbtn = dialogLayout.findViewById(R.id.delcrop);
            delImgbtn.setOnClickListener(new View.OnClickListener()
											{
				@Override
				public void onClick(View view) {
					AuthActivity.this.deleteProfilePicture();
					moreSheetDialog.dismiss();
				}
			});
		}
        moreSheetDialog.show();
	}

    /**
     * True only with phone permission and a non-empty active subscription list. The list is null
     * when no SIM is active, which also gives false.
     */
    public final boolean hasActiveSim() {
        try {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED ) {
                return false;
            }
            SubscriptionManager subscriptionManager = SubscriptionManager.from(this);
            List<SubscriptionInfo> subscriptionList = subscriptionManager.getActiveSubscriptionInfoList();
            return subscriptionList != null && subscriptionList.size() != 0;
        } catch (Exception e2) {
			AppLog.logError(e2);
            return false;
        }
    }

    /**
     * With type "UPI", Yes sends the user to RegistrationActivity with sim_case set; with any
     * other type, Yes wipes all preferences. No closes the screen only for "MBANK".
     */
    public final void showSimMismatch(String msg, final String type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.customalert, null);
        builder.setCancelable(false);
        TextView textView = (TextView) dialogLayout.findViewById(R.id.textView);
        TextView alertmsg = (TextView) dialogLayout.findViewById(R.id.alertmsg);
        textView.setText("Sim Mismatch");
        alertmsg.setText(msg);
        Button button1 = (Button) dialogLayout.findViewById(R.id.btnYes);
        TextView button2 = (TextView) dialogLayout.findViewById(R.id.btnNo);
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog2.cancel();
                if (type.equals("UPI")) {
                    try {
                        UpiUtils.isRestartNeeded = true;
                        Intent mainIntent = new Intent(AuthActivity.this, RegistrationActivity.class);
                        mainIntent.putExtra("sim_case", true);
                        // retryLimit is 4, so this result comes back through the
                        // accountRequestCode branch of onActivityResult.
                        startActivityForResult(mainIntent, retryLimit);
                        // Returning here keeps the UPI path from reaching clearPreferences below.
                        return;
                    } catch (Exception e2) {
						AppLog.logError(e2);
                        return;
                    }
                }
                clearPreferences();
            }
        });
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog2.cancel();
                if (type.equals("MBANK")) {
                    finish();
                }
            }
        });
        alertDialog2 = builder.create();
        alertDialog2.setView(dialogLayout, 0, 0, 0, 0);
        alertDialog2.show();
    }

    /**
     * isGooglePlayServicesAvailable returns 0, ConnectionResult.SUCCESS, only when Play services
     * are usable. Any other status, such as missing or needing an update, gives false.
     */
    public final boolean isGooglePlayAvailable() {
        int i = 0;
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        if (apiAvailability.isGooglePlayServicesAvailable(this) == 0) {
            i = 1;
        }
        return i != 0;
    }


    /**
     * Redraws the login area from scratch. A returning user, with PREF_OLD_USER, PREF_NET_USER or
     * PREF_NRI_USER set, gets the greeting and the form for the mode stored in PREF_Login; the
     * fingerprint or voice view replaces that form when it applies. Anyone else gets the
     * first-time form. Nearly every state change calls this, so it works from the stored flags and
     * fields alone.
     */
    public final void showUIElements() {
        try {
            // The flags are re-read on every call, so the layout follows whatever startWebActivity
            // or clearPreferences last stored.
            SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.PREF_FILE_NAME), 0);
            checkDone = sharedPreferences.getBoolean(getString(R.string.PREF_OLD_USER), false);
            isFpVisible = sharedPreferences.getBoolean(getString(R.string.PREF_NET_USER), false);
            isNriUser = sharedPreferences.getBoolean(getString(R.string.PREF_NRI_USER), false);
            fingerprintEnabled = fpEnList.contains(userId);
            // Because this runs before the checks below, a fingerprint user always has loginPriority
            // "FP" there. The fingerprint layout therefore wins whenever fingerprintLoginFlag is also "Y".
            if (fingerprintEnabled) {
            	// if fpuser then show fpauth
				UpiUtils.loginPriority  = "FP";
            }
            isVoiceUser = voiceEnList.contains(userId);
            sharedPreferences.getBoolean(getString(R.string.PREF_NO_USER), false);
            // bankRequested overrides the net-user flag. The field itself is cleared, so later
            // code such as isRegisteredSimActive and startWebActivity also sees false.
            if (bankRequested && isFpVisible) {
                isFpVisible = false;
            }
            if (checkDone || isFpVisible || isNriUser) {
                // vpaDomain and payeeVpa take the stored name and id; startWebActivity and
                // showPinInputMode read them later.
                UpiUtils.vpaDomain = userName;
                UpiUtils.payeeVpa = userId;
                // PREF_Login defaults to mobileL, so a returning user with no stored mode gets the
                // MPIN layout.
                if (sharedPreferences.getString(getString(R.string.PREF_Login), getString(R.string.mobileL)).equals(getString(R.string.mobileL))) {
                    this.rootLayout.setVisibility(View.INVISIBLE);
					this.layoutSix.setVisibility(View.VISIBLE);
					this.buttonOne.setVisibility(View.INVISIBLE);
					this.setMpinText.setVisibility(View.VISIBLE);
                    this.setMpinText.setText(getString(R.string.setMpin));
					this.headerText.setText(getString(R.string.STR_MOBILEBANKING));
					this.netBankingTab.setText(getString(R.string.STR_NETBANKING));
					// isDebugLogging true marks mobile-banking mode. startWebActivity stores
					// PREF_Login back from this flag and picks wap_value_mb, and the view links in
					// setupViews pick the MPIN labels from it.
					UpiUtils.isDebugLogging = true;
					this.fpLayout.setVisibility(View.GONE);
					this.layoutSecond.setVisibility(View.GONE);
					this.layoutThird.setVisibility(View.GONE);
					this.layoutThird.setVisibility(View.GONE);
					this.labelSix.setVisibility(View.VISIBLE);
					hintText.setVisibility(View.VISIBLE);
                    // && binds tighter than ||, so the bracket reads FP, or (VOICE and not
                    // voice-enrolled), or voice login flag not "Y".
                    if (fingerprintEnabled && UpiUtils.fingerprintLoginFlag.equals("Y")
                            && (UpiUtils.loginPriority.equals("FP") || UpiUtils.loginPriority.equals("VOICE") && !isVoiceUser || !UpiUtils.voiceLoginFlag.equals("Y"))) {
						// Without usable voice login, the switch-to-voice link is hidden and the
						// MPIN link is padded into its place.
						if (!isVoiceUser || !UpiUtils.voiceLoginFlag.equals("Y"))
						{
							fpHint.setVisibility(View.GONE);
							labelFour.setPadding(0, 25,0, 0);
						}
						this.layoutSix.setVisibility(View.INVISIBLE);
						this.setMpinText.setVisibility(View.INVISIBLE);
						this.fpLayout.setVisibility(View.VISIBLE);
						this.layoutSecond.setVisibility(View.GONE);
						this.layoutThird.setVisibility(View.GONE);
						this.labelFour.setText(getString(R.string.login_mpin));
						this.labelSix.setVisibility(View.INVISIBLE);
						hintText.setVisibility(View.GONE);
                    }
                    // This block and the fingerprint block above can never both apply. Both would
                    // need all four flags set, and then one needs loginPriority "FP" while the other
                    // needs "VOICE". isBusy blocks only the voice path.
                    if (isVoiceUser && UpiUtils.voiceLoginFlag.equals("Y") && !isBusy
                            && (UpiUtils.loginPriority.equals("VOICE") || UpiUtils.loginPriority.equals("FP") && !fingerprintEnabled || !UpiUtils.fingerprintLoginFlag.equals("Y"))) {
						// Mirrors the fingerprint case: without usable fingerprint login, the
						// switch-to-fingerprint link is hidden.
						if (!fingerprintEnabled || !UpiUtils.fingerprintLoginFlag.equals("Y"))
						{
							fpLoginText.setVisibility(View.GONE);labelFive.setPadding(0, 25,0, 0);
						}
						this.layoutSix.setVisibility(View.INVISIBLE);
						this.setMpinText.setVisibility(View.INVISIBLE);
						this.fpLayout.setVisibility(View.GONE);
						// The voice view replaces fingerprint, so any prompt still open is
						// cancelled.
						cancelBiometric();
						labelFive.setText(getString(R.string.login_mpin));
						this.labelSix.setVisibility(View.INVISIBLE);
						hintText.setVisibility(View.GONE);
						layoutSecond.setVisibility(View.VISIBLE);
						layoutThird.setVisibility(View.GONE);
					}
                } else if (sharedPreferences.getString(getString(R.string.PREF_Login), getString(R.string.mobileL)).equals(getString(R.string.netL))) {
                    this.rootLayout.setVisibility(View.VISIBLE);
					this.layoutSix.setVisibility(View.INVISIBLE);
					this.buttonOne.setVisibility(View.VISIBLE);
					this.setMpinText.setVisibility(View.VISIBLE);
                    this.setMpinText.setText(getString(R.string.setPwd));
					this.netBankingTab.setText(getString(R.string.STR_MOBILEBANKING));
					this.headerText.setText(getString(R.string.STR_NETBANKING));
					// False marks net-banking mode, the counterpart of the true set in the mobile
					// branch.
					UpiUtils.isDebugLogging = false;
					this.fpLayout.setVisibility(View.GONE);
					this.layoutSecond.setVisibility(View.GONE);
					this.layoutThird.setVisibility(View.GONE);
					this.labelSix.setVisibility(View.VISIBLE);
					hintText.setVisibility(View.VISIBLE);
                    if (fingerprintEnabled && UpiUtils.fingerprintLoginFlag.equals("Y")
                            && (UpiUtils.loginPriority.equals("FP") || UpiUtils.loginPriority.equals("VOICE") && !isVoiceUser || !UpiUtils.voiceLoginFlag.equals("Y"))) {
						if (!isVoiceUser || !UpiUtils.voiceLoginFlag.equals("Y"))
						{
							fpHint.setVisibility(View.GONE);
							labelFour.setPadding(0, 25,0, 0);
						}
						this.rootLayout.setVisibility(View.INVISIBLE);
						this.setMpinText.setVisibility(View.INVISIBLE);
						this.fpLayout.setVisibility(View.VISIBLE);
						this.layoutSecond.setVisibility(View.GONE);
						this.layoutThird.setVisibility(View.GONE);
						this.labelFour.setText(getString(R.string.login_pwd));
						this.labelSix.setVisibility(View.INVISIBLE);
						this.buttonOne.setVisibility(View.INVISIBLE);
						hintText.setVisibility(View.GONE);
                    }
                    if (isVoiceUser && UpiUtils.voiceLoginFlag.equals("Y") && !isBusy
                            && (UpiUtils.loginPriority.equals("VOICE") || UpiUtils.loginPriority.equals("FP") && !fingerprintEnabled || !UpiUtils.fingerprintLoginFlag.equals("Y"))) {
						if (!fingerprintEnabled || !UpiUtils.fingerprintLoginFlag.equals("Y"))
						{
							fpLoginText.setVisibility(View.GONE);labelFive.setPadding(0, 25,0, 0);
						}
						this.rootLayout.setVisibility(View.INVISIBLE);
						this.setMpinText.setVisibility(View.INVISIBLE);
						this.fpLayout.setVisibility(View.GONE);
						cancelBiometric();
						labelFive.setText(getString(R.string.login_pwd));
						this.labelSix.setVisibility(View.INVISIBLE);
						this.buttonOne.setVisibility(View.INVISIBLE);
						hintText.setVisibility(View.GONE);
						layoutSecond.setVisibility(View.VISIBLE);
						layoutThird.setVisibility(View.GONE);
					}
                }
                // The switch-user link labelOne is shown only when PREF_MANY_USER is true.
                if (sharedPreferences.getBoolean(getString(R.string.PREF_MANY_USER), false)) {
                    labelOne.setVisibility(View.VISIBLE);
                } else {
                    this.labelOne.setVisibility(View.GONE);
                }
                this.greetingText.setVisibility(View.VISIBLE);
                String extractName;
                // Masking trace: a name of two or fewer characters becomes "**". Otherwise the
                // first character comes from the raw name and the last from the name with dots
                // removed and trimmed, so "AB.C." gives "A*****C" and "ABCDEF" gives "A*****F".
                if (this.userName.length() <= 2) {
                    extractName = "**";
                } else {
                    // masked name: first letter, stars, last letter
                    extractName = this.userName.substring(0, 1);
                    String split = this.userName.replace(".", "").trim();
                    int length = split.length();
                    extractName = extractName + "*****" + split.substring(length - 1);
                }
                // Kept in UpiUtils.upiId so the mode toggle can rebuild the greeting without
                // masking again.
                UpiUtils.upiId = extractName;
                this.greetingText.setText(getString(R.string.STR_MessageHI) + UpiUtils.upiId);
                this.cifLayout.setVisibility(View.INVISIBLE);
                this.confirmInputLayout.setVisibility(View.VISIBLE);
                this.confirmEdit.setVisibility(View.VISIBLE);
                this.cifInputLayout.setVisibility(View.INVISIBLE);
                this.mpinInputLayout.setVisibility(View.VISIBLE);
				this.secondaryButton.setVisibility(View.INVISIBLE);
                this.layoutFive.setVisibility(View.INVISIBLE);
                // The returning-user form is shown, so the net-banking chain calls
                // submitIbLoginSecond.
                this.isPinSet = true;
            } else {
                // First-time form: the stored name and id are cleared, so nothing from an earlier
                // user is prefilled or sent.
                UpiUtils.vpaDomain = null;
                UpiUtils.payeeVpa = null;
                this.rootLayout.setVisibility(View.GONE);
                // With bankRequested set, the first-time path shows the mobile CIF and MPIN form
                // with its login button instead of the welcome panel with the register button.
                if (bankRequested) {
                    this.layoutSix.setVisibility(View.VISIBLE);
                    labelOne.setVisibility(View.GONE);
                    greetingText.setVisibility(View.GONE);
                    cifLayout.setVisibility(View.VISIBLE);
                    confirmInputLayout.setVisibility(View.GONE);
                    cifInputLayout.setVisibility(View.VISIBLE);
                    mpinInputLayout.setVisibility(View.VISIBLE);
                    buttonOne.setVisibility(View.VISIBLE);
                    cifInputLayout.setEnabled(true);
                    isPinSet = false;
					this.headerText.setText(getString(R.string.STR_MOBILEBANKING));
					this.netBankingTab.setText(getString(R.string.STR_NETBANKING));
					secondaryButton.setVisibility(View.INVISIBLE);
                    layoutFive.setVisibility(View.INVISIBLE);
                    setMpinText.setText(getString(R.string.setMpin));
					UpiUtils.isDebugLogging = true;
					setMpinText.setVisibility(View.VISIBLE);
					this.fpLayout.setVisibility(View.GONE);
					hintText.setVisibility(View.VISIBLE);
                } else {
                    this.layoutSix.setVisibility(View.INVISIBLE);
                    labelOne.setVisibility(View.GONE);
                    greetingText.setVisibility(View.GONE);
                    confirmInputLayout.setVisibility(View.GONE);
                    cifInputLayout.setVisibility(View.VISIBLE);
                    buttonOne.setVisibility(View.INVISIBLE);
                    cifInputLayout.setEnabled(true);
                    isPinSet = false;
					this.headerText.setText(getString(R.string.STR_MOBILEBANKING));
					this.netBankingTab.setText(getString(R.string.STR_NETBANKING));
					setMpinText.setVisibility(View.INVISIBLE);
					this.fpLayout.setVisibility(View.GONE);
					secondaryButton.setVisibility(View.VISIBLE);
					layoutFive.setVisibility(View.VISIBLE);
					labelSix.setVisibility(View.INVISIBLE);
					hintText.setVisibility(View.GONE);
					layoutSecond.setVisibility(View.GONE);
					layoutThird.setVisibility(View.GONE);
				}
            }

			// The forgot-user-ID link is hidden after every redraw. Only the mode toggle shows it
			// again, for a first-time net-banking user.
			counterText.setVisibility(View.GONE);
        } catch (Exception ex) {

			AppLog.logError(ex);

        }
    }

    /**
     * Returns whether the SIM bound at registration is still active. The check runs only when SIM
     * binding is on or a returning net-banking user is not in MPIN or net-user mode, and never for
     * NRI users or with bankRequested set. In every other case the method returns true without
     * checking.
     */
    public final boolean isRegisteredSimActive() {
        try {
            if ((UpiUtils.simBindingEnabled || isPinSet && !isMpinVisible && !isFpVisible) && !isNriUser && !bankRequested) {
                SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.PREF_FILE_NAME), 0);
                // PREF_SUB_ID holds the bound subscription id, AES-GCM encrypted. The decrypted
                // text stays in loginMode, which the login requests send.
                loginMode = AesHelper.decryptGcm(getString(R.string.defaultKey), getString(R.string.defaultIv),
                        sharedPreferences.getString(getString(R.string.PREF_SUB_ID), ""));
                // Without phone permission the active SIMs cannot be listed, so the check fails.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
                List<SubscriptionInfo> activeSubscriptions = SubscriptionManager.from(this)
                        .getActiveSubscriptionInfoList();
                // the stored subscription id must belong to one of the active SIMs
                for (SubscriptionInfo info : activeSubscriptions) {
                    // Example: a stored "2" with active ids 1 and 2 returns true, while after a
                    // swap to id 3 it returns false and callers show the SIM mismatch alert. A
                    // non-numeric stored value makes parseInt throw, and the catch turns that into
                    // false.
                    if (activeSubscriptions.size() != 0 && Integer.parseInt(loginMode) == info.getSubscriptionId()) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        } catch (Exception ex) {
            AppLog.logError(ex);
            return false;
        }
    }

    /**
     * Cancelable alert for a user who is not active. Activate redraws the layout and opens the
     * activation page in OtherWebActivity. The URL joins the forgot page, the activate handle, the
     * low-security handle flag and the version code in UpiUtils.sessionCounter.
     */
    public final void showActivationDialog(String mess){
        AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
        LayoutInflater inflater2 = getLayoutInflater();

        View dialogView2 = inflater2.inflate(R.layout.alertmpin, null);
        builder2.setCancelable(true);
        TextView alertTit2 = (TextView) dialogView2.findViewById(R.id.textView);
        TextView alertMsg2 = (TextView) dialogView2.findViewById(R.id.alertmsg);
        alertTit2.setText(getString(R.string.alertc));
        alertMsg2.setText(mess);
        Button uButton = (Button) dialogView2.findViewById(R.id.btnNo);
        uButton.setText(getString(R.string.activate));

        uButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                (AuthActivity.this).alertDialog2.cancel();
                showUIElements();
                String url= getString(R.string.wap_forgot_url) + getString(R.string.QUESTION_MARK)+ getString(R.string.wap_handleId) + getString(R.string.wap_activate_customer_id) + "&" + getString(R.string.STR_PARAM_HANDLE_ID) + getString(R.string.STR_LOW_SEC_WOUT_ENC) + "&" +getString(R.string.wap_versioncode) + UpiUtils.sessionCounter ;
                Intent pin= new Intent(AuthActivity.this, OtherWebActivity.class);
                pin.putExtra(getString(R.string.NAV_LIST_URL), url);
                startActivity(pin);
            }
        });

        (AuthActivity.this).alertDialog2 = builder2.create();
        (AuthActivity.this).alertDialog2.setView(dialogView2, 0, 0, 0, 0);
        (AuthActivity.this).alertDialog2.show();


    }

    /**
     * Gallery pick. API 33 and later ask for READ_MEDIA_IMAGES with code 23; older versions ask
     * for the storage pair with code 4. Once granted, both permission handlers open the same
     * picker with request code 200.
     */
    public void openImagePicker() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_MEDIA_IMAGES}, 23);
            } else {
                startActivityForResult(
                        new Intent(Intent.ACTION_GET_CONTENT).setType(getString(R.string.imgpath)), 200);
            }

        } else {

            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 4);
            } else {
                startActivityForResult(
                        new Intent(Intent.ACTION_GET_CONTENT).setType(getString(R.string.imgpath)), 200);
            }

        }

    }

    /**
     * Not cancelable. Reregister commits mLogin false before opening RegistrationActivity, so a
     * later QR reply takes the registration path instead of the native confirm screen. Cancel
     * resets the form and clears isSmsRegistered.
     */
    public final void showReregisterDialog(String mess) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.customalert, null);
        builder.setCancelable(false);
        dialogView.setBackgroundColor(getColor(R.color.white));
        TextView alertTit = (TextView) dialogView.findViewById(R.id.textView);
        TextView alertMsg = (TextView) dialogView.findViewById(R.id.alertmsg);
        alertTit.setText(getString(R.string.alert));
        alertMsg.setText(mess);
        Button uButton = (Button) dialogView.findViewById(R.id.btnYes);
        Button cButton = (Button) dialogView.findViewById(R.id.btnNo);
        uButton.setText("Reregister");
        cButton.setText(R.string.STR_MessageCancel);
        uButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog2.cancel();
                SharedPreferences.Editor prefDone = getSharedPreferences("mLoginPref", 0).edit();
                prefDone.putBoolean("mLogin", false);
                // commit writes synchronously, unlike apply, so the flag is stored before
                // RegistrationActivity starts.
                prefDone.commit();
                UpiUtils.isAadhaarVerified = true;
                UpiUtils.isRestartNeeded = true;
                Intent intent = new Intent(AuthActivity.this, RegistrationActivity.class);
                startActivityForResult(intent, retryLimit);
            }
        });
        cButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog2.cancel();
                resetRegistration();
                UpiUtils.isSmsRegistered = false;
            }
        });
        alertDialog2 = builder.create();
        alertDialog2.setView(dialogView, 0, 0, 0, 0);
        alertDialog2.show();

    }

    /**
     * Initialises cipher for encryption with the Keystore key. It returns false when the key was
     * permanently invalidated, which happens to user-authentication keys after a new biometric is
     * enrolled or the lock screen is removed. Other failures are rethrown as RuntimeException,
     * which initFingerprintAuth catches. keyStore must already be set by createKey.
     */
    public boolean initCipher(){
        try {
            this.cipher = Cipher.getInstance(getString(R.string.encMode2));

        }catch (NoSuchAlgorithmException|NoSuchPaddingException e) {
            throw new RuntimeException("Failed to get Cipher", e);
        }
        try {
            this.keyStore.load(null);
            SecretKey key =(SecretKey) this.keyStore.getKey(getString(R.string.CUBmBank), null);
            // The key needs user authentication, so this cipher becomes usable only after the
            // biometric prompt it is bound to succeeds.
            this.cipher.init(Cipher.ENCRYPT_MODE, key);
            return true;
        } catch (KeyPermanentlyInvalidatedException e){
            return false;
        } catch (KeyStoreException | CertificateException | UnrecoverableKeyException | IOException | NoSuchAlgorithmException | InvalidKeyException e){
            throw new RuntimeException("Failed to init Cipher", e);
        }
    }

    /**
     * Sends a signed UPI link for server verification; the reply arrives in onEvent under
     * STR_OPCODE_DEEPLINK_SIGNED. Errors show snackbar code 1011.
     */
    public final void processSignedDeeplink(String deeplink) {
        try {
            UpiUtils.captchaToken = getString(R.string.STR_OPCODE_DEEPLINK_SIGNED);
            UpiUtils.isRestartNeeded = true;
            UpiUtils.isPermissionGranted = true;
            // "%20" is replaced before any other "%", so "a%20b" becomes "a b" rather than "a
            // 20b". Every remaining "%" then becomes a space, so "50%off" gives "50 off".
            // parseUpiDeeplink and the scan result apply the same rewrite.
            String str = deeplink.replaceAll("%20", " ").replaceAll("%", " ");

            String s = AesHelper.encryptGcmToUpperHex(getString(R.string.key_18), getString(R.string.iv_18),str);
            ServerApi.prepareSignedDeeplink(s,getActiveSimIds(this));
            new RequestTask(this).execute(new String[]{UpiUtils.payerName});
        } catch (Exception e) {
            this.showSnackbar("1011:" + this.getString(R.string.STR_PROCESS_UNABLE));
            AppLog.logError(e);
        }
    }

    /**
     * Returns the form to its first step after an error. For a fingerprint user it clears
     * biometricEnabled and isShareAllowed and reopens the prompt, then redraws. showUIElements
     * sets isPinSet back to true for a returning user, so the false here lasts only for a
     * first-time user.
     */
    public final void resetRegistration() {
        UpiUtils.isNetworkAvailable = false;
        if(this.fingerprintEnabled){
            this.biometricEnabled=false;
            UpiUtils.isShareAllowed=false;
            authenticateWithFingerprint();
        }
        isPinSet = false;
        showUIElements();
    }


    /**
     * Full local reset: both preference files are cleared and the four enrolment lists emptied, so
     * the redraw shows the first-time form. userList is not cleared here.
     */
    public final void clearPreferences(){
        SharedPreferences.Editor bnk2 = getSharedPreferences(getString(R.string.PREF_FILE_NAME), 0).edit();
        bnk2.clear();
        bnk2.apply();
        SharedPreferences.Editor bnk3 = getSharedPreferences(getString(R.string.PREF_mypref), 0).edit();
        bnk3.clear();
        bnk3.apply();
        this.fpEnList.clear();
        this.fpUserList.clear();
        this.voiceEnList.clear();
        this.voiceUserList.clear();
        showUIElements();
    }
    /**
     * Second step of net-banking login after an STR_OPCODE_IB success. The entered user ID stays
     * in the now-locked field and the password field appears. isMpinVisible is left alone for a
     * bankRequested user.
     */
    public final void showPinInputMode() {

        if(!bankRequested) {
            isMpinVisible=true;
        }
        isPinSet = true;
        newPinInput.setText(UpiUtils.vpaDomain);
        cifInputLayout.setEnabled(false);
        counterText.setVisibility(View.GONE);
        confirmInputLayout.setVisibility(View.VISIBLE);
        confirmEdit.setVisibility(View.VISIBLE);
        resetDetectAppList();
    }

    /**
     * Removes local enrolment after a server error. "D" clears PREF_FILE_NAME, "F" removes
     * UpiUtils.payeeVpa from both fingerprint lists and "V" from both voice lists; any other key
     * only redraws. The biometric login markers are cleared first, so the next submit validates
     * the form again.
     */
    public final void removeFromEnlistedLists(String key){
        try {
            // the serializer may throw IOException without declaring it
            if (false) {
                throw (IOException) null;
            }
            UpiUtils.isShareAllowed = false;
            UpiUtils.isSharePending = false;
            SharedPreferences.Editor editor = this.prefs.edit();
            // A fingerprint prompt still open is cancelled before its enrolment is touched.
            if (this.fingerprintEnabled){
                cancelBiometric();
            }
            switch (key) {
                case "D":
                    SharedPreferences.Editor prefs = getSharedPreferences(getString(R.string.PREF_FILE_NAME), 0).edit();
                    prefs.clear();
                    prefs.apply();
                    break;
                case "F":
                    if (fpEnList.contains(UpiUtils.payeeVpa)) {
                        fpEnList.remove(UpiUtils.payeeVpa);
                    }
                    editor.putString(this.getString(R.string.fpEnlist), HexSerialization.serialize(this.fpEnList));
                    if (fpUserList.contains(UpiUtils.payeeVpa)) {
                        fpUserList.remove(UpiUtils.payeeVpa);
                    }
                    editor.putString(this.getString(R.string.fplist), HexSerialization.serialize(this.fpUserList));
                    break;
                case "V":
                    if (voiceEnList.contains(UpiUtils.payeeVpa)) {
                        voiceEnList.remove(UpiUtils.payeeVpa);
                    }
                    editor.putString(this.getString(R.string.voiceEnlist), HexSerialization.serialize(this.voiceEnList));
                    if (voiceUserList.contains(UpiUtils.payeeVpa)) {
                        voiceUserList.remove(UpiUtils.payeeVpa);
                    }
                    editor.putString(this.getString(R.string.voicelist), HexSerialization.serialize(this.voiceUserList));
                    break;
            }
            editor.apply();
           showUIElements();
        } catch (IOException e) {
            AppLog.logError(e);
        }
    }

    /**
     * Final step after login succeeds: it waits for the push registration result, then continues
     * to the web screen. The receiver is registered before RegistrationIntentService starts, so
     * its REGISTRATION_COMPLETE broadcast is not missed. Without Play services the same broadcast
     * is sent at once with the token "NO GCM".
     */
    public void registerPushReceiver() {
        try{
            this.localReceiver = new BroadcastReceiver() {
                public void onReceive(Context context, Intent intent) {
                    try {
                        if (dialog2 != null && dialog2.isShowing()) {
                            dialog2.dismiss();
                        }
                        UpiUtils.keyStoreHelper = new MessageStore(AuthActivity.this);
                        // Stores payeeVpa in MessageStore once; a key already present is not
                        // inserted again.
                        if(!UpiUtils.keyStoreHelper.hasComment(UpiUtils.payeeVpa)){
                            long val = UpiUtils.keyStoreHelper.insertData(UpiUtils.payeeVpa);
                          if (AppConstants2.debugLogging) {
                                AppLog.log("Insert ID: " + val);
                            }
                        }
                        UpiUtils.gcmToken = intent.getStringExtra(AuthActivity.this.getString(R.string.gcmtoken));
                        // Unless UpiUtils.isSmsReceived is set, a user not yet in userList first
                        // sees the push alert, whose buttons both lead to startWebActivity. Known
                        // users go straight there.
                        if (!UpiUtils.isSmsReceived) {
                            if (!AuthActivity.this.userList.contains(currentKey)) {
                                showPushAlert(AuthActivity.this.getString(R.string.recnotify));
                            } else {
                                if (AppConstants2.debugLogging) {
                                    AppLog.log("before web view activity 1");
                                }
                                startWebActivity();
                            }
                        } else {
                            if (AppConstants2.debugLogging) {
                                AppLog.log("before web view activity 2");
                            }
                            startWebActivity();
                        }
                    }catch(Exception exa){
                        AppLog.logError(exa);
                    }

                }
            };
            // Registered on the local broadcast manager, so only broadcasts sent inside this app
            // reach it.
            LocalBroadcastManager.getInstance(this).registerReceiver(this.localReceiver, new IntentFilter(getString(R.string.REGISTRATION_COMPLETE)));
            if (isGooglePlayAvailable()) {
                // A non-cancelable progress dialog with a zoom animation covers the wait; the
                // receiver dismisses it.
                this.dialog2 = new Dialog(this, R.style.CustomDialog1);
                this.dialog2.setContentView(R.layout.custom_progress_dialog);
                ImageView image = (ImageView) this.dialog2.findViewById(R.id.animation);
                final Animation animationZoom = AnimationUtils.loadAnimation(this, R.anim.scale);
                this.dialog2.setOnShowListener(new DialogInterface.OnShowListener() {
                    public void onShow(DialogInterface dialog) {
                        image.startAnimation(animationZoom);
                    }
                });
                this.dialog2.setCancelable(false);
                this.dialog2.show();
                startService(new Intent(this, RegistrationIntentService.class));
            } else {
                Intent i = new Intent(getString(R.string.REGISTRATION_COMPLETE));
                i.putExtra(getString(R.string.gcmtoken), "NO GCM");
                LocalBroadcastManager.getInstance(this).sendBroadcast(i);
            }
    } catch(Exception ex){
            AppLog.logError(ex);
        }
    }

    /**
     * Lists suspicious input methods, cutting more than four to the first four plus ",...", so six
     * names show four. Disable opens input method settings and Skip sets isInputMethodsChecked. It
     * uses secondaryDialog, which onPause cancels, rather than alertDialog2.
     */
    public final void showInputErrorAlert() {
        AlertDialog.Builder builder3= new AlertDialog.Builder(this);
        LayoutInflater inflater3 = getLayoutInflater();
        View dialogView3 = inflater3.inflate(R.layout.customalert, null);
        builder3.setCancelable(false);
        TextView alertTit3 = (TextView) dialogView3.findViewById(R.id.textView);
        TextView alertMsg3 = (TextView) dialogView3.findViewById(R.id.alertmsg);
        alertTit3.setText(getString(R.string.security_alert));
        alertMsg3.setTextSize(17);
        if (UpiUtils.suspiciousImes.size() > 4) {
            String imeInfo = TextUtils.join(", ", UpiUtils.suspiciousImes.subList(0, 4));
            alertMsg3.setText(getString(R.string.custom_input_err, imeInfo + ",..."));
        } else {
            String imeInfo = TextUtils.join(", ", UpiUtils.suspiciousImes);
            alertMsg3.setText(getString(R.string.custom_input_err, imeInfo));
        }
        Button uButton = (Button) dialogView3.findViewById(R.id.btnYes);
        Button cButton = (Button) dialogView3.findViewById(R.id.btnNo);
        uButton.setText(R.string.STR_Disable);
        cButton.setText(R.string.STR_Skip);
        uButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                secondaryDialog.cancel();
                Intent serverIntent = null;
                serverIntent = new Intent("android.settings.INPUT_METHOD_SETTINGS");
                startActivity(serverIntent);
            }

        });
        cButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                secondaryDialog.cancel();
                UpiUtils.isInputMethodsChecked = true;
            }

        });
        secondaryDialog = builder3.create();
        secondaryDialog.setView(dialogView3, 0, 0, 0, 0);
        secondaryDialog.show();
    }

    /**
     * Shows the security alerts on resume. With the check enabled, a UpiUtils.lastResponse holding
     * epoch seconds later than now, or the value "0", turns on the Skip button of the
     * accessibility alert; an empty value leaves it off. For example, a value one hour ahead gives
     * true.
     */
    public final void routeByStatus() {
        try{
            boolean isAccessibilityEnabled = UpiUtils.hasSuspiciousAccessibilityService();
            boolean isInputError = UpiUtils.hasThirdPartyKeyboard();
            boolean isRegistrationError = false;
            if(UpiUtils.accessibilityCheckEnabled) {
                if (!Objects.equals(UpiUtils.lastResponse, "")) {
                    // A non-numeric value makes parseLong throw; the catch rethrows, and
                    // onResume's catch logs it.
                    isRegistrationError = (Long.parseLong(UpiUtils.lastResponse) > (System.currentTimeMillis() / 1000L)) ? true : false;
                }
                if(UpiUtils.lastResponse.equals("0")){
                    isRegistrationError = true;
                }

            }
            // With both problems, the accessibility alert comes first and its Skip button then
            // opens the input method alert, so only one shows at a time.
            if (isInputError && isAccessibilityEnabled) {
                showAccessibilityAlert(true, isRegistrationError);
            } else if (isInputError) {
                showInputErrorAlert();
            } else if (isAccessibilityEnabled) {
                showAccessibilityAlert(false, isRegistrationError);
            }

        } catch (Exception ex){
            throw new RuntimeException();
        }
    }



    /**
     * Parses a plain UPI deep link, reading the query parameters named by R.string.pa, pn, tn and
     * am after the same "%" rewrite as processSignedDeeplink. Missing pa or pn values show the
     * invalid intent alert, whose OK closes the screen. Otherwise the STR_OPCODE_DEEPLINK request
     * is sent, and onEvent opens RegistrationActivity when the reply is "Yes".
     */
    public final void parseUpiDeeplink(Uri data) {
        try {
            deeplinkUrl = data.toString();

            deeplinkUrl = deeplinkUrl.replaceAll("%20", " ");
            deeplinkUrl = deeplinkUrl.replaceAll("%", " ");
            Uri obj = Uri.parse(deeplinkUrl);
            fingerprintId = obj.getQueryParameter(getString(R.string.pa));
            payeeName = obj.getQueryParameter(getString(R.string.pn));
            pushToken = obj.getQueryParameter(getString(R.string.tn));
            amount = obj.getQueryParameter(getString(R.string.am));
            if (fingerprintId == null || fingerprintId == "" || payeeName == null || payeeName == "" || payeeName.isEmpty() || fingerprintId.isEmpty()) {
                UpiUtils.isTxnSuccess = false;
                showCancellableAlert(getString(R.string.Invalid_INTENT));
                return; }
            UpiUtils.captchaToken = getString(R.string.STR_OPCODE_DEEPLINK);
            UpiUtils.isRestartNeeded = true;
            UpiUtils.isPermissionGranted = true;
            ServerApi.prepareDeeplink(fingerprintId);
            new RequestTask(this).execute(new String[]{UpiUtils.payerName});
        } catch (Exception e) {
            // Exceptions are logged only when debug logging is on; otherwise the link is dropped
            // without a message.
            if(AppConstants2.debugLogging) {
                AppLog.logError(e);
            }
            return;
        }

    }

    /**
     * Called when RegistrationActivity returns RESULT_OK for loginRequestCode, with its result
     * intent. It repeats the push registration wait of registerPushReceiver, then opens
     * UpiWebActivity as "preLogin" with the result's extras and finishes this screen.
     */
    public final void forwardToNextActivity(final Intent iIntent) {

        try {
            this.localReceiver = new BroadcastReceiver() {
                public void onReceive(Context context, Intent intent) {
                    try {
                        if (dialog2 != null && dialog2.isShowing()) {
                            dialog2.dismiss();
                        }
                        UpiUtils.gcmToken = intent.getStringExtra(AuthActivity.this.getString(R.string.gcmtoken));
                        Intent i = new Intent(AuthActivity.this, UpiWebActivity.class);
                        // Only a registration that came through SMS supplies the mobile number,
                        // bank VPA, user name and address extras.
                        if (iIntent.getBooleanExtra(AuthActivity.this.getString(R.string.FROMSMS), false)) {
                            UpiUtils.payeeAccount = iIntent.getStringExtra("mobile_number");
                            i.putExtra(AuthActivity.this.getString(R.string.bank_vpa), iIntent.getStringExtra(AuthActivity.this.getString(R.string.bank_vpa)));
                            i.putExtra(AuthActivity.this.getString(R.string.user_name), iIntent.getStringExtra(AuthActivity.this.getString(R.string.user_name)));
                            i.putExtra(AuthActivity.this.getString(R.string.vaddr), iIntent.getStringExtra(AuthActivity.this.getString(R.string.vaddr)));
                        }
                        i.putExtra(AuthActivity.this.getString(R.string.isRegistered), iIntent.getStringExtra(AuthActivity.this.getString(R.string.isRegistered)));
                        i.putExtra("url", iIntent.getStringExtra("url"));
                        // The scanned QR text is passed on only while UpiUtils.isNetworkAvailable
                        // is set.
                        if (UpiUtils.isNetworkAvailable) {
                            i.putExtra(AuthActivity.this.getString(R.string.QRCODE), qrCodeData);
                        }
                        i.putExtra("type", "preLogin");
                        i.addFlags(33554432);
                        AuthActivity.this.startActivity(i);
                        AuthActivity.this.finish();
                    }catch(Exception ex){
                        AppLog.logError(ex);
                    }

                }
            };
            LocalBroadcastManager.getInstance(this).registerReceiver(this.localReceiver, new IntentFilter(getString(R.string.REGISTRATION_COMPLETE)));
            if (isGooglePlayAvailable()) {
                this.dialog2 = new Dialog(this, R.style.CustomDialog1);
                this.dialog2.setContentView(R.layout.custom_progress_dialog);
                final ImageView image = (ImageView) this.dialog2.findViewById(R.id.animation);
                final Animation animationZoom = AnimationUtils.loadAnimation(this, R.anim.scale);
                this.dialog2.setOnShowListener(new DialogInterface.OnShowListener() {

                    public void onShow(DialogInterface dialog) {
                        image.startAnimation(animationZoom);
                    }
                });
                this.dialog2.setCancelable(false);
                this.dialog2.show();
                startService(new Intent(this, RegistrationIntentService.class));
            } else {
                Intent i = new Intent(getString(R.string.REGISTRATION_COMPLETE));
                i.putExtra(getString(R.string.gcmtoken), "NO GCM");
                LocalBroadcastManager.getInstance(this).sendBroadcast(i);
            }
        } catch (Exception ex){
            AppLog.logError(ex);
        }
    }

    /**
     * Deletes the stored picture file in the app's private directory and shows the default image.
     * hasProfilePic false hides the delete row the next time the sheet opens.
     */
    public void deleteProfilePicture() {
        try {
        this.profileImage.setImageResource(R.drawable.lily);
        File myDirectory = new ContextWrapper(getApplicationContext()).getDir(getString(R.string.cubdir), 0);
        File myFilePath = new File(myDirectory, getString(R.string.propic));
        if (myFilePath.exists()) {
            myFilePath.delete();
        }
        showSnackbar(getString(R.string.delimg));
        this.hasProfilePic = false;
         } catch (Exception ex){
            AppLog.logError(ex);
        }
    }

    /**
     * Opens the web session after login and finishes this screen. The query carries the encrypted
     * user id, push token, version code, mode handle, device id and model in that order. Enrolment
     * answers, menu flags, detect-app data when the skip flag is set, and the new-user and NFC
     * flags follow. Before leaving, the method stores the user's identity and mode so the next
     * launch shows the returning-user form.
     */
    public void startWebActivity() {
        try {
            if (AppConstants2.debugLogging) {
                AppLog.log("start web activity");
            }
            Intent webLaunchIntent = new Intent(this, WebActivity.class);
            webLaunchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            String nfcValue = UpiUtils.isNfcEnabled() ? "Y" : "N";

            // sb is rebuilt from empty on each call, so no earlier query survives.
            sb = new StringBuffer("");
            sb.append(getString(R.string.STR_SENDREQUEST_STR_CIFNO));

            String encryptedCif = AesHelper.encryptToHex(getString(R.string.key_18), getString(R.string.iv_18), UpiUtils.payeeVpa, getString(R.string.encMode));
            sb.append(encryptedCif.trim());

            sb.append("&");
            sb.append(getString(R.string.STR_SENDREQUEST_STR_GCMID));
            sb.append(UpiUtils.gcmToken.trim());

            sb.append("&");
            sb.append(getString(R.string.wap_versioncode));
            sb.append(UpiUtils.sessionCounter);

            sb.append("&");
            sb.append(getString(R.string.wap_handleId));
            // isDebugLogging true, the mobile-banking mode, selects wap_value_mb; false selects
            // wap_value_nb.
            if (UpiUtils.isDebugLogging) {
                sb.append(getString(R.string.wap_value_mb));
            } else {
                sb.append(getString(R.string.wap_value_nb));
            }

            sb.append("&");
            sb.append(getString(R.string.wap_deviceID));
            sb.append(UpiUtils.merchantTxnId);

            sb.append("&");
            sb.append(getString(R.string.wap_model));
            sb.append(ServerApi.getDeviceModel());
            // The enrolment answers add nothing while they are still empty; a login with no
            // enrolment dialog sends neither fp_reg nor fp_reg_n.
            if (fingerprintChoice.equals("Y")) {
                sb.append("&");
                sb.append(getString(R.string.fp_reg));
            } else if (fingerprintChoice.equals("N")) {
                sb.append("&");
                sb.append(getString(R.string.fp_reg_n));
            }
            if (confirmValue.equals("Y")) {
                sb.append("&");
                sb.append(getString(R.string.voice_reg));
            } else if (confirmValue.equals("N")) {
                sb.append("&");
                sb.append(getString(R.string.voice_reg_n));
            }

            // When fingerprint login is offered, this menu flag follows fingerprintDeclined from
            // onCreate.
            if (UpiUtils.fingerprintLoginFlag.equals("Y")) {
                sb.append("&");
                if (fingerprintDeclined) {
                    sb.append(getString(R.string.fp_menu_n));
                } else {
                    sb.append(getString(R.string.fp_menu_y));
                }
            }
            if (UpiUtils.voiceLoginFlag.equals("Y")) {
                sb.append("&");
                sb.append(getString(R.string.voice_menu_y));
            }
            if (biometricEnabled) {
                sb.append("&");
                sb.append(getString(R.string.lollipop5));
            }
            SharedPreferences detectPrefs = getSharedPreferences(getString(R.string.PREF_FILE_NAME_DETECT), 0);
            boolean skipFlag = detectPrefs.getBoolean("pref_detect_skip_flag", false);
            // The detect-screen flag and the app summary are sent only while pref_detect_skip_flag
            // is set; resetDetectAppList clears that flag.
            if (skipFlag) {
                sb.append("&");
                sb.append(getString(R.string.detect_screen_flag));
                sb.append("&");
                sb.append("DETECT_APPS=");
                sb.append(detectAppSummary);
            }
            sb.append("&");
            sb.append("WIBMO_NEW_USER=");
            sb.append("" + UpiUtils.isPidPresent);
            sb.append("&");
            sb.append("NFC_FLAG=");
            sb.append(nfcValue);
            String query = sb.toString();

            String url = getString(R.string.wap_url) + getString(R.string.QUESTION_MARK) + query;
            webLaunchIntent.putExtra(getString(R.string.NAV_LIST_URL), url);
            webLaunchIntent.putExtra(getString(R.string.username), UpiUtils.vpaDomain);

            SharedPreferences.Editor accountPrefsEditor = (getSharedPreferences(getString(R.string.PREF_FILE_NAME), 0)).edit();
            boolean netFlag = false;
            // Identity is stored only for users in one of these states; for anyone else PREF_CIF
            // and PREF_NAME keep what they already held.
            if (isFpVisible || isNriUser || bankRequested || isMpinVisible) {
                // Net banking user unless only the NRI flags are set or both of them are
                if ((isFpVisible || isMpinVisible) && (!isNriUser || !bankRequested)) {
                    netFlag = true;
                } else {
                    netFlag = false;
                }
                // Trace: isFpVisible true with isNriUser true and bankRequested false gives a net
                // user. isNriUser alone fails the first group and gives NRI, which also clears
                // PREF_NET_USER.
                if (netFlag) {
                    accountPrefsEditor.putBoolean(getString(R.string.PREF_NET_USER), true);
                } else {
                    accountPrefsEditor.putBoolean(getString(R.string.PREF_NRI_USER), true);
                    accountPrefsEditor.putBoolean(getString(R.string.PREF_NET_USER), false);
                }
                // Name and id are encrypted with the iso prefix in front; loadUserInfo decodes
                // them and drops a four-character prefix from each.
                String userNameVal = UpiUtils.vpaDomain + " " + UpiUtils.narration;
                String encryptedName = UpiUtils.encryptRequest(getString(R.string.iso) + userNameVal, UpiUtils.passwordAlphabet, UpiUtils.transactionStatus, true);
                String encNum = UpiUtils.encryptRequest(getString(R.string.iso) + UpiUtils.payeeVpa, UpiUtils.passwordAlphabet, UpiUtils.transactionStatus, true);
                accountPrefsEditor.putString(getString(R.string.PREF_CIF), encNum);
                accountPrefsEditor.putString(getString(R.string.PREF_NAME), encryptedName);
            }
            // PREF_Login follows the current mode, so showUIElements restores the same form next
            // time.
            if (UpiUtils.isDebugLogging) {
                accountPrefsEditor.putString(getString(R.string.PREF_Login), getString(R.string.mobileL));
            } else {
                accountPrefsEditor.putString(getString(R.string.PREF_Login), getString(R.string.netL));
            }
            accountPrefsEditor.apply();

            startActivity(webLaunchIntent);
            finish();
        } catch (Exception ex) {
            AppLog.logError(ex);
        }
    }

    /**
     * Fingerprint-only enrolment offer. Yes sets fingerprintChoice "Y" and confirmValue "N", so
     * saveFingerprintKey also enables fingerprint. No records the user as offered without enabling
     * it. Both buttons continue to push registration.
     */
    public final void showFingerprintDialog() {
        try {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            LayoutInflater inflater = getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.fingerprintalert, null);
            dialogBuilder.setCancelable(false);
            Button yesBtn = (Button) dialogView.findViewById(R.id.btnYes);
            TextView noBtn = (TextView) dialogView.findViewById(R.id.btnNo);
            yesBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean debug = AppConstants2.debugLogging;
                    alertDialog2.cancel();
                    fingerprintChoice = "Y";
                    setConfirmValue(AuthActivity.this, "N");
                    saveFingerprintKey();
                    registerPushReceiver();
                }
            });
            noBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean debug = AppConstants2.debugLogging;
                    alertDialog2.cancel();
                    fingerprintChoice = "N";
                    saveFingerprintKey();
                    registerPushReceiver();
                }
            });
            alertDialog2 = dialogBuilder.create();
            alertDialog2.setView(dialogView, 0, 0, 0, 0);
            alertDialog2.show();
        } catch (Exception ex) {
            AppLog.logError(ex);
        }
    }

    /**
     * Moves to SmsRegistrationActivity after an STR_OPCODE_GETSMS success, passing the request
     * text and mpinSalt, with no transition animation. The first failure shows snackbar 10008 and
     * sets hasLoggedException; a later failure is rethrown.
     */
    public void openNextActivity() {
        try {
            boolean debug = AppConstants2.debugLogging;
            isFirstRun = false;
            Intent nextIntent = new Intent(this, SmsRegistrationActivity.class);
            nextIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            nextIntent.putExtra(getString(R.string.req), UpiUtils.payerName);
            nextIntent.putExtra(getString(R.string.auth_code), UpiUtils.mpinSalt);
            startActivity(nextIntent);
            finish();
            overridePendingTransition(0, 0);
        } catch (Exception ex) {
            AppLog.logError(ex);
            if (!UpiUtils.hasLoggedException) {
                UpiUtils.hasLoggedException = true;
                showSnackbar("10008:" + getString(R.string.unabler));
                return;
            }
            throw ex;
        }
    }

    /**
     * Shows the last reply text from UpiUtils.payerMobile. With restart true, as for code 1324, OK
     * wipes all local data; otherwise, as for 1317 and 1318, it removes only the fingerprint
     * enrolment.
     */
    public final void showErrorDialog(final boolean restart) {
        try {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            LayoutInflater inflater = getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.alertmpin, null);
            dialogBuilder.setCancelable(false);
            TextView title = (TextView) dialogView.findViewById(R.id.textView);
            TextView messageText = (TextView) dialogView.findViewById(R.id.alertmsg);
            title.setText(getString(R.string.error));
            messageText.setText(UpiUtils.payerMobile);
            Button okBtn = (Button) dialogView.findViewById(R.id.btnNo);
            okBtn.setText(getString(R.string.STR_MessageOK));
            okBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        alertDialog2.cancel();
                        if (restart) {
                            clearPreferences();
                        } else {
                            removeFromEnlistedLists("F");
                        }
                    } catch (Exception ex) {
                        AppLog.logError(ex);
                    }
                }
            });
            alertDialog2 = dialogBuilder.create();
            alertDialog2.setView(dialogView, 0, 0, 0, 0);
            alertDialog2.show();
        } catch (Exception ex) {
            AppLog.logError(ex);
        }
    }

    /**
     * Cancels the prompt if one was built and always clears bioAuthInProgress. Callers use it
     * whenever the fingerprint view is left.
     */
    public final void cancelBiometric() {
        BiometricPrompt prompt = this.biometricPrompt;
        if (prompt != null) {
            prompt.cancelAuthentication();
        }
        this.bioAuthInProgress = false;
    }

    /**
     * Asks Play Integrity for a token bound to the nonce and passes it to submitQrCode.
     * integrityManager must already have been created by checkPlayIntegrity. A failed request
     * shows the generic error snackbar and sends nothing.
     */
    public final void requestIntegrityToken(byte[] nonce) {
        boolean debug = AppConstants2.debugLogging;

        try {
            IntegrityManager manager = integrityManager;
            IntegrityTokenRequest tokenRequest = IntegrityTokenRequest.builder().setNonce(Base64.encodeToString(nonce, 10)).build();
            manager.requestIntegrityToken(tokenRequest)
                    .addOnSuccessListener(new OnSuccessListener() {
                        public void handleSuccess(IntegrityTokenResponse tokenResponse) {
                            new StringBuilder().append("Success").append(tokenResponse);
                            String token = String.valueOf(tokenResponse.token());
                            submitQrCode(token);
                        }

                        @Override
                        public void onSuccess(Object result) {
                            handleSuccess((IntegrityTokenResponse) result);
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e2) {
                    new StringBuilder().append("Failed").append(e2);
                    try {
                        showSnackbar(getString(R.string.somethingerr));
                    } catch (Exception ex) {
                        AppLog.logError(ex);
                    }
                }
            });
        } catch (Exception ex) {
            AppLog.logError(ex);
        }
    }

    /**
     * Without camera permission it asks with code 999, and that handler starts the capture itself.
     * The capture writes to getCameraImageUri and returns with request code 200, the same path as
     * a gallery pick.
     */
    public final void openCamera() {
        boolean debug = AppConstants2.debugLogging;
        if (ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
            boolean debugBeforeRequest = AppConstants2.debugLogging;
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.CAMERA"}, 999);
            return;
        }
        boolean debugBeforeCapture = AppConstants2.debugLogging;
        try {
            Uri outputUri = getCameraImageUri(this);
            Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
            cameraIntent.putExtra("output", outputUri);
            cameraIntent.addFlags(1);
            startActivityForResult(cameraIntent, 200);
        } catch (Exception ex) {
            AppLog.logError(ex);
        }
    }

    /**
     * Runs on every initFingerprintAuth. Generating under an existing alias replaces the old key,
     * so each prompt uses a freshly generated key.
     */
    public void createKey() {
        // Creates a symmetric key in the Android Key Store which can only be used after the user has authenticated.
        try {
            this.keyStore = KeyStore.getInstance("AndroidKeyStore");
        } catch (Exception e) {
            AppLog.logError(e);
        }
        KeyGenerator keyGenerator;
        try {
            keyGenerator = KeyGenerator.getInstance(getString(R.string.mode), "AndroidKeyStore");
        } catch (NoSuchAlgorithmException | NoSuchProviderException e2) {
            throw new RuntimeException("Failed to get KeyGenerator instance", e2);
        }
        try {
            this.keyStore.load(null);
            // Block mode and padding come from resources and must be compatible with the
            // R.string.encMode2 transformation that initCipher uses, or cipher.init fails.
            keyGenerator.init(new KeyGenParameterSpec.Builder(getString(R.string.CUBmBank), 3).setBlockModes(getString(R.string.modeType)).setUserAuthenticationRequired(true).setEncryptionPaddings(getString(R.string.padding)).build());
            keyGenerator.generateKey();
        } catch (NoSuchAlgorithmException | InvalidAlgorithmParameterException | CertificateException | IOException exc) {
            throw new RuntimeException(exc);
        }
    }

    /**
     * "D" parses the stored deep link and "Q" runs the Play Integrity step for a scanned UPI QR;
     * both are matched case-insensitively. Any other flag does nothing.
     */
    public final void handleAction(String flag) {
        try {
            if (flag.equalsIgnoreCase("D")) {
                parseUpiDeeplink(UpiUtils.deepLinkUri);
            } else if (flag.equalsIgnoreCase("Q")) {
                checkPlayIntegrity();
            }
        } catch (Exception ex) {
            AppLog.logError(ex);
        }
    }

    /**
     * Not cancelable. The button opens the store page through the R.string.mardetails address and
     * closes this screen. When no app handles that address, it falls back to R.string.playdetails
     * and the screen stays open.
     */
    public final void showUpdateDialog(String message) {
        LayoutInflater inflater;
        Button okBtn;
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, R.style.WhiteDialog);
        inflater = getLayoutInflater();

        View dialogView = inflater.inflate(R.layout.alertmpin, null);
        dialogBuilder.setCancelable(false);
        TextView title = (TextView) dialogView.findViewById(R.id.textView);
        TextView messageText = (TextView) dialogView.findViewById(R.id.alertmsg);
        title.setText(getString(R.string.update));
        messageText.setText(message);
        okBtn = (Button) dialogView.findViewById(R.id.btnNo);
        okBtn.setText(getString(R.string.justupdate));

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog2.cancel();
                try {
                    AuthActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(AuthActivity.this.getString(R.string.mardetails) + "com.braletec.plus.gui")));
                    AuthActivity.this.setResult(0);
                    AuthActivity.this.finish();
                } catch (ActivityNotFoundException e) {
                    AuthActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(AuthActivity.this.getString(R.string.playdetails) + "com.braletec.plus.gui")));
                }
            }
        });
        this.alertDialog2 = dialogBuilder.create();
        this.alertDialog2.setView(dialogView, 0, 0, 0, 0);
        this.alertDialog2.show();
    }

    /**
     * Entry to the login chain. The device passes when its SDK level is at least
     * ANDROID_RESTRICTION_VERSION from the server config, or when the user has accepted the
     * warning. For example, required 35 on SDK 34 shows the warning, whose Proceed sets
     * isBioAuthed and calls back here. A passing device opens RegistrationActivity with
     * activityRequestCode, and that result submits the login.
     */
    public final void checkDeviceRestriction() {
        try {
            int currentVersion = Build.VERSION.SDK_INT;
            int requiredVersion = Integer.parseInt(UpiUtils.responseJson.getString("ANDROID_RESTRICTION_VERSION"));
            if (requiredVersion <= currentVersion || UpiUtils.isBioAuthed) {
                NetworkInfo info;
                ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                info = cm.getActiveNetworkInfo();
                // Being on Wi-Fi sets isInstallerVerified; onActivityResult then requires location
                // permission and a Wi-Fi that is not open before it submits.
                if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
                    UpiUtils.isInstallerVerified = true;
                }

                // On API 33 and later Wi-Fi needs NEARBY_WIFI_DEVICES first. Its result handler,
                // case 9, opens RegistrationActivity itself.
                if (currentVersion >= 33 && UpiUtils.isInstallerVerified) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.NEARBY_WIFI_DEVICES) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.NEARBY_WIFI_DEVICES}, 9);
                    } else {
                        UpiUtils.isAccessibilityChecked = true;
                        Intent mpinIntent = new Intent(this, RegistrationActivity.class);
                        mpinIntent.putExtra("mBank", true);
                        startActivityForResult(mpinIntent, activityRequestCode);
                    }
                } else {
                    Intent mpinIntent = new Intent(this, RegistrationActivity.class);
                    mpinIntent.putExtra("mBank", true);
                    startActivityForResult(mpinIntent, activityRequestCode);
                }
            } else {
                showConfirmDialog(UpiUtils.responseJson.getString("ANDROID_RESTRICTION_WARNINGCONTENT"));
            }
        } catch (Exception ex) {
            AppLog.logError(ex);
        }
    }

    /**
     * Marks every suspicious app as acknowledged and stores the list encrypted under
     * KEYLOGGER_APPS, where onCreate reads it back.
     */
    public final void saveKeyloggerApps() {
        for (SuspiciousAppEntry app : (ArrayList<SuspiciousAppEntry>) UpiUtils.suspiciousAppsList) {
            if (!app.isChecked()) {
                app.setChecked(true);
            }
        }
        Gson gson = new Gson();
        SharedPreferences.Editor editor = getSharedPreferences(getString(R.string.PREF_KEYLOGGER), 0).edit();
        String json = gson.toJson(UpiUtils.suspiciousAppsList);
        String enc = AesHelper.encryptGcmHex(getString(R.string.defaultKey), getString(R.string.defaultIv), json);
        editor.putString(getString(R.string.KEYLOGGER_APPS), enc);
        editor.apply();
    }

    /**
     * Decodes the stored name and id into userName and userId, dropping a four-character prefix
     * from each. A missing or too-short value makes substring throw, and the catch leaves both
     * fields unchanged.
     */
    public final void loadUserInfo() {
        try {
            SharedPreferences prefs = getSharedPreferences(getString(R.string.PREF_FILE_NAME), 0);
            String rawName = UpiUtils.buildCryptoToken(prefs.getString(getString(R.string.PREF_NAME), ""), UpiUtils.passwordAlphabet, UpiUtils.transactionStatus, getString(R.string.ttrue));
            String rawCif = UpiUtils.buildCryptoToken(prefs.getString(getString(R.string.PREF_CIF), ""), UpiUtils.passwordAlphabet, UpiUtils.transactionStatus, getString(R.string.ttrue));
            userName = rawName.substring(4);
            userId = rawCif.substring(4);
        } catch (Exception ex) {
            AppLog.logError(ex);
        }
    }

    /**
     * App verification request. The payload is "CH" plus the signing hash plus the version code,
     * encrypted with the same key and IV as the fixed seed. onEvent opens showAppVerifyDialog for
     * the reply.
     */
    public final void sendHashToServer() {
        try {
            String sigHash = SplashActivity.getSignatureHash(this);
            new StringBuilder().append("Hash ").append(sigHash);
            String payload = "CH" + sigHash + SplashActivity.getVersionCode(this);
            new StringBuilder().append("checksum ").append(payload);
            String encPayload = AesHelper.encryptToHex(getString(R.string.key_18), getString(R.string.iv_18), payload, getString(R.string.encMode));
            new StringBuilder().append("EncryptedHash ").append(encPayload);
            String seed = AesHelper.encryptToHex(getString(R.string.key_18), getString(R.string.iv_18), "4c097b90918793c716V60", getString(R.string.encMode));
            ServerApi.updateChecksum(SplashActivity.getVersionCode(this), encPayload, seed);
            new RequestTask(this).execute(new String[]{UpiUtils.payerName});
        } catch (Exception ex) {
            AppLog.logError(ex);
        }
    }

    /**
     * Screen diagonal in inches from pixel size over density. Example: 1080 x 2400 at 440 dpi
     * gives sqrt(2.4545² + 5.4545²) = sqrt(35.78) ≈ 5.98, and onCreate keeps the first four
     * characters, "5.98". densityDpi is the density bucket, so the value is approximate.
     */
    public final double getScreenDiagonal() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        double dpi = metrics.densityDpi;
        return Math.sqrt(Math.pow(width / dpi, 2.0) + Math.pow(height / dpi, 2.0));
    }

    /**
     * Voice-only enrolment offer. Yes records the user as offered and sets confirmValue "Y" with
     * fingerprintChoice "N". No records the user with confirmValue "N". Both continue to push
     * registration.
     */
    public final void showVoiceBiometricDialog() {
        try {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            LayoutInflater inflater = getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.voicebiometricalert, null);
            dialogBuilder.setCancelable(false);
            Button yesButton = (Button) dialogView.findViewById(R.id.btnYes);
            TextView noButton = (TextView) dialogView.findViewById(R.id.btnNo);
            yesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean debug = AppConstants2.debugLogging;
                    alertDialog2.cancel();
                    saveVoiceKey();
                    setConfirmValue(AuthActivity.this, "Y");
                    fingerprintChoice = "N";
                    registerPushReceiver();
                }
            });
            noButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean debug = AppConstants2.debugLogging;
                    alertDialog2.cancel();
                    setConfirmValue(AuthActivity.this, "N");
                    saveVoiceKey();
                    registerPushReceiver();
                }
            });
            alertDialog2 = dialogBuilder.create();
            alertDialog2.setView(dialogView, 0, 0, 0, 0);
            alertDialog2.show();
        } catch (Exception ex) {
            AppLog.logError(ex);
        }
    }

    /**
     * Error alert for voice failures: codes 2021, 2023 and 2024, and a voiceDisabled reply. OK
     * removes the voice enrolment of UpiUtils.payeeVpa.
     */
    public final void showErrorAlert(String message) {
        try {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            LayoutInflater inflater = getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.alertmpin, null);
            dialogBuilder.setCancelable(false);
            TextView title = (TextView) dialogView.findViewById(R.id.textView);
            TextView messageText = (TextView) dialogView.findViewById(R.id.alertmsg);
            title.setText(getString(R.string.error));
            messageText.setText(message);
            Button okBtn = (Button) dialogView.findViewById(R.id.btnNo);
            okBtn.setText(getString(R.string.STR_MessageOK));
            okBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        alertDialog2.cancel();
                        removeFromEnlistedLists("V");
                    } catch (Exception ex) {
                        AppLog.logError(ex);
                    }
                }
            });
            alertDialog2 = dialogBuilder.create();
            alertDialog2.setView(dialogView, 0, 0, 0, 0);
            alertDialog2.show();
        } catch (Exception ex) {
            AppLog.logError(ex);
        }
    }

    /**
     * Hides the system keyboard for the view's window and collapses the custom keyboard when it is
     * open.
     */
    public final void hideKeyboard(Activity activity, View view) {
        ((InputMethodManager) activity.getSystemService("input_method")).hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        if (this.keyboardView.isExpanded()) this.keyboardView.animateToggle();
    }

	/**
	 * Binds the login screen's views and click handlers, then draws the first layout. Some views,
	 * such as labelFour and rootLayout, are found after the handlers that use them are attached.
	 * This works because the handlers read the fields only when clicked.
	 */
	public final void setupViews() {
		try {

			getSharedPreferences(getString(R.string.PREF_FILE_NAME), Context.MODE_PRIVATE);
			ConstraintLayout messageBadge = findViewById(R.id.badge);
			badgeText = findViewById(R.id.counter);
			// MessageStore supplies the unread count for the badge; onResume refreshes it.
			UpiUtils.keyStoreHelper = new MessageStore(this);
			int unreadCount = UpiUtils.keyStoreHelper.getUnreadCount();

			updateBadge(unreadCount);
			messageBadge.setOnClickListener(v -> {
				hideKeyboard(AuthActivity.this, v);
				Intent messageIntent = new Intent(AuthActivity.this, MessageListActivity.class);
				startActivity(messageIntent);
			});
			ConstraintLayout chatBot = findViewById(R.id.chatbg);
			// The chatbot entry is shown, sliding up, only when UpiUtils.chatbotFlag is "Y" in any
			// case. Otherwise it stays INVISIBLE, keeping its space in the layout.
			if (!UpiUtils.chatbotFlag.equalsIgnoreCase("Y")) {
				chatBot.setVisibility(View.INVISIBLE);
			} else {
				Animation animation = AnimationUtils.loadAnimation(this, R.anim.bottom_up);
				ViewGroup chatView = findViewById(R.id.chatbg);
				chatView.startAnimation(animation);
				chatView.setVisibility(View.VISIBLE);
			}
			fpLayout = findViewById(R.id.fp_layout);
			layoutSecond = findViewById(R.id.voice_layout);
			layoutThird = findViewById(R.id.voicelistenerlayout);
			fpLoginText = findViewById(R.id.fp_login);
			fpHint = findViewById(R.id.voice_login);
			fpLoginText.setPaintFlags(fpLoginText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
			// Switch to the fingerprint view: starts the prompt and picks MPIN or password labels
			// by the current mode flag. isAuthPending false tells onPause and onResume that voice
			// is no longer active.
			fpLoginText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					isAuthPending = false;
					if (UpiUtils.isDebugLogging) {
						layoutSix.setVisibility(View.INVISIBLE);
						setMpinText.setVisibility(View.INVISIBLE);
						fpLayout.setVisibility(View.VISIBLE);
						initFingerprintAuth();
						layoutSecond.setVisibility(View.GONE);
						layoutThird.setVisibility(View.GONE);
						labelFour.setText(getString(R.string.login_mpin));
						labelSix.setVisibility(View.INVISIBLE);
						hintText.setVisibility(View.GONE);

					} else {
						rootLayout.setVisibility(View.INVISIBLE);
						setMpinText.setVisibility(View.INVISIBLE);
						fpLayout.setVisibility(View.VISIBLE);
						initFingerprintAuth();
						layoutSecond.setVisibility(View.GONE);
						layoutThird.setVisibility(View.GONE);
						labelFour.setText(getString(R.string.login_pwd));
						labelSix.setVisibility(View.INVISIBLE);
						buttonOne.setVisibility(View.INVISIBLE);
						hintText.setVisibility(View.GONE);
					}

				}
			});
			fpHint.setPaintFlags(fpHint.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
			// Switch to the voice view: cancels any fingerprint prompt and shows the voice layout.
			// isAuthPending true keeps onResume from reopening fingerprint.
			fpHint.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					isAuthPending = true;
					if (UpiUtils.isDebugLogging) {
						layoutSix.setVisibility(View.INVISIBLE);
						setMpinText.setVisibility(View.INVISIBLE);
						fpLayout.setVisibility(View.GONE);

						cancelBiometric();
						labelFive.setText(getString(R.string.login_mpin));
						labelSix.setVisibility(View.INVISIBLE);
						hintText.setVisibility(View.GONE);
						layoutSecond.setVisibility(View.VISIBLE);
						layoutThird.setVisibility(View.GONE);
					} else {
						rootLayout.setVisibility(View.INVISIBLE);
						setMpinText.setVisibility(View.INVISIBLE);
						fpLayout.setVisibility(View.GONE);

						cancelBiometric();
						labelFive.setText(getString(R.string.login_pwd));
						labelSix.setVisibility(View.INVISIBLE);
						buttonOne.setVisibility(View.INVISIBLE);
						hintText.setVisibility(View.GONE);
						layoutSecond.setVisibility(View.VISIBLE);
						layoutThird.setVisibility(View.GONE);
					}
				}
			});
			labelFour = findViewById(R.id.mpin_login);
			labelFour.setPaintFlags(labelFour.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
			// Leaves fingerprint for the MPIN or password form; isAuthPending2 keeps onResume from
			// reopening the prompt.
			labelFour.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					cancelBiometric();
					isAuthPending2 = true;
					fpLayout.setVisibility(View.GONE);
					layoutSecond.setVisibility(View.GONE);
					layoutThird.setVisibility(View.GONE);
					hintText.setVisibility(View.VISIBLE);
					if (UpiUtils.isDebugLogging) {
						layoutSix.setVisibility(View.VISIBLE);

					} else {
						rootLayout.setVisibility(View.VISIBLE);
						buttonOne.setVisibility(View.VISIBLE);

					}
					setMpinText.setVisibility(View.VISIBLE);
					labelSix.setVisibility(View.VISIBLE);
				}
			});
			labelFive = findViewById(R.id.mpin2_login);
			labelFive.setPaintFlags(labelFive.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
			// Leaves voice for the MPIN or password form; deepLinkPending blocks the onResume
			// prompt in the same way.
			labelFive.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					cancelBiometric();
					deepLinkPending = true;
					fpLayout.setVisibility(View.GONE);
					layoutSecond.setVisibility(View.GONE);
					layoutThird.setVisibility(View.GONE);

					hintText.setVisibility(View.VISIBLE);
					if (UpiUtils.isDebugLogging) {
						layoutSix.setVisibility(View.VISIBLE);

					} else {
						rootLayout.setVisibility(View.VISIBLE);
						buttonOne.setVisibility(View.VISIBLE);
					}
					setMpinText.setVisibility(View.VISIBLE);
					labelSix.setVisibility(View.VISIBLE);
				}
			});
			ImageView rate = findViewById(R.id.voice_pic);
			rate.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					UpiUtils.isQrScanned = true;
					showRecordDialog(AuthActivity.this);

				}
			});
			ImageView fp = findViewById(R.id.fp_pic);
			// Manual restart of the fingerprint prompt, for example after it was cancelled.
			fp.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					initFingerprintAuth();

				}
			});
			rootLayout = findViewById(R.id.iblayout);
			layoutSix = findViewById(R.id.mpinlayout);
			layoutFive = findViewById(R.id.welcomelayout);
			setMpinText = findViewById(R.id.txtsetMpin);
			labelSix = findViewById(R.id.txtregagain);
			counterText = findViewById(R.id.txtforgotUserId);
			greetingText = findViewById(R.id.nameTextView);
			labelSix.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					hideKeyboard(AuthActivity.this, v);
					showReRegisterAlert("Do you want to register again ?");

				}
			});
			hintText = findViewById(R.id.txtTnC);
			SpannableString spannableString = new SpannableString(getString(R.string.tncLogin));
			ClickableSpan clickableSpan = new ClickableSpan() {
				@Override
				public void onClick(@NonNull View widget) {

					try {
						CustomTabsIntent.Builder tabsIntent = new CustomTabsIntent.Builder();
						tabsIntent.setToolbarColor(ContextCompat.getColor(AuthActivity.this, R.color.colorPrimary));
						tabsIntent.addDefaultShareMenuItem();
						tabsIntent.setShowTitle(true);
						CustomTabsIntent intent = tabsIntent.build();
						intent.launchUrl(AuthActivity.this, Uri.parse(getString(R.string.loginTncUrl)));
					} catch (ActivityNotFoundException e) {
						AppLog.logError(e);
						showSnackbar("No Apps found to handle");
					}
				}

				@Override
				public void updateDrawState(@NonNull TextPaint ds) {
					super.updateDrawState(ds);
					ds.setColor(Color.WHITE);
				}
			};
			// Offsets 60 to 78 are character positions in R.string.tncLogin, so the string must
			// have at least 78 characters or setSpan throws. The same span object serves
			// footerText below.
			spannableString.setSpan(clickableSpan, 60, 78, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			hintText.setText(spannableString);
			hintText.setHighlightColor(Color.TRANSPARENT);
			hintText.setMovementMethod(LinkMovementMethod.getInstance());
			footerText = findViewById(R.id.txtTnCvoice);
			footerText.setText(spannableString);
			footerText.setHighlightColor(Color.TRANSPARENT);
			footerText.setMovementMethod(LinkMovementMethod.getInstance());
			headerText = findViewById(R.id.mobilebanking);
			netBankingTab = findViewById(R.id.netbanking);
			netBankingTab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {

						// The voice lock is refreshed first, so isBusy is current when the voice
						// view is chosen.
						if (isVoiceUser) {
							refreshVoiceLock();
						}
						isAuthPending2 = false;
						deepLinkPending = false;
						hideKeyboard(AuthActivity.this, v);
						// The tab shows the mode it switches to. While it reads STR_NETBANKING,
						// the MPIN layout opens and isDebugLogging becomes true; otherwise the
						// user-ID and password layout opens and the flag becomes false.
						if (netBankingTab.getText().equals(getString(R.string.STR_NETBANKING))) {
							netBankingTab.setText(getString(R.string.STR_MOBILEBANKING));
							headerText.setText(getString(R.string.STR_NETBANKING));
							setMpinText.setText(getString(R.string.setMpin));
							UpiUtils.isDebugLogging = true;
							counterText.setVisibility(View.GONE);
							rootLayout.setVisibility(View.GONE);
							if (checkDone
									|| isFpVisible
									|| isNriUser) {

								if (isFpVisible) {
									buttonOne.setVisibility(View.VISIBLE);
								} else {
									buttonOne.setVisibility(View.INVISIBLE);
								}
								setMpinText.setVisibility(View.VISIBLE);
								layoutSix.setVisibility(View.VISIBLE);

							} else {
								buttonOne.setVisibility(View.INVISIBLE);
								setMpinText.setVisibility(View.INVISIBLE);
								hintText.setVisibility(View.INVISIBLE);
								secondaryButton.setVisibility(View.VISIBLE);
								layoutFive.setVisibility(View.VISIBLE);
								layoutSecond.setVisibility(View.GONE);
								layoutThird.setVisibility(View.GONE);
							}
							if (isNriUser) {
								labelSix.setVisibility(View.VISIBLE);
							}
							// Fingerprint becomes the default view only when all three hold: the
							// registered flag, UpiUtils.fingerprintLoginFlag equal to "Y" and
							// UpiUtils.loginPriority equal to "FP". Otherwise the voice case below is
							// tried.
							if (fingerprintEnabled && UpiUtils.fingerprintLoginFlag.equals("Y") && UpiUtils.loginPriority.equals("FP")) {
								setMpinText.setVisibility(View.INVISIBLE);
								layoutSix.setVisibility(View.INVISIBLE);
								layoutSecond.setVisibility(View.GONE);
								fpLayout.setVisibility(View.VISIBLE);
								labelFour.setText(getString(R.string.login_mpin));
								labelSix.setVisibility(View.INVISIBLE);
								hintText.setVisibility(View.INVISIBLE);


							} else if (isVoiceUser && UpiUtils.voiceLoginFlag.equals("Y")

									&& UpiUtils.loginPriority.equals("VOICE") && !isBusy) {
								fpLoginText.setVisibility(View.GONE);
								labelFive.setPadding(0, 25, 0, 0);
								setMpinText.setVisibility(View.INVISIBLE);
								layoutSix.setVisibility(View.GONE);
								fpLayout.setVisibility(View.GONE);
								cancelBiometric();
								layoutSecond.setVisibility(View.VISIBLE);
								labelFive.setText(getString(R.string.login_mpin));
								labelSix.setVisibility(View.INVISIBLE);
								hintText.setVisibility(View.INVISIBLE);
							} else {
								layoutSecond.setVisibility(View.GONE);
								layoutThird.setVisibility(View.GONE);
								fpLayout.setVisibility(View.GONE);
							}
							// bankRequested hides the greeting and every biometric view and
							// cancels the prompt, whatever was chosen above.
							if (bankRequested) {
								greetingText.setVisibility(View.INVISIBLE);
								labelSix.setVisibility(View.INVISIBLE);
								fpLayout.setVisibility(View.INVISIBLE);
								layoutSecond.setVisibility(View.GONE);
								layoutThird.setVisibility(View.GONE);
								cancelBiometric();
							} else if (fingerprintEnabled && UpiUtils.fingerprintLoginFlag.equals("Y") && UpiUtils.loginPriority.equals("FP") && !fpPrompted) {
								initFingerprintAuth();
							}
							// Both input fields are cleared so digits typed in one mode do not
							// carry into the other.
							mpinEditText.setText("");
							newPinInput.setText("");
							greetingText.setText(getString(R.string.STR_MessageHI) + UpiUtils.upiId);
						} else {
							headerText.setText(getString(R.string.STR_MOBILEBANKING));
							netBankingTab.setText(getString(R.string.STR_NETBANKING));
							setMpinText.setText(getString(R.string.setPwd));
							layoutSix.setVisibility(View.INVISIBLE);
							// The forgot-user-ID link appears only for first-time users; isPinSet
							// hides it again below.
							if (checkDone) {
								counterText.setVisibility(View.GONE);
							} else {
								counterText.setVisibility(View.VISIBLE);
								setMpinText.setVisibility(View.VISIBLE);
								secondaryButton.setVisibility(View.INVISIBLE);
								layoutFive.setVisibility(View.INVISIBLE);
								labelSix.setVisibility(View.INVISIBLE);
								hintText.setVisibility(View.VISIBLE);
							}
							rootLayout.setVisibility(View.VISIBLE);
							buttonOne.setVisibility(View.VISIBLE);
							if (bankRequested || isNriUser) {
								labelSix.setVisibility(View.VISIBLE);
								greetingText.setVisibility(View.VISIBLE);

							}
							if (isPinSet) {
								counterText.setVisibility(View.GONE);
							}
							if (fingerprintEnabled && UpiUtils.fingerprintLoginFlag.equals("Y") && UpiUtils.loginPriority.equals("FP")) {
								setMpinText.setVisibility(View.INVISIBLE);
								rootLayout.setVisibility(View.INVISIBLE);
								buttonOne.setVisibility(View.INVISIBLE);
								fpLayout.setVisibility(View.VISIBLE);
								layoutSecond.setVisibility(View.GONE);
								layoutThird.setVisibility(View.GONE);
								labelFour.setText(getString(R.string.login_pwd));
								labelSix.setVisibility(View.INVISIBLE);
								hintText.setVisibility(View.INVISIBLE);
							} else if (isVoiceUser && UpiUtils.voiceLoginFlag.equals("Y")

									&& UpiUtils.loginPriority.equals("VOICE") && !isBusy) {
								setMpinText.setVisibility(View.INVISIBLE);
								fpLoginText.setVisibility(View.GONE);
								labelFive.setPadding(0, 25, 0, 0);
								rootLayout.setVisibility(View.INVISIBLE);
								buttonOne.setVisibility(View.INVISIBLE);
								fpLayout.setVisibility(View.GONE);
								cancelBiometric();
								layoutSecond.setVisibility(View.VISIBLE);
								layoutThird.setVisibility(View.GONE);
								labelFive.setText(getString(R.string.login_pwd));
								labelSix.setVisibility(View.INVISIBLE);
								hintText.setVisibility(View.INVISIBLE);
							} else {
								layoutSecond.setVisibility(View.GONE);
								layoutThird.setVisibility(View.GONE);
								fpLayout.setVisibility(View.INVISIBLE);
							}


							confirmEdit.setText("");
							greetingText.setText(getString(R.string.STR_MessageHI) + UpiUtils.upiId);
							UpiUtils.isDebugLogging = false;
							if (fingerprintEnabled && UpiUtils.fingerprintLoginFlag.equals("Y") && UpiUtils.loginPriority.equals("FP") && !fpPrompted) {
								initFingerprintAuth();
							}
						}

					} catch (Exception e) {
						AppLog.logError(e);

					}

				}
			});
			newPinInput = findViewById(R.id.usernameEditText);

			// With call or SMS opt-in, newPinInput accepts only characters in
			// UpiUtils.alphanumericAlphabet. One bad character rejects the whole inserted chunk:
			// typing "ab#1" key by key gives "ab1", while pasting "ab#1" inserts nothing.
			if (UpiUtils.isCallOptIn.equals("Y") || UpiUtils.isSmsOptIn.equals("Y")) {
				newPinInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				newPinInput.setFilters(new InputFilter[]{new InputFilter() {

					@Override
					public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
											   int dstart, int dend) {
						if (source.length() >= 1) {
							for (int k = 0; k < source.length(); k++) {
								if (!UpiUtils.alphanumericAlphabet.contains("" + source.charAt(k))) {
									return "";
								}
							}
						}
						return null;
					}

				}});
			}
			confirmEdit = findViewById(R.id.passwordEditText);
			cifEditText = findViewById(R.id.cifEditText);
			mpinEditText = findViewById(R.id.mpinEditText);
			cifInputLayout = findViewById(R.id.ciflayout);

			cifInputLayout.setTypeface(customTypeface);
			cifLayout = findViewById(R.id.mobcif);
			cifLayout.setTypeface(customTypeface);
			mpinInputLayout = findViewById(R.id.mpin);
			mpinInputLayout.setTypeface(customTypeface);
			// Reaching exactly four characters submits the MPIN. A fifth character does not fire
			// it again, but deleting back to four does. sequenceNo is reset so SEND_EXCEPTION
			// retries count from zero.
			mpinEditText.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
					String input = charSequence.toString();
					int length = input.length();
					boolean checkpwd4 = length == 4;

					if (checkpwd4) {
						try {
							if (SplashActivity.instance != null) {
								SplashActivity.instance.finish();
							}
							hideKeyboard(AuthActivity.this, rootView);
							if (UpiUtils.isNetworkConnected(AuthActivity.this)) {
								UpiUtils.sequenceNo = 0;
								checkDeviceRestriction();
							} else {
								showSnackbar(getString(R.string.plscheck));
							}
						} catch (Exception e) {
							showSnackbar(getString(R.string.errcolon) + getString(R.string.somethingerr));

						}

					}

				}

				@Override
				public void afterTextChanged(Editable s) {
				}
			});

			confirmInputLayout = findViewById(R.id.password);

			confirmInputLayout.setTypeface(customTypeface);
			confirmInputLayout.setVisibility(View.GONE);
			mpinInputLayout.setTypeface(cifLayout.getTypeface());

			buttonOne = (Button) findViewById(R.id.login);
			secondaryButton = findViewById(R.id.register);
			secondaryButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						showAccountTypeAlert();
					} catch (Exception e) {
						if (AppConstants2.debugLogging) {
							AppLog.logError(e);
						}
					}

				}
			});
			actionButton = findViewById(R.id.selfie);
			// Shown only when UpiUtils.selfieEnabled is "Y". onActivityResult may still call
			// performClick on it, which runs the handler while the button is hidden.
			if (!UpiUtils.selfieEnabled.equalsIgnoreCase("Y")) {
				actionButton.setVisibility(View.INVISIBLE);
			}
			actionButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						// The account opening URL carries a JSON object with deviceID and
						// platform, Base64 encoded, in its data parameter.
						JSONObject object = new JSONObject();
						object.put("deviceID", UpiUtils.merchantTxnId);
						object.put("platform", "Android");
						String encData = Base64.encodeToString(object.toString().getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
						String selfie_url = getString(R.string.acc_url) + "init?data=" + encData;
						UpiUtils.bankId = getString(R.string.account_open);
						Intent intent = new Intent(AuthActivity.this, OtherWebActivity.class);
						intent.putExtra(getString(R.string.simpleurl), selfie_url);
						startActivity(intent);
						finish();

					} catch (Exception e) {
						AppLog.logError(e);
					}

				}
			});

			setMpinText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Set-MPIN page: the URL joins the set-MPIN handle, the low-security flag, the
					// version code and the device id. bankId gets the same handle for
					// OtherWebActivity.
					String setMPINUrl = getString(R.string.mpin_url) + getString(R.string.QUESTION_MARK) + getString(R.string.wap_handleId) + getString(R.string.wap_set_mpin) + "&" + getString(R.string.STR_PARAM_HANDLE_ID) + getString(R.string.STR_LOW_SEC_WOUT_ENC) + "&" + getString(R.string.wap_versioncode) + UpiUtils.sessionCounter + "&DeviceId=" + UpiUtils.merchantTxnId;
					UpiUtils.bankId = getString(R.string.wap_set_mpin);
					Intent intent = new Intent(AuthActivity.this, OtherWebActivity.class);
					intent.putExtra(getString(R.string.simpleurl), setMPINUrl);
					startActivity(intent);
					finish();
				}
			});

			counterText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Forgot-user-ID page, built the same way with the forgot handle.
					String forgetIDUrl = getString(R.string.wap_forgot_url) + getString(R.string.QUESTION_MARK) + getString(R.string.wap_handleId) + getString(R.string.wap_forgot_customer_id) + "&" + getString(R.string.STR_PARAM_HANDLE_ID) + getString(R.string.STR_LOW_SEC_WOUT_ENC) + "&" + getString(R.string.wap_versioncode) + UpiUtils.sessionCounter + "&DeviceId=" + UpiUtils.merchantTxnId;
					UpiUtils.bankId = getString(R.string.wap_forgot_customer_id);
					Intent intent = new Intent(AuthActivity.this, OtherWebActivity.class);
					intent.putExtra(getString(R.string.simpleurl), forgetIDUrl);
					startActivity(intent);
					finish();
				}
			});
			complaintIcon = findViewById(R.id.complaint);
			complaintIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String raisecomplaintUrl = getString(R.string.complaint_url);
					UpiUtils.bankId = "";
					Intent intent = new Intent(AuthActivity.this, OtherWebActivity.class);
					intent.putExtra(getString(R.string.simpleurl), raisecomplaintUrl);
					startActivity(intent);
					finish();
				}
			});
			logoView = findViewById(R.id.contact);
			logoView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String contactusUrl = getString(R.string.contact_url);
					UpiUtils.bankId = "";
					Intent intent = new Intent(AuthActivity.this, OtherWebActivity.class);
					intent.putExtra(getString(R.string.simpleurl), contactusUrl);
					startActivity(intent);
					finish();
				}
			});
			lilyDrawable = getResources().getDrawable(R.drawable.lily);
			helpImageView = findViewById(R.id.settings);
			helpImageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showMoreOptions();
				}
			});
			ConstraintLayout upiLayout = findViewById(R.id.upi);

			// The UPI shortcut is hidden when upiShortcutFlag is not "Y" or when biometricEnabled is
			// set. An INVISIBLE view gets no clicks, so the listener below only fires while it is
			// shown.
			if (!UpiUtils.upiShortcutFlag.equals("Y") || biometricEnabled) {
				upiLayout.setVisibility(View.INVISIBLE);
			}
			// UPI shortcut: after the SIM and credential checks, onActivityResult opens
			// RegistrationActivity with loginRequestCode.
			upiLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					pendingLaunch = "UPI";
					UpiUtils.isSessionClosed = false;
					startSimVerification();
				}
			});
			ConstraintLayout scanLayout = findViewById(R.id.scan);

			// The scan shortcut is hidden unless UpiUtils.intentData is "Y", and whenever
			// biometricEnabled is set. A click goes through the same checks and then opens
			// ScanQrActivity.
			if (!UpiUtils.intentData.equals("Y") || biometricEnabled) {
				scanLayout.setVisibility(View.INVISIBLE);
			}
			scanLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					pendingLaunch = "SCAN";
					UpiUtils.isSessionClosed = false;
					startSimVerification();
				}
			});
			labelOne = findViewById(R.id.txtNewUser);
			// Switch user: the chosen user returns as uname and uid extras through the
			// requestCodeAccount branch.
			labelOne.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						hideKeyboard(AuthActivity.this, v);
						Intent activityIntent = new Intent(AuthActivity.this, UserListActivity.class);
						startActivityForResult(activityIntent, requestCodeAccount);
					} catch (Exception e) {
						AppLog.logError(e);
					}
				}
			});
			// Unlike the other web links, this one does not finish the screen. hasPendingCheck is
			// set here and cleared in onResume.
			chatBot.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						String url = UpiUtils.chatBotUrl;
						UpiUtils.bankId = "";
						UpiUtils.hasPendingCheck = true;
						Intent intent = new Intent(AuthActivity.this, OtherWebActivity.class);
						intent.putExtra(getString(R.string.simpleurl), url);
						startActivity(intent);

					} catch (Exception e) {
						AppLog.logError(e);
					}

				}
			});
			// Manual login button: same chain as the four-digit MPIN watcher.
			buttonOne.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						if (SplashActivity.instance != null) {
							SplashActivity.instance.finish();
						}

						if (UpiUtils.isNetworkConnected(AuthActivity.this)) {
							hideKeyboard(AuthActivity.this, v);
							UpiUtils.sequenceNo = 0;
							checkDeviceRestriction();
						} else {
							showSnackbar(getString(R.string.plscheck));
						}

					} catch (Exception e) {

						showSnackbar(getString(R.string.errcolon) + getString(R.string.somethingerr));

					}

				}
			});
			// Drawn last, after every view it touches is bound.
			showUIElements();
		} catch (Exception e) {
			AppLog.logError(e);
			showSnackbar("10003:" + getString(R.string.somethingerr));


		}

	}

	/**
	 * Prepares a fresh Keystore key and cipher, then opens the prompt when the cipher is ready and
	 * fingerprint may lead. That means priority "FP", or "VOICE" without voice enrolment, or voice
	 * login switched off. For example, priority "VOICE" with a voice-enrolled user and voice flag
	 * "Y" gives no prompt. bFingerPrint is set even when no prompt opens.
	 */
	public final void initFingerprintAuth() {
		try {
			bFingerPrint = true;
			createKey();
			if (initCipher() && (UpiUtils.loginPriority.equals("FP")
					|| UpiUtils.loginPriority.equals("VOICE") && !isVoiceUser
					|| !UpiUtils.voiceLoginFlag.equals("Y"))) {
				authenticateWithFingerprint();
			}
		} catch(Exception e) {
			AppLog.logError(e);
		}
	}

	/** Warns about accessibility services of apps that are not allowed and offers to disable or skip them. */
	public final void showAccessibilityAlert(final boolean isSuccess, final boolean enableSkip) {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		LayoutInflater inflater = this.getLayoutInflater();
		@SuppressLint("InflateParams") final View dialogView = inflater.inflate(R.layout.customalert, null);
		dialogBuilder.setCancelable(false);
		TextView textView = dialogView.findViewById(R.id.textView);
		TextView alertMsg = dialogView.findViewById(R.id.alertmsg);
		String sMessage = "";
		textView.setText(getString(R.string.security_alert));

		alertMsg.setTextSize(17);
		// Collects the display names of apps that are not allowed. logBuffer is emptied first and
		// rebuilt from their package names joined by commas, such as "a.b,c.d".
		ArrayList<String> filteredList = new ArrayList<>(); // Create a new list for non-excluded apps
		if(logBuffer.length() > 0) {
			logBuffer.delete(0, logBuffer.length());
		}
		for (SuspiciousAppEntry app : (ArrayList<SuspiciousAppEntry>) UpiUtils.suspiciousAppsList) {
			if(!app.isAllowed()) {
				filteredList.add(app.getAppName());
				if(logBuffer.length() == 0) {
					logBuffer.append(app.getPackageName());
				} else {
					logBuffer.append(",").append(app.getPackageName());
				}
			}
		}

		// More than four names are cut to four plus ",...", as in showInputErrorAlert.
		if (filteredList.size() > 4) {
			sMessage = getString(R.string.accessibility_err, TextUtils.join(", ", filteredList.subList(0, 4)) + ",...");
		} else {
			sMessage = getString(R.string.accessibility_err, TextUtils.join(", ", filteredList));
		}
		alertMsg.setText(sMessage);
		Button yes_form = dialogView.findViewById(R.id.btnYes);
		Button cancel_form = dialogView.findViewById(R.id.btnNo);
		// Skip is offered only when routeByStatus passes enableSkip as true.
		if(!enableSkip) {
			cancel_form.setVisibility(View.GONE);
		}
		yes_form.setText(R.string.STR_Disable);
		cancel_form.setText(R.string.STR_Skip);
		yes_form.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Disable clears isAccessibilityScanned and opens accessibility settings; onResume
				// runs the checks again on return.
				secondaryDialog.cancel();
				UpiUtils.isAccessibilityScanned = false;
				Intent accessibilitySettingsIntent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
				startActivity(accessibilitySettingsIntent);
			}
		});
		cancel_form.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Skip stores the current app list encrypted under KEYLOGGER_APPS and marks the
				// scan done. When both problems were found, it chains to the input method alert.
				secondaryDialog.cancel();
				Gson gson = new Gson();
				SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.PREF_KEYLOGGER), MODE_PRIVATE);
				SharedPreferences.Editor editor = sharedPreferences.edit();
				String json = gson.toJson(UpiUtils.suspiciousAppsList);
				String encryptedAppsList = AesHelper.encryptGcmHex(getString(R.string.defaultKey), getString(R.string.defaultIv), json);
				editor.putString(getString(R.string.KEYLOGGER_APPS), encryptedAppsList);
				editor.apply();
				UpiUtils.isAccessibilityScanned = true;
				if(isSuccess) {
					showInputErrorAlert();
				}
			}
		});
		secondaryDialog = dialogBuilder.create();
		secondaryDialog.setView(dialogView, 0, 0, 0, 0);
		secondaryDialog.show();
	}

	/** Checks the server nonce against its access token before asking for a Play Integrity token. */
	public void checkPlayIntegrity() {
		try {
			// No nonce yet: refreshNonce asks for one, and onEvent calls this method again on the
			// STR_OPCODE_REFRESH_NONCE reply.
			if(Objects.equals(UpiUtils.simSlotInfo, "")) {
				refreshNonce();
			} else {
				if ((new JSONObject(UpiUtils.simSlotInfo).getString("PLAY_INTEGRITY").equals("Y"))) {
					AuthActivity.integrityManager = IntegrityManagerFactory.create(getApplicationContext());
					String nonce = (new JSONObject(UpiUtils.simSlotInfo).getString("NONCE_VALUE").toLowerCase());
					// The nonce is accepted only if the SHA-512 of "000" plus the lower-cased
					// nonce equals ACCESS_TOKEN, both compared in lower case. A mismatch shows the
					// update dialog instead of requesting a token.
					String calculatedHash = HashUtil.sha512Hex("000" + nonce);
					if(calculatedHash.equals((new JSONObject(UpiUtils.simSlotInfo).getString("ACCESS_TOKEN")).toLowerCase())) {
						requestIntegrityToken(nonce.getBytes());
					} else {
						showUpdateDialog(getString(R.string.updatemsg));
					}
				} else {
					// With Play Integrity off, the QR request goes out with an empty token.
					submitQrCode("");
				}
			}
		} catch (Exception e) {
			AppLog.logError(e);
		}
	}

	/**
	 * Sets isBusy when the current time falls inside the stored lock window, in milliseconds.
	 * Example: start 1,000,000 and length 300,000 mean busy at 1,200,000 and free at 1,400,000.
	 * With no stored values both parse to 0, so the user is not busy. Non-numeric stored text
	 * makes parseLong throw to the caller.
	 */
	public final void refreshVoiceLock() {
		lastCheckTime          = System.currentTimeMillis();
		boolean iLocked        = prefs.getBoolean(KEY_LOCK, false);
		Long iStart   = Long.parseLong(prefs.getString(KEY_WINDOW_START, "0000000000"));
		Long iCoolDown = Long.parseLong(prefs.getString(KEY_WINDOW_LEN, "0"));
		isBusy          = lastCheckTime < iStart + iCoolDown;
	}

	/**
	 * Cancelable, so back dismisses it without any action. OK opens RegistrationActivity when the
	 * message is exactly R.string.Invalid_User; otherwise it closes the screen.
	 */
	public final void showCancellableAlert(final String msg) {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		LayoutInflater inflater = this.getLayoutInflater();
		@SuppressLint("InflateParams") final View dialogView = inflater.inflate(R.layout.alertmpin, null);
		dialogBuilder.setCancelable(true);
		TextView textView = dialogView.findViewById(R.id.textView);
		TextView alertMsg = dialogView.findViewById(R.id.alertmsg);
		textView.setText(getString(R.string.alertc));
		alertMsg.setText(msg);

		Button btnno = dialogView.findViewById(R.id.btnNo);
		btnno.setText(getString(R.string.STR_MessageOK));

		btnno.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog2.cancel();
				if(msg.equals(getString(R.string.Invalid_User))) {
					UpiUtils.isRestartNeeded = true;
					Intent intent = new Intent(AuthActivity.this, RegistrationActivity.class);
					startActivityForResult(intent, retryLimit);
				} else {
					finish();
				}
			}
		});
		alertDialog2 = dialogBuilder.create();
		alertDialog2.setView(dialogView, 0, 0, 0, 0);
		alertDialog2.show();
	}

	/**
	 * Like showCancellableAlert but not cancelable. OK for any other message only closes the
	 * dialog and keeps the screen open.
	 */
	public final void showBlockingAlert(final String msg) {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		LayoutInflater inflater = this.getLayoutInflater();
		@SuppressLint("InflateParams") final View dialogView = inflater.inflate(R.layout.alertmpin, null);
		dialogBuilder.setCancelable(false);
		TextView textView = dialogView.findViewById(R.id.textView);
		TextView alertMsg = dialogView.findViewById(R.id.alertmsg);
		textView.setText(getString(R.string.alertc));
		alertMsg.setText(msg);
		Button btnno = dialogView.findViewById(R.id.btnNo);
		btnno.setText(getString(R.string.STR_MessageOK));
		btnno.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog2.cancel();
				if(msg.equals(getString(R.string.Invalid_User))) {
					UpiUtils.isRestartNeeded = true;
					Intent intent = new Intent(AuthActivity.this, RegistrationActivity.class);
					startActivityForResult(intent, retryLimit);
				}
			}
		});

		alertDialog2 = dialogBuilder.create();
		alertDialog2.setView(dialogView, 0, 0, 0, 0);
		alertDialog2.show();
	}

	/**
	 * Dispatches a server or voice reply. The reply is split on "|" and its first field names the
	 * outcome: SUCCESS, ERROR, EXCEPTION, SEND_EXCEPTION or "M". Replies that contain
	 * "VoiceResponse" are voice results. Any exception resets the form and shows snackbar 10009.
	 */
	@Override
	public void onEvent(String json) {
		try {
			UpiUtils.isPermissionGranted = false;
			UpiUtils.isRestartNeeded = false;
			// The pipe is escaped because split takes a regular expression.
			String[] str = json.split("\\|");
			if(str[0].trim().equals(getString(R.string.SUCCESS))) {
				// currentKey becomes the user of this reply; the enrolment save methods store it.
				currentKey = UpiUtils.payeeVpa;
				UpiUtils.sequenceNo = 0;
				// On SUCCESS, UpiUtils.intentData carries the result and captchaToken, set by the
				// request, picks the handler.
				if(UpiUtils.safeEquals(UpiUtils.intentData, getString(R.string.SUCCESS))) {
					if (UpiUtils.safeEquals(UpiUtils.captchaToken, getString(R.string.STR_OPCODE_GETSMS))) {
						openNextActivity();
					} else if (UpiUtils.safeEquals(UpiUtils.captchaToken, getString(R.string.STR_OPCODE_IB))) {
						AuthActivity.this.showPinInputMode();
					} else if (UpiUtils.safeEquals(UpiUtils.captchaToken, getString(R.string.STR_OPCODE_REGISTRATION))) {
						if(AppConstants2.debugLogging) {
							String mMessage = str[1];
						}

						// With UpiUtils.isAppLocked set, the current suspicious app list is stored
						// as acknowledged.
						if (UpiUtils.isAppLocked) {
							saveKeyloggerApps();
						}
						resetDetectAppList();
						// Enrolment offers, each ending in push registration. Without fingerprint
						// (isInfected or flag "N"), at most a voice offer. Not yet offered
						// fingerprint: the combined dialog if voice is also new and offered, else
						// the fingerprint dialog. Offered fingerprint but not voice: the voice
						// dialog if voice is offered. Example: a new user with both flags "Y" and
						// isRetryEnabled true gets showBiometricDialog.
						if (isInfected || UpiUtils.fingerprintLoginFlag.equals("N")) {
							if (UpiUtils.voiceLoginFlag.equals("N")) {
								registerPushReceiver();
							} else if (!voiceUserList.contains(currentKey)) {
								if (UpiUtils.isRetryEnabled) {
									showVoiceBiometricDialog();
								} else {
									registerPushReceiver();
								}
							} else {
								registerPushReceiver();
							}
						} else if (!fpUserList.contains(currentKey)) {
							if (!voiceUserList.contains(currentKey)) {
								if (UpiUtils.isRetryEnabled && !UpiUtils.voiceLoginFlag.equals("N")) {
									showBiometricDialog();
								} else {
									showFingerprintDialog();
								}
							} else {
								showFingerprintDialog();
							}
						} else if (!voiceUserList.contains(currentKey)) {
							if (UpiUtils.isRetryEnabled && !UpiUtils.voiceLoginFlag.equals("N")) {
								showVoiceBiometricDialog();
							} else {
								registerPushReceiver();
							}
						} else {
							registerPushReceiver();
						}
					} else if (UpiUtils.safeEquals(UpiUtils.captchaToken, getString(R.string.STR_OPCODE_BHARAT_QR))) {
						// QR reply: payerMobile holds JSON whose output object has the status flag
						// and the native QR response.
						JSONObject mainObject = new JSONObject(UpiUtils.payerMobile);
						JSONObject uniObject = mainObject.getJSONObject(getString(R.string.output));
						JSONObject nativeObject = uniObject.getJSONObject(getString(R.string.QR_NATIVE_Response));
						Boolean ifTxnSuccess = uniObject.getBoolean(getString(R.string.status));
						if (ifTxnSuccess) {
							try {
								UpiUtils.isRestartNeeded = true;
								// isKeysUpdated "N" stores the first keyvalue from ListKeysLocal
								// through updateComment with index 7 and sets isFallbackAllowed.
								if(nativeObject.has("isKeysUpdated")) {
									UpiUtils.lastSmsText = nativeObject.getString("isKeysUpdated");
									if(UpiUtils.lastSmsText.equalsIgnoreCase("N")) {
										JSONArray listKeysLocal = nativeObject.getJSONArray("ListKeysLocal");
										JSONObject keyObject = listKeysLocal.getJSONObject(0);
										String keyValue = keyObject.getString("keyvalue");
										UpiUtils.keyStoreHelper.updateComment(keyValue, 7);
										UpiUtils.isFallbackAllowed = Boolean.TRUE;
									}
								}
								SharedPreferences mLoginPref = getSharedPreferences("mLoginPref", MODE_PRIVATE);
								String isLogin = "N";
								if(nativeObject.has("nativeFlow")) {
									isLogin = nativeObject.getString(getString(R.string.QR_NATIVE_FLAG));
								}
								// Native confirmation only when mLogin is stored true and the
								// native flag is "Y"; isLogin stays "N" when nativeFlow is absent.
								// Otherwise RegistrationActivity takes over and returns through
								// the loginRequestCode branch.
								if(mLoginPref.getBoolean("mLogin", false) && isLogin.equals("Y")) {
                                    // A QR that starts with "upiGlobal" sets isDebuggable before
                                    // the confirm screen opens.
                                    if (qrCodeData.startsWith("upiGlobal")) {
                                        UpiUtils.isDebuggable = true;
                                    }
                                    UpiUtils.isSmsRegistered = false;
                                    Intent qrIntent = new Intent(this, QrNativeConfirmActivity.class);
                                    qrIntent.putExtra("mQrInfo", qrCodeData);
									startActivityForResult(qrIntent, requestCameraPermission);
								} else {
									UpiUtils.isRestartNeeded = true;
									Intent intent = new Intent(AuthActivity.this, RegistrationActivity.class);
									startActivityForResult(intent, requestCodeConfirm);
								}
							} catch (Exception e) {
								// Any parse or launch failure above ends in the invalid QR alert.
								UpiUtils.isSmsRegistered = false;
								final String nativeMsg = getString(R.string.invalid_QR);
								showBlockingAlert(nativeMsg);
								AppLog.logError(e);
							}
						} else {
							UpiUtils.isNetworkAvailable = false;
							UpiUtils.isSmsRegistered = false;
							final String nativeMsg = getString(R.string.invalid_QR);
							showBlockingAlert(nativeMsg);
						}
					} else if (UpiUtils.safeEquals(UpiUtils.captchaToken, getString(R.string.STR_OPCODE_DEEPLINK))) {
						// The plain deep link is accepted when payerMobile is "Yes". Any other
						// reply shows the invalid intent alert, which closes the screen on OK.
						if (UpiUtils.payerMobile.equals("Yes")) {
							UpiUtils.isRestartNeeded = true;
							Intent intent = new Intent(AuthActivity.this, RegistrationActivity.class);
							startActivityForResult(intent, requestCodeConfirm);
						} else {
							UpiUtils.isTxnSuccess = false;
							showCancellableAlert(getString(R.string.Invalid_INTENT));
						}
					} else if (UpiUtils.safeEquals(UpiUtils.captchaToken, getString(R.string.STR_OPCODE_DEEPLINK_SIGNED))) {
						// Signed deep link. When fpAuthenticated is set, "Yes" parses the link as
						// a plain deep link. Otherwise "Yes" and "InvalidUser" both continue to
						// Play Integrity, the latter with isTxnSuccess cleared, and anything else
						// shows the corrupt QR alert.
						if (fpAuthenticated) {
							if (UpiUtils.payerMobile.equals("Yes")) {
								isDeeplinkFingerprint = true;
								UpiUtils.smsFlag = "Y";
								parseUpiDeeplink(UpiUtils.deepLinkUri);
							} else if (UpiUtils.payerMobile.equals("InvalidUser")) {
								showCancellableAlert(getString(R.string.Invalid_User));
							} else {
								UpiUtils.isTxnSuccess = false;
								showCancellableAlert(getString(R.string.Invalid_INTENT));
							}
						} else {
							if (UpiUtils.payerMobile.equals("Yes")) {
								UpiUtils.promoFlag = "Y";
								isDeeplinkFingerprint = true;
								checkPlayIntegrity();
							} else if (UpiUtils.payerMobile.equals("InvalidUser")) {
								UpiUtils.isTxnSuccess = false;
								checkPlayIntegrity();
							} else {
								UpiUtils.isNetworkAvailable = false;
								showBlockingAlert(getString(R.string.Corrupt_Qr));
							}
						}
					} else if (UpiUtils.safeEquals(UpiUtils.captchaToken, getString(R.string.STR_APP_VERIFY_OPCODE))) {
						showAppVerifyDialog();
					} else if (UpiUtils.safeEquals(UpiUtils.captchaToken, getString(R.string.STR_OPCODE_REFRESH_NONCE))) {
						UpiUtils.isRestartNeeded = true;
						checkPlayIntegrity();
					}
				} else {
					// Failure handling runs in priority order. Code 1124 closes the task; then
					// each device-state flag from isKeyChanged to isRooted sends the user to
					// ChangeMpinActivity; then the message text and payeeMobile codes pick a
					// dialog.
					if (UpiUtils.safeEquals(UpiUtils.intentData, getString(R.string.FAILURE))) {
						// Here payeeMobile is compared with error codes and payerMobile is shown
						// as the message text.
						if(UpiUtils.payeeMobile.equals("1124")) {
							Toast.makeText(this, UpiUtils.payerMobile, Toast.LENGTH_SHORT).show();
							finishAffinity();
							return;
						}
						if (UpiUtils.isKeyChanged) {
							isFirstRun = false;
							startActivity(new Intent(this, ChangeMpinActivity.class));
							finish();
						} else if (UpiUtils.isNfcEnabled) {
							isFirstRun = false;
							startActivity(new Intent(this, ChangeMpinActivity.class));
							finish();
						} else if (UpiUtils.isSecureDevice) {
							isFirstRun = false;
							startActivity(new Intent(this, ChangeMpinActivity.class));
							finish();
						} else if (UpiUtils.isAccessibilityOn) {
							isFirstRun = false;
							startActivity(new Intent(this, ChangeMpinActivity.class));
							finish();
						} else if (UpiUtils.isEmulatorCheckDone) {
							isFirstRun = false;
							startActivity(new Intent(this, ChangeMpinActivity.class));
							finish();
						} else if (UpiUtils.isRooted) {
							isFirstRun = false;
							startActivity(new Intent(this, ChangeMpinActivity.class));
							finish();
						} else if (UpiUtils.isEmulator) {
							showMarketDialog(getString(R.string.STR_UPDATE_MSG));
						} else if (UpiUtils.payerMobile.contains(getString(R.string.mpinex))) {
							UpiUtils.isKeyChanged = true;
							startActivity(new Intent(this, ChangeMpinActivity.class));
							finish();
						} else if (UpiUtils.payerMobile.equalsIgnoreCase(getString(R.string.latestapp))) {
							showMarketDialog(getString(R.string.STR_UPDATE_MSG));
						} else if (UpiUtils.payerMobile.toLowerCase().contains(getString(R.string.user_not_login))) {
							showActivationDialog(UpiUtils.payerMobile);
						} else if (UpiUtils.payeeMobile.equals("1317") || UpiUtils.payeeMobile.equals("1318")) {
							showErrorDialog(false);
						} else if (UpiUtils.payeeMobile.equals("2021") || UpiUtils.payeeMobile.equals("2023") || UpiUtils.payeeMobile.equals("2024")) {
							showErrorAlert(UpiUtils.payerMobile);
						} else if (UpiUtils.payeeMobile.equals("1324")) {
							showErrorDialog(true);
						} else if (UpiUtils.payeeMobile.equals("1355")) {
							bankRequested = false;
							Intent registrationIntent = new Intent(this, SmsRegistrationActivity.class);
							registrationIntent.putExtra("mBank", true);
							startActivityForResult(registrationIntent, requestAppSelect);
						} else if (UpiUtils.payeeMobile.equalsIgnoreCase("valB01")) {
							showReregisterDialog(UpiUtils.payerMobile);
						} else {
							// These codes expect payerMobile to have at least three "|"-separated
							// fields and show the third, so "A|B|Update now" shows "Update now".
							// Fewer fields throw into the outer catch.
							if (UpiUtils.payeeMobile.equalsIgnoreCase("PLAY_001") || UpiUtils.payeeMobile.equalsIgnoreCase("FUP_001")) {
								resetRegistration();
								UpiUtils.isSmsRegistered = false;
								String[] strMessages = UpiUtils.splitByChar(UpiUtils.payerMobile, '|');
								showUpdateDialog(strMessages[2]);
							} else if (UpiUtils.payeeMobile.equalsIgnoreCase("SIGN_001")) {
								resetRegistration();
								UpiUtils.isSmsRegistered = false;
								String[] strMessages = UpiUtils.splitByChar(UpiUtils.payerMobile, '|');
								Toast.makeText(this, strMessages[2], Toast.LENGTH_SHORT).show();
								finishAffinity();
								// SIGN_001 closes every activity of the task and ends the process.
								System.exit(0);
							} else if (UpiUtils.payeeMobile.equalsIgnoreCase("DE_001")) {
								resetRegistration();
								UpiUtils.isSmsRegistered = false;
								String[] strMessages = UpiUtils.splitByChar(UpiUtils.payerMobile, '|');
								showSnackbar(strMessages[2]);
							} else {
								resetRegistration();
								UpiUtils.isSmsRegistered = false;
								showSnackbar(UpiUtils.payerMobile);
							}
						}
					} else {
						// An intentData that is neither SUCCESS nor FAILURE gives the generic
						// 80006 message.
						UpiUtils.isSmsRegistered = false;
						resetRegistration();
						showSnackbar(getString(R.string.plstry_80006));
					}
				}
			} else if(json.contains("VoiceResponse")) {
				// Voice results. voiceSuccess continues the login chain like a typed MPIN,
				// voiceLocked records the lock, and voiceDigit reopens recording.
				if (json.contains("VOICE_VERIFICATION")) {
					if (json.contains("voiceSuccess")) {
						checkDeviceRestriction();
					} else if (json.contains("voiceDisabled")) {
						showErrorAlert(UpiUtils.upiLink);
					} else if (json.contains("voiceLocked")) {
						showSnackbar(UpiUtils.upiAppName);
						// isBusy hides the voice layout at once, and the stored start time and
						// length let refreshVoiceLock restore the lock later.
						// UpiUtils.upiAppVersion is stored as the lock length.
						isBusy = true;
						showUIElements();
						final String unixTime = String.valueOf(System.currentTimeMillis());
						SharedPreferences prefs = getSharedPreferences(this.getString(R.string.PREF_mypref), MODE_PRIVATE);
						SharedPreferences.Editor edit = prefs.edit();
						edit.putBoolean(KEY_LOCK, true);
						edit.putString(KEY_WINDOW_LEN, UpiUtils.upiAppVersion);
						edit.putString(KEY_WINDOW_START, unixTime);
						edit.apply();
						Context context = UpiUtils.appContext;
						prefs.getString(KEY_WINDOW_LEN, "0");
					} else if (json.contains("voiceDigit")) {
						showRecordDialog(this);
					} else if (json.contains("voiceFailed")) {
						showSnackbar(UpiUtils.upiAppPackage);
					} else {
						showSnackbar("Voice Authentication Failed, Please Record Again");
					}
				} else {
					showSnackbar("Voice Authentication Failed, Please Record Again");
				}
			} else if(str[0].trim().equals(getString(R.string.ERROR))) {
				// ERROR and EXCEPTION show the second field; a reply without one throws into the
				// outer catch.
				resetRegistration();
				UpiUtils.isSmsRegistered = false;
				showSnackbar(str[1].trim());
			} else if(str[0].trim().equals(getString(R.string.EXCEPTION))) {
				resetRegistration();
				UpiUtils.isSmsRegistered = false;
				showSnackbar(str[1].trim());
			} else if(str[0].trim().equals(getString(R.string.SEND_EXCEPTION))) {
				// SEND_EXCEPTION resends the same request while sequenceNo is 3 or less. Counts 1,
				// 2 and 3 retry, and the fourth failure shows the maintenance error. Each login
				// start resets the count to 0.
				UpiUtils.sequenceNo += 1;
				if(UpiUtils.sequenceNo <= 3) {
					if (UpiUtils.isNetworkConnected(this)) {
						new RequestTask(AuthActivity.this).execute(UpiUtils.payerName);
					} else {
						showSnackbar(getString(R.string.plscheck));
					}
				} else {
					resetRegistration();
					showSnackbar(getString(R.string.maintenanceErr));
				}
			} else if(str[0].trim().equals("M")) {
				// "M" opens the maintenance page with the request text appended as the query.
				UpiUtils.bankId = getString(R.string.maintenance);
				Intent wapintent = new Intent(this, OtherWebActivity.class);
				wapintent.putExtra(getString(R.string.simpleurl), getString(R.string.wap_url) + "?" + UpiUtils.payerName);
				startActivity(wapintent);
				finish();
			}
		} catch(final Exception e) {
			resetRegistration();
			UpiUtils.isSmsRegistered = false;
			final String exceptionMessage = "10009:" + getString(R.string.unabler);
			showSnackbar(exceptionMessage);
		}
	}

	/**
	 * Read after the security settings return, to decide whether to retry startSimVerification.
	 */
	public final boolean hasSecureLockScreen() {
		KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
		return km.isKeyguardSecure();           // PIN/Pattern/Password set
	}

	/**
	 * Joins with commas the names of entries whose skipFlag is false. For example, A, a skipped B,
	 * and C give "A,C"; no such entries give an empty string.
	 */
	public final String joinAccessibilityNames() {
		String join = "";
		for (int i = 0; i < accessibilityList.size(); i++) {
			AppEntry appEntry = (AppEntry) accessibilityList.get(i);
			if (!appEntry.skipFlag) {
				join += appEntry.getName() + ",";
			}
		}
		return !join.equals("") ? join.substring(0, join.length() - 1) : join;
	}

    /**
     * message is the body text and title the heading. Proceed re-runs the login routing, while Cancel
     * closes every activity in the task and then ends the process.
     */
    public final void showCustomAlert(String message, String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View inflate = getLayoutInflater().inflate(R.layout.customalert, null);
        builder.setCancelable(false);
        ((TextView) inflate.findViewById(R.id.textView)).setText(title);
        ((TextView) inflate.findViewById(R.id.alertmsg)).setText(message);
        Button btnYes = (Button) inflate.findViewById(R.id.btnYes);
        btnYes.setText("Proceed");
        TextView btnNo = (TextView) inflate.findViewById(R.id.btnNo);
        btnNo.setText(getString(R.string.STR_MessageCancel));
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog2.cancel();
                // Proceed first adjusts the flags sent with the login: appListSort becomes "N"
                // without the location check, and appListFilter "N" when a service was detected.
                // The SIM check and the submit for the current mode then follow.
                if (!UpiUtils.isAccessibilityChecked) {
                    UpiUtils.appListSort = "N";
                }
                if (UpiUtils.isAccessibilityChecked && UpiUtils.isServiceDetected) {
                    UpiUtils.appListFilter = "N";
                }
                if (isRegisteredSimActive()) {
                    if (UpiUtils.isDebugLogging) {
                        AuthActivity.this.submitCifLogin();
                    } else if (!isPinSet) {
                        submitIbLogin();
                    } else {
                        AuthActivity.this.submitIbLoginSecond();
                    }
                } else {
                    AuthActivity authActivity = AuthActivity.this;
                    authActivity.showSimMismatch(authActivity.getString(R.string.reg_sim), "MBANK");
                }
            }
        });
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog2.cancel();
                AuthActivity.this.finishAffinity();
                System.exit(0);
            }
        });
        this.alertDialog2 = builder.create();
        alertDialog2.setView(inflate, 0, 0, 0, 0);
        alertDialog2.show();
    }

    /**
     * Continues every chain started with startActivityForResult. Several request codes share
     * values (2, 4, 6 and 555), so each branch also serves other launches that use the same
     * number.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 200 is the image pick result. Any other result code is
        // ignored.
        if (requestCode == 200 && resultCode == RESULT_OK) {
            // A picked or captured image whose URI needs storage permission is kept in imageUri,
            // and the permission result, case 200, starts the crop.
            Uri pickedUri = CropImage.getPickImageResultUri(this, data);
            if (CropImage.isReadExternalStoragePermissionsRequired(this, pickedUri)) {
                this.imageUri = pickedUri;
                if (Build.VERSION.SDK_INT >= 33) {
                    ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_MEDIA_IMAGES"}, 200);
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 200);
                }
            } else {
                startImageCrop(pickedUri);
            }
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImageView.CropResult cropResult = CropImage.getActivityResult(data);
            // A successful crop is shown, then the drawable's bitmap is saved and its path kept in
            // imagePath.
            if (resultCode == RESULT_OK) {
                this.profileImage.setImageURI(cropResult.getUri());
                this.hasProfilePic = true;
                this.imagePath = saveProfilePicture(((BitmapDrawable) this.profileImage.getDrawable()).getBitmap());
                showSnackbar(getString(R.string.imgsaved));
            } else if (resultCode == 204) {
                // Result code 204 shows the crop error; any other code, such as a cancel, does
                // nothing.
                Toast.makeText(this, "Cropping failed: " + cropResult.getError(), Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == CREDENTIALS_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // Credential confirmed. pendingLaunch picks RegistrationActivity, the QR scanner,
                // or the stored deep link, which is split by "sign=" as in loadFingerprintState.
                if (this.pendingLaunch.equals("UPI")) {
                    UpiUtils.isRestartNeeded = true;
                    UpiUtils.isBioRegistered = true;
                    startActivityForResult(new Intent(this, RegistrationActivity.class), this.loginRequestCode);
                } else if (this.pendingLaunch.equals("SCAN")) {
                    startActivityForResult(new Intent(this, ScanQrActivity.class), this.scanRequestCode);
                } else if (this.pendingLaunch.equals("DeepLink")) {
                    if (UpiUtils.deepLinkUri.toString().contains("sign=")) {
                        this.isDeepLinkSigned = true;
                        processSignedDeeplink(UpiUtils.deepLinkUri.toString());
                    } else {
                        handleAction("D");
                    }
                }
            } else {
                showSnackbar(getString(R.string.unlock_failed));
            }
        } else if (requestCode == SECURITY_CODE) {
            // Back from security settings: a lock screen that is now set restarts
            // startSimVerification.
            if (hasSecureLockScreen()) {
                Toast.makeText(this, getResources().getString(R.string.device_is_secure), Toast.LENGTH_SHORT).show();
                startSimVerification();
            } else {
                showSnackbar(getString(R.string.security_device_cancelled));
            }
        } else if (requestCode == this.scanRequestCode) {
            if (resultCode == RESULT_OK) {
                try {
                    if (UpiUtils.isNetworkConnected(this)) {
                        String stringExtra = data.getStringExtra(getString(R.string.QRCODE));
                        this.qrCodeData = stringExtra;
                        // "%20" and then every remaining "%" become spaces, as for deep links.
                        // Text that starts with neither R.string.qr000201 nor R.string.upi_starts
                        // is rejected.
                        String replaceAll = stringExtra.replaceAll("%20", " ");
                        this.qrCodeData = replaceAll;
                        String replaceAll2 = replaceAll.replaceAll("%", " ");
                        this.qrCodeData = replaceAll2;
                        if (!replaceAll2.startsWith(getString(R.string.qr000201)) && !this.qrCodeData.startsWith(getString(R.string.upi_starts))) {
                            showBlockingAlert(getString(R.string.invalid_QR));
                        } else if (this.qrCodeData.startsWith(getString(R.string.upi_starts))) {
                            if (this.qrCodeData.contains("amp;")) {
                                // Turns HTML-escaped "&amp;" back into "&" before the parameters
                                // are read.
                                this.qrCodeData = this.qrCodeData.replaceAll("amp;", "");
                            }
                            // Signed UPI QR codes are verified by the server; unsigned ones go to
                            // Play Integrity through handleAction("Q").
                            if (this.qrCodeData.contains("sign=")) {
                                processSignedDeeplink(this.qrCodeData);
                            } else {
                                handleAction("Q");
                            }
                        } else if (this.qrCodeData.startsWith(getString(R.string.qr000201))) {
                            // The other prefix sets missedCallFlag and goes straight to Play
                            // Integrity.
                            UpiUtils.missedCallFlag = "Y";
                            checkPlayIntegrity();
                        }
                    } else {
                        showSnackbar(getString(R.string.plscheck));
                    }
                } catch (Exception e) {
                    AppLog.logError(e);
                }
            }
        } else if (requestCode == this.loginRequestCode) {
            // UPI registration result: OK forwards to the web screen, 100 reports a SIM mismatch,
            // and anything else clears the session flags.
            if (resultCode == RESULT_OK) {
                forwardToNextActivity(data);
            } else if (resultCode == 100) {
                UpiUtils.isRestartNeeded = false;
                showSimMismatch(getString(R.string.reg_sim), "UPI");
            } else {
                UpiUtils.isNetworkAvailable = false;
                UpiUtils.isBioRegistered = false;
                UpiUtils.isRestartNeeded = false;
            }
        } else if (requestCode == this.accountRequestCode) {
            // Registration results: OK opens the user list, 10 offers account opening through the
            // selfie button, and 11 reloads the newly registered user.
            if (resultCode == RESULT_OK) {
                startActivityForResult(new Intent(this, UserListActivity.class), this.requestCodeAccount);
            } else if (resultCode == 10) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                View inflate = getLayoutInflater().inflate(R.layout.customalert, null);
                builder.setCancelable(false);
                ((TextView) inflate.findViewById(R.id.textView)).setText(getString(R.string.no_acc_title));
                ((TextView) inflate.findViewById(R.id.alertmsg)).setText(getString(R.string.no_acc));
                Button btnYes = (Button) inflate.findViewById(R.id.btnYes);
                btnYes.setText(getString(R.string.proceed));
                TextView btnNo = (TextView) inflate.findViewById(R.id.btnNo);
                btnNo.setText(getString(R.string.STR_MessageCancel));
                btnYes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog2.cancel();
                        try {
                            // performClick runs the handler even when the button is INVISIBLE.
                            actionButton.performClick();
                        } catch (Exception e) {
                            AppLog.logError(e);
                        }
                    }
                });
                btnNo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog2.cancel();
                        showUIElements();
                    }
                });
                this.alertDialog2 = builder.create();
                alertDialog2.setView(inflate, 0, 0, 0, 0);
                alertDialog2.show();
            } else if (resultCode == 11) {
                showSnackbar(getString(R.string.regSuccess));
                loadUserInfo();
                showUIElements();
            }
        } else if (requestCode == this.requestCodeAccount) {
            // User list result: OK switches to the chosen name and id, while cancel reloads the
            // stored user.
            if (resultCode == RESULT_OK) {
                this.userName = data.getStringExtra("uname");
                this.userId = data.getStringExtra("uid");
                showUIElements();
            } else if (resultCode == RESULT_CANCELED) {
                try {
                    loadUserInfo();
                    showUIElements();
                } catch (Exception e2) {
                    AppLog.logError(e2);
                }
            }
        } else if (requestCode == this.activityRequestCode) {
            // A granted fine location permission sets
            // isAccessibilityChecked before the result code is looked at.
            if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
                UpiUtils.isAccessibilityChecked = true;
            }
            if (resultCode == RESULT_OK) {
                // With location granted and the returning form shown, an open Wi-Fi stops the
                // login with a warning whose Proceed continues anyway.
                if (UpiUtils.isAccessibilityChecked && this.isPinSet) {
                    UpiUtils.appListSort = "Y";
                    if (!isOpenWifi()) {
                        UpiUtils.appListFilter = "Y";
                        if (isRegisteredSimActive()) {
                            if (UpiUtils.isDebugLogging) {
                                submitCifLogin();
                            } else if (!this.isPinSet) {
                                submitIbLogin();
                            } else {
                                submitIbLoginSecond();
                            }
                        } else {
                            showSimMismatch(getString(R.string.reg_sim), "MBANK");
                        }
                    } else {
                        showCustomAlert(getString(R.string.WIFI_ALERT), "Alert");
                    }
                } else if (this.isPinSet && UpiUtils.isInstallerVerified) {
                    // Wi-Fi was seen but location is missing: the permission warning's Proceed
                    // continues the login.
                    showCustomAlert(getString(R.string.LOC_PERM_MSG), "Permission Alert");
                } else if (isRegisteredSimActive()) {
                    // Otherwise the login passes the SIM check and goes to the submit for the
                    // current mode.
                    if (UpiUtils.isDebugLogging) {
                        submitCifLogin();
                    } else if (!this.isPinSet) {
                        submitIbLogin();
                    } else {
                        submitIbLoginSecond();
                    }
                } else {
                    showSimMismatch(getString(R.string.reg_sim), "MBANK");
                }
            }
        } else if (requestCode == this.mBankRequestCode) {
            // Any result code continues to SMS registration in mBank mode, whose result returns
            // through accountRequestCode.
            Intent smsIntent = new Intent(this, SmsRegistrationActivity.class);
            smsIntent.putExtra("mBank", true);
            startActivityForResult(smsIntent, this.accountRequestCode);
        } else if (requestCode == this.cameraRequestCode) {
            // This branch also receives the native QR confirm result, because
            // requestCameraPermission shares the value 555. OK opens RegistrationActivity for the
            // UPI flow.
            UpiUtils.cardToken = "";
            if (resultCode == RESULT_OK) {
                UpiUtils.isRestartNeeded = true;
                UpiUtils.isBioRegistered = true;
                startActivityForResult(new Intent(this, RegistrationActivity.class), this.loginRequestCode);
            } else if (resultCode == RESULT_CANCELED && AppConstants2.debugLogging) {
                UpiUtils.isNetworkAvailable = false;
                UpiUtils.isBioRegistered = false;
                UpiUtils.promoFlag = "N";
                UpiUtils.smsFlag = "N";
                UpiUtils.voiceOtpFlag = "N";
                UpiUtils.missedCallFlag = "N";
            }
        }
    }

    /**
     * Finishes a lingering splash screen first. Back then collapses the custom keyboard, warns
     * once, and leaves on the next press.
     */
    @Override
    public void onBackPressed() {
        Activity activity = SplashActivity.instance;
        if (activity != null) {
            activity.finish();
        }
        try {
            if (this.keyboardView.isExpanded()) {
                this.keyboardView.animateToggle();
            } else if (attemptCount == 0) {
                showSnackbar(getString(R.string.exit));
                attemptCount++;
            } else {
                super.onBackPressed();
                finish();
            }
        } catch (Exception e2) {
            AppLog.logError(e2);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        try {
            super.onCreate(bundle);
            resetFontScale(getResources().getConfiguration());
            if (UpiUtils.intentResult.equals("Y")) {
                getWindow().setFlags(8192, 8192);
            }
            setContentView(R.layout.activity_main1);
            rootView = findViewById(R.id.constraintLayout);

            // Session flags are reset on every creation so leftovers from earlier screens do not
            // steer this one.
            UpiUtils.isDebugLogging = false;
            UpiUtils.isProcessing = false;
            this.customTypeface = Typeface.createFromAsset(getAssets(), getString(R.string.fontpath));
            // Extras from the caller: "unlock" opens the activation dialog. An error text is shown
            // as a dialog when the alert extra is set, and as a snackbar otherwise.
            if (getIntent().getBooleanExtra(getString(R.string.unlock), false)) {
                showActivationDialog(getIntent().getStringExtra(getString(R.string.mess)));
            }
            if (getIntent().getStringExtra(getString(R.string.error)) != null) {
                if (getIntent().getBooleanExtra(getString(R.string.alert), false)) {
                    showInfoDialog(getIntent().getStringExtra(getString(R.string.error)), getString(R.string.CusID));
                } else {
                    showSnackbar(getIntent().getStringExtra(getString(R.string.error)));
                }
            }
            this.profileImage = (ImageView) findViewById(R.id.lilyimg);
            this.profileImage.setOnClickListener(v -> showCropOptions());
            UpiUtils.isNetworkAvailable = false;
            UpiUtils.isBioRegistered = false;
            UpiUtils.promoFlag = "N";
            UpiUtils.smsFlag = "N";
            UpiUtils.voiceOtpFlag = "N";
            UpiUtils.missedCallFlag = "N";
            UpiUtils.appVersion = "";
            UpiUtils.isRestartNeeded = false;
            // These fields are set to the literal text "null", not to a null reference.
            UpiUtils.orgId = "null";
            UpiUtils.transactionNote = "null";
            UpiUtils.ifscCode = "null";
            UpiUtils.mobileHash = "null";
            UpiUtils.ipAddress = "null";
            this.keyboardView = (CustomKeyboardView) findViewById(R.id.customKeyboardView);

            // Focus landing on the root layout hides both keyboards.
            rootView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        AuthActivity authActivity = AuthActivity.this;
                        authActivity.hideKeyboard(authActivity, v);
                    }
                }
            });
            try {
                // The profile picture lives in a private app directory; a missing file shows the
                // default image.
                File dir = new ContextWrapper(getApplicationContext()).getDir(getString(R.string.cubdir), Context.MODE_PRIVATE);
                File file = new File(dir, getString(R.string.propic));
                if (file.exists()) {
                    Bitmap decodeStream = BitmapFactory.decodeFile(file.getAbsolutePath());
                    this.profileImage.setImageBitmap(decodeStream);
                    hasProfilePic = true;
                } else {
                    this.profileImage.setImageResource(R.drawable.lily);
                    hasProfilePic = false;
                }
            } catch (Exception e) {
                AppLog.logError(e);
            }

            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            // The version code is stored for the web URLs, which send it as the version parameter.
            UpiUtils.sessionCounter = packageInfo.versionCode;
            this.subtitleText = (TextView) findViewById(R.id.version);
            subtitleText.setText(getString(R.string.version, packageInfo.versionName));

            UpiUtils.screenDiagonal = String.valueOf(getScreenDiagonal()).substring(0, 4);
            this.prefs = getSharedPreferences("mypref", 0);
            if (this.prefs.contains("nameKey")) {
                this.lastUserName = this.prefs.getString("nameKey", "");
            }

            try {
                // A stored deep link is kept only while isSessionActive. It then goes through the
                // SIM and credential checks with pendingLaunch "DeepLink", and isUpiCircle starts
                // the UPI flow the same way.
                if (!UpiUtils.isSessionActive) {
                    UpiUtils.deepLinkUri = null;
                    UpiUtils.isTxnSuccess = false;
                }
                if (UpiUtils.isTxnSuccess && UpiUtils.isSessionActive) {
                    UpiUtils.isSessionActive = false;
                    this.pendingLaunch = "DeepLink";
                    startSimVerification();
                }
                if (UpiUtils.isUpiCircle) {
                    this.pendingLaunch = "UPI";
                    startSimVerification();
                }

                // Each list defaults to a serialized empty list, so a first run reads empty lists.
                this.userList = (ArrayList) HexSerialization.deserialize(this.prefs.getString(getString(R.string.ulist), HexSerialization.serialize(new ArrayList<>())));
                this.fpUserList = (ArrayList) HexSerialization.deserialize(this.prefs.getString(getString(R.string.fplist), HexSerialization.serialize(new ArrayList<>())));
                this.fpEnList = (ArrayList) HexSerialization.deserialize(this.prefs.getString(getString(R.string.fpEnlist), HexSerialization.serialize(new ArrayList<>())));
                this.voiceUserList = (ArrayList) HexSerialization.deserialize(this.prefs.getString(getString(R.string.voicelist), HexSerialization.serialize(new ArrayList<>())));
                this.voiceEnList = (ArrayList) HexSerialization.deserialize(this.prefs.getString(getString(R.string.voiceEnlist), HexSerialization.serialize(new ArrayList<>())));
                // The stored login priority is restored; "VOICE" marks voice as the active view.
                String priority = this.prefs.getString("loginPriority", "");
                UpiUtils.loginPriority = priority;
                if (priority.equals("VOICE")) {
                    this.isAuthPending = true;
                }
                SharedPreferences.Editor edit = this.prefs.edit();
                edit.putString(getString(R.string.voiceEnlist), HexSerialization.serialize(this.voiceEnList));
                edit.apply();
                Gson gson = new Gson();
                // The suspicious app list defaults to an encrypted empty list, so decryption and
                // parsing work on a first run.
                String keyloggerApps = getSharedPreferences(getString(R.string.PREF_KEYLOGGER), 0)
                        .getString(getString(R.string.KEYLOGGER_APPS),
                        AesHelper.encryptGcmHex(getString(R.string.defaultKey), getString(R.string.defaultIv),
                        gson.toJson(new ArrayList())));
                String decryptGcm = AesHelper.decryptGcm(getString(R.string.defaultKey), getString(R.string.defaultIv), keyloggerApps);
                UpiUtils.suspiciousAppsList = (ArrayList) gson.fromJson(decryptGcm, new TypeToken<ArrayList<SuspiciousAppEntry>>() {}.getType());
            } catch (Exception e2) {
                AppLog.logError(e2);
            }
            // Created once here; onResume registers it and onPause unregisters it.
            this.countReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    AuthActivity authActivity = AuthActivity.this;
                    authActivity.updateBadge(intent.getIntExtra(authActivity.getString(R.string.unread), 0));
                }
            };
            SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.PREF_FILE_NAME), 0);
            this.checkDone = sharedPreferences.getBoolean(getString(R.string.PREF_OLD_USER), false);
            this.isFpVisible = sharedPreferences.getBoolean(getString(R.string.PREF_NET_USER), false);
            this.isNriUser = sharedPreferences.getBoolean(getString(R.string.PREF_NRI_USER), false);
            // On API 33 and later, notification permission is asked first with code 22, unless an
            // earlier denial set isUpiLiteOn. Its handler then asks for phone state.
            if (Build.VERSION.SDK_INT >= 33 && !UpiUtils.isUpiLiteOn
                    && ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.POST_NOTIFICATIONS"}, 22);
            }
            // First-time users only need phone permission. Returning users also load their
            // identity and must pass the SIM check before fingerprint state loads.
            if (!this.checkDone && !this.isFpVisible && !this.isNriUser) {
                if (ContextCompat.checkSelfPermission(this, "android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_PHONE_STATE"}, 1000);
                }
            } else {
                loadUserInfo();
                if (ContextCompat.checkSelfPermission(this, "android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED) {
                    // When granted, the handler for code 3 runs the SIM check.
                    ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_PHONE_STATE"}, PERMISSION_REQUEST_CODE);
                } else if (isRegisteredSimActive()) {
                    loadFingerprintState();
                } else {
                    showSimMismatch(getString(R.string.reg_sim), "MBANK");
                }
            }
            if (UpiUtils.voiceLoginFlag.equals("Y") && this.voiceEnList.contains(userId)) {
                refreshVoiceLock();
            }
            if (UpiUtils.fingerprintLoginFlag.equals("Y")) {
                KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
                int canAuthenticate = BiometricManager.from(this).canAuthenticate(
                        BiometricManager.Authenticators.BIOMETRIC_STRONG | BiometricManager.Authenticators.DEVICE_CREDENTIAL);
                // canAuthenticate returns 0, BIOMETRIC_SUCCESS, when authentication is usable. Any
                // other result, or a lock screen that is not secure, marks fingerprint as
                // declined.
                this.fingerprintDeclined = canAuthenticate != 0 || !keyguardManager.isKeyguardSecure();
                StringBuilder sb10 = new StringBuilder();
                sb10.append("onCreate no_FP ");
                sb10.append(this.fingerprintDeclined);
                sb10.append(" ");
                sb10.append(canAuthenticate != 1);
            }
            // setupViews runs after the lists and flags above are loaded, because its final
            // showUIElements call reads them.
            setupViews();
            getSharedPreferences(getString(R.string.PREF_FILE_NAME_DETECT), 0);
            Gson gson = new Gson();
            // The detect-app list defaults to an encrypted empty list.
            String detectList = sharedPreferences.getString(getString(R.string.PREF_FILE_NAME_DETECT_APP_LIST),
                    AesHelper.encryptGcmHex(getString(R.string.defaultKey), getString(R.string.defaultIv),
                    gson.toJson(new ArrayList())));
            this.accessibilityList = (ArrayList) gson.fromJson(AesHelper.decryptGcm(getString(R.string.defaultKey), getString(R.string.defaultIv), detectList), new TypeToken<ArrayList<AppEntry>>() {
            }.getType());
            if (this.accessibilityList.size() > 0) {
                this.detectApps = joinAccessibilityNames();
            }
            Boolean valueOf2 = Boolean.valueOf(getSharedPreferences(getString(R.string.WIBMO_NEW_USER), 0)
                    .getBoolean(getString(R.string.WIBMO_NEW_USER_FLAG), false));
            // A stored false, or no stored value, sets isPidPresent; startWebActivity sends it as
            // WIBMO_NEW_USER.
            if (!valueOf2) {
                UpiUtils.isPidPresent = true;
            }
        } catch (Exception e4) {
            AppLog.logError(e4);
            // A failure anywhere above sets isLastCallFailed and shows snackbar 10001.
            UpiUtils.isLastCallFailed = true;
            StringBuilder sb11 = new StringBuilder();
            sb11.append("10001:");
            sb11.append(getString(R.string.somethingerr));
            showSnackbar(sb11.toString());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // localReceiver holds only the receiver from the latest registerPushReceiver or
            // forwardToNextActivity call, and that is the one unregistered here.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(this.localReceiver);
        } catch (Exception e2) {
            AppLog.logError(e2);
        }
    }

    @Override
    public void onPause() {

        // Counterpart of the registration in onResume.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(countReceiver);

        super.onPause();

        // A fingerprint prompt open for the leading fingerprint view is cancelled on pause, and
        // fpPrompted is cleared so onResume may open a new one.
        if (fingerprintPrompted && !isDialogShown) {

            if (UpiUtils.fingerprintLoginFlag.equals("Y")) {

                if (UpiUtils.loginPriority.equals("FP") || UpiUtils.loginPriority.equals("VOICE") && !isVoiceUser || !UpiUtils.voiceLoginFlag.equals("Y")) {
                    cancelBiometric();
                    fpPrompted = false;
                }
            }
        }

        if (isVoiceUser && !isAuthPending) {
            if (UpiUtils.voiceLoginFlag.equals("Y") && !UpiUtils.loginPriority.equals("VOICE")) {
                if (UpiUtils.loginPriority.equals("FP") && fingerprintPrompted || !UpiUtils.loginPriority.equals("FP"))
                    if (UpiUtils.fingerprintLoginFlag.equals("Y")) {

                    }
            }
        }

        // Security alerts are dropped on pause; routeByStatus rebuilds them in onResume.
        if (secondaryDialog != null) {
            if (secondaryDialog.isShowing())
                secondaryDialog.cancel();
        }

    }

    /**
     * Each case checks the first grant result; an empty result array, as after an interrupted
     * request, counts as denied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Phone permission for the shortcuts: when granted, startSimVerification runs again.
            case REQUEST_PERMISSIONS_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startSimVerification();
                } else if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.READ_PHONE_STATE)
                        == PackageManager.PERMISSION_DENIED) {
                    showSnackbar(getString(R.string.access_str));
                }
                break;

            // Returning-user phone permission: granted checks the bound SIM first, while denied
            // shows showPermissionDialog, whose Cancel closes the screen.
            case PERMISSION_REQUEST_CODE:

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (!isRegisteredSimActive())
                        showSimMismatch(getString(R.string.reg_sim), "MBANK");
                    else {
                        startSimVerification();
                    }
                } else if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.READ_PHONE_STATE)
                        == PackageManager.PERMISSION_DENIED) {
                    showPermissionDialog();
                }
                break;

            // Storage permission for the gallery: opens the picker with request code 200.
            case 4:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent i6 = new Intent(
                            Intent.ACTION_GET_CONTENT);
                    i6.setType(getString(R.string.imgpath));
                    startActivityForResult(i6, 200);

                } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_DENIED) {
                    showSnackbar(getString(R.string.galpermission));
                }
                break;
            // Nearby Wi-Fi permission: granted continues to RegistrationActivity; denied shows a
            // warning whose Proceed logs in anyway.
            case 9:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    UpiUtils.isAccessibilityChecked = true;
                    Intent intent = new Intent(this, RegistrationActivity.class);
                    intent.putExtra("mBank", true);
                    startActivityForResult(intent, appRequestcode);
                } else {
                    showCustomAlert(getString(R.string.NEARBY_PERM_MSG), "Permission Alert");
                }
                break;

            // Image permission: a pending URI goes to cropping. Without one, a picture at
            // R.string.personal on external storage is loaded if it exists.
            case 200:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (imageUri != null) {
                        startImageCrop(imageUri);
                        break;
                    }
                    File img = new File(Environment.getExternalStorageDirectory(), getString(R.string.personal));
                    try {
                        if (img.exists()) {
                            Bitmap b = BitmapFactory.decodeFile(img.getAbsolutePath());
                            profileImage.setImageBitmap(b);
                            hasProfilePic = true;
                        } else {
                            profileImage.setImageResource(R.drawable.lily);
                            hasProfilePic = false;

                        }

                    } catch (Exception e) {
                        AppLog.logError(e);
                        showSnackbar(getString(R.string.failed));

                    }
                } else {
                    showSnackbar(getString(R.string.permission));
                    hasProfilePic = false;
                }
                break;


            // Either answer to the notification request leads to the phone permission request; a
            // denial also sets isUpiLiteOn so onCreate stops asking.
            case 22:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this,
                            new String[]{
                                    Manifest.permission.READ_PHONE_STATE
                            },
                            PERMISSION_REQUEST_CODE);

                } else {
                    UpiUtils.isUpiLiteOn = true;
                    ActivityCompat.requestPermissions(this,
                            new String[]{
                                    Manifest.permission.READ_PHONE_STATE
                            },
                            PERMISSION_REQUEST_CODE);
                }
                break;
            // Media image permission on API 33 and later: opens the picker with request code 200.
            case 23:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent i6 = new Intent(
                            Intent.ACTION_GET_CONTENT);
                    i6.setType(getString(R.string.imgpath));
                    startActivityForResult(i6, 200);

                } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES)
                        == PackageManager.PERMISSION_DENIED) {
                    showSnackbar(getString(R.string.access_str));
                }
                break;
            // Camera permission: starts the capture directly, returning with request code 200.
            case 999:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Uri output = getCameraImageUri(this);
                    Intent i6 = new Intent(
                            MediaStore.ACTION_IMAGE_CAPTURE);
                    i6.putExtra(MediaStore.EXTRA_OUTPUT, output);
                    startActivityForResult(i6, 200);

                } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                        == PackageManager.PERMISSION_DENIED) {
                    showSnackbar(getString(R.string.campermission));
                }

                break;
        }
    }

    @Override
    public void onResume() {
        try {


            super.onResume();
            // Cleared on return from the chatbot page, which set it.
            UpiUtils.hasPendingCheck = false;
            UpiUtils.keyStoreHelper = new MessageStore(this);
            int count = UpiUtils.keyStoreHelper.getUnreadCount();
            updateBadge(count);
            // Registered here and unregistered in onPause, so unread count updates arrive only
            // while the screen is in front.
            LocalBroadcastManager.getInstance(this).registerReceiver((countReceiver),
                    new IntentFilter(getString(R.string.COUNT_UPDATED)));

            // Automatic fingerprint prompt after resume, only on API 30 and lower. It also
            // requires that no dialog is showing, that the user has not switched to MPIN or voice,
            // and that no fingerprint login is already accepted.
            if (fingerprintPrompted && !isDialogShown && UpiUtils.fingerprintLoginFlag.equals("Y") && !deepLinkPending
                    && (UpiUtils.loginPriority.equals("FP") || UpiUtils.loginPriority.equals("VOICE") && !isVoiceUser || !UpiUtils.voiceLoginFlag.equals("Y"))
                    && !fpPrompted && !UpiUtils.isShareAllowed && !isAuthPending2 && Build.VERSION.SDK_INT <= 30) {
                authenticateWithFingerprint();
            }

            if (isVoiceUser && !isAuthPending && UpiUtils.voiceLoginFlag.equals("Y") && !UpiUtils.loginPriority.equals("VOICE")
                    && (!UpiUtils.loginPriority.equals("FP") || fingerprintPrompted)) {
                UpiUtils.fingerprintLoginFlag.equals("Y");
            }

            // With isAutoRead, the redraw runs with priority "VOICE" so the voice view is chosen.
            // The real priority is then restored, so nothing stored changes.
            if (UpiUtils.isAutoRead) {
                String  tempNote = UpiUtils.loginPriority;
                UpiUtils.loginPriority = "VOICE";
                showUIElements();
                UpiUtils.loginPriority = tempNote;
            }


            // The security checks need phone permission and run on every resume.
            if ((ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
                routeByStatus();
            }

        } catch (Exception ex) {
            AppLog.logError(ex);

        }

    }

    /**
     * When the skip flag is set and UpiUtils.txnRefId is "SYNC_DSCREEN", marks every stored
     * detected app as skipped and clears the flag. An empty list writes nothing and leaves the
     * flag set.
     */
    public final void resetDetectAppList() {
        try {


            SharedPreferences prefs = getSharedPreferences(getString(R.string.PREF_FILE_NAME_DETECT), MODE_PRIVATE);
            Type listType;
            String json;
            boolean skipFlag = prefs.getBoolean("pref_detect_skip_flag", false);

            if (skipFlag) {

                if ((UpiUtils.txnRefId != null && !UpiUtils.txnRefId.isEmpty() && UpiUtils.txnRefId.equals("SYNC_DSCREEN"))) {
                    Gson gson = new Gson();
                    String encryptedJson = prefs.getString(getString(R.string.PREF_FILE_NAME_DETECT_APP_LIST), AesHelper.encryptGcmHex(getString(R.string.defaultKey), getString(R.string.defaultIv), gson.toJson(new ArrayList<AppEntry>())));
                    json = AesHelper.decryptGcm(getString(R.string.defaultKey), getString(R.string.defaultIv), encryptedJson);

                    listType = new TypeToken<ArrayList<AppEntry>>() {
                    }.getType();

                    ArrayList<AppEntry> appList = gson.fromJson(json, listType);

                    ArrayList<AppEntry> tempAppList = new ArrayList<AppEntry>();
                    for (AppEntry app : appList) {
                            app.setSkipFlag(true);
                            tempAppList.add(app);
                    }
                    if (tempAppList.size() > 0) {
                        new StringBuilder().append("").append(tempAppList.size());
                        SharedPreferences.Editor edit = prefs.edit();
                        edit.putBoolean("pref_detect_skip_flag", false);

                        Gson gsonList = new Gson();
                        json = gsonList.toJson(tempAppList);
                        edit.putString(getString(R.string.PREF_FILE_NAME_DETECT_APP_LIST), AesHelper.encryptGcmHex(getString(R.string.defaultKey), getString(R.string.defaultIv), json));

                        edit.apply();
                    }

                }

            }
        } catch (Exception ex) {
            // On failure the stored list is left as it is.
        }

    }


    /**
     * Warning for devices below the required SDK level. Proceed sets isBioAuthed, which lets
     * checkDeviceRestriction pass on the call that follows; Cancel only closes.
     */
    public final void showConfirmDialog(String message) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        final LayoutInflater factory2 = getLayoutInflater();
        final View dialogView = factory2.inflate(R.layout.customalert, null);

        alertDialogBuilder.setCancelable(false);


        final TextView t = (TextView) dialogView.findViewById(R.id.textView);

        final TextView alertmsg = (TextView) dialogView.findViewById(R.id.alertmsg);

        t.setText(getString(R.string.alertc));

        alertmsg.setText(message);

        final Button btnYes = (Button) dialogView.findViewById(R.id.btnYes);

        final Button btnNo = (Button) dialogView.findViewById(R.id.btnNo);

        btnYes.setText(R.string.proceed);

        btnNo.setText(R.string.STR_MessageCancel);

        btnYes.setOnClickListener(new View.OnClickListener() {


            @Override

            public void onClick(View v) {
                alertDialog2.cancel();
                UpiUtils.isBioAuthed = true;

                checkDeviceRestriction();


            }

        });


        btnNo.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {
                alertDialog2.cancel();
            }
        });
        alertDialog2 = alertDialogBuilder.create();

        alertDialog2.setView(dialogView, 0, 0, 0, 0);

        alertDialog2.show();
    }

    /**
     * Builds and sends the Bharat QR request with the Play Integrity token, or with an empty
     * string when integrity is off. The reply returns to onEvent under STR_OPCODE_BHARAT_QR.
     */
    public final void submitQrCode(String payload) {
        try {
            UpiUtils.qrFlow = true;
            UpiUtils.isSmsRegistered = true;
            UpiUtils.voiceOtpFlag = "Y";
            UpiUtils.installerPackage = AuthActivity.getActiveSimIds(this);
                UpiUtils.captchaToken = getString(R.string.STR_OPCODE_BHARAT_QR);
            UpiUtils.requestFlag = true;
            UpiUtils.registrationFlag = true;
            // The nonce comes from MessageStore entry 4, or is empty when none is stored.
            String nonce = UpiUtils.keyStoreHelper.getComment(4) != null ? UpiUtils.keyStoreHelper.getComment(4) : "";

            UpiUtils.recipientCode = "";
            UpiUtils.recvMessage = "";
            UpiUtils.appPackageName = getPackageName();
            String ipAddress = UpiUtils.getLocalIpAddress(true);

            // recvMessage and recipientCode are cleared just before, so the signature data reads
            // nonce~~~ip~MOB~device~version~package~capability. With no nonce it starts with
            // "~~~".
            UpiUtils.signatureData = nonce + "~" + UpiUtils.recvMessage + "~" + UpiUtils.recipientCode + "~" + ipAddress + "~MOB~" + UpiUtils.merchantTxnId + "~" + UpiUtils.androidVersion + "~" + UpiUtils.appPackageName + "~" + getString(R.string.STR_DEVICE_CAPABILITY);
            String encryptedQR = AesHelper.encryptGcmToUpperHex(getString(R.string.key_18), getString(R.string.iv_18), qrCodeData);

            UpiUtils.encryptedQrData = encryptedQR;

            String val = "";
            // STR_VALB_WRONG is sent only when a strong biometric is available and
            // checkLoginBiometricKey returns true; every other case sends STR_VALB_CORRECT.
            if (AuthActivity.isBiometricAvailable(this)) {

                if(UpiUtils.checkLoginBiometricKey()) {
                    val = getString(R.string.STR_VALB_WRONG);
                }
                else
                    val = getString(R.string.STR_VALB_CORRECT);
            }
            else
                val = getString(R.string.STR_VALB_CORRECT);

            String mappVers = AesHelper.encryptGcmToUpperHex(getString(R.string.defaultKey), getString(R.string.defaultIv), CUBNativeInteractor.INSTANCE.getAppVersion());

            ServerApi.buildQrRequest(encryptedQR, qrCodeData, val, payload, mappVers);


            if (AppConstants2.debugLogging) {
                AppLog.log("REQUEST:\n" + UpiUtils.payerName);

            }
            RequestTask MyAsync = new RequestTask(this);
            MyAsync.execute(UpiUtils.payerName);

        } catch (Exception e) {
            AppLog.logError(e);


        }
    }

    /**
     * Requests a new Play Integrity nonce, and the reply triggers checkPlayIntegrity again. It
     * runs on the thread pool executor, so it does not wait behind RequestTasks queued on the
     * serial default.
     */
    public final void refreshNonce() {
        try {
            UpiUtils.captchaToken = getString(R.string.STR_OPCODE_REFRESH_NONCE);
            UpiUtils.bankId = "REFRESH_NONCE";
            UpiUtils.initDeviceSignature();

            ServerApi.buildRefreshNonceRequest(AuthActivity.getAppVersionCode(this));

            UpiUtils.requestFlag = false;
            RequestTask MyAsync = new RequestTask(this);
            MyAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UpiUtils.payerName);


        } catch (Exception e) {
            AppLog.logError(e);
            showSnackbar("10004:Unable to register.Please restart the application and try again.");


        }

    }

    /**
     * Mobile-banking login. A first-time user must fill the CIF and MPIN fields and sets payeeVpa,
     * while a returning user fills only the MPIN. The chosen priority is stored, the request
     * built, and the fields cleared before sending.
     */
    public void submitCifLogin() {

        try {
            UpiUtils.captchaToken = getString(R.string.STR_OPCODE_REGISTRATION);
            UpiUtils.initDeviceSignature();
                if (AppConstants2.debugLogging) {
                    new StringBuilder().append("txtCifNo.getText().toString()-").append(cifLayout.getEditText().toString());
                }
            // A fingerprint or voice login skips all form validation.
            if (UpiUtils.isShareAllowed ||UpiUtils.isSharePending ) {

            }
            else
            if (!checkDone && !isNriUser) {

                if (!(UpiUtils.validateFormViews( cifLayout,mpinInputLayout)))
                    return;
                UpiUtils.payeeVpa = cifLayout.getEditText().getText().toString();
            } else {

                if (!(UpiUtils.validateFormViews( mpinInputLayout)))
                    return;
            }
            UpiUtils.customerName = mpinInputLayout.getEditText().getText().toString();

                PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                UpiUtils.sessionCounter = pInfo.versionCode;

                UpiUtils.mpinSalt = UpiUtils.generateRandomTxnNumber();

            UpiUtils.isValidShortDate(pInfo.versionName);

           SharedPreferences preferences = getSharedPreferences(getString(R.string.PREF_FILE_NAME_DETECT), Context.MODE_PRIVATE);

            boolean isDetectAppskipped =  preferences.getBoolean("pref_detect_skip_flag", false);
            // The biometric that led to this login becomes the stored login priority for the next
            // launch.
            if(UpiUtils.isShareAllowed) {
                UpiUtils.loginPriority = "FP";
            }

            if(UpiUtils.isSharePending ) {
                UpiUtils.loginPriority = "VOICE";
            }
            String str_priority = "";

            SharedPreferences appPref = getSharedPreferences(getString(R.string.PREF_mypref), Context.MODE_PRIVATE);
            str_priority = UpiUtils.loginPriority;
            appPref.edit().putString("loginPriority", str_priority).apply();

                UpiUtils.isOtpVerified = false;
                ServerApi.buildMobileLoginRequest(getString(R.string.wap_mb_login), loginMode, isNriUser || simBound, isDetectAppskipped, detectAppVers, sBuilder.toString(),
                        getString(R.string.defaultKey), getString(R.string.defaultIv));
            // The fields are cleared after the request is built. Clearing mpinEditText fires its
            // watcher with length 0, which does nothing.
            cifEditText.setText("");
            mpinEditText.setText("");
            newPinInput.setText("");

            RequestTask MyAsync = new RequestTask(this);
            MyAsync.execute(UpiUtils.payerName);

        } catch (Exception e) {
            AppLog.logError(e);
            showSnackbar("10005:"+getString(R.string.unabler));


        }

    }

    /**
     * First net-banking step. It validates only the user ID, keeps it in vpaDomain with an
     * encrypted copy in otpChannel, and sends STR_OPCODE_IB. The success reply calls
     * showPinInputMode for the password step.
     */
    public final void submitIbLogin( ) {
        try {

            UpiUtils.captchaToken = getString(R.string.STR_OPCODE_IB);
            UpiUtils.initDeviceSignature();

                if(!UpiUtils.validateFormViews(confirmInputLayout)) {
                    return;
                }

            UpiUtils.vpaDomain = confirmInputLayout.getEditText().getText().toString();
            UpiUtils.otpChannel = AesHelper.encryptToHex(getString(R.string.key_18), getString(R.string.iv_18), UpiUtils.vpaDomain,getString(R.string.encMode));

                PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);

                UpiUtils.mpinSalt = UpiUtils.generateRandomNumber();

                UpiUtils.isValidShortDate(pInfo.versionName);

            SharedPreferences preferences = getSharedPreferences(getString(R.string.PREF_FILE_NAME_DETECT), Context.MODE_PRIVATE);

            boolean isDetectAppskipped =  preferences.getBoolean("pref_detect_skip_flag", false);

                    ServerApi.buildIbRequest(loginMode, simBound || isNriUser, isDetectAppskipped, detectAppVers);
            cifEditText.setText("");
            mpinEditText.setText("");
            newPinInput.setText("");



                RequestTask MyAsync = new RequestTask(this);
                // Runs on the thread pool executor rather than the serial default.
                MyAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UpiUtils.payerName);

        } catch (Exception e) {
            AppLog.logError(e);
            showSnackbar("10004:Unable to register.Please restart the application and try again.");


        }
    }

    /**
     * Second net-banking step, with the same structure as submitCifLogin, including the stored
     * priority and the cleared fields. The request builder depends on the user: a first-time user
     * gets the first-time request, and a registered user or mpinOnlyMode gets the registered
     * request.
     */
    public void submitIbLoginSecond() {

        try {
            UpiUtils.captchaToken = getString(R.string.STR_OPCODE_REGISTRATION);
            UpiUtils.initDeviceSignature();

            // Biometric logins skip validation. A first-time user must fill confirmInputLayout and
            // cifInputLayout, and a registered user only cifInputLayout; customerName comes from
            // cifInputLayout either way.
            if (UpiUtils.isShareAllowed ||UpiUtils.isSharePending ) {

            }
            else
                if (!checkDone && !mpinOnlyMode && !isNriUser) {

                    if (!(UpiUtils.validateFormViews(confirmInputLayout, cifInputLayout)))
                        return;
                    UpiUtils.customerName = cifInputLayout.getEditText().getText().toString();
                } else {
                    if (!(UpiUtils.validateFormViews(cifInputLayout)))
                        return;
                    UpiUtils.customerName = cifInputLayout.getEditText().getText().toString();
                }

                PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                UpiUtils.sessionCounter = pInfo.versionCode;

                UpiUtils.mpinSalt = UpiUtils.generateRandomTxnNumber();

                UpiUtils.isValidShortDate(pInfo.versionName);

            SharedPreferences preferences = getSharedPreferences(getString(R.string.PREF_FILE_NAME_DETECT), Context.MODE_PRIVATE);

            boolean isDetectAppskipped =  preferences.getBoolean("pref_detect_skip_flag", false);


                if(UpiUtils.isShareAllowed) {
                    UpiUtils.loginPriority = "FP";
                }

                if(UpiUtils.isSharePending ) {
                    UpiUtils.loginPriority = "VOICE";
                }
                String str_priority = "";

                SharedPreferences appPref = getSharedPreferences(getString(R.string.PREF_mypref), Context.MODE_PRIVATE);
                str_priority = UpiUtils.loginPriority;
                appPref.edit().putString("loginPriority", str_priority).apply();

                UpiUtils.isOtpVerified = false;
                if (!checkDone && !mpinOnlyMode && !isNriUser) {

                    ServerApi.buildIbLoginRequest(getString(R.string.wap_ib_login_second), loginMode, isNriUser || simBound, isDetectAppskipped, detectAppVers, sBuilder.toString(),
                            getString(R.string.defaultKey), getString(R.string.defaultIv));

                }
                else
                ServerApi.buildRegisteredIbLoginRequest(getString(R.string.wap_ib_login_second), loginMode, isNriUser || simBound, isDetectAppskipped, detectAppVers, sBuilder.toString(),
                        getString(R.string.defaultKey), getString(R.string.defaultIv));

            cifEditText.setText("");
            mpinEditText.setText("");
            newPinInput.setText("");
            confirmEdit.setText("");

            RequestTask MyAsync = new RequestTask(this);
            MyAsync.execute(UpiUtils.payerName);

        } catch (Exception ex) {
            showSnackbar("10004:Unable to register.Please restart the application and try again.");


        }

    }

    /**
     * Records currentKey as offered fingerprint, adds it to fpEnList when fingerprintChoice is
     * "Y", and stores both lists. Repeated calls add no duplicates. If serialization throws, fpKey
     * is still applied but the stored lists stay unchanged.
     */
    public final void saveFingerprintKey() {
        SharedPreferences.Editor e = prefs.edit();
        e.putString("fpKey", currentKey);
        if (!fpUserList.contains(currentKey))
            fpUserList.add(currentKey);
        if (fingerprintChoice.equals("Y") && !fpEnList.contains(currentKey))
            fpEnList.add(currentKey);
        try {
            e.putString(getString(R.string.fplist), HexSerialization.serialize(fpUserList));
            e.putString(getString(R.string.fpEnlist), HexSerialization.serialize(fpEnList));
            new StringBuilder().append("serialize fplist ").append(HexSerialization.serialize(fpUserList));
        } catch (Exception ex) {
            AppLog.logError(ex);

        }

        e.apply();
    }

    /**
     * Records currentKey as offered voice and stores voiceUserList; voiceEnList is not changed
     * here.
     */
    public final void saveVoiceKey() {
        SharedPreferences.Editor e = prefs.edit();
        e.putString("voiceKey", currentKey);
        if (!voiceUserList.contains(currentKey))
            voiceUserList.add(currentKey);
        try {
            e.putString(getString(R.string.voicelist), HexSerialization.serialize(voiceUserList));
            new StringBuilder().append("serialize voicelist ").append(HexSerialization.serialize(voiceUserList));
        } catch (Exception ex) {
            AppLog.logError(ex);

        }
        e.apply();
    }

    /**
     * rootView must already be bound before any snackbar is shown; onCreate binds it right after
     * setContentView.
     */
    public final void showSnackbar(String text) {
        Snackbar.make(rootView, text, Snackbar.LENGTH_LONG)
                .show();
    }
}
