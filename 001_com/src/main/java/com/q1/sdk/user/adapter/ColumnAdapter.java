/*
 * Shows menu sub items in a RecyclerView. setData replaces the list with what
 * MenuItemFilter.filterVisibleItems returns, and onCreateViewHolder inflates one cell layout per
 * holder. onBindViewHolder hands each item to ColumnViewHolder and forwards clicks on the cell to
 * the registered listener.
 */
package com.q1.sdk.user.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.q1.sdk.user.R;
import com.q1.sdk.user.adapter.viewholder.ColumnViewHolder;
import com.q1.sdk.user.entity.UserCenterMenuEntity;
import com.q1.sdk.user.helper.MenuItemFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * The grid of one column-style user center menu entry: an icon and a title per sub item.
 */
public class ColumnAdapter extends RecyclerView.Adapter<ColumnViewHolder> {
    /**
     * Holds only the filtered items, so positions refer to this list and not to the list given to
     * setData.
     */
    public List<UserCenterMenuEntity.MenuEntryBean.SubItemsBean> items = new ArrayList<>();
    public OnRecyclerViewListener listener;

    public interface OnRecyclerViewListener {
        void onItemClick(int position, UserCenterMenuEntity.MenuEntryBean.SubItemsBean item);
    }

    public void setData(List<UserCenterMenuEntity.MenuEntryBean.SubItemsBean> data) {
        // The list is cleared first, so a null list empties the grid instead of keeping the old
        // items.
        items.clear();
        if (data != null) {
            items.addAll(MenuItemFilter.filterVisibleItems(data));
        }
        // The whole grid is redrawn, because the change is not reported item by item.
        notifyDataSetChanged();
    }

    public void setOnRecyclerViewListener(OnRecyclerViewListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ColumnViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.q1_user_item_submenu_column_item, parent, false);
        return new ColumnViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ColumnViewHolder holder, int position) {
        // position and item are captured at bind time, so a click reports the values the cell was
        // last bound with.
        final int index = position;
        final UserCenterMenuEntity.MenuEntryBean.SubItemsBean item = items.get(position);
        holder.bindItem(item);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, clicks are ignored; the listener is read at click time, so
                // one set later still applies.
                if (listener != null) {
                    listener.onItemClick(index, item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
