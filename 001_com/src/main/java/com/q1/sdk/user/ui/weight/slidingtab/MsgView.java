/*
 * Draws itself as white centred text on a red GradientDrawable with a white outline;
 * setStrokeWidth changes only the outline width, in pixels.
 */
package com.q1.sdk.user.ui.weight.slidingtab;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The red badge on a tab: a rounded red label with a white outline, showing a count or a dot.
 */
public class MsgView extends TextView {
    public final GradientDrawable background = new GradientDrawable();
    public int strokeWidth;

    public MsgView(Context context) {
        this(context, null);
    }

    public MsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        background.setColor(Color.parseColor("#ED4C3A"));
        // A radius of 100px fully rounds the ends of any badge up to 200px tall.
        background.setCornerRadius(100);
        // About 1dp, truncated: density 1.5 gives 1px and density 3 gives 3px.
        strokeWidth = (int) getResources().getDisplayMetrics().density;
        background.setStroke(strokeWidth, Color.WHITE);
        setBackground(background);
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        background.setStroke(strokeWidth, Color.WHITE);
        invalidate();
    }
}
