/*
 * Fills a list view with accounts that can be retrieved, one row each showing the user name and
 * last login date plus a login button and a reset-password button. setAccounts swaps in a new list
 * and redraws. Both buttons report clicks to the single listener given to setListener, along with
 * the account at that row.
 */
package com.q1.sdk.user.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.user.R;
import com.q1.sdk.user.entity.RetrieveAccountEntity;
import com.q1.sdk.user.retrieve.strategy.RetrieveContext;
import com.q1.sdk.user.ui.weight.BcWhiteButtonView;

import java.util.ArrayList;
import java.util.List;

public class RetrieveAccountAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts empty so getCount returns 0 before setAccounts is called.
     */
    private List<RetrieveAccountEntity> accounts = new ArrayList<>();
    private RetrieveAccountListener listener;

    public RetrieveAccountAdapter(Context context) {
        this.context = context;
    }

    public void setAccounts(List<RetrieveAccountEntity> accounts) {
        // The given list replaces the current one as is, and the notify call redraws the rows from
        // it.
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RetrieveAccountViewHolder holder;
        // A row view is inflated and given a holder only when there is nothing to recycle;
        // recycled views carry their holder in the tag.
        if (convertView == null) {
            holder = new RetrieveAccountViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.q1_user_item_retreve_account, null);
            convertView.setTag(holder);
        } else {
            holder = (RetrieveAccountViewHolder) convertView.getTag();
        }

        // The four child views are looked up again on every call, even for a recycled row; the
        // holder only keeps the latest references.
        holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
        holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
        holder.goLoginButton = (BcWhiteButtonView) convertView.findViewById(R.id.tv_go_login_bc_ss02);
        holder.resetPwdButton = (BcWhiteButtonView) convertView.findViewById(R.id.tv_reset_pwd_bc_ss03);

        final RetrieveAccountEntity account = accounts.get(position);
        RetrieveContext retrieveContext = new RetrieveContext();
        retrieveContext.showView(holder.resetPwdButton);
        holder.nameView.setText(String.format(ResUtils.getString(R.string.q1_item_account_name), account.getUserName()));
        // Keeps the first 10 characters of the last login date string. A string shorter than 10
        // characters makes substring throw StringIndexOutOfBoundsException.
        holder.timeView.setText(String.format(ResUtils.getString(R.string.q1_item_account_time),
                account.getLastLoginDate().substring(0, 10)));

        holder.goLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The account is read from the list when the click happens, not taken from the
                    // one bound above, so it follows whatever list setAccounts holds at that
                    // moment.
                    listener.onLoginClick(v, accounts.get(position));
                }
            }
        });
        holder.resetPwdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onResetPwdClick(v, accounts.get(position));
                }
            }
        });
        return convertView;
    }


    public void setListener(RetrieveAccountListener listener) {
        this.listener = listener;
    }


    /**
     * Plain container for one row's views, stored as the row view's tag.
     */
    static class RetrieveAccountViewHolder {
        TextView nameView;
        TextView timeView;
        BcWhiteButtonView goLoginButton;
        BcWhiteButtonView resetPwdButton;

    }

    public interface RetrieveAccountListener {
        // 点击一键登录按钮
        void onLoginClick(View v, RetrieveAccountEntity account);

        // 点击重置密码按钮
        void onResetPwdClick(View v, RetrieveAccountEntity account);
    }
}
