package app.scan2

import android.content.Context
import app.core.Logger
import p.FilterRule
import kotlinx.coroutines.delay
import kotlin.coroutines.cancellation.CancellationException

// Evaluates the rule three times, two seconds apart, sending either the rule result or only its rule id.
// region RuleCheckLoop
object RuleCheckLoop {
  suspend fun run(context: Context, rule: FilterRule) {
    try {
      var dataExist = 0
      // Runs exactly three rounds whatever the checks return, about six seconds in all.
      while (dataExist < 3) {
        dataExist += 1
        // Either check being true sends the fallback message; otherwise only the rule id is sent.
        if (ResultSender.checkPrimary(context) || ResultSender.checkSecondary(context)) {
          ResultSender.send(rule, ResultSender.fallbackMessage());
          delay(2000)
        } else {
          ResultSender.sendRuleId(rule.ruleid)
          delay(2000)
        }
      }
    } catch (e: CancellationException) {
      throw e
    } catch (e: Exception) {
      Logger.error(ResultSender.tag(), e.toString())
    }
  }
}
// endregion
