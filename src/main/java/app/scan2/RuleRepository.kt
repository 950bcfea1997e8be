package app.scan2

import app.scan.AppGlobals
import p.FilterRule

/** The rules sorted by when they run: at start (1), on resume (2), on lifecycle events (3). */
object RuleRepository {
    val firstFilterList = mutableListOf<FilterRule>()
    val onResumeExecuteFunctionList = mutableListOf<FilterRule>()
    val lifecycleFilterList = mutableListOf<FilterRule>()
    val adaptiveConfigs = mutableMapOf<Int, String>()
    val forceAcceptMap = mutableMapOf<Int, String?>()
    var scanFlag = false
        private set
    var status = ""
        private set

    fun setScanFlag(flag: Boolean) { scanFlag = flag }
    fun setStatus(value: String) { status = value }

    fun rules(): List<FilterRule> = AppGlobals.holder.filterRules()
}
