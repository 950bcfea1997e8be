/*
 * Gathers device, telephony, network and security signals on Android into one shared
 * DeviceDataModel that is later serialized to JSON or collected asynchronously. The nested builder
 * holds the settings; build() passes them to the private constructor, which creates the data
 * model, root detector and threat listener, then runs collectByLevel with the configured level.
 * Each level adds more collectors: static identifiers and safety checks, then device details, then
 * network and cell data. Google Play checks report back through two chained callbacks that write
 * into the same model, and releaseResources stops every helper and nulls the model, after which
 * the JSON and async calls throw IllegalStateException.
 */
package com.rsa.mobilesdk.sdk;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.rsa.mobilesdk.sdk.verifyapps.IVerifyApps;
import com.rsa.mobilesdk.sdk.verifyapps.SafetyNetVerifyApps;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;

public class DeviceInfoCollector {
    /**
     * Uppercase hex alphabet used by toHexString, indexed by a 4-bit value from 0 to 15.
     */
    public static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    /**
     * Static accessor that lets the anonymous callback classes reach the outer verifyAppsClient
     * field.
     */
    public static IVerifyApps getVerifyApps(DeviceInfoCollector tc) {
        return tc.verifyAppsClient;
    }

    public static app.scan3.ResultCallback2 getModuleCallback(DeviceInfoCollector tc) {
        return tc.moduleCallback;
    }

    public static DeviceDataModel getDataModelFrom(DeviceInfoCollector tc) {
        return tc.dataModel;
    }

    /**
     * Volatile, so a thread reading this field sees the latest assignment, including the null that
     * releaseResources stores; the callbacks and both public output methods null-check it for that
     * reason.
     */
    public volatile DeviceDataModel dataModel;
    public RootDetector rootDetector;
    public ThreatListener deviceStateMonitor;
    public LocationTracker networkSampler;
    public SafetyNetAttestor safetyNetChecker;
    public IVerifyApps verifyAppsClient;
    /**
     * First link of the Verify Apps chain: initSafetyChecks passes this to checkVerifyAppsEnabled,
     * and only a successful response whose flag is true goes on to ask for the harmful-apps list,
     * with moduleCallback as the receiver.
     */
    public app.scan3.ResultCallback2 verifyAppsCallback = new app.scan3.ResultCallback2() {
        @Override
        public void onResult(Object result) {
            handleVerifyResult((app.scan3.FlagResponse) result);
        }
        public void handleVerifyResult(app.scan3.FlagResponse result) {
            if (result != null && result.isSuccess() && result.getFlag()) {
                // Both fields are re-read here because releaseResources may have nulled them
                // before the response arrives.
                if (getVerifyApps(DeviceInfoCollector.this) != null && getModuleCallback(DeviceInfoCollector.this) != null) {
                    getVerifyApps(DeviceInfoCollector.this).checkHarmfulApps(getModuleCallback(DeviceInfoCollector.this));
                }
            }
        }
    };

    /**
     * Second link of the chain: receives the harmful-apps list and records in the data model
     * whether it was non-empty, e.g. two items gives true and an empty list gives false; a failed
     * or null response leaves the model unchanged.
     */
    public app.scan3.ResultCallback2 moduleCallback = new app.scan3.ResultCallback2() {
        @Override
        public void onResult(Object result) {
            handleListResult((app.scan3.ListResponse) result);
        }

        public void handleListResult(app.scan3.ListResponse result) {
            if (result != null && result.isSuccess()) {
                if (result.getItems() != null && getDataModelFrom(DeviceInfoCollector.this) != null) {
                    getDataModelFrom(DeviceInfoCollector.this).setHasItems(result.getItems().size() > 0);
                }
            }
        }
    };

