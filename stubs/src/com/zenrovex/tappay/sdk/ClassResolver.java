// Stand-in for the SDK's hidden class table (its contents are hidden and not decoded): resolve
// maps a (key, length, offset) coordinate to a class. Only the coordinate of the response
// handler that ErrorForwarder calls is known here; that handler is written from its caller.
package com.zenrovex.tappay.sdk;

import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

final class ClassResolver {

    static Object resolve(char key, int length, int offset) {
        if (key == 53285 && length == 32 && offset == 453) {
            return ResponseHandler.class;
        }
        throw new IllegalArgumentException("no class at " + (int) key + "/" + length + "/" + offset);
    }

    /** Hands a Volley error to the event callback as an event: status code (or ERROR) and message. */
    static final class ResponseHandler {
        static void d(JsonEventCallback listener, VolleyError error) throws JSONException {
            String code = error.networkResponse != null ? String.valueOf(error.networkResponse.statusCode) : "ERROR";
            listener.onEvent(null, code, new JSONObject().put("message", String.valueOf(error.getMessage())));
        }
    }
}
