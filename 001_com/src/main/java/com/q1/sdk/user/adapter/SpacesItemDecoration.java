/*
 * Adds the same space around every RecyclerView item.
 */
package com.q1.sdk.user.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    public int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,RecyclerView parent, RecyclerView.State state) {
        // All four sides get space pixels, so two neighbouring items end up 2×space apart while
        // the list edges get space; 8 gives 16 between rows and 8 at the edges.
        outRect.top =space;
        outRect.bottom =space;
        outRect.left =space;
        outRect.right =space;
    }
}
