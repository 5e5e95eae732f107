/*
 * An immutable pair: both fields are final and set only by the constructor.
 */
package com.bravano.vvportal.m0;

/**
 * The book and page that a row's pager settled on.
 */
public class SelectedItem {
    public final Book book;
    public final BookPage page;

    public SelectedItem(Book book, BookPage page) {
        this.book = book;
        this.page = page;
    }
}
