/*
 * Copies a BookExtra's reading records onto a BookItem.
 */
package com.bravano.vvportal.util;

import com.bravano.vvportal.entity.BookExtra;
import com.bravano.vvportal.entity.BookItem;

import java.util.ArrayList;

public final class BookExtraUtil {

    /**
     * Gives the book the extra's records; the last one becomes the record index.
     */
    public static void applyExtra(BookItem book, BookExtra extra) {
        // The copy means later changes to the extra's list do not reach the book.
        book.records = new ArrayList<>(extra.records);
        // With no records, lastRecordIndex keeps whatever value it had.
        if (!extra.records.isEmpty()) {
            book.lastRecordIndex = extra.records.get(extra.records.size() - 1);
        }
    }
}
