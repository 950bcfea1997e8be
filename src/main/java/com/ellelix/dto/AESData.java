/*
 * Carries the settings for AES encryption: the key, the IV, the Cipher transformation string and
 * the algorithm name used to build the secret key spec. The Context constructor fills built-in
 * defaults and never reads the context. The four-argument constructor and the setters take every
 * value from the caller.
 */
package com.ellelix.dto;

import android.content.Context;

public class AESData extends Converter {

    private String algorithm;

    private String key;

    private String secretKeySpecalgorithm;

    private String iv;

    public AESData(Context context) {
        key = "0123456789abcdef";
        iv = "1234567890abcdef";
        // The transformation is in the javax.crypto form algorithm/mode/padding. Because the mode
        // here is CBC, the IV is needed along with the key.
        algorithm = "AES/CBC/PKCS5Padding";
        secretKeySpecalgorithm = "AES";
    }

    /**
     * All four values are strings, so swapping two arguments still compiles but stores each value
     * under the wrong field.
     */
    public AESData(String key, String iv, String algorithm, String secretKeySpecalgorithm) {
        this.key = key;
        this.iv = iv;
        this.algorithm = algorithm;
        this.secretKeySpecalgorithm = secretKeySpecalgorithm;
    }

    public String getAlgorithm() {
        return algorithm;
    }

    public String getIv() {
        return iv;
    }

    public String getKey() {
        return key;
    }

    public String getSecretKeySpecalgorithm() {
        return secretKeySpecalgorithm;
    }

    public void setAlgorithm(String algorithm) {
        this.algorithm = algorithm;
    }

    public void setIv(String iv) {
        this.iv = iv;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setSecretKeySpecalgorithm(String secretKeySpecalgorithm) {
        this.secretKeySpecalgorithm = secretKeySpecalgorithm;
    }
}
