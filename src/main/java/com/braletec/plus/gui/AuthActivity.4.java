package com.braletec.plus.gui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.biometric.BiometricPrompt;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.braletec.plus.utils.components.keyboard.CustomKeyboardView;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.play.core.integrity.IntegrityManager;
import com.google.android.play.core.integrity.IntegrityTokenRequest;
import com.google.gson.Gson;
import app.core.AesHelper;
import app.core.AppConstants2;
import app.core.AppLog;
import app.core.ServerApi;
import app.core.SuspiciousAppEntry;
import app.core.UpiUtils;
import integrity.TokenResponse;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import javax.crypto.KeyGenerator;

public class AuthActivity extends VoiceRecordActivity implements Listener {
    public static IntegrityManager integrityManager;
    public String userName;
    public String userId;
    public boolean isNriUser;
    public boolean bankRequested;
    public boolean biometricEnabled;
    public StringBuffer sb;
    public BiometricPrompt biometricPrompt;
    public BiometricPrompt.PromptInfo promptInfo;
    public CustomKeyboardView keyboardView;
    public ConstraintLayout rootLayout;
    public ImageView logoImage;
    public ImageView helpImageView;
    public Button resendButton;
    public Button resetButton;
    public AlertDialog alertDialog2;
    public AlertDialog secondaryDialog;
    public TextInputLayout cifInputLayout;
    public TextInputLayout tilSms;
    public boolean resumePending;
    public KeyStore keyStore;
    public String fingerprintChoice = "";
    public String confirmValue = "";
    public boolean isFirstRun = true;
    public int activityRequestCode = 2;
    public boolean isFpVisible = false;
    public boolean isMpinVisible = false;
    public String enteredOtp = "";
    public boolean fingerprintDeclined = false;
    public String detectAppSummary = "";
    public int cameraRequestCode = 555;
    public boolean bioAuthInProgress = false;

