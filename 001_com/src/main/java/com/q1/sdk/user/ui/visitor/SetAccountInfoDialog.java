/*
 * Shows the form where a user picks an account name and password to register, using a captcha
 * handed over by the caller. The account field is checked for existence through the presenter
 * whenever it loses focus. The confirm button logs a partly masked report and then passes account,
 * password and captcha to register. initData needs accountEditText from initView, so initView must
 * run first or the focus listener setup throws.
 */
package com.q1.sdk.user.ui.visitor;

import android.view.View;

import com.q1.common.logsys.Q1Logger;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.ui.base.BaseMvpDialog;
import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.ui.weight.LineEditText;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.StringUtil;
import com.q1.sdk.user.R;
import com.q1.sdk.user.presenter.AccountCheckPresenter;
import com.q1.sdk.user.ui.weight.PasswordEditText;
import com.q1.sdk.utils.MatcherUtils;

import java.util.HashMap;

public class SetAccountInfoDialog extends BaseMvpDialog implements View.OnClickListener {
    public LineEditText accountEditText;
    public PasswordEditText passwordEditText;
    /**
     * Set by the constructor and not changed here; register gets it as passed, and only the report
     * sees it masked.
     */
    public String captcha;

    public SetAccountInfoDialog(String captcha) {
        this.captcha = captcha;
    }

    public AccountCheckPresenter newPresenter() {
        return new AccountCheckPresenter();
    }

    @Override
    public String getPageId() {
        return "SI";
    }

    @Override
    public int getLayoutResId() {
        return R.layout.q1_user_dialog_set_account;
    }

    @Override
    public void initData() {
        accountEditText.setMyOnFocusChangeListene(new LineEditText.MyOnFocusChangeListener() {
            @Override
            public void setMyOnFocusChangeListener(boolean hasFocus) {
                // Runs on every focus loss, even when the text has not changed since the last
                // check.
                if (!hasFocus) {
                    ((AccountCheckPresenter) mPresenter).checkAccountExist(accountEditText.getText());
                }
            }
        });
    }

    @Override
    public void initView() {
        mTitleViewHelp.title(R.string.q1_set_account_info);

        Q1Logger.report(ReportConstants.SHOW_SET_ACCOUNT_UI, null, getTag());
        accountEditText = findViewById(R.id.edit_username);
        passwordEditText = findViewById(R.id.edit_password);
        passwordEditText.setHint(ResUtils.getString(R.string.q1_password_hint));
        passwordEditText.reset();

        findViewById(R.id.btn_confirm_bc_si02).setOnClickListener(this);
    }

    @Override
    public BasePresenter initInject() {
        return newPresenter();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_confirm_bc_si02) {
            String account = accountEditText.getText();
            // Only accounts that pass isNumber11 are masked with getStarMobile; any other account,
            // such as a plain name, is reported as typed.
            if (MatcherUtils.isNumber11(account)) {
                account = StringUtil.getStarMobile(account);
            }
            HashMap<String, Object> params = new HashMap<>();
            params.put(ReportConstants.ACCOUNT, account);
            params.put(ReportConstants.CAPTCHA, StringUtil.getStarCaptcha(captcha));
            // The masking applies to the report alone; register reads the raw field text again.
            Q1Logger.report(ReportConstants.SET_ACCOUNT_CLICK_CONFIRM, params, getTag());
            ((AccountCheckPresenter) mPresenter).register(accountEditText.getText(), passwordEditText.getText(), captcha);
        }
    }
}
