package org.elnenor.upi.security.pinactivitycomponent;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyInfo;
import android.security.keystore.KeyProperties;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.spec.ECGenParameterSpec;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.security.auth.x500.X500Principal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports which features a device may use, based on hardware key support and root checks.
 */
public class DeviceChecker {

    public static DeviceChecker instance;

    /**
     * Checks device capabilities for TEE (Trusted Execution Environment) support
     * and root detection. This method performs:
     * 1. EC key generation test in AndroidKeyStore to verify TEE support
     * 2. Root detection using multiple methods (test builds, su paths, su commands)
     * 3. Feature availability assessment based on security capabilities
     * 4. Result caching in SharedPreferences
     *
     * @return JSON string containing root status and supported features
     */
    public String checkDeviceSupport(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("DataERUPEE", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        boolean hasTeeSupport;

        // The flag is written after the first attempt, so later calls skip key generation and read
        // the stored value.
        if (preferences.contains("EC_SUPPORTED")) {
            hasTeeSupport = preferences.getBoolean("EC_SUPPORTED", false);
        } else {
            try {
                KeyPairGenerator keyGen = KeyPairGenerator.getInstance(
                        KeyProperties.KEY_ALGORITHM_EC,
                        "AndroidKeyStore"
                );
                KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(
                        "TEE_EC_CHECK",
                        KeyProperties.PURPOSE_SIGN | KeyProperties.PURPOSE_VERIFY
                );
                // The challenge is the current UTC time in ISO form, so each key generation uses
                // different challenge bytes.
                Date now = new Date();
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault());
                format.setTimeZone(TimeZone.getTimeZone("UTC"));
                String challenge = format.format(now);
                builder.setAttestationChallenge(challenge.getBytes());
                KeyGenParameterSpec spec = builder
                        .setKeySize(256)
                        .setDigests(KeyProperties.DIGEST_SHA256)
                        .setAlgorithmParameterSpec(new ECGenParameterSpec(PinConstants.EC_CURVE_NAME))
                        .setUserAuthenticationRequired(false)
                        .setCertificateSubject(new X500Principal("CN=EXAMPLE_CERT"))
                        .setCertificateSerialNumber(BigInteger.ONE)
                        .build();
                keyGen.initialize(spec);
                KeyPair keyPair = keyGen.genKeyPair();
                PrivateKey privateKey = keyPair.getPrivate();
                KeyFactory factory = KeyFactory.getInstance(privateKey.getAlgorithm(), "AndroidKeyStore");
                KeyInfo keyInfo = factory.getKeySpec(privateKey, KeyInfo.class);
                // True only when the generated private key lives in secure hardware.
                hasTeeSupport = keyInfo.isInsideSecureHardware();
                editor.putBoolean("EC_SUPPORTED", hasTeeSupport);
                editor.commit();
            } catch (Exception e) {
                Logger.logMessage("Exception in checkDeviceSupport");
                Logger.logException(e);
                // Any failure, including a missing AndroidKeyStore or curve, is stored as
                // unsupported and not retried.
                hasTeeSupport = false;
                editor.putBoolean("EC_SUPPORTED", false);
                editor.commit();
            }
        }

        JSONObject result = buildDeviceInfo(hasTeeSupport);
        return result.toString();
    }

    public final JSONObject buildDeviceInfo(boolean hasTeeSupport) {
        try {
            boolean isRooted = isDeviceRooted();
            JSONObject json = new JSONObject();
            JSONArray features = getSupportedFeatures(isRooted, hasTeeSupport);
            json.putOpt("supportedFeatures", features);
            // Stored as the string "true" or "false", not a JSON boolean.
            json.putOpt("isDeviceRooted", String.valueOf(isRooted));
            return json;
        } catch (JSONException e) {
            // On JSONException the result is an empty object, with neither field present.
            return new JSONObject();
        }
    }

    public final JSONArray getSupportedFeatures(boolean isRooted, boolean hasTeeSupport) {
        JSONArray supportedFeatures;

        supportedFeatures = new JSONArray();

        // A rooted device gets an empty array. Without hardware key support, only UPI and UPI-Lite
        // are listed.
        if (!isRooted) {
            if (hasTeeSupport) {
                supportedFeatures.put("UPI");
                supportedFeatures.put("UPI-BioMetrics");
                supportedFeatures.put("UPI-Lite");
                supportedFeatures.put("UPI-LiteX");
                supportedFeatures.put("ERUPEE");
                supportedFeatures.put("ERUPEE-Offline");
            } else {
                supportedFeatures.put("UPI");
                supportedFeatures.put("UPI-Lite");
            }
        }

        return supportedFeatures;
    }

    /**
     * Checks if the build is a test build (indicates development/debug device)
     * @return true if build tags contain "test-keys", false otherwise
     */
    public static boolean isTestBuild() {
        String buildTags = Build.TAGS;
        return buildTags != null && buildTags.contains("test-keys");
    }

    /**
     * Checks for presence of superuser files in common locations
     * @return true if any su-related files are found, false otherwise
     */
    public static boolean hasSuPaths() {
        boolean found = false;

        String[] suPaths = {
                "/system/app/Superuser.apk",
                "/sbin/su",
                "/system/bin/su",
                "/system/xbin/su",
                "/data/local/xbin/su",
                "/data/local/bin/su",
                "/system/bin/.ext/.su",
                "/system/sd/xbin/su",
                "/system/bin/failsafe/su",
                "/data/local/su",
                "/su/bin/su"
        };

        for (String path : suPaths) {
            if (new File(path).exists()) {
                found = true;
                break;
            }
        }

        return found;
    }

    /**
     * Executes 'which su' command to check if su binary is accessible
     * @return true if su command is found and accessible, false otherwise
     */
    public static boolean hasSuCommand() {
        Process process = null;
        boolean suFound = false;

        try {
            process = Runtime.getRuntime().exec(new String[]{"/system/xbin/which", "su"});
            BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
            // Any output line counts as found. An absent which binary or any other error leaves
            // the result false.
            if (in.readLine() != null) {
                suFound = true;
            }
        } catch (Throwable ignored) {
            // Ignore any exceptions during root detection
        } finally {
            if (process != null) {
                // Destroyed in every case so no child process outlives the check.
                process.destroy();
            }
        }

        return suFound;
    }

    /**
     * Lazily creates the shared instance on the first call.
     */
    public static DeviceChecker getInstance() {
        if (instance == null) {
            instance = new DeviceChecker();
        }
        return instance;
    }

    /**
     * Comprehensive root detection using multiple detection methods:
     * 1. Test build detection (development devices)
     * 2. Superuser file path detection
     * 3. System command execution detection
     *
     * @return true if device is detected as rooted, false otherwise
     */
    public static boolean isDeviceRooted() {
        // Short-circuits in this order, so the process-spawning check runs only when the cheaper
        // ones find nothing.
        return isTestBuild() || hasSuPaths() || hasSuCommand();
    }
}
