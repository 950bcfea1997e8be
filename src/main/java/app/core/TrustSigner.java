package app.core;

import android.util.Base64;

/**
 * Signs the trust parameters of a credential request: the SHA-256 of the data salted with the
 * nonce, sealed with AES-GCM under the Base64 signing key and the nonce, in Base64.
 */
public class TrustSigner {

    public static String sign(String data, String key, String nonce) throws Exception {
        byte[] digest = CryptoUtil.sha256Digest(data, nonce);
        byte[] sealed = CryptoUtil.encryptAesGcm(digest, Base64.decode(key, Base64.NO_WRAP), nonce);
        return Base64.encodeToString(sealed, Base64.NO_WRAP);
    }
}
