/*
 * Shows saved accounts as rows that each offer one-tap login. replaceAccounts wraps each
 * AccountInfo.Account in a HistoryAccountEntity and stores it in entries. getView then binds a row
 * from those entries through a holder kept in the row view's tag. Each row shows the user name, a
 * time and an icon chosen by login type. Its button hands the account to the listener and then
 * refreshes the list.
 */
package com.q1.sdk.user.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.ui.weight.BcShortButtonView;
import com.q1.sdk.common.ui.weight.BcShortWhiteButtonView;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.R;
import com.q1.sdk.user.entity.AccountInfo;
import com.q1.sdk.user.entity.HistoryAccountEntity;

import java.util.ArrayList;
import java.util.List;

public class ShareAccountAdapter extends BaseAdapter {
    final Context context;
    ShareAccountListener listener;
    final String tag = "ShareAccountAdapter";
    /**
     * Final list whose contents are replaced in place, so getItem returns HistoryAccountEntity
     * wrappers, not raw accounts.
     */
    final List<HistoryAccountEntity> entries = new ArrayList<>();

    public ShareAccountAdapter(Context context) {
        this.context = context;
    }

    public void replaceAccounts(ArrayList<AccountInfo.Account> accounts) {
        // Clearing first makes each call a full replacement rather than an append; duplicates
        // within the input still become separate rows.
        entries.clear();
        addEntries(accounts);
        notifyDataSetChanged();
    }

    private void addEntries(ArrayList<AccountInfo.Account> accounts) {
        // Order is kept: the input's first account becomes row 0.
        for (AccountInfo.Account a : accounts) {
            HistoryAccountEntity historyAccountEntity = new HistoryAccountEntity();
            historyAccountEntity.setHistoryAccount(a);
            entries.add(historyAccountEntity);
        }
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
    public View getView(int position, View convertView, ViewGroup parent) {
        AccountViewHolder holder;
        if (convertView == null) {
            // The holder looks up the child views once, when the row is inflated; later reuses of
            // this view get it back from the tag.
            convertView = LayoutInflater.from(context).inflate(R.layout.q1_user_item_all_account, null);
            holder = new AccountViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (AccountViewHolder) convertView.getTag();
        }
        // bind runs for new and recycled rows alike, so every visible field it sets is overwritten
        // for the new position.
        holder.bind(position);
        return convertView;
    }

    public void setListener(ShareAccountListener listener) {
        this.listener = listener;
    }

    public interface ShareAccountListener {
        void onLoginClick(View v, AccountInfo.Account account);
    }

    /**
     * Inner class rather than static, so bind can read the adapter's entries and listener and call
     * notifyDataSetChanged.
     */
    private class AccountViewHolder {
        final View itemView;
        final TextView nameView;
        final TextView timeView;
        final BcShortButtonView loginButton;
        final RelativeLayout itemLayout;
        final BcShortWhiteButtonView currentButton;
        final ImageView headView;

        public AccountViewHolder(View itemView) {
            this.itemView = itemView;
            nameView = (TextView) itemView.findViewById(R.id.tv_account_name);
            timeView = (TextView) this.itemView.findViewById(R.id.tv_login_time);
            loginButton = (BcShortButtonView) this.itemView.findViewById(R.id.tv_sw_login);
            itemLayout = (RelativeLayout) this.itemView.findViewById(R.id.rl_item);
            currentButton = (BcShortWhiteButtonView) this.itemView.findViewById(R.id.tv_currentTv);
            headView = (ImageView) this.itemView.findViewById(R.id.iv_head);
        }

        public void bind(final int position) {
            // Unwraps the account stored by addEntries for this row.
            final AccountInfo.Account account = entries.get(position).getHistoryAccount();


            nameView.setText("账号名：" + account.getUsername());
            timeView.setText(" ：" + account.getTime());
            account.getUserInfo();
            // Every row is drawn in the same state: the current-account button hidden and the
            // login button shown with fixed text.
            currentButton.setVisibility(View.GONE);
            loginButton.setVisibility(View.VISIBLE);
            loginButton.setText("一键登录");
            // Debug log that joins the login type and user name with no separator between them.
            Q1LogUtils.d(Q1Tag.Q1_LOGIN, "xxxx:" + account.getLoginType() + account.getUsername() + ",");
            int icon = getLoginIcon(account.getLoginType());
            // When no icon maps, the image view is cleared, so a recycled row does not keep its
            // earlier image.
            if (icon != -1) {
                headView.setImageResource(icon);
            } else {
                headView.setImageDrawable(null);
            }
            // The click handler keeps the account bound for this row. The refresh runs only when a
            // listener is set, and only after that listener has returned.
            loginButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onLoginClick(v, account);
                        notifyDataSetChanged();
                    }
                }
            });
        }


        // Maps a login type to its icon, -1 when there is none
        private int getLoginIcon(int type) {
            // For example, type 1 or 3 gives the phone icon, 2 the account icon, 4 the visitor
            // icon, 7 WeChat, 8 QQ and 9 TapTap. Types such as 5 or 6 leave -1.
            int drawableId = -1;
            if (type == 3 || type == 1) {
                drawableId = com.q1.sdk.R.mipmap.bc_login_icon_phone;
            } else if (type == 2) {
                drawableId = com.q1.sdk.R.mipmap.bc_login_icon_account;
            } else if (type == 4) {
                drawableId = com.q1.sdk.R.mipmap.bc_login_icon_visitor;
            } else if (type == 8) {
                drawableId = com.q1.sdk.R.mipmap.bc_login_icon_qq;
            } else if (type == 7) {
                drawableId = com.q1.sdk.R.mipmap.bc_login_icon_wechat;
            } else if (type == 9) {
                drawableId = com.q1.sdk.R.mipmap.bc_login_icon_taptap;
            }

            return drawableId;
        }
    }
}
