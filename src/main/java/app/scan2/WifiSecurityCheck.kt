/*
 * Finds scan results whose SSID matches the connected network. If a match's capability string
 * mentions WPA2, WPA or WEP, it calls ResultSender.blockAction(43). Otherwise it reports the
 * network through the first filter rule named "wifiSecurity". Any failure is logged and swallowed.
 */
package app.scan2

import android.content.Context
import android.net.wifi.WifiManager
import app.common.Logger
import app.scan.AppGlobals

// region Wifi Security Check

internal fun wifiSecurityCheck(context: Context) {
    try {
        val wm = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val ssid = wm.scanResults
        val wifiInfo = wm.connectionInfo
        val connectedSSID = wifiInfo.ssid
        if (connectedSSID == null || connectedSSID.isEmpty()) return
        // Drops the quotes WifiManager puts around SSIDs, e.g. "Cafe" in quotes becomes Cafe.
        // Likewise "<unknown ssid>" becomes "unknown ssid", which the next line skips.
        val connectedWifi_SSID = connectedSSID.substring(1, connectedSSID.length - 1)
        if (connectedWifi_SSID != "unknown ssid") {
            // Several access points can share one SSID, so each match blocks or reports on its
            // own.
            for (scanResult in ssid) {
                if (connectedWifi_SSID == scanResult.SSID) {
                    val capabilities = scanResult.capabilities
                    if (capabilities.contains("WPA2")) {
                        ResultSender.blockAction(43)
                        continue // do nothing
                    } else if (capabilities.contains("WPA")) {
                        ResultSender.blockAction(43)
                        continue // do nothing
                    } else if (capabilities.contains("WEP")) {
                        ResultSender.blockAction(43)
                        continue // do nothing
                    } else {
                        // The message keeps the quoted SSID, e.g. the quoted Cafe followed by
                        // ":[ESS]".
                        for (filterRule in AppGlobals.holder.filterRules()) {
                            ResultSender.refreshConfig()
                            if (filterRule.methodname == "wifiSecurity") {
                                ResultSender.send(filterRule, "$connectedSSID:$capabilities")
                                break
                            }
                        }
                    }
                }
            }
        }
    } catch (e: Exception) {
        Logger.error(ResultSender.tag(), "isWiFiSecured$e", e)
    }
}

// endregion
