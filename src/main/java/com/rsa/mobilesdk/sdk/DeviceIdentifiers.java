package com.rsa.mobilesdk.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.UUID;

/** Identifiers of this device: an install-unique id kept in preferences, and the hardware serial. */
public final class DeviceIdentifiers {
    private static final String PREFS = "rsa_mobile_sdk";
    private static final String KEY_UNIQUE_ID = "unique_id";

    private DeviceIdentifiers() {
    }

    public static synchronized String uniqueId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_UNIQUE_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_UNIQUE_ID, id).apply();
        }
        return id;
    }

    public static String deviceSerial(Context context) {
        try {
            return Build.getSerial();
        } catch (SecurityException e) {
            return MobileAPI.NOT_AVAILABLE;
        }
    }
}
