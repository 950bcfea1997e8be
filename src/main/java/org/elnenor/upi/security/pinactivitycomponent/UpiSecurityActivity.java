/*
 * Binds a device to a per-wallet vault and a local token store. getChallenge creates and rotates a
 * hex binding key; getConsentData and validateHmac use that key to check HMACs and encrypt consent
 * data. Server state must pass a signature check against a bundled certificate before
 * updateRiskParams and its helpers apply it, and binding, wallet and library status are returned
 * as JSON strings. Most public entry points first call openSecureStore, which derives an alias
 * from the identifiers and replaces the shared sepVault field, so every later vault access in that
 * call targets that wallet. riskRuleJsonObject carries the decoded rules of the state being
 * applied, so it must be assigned before updateRiskParams runs.
 */
package org.elnenor.upi.security.pinactivitycomponent;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;


import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Public entry points mostly report failure through their return value; most final helpers declare
 * checked exceptions so the entry point that called them can catch the failure and map it.
 */
public class UpiSecurityActivity {

    /**
     * Vault of the wallet last opened by openSecureStore; it is null until then, and each open
     * replaces it, so any method reading it must open the right wallet first.
     */
    public VaultManager sepVault;
    /**
     * Sync client created on demand by syncTransactionLogs and invokeFlow; updateRiskParams sets
     * it to null so the next one is built against the current sepVault.
     */
    public SyncClient revocationManager = null;
    /**
     * Holds the session written by getChallenge; the key of its first entry is the hex binding key
     * read by getConsentData, getChallenge and, through getFirstToken, validateHmac.
     */
    public final TokenDatabase tokenDb;
    public final KeystoreCryptoHelper upiCrypto;
    public final Context context;
    /**
     * Decoded rule object of the state being applied; updateRiskParams, syncTransactionLogs and
     * mergeOfflinePurseConfig read it directly, so the caller assigns it before invoking them.
     */
    public JSONObject riskRuleJsonObject;
    /**
     * Compared against "ERUPEE" and "UPI" to pick behaviour, and also part of the vault alias, the
     * vault key name "AES" plus this value, and every signature check.
     */
    public final String libraryType;

    /**
     * Checks an HMAC, then encrypts key|pType|pInfo|pUID|timestamp with the stored binding key and
     * returns JSON with encryptedString, type and subtype; a failed check gives only errorMsg, and
     * an exception inside the try gives errorMsg TECHNICAL_ERROR.
     */
    public String getConsentData(String key, String pType, String pInfo, String pUID,
                                 String pConsentID, String keyValue, String msgIdentifier, String macID) {

        // Read before the try, so an empty token list makes get(0) throw out of this method
        // instead of producing an errorMsg.
        String tokenBinding = tokenDb.loadTokens().get(0).getKey();

        // Argument positions map onto validateHmac: pConsentID is the encrypted HMAC, key, pInfo
        // and pType form the message, and keyValue is the base64 IV that is also the salt.
        boolean status = validateHmac(pConsentID, key, pInfo, pType, keyValue);

        JSONObject jsonObjectcl = new JSONObject();
        try {
            SimpleDateFormat dtf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
            Date now = new Date();
            // The pattern emits no zone, so the literal suffix is appended as is to the formatted
            // time.
            String timeStamp = dtf.format(now) + "+05:30";

            if (status) {

                String sensitive_data = key + "|" + pType + "|" + pInfo + "|" + pUID + "|" + timeStamp;

                // A fresh IV for every call; it is sent beside the ciphertext because decrypting
                // needs the same IV.
                byte[] iv = upiCrypto.generateRandomIv();
                String iv64 = Base64Codec.encode(iv, Base64.NO_WRAP);

                // The binding key is stored as hex, so it is turned into raw bytes before being
                // used as the key.
                byte[] encryptedData = upiCrypto.aesGcmEncrypt(sensitive_data.getBytes(StandardCharsets.UTF_8), upiCrypto.hexToBytes(tokenBinding), iv);
                String encryptedString = Base64Codec.encode(encryptedData, Base64.NO_WRAP);

                // Format is base64 ciphertext, a pipe, then base64 IV; NO_WRAP keeps line breaks
                // out of the JSON value.
                jsonObjectcl.put("encryptedString", encryptedString + "|" + iv64);
                jsonObjectcl.put("type", msgIdentifier);
                jsonObjectcl.put("subtype", macID);

            } else {
                jsonObjectcl.put("errorMsg", "Hmac invalid in getConsentData");
            }
        } catch (Exception e) {
            Logger.logException(e);
            Logger.logMessage("GetConsentData :Exception while handling database calls in getConsentData");
            try {
                jsonObjectcl.put("errorMsg", "TECHNICAL_ERROR");
            } catch (JSONException e1) {
                Logger.logMessage("error" + e1.getLocalizedMessage());
            }
        }
        return jsonObjectcl.toString();
    }


    /**
     * Draws a new random 256-bit (32-byte) AES key and returns its encoded bytes through
     * upiCrypto.toHex; getChallenge uses the result as K0.
     */
    public final String generateAesKey() throws NoSuchAlgorithmException {
        KeyGenerator keyGen = KeyGenerator.getInstance("AES");
        keyGen.init(256);
        SecretKey secretKey = keyGen.generateKey();

        return upiCrypto.toHex(secretKey.getEncoded());
    }

