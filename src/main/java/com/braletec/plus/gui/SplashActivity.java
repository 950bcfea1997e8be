/*
 * Shows a splash screen, may offer a restore through a service in the NATIVE_PACKAGE package, and
 * then, once the splash animation ends, runs a root check and a server handshake whose reply
 * decides the next screen. onCreate resets preferences on first start and seeds static UpiUtils
 * fields. It then either shows the backup dialog or calls showSplashAnimation directly. The
 * animation's end calls startHandshake, which sends an encrypted checksum of the signing hash and
 * version code and starts a RequestTask with this activity as its Listener. onEvent parses the
 * '|'-separated reply and reads UpiUtils state to pick a next activity, an update or error dialog,
 * or a retry.
 */
package com.braletec.plus.gui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.InstallSourceInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.core.AesHelper;
import app.core.AppConstants2;
import app.core.AppEntry;
import app.core.AppLog;
import app.core.HashUtil;
import app.core.MessageStore;
import app.core.ServerApi;
import app.core.UpiUtils;
import com.rsa.mobilesdk.sdk.RootDetector;

public class SplashActivity extends AppCompatActivity implements Listener, GoogleApiClient.OnConnectionFailedListener, GoogleApiClient.ConnectionCallbacks {

    /**
     * Holds whichever dialog was created last; every show method overwrites it, so each OK handler
     * cancels the dialog current at click time.
     */
    AlertDialog dialog;
    ProgressBar progressBar;
    private GoogleApiClient googleApiClient;
    View splashLayout;
    /**
     * Back presses are ignored while this is false, and showNoInternetDialog is the only place
     * that sets it.
     */
    boolean backAllowed = false;
    /**
     * Static reference to the most recently created splash activity, assigned in onCreate.
     */
    public static SplashActivity instance;
    /**
     * Static and filled from the launch intent's extra keyed by the error string resource; when
     * non-empty, onEvent forwards it to AuthActivity as "Error". This class never resets it, so a
     * value stays for later launches in the same process.
     */
    public static String errorMessage = "";

    /**
     * Both fields receive getIntent() in onCreate; handleDeepLink reads launchIntent.
     */
    Intent notificationIntent, launchIntent;

    /**
     * Preference file in which onCreate resets mWibmoFlag to false on every creation.
     */
    SharedPreferences wibmoPreferences;
    ImageView imageView;
    int retryCount = 0;
    /**
     * Hashes each signing certificate with the "SHA" digest (SHA-1 in the standard providers) and
     * hex-encodes it through HashUtil. Any exception is swallowed, so a failed lookup returns
     * null, as does an empty signature array.
     */
    public static String getSignatureHash(Context context){
        String key = null;
        try{
            PackageInfo packageInfo =
                    context.getPackageManager().getPackageInfo(
                            context.getPackageName(),
                            PackageManager.GET_SIGNATURES);
            for (Signature signature : packageInfo.signatures) {
                byte[] signatureBytes = signature.toByteArray();
                MessageDigest messageDigest = MessageDigest.getInstance("SHA");
                messageDigest.update(signature.toByteArray());
                // Each loop pass overwrites key, so with several signers only the last
                // certificate's hash is returned.
                key = HashUtil.toHex(messageDigest.digest());

            }

        } catch (Exception e) {
        }
        return key;
    }

    /**
     * Reports which package installed this app, using the API 30+ install-source query when
     * available; startHandshake sends the result to the server.
     */
    public static String getInstallerPackage(Context context) {
        String installer = "com";
        try {
            String packageName = context.getPackageName();
            PackageManager packageManager = context.getPackageManager();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // API 30+ path
                InstallSourceInfo info = packageManager.getInstallSourceInfo(packageName);
                // A non-null InstallSourceInfo is returned at once, even when its installing
                // package is null, for example after a sideload; the legacy call runs only below
                // API 30 or when info is null.
                if (info != null) {
                    installer = info.getInstallingPackageName();
                    return installer;
                }
            }

            // fallback for API < 30 or if no install source info was returned
            installer = packageManager.getInstallerPackageName(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            // A NameNotFoundException for the app's own package yields the literal "com", the same
            // value the method starts with.
            installer = "com";
        }
        return installer;
    }

    /**
     * Reads the legacy int versionCode of this package; the value feeds both the checksum and the
     * handshake request in startHandshake.
     */
    public static int getVersionCode(Context context){
        PackageInfo packageInfo = null;
        try
        {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            AppLog.logError(e);
        }
        return packageInfo.versionCode;
    }

