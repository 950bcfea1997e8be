/*
 * Looks through the last known fixes of the enabled location providers and reports every fix
 * flagged as mocked as one threat through ResponseHandler; the single instance is reached through
 * getInstance.
 */
package app.hook

import android.app.Activity
import android.content.Context
import android.location.LocationManager
import android.os.Build
import app.threat.response.ResponseHandler
import p.FilterRule

/** Mock-location check: the last fixes of the location providers, and whether any is mocked. */
class ScanHook private constructor() {

    fun checkMockLocation(rule: FilterRule, context: Context, activity: Activity) {
        val lm = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val mocked = lm.getProviders(true).mapNotNull {
            // Without location permission this throws SecurityException and that provider is
            // skipped; a provider with no fix gives null, which mapNotNull also drops.
            try { lm.getLastKnownLocation(it) } catch (e: SecurityException) { null }
        }.filter { if (Build.VERSION.SDK_INT >= 31) it.isMock else @Suppress("DEPRECATION") it.isFromMockProvider }
        if (mocked.isNotEmpty()) {
            // Each fix becomes "provider:lat,long", e.g. "gps:12.5,80.1", joined with ", ".
            ResponseHandler.reportThreat(rule, mocked.joinToString { "${it.provider}:${it.latitude},${it.longitude}" })
        }
    }

    companion object {
        private val instance = ScanHook()
        @JvmStatic fun getInstance(): ScanHook? = instance
    }
}
