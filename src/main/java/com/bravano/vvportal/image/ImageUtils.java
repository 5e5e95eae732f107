/*
 * Downloads image bytes over HTTP, decodes them and keeps recent bitmaps in a static LruCache
 * keyed by the caller's cache key. loadBitmap is the blocking core; loadBlur runs it on the
 * application executor, shrinks and box-blurs the result, and reports through LoadCallback on a
 * handler.
 */
package com.bravano.vvportal.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.logs.ErrorLogger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches images from the server, keeps the last ones in memory by cache key, and blurs them.
 */
public final class ImageUtils {
    /**
     * LruCache counts entries here, since sizeOf is not overridden, so 32 bitmaps stay whatever
     * their size.
     */
    private static final LruCache<String, Bitmap> CACHE = new LruCache<>(32);

    /**
     * On success, onLoadSuccess gets the blurred copy and then onLoadComplete the original, in one
     * posted task; on failure only onLoadError follows onLoadStart.
     */
    public interface LoadCallback {
        void onLoadStart();

        void onLoadError();

        void onLoadSuccess(Bitmap blurBitmap);

        void onLoadComplete(Bitmap originBitmap);
    }

    public static byte[] readUrl(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Blocking: call it off the main thread.
     */
    public static Bitmap loadBitmap(String url, String cacheKey, boolean useCache) throws IOException {
        Bitmap bitmap = useCache ? CACHE.get(cacheKey) : null;
        if (bitmap == null) {
            byte[] data = readUrl(url);
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            // decodeByteArray gives null for bytes it cannot decode; that becomes an IOException,
            // so callers handle one failure path.
            if (bitmap == null) {
                throw new IOException("not an image: " + url);
            }
            if (useCache) {
                CACHE.put(cacheKey, bitmap);
            }
        }
        return bitmap;
    }

    /**
     * Loads the image on the app's executor, then blurs a copy scaled down by sampling with a box
     * of radius / sampling pixels. The callback runs on handler, or on the main thread when
     * handler is null; config null means ARGB_8888.
     */
    public static void loadBlur(String url, String cacheKey, boolean useCache, Bitmap.Config config, int radius, int sampling,
                                Handler handler, LoadCallback callback) {
        Handler target = handler != null ? handler : new Handler(Looper.getMainLooper());
        // Runs on the caller's thread at once, not on the handler.
        callback.onLoadStart();
        BaseApplication.instance.executor.execute(() -> {
            try {
                Bitmap origin = loadBitmap(url, cacheKey, useCache);
                Bitmap blurred = blur(origin, radius, sampling, config == null ? Bitmap.Config.ARGB_8888 : config);
                target.post(() -> {
                    callback.onLoadSuccess(blurred);
                    callback.onLoadComplete(origin);
                });
            } catch (IOException | RuntimeException e) {
                ErrorLogger.log(e);
                target.post(callback::onLoadError);
            }
        });
    }

    static Bitmap blur(Bitmap origin, int radius, int sampling, Bitmap.Config config) {
        // Example: a 400 by 300 image with sampling 4 shrinks to 100 by 75; a side never goes
        // below 1.
        int width = Math.max(1, origin.getWidth() / sampling);
        int height = Math.max(1, origin.getHeight() / sampling);
        // copy with mutable true gives a bitmap that setPixels can write, in the requested config.
        Bitmap small = Bitmap.createScaledBitmap(origin, width, height, true).copy(config, true);
        int[] pixels = new int[width * height];
        small.getPixels(pixels, 0, width, 0, 0, width, height);
        // Radius is in original pixels, so it is divided by sampling too: radius 20 at sampling 4
        // gives box 5, an 11-pixel window.
        int box = Math.max(1, radius / sampling);
        // A horizontal pass, then a vertical pass over its result, give a two-dimensional box
        // blur.
        pixels = boxPass(boxPass(pixels, width, height, box, true), width, height, box, false);
        small.setPixels(pixels, 0, width, 0, 0, width, height);
        return small;
    }

    private static int[] boxPass(int[] src, int width, int height, int box, boolean horizontal) {
        int[] out = new int[src.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int k = -box; k <= box; k++) {
                    int xx = horizontal ? x + k : x;
                    int yy = horizontal ? y : y + k;
                    // Edge pixels average only the neighbours inside the image: at x 0 with box 5,
                    // n is 6.
                    if (xx >= 0 && yy >= 0 && xx < width && yy < height) {
                        int c = src[yy * width + xx];
                        // Unsigned shift, so the alpha byte stays 0 to 255 instead of turning
                        // negative.
                        a += c >>> 24;
                        r += (c >> 16) & 0xff;
                        g += (c >> 8) & 0xff;
                        b += c & 0xff;
                        n++;
                    }
                }
                // Each channel is an average of values from 0 to 255, so it fits back into its own
                // byte.
                out[y * width + x] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | b / n;
            }
        }
        return out;
    }
}
