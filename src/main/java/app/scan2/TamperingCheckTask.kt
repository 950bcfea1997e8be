/*
 * Asks native code for a dex tampering result. It reports that result when it differs from the
 * unwrapped expected value, or when the native s0 check equals u0. In the second case it collects
 * the file names in the folder that holds base.apk. The report text is the names list, or "G" when
 * there are none, joined to the result with "#". It goes to the given rule or, when that is null,
 * to rule 225 if that rule is configured.
 */
package app.scan2

import ai.protectt.app.security.common.helper.NativeInteractor
import android.app.Activity
import android.content.Context
import app.ThreatMonitor
import app.core.ConfigStore
import app.core.FeatureFlags
import app.core.Logger
import app.core.NativeCallDispatcher
import p.FilterRule
import app.scan.AppGlobals
import java.io.File

// Checks the native dex tampering result and reports it together with the file names found in the APK folder.
// region TamperingCheckTask
object TamperingCheckTask {
  fun run(context: Context, cd: Activity, rule: FilterRule?) {
    try {
      // Initialises ConfigStore only when it has no context yet, so an existing context is left
      // untouched.
      if (ConfigStore.context() == null) {
        ConfigStore.init(context)
      }
      val tamperingInfo = NativeCallDispatcher.call(NativeInteractor.Z0(), cd, true, FeatureFlags.value())
      Logger.i(ResultSender.tag(), "Dex Total tamperingInfo Res:-$tamperingInfo")
      if (tamperingInfo.toString() != ThreatMonitor.unwrap("U0FGRQ==")
        || (NativeInteractor.s0(context, cd) == NativeInteractor.u0())) {
        val apkNames = ArrayList<String>()
        if (NativeInteractor.s0(context, cd) == NativeInteractor.u0()) {
          val applicationInfo = context.applicationInfo
          val apkPath = applicationInfo.sourceDir
          // Removing "base.apk" from, for example, /data/app/x/base.apk leaves /data/app/x/. A
          // path without that suffix stays unchanged.
          val folderPath = apkPath.removeSuffix("base.apk")
          val folder = File(folderPath)
          if (folder.exists()) {
            val fileList = folder.listFiles()
            if (fileList != null && fileList.isNotEmpty()) {
              val files = folder.listFiles()!!
              for (file in files) {
                Logger.i(ResultSender.tag(), "" + file.name)
                apkNames.add(file.name)
              }
            }
          }
        }
        var extraText = "G"
        if (apkNames.isNotEmpty()) {
          // The names print as a list, for example [base.apk, split_config.arm64_v8a.apk].
          extraText = "$apkNames"
        }
        if (rule == null) {
          val gv = AppGlobals.holder.paymentCallback()
          val tamperingRule = gv?.rule(225)
          if (tamperingRule != null) {
            ResultSender.send(tamperingRule, "$extraText#$tamperingInfo")
          }
        } else {
          ResultSender.send(rule, "$extraText#$tamperingInfo")
        }
      } else {
        Logger.i(ResultSender.tag(), "Dex tamperingInfo Res:-$tamperingInfo")
      }
    } catch (e: Exception) {
      Logger.error(ResultSender.tag(), e.toString(), e)
    }
  }
}
// endregion
