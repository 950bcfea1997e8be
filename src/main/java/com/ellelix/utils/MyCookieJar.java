/*
 * OkHttp cookie jar that caches cookies in memory and persists them through LocalDataSource as one
 * joined string. saveFromResponse replaces both copies. loadForRequest returns the cached list
 * when it is non-empty and otherwise rebuilds it from storage.
 */
package com.ellelix.utils;

import android.content.Context;
import android.text.TextUtils;

import com.ellelix.local.LocalDataSource;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class MyCookieJar implements CookieJar {

    private List<Cookie> cookies;
    private LocalDataSource localDataSource = new LocalDataSource();

    public MyCookieJar(Context context) {
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        // Once the list is filled, later requests return it without rereading storage.
        if (cookies != null && !cookies.isEmpty())
            return cookies;

        String cookiesUrl = localDataSource.getCookies();

        // "NONE" marks that no cookies were stored
        if (!cookiesUrl.equals("NONE")) {
            // cookies are joined with ";" while attributes inside one cookie follow "; "
            String[] cookies = cookiesUrl.split(";(?! )");

            this.cookies = new ArrayList<Cookie>();
            for (String cookie : cookies) {
                // Parsing against the request url supplies a host-only domain when the stored text
                // has no domain attribute; unparseable pieces return null and are skipped.
                Cookie dd = Cookie.parse(url, cookie);
                if(dd != null)
                    this.cookies.add(dd);
            }
            return this.cookies;
        } else {
            return new ArrayList<Cookie>();
        }

    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        // Replaces rather than merges, so a response that sets fewer cookies drops the earlier
        // ones from memory and storage.
        this.cookies = cookies;
        String cookieStr = TextUtils.join(";", cookies);
        localDataSource.saveCookies(cookieStr);
    }

}
