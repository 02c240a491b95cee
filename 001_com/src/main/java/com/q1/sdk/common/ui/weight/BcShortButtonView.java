package com.q1.sdk.common.ui.weight;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;

/**
 * Short action button of the SDK dialogs: orange, white text.
 */
public class BcShortButtonView extends Button {

    public BcShortButtonView(Context context) {
        this(context, null);
    }

    public BcShortButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setAllCaps(false);
        setClickable(true);
        setTextColor(Color.WHITE);
        float radius = 22 * getResources().getDisplayMetrics().density;
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{-android.R.attr.state_enabled}, shape(Color.parseColor("#CCCCCC"), radius));
        states.addState(new int[]{android.R.attr.state_pressed}, shape(Color.parseColor("#D87500"), radius));
        states.addState(new int[]{}, shape(Color.parseColor("#FF8A00"), radius));
        setBackground(states);
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        setPadding(padding * 2, padding, padding * 2, padding);
    }

    private GradientDrawable shape(int color, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        drawable.setStroke(1, Color.parseColor("#FF8A00"));
        return drawable;
    }
}
