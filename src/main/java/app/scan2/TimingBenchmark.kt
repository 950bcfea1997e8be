/*
 * Times eight calls to ThreatMonitor.measure on inputs whose length grows multiplicatively, then
 * averages them with integer division. When a filter is given, the native NativeInteractor.f
 * decides whether that average is reported. The filter's addparmsList supplies the third argument
 * of that call, and 100 is used when the list is empty. Any Exception or UnsatisfiedLinkError is
 * logged and ends the check without a report.
 */
package app.scan2

import ai.protectt.app.security.common.helper.NativeInteractor
import android.widget.Toast
import app.scan.AppGlobals
import com.google.gson.Gson
import core.FeatureFlags
import core.Logger
import p.AddParam
import p.FilterRule

/**
 * Measures 8 inputs of growing length and averages the timings.
 * Shows a toast with the average if FeatureFlags.isDebugEnabled().
 * Passes the average to NativeInteractor.f(); if that returns true,
 * reports "avg time is <avg>" via ResultSender.sendDetection.
 */
suspend fun ThreatMonitor.timingBenchmark(filter: FilterRule?) {
    try {
        // The first three characters of the millisecond clock string seed every input, so the
        // input lengths stay fixed.
        val baseValue = System.currentTimeMillis().toString().substring(0, 3)

        // Each step repeats the previous block 2, 3, 4, 5, 6, 7, then 8 times. Counting the
        // leading digit, the measured inputs are 4, 7, 19, 73, 361, 2161, 15121 and 120961
        // characters long.
        val v1 = measure("1$baseValue")

        // v2
        val baseValues2 = baseValue + baseValue
        val v2 = measure("2$baseValues2")

        // v3
        val baseValues3 = baseValues2 + baseValues2 + baseValues2
        val v3 = measure("3$baseValues3")

        // v4
        val baseValues4 = baseValues3 + baseValues3 + baseValues3 + baseValues3
        val v4 = measure("4$baseValues4")

        // v5
        val baseValues5 = baseValues4 + baseValues4 + baseValues4 + baseValues4 + baseValues4
        val v5 = measure("5$baseValues5")

        // v6
        val baseValues6 = baseValues5 + baseValues5 + baseValues5 + baseValues5 + baseValues5 + baseValues5
        val v6 = measure("6$baseValues6")

        val baseValues7 = baseValues6 + baseValues6 + baseValues6 + baseValues6 + baseValues6 + baseValues6 + baseValues6
        val v7 = measure("7$baseValues7")

        // v8
        val v8 = measure("8${baseValues7 + baseValues7 + baseValues7 + baseValues7 + baseValues7 + baseValues7 + baseValues7 + baseValues7}")

        // Integer division drops the remainder, so a total of 807 gives an average of 100.
        val avg = (v1 + v2 + v3 + v4 + v5 + v6 + v7 + v8) / 8

        Logger.debug(ThreatMonitor.tag(), "Avg--> $avg")

        if (filter != null) {
            if (FeatureFlags.isDebugEnabled()) AppGlobals.contextHolder.currentActivity()?.runOnUiThread { showAverageToast(avg) }

            val addParamList = ArrayList<AddParam>()
            // A null addparmsList throws here and is caught below, so nothing is reported.
            val addParams = filter.addparmsList!!

            Logger.debug("TimerOFAvg", Gson().toJson(addParams))

            val status = if (addParams.isNotEmpty()) {
                var isStatus1 = false
                // Each entry overwrites isStatus1, so only the result for the last addpar1 decides
                // the report.
                for (addParam in addParams) {
                    Logger.debug("TimerOFAvg", addParam.addpar1!!.toInt().toString())
                    isStatus1 = NativeInteractor.f(
                        avg.toInt(),
                        AppGlobals.contextHolder.appContext(),
                        addParam.addpar1!!.toInt()
                    )
                }
                isStatus1
            } else {
                Logger.debug("TimerOFAvg", "100")
                NativeInteractor.f(
                    avg.toInt(),
                    AppGlobals.contextHolder.appContext(),
                    100
                )
            }

            if (status) ResultSender.sendDetection(
                filter,
                "avg time is $avg"
            )
        }
    } catch (e: UnsatisfiedLinkError) {
        Logger.debug("cipherAttackDetection", e.toString())
    } catch (e: Exception) {
        Logger.debug("cipherAttackDetection", e.toString())
    }
}

private fun showAverageToast(avg: Long) {
    Toast.makeText(
        AppGlobals.contextHolder.currentActivity(),
        "Avg:$avg",
        Toast.LENGTH_LONG
    ).show()
}
