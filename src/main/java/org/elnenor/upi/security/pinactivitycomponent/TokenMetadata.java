/*
 * Models one row of a per-owner token table and supplies the SQL and column mapping for it. The
 * table name is token_metadata_ followed by the owner id, and column and table names are resolved
 * through TokenDatabase.getStaticPref when reading, writing or dropping. toContentValues,
 * getColumnNames and fromCursor use one column order, so a cursor queried with getColumnNames can
 * be read back by index. No column holds pendingValue.
 */
package org.elnenor.upi.security.pinactivitycomponent;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class TokenMetadata extends BaseModel {
    /* database columns section */

    public String id;
    public String value;
    public String tokenType;
    public String serialNo;
    public String tokenRuleId;
    public Integer isAvailable;
    public Integer isOfflineSpendable;
    public String tokenTagHash;
    public String tokenData;



    public void setPendingValue(String pendingValue) {
        this.pendingValue = pendingValue;
    }

    /**
     * Defaults to an empty string and is neither written by toContentValues nor read by
     * fromCursor.
     */
    public String pendingValue = "";

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public void setTokenData(String tokenData) {
        this.tokenData = tokenData;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTokenTagHash(String tokenTagHash) {
        this.tokenTagHash = tokenTagHash;
    }

    public void setTokenRuleId(String tokenRuleId) {
        this.tokenRuleId = tokenRuleId;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Each accessor looks the name up on every call rather than caching it, so results follow
     * whatever TokenDatabase currently returns for that key.
     */
    public static String serialNoColumn() { return TokenDatabase.getStaticPref("serialNo"); }
    public static String tokenDataColumn() { return TokenDatabase.getStaticPref("tokenData"); }
    public static String tokenRuleIdColumn() { return TokenDatabase.getStaticPref("tokenRuleId"); }
    public static String idColumn() { return TokenDatabase.getStaticPref("_id"); }
    public static String tokenTagHashColumn() { return TokenDatabase.getStaticPref("tokenTagHash"); }
    public static String tokenTypeColumn() { return TokenDatabase.getStaticPref("tokenType"); }

    public void setIsAvailable(Integer isAvailable) {
        this.isAvailable = isAvailable;
    }

    public void setIsOfflineSpendable(Integer isOfflineSpendable) {
        this.isOfflineSpendable = isOfflineSpendable;
    }

    public static String isAvailableColumn() { return TokenDatabase.getStaticPref("isAvailable"); }
    public static String isOfflineSpendableColumn() { return TokenDatabase.getStaticPref("isOfflineSpendable"); }

    public static String valueColumn() { return TokenDatabase.getStaticPref("value"); }


    public String ownerId;
    /**
     * The constructor appends the owner id, so owner u7 gets token_metadata_u7; this raw name is
     * what computeAndStoreHash and getStaticPref receive.
     */
    public String tableName = "token_metadata_";

    /**
     * Static and replaced by every constructor call, so all instances share whichever helper was
     * built last, with that instance's context.
     */
    public static KeystoreCryptoHelper dbHelper;
    public Context context;

    /**
     * Reads positions 0 to 8 in the getColumnNames order, so the cursor must have been queried
     * with that projection. Each new row object takes this instance's ownerId and the given
     * context; an empty cursor yields an empty array.
     */
    public TokenMetadata[] fromCursor(Cursor cursor, Context context) {
        List<TokenMetadata> tokenMetadatas = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                // Constructing here also replaces the static dbHelper once per row.
                TokenMetadata tokenMetadata = new TokenMetadata(ownerId, context);

                tokenMetadata.setId(cursor.getString(0));
                tokenMetadata.setValue(cursor.getString(1));
                tokenMetadata.setSerialNo(cursor.getString(2));
                tokenMetadata.setTokenType(cursor.getString(3));
                tokenMetadata.setTokenRuleId(cursor.getString(4));
                tokenMetadata.setIsAvailable(cursor.getInt(5));
                tokenMetadata.setIsOfflineSpendable(cursor.getInt(6));
                tokenMetadata.setTokenTagHash(cursor.getString(7));
                tokenMetadata.setTokenData(cursor.getString(8));

                tokenMetadatas.add(tokenMetadata);
            } while (cursor.moveToNext());
        }

        TokenMetadata[] myArray = new TokenMetadata[tokenMetadatas.size()];
        return tokenMetadatas.toArray(myArray);
    }

    /**
     * ownerId is appended before being stored; a null owner gives token_metadata_null, as string
     * concatenation renders null that way.
     */
    public TokenMetadata(String ownerId, Context context) {
        this.tableName += ownerId;
        this.ownerId = ownerId;
        this.context = context;
        dbHelper = new KeystoreCryptoHelper(context);
    }

    @Override
    public String[] getColumnNames() {
        // This order must match the indexes read in fromCursor.
        return new String[]{idColumn(), valueColumn(), serialNoColumn(), tokenTypeColumn(), tokenRuleIdColumn(), isAvailableColumn(), isOfflineSpendableColumn(), tokenTagHashColumn(), tokenDataColumn()};
    }

    /**
     * Table and column names go through computeAndStoreHash here, while queries and drops use
     * TokenDatabase.getStaticPref; a renamed column has to change in both places. SQLite requires
     * the PRIMARY KEY for a WITHOUT ROWID table. Every column is NOT NULL, so a row with any null
     * field is rejected.
     */
    @Override
    public String getCreateTableSql() {
        // Needs dbHelper, which every constructor sets before an instance exists.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("CREATE TABLE IF NOT EXISTS ")
                .append(dbHelper.computeAndStoreHash(tableName)).append("(")

                // primary key
                .append(dbHelper.computeAndStoreHash("_id")).append(" TEXT PRIMARY KEY,")

                .append(dbHelper.computeAndStoreHash("value")).append(" TEXT NOT NULL,")

                .append(dbHelper.computeAndStoreHash("serialNo")).append(" TEXT NOT NULL,")

                .append(dbHelper.computeAndStoreHash("tokenType")).append(" TEXT NOT NULL,")

                .append(dbHelper.computeAndStoreHash("tokenRuleId")).append(" TEXT NOT NULL,")

                .append(dbHelper.computeAndStoreHash("isAvailable")).append(" INTEGER NOT NULL")
                .append(",")

                .append(dbHelper.computeAndStoreHash("isOfflineSpendable")).append(" INTEGER NOT NULL")
                .append(",")
                .append(dbHelper.computeAndStoreHash("tokenTagHash")).append(" TEXT NOT NULL")
                .append(",")
                .append(dbHelper.computeAndStoreHash("tokenData")).append(" TEXT NOT NULL")
                .append(")")
                .append(" WITHOUT ROWID");

        return stringBuilder.toString();
    }

    @Override
    public String getDropTableSql() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("DROP TABLE IF EXISTS ").append(TokenDatabase.getStaticPref(tableName));
        return stringBuilder.toString();
    }



    public Integer getIsOfflineSpendable() {
        return isOfflineSpendable;
    }

    public Integer getIsAvailable() {
        return isAvailable;
    }

    public String getPendingValue() {
        return pendingValue;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public String getTokenData() {
        return tokenData;
    }

    /**
     * Returns the resolved name used for queries, not the raw tableName field.
     */
    public String getTableName() {
        return TokenDatabase.getStaticPref(tableName);
    }

    public String getId() {
        return id;
    }

    /**
     * Integer fields go in boxed, so a null isAvailable or isOfflineSpendable becomes SQL NULL in
     * the row.
     */
    public ContentValues toContentValues() {
        ContentValues cv = new ContentValues();
        cv.put(idColumn(), id);
        cv.put(valueColumn(), value);
        cv.put(serialNoColumn(), serialNo);
        cv.put(tokenTypeColumn(), tokenType);
        cv.put(tokenRuleIdColumn(), tokenRuleId);
        cv.put(isAvailableColumn(), isAvailable);
        cv.put(isOfflineSpendableColumn(), isOfflineSpendable);
        cv.put(tokenTagHashColumn(), tokenTagHash);
        cv.put(tokenDataColumn(), tokenData);
        return cv;
    }

    public String getTokenTagHash() {
        return tokenTagHash;
    }

    public String getTokenRuleId() {
        return tokenRuleId;
    }

    public String getTokenType() {
        return tokenType;
    }

    public String getValue() {
        return value;
    }
}