    /**
     * True only when the package named by NATIVE_PACKAGE is installed with versionCode 15 or
     * higher; a missing package gives false. onCreate uses it to decide whether to offer the
     * restore dialog.
     */
    private boolean isNativeAppInstalled() {
        PackageManager pm = getPackageManager();

        boolean isAppInstalled;

        try {
            PackageInfo pi = pm.getPackageInfo(getString(R.string.NATIVE_PACKAGE), PackageManager.GET_ACTIVITIES);
            // Example: an installed versionCode of 14 yields false, exactly as if the package were
            // absent.
            isAppInstalled = pi.versionCode >= 15;

            if (AppConstants2.debugLogging) {
                AppLog.log(pi.versionName + "  " + pi.versionCode);
            }

        }
        catch (PackageManager.NameNotFoundException e) {
            isAppInstalled = false;
            if (AppConstants2.debugLogging) AppLog.log("App not installed");
        }

        return isAppInstalled;
    }

    /**
     * Copies an accepted launch URI into UpiUtils before AuthActivity starts. Because of the
     * bracket grouping, the upi_starts scheme is accepted with any non-null host, while the
     * upiglobal_starts scheme also needs a host of pay, mandate or collect. Exceptions are only
     * logged.
     */
    private void handleDeepLink() {

        try {

            if (launchIntent.getData() != null){
                String scheme=launchIntent.getData().getScheme();
                String host=launchIntent.getData().getHost();
                if (host != null && (scheme.equals(getString(R.string.upi_starts)) || (scheme.equals(getString(R.string.upiglobal_starts)) && (host.equals(getString(R.string.pay)) || host.equals(getString(R.string.mandate)) || host.equals(getString(R.string.collect)))))){
                    if (AppConstants2.debugLogging) launchIntent.getData().toString();
                    // Only the mandate host sets isAadhaarLinked. Pay and collect links set only
                    // the three flags below.
                    if (host.equals(getString(R.string.mandate))){
                        UpiUtils.isAadhaarLinked = true;
                    }
                    // Every accepted link sets these flags and stores the raw URI in deepLinkUri.
                    UpiUtils.isTxnSuccess = true;
                    UpiUtils.isSessionActive = true;
                    UpiUtils.deepLinkUri = launchIntent.getData();
                }
            }
        }catch (Exception e){
            AppLog.logError(e);
        }
    }

    /**
     * Decides whether any launcher app's package name appears in UpiUtils.signatureKey, the
     * lowercased APPLIST value that onEvent stores before calling this. Any exception returns
     * false.
     */
    private boolean isBankAppInstalled() {
        try {
            SharedPreferences pref = getSharedPreferences(getString(R.string.PREF_FILE_NAME_DETECT), MODE_PRIVATE);
            Gson gson = new Gson();
            // The default is the GCM encryption of an empty JSON list, so when nothing is stored
            // the decrypt below yields an empty list and the first loop does nothing.
            String json = pref.getString(getString(R.string.PREF_FILE_NAME_DETECT_APP_LIST), AesHelper.encryptGcmHex(getString(R.string.defaultKey), getString(R.string.defaultIv), gson.toJson(new ArrayList<AppEntry>())));
            ArrayList<AppEntry > listPackages = gson.fromJson(AesHelper.decryptGcm(getString(R.string.defaultKey), getString(R.string.defaultIv), json), new TypeToken<ArrayList<AppEntry>>(){}.getType());


            for (AppEntry o : listPackages) {
                // Each stored entry's a value found in signatureKey is replaced with "changed"
                // before matching, so those names can no longer match below. replaceAll treats the
                // value as a regular expression, and the change persists in the static field.
                if (UpiUtils.signatureKey.contains(o.a)) {
                    UpiUtils.signatureKey = UpiUtils.signatureKey.replaceAll(o.a, "changed");
                }
            }

            // The query lists only activities in the launcher category, so packages without a
            // launcher entry are never compared.
            Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

            List<ResolveInfo> listAllInstalledApps = this.getPackageManager().queryIntentActivities(mainIntent, 0);
            for (ResolveInfo resolveInfo : listAllInstalledApps) {
                new StringBuilder().append("resolveInfo ").append(resolveInfo.activityInfo.packageName);

                // This is a substring test. With signatureKey "com.x.a,com.y.b", an installed
                // "com.y.b" matches, and so does a shorter name such as "com.y".
                if (UpiUtils.signatureKey.contains(resolveInfo.activityInfo.packageName.toLowerCase())) {
                    return true;
                }
            }
        } catch (Exception e) {
            AppLog.logError(e);
        }

        return false;
    }

