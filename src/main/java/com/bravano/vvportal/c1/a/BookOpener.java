/*
 * A stateless singleton that turns a BookPage into a ViewerActivity launch with that page's book
 * id and image URL, never in preview mode.
 */
package com.bravano.vvportal.c1.a;

import android.app.Activity;

import com.bravano.vvportal.activity.ViewerActivity;
import com.bravano.vvportal.image.ImageLoader;
import com.bravano.vvportal.m0.BookPage;

/**
 * Opens book set items in the reading screen.
 */
public final class BookOpener {
    private static final BookOpener INSTANCE = new BookOpener();

    public static BookOpener getInstance() {
        return INSTANCE;
    }

    public void openItem(Activity activity, BookPage item) {
        ViewerActivity.start(activity, item.bookId, ImageLoader.getPageUrl(item), false);
    }
}
