package com.braletec.plus.gui;

/**
 * Transform applied by MainWebBridge.getFromJSLocal to each value of the page's request except the
 * OTP. Its encoding is not known from the code; the value passes unchanged.
 */
public class Hex2 {
    public static String transformValue(String value) {
        return value;
    }
}
