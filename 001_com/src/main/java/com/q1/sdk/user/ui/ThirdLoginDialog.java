/*
 * Shows the third-party login page, whose icon buttons start a login through ThirdLoginPresenter
 * and pass along the current agreement state. On show it records the login type for tracing.
 * initView wires the icons, the feedback button, the version label, a header that shows either a
 * logo or a back button, and the agreement checkbox helper. initData observes two LiveDataBus
 * channels tied to this dialog's lifecycle: one sets icon visibility and one sets the agreement
 * checkbox. It then reports the page as shown. Every click passes an anti-shake filter before any
 * report or presenter call.
 */
package com.q1.sdk.user.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.constants.enums.EventStreamEnum;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.entity.EventStatusEntity;
import com.q1.sdk.common.ui.base.BaseMvpDialog;
import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.usecase.ReportTraceUseCase;
import com.q1.sdk.common.usecase.SdkInfoUseCase;
import com.q1.sdk.common.utils.AntiShakeUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.R;
import com.q1.sdk.user.addiction.LogoTopViewHelper;
import com.q1.sdk.user.addiction.PhoneCodeThrottle;
import com.q1.sdk.user.addiction.ProtocolCheckHelper;
import com.q1.sdk.user.constants.UiActions;
import com.q1.sdk.user.dialog.LoginTypeUi;
import com.q1.sdk.user.entity.ThirdLoginInitBean;
import com.q1.sdk.user.login2.LoginFlowController;
import com.q1.sdk.user.login2.LoginWayChecker;
import com.q1.sdk.user.login2.ShanyanLoginUseCase;
import com.q1.sdk.user.presenter.ThirdLoginPresenter;
import com.q1.sdk.user.repository.ConfigRepository2;

import java.util.HashMap;

public class ThirdLoginDialog extends BaseMvpDialog implements View.OnClickListener {

    /**
     * QQ登录
     */
    private ImageView qqLoginIcon;
    /**
     * 微信登录
     */
    private ImageView wxLoginIcon;

    /**
     * TapTap登录
     */
    private ImageView tapLoginIcon;

    /**
     * 用户协议勾选状态
     */
    private ProtocolCheckHelper agreementChecker;

    public ThirdLoginDialog() {
    }

    /**
     * Builds a new presenter on each call. initInject delegates here, and the casts of mPresenter
     * in initData and onClick expect this type.
     */
    public ThirdLoginPresenter createPresenter() {
        return new ThirdLoginPresenter();
    }


    @Override
    public String getPageId() {
        // Page id passed to both the header helper and the agreement helper in initView.
        return "LT";
    }


    @Override
    public int getLayoutResId() {
        return R.layout.q1_user_dialog_third_login;
    }

    @Override
    public void show() {
        // Runs before super.show(), so the trace use case already holds THIRD_LOGIN when the
        // dialog is displayed.
        CacheFactory.obtainUseCase(ReportTraceUseCase.class).setCurLoginType(LoginTypeUi.THIRD_LOGIN);
        super.show();
    }

