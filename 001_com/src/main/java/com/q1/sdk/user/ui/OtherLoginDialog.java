/*
 * Presents the alternative-login dialog with account, phone, quick, guest and third-party icon
 * options. initView binds the views and click handlers. initData subscribes to LiveDataBus keys
 * whose values set each option's visibility and the agreement checkbox, then asks
 * OtherLoginPresenter to initialise the config view. Clicks pass the AntiShakeUtils check and are
 * reported to Q1Logger. Most are then handed to the presenter with the current agreement state,
 * while phone login and the service icon open windows directly. show sets this page as the current
 * login type before displaying.
 */
package com.q1.sdk.user.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import com.q1.common.logsys.Q1Logger;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.constants.enums.EventStreamEnum;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.entity.EventStatusEntity;
import com.q1.sdk.common.ui.base.BaseMvpDialog;
import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.usecase.ReportTraceUseCase;
import com.q1.sdk.common.usecase.SdkInfoUseCase;
import com.q1.sdk.common.utils.AntiShakeUtils;
import com.q1.sdk.user.R;
import com.q1.sdk.user.WindowRegistry;
import com.q1.sdk.user.addiction.LogoTopViewHelper;
import com.q1.sdk.user.addiction.PhoneCodeThrottle;
import com.q1.sdk.user.addiction.ProtocolCheckHelper;
import com.q1.sdk.user.constants.UiActions;
import com.q1.sdk.user.dialog.LoginTypeUi;
import com.q1.sdk.user.entity.LoginPageInfo;
import com.q1.sdk.user.entity.OtherLoginInitBean;
import com.q1.sdk.user.login2.LoginFlowController;
import com.q1.sdk.user.login2.ShanyanLoginUseCase;
import com.q1.sdk.user.presenter.OtherLoginPresenter;

import java.util.HashMap;

public class OtherLoginDialog extends BaseMvpDialog implements View.OnClickListener {
    /**
     * Holds the protocol-agreement checkbox. Every login click reads isAgreed from it, and the
     * agreeProtocol bus event writes into it.
     */
    public ProtocolCheckHelper loginHelper;
    public LinearLayout guestLoginLayout;
    public LinearLayout userLoginLayout;
    public LinearLayout phoneLoginLayout;
    public LinearLayout quickLoginLayout;
    public LinearLayout thirdPartyView;
    public LinearLayout thirdLoginLayout;
    public ImageView wxLoginIcon;
    public ImageView qqLoginIcon;
    public ImageView tapLoginIcon;
    public ImageView extraIcon;


    /**
     * initInject returns this presenter, and initData and onClick cast mPresenter back to
     * OtherLoginPresenter, so the two must stay the same type.
     */
    public OtherLoginPresenter createPresenter() {
        return new OtherLoginPresenter();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.q1_user_dialog_other_login;
    }

    @Override
    public String getPageId() {
        return "LO";
    }

