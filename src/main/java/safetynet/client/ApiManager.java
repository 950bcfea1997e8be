/*
 * Contract for the two server calls, fetching a nonce and validating a JWS response, each
 * returning a parsed ApiResponse.
 */
package safetynet.client;

import java.util.List;

public interface ApiManager {

    ApiResponse fetchNonce(String appServerURL, String accessKey, String tenantId, String androidId, String apkPackageName, List apkCertificateDigests);


    ApiResponse validateSafetyNetResponse(String appServerURL, String accessKey, String tenantId, String androidId, String jwsResponse);

}
