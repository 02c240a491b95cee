/*
 * Builds one centred TextView tab per page of the attached ViewPager's adapter, inside a
 * horizontal LinearLayout with no scroll bar. setViewPager and notifyDataSetChanged rebuild every
 * tab from the adapter's count and titles. A tap moves the pager and records the tab.
 * updateTabSelection then marks the tab whose index equals currentTab and colours the others grey.
 * The highlight changes only through these calls.
 */
package com.q1.sdk.user.ui.weight;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A row of tabs, one per page of a ViewPager, titled by the adapter's page titles. Tapping a tab
 * turns the pager to its page; the current tab is drawn in the accent colour.
 */
public class SlidingTabLayout extends HorizontalScrollView {
    public static final int COLOR_SELECTED = Color.parseColor("#ED4C3A");
    public static final int COLOR_NORMAL = Color.parseColor("#555555");

    public final LinearLayout tabsContainer;
    public ViewPager viewPager;
    /**
     * Index of the highlighted tab; it is not clamped, so a value past the last tab leaves no tab
     * highlighted.
     */
    public int currentTab;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        // With no pager or no adapter the count is 0 and the row is left empty.
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        // 12dp in pixels is used left and right, with half of it top and bottom; at density 2 that
        // is 24px on the sides and 12px top and bottom.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, padding / 2, padding, padding / 2);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                    // The pager already shows this position, so setCurrentTab skips its own
                    // setCurrentItem and only updates the highlight.
                    setCurrentTab(position);
                }
            });
            tabsContainer.addView(tab);
        }
        updateTabSelection();
    }

    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        if (viewPager != null && viewPager.getCurrentItem() != currentTab) {
            viewPager.setCurrentItem(currentTab);
        }
        updateTabSelection();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    private void updateTabSelection() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setSelected(i == currentTab);
            tab.setTextColor(i == currentTab ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }
}
