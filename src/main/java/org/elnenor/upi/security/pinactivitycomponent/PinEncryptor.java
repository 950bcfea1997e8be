package org.elnenor.upi.security.pinactivitycomponent;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.MGF1ParameterSpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;

/**
 * Loads the signed key list at construction and turns PIN inputs into RSA-OAEP or JWE payloads.
 * Construction fails unless the key list signature verifies.
 */
public class PinEncryptor {
    public final CryptoHelper cryptoHelper = new CryptoHelper();
    /**
     * Static, so constructing another PinEncryptor replaces this shared list; each instance keeps
     * its own list in loadedKeys.
     */
    public static List keyEntries;
    private final List loadedKeys;
    public final KeyParser keyLoader;
    /**
     * Written by encryptPin with the chosen key and read by rsaEncrypt, so rsaEncrypt always uses
     * the key picked by the latest encryptPin.
     */
    public String publicKeyPem = "";
    public final String appType;

    public PinEncryptor(String configPath, String appType) throws PinException {

        try {
            this.appType = appType;
            keyLoader = new KeyParser(configPath);
            keyEntries = keyLoader.getKeys();
            loadedKeys = keyEntries;
            // verifySignature reads appType, keyLoader and loadedKeys, so all three must be
            // assigned before this call.
            if (!verifySignature()) {

                throw new PinException(ErrorCode.KEYS_NOT_VALID);
            }
        } catch (PinException e) {
            Logger.logException(e);
            throw e;
        } catch (Exception e) {
            // Any non-PinException, including a null appType in verifySignature, is reported as
            // UNKNOWN_ERROR.
            Logger.logException(e);
            throw new PinException(ErrorCode.UNKNOWN_ERROR);
        }
    }

    /**
     * Encrypts the PIN block for a public key chosen at random among those with the given key code,
     * either directly with RSA-OAEP or as a JWE (RSA-OAEP wrapped key, AES-GCM content)
     * @param encodedKey Key code used to select the public key
     * @param jwe Whether to produce a JWE payload
     * @return EncryptedPinResult containing encrypted payload
     */
    public EncryptedPinResult encryptPin(String encodedKey, String encPin, String encrData,
                                         String encrPinCount, String encIv, Boolean jwe)
            throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException, PinException {

        // A null code passes this check and then matches no entry, because equals(null) is false,
        // so it ends as KEY_CODE_INVALID.
        if (encodedKey != null && encodedKey.isEmpty()) {
            throw new PinException(ErrorCode.KEY_CODE_EMPTY);
        }

        // Several entries may share one code; one of them is picked uniformly at random below.
        List matchedKeys = new ArrayList<>();
        for (KeyInfo2 keyInfo : (List<KeyInfo2>) loadedKeys) {
            if (keyInfo.getCode().equals(encodedKey)) {
                matchedKeys.add(keyInfo);
            }
        }

        if (matchedKeys.isEmpty()) {
            throw new PinException(ErrorCode.KEY_CODE_INVALID);
        }

        SecureRandom random = new SecureRandom();
        int randomIndex = random.nextInt(matchedKeys.size());
        KeyInfo2 selectedKey = (KeyInfo2) matchedKeys.get(randomIndex);
        // Must be set before rsaEncrypt runs further down.
        publicKeyPem = selectedKey.getValue();

        String payload = buildPinBlock(encPin, encrData, encrPinCount, encIv);
        String encryptedData;

        if (jwe) {
            Key aesKey = cryptoHelper.generateAesKey();
            byte[] iv = cryptoHelper.generateIv();
            String ivBase64 = Base64Codec.encode(iv, Base64.NO_WRAP);
            byte[] encryptedPayload = cryptoHelper.encryptAesGcm(payload.getBytes(), aesKey.getEncoded(), iv);

            String header = "eyJhbGciOiJSU0EtT0FFUCIsImVuYyI6IkEyNTZHQ00ifQ";
            // The RSA input is this Base64 text, including the line terminator DEFAULT appends,
            // not the raw key bytes.
            String encryptedKeyBase64 = Base64Codec.encode(aesKey.getEncoded(), Base64.DEFAULT);
            String encryptedKey = Base64Codec.encode(rsaEncrypt(encryptedKeyBase64), Base64.NO_WRAP);
            String encryptedPayloadBase64 = Base64Codec.encode(encryptedPayload, Base64.NO_WRAP);

            // Four dot-separated parts (header, wrapped key, IV, ciphertext), then Base64-encoded
            // again as a whole.
            encryptedData = Base64Codec.encode(header + "." + encryptedKey + "." + ivBase64 + "." + encryptedPayloadBase64);
        } else {
            encryptedData = Base64Codec.encode(rsaEncrypt(payload), Base64.NO_WRAP);
        }

        // Returns the key identifier and code so the receiver can tell which key pair was used.
        return new EncryptedPinResult("", "", new PayloadData(selectedKey.getKeyIdentifier(), selectedKey.getCode(), encryptedData));
    }

