/*
 * Grid entry holder that shows the bound item's icon and title whenever the base class asks it to
 * redraw.
 */
package com.q1.sdk.user.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.q1.common.image.ImageLoaderManager;
import com.q1.sdk.user.R;

/**
 * 列item
 */
public class ColumnViewHolder extends BaseItemViewHolder {

    public TextView nameView;
    public ImageView iconView;
    public int index;

    public ColumnViewHolder(View view) {
        super(view);
        nameView = (TextView) view.findViewById(R.id.tv_name_submenu_head);
        iconView = (ImageView) view.findViewById(R.id.iv_submenu_head);
    }

    @Override
    public void bindData() {
        // Does nothing until bindItem has stored an item.
        if (currentItem == null) return;
        ImageLoaderManager.getInstance().displayImageForView(iconView, currentItem.getIcon());
        nameView.setText(currentItem.getTitle());
    }
}
