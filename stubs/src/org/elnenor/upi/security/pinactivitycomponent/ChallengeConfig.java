// Stand-in for the library's per-product challenge salt (the real values can't be had): the
// salt is the Base64 of the product name.
package org.elnenor.upi.security.pinactivitycomponent;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class ChallengeConfig {
    public static String forProduct(String type) {
        return Base64.encodeToString(type.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