    /**
     * Built exactly like generateAesKey; getChallenge uses it as the session token, and it differs
     * from K0 only because each call draws new random bytes.
     */
    public final String generateToken() throws NoSuchAlgorithmException {
        KeyGenerator keyGen = KeyGenerator.getInstance("AES");
        keyGen.init(256);
        SecretKey secretKey = keyGen.generateKey();

        return upiCrypto.toHex(secretKey.getEncoded());
    }


    /**
     * Delegates to upiCrypto.buildVersionedId with the product type.
     */
    public String getDeviceId() {

        return upiCrypto.buildVersionedId(libraryType);
    }



    /**
     * Removes the plain and "-OFFLINE" keystore entries for the wallet alias, syncs logs first,
     * resets the vault and, for ERUPEE, the token store, then flushes; any exception returns
     * false, leaving the steps already done in place.
     */
    public boolean unbindDevice(String deviceId, String uid, String deviceBrand) {
        try {

            // open the sep
            String wallet =  openSecureStore(deviceId, uid, deviceBrand);

            // enforce log sync before destroy
            upiCrypto.syncLogs(sepVault);

            // delete entry
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            // load(null) must precede any AndroidKeyStore lookup or delete.
            keyStore.load(null);
            keyStore.deleteEntry(wallet);
            // The offline entry shares the alias with a fixed suffix, so both go together.
            keyStore.deleteEntry(wallet + "-OFFLINE");
            this.sepVault.resetVault();

            // flush tokens
            if (libraryType.equals("ERUPEE")) {
                this.sepVault.resetTokenStore();
            }
            this.sepVault.flushPendingVault(true);
            return true;
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * Passes its arguments to validateHmac in a different order: hmac is the encrypted value, uri,
     * merchantId and deviceId form the message, and deviceBrand is the base64 IV and salt.
     */
    public boolean verifyHmac(String uri, String merchantId, String deviceId, String hmac, String deviceBrand) {

        Logger.logWarning("HMAC :" + hmac);

        boolean status = validateHmac(hmac, uri, merchantId, deviceId, deviceBrand);


        return status;
    }

    /**
     * Returns the NO_BIND literal when the alias is absent, the stored risk params fail
     * verification, or anything throws; otherwise BOUND with syncRequired, the installed limits
     * and, for ERUPEE, kycStatus defaulting to NONE.
     */
    public String getBindingStatus(String deviceId, String uid, String deviceBrand) {
        try {

            String alias = openSecureStore(deviceId, uid, deviceBrand);

            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);

            if (!keyStore.containsAlias(alias))
                return "{\"status\":\"NO_BIND\"}";



            // UPI Protector Enable and fetch controls
            JSONObject serverRiskRules;

            // An empty stored value makes the JSONObject constructor throw, which reaches the
            // catch and yields NO_BIND.
            serverRiskRules = new JSONObject(this.sepVault.getFromVault("ServerRiskParams"));

            // verify the signature of the stored risk rules
            if (upiCrypto.verifyJsonSignature(serverRiskRules, libraryType, "riskRules", "signature")) {

                // Kept as the strings "true" and "false", so the JSON carries a string rather than
                // a boolean.
                String isPendingTxn = "false";
                if (!this.sepVault.getFromVault("PendingTxn").isEmpty()) {
                    isPendingTxn = "true";// there are locally stored transactions to sync
                }

                JSONObject responseJSON = new JSONObject();
                responseJSON.put("status", "BOUND");
                responseJSON.put("syncRequired", isPendingTxn);


                JSONObject riskRules = upiCrypto.parseJsonFromBase64(serverRiskRules.getString("riskRules"));
                JSONObject installedRules = new JSONObject();
                // When both limits exist only LTL is reported; ETL appears only in its absence.
                if (riskRules.has("LTL")) {
                    installedRules.put("LiteTransactionLimit", riskRules.optString("LTL"));
                } else if (riskRules.has("ETL")) {
                    installedRules.put("ErupeeTransactionLimit", riskRules.optString("ETL"));
                }

                installedRules.put("EnableOfflineTransaction", riskRules.optString("EOT"));

                // Only the exact string "true" enables the protector; an absent EOT gives "" from
                // optString and leaves it unchanged.
                if (riskRules.optString("EOT").equals("true"))
                    NativeDefenderService.getInstance().enableProtector();

                responseJSON.put("riskRules", installedRules);
                if (libraryType.equals("ERUPEE")) {
                    try {
                        // A token read that throws is treated as a broken wallet: the device is
                        // unbound and NO_BIND returned.
                        this.sepVault.getAllTokens();
                    } catch (Exception e) {
                        unbindDevice(deviceId, uid, deviceBrand);
                        return "{\"status\":\"NO_BIND\"}";
                    }
                    responseJSON.put("kycStatus", this.sepVault.getFromVaultOrDefault("KYCSTATUS", "NONE"));
                }
                return responseJSON.toString();
            }
        } catch (Exception ignored) {
        }
        return "{\"status\":\"NO_BIND\"}";
    }

    /**
     * Verifies a server response, then opens the wallet and decrypts each entry with the vault AES
     * key by refId: STATE sets riskRuleJsonObject and goes through updateRiskParams, the two
     * certificate kinds are stored, and other refIds are skipped but still flushed. Returns false
     * for a failed check, an empty list or any exception.
     */
    public boolean syncServerState(String deviceId, String uid, String deviceBrand, String SUPResponse) {
        try {
            KeyParser keyParser = new KeyParser(SUPResponse);

            List<TransactionData> paramList = keyParser.getParams();
            StringBuilder hashToVerify = new StringBuilder();
            for (TransactionData j : paramList) {
                // The signed string is the entries' signature values joined with no separator in
                // list order, so reordering entries changes what is verified.
                hashToVerify.append(j.getSignature());
            }
            if (upiCrypto.verifySignatureWithBundledCert(hashToVerify.toString(), keyParser.getParamListCode(), libraryType)) {

                openSecureStore(deviceId, uid, deviceBrand);
                // Read only after openSecureStore, since sepVault now points at this wallet.
                String key = this.sepVault.getFromVault("AES" + libraryType);
                if (!paramList.isEmpty()) {
                    for (int i = 0; i < paramList.size(); i++) {
                        TransactionData param = paramList.get(i);
                        switch (param.getRefId()) {

                            case "STATE":
                                String stateToDecrypt = param.getSignature();
                                JSONObject state;
                                state = new JSONObject(upiCrypto.decryptAesGcm(stateToDecrypt, key));
                                // Assigned before updateRiskParams because it and its helpers read
                                // the new rules from this field, not from state.
                                riskRuleJsonObject = upiCrypto.parseJsonFromBase64(state.getString("riskRules"));
                                updateRiskParams(state);
                                break;
                            case "DEVICE-CERT":
                                String certToDecrypt = param.getSignature();
                                String deviceCert = upiCrypto.decryptAesGcm(certToDecrypt, key);
                                this.sepVault.storeValue("DeviceCertificate", deviceCert);
                                break;
                            case "DEVICE-CERT-OFFLINE":
                                String certOffToDecrypt = param.getSignature();
                                String deviceCertOff = upiCrypto.decryptAesGcm(certOffToDecrypt, key);
                                this.sepVault.storeValue("DeviceCertificateOffline", deviceCertOff);
                                break;
                        }
                        // Flushed after each entry, so entries handled before a later failure stay
                        // written even though false is returned.
                        this.sepVault.flushPendingVault(true);
                    }
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } catch (Exception e) {
            Logger.logException(e);
            return false;
        }
        return true;
    }

    /**
     * Creates a new token and K0 and replaces the stored session with them. For "initial", in any
     * letter case, it returns the base64 salted digest of token|K0|deviceBrand with a per-product
     * salt; otherwise it encrypts that string with the previous binding key and returns base64
     * ciphertext|base64 IV.
     */
    public String getChallenge(String firstTime, String deviceBrand) {

        Date now = new Date(System.currentTimeMillis());
        SimpleDateFormat dtf = new SimpleDateFormat("dd/MM/yyyy");
        String challenge = "";
        try {
            String token = generateToken();
            String K0 = generateAesKey();

            KeystoreCryptoHelper ks = new KeystoreCryptoHelper(context);

            if (firstTime.equalsIgnoreCase("initial")) {

                tokenDb.clearPrefs();
                // The session records only the day, in dd/MM/yyyy form.
                DeviceSession localToken = new DeviceSession(K0, token, dtf.format(now));
                tokenDb.storeTokens(localToken);

                //Hash(token|k0|deviceID) salted with the product value
                challenge = Base64Codec.encode(ks.digestWithSalt(token + '|' + K0 + "|" + deviceBrand, ChallengeConfig.forProduct(libraryType)), Base64.NO_WRAP);
                Logger.logInfo("K0 generated in Challenge");
                Logger.logInfo("Token generated in Challenge");
                Logger.logNamedValue("device id in Challenge",deviceBrand);


            } else {
                // Read before the later clearPrefs erases it.
                String oldBinding = tokenDb.loadTokens().get(0).getKey();

                // encrypt token|k0|deviceID with the previous binding key
                String challenge1 = token + "|" + K0 + "|" + deviceBrand;
                Logger.logWarning("K0 generated in Challenge in rotate");
                Logger.logWarning("Token generated in Challenge in rotate");

                byte[] iv = ks.generateRandomIv();
                String iv64 = Base64Codec.encode(iv, Base64.NO_WRAP);

                byte[] enDK0token = ks.aesGcmEncrypt(challenge1.getBytes(), ks.hexToBytes(oldBinding), iv);
                String enDK0token64 = Base64Codec.encode(enDK0token, Base64.NO_WRAP);

                challenge = enDK0token64 + "|" + iv64;

                // Cleared only after the challenge is built, so a failure while encrypting leaves
                // the old session stored.
                tokenDb.clearPrefs();

                DeviceSession localToken = new DeviceSession(K0, token, dtf.format(now));
                tokenDb.storeTokens(localToken);
            }
        } catch (Exception e) {
            Logger.logMessage("Exception in getChallenge");
            Logger.logException(e);
            challenge = "";
        }

        // Added even when an error left challenge empty, so a failed call returns just the prefix
        // ending in a pipe.
        challenge = "2.3-v1.8|" + challenge;

        Logger.logInfo("Challenge :" + challenge);

        return challenge;
    }

    /**
     * Does nothing unless both denyList and signatureDenyList are present; then it stores them
     * together under ServerDenyList if the signature verifies, and otherwise throws, which stops
     * updateRiskParams before it stores the new params.
     */
    public final void storeDenyList(JSONObject riskObj) throws Exception {
        if (riskObj.has("denyList")
                && riskObj.has("signatureDenyList")) {
            String denyList = riskObj.getString("denyList");
            String denyListSignature = riskObj.getString("signatureDenyList");
            if (upiCrypto.verifySignatureWithBundledCert(denyList, denyListSignature, libraryType)) {
                JSONObject denyListWrapper = new JSONObject();
                denyListWrapper.put("denyList", riskObj.getString("denyList"));
                denyListWrapper.put("signatureDenyList", riskObj.getString("signatureDenyList"));
                this.sepVault.storeValue("ServerDenyList", denyListWrapper.toString());
            } else {
                throw new Exception("denyList signature mismatch");
            }
        }
    }

    /**
     * Deletes the keystore entry named deviceIdKey|riskNameKey|riskValueKey; contentKey plays no
     * part. Returns true only if the alias existed and was deleted, false if it was absent or
     * anything threw.
     */
    public boolean removeBinding(String deviceIdKey, String contentKey, String riskNameKey, String riskValueKey) {
        try {
            String entryName = deviceIdKey + "|" + riskNameKey + "|" + riskValueKey;

            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);

            if (keyStore.containsAlias(entryName)) {
                keyStore.deleteEntry(entryName);
                return true;
            }

        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Stores a verified state in the vault. With no stored state it applies tokens for ERUPEE, the
     * deny list, purse config and log sync, then stores it and clears pending transactions. With a
     * stored state, that state's signature must verify and the new timestamp must be strictly
     * later before the same steps plus KYCSTATUS run; otherwise it throws.
     */
    public final void updateRiskParams(JSONObject riskParams) throws Exception {
        // Set to null so syncTransactionLogs builds a client bound to the current sepVault.
        revocationManager = null;
        //check if we have a local state to compare timestamps

        String serverRiskParams = this.sepVault.getFromVault("ServerRiskParams");
        // Seeds the client counters with "0" strings the first time; existing values are not
        // overwritten here.
        if(this.sepVault.getFromVault("ClientRiskRules").isEmpty()){
            JSONObject clientRisk = new JSONObject();
            clientRisk.put("ATC", "0");
            clientRisk.put("OSN", "0");
            clientRisk.put("PISC", "0");
            clientRisk.put("PC1V", "0");
            clientRisk.put("PC2V", "0");
            clientRisk.put("PC3V", "0");
            clientRisk.put("PC4V", "0");
            this.sepVault.storeValue("ClientRiskRules", clientRisk.toString());
        }

        if (serverRiskParams.isEmpty()) {
            if (libraryType.equals("ERUPEE") && riskRuleJsonObject.has("tokens")) {
                updateTokens(riskRuleJsonObject.getJSONObject("tokens"));
            }
            // check deny list
            storeDenyList(riskParams);
            mergeOfflinePurseConfig();
            syncTransactionLogs();
            // Stored after the deny list and log sync, so a throw from either keeps the previous
            // state in the vault.
            this.sepVault.storeValue("ServerRiskParams", riskParams.toString());
            clearPendingTxn();
            return;
        }

        JSONObject previousRiskParams = new JSONObject(serverRiskParams);

        boolean isSignatureValid = upiCrypto.verifyJsonSignature(previousRiskParams, libraryType, "riskRules", "signature");
        if (isSignatureValid) {

            JSONObject localState = upiCrypto.parseJsonFromBase64(previousRiskParams.getString("riskRules"));

            // Timestamps are millisecond strings; equal values fail, e.g. stored 1000 and incoming
            // 1000 make after() false and reach the throw.
            Date localTimestamp = new Date(Long.parseLong(localState.getString("timestamp")));
            Date sigTimestamp = new Date(Long.parseLong(riskRuleJsonObject.getString("timestamp")));

            if (sigTimestamp.after(localTimestamp)) {

                if (libraryType.equals("ERUPEE") && riskRuleJsonObject.has("tokens")) {
                updateTokens(riskRuleJsonObject.getJSONObject("tokens"));
            }
            //  persist risk object in the vault
            storeDenyList(riskParams);
            mergeOfflinePurseConfig();
            syncTransactionLogs();
            this.sepVault.storeValue("ServerRiskParams", riskParams.toString());
            if (libraryType.equals("ERUPEE") && riskRuleJsonObject.has("KYCSTATUS"))
                this.sepVault.storeValue("KYCSTATUS", riskRuleJsonObject.getString("KYCSTATUS"));
            //clear pending transactions
            clearPendingTxn();
                return;
            }
        }
        // Reached when the stored signature fails or the incoming timestamp is not newer.
        throw new Exception("Could not update State");
    }


    /**
     * For each non-empty Transaction or Exception array under CLD it removes those entries from
     * the matching offline log store, and if either was present runs a sync, building the client
     * if needed; without CLD, or with both arrays empty, nothing happens.
     */
    public final void syncTransactionLogs() throws JSONException, SyncClient.SyncException {
        // get all pending txn logs

        if (riskRuleJsonObject.has("CLD")) {
            JSONObject cdl = riskRuleJsonObject.getJSONObject("CLD");
            boolean isLogPresent = false;
            if (cdl.has("Transaction") && cdl.getJSONArray("Transaction").length() > 0) {
                isLogPresent = true;
                this.sepVault.removeOfflineLogs("transactionLogs", cdl.getJSONArray("Transaction"));
            }
            if (cdl.has("Exception") && cdl.getJSONArray("Exception").length() > 0) {
                isLogPresent = true;
                this.sepVault.removeOfflineLogs("exceptionLogs", cdl.getJSONArray("Exception"));

            }
            if (isLogPresent) {
                if (revocationManager == null) {
                    revocationManager = new SyncClient(this.sepVault, upiCrypto, libraryType);
                }
                revocationManager.sync();
            }
        }
    }

    /**
     * Applies the tokens section in three passes: removeTokens ids go to replaceAllTokens in one
     * call; each addTokens entry is inserted if unknown, restored if stored as unavailable,
     * type-refreshed if it has an N- type, or replaced when its hashed tag differs; orgTokens
     * reconciliation runs only with no pending logs.
     */
    public final void updateTokens(JSONObject tokenList) throws JSONException {

        if (tokenList.has("removeTokens") && tokenList.getJSONArray("removeTokens").length() > 0) {
            JSONArray removeArray = tokenList.getJSONArray("removeTokens");

            ArrayList<String> deleteIds = new ArrayList<>();

            for (int i = 0; i < removeArray.length(); i++) {
                deleteIds.add(removeArray.getString(i));
            }

            if (!deleteIds.isEmpty()) {
                this.sepVault.replaceAllTokens(deleteIds);
            }
        }


        // ADD / RESTORE FLOW
        if (tokenList.has("addTokens") && tokenList.getJSONArray("addTokens").length() > 0) {
            JSONArray addArray = tokenList.getJSONArray("addTokens");

            for (int i = 0; i < addArray.length(); i++) {
                JSONObject obj = addArray.getJSONObject(i);
                // A missing tag is hashed as the empty string.
                String plainTag = obj.optString("tag", "");

                // A missing id throws, stopping the remaining entries and propagating to the
                // caller.
                String id = obj.getString("id");

                TokenMetadata existing = this.sepVault.getToken(id);

                if (existing == null) {
                    // INSERT
                    this.sepVault.insertToken(obj);
                } else if (existing.getIsAvailable().equals(0)) {
                    // RESTORE
                    this.sepVault.saveToken(existing);
                } else {

                    String serverTag = existing.getTokenTagHash();

                    if (existing.getTokenType().equals("N-RCBDC")
                            || existing.getTokenType().equals("N-PCBDC")) {

                        this.sepVault.updateTokenType(
                                existing.getId(),
                                existing.getTokenType()
                        );

                    } else {
                        // The stored tag is a hash, so the plain tag is hashed before comparing.
                        String hashedTag = upiCrypto.sha256Encoded(plainTag);

                        if (!serverTag.equals(hashedTag)) {
                            this.sepVault.deleteTokens(existing.getId());
                            this.sepVault.insertToken(obj);
                        }

                    }
                }
            }
        }

        // Only mark unlock if no pending logs
        if (tokenList.has("orgTokens") && upiCrypto.countPendingLogs(this.sepVault) == 0) {
            JSONArray orgTokens = tokenList.getJSONArray("orgTokens");
            reconcileTokens(orgTokens);
        }
    }


    /**
     * Matches the server's full token list against local tokens by id and sets pending flags:
     * UNLOCK when the server has an unavailable token, DELETE when the server lacks it or its tag
     * differs, UPDATE_TOKEN_TYPE with the N- prefix dropped. Flagged tokens go through one
     * applyBatch, then unknown and tag-mismatched server tokens are inserted.
     */
    public final void reconcileTokens(JSONArray orgTokens) throws JSONException {

        HashMap<String, JSONObject> serverMap = new HashMap<>();
        for (int i = 0; i < orgTokens.length(); i++) {
            JSONObject obj = orgTokens.getJSONObject(i);
            // Duplicate server ids keep the last entry.
            serverMap.put(obj.getString("id"), obj);
        }

        HashMap<String, JSONObject> localMap = new HashMap<>();
        // A token can be added here more than once, once for each rule it matches.
        ArrayList<TokenMetadata> toBeUnlocked = new ArrayList<>();
        JSONArray tobeCreated = new JSONArray();
        JSONArray pendingTest = new JSONArray();

        for (TokenMetadata token : this.sepVault.getTokenList()) {

            JSONObject info = new JSONObject();
            info.put("isAvailable", token.getIsAvailable());
            info.put("tokenType", token.getTokenType());
            info.put("tag", token.getTokenTagHash());


            localMap.put(token.getId(), info);

            JSONObject incoming = serverMap.get(token.getId());

            if (incoming != null &&
                    token.getIsAvailable().equals(0)) {
                token.setPendingValue("UNLOCK");
                toBeUnlocked.add(token);
            }

            // A null local id is never flagged for deletion.
            if (token.getId() != null &&
                    !serverMap.containsKey(token.getId())) {
                token.setPendingValue("DELETE");
                toBeUnlocked.add(token);
            }

            if (incoming != null) {
                String type = token.getTokenType();

                if (Objects.equals(type, "N-RCBDC") || Objects.equals(type, "N-PCBDC")) {

                    if (type.equals("N-PCBDC"))
                        token.setTokenType("PCBDC");
                    else if (type.equals("N-RCBDC"))
                        token.setTokenType("RCBDC");

                    token.setPendingValue("UPDATE_TOKEN_TYPE");

                    toBeUnlocked.add(token);
                }

                String incomingTagValue = incoming.optString("tag", "");
                String serverTag = upiCrypto.sha256Encoded(incomingTagValue);

                // A mismatch flags the local copy for deletion and queues the server entry to be
                // inserted again.
                if (!info.getString("tag").equals(serverTag)) {

                    token.setPendingValue("DELETE");
                    toBeUnlocked.add(token);

                    pendingTest.put(incoming);
                }

            }

        }
        // Runs once for all flagged tokens, before any insert below.
        tokenDb.applyBatch(toBeUnlocked);
        for (Map.Entry<String, JSONObject> entry : serverMap.entrySet()) {

            JSONObject local = localMap.get(entry.getKey());
            // A server id with no local entry is new and gets created.
            if (local == null) {
                tobeCreated.put(entry.getValue());
            }
        }

        if (pendingTest.length() > 0) {
            for (int i = 0; i < pendingTest.length(); i++) {
                tobeCreated.put(pendingTest.get(i));
            }
        }
        if (tobeCreated.length()>0){
            this.sepVault.insertTokens(tobeCreated);
        }
    }


    /**
     * Opens the wallet. For ERUPEE it requires a bound state and sorts filtered tokens into
     * retail, pbt, non-spendable and offline-spendable arrays; for UPI it reports the verified
     * balance minus local debits and the uncleared credits. Any failure, a failed signature or
     * another libraryType gives the empty string.
     */
    public String getWalletInfo(String key, String contentKey, String riskNameKey){
        try{
            openSecureStore(key, contentKey, riskNameKey);

            if (libraryType.equals("ERUPEE")) {

                // check if the wallet is bound
                if (getBindingStatus(key, contentKey, riskNameKey).equals("{\"status\":\"NO_BIND\"}")) {
                    throw new RuntimeException("Device is not Bound");
                }

                // read all available tokens
                TokenMetadata [] activeTokens = this.sepVault.getTokensFiltered(false);
                JSONArray retail = new JSONArray();
                JSONArray pbt = new JSONArray();
                JSONArray frozen = new JSONArray();
                JSONArray ptt = new JSONArray();

                for (TokenMetadata token : activeTokens) {
                    JSONObject jsonObject = new JSONObject();
                    JSONObject tagObject = new JSONObject();

                    jsonObject.put("serialNumber", token.getSerialNo());
                    jsonObject.put("denomination", token.getValue());
                    tagObject.put("ruleId", token.getTokenRuleId());
                    tagObject.put("tokenType", token.getTokenType());

                    jsonObject.put("tag", tagObject);

                    // With flag 0, PCBDC goes to pbt, RCBDC to retail without its tag, and N-
                    // types to frozen; with any other flag, N- types go to frozen and PCBDC and
                    // RCBDC to ptt. Other types are dropped in both branches.
                    if (token.getIsOfflineSpendable() == 0) {
                        switch (token.getTokenType()) {
                            case "PCBDC":
                                pbt.put(jsonObject);
                                break;
                            case "RCBDC":
                                jsonObject.remove("tag");
                                retail.put(jsonObject);
                                break;
                            case "N-PCBDC":
                            case "N-RCBDC":
                                frozen.put(jsonObject);
                                break;
                        }
                    } else {
                        switch (token.getTokenType()) {
                            case "N-PCBDC":
                            case "N-RCBDC":
                                frozen.put(jsonObject);
                                break;
                            case "PCBDC":
                            case "RCBDC":
                                ptt.put(jsonObject);
                                break;
                        }
                    }
                }

                // fetch pending txns
                JSONObject localTxns = upiCrypto.buildLogSummary(this.sepVault);

                // construct object
                JSONObject walletObject = new JSONObject();
                walletObject.put("eRupeeWalletAddress", riskNameKey);
                walletObject.put("retailTokens", retail);
                walletObject.put("pbtTokens", pbt);
                walletObject.put("noneSpendableTokens", frozen);
                walletObject.put("offlineSpendableTokens", ptt);
                walletObject.put("pendingLogsCount", localTxns);

                return walletObject.toString();

            } else if (libraryType.equals("UPI")) {
                // verify the stored risk rules
                JSONObject serverRiskParams = new JSONObject(this.sepVault.getFromVault("ServerRiskParams"));
                if (upiCrypto.verifyJsonSignature(serverRiskParams, libraryType, "riskRules", "signature")) {

                    // Parse balance from UPI risk rules
                    JSONObject riskRules = upiCrypto.parseJsonFromBase64(serverRiskParams.getString("riskRules"));
                    // optString gives "" when BAL is absent, and parseDouble("") throws, so a
                    // missing balance makes the method return the empty string.
                    double balance = Double.parseDouble(riskRules.optString("BAL", ""));

                    String pendingTxnLog = this.sepVault.getFromVault("PendingTxn");
                    double cumulativeLocalDebit = 0;

                    double localUncleared = 0;

                    JSONObject walletObject = new JSONObject();

                    if (!pendingTxnLog.isEmpty() && !pendingTxnLog.equals("[]")) {
                        JSONArray pendingTxns = new JSONArray(pendingTxnLog);
                        for (int i = 0; i < pendingTxns.length(); i++) {
                            // Only entries whose isCredit is the string "false" add to the debit.
                            if (pendingTxns.getJSONObject(i).getString("isCredit").equals("false")) {
                                cumulativeLocalDebit += Double.parseDouble(pendingTxns.getJSONObject(i).getString("txnAmount"));
                            }
                        }
                    }

                    PurseStateManager npci = PurseStateManager.getInstance(this.sepVault);
                    npci.getPurseState();

                    npci.resetState(true);
                    this.sepVault.flushPendingVault(false);
                    JSONObject offlineAmount = this.sepVault.getOfflineSummary();
                    // Offline debits add to the spendable deduction, offline credits to the
                    // non-spendable amount.
                    if (offlineAmount.getDouble("debitAmount") > 0 || offlineAmount.getDouble("creditAmount") > 0) {
                        cumulativeLocalDebit += offlineAmount.getDouble("debitAmount");
                        localUncleared += offlineAmount.getDouble("creditAmount");
                    }

                    // fetch pending txns
                    JSONObject localTxns = upiCrypto.buildLogSummary(this.sepVault);

                    NumberFormat formatter = new DecimalFormat("0.00");
                    // E.g. BAL 500, pending debits 120.5 and offline debit 30 give 500 - 150.5 =
                    // 349.50; debits above the balance show 0.00.
                    walletObject.put("balance", formatter.format(Math.max(balance - cumulativeLocalDebit, 0)));
                    walletObject.put("nonSpendableBalance", formatter.format(localUncleared));
                    walletObject.put("pendingLogsCount", localTxns);
                    return walletObject.toString();

                }
                return "";
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    /**
     * The alias is the sha256Encoded value of uid, deviceId, deviceBrand and libraryType joined
     * with no separator; the matching vault instance replaces sepVault and the alias is returned
     * for keystore use.
     */
    public final String openSecureStore(String deviceId, String uid, String deviceBrand) throws IOException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, SignatureException, UnrecoverableKeyException, CertificateException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        String input;
        input = uid + deviceId + deviceBrand + libraryType;
        String alias = upiCrypto.sha256Encoded(input);
        this.sepVault = VaultManager.getInstance(alias, context, libraryType, deviceBrand);
        return alias;
    }

    /**
     * Reports the EC status, forced to 0 with errorCode 81003 when the ERUPEE prefs lack
     * EC_SUPPORTED, or with the receiver's error code when it is already 0; isLibraryLoaded comes
     * from the defender service. Only a JSONException gives the empty string.
     */
    public String getLibraryStatus(){
        try {

            JSONObject libStatus = new JSONObject();

            int ecStatus = ClMessengerReceiver.getEcStatus();

            SharedPreferences pref = context.getSharedPreferences("DataERUPEE", Context.MODE_PRIVATE);
            if (!pref.getBoolean("EC_SUPPORTED", false)) {
                libStatus.put("errorCode", "81003");
                ecStatus = 0;
            } else if (ecStatus == 0) {
                libStatus.put("errorCode", ClMessengerReceiver.getErrorCode());
            }
            libStatus.put("status", Integer.toString(ecStatus));
            libStatus.put("isLibraryLoaded", NativeDefenderService.isLibraryLoaded());

            return libStatus.toString();

        } catch (JSONException e) {
            Logger.logMessage(e.getMessage());
        }
        return "";
    }

    /**
     * Decrypts encSig with the wallet AES key into riskRules and signature and verifies riskRules
     * against the bundled certificate. An ACSTATUS of DA unbinds the device, ignoring that result,
     * and still returns true; otherwise the state goes through updateRiskParams and is flushed.
     * Any failure returns false.
     */
    public boolean updateServerState(String deviceId, String uid, String deviceBrand, String encSig) {
        try {

            // decrypt with k0
            openSecureStore(deviceId, uid,deviceBrand);

            String key = this.sepVault.getFromVault("AES" + libraryType);

            JSONObject fromJSON = new JSONObject(upiCrypto.decryptAesGcm(encSig, key));

            String riskRules = fromJSON.getString("riskRules");
            String sigItselfCleaned = fromJSON.getString("signature");

            if (upiCrypto.verifySignatureWithBundledCert(riskRules, sigItselfCleaned, libraryType)) {

                // Assigned before updateRiskParams, which reads the new rules from this field.
                riskRuleJsonObject = upiCrypto.parseJsonFromBase64(riskRules);

                if (riskRuleJsonObject.getString("ACSTATUS").equals("DA")) {
                    unbindDevice(deviceId, uid, deviceBrand);
                } else {
                    updateRiskParams(fromJSON);
                    this.sepVault.flushPendingVault(true);
                }
            } else {
                return false;
            }

        } catch (Exception e) {
            Logger.logException(e);
            return false;
        }
        return true;
    }

    /**
     * Decrypts the base64 key with the first stored binding key and the base64 IV in
     * macIdFromRisk, recomputes a digest of deviceId|uid|mobileNumber salted with that same
     * string, and compares the base64 forms ignoring case; any decode, decrypt or missing-token
     * failure returns false.
     */
    public final boolean validateHmac(String key, String deviceId, String uid, String mobileNumber, String macIdFromRisk) {
        try {
            //getting k0 from the database
            String binding = tokenDb.getFirstToken();
            Logger.logWarning("Token loaded in CL");

            byte[] secretKey = upiCrypto.hexToBytes(binding);
            byte[] ivHMAC = Base64Codec.decode(macIdFromRisk, Base64.NO_WRAP);
            byte[] decodedHMAC = Base64Codec.decode(key, Base64.DEFAULT);
            byte[] decryptedHMAC = upiCrypto.aesGcmDecrypt(decodedHMAC, secretKey, ivHMAC);

            String hmacBase64Decrypted = Base64Codec.encode(decryptedHMAC, Base64.DEFAULT);

            String encMsg = deviceId + '|' + uid + '|' + mobileNumber;

            Logger.logWarning("CL HMAC Msg :" + encMsg);

            byte[] createHash = upiCrypto.digestWithSalt(encMsg, macIdFromRisk);

            String hmac64 = Base64Codec.encode(createHash, Base64.DEFAULT);
            Logger.logWarning("CL Hash computed");
            return hmac64.equalsIgnoreCase(hmacBase64Decrypted);

        } catch (Exception e) {
            Logger.logMessage("validateHMAC " + e.getLocalizedMessage());
            return false;
        }
    }

    /**
     * Opens the wallet, then passes the alias, the flow name input3 and the parsed input4 to the
     * sync client's request. The reply's status and responseData fill a hand-built JSON string
     * with status quoted; a SyncException message or the literal "Exception" is mapped to a status
     * code instead, leaving responseData as {}.
     */
    public String invokeFlow(String input1,String input2, String deviceBrand, String input3, String input4) {
        int resultStatus;
        String responseData = "{}";

        try {
            String alias= openSecureStore(input1, input2, deviceBrand);
            if(revocationManager == null){
                revocationManager = new SyncClient(this.sepVault,upiCrypto,libraryType);
            }
            JSONObject statusObj =revocationManager.request(alias,input3,new JSONObject(input4));
            resultStatus = statusObj.getInt("status");
            responseData = statusObj.getJSONObject("responseData").toString();
        }catch(SyncClient.SyncException se){
            // requireNonNull throws on a SyncException without a message, and that throw escapes,
            // because the next catch clause does not cover exceptions raised inside a catch block.
            resultStatus = StatusCodeMapper.toStatusCode(Objects.requireNonNull(se.getMessage()));
        }catch (Exception e){
            resultStatus = StatusCodeMapper.toStatusCode("Exception");
        }

        String jsonBuilder = "{" +
                "\"status\":\"" + resultStatus + "\"," +
                "\"flowType\":\"" + input3 + "\"," +
                "\"responseData\":" + responseData +
                "}";

            return jsonBuilder;

    }

    /**
     * The empty string is what getBindingStatus reads as no sync required and what getWalletInfo
     * skips.
     */
    public final void clearPendingTxn() throws JSONException {

        this.sepVault.storeValue("PendingTxn", "");

    }

    // merge the pc config with the main config
    public final void mergeOfflinePurseConfig()  throws JSONException{
        // Keys in PC overwrite same-named keys in the stored offlinePurseConfig and other stored
        // keys are kept; values are read with getString, so each is stored in string form.
        if(riskRuleJsonObject.has("PC")) {
            JSONObject existingConfig = new JSONObject(this.sepVault.getFromVaultOrDefault("offlinePurseConfig","{}"));
            JSONObject pcConfig = riskRuleJsonObject.getJSONObject("PC");
            Iterator<String> keys = pcConfig.keys();
            while(keys.hasNext()){
                String key = keys.next();
                existingConfig.put(key,pcConfig.getString(key));
            }
            this.sepVault.storeValue("offlinePurseConfig",existingConfig.toString());
        }
    }


    /**
     * No vault is opened here, so sepVault stays null until openSecureStore runs.
     */
    public UpiSecurityActivity(Context context, String libraryType) {
        this.context = context;
        this.libraryType = libraryType;
        tokenDb = TokenDatabase.getInstance(context, libraryType);
        upiCrypto = new KeystoreCryptoHelper(context);
    }

}
