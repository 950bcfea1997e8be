/*
 * Opens the app's SQLite file upi.db at schema version 1; SQLiteOpenHelper calls onCreate once,
 * when the file does not yet exist, to create the five tables.
 */
package app.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's local database: stored comments (upidata, data), the message inbox (messagedata),
 * the last message reference per CIF (refdata) and mpdata.
 */
public class DbOpenHelper extends SQLiteOpenHelper {

    public DbOpenHelper(Context context) {
        // A null cursor factory means the default cursors; raising the version number is what
        // makes SQLiteOpenHelper call onUpgrade.
        super(context, "upi.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE upidata (_id INTEGER PRIMARY KEY AUTOINCREMENT, comment TEXT)");
        db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, comment TEXT)");
        // date and referenceno are stored as INTEGER, while read, tag and cifno are text.
        db.execSQL("CREATE TABLE messagedata (_id INTEGER PRIMARY KEY AUTOINCREMENT, message TEXT, date INTEGER,"
                + " read TEXT, referenceno INTEGER, tag TEXT, cifno TEXT)");
        db.execSQL("CREATE TABLE refdata (_id INTEGER PRIMARY KEY AUTOINCREMENT, cifno TEXT, referenceno INTEGER)");
        db.execSQL("CREATE TABLE mpdata (_id INTEGER PRIMARY KEY AUTOINCREMENT, comment TEXT)");
    }

    /**
     * Empty, so a version bump would leave the existing tables as they are; any new table or
     * column needs its own statements here.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
