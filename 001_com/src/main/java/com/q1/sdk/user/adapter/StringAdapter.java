/*
 * Shows a list of strings in a RecyclerView, one text row each, optionally capped at maxCount
 * rows. getItemCount applies the cap, and bindItem writes each string into the row's TextView.
 */
package com.q1.sdk.user.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.q1.sdk.user.R;

import java.util.ArrayList;
import java.util.List;

public class StringAdapter extends RecyclerView.Adapter {
    public List<String> items = new ArrayList<>();

    /**
     * When true, getItemCount shows at most maxCount rows.
     */
    public boolean limitEnabled = true;
    public int maxCount = 2;

    public StringViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.q1_user_item_textview, parent, false);
        return new StringViewHolder(itemView);

    }

    /**
     * Redraws all rows so the new cap takes effect at once.
     */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        notifyDataSetChanged();
    }

    public void bindItem(StringViewHolder holder, int position) {
        final String content = items.get(position);
        // Empty or null strings still clear the text, so a recycled row never shows an earlier
        // string.
        if (TextUtils.isEmpty(content)) {
            holder.textView.setText("");
            return;
        }

        holder.textView.setText(content);

    }

    /**
     * Keeps the caller's list itself; rows are refreshed only when a notify call, such as the one
     * in setMaxCount, runs.
     */
    public void setItems(List<String> items) {
        this.items = items;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((StringViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        int size = 0;
        if (items != null) {
            // With the default cap of 2, five strings give 2 rows and one string gives 1. With
            // limitEnabled false, every string is shown, and a null list gives 0.
            if (limitEnabled && maxCount <= items.size()) {
                //超过最大数量
                size = maxCount;
            } else {
                //真实数量
                size = items != null ? items.size() : 0;
            }
        }
        return size;
    }

    public class StringViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public StringViewHolder(View contentView) {
            super(contentView);
            textView = contentView.findViewById(R.id.tv_content);
        }

    }

}
