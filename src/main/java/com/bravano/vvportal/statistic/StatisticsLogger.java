/*
 * Fire-and-forget reporting of book opens. The server's answer is ignored, and failures are only
 * written to the error log, with no retry.
 */
package com.bravano.vvportal.statistic;

import com.bravano.vvportal.logs.ErrorLogger;
import com.bravano.vvportal.network.ApiClient;
import com.bravano.vvportal.network.ResponseCallback;

import java.util.Map;

/**
 * Sends usage statistics to the server.
 */
public final class StatisticsLogger {

    public static void logOpenBook(int bookId, int companyId, int action, int bookType, int statType) {
        // Every statistics request shares the tag "statistic". The ids and codes are sent
        // unchanged, alongside the current user id.
        ApiClient.post("statistic", "/stat/open_book", ApiClient.params("user_id", ApiClient.userId(), "book_id", bookId,
                "company_id", companyId, "action", action, "book_type", bookType, "stat_type", statType), new ResponseCallback() {
            @Override
            public void onResponse(String result, Map<String, String> headers) {
                // the server only counts the event: its answer carries nothing for the app
            }

            @Override
            public void onError(Throwable error) {
                // A lost event is not queued or resent.
                ErrorLogger.log(error);
            }
        });
    }
}
