package com.vungle.warren.persistence;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The SDK's SQLite file: one table of stored items, each kept as JSON under its kind and id.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    static final String TABLE = "item";

    public static class DBException extends Exception {
        public DBException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    public DatabaseHelper(Context context) {
        // Version 1 with an empty onUpgrade: raising the version keeps the old table unchanged.
        super(context, "vungle_db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The key (kind, item_id) lets save() replace an item on conflict. placement_id and state
        // are copied out of Advertisement rows, so queries can filter without parsing the JSON.
        db.execSQL("CREATE TABLE " + TABLE + " (kind TEXT NOT NULL, item_id TEXT NOT NULL, placement_id TEXT, state INTEGER, json TEXT NOT NULL, PRIMARY KEY (kind, item_id))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
