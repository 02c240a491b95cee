/*
 * Builds a rounded button whose background is a state list of three filled shapes: grey when
 * disabled, the pressed colour while pressed, and the normal colour otherwise. The public
 * constructors give the orange style, and subclasses pass their own text colour and fills to the
 * protected constructor.
 */
package com.q1.sdk.common.ui.weight;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;

/**
 * Main action button of the SDK dialogs: orange, white text.
 */
public class BcButtonView extends Button {

    public BcButtonView(Context context) {
        this(context, null);
    }

    public BcButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, Color.WHITE, "#D87500", "#FF8A00");
    }

    /** Text colour, pressed fill and normal fill; disabled is grey, the border orange. */
    protected BcButtonView(Context context, AttributeSet attrs, int textColor, String pressed, String normal) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setAllCaps(false);
        setClickable(true);
        setTextColor(textColor);
        // 22 dp in pixels; for example, at density 3.0 the corners get a 66 px radius.
        float radius = 22 * getResources().getDisplayMetrics().density;
        StateListDrawable states = new StateListDrawable();
        // Order matters: a StateListDrawable uses the first state that matches, so disabled is
        // checked before pressed, and the empty set comes last as the fallback.
        states.addState(new int[]{-android.R.attr.state_enabled}, shape(Color.parseColor("#CCCCCC"), radius));
        states.addState(new int[]{android.R.attr.state_pressed}, shape(Color.parseColor(pressed), radius));
        states.addState(new int[]{}, shape(Color.parseColor(normal), radius));
        setBackground(states);
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        setPadding(padding * 2, padding, padding * 2, padding);
    }

    private GradientDrawable shape(int color, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        // The stroke is 1 px wide and is not scaled by density.
        drawable.setStroke(1, Color.parseColor("#FF8A00"));
        return drawable;
    }
}
