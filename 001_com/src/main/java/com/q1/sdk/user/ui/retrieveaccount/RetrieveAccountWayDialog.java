/*
 * Lets the user pick how to recover an account: by phone captcha, by local login, or through the
 * account contact window. Each of the three buttons first reports its own click event. It then
 * either shows a WindowRegistry window through UIManager or, for local login, asks
 * RetrieveAccountWayPresenter to choose the way. initData does nothing; all set-up happens in
 * initView, which also replaces the title bar's back action.
 */
package com.q1.sdk.user.ui.retrieveaccount;

import android.view.View;

import com.q1.common.logsys.Q1Logger;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.ui.base.BaseMvpDialog;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.utils.AntiShakeUtils;
import com.q1.sdk.user.R;
import com.q1.sdk.user.WindowRegistry;
import com.q1.sdk.user.presenter.RetrieveAccountWayPresenter;

public class RetrieveAccountWayDialog extends BaseMvpDialog<RetrieveAccountWayPresenter> implements View.OnClickListener {


    private int retrieveType = 0;

    public RetrieveAccountWayDialog(int retrieveType) {
        this.retrieveType = retrieveType;
    }

    @Override
    public RetrieveAccountWayPresenter initInject() {
        return new RetrieveAccountWayPresenter();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.q1_user_dialog_retrieve_account_way;
    }

    @Override
    public String getPageId() {
        return "SF";
    }

    @Override
    public void initView() {
        mTitleViewHelp.title(R.string.q1_retrieve_account_way);
        Q1Logger.report(ReportConstants.SHOW_SELECT_FIND_ACCOUNT_TYPE_UI, null, getTag());
        mTitleViewHelp.shouldShowBack(true);

        // Overrides the title view's back click so that it goes through UIManager's back
        // navigation.
        mTitleViewHelp.getTitleView().setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (retrieveType == 0) {
                    UIManager.getInstance().back();
                } else {
                    UIManager.getInstance().back();
                }
            }
        });

        // All three buttons share this dialog as their listener and are told apart by id in
        // onClick.
        findViewById(R.id.btn_retrieve_account_phone_bc_sf02).setOnClickListener(this);
        findViewById(R.id.btn_retrieve_account_local_login_bc_sf03).setOnClickListener(this);
        findViewById(R.id.btn_retrieve_account_no_bc_sf04).setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        // Debounced clicks return before any report or navigation.
        if (AntiShakeUtils.isInvalidClick(v)) {
            return;
        }
        // Library module resource ids are not constants, so no switch here
        int id = v.getId();
        if (id == R.id.btn_retrieve_account_phone_bc_sf02) {
            Q1Logger.report(ReportConstants.FIND_ACCOUNT_CLICK_WITH_PHONE, null, getTag());
            // Phone recovery opens the query-account captcha window instead of handling the number
            // in this dialog.
            UIManager.getInstance().show(WindowRegistry.queryAccountCaptchaWindow);
        } else if (id == R.id.btn_retrieve_account_local_login_bc_sf03) {
            Q1Logger.report(ReportConstants.FIND_ACCOUNT_CLICK_WITH_lOCAL_LOGIN, null, getTag());
            // Only this branch defers to the presenter; the other two open windows directly.
            mPresenter.chooseRetrieveWay();
        } else if (id == R.id.btn_retrieve_account_no_bc_sf04) {
            Q1Logger.report(ReportConstants.FIND_ACCOUNT_CLICK_WITH_SERVICE, null, getTag());
            UIManager.getInstance().show(WindowRegistry.accountContactWindow);
        }

    }

}
