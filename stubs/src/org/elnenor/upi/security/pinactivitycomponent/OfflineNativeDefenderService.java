// Stand-in for the library's native offline signer (a native library that can't be had here):
// signs with the AndroidKeyStore key of that alias and verifies EC signatures through plain JCA.
package org.elnenor.upi.security.pinactivitycomponent;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;

public class OfflineNativeDefenderService {
    public static final OfflineNativeDefenderService instance = new OfflineNativeDefenderService();

    public static OfflineNativeDefenderService getInstance() {
        return instance;
    }

    public byte[] signWithKey(String challenge, String keyIdentifier, Boolean isECSupported) throws Exception {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        Signature signature = Signature.getInstance(isECSupported ? "SHA256withECDSA" : "SHA512withRSA/PSS");
        signature.initSign((PrivateKey) keyStore.getKey(keyIdentifier, null));
        signature.update(challenge.getBytes(StandardCharsets.UTF_8));
        return signature.sign();
    }

    public boolean verifyEcSignature(String challenge, String signatureText, PublicKey publicKey) throws Exception {
        Signature signature = Signature.getInstance("SHA256withECDSA");
        signature.initVerify(publicKey);
        signature.update(challenge.getBytes(StandardCharsets.UTF_8));
        return signature.verify(Base64.decode(signatureText, Base64.NO_WRAP));
    }
}
