/*
 * Saves page images under the pages folder of the cache directory, naming each file by the
 * CacheKeyUtils key of the page URL, so isDownloaded can answer from the file's existence alone.
 */
package com.bravano.vvportal.l0;

import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.image.ImageLoader;
import com.bravano.vvportal.image.ImageUtils;
import com.bravano.vvportal.logs.ErrorLogger;
import com.bravano.vvportal.m0.BookPage;
import com.bravano.vvportal.z0.CacheKeyUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Downloads page images into the app's cache folder, one file per page URL.
 */
public final class PageDownloader {

    public static void download(BookPage page) {
        File file = file(page);
        BaseApplication.instance.executor.execute(() -> {
            // Bytes go to a .part file first and are renamed into place, so the final name only
            // ever appears with a complete image.
            File part = new File(file.getPath() + ".part");
            try {
                byte[] data = ImageUtils.readUrl(ImageLoader.getPageUrl(page));
                file.getParentFile().mkdirs();
                try (FileOutputStream out = new FileOutputStream(part)) {
                    out.write(data);
                }
                if (!part.renameTo(file)) {
                    throw new IOException("cannot store " + file);
                }
            } catch (IOException e) {
                // Failures are only logged; download returns before the work runs and reports
                // nothing to its caller.
                ErrorLogger.log(e);
            }
        });
    }

    public static boolean isDownloaded(BookPage page) {
        return file(page).exists();
    }

    private static File file(BookPage page) {
        return new File(new File(BaseApplication.instance.getCacheDir(), "pages"), CacheKeyUtils.generateKey(ImageLoader.getPageUrl(page)));
    }
}
