/*
 * Wraps another PagerAdapter so a ViewPager can scroll in a loop: when the wrapped adapter has two
 * or more pages, the count gains one extra page at each end, and positions in the page callbacks
 * are translated to the wrapped adapter's positions before being forwarded. toRealPosition and
 * toLoopPosition are the two directions of that mapping, and both rest on the unwrapped count from
 * getRealCount. Most methods first call PatchProxy.proxy and return its result instead of running
 * their body when that result is flagged isSupported.
 */
package com.q1.sdk.user.ui.weight.banner;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

public class SLooperAdapter extends PagerAdapter {
    /**
     * Static, so it is shared by every instance; it is passed to each PatchProxy.proxy call in
     * this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Page creation, destruction, primary-item updates and view matching are all forwarded to this
     * adapter.
     */
    public PagerAdapter delegate;

    public SLooperAdapter(PagerAdapter pagerAdapter) {
        this.delegate = pagerAdapter;
    }

    public int getRealCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2196, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return this.delegate.getCount();
    }

    // Maps a looped position (with an extra page at each end) back to the wrapped adapter's position.
    public int toRealPosition(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 2195, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        int realCount = getRealCount();
        // Guards the modulo below against division by zero when the wrapped adapter is empty.
        if (realCount == 0) {
            return 0;
        }
        // Java's % keeps the sign of the dividend, so with 3 real pages loop 0 gives (0-1)%3 = -1,
        // which the next line wraps to 2, the last real page; loop 4 gives 3%3 = 0, the first
        // page.
        int realPosition = (position - 1) % realCount;
        return realPosition < 0 ? realPosition + realCount : realPosition;
    }

    public int toLoopPosition(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 2197, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        } else if (getRealCount() > 1) {
            return position + 1;
        } else {
            return position;
        }
    }

    public void destroyItem(ViewGroup viewGroup, int position, Object object) {
        if (PatchProxy.proxy(new Object[]{viewGroup, new Integer(position), object}, this, changeQuickRedirect, false, 2191, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // The object was created by the delegate for the mapped position, so it is handed back
        // under that same real position.
        this.delegate.destroyItem(viewGroup, toRealPosition(position), object);
    }

    public void finishUpdate(ViewGroup viewGroup) {
        if (PatchProxy.proxy(new Object[]{viewGroup}, this, changeQuickRedirect, false, 2193, new Class[]{ViewGroup.class}, Void.TYPE).isSupported) {
            return;
        }
        this.delegate.finishUpdate(viewGroup);
    }

    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2187, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // With 3 real pages this gives 5 loop pages, showing real 2, 0, 1, 2, 0; with 0 or 1 page
        // no extra pages are added.
        return this.delegate.getCount() <= 1 ? this.delegate.getCount() : this.delegate.getCount() + 2;
    }

    public int getItemPosition(Object object) {
        // Makes ViewPager treat every existing page as gone when notifyDataSetChanged runs, so all
        // pages, including the duplicated end pages, are rebuilt from current data.
        return POSITION_NONE;
    }

    public Object instantiateItem(ViewGroup viewGroup, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{viewGroup, new Integer(position)}, this, changeQuickRedirect, false, 2190, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // Two loop positions map to each edge page (with 3 pages, loop 1 and loop 4 both give real
        // 0), so the delegate can be asked for the same real position twice.
        return this.delegate.instantiateItem(viewGroup, toRealPosition(position));
    }

    public boolean isViewFromObject(View view, Object object) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, object}, this, changeQuickRedirect, false, 2188, new Class[]{View.class, Object.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return this.delegate.isViewFromObject(view, object);
    }

    public void notifyDataSetChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2194, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.notifyDataSetChanged();
    }

    public void setPrimaryItem(ViewGroup viewGroup, int position, Object object) {
        if (PatchProxy.proxy(new Object[]{viewGroup, new Integer(position), object}, this, changeQuickRedirect, false, 2192, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        this.delegate.setPrimaryItem(viewGroup, toRealPosition(position), object);
    }

    public void startUpdate(ViewGroup viewGroup) {
        if (PatchProxy.proxy(new Object[]{viewGroup}, this, changeQuickRedirect, false, 2189, new Class[]{ViewGroup.class}, Void.TYPE).isSupported) {
            return;
        }
        this.delegate.startUpdate(viewGroup);
    }
}
