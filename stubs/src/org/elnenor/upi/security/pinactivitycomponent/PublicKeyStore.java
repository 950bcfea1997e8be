// Stand-in for the library's bundled server public keys (the real keys can't be had): one RSA key
// pair per app type, made on first use and kept for the process.
package org.elnenor.upi.security.pinactivitycomponent;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.util.HashMap;
import java.util.Map;

public class PublicKeyStore {
    public static final Map<String, KeyPair> keys = new HashMap<>();

    public static synchronized PublicKey getPublicKey(String appType) throws Exception {
        if (!keys.containsKey(appType)) {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            keys.put(appType, generator.generateKeyPair());
        }
        return keys.get(appType).getPublic();
    }
}
