/*
 * Shows the cached balance entries from PayRepository as a single-choice RecyclerView list, each
 * row showing its usable rebates through a formatted string resource. selectedPosition is the one
 * piece of state the methods share: the constructor may preselect row 0, a click toggles it and
 * reports the choice to the PayResultListener, and clearSelection resets it. Every change triggers
 * a full rebind, so only the selected row's radio button ends up checked.
 */
package com.q1.sdk.pay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.pay.R;
import com.q1.sdk.pay.entity.BalanceResponse;
import com.q1.sdk.pay.callback2.PayResultListener;
import com.q1.sdk.pay.flow2.CouponPayHandler;
import com.q1.sdk.pay.repository.PayRepository;
import com.q1.sdk.pay.ui.type.PayChoice;
import com.q1.sdk.utils.Q1Utils;

import java.util.List;

public class BalanceAdater extends RecyclerView.Adapter {
    private final Context context;
    private final List<BalanceResponse.BalanceData> balanceList;
    private final PayResultListener listener;
    public static final int NO_POSITION = -1;
    /**
     * Index of the checked row, or NO_POSITION (-1) when none is checked; at most one row is
     * checked at a time.
     */
    private int selectedPosition = -1;

    public BalanceAdater(Context context, PayResultListener listener) {
        this.context = context;
        this.listener = listener;
        // The adapter keeps the list the repository returns and indexes it directly in
        // getItemCount, bindItem and the click handler.
        this.balanceList = CacheFactory.obtainRepository(PayRepository.class).getBalanceList();
        // When the coupon handler's best pay mode is BALANCE_BEST, the first row starts checked;
        // this preselection does not call onBalanceResult.
        PayChoice.BestChoice bestChoice =   CacheFactory.obtainUseCase(CouponPayHandler.class).getBestPayMode();
        if (PayChoice.BestChoice.BALANCE_BEST.equals(bestChoice)){
            selectedPosition = 0;
        }
    }

    public BalanceViewHolder createBalanceViewHolder(ViewGroup parent, int viewType) {
        View rowView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.balance_pop_item, parent, false);
        return new BalanceViewHolder(rowView);
    }

    public void bindItem(BalanceViewHolder holder, final int position) {
        BalanceResponse.BalanceData balance = balanceList.get(position);
        double rebates = balance.getUseRebates();
        // The q1_balance_discount resource serves as the format pattern, with the rebates passed
        // through Q1Utils.formatDecimal as its argument.
        String formatStr = String.format(ResUtils.getString(R.string.q1_balance_discount), Q1Utils.formatDecimal(rebates));
        holder.discountText.setText(formatStr);
        holder.radioButton.setChecked(selectedPosition == position);

        // 处理点击事件
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BalanceResponse.BalanceData clickedData = balanceList.get(position);
                // Clicking the checked row unchecks it and reports (false, null); clicking any
                // other row moves the check there and reports (true, that row's data). The
                // position captured at bind time stays correct because notifyDataSetChanged
                // rebinds every row after each change.
                if (selectedPosition == position) {
                    selectedPosition = NO_POSITION;
                    listener.onBalanceResult(false, null);
                } else {
                    selectedPosition = position;
                    listener.onBalanceResult(true, clickedData);
                }
                // A full rebind is needed so the row that was checked before also has its radio
                // button cleared.
                notifyDataSetChanged();
            }
        });
    }

    public void clearSelection() {
        // Unchecks every row without calling the listener.
        selectedPosition = NO_POSITION;
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return balanceList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createBalanceViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates BalanceViewHolder instances.
        bindItem((BalanceViewHolder) holder, position);
    }

    public static class BalanceViewHolder extends RecyclerView.ViewHolder {
        final TextView discountText;
        final RadioButton radioButton;
        final RelativeLayout itemLayout;

        public BalanceViewHolder(@NonNull View itemView) {
            super(itemView);
            discountText = itemView.findViewById(R.id.tv_balance);
            radioButton = itemView.findViewById(R.id.rb_user_coupon);
            itemLayout = itemView.findViewById(R.id.ll_poupon_item_bc_cb04);
        }
    }
}
