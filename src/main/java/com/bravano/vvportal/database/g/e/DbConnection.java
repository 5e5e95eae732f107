/*
 * Holds the writable database for one open-to-close span; its constructor is package-private, so
 * only classes in this package, such as DatabaseManager, can create it.
 */
package com.bravano.vvportal.database.g.e;

import android.database.sqlite.SQLiteDatabase;

/**
 * The open app database, handed out by DatabaseManager.openDatabase.
 */
public class DbConnection {
    public final SQLiteDatabase db;

    DbConnection(SQLiteDatabase db) {
        this.db = db;
    }
}
