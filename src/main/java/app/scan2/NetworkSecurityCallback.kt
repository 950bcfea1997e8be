/*
 * Network callback that maps a changed network's Wi-Fi security type to a label. Any WPA or WEP
 * label triggers ResultSender.blockAction(43). Every other label (Open, Enhanced Open, Unknown) is
 * reported through the first filter rule named "wifiSecurity".
 */
package app.scan2

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.wifi.WifiInfo
import app.common.Logger
import app.scan.AppGlobals

/**
 * Reports wifi security info via ResultSender.
 */
class NetworkSecurityCallback : ConnectivityManager.NetworkCallback() {

    override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
        // Non-Wi-Fi transports give no WifiInfo and are only logged.
        val wifiInfo = networkCapabilities.transportInfo as? WifiInfo
        if (wifiInfo != null) {
            val securityType = wifiInfo.currentSecurityType
            val secType = when (securityType) {
                WifiInfo.SECURITY_TYPE_OPEN -> "Open"
                WifiInfo.SECURITY_TYPE_WEP -> "WEP"
                WifiInfo.SECURITY_TYPE_PSK -> "WPA/WPA2-Personal"
                WifiInfo.SECURITY_TYPE_EAP -> "WPA/WPA2-Enterprise"
                WifiInfo.SECURITY_TYPE_SAE -> "WPA3-Personal"
                WifiInfo.SECURITY_TYPE_EAP_WPA3_ENTERPRISE -> "WPA3-Enterprise"
                WifiInfo.SECURITY_TYPE_OWE -> "Enhanced Open"
                else -> "Unknown"
            }
            // These are substring tests, so WPA3 labels match too: SAE maps to "WPA3-Personal" and
            // blocks, while OWE maps to "Enhanced Open" and is sent as "capabilities:Enhanced
            // Open".
            if (secType.contains("WPA") || secType.contains("WEP")) {
                ResultSender.blockAction(43)
            } else {
                for (filterRule in AppGlobals.holder.filterRules()) {
                    // refreshConfig runs once for each rule checked, up to and including the
                    // matching one.
                    ResultSender.refreshConfig()
                    if (filterRule.methodname == "wifiSecurity") {
                        ResultSender.send(filterRule, "capabilities:$secType")
                        break
                    }
                }
            }
        } else {
            Logger.debug(ResultSender.tag(), "wifiINfo is null")
        }
    }
}
