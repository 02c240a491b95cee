/*
 * Replaces a ViewPager's internal scroller so that page animations run for one fixed duration.
 * attachToPager stores the duration and swaps this instance into the pager's private mScroller
 * field by reflection. From then on, both startScroll overloads ignore any duration they are given
 * and use scrollDuration. If the reflection fails, the exception is printed and the pager keeps
 * its own scroller.
 */
package com.q1.sdk.user.navigation.banner;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.sdk.user.ui.weight.banner.SLooperViewPager;

import java.lang.reflect.Field;

public class BannerScroller extends Scroller {
    public static ChangeQuickRedirect changeQuickRedirect;

    // 滚动动画时长，替代调用方传入的时长
    public int scrollDuration = 800;

    public BannerScroller(Context context) {
        super(context);
    }

    public BannerScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public BannerScroller(Context context, Interpolator interpolator, boolean flywheel) {
        super(context, interpolator, flywheel);
    }

    public void attachToPager(SLooperViewPager vp, int duration) {
        if (PatchProxy.proxy(new Object[]{vp, duration}, this, changeQuickRedirect, false, 2212,
                new Class[]{SLooperViewPager.class, int.class}, void.class).isSupported) {
            return;
        }
        this.scrollDuration = duration;
        try {
            // The private field is declared on ViewPager itself, and getDeclaredField does not
            // search superclasses, so looking it up on vp.getClass() would not find it.
            Field declaredField = ViewPager.class.getDeclaredField("mScroller");
            declaredField.setAccessible(true);
            declaredField.set(vp, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        if (PatchProxy.proxy(new Object[]{startX, startY, dx, dy}, this, changeQuickRedirect, false, 2211,
                new Class[]{int.class, int.class, int.class, int.class}, void.class).isSupported) {
            return;
        }
        // Calls the five-argument super method directly, so this override's own five-argument
        // version and its PatchProxy check are bypassed.
        super.startScroll(startX, startY, dx, dy, scrollDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        if (PatchProxy.proxy(new Object[]{startX, startY, dx, dy, duration}, this, changeQuickRedirect, false, 2210,
                new Class[]{int.class, int.class, int.class, int.class, int.class}, void.class).isSupported) {
            return;
        }
        // The duration argument is dropped: a pager asking for 200 ms still scrolls for
        // scrollDuration, which is 800 unless attachToPager set another value.
        super.startScroll(startX, startY, dx, dy, scrollDuration);
    }
}
