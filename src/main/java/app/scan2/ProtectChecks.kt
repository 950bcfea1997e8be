package app.scan2

import ai.protectt.app.security.common.helper.NativeInteractor
import android.content.Context
import app.scan.AppGlobals
import app.threat.response.ResponseHandler
import p.FilterRule
import storage.PreferenceStore
import java.text.SimpleDateFormat
import java.util.Date

/** Helpers of the check tasks: report a rule, mark a check safe, the property baseline. */
object ProtectChecks {
    const val TAG = "ProtectChecks"
    var timeCheckState = ""

    val appContext: Context?
        get() = AppGlobals.getAppContext()

    fun getCurrentDateTime(): String = SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(Date())

    /** The text of the string resource named by the key, or the key itself. */
    fun getDescription(context: Context, key: String): String {
        val id = context.resources.getIdentifier(key, "string", context.packageName)
        return if (id != 0) context.getString(id) else key
    }

    fun reportThreat(rule: FilterRule, detail: String) = ResponseHandler.reportThreat(rule, detail)

    fun reportResult(rule: FilterRule, detail: String) = ResponseHandler.reportThreat(rule, detail)

    fun reportInstallSource(rule: FilterRule, detail: String, context: Context) = ResponseHandler.reportThreat(rule, detail)

    /** The check of this rule id found nothing now: its earlier threat is dropped. */
    fun markSafe(ruleId: Int) = ThreatRuleStore.getInstance().remove(ruleId)

    fun saveDeviceBaseline(keys: List<String>, targetList: ArrayList<String>, store: PreferenceStore) {
        targetList.clear()
        for (key in keys) targetList.add(NativeInteractor.getSystemProperty(key))
        store.putString("appprotectt_devicegen", targetList.joinToString(","))
    }
}
