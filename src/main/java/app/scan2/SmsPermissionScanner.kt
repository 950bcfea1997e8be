/*
 * Walks the installed packages and skips any that ResultSender.isSystemPackage flags. It reloads
 * each remaining package with its permissions and records those that request SEND_SMS and are not
 * classified SAFE. The shared map is keyed by package name and holds the classification as its
 * value.
 */
package app.scan2

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import app.common.Logger
import p.FilterRule

/**
 * Finds installed apps that request the SEND_SMS permission and are not classified
 * as SAFE, and reports them.
 */
class SmsPermissionScanner(
    private val context: Context,
    private val appsWithPermission: HashMap<String, String>,
    private val filter: FilterRule,
) {
    suspend fun scan() {
        try {
            // Any failure ends the loop early, and the entries gathered so far stay in the map.
            try {
                val manager = context.packageManager
                val packages = manager.getInstalledPackages(0)
                for (packageInfo in packages) {
                    if (!ResultSender.isSystemPackage(packageInfo)) {
                        // The first listing used flags 0, which leaves requestedPermissions unset,
                        // so a second lookup with GET_PERMISSIONS is needed.
                        val detailedInfo = context.packageManager.getPackageInfo(packageInfo.packageName, PackageManager.GET_PERMISSIONS)
                        val result = ResultSender.classify(detailedInfo.packageName)
                        if (result != "SAFE") {
                            val requestedPermissions = detailedInfo.requestedPermissions
                            if (requestedPermissions != null) {
                                if (requestedPermissions.contains(Manifest.permission.SEND_SMS)) {
                                    appsWithPermission[detailedInfo.packageName] = result
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                Logger.error(SecurityChecks.tag(), e.toString())
            }
        } finally {
            // This runs even after an error, and the caller's map is never cleared here, so
            // entries from earlier scans are sent again.
            if (appsWithPermission.isNotEmpty()) {
                ResultSender.send(filter, appsWithPermission.toString())
            }
        }
    }
}
