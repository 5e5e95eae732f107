/*
 * Keeps one writable SQLiteDatabase open while any caller holds it. openDatabase counts up and
 * creates the connection on the first call, and closeDatabase counts down and closes it on the
 * last. Both are synchronized, so threads share the one connection. The schema is book_set_page
 * and purchase_sync, and any version change drops both tables and recreates them, losing stored
 * rows.
 */
package com.bravano.vvportal.database.g.e;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bravano.vvportal.BaseApplication;

/**
 * One counted connection to the app's SQLite database: every openDatabase is paired with a
 * closeDatabase, and the last close closes the database.
 */
public final class DatabaseManager {
    private static DatabaseManager instance;

    private final Context context;
    private final SQLiteOpenHelper helper;
    private int openCount;
    private DbConnection connection;

    private DatabaseManager(Context context) {
        this.context = context;
        helper = new SQLiteOpenHelper(context, "vvportal.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE book_set_page (id INTEGER PRIMARY KEY, sort_order INTEGER, data TEXT)");
                db.execSQL("CREATE TABLE purchase_sync (user_id INTEGER PRIMARY KEY, time INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                db.execSQL("DROP TABLE IF EXISTS book_set_page");
                db.execSQL("DROP TABLE IF EXISTS purchase_sync");
                onCreate(db);
            }
        };
    }

    public static synchronized DatabaseManager getInstance() {
        // A new manager is built whenever the application object differs from the one it was made
        // with, discarding the old manager's count and connection along with it.
        if (instance == null || instance.context != BaseApplication.instance) {
            instance = new DatabaseManager(BaseApplication.instance);
        }
        return instance;
    }

    public synchronized DbConnection openDatabase() {
        // Example: two nested opens raise the count 0→1→2 and share one connection; two closes
        // lower it 2→1→0, and only the last one closes the database.
        if (openCount++ == 0) {
            connection = new DbConnection(helper.getWritableDatabase());
        }
        return connection;
    }

    public synchronized void closeDatabase() {
        if (--openCount == 0) {
            connection.db.close();
            connection = null;
        }
    }
}
