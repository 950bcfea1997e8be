/*
 * Holds the fields of an attestation nonce request in one of two shapes. The six-argument
 * constructor fills the server URL, access key, tenant, device id, package name and digest list,
 * and leaves nonce null. The one-argument form sets only nonce and leaves every other field null.
 * Getters return the stored references as they are.
 */
package safetynet.model;

import java.util.List;

/** Nonce request sent to the attestation server; the server's reply carries only the nonce. */
public class AttestRequest {
    private String appServerUrl;
    private String accessKey;
    private String tenantId;
    private String androidId;
    private String apkPackageName;
    /**
     * The raw List type enforces no element type on the certificate digests.
     */
    private List apkCertificateDigests;
    private String nonce;

    public AttestRequest(String appServerUrl, String accessKey, String tenantId, String androidId,
                         String apkPackageName, List apkCertificateDigests) {
        this.appServerUrl = appServerUrl;
        this.accessKey = accessKey;
        this.tenantId = tenantId;
        this.androidId = androidId;
        this.apkPackageName = apkPackageName;
        this.apkCertificateDigests = apkCertificateDigests;
    }

    public AttestRequest(String nonce) {
        this.nonce = nonce;
    }

    public String getAppServerUrl() { return appServerUrl; }
    public String getAccessKey() { return accessKey; }
    public String getTenantId() { return tenantId; }
    public String getAndroidId() { return androidId; }
    public String getApkPackageName() { return apkPackageName; }
    public List getApkCertificateDigests() { return apkCertificateDigests; }
    public String getNonce() { return nonce; }
}
