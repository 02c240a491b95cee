/*
 * Renders coupons as RecyclerView rows with single-choice selection. Each row shows the
 * explanation, the minimum spend converted from cents, the name, an optional deduction line, and
 * either the validity date range or an expiry notice. Rows whose canUse is not 1 get the greyed
 * style and no click handler. selectedPosition can be set by the constructor, is toggled by clicks
 * that report to the PayResultListener, is read by getSelectedCoupon and is reset by
 * clearSelection; every change rebinds all rows.
 */
package com.q1.sdk.pay.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.pay.R;
import com.q1.sdk.pay.entity.CouponListEntity;
import com.q1.sdk.pay.callback2.PayResultListener;
import com.q1.sdk.utils.TimeUtils;

import java.text.NumberFormat;
import java.util.List;

public class CouponAdater extends RecyclerView.Adapter {
    private Context context;
    private List<CouponListEntity> couponList;
    /**
     * Stays null until setListener is called; while it is null, no row gets a click handler.
     */
    private PayResultListener listener;
    public static final int NO_POSITION = -1;
    private int selectedPosition = NO_POSITION; // 初始化为无效位置

    public CouponAdater(Context context, List<CouponListEntity> couponList) {
        this.context = context;
        this.couponList = couponList;
    }
    /**
     * checkedPosition is used as given and is not checked against the list, so it must be
     * NO_POSITION or a valid index or getSelectedCoupon fails on get. Preselecting here does not
     * notify the listener.
     */
    public CouponAdater(Context context, List<CouponListEntity> couponList, int checkedPosition) {
        this.context = context;
        this.couponList = couponList;
        this.selectedPosition = checkedPosition;
    }

