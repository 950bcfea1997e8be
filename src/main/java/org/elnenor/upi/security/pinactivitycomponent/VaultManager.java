/*
 * Keeps a per-name encrypted, signed JSON key-value vault in private shared preferences and
 * manages a table of encrypted token rows whose data is encrypted with the same keystore AES key.
 * Reads go through getFromVault, which verifies the stored signature, decrypts once and then
 * serves every later read from vaultCache. setInVault and helpers built on it such as
 * putVaultState, ensureCurrentLogs and removeOfflineLogs only stage changes in vaultCache and
 * pendingVault, and flushPendingVault must be called to write them. persistInVault and
 * setInVaultMultiple re-read, verify, merge, re-encrypt, re-sign and commit the stored copy. Token
 * selection merges requested groups, queries matching rows, decrypts and validates each, then
 * either saves their flags or unlocks them.
 */
package org.elnenor.upi.security.pinactivitycomponent;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Objects;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VaultManager {

    /**
     * Kept for building TokenMetadata rows and passed to the signature helper on every sign and
     * verify call.
     */
    public final Context context;
    /**
     * Only the value "ERUPEE" makes syncVault decrypt and re-encrypt the token table; any other
     * value skips token handling there.
     */
    public final String walletType;
    public final TokenDatabase tokenStore;
    /**
     * Table name used for every TokenMetadata built here, and the table that deleteTokenStore
     * drops and resetTokenStore creates.
     */
    public final String tokenStoreName;
    /**
     * AES key held in the Android keystore under the alias vaultName + "-NPCI-Vault"; resetVault
     * and setInVaultMultiple can swap it for a newly generated one.
     */
    public SecretKey vaultSecretKey;
    public SharedPreferences prefs;
    public KeystoreCryptoHelper vaultCrypto;
    public final String cipherTransform = "AES/GCM/NoPadding";

    /**
     * Single shared instance; getInstance replaces it whenever a different vault name is
     * requested.
     */
    public static VaultManager instance;
    /**
     * Static, so the most recently constructed instance sets the name that every instance uses for
     * its preference keys and key alias.
     */
    public static String vaultName;

    /**
     * Null means the vault has not been read yet, so getFromVault must load it from preferences;
     * once it is set, reads never look at preferences again.
     */
    public JSONObject vaultCache = null;
    /**
     * Staged entries that flushPendingVault writes in one encrypt-and-sign pass; it is cleared
     * only after that write succeeds.
     */
    public JSONObject pendingVault = new JSONObject();

    /**
     * Reuses the instance for the same name and ignores the other arguments in that case, so a
     * call with a different context or wallet type but the same name gets the existing object.
     */
    static public VaultManager getInstance(String vName, Context context, String walletType, String tokenStoreName) throws IOException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, SignatureException, UnrecoverableKeyException, CertificateException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        if (instance == null || !vName.equals(VaultManager.vaultName)) {
            instance = new VaultManager(vName, context, walletType, tokenStoreName);
        }
        return instance;
    }

    /**
     * Loads the vault key; if the key cannot be used for encryption, the vault is reset to an
     * empty one under a fresh key before the constructor returns.
     */
    public VaultManager(String vaultName, Context context, String walletType, String tokenStoreName) throws IOException, InvalidKeyException,
            KeyStoreException, NoSuchAlgorithmException, SignatureException, UnrecoverableKeyException,
            CertificateException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        VaultManager.vaultName = vaultName;
        this.context = context;
        this.vaultCrypto = new KeystoreCryptoHelper(context);
        this.walletType = walletType;
        this.tokenStoreName = tokenStoreName;
        this.tokenStore = TokenDatabase.getInstance(context, walletType);

        // The stored vault uses three entries in this file: the ciphertext under vaultName, the IV
        // under vaultName + "IV", and the signature under vaultName + "-SIGNATURE".
        prefs = context.getSharedPreferences("NPCICLVAULT", Context.MODE_PRIVATE);

        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            // KeyStore.getKey returns null when the alias does not exist, and that case reaches
            // the same probe below.
            vaultSecretKey = (SecretKey) keyStore.getKey(vaultName + "-NPCI-Vault", null);
            // Probe the stored key; an unusable key resets the vault
            Cipher cipher = Cipher.getInstance(cipherTransform);
            cipher.init(Cipher.ENCRYPT_MODE, vaultSecretKey);
        } catch (InvalidKeyException e) {
            resetVault();
        }

    }

    /**
     * Rotates the vault key and keeps only ClientRiskRules and DeviceCertificateOffline. Token
     * data is decrypted with the old key before resetVault and re-encrypted with the new key after
     * it. The two kept values are only staged, so flushPendingVault must follow for them to reach
     * preferences.
     */
    public synchronized void syncVault() throws InvalidKeyException, NoSuchAlgorithmException, SignatureException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        TokenMetadata[] tokensIfAny = {};
        ArrayList<TokenMetadata> updateableTokens = new ArrayList<TokenMetadata>();

        JSONObject clientRiskRules;
        String deviceCertificate = null;

        try {
            // Both the default here and the catch below use a rule object whose seven counters are
            // all "0", so a missing or unparsable value gives the same result.
            clientRiskRules = new JSONObject(getFromVaultOrDefault("ClientRiskRules", "{\"ATC\":\"0\",\"OSN\":\"0\",\"PISC\":\"0\",\"PC1V\":\"0\",\"PC2V\":\"0\",\"PC3V\":\"0\",\"PC4V\":\"0\"}"));
            deviceCertificate = getFromVaultOrDefault("DeviceCertificateOffline", null);
        } catch (JSONException e) {
            clientRiskRules = new JSONObject("{\"ATC\":\"0\",\"OSN\":\"0\",\"PISC\":\"0\",\"PC1V\":\"0\",\"PC2V\":\"0\",\"PC3V\":\"0\",\"PC4V\":\"0\"}");
        }
        // On any failure while reading or decrypting tokens, the table is dropped and recreated
        // empty, so no token is re-encrypted and the stored rows are lost.
        if (walletType.equals("ERUPEE"))
            try {
                tokensIfAny = tokenStore.queryAllRows(new TokenMetadata(tokenStoreName, context));
                for (TokenMetadata curToken : tokensIfAny) {
                    curToken.setTokenData(decrypt(curToken.getTokenData()));
                }
            } catch (Exception e) {
                tokensIfAny = new TokenMetadata[]{};
                deleteTokenStore();
                resetTokenStore();
            }
        // From here on vaultSecretKey is the new key, so any token data still encrypted under the
        // old key can no longer be decrypted by this class.
        resetVault();
        setInVault("ClientRiskRules", clientRiskRules.toString());
        // If no certificate was stored, the value is null, and org.json's put with a null value
        // removes the key instead of storing it.
        setInVault("DeviceCertificateOffline", deviceCertificate);
        if (walletType.equals("ERUPEE")) {
            for (TokenMetadata curToken : tokensIfAny) {
                curToken.setTokenData(encrypt(curToken.getTokenData()));
                updateableTokens.add(curToken);
            }
            // Writes back every row re-encrypted above under the new key.
            tokenStore.updateBatch("UPDATE", updateableTokens);
        }
    }

    /**
     * Replaces the vault with an empty JSON object encrypted under a newly generated key and
     * signed with offlineSpendable set to true. The cache becomes empty, so later reads return ""
     * until something is set. The preference writes use apply, so unlike the commit calls
     * elsewhere they are not on disk when this method returns.
     */
    public void resetVault() throws InvalidKeyException, NoSuchAlgorithmException, SignatureException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        vaultSecretKey = vaultCrypto.generateKeystoreAesKey(vaultName + "-NPCI-Vault");
        String vaultEncryptedStringTmp = vaultCrypto.symmetricEncrypt(cipherTransform, "{}", vaultSecretKey);

        // symmetricEncrypt returns "ciphertext|iv"; for example "abc|xyz" gives ciphertext "abc"
        // and IV "xyz".
        String encryptedVaultString = vaultEncryptedStringTmp.split("\\|")[0];
        String vaultIV = vaultEncryptedStringTmp.split("\\|")[1];
        String vaultSignature;
        try {
            // Any failure from the helper is rethrown as a SignatureException, and in that case
            // none of the cache or preference changes below happen.
            vaultSignature = vaultCrypto.generateVaultSignature(vaultName, encryptedVaultString, vaultIV, true, context);
        } catch (Exception ex) {
            throw new SignatureException("Not Able to generate signature");
        }

        vaultCache = new JSONObject();
        prefs.edit().putString(vaultName, encryptedVaultString).apply();
        prefs.edit().putString(vaultName + "IV", vaultIV).apply();
        prefs.edit().putString(vaultName + "-SIGNATURE", vaultSignature).apply();
    }


    // Stages the value in the cache and in the batch written by flushPendingVault
    public synchronized void setInVault(String key, String value) throws JSONException {
        // Needs a loaded cache: vaultCache must not be null, which holds after getFromVault has
        // loaded it or after resetVault.
        vaultCache.put(key,value);
        pendingVault.put(key,value);
    }

    /**
     * Writes a single key straight to storage rather than staging it. It verifies the stored
     * signature, decrypts, sets the key, re-encrypts with a fresh IV, re-signs and commits
     * synchronously. A bad signature resets the vault and throws, so the caller's value is not
     * stored.
     */
    public synchronized void persistInVault(String key, String value, Boolean offlineSpendable) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, SignatureException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        String decryptedVaultString;
        String encryptedVaultString = prefs.getString(vaultName, null);
        String vaultIV = prefs.getString(vaultName + "IV", null);
        String vaultSignature = prefs.getString(vaultName + "-SIGNATURE", null);

        // If any of the three entries is missing, the method starts from an empty object, so a
        // partly written vault is rebuilt holding only this key.
        if (encryptedVaultString != null && vaultIV != null && vaultSignature != null) {
            if (!vaultCrypto.verifyStoredSignature(vaultName, encryptedVaultString, vaultIV, vaultSignature, context)) {
                Logger.logMessage("setInVault - Vault Signature Not Valid");
                resetVault();
                throw new SignatureException("Vault Signature not valid");
            }
            Logger.logMessage("setInVault - Vault Signature Valid");
            decryptedVaultString = vaultCrypto.symmetricDecrypt(cipherTransform, encryptedVaultString, vaultSecretKey, vaultIV);
        } else {
            decryptedVaultString = "{}";
        }

        try {
            // The cache is rebuilt from the stored copy, so entries only staged through setInVault
            // are no longer in it until flushPendingVault writes them.
            vaultCache = new JSONObject(decryptedVaultString);
        } catch (JSONException e) {
            vaultCache = new JSONObject();
        }

        vaultCache.put(key, value);

        // Each write re-encrypts the whole vault JSON, so the cost grows with the vault size, not
        // with the size of the value.
        String vaultEncryptedStringTmp = vaultCrypto.symmetricEncrypt(cipherTransform, vaultCache.toString(), vaultSecretKey);

        encryptedVaultString = vaultEncryptedStringTmp.split("\\|")[0];
        vaultIV = vaultEncryptedStringTmp.split("\\|")[1];
        try {
            vaultSignature = vaultCrypto.generateVaultSignature(vaultName, encryptedVaultString, vaultIV, offlineSpendable, context);
        } catch (Exception e) {
            throw new SignatureException("Not Able to generate signature");
        }
        // The three commits are separate, so the ciphertext, IV and signature are written one
        // after another rather than together.
        prefs.edit().putString(vaultName, encryptedVaultString).commit();
        prefs.edit().putString(vaultName + "IV", vaultIV).commit();
        prefs.edit().putString(vaultName + "-SIGNATURE", vaultSignature).commit();
    }

    /**
     * Writes every staged entry in one setInVaultMultiple pass. Nothing is done when no entries
     * are staged. A SignatureException is reported as LocalizedException "INVALID_STATE", and the
     * pending entries stay staged for another try.
     */
    public synchronized void flushPendingVault(Boolean offlineSpendable) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException, LocalizedException {
        try {
            if(pendingVault.length() > 0){
                setInVaultMultiple(pendingVault,offlineSpendable);
                pendingVault = new JSONObject();
            }
        }catch (SignatureException s) {
            throw new LocalizedException("INVALID_STATE");
        }
    }

    public synchronized void storeValue(String key, String value) throws JSONException {
        setInVault(key, value);
    }

    /**
     * Strips the "N-" prefix from the two listed types, so "N-PCBDC" is stored as "PCBDC"; any
     * other value is passed through unchanged.
     */
    public synchronized void updateTokenType(String key, String value) {
        if (value.equals("N-PCBDC"))
            value = "PCBDC";
        else if (value.equals("N-RCBDC"))
            value = "RCBDC";
        // The new TokenMetadata only names the table; which rows change is decided by
        // updateColumn.
        tokenStore.updateColumn(new TokenMetadata(tokenStoreName, context), key, value);
    }

    public synchronized void deleteTokenStore() {
        tokenStore.dropTable(tokenStoreName);
    }

    /**
     * An empty result counts as absent, so a key stored with value "" also returns defaultValue.
     */
    public String getFromVaultOrDefault(String key, String defaultValue) {
        String keyValue = getFromVault(key);
        if(keyValue.isEmpty()) {
            return defaultValue;
        }
        return keyValue;
    }

    // The decrypted vault is cached after the first verified read
    public String getFromVault(String key) {
        // Only the first read pays for signature checking and decryption; afterwards values staged
        // by setInVault are visible here at once, even before they are flushed.
        if(Objects.equals(vaultCache,null)) {
            try {
                String encryptedVaultString = prefs.getString(vaultName, null);
                String vaultIV = prefs.getString(vaultName + "IV", null);
                String vaultSignature = prefs.getString(vaultName + "-SIGNATURE", null);
                if (encryptedVaultString == null || vaultIV == null || vaultSignature == null) {
                    return "";
                } else if (!vaultCrypto.verifyStoredSignature(vaultName, encryptedVaultString, vaultIV, vaultSignature, context)) {
                    resetVault();
                    return "";
                }
                String decryptedVaultString = vaultCrypto.symmetricDecrypt(cipherTransform, encryptedVaultString, vaultSecretKey, vaultIV);
                // The whole vault is cached, not just the requested key; any failure in decryption
                // or parsing is logged and returns "" with the cache still null.
                vaultCache = new JSONObject(decryptedVaultString);
                return vaultCache.optString(key,"");
            } catch (Exception ex) {
                Logger.logMessage("Vault getFromVault" + ex);
                return "";
            }
        }else {
            return vaultCache.optString(key,"");
        }
    }

    /**
     * Merges every key of values into the stored vault in one encrypt-and-sign pass, overwriting
     * existing keys. Values are put as their JSON values, not converted to strings. The result is
     * committed synchronously, and vaultCache ends up holding the merged object.
     */
    public synchronized void setInVaultMultiple(JSONObject values,Boolean offlineSpendable) throws InvalidKeyException, NoSuchAlgorithmException, SignatureException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        String decryptedVaultString = "{}";
        String encryptedVaultString = prefs.getString(vaultName,null);
        String vaultIV = prefs.getString(vaultName + "IV", null);
        String vaultSignature = prefs.getString(vaultName + "-SIGNATURE", null);

        // With any of the three entries missing, merging starts from "{}".
        if (encryptedVaultString != null && vaultIV != null && vaultSignature != null) {
            try {
                if (!vaultCrypto.verifyStoredSignature(vaultName, encryptedVaultString, vaultIV, vaultSignature, context)) {
                    Logger.logMessage("setInVaultMultiple - Vault Signature Not Valid");
                    resetVault();
                    throw new SignatureException("Vault Signature not valid");
                } else {
                    Logger.logMessage("setInVaultMultiple - Vault Signature Valid");
                    decryptedVaultString = vaultCrypto.symmetricDecrypt(cipherTransform, encryptedVaultString, vaultSecretKey, vaultIV);
                }
            } catch (Exception ex) {
                // Any failure starts over from an empty vault under a fresh key
                vaultSecretKey = vaultCrypto.generateKeystoreAesKey(vaultName + "-NPCI-Vault");
            }
        }

        // When decryption is skipped or fails, decryptedVaultString is still "{}", so the merge
        // starts from an empty vault.
        try {
            vaultCache = new JSONObject(decryptedVaultString);
        } catch (JSONException e) {
            vaultCache = new JSONObject();
        }

        Iterator<String> keyValues = values.keys();

        while (keyValues.hasNext()){
            String key = keyValues.next();
            vaultCache.put(key, values.get(key));
        }

        // Encrypts with whatever vaultSecretKey holds now, which is the freshly generated key if
        // the catch above ran.
        String vaultEncryptedStringTmp = vaultCrypto.symmetricEncrypt(cipherTransform, vaultCache.toString(), vaultSecretKey);

        encryptedVaultString = vaultEncryptedStringTmp.split("\\|")[0];
        vaultIV = vaultEncryptedStringTmp.split("\\|")[1];
        try {
            vaultSignature = vaultCrypto.generateVaultSignature(vaultName, encryptedVaultString, vaultIV, offlineSpendable, context);
        } catch (Exception e) {
            throw new SignatureException("Not Able to generate signature");
        }
        prefs.edit().putString(vaultName, encryptedVaultString).commit();
        prefs.edit().putString(vaultName + "IV", vaultIV).commit();
        prefs.edit().putString(vaultName + "-SIGNATURE", vaultSignature).commit();
    }

    /**
     * Shallow-merges the given keys into the vaultStateData object, replacing any top-level value
     * with the same key, and stages it. Calling ensureCurrentLogs first guarantees that
     * vaultStateData exists and parses, so the constructor below does not see "".
     */
    public boolean putVaultState(JSONObject values) throws SyncClient.SyncException {
        ensureCurrentLogs();
        try {
            JSONObject vaultState = new JSONObject(getFromVault("vaultStateData"));
            Iterator<String> keyValues = values.keys();
            while (keyValues.hasNext()){
                String key = keyValues.next();
                vaultState.put(key,values.get(key));
            }
            setInVault("vaultStateData", String.valueOf(vaultState));
            return true;
        }catch(JSONException je){
            throw new SyncClient.SyncException("Exception during json operation");
        }
    }

    /**
     * Stages each top-level key of values as its own vault entry, each one read through getString.
     */
    public boolean putVaultValues(JSONObject values) throws SyncClient.SyncException {
        ensureCurrentLogs();
        try {
            Iterator<String> keyValues = values.keys();
            while (keyValues.hasNext()){
                String key = keyValues.next();
                // A JSONException part way through leaves the earlier keys already staged.
                setInVault(key,values.getString(key));
            }
            return true;
        }catch(JSONException je){
            throw new SyncClient.SyncException("Exception during json operation");
        }
    }

    /**
     * Like putVaultState, but the keys are merged into the nested currentLogs object inside
     * vaultStateData, which ensureCurrentLogs guarantees is there.
     */
    public boolean putCurrentLogs(JSONObject values) throws SyncClient.SyncException {
        ensureCurrentLogs();
        try {
            JSONObject vaultState = new JSONObject(getFromVault("vaultStateData"));
            JSONObject currentLogs = vaultState.getJSONObject("currentLogs");
            Iterator<String> keyValues = values.keys();
            while (keyValues.hasNext()){
                String key = keyValues.next();
                currentLogs.put(key,values.get(key));
            }
            setInVault("vaultStateData", String.valueOf(vaultState));
            return true;
        }catch(JSONException je){
            throw new SyncClient.SyncException("Exception during json operation");
        }
    }

    /**
     * Returns the number of entries in the OfflineLogs array under key, or 0 when the key is
     * missing, is not an array, or any step fails.
     */
    public int getOfflineLogCount(String key) {
        try {
            ensureOfflineLogs();
            String offlineLogs = getFromVault("OfflineLogs");
            JSONObject oLogs = new JSONObject(offlineLogs);
            JSONArray tLogs = oLogs.getJSONArray(key);
            return tLogs.length();
        } catch (Exception ignored) {
        }
        return 0;
    }

    /**
     * Builds a row per token from its id, value, serial number and the JSON decoded from its
     * base64 tag, and inserts them all in one batch. A JSONException from any token skips the
     * batch, so nothing is inserted. Other exceptions are swallowed with no logging.
     */
    public synchronized void insertTokens(JSONArray tokens) {
        try {
            ArrayList<TokenMetadata> insertableTokens = new ArrayList<TokenMetadata>();
            for (int ttno = 0; ttno < tokens.length(); ttno++) {
                JSONObject token = tokens.getJSONObject(ttno);
                DecimalFormat df = new DecimalFormat("0.00");
                String id = token.getString("id");
                // Normalises the value to two decimals, so "5" becomes "5.00" and "2.5" becomes
                // "2.50".
                String value = df.format(Double.parseDouble(token.getString("value")));
                String serialNo = token.getString("serialNo");
                String tokenTagBase64 = token.optString("tag", "");
                JSONObject tokenTag = new JSONObject();
                if (token.has("tag"))
                    tokenTag = vaultCrypto.parseJsonFromBase64(tokenTagBase64);
                // A token without a tag, or a tag missing these fields, defaults to type "RCBDC",
                // rule id "[]" and not offline spendable.
                String tokenType = tokenTag.optString("tokenType", "RCBDC");
                String tokenRuleId = tokenTag.optString("ruleId", "[]");
                String isOffline = tokenTag.optString("isOfflineSpendable", "false");
                TokenMetadata newToken = new TokenMetadata(tokenStoreName, context);
                newToken.setId(id);
                newToken.setValue(value);
                newToken.setSerialNo(serialNo);
                newToken.setTokenType(tokenType);
                newToken.setTokenRuleId(tokenRuleId);
                newToken.setIsAvailable(1);
                // Only the exact string "true" sets the flag; "TRUE" or a boolean stored under
                // another spelling gives 0.
                if ("true".equals(isOffline))
                    newToken.setIsOfflineSpendable(1);
                else
                    newToken.setIsOfflineSpendable(0);
                // The hash is of the raw base64 tag string as received, not of the decoded JSON.
                newToken.setTokenTagHash(vaultCrypto.sha256Encoded(tokenTagBase64));
                // The full token JSON is stored encrypted under the vault key, in the
                // "ciphertext|iv" form that decrypt expects.
                newToken.setTokenData(encrypt(token.toString()));
                insertableTokens.add(newToken);
            }
            tokenStore.insertBatch(insertableTokens);
        } catch (JSONException jsone) {
            Logger.logMessage("Error insert tokens :Tokens can't be inserted in metadata table");
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Passes the CSV string straight to updateBatch; selectTokens uses "UNLOCK" and syncVault uses
     * "UPDATE" as this argument.
     */
    public synchronized void replaceTokens(String serialNoCSV, ArrayList<TokenMetadata> freshTokens) {
        tokenStore.updateBatch(serialNoCSV, freshTokens);
    }



    public synchronized TokenMetadata getToken(String serialNo) {
        return tokenStore.findRow(new TokenMetadata(tokenStoreName, context), serialNo);
    }

    /**
     * Builds a row the same way insertTokens does, but inserts one token; a failure skips only
     * this token.
     */
    public synchronized void insertToken(JSONObject token) {
        try {
            DecimalFormat df = new DecimalFormat("0.00");
            String id = token.getString("id");
            String value = df.format(Double.parseDouble(token.getString("value")));
            String serialNo = token.getString("serialNo");
            String tokenTagBase64 = token.optString("tag", "");
            JSONObject tokenTag = new JSONObject();
            if (token.has("tag")) {
                tokenTag = vaultCrypto.parseJsonFromBase64(tokenTagBase64);
            }
            String tokenType = tokenTag.optString("tokenType", "RCBDC");
            String tokenRuleId = tokenTag.optString("ruleId", "[]");
            String isOffline = tokenTag.optString("isOfflineSpendable", "false");
            TokenMetadata newToken = new TokenMetadata(tokenStoreName, context);
            newToken.setId(id);
            newToken.setValue(value);
            newToken.setSerialNo(serialNo);
            newToken.setTokenType(tokenType);
            newToken.setTokenRuleId(tokenRuleId);
            newToken.setIsAvailable(1);
            if ("true".equals(isOffline)) {
                newToken.setIsOfflineSpendable(1);
            } else {
                newToken.setIsOfflineSpendable(0);
            }
            newToken.setTokenTagHash(vaultCrypto.sha256Encoded(tokenTagBase64));
            newToken.setTokenData(encrypt(token.toString()));
            tokenStore.insertRow(newToken);
        } catch (JSONException jsonex) {
            Logger.logMessage("Error insert tokens : Tokens can't be inserted in metadata table");
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Deletes the rows whose serial numbers are in the list.
     */
    public synchronized void replaceAllTokens(ArrayList<String> serialNoList) {
        tokenStore.deleteRows(new TokenMetadata(tokenStoreName, context), serialNoList);
    }

    public synchronized void deleteTokens(String serialNo) {
        tokenStore.deleteRow(new TokenMetadata(tokenStoreName, context), serialNo);
    }

    /**
     * Runs the same query as getAllTokens; the returned rows still hold encrypted tokenData.
     */
    public synchronized TokenMetadata[] getTokenList() {
        return tokenStore.queryAllRows(new TokenMetadata(tokenStoreName, context));
    }

    public synchronized TokenMetadata[] getAllTokens() {
        return tokenStore.queryAllRows(new TokenMetadata(tokenStoreName, context));
    }

    /**
     * Delegates the unlocked filter to queryUnlocked; the returned rows still hold encrypted
     * tokenData.
     */
    public synchronized TokenMetadata[] getTokensFiltered(boolean unlocked) {
        return tokenStore.queryUnlocked(new TokenMetadata(tokenStoreName, context), unlocked);
    }

    /**
     * Creates the token table, and syncVault calls it right after deleteTokenStore to leave an
     * empty table.
     */
    public synchronized void resetTokenStore() {
        tokenStore.createTable(tokenStoreName);
    }

    public synchronized void saveToken(TokenMetadata tid) {
        tokenStore.setRowFlag(tid);
    }

    public synchronized void saveTokens(ArrayList<TokenMetadata> tids) {
        tokenStore.resetFlagsBatch(tids);
    }

    /**
     * Requests are first merged into groups, then each group is matched by denomination and
     * quantity, with PCBDC groups also matched by rule id. Every match is decrypted and validated,
     * and validation can throw before any flags are saved. Success needs the total matched count
     * to equal the total requested quantity. When the totals differ and saveChanges is true, the
     * partial matches are unlocked before "INVALID_REQUEST" is thrown.
     */
    public synchronized ArrayList selectTokens(JSONArray tokensIn, boolean unlockedOnly, boolean saveChanges) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, ParseException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException, LocalizedException {
        int requestedQuantity = 0; TokenMetadata[] matchingTokenList;
        // Merging changes the group order and updates qty on the caller's first object of each
        // merged group.
        tokensIn = mergeTokenQuantities(tokensIn);
        ArrayList<TokenMetadata> matchingTokens = new ArrayList<TokenMetadata>();
        for (int ctr = 0; ctr < tokensIn.length(); ctr++) {
            JSONObject currentTokenGroup = tokensIn.getJSONObject(ctr);
            JSONObject tokenTag = new JSONObject();
            if(currentTokenGroup.has("tag"))
                tokenTag = currentTokenGroup.getJSONObject("tag");
            int reqQuantity = currentTokenGroup.getInt("qty");
            requestedQuantity+=reqQuantity;
            double reqAmount = currentTokenGroup.getDouble("den");
            if(tokenTag.optString("tokenType", "RCBDC").equals("PCBDC")) {
                // Only the first element of the tag's ruleId array is used; an empty array gives
                // "[]". A PCBDC tag without a ruleId array throws JSONException.
                String ruleId = tokenTag.getJSONArray("ruleId").optString(0,"[]");
                matchingTokenList = tokenStore.queryPcbdcByPayee(reqQuantity,reqAmount,ruleId,new TokenMetadata(tokenStoreName, context),unlockedOnly);
            }
            else {
                matchingTokenList = tokenStore.queryByAmount(reqQuantity, reqAmount, new TokenMetadata(tokenStoreName, context),unlockedOnly);
            }
            for(TokenMetadata token : matchingTokenList){
                // The returned tokens carry decrypted data, unlike rows from getTokenList.
                token.setTokenData(decrypt(token.getTokenData()));
                validateSelectedToken(token);
                matchingTokens.add(token);
            }
        }
        // Example: requests {den 10, qty 2} and {den 10, qty 1} merge into qty 3; if the store
        // returns only 2 rows, the totals are 3 and 2, so the request fails.
        if(requestedQuantity == matchingTokens.size()){
            if(saveChanges){
                //save Tokens
                saveTokens(matchingTokens);
                return matchingTokens;
            }
            return matchingTokens;
        }else{
            //Couldn't find token required
            if(saveChanges){
                replaceTokens("UNLOCK",matchingTokens);
            }
        }
        throw new LocalizedException("INVALID_REQUEST");
    }

    /**
     * Checks that a row's columns agree with its decrypted token JSON, and throws
     * InvalidKeyException on any mismatch. For PCBDC tokens it also throws "SYNC_REQUIRED" once
     * the tag's expiration time has passed. A PCBDC token without an expiration timestamp is never
     * treated as expired.
     */
    public final void validateSelectedToken(TokenMetadata token) throws InvalidKeyException, ParseException, JSONException, LocalizedException {
        JSONObject selectedTokenData = new JSONObject(token.getTokenData());
        JSONObject selectedTokenTag = new JSONObject();
        if(selectedTokenData.has("tag"))
            selectedTokenTag = vaultCrypto.parseJsonFromBase64(selectedTokenData.getString("tag"));
        boolean selectedTokenIdCheck = token.getId().equals(selectedTokenData.getString("id"));
        // Values are compared as doubles, so a stored "5.00" matches a JSON value of "5".
        boolean selectedTokenValueCheck = Double.parseDouble(token.getValue()) == Double.parseDouble(selectedTokenData.getString("value"));
        boolean selectedTokenTypeCheck = token.getTokenType().equals(selectedTokenTag.optString("tokenType", "RCBDC"));
        boolean selectedTokenRuleIdCheck = token.getTokenRuleId().equals(selectedTokenTag.optString("ruleId", "[]"));

        if(!selectedTokenIdCheck || !selectedTokenValueCheck || !selectedTokenTypeCheck || !selectedTokenRuleIdCheck){
            throw new InvalidKeyException("Selected Token is not Valid");
        }
        if(selectedTokenTag.optString("tokenType","RCBDC").equals("PCBDC")){
            String timestamp = selectedTokenTag.optString("expirationTimestamp", "");
            if(!timestamp.isEmpty()) {
                // Turns the form "yyyy-MM-ddTHH:mm:ss.SSSZ" into the pattern below; a timestamp
                // without milliseconds fails with ParseException.
                timestamp = timestamp.replace("T", " ");
                timestamp = timestamp.replace("Z", "");
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                Date expDate = sdf.parse(timestamp);
                Objects.requireNonNull(expDate);
                if (expDate.before(new Date())) {
                    throw new LocalizedException("SYNC_REQUIRED");
                }
            }
        }
    }

    // Groups requested tokens by denomination, type and rule, summing their quantities
    public final JSONArray mergeTokenQuantities(JSONArray inputQuantity) throws JSONException {
        JSONArray mergedTokenQty = new JSONArray();
        JSONObject curJsonObject;
        HashMap<String,JSONObject> tokenMap = new HashMap<>();
        for(int ctr = 0; ctr < inputQuantity.length(); ctr++){
            StringBuilder denomination = new StringBuilder();
            curJsonObject = inputQuantity.getJSONObject(ctr);
            // The grouping key joins the denomination, as a double, with the tag's tokenType and
            // its ruleId text; a den of 10 contributes "10.0".
            denomination.append(curJsonObject.getDouble("den"));
            // A tag without tokenType adds nothing to the key, so it groups with untagged requests
            // of the same denomination, and ruleId alone is ignored.
            if(curJsonObject.has("tag")){
                if(curJsonObject.getJSONObject("tag").has("tokenType")){
                    JSONObject tag = curJsonObject.getJSONObject("tag");
                    denomination.append(tag.getString("tokenType"));
                    if(tag.has("ruleId"))
                        denomination.append(tag.getString("ruleId"));
                }
            }
            if(tokenMap.containsKey(denomination.toString())){
                JSONObject entry = tokenMap.get(denomination.toString());
                Objects.requireNonNull(entry);
                // The first object seen for a key is kept and its qty raised; for example qty 2
                // then qty 3 gives 5, and any other fields of later objects are dropped.
                entry.put("qty",entry.getInt("qty")+curJsonObject.getInt("qty"));
                tokenMap.put(denomination.toString(),entry);
            }else{
                tokenMap.put(denomination.toString(),curJsonObject);
            }
        }
        // The output follows HashMap order, not input order.
        for(JSONObject o: tokenMap.values()){
            mergedTokenQty.put(o);
        }
        return mergedTokenQty;
    }

    /**
     * Returns an empty object when vaultStateData is absent or stored as "".
     */
    public JSONObject getVaultState() throws SyncClient.SyncException {
        try{
            String vaultStateString = getFromVaultOrDefault("vaultStateData","{}");
            return new JSONObject(vaultStateString);
        } catch (JSONException e) {
            throw new SyncClient.SyncException("Exception during json operation");
        }
    }

    /**
     * Moves the non-empty currentLogs object onto the end of OfflineLogs[LOG_KEY] and clears
     * currentLogs. Nothing is written to the vault here: the updated JSON strings are returned
     * keyed by vault key, and the caller has to store them. OfflineLogs is included only when
     * there was something to move.
     */
    public JSONObject flushCurrentLogs(String LOG_KEY) throws SyncClient.SyncException {
        ensureOfflineLogs();
        JSONObject updatedDocuments = new JSONObject();
        try {
            JSONObject vaultState = new JSONObject(getFromVaultOrDefault("vaultStateData", "{}"));
            JSONObject cLogs = vaultState.optJSONObject("currentLogs");
            if(cLogs != null && cLogs.length() != 0) {
                JSONObject offlineLogs = new JSONObject(getFromVault("OfflineLogs"));
                // ensureOfflineLogs creates only "transactionLogs" and "exceptionLogs", so any
                // other LOG_KEY throws here and is reported as a SyncException.
                JSONArray transLogsArray = offlineLogs.getJSONArray(LOG_KEY);
                transLogsArray.put(cLogs);
                updatedDocuments.put("OfflineLogs",String.valueOf(offlineLogs));
            }
            vaultState.put("currentLogs",new JSONObject());
            updatedDocuments.put("vaultStateData",String.valueOf(vaultState));
        }catch (JSONException je){
            throw new SyncClient.SyncException("Exception during json operation");
        }
        return updatedDocuments;
    }

    /**
     * Output is "ciphertext|iv" with a new IV on each call, the form decrypt reads.
     */
    public String encrypt(String toEncrypt) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        return vaultCrypto.symmetricEncrypt(cipherTransform,toEncrypt,vaultSecretKey);
    }

    // Input is "<ciphertext>|<iv>"
    public String decrypt(String toDecrypt) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Input without a "|" has no second part and throws ArrayIndexOutOfBoundsException.
        String encryptedVaultString = toDecrypt.split("\\|")[0];
        String vaultIV = toDecrypt.split("\\|")[1];
        return vaultCrypto.symmetricDecrypt(cipherTransform, encryptedVaultString, vaultSecretKey, vaultIV);
    }
    /**
     * Counts and totals debits and credits from both offline log arrays, taking the log's LOCAD
     * PID as the device's own id. Any failure returns an empty object rather than partial totals,
     * because the four fields are added only after every log is read.
     */
    public JSONObject getOfflineSummary() {
        JSONObject summary = new JSONObject();
        int creditCount = 0;
        int debitCount = 0;
        double creditAmount = 0;
        double debitAmount = 0;
        try {
            ensureOfflineLogs();
            JSONObject offlineLogs = new JSONObject(getFromVault("OfflineLogs"));
            for(String LOG_KEY : new String[]{"transactionLogs","exceptionLogs"}) {
                JSONArray txnLogs = offlineLogs.getJSONArray(LOG_KEY);
                for (int logCtr = 0; logCtr < txnLogs.length(); logCtr++) {
                    JSONObject log = txnLogs.getJSONObject(logCtr);
                    // Logs without both sections, or missing any of the four needed fields, are
                    // skipped and not counted.
                    if (!log.has("LOCAD") || !log.has("TXND"))
                        continue;
                    JSONObject LOCAD = log.getJSONObject("LOCAD");
                    JSONObject TXND = log.getJSONObject("TXND");
                    if (!LOCAD.has("PID") || !TXND.has("payerId") || !TXND.has("payeeId") || !TXND.has("amount"))
                        continue;
                    String selfId = LOCAD.getString("PID");
                    String payerId = TXND.getString("payerId");
                    double txnAmount = TXND.getDouble("amount");
                    // Payer matches are checked first, so a log where PID equals both payerId and
                    // payeeId counts only as a debit; a log matching neither is ignored.
                    if(selfId.equals(payerId)){
                        debitCount++;
                        debitAmount+=txnAmount;
                    }
                    else if(selfId.equals(TXND.getString("payeeId"))) {
                        creditCount++;
                        creditAmount+=txnAmount;
                    }
                }
            }
            summary.put("debitCount",debitCount);
            summary.put("debitAmount",debitAmount);
            summary.put("creditCount",creditCount);
            summary.put("creditAmount",creditAmount);
        }catch (Exception ignored){}
        return summary;
    }

    /**
     * Returns up to limit entries from each of the two log arrays, where 0 means all. It throws
     * "No logs are present" when both are empty, and JSON or sync failures become
     * "TECHNICAL_ERROR".
     */
    public JSONObject getOfflineLogs(int limit) throws LocalizedException {
        try {
            ensureOfflineLogs();
            JSONObject logOut = new JSONObject();
            JSONArray transLogs = readOfflineLogs("transactionLogs",limit);
            JSONArray exceptionLogs = readOfflineLogs("exceptionLogs",limit);
            // This LocalizedException is not one of the caught types below, so it reaches the
            // caller with its own message.
            if(transLogs.length()+exceptionLogs.length() == 0)
                throw new LocalizedException("No logs are present");
            logOut.put("transactionLogs",transLogs);
            logOut.put("exceptionLogs",exceptionLogs);
            return logOut;
        }catch (JSONException | SyncClient.SyncException e){
            throw new LocalizedException("TECHNICAL_ERROR");
        }
    }

    // A limit of 0 reads all entries
    public final JSONArray readOfflineLogs(String LOG_KEY,int limit){
        JSONArray logOut = new JSONArray();
        try{
            String lString = getFromVault("OfflineLogs");
            if (!"".equals(lString)) {
                JSONObject logObject = new JSONObject(lString);
                JSONArray logArray = logObject.getJSONArray( LOG_KEY);
                int logSize = logArray.length();
                // Entries are taken from the start of the array, so the oldest appended entries
                // come first; for example limit 3 with 10 logs returns entries 0 to 2, and a
                // negative limit returns none.
                limit = (limit == 0)? logSize:limit;
                for (int i = 0; i < logSize && i < limit; i++) {
                    logOut.put(logArray.get(i));
                }
            }
        }catch (JSONException je){}
        return logOut;
    }

    /**
     * Rewrites OfflineLogs[LOG_KEY] without the logs whose PSN is in idArray, and stages the
     * result.
     */
    public void removeOfflineLogs(String LOG_KEY, JSONArray idArray) throws JSONException, SyncClient.SyncException {
        ensureOfflineLogs();
        JSONObject logObject = new JSONObject(getFromVault("OfflineLogs"));
        JSONArray slogs = logObject.getJSONArray(LOG_KEY);
        int slogSize = slogs.length();
        HashSet<Integer> idSet = new HashSet<>();

        for (int j = 0; j < idArray.length(); j++) {
            idSet.add(idArray.getInt(j));
        }
        JSONArray dLogs = new JSONArray();
        for (int k = 0; k < slogSize; k++) {
            JSONObject curLog = slogs.getJSONObject(k);
            // Logs without LOCAD are dropped as well, even when their PSN is not listed. PSN must
            // parse as an int, or NumberFormatException stops the whole call before anything is
            // staged.
            if(curLog.has("LOCAD") && !idSet.contains(Integer.parseInt(curLog.getString("PSN"))))
                dLogs.put(curLog);
        }
        logObject.put(LOG_KEY,dLogs);
        setInVault("OfflineLogs",String.valueOf(logObject));
    }

    /**
     * Makes sure vaultStateData holds a currentLogs object and stages a fix when it does not.
     */
    public final void ensureCurrentLogs() throws SyncClient.SyncException {
        try {
            String vaultStateString = getFromVault("vaultStateData");
            JSONObject vaultState = new JSONObject();
            // Absent data is replaced by {"currentLogs":{}}.
            if ("".equals(vaultStateString)) {
                vaultState.put("currentLogs", new JSONObject());
                setInVault("vaultStateData", String.valueOf(vaultState));
                return;
            }
            try {
                // If parsing fails, vaultState is still the empty object from above, so the stored
                // content is replaced with only currentLogs. If it parses but lacks currentLogs,
                // the other keys are kept and currentLogs is added.
                vaultState = new JSONObject(vaultStateString);
                if (!vaultState.has("currentLogs")) {
                    throw new Exception();
                }
            } catch (Exception ignored) {
                vaultState.put("currentLogs", new JSONObject());
                setInVault("vaultStateData", String.valueOf(vaultState));
            }
        } catch (JSONException e) {
            throw new SyncClient.SyncException("Exception during json operation");
        }
    }

    /**
     * Makes sure OfflineLogs holds both log arrays. Unlike ensureCurrentLogs, it writes at once
     * through persistInVault and signs with offlineSpendable set to false. Crypto, JSON and
     * signature failures each map to a SyncException with their own message.
     */
    public final void ensureOfflineLogs() throws SyncClient.SyncException {
        try {
            String logString = getFromVault("OfflineLogs");
            JSONObject logObject = new JSONObject();
            boolean updateVault = false;
            if ("".equals(logString)) {
                logObject.put("exceptionLogs", new JSONArray());
                logObject.put("transactionLogs", new JSONArray());
                persistInVault("OfflineLogs", String.valueOf(logObject), false);
                return;
            }
            try {
                // Missing arrays are added one by one, so existing entries in the other array are
                // kept; unparsable data is replaced by two empty arrays.
                logObject = new JSONObject(logString);
                if (!logObject.has("transactionLogs")) {
                    logObject.put("transactionLogs", new JSONArray());
                    updateVault = true;
                }
                if (!logObject.has("exceptionLogs")) {
                    logObject.put("exceptionLogs", new JSONArray());
                    updateVault = true;
                }
            } catch (Exception ignored) {
                logObject.put("exceptionLogs", new JSONArray());
                logObject.put("transactionLogs", new JSONArray());
                updateVault = true;
            }
            // A vault write happens only when something was added or rebuilt, so a call on valid
            // logs leaves storage untouched.
            if (updateVault) persistInVault("OfflineLogs", String.valueOf(logObject), false);
        } catch (NoSuchPaddingException | NoSuchAlgorithmException | InvalidAlgorithmParameterException | InvalidKeyException
                | IllegalBlockSizeException | BadPaddingException e) {
            throw new SyncClient.SyncException("Key Encryption failure");
        } catch (JSONException e) {
            throw new SyncClient.SyncException("Exception during json operation");
        } catch (SignatureException se) {
            throw new SyncClient.SyncException("Invalid State");
        }
    }
}
