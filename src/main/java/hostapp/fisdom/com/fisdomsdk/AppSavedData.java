/*
 * Reads and writes the SDK's flags and strings in one private SharedPreferences file named after
 * the app package. clearAll wipes that file together with WebView cookies. Every accessor except
 * clearAll gets the file through FisdomSdk.appContext, which must already be set.
 */
package hostapp.fisdom.com.fisdomsdk;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.CookieManager;

public class AppSavedData {
    public static final String PREF_SAVED_HEADER = "com.header.auth";
    public static final String PREF_SAVED_SESSION = "com.header.session";
    public static final String PREF_BANK_PAYMENT = "com.fisdomsdk.payment";
    public static final String PREF_BROKER_SPLASH_IMAGE = "com.fisdomsdk.PREF_BROKER_SPLASH_IMAGE";
    public static final String PREF_IS_CAMERA_PERMISSION_REQUSTED_FIRST_TIME = "com.fisdomsdk.PREF_IS_CAMERA_PERMISSION_REQUSTED_FIRST_TIME";
    public static final String PREF_IS_STORAGE_PERMISSION_REQUSTED_FIRST_TIME = "com.fisdomsdk.PREF_IS_STORAGE_PERMISSION_REQUSTED_FIRST_TIME";

    public static void clearAll(Context context) {
        if(context == null )
            return;

        // Cookies are removed with no completion callback, then flush pushes the cookie store to
        // persistent storage.
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();

        // Wipe all preferences but keep the broker splash image
        SharedPreferences pref = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.clear();
        // The splash value is read before commit, and commit applies clear before any puts, so the
        // old value survives. If none was saved, putting null removes the key.
        editor.putString(PREF_BROKER_SPLASH_IMAGE, getPreferenceString(PREF_BROKER_SPLASH_IMAGE,null));
        editor.commit();
    }

    public static boolean getPreference(String prefName, boolean defaultValue) {

        // getPreference and setPreference have no context guard, so FisdomSdk.appContext must be
        // set before they are called.
        SharedPreferences pref = FisdomSdk.appContext.getSharedPreferences(FisdomSdk.appContext.getPackageName(), Context.MODE_PRIVATE);
        return pref.getBoolean(prefName, defaultValue);
    }

    public static String getPreferenceString(String prefName, String defaultValue) {
        // Without a context this returns the empty string, not defaultValue.
        if (FisdomSdk.appContext == null) return "";
        SharedPreferences pref = FisdomSdk.appContext.getSharedPreferences(FisdomSdk.appContext.getPackageName(), Context.MODE_PRIVATE);
        return pref.getString(prefName, defaultValue);
    }

    @TargetApi(9)
    public static void remove(String prefNames) {

        if (FisdomSdk.appContext == null) return;

        SharedPreferences pref = FisdomSdk.appContext.getSharedPreferences(FisdomSdk.appContext.getPackageName(), Context.MODE_PRIVATE);
        // apply writes in the background, as setPreference does. setPreferenceString and clearAll
        // use commit, which blocks until the write finishes.
        pref.edit().remove(prefNames).apply();
    }

    @SuppressLint("NewApi")
    public static void setPreference(String prefName, boolean value) {

        SharedPreferences pref = FisdomSdk.appContext.getSharedPreferences(FisdomSdk.appContext.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(prefName, value);
        editor.apply();
    }

    public static void setPreferenceString(String prefName, String value) {
        if (FisdomSdk.appContext == null) return;
        SharedPreferences pref = FisdomSdk.appContext.getSharedPreferences(FisdomSdk.appContext.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(prefName, value);
        editor.commit();


    }


}
