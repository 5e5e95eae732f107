/*
 * Turns a book JSON into entity.BookItem on the io scheduler and delivers it on the main thread,
 * where the optional broadcast goes out through ReceiverHelper with the book id under
 * KEY_DETAIL_ITEM_ID. Parse errors go to ErrorLogger and send nothing.
 */
package com.bravano.vvportal.network;

import android.content.Intent;

import com.bravano.vvportal.broadcast.ReceiverHelper;
import com.bravano.vvportal.entity.BookItem;
import com.bravano.vvportal.logs.ErrorLogger;
import com.google.gson.Gson;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public final class BookParser {

    /**
     * Parses a book's data off the main thread; with notify, announces the updated book as
     * update_item_success with its id. Disposing the result drops the announcement.
     */
    public static Disposable parseBookData(String json, boolean notify) {
        // A fresh Gson per call, so no state is shared between parses.
        return Single.fromCallable(() -> new Gson().fromJson(json, BookItem.class))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(book -> {
                    if (notify) {
                        ReceiverHelper.send(new Intent("update_item_success").putExtra("KEY_DETAIL_ITEM_ID", book.id));
                    }
                }, ErrorLogger::log);
    }
}
