/*
 * Runnable that sends the stored JWS verification request and hands the ApiResponse to the
 * callback if it is still reachable; a missing request or a failed call delivers null.
 */
package safetynet.client;

import safetynet.model.JwsVerificationRequest;

public class SafetyNetTask extends ApiCallTask {

    public JwsVerificationRequest safetyNetRequest;

    public SafetyNetTask(final JwsVerificationRequest safetyNetRequest, final ResponseCallback callback) {
        super(callback);
        this.safetyNetRequest = safetyNetRequest;
    }

    @Override
    public void run() {
        ApiResponse tokenResponse = null;
        // Without a request no network call is made, but the callback is still notified with null.
        if (safetyNetRequest != null) {
            tokenResponse = apiManager.validateSafetyNetResponse(safetyNetRequest.getAppServerUrl(), safetyNetRequest.getAccessKey(), safetyNetRequest.getTenantId(), safetyNetRequest.getAndroidId(), safetyNetRequest.getJwsResponse());
        }
        if (callbackRef != null && callbackRef.get() != null) {
            ((ResponseCallback) callbackRef.get()).onResponse(tokenResponse);
        }
    }
}
