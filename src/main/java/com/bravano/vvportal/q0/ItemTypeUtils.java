/*
 * Maps a book page to the view type of a pager or list entry.
 */
package com.bravano.vvportal.q0;

import com.bravano.vvportal.m0.BookPage;

public final class ItemTypeUtils {

    /**
     * 0 for a locked page (to be bought), 1 for a page that links to the set's detail, 2 for a page
     * that can be read.
     */
    public static int getType(BookPage page) {
        // The lock is checked first, so a locked page of type 1 still gives 0.
        if (page.locked) {
            return 0;
        }
        return page.type == 1 ? 1 : 2;
    }
}
