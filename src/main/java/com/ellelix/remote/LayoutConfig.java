/*
 * Keeps a process-wide map from an API name to that API's raw JSON text and reads values out of it
 * by key path. pushAppData stores an entry and pullAppData returns it unchanged. parseJsonValue
 * looks an entry up and passes it, together with a token path, to getJsonParseValue, which walks
 * the nested objects. Because appData is public and static, every caller in the process shares and
 * can replace the same entries.
 */
package com.ellelix.remote;

import android.annotation.SuppressLint;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LayoutConfig {
    /**
     * Keys are the apiName strings given to pushAppData. A later push under the same name replaces
     * the earlier text.
     */
    public static HashMap<String, String> appData = new HashMap<>();

    @SuppressLint("LongLogTag")
    public static String getJsonParseValue(String jsonObject, String[] tokenArr) {
        String result = "-";
        try {
            JSONObject jsonObj1 = new JSONObject(jsonObject);
            for (int i = 0; i < tokenArr.length; i++) {
                if (i == tokenArr.length - 1) {

                    result = jsonObj1.getString(tokenArr[i].trim());
                } else {
                    jsonObj1 = jsonObj1.getJSONObject(tokenArr[i].trim());
                    result = jsonObj1.toString();
                }
            }
        } catch (JSONException e) {
            result = "-";
        }
        return result;
    }

    /**
     * With an empty token array it returns the stored text unchanged, which is null if the name
     * was never pushed. With tokens, a missing entry returns "-" before any parsing is attempted.
     */
    public static String parseJsonValue(String name, String[] tokenArr) {
        String dataValue = appData.get(name);
        if (tokenArr.length == 0) {
            return dataValue;
        } else if (dataValue == null) {
            return "-";
        } else {
            dataValue = getJsonParseValue(dataValue, tokenArr);
            return dataValue;
        }
    }

    /**
     * Returns null for a name that was never pushed.
     */
    public static String pullAppData(String jsonKey) {
        return appData.get(jsonKey);
    }

    public static void pushAppData(String apiName, String data) {
        appData.put(apiName, data);
    }
}
