/*
 * Prompts the user to set a login password, with submit and skip actions. When the password field
 * loses focus, the text is checked through PasswordUseCase under the LOGIN toast module. Submit
 * passes the text to BindPhonePresenter.requestCode. Skip hands control to
 * UpgradeStrategyHolder.handleBack. Whether skip is offered comes from the config use case when
 * initData runs.
 */
package com.q1.sdk.user.ui.pwd;

import android.view.View;
import android.widget.TextView;

import com.q1.common.logsys.Q1Logger;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.ui.base.BaseMvpDialog;
import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.user.R;
import com.q1.sdk.user.upgrade.strategy.UpgradeStrategyHolder;
import com.q1.sdk.user.login2.PasswordUseCase;
import com.q1.sdk.user.presenter.BindPhonePresenter;
import com.q1.sdk.user.ui.weight.PasswordEditText;

/**
 * @description：设置密码
 */
public class SettingPassDialog extends BaseMvpDialog implements View.OnClickListener {
    public PasswordEditText passwordInput;
    public TextView nextView;

    /**
     * onClick casts mPresenter to BindPhonePresenter, so initInject must return this type.
     */
    public BindPhonePresenter createPresenter() {
        return new BindPhonePresenter();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.q1_user_dialog_set_pwd;
    }

    @Override
    public String getPageId() {
        return "SP";
    }

    @Override
    public void initView() {
        mTitleViewHelp.title(R.string.q1_set_login_password);
        mTitleViewHelp.shouldShowBack(false);

        Q1Logger.report(ReportConstants.SHOW_SET_PW_UI, null,
            getTag());
        passwordInput = findViewById(R.id.edit_pass);
        nextView = findViewById(R.id.tv_next_setpass_bc_sp03);

        // The field is reset before the hint is applied, so it opens empty with the password tip
        // shown.
        passwordInput.reset();
        passwordInput.setHint(ResUtils.getString(R.string.q1_pass_tip));
        findViewById(R.id.btn_commit_bc_sp02).setOnClickListener(this);
        nextView.setOnClickListener(this);

        passwordInput.setMyOnFocusChangeListene(new PasswordEditText.FocusChangeListener() {
            @Override
            public void setMyOnFocusChangeListener(boolean hasFocus) {
                // The check runs on focus loss, not on each keystroke, so a field that keeps focus
                // until submit is not checked here.
                if (!hasFocus) {
                    CacheFactory.obtainUseCase(PasswordUseCase.class)
                            .isAccountValid(passwordInput.getText(), ToastCode.CodeModule.LOGIN);
                }
            }
        });
    }

    @Override
    public void initData() {
        // hint mode 3 hides the skip option
        if (CacheFactory.obtainUseCase(ConfigUseCase.class).getSetPasswordHint() == 3) {
            nextView.setVisibility(View.GONE);
        } else {
            // Any hint value other than 3 sets the option back to visible explicitly.
            nextView.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public BasePresenter initInject() {
        return createPresenter();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_commit_bc_sp02) {
            // Submit sends the raw text through requestCode, which checks it, sets it and then
            // completes the login.
            Q1Logger.report(ReportConstants.SETTING_PW_CLICK_SUBMIT, null,
                getTag());
            ((BindPhonePresenter) mPresenter).requestCode(passwordInput.getText());
        } else if (v.getId() == R.id.tv_next_setpass_bc_sp03) {
            Q1Logger.report(ReportConstants.SETTING_PW_NEXT_TIME, null,
                getTag());
            // A fresh holder is built on each skip click, so no strategy state is kept between
            // clicks.
            new UpgradeStrategyHolder().handleBack();
        }
    }
}
