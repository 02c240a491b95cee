/*
 * Lists wallet types in a RecyclerView, one row per WalletWayEntity.TypeListBean showing its
 * amount and type name. setTypeList replaces the list and redraws. onBindViewHolder formats each
 * row, and a tap anywhere on a row is passed to the listener set through setListener.
 */
package com.q1.sdk.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.user.R;
import com.q1.sdk.user.entity.WalletWayEntity;

import java.util.List;

public class RedPacketWallerTypeAdapter extends RecyclerView.Adapter {

    public Context context;
    public OnWalletTypeClickListener listener;
    /**
     * May be null; getItemCount then reports no rows.
     */
    public List<WalletWayEntity.TypeListBean> typeList;


    public RedPacketWallerTypeAdapter(Context context, List<WalletWayEntity.TypeListBean> typeList) {
        this.context = context;
        this.typeList = typeList;
    }

    /**
     * Keeps the given list itself rather than a copy and redraws every row.
     */
    public void setTypeList(List<WalletWayEntity.TypeListBean> typeList) {
        this.typeList = typeList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View itemView =  LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.q1_user_item_wallet_type, viewGroup, false);
        return new RedPacketWallerTypeViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        RedPacketWallerTypeViewHolder itemViewHolder = (RedPacketWallerTypeViewHolder) viewHolder;
        WalletWayEntity.TypeListBean typeListEntity = typeList.get(position);
        // Amounts of zero or below show as 0.00. A positive amount is divided by 100, so 500
        // becomes "5.00" followed by the q1_element string.
        double amount = 0;
        if (typeListEntity.getAmount() > 0) {
            amount = typeListEntity.getAmount() / 100d;
        }

        itemViewHolder.moneyView.setText(String.format("%.2f", amount) + ResUtils.getString(R.string.q1_element));
        itemViewHolder.typeView.setText(typeListEntity.getTypeName());
        // The click handler looks up typeList again when tapped rather than keeping the bound
        // entity, so it reports whatever the current list holds at the bound position.
        itemViewHolder.itemRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position, v, typeList.get(position));
                }
            }
        });
    }

    /**
     * Until a listener is set, row taps do nothing.
     */
    public void setListener(OnWalletTypeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return typeList != null ? typeList.size() : 0;
    }


    @Override
    public long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }


    public interface OnWalletTypeClickListener {
        void onItemClick(int position, View view, WalletWayEntity.TypeListBean typeListBean);
    }

    /**
     * Looks up the row root, icon, money and type views by id once per inflated row; binding in
     * this adapter never changes the icon.
     */
    public static class RedPacketWallerTypeViewHolder extends RecyclerView.ViewHolder {

        public View itemRoot;

        public ImageView iconView;

        public TextView moneyView;

        public TextView typeView;

        public RedPacketWallerTypeViewHolder(@NonNull View itemView) {
            super(itemView);
            itemRoot = itemView.findViewById(R.id.item);
            iconView =  itemView.findViewById(R.id.iv_icon);
            moneyView =  itemView.findViewById(R.id.tv_money);
            typeView =  itemView.findViewById(R.id.tv_red_type);
        }

    }

}