    public void startWebActivity() {
        try {
            if (AppConstants2.debugLogging) {
                AppLog.log("start web activity");
            }
            Intent webLaunchIntent = new Intent(this, WebActivity.class);
            webLaunchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            String nfcValue = UpiUtils.isNfcEnabled() ? "Y" : "N";

            // sb is recreated on every call, so repeated launches don't accumulate parameters. The
            // first key has no leading "&" because the "?" is added when the URL is built below.
            sb = new StringBuffer("");
            sb.append(getString(R.string.STR_SENDREQUEST_STR_CIFNO));

            String encryptedCif = AesHelper.encryptToHex(getString(R.string.key_18), getString(R.string.iv_18), UpiUtils.payeeVpa, getString(R.string.encMode));
            sb.append(encryptedCif.trim());

            sb.append("&");
            sb.append(getString(R.string.STR_SENDREQUEST_STR_GCMID));
            sb.append(UpiUtils.customerId.trim());

            sb.append("&");
            sb.append(getString(R.string.wap_versioncode));
            sb.append(UpiUtils.sessionCounter);

            sb.append("&");
            sb.append(getString(R.string.wap_handleId));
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
            // fingerprintChoice and confirmValue are three-way: "Y" and "N" each add their own
            // parameter, and any other value, including the default "", adds nothing.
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

            if (UpiUtils.qrOwnerName.equals("Y")) {
                sb.append("&");
                if (fingerprintDeclined) {
                    sb.append(getString(R.string.fp_menu_n));
                } else {
                    sb.append(getString(R.string.fp_menu_y));
                }
            }
            if (UpiUtils.qrMerchantId.equals("Y")) {
                sb.append("&");
                sb.append(getString(R.string.voice_menu_y));
            }
            if (biometricEnabled) {
                sb.append("&");
                sb.append(getString(R.string.lollipop5));
            }
            SharedPreferences detectPrefs = getSharedPreferences(getString(R.string.PREF_FILE_NAME_DETECT), 0);
            boolean skipFlag = detectPrefs.getBoolean("pref_detect_skip_flag", false);
            // DETECT_APPS is sent only when the skip flag is stored as true. detectAppSummary is
            // "" unless set elsewhere.
            if (skipFlag) {
                sb.append("&");
                sb.append(getString(R.string.detect_screen_flag));
                sb.append("&");
                sb.append("DETECT_APPS=");
                sb.append(detectAppSummary);
            }
            sb.append("&");
            sb.append("WIBMO_NEW_USER=");
            // Concatenating with "" turns the value into its string form.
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
            // The stored name and CIF are rewritten only when one of these flags is set. Otherwise
            // earlier values stay. The net path does not reset PREF_NRI_USER.
            if (isFpVisible || isNriUser || bankRequested || isMpinVisible) {
                // Net banking user unless only the NRI flags are set or both of them are
                if ((isFpVisible || isMpinVisible) && (!isNriUser || !bankRequested)) {
                    netFlag = true;
                } else {
                    netFlag = false;
                }
                if (netFlag) {
                    accountPrefsEditor.putBoolean(getString(R.string.PREF_NET_USER), true);
                } else {
                    accountPrefsEditor.putBoolean(getString(R.string.PREF_NRI_USER), true);
                    accountPrefsEditor.putBoolean(getString(R.string.PREF_NET_USER), false);
                }
                // Name and number get the R.string.iso prefix before encryption. loadUserInfo
                // drops the first 4 characters of what it reads back from these same keys, so this
                // prefix and that offset have to agree.
                String userNameVal = UpiUtils.vpaDomain + " " + UpiUtils.narration;
                String encryptedName = UpiUtils.encryptRequest(getString(R.string.iso) + userNameVal, UpiUtils.passwordAlphabet, UpiUtils.transactionStatus, true);
                String encNum = UpiUtils.encryptRequest(getString(R.string.iso) + UpiUtils.payeeVpa, UpiUtils.passwordAlphabet, UpiUtils.transactionStatus, true);
                if (AppConstants2.debugLogging) {
                    new StringBuilder().append("name :").append(encryptedName);
                    new StringBuilder().append("num :").append(encNum);
                }
                accountPrefsEditor.putString(getString(R.string.PREF_CIF), encNum);
                accountPrefsEditor.putString(getString(R.string.PREF_NAME), encryptedName);
            }
            if (UpiUtils.isDebugLogging) {
                accountPrefsEditor.putString(getString(R.string.PREF_Login), getString(R.string.mobileL));
            } else {
                accountPrefsEditor.putString(getString(R.string.PREF_Login), getString(R.string.netL));
            }
            // apply() writes asynchronously. In-memory reads of these preferences see the new
            // values at once, even though the activity starts before the disk write ends.
            accountPrefsEditor.apply();

            // CLEAR_TOP removes activities above an existing WebActivity. finish() keeps back
            // navigation from returning here.
            startActivity(webLaunchIntent);
            finish();
        } catch (Exception ex) {
            AppLog.logError(ex);
        }
    }

