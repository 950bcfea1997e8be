/*
 * Stores token rows in a SQLite file and keeps a signed hash of every row so that changes made
 * outside this class can be detected. Each method that changes data opens a writable handle,
 * applies its change (batch methods do so in one transaction), closes the handle and then calls
 * updateDbHash. updateDbHash hashes all table contents with a fresh IV and stores the signature
 * and IV in the static "DataERUPEE" prefs. Building an "ERUPEE" instance re-checks that signature
 * and empties every table if the check fails. Apart from the rows, one session record (id, k0,
 * date, token) is AES-GCM encrypted under an AES key that an RSA key in Android Keystore wraps,
 * and is kept in per-bank prefs.
 */
package org.elnenor.upi.security.pinactivitycomponent;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.MGF1ParameterSpec;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;
import javax.security.auth.x500.X500Principal;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * At most one instance is cached for each accepted bank name. Both instances open the same
 * database file but use their own prefs file and keystore alias.
 */
public class TokenDatabase extends SQLiteOpenHelper {
    public final SharedPreferences prefs;
    public static TokenDatabase upiInstance = null;
    public static TokenDatabase eRupeeInstance = null;
    /**
     * Replaced with a new helper on every computeDbName call. Because the constructor calls
     * computeDbName first, the helper exists before verifyDbIntegrity or storeTokens use it.
     */
    public static KeystoreCryptoHelper cryptoHelper;

    /**
     * Set once, by whichever instance is built first, and always points at "DataERUPEE" whatever
     * the bank name. Until then the static pref helpers hit a null reference, log the exception
     * and do nothing, or return "".
     */
    public static SharedPreferences eRupeePrefs = null;
    public final String keyAlias;
    public final Context context;

