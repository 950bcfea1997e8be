package com.braletec.plus.gui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.biometric.BiometricManager;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.braletec.plus.utils.components.keyboard.CustomKeyboardView;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.KeyStore;
import java.util.ArrayList;

/**
 * Login and unlock screen. Most branches in onActivityResult hand off to another screen and react
 * to its result. Several flags shared through AppGlobals.UpiUtils are reset in onCreate and then
 * read by those later steps.
 */
public class AuthActivity extends VoiceRecordActivity implements Listener {
    public boolean isDeepLinkSigned;
    public String name;
    public String userid;
    public TextView counterText;
    public TextView setMpinText;
    public boolean isNriUser;
    public SharedPreferences pref;
    public BroadcastReceiver countReceiver;
    public CustomKeyboardView keyboardView;
    public ConstraintLayout rootLayout;
    public ImageView logoView;
    public ImageView complaintIcon;
    public View rootView;
    public AlertDialog alertDialog2;
    public TextInputLayout cifLayout;
    public ImageView profileImage;
    public TextView subtitleText;
    public BroadcastReceiver localReceiver;
    public boolean hasProfilePic;
    public Typeface custom_font;
    public Uri imageUri;
    public String imagePath;
    public KeyStore keyStore;
    /**
     * Counts back presses. The first press only shows the exit hint, and any later press leaves
     * the screen.
     */
    public int attemptCount = 0;
    public String qrinfo = null;
    public boolean checkDone = false;
    public boolean isFpEnrolled = false;

    // request codes for the activities started from this screen
    public int scanRequestCode = 5;
    public int loginRequestCode = 6;
    public int accountRequestCode = 4;
    public int requestCodeAccount = 3;
    public int activityRequestCode = 2;
    public int mBankRequestCode = 7;

    public ArrayList approvedList = new ArrayList<>();
    public ArrayList allowedIds = new ArrayList<>(); // to get fp_list from pref
    public ArrayList fpUsers = new ArrayList<>();
    public ArrayList blockedIds = new ArrayList<>();// to get voicelist from pref
    public ArrayList fpEnrolledList = new ArrayList<>();
    public boolean isPinSet = false;
    public boolean isFpVisible = false;
    public String currPin = "";
    /**
     * Not necessarily a phone number. It holds "UPI", "SCAN" or "DeepLink", and the result of
     * request code 221 uses it to decide which flow to resume.
     */
    public String enteredPhone = "";
    public boolean fpUnlock = false;
    public boolean fingerprintDeclined = false;
    public boolean isAuthPending = false;
    public ArrayList par = new ArrayList<>();
    public String detectApps = "";
    /**
     * Kept apart from the small request codes above so the camera result can't be mistaken for
     * another screen's result.
     */
    public int cameraRequestCode = 555;

