/*
 * Base for background calls: subclasses run one server request through their own ApiManager and
 * report the ApiResponse to a weakly held callback.
 */
package safetynet.client;

import java.lang.ref.WeakReference;

public abstract class ApiCallTask implements Runnable {

    public WeakReference callbackRef;

    public ApiManager apiManager;


    public ApiCallTask(final ApiCallTask.ResponseCallback callback) {
        this.callbackRef = new WeakReference(callback);
        this.apiManager = ApiManagerImpl.create();
    }

    public interface ResponseCallback {

        void onResponse(ApiResponse tokenResponse);

    }

}
