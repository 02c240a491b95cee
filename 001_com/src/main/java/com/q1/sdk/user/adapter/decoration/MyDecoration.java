/*
 * Adds grid spacing by column: every cell gets bottom spacing, and columns 0 and 1 of each row get
 * full spacing on the outer side and spacing divided by spanCount on the inner side.
 */
package com.q1.sdk.user.adapter.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class MyDecoration extends RecyclerView.ItemDecoration {

    public int spacing;
    public int spanCount; //每行显示item个数

    public MyDecoration(int column, int spacing) {
        this.spacing = spacing;
        this.spanCount = column;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = spacing; //不管什么情况，都需要bottom间距
        int position = parent.getChildAdapterPosition(view);

        // spanCount must not be zero. Example: spacing 20 and spanCount 2 give column 0 left 20
        // and right 10, and column 1 left 10 and right 20.
        int index = position % spanCount;
        //第一列
        if (index == 0) {
            outRect.left = spacing;
            outRect.right = spacing / spanCount;
        } else if (index == 1) { //第二列
            outRect.left = spacing / spanCount;
            outRect.right = spacing;
        }
    }


}