    @Override
    public void initView() {
        // Closes the ShanyanLoginUseCase flow before this page builds its views.
        CacheFactory.obtainUseCase(ShanyanLoginUseCase.class).dismiss();
        Q1Logger.report(ReportConstants.SHOW_THIRD_LOGIN_UI, null, getTag());
        wxLoginIcon = (ImageView) findViewById(R.id.iv_wx_login_bc_lt02);
        qqLoginIcon = (ImageView) findViewById(R.id.iv_qq_login_bc_lt03);
        tapLoginIcon = (ImageView) findViewById(R.id.iv_tap_login_bc_lt05);

        // The feedback button shares this dialog's onClick, which reports the click and then opens
        // the feedback center.
        findViewById(R.id.iv_service_bc_lt96).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_ver)).setText(CacheFactory.obtainUseCase(SdkInfoUseCase.class).getVersionAndEnv());

        // Both flags come from isAnyLoginEnabled, so they are opposites. With every login way off,
        // the header shows the logo and no back button. With any way on, it shows only the back
        // button.
        new LogoTopViewHelper.Builder(this, getPageId())
                .setShowLogo(!isAnyLoginEnabled())
                .setShowBack(isAnyLoginEnabled())
                .setTag(ReportConstants.THIRD_CLICK_BACK)
                .setReportName(ReportConstants.THIRD_CLICK_CLOSE)
                .build();

        // Holds the agreement checkbox for this page. onClick reads isAgreed() from it, and the
        // agreeProtocol observer sets it.
        agreementChecker = new ProtocolCheckHelper(this, getPageId());


        wxLoginIcon.setOnClickListener(this);
        qqLoginIcon.setOnClickListener(this);
        tapLoginIcon.setOnClickListener(this);
        // Runs after the listener is attached and may hide the feedback button, based on
        // PhoneCodeThrottle.
        PhoneCodeThrottle.hideFeedbackIfDisabled(findViewById(R.id.iv_service_bc_lt96));
    }


    @Override
    public void initData() {
        // Registered with this dialog as the lifecycle owner, so LiveData delivers updates only
        // while the dialog is active and drops the observer when it is destroyed. Each
        // ThirdLoginInitBean sets the visibility of all three icons at once.
        LiveDataBus.get().with(UiActions.ConfigViewAction.initConfigView, ThirdLoginInitBean.class).observe(this, new Observer<ThirdLoginInitBean>() {

            @Override
            public void onChanged(ThirdLoginInitBean hideViewBean) {
                qqLoginIcon.setVisibility(hideViewBean.getQqLoginVisibility());
                wxLoginIcon.setVisibility(hideViewBean.getWeixinLoginVisibility());
                tapLoginIcon.setVisibility(hideViewBean.getTapLoginVisibility());

            }
        });

        ((ThirdLoginPresenter) mPresenter).refreshThirdLoginView("");

        // Keeps the agreement checkbox in step with agreeProtocol events raised from other pages.
        LiveDataBus.get().with(UiActions.AgreeProtocolAction.agreeProtocol, Boolean.class).observe(this, new Observer<Boolean>() {

            @Override
            public void onChanged(Boolean isAgree) {
                agreementChecker.setAgreeChecked(isAgree);
            }
        });

        ((ThirdLoginPresenter) mPresenter).refreshThirdLoginView("");
        // Reported last, after both observers are registered and the presenter has been asked to
        // refresh.
        CacheFactory.obtainUseCase(ReportTraceUseCase.class).reportTraceEvent(new EventStatusEntity(EventStreamEnum.Login.LTShowSuc.name()));
    }

    /**
     * 在此判断是否开启了其他登录方式
     * 如果全部关闭则显示logo
     * 开启则显示返回按钮
     */

    private boolean isAnyLoginEnabled() {
        // ORs seven LoginWayChecker flags with ConfigRepository2.isUseCaseEnabled(). The
        // third-login flag is one of them, so enabling this page alone also counts. Example: if
        // only visitor login is on, the result is true, and initView shows the back button and
        // hides the logo.
        LoginWayChecker loginWayChecker = CacheFactory.obtainUseCase(LoginWayChecker.class);
        boolean needMobileLogin = loginWayChecker.isPhoneLoginEnabled();
        boolean needQuickLogin = loginWayChecker.isIndependentEntranceEnabled();
        boolean needVisitorLogin = loginWayChecker.isVisitorLoginEnabled();
        boolean needAccountLogin = loginWayChecker.isAccountLoginEnabled();
        boolean isLoginByWayFive = loginWayChecker.isLoginWayFiveEnabled();
        boolean isLoginByThird = loginWayChecker.isThirdLoginEnabled();
        boolean isLoginByWaySix = loginWayChecker.isLoginWaySixEnabled();
        boolean isShanyanEnabled = CacheFactory.obtainRepository(ConfigRepository2.class).isUseCaseEnabled();

        boolean isEnable = needMobileLogin || needQuickLogin || needVisitorLogin || needAccountLogin || isLoginByWayFive || isLoginByThird || isLoginByWaySix || isShanyanEnabled;
        Q1LogUtils.i(Q1Tag.Q1_LOGIN, "needMobileLogin:" + needMobileLogin + ",needQuickLogin:" + needQuickLogin + ",needVisitorLogin:" + needAccountLogin + ",needAccountLogin:" + needVisitorLogin + ",isShanyanEnableLogin：" + isShanyanEnabled);
        return isEnable;
    }

    @Override
    public BasePresenter initInject() {
        return createPresenter();
    }


    @Override
    public void onClick(View v) {
        // Drops clicks that AntiShakeUtils judges too quick, before any report or login call.
        if (AntiShakeUtils.isInvalidClick(v)) {
            return;
        }
        int id = v.getId();
        // Each icon first reports its click and then hands the agreement state to the presenter.
        // The dialog itself does not block a login when the agreement is unchecked.
        if (id == R.id.iv_wx_login_bc_lt02) {
            Q1Logger.report(ReportConstants.THIRD_CLICK_WX_LOGIN, null, getTag());
            ((ThirdLoginPresenter) mPresenter).loginByWeChat(agreementChecker.isAgreed());

        } else if (id == R.id.iv_qq_login_bc_lt03) {
            Q1Logger.report(ReportConstants.THIRD_CLICK_QQ_LOGIN, null, getTag());
            ((ThirdLoginPresenter) mPresenter).loginByQq(agreementChecker.isAgreed());

        } else if (id == R.id.iv_tap_login_bc_lt05) {
            Q1Logger.report(ReportConstants.THIRD_CLICK_TAP_LOGIN, null, getTag());
            ((ThirdLoginPresenter) mPresenter).loginByTapTap(agreementChecker.isAgreed());

        } else if (id == R.id.iv_service_bc_lt96) {
            // The feedback click reports TYPE 2 under the event name click_service_feedback, then
            // opens the feedback center through LoginFlowController.
            HashMap<String, Object> eventValue = new HashMap<>();
            eventValue.put(ReportConstants.TYPE, 2);
            Q1Logger.report("click_service_feedback", eventValue, getTag());
            CacheFactory.obtainUseCase(LoginFlowController.class).showFeedbackCenter();
        }
    }


}
