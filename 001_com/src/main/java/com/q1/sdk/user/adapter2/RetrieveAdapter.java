/*
 * Lists accounts found for retrieval. Each row shows the account name and last login date through
 * formatted string resources, plus a login button. setEntries copies the caller's entries into the
 * adapter's own list. getView reuses rows through a RetrieveViewHolder that looks up its views
 * once, then fills the row and wires the login button to the listener.
 */
package com.q1.sdk.user.adapter2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.user.R;
import com.q1.sdk.user.entity.RetrieveAccountEntity;
import com.q1.sdk.user.ui.weight.BcWhiteButtonView;

import java.util.ArrayList;
import java.util.List;

public class RetrieveAdapter extends BaseAdapter {

    public Context context;
    public RetrieveListener listener;
    public List<RetrieveAccountEntity> entries = new ArrayList<RetrieveAccountEntity>();

    public RetrieveAdapter(Context context) {
        this.context = context;
    }

    public void setEntries(List<RetrieveAccountEntity> entries) {
        // Clears and then copies, so the caller may change its own list afterwards without
        // affecting the rows until the next setEntries.
        this.entries.clear();
        this.entries.addAll(entries);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public Object getItem(int position) {
        return entries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        RetrieveViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.q1_user_item_retreve_account, null);
            viewHolder = new RetrieveViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (RetrieveViewHolder) convertView.getTag();
        }
        // The button label and the hidden reset-password button are set on every bind, not only
        // when the row is created.
        viewHolder.loginButton.setText(ResUtils.getString(R.string.q1_login));
        viewHolder.resetPwdButton.setVisibility(View.GONE);

        RetrieveAccountEntity entry = entries.get(position);
        viewHolder.accountNameText.setText(String.format(ResUtils.getString(R.string.q1_item_account_name), entry.getUserName()));
        if (!TextUtils.isEmpty(entry.getLastLoginTime())) {
            // The first 10 characters of the last login time go into the template, so a non-empty
            // time must be at least that long. An empty or null time clears the text so a recycled
            // row keeps no old date.
            viewHolder.lastLoginText.setText(String.format(ResUtils.getString(R.string.q1_item_account_time), entry.getLastLoginTime().substring(0, 10)));
        } else {
            viewHolder.lastLoginText.setText("");
        }
        viewHolder.loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Reads the entry at click time, so it is the one now at this position in the
                    // list.
                    listener.onLoginClick(v, entries.get(position));
                }
            }
        });
        return convertView;
    }

    public void setListener(RetrieveListener listener) {
        this.listener = listener;
    }

    public static interface RetrieveListener {

        public void onLoginClick(View v, RetrieveAccountEntity entry);

    }

    /**
     * Resolves the four views once, when the row is inflated; getView then reuses them through the
     * row's tag.
     */
    public static class RetrieveViewHolder {

        public TextView accountNameText;
        public TextView lastLoginText;
        public BcWhiteButtonView loginButton;
        public BcWhiteButtonView resetPwdButton;

        public RetrieveViewHolder(View convertView) {
            accountNameText = (TextView) convertView.findViewById(R.id.tv_name);
            lastLoginText = (TextView) convertView.findViewById(R.id.tv_time);
            loginButton = (BcWhiteButtonView) convertView.findViewById(R.id.tv_go_login_bc_ss02);
            resetPwdButton = (BcWhiteButtonView) convertView.findViewById(R.id.tv_reset_pwd_bc_ss03);
        }
    }
}
