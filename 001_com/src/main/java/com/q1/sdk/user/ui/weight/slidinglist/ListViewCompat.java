package com.q1.sdk.user.ui.weight.slidinglist;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The account list whose rows are SlideViews; each row handles its own swipe.
 */
public class ListViewCompat extends ListView {

    public ListViewCompat(Context context) {
        super(context);
    }

    public ListViewCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListViewCompat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
