/*
 * Encrypts and decrypts strings with a symmetric cipher whose key comes from the native getAESKey,
 * which is backed by the library loaded in the static block. The key string is Base64-decoded, and
 * the IV, charset, key algorithm and transformation are read from string resources through
 * FisdomSdk.appContext, so that context must be set before either method runs. Ciphertext travels
 * as Base64 with no line wraps, and both methods return an empty string on any exception instead
 * of throwing.
 */
package hostapp.fisdom.com.fisdomsdk.utils;

import android.util.Base64;

import hostapp.fisdom.com.fisdomsdk.FisdomSdk;
import hostapp.fisdom.com.fisdomsdk.R;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESEncryption {

  static {
    // Runs once at class initialization; getAESKey cannot be called until this library is loaded.
    System.loadLibrary("keys");
  }
    public static String decrypt(String encryptedString) {
            try {
                    IvParameterSpec iv = new IvParameterSpec(FisdomSdk.appContext.getString(R.string.fisdom_next).getBytes(FisdomSdk.appContext.getString(R.string.fisdom_encoding_type)));
                    // The native string is Base64-decoded, then re-encoded with the resource
                    // charset to get the raw key bytes.
                    String key = new String(Base64.decode(getAESKey(), Base64.DEFAULT));
                        SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(FisdomSdk.appContext.getString(R.string.fisdom_encoding_type)), FisdomSdk.appContext.getString(R.string.fisdom_text_logic));

                        Cipher cipher = Cipher.getInstance(FisdomSdk.appContext.getString(R.string.fisdom_transformer));
                        cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);

                        // Expects Base64 text in the same no-wrap form that encrypt produces, so
                        // the two methods round-trip.
                        byte[] original = cipher.doFinal(Base64.decode(encryptedString.getBytes(FisdomSdk.appContext.getString(R.string.fisdom_encoding_type)), Base64.NO_WRAP));

                        return new String(original);
                    } catch (Exception e) {
                   }
                    return "";
            }

        public static String encrypt(String orig) {
                try {
                    IvParameterSpec iv = new IvParameterSpec(FisdomSdk.appContext.getString(R.string.fisdom_next).getBytes(FisdomSdk.appContext.getString(R.string.fisdom_encoding_type)));
                    String key = new String(Base64.decode(getAESKey(), Base64.DEFAULT));
                    SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(FisdomSdk.appContext.getString(R.string.fisdom_encoding_type)), FisdomSdk.appContext.getString(R.string.fisdom_text_logic));

                        Cipher cipher = Cipher.getInstance(FisdomSdk.appContext.getString(R.string.fisdom_transformer));
                        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
                        // Plaintext bytes use the platform default charset, matching new
                        // String(original) in decrypt.
                        byte[] encrypted = cipher.doFinal(orig.getBytes());
                        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
                    } catch (Exception e) {
                    }
                    return "";
            }

  public static native String getAESKey();

}
