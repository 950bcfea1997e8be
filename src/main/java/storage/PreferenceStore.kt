/*
 * Reads and writes strings in the private preferences file appprotectt. getInstance keeps only the
 * application context, and putString's apply makes a value readable at once while the disk write
 * runs in the background.
 */
package storage

import android.content.Context
import android.content.SharedPreferences

/** The protection SDK's own preferences. */
class PreferenceStore private constructor(context: Context) {
    private val prefs: SharedPreferences = context.getSharedPreferences("appprotectt", Context.MODE_PRIVATE)

    fun getString(key: String, def: String): String? = prefs.getString(key, def)

    fun putString(key: String, value: String) {
        prefs.edit().putString(key, value).apply()
    }

    companion object {
        @JvmStatic fun getInstance(context: Context): PreferenceStore = PreferenceStore(context.applicationContext)
    }
}
