/*
 * Shows the sub-items of a user-center menu entry as a RecyclerView list. setItems copies only the
 * entries MenuItemFilter returns as visible into the adapter's own list. bindItem lets
 * SingleViewHolder fill each row and wires a tap on the row to the listener from
 * setOnRecyclerViewListener.
 */
package com.q1.sdk.user.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.R;
import com.q1.sdk.user.adapter.viewholder.SingleViewHolder;
import com.q1.sdk.user.entity.UserCenterMenuEntity;
import com.q1.sdk.user.helper.MenuItemFilter;

import java.util.ArrayList;
import java.util.List;

public class SingleAdapter extends RecyclerView.Adapter {
    public static final String TAG = SingleAdapter.class.getSimpleName();
    public OnSubItemClickListener listener;
    /**
     * Owned by the adapter: setItems clears and refills this same list instead of keeping the
     * caller's list.
     */
    public List<UserCenterMenuEntity.MenuEntryBean.SubItemsBean> items = new ArrayList<>();

    /**
     * Clears first, so each call replaces the rows rather than appending. The incoming list is
     * passed to MenuItemFilter.filterVisibleItems, only what it returns is shown, and then all
     * rows redraw.
     */
    public void setItems(List<UserCenterMenuEntity.MenuEntryBean.SubItemsBean> items) {
        this.items.clear();
        this.items.addAll(MenuItemFilter.filterVisibleItems(items));
        notifyDataSetChanged();
    }

    public SingleViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.q1_user_item_submenu_single_item, parent, false);
        return new SingleViewHolder(itemView);
    }


    /**
     * Logs each bound title, hands the bean to the holder to fill its views, and makes the whole
     * row clickable. A tap reports the position and bean captured at bind time.
     */
    public void bindItem(SingleViewHolder holder, final int position) {
        final UserCenterMenuEntity.MenuEntryBean.SubItemsBean subItemsBean = items.get(position);
        Q1LogUtils.d(Q1Tag.Q1_USER_CENTER, "SingleAdapter onBindViewHolder subItemsBean" + subItemsBean.getTitle());
        holder.bindItem(subItemsBean);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position, subItemsBean);
                }
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // Ids are equal to positions, not tied to the sub-items.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((SingleViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }


    public void setOnRecyclerViewListener(OnSubItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnSubItemClickListener {
        void onItemClick(int position, UserCenterMenuEntity.MenuEntryBean.SubItemsBean subItemsBean);
    }

}
