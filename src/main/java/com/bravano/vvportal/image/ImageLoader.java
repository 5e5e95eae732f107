/*
 * Builds server image URLs from ApiClient.baseUrl and loads an image into an ImageView through
 * ImageUtils, whose memory cache is keyed by the CacheKeyUtils key of the same URL.
 */
package com.bravano.vvportal.image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.logs.ErrorLogger;
import com.bravano.vvportal.m0.BookPage;
import com.bravano.vvportal.network.ApiClient;
import com.bravano.vvportal.z0.CacheKeyUtils;

import java.io.IOException;

/**
 * Image URLs on the server, and loading one into an ImageView.
 */
public final class ImageLoader {

    public static String getPageUrl(BookPage page) {
        return ApiClient.baseUrl() + "/res/" + page.path;
    }

    /**
     * Example: coverPath c/1.jpg, pageInfoId 3, sortOrder 2 and bookId 9 give the base plus
     * /res/c/1.jpg?page=3&sort=2&book=9.
     */
    public static String getBookCoverUrl(int pageInfoId, int sortOrder, int bookId, String coverPath) {
        return ApiClient.baseUrl() + "/res/" + coverPath + "?page=" + pageInfoId + "&sort=" + sortOrder + "&book=" + bookId;
    }

    /**
     * Loads in the background and sets the bitmap on the main thread, unless the owner has been
     * destroyed by then. A failed load leaves the view as it is.
     */
    public static void load(LifecycleOwner owner, ImageView view, String url) {
        // The main-thread handler is made here on the caller's thread; the download runs on the
        // application executor.
        Handler main = new Handler(Looper.getMainLooper());
        BaseApplication.instance.executor.execute(() -> {
            try {
                Bitmap bitmap = ImageUtils.loadBitmap(url, CacheKeyUtils.generateKey(url), true);
                main.post(() -> {
                    // Checked on the main thread when the bitmap arrives, since the owner may have
                    // been destroyed during the download.
                    if (owner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
                        view.setImageBitmap(bitmap);
                    }
                });
            } catch (IOException e) {
                ErrorLogger.log(e);
            }
        });
    }
}
