/*
 * Lists the accounts the user can switch to, each row wrapped in a SlideView that can slide open
 * to reveal delete. replaceAccounts wraps each account in a HistoryAccountEntity and refills the
 * list. getView creates or reuses a SlideView whose tag holds an AccountViewHolder, and bind fills
 * that row. A shared slide listener closes the previously opened row when another one slides. The
 * row whose user id matches the repository's current id shows a current marker and cannot slide to
 * delete; other rows show a switch button instead.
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
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.ui.weight.BcShortButtonView;
import com.q1.sdk.common.ui.weight.BcShortWhiteButtonView;
import com.q1.sdk.common.utils.StringUtil;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.UserInfo;
import com.q1.sdk.user.R;
import com.q1.sdk.user.entity.AccountInfo;
import com.q1.sdk.user.entity.HistoryAccountEntity;
import com.q1.sdk.user.repository.UserRepository;
import com.q1.sdk.user.ui.weight.slidinglist.SlideView;

import java.util.ArrayList;
import java.util.List;

/**
 * 切换账号列表
 */
public class AllAccountAdapter extends BaseAdapter {

    public final String tag = "AllAccountAdapter";
    public final Context context;
    /**
     * Owned by the adapter and changed only through replaceAccounts.
     */
    public final List<HistoryAccountEntity> entries = new ArrayList<>();
    public AllAccountListener listener;

    public AllAccountAdapter(Context context) {
        this.context = context;
    }

    //多条数据需要，一个一个的添加数据
    private void addEntries(ArrayList<AccountInfo.Account> accounts) {
        for (AccountInfo.Account account : accounts) {
            HistoryAccountEntity entry = new HistoryAccountEntity();
            entry.setHistoryAccount(account);
            entries.add(entry);
        }
    }

