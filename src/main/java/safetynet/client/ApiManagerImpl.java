/*
 * Implements both server calls. Each one checks its arguments, builds a JSON body and headers,
 * sends them through this instance's NetworkClient and parses the reply with ApiJson. Any failure,
 * including the argument checks, is caught, logged and turned into a null return, so callers must
 * treat null as an unusable reply. Each instance owns the one NetworkClient created in its
 * constructor.
 */
package safetynet.client;

import com.rsa.mobilesdk.sdk.SdkLogger;
import com.rsa.mobilesdk.sdk.api.ApiConstants.ApiMethods;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApiManagerImpl implements ApiManager {

    public NetworkClient networkClient;

    public ApiManagerImpl() {
        networkClient = NetworkClient.create();
    }

    public static ApiManager create() {
        return new ApiManagerImpl();
    }

    @Override
    public ApiResponse fetchNonce(final String appServerURL, final String accessKey, final String tenantId, final String androidId, final String apkPackageName, final List apkCertificateDigests) {
        try {
            // These checks throw into this method's own catch, so a null argument produces null
            // rather than an exception; a null appServerURL is rejected later by
            // NetworkClient.sendRequest, with the same null result.
            if (accessKey == null) {
                throw new IllegalArgumentException("AccessKey should not be null");
            }
            if (androidId == null) {
                throw new IllegalArgumentException("Android Id should not be null");
            }
            if (apkPackageName == null) {
                throw new IllegalArgumentException("PackageName should not be null");
            }
            if (apkCertificateDigests == null) {
                throw new IllegalArgumentException("apkCertificateDigests should not be null");
            }
            String jsonData = ApiJson.buildNonceRequestJson(androidId, apkPackageName, apkCertificateDigests);

            Map headers = buildHeaders(accessKey, tenantId);

            // sendRequest makes up to three attempts before its exception reaches the catch below.
            String encrypted = networkClient.sendRequest(appServerURL, ApiMethods.GET_NONCE, headers, jsonData);
            return ApiJson.parseNonceResponse(encrypted);
        } catch (Exception ex) {
            ex.printStackTrace();
            SdkLogger.logException("ApiManagerHelper", ex);
            return null;
        }
    }

    @Override
    public ApiResponse validateSafetyNetResponse(final String appServerURL, final String accessKey, final String tenantId, final String androidId, final String jwsResponse) {
        try {
            // Same steps as fetchNonce: null checks, JSON body, headers, request and parse, with
            // null returned on any exception.
            if (accessKey == null) {
                throw new IllegalArgumentException("AccessKey should not be null");
            }
            if (androidId == null) {
                throw new IllegalArgumentException("Android Id should not be null");
            }
            if (jwsResponse == null) {
                throw new IllegalArgumentException("JWS response should not be null");
            }
            String jsonData = ApiJson.buildSafetyNetRequestJson(androidId, jwsResponse);

            Map headers = buildHeaders(accessKey, tenantId);

            String encrypted = networkClient.sendRequest(appServerURL, ApiMethods.VALIDATE_SAFETYNET_RESPONSE, headers, jsonData);
            return ApiJson.parseSafetyNetResponse(encrypted);
        } catch (Exception ex) {
            ex.printStackTrace();
            SdkLogger.logException("ApiManagerHelper", ex);
            return null;
        }
    }

    /**
     * Always sends the JSON content type and the access key; TenantId is added only when non-null,
     * so a null tenant gives two headers instead of three.
     */
    public final Map buildHeaders(String accessKey, String tenantId) {
        Map headers = new HashMap();
        headers.put("Content-Type", "application/json");
        headers.put("AccessKey", accessKey);
        if (tenantId != null) {
            headers.put("TenantId", tenantId);
        }
        return headers;
    }

}
