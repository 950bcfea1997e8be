/*
 * Sends a non-empty debugger thread message as the result for rule 214. An empty message does
 * nothing, and a missing rule is only logged.
 */
package app.scan2

import app.common.Logger
import app.scan.AppGlobals

// Reports a non-empty debugger thread message under rule 214.
// region DebuggerThreadReport
object DebuggerThreadReport {
  fun run(message: String) {
    try {
      if(message.isNotEmpty()){
        // The !! throws when no payment callback is set, and the catch below logs it.
        val gv = AppGlobals.holder.paymentCallback()!!
        val data = gv.rule(214)
        if (data != null) {
          ResultSender.send(data, message);
        } else {
          Logger.i("TAG", "==============>>Rule Id 214 Not Configured");
        }
      }
    } catch (ee: Exception) {
      Logger.error("TAG", "==============>>saveDebuggerThread Error::$ee", ee);
    }
  }
}
// endregion