    /**
     * str is the message body and str2 the title. Proceed re-runs the login routing, while Cancel
     * closes every activity in the task and then ends the process.
     */
    public final void showCustomAlert(String str, String str2) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View inflate = getLayoutInflater().inflate(R.layout.customalert, null);
        builder.setCancelable(false);
        ((TextView) inflate.findViewById(R.id.textView)).setText(str2);
        ((TextView) inflate.findViewById(R.id.alertmsg)).setText(str);
        Button btnYes = (Button) inflate.findViewById(R.id.btnYes);
        btnYes.setText("Proceed");
        TextView btnNo = (TextView) inflate.findViewById(R.id.btnNo);
        btnNo.setText(getString(R.string.STR_MessageCancel));
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the field when the button is clicked, so it cancels whichever dialog was
                // stored there last.
                alertDialog2.cancel();
                if (!AppGlobals.UpiUtils.isAccessibilityChecked) {
                    AppGlobals.UpiUtils.appListSort = "N";
                }
                if (AppGlobals.UpiUtils.isAccessibilityChecked && AppGlobals.UpiUtils.isServiceDetected) {
                    AppGlobals.UpiUtils.appListFilter = "N";
                }
                // Without the fingerprint check passing, the SIM mismatch message is shown instead
                // of any login path.
                if (AuthActivity.isFingerprintReady(AuthActivity.this)) {
                    if (AppGlobals.UpiUtils.isDebugLogging) {
                        AuthActivity.this.submitCifLogin();
                    } else if (!AuthActivity.isPinSetFlag(AuthActivity.this)) {
                        AuthActivity.showMpinEntry(AuthActivity.this);
                    } else {
                        AuthActivity.this.gotoNext2();
                    }
                } else {
                    AuthActivity authActivity = AuthActivity.this;
                    AuthActivity.showTitledMessage(authActivity, authActivity.getString(R.string.reg_sim), "MBANK");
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

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        if (AppGlobals.AppConstants2.debugLogging) {
            StringBuilder sb = new StringBuilder();
            sb.append("onActivityResult requestCode ");
            sb.append(i);
            sb.append(" resultCode ");
            sb.append(i2);
        }
        // Request code 200 is the image pick result, and -1 is RESULT_OK. Any other result code is
        // ignored.
        if (i == 200 && i2 == -1) {
            Uri d = CropImage.getPickImageResultUri(this, intent);
            StringBuilder sb2 = new StringBuilder();
            sb2.append("imageUri");
            sb2.append(d);
            // The uri is kept in imageUri so it can still be used once the permission answer
            // arrives.
            if (CropImage.isReadExternalStoragePermissionsRequired(this, d)) {
                this.imageUri = d;
                // Android 13 (API 33) replaced READ_EXTERNAL_STORAGE with READ_MEDIA_IMAGES for
                // pictures, so the permission asked for depends on the SDK level.
                if (Build.VERSION.SDK_INT >= 33) {
                    ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_MEDIA_IMAGES"}, 200);
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 200);
                }
            } else {
                startImageCrop(d);
            }
        } else if (i == 203) {
            CropImageView.CropResult a2 = CropImage.getActivityResult(intent);
            if (i2 == -1) {
                // The cast below needs the view to hold a BitmapDrawable after setImageURI,
                // because the bitmap saved is the one the view now shows.
                this.profileImage.setImageURI(a2.g());
                this.hasProfilePic = true;
                this.imagePath = saveProfilePicture(((BitmapDrawable) this.profileImage.getDrawable()).getBitmap());
                showSnackbar(getString(R.string.imgsaved));
            } else if (i2 == 204) {
                Toast.makeText(this, "Cropping failed: " + a2.c(), Toast.LENGTH_LONG).show();
            }
        } else if (i == 221) {
            if (i2 == -1) {
                // The marker is set before startSimVerification, and this branch resumes that flow
                // once the unlock result comes back as OK.
                if (this.enteredPhone.equals("UPI")) {
                    if (AppGlobals.AppConstants2.debugLogging) {
                    }
                    AppGlobals.UpiUtils.isRestartNeeded = true;
                    AppGlobals.UpiUtils.isBioRegistered = true;
                    startActivityForResult(new Intent(this, RegistrationActivity.class), this.loginRequestCode);
                } else if (this.enteredPhone.equals("SCAN")) {
                    if (AppGlobals.AppConstants2.debugLogging) {
                    }
                    startActivityForResult(new Intent(this, ScannerActivity.class), this.scanRequestCode);
                } else if (this.enteredPhone.equals("DeepLink")) {
                    // Only deep links that carry a "sign=" parameter take the signed path. All
                    // others are handled as action "D".
                    if (AppGlobals.UpiUtils.entryPoint.toString().contains("sign=")) {
                        this.isDeepLinkSigned = true;
                        processSignedDeeplink(AppGlobals.UpiUtils.entryPoint.toString());
                    } else {
                        handleAction("D");
                    }
                }
            } else {
                showSnackbar(getString(R.string.unlock_failed));
            }
        } else if (i == 233) {
            // This checks the lock screen state again rather than trusting the result code, so
            // returning from settings counts only if a secure lock is now set.
            if (hasSecureLockScreen()) {
                Toast.makeText(this, getResources().getString(R.string.device_is_secure), Toast.LENGTH_SHORT).show();
                startSimVerification();
            } else {
                showSnackbar(getString(R.string.security_device_cancelled));
            }
        } else if (i == this.scanRequestCode) {
            if (i2 == -1) {
                try {
                    if (AppGlobals.UpiUtils.isNetworkConnected(this)) {
                        String stringExtra = intent.getStringExtra(getString(R.string.QRCODE));
                        this.qrinfo = stringExtra;
                        // Order matters. "%20" is replaced first, otherwise it would end up as "
                        // 20". For example, "a%20b%2C" becomes "a b%2C" and then "a b 2C".
                        String replaceAll = stringExtra.replaceAll("%20", " ");
                        this.qrinfo = replaceAll;
                        String replaceAll2 = replaceAll.replaceAll("%", " ");
                        this.qrinfo = replaceAll2;
                        StringBuilder sb3 = new StringBuilder();
                        sb3.append("qrinfo ");
                        sb3.append(this.qrinfo);
                        // Only the two known prefixes are accepted. Any other scanned text gets
                        // the invalid QR alert and nothing else happens.
                        if (!replaceAll2.startsWith(getString(R.string.qr000201)) && !this.qrinfo.startsWith(getString(R.string.upi_starts))) {
                            showBlockingAlert(getString(R.string.invalid_QR));
                        } else if (this.qrinfo.startsWith(getString(R.string.upi_starts))) {
                            if (this.qrinfo.contains("amp;")) {
                                // Turns HTML-escaped "&amp;" back into "&" before the parameters
                                // are read.
                                this.qrinfo = this.qrinfo.replaceAll("amp;", "");
                            }
                            if (this.qrinfo.contains("sign=")) {
                                processSignedDeeplink(this.qrinfo);
                            } else {
                                handleAction("Q");
                            }
                        } else if (this.qrinfo.startsWith(getString(R.string.qr000201))) {
                            AppGlobals.UpiUtils.missedCallFlag = "Y";
                            checkPlayIntegrity();
                        }
                    } else {
                        showSnackbar(getString(R.string.plscheck));
                    }
                } catch (Exception e) {
                    AppGlobals.AppLog.logError(e);
                }
            }
        } else if (i == this.loginRequestCode) {
            if (i2 == -1) {
                forwardToNextActivity(intent);
            } else if (i2 == 100) {
                AppGlobals.UpiUtils.isRestartNeeded = false;
                showSimMismatch(getString(R.string.reg_sim), "UPI");
            } else {
                // Any other result undoes the flags that were set before RegistrationActivity was
                // started.
                AppGlobals.UpiUtils.isNetworkAvailable = false;
                AppGlobals.UpiUtils.isBioRegistered = false;
                AppGlobals.UpiUtils.isRestartNeeded = false;
            }
        } else if (i == this.accountRequestCode) {
            if (i2 == -1) {
                startActivityForResult(new Intent(this, UserListActivity.class), this.requestCodeAccount);
            } else if (i2 == 10) {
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
                            AuthActivity.getActionButton(AuthActivity.this).performClick();
                        } catch (Exception e) {
                            AppGlobals.AppLog.logError(e);
                        }
                    }
                });
                btnNo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog2.cancel();
                        AuthActivity.showMpinSetup(AuthActivity.this);
                    }
                });
                this.alertDialog2 = builder.create();
                alertDialog2.setView(inflate, 0, 0, 0, 0);
                alertDialog2.show();
            } else if (i2 == 11) {
                showSnackbar(getString(R.string.regSuccess));
                loadUserInfo();
                showUIElements();
            }
        } else if (i == this.requestCodeAccount) {
            if (i2 == -1) {
                this.name = intent.getStringExtra("uname");
                this.userid = intent.getStringExtra("uid");
                StringBuilder sb4 = new StringBuilder();
                sb4.append("USER_LIST prefName-");
                sb4.append(this.name);
                sb4.append(" prefCif-");
                sb4.append(this.userid);
                showUIElements();
            } else if (i2 == 0) {
                try {
                    loadUserInfo();
                    showUIElements();
                } catch (Exception e2) {
                    AppGlobals.AppLog.logError(e2);
                }
            }
        } else if (i == this.activityRequestCode) {
            // A granted fine location permission (0 is PERMISSION_GRANTED) sets
            // isAccessibilityChecked before the result code is looked at.
            if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == 0) {
                AppGlobals.UpiUtils.isAccessibilityChecked = true;
            }
            if (i2 == -1) {
                if (AppGlobals.UpiUtils.isAccessibilityChecked && this.isPinSet) {
                    AppGlobals.UpiUtils.appListSort = "Y";
                    // On open Wi-Fi, the SIM check is skipped and the Wi-Fi alert is shown
                    // instead. Proceed on that alert continues the login.
                    if (!isOpenWifi()) {
                        AppGlobals.UpiUtils.appListFilter = "Y";
                        if (checkSimSubscription()) {
                            if (AppGlobals.UpiUtils.isDebugLogging) {
                                submitCifLogin();
                            } else if (!this.isPinSet) {
                                gotoNext();
                            } else {
                                gotoNext2();
                            }
                        } else {
                            showSimMismatch(getString(R.string.reg_sim), "MBANK");
                        }
                    } else {
                        showCustomAlert(getString(R.string.WIFI_ALERT), "Alert");
                    }
                } else if (this.isPinSet && AppGlobals.UpiUtils.isInstallerVerified) {
                    showCustomAlert(getString(R.string.LOC_PERM_MSG), "Permission Alert");
                } else if (checkSimSubscription()) {
                    if (AppGlobals.UpiUtils.isDebugLogging) {
                        submitCifLogin();
                    } else if (!this.isPinSet) {
                        gotoNext();
                    } else {
                        gotoNext2();
                    }
                } else {
                    showSimMismatch(getString(R.string.reg_sim), "MBANK");
                }
            }
        } else if (i == this.mBankRequestCode) {
            // Runs for every result code. SMS registration is started with the mBank flag, and its
            // result comes back under accountRequestCode.
            Intent intent2 = new Intent(this, SmsRegistrationActivity.class);
            intent2.putExtra("mBank", true);
            startActivityForResult(intent2, this.accountRequestCode);
        } else if (i == this.cameraRequestCode) {
            // The card token is cleared whatever the camera result was.
            AppGlobals.UpiUtils.cardToken = "";
            if (i2 == -1) {
                if (AppGlobals.AppConstants2.debugLogging) {
                }
                AppGlobals.UpiUtils.isRestartNeeded = true;
                AppGlobals.UpiUtils.isBioRegistered = true;
                startActivityForResult(new Intent(this, RegistrationActivity.class), this.loginRequestCode);
            } else if (i2 == 0 && AppGlobals.AppConstants2.debugLogging) {
                AppGlobals.UpiUtils.isNetworkAvailable = false;
                AppGlobals.UpiUtils.isBioRegistered = false;
                AppGlobals.UpiUtils.promoFlag = "N";
                AppGlobals.UpiUtils.smsFlag = "N";
                AppGlobals.UpiUtils.voiceOtpFlag = "N";
                AppGlobals.UpiUtils.missedCallFlag = "N";
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Closes the splash screen if it is still alive, so going back never returns to it.
        Activity activity = SplashActivity.instance;
        if (activity != null) {
            activity.finish();
        }
        try {
            // A visible custom keyboard takes the back press first. Only when it is hidden does
            // the press count towards exiting.
            if (this.keyboardView.isKeyboardVisible()) {
                this.keyboardView.hideKeyboard();
            } else if (attemptCount == 0) {
                showSnackbar(getString(R.string.exit));
                attemptCount++;
            } else {
                super.onBackPressed();
                finish();
            }
        } catch (Exception e2) {
            AppGlobals.AppLog.logError(e2);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        try {
            super.onCreate(bundle);
            // Resets the font scale before any layout is inflated.
            resetFontScale(getResources().getConfiguration());
            if (AppGlobals.UpiUtils.intentResult.equals("Y")) {
                // 8192 is FLAG_SECURE. It blocks screenshots and display on non-secure screens,
                // and it is set before setContentView so the first frame is already covered.
                getWindow().setFlags(8192, 8192);
            }
            setContentView(R.layout.activity_main1);
            rootView = findViewById(R.id.constraintLayout);

            // These are cleared on every creation so state from an earlier session can't carry
            // into this screen.
            AppGlobals.UpiUtils.isDebugLogging = false;
            AppGlobals.UpiUtils.isProcessing = false;
            this.custom_font = Typeface.createFromAsset(getAssets(), getString(R.string.fontpath));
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
            // Resets the shared per-session values. Several of them are set to the literal text
            // "null", not to a null reference.
            AppGlobals.UpiUtils.isNetworkAvailable = false;
            AppGlobals.UpiUtils.isBioRegistered = false;
            AppGlobals.UpiUtils.promoFlag = "N";
            AppGlobals.UpiUtils.smsFlag = "N";
            AppGlobals.UpiUtils.voiceOtpFlag = "N";
            AppGlobals.UpiUtils.missedCallFlag = "N";
            AppGlobals.UpiUtils.appVersion = "";
            AppGlobals.UpiUtils.isRestartNeeded = false;
            AppGlobals.UpiUtils.orgId = "null";
            AppGlobals.UpiUtils.transactionNote = "null";
            AppGlobals.UpiUtils.ifscCode = "null";
            AppGlobals.UpiUtils.mobileHash = "null";
            AppGlobals.UpiUtils.ipAddress = "null";
            this.keyboardView = (CustomKeyboardView) findViewById(R.id.customKeyboardView);

            rootView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        AuthActivity authActivity = AuthActivity.this;
                        AuthActivity.showDialogOnView(authActivity, authActivity, v);
                    }
                }
            });
            try {
                File dir = new ContextWrapper(getApplicationContext()).getDir(getString(R.string.cubdir), Context.MODE_PRIVATE);
                File file = new File(dir, getString(R.string.propic));
                // Falls back to the bundled image when no picture has been saved. hasProfilePic
                // follows whichever image is shown.
                if (file.exists()) {
                    Bitmap decodeStream = BitmapFactory.decodeStream(new FileInputStream(file));
                    this.profileImage.setImageBitmap(decodeStream);
                    hasProfilePic = true;
                } else {
                    this.profileImage.setImageResource(R.drawable.lily);
                    hasProfilePic = false;
                }
            } catch (Exception e) {
                AppGlobals.AppLog.logError(e);
            }

            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            // The version code is kept in sessionCounter, and the version name is only displayed.
            AppGlobals.UpiUtils.sessionCounter = packageInfo.versionCode;
            this.subtitleText = (TextView) findViewById(R.id.version);
            subtitleText.setText(getString(R.string.version, packageInfo.versionName));

            // Keeps the first four characters, for example 6.4031 becomes "6.40". Text shorter
            // than four characters throws, and the outer catch then skips the rest of setup.
            String valueOf = String.valueOf(getScreenDiagonal()).substring(0, 4);
            AppGlobals.UpiUtils.txnCode = valueOf;
            this.pref = getSharedPreferences("mypref", 0);
            if (this.pref.contains("nameKey")) {
                this.currPin = this.pref.getString("nameKey", "");
                StringBuilder sb3 = new StringBuilder();
                sb3.append("name");
                sb3.append(this.currPin);
            }

            try {
                StringBuilder sb4 = new StringBuilder();
                sb4.append("UPICIRCLE ");
                sb4.append(AppGlobals.UpiUtils.isStrictMode);
                // Without an active session, any stored deep link and success flag are dropped so
                // an old link is not replayed.
                if (!AppGlobals.UpiUtils.isSessionActive) {
                    AppGlobals.UpiUtils.entryPoint = null;
                    AppGlobals.UpiUtils.isTxnSuccess = false;
                }
                if (AppGlobals.UpiUtils.isTxnSuccess && AppGlobals.UpiUtils.isSessionActive) {
                    // The session flag is cleared before verification starts, so a single deep
                    // link is resumed only once.
                    AppGlobals.UpiUtils.isSessionActive = false;
                    this.enteredPhone = "DeepLink";
                    startSimVerification();
                }
                if (AppGlobals.UpiUtils.isStrictMode) {
                    this.enteredPhone = "UPI";
                    startSimVerification();
                }

                // The default is a serialized empty list, so a missing key deserializes to an
                // empty list rather than failing.
                this.approvedList = (ArrayList) HexSerialization.deserialize(this.pref.getString(getString(R.string.ulist), HexSerialization.serialize(new ArrayList<>())));
                StringBuilder sb5 = new StringBuilder();
                sb5.append("userList ");
                sb5.append(this.approvedList);
                this.allowedIds = (ArrayList) HexSerialization.deserialize(this.pref.getString(getString(R.string.fplist), HexSerialization.serialize(new ArrayList<>())));
                StringBuilder sb6 = new StringBuilder();
                sb6.append("fpuserList ");
                sb6.append(this.allowedIds);
                this.fpUsers = (ArrayList) HexSerialization.deserialize(this.pref.getString(getString(R.string.fpEnlist), HexSerialization.serialize(new ArrayList<>())));
                StringBuilder sb7 = new StringBuilder();
                sb7.append("fpEnList ");
                sb7.append(this.fpUsers);
                this.blockedIds = (ArrayList) HexSerialization.deserialize(this.pref.getString(getString(R.string.voicelist), HexSerialization.serialize(new ArrayList<>())));
                StringBuilder sb8 = new StringBuilder();
                sb8.append("voiceuserList ");
                sb8.append(this.blockedIds);
                this.fpEnrolledList = (ArrayList) HexSerialization.deserialize(this.pref.getString(getString(R.string.voiceEnlist), HexSerialization.serialize(new ArrayList<>())));
                StringBuilder sb9 = new StringBuilder();
                sb9.append("voiceEnList ");
                sb9.append(this.fpEnrolledList);
                String string = this.pref.getString("loginPriority", "");
                AppGlobals.UpiUtils.qrTxnNote = string;
                if (string.equals("VOICE")) {
                    this.isAuthPending = true;
                }
                // Writes the voice enrolment list back, so the key exists from the first run
                // onward.
                SharedPreferences.Editor edit = this.pref.edit();
                edit.putString(getString(R.string.voiceEnlist), HexSerialization.serialize(this.fpEnrolledList));
                edit.apply();
                Gson gson = new Gson();
                // A missing entry defaults to an encrypted empty JSON array, which decrypts to an
                // empty list.
                String keyloggerApps = getSharedPreferences(getString(R.string.PREF_KEYLOGGER), 0)
                        .getString(getString(R.string.KEYLOGGER_APPS),
                        AppGlobals.AesHelper.encryptGcmHex(getString(R.string.defaultKey), getString(R.string.defaultIv),
                        gson.toJson(new ArrayList())));
                String decryptGcm = AppGlobals.AesHelper.decryptGcm(getString(R.string.defaultKey), getString(R.string.defaultIv), keyloggerApps);
                if (AppGlobals.AppConstants2.debugLogging) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("Inputs");
                    sb.append(decryptGcm);
                }
                AppGlobals.UpiUtils.suspiciousAppsList = (ArrayList) gson.fromJson(decryptGcm, new TypeToken<ArrayList<AppGlobals.SuspiciousAppEntry>>() {}.getType());
            } catch (IOException e2) {
                AppGlobals.AppLog.logError(e2);
            }
            this.countReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    AuthActivity authActivity = AuthActivity.this;
                    // Updates the badge from the unread extra, using 0 when the extra is absent.
                    AuthActivity.setBadgeCount(authActivity, intent.getIntExtra(authActivity.getString(R.string.unread), 0));
                }
            };
            SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.PREF_FILE_NAME), 0);
            this.checkDone = sharedPreferences.getBoolean(getString(R.string.PREF_OLD_USER), false);
            this.isFpVisible = sharedPreferences.getBoolean(getString(R.string.PREF_NET_USER), false);
            this.isNriUser = sharedPreferences.getBoolean(getString(R.string.PREF_NRI_USER), false);
            // POST_NOTIFICATIONS is a runtime permission only from API 33 onward, so older devices
            // never ask.
            if (Build.VERSION.SDK_INT >= 33 && !AppGlobals.UpiUtils.isUpiLiteOn
                    && ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") != 0) {
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.POST_NOTIFICATIONS"}, 22);
            }
            // When none of the three saved flags is set, only the phone-state permission is
            // requested (code 1000). Otherwise the saved user is loaded first, and the SIM check
            // waits if that permission is missing (code 3).
            if (!this.checkDone && !this.isFpVisible && !this.isNriUser) {
                String[] strArr3 = {"android.permission.READ_PHONE_STATE"};
                if (ContextCompat.checkSelfPermission(this, "android.permission.READ_PHONE_STATE") != 0) {
                    ActivityCompat.requestPermissions(this, strArr3, 1000);
                }
            } else {
                loadUserInfo();
                String[] strArr2 = {"android.permission.READ_PHONE_STATE"};
                if (ContextCompat.checkSelfPermission(this, "android.permission.READ_PHONE_STATE") != 0) {
                    ActivityCompat.requestPermissions(this, strArr2, 3);
                } else if (checkSimSubscription()) {
                    loadFingerprintState();
                } else {
                    showSimMismatch(getString(R.string.reg_sim), "MBANK");
                }
            }
            if (AppGlobals.UpiUtils.qrMerchantId.equals("Y") && this.isFpEnrolled) {
                refreshVoiceLock();
            }
            if (AppGlobals.UpiUtils.qrOwnerName.equals("Y")) {
                KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
                int canAuthenticate = BiometricManager.from(this).canAuthenticate(
                        BiometricManager.Authenticators.BIOMETRIC_STRONG | BiometricManager.Authenticators.DEVICE_CREDENTIAL);
                // The flag is set when neither a strong biometric nor the device credential can
                // authenticate (0 means success), or when no secure keyguard is set up.
                this.fingerprintDeclined = canAuthenticate != 0 || !keyguardManager.isKeyguardSecure();
                StringBuilder sb10 = new StringBuilder();
                sb10.append("onCreate no_FP ");
                sb10.append(this.fingerprintDeclined);
                sb10.append(" ");
                sb10.append(canAuthenticate != 1);
            }
            setupScreen();
            getSharedPreferences(getString(R.string.PREF_FILE_NAME_DETECT), 0);
            Gson gson = new Gson();
            String detectList = sharedPreferences.getString(getString(R.string.PREF_FILE_NAME_DETECT_APP_LIST),
                    AppGlobals.AesHelper.encryptGcmHex(getString(R.string.defaultKey), getString(R.string.defaultIv),
                    gson.toJson(new ArrayList())));
            this.par = (ArrayList) gson.fromJson(AppGlobals.AesHelper.decryptGcm(getString(R.string.defaultKey), getString(R.string.defaultIv), detectList), new TypeToken<ArrayList<AppGlobals.AppEntry>>() {
            }.getType());
            // detectApps stays "" when the decrypted list is empty.
            if (this.par.size() > 0) {
                this.detectApps = joinAccessibilityNames();
            }
            Boolean valueOf2 = Boolean.valueOf(getSharedPreferences(getString(R.string.WIBMO_NEW_USER), 0)
                    .getBoolean(getString(R.string.WIBMO_NEW_USER_FLAG), false));
            // An absent flag reads as false, so isPidPresent is set then. Nothing in this method
            // clears it.
            if (!valueOf2) {
                AppGlobals.UpiUtils.isPidPresent = true;
            }
        } catch (Exception e4) {
            AppGlobals.AppLog.logError(e4);
            AppGlobals.UpiUtils.isLastCallFailed = true;
            StringBuilder sb11 = new StringBuilder();
            sb11.append("10001:");
            sb11.append(getString(R.string.somethingerr));
            showSnackbar(sb11.toString());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded so a failure while unregistering the receiver can't escape onDestroy.
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(this.localReceiver);
        } catch (Exception e2) {
            AppGlobals.AppLog.logError(e2);
        }
    }
}
