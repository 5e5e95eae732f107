/*
 * An immutable pair of a request tag and its parsed detail; both are set once in the constructor
 * and only read afterwards through the getters.
 */
package com.bravano.vvportal.event;

import com.bravano.vvportal.entity.BookDetailData;

/**
 * A parsed detail, for the detail screen whose request tag it carries.
 */
public class BookDetailEvent {
    private final String tag;
    private final BookDetailData data;

    public BookDetailEvent(String tag, BookDetailData data) {
        this.tag = tag;
        this.data = data;
    }

    public String getTag() {
        return tag;
    }

    public BookDetailData getData() {
        return data;
    }
}
