/*
 * Backs a list view of MapInfo rows, each showing a map name in a text view and forwarding taps to
 * an optional OnItemClickListener. The adapter keeps its own copy of the rows. setData replaces
 * that copy and then refreshes the view, and getView reuses row views through ViewHolder tags.
 */
package com.q1.sdk.common.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.q1.sdk.common.entity.MapInfo;
import com.q1.sdk.core.R;

import java.util.ArrayList;
import java.util.List;

public class MapAdapter extends BaseAdapter {
    public final Context context;
    public List<MapInfo> mapInfoList = new ArrayList<>();
    public OnItemClickListener listener;

    /**
     * Copies the given rows into the adapter's own list, so later changes to the caller's list
     * aren't seen. A null list leaves the adapter empty.
     */
    public MapAdapter(Context context, List<MapInfo> mapInfoList) {
        this.context = context;
        if (mapInfoList != null) {
            this.mapInfoList.clear();
            this.mapInfoList.addAll(mapInfoList);
        }
    }

    /**
     * A null argument keeps the current rows but still triggers a refresh.
     */
    public void setData(List<MapInfo> mapInfoList) {
        if (mapInfoList != null) {
            this.mapInfoList.clear();
            this.mapInfoList.addAll(mapInfoList);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mapInfoList != null ? mapInfoList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return mapInfoList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            // The view is inflated without a parent and tagged with its holder, so a recycled view
            // skips the findViewById lookup.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_map, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final MapInfo info = mapInfoList.get(i);
        // When the info or its name is missing, the text is cleared, so a recycled view does not
        // show the previous row's name.
        if (info != null && !TextUtils.isEmpty(info.getMapName())) {
            holder.mNameIv.setText(info.getMapName());
        } else {
            holder.mNameIv.setText("");
        }
        // A new listener is set on every bind, so a click reports this row's info, which may be
        // null. The listener field is read at click time, so setListener also applies to rows
        // already shown.
        holder.mNameIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, info);
                }
            }
        });


        return convertView;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public static class ViewHolder {
        public TextView mNameIv;

        private ViewHolder(View view) {
            mNameIv = (TextView) view.findViewById(R.id.tv_item_map_name);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, MapInfo info);
    }
}
