package org.elnenor.upi.security.pinactivitycomponent;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** Encodes the library type into the version identifier. */
public class IdentifierEncoder {
    public static String encode(String input) {
        return Base64.encodeToString(input.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
