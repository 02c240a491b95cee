/*
 * Lists wallet transaction records in a RecyclerView, one row per record showing its title, its
 * converted creation time and a signed, colored amount. The list comes in through the constructor
 * and is replaced as a whole by updateRecords, which then redraws every row. onCreateViewHolder
 * builds WalletDetailsViewHolder, which looks up its text views once, and onBindViewHolder fills
 * them for each position. All methods except getItemId and the constructor call PatchProxy first
 * and return its result when it is supported.
 */
package com.q1.sdk.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.user.R;
import com.q1.sdk.user.entity.WalletRecordEntity;
import com.q1.sdk.utils.TimeUtils;

import java.util.List;

public class WalletDetailsAdapter extends RecyclerView.Adapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stored by plain assignment from the constructor or updateRecords, and must not be null,
     * because getItemCount calls size() on it without a check.
     */
    public List<WalletRecordEntity> records;
    public Context context;

    public WalletDetailsAdapter(Context context, List<WalletRecordEntity> records) {
        this.records = records;
        this.context = context;

    }

    public void updateRecords(List<WalletRecordEntity> records) {
        boolean isSupported = PatchProxy.proxy(new Object[]{records}, this,
                changeQuickRedirect, false, 134, new Class[]{List.class}, void.class).isSupported;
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
                changeQuickRedirect, false, 137, new Class[]{}, int.class);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }

        // An empty list yields 0; a null list throws here instead.
        if (records.size() > 0) {
            result = records.size();
        }

        return result;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so a record's id changes when records before it are inserted or
        // removed.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        boolean isSupported = PatchProxy.proxy(new Object[]{holder, position}, this,
                changeQuickRedirect, false, 136,
                new Class[]{RecyclerView.ViewHolder.class, int.class}, void.class).isSupported;
        if (isSupported) {
            return;
        }
        // The cast holds because onCreateViewHolder only creates WalletDetailsViewHolder.
        WalletDetailsViewHolder holderContent = (WalletDetailsViewHolder) holder;
        WalletRecordEntity record = records.get(position);
        // A null record returns before any view is touched, so a recycled row keeps the text it
        // last showed.
        if (record == null) {
            return;
        }
        holderContent.nameView.setText(record.getTitle());
        String time = TimeUtils.conversionTime(record.getCreateTime());
        holderContent.timeView.setText(time);
        float price;
        // Amounts are in hundredths and shown with two decimals, so 1999 becomes 19.99; zero or
        // negative amounts show 0.00, leaving isPlus() as the only source of the sign.
        if (record.getAmount() > 0) {
            price = record.getAmount() / 100.0f;
        } else {
            price = 0;
        }
        // String.format without a Locale uses the default locale, so the decimal separator can be
        // a comma on some devices.
        String allPrice = String.format("%.2f", price);
        // Income gets a plus sign and color_d15, and every other record a minus sign and color_4f;
        // both branches set the color, so recycled rows never keep a stale one.
        if (record.isPlus()) {
            String priceString = "+" + allPrice;
            holderContent.priceView.setText(priceString);
            int color = ContextCompat.getColor(context, R.color.color_d15);
            holderContent.priceView.setTextColor(color);
        } else {
            String priceString = "-" + allPrice;
            holderContent.priceView.setText(priceString);
            int color = ContextCompat.getColor(context, R.color.color_4f);
            holderContent.priceView.setTextColor(color);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, viewType}, this,
                changeQuickRedirect, false, 135, new Class[]{ViewGroup.class, int.class}, RecyclerView.ViewHolder.class);
        if (proxyResult.isSupported) {
            return (RecyclerView.ViewHolder) proxyResult.result;
        }
        // Inflates with the parent's context rather than the stored context field.
        View view = (LayoutInflater.from(parent.getContext()).inflate(R.layout.q1_user_item_wallet, parent, false));
        return new WalletDetailsViewHolder(view);
    }

    /**
     * Caches the row's views so each findViewById runs once per holder rather than on every bind.
     */
    public static class WalletDetailsViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView priceView;
        public TextView timeView;
        public View itemLayout;

        public WalletDetailsViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            priceView = itemView.findViewById(R.id.tv_price);
            timeView = itemView.findViewById(R.id.tv_time);
            itemLayout = itemView.findViewById(R.id.rl_item);
        }
    }
}
