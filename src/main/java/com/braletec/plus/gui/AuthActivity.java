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

import com.braletec.plus.gui.AppLogger;
import common.DebugFlags;
import com.braletec.plus.gui.SessionState;

import java.io.File;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import javax.crypto.Cipher;

/**
 * Login screen activity. It keeps the login, MPIN, registration and biometric state in public
 * fields, and the static access/call/set helpers below let listeners and other classes read and
 * drive that state. Each helper takes the activity instance explicitly.
 */
public class AuthActivity extends VoiceRecordActivity implements Listener {

    /**
     * Static, so one instance is shared by every AuthActivity and outlives any single screen.
     */
    public static IntegrityManager integrityManager;
    public EditText cifEditText;
    public boolean isInProgress;
    public EditText mpinEditText;
    public boolean isBiometricReady;
    public RelativeLayout loginLayout;
    public String userName;
    public String userId;
    public RelativeLayout mpinLayout;
    public RelativeLayout progressLayout;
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
    public SharedPreferences prefs;
    public StringBuffer nameBuffer;
    public Dialog dialog;
    public BiometricPrompt biometricPrompt;
    public BroadcastReceiver messageReceiver;
    public BiometricPrompt.PromptInfo promptInfo;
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
    public TextView bad;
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
    public KeyStore keyStore;
    public int attemptCount = 0;
    public String selectedOption = "";
    public String confirmValue = "";
    public String mLogin = "NO";
    public String payeeName = null;
    public String fingerprintId = null;
    public String amount = null;
    public String pushToken = null;
    public String qrCodeData = null;
    public String actionUrl = null;
    public boolean firstLogin = true;
    public boolean fingerPrintUserFlag = false;
    public boolean fingerPrintRegisteredUser = false;
    public boolean isFpChecked = false;
    public boolean keyguardSecure = false;
    public int maximumTries = 5;
    /**
     * These request codes must stay distinct from each other and from REQUEST_CODE, so that a
     * returning activity can be told apart by its code alone.
     */
    public int myRequestCode = 6;
    public int requestCode2 = 4;
    public int requestCode3 = 3;
    public int myActivityRequestCode = 2;
    public int mBankRequestCode = 7;
    public ArrayList approvedList = new ArrayList<>();
    public ArrayList allowedIDs = new ArrayList<>();
    public ArrayList fpUsers = new ArrayList<>();
    public ArrayList blockedID = new ArrayList<>();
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
    public StringBuilder sb = new StringBuilder();
    public boolean checked = false;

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
     * Builds a content URI for the fixed file pickImageResult.jpeg in the external cache
     * directory. A second capture overwrites the first. Returns null when the external cache
     * directory is unavailable. The authority string must match a FileProvider declared in the
     * manifest, or getUriForFile throws.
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
     * Returns the active subscription ids joined by commas. For example, ids 1 and 3 give "1,3".
     * Without READ_PHONE_STATE it returns the four-letter text "null", not a null reference, so
     * callers must compare against that text.
     */
    public static String getActiveSimIds(Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            return "null";
        }

        SubscriptionManager subscriptionManager = SubscriptionManager.from(context);
        List<SubscriptionInfo> subInfoList = subscriptionManager.getActiveSubscriptionInfoList();

        StringBuilder simInfos = new StringBuilder();

        for (SubscriptionInfo subInfo : subInfoList) {
            simInfos.append(subInfo.getSubscriptionId()).append(",");
        }

