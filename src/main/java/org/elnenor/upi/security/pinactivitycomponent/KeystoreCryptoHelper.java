/*
 * Supplies the PIN component's hashing, encoding, AES-GCM, RSA-OAEP, certificate and Android
 * Keystore key helpers, plus a few vault and log-count helpers. In the vault signature flow,
 * generateVaultSignature reads the EC_SUPPORTED flag from the "DataERUPEE" preferences and salts a
 * SHA-256 digest of the device id with the Base64 timestamp. When asked to, it then creates an EC
 * or RSA key under "<version>-SIGNATURE" and signs the encoded digest with that key.
 * verifyStoredSignature rebuilds the same digest and checks it against that alias's certificate.
 * String-form AES ciphertexts travel as "ciphertext|nonce", each part Base64 without line
 * wrapping.
 */
package org.elnenor.upi.security.pinactivitycomponent;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyInfo;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.SignatureException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.MGF1ParameterSpec;
import java.security.spec.X509EncodedKeySpec;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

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
import javax.security.auth.x500.X500Principal;

import org.json.JSONException;
import org.json.JSONObject;

public class KeystoreCryptoHelper {

    /**
     * Used by signWithKeystoreKey for non-EC keys; the SHA-512 digest and PSS padding match what
     * generateRsaKeyPair allows, and verifyRsaPssSignature uses the same algorithm name.
     */
    public final String rsaSignatureAlgorithm;
    /**
     * Used by signWithKeystoreKey when the caller says the key is EC; verifyEcdsaSignature uses
     * the same algorithm name.
     */
    public final String ecSignatureAlgorithm;

    /**
     * Decodes the salt from Base64 and hashes it before the UTF-8 input, so the result is the
     * 32-byte SHA-256 of salt followed by input. Any failure, including bad Base64, is swallowed
     * and yields null.
     */
    public byte[] digestWithSalt(String input, String salt) {
        byte[] result = null;
        byte[] saltBytes;

        try {
            saltBytes = Base64.decode(salt, 2);
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.update(saltBytes);
            result = md.digest(input.getBytes("UTF-8"));
        } catch (Exception ignored) {
        }
        return result;
    }

    /**
     * The context is not used; only the two fixed signature algorithm names are set.
     */
    public KeystoreCryptoHelper(Context cxt) {
        this.rsaSignatureAlgorithm = "SHA512withRSA/PSS";
        this.ecSignatureAlgorithm = "SHA256withECDSA";
    }

