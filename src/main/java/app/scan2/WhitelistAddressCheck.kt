/*
 * Builds a deduplicated whitelist from the filter's addpar1 values and, when
 * ResultSender.isCheckEnabled(context) allows, compares the native NativeInteractor.y() value
 * against it. While AppGlobals.contextHolder.isDone() is still false, the comparison is handed to
 * delayedAddCheck in a GlobalScope coroutine. That coroutine is tied to no lifecycle, and this
 * function returns without waiting for it. Empty lists only log, and exceptions are logged as
 * warnings.
 */
package app.scan2

import ai.protectt.app.security.common.helper.NativeInteractor
import android.content.Context
import app.scan.AppGlobals
import core.Logger
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import p.AddParam
import p.FilterRule

/**
 * Collects the distinct addpar1 values of the filter as a whitelist and
 * compares NativeInteractor.y() against it.
 * While the state is not done yet, the comparison is left to
 * delayedAddCheck in the background.
 * Found in the list: sends status 242; otherwise reports the current address.
 */
suspend fun ThreatMonitor.whitelistAddressCheck(context: Context, filter: FilterRule) {
    try {
        if (ResultSender.isCheckEnabled(context)) {
            val NetworkAddressArray = ArrayList<String>()
            val currentAddress = ArrayList<String>()
            // If getAddparmsList() returns null, the !! throws and the catch turns it into a
            // warning.
            val myAaddParam: List<AddParam> = filter.getAddparmsList()!!
            if (myAaddParam.isNotEmpty()) {
                for (i in myAaddParam.indices) {
                    val addParam: AddParam = myAaddParam[i]
                    // contains compares with equals, so duplicates are skipped; addpar1 values A,
                    // B, A yield [A, B]. An entry whose addpar1 is null passes this test and then
                    // throws at the !!.
                    if (!NetworkAddressArray.contains(addParam.addpar1)) {
                        Logger.debug(ThreatMonitor.tag(), "" + addParam.addpar1)
                        NetworkAddressArray.add(addParam.addpar1!!)
                    }
                }
                if (NetworkAddressArray.isNotEmpty()) {
                    Logger.debug(ThreatMonitor.tag(), "white list NetworkAddress" + NetworkAddressArray)
                    Logger.debug(
                        ThreatMonitor.tag(),
                        "Doafformation is done" + AppGlobals.contextHolder.isDone()
                    )
                    Logger.debug(
                        ThreatMonitor.tag(),
                        "current Address" + NativeInteractor.y()
                    )
                    // The background coroutine gets the same list and filter, and its outcome is
                    // not awaited.
                    if (!AppGlobals.contextHolder.isDone()) {
                        GlobalScope.launch {
                            delayedAddCheck(
                                NetworkAddressArray,
                                filter
                            )
                        }
                    } else {
                        // NativeInteractor.y() is called separately for the log, the comparison
                        // and the report rather than read once.
                        if (NetworkAddressArray.contains(
                                NativeInteractor.y()
                            )
                        ) {
                            ResultSender.sendStatus(242)
                        } else {
                            ResultSender.sendDetection(
                                filter, NativeInteractor.y()
                            )
                        }
                    }
                } else {
                    Logger.debug(
                        ThreatMonitor.tag(),
                        "NetworkAddress is empty ,No need to do anything"
                    )
                }
            } else {
                Logger.debug(ThreatMonitor.tag(), "addParams is empty...")
            }
        }
    } catch (e: Exception) {
        Logger.warn(ThreatMonitor.tag(), "$e")
    }
}
