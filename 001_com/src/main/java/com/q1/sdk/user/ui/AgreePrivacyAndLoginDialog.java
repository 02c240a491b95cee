/*
 * Shows a privacy-consent prompt that stands between the user and a login page given at
 * construction. On the login button it closes itself through UIManager, records in
 * AddictionRepository that the privacy terms were accepted, and hands the stored LoginPageInfo to
 * LoginJumpPresenter to move on. On cancel it only closes. Showing the page and each click are
 * reported for tracing and logging.
 */
package com.q1.sdk.user.ui;

import android.view.View;
import android.widget.TextView;

import com.q1.common.logsys.Q1Logger;
import com.q1.sdk.common.constants.enums.EventStreamEnum;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.EventStatusEntity;
import com.q1.sdk.common.ui.base.BaseMvpDialog;
import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.ui.weight.BcButtonView;
import com.q1.sdk.common.ui.weight.ProtocolTextView;
import com.q1.sdk.common.usecase.ReportTraceUseCase;
import com.q1.sdk.user.R;
import com.q1.sdk.user.WindowRegistry;
import com.q1.sdk.user.entity.LoginPageInfo;
import com.q1.sdk.user.presenter.LoginJumpPresenter;
import com.q1.sdk.user.repository.AddictionRepository;

public class AgreePrivacyAndLoginDialog extends BaseMvpDialog<LoginJumpPresenter> {
    /**
     * Target page handed unchanged to the presenter when the user accepts.
     */
    public final LoginPageInfo loginPageInfo;

    public AgreePrivacyAndLoginDialog(LoginPageInfo loginPageInfo) {
        this.loginPageInfo = loginPageInfo;
    }

    /**
     * Both newPresenter and initInject build a fresh LoginJumpPresenter, so each dialog instance
     * gets its own presenter.
     */
    public LoginJumpPresenter newPresenter() {
        return new LoginJumpPresenter();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.q1_user_dialog_agree_and_login;
    }

    @Override
    public String getPageId() {
        return "AC";
    }

    @Override
    public void initData() {
        // ACShowSuc is reported when data is initialised, whichever button is pressed later.
        CacheFactory.obtainUseCase(ReportTraceUseCase.class)
                .reportTraceEvent(new EventStatusEntity(EventStreamEnum.Login.ACShowSuc.name()));
    }

    @Override
    public LoginJumpPresenter initInject() {
        return newPresenter();
    }

    @Override
    public void initView() {
        Q1Logger.report("show_agree_continepolicy_ui", null, getTag());
        // Only a close control is offered, with no back step.
        this.mTitleViewHelp.shouldShowBack(false);
        this.mTitleViewHelp.shouldShowClose(true);
        TextView tvCancelText = (TextView) findViewById(R.id.tv_agree_privacy_cancel_bc_ac03);
        ProtocolTextView tvProtocol = (ProtocolTextView) findViewById(R.id.tv_protocol);
        BcButtonView btnLogin = (BcButtonView) findViewById(R.id.btn_login_bc_ac02);
        tvProtocol.setHideHead(this.getContext(), true);
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIManager.getInstance().release(WindowRegistry.agreePrivacyAndLoginWindow);
                // The accepted flag is written before jumpToPage, so it is already set when the
                // presenter moves to the target page.
                CacheFactory.obtainRepository(AddictionRepository.class).setCheckedPrivacy(true);
                Q1Logger.report("policy_click_agree_contine", null, getTag());
                mPresenter.jumpToPage(loginPageInfo);
            }
        });
        tvCancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling leaves the privacy flag untouched and jumps nowhere.
                Q1Logger.report("policy_click_cancel", null, getTag());
                UIManager.getInstance().release(WindowRegistry.agreePrivacyAndLoginWindow);
            }
        });
    }
}
