/*
 * Builds JSON request bodies and turns server reply text into ApiResponse objects. Each parse
 * method first runs parseStatus, which fills the status, code and description from the reply, or
 * records an internal error through setError. Each method then adds its own payload. A response
 * starts as successful from the ResponseProperties defaults, so only bad JSON, a missing status or
 * a false status marks it as failed.
 */
package safetynet.client;

import com.rsa.mobilesdk.sdk.api.ApiConstants;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import safetynet.model.AttestRequest;
import safetynet.model.VerificationResponse;

public abstract class ApiJson {

    /**
     * Produces an object with androidId, apkPackageName and the digests as a JSON array; each list
     * element is cast to String in the loop, so any other element type raises ClassCastException.
     */
    public static String buildNonceRequestJson(final String androidId, final String apkPackageName, final List apkCertificateDigests) throws JSONException {
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("androidId", androidId);
        jsonObj.put("apkPackageName", apkPackageName);
        JSONArray arr = new JSONArray();
        for (String val : (List<String>) apkCertificateDigests) {
            arr.put(val);
        }
        jsonObj.put("apkCertificateDigests", arr);
        return jsonObj.toString();
    }

    public static String buildSafetyNetRequestJson(final String androidId, final String jwsResponse) throws JSONException {
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("androidId", androidId);
        jsonObj.put("jwsResponse", jwsResponse);
        return jsonObj.toString();
    }

    /**
     * Null text and unparsable JSON both end as INVALID_JSON, and a reply without "status" ends as
     * STATUS_NOT_AVAILABLE. statusDescription and statusCode are copied only when present;
     * otherwise the earlier values stay.
     */
    public static void parseStatus(ApiResponse tokenResponse, String plainText) {
        if (null != plainText) {
            boolean status;
            try {
                JSONObject jsonObj = new JSONObject(plainText);
                if (!jsonObj.has("status")) {
                    setError(tokenResponse, false, ApiConstants.InternalMessages.STATUS_NOT_AVAILABLE);
                    return;
                }
                status = jsonObj.getBoolean("status");
                tokenResponse.setStatus(status);

                if (jsonObj.has("statusDescription")) {
                    tokenResponse.setStatusDescription(jsonObj.getString("statusDescription"));
                }
                if (jsonObj.has("statusCode")) {
                    tokenResponse.setStatusCode(jsonObj.getInt("statusCode"));
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
                setError(tokenResponse, false, ApiConstants.InternalMessages.INVALID_JSON);
            }
        } else {
            setError(tokenResponse, false, ApiConstants.InternalMessages.INVALID_JSON);
        }
    }

    public static ApiResponse parseNonceResponse(String plainText) throws JSONException {
        ApiResponse tokenResponse = new ApiResponse();
        parseStatus(tokenResponse, plainText);
        // Only a successful status reaches nonce parsing, so an error reply comes back with no
        // payload.
        if (tokenResponse.isStatus()) {
            JSONObject jsonObject = new JSONObject(plainText);
            String nonceRequestJson = jsonObject.has("nonce") ? jsonObject.getString("nonce") : null;
            // A missing key and the literal text "null" both count as no nonce: for example,
            // {"status":true,"nonce":"null"} yields NONCE_NOT_AVAILABLE with status false.
            if (nonceRequestJson == null || nonceRequestJson.equals("null")) {
                setError(tokenResponse, false, ApiConstants.InternalMessages.NONCE_NOT_AVAILABLE);
            } else {
                tokenResponse.setPayload(new AttestRequest(jsonObject.getString("nonce")));
            }
        }
        return tokenResponse;
    }

    public static ApiResponse parseSafetyNetResponse(String plainText) throws JSONException {
        ApiResponse tokenResponse = new ApiResponse();
        parseStatus(tokenResponse, plainText);
        // Fields are read whatever the status was, so a failed reply still carries a
        // VerificationResponse; absent fields default to -1 and empty strings.
        JSONObject jsonObject = new JSONObject(plainText);
        int responseValidation = jsonObject.has("responseValidation") ? jsonObject.getInt("responseValidation") : -1;
        String ctsProfileMatch = jsonObject.has("ctsProfileMatch") ? jsonObject.getString("ctsProfileMatch") : "";
        String basicIntegrity = jsonObject.has("basicIntegrity") ? jsonObject.getString("basicIntegrity") : "";
        VerificationResponse verificationResponse = new VerificationResponse(responseValidation, ctsProfileMatch, basicIntegrity);
        tokenResponse.setPayload(verificationResponse);
        return tokenResponse;
    }

    /**
     * Callers in this class always pass false, so recording an error also marks the response as
     * failed.
     */
    public static void setError(ApiResponse tokenResponse, boolean status, ApiConstants.InternalMessages internalMessage) {
        tokenResponse.setStatus(status);
        tokenResponse.setStatusCode(internalMessage.getCode());
        tokenResponse.setStatusDescription(internalMessage.getMessage());
    }

}
