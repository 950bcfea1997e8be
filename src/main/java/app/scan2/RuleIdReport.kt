package app.scan2

import app.common.Logger
import app.scan.AppGlobals

// Looks up a rule by id and sends the given message for it.
// region RuleIdReport
object RuleIdReport {
  fun run(ruleId: Int, message: String) {
    try {
      // A missing payment callback throws here and is only logged; an unknown id is logged without
      // sending.
      val gv = AppGlobals.holder.paymentCallback()!!
      val data = gv.rule(ruleId)
      if (data != null) {
        ResultSender.send(data, message)
      } else {
        Logger.i(ResultSender.tag(), "Rule Id${ruleId}Not exists")
      }
    } catch (e: Exception) {
      Logger.error(ResultSender.tag(), "Error: $e", e)
    }
  }
}
// endregion
