package com.rsa.mobilesdk.sdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Properties;

/**
 * The SDK's entry: {@link #initSDK} collects the device data at the configured level (root,
 * emulator and attestation checks included), {@link #collectInfo} returns it as JSON and
 * {@link #destroy} stops the collectors.
 */
public class MobileAPI {
    public static final String NOT_AVAILABLE = "NOT_AVAILABLE";
    public static final int COLLECT_BASIC_DEVICE_DATA_ONLY = 0;
    public static boolean ENABLE_LOGS = false;

    public static final String CONFIGURATION_KEY = "Configuration-key";
    public static final String TIMEOUT_KEY = "Timeout-key";
    public static final String BEST_LOCATION_AGE_KEY = "Best-location-age-key";
    public static final String MAX_LOCATION_AGE_KEY = "Max-location-age-key";
    public static final String MAX_ACCURACY_KEY = "Max-accuracy-key";
    public static final String HASH_PHONE_NUMBER_KEY = "Hash-phone-number-key";
    public static final String USE_SAFETY_NET_KEY = "Use_safety_net";
    /** Attestation server settings: its URL, access key, tenant id and the SafetyNet API key. */
    public static final String SAFETY_NET_URL_KEY = "Safety-net-url-key";
    public static final String SAFETY_NET_ACCESS_KEY = "Safety-net-access-key";
    public static final String SAFETY_NET_TENANT_KEY = "Safety-net-tenant-key";
    public static final String SAFETY_NET_API_KEY = "Safety-net-api-key";

    private static MobileAPI instance;

    private final Context context;
    private DeviceInfoCollector collector;
    private boolean verbose;

    private MobileAPI(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized MobileAPI getInstance(Context context) {
        if (instance == null) {
            instance = new MobileAPI(context);
        }
        return instance;
    }

    public synchronized void initSDK(Properties properties) {
        destroy();
        verbose = ENABLE_LOGS;
        int timeout = SdkUtils.getIntProperty(properties, TIMEOUT_KEY, 2);
        collector = new DeviceInfoCollector.DeviceInfoBuilder()
                .setInitLevel(SdkUtils.getIntProperty(properties, CONFIGURATION_KEY, COLLECT_BASIC_DEVICE_DATA_ONLY))
                .setCellCode(timeout)
                .setBandCode(timeout)
                .setSignalLevel(SdkUtils.getIntProperty(properties, BEST_LOCATION_AGE_KEY, 3))
                .setRetryCount(SdkUtils.getIntProperty(properties, MAX_LOCATION_AGE_KEY, 2))
                .setLocationMode(SdkUtils.getIntProperty(properties, MAX_ACCURACY_KEY, 50))
                .setHashPhoneNumber(SdkUtils.getBooleanProperty(properties, HASH_PHONE_NUMBER_KEY, false))
                .setUseSafetyNet(SdkUtils.getBooleanProperty(properties, USE_SAFETY_NET_KEY, false))
                .setUseRootDetection(true)
                .setAppKey(SdkUtils.getStringProperty(properties, SAFETY_NET_URL_KEY, null))
                .setAppVersion(SdkUtils.getStringProperty(properties, SAFETY_NET_ACCESS_KEY, null))
                .setAppName(SdkUtils.getStringProperty(properties, SAFETY_NET_TENANT_KEY, null))
                .setAppPackage(SdkUtils.getStringProperty(properties, SAFETY_NET_API_KEY, null))
                .setCollectApps(true)
                .build(context, true);
    }

    /** The collected data as JSON, or null before {@link #initSDK} or when building it fails. */
    public synchronized String collectInfo() {
        if (collector == null) {
            return null;
        }
        try {
            return collector.getCollectionJson(verbose, new HashMap());
        } catch (Exception e) {
            SdkLogger.logException("MobileAPI", e);
            return null;
        }
    }

    public synchronized void destroy() {
        if (collector != null) {
            collector.releaseResources();
            collector = null;
        }
    }
}
