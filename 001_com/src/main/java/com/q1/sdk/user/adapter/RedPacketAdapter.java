/*
 * Shows a list of red-packet tasks in a RecyclerView, one row per RedPacketTaskDetailEntity.
 * onCreateViewHolder inflates a row and caches its views in RedViewHolder. onBindViewHolder fills
 * in the title, the amount or name, and the icon. It also sets up a receive button whose text,
 * colours, background and clickability follow the entity's status, and cashMode changes the label
 * for claimable type-0 items. Taps on the receive button go to the listener set through
 * setOnRecyclerViewListener, and setItems swaps the list and redraws every row.
 */
package com.q1.sdk.user.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.q1.common.image.ImageLoaderManager;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.R;
import com.q1.sdk.user.entity.RedPacketTaskDetailEntity;

import java.util.List;

public class RedPacketAdapter extends RecyclerView.Adapter {
    public static final String TAG = RedPacketAdapter.class.getSimpleName();
    /**
     * Null until setOnRecyclerViewListener is called, and while it is null, taps on the receive
     * button do nothing.
     */
    public OnItemClickListener listener;
    public List<RedPacketTaskDetailEntity> items;
    /**
     * When this is 1, claimable entities of type 0 show the withdrawal-cash label instead of the
     * receive label.
     */
    public int cashMode;

    public RedPacketAdapter(List<RedPacketTaskDetailEntity> items, int mode) {
        this.items = items;
        this.cashMode = mode;
    }

    /**
     * Keeps the given list itself rather than a copy and redraws all rows; a null list gives zero
     * rows through getItemCount.
     */
    public void setItems(List<RedPacketTaskDetailEntity> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids follow positions, not entities.
        return position;
    }

    public RedViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // Logs the orientation of the activity held by ContextRepository each time a row is
        // created.
        Q1LogUtils.i(Q1Tag.Q1_RED_PACKET, "onCreateViewHolder:" + CacheFactory.obtainRepository(ContextRepository.class).getActivity().getResources().getConfiguration().orientation);
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.q1_user_item_redpacket, parent, false);
        return new RedViewHolder(itemView);
    }

    /**
     * Sets the receive button's label, text colour, background and clickability, and the row icon.
     * The text colour is resolved against the ContextRepository activity. A non-empty iconUrl is
     * loaded through ImageLoaderManager; otherwise the bundled red_icon is shown, so a recycled
     * row does not keep an earlier image.
     */
    private void bindItemView(RedViewHolder holder, String text, int textColorId, int resId, String iconUrl, boolean clickable) {
        holder.receiveView.setText(text);
        holder.receiveView.setTextColor(ContextCompat.getColor(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), textColorId));
        holder.receiveView.setBackgroundResource(resId);
        if (!TextUtils.isEmpty(iconUrl)) {
            ImageLoaderManager.getInstance().displayImageForView(holder.iconView, iconUrl);
        } else {
            holder.iconView.setImageResource(R.mipmap.red_icon);
        }
        holder.receiveView.setClickable(clickable);
    }

    public void bindItem(RedViewHolder holder, int position) {
        final RedPacketTaskDetailEntity entity = items.get(position);
        holder.titleView.setText(entity.getDesc());
        // Only type 0 with a positive amount shows money: the amount is divided by 100 and printed
        // with two decimals. For example, 1250 gives "+12.50" followed by the q1_element string.
        // Every other entity shows its name instead.
        if (entity.getType() == 0 && entity.getAmount() > 0) {
            holder.moneyView.setText("+" + String.format("%.2f", entity.getAmount() / 100d) + ResUtils.getString(R.string.q1_element));
        } else {
            holder.moneyView.setText(entity.getName());
        }
        // Must stay before the status branches. setOnClickListener makes the view clickable, and
        // the setClickable call inside bindItemView that follows then decides whether taps are
        // allowed. The listener reports the position and entity captured when the row was bound.
        holder.receiveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position, entity);
                }
            }
        });
        int status = entity.getStatus();
        int type = entity.getType();
        // Status 0 shows the underway label in color_55 on the incomplete background, not
        // clickable.
        if (status == 0) {
            bindItemView(holder, ResUtils.getString(R.string.q1_underway), R.color.color_55, R.drawable.drawable_incomplete_bg, entity.getImage(), false);
        }

        // Status 2 shows the draw label in color_f47 on a white background, not clickable.
        if (status == 2) {
            bindItemView(holder, ResUtils.getString(R.string.q1_draw), R.color.color_f47, R.color.white, entity.getImage(), false);
        }

        // Status 1 is the only clickable state, with white text on the receive background; with
        // cashMode 1 and type 0 the label becomes the withdrawal-cash text instead of the receive
        // text.
        if (status == 1) {
            String text = ResUtils.getString(R.string.q1_receive);
            if (cashMode == 1 && type == 0) {
                text = ResUtils.getString(R.string.q1_withdrawal_cash);
            }
            bindItemView(holder, text, R.color.white, R.drawable.drawable_receive_bg, entity.getImage(), true);
        }

        // Status 3 shows the expiration label in color_55 on white, not clickable.
        if (status == 3) {
            bindItemView(holder, ResUtils.getString(R.string.q1_expiration), R.color.color_55, R.color.white, entity.getImage(), false);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((RedViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // Returns 0 while items is null, so no row is bound before a list is given.
        return items != null ? items.size() : 0;
    }

    public void setOnRecyclerViewListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Caches the row's title, money, icon and receive views, looked up once by id when the row is
     * inflated.
     */
    public static class RedViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;

        public TextView moneyView;

        public ImageView iconView;


        public TextView receiveView;

        public int index;

        public RedViewHolder(View contentView) {
            super(contentView);
            titleView = contentView.findViewById(R.id.tv_item_name);
            moneyView = contentView.findViewById(R.id.tv_item_money);
            receiveView = contentView.findViewById(R.id.tv_item_receive);
            iconView = contentView.findViewById(R.id.iv_icon);
        }

    }

    public interface OnItemClickListener {
        void onItemClick(int position, RedPacketTaskDetailEntity data);
    }

}
