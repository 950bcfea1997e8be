package com.ellelix.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * helper class to perform common tasks
 */

public class HelperUtils {

    public static String getPublicKey(String pullKey) {
        String key = pullKey;
        key = key.substring(20);
        return key;
    }

    public static boolean isValidJson(String response) {
        //check for valid json response

        try {
            new JSONObject(response);
        } catch (JSONException e) {
            return false;
        }
        return true;
    }


}
