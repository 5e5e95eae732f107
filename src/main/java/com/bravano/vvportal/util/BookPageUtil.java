/*
 * Clamps page numbers for a book being read.
 */
package com.bravano.vvportal.util;

import com.bravano.vvportal.entity.BookItem;

public final class BookPageUtil {

    /**
     * The last read page kept inside the book: 0 to pageCount - 1, and 0 for an empty book.
     */
    public static int getCurrentPage(BookItem book, int lastReadPage, int pageCount) {
        // With 10 pages, 12 gives 9 and -3 gives 0. With 0 pages, min gives -1 and max lifts it to
        // 0.
        return Math.max(0, Math.min(lastReadPage, pageCount - 1));
    }

    /**
     * The book's page count, and never less than the current page's number.
     */
    public static int getPageTotal(int currentPage, BookItem book) {
        // With 5 pages and current page 7, the total is 8.
        return Math.max(book.getPageCount(), currentPage + 1);
    }
}
