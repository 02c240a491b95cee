/*
 * Dialog for entering a new password, built with a JumpBuilder and a password-change mode. The
 * constructor registers the mode on the LoginContext singleton as its page listener before any
 * view work in initView. It keeps the JumpBuilder so the commit button can send it, with the typed
 * password, to ChangePasswordPresenter.submitChangePassword.
 */
package com.q1.sdk.user.ui.pwd;

import android.view.View;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.ui.base.BaseMvpDialog;
import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.utils.AntiShakeUtils;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.R;
import com.q1.sdk.user.addiction.LoginContext;
import com.q1.sdk.user.dialog.PasswordOps;
import com.q1.sdk.user.entity.JumpBuilder;
import com.q1.sdk.user.presenter.ChangePasswordPresenter;
import com.q1.sdk.user.ui.weight.PasswordEditText;

public class OldPassSettingPassDialog extends BaseMvpDialog {

    public PasswordEditText passwordEdit;
    /**
     * Set once in the constructor; jumpBuilder.toString() is called there for the debug log, so a
     * null argument throws NullPointerException at construction.
     */
    public final JumpBuilder jumpBuilder;

    public OldPassSettingPassDialog(JumpBuilder jumpBuilder,PasswordOps.PasswordChangeMode changePwType) {
        // Runs at construction, so changePwType is on LoginContext before initView sets up any
        // view.
        LoginContext.getInstance().setPageListener(changePwType);
        this.jumpBuilder = jumpBuilder;
        Q1LogUtils.d(Q1Tag.Q1_LOGIN, "jumpBuilder:"+jumpBuilder.toString());
    }

    @Override
    public int getLayoutResId() {
        return R.layout.q1_user_dialog_old_set_pwd;
    }

    @Override
    public void initView() {
        mTitleViewHelp.title(R.string.q1_update_pass);
        mTitleViewHelp.shouldShowBack(true);
        Q1Logger.report(ReportConstants.SHOW_CHANGE_PWD_UI, null, getTag());

        passwordEdit = (PasswordEditText) findViewById(R.id.edit_pass);
        passwordEdit.reset();
        passwordEdit.setHint(ResUtils.getString(R.string.q1_update_old_pass_tip));
        findViewById(R.id.btn_commit_bc_st02).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks flagged by AntiShakeUtils stop here without reporting or submitting.
                if (AntiShakeUtils.isInvalidClick(v)) {
                    return;
                }
                // The confirm event carries no parameters, so the typed password never goes into
                // the report.
                Q1Logger.report(ReportConstants.CHANGE_PWD_CLICK_CONFIRM, null, getTag());
                ((ChangePasswordPresenter) mPresenter).submitChangePassword(passwordEdit.getText(), jumpBuilder);
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public String getPageId() {
        // ST is this dialog's page id; the other dialogs in this package return UP, FS and FV.
        return "ST";
    }

    @Override
    public BasePresenter initInject() {
        return createPresenter();
    }


    /**
     * The commit handler casts mPresenter to ChangePasswordPresenter, so the presenter in that
     * field must be of this type.
     */
    public ChangePasswordPresenter createPresenter() {
        return new ChangePasswordPresenter();
    }

}
