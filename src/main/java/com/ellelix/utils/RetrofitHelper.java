package com.ellelix.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * retrofit connection to connect API
 */
public class RetrofitHelper {
    public static String baseURL = "https://cardservice.example/";

    private static i5.u_2 retrofit;

    private static OkHttpClient getHttpClient(Context context) {
        CookieManager manager = new CookieManager();
        manager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.cookieJar(new MyCookieJar(context));
        httpClient.connectTimeout(3, TimeUnit.MINUTES)
                .readTimeout(3, TimeUnit.MINUTES)
                .writeTimeout(3, TimeUnit.MINUTES);




        OkHttpClient client = httpClient.build();

        return client;
    }

    public static i5.u_2 getInstance(Context context) {
        Gson gson = null;
        if (retrofit == null) {
            gson = new GsonBuilder()
                    .setLenient()
                    .create();

            retrofit = new i5.u_2.b_2().c(baseURL)
                    .b(k5.k_2.f())
                    .a(j5.h_2.d())
                    .g(getHttpClient(context))
                    .e();
        }
        return retrofit;
    }
}
