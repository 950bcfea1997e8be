/*
 * Registers a NetworkSecurityCallback for Wi-Fi networks with the system connectivity service,
 * only on Android 12 (API S) and later. On earlier versions it does nothing, and any failure is
 * logged.
 */
package app.scan2

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import app.common.Logger

// region NetworkCallbackRegistration
// Registers a Wi-Fi network callback on Android 12 and above.
object NetworkCallbackRegistration {
  fun run(context: Context) {
    try {
      val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        // Each call creates and registers a fresh callback instance, so repeated calls add more
        // registrations.
        connectivityManager.registerNetworkCallback(
          NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .build(),
          NetworkSecurityCallback()
        )
      }
    } catch (e: Exception) {
      Logger.error(ResultSender.tag(), e.toString())
    }
  }
}
