package com.braletec.plus.gui;

import android.util.Base64;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

/**
 * The UPI web screen that registration hands on to: the bank's UPI pages (the "url" extra) in the
 * app's web screen.
 */
public class UpiWebActivity extends OtherWebActivity {

    /** A fresh random token (16 bytes, Base64) for the registration request's nonce. */
    public static String generateRandomToken() throws NoSuchAlgorithmException {
        byte[] token = new byte[16];
        SecureRandom.getInstance("SHA1PRNG").nextBytes(token);
        return Base64.encodeToString(token, Base64.NO_WRAP);
    }
}