    /**
     * Returns the first 35 of the 40 lowercase hex characters of the input's SHA-1 digest.
     */
    public String sha1Truncated(String data) {
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("SHA-1");
        } catch (NoSuchAlgorithmException ignored) {
        }
        byte[] digest = md.digest(data.getBytes(StandardCharsets.UTF_8));

        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            // Formatter adds 256 to a negative Byte for %x, so every byte gives exactly two
            // characters: 0x0a gives "0a" and -1 gives "ff".
            sb.append(String.format("%02x", b));
        }

        // SHA-1 gives 20 bytes, or 40 hex characters; keeping 35 drops the last two bytes and the
        // high half of the byte before them.
        return sb.substring(0, 35);
    }

    /**
     * Expects the "ciphertext|nonce" string that encryptAesGcmWithRandomIv produces, with the key
     * also in Base64. The decoded key length (16, 24 or 32 bytes) selects the AES size. A tag
     * mismatch makes doFinal throw a BadPaddingException subclass instead of returning data. The
     * plaintext is rebuilt with the platform default charset, matching the encrypting side's
     * getBytes.
     */
    public String decryptAesGcm(String encryptedData, String key) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // split takes a regular expression, so the pipe must be escaped to be matched literally.
        String[] values = encryptedData.split("\\|");
        byte[] data = Base64.decode(values[0], 2);
        byte[] keyData = Base64.decode(key, 2);
        byte[] nonce = Base64.decode(values[1], 2);

        SecretKeySpec secretSpec = new SecretKeySpec(keyData, "AES");
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // The 128-bit tag length must match the one used when encrypting, because doFinal expects
        // the tag appended to the ciphertext.
        cipher.init(Cipher.DECRYPT_MODE, secretSpec, new GCMParameterSpec(128, nonce));

        byte[] decryptedData = cipher.doFinal(data);
        return new String(decryptedData);
    }

    /**
     * Returns the ciphertext with a 16-byte tag appended. The same key and nonce must be given to
     * aesGcmDecrypt, and GCM requires a nonce never to be repeated under one key.
     */
    public byte[] aesGcmEncrypt(byte[] data, byte[] key, byte[] nonce) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec secretSpec = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, secretSpec, new GCMParameterSpec(128, nonce));
        return cipher.doFinal(data);
    }

    /**
     * Byte-level counterpart of aesGcmEncrypt; the input must include the trailing tag, and a
     * wrong key, nonce or altered data makes doFinal throw.
     */
    public byte[] aesGcmDecrypt(byte[] data, byte[] key, byte[] nonce) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec secretSpec = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, secretSpec, new GCMParameterSpec(128, nonce));
        return cipher.doFinal(data);
    }

    /**
     * Returns the 32-byte digest of the UTF-8 input, or null after logging if SHA-256 is
     * unavailable.
     */
    public byte[] sha256Bytes(String data) {
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("SHA-256");
            md.update(data.getBytes(StandardCharsets.UTF_8));
            return md.digest();
        } catch (NoSuchAlgorithmException e) {
            Logger.logTaggedException("CommonLibrary", e);
        }

        return null;
    }

    /**
     * A 32-byte digest encodes to 44 Base64 characters, ending in one '=' pad, on a single line.
     */
    public String sha256Encoded(String data) {
        byte[] digest = sha256Bytes(data);
        String retVal = Base64.encodeToString(digest, 2);
        return retVal;
    }

    /**
     * Expects a Base64 signature over the UTF-8 bytes of dataStr. Any exception, including
     * malformed Base64 or a wrong key type, gives false, so a bad input cannot be told apart from
     * a bad signature.
     */
    public Boolean verifyEcdsaSignature(String dataStr, String signatureStr, PublicKey publicKey) {
        boolean bool = false;
        try {
            byte[] data = dataStr.getBytes(StandardCharsets.UTF_8);
            byte[] signatureBytes = Base64.decode(signatureStr, 2);

            Signature signature = Signature.getInstance("SHA256withECDSA");
            signature.initVerify(publicKey);
            signature.update(data);

            bool = signature.verify(signatureBytes);
        } catch (Exception ignored) {
        }

        return bool;
    }

    /**
     * Lets the cipher choose its own IV, which is read back after init and appended as
     * "ciphertext|iv". Keystore GCM keys require this, because they refuse a caller-supplied IV
     * when encrypting. symmetricDecrypt always uses a GCMParameterSpec, so only GCM
     * transformations round-trip through these two methods.
     */
    public String symmetricEncrypt(String algorithm, String cleartext, SecretKey secretKey)
            throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        byte[] cleartextBytes = cleartext.getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance(algorithm);
        cipher.init(Cipher.ENCRYPT_MODE, secretKey);
        byte[] iv = cipher.getIV();
        return Base64.encodeToString(cipher.doFinal(cleartextBytes), 2) + "|"
                + Base64.encodeToString(iv, 2);
    }

    /**
     * The caller must split the "ciphertext|iv" string and pass both parts separately. The 128-bit
     * tag length matches the cipher default used when symmetricEncrypt lets the cipher choose
     * parameters.
     */
    public String symmetricDecrypt(String algorithm, String dataStr, SecretKey secretKey, String nonceStr)
            throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] data = Base64.decode(dataStr, 2);
        byte[] nonce = Base64.decode(nonceStr, 2);

        Cipher cipher = Cipher.getInstance(algorithm);
        cipher.init(Cipher.DECRYPT_MODE, secretKey, new GCMParameterSpec(128, nonce));

        byte[] decryptedData = cipher.doFinal(data);
        return new String(decryptedData, StandardCharsets.UTF_8);
    }

    /**
     * The stored value is the Base64 SHA-256 of the key with every non-letter removed, and it is
     * saved under the key string itself. Because digits, '+', '/' and '=' are dropped, the hash is
     * usually shorter than 44 characters.
     */
    public String computeAndStoreHash(String key) {
        String hash = keepAlphabeticOnly(sha256Encoded(key));
        TokenDatabase.putStaticPref(key, hash);
        return hash;
    }

    /**
     * Keeps only characters that Character.isAlphabetic accepts, in their original order; for
     * example "aB3+/c=" becomes "aBc". Empty input gives an empty string.
     */
    public String keepAlphabeticOnly(String data) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < data.length(); i++) {
            if (Character.isAlphabetic(data.charAt(i))) {
                stringBuilder.append(data.charAt(i));
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Flag 2 is NO_WRAP, so the output is a single line without a trailing newline.
     */
    public String base64Encode(String data) {
        return Base64.encodeToString(data.getBytes(StandardCharsets.UTF_8), 2);
    }

    /**
     * Creates the key inside AndroidKeyStore under keyName, limited to GCM without padding and
     * usable without user authentication. Keystore keys also require randomized encryption by
     * default, so callers must let the cipher generate the IV, as symmetricEncrypt does. Any
     * failure is rethrown as an unchecked RuntimeException.
     */
    public SecretKey generateKeystoreAesKey(String keyName) {
        try {
            KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
            keyGenerator.init(
                    new KeyGenParameterSpec.Builder(keyName, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                            .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                            .setUserAuthenticationRequired(false)
                            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                            .build());
            return keyGenerator.generateKey();
        } catch (Exception e) {
            throw new RuntimeException("Failed to create symmetric key ", e);
        }
    }

    /**
     * A 256-bit key generated in software rather than in the Keystore, so its raw bytes are
     * available through getEncoded.
     */
    public SecretKey generateAesKey() throws NoSuchAlgorithmException {
        final int outputKeyLength = 256;
        KeyGenerator kgen = KeyGenerator.getInstance("AES");
        kgen.init(outputKeyLength);
        SecretKey secretKey = kgen.generateKey();
        return secretKey;
    }

    /**
     * Parses PEM or DER text, encoded with the platform default charset, into an X.509
     * certificate. The stream is closed in the finally block even when parsing throws.
     */
    public X509Certificate parseCertificate(String certReq) throws IOException, CertificateException {
        X509Certificate certificate;
        InputStream inStream = null;
        try {
            inStream = new ByteArrayInputStream(certReq.getBytes());
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            certificate = (X509Certificate) cf.generateCertificate(inStream);
        } finally {
            if (inStream != null) {
                inStream.close();
            }
        }
        return certificate;
    }

    /**
     * Prepends the fixed "2.0-01-" prefix to IdentifierEncoder's output for the input.
     */
    public String buildVersionedId(String input) {
        return "2.0-01-" + IdentifierEncoder.encode(input);
    }

    /**
     * GPS status is read only if fine or coarse location permission is granted. Without either
     * permission the result stays FALSE and LocationManager is never queried. Other location
     * providers are not considered.
     */
    public Boolean isLocationEnabled(Context context) {
        Boolean enabled = Boolean.FALSE;
        PackageManager pMgr = context.getPackageManager();
        String packageName = context.getPackageName();
        int ppfi = pMgr.checkPermission("android.permission.ACCESS_FINE_LOCATION", packageName);
        int pca = pMgr.checkPermission("android.permission.ACCESS_COARSE_LOCATION", packageName);

        if((ppfi == PackageManager.PERMISSION_GRANTED) || (pca == PackageManager.PERMISSION_GRANTED)){
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        }
        return enabled;
    }

    /**
     * checkValidity compares the validity window with the current time, so a certificate that is
     * expired, or not yet valid, gives FALSE; any exception is swallowed.
     */
    public Boolean isCertificateValid(X509Certificate certificate) {
        Boolean valid = Boolean.FALSE;
        try {
            certificate.checkValidity();
            valid = Boolean.TRUE;
        } catch (Exception ignored) {
        }
        return valid;
    }

    // Accepts the certificate if it was signed by either the primary or the fallback issuer.
    public Boolean verifyCertificateIssuer(X509Certificate certificate, String primaryIssuerCert, String fallbackIssuerCert) {
        // If the primary issuer text cannot be parsed, control goes straight to the outer catch
        // and returns FALSE without trying the fallback issuer.
        try {
            Certificate primaryIssuer = parseCertificate(primaryIssuerCert);
            try {
                certificate.verify(primaryIssuer.getPublicKey());
                return Boolean.TRUE;
            } catch (Exception e) {
                // Any failure against the primary key, such as a signature mismatch or an
                // unsupported algorithm, falls back to the second issuer. A failure here returns
                // FALSE through the outer catch.
                certificate.verify(parseCertificate(fallbackIssuerCert).getPublicKey());
                return Boolean.TRUE;
            }
        } catch (Exception e) {
            return Boolean.FALSE;
        }
    }

    /**
     * Output is Base64 on one line; the plaintext bytes use the platform default charset. With a
     * 2048-bit key, OAEP with SHA-256 allows at most 256 - 2*32 - 2 = 190 bytes of plaintext.
     */
    public String rsaOaepEncrypt(String plaintext, PublicKey publicKey)
            throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] plainTextData = plaintext.getBytes();
        Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPwithSHA-256andMGF1Padding");
        // Explicit parameters fix SHA-256 for both OAEP and MGF1, because the transformation name
        // alone leaves the MGF1 digest up to the provider.
        OAEPParameterSpec oaepParams = new OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA256, PSource.PSpecified.DEFAULT);
        cipher.init(Cipher.ENCRYPT_MODE, publicKey, oaepParams);
        byte[] cipherText = cipher.doFinal(plainTextData);
        return Base64.encodeToString(cipherText, 2);
    }

    /**
     * Creates an AndroidKeyStore EC signing key pair under keyName on the curve in
     * PinConstants.EC_CURVE_NAME, with SHA-256 digests and no user authentication. It throws
     * InvalidKeySpecException unless the private key sits in secure hardware. It returns the
     * public key's X.509 encoding in Base64, the form decodeEcPublicKey reads.
     */
    public String generateEcKeyPair(String keyName) throws InvalidAlgorithmParameterException, NoSuchAlgorithmException, NoSuchProviderException, InvalidKeySpecException {
            KeyPairGenerator kpg = KeyPairGenerator.getInstance("EC", "AndroidKeyStore");
            KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(keyName, KeyProperties.PURPOSE_SIGN | KeyProperties.PURPOSE_VERIFY);

        Date nowInUTC = new Date();
        // Formats the current time in UTC as yyyy-MM-ddTHH:mm:ssZ; the literal 'Z' is valid only
        // because the time zone is forced to UTC on the next line.
        DateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault());
        utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        String dateString = utcFormat.format(nowInUTC);
        // Setting an attestation challenge makes the Keystore issue an attestation certificate
        // chain embedding these bytes; getCertificateChainPem exports that chain.
        builder.setAttestationChallenge(dateString.getBytes());

            // The 256-bit size must agree with the curve named in the ECGenParameterSpec, or key
            // generation fails.
            builder.setKeySize(256).setDigests(KeyProperties.DIGEST_SHA256)
                    .setAlgorithmParameterSpec(new ECGenParameterSpec(PinConstants.EC_CURVE_NAME))
                    .setUserAuthenticationRequired(false)
                    .setCertificateSubject(new X500Principal("CN=VENDOR_CERT"))
                    .setCertificateSerialNumber(BigInteger.valueOf(1));


            kpg.initialize(builder.build());
            KeyPair kp = kpg.genKeyPair();
            Key keyStoreKey = kp.getPrivate();

            PublicKey publicKey = kp.getPublic();

            // KeyInfo can only be read through a KeyFactory from the AndroidKeyStore provider,
            // using the key's own algorithm name.
            KeyFactory keyFactory = KeyFactory.getInstance(keyStoreKey.getAlgorithm(), "AndroidKeyStore");
            KeyInfo keyInfo = keyFactory.getKeySpec(keyStoreKey, KeyInfo.class);
            if (!keyInfo.isInsideSecureHardware()) {
                throw new InvalidKeySpecException("TEE is unavailable");
            }

            return Base64.encodeToString(publicKey.getEncoded(), 2);


    }

    /**
     * Unlike the ECDSA variant, exceptions propagate to the caller. A well-formed but non-matching
     * signature returns false, while malformed signature bytes may throw SignatureException.
     */
    public Boolean verifyRsaPssSignature(String dataStr, String signatureStr, PublicKey publicKey) throws InvalidKeyException, NoSuchAlgorithmException, SignatureException {
        byte[] data = dataStr.getBytes(StandardCharsets.UTF_8);
        byte[] signatureBytes = Base64.decode(signatureStr, 2);
        Signature signature = Signature.getInstance("SHA512withRSA/PSS");
        signature.initVerify(publicKey);
        signature.update(data);

        return signature.verify(signatureBytes);

    }

    /**
     * The source must be non-null, because the comparison runs outside the try. "ERUPEE" selects
     * one bundled encoded value and any other source selects the other. The decoded text is loaded
     * as a certificate, and any failure in loading or verifying returns false.
     */
    public Boolean verifySignatureWithBundledCert(String dataStr, String signatureStr, String source) {
        boolean isSigValid = false;
        String encodedCert = source.equals("ERUPEE") ? "c2lnbmVyLWVydXBlZS5jcnQ=" : "c2lnbmVyLXVwaS5jcnQ=";
        try {
            byte[] cert = Base64.decode( encodedCert,  2);
            String signingCert = new String(cert);
            X509Certificate certificate = SecurityUtils.loadCertificate(signingCert);
            PublicKey publicKey = certificate.getPublicKey();
            isSigValid = verifyRsaPssSignature(dataStr, signatureStr, publicKey);
        } catch (Exception ignored) {
        }
        return isSigValid;
    }

    /**
     * A missing data or signature field raises JSONException, which is reported as FALSE.
     */
    public Boolean verifyJsonSignature(JSONObject json, String source, String dataField, String signatureField) {
        try {
            String dataStr = json.getString(dataField);
            String signatureStr = json.getString(signatureField);
            return verifySignatureWithBundledCert(dataStr, signatureStr, source);
        } catch (JSONException e) {
            return Boolean.FALSE;
        }
    }

    /**
     * Loads AndroidKeyStore and reads the chain stored for the alias; a missing alias or an alias
     * without a chain gives null, which becomes a CertificateException. Each certificate is
     * re-parsed from its encoding through the X.509 factory, and anything that is not an
     * X509Certificate is dropped before the PEM export.
     */
    public String getCertificateChainPem(String alias)
            throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        Certificate[] chain = keyStore.getCertificateChain(alias);
        if (chain == null) {
            throw new CertificateException("Unable to get certificate chain");
        }

        List<X509Certificate> certChain = new ArrayList<>();

        CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");

        List<Certificate> certificateList = new ArrayList<>(chain.length);
        for (Certificate cert : chain) {
            Certificate certificate = certificateFactory
                    .generateCertificate(new ByteArrayInputStream(cert.getEncoded()));
            certificateList.add(certificate);
        }

        for (Certificate certificate : certificateList) {
            if (certificate instanceof X509Certificate) {
                certChain.add((X509Certificate) certificate);
            }
        }


        return buildPemChain(certChain);
    }

    /**
     * Encodes each certificate with Base64 flag 0 (DEFAULT), which wraps at 76 characters and ends
     * with a newline. That is why the END marker follows without an added line break. The whole
     * PEM text is then Base64-encoded again on one line, so an empty list yields an empty string.
     */
    public final String buildPemChain(List<X509Certificate> certificates) throws CertificateEncodingException {
        StringBuilder stringBuilder = new StringBuilder();

        for (X509Certificate certificate : certificates) {
            stringBuilder.append("-----BEGIN CERTIFICATE-----\n")
            .append(new String(Base64.encode(certificate.getEncoded(), 0)))
            .append("-----END CERTIFICATE-----\n");
        }

        return base64Encode(stringBuilder.toString());
    }


    /**
     * GCM reports AES's 16-byte block size, so the nonce is 16 bytes, the same as the fallback.
     * GCM accepts that length, and the decrypting side reads the nonce from the message rather
     * than assuming a size.
     */
    public byte[] generateRandomIv() {
        SecureRandom secureRandom = new SecureRandom();
        int nonceLength;
        try {
            nonceLength = Cipher.getInstance("AES/GCM/NoPadding").getBlockSize();
        } catch (Exception e) {
            nonceLength = 16;
        }

        byte[] iv = new byte[nonceLength];
        secureRandom.nextBytes(iv);

        return iv;
    }

    /**
     * Produces "ciphertext|nonce" with a fresh random nonce per call, the format decryptAesGcm
     * splits. The data uses the platform default charset, matching decryptAesGcm's String
     * constructor.
     */
    public String encryptAesGcmWithRandomIv(String data, String key) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] dataBytes = data.getBytes();
        byte[] keyBytes = Base64.decode(key, 2);
        byte[] nonceBytes = generateRandomIv();

        SecretKeySpec secretSpec = new SecretKeySpec(keyBytes, "AES");
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, secretSpec, new GCMParameterSpec(128, nonceBytes));
        byte[] encryptedMessage = cipher.doFinal(dataBytes);
        return Base64.encodeToString(encryptedMessage, 2) + "|" + Base64.encodeToString(nonceBytes, 2);

    }

    /**
     * Recomputes the salted digest and encodes it with flag 0 (DEFAULT), the same flag
     * generateVaultSignature signs with, so the verified text matches byte for byte. Changing the
     * flag on only one side breaks every check. The EC flag picks the verifier, and any exception,
     * including a null certificate for a missing alias, returns false.
     */
    public boolean verifyStoredSignature(String version, String deviceId, String fmTimestamp, String signature, Context context) {
        try {
            SharedPreferences pref = context.getSharedPreferences("DataERUPEE", Context.MODE_PRIVATE);
            Boolean isEcSupported = pref.getBoolean("EC_SUPPORTED", false);
            byte[] digest = digestWithSalt(deviceId , fmTimestamp);
            String digestEnc = Base64.encodeToString(digest, 0);
            Boolean valid = Boolean.FALSE;
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            Certificate certificate = keyStore.getCertificate(version + "-SIGNATURE");
            PublicKey publicKey = certificate.getPublicKey();
            if (isEcSupported) {
                valid = verifyEcdsaSignature(digestEnc, signature, publicKey);
            } else {
                valid = verifyRsaPssSignature(digestEnc, signature, publicKey);
            }
            return valid;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Each part is caught separately, so a failure while adding the debit and credit counts still
     * leaves exceptionCount. Counts are stored as strings, and missing summary fields default to
     * "0".
     */
    public JSONObject buildLogSummary(VaultManager vault) {
        JSONObject lastLogs = new JSONObject();
        try {
            lastLogs.put("exceptionCount" , vault.getOfflineLogCount("exceptionLogs") + "");
        } catch (JSONException e) {
        }
        try {

            JSONObject offlineLogCountSummary = vault.getOfflineSummary();
            String debitCount = offlineLogCountSummary.optString("debitCount" , "0");
            String creditCount = offlineLogCountSummary.optString("creditCount" , "0");
            lastLogs.put("debitCount", debitCount);
            lastLogs.put("creditCount", creditCount);
        } catch (JSONException e) {
        }

        return lastLogs;
    }

    /**
     * Sums pending transaction and exception logs; syncLogs treats any total of one or more as
     * needing a sync.
     */
    public int countPendingLogs(VaultManager vaultManager) {
        return vaultManager.getOfflineLogCount("transactionLogs") + vaultManager.getOfflineLogCount("exceptionLogs");
    }

    /**
     * Computes the same salted SHA-256 as digestWithSalt, but reads the input bytes in the
     * platform default charset and lets exceptions propagate. It returns 64 lowercase hex
     * characters.
     */
    public static String sha256Hex(String toBuildHexString, String fmTimestamp) throws NoSuchAlgorithmException {
        byte[] fmTimeBytes = Base64.decode(fmTimestamp, 2);
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        md.update(fmTimeBytes);
        byte byteData[] = md.digest(toBuildHexString.getBytes());

        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < byteData.length; i++) {
            String hex = Integer.toHexString(0xff & byteData[i]);
            // toHexString drops the leading zero, so 0x0a becomes "a"; padding restores "0a" and
            // keeps every byte at two characters.
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString();
    }

    /**
     * Delegates signing to OfflineNativeDefenderService and encodes the result as single-line
     * Base64. Any failure is only logged and returns an empty string, which callers must treat as
     * failure.
     */
    public String signWithDefenderKey(String challenge, String keyIdentifier, Boolean isECSupported) {
            String challengeSignature = "";
            try {
                challengeSignature = Base64.encodeToString(OfflineNativeDefenderService.getInstance().signWithKey(challenge, keyIdentifier, isECSupported), 2);
            } catch (Exception e) {
                Logger.logTaggedWarning("NativeDefenderLog", e.getMessage());
            }

        return challengeSignature;
    }

    /**
     * Loads the private key stored under keyIdentifier; Keystore entries take a null password. The
     * EC flag must match the key's actual type, or initSign throws. If the key requires user
     * authentication and none is recent, initSign also throws. The UTF-8 challenge is signed and
     * returned as single-line Base64.
     */
    public String signWithKeystoreKey(String challenge, String keyIdentifier, Boolean isECSupported) throws IOException, InvalidKeyException, KeyStoreException,
            NoSuchAlgorithmException, SignatureException, UnrecoverableKeyException, CertificateException {

        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        PrivateKey privateKey = (PrivateKey) keyStore.getKey(keyIdentifier, null);
        Signature signature;
        if (isECSupported) {
            signature = Signature.getInstance(this.ecSignatureAlgorithm);
        } else {
            signature = Signature.getInstance(this.rsaSignatureAlgorithm);
        }
        signature.initSign(privateKey);
        signature.update(challenge.getBytes(StandardCharsets.UTF_8));

        byte[] challengeSignature = signature.sign();

        return Base64.encodeToString(challengeSignature,  2);

    }

    /**
     * Masking with 0xFF gives two lowercase hex characters per byte; for example {0x0f, (byte)
     * 0xa0} gives "0fa0".
     */
    public String toHex(byte[] bytes) {
        StringBuilder stringBuilderInstance = new StringBuilder(bytes.length * 2);
        for (byte b: bytes) {
            stringBuilderInstance.append(String.format("%02x", b & 0xFF));
        }
        return stringBuilderInstance.toString();
    }

    /**
     * Reads two characters per byte, so an odd trailing character is ignored: "abc" gives {(byte)
     * 0xab}. A non-hex pair throws NumberFormatException, and "0fa0" gives {15, -96}.
     */
    public byte[] hexToBytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    /**
     * Reads the purse state, then resets it, mapping a SyncException to INVALID_STATE or
     * TECHNICAL_ERROR according to its message. Returning normally means the reset succeeded and
     * no logs are pending. Any pending log ends in LOGS_SYNC_REQUIRED. Exceptions from
     * getPurseState propagate unchanged.
     */
    public void syncLogs(VaultManager vaultManager) throws LocalizedException, SyncClient.SyncException {
        PurseStateManager psManager = PurseStateManager.getInstance(vaultManager);
        psManager.getPurseState();
        try {
            psManager.resetState(true);
        } catch (SyncClient.SyncException e) {
            if (e.getMessage().equals("Invalid State")) {
                throw new LocalizedException("INVALID_STATE");
            }
            throw new LocalizedException("TECHNICAL_ERROR");
        }

        if (countPendingLogs(vaultManager) < 1) {
            return;
        }

        throw new LocalizedException("LOGS_SYNC_REQUIRED");
    }

    /**
     * Input must be single-line Base64 of UTF-8 JSON; invalid JSON throws JSONException.
     */
    public JSONObject parseJsonFromBase64(String input) throws JSONException {
        return new JSONObject(new String(Base64.decode(input, 2), StandardCharsets.UTF_8));
    }

    public String decodeBase64Utf8(String input) {
        return new String(Base64.decode(input, 2), StandardCharsets.UTF_8);
    }

    /**
     * A dataField of "denyList" reads the vault entry ServerDenyList, and any other field reads
     * ServerRiskParams, which must hold JSON. The payload always carries isSignatureVerified. Only
     * on success is the field added, as decoded text for denyList or as a parsed JSON object
     * otherwise.
     */
    public JSONObject buildVerifiedPayload(VaultManager vaultManager, String source, String dataField, String signatureField) throws JSONException {
        JSONObject payload = new JSONObject();
        String serverDataField = dataField.equals("denyList") ? "ServerDenyList" : "ServerRiskParams";
        JSONObject sourceObj = new JSONObject(vaultManager.getFromVault(serverDataField));
        boolean verificationSuccess = verifyJsonSignature(sourceObj, source, dataField, signatureField);

        payload.put("isSignatureVerified", verificationSuccess);
        if (verificationSuccess) {
            if (dataField.equals("denyList")) {
                payload.put(dataField, decodeBase64Utf8(sourceObj.getString(dataField)));
            } else {
                payload.put(dataField, parseJsonFromBase64(sourceObj.getString(dataField)));
            }
        }
        return payload;
    }

    /**
     * When skipEnrollment is true, a new signature key is created under "<version>-SIGNATURE"
     * before signing; when it is false, the existing key under that alias is used. Any failure is
     * logged and an empty string is returned.
     */
    public String generateVaultSignature(String version, String deviceId, String fmTimestamp, Boolean skipEnrollment, Context context) {
        String signature = "";
        try {
            SharedPreferences pref = context.getSharedPreferences("DataERUPEE", Context.MODE_PRIVATE);
            Boolean isEcSupported = pref.getBoolean("EC_SUPPORTED", false);
            Logger.logMessage("generateVaultSignature Started : " + System.currentTimeMillis());

            Logger.logWarning("isECSupported = " + isEcSupported);
            byte[] digest = digestWithSalt(deviceId , fmTimestamp);
            // Flag 0 (DEFAULT) wraps lines and appends a newline; verifyStoredSignature must
            // encode with the same flag for its check to match.
            String digestEnc = Base64.encodeToString(digest, 0);

            //Generate Signature Key Pair
            if (skipEnrollment) {
                if (isEcSupported) {
                    Logger.logMessage("isEcSupported : true");
                    generateEcKeyPair(version + "-SIGNATURE");
                    Logger.logMessage("generateVaultSignature Ended : " + System.currentTimeMillis());
                } else {
                    Logger.logMessage("isRSASupported : true");
                    // Passing false means no user authentication is needed, so the signing step
                    // right below runs without a prompt.
                    generateRsaKeyPair(version + "-SIGNATURE", false);
                }
            }

            if (isEcSupported) {
                Logger.logMessage("signWithKey : ECD");
                signature = signWithKeystoreKey(digestEnc, version + "-SIGNATURE", true);
            } else {
                Logger.logMessage("signWithKey : RSA");
                signature = signWithKeystoreKey(digestEnc, version + "-SIGNATURE", false);
            }
            Logger.logMessage("generateVaultSignature Ended : " + System.currentTimeMillis());
            Logger.logMessage("key:  " + signature);


        } catch (Exception e) {
            Logger.logTaggedWarning("NativeDefenderLog", e.getMessage());
        }
        return signature;
    }

    /**
     * Creates a 2048-bit AndroidKeyStore RSA signing key with SHA-512 and PSS padding, matching
     * rsaSignatureAlgorithm. From API 30 the key accepts strong biometrics or the device
     * credential, with a 15-second validity; older versions set only the 15-second window. These
     * settings only take effect when isBioAuthRequired is true. Keys outside secure hardware are
     * rejected.
     */
    public String generateRsaKeyPair(String keyName, Boolean isBioAuthRequired) throws InvalidAlgorithmParameterException, NoSuchAlgorithmException, NoSuchProviderException, InvalidKeySpecException {
        KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
        KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(keyName, KeyProperties.PURPOSE_SIGN | KeyProperties.PURPOSE_VERIFY);

        int OsSDKInt = Build.VERSION.SDK_INT;
        Date nowInUTC = new Date();
        DateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault());
        utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        String dateString = utcFormat.format(nowInUTC);
        builder.setAttestationChallenge(dateString.getBytes());

        if (OsSDKInt >= Build.VERSION_CODES.R) {
            builder.setUserAuthenticationParameters(15, KeyProperties.AUTH_BIOMETRIC_STRONG | KeyProperties.AUTH_DEVICE_CREDENTIAL);
        } else {
            builder.setUserAuthenticationValidityDurationSeconds(15);
        }

        builder.setKeySize(2048)
                .setDigests(KeyProperties.DIGEST_SHA512)
                .setUserAuthenticationRequired(isBioAuthRequired)
                .setSignaturePaddings(KeyProperties.SIGNATURE_PADDING_RSA_PSS)
                .setCertificateSubject(new X500Principal("CN=VENDOR_CERT"))
                .setCertificateSerialNumber(BigInteger.valueOf(1));

        kpg.initialize(builder.build());
        KeyPair kp = kpg.genKeyPair();
        Key keyStoreKey = kp.getPrivate();
        PublicKey publicKey = kp.getPublic();

        KeyFactory keyFactory = KeyFactory.getInstance(keyStoreKey.getAlgorithm(), "AndroidKeyStore");
        KeyInfo keyInfo = keyFactory.getKeySpec(keyStoreKey, KeyInfo.class);
        if (!keyInfo.isInsideSecureHardware()) {
            throw new InvalidKeySpecException("TEE is unavailable");
        }

        return Base64.encodeToString(publicKey.getEncoded(), 2);
    }

    /**
     * Delegates to OfflineNativeDefenderService; any exception, including failure to get the
     * service, results in false.
     */
    public Boolean verifyEcSignatureSafely(String challengeString,  String signature, PublicKey publicKey) {
        boolean retValue = false;
        try {
            OfflineNativeDefenderService defenderServiceInstance = OfflineNativeDefenderService.getInstance();
            retValue = defenderServiceInstance.verifyEcSignature(challengeString, signature, publicKey);
        } catch (Exception e) {
        }
        return retValue;
    }

    /**
     * Expects single-line Base64 of an X.509 SubjectPublicKeyInfo, the form generateEcKeyPair
     * returns. The key it produces can be passed to verifyEcdsaSignature.
     */
    public PublicKey decodeEcPublicKey(String publicKeyString) throws NoSuchAlgorithmException, InvalidKeySpecException {
        PublicKey publicKey;
        byte[] plainPublicKey = Base64.decode(publicKeyString.getBytes(StandardCharsets.UTF_8), 2);
        KeyFactory keyFactory = KeyFactory.getInstance("EC");
        X509EncodedKeySpec
                keySpec = new X509EncodedKeySpec(plainPublicKey);
        publicKey = keyFactory.generatePublic(keySpec);
        return publicKey;
    }
}
