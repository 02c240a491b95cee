/*
 * Fills RecyclerView rows from a list of RedPacketTaskDetailEntity items, each row showing an
 * image, a name or amount, a type name, a description and an action button. setData replaces the
 * held list and asks for a full redraw, and onCreateViewHolder and onBindViewHolder pass work to
 * inflateViewHolder and bindItem. The button's text, colour, background and clickability follow
 * the entity's status, and a click is passed to the registered OnItemClickListener only when the
 * status is 1. Most methods first ask PatchProxy and use its result when it reports the call as
 * supported.
 */
package com.q1.sdk.user.ui.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.q1.common.image.ImageLoaderManager;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.user.R;
import com.q1.sdk.user.entity.RedPacketTaskDetailEntity;

import java.util.ArrayList;
import java.util.List;

public class RecommendAdapter extends RecyclerView.Adapter {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * May be null; the click handler checks it before each call.
     */
    public OnItemClickListener listener;
    /**
     * The adapter's own list; setData copies the items into it, so later changes to the caller's
     * list do not show until setData is called again.
     */
    public List<RedPacketTaskDetailEntity> dataList = new ArrayList<>();

    /**
     * Called with the row position and its entity when a status-1 row's button is clicked.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, RedPacketTaskDetailEntity redPacketTaskDetailEntity);
    }

    /**
     * Holds the five views looked up once per inflated row so binding does not repeat
     * findViewById.
     */
    public static class RecommendViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect patchRedirect;
        public ImageView icon;
        public TextView nameView;
        public TextView typeView;
        public TextView descView;
        public Button actionButton;

        public RecommendViewHolder(View itemView) {
            super(itemView);
            this.icon = (ImageView) itemView.findViewById(R.id.iv_red_recommend);
            this.typeView = (TextView) itemView.findViewById(R.id.tv_red_awardtype);
            this.nameView = (TextView) itemView.findViewById(R.id.tv_recommend_name);
            this.descView = (TextView) itemView.findViewById(R.id.tv_recommend_desc);
            this.actionButton = (Button) itemView.findViewById(R.id.tv_recommend_withdrawal);

        }

        /**
         * These static accessors let updateButton reach the holder's views.
         */
        public static ImageView getIcon(RecommendViewHolder holder) {
            return holder.icon;
        }

        public static TextView getNameView(RecommendViewHolder holder) {
            return holder.nameView;
        }

        public static TextView getTypeView(RecommendViewHolder holder) {
            return holder.typeView;
        }

        public static TextView getDescView(RecommendViewHolder holder) {
            return holder.descView;
        }

        public static Button getActionButton(RecommendViewHolder holder) {
            return holder.actionButton;
        }
    }

    public void setOnRecyclerViewListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Used by the anonymous click listener in bindItem to read the current listener at click time,
     * not at bind time.
     */
    public static OnItemClickListener getListener(RecommendAdapter recommendAdapter) {
        return recommendAdapter.listener;
    }

    /**
     * The list is cleared before copying, so a null argument empties the adapter and then addAll
     * throws a NullPointerException.
     */
    public void setData(List<RedPacketTaskDetailEntity> dataList) {
        if (PatchProxy.proxy(new Object[]{dataList}, this, patchRedirect, false, 1452, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        this.dataList.clear();
        this.dataList.addAll(dataList);
        // Redraws every row, since no per-item change is tracked.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1456, new Class[0], Integer.TYPE);
        return result.isSupported ? ((Integer) result.result).intValue() : this.dataList.size();
    }

    public RecommendViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, patchRedirect, false, 1453, new Class[]{ViewGroup.class, Integer.TYPE}, RecommendViewHolder.class);
        // Inflates with attachToRoot false because RecyclerView attaches the row view itself.
        return result.isSupported ? (RecommendViewHolder) result.result : new RecommendViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.q1_user_red_recommend, parent, false));
    }

    public void bindItem(RecommendViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, patchRedirect, false, 1454, new Class[]{RecommendViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The position must be inside dataList, which holds what setData last gave.
        RedPacketTaskDetailEntity entity = this.dataList.get(position);
        // The image is loaded only when a URL is present.
        if (!TextUtils.isEmpty(entity.getImage())) {
            ImageLoaderManager.getInstance().displayImageForView(holder.icon, entity.getImage());
        }
        // Type 0 with a positive amount shows the amount divided by 100 to two places, e.g. 150
        // becomes "+1.50" followed by the q1_element string; anything else shows the entity's
        // name.
        if (entity.getType() == 0 && entity.getAmount() > 0.0d) {
            holder.nameView.setText("+" + String.format("%.2f", entity.getAmount() / 100.0d) + ResUtils.getString(R.string.q1_element));
        } else {
            holder.nameView.setText(entity.getName());
        }
        holder.typeView.setText(entity.getTypeName());
        holder.descView.setText(entity.getDesc());
        // A new listener is set on each bind, capturing this row's entity and position.
        holder.actionButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onClick(View view) {
                // Besides setClickable, the status is checked again here, so only status 1 reaches
                // the listener.
                if (!PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 1459, new Class[]{View.class}, Void.TYPE).isSupported && entity.getStatus() == 1 && RecommendAdapter.getListener(RecommendAdapter.this) != null) {
                    RecommendAdapter.getListener(RecommendAdapter.this).onItemClick(position, entity);
                }
            }
        });
        // Status 1 gets the highlighted, clickable "receive" style; statuses 2, 0 and 3 share one
        // colour and background and are not clickable; any other status changes nothing, so the
        // button keeps its previous text and state.
        if (entity.getStatus() == 1) {
            updateButton(holder, ResUtils.getString(R.string.q1_receive), R.color.color_f8ffc7, R.mipmap.bc_red_awardreceive_select, true);
        }
        if (entity.getStatus() == 2) {
            updateButton(holder, ResUtils.getString(R.string.q1_draw), R.color.color_ee9610, R.mipmap.bc_red_awardreceive_normal, false);
        }
        if (entity.getStatus() == 0) {
            updateButton(holder, ResUtils.getString(R.string.q1_underway), R.color.color_ee9610, R.mipmap.bc_red_awardreceive_normal, false);
        }
        if (entity.getStatus() == 3) {
            updateButton(holder, ResUtils.getString(R.string.q1_expiration), R.color.color_ee9610, R.mipmap.bc_red_awardreceive_normal, false);
        }
    }

    /**
     * Sets the button's text, its colour, which is resolved through the Activity held by
     * ContextRepository, its background and whether it is clickable; the boolean is passed to
     * PatchProxy as a Byte of 1 or 0.
     */
    private void updateButton(RecommendViewHolder holder, String text, int colorRes, int bgRes, boolean click) {
        if (PatchProxy.proxy(new Object[]{holder, text, new Integer(colorRes), new Integer(bgRes), new Byte(click ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 1455, new Class[]{RecommendViewHolder.class, String.class, Integer.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        RecommendViewHolder.getActionButton(holder).setText(text);
        RecommendViewHolder.getActionButton(holder).setTextColor(ContextCompat.getColor(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), colorRes));
        RecommendViewHolder.getActionButton(holder).setBackgroundResource(bgRes);
        RecommendViewHolder.getActionButton(holder).setClickable(click);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, patchRedirect, false, 1457, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Every holder comes from onCreateViewHolder, so the cast to RecommendViewHolder holds.
        bindItem((RecommendViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, patchRedirect, false, 1458, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        // With no supported patch result, a new holder is built by inflateViewHolder.
        return result.isSupported ? (RecyclerView.ViewHolder) result.result : inflateViewHolder(parent, viewType);
    }
}
