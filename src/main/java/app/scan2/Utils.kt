/*
 * Reads Wi-Fi, GPS and fine-location permission state from system services. It passes the Wi-Fi
 * security check on to a network callback registration or to wifiSecurityCheck, and a rule's
 * status update goes through ResultSender.blockAction.
 */
package app.scan2

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.wifi.WifiManager
import app.scan.AppGlobals

/** Wi-Fi and location state for the Wi-Fi security check. */
object Utils {
    const val TAG = "WifiSecurity"

    /**
     * Goes through applicationContext for the Wi-Fi service, while isGpsEnabled uses the given
     * context as it is.
     */
    fun isWifiEnabled(context: Context): Boolean =
        (context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager).isWifiEnabled

    fun isGpsEnabled(context: Context): Boolean =
        (context.getSystemService(Context.LOCATION_SERVICE) as LocationManager).isProviderEnabled(LocationManager.GPS_PROVIDER)

    /**
     * Always checks against the application context from AppGlobals, whatever context the caller
     * holds.
     */
    fun hasLocationPermission(): Boolean =
        AppGlobals.getAppContext().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED

    /** From Android 12 the network callback reads the connection's security type. */
    fun checkWifiSecurity(context: Context) = NetworkCallbackRegistration.run(context)

    fun checkWifiSecurityWithLocation(context: Context) = wifiSecurityCheck(context)

    fun updateWifiStatus(ruleId: Int) = ResultSender.blockAction(ruleId)
}