    /**
     * Obtained once in the constructor and shared by the cell, operator, phone-number and
     * subscriber getters.
     */
    public final TelephonyManager telephonyManager;
    public Context context;
    public final String deviceId;
    public final int cellCode;
    public final int bandCode;
    public final int sdkVersionCode;
    public final boolean hashPhoneNumber;
    public boolean useMacProvider;
    public final int deviceTypeCode;
    public final int signalLevel;
    public final int locationMode;
    public final int retryCount;

    /**
     * Set from the flag passed to build(), not from the builder's own verbose field, and handed to
     * the root detector and threat listener.
     */
    public boolean verbose;
    public boolean collectApps;
    /**
     * Chooses which groups collectByLevel gathers at construction; the builder default is 0,
     * meaning static info only.
     */
    public final int initLevel;
    public String appVersion;
    public String appKey;
    public final boolean useSafetyNet;
    public final boolean useVerifyApps;
    public String appName;
    public final String appPackage;

    /**
     * Fields are copied from the builder first, then the model is created, because the root
     * detector and threat listener both receive it and collectByLevel, which uses all three, must
     * run last.
     */
    private DeviceInfoCollector(final Context context, final DeviceInfoBuilder builder, boolean appMode) {
        // Called while only the callback fields have been initialized, so every field it checks is
        // still null when it runs here.
        releaseResources();
        this.context = context;
        this.deviceId = DeviceInfoBuilder.getDeviceId(builder);
        this.cellCode = DeviceInfoBuilder.getCellCode(builder);
        this.bandCode = DeviceInfoBuilder.getBandCode(builder);
        this.hashPhoneNumber = DeviceInfoBuilder.isHashPhoneNumber(builder);
        this.locationMode = DeviceInfoBuilder.getLocationMode(builder);
        this.retryCount = DeviceInfoBuilder.getRetryCount(builder);
        this.initLevel = DeviceInfoBuilder.getInitLevel(builder);
        this.verbose = appMode;
        this.useMacProvider = DeviceInfoBuilder.isUseMacProvider(builder);
        this.deviceTypeCode = DeviceInfoBuilder.getDeviceTypeCodeOf(builder);
        this.sdkVersionCode = DeviceInfoBuilder.getSdkVersionCode(builder);
        this.signalLevel = DeviceInfoBuilder.getSignalLevel(builder);
        this.appVersion = DeviceInfoBuilder.getAppVersion(builder);
        this.appKey = DeviceInfoBuilder.getAppKey(builder);
        this.useSafetyNet = DeviceInfoBuilder.isUseSafetyNet(builder);
        this.useVerifyApps = DeviceInfoBuilder.isUseVerifyApps(builder);
        this.appName = DeviceInfoBuilder.getAppName(builder);
        this.collectApps = DeviceInfoBuilder.isCollectApps(builder);
        this.appPackage = DeviceInfoBuilder.getAppPackage(builder);
        // Taken from the application context so the service does not hold the caller's context.
        this.telephonyManager = (TelephonyManager) DeviceInfoCollector.this.context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        // The model takes the init level; the overrides below are written straight into its fields
        // rather than into this collector.
        this.dataModel = new DeviceDataModel(this.initLevel);
        this.dataModel.useVerifyApps = DeviceInfoBuilder.isUseVerifyApps(builder);
        this.dataModel.subscriberId = DeviceInfoBuilder.getSubscriberId(builder);
        this.dataModel.locationCode = DeviceInfoBuilder.getLocationCode(builder);
        this.dataModel.macAddress3 = DeviceInfoBuilder.getMacAddress3(builder);
        this.dataModel.androidIdOverride = DeviceInfoBuilder.getAndroidIdOverride(builder);
        this.rootDetector = new RootDetector(DeviceInfoCollector.this.context, verbose, DeviceInfoBuilder.isUseRootDetection(builder), this.dataModel);
        this.deviceStateMonitor = new ThreatListener(DeviceInfoCollector.this.context, this.dataModel, verbose, DeviceInfoBuilder.isUseRootDetection(builder));
        collectByLevel(initLevel);
    }

