/*
 * Shows auth icons, loading each item's icon into its view through BitmapUtils with the activity
 * held by ContextRepository. Tapping an icon closes the auth popup and opens a new one anchored at
 * the icon with that item's description. setItems replaces the list and redraws.
 */
package com.q1.sdk.user.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.AuthEntity;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.PopBizUtils;
import com.q1.sdk.common.utils.BitmapUtils;
import com.q1.sdk.user.R;

import java.util.ArrayList;
import java.util.List;

public class AuthAdapter extends BaseAdapter {

    public Context context;
    public AuthListener listener;
    public List<AuthEntity.AuthBean> items = new ArrayList<AuthEntity.AuthBean>();

    /**
     * A single holder field shared by all rows. Each getView call points it at the holder of the
     * row being bound, so afterwards it refers to the last row drawn.
     */
    public AuthViewHolder viewHolder;

    public AuthAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the given list itself, not a copy.
     */
    public void setItems(List<AuthEntity.AuthBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            viewHolder = new AuthViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.q1_user_item_auth, null);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (AuthViewHolder) convertView.getTag();
        }
        viewHolder.iconView = (ImageView) convertView.findViewById(R.id.iv_icon);

        // Loads on every bind, so a recycled row gets the icon for its new position.
        BitmapUtils.getBitmap(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), items.get(position).getIcon(), viewHolder.iconView);

        viewHolder.iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the popup left by an earlier tap before showing this item's description.
                PopBizUtils.closeAuthPop();
                PopBizUtils.showAuthPop(v, items.get(position).getDesc());
            }
        });
        return convertView;
    }

    public void setListener(AuthListener listener) {
        this.listener = listener;
    }

    public static interface AuthListener {

        public void onItemClick(int position, View v, String account);
    }

    public class AuthViewHolder {
        public ImageView iconView;
    }
}
