/*
 * The base of Book and BookPage, holding only the shown title.
 */
package com.bravano.vvportal.m0;

/**
 * What a buy dialog is shown for: a book or one of its pages.
 */
public class BookItem {
    public String title;
}
