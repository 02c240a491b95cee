/*
 * Feeds a list view with saved accounts, one row each showing the username and the first ten
 * characters of the stored time. The caller supplies the list with setAccounts and a listener with
 * setListener. getView builds or reuses a row, fills it from the account at that position, and
 * wires the delete icon and the row body to the listener. Clicks do nothing while no listener is
 * set.
 */
package com.q1.sdk.user.adapter2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.q1.sdk.user.R;
import com.q1.sdk.user.entity.AccountInfo;

import java.util.ArrayList;
import java.util.List;

public class AccountAdapter extends BaseAdapter {

    public Context context;
    public AccountActionListener listener;
    /**
     * Starts empty, so getCount returns 0 until setAccounts is called.
     */
    public List<AccountInfo.Account> accounts = new ArrayList<AccountInfo.Account>();

    public AccountAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the given list itself rather than a copy, so later changes the caller makes to it show
     * up at the next redraw.
     */
    public void setAccounts(List<AccountInfo.Account> accounts) {
        this.accounts = accounts;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return accounts.size();
    }

    @Override
    public Object getItem(int position) {
        return accounts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids shift when rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.q1_user_item_account, null);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The holder here is only a tag: its views are looked up again on every call, recycled
        // rows included.
        viewHolder.accountText = (TextView) convertView.findViewById(R.id.tv_account);
        viewHolder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
        viewHolder.deleteButton = (ImageView) convertView.findViewById(R.id.iv_delete);
        viewHolder.divider = (View) convertView.findViewById(R.id.view);
        viewHolder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.rl_item);
        AccountInfo.Account account = accounts.get(position);
        viewHolder.accountText.setText(account.getUsername());
        if (!TextUtils.isEmpty(account.getTime())) {
            // Keeps only the first 10 characters, so a non-empty time must be at least that long.
            // An empty or null time clears the text instead, which also wipes what a recycled row
            // showed.
            viewHolder.timeText.setText(account.getTime().substring(0, 10));
        } else {
            viewHolder.timeText.setText("");
        }
        viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Reads the account at click time from the current list, so after setAccounts
                    // this is whichever account now sits at this position.
                    listener.onDeleteClick(v, accounts.get(position));
                }
            }
        });
        viewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    AccountInfo.Account mAccount = accounts.get(position);
                    listener.onItemClick(position, v, mAccount);
                    // Redraws every row so that changes the listener made to the accounts appear.
                    notifyDataSetChanged();
                }
            }
        });
        // Both branches are needed because a recycled row may carry the other visibility; only the
        // last row hides its divider.
        if (accounts.size() - 1 == position) {
            viewHolder.divider.setVisibility(View.GONE);
        } else {
            viewHolder.divider.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    public void setListener(AccountActionListener listener) {
        this.listener = listener;
    }

    public static interface AccountActionListener {

        public void onItemClick(int position, View v, AccountInfo.Account account);

        public void onDeleteClick(View v, AccountInfo.Account account);
    }

    public static class ViewHolder {
        public TextView accountText;
        public TextView timeText;
        public ImageView deleteButton;
        public View divider;
        public RelativeLayout contentLayout;
    }
}
