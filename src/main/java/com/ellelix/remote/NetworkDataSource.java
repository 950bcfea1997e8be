/*
 * Wraps ApiService calls by packing the arguments into form-field maps. The constructor builds the
 * ApiService from RetrofitHelper and stores it in a static field that every static request method
 * reads. So one instance must be created before any request method runs, and a later construction
 * replaces the service for all callers. Each method returns the Observable without subscribing;
 * with Retrofit's RxJava adapter, the request goes out only when someone subscribes.
 */
package com.ellelix.remote;

import android.content.Context;

import com.ellelix.utils.RetrofitHelper;

import io.reactivex.rxjava3.core.Observable;

import java.util.HashMap;
import java.util.Map;

public class NetworkDataSource {
    private static ApiService apiService;
    private static Context context;
    private static String clientID;

    public NetworkDataSource(Context context) {
        // Stores the application context rather than the one passed in, so the static field does
        // not keep an Activity alive.
        this.context = context.getApplicationContext();
        apiService = RetrofitHelper.getInstance(context).create(ApiService.class);
    }

    /**
     * Posts jsonContent as the only form field, "jsoncontent", without the CUBAUTH header.
     */
    public static Observable<String> standardDataTransfer(String jsonContent) {
        Map<String, String> data = new HashMap<>();
        data.put("jsoncontent", jsonContent);
        Observable<String> call = apiService.sendRequest(data);
        return call;
    }

    /**
     * Uses the same endpoint as standardDataTransfer, but adds the key under "sk" and a fixed
     * "dummy" field of "F".
     */
    public static Observable<String> getSymmetricKey(String jsonContent, String symmetricKey) {
        Map<String, String> data = new HashMap<>();
        data.put("jsoncontent", jsonContent);
        data.put("sk", symmetricKey);
        data.put("dummy", "F");
        Observable<String> call = apiService.sendRequest(data);
        return call;
    }
    /**
     * clientId is sent as the CUBAUTH header and devId as the "data" form field, both through
     * firstHandShake.
     */
    public static Observable<String> getPublicKey(
            String clientId, String devId) {
        Map<String, String> data = new HashMap<>();
        data.put("data", devId);
        Observable<String> call = apiService.firstHandShake(clientId, data);
        return call;
    }
    /**
     * This no-argument overload posts only kh=0, through firstHandShakes and without any header.
     */
    public static Observable<String> getPublicKey(
            ) {
        Map<String, String> data = new HashMap<>();
        data.put("kh","0");
        String value = data.get("kh");
        Observable<String> call = apiService.firstHandShakes( data);
        return call;
    }

}