        String info = simInfos.toString();
        // Drops the trailing comma left by the loop: "1,3," becomes "1,3".
        return info.substring(0, info.length() - 1);
    }

    public static void callRefreshLoginState(AuthActivity activity) {
        activity.refreshLoginState();
    }

    /**
     * Reads versionCode from this app's own package info. A failed lookup is logged.
     */
    public static int getAppVersionCode(Context context) {
        PackageInfo pInfo = null;
        try {
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException ex) {
            AppLogger.logError(ex);
        }
        return pInfo.versionCode;
    }

    public static boolean callValidateInputs(AuthActivity activity) {
        return activity.validateInputs();
    }

    public static void callShowRegistrationPage(AuthActivity activity) {
        activity.showRegistrationPage();
    }

    public static void callClearPreferences(AuthActivity activity) {
        activity.clearPreferences();
    }

    public static void callHandleServerResponse(AuthActivity activity, String response) {
        activity.handleServerResponse(response);
    }

    public static void callStartRegistration(AuthActivity activity) {
        activity.startRegistration();
    }

    public static int accessMBankRequestCode(AuthActivity activity) {
        return activity.mBankRequestCode;
    }

    public static void callCheckDeviceRestriction(AuthActivity activity) {
        activity.checkDeviceRestriction();
    }

    /**
     * Only class-3 (strong) biometrics count here. A device with only a PIN or pattern returns
     * false, unlike the check in loadFingerprintState, which also accepts device credentials.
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

    public static void callShowLoginLayout(AuthActivity activity) {
        activity.showLoginLayout();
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

    public static void callShowForgotMpin(AuthActivity activity) {
        activity.showForgotMpin();
    }

    public static EditText accessCifEditText(AuthActivity activity) {
        return activity.cifEditText;
    }

    public static void callShowMpinLayout(AuthActivity activity) {
        activity.showMpinLayout();
    }

    public static EditText accessMpinEditText(AuthActivity activity) {
        return activity.mpinEditText;
    }

    public static void callStartLogin(AuthActivity activity) {
        activity.startLogin();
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

    public static void callShowHomeScreen(AuthActivity activity) {
        activity.showHomeScreen();
    }

    public static ConstraintLayout accessMainLayout(AuthActivity activity) {
        return activity.mainLayout;
    }

    public static void callLoadUserList(AuthActivity activity) {
        activity.loadUserList();
    }

    public static boolean accessFingerPrintRegisteredUser(AuthActivity activity) {
        return activity.fingerPrintRegisteredUser;
    }

    public static void callShowMessageDialog(AuthActivity activity, String message, String title) {
        activity.showMessageDialog(message, title);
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

    public static void callCheckAppIntegrity(AuthActivity activity) {
        activity.checkAppIntegrity();
    }

    public static ConstraintLayout accessRegisterPanel(AuthActivity activity) {
        return activity.registerPanel;
    }

    public static void callUpdateLoginView(AuthActivity activity) {
        activity.updateLoginView();
    }

    public static TextView accessRegisterText(AuthActivity activity) {
        return activity.registerText;
    }

    public static void callSubmitLogin(AuthActivity activity) {
        activity.submitLogin();
    }

    /**
     * Derives the fingerprint flags from whether userId appears in fpUsers and fpExistingList. It
     * then may start fingerprint login, and finally handles a pending deep link. Any exception is
     * logged and swallowed, so a failure part-way leaves the earlier flags already set.
     */
    public final void loadFingerprintState() {
        try {
            fingerPrintRegisteredUser = fpUsers.contains(userId);
            isFpChecked = fpExistingList.contains(userId);
            StringBuilder t2 = new StringBuilder();
            t2.append("FP_DEEP isFpUser").append(fingerPrintRegisteredUser);
            KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            BiometricManager biometricManager = BiometricManager.from(this);

            if (SessionState.qrOwnerName.equals("Y")) {
                // Both conditions are required: an enrolled strong biometric or device credential,
                // and a secure keyguard. Fingerprint login starts only for a user already in
                // fpUsers.
                if (biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG
                        | BiometricManager.Authenticators.DEVICE_CREDENTIAL) == BiometricManager.BIOMETRIC_SUCCESS
                        && keyguardManager.isKeyguardSecure()) {

                    if (fingerPrintRegisteredUser) {
                        startFingerprintLogin();
                    }
                } else
                    this.isFpDeclared = true;
            }


            // isSessionActive is cleared before the link is processed, so a later call to this
            // method does not handle the same link twice.
            if (SessionState.isTxnSuccess && SessionState.isSessionActive) {
                SessionState.isSessionActive = false;
                String url = SessionState.logoUri.toString();

                // ---- Contains signature ----
                if (url.contains("sign=")) {
                    this.isInProgress = true;
                    processSignedDeeplink(SessionState.logoUri.toString());

                } else {
                    handleAction("D");
                }
            }


        } catch (Exception e) {
            AppLogger.logError(e);
        }
    }


    /**
     * A count of zero hides the badge. Any other value, negative included, is shown as its decimal
     * text.
     */
    public final void updateBadge(int count) {
        try {
            if (count == 0) {
                bad.setVisibility(View.GONE);
            } else {
                bad.setText(String.valueOf(count));
                bad.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            AppLogger.logError(e);
        }

    }

    /**
     * checked is a re-entry guard. While a prompt is pending, further calls return at once instead
     * of stacking prompts. Only the error and success callbacks clear it. A non-matching finger
     * calls onAuthenticationFailed, and the prompt stays open, so the guard must stay set there.
     */
    public final void authenticateWithFingerprint() {
        try {
            if (checked) {
                return;
            } else
                checked = true;
            Executor executor = ContextCompat.getMainExecutor(this);
            // The callbacks run on the main executor, so they can touch views and show snackbars
            // directly.
            biometricPrompt = new BiometricPrompt(this, executor, new BiometricPrompt.AuthenticationCallback() {
                @Override
                public void onAuthenticationError(final int errMsgId, final CharSequence errString) {
                    super.onAuthenticationError(errMsgId, errString);
                    // Cleared so the user can start another attempt after a cancel or error.
                    checked = false;
                    if (DebugFlags.DEBUG_LOGGING) {
                        StringBuilder t1 = new StringBuilder("errMsgId ");
                        t1.append(errMsgId);
                        StringBuilder t2 = new StringBuilder("errString ");
                        t2.append(errString);
                    }
                    switch (errMsgId) {
                        // Cancel by the user and the Cancel button share one fixed message. All
                        // other errors show the text supplied by the biometric library.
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

                    super.onAuthenticationFailed();
                    Toast.makeText(AuthActivity.this, "Authentication Failed", Toast.LENGTH_SHORT).show();
                    showSnackbar(getString(R.string.fp_err));
                }

                @Override
                public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                    super.onAuthenticationSucceeded(result);
                    try {
                        // The guard must be cleared before the offline branch, which calls
                        // authenticateWithFingerprint again and would otherwise return
                        // immediately.
                        checked = false;
                        if (SessionState.isNetworkConnected(AuthActivity.this)) {
                            SessionState.isShareAllowed = true;
                            checkDeviceRestriction();

                        } else {
                            // Offline, the prompt is shown again rather than continuing to the
                            // device check. The user stays on the fingerprint step until a network
                            // is available.
                            authenticateWithFingerprint();
                            showSnackbar(getString(R.string.plscheck));
                        }
                    } catch (Exception e) {
                        AppLogger.logError(e);
                    }

                }
            });
            // The negative button text is mandatory here. BiometricPrompt refuses to build a
            // prompt without it unless device credentials are allowed, and they are not allowed in
            // this prompt.
            promptInfo = new BiometricPrompt.PromptInfo.Builder()
                    .setTitle("Biometric Authentication")
                    .setSubtitle("Use fingerprint to authenticate")
                    .setNegativeButtonText("Cancel")
                    .build();
            // The prompt is bound to the cipher field, which must already be set and initialised
            // before this call. With a CryptoObject, only strong biometrics can satisfy the
            // prompt.
            BiometricPrompt.CryptoObject cryptoObject = new BiometricPrompt.CryptoObject(cipher);
            biometricPrompt.authenticate(promptInfo, cryptoObject);
        } catch (Exception e) {
            AppLogger.logError(e);
        }

    }

    /**
     * Reuses the alertmpin layout, showing only its btnNo button, relabelled as OK. The dialog can
     * be dismissed by back or outside touch.
     */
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

            btnYes = (Button) dialogView.findViewById(R.id.btnNo);
            btnYes.setText(getString(R.string.STR_MessageOK));
            btnYes.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // alertDialog2 is shared by every dialog in this class. The click closes
                    // whichever dialog was created last, not necessarily this one.
                    alertDialog2.cancel();
                }
            });
            alertDialog2 = dialogBuilder.create();
            alertDialog2.setView(dialogView, 0, 0, 0, 0);
            alertDialog2.show();

        } catch (Exception e) {
            // The 10006 code marks a failure in this dialog. The market dialog uses 10007.
            showSnackbar("10006:Something went wrong. Please restart the application.");
        }

    }

    /**
     * Saves currentKey as the last user name under "nameKey" and adds it to approvedList unless
     * already present, so repeated calls do not duplicate entries. The whole list is then stored
     * hex-serialized under the R.string.userlt key.
     */
    public final void saveUserNameToPrefs() {
        String uname = currentKey.toString();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("nameKey", uname);
        if (!approvedList.contains(uname.toString())) {
            approvedList.add(uname);
        }
        try {
            // If serialization throws, the list entry is skipped, but "nameKey" is still written
            // by the apply below.
            editor.putString(getString(R.string.userlt), HexSerialization.serialize(approvedList));
        } catch (Exception e) {
            AppLogger.logError(e);
        }
        // apply updates the in-memory preferences at once and writes to disk in the background.
        editor.apply();
    }

    /**
     * Not cancelable, so the user must choose. Yes clears the stored preferences. No only closes
     * the alert.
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
     * Not cancelable. The choice is read when Yes is tapped. An "Indian resident" selection opens
     * RegistrationActivity with the mBank extra, expecting a result under mBankRequestCode. Any
     * other selection marks the account as linked and shows the UI directly.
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
                    if (DebugFlags.DEBUG_LOGGING) {
                        StringBuilder t = new StringBuilder();
                    }
                    alertDialog2.cancel();
                    // The radio group is looked up at click time, so the selection made just
                    // before tapping Yes is the one used.
                    RadioGroup chk = (RadioGroup) dialogView.findViewById(R.id.radioGroup);
                    RadioButton rb = (RadioButton) chk.findViewById(chk.getCheckedRadioButtonId());
                    StringBuilder t = new StringBuilder();
                    t.append("radiobtn ").append(rb.getText());
                    // The match is on displayed text, so the radio button label and
                    // R.string.indian_resident_a_c must stay the same string.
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
                    if (DebugFlags.DEBUG_LOGGING) {
                        StringBuilder t = new StringBuilder();
                    }
                    alertDialog2.cancel();
                }
            });

            alertDialog2 = dialogBuilder.create();
            alertDialog2.setView(dialogView, 0, 0, 0, 0);
            alertDialog2.show();
        } catch (Exception ee) {
            AppLogger.logError(ee);
        }


    }

    /**
     * Both buttons continue to the web activity. Yes first saves the user name. No first clears
     * SessionState.cifNumber.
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
                if (DebugFlags.DEBUG_LOGGING) {
                    StringBuilder t = new StringBuilder();
                    t.append("gcm: ").append(SessionState.cifNumber);
                }
                alertDialog2.cancel();
                saveUserNameToPrefs();
                StringBuilder t = new StringBuilder();
                t.append("doPushRegistration ").append(SessionState.cifNumber);

                startWebActivity();
            }
        });
        btnNo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Cleared before startWebActivity, so the next screen sees an empty CIF.
                SessionState.cifNumber = "";
                if (DebugFlags.DEBUG_LOGGING) {
                    StringBuilder t = new StringBuilder();
                    t.append("gcm: ").append(SessionState.cifNumber);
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
     * Fills the verification sheet. The checksum row appears only when SessionState.payerMobile is
     * "SUCCESS" and is hidden otherwise. The Play Store row changes to yes only when the installer
     * package equals R.string.INSTALLER_ID. Any failure is logged and the sheet is not shown.
     */
    public final void showAppVerifyDialog() {
        try {
            // This local variable shadows the dialog field, so accessDialog never returns this
            // sheet.
            BottomSheetDialog dialog = new BottomSheetDialog(this);
            View dialogView = getLayoutInflater().inflate(R.layout.appverify, null);
            dialog.setContentView(dialogView);
            if (SessionState.payerMobile.equals("SUCCESS")) {
                TextView checksumyes = (TextView) dialogView.findViewById(R.id.checksumyes);
                checksumyes.setText(getString(R.string.STR_YES));
                TextView checksum = (TextView) dialogView.findViewById(R.id.checksum);
                checksum.setText(getString(R.string.checksum) + " 4c097b90918793c716V60");
            } else {
                TextView checksum = (TextView) dialogView.findViewById(R.id.checksum);
                checksum.setVisibility(View.GONE);
            }
            if (SessionState.safeEquals(SplashActivity.getInstallerPackage(this), getString(R.string.INSTALLER_ID))) {
                TextView playstoreresult = (TextView) dialogView.findViewById(R.id.playstoreresult);
                playstoreresult.setText(getString(R.string.STR_YES));
            }
            dialog.show();
        } catch (Exception e) {
            AppLogger.logError(e);
        }
    }

    /**
     * Uses the same alertmpin layout as showInfoDialog but leaves its title as laid out. The
     * button opens the URI in R.string.marketgui with the action in R.string.intentview. It does
     * not close the dialog, and a failure to launch is logged.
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
                        AppLogger.logError(e);

                    }
                }
            });
            alertDialog2 = dialogBuilder.create();
            alertDialog2.setView(dialogView, 0, 0, 0, 0);
            alertDialog2.show();

        } catch (Exception e) {
            // The 10007 code marks a failure in this dialog, distinct from 10006 in
            // showInfoDialog.
            showSnackbar("10007:Something went wrong. Please restart the application.");
        }

    }
}
