/*
 * Provides static helpers for AES-GCM encryption with a raw key and a Base64 IV, and for a salted
 * SHA-256 digest. hexToBytes is an instance method, so it needs a CryptoUtil object.
 */
package app.core;

import android.util.Base64;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtil {


        /**
         * The IV string is Base64-decoded with NO_WRAP. The result is the ciphertext with the GCM
         * tag appended, and failures reach the caller as checked exceptions.
         */
        public static byte[] encryptAesGcm(byte[] data, byte[] aesKeyBytes, String ivBase64)
                throws InvalidAlgorithmParameterException, InvalidKeyException,
                NoSuchAlgorithmException, BadPaddingException,
                IllegalBlockSizeException, NoSuchPaddingException {

            SecretKeySpec aesKey = new SecretKeySpec(aesKeyBytes, "AES");
            byte[] ivBytes = Base64.decode(ivBase64, Base64.NO_WRAP);
            IvParameterSpec iv = new IvParameterSpec(ivBytes);

            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, aesKey, iv);
            return cipher.doFinal(data);
        }
    /**
     * The decoded salt goes into the digest before the UTF-8 message bytes, so the result is
     * SHA-256(salt followed by message). Any failure, including bad Base64, returns null.
     */
    public static byte[] sha256Digest(String message, String Salt) {
        try {
            byte[] decodedSalt = Base64.decode(Salt, Base64.NO_WRAP);
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(decodedSalt);
            return digest.digest(message.getBytes("UTF-8"));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Parses two hex characters per byte. len is rounded down, so an odd trailing character is
     * ignored: "abc" gives the single byte 0xab.
     */
    public byte[] hexToBytes (String hexString){
            int len = hexString.length() / 2;
            byte[] result = new byte[len];
            for (int i = 0; i < len; i++)
                result[i] = Integer.valueOf(hexString.substring(2 * i, 2 * i + 2),16).byteValue();
            return result;
        }

}
