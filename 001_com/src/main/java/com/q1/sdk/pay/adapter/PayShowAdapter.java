/*
 * Shows the available payment methods as single-choice rows in a RecyclerView and tells the
 * listener which method is currently chosen. The adapter holds the selected index itself, and it
 * calls the listener with the entity each time the selected row is bound, not only when the user
 * clicks. Clicking an unchecked row stores its position and redraws every row. That redraw
 * unchecks the old row, checks the new one and calls the listener again with the new entity. The
 * entity's type picks the icon and label. For type 1, the tip text can be replaced by marketing
 * tips cached in PayRepository.
 */
package com.q1.sdk.pay.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.PayEntity;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.pay.R;
import com.q1.sdk.pay.callback2.PayResultListener;
import com.q1.sdk.pay.repository.PayRepository;

import java.util.List;

public class PayShowAdapter extends RecyclerView.Adapter {

    /**
     * Backing list used directly for size and binding; changing it needs a notify call from the
     * owner before rows reflect it.
     */
    private List<PayEntity> entities;

    private PayResultListener listener;

    /**
     * Starts at the int default 0, so the first entry is checked and reported to the listener on
     * the first bind, before any click.
     */
    private int selectedPosition;
    /**
     * Only written and read inside the row click handler, where it holds whether the tapped row
     * was already checked.
     */
    private boolean checkedState;

    /**
     * Caches the row's child views once per inflated item so rebinding does not repeat
     * findViewById lookups.
     */
    public static class CouponViewHolder extends RecyclerView.ViewHolder {
        LinearLayout itemLayout;
        RelativeLayout bcLayout;
        TextView nameView;

        TextView tipsView;
        TextView recommendView;
        ImageView iconView;
        RadioButton checkBox;

        public CouponViewHolder(@NonNull View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.ll_pay_show_item);
            bcLayout = itemView.findViewById(R.id.ll_pay_bc_py03);
            nameView = itemView.findViewById(R.id.tv_pay_name);
            tipsView = itemView.findViewById(R.id.tv_pay_tips);
            recommendView = itemView.findViewById(R.id.tv_pay_recommend);
            iconView = itemView.findViewById(R.id.iv_pay_icon);
            checkBox = itemView.findViewById(R.id.rb_pay_check);
        }
    }

    public PayShowAdapter(List<PayEntity> entities,PayResultListener listener) {
        this.entities = entities;
        this.listener = listener;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @NonNull
    public CouponViewHolder createCouponViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pay_show_item, parent, false);
        return new CouponViewHolder(view);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Redraws every visible row: the previously selected row unchecks itself and the newly
        // selected row checks itself and fires the listener.
        notifyDataSetChanged();
    }

    public void bindCouponViewHolder(@NonNull CouponViewHolder holder,  int position) {
        PayEntity entity = entities.get(position);

        // Runs on every bind of the selected row, including scroll-driven rebinds, so the listener
        // can receive the same entity several times.
        if (getSelectedPosition() == position) {
            holder.checkBox.setChecked(true);
            listener.onPayResult(true , entity);
        } else {
            holder.checkBox.setChecked(false);
        }

        // Holders are recycled, so the tip is cleared first; each case below shows it again only
        // when the entity has non-empty tips.
        holder.tipsView.setVisibility(View.GONE);
        holder.tipsView.setText("");
        // 0: WeChat, 1: Alipay, 2: Huabei, 3: Harmony
        switch (entity.getType()) {
            case 0:
                holder.iconView.setImageResource(R.mipmap.q1_weixin);
                holder.recommendView.setVisibility(entity.getIsRecommended() == 1 ? View.VISIBLE : View.GONE);
                holder.nameView.setText(ResUtils.getString(R.string.q1_pay_wechat));
                if (!TextUtils.isEmpty(entity.getRecommendTips())) {
                    holder.tipsView.setVisibility(View.VISIBLE);
                    holder.tipsView.setText(entity.getRecommendTips());
                }
                break;
            case 1:
                holder.iconView.setImageResource(R.mipmap.q1_zhifubao);
                holder.nameView.setText(ResUtils.getString(R.string.q1_pay_alipay));
                holder.recommendView.setVisibility(entity.getIsRecommended() == 1 ? View.VISIBLE : View.GONE);
                if (!TextUtils.isEmpty(entity.getRecommendTips())) {
                    holder.tipsView.setVisibility(View.VISIBLE);
                    // Only read when the entity itself has tips, so a type-1 row with empty tips
                    // never shows the cached text.
                    String alipayMarketingTips = CacheFactory.obtainRepository(PayRepository.class).getAlipayMarketingTips();
                    if (entity.getUseOfficialTips() == 1) {
                        // Example: useOfficialTips 1 with a cached tip shows the cached tip;
                        // useOfficialTips 1 with an empty cache falls back to the entity's own
                        // tips.
                        holder.tipsView.setText(TextUtils.isEmpty(alipayMarketingTips) ? entity.getRecommendTips() : alipayMarketingTips);
                    } else {
                        holder.tipsView.setText(entity.getRecommendTips());
                    }
                }
                break;
            case 2:
                holder.iconView.setImageResource(R.mipmap.q1_hua_bei);
                holder.nameView.setText(ResUtils.getString(R.string.q1_pay_hua_bei));
                holder.recommendView.setVisibility(entity.getIsRecommended() == 1 ? View.VISIBLE : View.GONE);
                if (!TextUtils.isEmpty(entity.getRecommendTips())) {
                    holder.tipsView.setVisibility(View.VISIBLE);
                    holder.tipsView.setText(entity.getRecommendTips());
                }
                break;
            case 3:
                holder.iconView.setImageResource(R.mipmap.q1_harmony);
                holder.nameView.setText(ResUtils.getString(R.string.q1_pay_harmony));
                holder.recommendView.setVisibility(entity.getIsRecommended() == 1 ? View.VISIBLE : View.GONE);
                if (!TextUtils.isEmpty(entity.getRecommendTips())) {
                    holder.tipsView.setVisibility(View.VISIBLE);
                    holder.tipsView.setText(entity.getRecommendTips());
                }
                break;
        }
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row that is already checked does nothing, which avoids a redundant
                // full redraw and a duplicate listener call.
                checkedState = holder.checkBox.isChecked();
                if (!checkedState) {
                    // Reads the holder's current adapter position instead of the bound position,
                    // because the row may have moved since this listener was attached.
                    setSelectedPosition(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return entities.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns CouponViewHolder.
        bindCouponViewHolder((CouponViewHolder) holder,position);
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createCouponViewHolder(parent,viewType);
    }
}
