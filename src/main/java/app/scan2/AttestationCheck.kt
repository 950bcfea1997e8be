package app.scan2

import ai.protectt.app.security.common.helper.NativeInteractor
import app.ThreatMonitor
import app.core.Logger
import p.FilterRule
import app.scan.AppGlobals

// Reports the attestation result with a rooted/virtual-device marker when it differs from the expected value and developer options are enabled.
// region AttestationCheck
object AttestationCheck {
  fun run(rule: FilterRule) {
    try {
      val attestationState = AppGlobals.holder.attestation()
      // Without attestation state only a log line is written.
      if (attestationState != null) {
        val attestationInfo = attestationState.attestationResInfo
        // Matching the native F0 value counts as passed and nothing is sent.
        if (attestationInfo == NativeInteractor.F0()) {
          Logger.i("NewAtTest", "Attestation happened.. $attestationInfo")
        } else {
          val developerOptionsOn = ThreatMonitor.developerOptionsEnabled()
          // A differing result is only reported while developer options are enabled; otherwise it
          // is dropped without logging.
          if (developerOptionsOn) {
            Logger.i("NewAtTest", "Attestation happened.. $attestationInfo Dev-option enabled")
            ResultSender.send(rule, "$attestationInfo |-|RootedVirtualDevice")
          }
        }
      } else {
        Logger.i(ResultSender.tag(), "Attestation not happened..")
      }
    } catch (e: Exception) {
      Logger.error(ResultSender.tag(), e.toString())
    }
  }
}
// endregion
