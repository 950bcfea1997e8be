package org.elnenor.upi.security.pinactivitycomponent;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * This class is to interact with SharedPreference, android.content.SharedPreferences
 *
 */
public class NpciPreferenceStore {

    // backing preference file
    public final SharedPreferences preferences;

    /**
     * Initialising class to save SharedPreference
     *
     * @param context of preferenceStore
     */
    public NpciPreferenceStore(Context context) {
        // Every instance uses the same private file "NPCIPreferences", so a key written through
        // one store is visible to all others.
        preferences = context.getSharedPreferences("NPCIPreferences", Context.MODE_PRIVATE);
    }

    /**
     * Retrieving Shared Preference with context
     *
     * @param key of store
     * @param defaultValue returned when the key is not stored
     * @return restored preference value from store
     */
    public String getPreference(final String key, final String defaultValue) {
        // Throws ClassCastException if the key holds a non-string value.
        return preferences.getString(key, defaultValue);
    }

    /**
     * Setting Shared Preference with context
     *
     */
    public void setPreference(final String key, final String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        // commit writes synchronously, so the value is stored by the time this returns.
        editor.commit();
    }

}
