package com.braletec.plus.gui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.core.AesHelper;
import core.AppConstants;
import core.AppEntry;
import app.core.AppLog;
import app.core.MessageStore;
import core.RequestBuilder;
import app.core.UpiUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.security.KeyStore;
import java.util.ArrayList;

// Login and registration screen: lifecycle handling, permission results, the login requests,
// stored biometric keys, the profile picture and the snackbar helper.
// Declared in other parts of this class:
//   public static Uri getCameraImageUri(Context context)
//   public static String getActiveSimIds(Context context)
//   public static int getAppVersionCode(Context context)
//   public static void finishRegistration(AuthActivity authActivity)
//   public static boolean isBiometricAvailable(Context context)
//   public final void startSimVerification()
//   public final void updateBadge(int count)
//   public final void authenticateWithFingerprint()
//   public final void handlePhoneStatePermission()
//   public final void showPermissionDialog()
//   public final void showSimMismatch(String title, String message)
//   public final void showUIElements()
//   public final boolean checkSimSubscription()
//   public final void routeByStatus()
//   public final void cancelBiometric()
//   public final void showCustomAlert(String title, String message)
public class AuthActivity extends VoiceRecordActivity implements Listener {
    public String loginMode = "NO";
    public String extractedQR = null;
    public View rootView;

    public KeyStore keyStore;

    public SharedPreferences prefs;
    public ImageView logoView;
    public TextInputLayout confirmInputLayout;
    public Button secondaryButton;

    public TextInputLayout cifInputLayout;

    public BroadcastReceiver countReceiver;
    public EditText cifEditText, mpinEditText, confirmEdit;
    public EditText newPinInput;

    public TextInputLayout mpinInputLayout;
    public TextInputLayout cifLayout;

    public String detectAppVers = "";

    public boolean checkDone = false;
    public AlertDialog alertDialog2;

    public boolean fingerprintPrompted = false;
    public boolean isFpEnrolled = false;
    public int requestcode = 6, appRequestcode = 2;

    public ArrayList allowedList = new ArrayList<>();
    public ArrayList blockedList = new ArrayList<>();

    public boolean mpinOnlyMode = false;
    public boolean isFpVisible;
    public String newKey = "";

    public ImageView profileImage;
    public boolean deepLinkPending = false;
    public boolean hasProfilePic;

    public boolean fpPrompted = false;

    public boolean hasLaunched = false;
    public boolean isDialogShown = false;
    public boolean isAuthPending = false;
    public boolean authProvided;
    public boolean isNriUser;
    public boolean simBound;

    public boolean isAuthPending2;
    public StringBuilder sBuilder = new StringBuilder();

    @Override
    public void onPause() {

        LocalBroadcastManager.getInstance(this).unregisterReceiver(countReceiver);

        super.onPause();

        if (fingerprintPrompted && !isDialogShown) {

            if (UpiUtils.qrOwnerName.equals("Y")) {

                if (UpiUtils.qrTxnNote.equals("FP") || UpiUtils.qrTxnNote.equals("VOICE") && !isFpEnrolled || !UpiUtils.qrMerchantId.equals("Y")) {
                    cancelBiometric();
                    fpPrompted = false;
                }
            }
        }

        if (isFpEnrolled && !isAuthPending) {
            if (UpiUtils.qrMerchantId.equals("Y") && !UpiUtils.qrTxnNote.equals("VOICE")) {
                if (UpiUtils.qrTxnNote.equals("FP") && fingerprintPrompted || !UpiUtils.qrTxnNote.equals("FP"))
                    if (UpiUtils.qrOwnerName.equals("Y")) {

                    }
            }
        }

        if (secondaryDialog != null) {
            if (secondaryDialog.isShowing())
                secondaryDialog.cancel();
        }

    }



    public AlertDialog secondaryDialog;

    @Override
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {

        super.onRequestPermissionsResult(i, strArr, iArr);
        switch (i) {
            case 2:
                if (iArr.length > 0 && iArr[0] == PackageManager.PERMISSION_GRANTED) {
                    handlePhoneStatePermission();
                } else if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.READ_PHONE_STATE)
                        == PackageManager.PERMISSION_DENIED) {
                    showSnackbar(getString(R.string.access_str));
                }
                break;

            case 3:

