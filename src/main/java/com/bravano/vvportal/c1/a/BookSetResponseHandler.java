/*
 * Both entry points go through storePages, which parses a JSON array of PageInfo. In one
 * transaction it swaps the book_set_page table's contents for the parsed pages and stamps
 * purchase_sync for the user. handleBuyList reports whether that worked; handlePageData announces
 * either way.
 */
package com.bravano.vvportal.c1.a;

import android.content.ContentValues;
import android.content.Intent;

import com.bravano.vvportal.broadcast.ReceiverHelper;
import com.bravano.vvportal.database.g.e.DatabaseManager;
import com.bravano.vvportal.database.g.e.DbConnection;
import com.bravano.vvportal.logs.ErrorLogger;
import com.bravano.vvportal.model.PageInfo;
import com.bravano.vvportal.network.ApiClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Stores the server's book set answers in the local database, then announces them. Neither
 * announcement asks the server again, so one answer never loops into a new request.
 */
public final class BookSetResponseHandler {
    private static final Gson GSON = new Gson();

    /**
     * get_buy_list_success once stored; get_buy_list_fail when the answer cannot be stored.
     */
    public static void handleBuyList(String data) {
        // Here the user id comes from ApiClient, while handlePageData takes it from its caller.
        boolean stored = storePages(data, ApiClient.userId());
        ReceiverHelper.send(new Intent(stored ? "get_buy_list_success" : "get_buy_list_fail"));
    }

    /**
     * Reloads the page through update_item_success, then tells that the user's purchases are
     * known (has_got_purchase).
     */
    public static void handlePageData(String data, int userId) {
        // The result is ignored: both broadcasts go out even when the answer failed to parse and
        // the old rows remain.
        storePages(data, userId);
        ReceiverHelper.send(new Intent("update_item_success"));
        ReceiverHelper.send(new Intent("has_got_purchase"));
    }

    /**
     * Replaces the stored pages with the answer's and records when the user's purchases in it were
     * synced.
     */
    private static boolean storePages(String data, int userId) {
        List<PageInfo> pages;
        try {
            pages = GSON.fromJson(data, new TypeToken<List<PageInfo>>() {
            }.getType());
        } catch (RuntimeException e) {
            ErrorLogger.log(e);
            return false;
        }
        // A null parse result stores nothing, whereas an empty array goes on and clears the table.
        if (pages == null) {
            return false;
        }
        DbConnection connection = DatabaseManager.getInstance().openDatabase();
        try {
            connection.db.beginTransaction();
            // Everything is deleted first, so pages missing from the answer disappear; if a later
            // step throws, endTransaction without setTransactionSuccessful rolls the delete back.
            connection.db.delete("book_set_page", null, null);
            for (PageInfo page : pages) {
                ContentValues values = new ContentValues();
                values.put("id", page.id);
                values.put("sort_order", page.sortOrder);
                // The whole page is kept as JSON, and id and sort_order are copied out as columns
                // so the reader can order the rows without parsing them.
                values.put("data", GSON.toJson(page));
                connection.db.insert("book_set_page", null, values);
            }
            ContentValues sync = new ContentValues();
            sync.put("user_id", userId);
            sync.put("time", System.currentTimeMillis());
            // replace on the user_id primary key keeps one row per user, holding the latest sync
            // time.
            connection.db.replace("purchase_sync", null, sync);
            connection.db.setTransactionSuccessful();
        } finally {
            connection.db.endTransaction();
            // Runs after the transaction ends and pairs with the openDatabase above.
            DatabaseManager.getInstance().closeDatabase();
        }
        return true;
    }
}
