/*
 * Keeps a purse state and a JSON log tree in memory while mirroring changes into a VaultManager
 * held in a static field, so creating a new manager redirects older ones too. Reads load lazily
 * from the vault, writes go to the vault first and touch the cache only afterwards, and resetState
 * flushes current logs according to the state before returning to IDLE.
 */
package org.elnenor.upi.security.pinactivitycomponent;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class PurseStateManager {
    public static PurseStateManager instance = null;
    public static VaultManager store;
    public PurseState purseState = null;
    public JSONObject pendingLogs;

    public PurseStateManager(VaultManager vaultStore) {
        pendingLogs = new JSONObject();
        store = vaultStore;
    }

    public static PurseStateManager getInstance(VaultManager vaultStore){
        // Store identity is checked with equals; passing a different store discards the old
        // manager together with its cached state and logs.
        if((instance == null)|| !vaultStore.equals(store)){
            instance = new PurseStateManager(vaultStore);
        }
        return instance;
    }

    public JSONObject getPendingLogs() throws SyncClient.SyncException {
        try {
            // Reloads from the vault when the cache is empty, lacks currentLogs, or holds an empty
            // currentLogs; a non-object currentLogs raises JSONException, reported as
            // SyncException.
            if ((pendingLogs.length() == 0) || !pendingLogs.has("currentLogs") || pendingLogs.getJSONObject("currentLogs").length() == 0)
                pendingLogs = store.getVaultState();
        } catch (JSONException e) {
            throw new SyncClient.SyncException("Exception during json operation");
        }
        return pendingLogs;
    }


    public PurseState getPurseState() throws SyncClient.SyncException {
        if (purseState == null) {
            // Defaults to IDLE when nothing is stored; an unknown stored name makes valueOf throw
            // IllegalArgumentException.
            purseState = PurseState.valueOf(store.getFromVaultOrDefault("PURSE_STATE", PurseState.IDLE.name()));
            getPendingLogs();
        }
        return purseState;
    }

    public void setPurseState(PurseState state) throws JSONException {
        // Writing the vault first leaves the cached state unchanged if the write throws.
        store.storeValue("PURSE_STATE", state.name());
        purseState = state;
    }

    public void resetState(boolean resetVault) throws SyncClient.SyncException {

        try {
            JSONObject logsJO = new JSONObject();
            // IDLE with non-empty ACKS flushes to transactionLogs; AWAITING_ACK, VAL or CHG flush
            // to exceptionLogs; AWAITING_REQ, INVALID_STATE and null flush nothing. For example
            // AWAITING_VAL with resetVault false writes the flushed logs plus PURSE_STATE=IDLE in
            // one putVaultValues call.
            if((purseState != null) && (purseState.equals(PurseState.IDLE)) && pendingLogs.has("currentLogs") && !pendingLogs.getJSONObject("currentLogs").optString("ACKS", "").isEmpty()) {
                logsJO = store.flushCurrentLogs("transactionLogs");
                pendingLogs.put("currentLogs", new JSONObject());
            } else if((purseState != null) && (purseState.equals(PurseState.AWAITING_ACK) || purseState.equals(PurseState.AWAITING_VAL) || purseState.equals(PurseState.AWAITING_CHG))) {
                logsJO = store.flushCurrentLogs("exceptionLogs");
                pendingLogs.put("currentLogs", new JSONObject());
            }

            if((purseState == null) || !purseState.equals(PurseState.IDLE)) {
                logsJO.put("PURSE_STATE", PurseState.IDLE.name());
                purseState = PurseState.IDLE;
            }
            if(resetVault)
                logsJO.put("vaultStateData", String.valueOf(new JSONObject().put("currentLogs", new JSONObject())));
            // Skips the vault write when nothing was flushed, the state was already IDLE and
            // resetVault is false.
            if(logsJO.length() > 0)
                store.putVaultValues(logsJO);
        } catch (JSONException e) {
            throw new SyncClient.SyncException("Exception during json operation");
        }
    }

    public void mergeLogs(JSONObject newLogs) throws SyncClient.SyncException {
        if(store.putVaultState(newLogs))
            try {
                Iterator<String> keys = newLogs.keys();
                while (keys.hasNext()) {
                    String currentKey = keys.next();
                    pendingLogs.put(currentKey, newLogs.get(currentKey));
                }
            } catch (JSONException e) {
                throw new SyncClient.SyncException("Exception during json operation");
            }
    }
    public void mergeCurrentLogs(JSONObject newLogs) throws SyncClient.SyncException {
        if(store.putCurrentLogs(newLogs))
            try {
                Iterator<String> keys = newLogs.keys();
                while (keys.hasNext()) {
                    String currentKey = keys.next();
                    // Requires pendingLogs to already hold a currentLogs object, as after
                    // getPendingLogs; otherwise the JSONException surfaces as SyncException.
                    pendingLogs.getJSONObject("currentLogs").put(currentKey, newLogs.get(currentKey));
                }
            } catch (JSONException e) {
                throw new SyncClient.SyncException("Exception during json operation");
            }
    }

    public enum PurseState {
        IDLE,
        AWAITING_REQ,
        AWAITING_ACK,
        AWAITING_VAL,
        AWAITING_CHG,
        INVALID_STATE
    }
}
