/*
 * Thin static wrappers over android.util.Base64. The String overload of encode takes the text's
 * UTF-8 bytes and uses NO_WRAP, so no line breaks appear; the other methods pass the caller's
 * flags through unchanged.
 */
package org.elnenor.upi.security.pinactivitycomponent;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class Base64Codec {
    public static String encode(byte[] input, int flags) {
        return Base64.encodeToString(input, flags);
    }

    public static String encode(String input) {
        return Base64.encodeToString(input.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static byte[] decode(String input, int flags) {
        return Base64.decode(input, flags);
    }

    public static byte[] decode(byte[] input, int flags) {
        return Base64.decode(input, flags);
    }
}
