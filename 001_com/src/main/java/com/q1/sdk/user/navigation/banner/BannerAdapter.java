/*
 * Base class for banner adapters: it keeps the item list, maps a position to an item and hands
 * that item to the subclass's bind or bindTextItem, which fill the icon, indicator point and
 * caption views. Both public binders return early when PatchProxy reports the call as handled.
 */
package com.q1.sdk.user.navigation.banner;

import android.widget.ImageView;
import android.widget.TextView;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;

import java.util.List;

public abstract class BannerAdapter<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the caller's list itself, not a copy, so later changes to that list show up here.
     */
    public List<T> items;

    public BannerAdapter(List<T> datas) {
        this.items = datas;
    }

    public List<T> getItems() {
        return items;
    }

    /**
     * 与数据绑定
     */
    public void bindItem(ImageView iconView, ImageView pointView, TextView textView, int position) {
        if (PatchProxy.proxy(new Object[]{iconView, pointView, textView, position}, this, changeQuickRedirect, false, 2184,
                new Class[]{ImageView.class, ImageView.class, TextView.class, int.class}, void.class).isSupported) {
            return;
        }
        // Unlike bindText, nothing is checked here: a null list, or a position outside 0..size-1,
        // throws before bind runs.
        bind(iconView, pointView, textView, items.get(position));
    }

    public abstract void bind(ImageView iconView, ImageView pointView, TextView textView, T item);

    public void bindText(TextView tv, int position) {
        if (PatchProxy.proxy(new Object[]{tv, position}, this, changeQuickRedirect, false, 2185,
                new Class[]{TextView.class, int.class}, void.class).isSupported) {
            return;
        }
        // A null or empty list leaves the TextView untouched; a non-empty list with an
        // out-of-range position still throws from get.
        if (items != null && items.size() > 0) {
            bindTextItem(tv, items.get(position));
        }
    }

    public abstract void bindTextItem(TextView tv, T item);
}
