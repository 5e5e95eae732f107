/*
 * A Gson-read book of a set that extends the buy dialog's BookItem, so it carries a title; pages
 * start empty, and isOwned returns the owned flag the server sends.
 */
package com.bravano.vvportal.m0;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A book of a book set, with its pages. The server sets owned for the signed-in user.
 */
public class Book extends BookItem {
    @SerializedName("book_id")
    public int bookId;
    @SerializedName("cover_path")
    public String coverPath;
    @SerializedName("purchase_type")
    public int purchaseType;
    @SerializedName("price_type")
    public int priceType;
    public boolean owned;
    public ArrayList<BookPage> pages = new ArrayList<>();

    public boolean isOwned() {
        return owned;
    }
}
