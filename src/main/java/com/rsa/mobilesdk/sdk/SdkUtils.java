package com.rsa.mobilesdk.sdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.provider.Settings;
import android.util.Base64;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.TimeZone;

/**
 * Utility methods for the SDK.
 */
public abstract class SdkUtils {

    public static DecimalFormat decimalFormat = createDecimalFormat();
    public static final char[] hexDigits = "0123456789ABCDEF".toCharArray();
    private static final String PREFIX_HTTP = "http://";
    private static final String PREFIX_HTTPS = "https://";

    /**
     * Converts the array of bytes to hexadecimal string.
     *
     * @param bytes Binary byte array of data.
     */
    public static String bytesToHex(byte[] bytes) {
        int l = bytes.length;
        StringBuffer sb = new StringBuffer(2 * l);
        for (int i = 0; i < l; i++) {
            int j = bytes[i] & 0xFF;
            if (j < 16) {
                sb.append('0');
            }
            sb.append(Integer.toHexString(j));
        }
        return sb.toString().toUpperCase();
    }

    public static String bytesToHexChars(byte[] bytes) {
        char[] chars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            int v = bytes[j] & 0xFF;
            chars[j * 2] = hexDigits[v >>> 4];
            chars[j * 2 + 1] = hexDigits[v & 0x0F];
        }
        return new String(chars);
    }

    /**
     * To read just using the default Reader
     */
    public static String readAll(InputStream is) throws IOException {
        BufferedReader br = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line;
        while ((line = br.readLine()) != null) {
            sb.append(line);
        }
        return sb.toString();
    }

    /**
     * Converts a string to utf-8 input stream.
     *
     * @param data String to be converted.
     */
    public static InputStream toUtf8Stream(String data) {
        return new ByteArrayInputStream(data.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Encodes and returns the base 64 string for the input value.
     *
     * @param value The input string
     */
    public static String base64Encode(String value) {
        return (value == null) ? null : Base64.encodeToString(value.getBytes(), Base64.NO_WRAP);
    }

    /**
     * Return the UTC date in ISO 8601 format.
     *
     * @param date The date to format
     *
     * @return The date in the above said format.
     */
    public static String formatIsoUtc(Date date) {
        TimeZone tz = TimeZone.getTimeZone("UTC");
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        sdf.setTimeZone(tz);
        return sdf.format(date);
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Returns the SHA256 digests of the signing certificates of the current application.
     *
     * @param context The current application's context
     *
     * @return a list of Base64 encoded digests
     */
    public static List getApkSignatureDigests(Context context) {
        List digests = new ArrayList();

        Signature[] signatures = null;
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES);
            signatures = pInfo.signingInfo.getApkContentsSigners();
        } catch (Exception e) {
            e.printStackTrace();
            return digests;
        }

        if (signatures != null) {
            MessageDigest md = null;
            for (Signature signature : signatures) {
                try {
                    md = MessageDigest.getInstance("SHA-256");
                    md.update(signature.toByteArray());
                    digests.add(Base64.encodeToString(md.digest(), Base64.NO_WRAP));
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
            }
        }

        return digests;
    }

    /**
     * Converts an integer property to boolean. If the integer value is returned as 0 the property
     * value is false else true for any other value.
     *
     * @param source The collection to read the value from
     * @param name   The property name
     * @param value  The default value to be set in case the property did not exist in the
     *               collection
     *
     * @return The value in boolean
     */
    public static boolean getBooleanProperty(Properties source, String name, boolean value) {
        if (source == null) {
            return value;
        }
        return getIntProperty(source, name, value ? 1 : 0) != 0;
    }

    /**
     * Formats a double value per determined standard.
     *
     * @param value The actual value to be formatted
     *
     * @return The formatted string
     */
    public static synchronized String formatDouble(double value) {
        return decimalFormat.format(value);
    }

    /**
     * To read an integer value from collection of properties. If no such value was found the default
     * value is form the method parameter.
     *
     * @param source The collection to read the value from
     * @param name   The property name
     * @param value  The default value to be set in case the property did not exist in the
     *               collection
     *
     * @return The value in integer
     */
    public static int getIntProperty(Properties source, String name, int value) {
        if (source == null) {
            return value;
        }
        Object propertyObject = source.get(name);

        int propertyIntValue = value;
        if (propertyObject instanceof String) {
            String propertyStringValue = (String) source.get(name);
            if (propertyStringValue != null) {
                try {
                    propertyIntValue = Integer.parseInt(propertyStringValue);
                } catch (NumberFormatException e) {
                    // if parsing fails leave the value at the default value.
                }
            }
        }

        return propertyIntValue;
    }

    public static DecimalFormat createDecimalFormat() {
        DecimalFormatSymbols decSep = new DecimalFormatSymbols(Locale.US);
        decSep.setDecimalSeparator('.');
        decSep.setMinusSign('-');
        return new DecimalFormat("###.########;-###", decSep);
    }

    public static boolean fillSecureRandom(byte[] array) {
        if (array == null || array.length == 0) {
            return false;
        }

        try {
            // Fill the array using the SHA1PRNG algorithm

            SecureRandom prng = SecureRandom.getInstance("SHA1PRNG");
            prng.nextBytes(array);
        } catch (NoSuchAlgorithmException e) {
            return false;
        }

        return true;
    }

    /**
     * To read an string value from collection of properties. If no such value was found the default
     * value is form the method parameter.
     *
     * @param source The collection to read the value from
     * @param name   The property name
     * @param value  The default value to be set in case the property did not exist in the
     *               collection
     *
     * @return The value in string
     */
    public static String getStringProperty(Properties source, String name, String value) {
        if (source == null) {
            return value;
        }
        Object propertyObject = source.get(name);

        return (propertyObject != null) && (propertyObject instanceof String) ? (String) source.get(
                name) : value;
    }

    /**
     * To map Null entries to Unavailable
     */
    public static String nullToUnavailable(String s) {
        return s != null ? s : "unavailable";
    }

    public static String sha256Hex(String data) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            data = bytesToHexChars(digest.digest(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            // nothing to do
        }
        return data;
    }

    public static boolean isHttpUrl(String url) {
        return (url != null && url.length() >= PREFIX_HTTP.length() && url.substring(0, PREFIX_HTTP.length()).equalsIgnoreCase(PREFIX_HTTP));
    }

    /**
     * Checks if the URL starts with https://
     *
     * @param url The URL to be checked
     */
    public static boolean isHttpsUrl(String url) {
        return (url != null && url.length() >= PREFIX_HTTPS.length() && url.substring(0, PREFIX_HTTPS.length()).equalsIgnoreCase(PREFIX_HTTPS));
    }

    public static boolean isNotBlank(String source) {
        if (source == null) {
            return false;
        }
        return source.replaceAll("\\s+", "").trim().length() != 0 ? true : false;
    }

    public static boolean isHttpOrHttps(String url) {
        boolean isValid = false;
        if (url != null && url.length() != 0) {
            if (isHttpUrl(url) || isHttpsUrl(url)) {
                isValid = true;
            }
        }
        return isValid;
    }
}
