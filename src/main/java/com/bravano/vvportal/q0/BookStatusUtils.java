/*
 * Small predicates over a book's numeric purchase and price codes, plus a readiness check that
 * walks a book's pages and asks PageDownloader whether each one is already on the device.
 */
package com.bravano.vvportal.q0;

import com.bravano.vvportal.l0.PageDownloader;
import com.bravano.vvportal.m0.Book;
import com.bravano.vvportal.m0.BookPage;

/**
 * Purchase types: 0 free to read, 1 sold per book. Price types: 0 not for sale, above 0 priced.
 */
public final class BookStatusUtils {

    public static boolean isAccessible(int purchaseType) {
        return purchaseType == 0;
    }

    public static boolean isPurchaseType(int purchaseType) {
        return purchaseType == 1;
    }

    public static boolean isBuyable(int priceType) {
        return priceType > 0;
    }

    /**
     * A book is ready when every page that PageDownloader would fetch is already downloaded.
     */
    public static boolean isBookReady(Book book) {
        for (BookPage page : book.pages) {
            // Null pages, pages of type 3 and pages that are not cacheable are skipped, so a book
            // with no pages, or with only such pages, counts as ready.
            if (page != null && page.type != 3 && page.isCacheable() && !PageDownloader.isDownloaded(page)) {
                return false;
            }
        }
        return true;
    }
}
