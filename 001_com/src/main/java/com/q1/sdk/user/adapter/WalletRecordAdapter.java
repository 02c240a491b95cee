/*
 * Lists withdrawal records in a RecyclerView. Each row shows the apply time, the amount and a
 * status text whose color follows the status code. updateRecords replaces the list and redraws all
 * rows, onCreateViewHolder builds WalletViewHolder, and onBindViewHolder fills it from the record
 * at that position. The holder saves the status view's original text colors so a recycled row can
 * be reset before a status color is applied. All methods except getItemId and the constructor call
 * PatchProxy first and return its result when it is supported.
 */
package com.q1.sdk.user.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.user.R;
import com.q1.sdk.user.entity.WithdrawalRecordEntity;
import com.q1.sdk.utils.TimeUtils;

import java.util.List;

public class WalletRecordAdapter extends RecyclerView.Adapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Must not be null: getItemCount calls size() on it directly.
     */
    public List<WithdrawalRecordEntity> records;
    public Context context;
    public static final String TAG = WalletRecordAdapter.class.getSimpleName();

    /**
     * Takes the list first and the context second, the reverse of WalletDetailsAdapter's
     * constructor.
     */
    public WalletRecordAdapter(List<WithdrawalRecordEntity> records, Context context) {
        this.records = records;
        this.context = context;
    }

    public void updateRecords(List<WithdrawalRecordEntity> records) {
        boolean isSupported = PatchProxy.proxy(new Object[]{records}, this,
                changeQuickRedirect, false, 138, new Class[]{List.class}, void.class).isSupported;
        if (isSupported) {
            return;
        }
        this.records = records;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int result = 0;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this,
                changeQuickRedirect, false, 141, new Class[]{}, int.class);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }

        if (records.size() > 0) {
            result = records.size();
        }
        return result;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when records are inserted or removed.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        boolean isSupported = PatchProxy.proxy(new Object[]{holder, position}, this,
                changeQuickRedirect, false, 140,
                new Class[]{RecyclerView.ViewHolder.class, int.class}, void.class).isSupported;
        if (isSupported) {
            return;
        }
        // The cast holds because onCreateViewHolder only creates WalletViewHolder; unlike
        // WalletDetailsAdapter, the record itself is not checked for null before its getters are
        // called.
        WalletViewHolder holderContent = (WalletViewHolder) holder;
        WithdrawalRecordEntity record = records.get(position);
        // The localized q1_apply_time label is joined directly to the converted time, with no
        // separator added.
        holderContent.timeView.setText(ResUtils.getString(R.string.q1_apply_time)+ TimeUtils.conversionTime(record.getApplyTime()));
        // The amount arrives as a string and is divided by 100, e.g. "1250" shows as 12.50
        // followed by the q1_element string. A non-empty string that is not a number throws
        // NumberFormatException, and an empty one clears the amount view.
        if (!TextUtils.isEmpty(record.getAmount())) {
            Double doubleAmount = Double.parseDouble(record.getAmount()) / 100.0;
            // String.format without a Locale follows the default locale, so the decimal point can
            // print as a comma.
            String amount = String.format("%.2f", doubleAmount);
            holderContent.amountView.setText(amount + ResUtils.getString(R.string.q1_element));
        } else {
            holderContent.amountView.setText("");
        }
        // The status text is shown as the record gives it; only its color is chosen from the
        // status code below.
        holderContent.statusView.setText(record.getWithdrawStatus());
        // Codes 0, 1 and 2 each set their own color; any other code uses the text color the view
        // had when it was inflated.
        holderContent.statusView.setTextColor(holderContent.defaultStatusColors);
        if (record.getWithdrawStatusCode() == 0) {
            // Code 0 takes color_base from the com.q1.sdk resources rather than this module's R.
            holderContent.statusView
                    .setTextColor(ContextCompat.getColor(context, com.q1.sdk.R.color.color_base));
        }
        if (record.getWithdrawStatusCode() == 1) {
            holderContent.statusView
                    .setTextColor(ContextCompat.getColor(context, R.color.color_6fb));
        }
        if (record.getWithdrawStatusCode() == 2) {
            holderContent.statusView
                    .setTextColor(ContextCompat.getColor(context, R.color.color_d15));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, viewType}, this,
                changeQuickRedirect, false, 139, new Class[]{ViewGroup.class, int.class}, RecyclerView.ViewHolder.class);
        if (proxyResult.isSupported) {
            return (RecyclerView.ViewHolder) proxyResult.result;
        }
        View view = (LayoutInflater.from(parent.getContext())
                .inflate(R.layout.q1_user_item_wallet_record, parent, false));
        return new WalletViewHolder(view);
    }

    public static class WalletViewHolder extends RecyclerView.ViewHolder {
        public TextView statusView;
        public TextView amountView;
        public TextView timeView;
        public View itemLayout;
        /**
         * Read in the constructor before any bind changes the color, so it holds the layout's
         * original ColorStateList, including its state-dependent colors.
         */
        private final ColorStateList defaultStatusColors;

        public WalletViewHolder(View itemView) {
            super(itemView);
            statusView = itemView.findViewById(R.id.tv_apply_status);
            defaultStatusColors = statusView.getTextColors();
            amountView = itemView.findViewById(R.id.tv_apply_amount);
            timeView = itemView.findViewById(R.id.tv_time);
            itemLayout = itemView.findViewById(R.id.ly_item);
        }
    }
}
