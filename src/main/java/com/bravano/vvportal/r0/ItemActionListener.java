/*
 * Actions a book set row asks its host for: reloading an empty page, showing a buy dialog, and
 * purchasing the book under the pager.
 */
package com.bravano.vvportal.r0;

import com.bravano.vvportal.m0.Book;
import com.bravano.vvportal.m0.BookItem;
import com.bravano.vvportal.model.PageInfo;

public interface ItemActionListener {
    void onReloadRequested();

    void showBuyDialog(BookItem item, String loadingPageId);

    void onPurchaseItem(PageInfo pageInfo, Book book, boolean isAudio, int purchaseType);
}
