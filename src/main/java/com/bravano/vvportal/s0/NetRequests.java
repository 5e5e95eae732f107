/*
 * Posts book set requests under a caller tag for the user ApiClient reports as signed in. It also
 * decides, from the purchase_sync row in the local database, whether a purchase check is currently
 * due.
 */
package com.bravano.vvportal.s0;

import android.database.Cursor;

import com.bravano.vvportal.database.g.e.DbConnection;
import com.bravano.vvportal.network.ApiClient;

/**
 * Book set requests of the signed-in user.
 */
public final class NetRequests {

    public static void requestPageData(String tag, ApiCallback callback) {
        ApiClient.post(tag, "/book_set/page_data", ApiClient.params("user_id", ApiClient.userId()), callback);
    }

    /**
     * type is sent as the string given, unchecked.
     */
    public static void requestBuyList(String tag, String type, ApiCallback callback) {
        ApiClient.post(tag, "/book_set/buy_list", ApiClient.params("user_id", ApiClient.userId(), "type", type), callback);
    }

    /**
     * Whether a purchase check is valid now: a user is signed in and the local database holds no
     * buy list of theirs stored within the last {@code hours} hours.
     */
    public static boolean hasValidPurchase(DbConnection connection, int hours) {
        int userId = ApiClient.userId();
        // A user id of 0 is treated as nobody signed in.
        if (userId == 0) {
            return false;
        }
        // try-with-resources closes the cursor on every path, including the early return from
        // inside the block.
        try (Cursor cursor = connection.db.rawQuery("SELECT time FROM purchase_sync WHERE user_id=?", new String[]{String.valueOf(userId)})) {
            // No row means a check is due. With hours 3, a row stored 5 hours ago gives true and
            // one stored 1 hour ago gives false. The long literal keeps hours times the
            // milliseconds per hour from overflowing int.
            return !cursor.moveToFirst() || System.currentTimeMillis() - cursor.getLong(0) > hours * 3600_000L;
        }
    }
}
