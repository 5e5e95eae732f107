/*
 * A Gson-read row; books starts empty, so a row without books gives an empty list, not null.
 */
package com.bravano.vvportal.model;

import com.bravano.vvportal.m0.Book;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One row of a book set page: its books in order.
 */
public class PageInfo {
    public int id;
    @SerializedName("sort_order")
    public int sortOrder;
    public ArrayList<Book> books = new ArrayList<>();
}
