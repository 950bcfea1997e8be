/*
 * Checks MobileAPI as the web screen uses it: init with the app's properties, collect device data
 * as JSON, and destroy. Setup grants the location and phone permissions and gives the fake
 * location and telephony services a fix and a line number before the instance is fetched. Each
 * test calls initSDK with properties from config and reads the JSON from collectInfo. Teardown
 * destroys the instance and resets the static ENABLE_LOGS flag, so no test inherits logging.
 */
package com.rsa.mobilesdk.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.Properties;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The mobile SDK as the web screen uses it: init with the app's properties, collect JSON, destroy. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MobileAPITest {
    /**
     * The application comes from Robolectric's runtime, so its fake services can be shaped before
     * the SDK reads them.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private MobileAPI api;

    @Before
    public void device() {
        // The permissions are granted so the SDK's location and phone-number reads are not
        // refused.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS);
        // The fix is stamped with the current time and has an accuracy of 12, inside the 50 that
        // config sets as the maximum.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(13.08);
        fix.setLongitude(80.27);
        fix.setAccuracy(12f);
        fix.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("+919876543210");
        api = MobileAPI.getInstance(app);
    }

    @After
    public void destroy() {
        api.destroy();
        // ENABLE_LOGS is static, so it is reset here to keep one test's logging out of the next.
        MobileAPI.ENABLE_LOGS = false;
    }

    /**
     * Builds the init properties; only the hash-phone value varies, 0 in the test that reads the
     * plain number and 1 in the test that expects a hash.
     */
    private static Properties config(String hashPhone) {
        Properties props = new Properties();
        props.setProperty("Configuration-key", "2");
        props.setProperty("Timeout-key", "2");
        props.setProperty("Best-location-age-key", "3");
        props.setProperty("Max-location-age-key", "2");
        props.setProperty("Max-accuracy-key", "50");
        props.setProperty("Hash-phone-number-key", hashPhone);
        props.setProperty("Use_safety_net", "0");
        return props;
    }

    @Test
    public void collectsDeviceDataRootEmulatorLocationAndLogsAsJson() throws Exception {
        PackageInfo magisk = new PackageInfo();
        magisk.packageName = "com.topjohnwu.magisk";
        // An installed package the SDK counts as a root sign, which the first RootChecks entry
        // reports.
        shadowOf(app.getPackageManager()).installPackage(magisk);
        // Logging is turned on so the detector's entries appear under DetectionLogs.
        MobileAPI.ENABLE_LOGS = true;

        api.initSDK(config("0"));
        JSONObject json = new JSONObject(api.collectInfo());

        assertEquals(Build.MODEL, json.getString("DeviceModel"));
        assertEquals("Android", json.getString("Platform"));
        assertEquals(String.valueOf(Build.VERSION.SDK_INT), json.getString("OsVersion"));
        assertEquals("+919876543210", json.getString("PhoneNumber"));
        assertTrue("a root package is installed", json.getJSONArray("RootChecks").getBoolean(0));
        assertTrue(json.getBoolean("Rooted"));
        // Robolectric's build values are expected not to look like an emulator's.
        assertFalse("Robolectric's build is no emulator's", json.getBoolean("Emulator"));
        assertEquals(13.08, json.getJSONObject("Location").getDouble("Latitude"), 1e-9);
        assertTrue("the detector log names code 1001", json.getJSONArray("DetectionLogs").toString().contains("-1001-"));
    }

    @Test
    public void hashesThePhoneNumberAndStopsAfterDestroy() throws Exception {
        api.initSDK(config("1"));
        String hash = new JSONObject(api.collectInfo()).getString("PhoneNumber");
        // With hashing on, the number comes back as a 64-character string that does not contain
        // its digits.
        assertEquals(64, hash.length());
        assertFalse(hash.contains("9876543210"));
        api.destroy();
        // After destroy, collectInfo returns null instead of data.
        assertNull(api.collectInfo());
    }
}
