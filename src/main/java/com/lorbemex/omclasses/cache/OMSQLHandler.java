package com.lorbemex.omclasses.cache;

import android.content.Context;
import android.database.Cursor;

/**
 * Runs statements and queries on the local cache database.
 */
public class OMSQLHandler {

    private static final String DATABASE_NAME = "omclasses.db";
    private static final int DATABASE_VERSION = 1;
    private OMDBHelper dbHelper;

    public OMSQLHandler(Context context) {
        dbHelper = new OMDBHelper(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // args fill the statement's ? placeholders, in order
    public void executeQuery(String query, Object... args) {
        dbHelper.getWritableDatabase().execSQL(query, args);
    }

    public Cursor selectQuery(String query) {
        return dbHelper.getReadableDatabase().rawQuery(query, null);
    }
}
