// Stand-in for the library's offline-purse sync transport (its server and protocol can't be had):
// every exchange fails with a SyncException, which the callers map to their error statuses.
package org.elnenor.upi.security.pinactivitycomponent;

import org.json.JSONObject;

public class SyncClient {
    public final VaultManager vault;
    public final KeystoreCryptoHelper crypto;
    public final String type;

    public static class SyncException extends Exception {
        public SyncException(String message) {
            super(message);
        }
    }

    public SyncClient(VaultManager vault, KeystoreCryptoHelper crypto, String type) {
        this.vault = vault;
        this.crypto = crypto;
        this.type = type;
    }

    public void sync() throws SyncException {
        throw new SyncException("Sync unavailable");
    }

    public JSONObject request(String alias, String flowType, JSONObject controls) throws SyncException {
        throw new SyncException("Sync unavailable");
    }
}
