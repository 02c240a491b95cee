package com.q1.sdk.common.ui.weight;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * Short secondary button of the SDK dialogs: white, orange text.
 */
public class BcShortWhiteButtonView extends BcButtonView {

    public BcShortWhiteButtonView(Context context) {
        this(context, null);
    }

    public BcShortWhiteButtonView(Context context, AttributeSet attrs) {
        super(context, attrs, Color.parseColor("#FF8A00"), "#FFE9CC", "#FFFFFF");
    }
}
