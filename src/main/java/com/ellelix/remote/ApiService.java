/*
 * Declares the Retrofit calls. Each one is a form-encoded POST of a field map to the same path,
 * with the reply body read as a String. Because the path starts with "/", Retrofit resolves it
 * against the base URL's host and drops any path the base URL carries.
 */
package com.ellelix.remote;

import retrofit2.Call;

import io.reactivex.rxjava3.core.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface ApiService {
    @FormUrlEncoded
    @POST("/ccfrontendmf/Wrapper")
    Observable<String> firstHandShake(@Header("CUBAUTH") String authToken, @FieldMap Map<String, String> postDataParams);

    @FormUrlEncoded
    @POST("/ccfrontendmf/Wrapper")
    Observable<String> sendRequest(@FieldMap Map<String, String> postDataParams);

    /**
     * This is the only variant that returns a Call. Nothing is sent until execute or enqueue is
     * called on it.
     */
    @FormUrlEncoded
    @POST("/ccfrontendmf/Wrapper")
    Call<String> sendRequeststring(@FieldMap Map<String, String> postDataParams);

    @FormUrlEncoded
    @POST("/ccfrontendmf/Wrapper")
    Observable<String> firstHandShakes(@FieldMap Map<String, String> postDataParams);

}
