package p

/**
 * One threat report handed to the app's [app.scan.ProtectionCallback]; serialised with Gson by the app.
 * The 11-argument form also carries the block-list JSON of codes 44 and 35.
 */
class ThreatEvent(
    val vulnerabilityCode: Int?,
    val vulnerabilityDetail: String?,
    val vulnerabilityActionRequired: String?,
    val vulnerabilityMessage: String?,
    val vulnerabilityRiskLevel: String?,
    val vulnerabilityDesc: String?,
    val vulnerabilityRecommendation: String?,
    val vulnerabilityUrl: String?,
    val vulnerabilityTimeToClose: Int,
    val isVulnerabilityClearData: Boolean,
) {
    var blockListApp: String? = null

    constructor(
        code: Int?, detail: String?, actionRequired: String?, message: String?, riskLevel: String?,
        blockListApp: String?, desc: String?, recommendation: String?, url: String?, timeToClose: Int,
        clearData: Boolean,
    ) : this(code, detail, actionRequired, message, riskLevel, desc, recommendation, url, timeToClose, clearData) {
        this.blockListApp = blockListApp
    }
}
