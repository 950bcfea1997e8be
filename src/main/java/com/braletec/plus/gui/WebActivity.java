package com.braletec.plus.gui;

import android.content.Context;
import android.webkit.CookieManager;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The web screen that hosts the investment SDK's consent dialog (FisdomDialogRunnable and its
 * listeners), written from their calls: it keeps the page's referer and active module, sets the
 * session token as a cookie for the referer and remembers until when the session is valid.
 */
public class WebActivity extends AppCompatActivity {

    public String referer = "";
    public Object activeModule;

    public static String getReferer(WebActivity activity) {
        return activity.referer;
    }

    public static void setSessionCookie(WebActivity activity, String token) {
        CookieManager.getInstance().setCookie(activity.referer, "token=" + token);
    }

    public static void setActiveModule(WebActivity activity, Object module) {
        activity.activeModule = module;
    }

    public static void saveRecordFor(WebActivity activity, long validUpto, String type) {
        activity.getSharedPreferences("FisdomSession", Context.MODE_PRIVATE).edit()
                .putLong(type + "_validUpto", validUpto).apply();
    }
}
