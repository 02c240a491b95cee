/*
 * with() ignores the context and returns a new builder, and load and apply just store their
 * arguments. into() shows a local image or hands the url, with the error id, to
 * ImageLoaderManager.
 */
package com.q1.common.lib.glide;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.q1.common.image.ImageLoaderManager;
import com.q1.common.lib.glide.request.RequestOptions;

/** Glide.with(ctx).load(url).apply(options).into(view), loaded by ImageLoaderManager. */
public class Glide {
    private String url;
    private RequestOptions options = new RequestOptions();

    public static Glide with(Context context) {
        return new Glide();
    }

    public Glide load(String url) {
        this.url = url;
        return this;
    }

    public Glide apply(RequestOptions options) {
        this.options = options;
        return this;
    }

    public void into(ImageView view) {
        // A null or empty url shows only the fallback image, if one is set, and loads nothing.
        if (TextUtils.isEmpty(url)) {
            if (options.fallbackId != 0) {
                view.setImageResource(options.fallbackId);
            }
            return;
        }
        // A resource id of 0 means unset, so no placeholder is shown; the error id is passed on
        // even when it is 0.
        if (options.placeholderId != 0) {
            view.setImageResource(options.placeholderId);
        }
        ImageLoaderManager.getInstance().load(view, url, false, options.errorId);
    }
}
