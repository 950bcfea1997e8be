package app.scan2

import android.content.Context
import android.os.Build
import app.scan.AppGlobals
import common.Logger
import kotlinx.coroutines.delay

class ResultSender {

    class WifiStateCheck(private val context: Context) {
        suspend fun check() {
            try {
                // Suspends for four seconds before reading the Wi-Fi state; the coroutine's thread
                // is not blocked while waiting.
                delay(4000)
                val utils = Utils
                if (utils.isWifiEnabled(context)) {
                    // From Android 12 (S) on, the security check runs directly; older versions
                    // also need GPS on and location permission granted.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        utils.checkWifiSecurity(AppGlobals.getAppContext())
                    } else {
                        val isGPSEnabled = utils.isGpsEnabled(AppGlobals.getAppContext())
                        if (isGPSEnabled) {
                            if (utils.hasLocationPermission()) {
                                utils.checkWifiSecurityWithLocation(AppGlobals.getAppContext())
                            } else {
                                Logger.logError(Utils.TAG, "Location Permission is Required for wifiSecurity **")
                            }
                        } else {
                            Logger.logError(Utils.TAG, "Enable GPS  Settings")
                        }
                    }
                } else {
                    utils.updateWifiStatus(43)
                    Logger.logError("wifiStateReceiver", "Wifi Not enabled")
                }
            } catch (err: Exception) {
                Logger.logException(Utils.TAG, err.toString())
            }
        }

    }
}
