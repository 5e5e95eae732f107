/*
 * Sends add-to-bookshelf requests for the current user and, when asked, refreshes the calling
 * activity after the server answers.
 */
package com.bravano.vvportal.worker.request;

import com.bravano.vvportal.activity.BaseActivity;
import com.bravano.vvportal.entity.BookItem;
import com.bravano.vvportal.logs.ErrorLogger;
import com.bravano.vvportal.network.ApiClient;
import com.bravano.vvportal.network.ResponseCallback;

import java.util.Map;

/**
 * Puts books on the signed-in user's bookshelf on the server.
 */
public final class BookshelfManager {
    /**
     * An eagerly created singleton with no state.
     */
    private static final BookshelfManager INSTANCE = new BookshelfManager();

    public static BookshelfManager getInstance() {
        return INSTANCE;
    }

    public void addToBookshelf(BaseActivity activity, BookItem book) {
        // Uses the book's own type and never refreshes.
        addToBookshelfWithType(activity, book, book.type, false);
    }

    /**
     * With refresh, the activity is refreshed once the server has the book.
     */
    public void addToBookshelfWithType(BaseActivity activity, BookItem book, int type, boolean refresh) {
        // Every bookshelf request shares the tag "bookshelf".
        ApiClient.post("bookshelf", "/bookshelf/add", ApiClient.params("user_id", ApiClient.userId(), "book_id", book.id, "type", type),
                new ResponseCallback() {
                    @Override
                    public void onResponse(String result, Map<String, String> headers) {
                        // Any response counts as success, since the body is not read. A finishing
                        // activity is not refreshed.
                        if (refresh && !activity.isFinishing()) {
                            activity.refreshActivity();
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        // Failures are only logged, so no refresh happens.
                        ErrorLogger.log(error);
                    }
                });
    }
}
