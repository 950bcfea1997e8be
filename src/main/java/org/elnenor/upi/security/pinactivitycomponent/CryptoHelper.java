/*
 * Wraps standard Java crypto calls: a salted SHA-256 digest, AES-GCM encryption and decryption,
 * RSA-OAEP encryption to a public key, and RSA-PSS signature checks. The class holds no state, and
 * every call builds its own Cipher, MessageDigest or Signature. generateAesKey and generateIv
 * supply the key and IV that encryptAesGcm takes, and decryptAesGcm only succeeds with the same
 * key and IV that encrypted the data.
 */
package org.elnenor.upi.security.pinactivitycomponent;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.MGF1ParameterSpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;
import javax.crypto.spec.SecretKeySpec;

public class CryptoHelper {
    /**
     * Hashes the salt bytes, decoded with Base64Codec, followed by the UTF-8 password bytes,
     * giving a 32-byte SHA-256 result; the same password and salt string give the same digest.
     */
    public byte[] digestWithHexSalt(String password, String salt) throws NoSuchAlgorithmException {
        byte[] saltBytes = Base64Codec.decode(salt, 2);
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        digest.update(saltBytes);
        byte[] hashedBytes = digest.digest(password.getBytes(StandardCharsets.UTF_8));
        return hashedBytes;
    }

    // Encrypt data with AES-GCM
    public byte[] encryptAesGcm(byte[] data, byte[] keyBytes, byte[] iv) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
            {
        // Create SecretKey from byte array
        SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "AES");

        // Setup cipher for encryption
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // The 128 is the tag length in bits, so the output is the ciphertext with a 16-byte tag
        // appended; keyBytes must be 16, 24 or 32 bytes or init throws InvalidKeyException.
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, new GCMParameterSpec(128, iv));

        // Perform encryption
        byte[] encryptedData = cipher.doFinal(data);
        return encryptedData;
    }

    public String encryptRsaOaep(String data, PublicKey encryptionKey)  {
        byte[] dataBytes = data.getBytes();
        byte[] encryptedData = null;
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPwithSHA-256andMGF1Padding");
            // Giving the parameters explicitly fixes both the OAEP digest and the MGF1 digest to
            // SHA-256 rather than leaving MGF1 to a provider default. With a 2048-bit key the
            // input can be at most 256 - 2*32 - 2 = 190 bytes, and longer input fails in doFinal.
            OAEPParameterSpec oaepParams = new OAEPParameterSpec("SHA-256", "MGF1",
                    MGF1ParameterSpec.SHA256, PSource.PSpecified.DEFAULT);
            cipher.init(Cipher.ENCRYPT_MODE, encryptionKey, oaepParams);

            encryptedData = cipher.doFinal(dataBytes);
        }catch (Exception e){
            Logger.logException(e);
            // Callers see an unchecked IllegalStateException instead of the checked crypto
            // exceptions.
            throw new IllegalStateException(e);
        }
        return Base64Codec.encode(encryptedData, 2);
    }

    public byte[] generateIv() throws NoSuchAlgorithmException, NoSuchPaddingException {
        SecureRandom secureRandom = new SecureRandom();

        // Create a Cipher instance
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // The AES block size is 16, so each call returns a fresh random 16-byte IV.
        byte[] iv = new byte[cipher.getBlockSize()];
        secureRandom.nextBytes(iv);
        return iv;
    }

    public Boolean verifySignature(String data, String signature, PublicKey publicKeySpki) throws InvalidKeyException, NoSuchAlgorithmException, SignatureException {
        byte[] dataBytes = data.getBytes(StandardCharsets.UTF_8); // Encoding in UTF-8
        byte[] signatureBytes = Base64Codec.decode(signature, 2);

        Signature verifier = Signature.getInstance("SHA512withRSA/PSS");
        verifier.initVerify(publicKeySpki);
        verifier.update(dataBytes);

        // A signature that does not match the UTF-8 data under this key gives false, so callers
        // must check the result.
        return verifier.verify(signatureBytes);
    }

    public byte[] hexToBytes(String keyHex) {
        int len = keyHex.length() / 2;
        byte[] result = new byte[len];
        for (int i = 0; i < len; i++) {
            // Each character pair is read as one base-16 byte, e.g. "0aff" gives {0x0a, (byte)
            // 0xff}; with an odd length the last character is dropped, and a non-hex pair throws
            // NumberFormatException.
            result[i] = (byte) Integer.parseInt(keyHex.substring(2 * i, 2 * i + 2), 16);
        }
        return result;
    }

    public byte[] decryptAesGcm(byte[] data, byte[] keyBytes, byte[] iv) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "AES");

        // Setup cipher for decryption
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // The tag is checked before anything is returned; a wrong key or IV, or altered data,
        // makes doFinal throw AEADBadTagException, a BadPaddingException.
        cipher.init(Cipher.DECRYPT_MODE, secretKey, new GCMParameterSpec(128, iv));

        // Perform decryption
        byte[] decryptedData = cipher.doFinal(data);
        return decryptedData;
    }

    public SecretKey generateAesKey() {
        try {
            KeyGenerator keyGen = KeyGenerator.getInstance("AES");
            keyGen.init(256); // Specify the AES key size here
            return keyGen.generateKey();
        } catch (NoSuchAlgorithmException e) {
            Logger.logException(e);
            // Returns null instead of throwing, so callers must check for null.
            return null;
        }
    }
}
