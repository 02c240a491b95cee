/*
 * Dialog that lists the accounts found for a mobile number and lets the user log in to one or
 * reset its password. The constructor sets the LoginContext listener for the given retrieval mode
 * and keeps the JumpBuilder. initData shows the masked mobile and fills the adapter from the
 * builder's account list. The adapter calls back into onLoginClick and onResetPwdClick for each
 * row. Both callbacks pass the same builder instance to the presenter.
 */
package com.q1.sdk.user.ui.retrieveaccount;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.q1.common.logsys.Q1Logger;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.ui.base.BaseMvpDialog;
import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.utils.AntiShakeUtils;
import com.q1.sdk.common.utils.StringUtil;
import com.q1.sdk.user.R;
import com.q1.sdk.user.adapter2.RetrieveAccountAdapter;
import com.q1.sdk.user.addiction.LoginContext;
import com.q1.sdk.user.entity.JumpBuilder;
import com.q1.sdk.user.entity.RetrieveAccountEntity;
import com.q1.sdk.user.presenter.RetrieveAccountPresenter;
import com.q1.sdk.user.retrieve.RetrieveMode;
import com.q1.sdk.user.retrieve.strategy.RetrieveContext;

import java.util.HashMap;

/**
 * 找回密码时，找回账号后展示账号列表的界面
 */

public class QueryAccountResultDialog extends BaseMvpDialog implements RetrieveAccountAdapter.RetrieveAccountListener {

    public TextView nameText;
    public RetrieveAccountAdapter adapter;
    public final JumpBuilder jumpBuilder;

    /**
     * The mode is applied at construction, before the view is built.
     */
    public  QueryAccountResultDialog(RetrieveMode mode,JumpBuilder jumpBuilder) {
        LoginContext.getInstance().setLoginListener(mode);
        this.jumpBuilder = jumpBuilder;
    }

    public RetrieveAccountPresenter createPresenter() {
        return new RetrieveAccountPresenter();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.q1_user_dialog_query_account_result;
    }

    @Override
    public void initView() {
        mTitleViewHelp.title(R.string.q1_query_account_result);
        mTitleViewHelp.shouldShowBack(true);

        Q1Logger.report(ReportConstants.SHOW_SEARCH_ACCOUNT_UI, null,getTag());
        nameText = findViewById(R.id.tv_name);
        ListView listView = findViewById(R.id.listview);
        // Created empty here; initData supplies the accounts and registers this dialog for row
        // clicks.
        adapter = new RetrieveAccountAdapter(getContext());
        listView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        RetrieveContext retrieveContext = new RetrieveContext();
        // The mobile shown above the list is passed through getStarMobile before RetrieveContext
        // places it in nameText.
        retrieveContext.setAccountText(nameText, StringUtil.getStarMobile(jumpBuilder.getMobile()));
        adapter.setAccounts(jumpBuilder.getAccountList());
        // Rows call back into onLoginClick and onResetPwdClick once this listener is set.
        adapter.setListener(this);
    }

    @Override
    public BasePresenter initInject() {
        return createPresenter();
    }

    @Override
    public String getPageId() {
        return "SS";
    }


    @Override
    public void onLoginClick(View v, RetrieveAccountEntity item) {
        if (AntiShakeUtils.isInvalidClick(v)) {
            return;
        }
        HashMap<String,Object> map = new HashMap<>();
        // The user name and user ID of the chosen row are reported as they are.
        map.put(ReportConstants.ACCOUNT,item.getUserName());
        map.put(ReportConstants.USERID,item.getUserID());
        Q1Logger.report(ReportConstants.SEARCH_ACCOUNT_CLICK_LOGIN,map,getTag());
        // This changes the shared builder, so the captcha type 7 stays on it for any later reset
        // click on this dialog.
        jumpBuilder.setCaptchaType(7);
        ((RetrieveAccountPresenter) mPresenter).startRetrieveFlow(jumpBuilder, item);
    }


    @Override
    public void onResetPwdClick(View v,RetrieveAccountEntity item) {
        if (AntiShakeUtils.isInvalidClick(v)) {
            return;
        }
        // Unlike the login report, this one carries no account fields.
        Q1Logger.report(ReportConstants.SEARCH_ACCOUNT_CLICK_RESET_PWD, null,getTag());
        ((RetrieveAccountPresenter) mPresenter).showResetPasswordPage(jumpBuilder, item);
    }
}