    public CouponViewHolder createCouponViewHolder(ViewGroup parent, int viewType) {
        View rowView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.poupon_item, parent, false);
        return new CouponViewHolder(rowView);
    }

    public void bindItem(CouponViewHolder holder, final int position) {
        CouponListEntity coupon = couponList.get(position);

        // 设置基本信息
        holder.amountText.setText(coupon.getExPlain());
        // 格式化限制金额（分转元）
        String formattedAmount = ResUtils.getString(R.string.q1_satisfy)+ NumberFormat.getInstance().format(coupon.getLimitAmount() / 100.0) +ResUtils.getString(R.string.q1_usable_currency);
        holder.amountOffText.setText(formattedAmount);

        holder.couponNameText.setText(coupon.getCouponName());
        // 设置减免金额
        if (!TextUtils.isEmpty(coupon.getMaxDeductAmountStr())) {
            // With a deduction text the name is limited to one line; without one the deduction
            // view is GONE and the name may use two lines. Both branches set both views because
            // rows are recycled.
            holder.couponNameText.setLines(1);
            holder.reductionText.setVisibility(View.VISIBLE);
            holder.reductionText.setText(coupon.getMaxDeductAmountStr());
        } else {
            holder.couponNameText.setLines(2);
            holder.reductionText.setVisibility(View.GONE);
        }

        // 设置有效期并检查是否过期
        if (TimeUtils.isToday(coupon.getEndTime())) {
            // 显示失效提示
            holder.validityText.setText(ResUtils.getString(R.string.q1_lose_efficacy));
            // When TimeUtils.isToday holds for the end time, the q1_lose_efficacy string in red
            // replaces the date range. The else branch sets the colour back because a recycled row
            // may still be red.
            holder.validityText.setTextColor(ContextCompat.getColor(context, R.color.red));
        } else {
            // 显示正常有效期
            String validityText =TimeUtils.transformDate(coupon.getBeginTime())+ResUtils.getString(R.string.q1_validity)+TimeUtils.transformDate(coupon.getEndTime())  ;
            holder.validityText.setText(validityText);
            holder.validityText.setTextColor(ContextCompat.getColor(context, com.q1.sdk.R.color.color_text_common)); // 正常颜色
        }

        // 设置RadioButton选中状态
        holder.radioButton.setChecked(selectedPosition == position);

        // 检查是否可用
        boolean isUsable = coupon.getCanUse() == 1;
        // Only canUse == 1 counts as usable, and 0 or any other value greys the row. The style is
        // applied on every bind so a recycled row takes on its current coupon's look.
        applyCouponStyle(holder, isUsable);

        // 设置点击事件（仅对可用优惠券有效）
        if (isUsable && listener != null) {
            // A handler is attached only when the row is usable and a listener is already set at
            // bind time.
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicking the checked coupon unchecks it and reports (false, null); clicking
                    // another one moves the check and reports (true, coupon). The captured
                    // position stays correct because notifyDataSetChanged rebinds every row after
                    // each change.
                    if (selectedPosition == position) {
                        selectedPosition = NO_POSITION;
                        listener.onCouponResult(false, null);
                    } else {
                        selectedPosition = position;
                        listener.onCouponResult(true, couponList.get(position));
                    }
                    notifyDataSetChanged();
                }
            });
        } else {
            // 复用的视图可能仍带有之前的点击事件
            holder.itemLayout.setOnClickListener(null);
        }
    }
    public void setListener(PayResultListener listener) {
        // Only rows bound after this call get click handlers; rows bound earlier stay unclickable
        // until they are rebound.
        this.listener = listener;
    }
   private void applyCouponStyle(CouponViewHolder holder, boolean isUsable) {
        // Both branches set every styled property so a recycled row never keeps the other state's
        // backgrounds or colours. Unusable rows also hide the radio button.
        if (isUsable) {
            holder.radioButton.setVisibility(View.VISIBLE);
            holder.leftLayout.setBackgroundResource(R.mipmap.icon_use_coupon_left);
            holder.rightLayout.setBackgroundResource(R.mipmap.icon_use_coupon_right);
            holder.amountOffText.setTextColor(ContextCompat.getColor(context, R.color.color_cf));
            holder.couponNameText.setTextColor(ContextCompat.getColor(context, com.q1.sdk.R.color.color_text_common));
        } else {
            holder.radioButton.setVisibility(View.GONE);
            holder.leftLayout.setBackgroundResource(R.mipmap.icon_unuse_coupon_left);
            holder.rightLayout.setBackgroundResource(R.mipmap.icon_unuse_coupon_right);
            holder.amountOffText.setTextColor(ContextCompat.getColor(context, R.color.color_9e));
            holder.couponNameText.setTextColor(ContextCompat.getColor(context, R.color.color_b1));
        }
    }

    // 清除选择（重置状态）
    public void clearSelection() {
        // The listener is not told about this reset; the full rebind unchecks the row that was
        // checked before.
        selectedPosition = NO_POSITION;
        notifyDataSetChanged();
    }

    // 获取当前选中的优惠券
    public CouponListEntity getSelectedCoupon() {
        // Returns null when nothing is selected; the stored index is used as is, without a bounds
        // check.
        if (selectedPosition != NO_POSITION) {
            return couponList.get(selectedPosition);
        }
        return null;
    }

    // 适配器基础方法
    @Override
    public int getItemCount() {
        return couponList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createCouponViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates CouponViewHolder instances.
        bindItem((CouponViewHolder) holder, position);
    }

    // ViewHolder类
    public static class CouponViewHolder extends RecyclerView.ViewHolder {
        final TextView couponNameText;
        final TextView validityText;
        final RadioButton radioButton;
        final TextView amountText;
        final TextView amountOffText;
        final TextView reductionText;
        final FrameLayout leftLayout;
        final FrameLayout rightLayout;
        final LinearLayout itemLayout;

        public CouponViewHolder(@NonNull View itemView) {
            super(itemView);
            // 初始化视图
            couponNameText = itemView.findViewById(R.id.tv_coupon_type);
            validityText = itemView.findViewById(R.id.tv_period_of_validity);
            radioButton = itemView.findViewById(R.id.rb_user_coupon);
            amountText = itemView.findViewById(R.id.tv_amount);
            amountOffText = itemView.findViewById(R.id.tv_amount_off);
            leftLayout = itemView.findViewById(R.id.fl_left_coupon_state);
            rightLayout = itemView.findViewById(R.id.fl_right_coupon_state);
            itemLayout = itemView.findViewById(R.id.ll_poupon_item_bc_cp04);
            reductionText=itemView.findViewById(R.id.tv_reduction);
        }
    }
}
