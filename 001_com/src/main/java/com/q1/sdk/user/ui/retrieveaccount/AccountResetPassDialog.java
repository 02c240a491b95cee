/*
 * Dialog for entering a new password at the end of account retrieval. The constructor receives a
 * JumpBuilder holding the mobile, captcha and account gathered by earlier steps. initView sets up
 * the password field and the submit button, and initData reports that the page was shown. On
 * submit, onClick reports the click and then hands the same builder, together with the typed
 * password, to the presenter's changePassword.
 */
package com.q1.sdk.user.ui.retrieveaccount;

import android.view.View;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.ui.base.BaseMvpDialog;
import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.utils.AntiShakeUtils;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.StringUtil;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.R;
import com.q1.sdk.user.entity.JumpBuilder;
import com.q1.sdk.user.presenter.ResetPasswordPresenter;
import com.q1.sdk.user.retrieve.strategy.RetrieveContext;
import com.q1.sdk.user.ui.weight.PasswordEditText;

import java.util.HashMap;

/**
 * 设置新密码界面的弹窗
 */

public class AccountResetPassDialog extends BaseMvpDialog implements View.OnClickListener {
    /**
     * Assigned in initView; onClick reads its text as the new password.
     */
    public PasswordEditText passwordEdit;
    /**
     * Shared with the presenter on submit; the constructor calls toString on it for logging, so a
     * null builder throws at construction.
     */
    public final JumpBuilder jumpBuilder;

    public AccountResetPassDialog(JumpBuilder builder) {
        this.jumpBuilder = builder;
        Q1LogUtils.d(Q1Tag.Q1_LOGIN,"AccountResetPassDialog "+ builder.toString());
    }

    /**
     * Returns the ResetPasswordPresenter type that onClick casts mPresenter to, so changing this
     * type breaks that cast.
     */
    public ResetPasswordPresenter createPresenter() {
        return new ResetPasswordPresenter();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.q1_user_dialog_reset_account_pwd;
    }

    @Override
    public void initView() {
        mTitleViewHelp.title(R.string.q1_reset_password);
        mTitleViewHelp.shouldShowBack(true);

        passwordEdit = findViewById(R.id.edit_pass);
        passwordEdit.reset();
        passwordEdit.setHint(ResUtils.getString(R.string.q1_update_old_pass_tip));

        // This is the only view given this listener, so onClick only needs to handle this id.
        findViewById(R.id.btn_commit_bc_fc02).setOnClickListener(this);
    }

    @Override
    public void initData() {
        // A fresh RetrieveContext is built just to report the page show; no state from it is kept.
        RetrieveContext retrieveContext = new RetrieveContext();
        retrieveContext.reportShow();
    }

    @Override
    public BasePresenter initInject() {
        return createPresenter();
    }

    @Override
    public String getPageId() {
        // Uses the same letters that appear in the submit button id's suffix.
        return "FC";
    }

    @Override
    public void onClick(View v) {
        // A click that AntiShakeUtils rejects is dropped before anything is reported or sent.
        if (AntiShakeUtils.isInvalidClick(v)) {
            return;
        }
        final int id = v.getId();
        if (id == R.id.btn_commit_bc_fc02) {
            HashMap<String,Object> map = new HashMap<>();
            // The mobile number is masked with getStarMobile and the captcha is fully masked before
            // they are reported; the account is added as it is.
            map.put(ReportConstants.MOBILE,StringUtil.getStarMobile(jumpBuilder.getMobile()));
            map.put(ReportConstants.CAPTCHA,StringUtil.getStarCaptcha(jumpBuilder.getCaptcha()));
            map.put(ReportConstants.ACCOUNT,jumpBuilder.getAccount());
            // The report goes out before changePassword is called, so it is recorded even when the
            // password change later fails.
            Q1Logger.report(ReportConstants.CHECK_CAPTCHA_PWD_CLICK_SUBMIT,map,getTag());
            //重置密码
            ((ResetPasswordPresenter) mPresenter).changePassword(jumpBuilder,passwordEdit.getText());

        }

    }
}
