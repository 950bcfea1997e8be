/*
 * Compares the installed versionName with the expected version taken from the rule's addparmsList.
 * It sends the installed version through ResultSender when isVersionSafe rejects it. An empty list
 * skips the check.
 */
package app.scan2

import android.content.Context
import app.common.Logger
import p.FilterRule

// region Low Version Check

internal fun lowVersionCheck(filterRule: FilterRule, context: Context) {
    try {
        val al = ArrayList<HashMap<String, String>>()
        var currentversion = ""

        // A null addparmsList throws here and ends in the catch below.
        if (filterRule.addparmsList!!.isNotEmpty()) {
            // Only the last entry's addpar1 survives, e.g. entries "1.2" then "1.4" leave "1.4" as
            // the expected version.
            for (h in filterRule.addparmsList!!) {
                currentversion = h.addpar1.toString()
            }

            val pInfo = context.packageManager.getPackageInfo(context.packageName, 1)
            val version = pInfo.versionName!!

            if (ResultSender.isVersionSafe(version, currentversion)) {
                Logger.debug(ResultSender.tag(), "Safe Response version : ${pInfo.versionName}")
            } else {
                Logger.debug(ResultSender.tag(), "UnSafe Response: current version${pInfo.versionName}expected Version : $currentversion")
                ResultSender.send(filterRule, pInfo.versionName!!)
            }
        }
    } catch (e: Exception) {
        Logger.error(ResultSender.tag(), ">>>>>>>>>>>> isThisLowVersionApplication: Error: $e", e)
    }
}

// endregion
