/*
 * Wraps an SLooperViewPager that fills the frame and gives it a PagerAdapter whose page count is
 * the size of the BannerAdapter's item list. Each page is a centre-cropped ImageView that the
 * BannerAdapter binds, and its taps and long presses go to the item listener. start posts
 * turnTask, which moves one page forward and reposts itself every TURN_INTERVAL while started is
 * true. stop and detaching from the window clear both the flag and the pending post.
 */
package com.q1.sdk.user.ui.weight.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.q1.sdk.user.navigation.banner.BannerAdapter;
import com.q1.sdk.user.navigation.banner.BannerConfig;
import com.q1.sdk.user.navigation.banner.BannerScroller;

/**
 * A looping image banner: one image page per adapter item, turning by itself every few seconds
 * once started when there is more than one page.
 */
public class Banner extends FrameLayout {
    /**
     * Delay between automatic turns, in milliseconds.
     */
    public static final long TURN_INTERVAL = 3000;

    public final SLooperViewPager viewPager;
    public final BannerConfig config = new BannerConfig();
    public BannerAdapter bannerAdapter;
    public OnBannerItemClickListener itemClickListener;
    /**
     * Checked by turnTask before each turn; when false the task neither turns nor reposts.
     */
    public boolean started;

    public interface OnBannerItemClickListener {
        void onItemSelected(int position);

        void onItemClick(int position);

        void onItemLongClick(int position);
    }

    public final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            int count = getCount();
            // With one page or none there is nothing to turn to, so the task returns without
            // reposting. The loop then stays stopped until start is called again, even if items
            // are added later.
            if (!started || count <= 1) {
                return;
            }
            // Wraps around at the end: with 3 pages and page 2 showing, (2 + 1) % 3 = 0 turns back
            // to the first page.
            viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count, true);
            postDelayed(this, TURN_INTERVAL);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new SLooperViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        new BannerScroller(context).attachToPager(viewPager, config.duration);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (itemClickListener != null) {
                    itemClickListener.onItemSelected(position);
                }
            }
        });
    }

    private int getCount() {
        // 0 when no adapter is set or the adapter has no item list.
        return bannerAdapter == null || bannerAdapter.getItems() == null ? 0 : bannerAdapter.getItems().size();
    }

    public void setOnBannerItemClickListener(OnBannerItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setBannerAdapter(BannerAdapter adapter) {
        this.bannerAdapter = adapter;
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return Banner.this.getCount();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself, so each page's key and its view
                // are the same object.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                bannerAdapter.bindItem(imageView, null, null, position);
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(position);
                        }
                    }
                });
                imageView.setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemLongClick(position);
                        }
                        // Returning true consumes the long press, so the click listener does not
                        // also fire for it.
                        return true;
                    }
                });
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    public void start() {
        // Drops any pending turn first, so calling start twice does not run two loops at once.
        removeCallbacks(turnTask);
        started = true;
        postDelayed(turnTask, TURN_INTERVAL);
    }

    public void stop() {
        started = false;
        removeCallbacks(turnTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }
}
