/*
 * Backs a RecyclerView of withdraw templates. setData copies the given list into the adapter's own
 * list and clears the selection. onBindViewHolder writes each amount as a two-decimal figure
 * followed by a string resource. A tap records that row as selected, rebinds every row so that
 * only it shows the selected state, then tells the listener which template was picked.
 */
package com.q1.sdk.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.user.R;
import com.q1.sdk.user.entity.WithdrawTemplateEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The grid of withdraw amounts. Amounts are in hundredths; the tapped amount is shown selected.
 */
public class MoneyAdapter extends RecyclerView.Adapter<MoneyAdapter.MoneyViewHolder> {
    public final Context context;
    public final List<WithdrawTemplateEntity> templates = new ArrayList<>();
    public OnRecyclerViewListener listener;
    /**
     * Position of the tapped row, or -1 for none; -1 never equals a bound position, so no row
     * shows selected after setData.
     */
    public int selected = -1;

    public interface OnRecyclerViewListener {
        void onItemClick(WithdrawTemplateEntity template, RecyclerView.ViewHolder holder);
    }

    public MoneyAdapter(Context context, List<WithdrawTemplateEntity> templates) {
        this.context = context;
        setData(templates);
    }

    public void setData(List<WithdrawTemplateEntity> data) {
        templates.clear();
        if (data != null) {
            templates.addAll(data);
        }
        selected = -1;
        notifyDataSetChanged();
    }

    public void setOnRecyclerViewListener(OnRecyclerViewListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public MoneyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MoneyViewHolder(LayoutInflater.from(context).inflate(R.layout.q1_user_item_textview, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final MoneyViewHolder holder, int position) {
        final WithdrawTemplateEntity template = templates.get(position);
        final int index = position;
        // Dividing by 100.0 turns hundredths into a decimal: amount 1050 becomes "10.50" before
        // the resource string is appended. The format follows the default locale.
        holder.amountView.setText(String.format("%.2f", template.getAmount() / 100.0) + ResUtils.getString(R.string.q1_element));
        holder.amountView.setSelected(index == selected);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selected = index;
                // A full rebind is needed because the previously selected row must also drop its
                // selected state, not only the tapped row.
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onItemClick(template, holder);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return templates.size();
    }

    public static class MoneyViewHolder extends RecyclerView.ViewHolder {
        public final TextView amountView;

        public MoneyViewHolder(View itemView) {
            super(itemView);
            amountView = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }
}