                if (iArr.length > 0 && iArr[0] == PackageManager.PERMISSION_GRANTED) {
                    if (!checkSimSubscription())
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

            case 4:
                if (iArr.length > 0 && iArr[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent i6 = new Intent(
                            Intent.ACTION_GET_CONTENT);
                    i6.setType(getString(R.string.imgpath));
                    startActivityForResult(i6, 200);

                } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_DENIED) {
                    showSnackbar(getString(R.string.galpermission));
                }
                break;
            case 9:
                if (iArr.length > 0 && iArr[0] == PackageManager.PERMISSION_GRANTED) {
                    UpiUtils.isAccessibilityChecked = true;
                    Intent intent = new Intent(this, RegistrationActivity.class);
                    intent.putExtra("mBank", true);
                    startActivityForResult(intent, appRequestcode);
                } else {
                    showCustomAlert(getString(R.string.NEARBY_PERM_MSG), "Permission Alert");
                }
                break;

            case 200:
                if (iArr.length > 0 && iArr[0] == PackageManager.PERMISSION_GRANTED) {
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


            case 22:
                if (iArr.length > 0 && iArr[0] == PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this,
                            new String[]{
                                    Manifest.permission.READ_PHONE_STATE
                            },
                            3);

                } else {
                    UpiUtils.isUpiLiteOn = true;
                    ActivityCompat.requestPermissions(this,
                            new String[]{
                                    Manifest.permission.READ_PHONE_STATE
                            },
                            3);
                }
                break;
            case 23:
                if (iArr.length > 0 && iArr[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent i6 = new Intent(
                            Intent.ACTION_GET_CONTENT);
                    i6.setType(getString(R.string.imgpath));
                    startActivityForResult(i6, 200);

                } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES)
                        == PackageManager.PERMISSION_DENIED) {
                    showSnackbar(getString(R.string.access_str));
                }
                break;
            case 999:
                if (iArr.length > 0 && iArr[0] == PackageManager.PERMISSION_GRANTED) {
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
            UpiUtils.hasPendingCheck = false;
            UpiUtils.messageStore = new MessageStore(this);
            int count = UpiUtils.messageStore.getUnreadCount();
            updateBadge(count);
            LocalBroadcastManager.getInstance(this).registerReceiver((countReceiver),
                    new IntentFilter(getString(R.string.COUNT_UPDATED)));

            if (fingerprintPrompted && !isDialogShown && UpiUtils.qrOwnerName.equals("Y") && !deepLinkPending
                    && (UpiUtils.qrTxnNote.equals("FP") || UpiUtils.qrTxnNote.equals("VOICE") && !isFpEnrolled || !UpiUtils.qrMerchantId.equals("Y"))
                    && !fpPrompted && !UpiUtils.isShareAllowed && !isAuthPending2 && Build.VERSION.SDK_INT <= 30) {
                authenticateWithFingerprint();
            }

            if (isFpEnrolled && !isAuthPending && UpiUtils.qrMerchantId.equals("Y") && !UpiUtils.qrTxnNote.equals("VOICE")
                    && (!UpiUtils.qrTxnNote.equals("FP") || fingerprintPrompted)) {
                UpiUtils.qrOwnerName.equals("Y");
            }

            if (UpiUtils.isAutoRead) {
                String  tempNote = UpiUtils.qrTxnNote;
                UpiUtils.qrTxnNote = "VOICE";
                showUIElements();
                UpiUtils.qrTxnNote = tempNote;
            }


            if ((ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
                routeByStatus();
            }

        } catch (Exception ex) {
            AppLog.logError(ex);

        }

    }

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

                finishRegistration(AuthActivity.this);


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

