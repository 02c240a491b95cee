/*
 * Extends ViewPager to loop over an adapter by wrapping any adapter passed to setAdapter in an
 * SLooperAdapter and hiding the extra end pages from callers. setCurrentItem converts real
 * positions to loop positions and getCurrentItem converts back, so callers work only with real
 * positions. Listeners added by callers go into a private list instead of ViewPager's own. The
 * single innerPageListener, registered on the superclass, receives every page event, jumps without
 * animation from an extra end page to the real page it duplicates, and relays events to that list
 * with real positions.
 */
package com.q1.sdk.user.ui.weight.banner;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class SLooperViewPager extends ViewPager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays null until setAdapter receives a non-null adapter; getCurrentItem and setCurrentItem
     * use it directly, so they expect an adapter to have been set first.
     */
    public SLooperAdapter loopAdapter;
    /**
     * Created lazily by the first addOnPageChangeListener, so every reader checks it for null.
     */
    public List<ViewPager.OnPageChangeListener> pageChangeListeners;
    /**
     * Field initializers run after the ViewPager constructor returns but before
     * registerInnerListener, so this is non-null when it is registered.
     */
    public ViewPager.OnPageChangeListener innerPageListener = new ViewPager.OnPageChangeListener() {
        public static ChangeQuickRedirect changeQuickRedirect;
        // Starting at -1 means the first zero-offset callback cannot trigger the edge jump in
        // onPageScrolled; two zero offsets in a row are needed.
        public float lastOffset = -1.0f;
        // Starts at -1 so the first selection is always reported; it is compared with the int real
        // position.
        public float lastSelectedPosition = -1.0f;

        public void onPageScrollStateChanged(int state) {
            ViewPager.OnPageChangeListener listener;
            if (PatchProxy.proxy(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 2209, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            if (SLooperViewPager.this.loopAdapter != null) {
                int rawIndex = SLooperViewPager.getRawCurrentItem(SLooperViewPager.this);
                int realPosition = SLooperViewPager.this.loopAdapter.toRealPosition(rawIndex);
                // With 3 real pages, settling on raw 0 maps to real 2 and setCurrentItem moves to
                // loop 3; settling on raw 4 maps to real 0 and moves to loop 1, so the user never
                // stays on a duplicate page.
                if (state == ViewPager.SCROLL_STATE_IDLE && (rawIndex == 0 || rawIndex == SLooperViewPager.this.loopAdapter.getCount() - 1)) {
                    SLooperViewPager.this.setCurrentItem(realPosition, false);
                }
            }
            if (SLooperViewPager.this.pageChangeListeners != null) {
                for (int i = 0; i < SLooperViewPager.this.pageChangeListeners.size(); i++) {
                    listener = SLooperViewPager.this.pageChangeListeners.get(i);
                    if (listener != null) {
                        listener.onPageScrollStateChanged(state);
                    }
                }
            }
        }

        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            ViewPager.OnPageChangeListener listener;
            if (PatchProxy.proxy(new Object[]{new Integer(position), new Float(positionOffset), new Integer(positionOffsetPixels)}, this, changeQuickRedirect, false, 2207, new Class[]{Integer.TYPE, Float.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            } else if (SLooperViewPager.this.loopAdapter != null) {
                int realPosition = SLooperViewPager.this.loopAdapter.toRealPosition(position);
                // Requiring both the current and the previous offset to be 0 limits the jump to a
                // scroll that has come to rest on an extra end page.
                if (positionOffset == 0.0f && this.lastOffset == 0.0f && (position == 0 || position == SLooperViewPager.this.loopAdapter.getCount() - 1)) {
                    SLooperViewPager.this.setCurrentItem(realPosition, false);
                }
                this.lastOffset = positionOffset;
                if (SLooperViewPager.this.pageChangeListeners != null) {
                    for (int j = 0; j < SLooperViewPager.this.pageChangeListeners.size(); j++) {
                        listener = SLooperViewPager.this.pageChangeListeners.get(j);
                        if (listener != null) {
                            // While the last real page is scrolling toward the wrapped first page,
                            // listeners get no fractional offset: past halfway they are told page
                            // 0, otherwise the last page, both with offset 0.
                            if (realPosition != SLooperViewPager.this.loopAdapter.getRealCount() - 1) {
                                listener.onPageScrolled(realPosition, positionOffset, positionOffsetPixels);
                            } else if (positionOffset > 0.5d) {
                                listener.onPageScrolled(0, 0.0f, 0);
                            } else {
                                listener.onPageScrolled(realPosition, 0.0f, 0);
                            }
                        }
                    }
                }
            }
        }

        public void onPageSelected(int position) {
            ViewPager.OnPageChangeListener listener;
            if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 2208, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // The jump from an end page to its duplicate selects a new loop position that has the
            // same real position; this comparison keeps listeners from being told about that
            // selection twice.
            int realPosition = SLooperViewPager.this.loopAdapter.toRealPosition(position);
            if (this.lastSelectedPosition != realPosition) {
                this.lastSelectedPosition = realPosition;
                if (SLooperViewPager.this.pageChangeListeners != null) {
                    for (int j = 0; j < SLooperViewPager.this.pageChangeListeners.size(); j++) {
                        listener = SLooperViewPager.this.pageChangeListeners.get(j);
                        if (listener != null) {
                            listener.onPageSelected(realPosition);
                        }
                    }
                }
            }
        }
    };

    public SLooperViewPager(Context context) {
        this(context, null);
    }

    public SLooperViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerInnerListener();
    }

    private void registerInnerListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2205, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Removing before adding keeps the listener registered at most once; the super calls are
        // needed because this class's overrides only touch the private list.
        if (this.innerPageListener != null) {
            super.removeOnPageChangeListener(this.innerPageListener);
        }
        super.addOnPageChangeListener(this.innerPageListener);
    }

    // Position in the looped adapter, bypassing the real-position mapping of getCurrentItem().
    public static int getRawCurrentItem(SLooperViewPager viewPager) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{viewPager}, (Object) null, changeQuickRedirect, true, 2206, new Class[]{SLooperViewPager.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Goes through a private helper because this class overrides getCurrentItem to return the
        // real position.
        return viewPager.getSuperCurrentItem();
    }

    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 2204, new Class[]{ViewPager.OnPageChangeListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.pageChangeListeners == null) {
            this.pageChangeListeners = new ArrayList<>();
        }
        // Listeners land only in the private list, so they hear events through innerPageListener
        // with real positions and never see raw loop positions.
        this.pageChangeListeners.add(listener);
    }

    public void clearOnPageChangeListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2202, new Class[0], Void.TYPE).isSupported) {
            return;
        } else if (this.pageChangeListeners != null) {
            // Only caller listeners are cleared; innerPageListener stays registered on the
            // superclass, so looping keeps working.
            this.pageChangeListeners.clear();
        }
    }

    public PagerAdapter getAdapter() {
        // Returns the wrapper, not the adapter that was passed to setAdapter.
        return this.loopAdapter;
    }

    public int getCurrentItem() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2201, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return this.loopAdapter.toRealPosition(super.getCurrentItem());
    }

    public void removeOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 2203, new Class[]{ViewPager.OnPageChangeListener.class}, Void.TYPE).isSupported) {
            return;
        } else if (this.pageChangeListeners != null) {
            this.pageChangeListeners.remove(listener);
        }
    }

    public void setAdapter(PagerAdapter adapter) {
        if (PatchProxy.proxy(new Object[]{adapter}, this, changeQuickRedirect, false, 2198, new Class[]{PagerAdapter.class}, Void.TYPE).isSupported) {
            return;
        }
        this.loopAdapter = adapter == null ? null : new SLooperAdapter(adapter);
        super.setAdapter(this.loopAdapter);
        if (this.loopAdapter != null) {
            // With two or more pages, real 0 maps to loop 1, so the first page shown is the real
            // first page rather than the leading duplicate.
            setCurrentItem(0, false);
        }
    }

    public void setCurrentItem(int item) {
        if (PatchProxy.proxy(new Object[]{new Integer(item)}, this, changeQuickRedirect, false, 2199, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Defaults to a smooth scroll, as ViewPager's one-argument form does.
        setCurrentItem(item, true);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        if (PatchProxy.proxy(new Object[]{new Integer(item), new Byte(smoothScroll ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 2200, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // With 3 real pages, item 2 becomes loop position 3; with one page the position is passed
        // through unchanged.
        super.setCurrentItem(this.loopAdapter.toLoopPosition(item), smoothScroll);
    }

    /**
     * Gives the static getRawCurrentItem access to ViewPager's own current item, which the
     * override above would otherwise convert.
     */
    private int getSuperCurrentItem() {
        return super.getCurrentItem();
    }
}
