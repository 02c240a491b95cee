/*
 * Draws the user-center header: an icon, an optional title, and a foldable list of lines. The
 * lines are the masked account name followed by one "name : text" line per text entry. The base
 * class fills the text entries and calls bindData after each refresh and each successful request,
 * so the lines are rebuilt from scratch every time.
 */
package com.q1.sdk.user.adapter.viewholder;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.q1.common.image.ImageLoaderManager;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.utils.StringUtil;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.R;
import com.q1.sdk.user.entity.ExpandableMode;
import com.q1.sdk.user.entity.UserCenterMenuEntity;
import com.q1.sdk.user.repository.LoginRepository;
import com.q1.sdk.user.repository.UserRepository;
import com.q1.sdk.user.ui.weight.FoldTextView;
import com.q1.sdk.utils.MatcherUtils;

import java.util.ArrayList;
import java.util.List;

public class HeadViewHolder extends BaseItemViewHolder {

    /**
     * Shown when there is no account or when an entry's text is empty.
     */
    public static final String EMPTY_TEXT = "-";
    public ImageView iconView;
    public TextView titleView;
    public FoldTextView contentView;
    public List<ExpandableMode> expandableModes;
    public List<ExpandableMode.ChildDataBean> childDataList;
    public Context context;

    public HeadViewHolder(View view, Context context) {
        super(view);
        this.context = context;
        initView(view);
    }

    private void initView(View view) {
        iconView = (ImageView) view.findViewById(R.id.iv_submenu_head);
        contentView = (FoldTextView) view.findViewById(R.id.tv_name_submenu_head);
        titleView = (TextView) view.findViewById(R.id.tv_title);
    }


    /**
     * Returns the dash when no user id is stored. An 11-digit account name is passed through
     * getStarMobile before display; any other name is shown unchanged.
     */
    private String getAccountName() {
        if (!CacheFactory.obtainRepository(LoginRepository.class).hasUserId()) {
            return EMPTY_TEXT;
        }
        // Once the login repository reports a user id, the name comes from the cached user info.
        String accountName = CacheFactory.obtainRepository(UserRepository.class).getUserInfo().getUserName();
        if (!TextUtils.isEmpty(accountName) && MatcherUtils.isNumber11(accountName)) {
            accountName = StringUtil.getStarMobile(accountName);
        }
        return accountName;
    }

    @Override
    public void bindData() {
        if (currentItem == null)
            return;
        expandableModes = new ArrayList<ExpandableMode>();
        childDataList = new ArrayList<ExpandableMode.ChildDataBean>();
        String url = currentItem.getIcon();
        if (!TextUtils.isEmpty(url))
            ImageLoaderManager.getInstance().displayImageForCircle(iconView, url);

        if (!TextUtils.isEmpty(currentItem.getTitle())) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(currentItem.getTitle());
        } else {
            titleView.setVisibility(View.GONE);
        }

        String accountName = getAccountName();
        ArrayList<String> subMenuItems = new ArrayList<String>();
        subMenuItems.add("账号名 : " + accountName);

        Q1LogUtils.d(Q1Tag.Q1_USER_CENTER, "HeadViewHolder 账号名:" + accountName);
        // In landscape the view is set to two columns, and a blank line is placed right after the
        // account line, ahead of the text entries.
        if (contentView.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            subMenuItems.add("");
            contentView.setColumn(2);
        }

        Q1LogUtils.d(Q1Tag.Q1_USER_CENTER, "getTextList:" + currentItem.getTextList().toString());
        String text;
        for (UserCenterMenuEntity.MenuEntryBean.TextListBean textListBean : currentItem.getTextList()) {
            if (textListBean == null)
                continue;
            text = textListBean.getText();
            Q1LogUtils.d(Q1Tag.Q1_USER_CENTER, "xxxxxxxxxxtext:" + text + ",textListBean.getName():" + textListBean.getName());
            // An entry with no text yet is shown as "name : -".
            if (TextUtils.isEmpty(text)) {
                text = EMPTY_TEXT;
            }
            subMenuItems.add(textListBean.getName() + " : " + text);
        }
        // The whole list is replaced on each bind, so lines from an earlier bind never remain.
        contentView.setTextList(subMenuItems);
    }
}