    /**
     * The digest input is a fixed string, so the name is the same for every context and bank. The
     * Base64 text of the SHA-256 digest is cut down by keepAlphabeticOnly. If SHA-256 is
     * unavailable this returns null, and the constructor's concatenation then yields the file name
     * "null.db".
     */
    public static String computeDbName(Context context) {
        cryptoHelper = new KeystoreCryptoHelper(context);
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update("TokenSdkVault".getBytes(StandardCharsets.UTF_8));
            String encodedDigest = Base64Codec.encode(digest.digest(), Base64.NO_WRAP);
            return cryptoHelper.keepAlphabeticOnly(encodedDigest);
        } catch (NoSuchAlgorithmException e) {
            Logger.logException(e);
        }
        return null;
    }

    /**
     * Names are matched exactly and case-sensitively. Any other name returns null, and a null name
     * throws. The context passed on the first call for a bank is the one the cached instance
     * keeps; later contexts are ignored.
     */
    public static TokenDatabase getInstance(Context context, String bankName) {
        if (bankName.equals("UPI")) {
            if (upiInstance == null) {
                upiInstance = new TokenDatabase(context, bankName);
            }
            return upiInstance;
        } else if (bankName.equals("ERUPEE")) {
            if (eRupeeInstance == null) {
                eRupeeInstance = new TokenDatabase(context, bankName);
            }
            return eRupeeInstance;
        }
        return null;
    }

    /**
     * commit writes synchronously to the shared "DataERUPEE" file. Any failure, including
     * eRupeePrefs still being null, is only logged.
     */
    public static void putStaticPref(String key, String value) {
        try {
            SharedPreferences.Editor editor = eRupeePrefs.edit();
            editor.putString(key, value);
            editor.commit();
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    public static String getStaticPref(String key) {
        try {
            return eRupeePrefs.getString(key, "");
        } catch (Exception e) {
            Logger.logException(e);
        }
        return "";
    }

    /**
     * Rows are shared through one file, but each bankName keeps its own prefs file "Data" +
     * bankName. The database signature is kept in the shared "DataERUPEE" prefs, so it covers
     * rows written by either bank.
     */
    public TokenDatabase(Context context, String bankName) {
        super(context, computeDbName(context) + ".db", null, 1);
        this.context = context;
        prefs = context.getSharedPreferences("Data" + bankName, Context.MODE_PRIVATE);

        // Only the first construction opens this file, so a later instance with another bank name
        // reuses it rather than opening its own.
        if (eRupeePrefs == null) {
            eRupeePrefs = context.getSharedPreferences("DataERUPEE", Context.MODE_PRIVATE);
        }

        // Only the "ERUPEE" instance checks integrity on construction. verifyDbIntegrity does not
        // read keyAlias, so it can run before the final field is assigned.
        if (bankName.equals("ERUPEE")) {
            this.verifyDbIntegrity();
            this.keyAlias = "NPCI-ERUPEE";
        } else {
            this.keyAlias = "NPCI-UPI";
        }
    }

    /**
     * Tables are created later, per bank, by createTable, so a new database file starts with no
     * token tables.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // No default tables
    }

    /**
     * The schema version passed to super is fixed at 1, so this is not called.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Empties tables but keeps them, so later inserts still find their schema. It then signs the
     * hash of the now-empty contents, so the next verifyDbIntegrity passes. Failures are only
     * logged.
     */
    public final void resetDatabase(SQLiteDatabase db) {
        try {
            Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null);
            while (cursor.moveToNext()) {
                String tableName = cursor.getString(0);
                if (!tableName.equals("android_metadata") && !tableName.equals("sqlite_sequence")) {
                    // A null where clause removes every row of the table.
                    db.delete(tableName, null, null);
                }
            }
            cursor.close();
            // With every table empty the hashed text is "", so the signature covers only the empty
            // content plus this new IV.
            String dbIvBase64 = Base64Codec.encode(cryptoHelper.generateRandomIv(), Base64.NO_WRAP);
            String newHash = computeDbHash(db, dbIvBase64);
            db.close();
            String vaultSig = cryptoHelper.generateVaultSignature(computeDbName(context), newHash, dbIvBase64, true, context);
            SharedPreferences.Editor editor = eRupeePrefs.edit();
            editor.putString("dbHashSignature", vaultSig);
            editor.putString("dbHashIv", dbIvBase64);
            editor.commit();
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Runs the same hash that updateDbHash signed, with the stored IV. A mismatch, or any
     * exception while hashing or checking, wipes all rows through resetDatabase. A thrown
     * exception is also logged.
     */
    public final void verifyDbIntegrity() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            String storedSig = eRupeePrefs.getString("dbHashSignature", "");
            String dbIvBase64 = eRupeePrefs.getString("dbHashIv", "");
            String base64Hash = computeDbHash(db, dbIvBase64);
            if (!cryptoHelper.verifyStoredSignature(computeDbName(context), base64Hash, dbIvBase64, storedSig, context)) {
                resetDatabase(db);
            }
        } catch (Exception e) {
            Logger.logException(e);
            resetDatabase(db);
        } finally {
            db.close();
        }
    }

    /**
     * A new IV is made on every call, and signature and IV are replaced together in one commit, so
     * they always match each other. isStrongBox is passed through to generateVaultSignature.
     * Callers close their own handle before calling this, and it opens a fresh one. If hashing or
     * signing throws, every table is emptied.
     */
    public final void updateDbHash(Boolean isStrongBox) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            String dbIvBase64 = Base64Codec.encode(cryptoHelper.generateRandomIv(), Base64.NO_WRAP);
            String newHash = computeDbHash(db, dbIvBase64);
            String vaultSig = cryptoHelper.generateVaultSignature(computeDbName(context), newHash, dbIvBase64, isStrongBox, context);
            SharedPreferences.Editor editor = eRupeePrefs.edit();
            editor.putString("dbHashSignature", vaultSig);
            editor.putString("dbHashIv", dbIvBase64);
            editor.commit();
        } catch (Exception e) {
            resetDatabase(db);
        } finally {
            db.close();
        }
    }

    /**
     * Joins every column of every row, each followed by "|", then hashes the text with the IV. For
     * example, one table holding rows (7, "1.00") and (8, "2.00") and another with no rows gives
     * "7|1.00|8|2.00|". A null column adds the text "null". Tables come in the order sqlite_master
     * returns them and rows in query order, and verify and update use this same method so their
     * outputs can be compared.
     */
    public final String computeDbHash(SQLiteDatabase db, String ivBase64) throws NoSuchAlgorithmException, JSONException {
        JSONArray tableList = new JSONArray();
        Cursor masterCursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null);
        while (masterCursor.moveToNext()) {
            String tableName = masterCursor.getString(0);
            // These SQLite and Android bookkeeping tables are left out, so only token tables
            // affect the hash.
            if (!tableName.equals("android_metadata") && !tableName.equals("sqlite_sequence")) {
                tableList.put(tableName);
            }
        }
        masterCursor.close();

        StringBuilder rawData = new StringBuilder();
        for (int i = 0; i < tableList.length(); i++) {
            String currentTable = tableList.getString(i);
            Cursor cursor = db.rawQuery("SELECT * FROM " + currentTable, null);
            // An empty table adds nothing to rawData.
            if (cursor.moveToFirst()) {
                int columnCount = cursor.getColumnCount();
                while (!cursor.isAfterLast()) {
                    for (int col = 0; col < columnCount; col++) {
                        rawData.append(cursor.getString(col)).append("|");
                    }
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }
        return KeystoreCryptoHelper.sha256Hex(rawData.toString(), ivBase64);
    }

    /**
     * The TokenMetadata built for bankName supplies the DDL. The file is re-signed afterwards so
     * the new table is covered.
     */
    public void createTable(String bankName) {
        SQLiteDatabase db = this.getWritableDatabase();
        TokenMetadata schema = new TokenMetadata(bankName, this.context);
        db.execSQL(schema.getCreateTableSql());
        db.close();
        updateDbHash(true);
    }

    /**
     * Dropping a table removes its rows from the hash input, so the file is re-signed straight
     * after.
     */
    public void dropTable(String bankName) {
        SQLiteDatabase db = this.getWritableDatabase();
        TokenMetadata schema = new TokenMetadata(bankName, this.context);
        db.execSQL(schema.getDropTableSql());
        db.close();
        updateDbHash(true);
    }

    /**
     * insertOrThrow raises an SQL exception on a constraint failure. That exception propagates
     * before updateDbHash runs.
     */
    public void insertRow(TokenMetadata tokenRecord) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.insertOrThrow(tokenRecord.getTableName(), null, tokenRecord.toContentValues());
        db.close();
        updateDbHash(true);
    }

    /**
     * If any insert throws, setTransactionSuccessful is skipped and endTransaction rolls back the
     * whole batch. The finally block still re-signs, so the signature matches the unchanged
     * content, and the exception still reaches the caller.
     */
    public void insertBatch(ArrayList<TokenMetadata> recordList) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            for (int i = 0; i < recordList.size(); i++) {
                TokenMetadata record = recordList.get(i);
                db.insertOrThrow(record.getTableName(), null, record.toContentValues());
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
            updateDbHash(true);
        }
    }

    /**
     * Sets the token type of the row whose first listed column equals targetId. Zero matching rows
     * is not an error.
     */
    public void updateColumn(TokenMetadata targetRecord, String targetId, String newType) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues updateValues = new ContentValues();
        updateValues.put(TokenMetadata.tokenTypeColumn(), newType);
        db.update(targetRecord.getTableName(), updateValues, targetRecord.getColumnNames()[0] + " = ?", new String[]{String.valueOf(targetId)});
        db.close();
        updateDbHash(true);
    }

    /**
     * "UNLOCK" sets the availability flag to 1 and "UPDATE" replaces token data. Any other action
     * leaves the values empty, and SQLiteDatabase.update rejects empty values with an exception,
     * which rolls back the whole batch.
     */
    public void updateBatch(String action, ArrayList<TokenMetadata> recordList) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            for (int i = 0; i < recordList.size(); i++) {
                TokenMetadata record = recordList.get(i);
                ContentValues values = new ContentValues();
                if (action.equals("UNLOCK")) {
                    values.put(TokenMetadata.isAvailableColumn(), 1);
                } else if (action.equals("UPDATE")) {
                    values.put(TokenMetadata.tokenDataColumn(), record.getTokenData());
                }
                db.update(record.getTableName(), values, record.getColumnNames()[0] + " = ?", new String[]{String.valueOf(record.getId())});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
            updateDbHash(true);
        }
    }

    /**
     * Sets the availability flag for one row. This is the only method that re-signs with
     * isStrongBox false.
     */
    public void setRowFlag(TokenMetadata targetRecord) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(TokenMetadata.isAvailableColumn(), 1);
        db.update(targetRecord.getTableName(), values, targetRecord.getColumnNames()[0] + " = ?", new String[]{String.valueOf(targetRecord.getId())});
        db.close();
        updateDbHash(false);
    }

    /**
     * The reverse of setRowFlag for many rows: each row's flag goes to 0 within one transaction,
     * and the file is re-signed even if the batch is rolled back.
     */
    public void resetFlagsBatch(ArrayList<TokenMetadata> recordList) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            for (int i = 0; i < recordList.size(); i++) {
                TokenMetadata record = recordList.get(i);
                ContentValues values = new ContentValues();
                values.put(TokenMetadata.isAvailableColumn(), 0);
                db.update(record.getTableName(), values, record.getColumnNames()[0] + " = ?", new String[]{String.valueOf(record.getId())});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
            updateDbHash(true);
        }
    }

    /**
     * Returns the first mapped row. When nothing matches, fromCursor's array is empty, and
     * indexing it throws ArrayIndexOutOfBoundsException, a subclass of the caught type, so the
     * result is null.
     */
    public TokenMetadata findRow(TokenMetadata targetRecord, String targetId) {
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor results = db.query(targetRecord.getTableName(), targetRecord.getColumnNames(),
                    targetRecord.getColumnNames()[0] + " = ?", new String[]{String.valueOf(targetId)}, null, null, null, null);
            TokenMetadata[] mappedList = targetRecord.fromCursor(results, this.context);
            db.close();
            return mappedList[0];
        } catch (IndexOutOfBoundsException e) {
            return null;
        }
    }

    /**
     * The limit "1" means the array holds at most one row.
     */
    public TokenMetadata[] queryRows(TokenMetadata tableStructure) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor results = db.query(tableStructure.getTableName(), tableStructure.getColumnNames(), null, null, null, null, null, "1");
        TokenMetadata[] mappedList = tableStructure.fromCursor(results, this.context);
        db.close();
        return mappedList;
    }

    public TokenMetadata[] queryAllRows(TokenMetadata tableStructure) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor results = db.query(tableStructure.getTableName(), tableStructure.getColumnNames(), null, null, null, null, null, null);
        TokenMetadata[] mappedList = tableStructure.fromCursor(results, this.context);
        db.close();
        return mappedList;
    }

    // Query for RCBDC tokens of the given amount
    public TokenMetadata[] queryByAmount(int targetCount, double amount, TokenMetadata tableStructure, boolean requirePin) {
        DecimalFormat decimalFormatter = new DecimalFormat("0.00");
        String formattedAmount = decimalFormatter.format(amount);

        SQLiteDatabase db = this.getReadableDatabase();
        String searchCondition = tableStructure.getColumnNames()[1] + " = '" + formattedAmount + "' AND "
                + tableStructure.getColumnNames()[5] + " = '1' AND "
                + tableStructure.getColumnNames()[3] + " = 'RCBDC'";

        // When a PIN is required, column 6 must also be '1'.
        if (requirePin) {
            searchCondition += " AND " + tableStructure.getColumnNames()[6] + " = '1'";
        }

        Cursor results = db.query(tableStructure.getTableName(), tableStructure.getColumnNames(), searchCondition, null, null, null, null, "" + targetCount);
        TokenMetadata[] mappedList = tableStructure.fromCursor(results, this.context);
        db.close();
        return mappedList;
    }

    // Query for PCBDC tokens of the given amount usable for the payee
    public TokenMetadata[] queryPcbdcByPayee(int targetCount, double amount, String payeeId, TokenMetadata tableStructure, boolean requirePin) {
        DecimalFormat decimalFormatter = new DecimalFormat("0.00");
        String formattedAmount = decimalFormatter.format(amount);

        SQLiteDatabase db = this.getReadableDatabase();
        String searchCondition = tableStructure.getColumnNames()[1] + " = '" + formattedAmount + "' AND "
                + tableStructure.getColumnNames()[5] + " = '1' AND "
                + tableStructure.getColumnNames()[3] + " = 'PCBDC' AND ("
                + tableStructure.getColumnNames()[4] + " LIKE ? OR "
                + tableStructure.getColumnNames()[4] + " = '[]')";

        if (requirePin) {
            searchCondition += " AND " + tableStructure.getColumnNames()[6] + " = '1'";
        }

        // The payee id is bound as a parameter, wrapped in quotes and % wildcards.
        Cursor results = db.query(tableStructure.getTableName(), tableStructure.getColumnNames(), searchCondition,
                new String[]{"%\"" + payeeId + "\"%"}, null, null, tableStructure.getColumnNames()[4], "" + targetCount);
        TokenMetadata[] mappedList = tableStructure.fromCursor(results, this.context);
        db.close();
        return mappedList;
    }

    /**
     * Returns every row whose column 5 is '1', with no limit. When a PIN is required, column 6
     * must also be '1'.
     */
    public TokenMetadata[] queryUnlocked(TokenMetadata tableStructure, boolean requirePin) {
        SQLiteDatabase db = this.getReadableDatabase();
        String searchCondition = tableStructure.getColumnNames()[5] + " = '1'";

        if (requirePin) {
            searchCondition += " AND " + tableStructure.getColumnNames()[6] + " = '1'";
        }

        Cursor results = db.query(tableStructure.getTableName(), tableStructure.getColumnNames(), searchCondition, null, null, null, null, null);
        TokenMetadata[] mappedList = tableStructure.fromCursor(results, this.context);
        db.close();
        return mappedList;
    }

    /**
     * Matches on idColumn(), not on the first listed column that the update methods use.
     */
    public void deleteRow(TokenMetadata targetRecord, String targetId) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(targetRecord.getTableName(), TokenMetadata.idColumn() + " = ?", new String[]{String.valueOf(targetId)});
        db.close();
        updateDbHash(true);
    }

    /**
     * Elements are turned into ids with String.valueOf, so any element type is accepted. All
     * deletes are rolled back together if one throws.
     */
    public void deleteRows(TokenMetadata tableStructure, ArrayList identifierList) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            for (int i = 0; i < identifierList.size(); i++) {
                db.delete(tableStructure.getTableName(), TokenMetadata.idColumn() + " = ?", new String[]{String.valueOf(identifierList.get(i))});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
            updateDbHash(true);
        }
    }

    /**
     * Each record's pending value picks its action. "DELETE_AND_INSERT" removes the row with that
     * id and inserts the record's full values in its place. An unlisted value is skipped. A null
     * value makes the switch throw, which rolls back the whole batch.
     */
    public void applyBatch(ArrayList<TokenMetadata> executionQueue) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            for (int i = 0; i < executionQueue.size(); i++) {
                TokenMetadata currentOrder = executionQueue.get(i);
                ContentValues updateValues = new ContentValues();
                switch (currentOrder.getPendingValue()) {
                    case "UNLOCK":
                        updateValues.put(TokenMetadata.isAvailableColumn(), 1);
                        db.update(currentOrder.getTableName(), updateValues, currentOrder.getColumnNames()[0] + " = ?", new String[]{String.valueOf(currentOrder.getId())});
                        break;
                    case "UPDATE":
                        updateValues.put(TokenMetadata.tokenDataColumn(), currentOrder.getTokenData());
                        db.update(currentOrder.getTableName(), updateValues, currentOrder.getColumnNames()[0] + " = ?", new String[]{String.valueOf(currentOrder.getId())});
                        break;
                    case "DELETE_AND_INSERT":
                        db.delete(currentOrder.getTableName(), TokenMetadata.idColumn() + " = ?", new String[]{String.valueOf(currentOrder.getId())});
                        db.insertOrThrow(currentOrder.getTableName(), null, currentOrder.toContentValues());
                        break;
                    case "DELETE":
                        db.delete(currentOrder.getTableName(), TokenMetadata.idColumn() + " = ?", new String[]{String.valueOf(currentOrder.getId())});
                        break;
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
            updateDbHash(true);
        }
    }

    /**
     * Returns at most one session. The list is empty when the alias is missing or no wrapped key
     * is stored. Any failure, for example an id that Integer.valueOf cannot parse, is logged and
     * leaves the list empty.
     */
    public List<DeviceSession> loadTokens() {
        List<DeviceSession> deviceSessions = new ArrayList<DeviceSession>();
        try {
            String enc_id = prefs.getString("id", "");
            String enc_k0 = prefs.getString("k0", "");
            String enc_date = prefs.getString("date", "");
            String enc_token = prefs.getString("token", "");
            String encryptedAesKey = prefs.getString("datak", "");
            String ivBase64 = prefs.getString("random", "");
            // The IV is decoded before the alias check, so a decode failure also ends in the catch
            // block.
            byte[] ivData = Base64Codec.decode(ivBase64, Base64.NO_WRAP);
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            if (keyStore.containsAlias(this.keyAlias) && !encryptedAesKey.equals("")) {
                // The private key unwraps the AES key. The same key and the single stored IV then
                // decrypt all four fields, matching how storeTokens wrote them.
                byte[] decryptedAesKey = decryptWithKey((PrivateKey) keyStore.getKey(this.keyAlias, null), encryptedAesKey);
                KeystoreCryptoHelper cryptoHelper1 = new KeystoreCryptoHelper(context);
                String id = new String(cryptoHelper1.aesGcmDecrypt(Base64Codec.decode(enc_id, Base64.NO_WRAP), decryptedAesKey, ivData));
                String k0 = new String(cryptoHelper1.aesGcmDecrypt(Base64Codec.decode(enc_k0, Base64.NO_WRAP), decryptedAesKey, ivData));
                String token = new String(cryptoHelper1.aesGcmDecrypt(Base64Codec.decode(enc_token, Base64.NO_WRAP), decryptedAesKey, ivData));
                String date = new String(cryptoHelper1.aesGcmDecrypt(Base64Codec.decode(enc_date, Base64.NO_WRAP), decryptedAesKey, ivData));
                DeviceSession tk = new DeviceSession();
                tk.setId(Integer.valueOf(id));
                tk.setK0(k0);
                tk.setToken(token);
                tk.setDate(date);
                deviceSessions.add(tk);
            }
            return deviceSessions;
        } catch (Exception e) {
            Logger.logException(e);
            return deviceSessions;
        }
    }

    /**
     * With no stored session the list is empty, and get(0) throws IndexOutOfBoundsException to the
     * caller.
     */
    public String getFirstToken() {
        List deviceSessions = this.loadTokens();
        return ((DeviceSession) deviceSessions.get(0)).getToken();
    }

    /**
     * Returns the k0 field of the stored session and throws the same way as getFirstToken when
     * none is stored.
     */
    public String getFirstTokenValue(String token, String datetime, String tkstr) {
        List deviceSessions = this.loadTokens();
        return ((DeviceSession) deviceSessions.get(0)).getK0();
    }

    /**
     * Writes to this bank's own prefs file, not to the shared "DataERUPEE" file.
     */
    public void putPref(String key, String value) {
        try {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(key, value);
            editor.commit();
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Removes exactly the six entries storeTokens writes, so loadTokens then finds no wrapped key
     * and returns an empty list. The keystore key pair is kept.
     */
    public void clearPrefs() {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.remove("id");
        editor.remove("k0");
        editor.remove("date");
        editor.remove("token");
        editor.remove("datak");
        editor.remove("random");
        editor.commit();
    }

    /**
     * Creates the RSA 2048 key pair under keyAlias only on first use. Each call makes a new
     * AES-256 key and wraps it with the public key. The result overwrites any earlier session,
     * because there is one set of entries per bank. Failures are logged, and nothing is written if
     * they happen before the commit.
     */
    public void storeTokens(DeviceSession deviceSession) {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            if (!keyStore.containsAlias(this.keyAlias)) {
                KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
                keyPairGenerator.initialize(new KeyGenParameterSpec.Builder(this.keyAlias, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                        .setDigests(KeyProperties.DIGEST_SHA256)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_OAEP)
                        .setKeySize(2048)
                        .setCertificateSubject(new X500Principal("CN=NPCI_CERT"))
                        .setCertificateSerialNumber(BigInteger.ONE)
                        .build());
                keyPairGenerator.generateKeyPair();
            }
            PublicKey pub = keyStore.getCertificate(this.keyAlias).getPublicKey();
            KeyGenerator keyGen = KeyGenerator.getInstance("AES");
            keyGen.init(256);
            SecretKey aesKey = keyGen.generateKey();
            byte[] aesKeyBytes = aesKey.getEncoded();
            Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPwithSHA-256andMGF1Padding");
            // OAEP uses SHA-256 with MGF1 over SHA-1. decryptWithKey builds the identical spec,
            // and the two must match or unwrapping fails.
            OAEPParameterSpec oaepSpec = new OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA1, PSource.PSpecified.DEFAULT);
            cipher.init(Cipher.ENCRYPT_MODE, pub, oaepSpec);
            byte[] encryptedAesKeyBytes = cipher.doFinal(aesKeyBytes);
            String encryptedAesKey = Base64Codec.encode(encryptedAesKeyBytes, Base64.NO_WRAP);
            // One IV is shared by all four fields, and loadTokens reads it back from the "random"
            // entry.
            byte[] iv = cryptoHelper.generateRandomIv();
            String ivBase64 = Base64Codec.encode(iv, Base64.NO_WRAP);

            // String.valueOf turns a null field into the text "null" before encryption.
            String enc_id = Base64Codec.encode(cryptoHelper.aesGcmEncrypt(String.valueOf(deviceSession.getId()).getBytes(), aesKeyBytes, iv), Base64.NO_WRAP);
            String enc_k0 = Base64Codec.encode(cryptoHelper.aesGcmEncrypt(String.valueOf(deviceSession.getK0()).getBytes(), aesKeyBytes, iv), Base64.NO_WRAP);
            String enc_date = Base64Codec.encode(cryptoHelper.aesGcmEncrypt(String.valueOf(deviceSession.getDate()).getBytes(), aesKeyBytes, iv), Base64.NO_WRAP);
            String enc_token = Base64Codec.encode(cryptoHelper.aesGcmEncrypt(String.valueOf(deviceSession.getToken()).getBytes(), aesKeyBytes, iv), Base64.NO_WRAP);

            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("id", enc_id);
            editor.putString("k0", enc_k0);
            editor.putString("date", enc_date);
            editor.putString("token", enc_token);
            editor.putString("datak", encryptedAesKey);
            editor.putString("random", ivBase64);
            // All six entries are committed together, so loadTokens never sees a key from one call
            // with fields from another.
            editor.commit();
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Base64 decoding runs outside the try block, so its errors reach the caller. Cipher failures
     * return null instead.
     */
    public byte[] decryptWithKey(PrivateKey privateKey, String encryptedData) {
        byte[] data = Base64Codec.decode(encryptedData, Base64.NO_WRAP);
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPwithSHA-256andMGF1Padding");
            OAEPParameterSpec oaepSpec = new OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA1, PSource.PSpecified.DEFAULT);
            cipher.init(Cipher.DECRYPT_MODE, privateKey, oaepSpec);
            return cipher.doFinal(data);
        } catch (Exception e) {
            Logger.logException(e);
            Logger.logMessage("Exception while decrypting data");
        }
        return null;
    }
}