    /**
     * Writes two uppercase hex characters per byte, high nibble first; masking with 0xFF keeps
     * negative bytes in range, so byte -1 becomes 255 and yields "FF", and 10 yields "0A". An
     * empty array gives an empty string.
     */
    public static String toHexString(byte[] data) {
        char[] out = new char[data.length * 2];
        int c;
        for (int i = 0; i < data.length; i++) {
            c = data[i] & 0xFF;
            out[i * 2] = HEX_DIGITS[c >>> 4];
            out[i * 2 + 1] = HEX_DIGITS[c & 0xF];
        }
        return new String(out);
    }

    /**
     * Divides the default zone's offset at the current instant by 3,600,000 ms, so daylight saving
     * is included; +5:30 is 19,800,000 ms and gives "5.5", and UTC gives "0.0".
     */
    public final String getTimezoneOffsetHours() {
        TimeZone tz = TimeZone.getDefault();
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());
        Date currentLocalDate = cal.getTime();
        double timeZoneOffSet = tz.getOffset(currentLocalDate.getTime()) / (60.0 * 60.0 * 1000.0);
        return String.valueOf(timeZoneOffSet);
    }

    /**
     * Returns the Wi-Fi service address when usable, otherwise the wlan0 address; it returns null
     * when wlan0 is missing or has no hardware address, and MobileAPI.NOT_AVAILABLE only when one
     * of the caught exceptions is thrown.
     */
    public String getMacAddress2() {
        try {
            WifiManager wifi = (WifiManager) (context.getApplicationContext().getSystemService(Context.WIFI_SERVICE));
            WifiInfo info = wifi.getConnectionInfo();
            String macAddress = info.getMacAddress();

            // Fall back to the wlan0 interface when the Wi-Fi service hides the real address
            if (macAddress == null || (macAddress.length() == 0) || macAddress.equals("02:00:00:00:00:00")) {
                Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
                if (interfaces != null) {
                    // Only the first interface named wlan0 (case-insensitive) is used; every
                    // branch inside the loop returns, so later interfaces are never examined.
                    for (NetworkInterface iface : Collections.list(interfaces)) {
                        if (!iface.getName().equalsIgnoreCase("wlan0")) {
                            continue;
                        }
                        byte[] macBytes = iface.getHardwareAddress();
                        if (macBytes == null) {
                            return null;
                        }
                        StringBuilder buf = new StringBuilder();
                        for (byte aMac : macBytes) {
                            // Integer.toHexString does not pad, so a byte of 0x0A is written as
                            // "a" and 0xFF as "ff", giving lowercase, unpadded groups unlike
                            // toHexString above.
                            String s = Integer.toHexString(aMac & 0xFF);
                            buf.append(s).append(":");
                        }

                        // Removes the trailing colon added after the last byte; an empty hardware
                        // address gives an empty string.
                        if (buf.length() > 0) {
                            buf.deleteCharAt(buf.length() - 1);
                        }
                        return buf.toString();
                    }
                }
                return null;
            } else {
                return macAddress;
            }

        } catch (SocketException | SecurityException | NullPointerException e) {
            e.toString();
        }
        return MobileAPI.NOT_AVAILABLE;
    }

    /**
     * Fills the passed {@link DeviceDataModel.WifiInfoHolder} from the current Wi-Fi connection info
     * and returns its {@link DeviceDataModel.WifiInfoHolder#toString()} representation.
     * @param holder - the holder to fill
     * @return the holder's string form, or <code>null</code> if the holder is null or
     * the Wi-Fi data cannot be read.
     */
    public String readWifiInfo(DeviceDataModel.WifiInfoHolder holder) {
        // A null holder returns null at once, before the Wi-Fi service is touched.
        if (holder == null) {
            return null;
        }
        try {
            WifiManager wifi = (WifiManager) (context.getApplicationContext().getSystemService(Context.WIFI_SERVICE));
            WifiInfo data = wifi.getConnectionInfo();
            // With no connection info the holder keeps its previous contents, and its string form
            // is still returned.
            if (data != null) {
                holder.fill(data);
            }
            return holder.toString();
        } catch (SecurityException e) {
            // On a permission failure the holder is emptied and released, so its earlier contents
            // are not reported alongside a null result.
            holder.clear();
            holder.release();
            e.toString();
            return null;
        }
    }

    public boolean isDeviceSupported() {
        return true;
    }

    /**
     * Stops and releases all collectors and the data model.
     */
    public void releaseResources() {
        if (safetyNetChecker != null) {
            safetyNetChecker.releaseResources();
            safetyNetChecker = null;
        }
        if (verifyAppsClient != null) {
            this.verifyAppsClient.releaseResources();
            this.verifyAppsClient = null;
        }
        if (this.rootDetector != null) {
            this.rootDetector.releaseResources2();
            this.rootDetector = null;
        }
        if (this.deviceStateMonitor != null) {
            deviceStateMonitor.release();
            deviceStateMonitor = null;
        }
        if (networkSampler != null) {
            networkSampler.stopTracking();
            networkSampler = null;
        }
        if (this.dataModel != null) {
            this.dataModel.clear();
            this.dataModel = null;
        }
    }

    /**
     * Must run while rootDetector and deviceStateMonitor are set, that is, between construction
     * and releaseResources; the safety checks start first so their asynchronous results can land
     * in the model while the identifiers below are read.
     */
    public final void collectStaticInfo() {
        initSafetyChecks();
        deviceStateMonitor.execute();
        dataModel.timestamp = new Date();
        dataModel.timezoneOffsetHours = getTimezoneOffsetHours();
        // Each identifier getter turns a permission failure into MobileAPI.NOT_AVAILABLE, except
        // getDeviceSerial, which has no catch here.
        dataModel.deviceUniqueId = getDeviceUniqueId();
        dataModel.subscriberIdentity = getSubscriberIdentity();
        dataModel.phoneNumberHash = getPhoneNumberHash();
        dataModel.deviceSerial = getDeviceSerial();
    }

    /**
     * Fills hardware, OS, locale and ID fields; deviceId is copied as given to the builder, not
     * read from the device.
     */
    public final void collectDeviceInfo() {
        dataModel.deviceModel = getDeviceModel();
        dataModel.deviceSupported = isDeviceSupported();
        dataModel.bluetoothName = getBluetoothName();
        dataModel.platform = getPlatform();
        dataModel.osVersion = getOsVersion();
        dataModel.deviceId = deviceId;
        dataModel.language = getLanguage2();
        dataModel.macAddress2 = getMacAddress2();
        dataModel.androidId = getAndroidId();
    }

    // Each higher level adds another group of collected data
    public final void collectByLevel(int level) {
        switch (level) {
            case 2:
                collectStaticInfo();
                collectDeviceInfo();
                collectNetworkInfo();
                break;
            case 1:
                collectStaticInfo();
                collectDeviceInfo();
                break;
            case 0:
                collectStaticInfo();
                break;
            default:
                break;
        }
    }

    /**
     * The tracker is created once and reused, so repeated calls restart tracking on the same
     * instance with the builder's cell, band, signal, retry and location settings; its updates
     * reach the model through dataModel.trackingListener, which is why the callback passed here is
     * empty.
     */
    public final void collectNetworkInfo() {
        if (networkSampler == null) {
            networkSampler = new LocationTracker();
        }
        networkSampler.startTracking(
                context,
                cellCode,
                bandCode,
                signalLevel,
                retryCount,
                locationMode,
                dataModel.trackingListener,
                new LocationTracker.LocationCallback2() {
                    @Override
                    public void onLocationUpdated() {
                    }
                });
        // The return value is not needed because the holder inside the model is filled in place.
        readWifiInfo(dataModel.wifiInfo);
        dataModel.mobileCountryCode = getMobileCountryCode();
        dataModel.mobileNetworkCode = getMobileNetworkCode();
        dataModel.cellId = getCellId();
        dataModel.locationAreaCode = getLocationAreaCode();
    }

    /**
     * Delegates to the model; throws IllegalStateException when releaseResources has already
     * nulled it.
     */
    public String getCollectionJson(boolean verbose, HashMap map) throws JSONException {
        if (dataModel == null) {
            throw new IllegalStateException("Mobile SDK was not initialized");
        }
        return dataModel.buildJson(verbose, map);

    }

    /**
     * Same guard as getCollectionJson; the model runs the collection and reports to cb.
     */
    public void collectAsync(boolean verbose, HashMap map, CollectionModuleCallback cb) {
        if (dataModel == null) {
            throw new IllegalStateException("Mobile SDK was not initialized");
        }
        dataModel.collectAsync(verbose, map, cb);
    }

    /**
     * The root check always starts; SafetyNet attestation and Verify Apps run only when Play
     * services report SUCCESS and their builder flag is set. Catching Throwable also covers a
     * missing Play services library, which surfaces as an Error rather than an Exception, so
     * collection continues without these checks.
     */
    public final void initSafetyChecks() {
        this.rootDetector.startRootCheck();
        // Initialize Google SafetyNet checks when Play services are available
        try {
            if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS) {
                if (useSafetyNet) {
                    // The attestor writes its outcome into the shared data model.
                    safetyNetChecker = SafetyNetAttestor.create(context, appPackage, appKey, appVersion, collectApps, appName, dataModel);
                    safetyNetChecker.startAttestation();
                }
                if (useVerifyApps) {
                    verifyAppsClient = SafetyNetVerifyApps.create(context);
                    verifyAppsClient.checkVerifyAppsEnabled(verifyAppsCallback);
                }
            } else {
                SdkLogger.trace("CollectDeviceData", "Either UseSafetyNet flag is not enabled/Play service is not available" + "while detecting root.");
            }
        } catch (Throwable e) {
            SdkLogger.trace("CollectDeviceData","Missing required fields / missing SafetyNet dependency");
        }
    }

    /**
     * GSM locations give the cell ID and CDMA locations the base station ID; a null location or
     * any other type returns null, while a permission failure returns MobileAPI.NOT_AVAILABLE.
     */
    public String getCellId() {
        try {
            CellLocation cellLocation = telephonyManager.getCellLocation();
            if (cellLocation instanceof GsmCellLocation) {
                int cid = ((GsmCellLocation) cellLocation).getCid();
                return Integer.toString(cid);
            } else if (cellLocation instanceof CdmaCellLocation) {
                int cid = ((CdmaCellLocation) cellLocation).getBaseStationId();
                return Integer.toString(cid);
            }

        } catch (SecurityException e) {
            e.toString();
            return MobileAPI.NOT_AVAILABLE;
        }

        return null;
    }

    /**
     * Returns the unique device ID from {@link DeviceIdentifiers}.
     *
     * @return the ID, or {@link MobileAPI#NOT_AVAILABLE} if it cannot be read
     */
    public final String getDeviceUniqueId() {
        // Both a permission failure and a NullPointerException from the identifier lookup map to
        // MobileAPI.NOT_AVAILABLE.
        try {
            return DeviceIdentifiers.uniqueId(context);
        } catch (SecurityException | NullPointerException e) {
            e.toString();
        }
        return MobileAPI.NOT_AVAILABLE;
    }

    public DeviceDataModel getDataModel() {
        return this.dataModel;
    }

    public String getDeviceModel() {

        return Build.MODEL;
    }

    /**
     * Prefers a non-empty Bluetooth adapter name; otherwise, including when the adapter is absent
     * or access is denied, it falls back to Build.DEVICE, and returns null if that equals
     * Build.MODEL.
     */
    public String getBluetoothName() {
        try {
            BluetoothAdapter ba;
            ba = BluetoothAdapter.getDefaultAdapter();
            if (ba != null) {
                String name = ba.getName();
                if (!TextUtils.isEmpty(name)) {
                    return name;
                }
            }
        } catch (SecurityException e) {
        }
        String name2 = Build.DEVICE;
        if (!name2.equals(getDeviceModel())) {
            return name2;
        }
        return null;
    }


    public String getPlatform() {

        return "Android";
    }

    /**
     * Reports the numeric API level, for example "30", not the release name.
     */
    public String getOsVersion() {
        return "" + Build.VERSION.SDK_INT;
    }

    /**
     * Locale can report the legacy ISO codes iw, in and ji, so they are mapped to he, id and yi to
     * give one stable code per language.
     */
    public String getLanguage2() {
        try {
            String s = Locale.getDefault().getLanguage().toLowerCase();
            if (s.equals("iw")) {
                s = "he";
            } else if (s.equals("in")) {
                s = "id";
            } else if (s.equals("ji")) {
                s = "yi";
            }
            return s;
        } catch (SecurityException e) {
            e.toString();
            return MobileAPI.NOT_AVAILABLE;
        }

    }


    /**
     * Only GSM locations carry a location area code; CDMA and null locations return null.
     */
    public String getLocationAreaCode() {
        try {
            CellLocation cellLocation = telephonyManager.getCellLocation();
            if (cellLocation instanceof GsmCellLocation) {
                int cid = ((GsmCellLocation) cellLocation).getLac();
                return Integer.toString(cid);
            }
        } catch (SecurityException e) {
            e.toString();
            return MobileAPI.NOT_AVAILABLE;
        }
        return null;
    }

    /**
     * The network operator string is the country code followed by the network code, so "12345"
     * gives "123"; when it is shorter than three characters the configuration's mcc is used, where
     * 0 means unset and gives null.
     */
    public String getMobileCountryCode() {

        try {
            String networkOperator = telephonyManager.getNetworkOperator();
            if (networkOperator != null && networkOperator.length() >= 3) {
                return networkOperator.substring(0, 3);
            }
            int mcc = context.getResources().getConfiguration().mcc;
            if (mcc != 0) {
                return Integer.toString(mcc);
            }
        } catch (SecurityException e) {
            e.toString();
            return MobileAPI.NOT_AVAILABLE;
        }
        return null;
    }

    /**
     * Takes everything after the first three operator characters, so "12345" gives "45"; the
     * fallback uses the configuration's mnc, where 0 gives null.
     */
    public String getMobileNetworkCode() {

        try {
            String networkOperator = telephonyManager.getNetworkOperator();
            if (networkOperator != null && networkOperator.length() >= 3) {
                return networkOperator.substring(3);
            }
            int mnc = context.getResources().getConfiguration().mnc;
            if (mnc != 0) {
                return Integer.toString(mnc);
            }

        } catch (SecurityException e) {
            e.toString();
            return MobileAPI.NOT_AVAILABLE;
        }
        return null;
    }

    /**
     * Retrieves the Android ID from the secure settings.
     *
     * @return the Android ID string
     */
    public String getAndroidId() {

        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Returns the line 1 phone number, as a SHA-256 hex digest when hashing is enabled.
     *
     * @return a value, or <code>null</code> if the number is missing or the hash cannot be generated
     */

    public final String getPhoneNumberHash() {
        String phone = null;
        try {
            phone = telephonyManager.getLine1Number();
            if (phone != null && !phone.equals("") && hashPhoneNumber) {
                String phoneHash = null;
                try {
                    MessageDigest digest = MessageDigest.getInstance("SHA-256");
                    byte[] hash = digest.digest(phone.getBytes(StandardCharsets.UTF_8));
                    phoneHash = toHexString(hash);
                } catch (NoSuchAlgorithmException e) {
                }
                // If the digest algorithm is unavailable phoneHash stays null, so null is returned
                // instead of the raw number.
                phone = phoneHash;
            }
        } catch (SecurityException e) {
            e.toString();
            return MobileAPI.NOT_AVAILABLE;
        }
        return phone;
    }

    public final String getDeviceSerial() {
        return DeviceIdentifiers.deviceSerial(context);
    }

    /**
     * Returns whatever the telephony service reports, which may be null; only a permission failure
     * becomes MobileAPI.NOT_AVAILABLE.
     */
    public final String getSubscriberIdentity() {
        try {
            return telephonyManager.getSubscriberId();
        } catch (SecurityException e) {
            e.toString();
            return MobileAPI.NOT_AVAILABLE;
        }

    }

    /**
     * Mutable settings holder with chained setters; the collector reads it once through the static
     * getters during construction, so later changes to a builder do not affect a collector already
     * built.
     */
    public static class DeviceInfoBuilder {
        public boolean useVerifyApps, verbose, useRootDetection, hashPhoneNumber, useMacProvider, useSafetyNet, collectApps;
        public int cellCode, bandCode, locationCode, signalLevel, retryCount, initLevel, locationMode, sdkVersionCode, deviceTypeCode;
        public String subscriberId, macAddress, androidIdOverride, appVersion, appKey, appName, appPackage, deviceId;

        /**
         * Fields not set here take Java defaults, so every int field starts at 0, every string at
         * null, and hashPhoneNumber, useSafetyNet and collectApps at false.
         */
        public DeviceInfoBuilder() {
            this.initLevel = 0;
            this.useMacProvider = false;
            this.useVerifyApps = false;
            this.useRootDetection = false;
        }

        public static int getInitLevel(DeviceInfoBuilder b) {
            return b.initLevel;
        }

        public static boolean isVerbose(DeviceInfoBuilder b) {
            return b.verbose;
        }

        public static int getDeviceTypeCodeOf(DeviceInfoBuilder b) {
            return b.deviceTypeCode;
        }

        public static int getSdkVersionCode(DeviceInfoBuilder b) {
            return b.sdkVersionCode;
        }

        public static String getDeviceId(DeviceInfoBuilder b) {
            return b.deviceId;
        }

        public static int getCellCode(DeviceInfoBuilder b) {
            return b.cellCode;
        }

        public static int getBandCode(DeviceInfoBuilder b) {
            return b.bandCode;
        }

        public static int getSignalLevel(DeviceInfoBuilder b) {
            return b.signalLevel;
        }

        public static int getRetryCount(DeviceInfoBuilder b) {
            return b.retryCount;
        }

        public static int getLocationMode(DeviceInfoBuilder b) {
            return b.locationMode;
        }

        public static boolean isUseVerifyApps(DeviceInfoBuilder b) {
            return b.useVerifyApps;
        }

        public static String getSubscriberId(DeviceInfoBuilder b) {
            return b.subscriberId;
        }

        public static boolean isUseSafetyNet(DeviceInfoBuilder b) {
            return b.useSafetyNet;
        }

        public static int getLocationCode(DeviceInfoBuilder b) {
            return b.locationCode;
        }

        /**
         * Feeds the model's macAddress3 field.
         */
        public static String getMacAddress3(DeviceInfoBuilder b) {
            return b.macAddress;
        }

        /**
         * Stored in the model's androidIdOverride field, separate from the androidId that
         * collectDeviceInfo reads from secure settings.
         */
        public static String getAndroidIdOverride(DeviceInfoBuilder b) {
            return b.androidIdOverride;
        }

        public static boolean isUseRootDetection(DeviceInfoBuilder b) {
            return b.useRootDetection;
        }

        public static String getAppVersion(DeviceInfoBuilder b) {
            return b.appVersion;
        }

        public static String getAppKey(DeviceInfoBuilder b) {
            return b.appKey;
        }

        public static String getAppName(DeviceInfoBuilder b) {
            return b.appName;
        }

        public static boolean isCollectApps(DeviceInfoBuilder b) {
            return b.collectApps;
        }

        public static String getAppPackage(DeviceInfoBuilder b) {
            return b.appPackage;
        }

        public static boolean isUseMacProvider(DeviceInfoBuilder b) {
            return b.useMacProvider;
        }

        public static boolean isHashPhoneNumber(DeviceInfoBuilder b) {
            return b.hashPhoneNumber;
        }

        public DeviceInfoBuilder setUseVerifyApps(boolean useVerifyApps) {
            this.useVerifyApps = useVerifyApps;
            return this;
        }

        public DeviceInfoBuilder setUseRootDetection(boolean useRootDetection) {
            this.useRootDetection = useRootDetection;
            return this;
        }

        public DeviceInfoBuilder setHashPhoneNumber(boolean hashPhoneNumber) {
            this.hashPhoneNumber = hashPhoneNumber;
            return this;
        }

        public DeviceInfoBuilder setSignalLevel(int signalLevel) {
            this.signalLevel = signalLevel;
            return this;
        }

        public DeviceInfoBuilder setLocationMode(int locationMode) {
            this.locationMode = locationMode;
            return this;
        }

        public DeviceInfoBuilder setRetryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        public DeviceInfoBuilder setBandCode(int bandCode) {
            this.bandCode = bandCode;
            return this;
        }

        public DeviceInfoBuilder setCellCode(int cellCode) {
            this.cellCode = cellCode;
            return this;
        }

        public DeviceInfoBuilder setUseMacProvider(boolean useMacProvider) {
            this.useMacProvider = useMacProvider;
            return this;
        }

        public DeviceInfoBuilder setSubscriberId(String subscriberId) {
            this.subscriberId = subscriberId;
            return this;
        }

        public DeviceInfoBuilder setLocationCode(int locationCode) {
            this.locationCode = locationCode;
            return this;
        }

        public DeviceInfoBuilder setMacAddress(String macAddress) {
            this.macAddress = macAddress;
            return this;
        }

        public DeviceInfoBuilder setAppPackage(String appPackage) {
            this.appPackage = appPackage;
            return this;
        }

        public DeviceInfoBuilder setVerbose(boolean verbose) {
            this.verbose = verbose;
            return this;
        }

        public DeviceInfoBuilder setSdkVersionCode(int sdkVersionCode) {
            this.sdkVersionCode = sdkVersionCode;
            return this;
        }

        public DeviceInfoBuilder setDeviceTypeCode(int deviceTypeCode) {
            this.deviceTypeCode = deviceTypeCode;
            return this;
        }

        public DeviceInfoBuilder setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public DeviceInfoBuilder setCollectApps(boolean collectApps) {
            this.collectApps = collectApps;
            return this;
        }

        public DeviceInfoBuilder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public DeviceInfoBuilder setUseSafetyNet(boolean useSafetyNet) {
            this.useSafetyNet = useSafetyNet;
            return this;
        }

        public DeviceInfoBuilder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public DeviceInfoBuilder setAndroidIdOverride(String androidIdOverride) {
            this.androidIdOverride = androidIdOverride;
            return this;

        }

        public DeviceInfoBuilder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        /**
         * The verbose argument, not this builder's verbose field, becomes the collector's verbose
         * flag; construction also runs collectByLevel, so collection starts before this call
         * returns.
         */
        public DeviceInfoCollector build(Context context, boolean verbose) {
            return new DeviceInfoCollector(context, this, verbose);
        }

        /**
         * Values 0 to 2 select collection groups in collectByLevel; any other value builds a
         * collector that collects nothing at construction.
         */
        public DeviceInfoBuilder setInitLevel(int initLevel) {
            this.initLevel = initLevel;
            return this;

        }
    }
}
