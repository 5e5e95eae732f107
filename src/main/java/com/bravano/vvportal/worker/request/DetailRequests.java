/*
 * Detail-screen requests. requestDetail posts the request, and the caller's callback is expected
 * to pass the answer to parseDetail, which checks the user, parses the body, posts a
 * BookDetailEvent and sends a tagged broadcast. requestCollection adds or removes a book from the
 * collection and reports by broadcast only.
 */
package com.bravano.vvportal.worker.request;

import android.content.Intent;

import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.broadcast.ReceiverHelper;
import com.bravano.vvportal.entity.BookDetailData;
import com.bravano.vvportal.event.BookDetailEvent;
import com.bravano.vvportal.logs.ErrorLogger;
import com.bravano.vvportal.network.ApiClient;
import com.bravano.vvportal.network.ResponseCallback;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

/**
 * Detail-screen requests. Results go out as "detail_success" or "detail_fail" plus the screen's
 * tag, with the worker flag (20 detail, 22 collection) in KEY_WORKER_FLAG.
 */
public final class DetailRequests {

    /**
     * With cancelPending, what the tag still has in flight is cancelled first.
     */
    public static void requestDetail(boolean cancelPending, int itemType, String itemSubTitle, String title, int itemId, String tag, ResponseCallback callback) {
        // Cancelling uses the same tag the new request is posted under.
        if (cancelPending) {
            BaseApplication.instance.cancelRequests(tag);
        }
        // The current user id is read when the request is sent, not when the answer arrives.
        ApiClient.post(tag, "/book/detail", ApiClient.params("user_id", ApiClient.userId(), "book_id", itemId,
                "item_type", itemType, "title", title, "subtitle", itemSubTitle), callback);
    }

    /**
     * A detail parsed for another user than the one signed in now is dropped. A parsed detail is
     * posted as a BookDetailEvent for the tag; an answer without a book is a detail_fail.
     */
    public static void parseDetail(String tag, int workerFlag, String result, int uid, boolean openTab) {
        // uid is the user the request was made for. If another user has signed in since, nothing
        // is posted or broadcast, not even detail_fail.
        if (ApiClient.userId() != uid) {
            return;
        }
        // Stays null when parsing throws, which leads to detail_fail below.
        BookDetailData data = null;
        try {
            data = new Gson().fromJson(result, BookDetailData.class);
        } catch (RuntimeException e) {
            ErrorLogger.log(e);
        }
        // A parsed answer without a book is also a failure.
        boolean ok = data != null && data.book != null;
        if (ok) {
            // The event is posted before the broadcast below is sent.
            EventBus.getDefault().post(new BookDetailEvent(tag, data));
        }
        // Both outcomes carry the worker flag and openTab, so one receiver can handle success and
        // failure alike.
        ReceiverHelper.send(new Intent((ok ? "detail_success" : "detail_fail") + tag)
                .putExtra("KEY_WORKER_FLAG", workerFlag).putExtra("KEY_OPEN_TAB", openTab));
    }

    /**
     * Adds the book to the user's collection, or removes it when isAdd is false. Success also
     * announces book_detail_add_coll_success or book_detail_del_coll_success with the book id.
     */
    public static void requestCollection(String tag, int workerFlag, int uid, int bookId, int itemType, int companyId,
                                         String companyIdentifier, String identifier, boolean isAdd) {
        // The endpoint is chosen by isAdd. The caller's uid is sent, not the current user id.
        ApiClient.post(tag, isAdd ? "/collection/add" : "/collection/del", ApiClient.params("user_id", uid, "book_id", bookId,
                "item_type", itemType, "company_id", companyId, "company_identifier", companyIdentifier, "identifier", identifier),
                new ResponseCallback() {
                    @Override
                    public void onResponse(String result, Map<String, String> headers) {
                        // Success sends two broadcasts: one for the calling screen's tag, and one
                        // that is not tied to a tag and carries the book id.
                        ReceiverHelper.send(new Intent("detail_success" + tag).putExtra("KEY_WORKER_FLAG", workerFlag).putExtra("IS_ADD", isAdd));
                        ReceiverHelper.send(new Intent(isAdd ? "book_detail_add_coll_success" : "book_detail_del_coll_success")
                                .putExtra("KEY_DETAIL_ITEM_ID", bookId));
                    }

                    @Override
                    public void onError(Throwable error) {
                        // A failure reaches only the calling screen. No untagged broadcast goes
                        // out.
                        ReceiverHelper.send(new Intent("detail_fail" + tag).putExtra("KEY_WORKER_FLAG", workerFlag).putExtra("IS_ADD", isAdd));
                    }
                });
    }
}