    /**
     * Despite the parameter name, this expects bare Base64 of an X.509-encoded RSA key, not PEM
     * armor.
     */
    public final PublicKey parsePublicKey(String publicKeyPem) throws NoSuchAlgorithmException, InvalidKeySpecException {
        byte[] publicKeyBytes = Base64Codec.decode(publicKeyPem.getBytes(StandardCharsets.UTF_8),  Base64.NO_WRAP);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(publicKeyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        return keyFactory.generatePublic(keySpec);
    }

    /**
     * Encrypts text with AES-GCM under a hex-encoded key
     * @param plainText Text data to encrypt
     * @param hexPmk Hexadecimal representation of the key
     * @return Base64-encoded encrypted data in format: encryptedText|iv
     */
    public String encryptData(String plainText, String hexPmk) {
        // Failures are logged, not thrown; the caller then gets an empty string.
        StringBuilder result = new StringBuilder();
        try {
            byte[] iv = cryptoHelper.generateIv();
            String ivBase64 = Base64Codec.encode(iv, Base64.NO_WRAP);
            byte[] encrypted = cryptoHelper.encryptAesGcm(plainText.getBytes(), cryptoHelper.hexToBytes(hexPmk), iv);
            result.append(Base64Codec.encode(encrypted, Base64.NO_WRAP));
            result.append("|");
            result.append(ivBase64);
        } catch (Exception e) {
            Logger.logException(e);
        }
        return result.toString();
    }

    /**
     * Builds a block in format: hash|encryptedText|encryptedAesKey|iv, where hash is the salted
     * digest of the text encrypted under the hex session key, and the random AES key is
     * RSA-encrypted with the public key for the app type
     * @param plainText Text data to encrypt
     * @param hexSessionKey Hexadecimal representation of the session key
     * @return Base64-encoded parts joined with "|"
     */
    public String buildSecureBlock(String plainText, String hexSessionKey){
        StringBuilder result = new StringBuilder();
        try {
            byte[] iv = cryptoHelper.generateIv();
            String ivBase64 = Base64Codec.encode(iv, Base64.NO_WRAP);
            // The IV's Base64 text doubles as the digest salt, so the receiver needs the last
            // field to recompute it.
            byte[] aad = cryptoHelper.digestWithHexSalt(plainText, ivBase64);

            byte[] sessionKey = cryptoHelper.hexToBytes(hexSessionKey);

            String hash = Base64Codec.encode(cryptoHelper.encryptAesGcm(aad, sessionKey, iv), Base64.NO_WRAP);
            Key aesKey = cryptoHelper.generateAesKey();
            // Reuses the IV from the hash step, but under a different key.
            String encryptedText = Base64Codec.encode(cryptoHelper.encryptAesGcm(plainText.getBytes(), aesKey.getEncoded(), iv), Base64.NO_WRAP);
            String aesKeyBase64 = Base64Codec.encode(aesKey.getEncoded(), Base64.NO_WRAP);
            // The key comes from PublicKeyStore by appType, not from the key chosen in encryptPin.
            PublicKey publicKey = PublicKeyStore.getPublicKey(appType);
            String encryptAESKey = cryptoHelper.encryptRsaOaep(aesKeyBase64, publicKey);

            result.append(hash);
            result.append("|");
            result.append(encryptedText);
            result.append("|");
            result.append(encryptAESKey);
            result.append("|");
            result.append(ivBase64);

        } catch (Exception e) {
            Logger.logException(e);
        }
        return result.toString();
    }

    /**
     * Verifies the signature of the loaded key list against the bundled signer certificate
     * @return true if verification succeeds, false otherwise
     */
    public Boolean verifySignature() {
        // The signed message is every key value joined in list order with no separator, so
        // reordering entries breaks verification.
        StringBuilder keyData = new StringBuilder();
        String signature = keyLoader.getKeyListCode();
        for (KeyInfo2 keyInfo : (List<KeyInfo2>) loadedKeys) {
            keyData.append(keyInfo.getValue());
        }
        String certBase64;
        // A null appType throws here, outside the try below.
        if (appType.equals("ERUPEE")) {
            certBase64 = "c2lnbmVyLWVydXBlZS5jcnQ=";
        } else {
            certBase64 = "c2lnbmVyLXVwaS5jcnQ=";
        }
        try {
            // The decoded text is passed to SecurityUtils.loadCertificate; ERUPEE has its own
            // signer, every other app type shares one.
            byte[] certBytes = Base64Codec.decode(certBase64, Base64.NO_WRAP);
            Certificate cert = SecurityUtils.loadCertificate(new String(certBytes));
            Boolean result = cryptoHelper.verifySignature(keyData.toString(), signature, cert.getPublicKey());
            return result;
        } catch (Exception e) {
            // Any failure, including certificate loading, counts as not verified.
            return false;
        }
    }

    /**
     * Constructs PIN block from components
     * PIN Block Format = data|encIv|encryptedDigest|iv
     * where encryptedDigest is the salted digest of pinCount, AES-GCM encrypted
     * under the hex key encryptedData
     * @return Formatted PIN block string
     */
    public final String buildPinBlock(String encIv, String data, String pinCount, String encryptedData) throws PinException {
        StringBuilder pinBlock = new StringBuilder(500);
        try {

            byte[] iv = cryptoHelper.generateIv();

            String ivBase64 = Base64Codec.encode(iv, Base64.NO_WRAP);

            byte[] digest  = cryptoHelper.digestWithHexSalt(pinCount,  ivBase64);
            byte[] keyBytes = cryptoHelper.hexToBytes(encryptedData);

            byte[] ciphertext = cryptoHelper.encryptAesGcm(
                    digest,
                    keyBytes,
                    iv
            );
            String encryptedPinData  = Base64Codec.encode(ciphertext, Base64.NO_WRAP);

            // Receivers split on "|": the third field is the encrypted digest and the fourth is
            // the IV that salted it.
            pinBlock.append(data)
                    .append("|")
                    .append(encIv)
                    .append("|").append(encryptedPinData)
                    .append("|")
                    .append(ivBase64);
        } catch (Exception e) {
            Logger.logException(e);
            throw new PinException(ErrorCode.UNKNOWN_ERROR);
        }

        return pinBlock.toString();
    }

    /**
     * Performs RSA encryption on data using OAEP padding with SHA-256 and MGF1
     * @param data Plain text data to encrypt
     * @return Encrypted byte array
     */
    public byte[] rsaEncrypt(String data) {
        byte[] inputBytes = data.getBytes();
        byte[] encryptedBytes = null;

        try {
            PublicKey publicKey = parsePublicKey(publicKeyPem);
            // The explicit parameter spec pins MGF1 to SHA-256; Android providers otherwise
            // default MGF1 to SHA-1 for this transformation.
            Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPwithSHA-256andMGF1Padding");
            OAEPParameterSpec oaepParameterSpec = new OAEPParameterSpec(
                    "SHA-256", "MGF1", MGF1ParameterSpec.SHA256,
                    PSource.PSpecified.DEFAULT
            );
            cipher.init(Cipher.ENCRYPT_MODE, publicKey, oaepParameterSpec);
            encryptedBytes = cipher.doFinal(inputBytes);
        } catch (Exception e) {
            Logger.logException(e);
        }
        return encryptedBytes;
    }

    /**
     * Checks that trustTxt decrypts, under the hex key token, to the salted digest of message
     */
    public void checkTrust(String trustTxt, String message, String token, String saltHex) throws PinException {
        try {
            Logger.logNamedValue("message in checkTrust=",message);
            Logger.logNamedValue("token in checkTrust=",token);
            Logger.logNamedValue("random in checkTrust=",saltHex);
            CryptoHelper cryptoHelper = new CryptoHelper();

            // saltHex is used twice: Base64-decoded as the GCM IV, and as text salt for the
            // digest.
            byte[] salt = Base64Codec.decode(saltHex, Base64.NO_WRAP);

            byte[] hash = cryptoHelper.digestWithHexSalt(message, saltHex);
            String base64Msg = Base64Codec.encode(hash, Base64.NO_WRAP);
            Logger.logNamedValue("msgHash in checkTrust",base64Msg);

            byte[] ciphertext = Base64Codec.decode(trustTxt, Base64.NO_WRAP);
            byte[] key = cryptoHelper.hexToBytes(token);

            byte[] plaintext = cryptoHelper.decryptAesGcm(ciphertext, key, salt);
            String decBase64Msg = Base64Codec.encode(plaintext, Base64.NO_WRAP);
            Logger.logNamedValue("reconMsg in checkTrust",decBase64Msg);

            if (!decBase64Msg.equalsIgnoreCase(base64Msg)) {
                throw new PinException(ErrorCode.TRUST_NOT_VALID);
            }
        } catch (PinException e) {
            Logger.logException(e);
            throw e;
        } catch (Exception e) {
            Logger.logException(e);
            throw new PinException(ErrorCode.UNKNOWN_ERROR);
        }
    }
}
