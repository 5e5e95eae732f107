/*
 * A Gson-read page that is also a BookItem with a title; isCacheable uses TextUtils.isEmpty, so a
 * null or empty path means the page has no image to download.
 */
package com.bravano.vvportal.m0;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * One page of a book. type 1 links to the set's detail and type 3 is a media page; the server
 * marks a page locked while its book is not accessible to the user.
 */
public class BookPage extends BookItem {
    @SerializedName("page_id")
    public int pageId;
    @SerializedName("book_id")
    public int bookId;
    public int type;
    public String path;
    public boolean locked;

    /**
     * A page with an image path can be downloaded to the cache.
     */
    public boolean isCacheable() {
        return !TextUtils.isEmpty(path);
    }
}
