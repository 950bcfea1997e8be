/*
 * Retrofit definition of a form-encoded POST to /ccfrontendmf/Wrapper that sends the map entries
 * as fields and returns the body as a String.
 */
package com.ellelix.Testing;

import retrofit2.Call;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface RetrofitAPI {




    @FormUrlEncoded
    @POST("/ccfrontendmf/Wrapper")
    Call<String> firstHandShake(@FieldMap Map<String, String> map);
}
