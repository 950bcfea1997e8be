package p

/** Credentials and versions the app gives the protection SDK at start. */
class ProtectionConfig {
    var packageName: String? = null
    var appName: String? = null
    var channelLicenseKey: String? = null
    var clientId: Int = 0
    var channelId: Int = 0
    var password: String? = null
    var mainAppVersionCode: String? = null
    var appVersionName: String? = null
}