    public final void submitQrCode(String payload) {
        try {
            UpiUtils.qrFlow = true;
            UpiUtils.isSmsRegistered = true;
            if (AppConstants.debugLogging) {
                new StringBuilder().append("QR code data").append(extractedQR);
            }
            UpiUtils.voiceOtpFlag = "Y";
            UpiUtils.installerPackage = AuthActivity.getActiveSimIds(this);
                UpiUtils.captchaToken = getString(R.string.STR_OPCODE_BHARAT_QR);
            UpiUtils.requestFlag = true;
            UpiUtils.registrationFlag = true;
            String nonce = UpiUtils.messageStore.getComment(4) != null ? UpiUtils.messageStore.getComment(4) : "";

            UpiUtils.recipientCode = "";
            UpiUtils.recvMessage = "";
            UpiUtils.appPackageName = getPackageName();
            String ipAddress = UpiUtils.getLocalIpAddress(true);

            UpiUtils.signatureData = nonce + "~" + UpiUtils.recvMessage + "~" + UpiUtils.recipientCode + "~" + ipAddress + "~MOB~" + UpiUtils.merchantTxnId + "~" + UpiUtils.androidVersion + "~" + UpiUtils.appPackageName + "~" + getString(R.string.STR_DEVICE_CAPABILITY);
            String encryptedQR = AesHelper.encryptGcmToUpperHex(getString(R.string.key_18), getString(R.string.iv_18), extractedQR);
            if (AppConstants.debugLogging) {
                new StringBuilder().append("QR Encrypted code data ").append(encryptedQR);
            }

            UpiUtils.encryptedQrData = encryptedQR;

            String val = "";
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

            RequestBuilder.buildQrRequest(encryptedQR, extractedQR, val, payload, mappVers);


            if (AppConstants.debugLogging) {
                AppLog.log("REQUEST:\n" + UpiUtils.payerName);

            }
            RequestTask MyAsync = new RequestTask(this);
            MyAsync.execute(UpiUtils.payerName);

        } catch (Exception e) {
            AppLog.logError(e);


        }
    }

