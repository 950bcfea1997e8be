package com.rsa.mobilesdk.sdk;

import android.location.Location;
import android.net.wifi.WifiInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the collectors found: device, telephony and network data plus the detectors' results,
 * which arrive through {@link DetectionListener}. {@link #buildJson} turns it into the SDK's JSON.
 */
public class DeviceDataModel implements DetectionListener {

    /** Receives the location tracker's best fix and its status (0, 1, 3 or 4). */
    public interface ResultListener {
        void onLocationResult(Location location, int status);
    }

    /** The current Wi-Fi connection. */
    public static class WifiInfoHolder {
        public String ssid;
        public String bssid;
        public int rssi;
        public int linkSpeed;

        public void fill(WifiInfo info) {
            ssid = info.getSSID();
            bssid = info.getBSSID();
            rssi = info.getRssi();
            linkSpeed = info.getLinkSpeed();
        }

        public void clear() {
            ssid = null;
            bssid = null;
            rssi = 0;
            linkSpeed = 0;
        }

        public void release() {
            clear();
        }

        @Override
        public String toString() {
            return "{ssid=" + ssid + ", bssid=" + bssid + ", rssi=" + rssi + ", linkSpeed=" + linkSpeed + "}";
        }
    }

    public final int initLevel;
    public boolean useVerifyApps;
    public String subscriberId;
    public int locationCode;
    public String macAddress3;
    public String androidIdOverride;

    public Date timestamp;
    public String timezoneOffsetHours;
    public String deviceUniqueId;
    public String subscriberIdentity;
    public String phoneNumberHash;
    public String deviceSerial;
    public String deviceModel;
    public boolean deviceSupported;
    public String bluetoothName;
    public String platform;
    public String osVersion;
    public String deviceId;
    public String language;
    public String macAddress2;
    public String androidId;
    public String mobileCountryCode;
    public String mobileNetworkCode;
    public String cellId;
    public String locationAreaCode;
    public WifiInfoHolder wifiInfo = new WifiInfoHolder();

    public volatile Location location;
    public volatile int locationStatus = -1;
    public final ResultListener trackingListener = new ResultListener() {
        @Override
        public void onLocationResult(Location loc, int status) {
            location = loc;
            locationStatus = status;
        }
    };

    public volatile Boolean[] rootResults;
    public volatile Boolean[] emulatorResults;
    public volatile boolean rooted;
    public volatile boolean debuggerAttached;
    public volatile Boolean hasHarmfulApps;
    public volatile String advertisingId;
    public final List<String> detectionLogs = new ArrayList<>();

    public DeviceDataModel(int initLevel) {
        this.initLevel = initLevel;
    }

    @Override
    public void reportRooted(boolean rootDetected) {
        rooted |= rootDetected;
    }

    @Override
    public void reportEmulatorResults(Boolean[] results) {
        emulatorResults = results;
    }

    /** Root checks: [root packages, system app files, su/magisk/mounts, hooking framework]. */
    @Override
    public void reportHookResults(Boolean[] results) {
        rootResults = results;
        rooted |= Arrays.asList(results).contains(Boolean.TRUE);
    }

    @Override
    public void reportDebugger(boolean debuggerAttached) {
        this.debuggerAttached |= debuggerAttached;
    }

    /** Detector logs (JSON of the indexes that fired). */
    @Override
    public synchronized void reportError(String message) {
        if (message != null) detectionLogs.add(message);
    }

    /** The advertising id. */
    @Override
    public void reportWarning(String message) {
        advertisingId = message;
    }

    public void setHasItems(boolean hasItems) {
        this.hasHarmfulApps = hasItems;
    }

    public void clear() {
        wifiInfo.release();
        detectionLogs.clear();
        location = null;
    }

    /** The collected data as JSON; verbose adds the detectors' logs; map entries are added as they are. */
    public synchronized String buildJson(boolean verbose, HashMap map) throws JSONException {
        JSONObject json = new JSONObject();
        if (timestamp != null) json.put("Timestamp", SdkUtils.formatIsoUtc(timestamp));
        json.put("TimezoneOffset", timezoneOffsetHours);
        json.put("DeviceUniqueId", deviceUniqueId);
        json.put("SubscriberId", subscriberId != null ? subscriberId : subscriberIdentity);
        json.put("PhoneNumber", phoneNumberHash);
        json.put("DeviceSerial", deviceSerial);
        if (initLevel >= 1) {
            json.put("DeviceModel", deviceModel);
            json.put("DeviceSupported", deviceSupported);
            json.put("BluetoothName", bluetoothName);
            json.put("Platform", platform);
            json.put("OsVersion", osVersion);
            json.put("DeviceId", deviceId);
            json.put("Language", language);
            json.put("MacAddress", macAddress3 != null ? macAddress3 : macAddress2);
            json.put("AndroidId", androidIdOverride != null ? androidIdOverride : androidId);
        }
        if (initLevel >= 2) {
            json.put("WiFi", wifiInfo.toString());
            json.put("MCC", mobileCountryCode);
            json.put("MNC", mobileNetworkCode);
            json.put("CellId", cellId);
            json.put("LAC", locationAreaCode);
            json.put("LocationStatus", locationStatus);
            Location loc = location;
            if (loc != null) {
                JSONObject l = new JSONObject();
                l.put("Latitude", loc.getLatitude());
                l.put("Longitude", loc.getLongitude());
                l.put("Accuracy", loc.getAccuracy());
                l.put("Time", loc.getTime());
                json.put("Location", l);
            }
        }
        json.put("Rooted", rooted);
        if (rootResults != null) json.put("RootChecks", new JSONArray(Arrays.asList(rootResults)));
        if (emulatorResults != null) {
            json.put("EmulatorChecks", new JSONArray(Arrays.asList(emulatorResults)));
            json.put("Emulator", Arrays.asList(emulatorResults).contains(Boolean.TRUE));
        }
        json.put("AttestationFailed", debuggerAttached);
        if (useVerifyApps && hasHarmfulApps != null) json.put("HarmfulApps", hasHarmfulApps);
        json.put("AdvertisingId", advertisingId);
        if (verbose) json.put("DetectionLogs", new JSONArray(detectionLogs));
        if (map != null) {
            for (Object e : map.entrySet()) {
                Map.Entry entry = (Map.Entry) e;
                json.put(String.valueOf(entry.getKey()), entry.getValue());
            }
        }
        return json.toString();
    }

    public void collectAsync(final boolean verbose, final HashMap map, final CollectionModuleCallback cb) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String json = null;
                try {
                    json = buildJson(verbose, map);
                } catch (JSONException e) {
                    SdkLogger.logException("DeviceDataModel", e);
                }
                cb.onCollected(json);
            }
        }).start();
    }
}