    @Override
    public void initData() {
        //订阅初始化View的数据
        LiveDataBus.get().with(UiActions.ConfigViewAction2.initConfigView, OtherLoginInitBean.class).observe(this, new Observer<OtherLoginInitBean>() {
            @Override
            public void onChanged(OtherLoginInitBean bean) {
                applyInitConfig(bean);
            }

            // Uses views assigned in initView, so it must not be delivered before initView has
            // run. Each option's visibility is applied exactly as given by the bean; only the
            // third-party tip is driven by a boolean.
            private void applyInitConfig(OtherLoginInitBean bean) {
                if (bean.isShowThirdLoginTip()) {
                    thirdPartyView.setVisibility(View.VISIBLE);
                } else {
                    thirdPartyView.setVisibility(View.GONE);
                }
                thirdLoginLayout.setVisibility(bean.getThirdLoginVisibility());
                userLoginLayout.setVisibility(bean.getAccountLoginVisibility());
                phoneLoginLayout.setVisibility(bean.getMobileLoginVisibility());
                guestLoginLayout.setVisibility(bean.getGuestLoginVisibility());
                quickLoginLayout.setVisibility(bean.getQuickLoginVisibility());
                tapLoginIcon.setVisibility(bean.getTaptapLoginVisibility());
                qqLoginIcon.setVisibility(bean.getQqLoginVisibility());
                wxLoginIcon.setVisibility(bean.getWeixinLoginVisibility());
            }
        });

        // Keeps the checkbox in step with agreement changes published on the bus. The observer is
        // bound to this dialog's lifecycle, as is the config observer above.
        LiveDataBus.get().with(UiActions.AgreeProtocolAction.agreeProtocol, Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean agree) {
                applyAgree(agree);
            }

            private void applyAgree(Boolean agree) {
                loginHelper.setAgreeChecked(agree);
            }
        });
        ((OtherLoginPresenter) mPresenter).initLoginConfigView("");
        // Both subscriptions are made before the presenter call above, so any config it publishes
        // on these keys reaches this dialog. The LO show trace is then reported.
        CacheFactory.obtainUseCase(ReportTraceUseCase.class).reportTraceEvent(new EventStatusEntity(EventStreamEnum.Login.LOShowSuc.name()));
    }

    @Override
    public BasePresenter initInject() {
        return createPresenter();
    }

    @Override
    public void initView() {
        // Dismisses any ShanyanLoginUseCase UI before this dialog's views are bound.
        CacheFactory.obtainUseCase(ShanyanLoginUseCase.class).dismiss();

        Q1Logger.report(ReportConstants.SHOW_OTHER_LOGIN_UI, null, getTag());
        guestLoginLayout = findViewById(R.id.ly_guest_login_bc_lo05);
        userLoginLayout = findViewById(R.id.ly_user_login_bc_lo02);
        phoneLoginLayout = findViewById(R.id.ly_phone_login_bc_lo03);
        quickLoginLayout = findViewById(R.id.ly_quick_login_bc_lo04);
        thirdPartyView = findViewById(R.id.ly_third_view);
        findViewById(R.id.iv_service_bc_lo96).setOnClickListener(this);
        TextView verTv = findViewById(R.id.tv_ver);
        verTv.setText(CacheFactory.obtainUseCase(SdkInfoUseCase.class).getVersionAndEnv());
        thirdLoginLayout = findViewById(R.id.ly_third_login);
        wxLoginIcon = findViewById(R.id.iv_wx_login_bc_lo06);
        qqLoginIcon = findViewById(R.id.iv_qq_login_bc_lo07);
        extraIcon = findViewById(R.id.iv_1);
        tapLoginIcon = findViewById(R.id.iv_tap_login_bc_lo09);


        // Both helpers receive getPageId, LO. The top bar hides its back button, shows the logo
        // according to config, and reports OTHER_CLICK_CLOSE.
        loginHelper = new ProtocolCheckHelper(this, getPageId());
        new LogoTopViewHelper.Builder(this, getPageId())
                .setShowBack(false)
                .setShowLogo(CacheFactory.obtainUseCase(ConfigUseCase.class).needShowLogoDisplay())
                .setReportName(ReportConstants.OTHER_CLICK_CLOSE).build();

        guestLoginLayout.setOnClickListener(this);
        userLoginLayout.setOnClickListener(this);
        phoneLoginLayout.setOnClickListener(this);
        quickLoginLayout.setOnClickListener(this);
        tapLoginIcon.setOnClickListener(this);
        wxLoginIcon.setOnClickListener(this);
        qqLoginIcon.setOnClickListener(this);
        // The service icon gets a click listener above, but PhoneCodeThrottle may hide it here;
        // the device-id view is handed to showDeviceInfo.
        PhoneCodeThrottle.hideFeedbackIfDisabled(findViewById(R.id.iv_service_bc_lo96));
        PhoneCodeThrottle.showDeviceInfo(findViewById(R.id.q1_android_id));
    }

    @Override
    public void onClick(View v) {
        // Clicks rejected by AntiShakeUtils.isInvalidClick return before any report or navigation.
        if (AntiShakeUtils.isInvalidClick(v)) return;
        int id = v.getId();
        // Account and quick login share loginByAccountType and differ only in the int passed. The
        // agreement flag is handed to the presenter rather than checked here.
        if (id == R.id.ly_user_login_bc_lo02) {
            Q1Logger.report(ReportConstants.OTHER_CLICK_ACCOUNT_LOGIN, null, getTag());
            ((OtherLoginPresenter) mPresenter).loginByAccountType(loginHelper.isAgreed(), 2);
        } else if (id == R.id.ly_phone_login_bc_lo03) {
            Q1Logger.report(ReportConstants.OTHER_CLICK_PHONE_LOGIN, null, getTag());
            // Phone login checks agreement itself. If it is not agreed and the config asks for the
            // policy on the login UI, the click opens the agree-privacy window with an OTHER_PHONE
            // LoginPageInfo and stops there. Otherwise the phone login window opens, even without
            // agreement.
            if (!loginHelper.isAgreed()) {
                if (CacheFactory.obtainUseCase(ConfigUseCase.class).needShowLoginUiPolicy()) {
                    UIManager.getInstance().show(WindowRegistry.agreePrivacyAndLoginWindow, new LoginPageInfo(LoginPageInfo.LoginType.OTHER_PHONE, "", ""));
                    return;
                }
            }
            UIManager.getInstance().show(WindowRegistry.phoneLoginWindow);
        } else if (id == R.id.ly_quick_login_bc_lo04) {
            Q1Logger.report(ReportConstants.OTHER_CLICK_QUICK_LOGIN, null, getTag());
            ((OtherLoginPresenter) mPresenter).loginByAccountType(loginHelper.isAgreed(), 1);
        } else if (id == R.id.ly_guest_login_bc_lo05) {
            Q1Logger.report(ReportConstants.OTHER_CLICK_VISITOR_LOGIN, null, getTag());
            ((OtherLoginPresenter) mPresenter).loginAsVisitor(loginHelper.isAgreed());
        } else if (id == R.id.iv_wx_login_bc_lo06) {
            Q1Logger.report(ReportConstants.OTHER_CLICK_WX_LOGIN, null, getTag());
            ((OtherLoginPresenter) mPresenter).loginByWeixin(loginHelper.isAgreed());
        } else if (id == R.id.iv_qq_login_bc_lo07) {
            Q1Logger.report(ReportConstants.OTHER_CLICK_QQ_LOGIN, null, getTag());
            ((OtherLoginPresenter) mPresenter).loginByQQ(loginHelper.isAgreed());
        } else if (id == R.id.iv_tap_login_bc_lo09) {
            Q1Logger.report(ReportConstants.OTHER_CLICK_TAP_LOGIN, null, getTag());
            ((OtherLoginPresenter) mPresenter).loginByTapTap(loginHelper.isAgreed());
        } else if (id == R.id.iv_service_bc_lo96) {
            // Reports the same click_service_feedback event as the tip dialog, but with TYPE 0. It
            // opens the feedback center rather than customer service.
            HashMap<String, Object> map = new HashMap<>();
            map.put(ReportConstants.TYPE, 0);
            Q1Logger.report("click_service_feedback", map, getTag());
            CacheFactory.obtainUseCase(LoginFlowController.class).showFeedbackCenter();
        }

    }

    @Override
    public void show() {
        // Set before super.show, so the current login type is already OTHER_WAY_LOGIN while the
        // dialog is displayed.
        CacheFactory.obtainUseCase(ReportTraceUseCase.class).setCurLoginType(LoginTypeUi.OTHER_WAY_LOGIN);
        super.show();
    }
}