    public final void refreshNonce() {
        try {
            UpiUtils.captchaToken = getString(R.string.STR_OPCODE_REFRESH_NONCE);
            UpiUtils.bankId = "REFRESH_NONCE";
            UpiUtils.initDeviceSignature();

            RequestBuilder.buildRefreshNonceRequest(AuthActivity.getAppVersionCode(this));

            UpiUtils.requestFlag = false;
            RequestTask MyAsync = new RequestTask(this);
            MyAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UpiUtils.payerName);


        } catch (Exception e) {
            AppLog.logError(e);
            showSnackbar("10004:Unable to register.Please restart the application and try again.");


        }

    }

    public void submitCifLogin() {

        try {
            UpiUtils.captchaToken = getString(R.string.STR_OPCODE_REGISTRATION);
            UpiUtils.initDeviceSignature();
                if (AppConstants.debugLogging) {
                    new StringBuilder().append("txtCifNo.getText().toString()-").append(cifLayout.getEditText().toString());
                }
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

                UpiUtils.mpinSalt = UpiUtils.generateGprsTxnId();

                if (AppConstants.debugLogging) {
                    new StringBuilder().append("login is").append(UpiUtils.isFirstLaunch).append(" and reg is ").append(UpiUtils.isInitialized);
                }

            UpiUtils.isValidShortDate(pInfo.versionName);

           SharedPreferences preferences = getSharedPreferences(getString(R.string.PREF_FILE_NAME_DETECT), Context.MODE_PRIVATE);

            boolean isDetectAppskipped =  preferences.getBoolean("pref_detect_skip_flag", false);
            if(UpiUtils.isShareAllowed) {
                UpiUtils.qrTxnNote = "FP";
            }

            if(UpiUtils.isSharePending ) {
                UpiUtils.qrTxnNote = "VOICE";
            }
            String str_priority = "";

            SharedPreferences appPref = getSharedPreferences(getString(R.string.PREF_mypref), Context.MODE_PRIVATE);
            str_priority = UpiUtils.qrTxnNote;
            appPref.edit().putString("loginPriority", str_priority).apply();

                UpiUtils.isOtpVerified = false;
                RequestBuilder.buildMobileLoginRequest(getString(R.string.wap_mb_login), loginMode, isNriUser || simBound, isDetectAppskipped, detectAppVers, sBuilder.toString(),
                        getString(R.string.defaultKey), getString(R.string.defaultIv));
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

                if (AppConstants.debugLogging) {
                    new StringBuilder().append("login is").append(UpiUtils.isFirstLaunch).append(" and reg is ").append(UpiUtils.isInitialized);
                }
                UpiUtils.isValidShortDate(pInfo.versionName);

            SharedPreferences preferences = getSharedPreferences(getString(R.string.PREF_FILE_NAME_DETECT), Context.MODE_PRIVATE);

            boolean isDetectAppskipped =  preferences.getBoolean("pref_detect_skip_flag", false);

                    RequestBuilder.buildIbRequest(loginMode, simBound || isNriUser, isDetectAppskipped, detectAppVers);
            cifEditText.setText("");
            mpinEditText.setText("");
            newPinInput.setText("");



                RequestTask MyAsync = new RequestTask(this);
                MyAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UpiUtils.payerName);

        } catch (Exception e) {
            AppLog.logError(e);
            showSnackbar("10004:Unable to register.Please restart the application and try again.");


        }
    }

    public void submitIbLoginSecond() {

        try {
            UpiUtils.captchaToken = getString(R.string.STR_OPCODE_REGISTRATION);
            UpiUtils.initDeviceSignature();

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

                UpiUtils.mpinSalt = UpiUtils.generateGprsTxnId();

                if (AppConstants.debugLogging) {
                    new StringBuilder().append("login is").append(UpiUtils.isFirstLaunch).append(" and reg is ").append(UpiUtils.isInitialized);
                }
                UpiUtils.isValidShortDate(pInfo.versionName);

            SharedPreferences preferences = getSharedPreferences(getString(R.string.PREF_FILE_NAME_DETECT), Context.MODE_PRIVATE);

            boolean isDetectAppskipped =  preferences.getBoolean("pref_detect_skip_flag", false);


                if(UpiUtils.isShareAllowed) {
                    UpiUtils.qrTxnNote = "FP";
                }

                if(UpiUtils.isSharePending ) {
                    UpiUtils.qrTxnNote = "VOICE";
                }
                String str_priority = "";

                SharedPreferences appPref = getSharedPreferences(getString(R.string.PREF_mypref), Context.MODE_PRIVATE);
                str_priority = UpiUtils.qrTxnNote;
                appPref.edit().putString("loginPriority", str_priority).apply();

                UpiUtils.isOtpVerified = false;
                if (!checkDone && !mpinOnlyMode && !isNriUser) {

                    RequestBuilder.buildIbLoginRequest(getString(R.string.wap_ib_login_second), loginMode, isNriUser || simBound, isDetectAppskipped, detectAppVers, sBuilder.toString(),
                            getString(R.string.defaultKey), getString(R.string.defaultIv));

                }
                else
                RequestBuilder.buildRegisteredIbLoginRequest(getString(R.string.wap_ib_login_second), loginMode, isNriUser || simBound, isDetectAppskipped, detectAppVers, sBuilder.toString(),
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

    public final void saveFingerprintKey() {
        SharedPreferences.Editor e = prefs.edit();
        e.putString("fpKey", newKey);
        if (!allowedList.contains(newKey))
            allowedList.add(newKey);
        try {
            e.putString(getString(R.string.fplist), ListSerializer.serialize(allowedList));
            new StringBuilder().append("serialize fplist ").append(ListSerializer.serialize(allowedList));
        } catch (Exception ex) {
            AppLog.logError(ex);

        }

        e.apply();
    }

    public final String saveProfilePicture(Bitmap bmp) {
        ContextWrapper wrapper = new ContextWrapper(getApplicationContext());
        File storageDir = wrapper.getDir(getString(R.string.cubdir), Context.MODE_PRIVATE);
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }

        try {
            File fileKey = new File(storageDir, getString(R.string.propic));
            if (fileKey.exists())
                fileKey.delete();

            fileKey.createNewFile();

            FileOutputStream outputStreamForKey = null;
            try {

                outputStreamForKey = new FileOutputStream(fileKey);
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, outputStreamForKey);
            } catch (Exception e1) {
                AppLog.logError(e1);
            } finally {
                try {
                    outputStreamForKey.close();
                } catch (IOException e) {
                    AppLog.logError(e);

                }

            }

        } catch (Exception e) {
            AppLog.logError(e);

        }

        return storageDir.getAbsolutePath();

    }

    public final void saveVoiceKey() {
        SharedPreferences.Editor e = prefs.edit();
        e.putString("voiceKey", newKey);
        if (!blockedList.contains(newKey))
            blockedList.add(newKey);
        try {
            e.putString(getString(R.string.voicelist), ListSerializer.serialize(blockedList));
            new StringBuilder().append("serialize voicelist ").append(ListSerializer.serialize(blockedList));
        } catch (Exception ex) {
            AppLog.logError(ex);

        }
        e.apply();
    }

    public final void showSnackbar(String text) {
        Snackbar.make(rootView, text, Snackbar.LENGTH_LONG)
                .show();
    }
}
