/*
 * Runnable that fetches a nonce for the stored AttestRequest and passes the result to the callback
 * if it is still reachable; the result is null when there is no request or the call failed.
 */
package safetynet.client;

import safetynet.model.AttestRequest;

public class NonceTask extends ApiCallTask {

    public AttestRequest nonceRequest;

    public NonceTask(final AttestRequest nonceRequest, final ResponseCallback callback) {
        super(callback);
        this.nonceRequest = nonceRequest;
    }

    @Override
    public void run() {
        ApiResponse tokenResponse = null;
        if (nonceRequest != null) {
            tokenResponse = apiManager.fetchNonce(nonceRequest.getAppServerUrl(), nonceRequest.getAccessKey(), nonceRequest.getTenantId(), nonceRequest.getAndroidId(), nonceRequest.getApkPackageName(), nonceRequest.getApkCertificateDigests());
        }
        // If the callback has been garbage-collected, the result is dropped.
        if (callbackRef != null && callbackRef.get() != null) {
            ((ResponseCallback) callbackRef.get()).onResponse(tokenResponse);
        }
    }
}
