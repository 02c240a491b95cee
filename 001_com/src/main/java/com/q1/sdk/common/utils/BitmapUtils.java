/*
 * Loads pictures for image views and keeps each decoded bitmap in a process-wide map keyed by its
 * path or url, so a later call for the same path shows it at once. getBitmap checks the map under
 * its lock. On a miss it starts a new thread that loads the picture, stores it and posts it to the
 * UI thread. clear empties the map, and zoomImg scales a bitmap without using the map.
 */
package com.q1.sdk.common.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class BitmapUtils {

    /**
     * Pictures loaded by getBitmap, by path or url.
     */
    private static final Map<String, Bitmap> CACHE = new HashMap<>();

    /**
     * Shows the picture at path (a url or a file) in the view; a url is fetched off the main
     * thread once and then kept.
     */
    public static void getBitmap(final Activity activity, final String path, final ImageView view) {
        // Missing arguments return quietly and nothing is loaded.
        if (activity == null || view == null || TextUtils.isEmpty(path)) {
            return;
        }
        Bitmap cached;
        // The map is a plain HashMap that loader threads also write, so every read and write
        // happens under its lock.
        synchronized (CACHE) {
            cached = CACHE.get(path);
        }
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = load(path);
                // A failed load leaves the map untouched, so the next call for the same path tries
                // again.
                if (bitmap == null) {
                    return;
                }
                synchronized (CACHE) {
                    CACHE.put(path, bitmap);
                }
                // Views may only be changed on the UI thread, so the result is posted there.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        view.setImageBitmap(bitmap);
                    }
                });
            }
        }).start();
    }

    private static Bitmap load(String path) {
        // Only a path starting with "http" goes over the network, which covers https too; anything
        // else, such as "/sdcard/a.png", is decoded as a local file.
        if (!path.startsWith("http")) {
            return BitmapFactory.decodeFile(path);
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(path).openConnection();
            // Both the connect and the read give up after 10 seconds.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            InputStream in = connection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            return bitmap;
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public static void clear() {
        synchronized (CACHE) {
            CACHE.clear();
        }
    }

    /**
     * The bitmap scaled to newWidth x newHeight.
     */
    public static Bitmap zoomImg(Bitmap bitmap, int newWidth, int newHeight) {
        if (bitmap == null || newWidth <= 0 || newHeight <= 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        // Each scale factor is the target size over the source size; e.g. 200x100 to 100x100 gives
        // 0.5 and 1.0. The last argument turns on filtering.
        matrix.postScale((float) newWidth / bitmap.getWidth(), (float) newHeight / bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
