/*
 * Compares the device's Android major version with a blocking version read from the rule's
 * parameters, and sends the rule's action when the device is not newer. Each parameter's addpar1
 * overwrites the blocking value, so the last one wins. Both version strings keep only the part
 * before the first dot. A null parameter or a parse failure ends in the catch, and nothing is
 * sent.
 */
package app.scan2

import android.os.Build
import app.common.Logger
import app.common.RuleActions
import p.AddParam
import p.FilterRule
import com.google.gson.Gson

// Reports the rule when the device's Android major version is at or below the blocking version taken from the rule's parameters.
// region LowerVersionCheck
object LowerVersionCheck {
  fun run(rule: FilterRule) {
    try {
      var addparmsList: List<AddParam> = ArrayList()
      addparmsList = rule.addparmsList!!
      Logger.i("VersionCheck", "" + Gson().toJson(addparmsList))
      if (addparmsList.isNotEmpty()) {
        var lowerVersionOfAndroid = 0
        for (i in addparmsList) {
          if (i.addpar1!!.contains(".")) {
            val data = i.addpar1!!.split(".")
            lowerVersionOfAndroid = data[0].toInt()
          } else {
            lowerVersionOfAndroid = i.addpar1!!.toInt()
          }
          Logger.i(ResultSender.tag(), ">>>>>>>>>>>> lowerVersionOfAndroid: Bolcking Version:Android :-" + lowerVersionOfAndroid)
        }
        var currentVersion =0
        val release = Build.VERSION.RELEASE
        // A release like "13" has no dot, so the else branch parses it whole. A non-numeric
        // release throws NumberFormatException.
        if (release.contains(".")) {
          val splitArr = release.split(".")
          currentVersion = splitArr[0].toInt()
          Logger.i(ResultSender.tag(), ">>>>>>>>>>>> lowerVersionOfAndroid: current  Version:Android :- ${release} ")
          Logger.i(ResultSender.tag(), ">>>>>>>>>>>> lowerVersionOfAndroid: current  Version:Android Final :- ${currentVersion}")
        } else {
          currentVersion = release.toInt()
          Logger.i(ResultSender.tag(), ">>>>>>>>>>>> lowerVersionOfAndroid: current  Version:Android Final :- ${currentVersion}")
        }
        // Equal versions count as unsafe. A blocking value of 12 on a device reporting "12.1"
        // gives 12 >= 12, so the action is sent.
        if (lowerVersionOfAndroid >= currentVersion) {
          Logger.i(ResultSender.tag(), ">>>>>>>>>>>> lowerVersionOfAndroid: UnSafe Response")
          ResultSender.send(rule, RuleActions.action())
        } else {
          Logger.i(ResultSender.tag(), ">>>>>>>>>>>> lowerVersionOfAndroid: Safe Response");
        }
      } else {
        Logger.i(ResultSender.tag(), ">>>>>>>>>>>> lowerVersionOfAndroid:  is Empty")
      }

    } catch (e: Exception) {
      Logger.error(ResultSender.tag(), e.toString(), e)
    }
  }
}
// endregion
