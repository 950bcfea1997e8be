/*
 * Creates and uses an EC signing key on the secp256r1 curve, held in the Android Keystore.
 * createKeyPair generates the pair under an alias, with StrongBox backing where the device offers
 * it and the current UTC time as the attestation challenge. getSignature later looks up the
 * private key by the same alias and returns a Signature ready to sign. Every failure in either
 * method is rethrown as RuntimeException.
 */
package org.elnenor.upi.security.pinactivitycomponent;

import android.content.Context;
import android.content.pm.PackageManager;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.ECGenParameterSpec;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.security.auth.x500.X500Principal;

public class KeyStoreHelper {
    public KeyPair createKeyPair(Context context,String alias) {
        try {

            KeyPairGenerator keyPairGenerator =
                    KeyPairGenerator.getInstance("EC", "AndroidKeyStore");
            KeyGenParameterSpec.Builder builder =
                    new KeyGenParameterSpec.Builder(
                            alias,
                            KeyProperties.PURPOSE_SIGN | KeyProperties.PURPOSE_VERIFY
                    );
            if (hasStrongBox(context)) {
                Logger.logWarning("getKeyPair-hasStrongBoxSupport");
                builder.setIsStrongBoxBacked(true);
            }
            // The current time, formatted as yyyy-MM-dd'T'HH:mm:ss'Z' in UTC and encoded with the
            // platform default charset, becomes the attestation challenge written into the key's
            // certificate.
            Date date = new java.util.Date();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault());
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            String formatedDate = dateFormat.format(date);
            byte[] challenge = formatedDate.getBytes();
            builder.setAttestationChallenge(challenge);
            // The key requires user authentication before use and is invalidated when a new
            // biometric is enrolled, so signing fails until the user authenticates, and the alias
            // must be regenerated after enrollment changes.
            keyPairGenerator.initialize(builder.setKeySize(256)
                    .setDigests(KeyProperties.DIGEST_SHA256)
                    .setAlgorithmParameterSpec(new ECGenParameterSpec(PinConstants.EC_CURVE_NAME))
                    .setInvalidatedByBiometricEnrollment(true)
                    .setUserAuthenticationRequired(true)
                    .setCertificateSubject(new X500Principal("CN=NPCI_CERT"))
                    .setCertificateSerialNumber(BigInteger.ONE)
                    .build());

            return keyPairGenerator.genKeyPair();

        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * load(null) must run before any lookup; the AndroidKeyStore provider takes no key password.
     * The alias must match one passed to createKeyPair.
     */
    public Signature getSignature(String alias) {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            PrivateKey privateKey = (PrivateKey) keyStore.getKey(alias, null);
            Signature signatureObject = Signature.getInstance(PinConstants.SIGNATURE_ALGORITHM);
            signatureObject.initSign(privateKey);
            return signatureObject;
        } catch (Exception e) {
            throw new RuntimeException(e);

        }
    }
    /**
     * Returns true when the device declares the StrongBox keystore feature; createKeyPair uses it
     * to decide on StrongBox backing.
     */
    public static boolean hasStrongBox(Context context) {
        PackageManager packageManager = context.getPackageManager();
        return packageManager.hasSystemFeature(PackageManager.FEATURE_STRONGBOX_KEYSTORE);
    }
}
