package hostapp.fisdom.com.fisdomsdk.apis;

/**
 * Result of a NetworkHandler call, delivered on the main thread: the response body, or a failure
 * message when no response arrived.
 */
public interface NetworkCallback {
    void onSuccess(String response);

    void onFailure(String response);
}
