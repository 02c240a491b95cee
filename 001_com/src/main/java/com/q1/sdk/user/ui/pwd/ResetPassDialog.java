/*
 * Last step of a password reset: the dialog is built with an account and a captcha, takes a new
 * password, and when the commit button is tapped sends all three to
 * ResetPasswordPresenter2.resetPassword. The account and captcha come only from the constructor
 * and are never shown or edited here. When the password field loses focus,
 * PasswordUseCase.isAccountValid runs on the field's text.
 */
package com.q1.sdk.user.ui.pwd;

import android.view.View;

import com.q1.common.logsys.Q1Logger;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.ui.base.BaseMvpDialog;
import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.user.R;
import com.q1.sdk.user.login2.PasswordUseCase;
import com.q1.sdk.user.presenter.ResetPasswordPresenter2;
import com.q1.sdk.user.ui.weight.PasswordEditText;

public class ResetPassDialog extends BaseMvpDialog implements View.OnClickListener {

    public PasswordEditText passwordEdit;
    public final String account;
    /**
     * Holds the constructor's captcha argument; like account it is final and passed unchanged to
     * resetPassword.
     */
    public final String code;

    public ResetPassDialog(String account, String captcha) {
        this.account = account;
        this.code = captcha;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.q1_user_dialog_reset_pwd;
    }

    @Override
    public void initView() {
        mTitleViewHelp.title(R.string.q1_reset_password);
        mTitleViewHelp.shouldShowBack(true);
        Q1Logger.report(ReportConstants.SHOW_RESTPWD_UI, null, getTag());

        passwordEdit = (PasswordEditText) findViewById(R.id.edit_pass);
        passwordEdit.setHint(ResUtils.getString(R.string.q1_pass_tip));
        passwordEdit.reset();
        findViewById(R.id.btn_commit_bc_fs02).setOnClickListener(this);

        passwordEdit.setMyOnFocusChangeListene(new PasswordEditText.FocusChangeListener() {
            @Override
            public void setMyOnFocusChangeListener(boolean hasFocus) {
                // Runs only when focus leaves the password field, using the LOGIN code module.
                if (!hasFocus) {
                    CacheFactory.obtainUseCase(PasswordUseCase.class).isAccountValid(passwordEdit.getText(), ToastCode.CodeModule.LOGIN);
                }
            }
        });
    }

    @Override
    public void initData() {
    }

    @Override
    public BasePresenter initInject() {
        return createPresenter();
    }

    @Override
    public String getPageId() {
        // FS is this dialog's page id.
        return "FS";
    }

    @Override
    public void onClick(View v) {
        // Only the commit button is wired to this listener; each tap reports the confirm event and
        // calls resetPassword with account, the current field text and code.
        if (v.getId() == R.id.btn_commit_bc_fs02) {
            Q1Logger.report(ReportConstants.RESTPWD_CLICK_CONFIRM, null, getTag());
            ((ResetPasswordPresenter2) mPresenter).resetPassword(account, passwordEdit.getText(), code);
        }
    }

    /**
     * onClick casts mPresenter to ResetPasswordPresenter2, so the presenter held there must be of
     * this type.
     */
    public ResetPasswordPresenter2 createPresenter() {
        return new ResetPasswordPresenter2();
    }
}
