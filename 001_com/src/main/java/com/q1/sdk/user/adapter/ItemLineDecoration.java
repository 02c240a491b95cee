package com.q1.sdk.user.adapter;

import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;

/**
 * Draws a divider between list rows; callers set the divider drawable with setDrawable.
 */
public class ItemLineDecoration extends DividerItemDecoration {

    public ItemLineDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