    /**
     * Clears before adding, so calling it twice with the same list leaves one entry per account,
     * not two. An empty list leaves the view empty.
     */
    public void replaceAccounts(ArrayList<AccountInfo.Account> accounts) {
        entries.clear();
        addEntries(accounts);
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
        // A non-null convertView is a SlideView, because this adapter returns only SlideViews. The
        // inflated row becomes its content, and the holder is tagged on the SlideView itself.
        SlideView slideView = (SlideView) convertView;
        AccountViewHolder holder;
        if (slideView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.q1_user_item_all_account, null);
            slideView = new SlideView(context);
            slideView.setContentView(convertView);
            holder = new AccountViewHolder(slideView);
            slideView.setOnSlideListener(slideListener);
            slideView.setTag(holder);
        } else {
            holder = (AccountViewHolder) slideView.getTag();
        }
        holder.bind(position);
        return slideView;
    }

    public void setListener(AllAccountListener listener) {
        this.listener = listener;
    }

    /**
     * Holds the row last reported as opened. It is not cleared when that row closes, so it may
     * point at a closed or recycled row.
     */
    public SlideView openedSlideView;

    public final SlideView.OnSlideListener slideListener = new SlideView.OnSlideListener() {
        @Override
        public void onSlide(View view, int status) {
            // 侧滑删除，互斥效果，同一时间，只能显示一个删除view
            if (openedSlideView != null && openedSlideView != view) {
                //若之前有打开，则在打开新的侧滑删除view的时候，关闭上一次开的
                openedSlideView.close();
            }
            // Only an opened status is remembered. Other statuses still close the earlier row
            // above, but they do not replace the reference.
            if (status == SlideView.STATUS_OPENED) {
                openedSlideView = (SlideView) view;
            }
        }
    };

    public class AccountViewHolder {

        public final SlideView slideView;
        public final TextView accountNameText;
        public final TextView loginTimeText;
        public final ImageView headIcon;
        public final ViewGroup holderLayout;
        public final RelativeLayout contentLayout;
        public final BcShortButtonView switchButton;
        public final BcShortWhiteButtonView currentButton;

        public AccountViewHolder(SlideView slideView) {
            this.slideView = slideView;
            accountNameText = (TextView) slideView.findViewById(R.id.tv_account_name);
            loginTimeText = (TextView) slideView.findViewById(R.id.tv_login_time);
            switchButton = (BcShortButtonView) slideView.findViewById(R.id.tv_sw_login);
            contentLayout = (RelativeLayout) slideView.findViewById(R.id.rl_item);
            currentButton = (BcShortWhiteButtonView) slideView.findViewById(R.id.tv_currentTv);
            headIcon = slideView.findViewById(R.id.iv_head);
            holderLayout = (ViewGroup) slideView.findViewById(R.id.holder);
        }

        // Maps a login type code to its icon, -1 if there is none
        private int getLoginIcon(int loginType) {
            int loginIcon = -1;
            // Type codes 1 and 3 share the phone icon. For example, type 5 matches no branch and
            // returns -1.
            if (loginType == 3 || loginType == 1) {
                loginIcon = com.q1.sdk.R.mipmap.bc_login_icon_phone;
            } else if (loginType == 2) {
                loginIcon = com.q1.sdk.R.mipmap.bc_login_icon_account;
            } else if (loginType == 4) {
                loginIcon = com.q1.sdk.R.mipmap.bc_login_icon_visitor;
            } else if (loginType == 8) {
                loginIcon = com.q1.sdk.R.mipmap.bc_login_icon_qq;
            } else if (loginType == 7) {
                loginIcon = com.q1.sdk.R.mipmap.bc_login_icon_wechat;
            } else if (loginType == 9) {
                loginIcon = com.q1.sdk.R.mipmap.bc_login_icon_taptap;
            }
            return loginIcon;
        }

        /**
         * Called on every getView, so every text, visibility and listener is set again,
         * overwriting what a recycled row showed. The entity is pointed at this SlideView each
         * time because SlideViews move between entities as the list scrolls.
         */
        public void bind(int position) {
            HistoryAccountEntity entity = entries.get(position);
            entity.setSlideView(slideView);
            final AccountInfo.Account account = entity.getHistoryAccount();
            accountNameText.setText("账号名：" + account.getUsername());
            loginTimeText.setText(" ：" + account.getTime());

            final UserInfo userInfo = account.getUserInfo();

            // The account matching the current user id gets the current marker and has sliding
            // delete turned off. Every other account gets the switch button and can slide to
            // delete.
            if (StringUtil.equals(CacheFactory.obtainRepository(UserRepository.class).getSafeUserId(), userInfo.getUserId())) {
                currentButton.setVisibility(View.VISIBLE);
                switchButton.setVisibility(View.GONE);
                slideView.setIsShowDelete(false);
            } else {
                currentButton.setVisibility(View.GONE);
                switchButton.setVisibility(View.VISIBLE);
                slideView.setIsShowDelete(true);
            }

            Q1LogUtils.d(Q1Tag.Q1_LOGIN, "xxxx:" + account.getLoginType() + account.getUsername() + ",");
            int loginIcon = getLoginIcon(account.getLoginType());
            // Login types without an icon clear the image view.
            if (loginIcon != -1) {
                headIcon.setImageResource(loginIcon);
            } else {
                headIcon.setImageDrawable(null);
            }

            // The account is captured at bind time, so a tap reports the account this row was last
            // bound to.
            holderLayout.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(v, account);
                    }
                }
            });

            switchButton.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    if (listener != null) {
                        // Re-reads the current user id at click time. If this account has become
                        // the current one since binding, the tap is reported as a delete rather
                        // than a switch.
                        if (CacheFactory.obtainRepository(UserRepository.class).getSafeUserId().equals(userInfo.getUserId())) {
                            listener.onDeleteClick(v, account);
                        } else {
                            listener.onSwitchClick(v, account);
                            // Rebinds all rows so that the current marker and switch buttons
                            // reflect whatever current id the repository holds after the listener
                            // has run.
                            notifyDataSetChanged();
                        }
                    }
                }
            });
        }
    }

    /**
     * Callbacks for row taps, switch taps and deletes. Here onDeleteClick is reached only from the
     * switch button.
     */
    public static interface AllAccountListener {

        public void onItemClick(View v, AccountInfo.Account account);

        public void onDeleteClick(View v, AccountInfo.Account account);

        public void onSwitchClick(View v, AccountInfo.Account account);
    }
}
