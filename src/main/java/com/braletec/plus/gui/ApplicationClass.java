package com.braletec.plus.gui;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import app.core.AppConstants2;
import app.core.AppLog;
import app.core.ServerApi;
import app.core.UpiUtils;
import p.ProtectionConfig;
import p.ThreatEvent;
import app.scan.AppGlobals;
import app.scan.ProtectionCallback;

import java.util.Objects;

/**
 * Custom Application class that initializes the protection SDK and
 * reacts to its threat reports.
 *
 * On startup it:
 *   1. Configures the protection SDK with credentials from the native layer.
 *   2. Sets up the SDK splash screen.
 *   3. Listens for threat reports; two seconds after the first one, a
 *      {@code "Close"} or {@code "Block"} action triggers the app-protect request.
 */
public class ApplicationClass extends Application implements Listener {

    /** Set once the delayed threat check has been scheduled. */
    public boolean splashDone = false;

    /** Set to {@code true} when a blocking security threat is detected. */
    public boolean threatBlocked = false;

    /**
     * Request result callback; nothing to do here.
     *
     * @param message the request result
     */
    @Override
    public void onEvent(String message) {
    }

    /**
     * Application entry point — initializes the protection SDK and
     * registers its threat callback.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        // Register this application with the protection SDK
        AppGlobals.AppContextHolder contextHolder = AppGlobals.contextHolder;
        contextHolder.attachApplication(this);

        // Configure the protection SDK with native-sourced credentials
        ProtectionConfig protectionConfig = new ProtectionConfig();
        CUBNativeInteractor nativeInteractor = CUBNativeInteractor.INSTANCE;
        protectionConfig.setPackageName(nativeInteractor.appPackageName());
        protectionConfig.setAppName(nativeInteractor.appName());
        protectionConfig.setChannelLicenseKey(nativeInteractor.channelLicenseKey());
        protectionConfig.setClientId(Integer.parseInt(nativeInteractor.clientId()));
        protectionConfig.setChannelId(Integer.parseInt(nativeInteractor.channelId()));
        protectionConfig.setPassword(nativeInteractor.password());
        protectionConfig.setMainAppVersionCode(String.valueOf(60));
        protectionConfig.setAppVersionName("2.0.4");
        contextHolder.setConfig(protectionConfig);

        // Set up the SDK splash screen
        AppGlobals appSplash = new AppGlobals(this);
        appSplash.setupSplash(
                "SplashScreen",
                R.layout.alert_layout_logo,
                R.drawable.cub1,
                0,
                "release",
                1,
                "prod",
                "2025-12-16 20:35:23"
        );

        // Log the trust id
        contextHolder.getTrustId(this);
        AppLog.log("TrustId = " + contextHolder.getTrustId(this));
        contextHolder.setCallback(new ProtectionCallback() {

            /**
             * Invoked when the SDK reports a security threat.
             * Any threat requesting {@code "Close"} or {@code "Block"} marks
             * the app for the app-protect request after the delayed check.
             *
             * @param event the ThreatEvent containing vulnerability details
             */
            @Override
            public void onThreatDetected(ThreatEvent event) {
                try {
                    // Schedule the delayed check on the first report
                    if (!splashDone) {
                        scheduleSplash(ApplicationClass.this);
                    }
                    ApplicationClass.this.threatBlocked |=
                            Objects.equals(event.getVulnerabilityActionRequired(), "Close")
                                    || Objects.equals(event.getVulnerabilityActionRequired(), "Block");

                    // Serialise the threat event and append to the pending list
                    String eventJson = new Gson().toJson(event);
                    UpiUtils.pendingTxnArray.put(eventJson);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }

            /**
             * Second SDK callback; only reads the vulnerability code.
             *
             * @param errorMessage message from the SDK
             * @param event        the related ThreatEvent
             */
            @Override
            public void onThreatError(String errorMessage, ThreatEvent event) {
                event.getVulnerabilityCode();
            }
        });
    }

    /**
     * Static wrapper that schedules the delayed threat check.
     *
     * @param application the current application instance
     */
    public static void scheduleSplash(ApplicationClass application) {
        application.startSplashTimer();
    }

    /**
     * Marks the check as scheduled and runs {@link #onSplashTimeout()}
     * on the main thread after two seconds.
     */
    public final void startSplashTimer() {
        splashDone = true;
        final ApplicationClass application = this;
        new Handler(Looper.getMainLooper()).postDelayed(
                () -> application.onSplashTimeout(),
                2000
        );
    }

    /**
     * Runs after the two-second delay.
     * If a blocking threat was reported, calls {@link #runAppProtection()}.
     */
    private void onSplashTimeout() {
        if (AppConstants2.debugLogging) {
            String pendingJson = String.valueOf(UpiUtils.pendingTxnArray);
        }
        if (threatBlocked) {
            runAppProtection();
        }
    }

    /**
     * Initializes the session crypto from the stored CIF and starts
     * the request task.
     */
    public final void runAppProtection() {
        try {
            SharedPreferences prefs =
                    getSharedPreferences(getString(R.string.PREF_FILE_NAME), 0);
            String sessionSeed = "null";
            if (prefs.getBoolean(getString(R.string.PREF_OLD_USER), false)) {
                String cif = prefs.getString(getString(R.string.PREF_CIF), "");
                String pwdCharset = UpiUtils.passwordAlphabet;
                String txnNonce = UpiUtils.transactionStatus;
                String flag = getString(R.string.ttrue);
                String rawToken = UpiUtils.buildCryptoToken(cif, pwdCharset, txnNonce, flag);
                sessionSeed = rawToken.substring(4);
            }
            UpiUtils.isOtpVerified = true;
            ServerApi.init(
                    sessionSeed,
                    getString(R.string.defaultKey),
                    getString(R.string.defaultIv),
                    getString(R.string.encMode)
            );
            UpiUtils.isOtpRequested = true;
            new RequestTask(this).execute(new String[]{ UpiUtils.payerName });
        } catch (Exception e) {
            StringBuilder sb = new StringBuilder();
            sb.append("callAppProtectAPI: ");
            sb.append(e);
            AppLog.log(sb.toString());
        }
    }
}
