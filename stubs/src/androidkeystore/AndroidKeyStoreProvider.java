// Stand-in for the device's "AndroidKeyStore" JCA provider, which the host (Robolectric) lacks.
// Keys are made by the plain JCA providers and kept in memory per alias; key pairs get a
// self-signed certificate; KeyInfo reports the keys as inside secure hardware (a TEE device).
// Install once before the library runs: AndroidKeyStoreProvider.install().
package androidkeystore;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyInfo;

import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.Key;
import java.security.KeyFactorySpi;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyPairGeneratorSpi;
import java.security.KeyStoreSpi;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.KeySpec;
import java.io.ByteArrayInputStream;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x509.TBSCertificate;
import org.bouncycastle.asn1.x509.Time;
import org.bouncycastle.asn1.x509.V3TBSCertificateGenerator;
import org.bouncycastle.asn1.x9.X9ObjectIdentifiers;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class AndroidKeyStoreProvider extends Provider {
    /** alias -> SecretKey, or alias -> Object[]{PrivateKey, Certificate} */
    public static final Map<String, Object> entries = Collections.synchronizedMap(new HashMap<>());

    public AndroidKeyStoreProvider() {
        super("AndroidKeyStore", "1.0", "In-memory stand-in for the Android keystore");
        put("KeyStore.AndroidKeyStore", Store.class.getName());
        put("KeyPairGenerator.RSA", RsaPairs.class.getName());
        put("KeyPairGenerator.EC", EcPairs.class.getName());
        put("KeyGenerator.AES", AesKeys.class.getName());
        put("KeyFactory.RSA", Infos.class.getName());
        put("KeyFactory.EC", Infos.class.getName());
    }

    public static synchronized void install() {
        if (Security.getProvider("AndroidKeyStore") == null) {
            Security.addProvider(new AndroidKeyStoreProvider());
        }
        // Android's own providers know names such as "SHA512withRSA/PSS"; Bouncy Castle does too.
        if (Security.getProvider("BC") == null) {
            Security.addProvider(new BouncyCastleProvider());
        }
    }

    public static class Store extends KeyStoreSpi {
        @Override
        public Key engineGetKey(String alias, char[] password) {
            Object entry = entries.get(alias);
            return entry instanceof Object[] ? (Key) ((Object[]) entry)[0] : (Key) entry;
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            Certificate certificate = engineGetCertificate(alias);
            return certificate == null ? null : new Certificate[]{certificate};
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            Object entry = entries.get(alias);
            return entry instanceof Object[] ? (Certificate) ((Object[]) entry)[1] : null;
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            return entries.containsKey(alias) ? new Date() : null;
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            entries.put(alias, key instanceof PrivateKey ? new Object[]{key, chain[0]} : key);
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineDeleteEntry(String alias) {
            entries.remove(alias);
        }

        @Override
        public Enumeration<String> engineAliases() {
            return Collections.enumeration(new HashMap<>(entries).keySet());
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return entries.containsKey(alias);
        }

        @Override
        public int engineSize() {
            return entries.size();
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            return entries.containsKey(alias);
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return false;
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            return null;
        }

        @Override
        public void engineStore(OutputStream stream, char[] password) {
        }

        @Override
        public void engineLoad(InputStream stream, char[] password) {
        }
    }

    public abstract static class Pairs extends KeyPairGeneratorSpi {
        public final String algorithm;
        public KeyGenParameterSpec spec;

        Pairs(String algorithm) {
            this.algorithm = algorithm;
        }

        @Override
        public void initialize(int keysize, SecureRandom random) {
            throw new UnsupportedOperationException("KeyGenParameterSpec required");
        }

        @Override
        public void initialize(AlgorithmParameterSpec params, SecureRandom random) {
            spec = (KeyGenParameterSpec) params;
        }

        @Override
        public KeyPair generateKeyPair() {
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance(algorithm);
                if (algorithm.equals("EC")) {
                    AlgorithmParameterSpec curve = spec.getAlgorithmParameterSpec();
                    generator.initialize(curve != null ? curve : new ECGenParameterSpec("secp256r1"));
                } else {
                    generator.initialize(spec.getKeySize() > 0 ? spec.getKeySize() : 2048);
                }
                KeyPair pair = generator.generateKeyPair();
                entries.put(spec.getKeystoreAlias(), new Object[]{pair.getPrivate(), selfSign(pair)});
                return pair;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        public Certificate selfSign(KeyPair pair) throws Exception {
            boolean ec = algorithm.equals("EC");
            AlgorithmIdentifier signatureId = ec ? new AlgorithmIdentifier(X9ObjectIdentifiers.ecdsa_with_SHA256)
                    : new AlgorithmIdentifier(PKCSObjectIdentifiers.sha256WithRSAEncryption, DERNull.INSTANCE);
            X500Name subject = X500Name.getInstance(spec.getCertificateSubject().getEncoded());
            V3TBSCertificateGenerator tbs = new V3TBSCertificateGenerator();
            tbs.setSerialNumber(new ASN1Integer(spec.getCertificateSerialNumber() == null ? BigInteger.ONE : spec.getCertificateSerialNumber()));
            tbs.setIssuer(subject);
            tbs.setSubject(subject);
            tbs.setStartDate(new Time(spec.getCertificateNotBefore()));
            tbs.setEndDate(new Time(spec.getCertificateNotAfter()));
            tbs.setSignature(signatureId);
            tbs.setSubjectPublicKeyInfo(SubjectPublicKeyInfo.getInstance(pair.getPublic().getEncoded()));
            TBSCertificate tbsCertificate = tbs.generateTBSCertificate();
            Signature signer = Signature.getInstance(ec ? "SHA256withECDSA" : "SHA256withRSA");
            signer.initSign(pair.getPrivate());
            signer.update(tbsCertificate.getEncoded());
            ASN1EncodableVector certificate = new ASN1EncodableVector();
            certificate.add(tbsCertificate);
            certificate.add(signatureId);
            certificate.add(new DERBitString(signer.sign()));
            return CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(new DERSequence(certificate).getEncoded()));
        }
    }

    public static class RsaPairs extends Pairs {
        public RsaPairs() {
            super("RSA");
        }
    }

    public static class EcPairs extends Pairs {
        public EcPairs() {
            super("EC");
        }
    }

    public static class AesKeys extends KeyGeneratorSpi {
        public KeyGenParameterSpec spec;
        public SecureRandom random = new SecureRandom();

        @Override
        protected void engineInit(SecureRandom random) {
            throw new UnsupportedOperationException("KeyGenParameterSpec required");
        }

        @Override
        protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) {
            spec = (KeyGenParameterSpec) params;
        }

        @Override
        protected void engineInit(int keysize, SecureRandom random) {
            throw new UnsupportedOperationException("KeyGenParameterSpec required");
        }

        @Override
        protected SecretKey engineGenerateKey() {
            byte[] bytes = new byte[(spec.getKeySize() > 0 ? spec.getKeySize() : 256) / 8];
            random.nextBytes(bytes);
            SecretKey key = new SecretKeySpec(bytes, "AES");
            entries.put(spec.getKeystoreAlias(), key);
            return key;
        }
    }

    /** Answers KeyInfo for a stored key: inside secure hardware. */
    public static class Infos extends KeyFactorySpi {
        @Override
        protected PublicKey engineGeneratePublic(KeySpec keySpec) {
            throw new UnsupportedOperationException();
        }

        @Override
        protected PrivateKey engineGeneratePrivate(KeySpec keySpec) {
            throw new UnsupportedOperationException();
        }

        @Override
        @SuppressWarnings("unchecked")
        protected <T extends KeySpec> T engineGetKeySpec(Key key, Class<T> keySpecClass) {
            String alias = null;
            synchronized (entries) {
                for (Map.Entry<String, Object> entry : entries.entrySet()) {
                    Object value = entry.getValue();
                    if (value == key || (value instanceof Object[] && ((Object[]) value)[0] == key)) {
                        alias = entry.getKey();
                    }
                }
            }
            return (T) new KeyInfo(alias, true, 0, 0, null, null, null, 0, new String[0], new String[0], new String[0], new String[0],
                    false, 0, 0, true, false, false, false, false, false, 2, -1);
        }

        @Override
        protected Key engineTranslateKey(Key key) {
            return key;
        }
    }
}