    /**
     * Non-cancelable dialog titled with bank_name. Its OK button also finishes the activity, so
     * every message shown here ends the splash. Any exception while building it is logged, no
     * dialog appears, and the activity stays open.
     */
    private void showMessageDialog(final String message) {
        try {
            AlertDialog.Builder ALertDialog = new AlertDialog.Builder(SplashActivity.this);
            View ALertView = getLayoutInflater().inflate(R.layout.alertmpin, null);
            ALertDialog.setCancelable(false);
            TextView title = (TextView) ALertView.findViewById(R.id.textView);
            TextView msg = (TextView) ALertView.findViewById(R.id.alertmsg);

            title.setText(this.getString(R.string.bank_name));

            msg.setText(message);
            Button yesbtn = (Button) ALertView.findViewById(R.id.btnNo);

            yesbtn.setText(getString(R.string.STR_MessageOK));
            yesbtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    dialog.cancel();
                    finish();
                }
            });
            dialog = ALertDialog.create();
            dialog.setView(ALertView, 0, 0, 0, 0);
            dialog.show();
        } catch (Exception e) {
            AppLog.logError(e);
        }
    }

    /**
     * Same layout as showMessageDialog but titled with the error string. It has no try/catch, so a
     * failure here propagates to the caller, which is onEvent's own catch block.
     */
    private void showErrorDialog(String message) {
        AlertDialog.Builder ALertDialog = new AlertDialog.Builder(SplashActivity.this);
        View ALertView;
        ALertView = getLayoutInflater().inflate(R.layout.alertmpin, null);
        ALertDialog.setCancelable(false);
        TextView title = (TextView)ALertView.findViewById(R.id.textView);
        TextView msg  = (TextView)ALertView.findViewById(R.id.alertmsg);

        title.setText(getString(R.string.error));

        msg.setText(message);
        Button yesbtn = (Button) ALertView.findViewById(R.id.btnNo);

        yesbtn.setText(getString(R.string.STR_MessageOK));
        yesbtn.setOnClickListener(new OnClickListener()  {
            public void onClick(View arg0) {
                dialog.cancel();
                finish();
            }

        });

        dialog = ALertDialog.create();
        dialog.setView(ALertView, 0, 0, 0, 0);
        dialog.show();
    }

    /**
     * Enables back navigation before showing the dialog, so the user can leave either with OK,
     * which finishes, or with the back key.
     */
    private  void showNoInternetDialog() {
        backAllowed = true;
        AlertDialog.Builder ALertDialog = new AlertDialog.Builder(SplashActivity.this);
        View ALertView;
        ALertView = getLayoutInflater().inflate(R.layout.alertmpin, null);
        ALertDialog.setCancelable(false);
        TextView title = ALertView.findViewById(R.id.textView);
        TextView msg = ALertView.findViewById(R.id.alertmsg);

        title.setText(getString(R.string.STR_NOINTERNET));

        msg.setText(getString(R.string.STR_NOINTERNET_TRYAGAIN));
        Button yesbtn = ALertView.findViewById(R.id.btnNo);

        yesbtn.setText(getString(R.string.STR_MessageOK));
        yesbtn.setOnClickListener(new OnClickListener() {
            public void onClick(View arg0) {
                dialog.cancel();
                finish();
            }

        });

        dialog = ALertDialog.create();
        dialog.setView(ALertView, 0, 0, 0, 0);
        dialog.show();
    }

    /**
     * Starts a service by explicit component inside the NATIVE_PACKAGE package. startService
     * returns a non-null ComponentName when the service exists, and only then is the progress
     * snackbar shown.
     */
    private void startDbService() {
        try {
            Intent  intent = new Intent();
            intent.setComponent(new ComponentName(getString(R.string.NATIVE_PACKAGE), getString(R.string.DBService)));

            if( startService(intent) != null ){
                Snackbar.make(splashLayout, getString(R.string.progress), Snackbar.LENGTH_LONG).show();
            }

            // The animation, and therefore the handshake, runs whether or not the service was
            // found. If startService throws, the catch runs instead and this line is skipped.
            showSplashAnimation();

        } catch (Exception e) {
            if (AppConstants2.debugLogging) {
                StringWriter errors = new StringWriter();
                e.printStackTrace(new PrintWriter(errors));
                AppLog.logError(e);
                AppLog.log(errors.toString());
            }
        }
    }


    /**
     * Runs the root check before any network work. A rooted result shows a toast and finishes; no
     * connection shows the no-internet dialog; otherwise the handshake is sent and the request
     * task started.
     */
    private void startHandshake(){
        try{
            RootDetector rootChecker = new RootDetector(this, true, false, null);
            if( rootChecker.isRooted() ){
                Toast.makeText(getApplicationContext(), getString(R.string.rooted), Toast.LENGTH_LONG).show();
                finish();
            } else {
                try {

                    if(UpiUtils.isNetworkConnected(this)){
                        UpiUtils.isProcessing = true;
                        // Resets the retry counter that onEvent's SEND_EXCEPTION branch
                        // increments, so each handshake starts with a fresh retry budget.
                        UpiUtils.sequenceNo = 0;
                        String Hash = getSignatureHash(this);
                        new StringBuilder().append("Hash ").append(Hash);
                        // Example: a hash "AB12" and version code 57 give "CHAB1257". A null hash
                        // is concatenated as the text "null".
                        String checksum = "CH" + Hash + getVersionCode(this);
                        new StringBuilder().append("checksum ").append(checksum);
                        // Encrypted with the key_18 and iv_18 resources in the mode named by the
                        // encMode resource, then sent as the last handshake argument.
                        String EncryptedHash = AesHelper.encryptToHex(getString(R.string.key_18), getString(R.string.iv_18), checksum, getString(R.string.encMode));
                        new StringBuilder().append("EncryptedHash ").append(EncryptedHash);
                        // Stores the GCM encryption of UpiUtils.getAppSignatureHash in pinValue,
                        // using the same default key and IV used for the app list preference.
                        UpiUtils.pinValue = AesHelper.encryptGcmHex(getString(R.string.defaultKey), getString(R.string.defaultIv), UpiUtils.getAppSignatureHash(this));
                        // The package name is sent as a fixed literal, not read from
                        // getPackageName, while the installer and version code are read at
                        // runtime.
                        ServerApi.sendHandshake(SplashActivity.getInstallerPackage(this), SplashActivity.getVersionCode(this), "com.braletec.plus.gui", EncryptedHash);
                        // The activity is passed as the task's Listener; the status handled in
                        // onEvent arrives through that interface.
                        new RequestTask(this).execute(UpiUtils.payerName);
                    }else {
                        showNoInternetDialog();
                    }
                }catch (Exception e){
                    AppLog.logError(e);
                }
            }
        }catch (Exception e) {
            AppLog.logError(e);
        }
    }

    /**
     * Loads the splash animation onto the image view and records the device's ANDROID_ID in
     * merchantTxnId. Exceptions are logged, and then the handshake never starts.
     */
    private void showSplashAnimation() {
        try {
            imageView = (ImageView) findViewById(R.id.imageView);
            final Animation animation2 = AnimationUtils.loadAnimation(this, R.anim.splash);
            animation2.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(final Animation animation) {
                }

                @Override
                public void onAnimationEnd(final Animation animation) {
                    // The handshake starts only when the splash animation ends, so every path into
                    // the handshake goes through showSplashAnimation.
                    SplashActivity.this.startHandshake();
                }

                @Override
                public void onAnimationRepeat(final Animation animation) {
                }
            });
            imageView.startAnimation(animation2);
            // On API 26 and later ANDROID_ID is scoped to the app signing key, user and device, so
            // it stays stable across reinstalls of the same signed app.
            UpiUtils.merchantTxnId = android.provider.Settings.Secure.getString(this.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        }catch (Exception e) {
            AppLog.logError(e);
        }
    }

    /**
     * Parses a reply of the form status|message. The status picks the branch, and for SUCCESS and
     * FAILURE the path then depends on UpiUtils.intentData rather than on the reply text. Any
     * exception is logged and ends in the try-later error dialog.
     */
    @Override
    public void onEvent(String eventMessage) {
        try {
            if (AppConstants2.debugLogging) {
                AppLog.log("response" + eventMessage);
            }

            // The pipe is escaped because split takes a regular expression. For "X|some text",
            // response[0] is "X" and response[1] is "some text". A reply with no pipe has no
            // response[1], so branches that read it throw into the outer catch.
            String response[] = eventMessage.split("\\|");
            if (AppConstants2.debugLogging) {
                new StringBuilder().append(response[0]).append("          ").append(response[1]);
            }
            if (response[0].trim().equals(getString(R.string.SUCCESS))) {
                if (UpiUtils.safeEquals(UpiUtils.intentData, getString(R.string.SUCCESS))) {
                    // Only the app-start opcode in captchaToken continues; any other value leaves
                    // the activity on the splash screen with nothing shown.
                    if (UpiUtils.safeEquals(UpiUtils.captchaToken, getString(R.string.STR_APP_START_OPCODE))) {
                        // Each optional key in intentExtra is copied into its UpiUtils field. An
                        // absent key leaves the previous value untouched.
                        JSONObject jsonObjectExtra = new JSONObject(UpiUtils.intentExtra);
                        if (jsonObjectExtra.has("SC")) {
                            UpiUtils.intentResult = jsonObjectExtra.getString("SC");
                        }
                        if (jsonObjectExtra.has("WIFI")) {
                            UpiUtils.deepLink = jsonObjectExtra.getString("WIFI");
                        }
                        if (jsonObjectExtra.has("APPLIST")) {
                            // Lowercased here because isBankAppInstalled compares it with
                            // lowercased package names.
                            UpiUtils.signatureKey = jsonObjectExtra.getString("APPLIST").toLowerCase();
                        }
                        if (jsonObjectExtra.has("GAMOOGA")) {
                            UpiUtils.shareUrl = jsonObjectExtra.getString("GAMOOGA");
                        }
                        if (jsonObjectExtra.has("MBANK_DELIVERY")) {
                            UpiUtils.shareText = jsonObjectExtra.getString("MBANK_DELIVERY");
                        }
                        if (jsonObjectExtra.has("UPI_DELIVERY")) {
                            UpiUtils.shareTitle = jsonObjectExtra.getString("UPI_DELIVERY");
                        }
                        if (jsonObjectExtra.has("RSA")) {
                            UpiUtils.sharedSecret = jsonObjectExtra.getString("RSA");
                        }
                        UpiUtils.isProcessing = false;

                        UpiUtils.isLoggedIn = true;
                        // Blocks the app when bio auth is not done, the device SDK is below
                        // ANDROID_RESTRICTION_VERSION, and the current epoch seconds exceed the
                        // converted ANDROID_RESTRICTION_LASTDATE. Example: a limit of 29 on SDK 28
                        // after the last date shows ANDROID_VERSION_ERRORCONTENT and stops. A
                        // missing key throws into the outer catch.
                        if (!UpiUtils.isBioAuthed && Build.VERSION.SDK_INT < Integer.parseInt(UpiUtils.responseJson.getString("ANDROID_RESTRICTION_VERSION"))
                                && (((System.currentTimeMillis() / 1000L) > Long.parseLong(UpiUtils.toEpochSeconds(UpiUtils.responseJson.getString("ANDROID_RESTRICTION_LASTDATE")))))) {

                            showMessageDialog(UpiUtils.responseJson.getString("ANDROID_VERSION_ERRORCONTENT"));
                            return;
                        }

                        Intent applicationStartIntent;
                        // Detection of a listed app routes to SecuritySetupActivity without
                        // deep-link handling; otherwise the deep link is recorded and AuthActivity
                        // receives any pending errorMessage.
                        if (isBankAppInstalled()) {
                            applicationStartIntent = new Intent(SplashActivity.this, SecuritySetupActivity.class);
                        } else {
                            handleDeepLink();
                            applicationStartIntent = new Intent(SplashActivity.this, AuthActivity.class);

                            if(!errorMessage.equalsIgnoreCase("")) applicationStartIntent.putExtra("Error", errorMessage);
                        }

                        startActivity(applicationStartIntent);
                        // Finishing removes the splash from the back stack, so back from the next
                        // screen does not return here.
                        finish();
                    }
                } else if (UpiUtils.safeEquals(UpiUtils.intentData, getString(R.string.FAILURE))) {
                    try {

                        // A payeeMobile of "1124" shows the payerMobile text in a toast and closes
                        // every activity in the task. A null payeeMobile throws into the inner
                        // catch below.
                        if (UpiUtils.payeeMobile.equals("1124")) {
                            Toast.makeText(SplashActivity.this, UpiUtils.payerMobile, Toast.LENGTH_SHORT).show();
                            finishAffinity();
                            return;
                        }

                        // Shows an update dialog whenever either flag is set. isDebugMode takes
                        // precedence and selects the lighter update texts.
                        if(UpiUtils.isBioEnabled || UpiUtils.isDebugMode) {

                            AlertDialog.Builder ALertDialog = new AlertDialog.Builder(SplashActivity.this);
                            View ALertView;
                            ALertView = getLayoutInflater().inflate(R.layout.alertmpin, null);
                            ALertDialog.setCancelable(false);
                            TextView title = ALertView.findViewById(R.id.textView);
                            TextView msg = ALertView.findViewById(R.id.alertmsg);

                            if (UpiUtils.isDebugMode){
                                title.setText(getString(R.string.justupdate));
                                msg.setText(R.string.updateversionmsg);
                            }else{
                                title.setText(getString(R.string.forceupdate));
                                msg.setText(R.string.updatemsg);
                            }

                            Button yesbtn = ALertView.findViewById(R.id.btnNo);

                            yesbtn.setText(getString(R.string.STR_MessageOK));
                            yesbtn.setOnClickListener(new OnClickListener() {
                                public void onClick(View arg0) {
                                    try {
                                        // The market URI opens the store app and then finishes. If
                                        // no activity handles it, startActivity throws and the
                                        // https fallback opens without finishing, so the splash
                                        // stays behind the browser.
                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.braletec.plus.gui"));
                                        startActivity(intent);
                                        finish();
                                    }
                                    catch(Exception e) {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "com.braletec.plus.gui")));
                                    }
                                }
                            });

                            dialog = ALertDialog.create();
                            dialog.setView(ALertView, 0, 0, 0, 0);
                            dialog.show();

                        } else if (UpiUtils.payerMobile.equalsIgnoreCase(getString(R.string.appnotvalid))) {
                            AlertDialog.Builder ALertDialog = new AlertDialog.Builder(SplashActivity.this);
                            View ALertView;
                            ALertView = getLayoutInflater().inflate(R.layout.alertmpin, null);
                            ALertDialog.setCancelable(false);
                            TextView title = ALertView.findViewById(R.id.textView);
                            TextView msg = ALertView.findViewById(R.id.alertmsg);

                            title.setText(getString(R.string.appnotvalid));

                            msg.setText(R.string.updatemsg);
                            Button yesbtn = ALertView.findViewById(R.id.btnNo);

                            yesbtn.setText(getString(R.string.STR_MessageOK));
                            yesbtn.setOnClickListener(new OnClickListener() {
                                public void onClick(View arg0) {
                                    try {
                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.braletec.plus.gui"));
                                        startActivity(intent);
                                        finish();
                                    }
                                    catch(Exception e) {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "com.braletec.plus.gui")));
                                    }
                                }
                            });

                            dialog = ALertDialog.create();
                            dialog.setView(ALertView, 0, 0, 0, 0);
                            dialog.show();
                        } else {
                            // Any other failure shows the payerMobile text as the message, and OK
                            // finishes the activity.
                            showMessageDialog(UpiUtils.payerMobile);
                        }
                    } catch (Exception e) {
                        // Any exception while handling the failure shows "100500" prefixed to the
                        // generic error text.
                        showMessageDialog("100500" + getString(R.string.somethingerr));
                    }
                }
            } else if (response[0].trim().equals(getString(R.string.ERROR))) {
                // ERROR and EXCEPTION replies are handled the same way: the trimmed message part
                // is shown and OK finishes.
                showMessageDialog(response[1].trim());
            } else if (response[0].trim().equals(getString(R.string.EXCEPTION))) {
                showMessageDialog(response[1].trim());
            } else if (response[0].trim().equals(getString(R.string.SEND_EXCEPTION))) {
                // Counter trace from startHandshake's reset: 1, 2 and 3 each resend, and the
                // fourth SEND_EXCEPTION shows maintenanceErr. That allows three retries after the
                // first request.
                UpiUtils.sequenceNo++;
                if ((UpiUtils.sequenceNo <= 3)) {

                    if (UpiUtils.isNetworkConnected(this))
                    {
                        new RequestTask(this).execute(UpiUtils.payerName);
                    }
                    else{
                        // A retry needs a connection; without one the retry is dropped and the
                        // activity finishes on OK.
                        showMessageDialog(getString(R.string.plscheck));
                    }
                } else showMessageDialog(getString(R.string.maintenanceErr));
            } else if (response[0].trim().equals("M")) {

                UpiUtils.isProcessing = false;
                UpiUtils.isLoggedIn = true;
                UpiUtils.bankId = getString(R.string.maintenance);
                Intent wvIntent = new Intent(this, OtherWebActivity.class);
                wvIntent.putExtra(getString(R.string.simpleurl), getString(R.string.wap_url) + "?" + UpiUtils.payerName);
                startActivity(wvIntent);
                finish();
            }
        } catch (Exception e) {
            AppLog.logError(e);
            // Reached for malformed replies, bad JSON or missing keys. If showErrorDialog itself
            // throws, the exception leaves onEvent.
            showErrorDialog(getString(R.string.STR_TRYLATER));
        }

    }

    @Override
    public void onBackPressed() {
        // Back is honored only after the no-internet dialog set the flag; otherwise back presses
        // during the splash are ignored.
        if(backAllowed){
            super.onBackPressed();
            finish();
        }
    }

    @Override
    public void onConnected(Bundle arg0) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        new StringBuilder().append("Error connecting to Google Play Services.").append(connectionResult.getErrorMessage());
    }

    /**
     * Reconnects the same client whenever its connection is suspended.
     */
    @Override
    public void onConnectionSuspended(int arg0) {
        this.googleApiClient.connect();
    }

    /**
     * Creation order matters: static UpiUtils values and preference resets are applied before the
     * backup check, and every branch of that check ends in showSplashAnimation, either directly or
     * through a dialog button or permission result. That call is what eventually starts the
     * handshake.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.sample);

            splashLayout = (RelativeLayout)findViewById(R.id.splash);
            UpiUtils.appContext = this.getApplicationContext();
            // Set on each creation, so a recreated activity replaces the previous static
            // reference.
            instance = this;
            progressBar = findViewById(R.id.progress);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.getIndeterminateDrawable().setColorFilter(-16776832, PorterDuff.Mode.MULTIPLY);

            notificationIntent = getIntent();

            // Only a flag of "Y", in any case, sets the UPI circle flag and stores the
            // notification's "message" extra.
            if (notificationIntent.getStringExtra("UpiCircleFlag") != null) {
                if (notificationIntent.getStringExtra("UpiCircleFlag").equalsIgnoreCase("Y")) {
                    new StringBuilder().append("TAG: ").append(notificationIntent.getStringExtra("tag"));
                    new StringBuilder().append("MSG: ").append(notificationIntent.getStringExtra("message"));

                    UpiUtils.isUpiCircle = true;
                    UpiUtils.upiCircleMessage = notificationIntent.getStringExtra("message");
                }
            }

            launchIntent = getIntent();


            // The ADB check runs only in builds with debug logging off.
            if (!AppConstants2.debugLogging) {
                UpiUtils.checkAdbEnabled(this);
            }

            // The extra's key is the text of the error string resource; when the extra is absent,
            // the static errorMessage keeps any earlier value.
            if (getIntent().getStringExtra(getString(R.string.error)) != null) {
                errorMessage = getIntent().getStringExtra(getString(R.string.error));
            }
            wibmoPreferences = getSharedPreferences("Wibmo", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = wibmoPreferences.edit();
            // commit writes synchronously, unlike the apply calls used for the other preference
            // changes below.
            editor.putBoolean("mWibmoFlag", false);
            editor.commit();


            // The AppStartBool flag in this file is stored only once, so this block runs on the
            // first launch after install or after app data is cleared.
            SharedPreferences pref = getSharedPreferences(getString(R.string.PREF_AppStart_FILE_NAME), MODE_PRIVATE);
            boolean firstStart = pref.getBoolean(getString(R.string.AppStartBool), false);

            if (!firstStart) {
                if (UpiUtils.keyStoreHelper == null) {
                    if (AppConstants2.debugLogging) {
                    }
                    // The key store helper is created lazily and kept in a static field so later
                    // code can reuse it.
                    UpiUtils.keyStoreHelper = new MessageStore(this);
                }

                // Calls deleteMpData before marking the first start done, so the deletion happens
                // before the flag is stored.
                UpiUtils.keyStoreHelper.deleteMpData();

                SharedPreferences.Editor e = pref.edit();
                e.putBoolean(getString(R.string.AppStartBool), true);
                e.apply();

                // Clearing PREF_FILE_NAME also clears the two backup flags, so a first start
                // always reaches the backup check below with both flags false.
                SharedPreferences.Editor editor1 = getSharedPreferences(getString(R.string.PREF_FILE_NAME), MODE_PRIVATE).edit();
                editor1.clear();
                editor1.apply();
            }

            // Same flag key but in a separate PREF_Device file, so this reset is tracked
            // independently and also clears "mypref" once.
            SharedPreferences pre = getSharedPreferences(getString(R.string.PREF_Device), MODE_PRIVATE);
            boolean value = pre.getBoolean(getString(R.string.AppStartBool), false);
            if (!value) {
                SharedPreferences.Editor e = pre.edit();
                e.putBoolean(getString(R.string.AppStartBool), true);
                e.apply();

                SharedPreferences.Editor Myprfencrypt = getSharedPreferences(getString(R.string.PREF_FILE_NAME), MODE_PRIVATE).edit();
                Myprfencrypt.clear();
                Myprfencrypt.apply();

                SharedPreferences Myprf = getSharedPreferences("mypref", MODE_PRIVATE);
                SharedPreferences.Editor Myprfdecrypt = Myprf.edit();
                Myprfdecrypt.clear();
                Myprfdecrypt.apply();
            }
            // Copies resource strings into these UpiUtils statics under the field names shown, and
            // resets isRestartNeeded on every creation.
            UpiUtils.sessionKey = getString(R.string.upi_url);
            UpiUtils.serverUrl = getString(R.string.encMode);
            UpiUtils.cipherTransform = getString(R.string.encMode3);
            UpiUtils.isRestartNeeded = false;

            // Stores the system font scale factor, for example 1.0 at the default setting and
            // above 1.0 for larger text.
            UpiUtils.amountValue = getResources().getConfiguration().fontScale;
            SharedPreferences preferences = getSharedPreferences(getString(R.string.PREF_FILE_NAME), MODE_PRIVATE);

            // The restore prompt appears only while both backup flags are false and the
            // NATIVE_PACKAGE app is at version 15 or higher; otherwise the splash animation starts
            // at once.
            if((!preferences.getBoolean(getString(R.string.MESSAGE_BACKUP), false)) && (!preferences.getBoolean(getString(R.string.PASSBOOK_BACKUP), false))) {
                if(isNativeAppInstalled()) {
                    AlertDialog.Builder ALertDialog = new AlertDialog.Builder(SplashActivity.this);
                    View ALertView = SplashActivity.this.getLayoutInflater().inflate(R.layout.customalert, null);
                    ALertDialog.setCancelable(false);
                    TextView title = ALertView.findViewById(R.id.textView);
                    TextView msg = ALertView.findViewById(R.id.alertmsg);
                    title.setText((this.getString(R.string.backup)));
                    msg.setText(this.getString(R.string.restore));

                    Button yesButton = ALertView.findViewById(R.id.btnYes);
                    TextView noButton = ALertView.findViewById(R.id.btnNo);

                    // Yes requests storage permission with request code 1 when it is missing, and
                    // onRequestPermissionsResult continues the flow. If permission is already
                    // granted, the service starts directly.
                    yesButton.setOnClickListener(new OnClickListener() {
                        public void onClick(View v) {
                            dialog.dismiss();
                            if (ContextCompat.checkSelfPermission(SplashActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(SplashActivity.this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        1);
                            } else {
                                startDbService();
                            }
                        }
                    });

                    // No skips the restore and goes straight to the animation and handshake.
                    noButton.setOnClickListener(new OnClickListener() {
                        public void onClick(View v) {
                            dialog.dismiss();
                            showSplashAnimation();
                        }
                    });
                    dialog = ALertDialog.create();
                    dialog.setView(ALertView, 0, 0, 0, 0);
                    dialog.show();
                }
                else {
                    showSplashAnimation();
                }
            } else {

                if (AppConstants2.debugLogging) {
                   AppLog.log("backup done");
                }
                showSplashAnimation();
            }


        }catch (Exception e){
            // Errors are logged only when debug logging is on. A failure before
            // showSplashAnimation leaves the splash without animation, so no handshake is sent.
            if (AppConstants2.debugLogging) {
                AppLog.logError(e);
                StringWriter errors = new StringWriter();
                new PrintWriter(errors);
                AppLog.logError(e);
                AppLog.log(errors.toString());
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Re-reads the permission instead of grantResults. A grant starts the service and the
        // animation; a denial starts only the animation.
        if (requestCode == 1) {
            // Request code 1 matches the request made by the backup dialog's Yes button.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                startDbService();
            } else {
                showSplashAnimation();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The connect runs only when a client has been assigned; a null client skips it.
        if(googleApiClient != null){
            this.googleApiClient.connect();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
