/*
 * One shared loader fetches each url with the shared OkHttp client on the IO pool and decodes the
 * body into a bitmap there. It then switches to the MAIN pool to set the view, since views may
 * only be changed on the main thread. The circle variant wraps the bitmap in a circular drawable,
 * and the public display methods pass no error image.
 */
package com.q1.common.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.common.util.OkHttpUtils;

import okhttp3.Request;
import okhttp3.Response;

/** Loads images from urls into image views (off the main thread); a failed load leaves the view as it is. */
public class ImageLoaderManager {
    private static final ImageLoaderManager sInstance = new ImageLoaderManager();

    public static ImageLoaderManager getInstance() {
        return sInstance;
    }

    public void displayImageForView(ImageView view, String url) {
        load(view, url, false, 0);
    }

    public void displayImageForCircle(ImageView view, String url) {
        load(view, url, true, 0);
    }

    /** shows the resource (its first frame) */
    public void displayImageGif(ImageView view, int resId) {
        view.setImageResource(resId);
    }

    /** Loads url into view; on failure shows errorRes when it is not 0. */
    public void load(final ImageView view, final String url, final boolean circle, final int errorRes) {
        // Empty input is handled at once on the caller's thread: a null view gets nothing, and
        // otherwise errorRes is shown when it is not 0.
        if (view == null || url == null || url.isEmpty()) {
            if (view != null && errorRes != 0) {
                view.setImageResource(errorRes);
            }
            return;
        }
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.IO).run(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                // try-with-resources closes the response after decoding; any network or decode
                // exception leaves bitmap null.
                try (Response response = OkHttpUtils.getInstance().getOkHttpClient()
                        .newCall(new Request.Builder().url(url).build()).execute()) {
                    if (response.isSuccessful() && response.body() != null) {
                        // decodeStream returns null for data it cannot decode, which leads to the
                        // error branch below.
                        bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                    }
                } catch (Exception ignored) {
                }
                // Copied to a final local so the inner Runnable can capture it.
                final Bitmap result = bitmap;
                ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(new Runnable() {
                    @Override
                    public void run() {
                        // A failed or undecodable response ends here; with errorRes 0 the view
                        // keeps its previous image.
                        if (result == null) {
                            if (errorRes != 0) {
                                view.setImageResource(errorRes);
                            }
                        } else if (circle) {
                            RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(view.getResources(), result);
                            // The drawable clips the bitmap to a circle; the bitmap itself is not
                            // resized here.
                            drawable.setCircular(true);
                            view.setImageDrawable(drawable);
                        } else {
                            view.setImageBitmap(result);
                        }
                    }
                });
            }
        });
    }
}
