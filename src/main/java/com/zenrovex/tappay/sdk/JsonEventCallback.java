package com.zenrovex.tappay.sdk;

import org.json.JSONObject;

/** Receives a JSON response event: its notification id, its code and its body. */
public interface JsonEventCallback {
    void onEvent(String notificationId, String code, JSONObject body);
}
