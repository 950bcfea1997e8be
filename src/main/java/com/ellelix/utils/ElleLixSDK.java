/*
 * Activity that shows the main layout and fills a Controller with fixed customer and device
 * fields. The client ID and secret come from system properties, with literal fallbacks. The
 * activity then registers itself as the Receivers callback and starts the Controller. Failures
 * arrive through onAuthFailed and are shown in a dialog, while success callbacks do nothing. A
 * static factory also builds an OkHttpClient that persists cookies through MyCookieJar.
 */
package com.ellelix.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ellelix.Testing.MfUtils;
import com.ellelix.creditcard.R;
import com.ellelix.dto.ErrorData;

import java.net.CookieManager;
import java.net.CookiePolicy;

import okhttp3.OkHttpClient;

public class ElleLixSDK  extends AppCompatActivity  implements Receivers {

    /**
     * Builds a new client on every call and sets no timeouts, so OkHttp's defaults apply, unlike
     * the three-minute limits in RetrofitHelper.
     */
    public static OkHttpClient getHttpClient(Context context) {
        CookieManager manager = new CookieManager();
        manager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.cookieJar(new MyCookieJar(context));

        OkHttpClient client = httpClient.build();

        return client;
    }

    @SuppressLint("MissingInflatedId")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Controller pay = new Controller();
        pay.setMobileNo("9000000001");
        pay.setCustomerID("100001");
        pay.setEmailID("user@mail.example");
        pay.setDOB("01/01/2000");
        pay.setClientSecret(System.getProperty("ellelix.clientSecret", "YOUR_CLIENT_SECRET"));
        pay.setDevideID("a1b2c3d4e5f60718");
        pay.setClientID(System.getProperty("ellelix.clientID", "YOUR_CLIENT_ID"));
        pay.setReceivers(this);
        pay.start(this);
    }



    @Override
    public void onAuthFailed(ErrorData data) {
        // Shows the ErrorData message text as is, under a fixed title.
        MfUtils.customDialogstatic(this, "Notification", data.getMessage());
    }

    @Override
    public void Issucess(String isSuccess) {

    }
}
