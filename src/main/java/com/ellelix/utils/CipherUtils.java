/*
 * Static helpers for AES/CBC/PKCS5 encryption, where the key and IV are the raw bytes of strings
 * and the ciphertext travels as lowercase hex. They also do RSA-OAEP encryption with a URL-safe
 * Base64 public key. The AESData overloads and the fixed-IV overloads all delegate to the
 * three-argument AES methods. Checked failures are printed and turned into an empty string instead
 * of being thrown, so callers must test for "" rather than catch.
 */
package com.ellelix.utils;

import android.content.Context;
import android.util.Base64;

import com.ellelix.dto.AESData;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;
import java.util.Random;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.binary.Hex;

/**
 * A helper class to encrypt, decrypt data using AES/RSA etc
 */
public class CipherUtils {

    private Context context;



    /**
     * Delegates with the key and IV held by aesData; a null aesData throws NullPointerException on
     * getKey.
     */
    public static String getAESEncryptedData(String data, AESData aesData) {
        AESData aesDataNew = aesData;
        return getAESEncryptedData(data, aesDataNew.getKey(), aesDataNew.getIv());
    }

    public static String getDecryptedData(String encrypted, AESData aesData) {
        AESData aesDataNew = aesData;
        return getDecryptedData(encrypted, aesDataNew.getKey(), aesDataNew.getIv());
    }

    /**
     * Uses the same fixed IV as the two-argument getDecryptedData, so text encrypted here decrypts
     * there with the same key.
     */
    public static String getAESEncryptedData(String data, String encryptionKey) {
        String iv = "1234567890abcdef";
        return getAESEncryptedData(data, encryptionKey, iv);
    }

    public static String getDecryptedData(String encrypted, String encryptionKey) {
        String iv = "1234567890abcdef";
        return getDecryptedData(encrypted, encryptionKey, iv);
    }

    public static String getAESEncryptedData(String data, String encryptionKey, String iv) {
        String encrypted = "";
        try {
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv.getBytes());
            // Key and IV bytes use the platform default charset. AES accepts only 16, 24 or 32 key
            // bytes and a 16-byte IV, so other lengths throw exceptions that are caught below and
            // yield "".
            SecretKeySpec skeySpec = new SecretKeySpec(encryptionKey.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivParameterSpec);

            // The ciphertext is hex encoded by asHex. For example, "hi" (2 bytes) pads to one
            // 16-byte block and becomes 32 hex characters.
            encrypted = asHex(cipher.doFinal(data.getBytes()));
        } catch (NoSuchAlgorithmException | NoSuchPaddingException |
                InvalidKeyException | IllegalBlockSizeException |
                BadPaddingException | InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        }
        return encrypted;
    }

    public static String getDecryptedData(String encrypted, String encryptionKey, String iv) {
        SecretKeySpec skeySpec = new SecretKeySpec(encryptionKey.getBytes(), "AES");
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(iv.getBytes()));
            // Odd-length or non-hex input makes decodeHex throw DecoderException, which is caught
            // below and turned into "".
            byte[] decrypted = cipher.doFinal(Hex.decodeHex(encrypted.toCharArray()));
            // Decodes with the default charset, which matches the getBytes call on the encrypting
            // side.
            return new String(decrypted);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException |
                InvalidKeyException | IllegalBlockSizeException |
                BadPaddingException | InvalidAlgorithmParameterException | DecoderException e) {
            e.printStackTrace();
        }
        // Reached only after one of the caught exceptions.
        return "";
    }

    /**
     * Masks each byte to 0..255 and pads values below 0x10 with a zero, so every byte takes
     * exactly two characters. For example, byte -1 becomes 255, giving "ff", and byte 10 becomes
     * "0a".
     */
    public static String asHex(byte buf[]) {
        StringBuilder strbuf = new StringBuilder(buf.length * 2);
        int i;

        for (i = 0; i < buf.length; i++) {
            if (((int) buf[i] & 0xff) < 0x10)
                strbuf.append("0");

            strbuf.append(Long.toString((int) buf[i] & 0xff, 16));
        }
        return strbuf.toString();
    }

    /**
     * Reverses asHex without validating input: "0aff" gives {10, -1}. An odd length throws
     * StringIndexOutOfBoundsException on the last pair, and a non-hex character makes
     * Character.digit return -1, which produces a wrong byte without any exception.
     */
    public static byte[] fromHexString(final String encoded) {
        final int len = encoded.length();
        final byte[] out = new byte[len / 2];

        for (int i = 0; i < len; i += 2) {
            out[i / 2] = (byte) ((Character.digit(encoded.charAt(i), 16) << 4)
                    + Character.digit(encoded.charAt(i + 1), 16));
        }
        return out;
    }

    public static String getEncryptedData(String data, String encodedPublicKey) {
        String encryptedAndEncoded = "";
        try {

            // The key is expected as X.509 SubjectPublicKeyInfo bytes, Base64 encoded with the
            // URL-safe alphabet.
            byte[] publicBytes = Base64.decode(encodedPublicKey, Base64.URL_SAFE);
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(publicBytes);

            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PublicKey pubKey = keyFactory.generatePublic(keySpec);

            // OAEP with SHA-1 limits the plaintext to the key size minus 42 bytes, for example 214
            // bytes for a 2048-bit key. Longer data makes doFinal throw, and the method returns
            // "".
            Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-1AndMGF1Padding");

            cipher.init(Cipher.ENCRYPT_MODE, pubKey);

            byte[] encryptedData = cipher.doFinal(data.getBytes());

            // NO_WRAP is not set, so Android's Base64 inserts line breaks and a trailing newline
            // into the result.
            encryptedAndEncoded = Base64.encodeToString(encryptedData, Base64.URL_SAFE);

        } catch (Exception err) {
            err.printStackTrace();
        }
        return encryptedAndEncoded;
    }

    /**
     * Appends the hex of random ints until the buffer is long enough, then cuts it to numchars.
     * Each int adds 1 to 8 characters because leading zeros are dropped. A numchars of 0 returns
     * "", and a negative value makes substring throw.
     */
    public static String getRandomHexString(int numchars) {
        Random r = new SecureRandom();
        StringBuffer sb = new StringBuffer();
        while (sb.length() < numchars) {
            sb.append(Integer.toHexString(r.nextInt()));
        }

        return sb.toString().substring(0, numchars);
    }

}
