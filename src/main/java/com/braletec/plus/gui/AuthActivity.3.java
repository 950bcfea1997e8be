package com.braletec.plus.gui;
import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.google.android.material.textfield.TextInputLayout;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

public class AuthActivity extends VoiceRecordActivity implements Listener {

    public SharedPreferences prefs;
    public Button actionButton, secondaryButton;
    public TextView nameLabel;
    public TextView alertTitle;
    public TextView counterText;
    public AlertDialog alertDialog2, secondaryDialog;
    public Dialog dialog2;
    public ImageView logoView;
    public ImageView profileImage;
    public String loginMode= "NO";
    public EditText newPinInput;
    public EditText confirmEdit;
    public TextInputLayout cifInputLayout, confirmInputLayout;
    public boolean hasProfilePic;
    public boolean isNriUser,
            bankRequested,
            biometricEnabled = false,
            deepLinkPending;
    public boolean isAuthPending;
    public boolean isBusy;
    public String deeplinkUrl = null;
    public String payeeName = null;
    public String fingerprintId = null;
    public String amount = null;
    public String pushToken = null;
    public boolean fingerprintEnabled = false;
    public boolean isKeyguardSecure = false;
    public Cipher cipher;
    public KeyStore keyStore;
    public BroadcastReceiver localReceiver;
    public int retryLimit= 4;
    public ArrayList approvedList = new ArrayList<String>();
    public ArrayList allowedIds= new ArrayList<String>();
    public ArrayList fpUsers= new ArrayList<String>();
    public ArrayList blockedIds= new ArrayList<String>();
    public ArrayList fpEnrolledList = new ArrayList<String>();
    public boolean isPinSet=false;
    public Long lastCheckTime;
    public boolean isFpVisible=false, isMpinVisible = false;
    public String currentKey="" ;
    public boolean fingerprintPrompted = false;
    public boolean dialogShown = false;
    public ArrayList accessibilityItems = new ArrayList();
    public String detectAppSummary = "";
    public int cameraRequestCode = 555;
    public StringBuilder logBuffer = new StringBuilder();

