/*
 * Opens the SQLite file goodiapoints.db at version 1. On first creation it makes a text key/value
 * table and seeds its one points row with '0', which is the value PointsTest reads before any
 * update.
 */
package com.ellemex.GoodiaPoints;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The table goodiapoints (key, value), created holding the one row 'goodiapoints' = '0'.
 */
public class GoodiaPointsSQLite extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "goodiapoints.db";
    private static final int DATABASE_VERSION = 1;

    /**
     * The columns that GoodiaPointsProvider's query returns.
     */
    public static final String[] PROJECTION_GOODIAPOINTS = {"key", "value"};

    public GoodiaPointsSQLite(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE goodiapoints (key TEXT PRIMARY KEY, value TEXT)");
        // The seed row is inserted with bound arguments. Because key is the primary key, a second
        // 'goodiapoints' row can't be added, so later writes must change this row's value.
        db.execSQL("INSERT INTO goodiapoints (key, value) VALUES (?, ?)", new Object[] {"goodiapoints", "0"});
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
