/*
 * Holds the five values of one JWS verification call; every field is final and set once in the
 * constructor, so a built request cannot change. jwsResponse carries the attestation result, while
 * the other four say which server, key, tenant and device it belongs to.
 */
package safetynet.model;

/** The attestation's JWS, sent to the server for verification. */
public class JwsVerificationRequest {
    private final String appServerUrl;
    private final String accessKey;
    private final String tenantId;
    private final String androidId;
    private final String jwsResponse;

    public JwsVerificationRequest(String appServerUrl, String accessKey, String tenantId, String androidId, String jwsResponse) {
        this.appServerUrl = appServerUrl;
        this.accessKey = accessKey;
        this.tenantId = tenantId;
        this.androidId = androidId;
        this.jwsResponse = jwsResponse;
    }

    public String getAppServerUrl() { return appServerUrl; }
    public String getAccessKey() { return accessKey; }
    public String getTenantId() { return tenantId; }
    public String getAndroidId() { return androidId; }
    public String getJwsResponse() { return jwsResponse; }
}