    public final boolean isRegisteredSimActive() {
        try {
            if ((AppGlobals.UpiUtils.simBindingEnabled || isPinSet && !isMpinVisible && !isFpVisible) && !isNriUser && !bankRequested) {
                SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.PREF_FILE_NAME), 0);
                loginMode = AppGlobals.AesHelper.decrypt(getString(R.string.defaultKey), getString(R.string.defaultIv),
                        sharedPreferences.getString(getString(R.string.PREF_SUB_ID), ""));
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
                List<SubscriptionInfo> activeSubscriptions = SubscriptionManager.from(this)
                        .getActiveSubscriptionInfoList();
                // the stored subscription id must belong to one of the active SIMs
                for (SubscriptionInfo info : activeSubscriptions) {
                    if (activeSubscriptions.size() != 0 && Integer.parseInt(loginMode) == info.getSubscriptionId()) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        } catch (Exception ex) {
            AppGlobals.AppLog.logError(ex);
            return false;
        }
    }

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
                showMpinSetup(AuthActivity.this);
                String url= getString(R.string.wap_forgot_url) + getString(R.string.QUESTION_MARK)+ getString(R.string.wap_handleId) + getString(R.string.wap_activate_customer_id) + "&" + getString(R.string.STR_PARAM_HANDLE_ID) + getString(R.string.STR_LOW_SEC_WOUT_ENC) + "&" +getString(R.string.wap_versioncode) + AppGlobals.UpiUtils.sessionCounter ;
                Intent pin= new Intent(AuthActivity.this, OtherWebActivity.class);
                pin.putExtra(getString(R.string.NAV_LIST_URL), url);
                startActivity(pin);
            }
        });

        (AuthActivity.this).alertDialog2 = builder2.create();
        (AuthActivity.this).alertDialog2.setView(dialogView2, 0, 0, 0, 0);
        (AuthActivity.this).alertDialog2.show();


    }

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
                prefDone.commit();
                AppGlobals.UpiUtils.isAadhaarVerified = true;
                AppGlobals.UpiUtils.isRestartNeeded = true;
                Intent intent = new Intent(AuthActivity.this, RegistrationActivity.class);
                startActivityForResult(intent, getRetryLimit(AuthActivity.this));
            }
        });
        cButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog2.cancel();
                showPushRegistration(AuthActivity.this);
                AppGlobals.UpiUtils.isSmsRegistered = false;
            }
        });
        alertDialog2 = builder.create();
        alertDialog2.setView(dialogView, 0, 0, 0, 0);
        alertDialog2.show();

    }

    public boolean initCipher(){
        try {
            this.cipher = Cipher.getInstance(getString(R.string.encMode2));

        }catch (NoSuchAlgorithmException|NoSuchPaddingException e) {
            throw new RuntimeException("Failed to get Cipher", e);
        }
        try {
            this.keyStore.load(null);
            SecretKey key =(SecretKey) this.keyStore.getKey(getString(R.string.CUBmBank), null);
            this.cipher.init(Cipher.ENCRYPT_MODE, key);
            return true;
        } catch (KeyPermanentlyInvalidatedException e){
            return false;
        } catch (KeyStoreException | CertificateException | UnrecoverableKeyException | IOException | NoSuchAlgorithmException | InvalidKeyException e){
            throw new RuntimeException("Failed to init Cipher", e);
        }
    }

    public final void processSignedDeeplink(String deeplink) {
        try {
            AppGlobals.UpiUtils.captchaToken = getString(R.string.STR_OPCODE_DEEPLINK_SIGNED);
            AppGlobals.UpiUtils.isRestartNeeded = true;
            AppGlobals.UpiUtils.isPermissionGranted = true;
            String str = deeplink.replaceAll("%20", " ").replaceAll("%", " ");

            String s = AppGlobals.AesHelper.encryptGcmUpperHex(getString(R.string.key_18), getString(R.string.iv_18),str);
            AppGlobals.ServerApi.prepareSignedDeeplink(s,getActiveSimIds(this));
            new RequestTask(this).execute(new String[]{AppGlobals.UpiUtils.payerName});
        } catch (Exception e) {
            this.showSnackbar("1011:" + this.getString(R.string.STR_PROCESS_UNABLE));
            AppGlobals.AppLog.logError(e);
        }
    }

    public final void resetRegistration() {
        AppGlobals.UpiUtils.isNetworkAvailable = false;
        if(this.fingerprintEnabled){
            this.biometricEnabled=false;
            AppGlobals.UpiUtils.isShareAllowed=false;
            authenticateWithFingerprint();
        }
        isPinSet = false;
        showUIElements();
    }


    public final void startImageCrop(Uri s) {
        com.theartofdev.edmodo.cropper.d_2.a(s)
                .e(CropImageView.Guidelines.ON).c(3, 4)
                .d(false).f(500, 500).g(false)
                .h(this);
    }
    public final void clearPreferences(){
        SharedPreferences.Editor bnk2 = getSharedPreferences(getString(R.string.PREF_FILE_NAME), 0).edit();
        bnk2.clear();
        bnk2.apply();
        SharedPreferences.Editor bnk3 = getSharedPreferences(getString(R.string.PREF_mypref), 0).edit();
        bnk3.clear();
        bnk3.apply();
        this.fpUsers.clear();
        this.allowedIds.clear();
        this.fpEnrolledList.clear();
        this.blockedIds.clear();
        showUIElements();
    }
    public final void showPinInputMode() {

        if(!bankRequested) {
            isMpinVisible=true;
        }
        isPinSet = true;
        newPinInput.setText(AppGlobals.UpiUtils.vpaDomain);
        cifInputLayout.setEnabled(false);
        counterText.setVisibility(View.GONE);
        confirmInputLayout.setVisibility(View.VISIBLE);
        confirmEdit.setVisibility(View.VISIBLE);
        resetDetectAppList();
    }

    public final void removeFromEnlistedLists(String key){
        try {
            // the serializer may throw IOException without declaring it
            if (false) {
                throw (IOException) null;
            }
            AppGlobals.UpiUtils.isShareAllowed = false;
            AppGlobals.UpiUtils.isSharePending = false;
            SharedPreferences.Editor editor = this.prefs.edit();
            if (this.fingerprintEnabled){
                cancelBiometric();
            }
            switch (key) {
                case "D":
                    SharedPreferences.Editor pref = getSharedPreferences(getString(R.string.PREF_FILE_NAME), 0).edit();
                    pref.clear();
                    pref.apply();
                    break;
                case "F":
                    if (fpUsers.contains(AppGlobals.UpiUtils.payeeVpa)) {
                        fpUsers.remove(AppGlobals.UpiUtils.payeeVpa);
                    }
                    editor.putString(this.getString(R.string.fpEnlist), HexSerialization.serialize(this.fpUsers));
                    if (allowedIds.contains(AppGlobals.UpiUtils.payeeVpa)) {
                        allowedIds.remove(AppGlobals.UpiUtils.payeeVpa);
                    }
                    editor.putString(this.getString(R.string.fplist), HexSerialization.serialize(this.allowedIds));
                    break;
                case "V":
                    if (fpEnrolledList.contains(AppGlobals.UpiUtils.payeeVpa)) {
                        fpEnrolledList.remove(AppGlobals.UpiUtils.payeeVpa);
                    }
                    editor.putString(this.getString(R.string.voiceEnlist), HexSerialization.serialize(this.fpEnrolledList));
                    if (blockedIds.contains(AppGlobals.UpiUtils.payeeVpa)) {
                        blockedIds.remove(AppGlobals.UpiUtils.payeeVpa);
                    }
                    editor.putString(this.getString(R.string.voicelist), HexSerialization.serialize(this.blockedIds));
                    break;
            }
            editor.apply();
           showUIElements();
        } catch (IOException e) {
            AppGlobals.AppLog.logError(e);
        }
    }

    public void registerPushReceiver() {
        try{
            this.localReceiver = new BroadcastReceiver() {
                public void onReceive(Context context, Intent intent) {
                    try {
                        if (getDialog(AuthActivity.this) != null && getDialog(AuthActivity.this).isShowing()) {
                            getDialog(AuthActivity.this).dismiss();
                        }
                        AppGlobals.UpiUtils.keyStoreHelper = new AppGlobals.MessageStore(AuthActivity.this);
                        if(!AppGlobals.UpiUtils.keyStoreHelper.hasComment(AppGlobals.UpiUtils.payeeVpa)){
                            long val = AppGlobals.UpiUtils.keyStoreHelper.insertData(AppGlobals.UpiUtils.payeeVpa);
                          if (AppGlobals.AppConstants2.debugLogging) {
                                AppGlobals.AppLog.log("Insert ID: " + val);
                            }
                        }
                        AppGlobals.UpiUtils.customerId = intent.getStringExtra(AuthActivity.this.getString(R.string.gcmtoken));
                        if (!AppGlobals.UpiUtils.isSessionOpen) {
                            if (!AuthActivity.this.approvedList.contains(currentKey)) {
                                showNoticeDialog(AuthActivity.this, AuthActivity.this.getString(R.string.recnotify));
                            } else {
                                if (AppGlobals.AppConstants2.debugLogging) {
                                    AppGlobals.AppLog.log("before web view activity 1");
                                }
                                startWebActivity();
                            }
                        } else {
                            if (AppGlobals.AppConstants2.debugLogging) {
                                AppGlobals.AppLog.log("before web view activity 2");
                            }
                            startWebActivity();
                        }
                    }catch(Exception exa){
                        AppGlobals.AppLog.logError(exa);
                    }

                }
            };
            LocalBroadcastManager.getInstance(this).registerReceiver(this.localReceiver, new IntentFilter(getString(R.string.REGISTRATION_COMPLETE)));
            if (isGooglePlayAvailable()) {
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
            AppGlobals.AppLog.logError(ex);
        }
    }

    public final void showInputErrorAlert() {
        AlertDialog.Builder builder3= new AlertDialog.Builder(this);
        LayoutInflater inflater3 = getLayoutInflater();
        View dialogView3 = inflater3.inflate(R.layout.customalert, null);
        builder3.setCancelable(false);
        TextView alertTit3 = (TextView) dialogView3.findViewById(R.id.textView);
        TextView alertMsg3 = (TextView) dialogView3.findViewById(R.id.alertmsg);
        alertTit3.setText(getString(R.string.security_alert));
        alertMsg3.setTextSize(17);
        if (AppGlobals.UpiUtils.suspiciousImes.size() > 4) {
            String imeInfo = TextUtils.join(", ", AppGlobals.UpiUtils.suspiciousImes.subList(0, 4));
            alertMsg3.setText(getString(R.string.custom_input_err, imeInfo + ",..."));
        } else {
            String imeInfo = TextUtils.join(", ", AppGlobals.UpiUtils.suspiciousImes);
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
                AppGlobals.UpiUtils.isInputMethodsChecked = true;
            }

        });
        secondaryDialog = builder3.create();
        secondaryDialog.setView(dialogView3, 0, 0, 0, 0);
        secondaryDialog.show();
    }

    public final void routeByStatus() {
        try{
            boolean isAccessibilityEnabled = AppGlobals.UpiUtils.hasSuspiciousAccessibilityService();
            boolean isInputError = AppGlobals.UpiUtils.hasThirdPartyKeyboard();
            boolean isRegistrationError = false;
            if(AppGlobals.UpiUtils.accessibilityCheckEnabled) {
                if (!Objects.equals(AppGlobals.UpiUtils.lastResponse, "")) {
                    isRegistrationError = (Long.parseLong(AppGlobals.UpiUtils.lastResponse) > (System.currentTimeMillis() / 1000L)) ? true : false;
                }
                if(AppGlobals.UpiUtils.lastResponse.equals("0")){
                    isRegistrationError = true;
                }

            }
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
                AppGlobals.UpiUtils.isTxnSuccess = false;
                showCancellableAlert(getString(R.string.Invalid_INTENT));
                return; }
            AppGlobals.UpiUtils.captchaToken = getString(R.string.STR_OPCODE_DEEPLINK);
            AppGlobals.UpiUtils.isRestartNeeded = true;
            AppGlobals.UpiUtils.isPermissionGranted = true;
            AppGlobals.ServerApi.prepareDeeplink(fingerprintId);
            new RequestTask(this).execute(new String[]{AppGlobals.UpiUtils.payerName});
        } catch (Exception e) {
            if(AppGlobals.AppConstants2.debugLogging) {
                AppGlobals.AppLog.logError(e);
            }
            return;
        }

    }

    public final void forwardToNextActivity(final Intent iIntent) {

        try {
            this.localReceiver = new BroadcastReceiver() {
                public void onReceive(Context context, Intent intent) {
                    try {
                        if (AuthActivity.this.getDialog(AuthActivity.this) != null && AuthActivity.this.getDialog(AuthActivity.this).isShowing()) {
                            AuthActivity.this.getDialog(AuthActivity.this).dismiss();
                        }
                        AppGlobals.UpiUtils.customerId = intent.getStringExtra(AuthActivity.this.getString(R.string.gcmtoken));
                        Intent i = new Intent(AuthActivity.this, UpiWebActivity.class);
                        if (iIntent.getBooleanExtra(AuthActivity.this.getString(R.string.FROMSMS), false)) {
                            AppGlobals.UpiUtils.payeeAccount = iIntent.getStringExtra("mobile_number");
                            i.putExtra(AuthActivity.this.getString(R.string.bank_vpa), iIntent.getStringExtra(AuthActivity.this.getString(R.string.bank_vpa)));
                            i.putExtra(AuthActivity.this.getString(R.string.user_name), iIntent.getStringExtra(AuthActivity.this.getString(R.string.user_name)));
                            i.putExtra(AuthActivity.this.getString(R.string.vaddr), iIntent.getStringExtra(AuthActivity.this.getString(R.string.vaddr)));
                        }
                        i.putExtra(AuthActivity.this.getString(R.string.isRegistered), iIntent.getStringExtra(AuthActivity.this.getString(R.string.isRegistered)));
                        i.putExtra("url", iIntent.getStringExtra("url"));
                        if (AppGlobals.UpiUtils.isNetworkAvailable) {
                            i.putExtra(AuthActivity.this.getString(R.string.QRCODE), AuthActivity.getSessionKey(AuthActivity.this));
                        }
                        i.putExtra("type", "preLogin");
                        i.addFlags(33554432);
                        AuthActivity.this.startActivity(i);
                        AuthActivity.this.finish();
                    }catch(Exception ex){
                        AppGlobals.AppLog.logError(ex);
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
            AppGlobals.AppLog.logError(ex);
        }
    }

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
            AppGlobals.AppLog.logError(ex);
        }
    }

}
