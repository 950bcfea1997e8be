/*
 * Exposes exactly four JavaScript-callable methods, each forwarding its strings to a
 * ResultListener, which is the Context cast in the constructor. The JavaScript names differ from
 * the listener methods: setToken calls onResult, onClose calls onUpdate, openBrowser calls
 * onMessage, and mobileInfo calls onFailure.
 */
package com.braletec.plus.gui;

import android.content.Context;
import android.webkit.JavascriptInterface;

public class PaymentWebBridge {

    public Context context;
    public ResultListener callback;

    public PaymentWebBridge(Context context) {
        this.context = context;
        callback = (ResultListener) context;
    }

    @JavascriptInterface
    public void setToken(final String status, final String message) {
        callback.onResult(status, message);
    }
    @JavascriptInterface
    public void onClose(final String status, final String message) {
        callback.onUpdate(status, message);
    }
    @JavascriptInterface
    public void openBrowser(final String url) {
        callback.onMessage(url);
    }
    @JavascriptInterface
    public void mobileInfo(final String msg){ callback.onFailure(msg);
    }
}
