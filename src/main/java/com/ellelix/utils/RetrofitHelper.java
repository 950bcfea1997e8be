/*
 * Lazily builds a single shared Retrofit for the API and caches it; later calls return the cached
 * instance and ignore their Context. The base URL comes from the "ellelix.baseURL" system property
 * or from baseURL. Bodies go through a custom ConverterFactory and calls are adapted to RxJava3.
 * The OkHttp client uses MyCookieJar and three-minute timeouts.
 */
package com.ellelix.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;

import app.http.converters.ConverterFactory;

/**
 * retrofit connection to connect API
 */
public class RetrofitHelper {
    /**
     * Read only when the instance is first built; changing it afterwards has no effect on the
     * cached Retrofit.
     */
    public static String baseURL = "https://cardservice.example/";

    private static Retrofit retrofit;

    private static OkHttpClient getHttpClient(Context context) {
        CookieManager manager = new CookieManager();
        manager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.cookieJar(new MyCookieJar(context));
        // Connect, read and write each wait up to three minutes, so a stalled call can take
        // minutes before onError receives a SocketTimeoutException, which ErrorUtils reports as
        // "3001".
        httpClient.connectTimeout(3, TimeUnit.MINUTES)
                .readTimeout(3, TimeUnit.MINUTES)
                .writeTimeout(3, TimeUnit.MINUTES);




        OkHttpClient client = httpClient.build();

        return client;
    }

    public static Retrofit getInstance(Context context) {
        Gson gson = null;
        if (retrofit == null) {
            gson = new GsonBuilder()
                    .setLenient()
                    .create();

            retrofit = new Retrofit.Builder().baseUrl(System.getProperty("ellelix.baseURL", baseURL))
                    .addConverterFactory(new ConverterFactory())
                    .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                    .client(getHttpClient(context))
                    .build();
        }
        return retrofit;
    }
}
