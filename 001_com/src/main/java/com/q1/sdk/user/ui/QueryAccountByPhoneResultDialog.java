/*
 * Shows the accounts found for a phone number and lets the user log in to one of them. The
 * constructor sets the global LoginContext listener mode, and initData reads the mobile and the
 * account list from jumpData into the masked header and the list adapter. A tap on an account
 * reports masked details, marks jumpData with captcha type 1 and asks the presenter to log in with
 * jumpData and the chosen entry.
 */
package com.q1.sdk.user.ui;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.q1.common.logsys.Q1Logger;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.constants.enums.EventStreamEnum;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.EventStatusEntity;
import com.q1.sdk.common.ui.base.BaseMvpDialog;
import com.q1.sdk.common.usecase.AnalyticsReportUseCase;
import com.q1.sdk.common.usecase.ReportTraceUseCase;
import com.q1.sdk.common.utils.AntiShakeUtils;
import com.q1.sdk.common.utils.StringUtil;
import com.q1.sdk.user.R;
import com.q1.sdk.user.adapter2.RetrieveAdapter;
import com.q1.sdk.user.addiction.LoginContext;
import com.q1.sdk.user.entity.JumpBuilder;
import com.q1.sdk.user.entity.RetrieveAccountEntity;
import com.q1.sdk.user.retrieve.RetrieveMode;
import com.q1.sdk.user.retrieve.strategy.RetrieveContext;
import com.q1.sdk.user.presenter.MultiAccountLoginPresenter;
import com.q1.sdk.utils.MatcherUtils;

import java.util.HashMap;
import java.util.Map;

public class QueryAccountByPhoneResultDialog extends
        BaseMvpDialog<MultiAccountLoginPresenter> implements
        RetrieveAdapter.RetrieveListener {

    public RetrieveAdapter accountAdapter;
    public TextView maskedMobileView;
    /**
     * Must carry the mobile, the account list and the captcha, since initData and onLoginClick
     * read all three from it.
     */
    public final JumpBuilder jumpData;

    public QueryAccountByPhoneResultDialog(JumpBuilder data) {
        // Set at construction, before the dialog is shown, and it changes the shared LoginContext
        // whether or not the dialog is ever shown.
        LoginContext.getInstance().setLoginListener(
                RetrieveMode.PHONE_LOGIN_FROM_CAPTCHA);
        jumpData = data;
    }

    @Override
    public MultiAccountLoginPresenter initInject() {
        return new MultiAccountLoginPresenter();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.q1_user_dialog_query_account_result;
    }

    @Override
    public String getPageId() {
        return "PL";
    }

    @Override
    public void initView() {
        mTitleViewHelp.title(R.string.q1_query_account_result);
        mTitleViewHelp.shouldShowBack(true);
        Q1Logger.report("showPhoneLoginListUI", null, getTag());

        maskedMobileView = (TextView) findViewById(R.id.tv_name);
        ListView listView = (ListView) findViewById(R.id.listview);
        accountAdapter = new RetrieveAdapter(getContext());
        listView.setAdapter(accountAdapter);
    }

    @Override
    public void initData() {
        new RetrieveContext()
                .setAccountText(maskedMobileView, StringUtil.getStarMobile(jumpData.getMobile()));
        accountAdapter.setEntries(jumpData.getAccountList());
        // The listener makes this dialog receive onLoginClick for every row in the list.
        accountAdapter.setListener(this);
        reportLoginEvent(EventStreamEnum.Login.PLShowSuc);
    }

    @Override
    public void onLoginClick(View v, RetrieveAccountEntity m) {
        // Rapid repeated clicks on the same view are dropped before anything is reported.
        if (AntiShakeUtils.isInvalidClick(v)) {
            return;
        }
        // Records the page id plus "02", so "PL02", as the UI action.
        CacheFactory.obtainUseCase(AnalyticsReportUseCase.class).addUiAction(getPageId() + "02");
        String userName = m.getUserName();
        String accountName = userName;
        // Only 11-digit numeric user names are masked, so a name such as "alice" is reported
        // unchanged.
        if (MatcherUtils.isNumber11(userName)) {
            accountName = StringUtil.getStarMobile(m.getUserName());
        }
        Map<String, Object> map = new HashMap<>();
        map.put(ReportConstants.ACCOUNT, accountName);
        map.put(ReportConstants.USERID, m.getUserID());
        // The captcha is also reported only in masked form.
        map.put(ReportConstants.CAPTCHA, StringUtil.getStarCaptcha(jumpData.getCaptcha()));
        Q1Logger.report("phoneLoginListUIClickLogin", map,
                getTag());

        // Changes the same jumpData given to the constructor, so the captcha type 1 stays set on
        // that object after this call.
        jumpData.setCaptchaType(1);
        mPresenter.loginWithAccount(jumpData, m);
    }

    private void reportLoginEvent(EventStreamEnum.Login event) {
        CacheFactory.obtainUseCase(ReportTraceUseCase.class)
                .reportTraceEvent(new EventStatusEntity(event.name()));
    }
}
