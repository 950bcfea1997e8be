package app.scan2

import ai.protectt.app.security.common.helper.NativeInteractor
import app.common.Logger
import p.ThreatEvent
import app.scan.AppGlobals

// Builds a threat event from the rule with the given id and passes it to the registered threat listener.
// region RuleAlertNotifier
object RuleAlertNotifier {
  fun run(ruleId: Int) {
    try {
      val gv = AppGlobals.holder
      val gv1 = gv.paymentCallback()!!
      val data = gv1.rule(ruleId)
      if (data != null) {
        val threatEvent = ThreatEvent(
          data.ruleid,
          data.title,
          ProtectChecks.getDescription(gv.context(), NativeInteractor.C0()),
          data.msg,
          data.ruleaction,
          data.shortdescription,
          data.recommendation,
          data.redirecturl,
          data.forceCloseTime,
          data.clearDataFlag
        )
        // Without a registered listener the event is built and then dropped.
        val callback = gv.threatListener()
        callback?.onThreatDetected(threatEvent)
      }
    } catch (ee: Exception) {
      Logger.error(ResultSender.tag(), ee.message.toString(), ee)
    }
  }
}
// endregion