    public final void showFingerprintDialog() {
        try {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            LayoutInflater inflater = getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.fingerprintalert, null);
            // The dialog is not cancelable, so back and outside touches don't dismiss it. Only the
            // buttons close it.
            dialogBuilder.setCancelable(false);
            Button yesBtn = (Button) dialogView.findViewById(R.id.btnYes);
            TextView noBtn = (TextView) dialogView.findViewById(R.id.btnNo);
            yesBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean debug = AppConstants2.debugLogging;
                    // Both choices go on to fingerprint entry and register the push receiver. Only
                    // "Yes" also stores confirm "N".
                    alertDialog2.cancel();
                    setMpinValue(AuthActivity.this, "Y");
                    setConfirmValue(AuthActivity.this, "N");
                    showFingerprintEntry(AuthActivity.this);
                    registerPushReceiver();
                }
            });
            noBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean debug = AppConstants2.debugLogging;
                    alertDialog2.cancel();
                    setMpinValue(AuthActivity.this, "N");
                    showFingerprintEntry(AuthActivity.this);
                    registerPushReceiver();
                }
            });
            // alertDialog2 is shared by every dialog in this activity. Each new dialog replaces
            // the reference, so a button handler cancels whichever dialog was created last.
            alertDialog2 = dialogBuilder.create();
            alertDialog2.setView(dialogView, 0, 0, 0, 0);
            alertDialog2.show();
        } catch (Exception ex) {
            AppLog.logError(ex);
        }
    }

    public void openNextActivity() {
        try {
            boolean debug = AppConstants2.debugLogging;
            isFirstRun = false;
            Intent nextIntent = new Intent(this, GetSmsActivity.class);
            nextIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            nextIntent.putExtra(getString(R.string.req), UpiUtils.payerName);
            nextIntent.putExtra(getString(R.string.auth_code), UpiUtils.mpinSalt);
            startActivity(nextIntent);
            finish();
            // Passing 0 for both animations after finish() suppresses the transition.
            overridePendingTransition(0, 0);
        } catch (Exception ex) {
            AppLog.logError(ex);
            // Only the first failure shows the snackbar with code 10008. Once hasLoggedException
            // is true, later failures are rethrown to the caller.
            if (!UpiUtils.hasLoggedException) {
                UpiUtils.hasLoggedException = true;
                showSnackbar("10008:" + getString(R.string.unabler));
                return;
            }
            throw ex;
        }
    }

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
                        // The message text is UpiUtils.payerMobile. restart=true restarts
                        // registration, and false shows the error flow with code "F".
                        if (restart) {
                            restartRegistration(AuthActivity.this);
                        } else {
                            showErrorMessage(AuthActivity.this, "F");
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
     * bioAuthInProgress is cleared even when no prompt exists, so the flag never stays set after a
     * cancel.
     */
    public final void cancelBiometric() {
        BiometricPrompt prompt = this.biometricPrompt;
        if (prompt != null) {
            prompt.cancelAuthentication();
        }
        this.bioAuthInProgress = false;
    }

    public final void requestIntegrityToken(byte[] nonce) {
        boolean debug = AppConstants2.debugLogging;

        try {
            IntegrityManager manager = integrityManager;
            // Base64 flag 10 is URL_SAFE | NO_WRAP (8 | 2). The nonce becomes a single-line,
            // URL-safe string with padding kept.
            IntegrityTokenRequest tokenRequest = IntegrityTokenRequest.builder().setNonce(Base64.encodeToString(nonce, 10)).build();
            // Both listeners run asynchronously after the request completes. Only the success path
            // passes the token on. A failure shows a generic error, and exceptions while building
            // the request are only logged. integrityManager is static and has to be assigned
            // before this runs.
            manager.requestIntegrityToken(tokenRequest)
                    .addOnSuccessListener(new OnSuccessListener() {
                        public void handleSuccess(TokenResponse tokenResponse) {
                            new StringBuilder().append("Success").append(tokenResponse);
                            String token = String.valueOf(tokenResponse.getToken());
                            showStatusMessage(AuthActivity.this, token);
                        }

                        @Override
                        public void onSuccess(Object result) {
                            handleSuccess((TokenResponse) result);
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e2) {
                    new StringBuilder().append("Failed").append(e2);
                    try {
                        showMessage(getString(R.string.somethingerr));
                    } catch (Exception ex) {
                        AppLog.logError(ex);
                    }
                }
            });
        } catch (Exception ex) {
            AppLog.logError(ex);
        }
    }

    public final void openCamera() {
        boolean debug = AppConstants2.debugLogging;
        // A result of 0 means PERMISSION_GRANTED. Without the permission only the request is made,
        // with code 999, and capture has to be started again after the grant.
        if (ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") != 0) {
            boolean debugBeforeRequest = AppConstants2.debugLogging;
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.CAMERA"}, 999);
            return;
        }
        boolean debugBeforeCapture = AppConstants2.debugLogging;
        try {
            Uri outputUri = getCameraImageUri(this);
            Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
            // "output" is MediaStore.EXTRA_OUTPUT, and flag 1 is FLAG_GRANT_READ_URI_PERMISSION
            // for the camera app. The result arrives with request code 200.
            cameraIntent.putExtra("output", outputUri);
            cameraIntent.addFlags(1);
            startActivityForResult(cameraIntent, 200);
        } catch (Exception ex) {
            AppLog.logError(ex);
        }
    }

    public void createKey() {
        // Creates a symmetric key in the Android Key Store which can only be used after the user has authenticated.
        try {
            this.keyStore = KeyStore.getInstance("AndroidKeyStore");
        } catch (Exception e) {
            AppLog.logError(e);
        }
        KeyGenerator keyGenerator;
        try {
            // Algorithm, block mode and padding all come from string resources and must name a
            // combination AndroidKeyStore supports. Failures here and below surface as unchecked
            // RuntimeException.
            keyGenerator = KeyGenerator.getInstance(getString(R.string.mode), "AndroidKeyStore");
        } catch (NoSuchAlgorithmException | NoSuchProviderException e2) {
            throw new RuntimeException("Failed to get KeyGenerator instance", e2);
        }
        try {
            // An AndroidKeyStore instance has to be loaded with null before entries can be used.
            this.keyStore.load(null);
            // Purpose 3 is PURPOSE_ENCRYPT | PURPOSE_DECRYPT (1 | 2). Requiring user
            // authentication means the key is usable only after the user authenticates. Generating
            // again under the same alias replaces the entry stored under it.
            keyGenerator.init(new KeyGenParameterSpec.Builder(getString(R.string.CUBmBank), 3).setBlockModes(getString(R.string.modeType)).setUserAuthenticationRequired(true).setEncryptionPaddings(getString(R.string.padding)).build());
            keyGenerator.generateKey();
        } catch (NoSuchAlgorithmException | InvalidAlgorithmParameterException | CertificateException | IOException exc) {
            throw new RuntimeException(exc);
        }
    }

    public final void handleAction(String flag) {
        try {
            // Flags are compared ignoring case, and any flag other than "D" or "Q" does nothing.
            if (flag.equalsIgnoreCase("D")) {
                parseUpiDeeplink(UpiUtils.logoUri);
            } else if (flag.equalsIgnoreCase("Q")) {
                checkPlayIntegrity();
            }
        } catch (Exception ex) {
            AppLog.logError(ex);
        }
    }

    public final void showUpdateDialog(String message) {
        LayoutInflater inflater;
        Button okBtn;
        // Unlike the other dialogs, this method has no try/catch, so inflation or lookup errors
        // reach the caller.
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
                    // Tries the market URL first. If no app handles it, the Play web URL opens
                    // instead. Only the first path sets result 0 (RESULT_CANCELED) and finishes,
                    // while the fallback leaves this activity open.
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

    public final void checkDeviceRestriction() {
        try {
            int currentVersion = Build.VERSION.SDK_INT;
            int requiredVersion = Integer.parseInt(UpiUtils.responseJson.getString("ANDROID_RESTRICTION_VERSION"));
            // Continues when this device's API level is at least the server's
            // ANDROID_RESTRICTION_VERSION, or when isBioAuthed is set. Otherwise the server's
            // warning text is shown. For example, a restriction of 28 on an API 26 device shows
            // the warning. A non-numeric value throws NumberFormatException, which is logged, and
            // nothing is shown.
            if (requiredVersion <= currentVersion || UpiUtils.isBioAuthed) {
                NetworkInfo info;
                ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                info = cm.getActiveNetworkInfo();
                // This method only ever sets isInstallerVerified to true and never clears it.
                if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
                    UpiUtils.isInstallerVerified = true;
                }

                // API 33 and above treat NEARBY_WIFI_DEVICES as a runtime permission. When it is
                // missing, only the request is made with code 9. Registration is not started on
                // that path.
                if (currentVersion >= 33 && UpiUtils.isInstallerVerified) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.NEARBY_WIFI_DEVICES) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.NEARBY_WIFI_DEVICES}, 9);
                    } else {
                        UpiUtils.isAccessibilityChecked = true;
                        Intent mpinIntent = new Intent(this, RegistrationActivity.class);
                        mpinIntent.putExtra("mBank", true);
                        // The result comes back under activityRequestCode, which is 2 unless
                        // reassigned.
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

    public final void saveKeyloggerApps() {
        // The cast assumes the list holds SuspiciousAppEntry items. Every entry is marked checked
        // before saving, so the stored list has all entries checked.
        for (SuspiciousAppEntry app : (ArrayList<SuspiciousAppEntry>) UpiUtils.suspiciousAppsList) {
            if (!app.isChecked()) {
                app.setChecked(true);
            }
        }
        Gson gson = new Gson();
        SharedPreferences.Editor editor = getSharedPreferences(getString(R.string.PREF_KEYLOGGER), 0).edit();
        String json = gson.toJson(UpiUtils.suspiciousAppsList);
        // The JSON is stored GCM-encrypted as hex, so readers must decrypt with the same key and
        // IV resources.
        String enc = AesHelper.encryptGcmHex(getString(R.string.defaultKey), getString(R.string.defaultIv), json);
        editor.putString(getString(R.string.KEYLOGGER_APPS), enc);
        editor.apply();
    }

    public final void loadUserInfo() {
        try {
            SharedPreferences prefs = getSharedPreferences(getString(R.string.PREF_FILE_NAME), 0);
            String rawName = UpiUtils.buildCryptoToken(prefs.getString(getString(R.string.PREF_NAME), ""), UpiUtils.passwordAlphabet, UpiUtils.transactionStatus, getString(R.string.ttrue));
            String rawCif = UpiUtils.buildCryptoToken(prefs.getString(getString(R.string.PREF_CIF), ""), UpiUtils.passwordAlphabet, UpiUtils.transactionStatus, getString(R.string.ttrue));
            // A decoded value shorter than 4 characters makes substring throw. The exception is
            // only logged. Because userName is assigned first, it can be updated while userId
            // keeps its previous value.
            userName = rawName.substring(4);
            userId = rawCif.substring(4);
            if (AppConstants2.debugLogging) {
                new StringBuilder().append("uname :").append(userName);
                new StringBuilder().append("cifno :").append(userId);
            }
        } catch (Exception ex) {
            AppLog.logError(ex);
        }
    }

    public final void sendHashToServer() {
        try {
            String sigHash = AppSignature.getSignatureHash(this);
            new StringBuilder().append("Hash ").append(sigHash);
            // The payload is "CH", then the signature hash, then the version code. For example,
            // hash "abc" and version 12 give "CHabc12".
            String payload = "CH" + sigHash + AppSignature.getVersionCode(this);
            new StringBuilder().append("checksum ").append(payload);
            String encPayload = AesHelper.encryptToHex(getString(R.string.key_18), getString(R.string.iv_18), payload, getString(R.string.encMode));
            new StringBuilder().append("EncryptedHash ").append(encPayload);
            String seed = AesHelper.encryptToHex(getString(R.string.key_18), getString(R.string.iv_18), "4c097b90918793c716V60", getString(R.string.encMode));
            ServerApi.updateChecksum(AppSignature.getVersionCode(this), encPayload, seed);
            // RequestTask starts only after updateChecksum returns without throwing.
            new RequestTask(this).execute(new String[]{UpiUtils.payerName});
        } catch (Exception ex) {
            AppLog.logError(ex);
        }
    }

    /**
     * Gives the screen diagonal in inches from pixel size divided by densityDpi. Dividing an int
     * by a double avoids integer truncation. For example, 1080x1920 at 480 dpi gives 2.25 and 4.0
     * inches, so sqrt(5.0625 + 16) ≈ 4.59. densityDpi is a density bucket rather than the measured
     * xdpi/ydpi, and heightPixels may exclude system bars, so the result is an estimate.
     */
    public final double getScreenDiagonal() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        double dpi = metrics.densityDpi;
        return Math.sqrt(Math.pow(width / dpi, 2.0) + Math.pow(height / dpi, 2.0));
    }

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
                    // "Yes" stores confirm "Y" and mpin "N". "No" stores only confirm "N" and
                    // leaves mpin untouched.
                    showRegistrationSuccess(AuthActivity.this);
                    setConfirmValue(AuthActivity.this, "Y");
                    setMpinValue(AuthActivity.this, "N");
                    registerPushReceiver();
                }
            });
            noButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean debug = AppConstants2.debugLogging;
                    alertDialog2.cancel();
                    setConfirmValue(AuthActivity.this, "N");
                    showRegistrationSuccess(AuthActivity.this);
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
                        // Uses code "V", unlike the "F" passed from showErrorDialog.
                        showErrorMessage(AuthActivity.this, "V");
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
     * "input_method" is Context.INPUT_METHOD_SERVICE. keyboardView must already be assigned, and
     * the custom keyboard is dismissed along with the system one.
     */
    public final void hideKeyboard(Activity activity, View view) {
        ((InputMethodManager) activity.getSystemService("input_method")).hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        if (this.keyboardView.isShowing()) this.keyboardView.dismiss();
    }

}
