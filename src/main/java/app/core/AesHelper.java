/*
 * Encrypts and decrypts with AES through the JCA Cipher API, taking the key and IV as strings.
 * Each encrypt method turns its strings into bytes, builds a SecretKeySpec plus an IV or GCM spec,
 * runs doFinal and hex-encodes the result through toHex. The decrypt methods parse hex with
 * fromHex and rebuild a String. Everything is static and keeps no shared state, so no call order
 * is needed. A decrypt call must use the same key charset and mode as the encrypt call it undoes;
 * fromHex accepts hex in either case.
 */
package app.core;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * All members are static, so the class is used through its name and never instantiated.
 */
public abstract class AesHelper
{
    /**
     * Key, IV and plaintext use the platform default charset. The key must be 16, 24 or 32 bytes.
     * On any failure the cause is rethrown wrapped in an IllegalStateException.
     */
    public static String encryptToHex(String keyS, String ivS, String toBeEncrypted,
                                      String algorithm) {

        byte[] encrypted = null;

        try {

            byte[] clean = toBeEncrypted.getBytes();

            final byte[] keyB = keyS.getBytes();

            // Generate the secret key specs.
            final SecretKeySpec skeySpec = new SecretKeySpec(keyB, "AES");

            // The caller's transformation string sets the mode and padding, so the IV length that
            // init accepts depends on it; a rejected IV surfaces as the wrapped
            // IllegalStateException.
            final Cipher cipher = Cipher.getInstance(algorithm);

            IvParameterSpec iv = new IvParameterSpec(ivS.getBytes());

            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);

            encrypted = cipher.doFinal(clean);


        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // toHex emits lowercase, which is upper-cased here: bytes {0x0a, 0xff} become "0a" and
        // "ff", giving "0AFF".
        return (AesHelper.toHex(encrypted).toUpperCase());
    }

    /**
     * Unlike encryptToHex, failures reach the caller as the declared checked exceptions rather
     * than wrapped ones. The GCM output is the ciphertext followed by the 16-byte tag, so the hex
     * is 2 × (plaintext bytes + 16) characters long.
     */
    public static String encryptGcmToUpperHex(
            String keyB, String IvS, String input)
            throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException
    {
        byte[] encrypted;
        try {
            byte[] clean = input.getBytes();

            final byte[] keyBytes = keyB.getBytes();

            // Generate the secret key specs.
            final SecretKeySpec skeySpec = new SecretKeySpec(keyBytes, "AES");

            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");

            // 128 is the tag length in bits; the IV bytes are taken from the string as given, with
            // no length check here.
            GCMParameterSpec gcmParameterSpec = new GCMParameterSpec(128, IvS.getBytes());

            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, gcmParameterSpec);

            encrypted = cipher.doFinal(clean);
        }
        catch (Exception e)
        {
            // The exception is rethrown unchanged, so callers see exactly what the Cipher calls
            // threw.
            throw e;
        }
        return toHex(encrypted).toUpperCase();
    }

    /**
     * Undoes encryptToHex when given the same key, IV and transformation, and reads hex in either
     * case. On any failure the error is logged and null is returned, so callers must check for
     * null.
     */
    public static String decryptWithTransform(String key,String IV,String valueToDecode,String transformation) {
        String decryptedString = null;
        try{
            Cipher cipher = Cipher.getInstance(transformation);
            SecretKeySpec k = new SecretKeySpec(key.getBytes(), "AES");
            cipher.init(Cipher.DECRYPT_MODE, k, new IvParameterSpec(IV.getBytes()));

            byte[] decrypted=cipher.doFinal(fromHex(valueToDecode));
            decryptedString = new String(decrypted);

        } catch (Exception e) {
            AppLog.logError(e);
        }
        return decryptedString;
    }




    /**
     * Decrypts hex produced by encryptGcmHex or encryptGcmToUpperHex, with key and IV read as
     * UTF-8. doFinal verifies the GCM tag, so a wrong key or altered ciphertext fails there.
     */
    public static String decryptGcm(String key,String IV,String input) {
        byte[] decrypted = null;
        SecretKeySpec k;

        Cipher cipher;
        try {
            cipher = Cipher.getInstance("AES/GCM/NoPadding");
            k = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES");
            GCMParameterSpec gcmParameterSpec = new GCMParameterSpec(128, IV.getBytes(StandardCharsets.UTF_8));
            cipher.init(Cipher.DECRYPT_MODE, k, gcmParameterSpec);
            decrypted = cipher.doFinal(AesHelper.fromHex(input));

        } catch (Exception e) {
            if (AppConstants2.debugLogging) {
                AppLog.logError(e);
            }
        }
        return new String(decrypted);
    }


    /**
     * Works like encryptGcmToUpperHex but encodes the key and IV as UTF-8, returns lowercase hex,
     * and wraps any failure in an IllegalStateException.
     */
    public static String encryptGcmHex(String keyB, String IvS, String input)
    {
        byte[] encrypted = null;
        try
        {
            SecretKeySpec skeySpec;

            skeySpec = new SecretKeySpec(keyB.getBytes(StandardCharsets.UTF_8), "AES");

            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");

            GCMParameterSpec gcmParameterSpec = new GCMParameterSpec(128, IvS.getBytes(StandardCharsets.UTF_8));

            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, gcmParameterSpec);

            encrypted = cipher.doFinal(input.getBytes());
        }
        catch (Exception e)
        {
            throw new IllegalStateException(e);
        }
        return AesHelper.toHex(encrypted);
    }

    /**
     * Each byte becomes two lowercase hex digits, high nibble first. A negative byte is first
     * shifted into 0..255: -1 becomes 255, giving d1 = 15 and d2 = 15, which both map to 'f'.
     */
    public static final String toHex(byte[] buf) {
        StringBuffer strbuf = new StringBuffer();
        for (int i = 0; i < buf.length; i++) {
            int j = buf[i];
            if (j < 0)
                j += 256;
            int d1 = j / 16, d2 = j % 16;
            if (d1 > 9)
                d1 = (d1 - 10) + 'a';
            else
                d1 += '0';
            if (d2 > 9)
                d2 = (d2 - 10) + 'a';
            else d2 += '0';
            strbuf.append((char) d1);
            strbuf.append((char) d2);
        }
        return new String(strbuf);
    }

    /**
     * Reads two characters per byte, high nibble first: "0AFF" gives {0x0a, (byte) 0xff}. The
     * input must have even length, because an odd length makes charAt(i + 1) throw on the last
     * pair.
     */
    public static byte[] fromHex(String hex) {
        int len = hex.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(hex.charAt(i), 16) << 4)
                    + Character.digit(hex.charAt(i + 1), 16));
        }
        return data;
    }
}
