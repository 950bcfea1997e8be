package app.scan2

import android.content.Context
import android.os.Build
import app.scan.AppGlobals
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import app.common.ConfigStore
import app.common.Logger
import app.threat.response.ResponseHandler
import p.FilterRule
import kotlinx.coroutines.delay
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.launch

class ResultSender {

    companion object {
        private val STORES = listOf("com.android.vending", "com.sec.android.app.samsungapps", "com.huawei.appmarket")

        fun tag(): String = "ResultSender"

        fun send(rule: FilterRule, detail: String) = ResponseHandler.reportThreat(rule, detail)

        /** The rule's check found the device safe (e.g. a secured Wi-Fi for 43). */
        fun blockAction(ruleId: Int) = ProtectChecks.markSafe(ruleId)

        /** The check of this rule id found a listed (safe) value, e.g. a whitelisted address for 242. */
        fun reportCode(ruleId: Int) = blockAction(ruleId)

        /** True while a reported threat is still on record, not found safe since. */
        fun hasPending(): Boolean = ThreatRuleStore.getInstance().all().isNotEmpty()

        fun refreshConfig() {
            if (ConfigStore.getContext() == null) ConfigStore.init(AppGlobals.getAppContext())
        }

        fun isSystemPackage(info: PackageInfo): Boolean =
            info.applicationInfo != null && (info.applicationInfo!!.flags and ApplicationInfo.FLAG_SYSTEM) != 0

        /** "SAFE" for apps from a known store, else the installer's name or "UNKNOWN_SOURCE". */
        fun classify(packageName: String): String {
            val installer = try {
                AppGlobals.getAppContext().packageManager.getInstallSourceInfo(packageName).installingPackageName
            } catch (e: Exception) {
                null
            }
            return if (installer in STORES) "SAFE" else installer ?: "UNKNOWN_SOURCE"
        }

        /** The local port of a Frida server when one listens on its default port, else "". */
        fun fridaSignature(): String = try {
            java.net.Socket("127.0.0.1", 27042).use { "port:27042" }
        } catch (e: Exception) {
            ""
        }

        /** Repeats the hooking-library check every 30 s while monitoring is on. */
        fun startFridaMonitor(rule: FilterRule) {
            kotlinx.coroutines.GlobalScope.launch {
                delay(30000)
                fridaLibLoader(rule)
            }
        }

        private var applyCount = 0
        fun applyCount(): Int = applyCount
        fun setApplyCount(count: Int) { applyCount = count }

        fun isSecurityApplied(activity: android.app.Activity): Boolean =
            (activity.window.attributes.flags and android.view.WindowManager.LayoutParams.FLAG_SECURE) != 0

        fun applyScreenSecurity(activity: android.app.Activity) = WindowSecureFlagSetter(activity).run()

        /** Checks again in 3 s that FLAG_SECURE is still on the window. */
        fun scheduleScreenSecurity(activity: android.app.Activity) {
            kotlinx.coroutines.GlobalScope.launch { screenSecurityApplier(activity) }
        }

        /** True when the dotted version is at least the expected one, e.g. 2.0.4 against 2.0.3. */
        fun isVersionSafe(version: String, expected: String): Boolean {
            val a = version.split(".").map { it.toIntOrNull() ?: 0 }
            val b = expected.split(".").map { it.toIntOrNull() ?: 0 }
            for (i in 0 until maxOf(a.size, b.size)) {
                val x = a.getOrElse(i) { 0 }
                val y = b.getOrElse(i) { 0 }
                if (x != y) return x > y
            }
            return true
        }
    }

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
            } catch (err: CancellationException) {
                throw err
            } catch (err: Exception) {
                Logger.logException(Utils.TAG, err.toString())
            }
        }

    }
}
