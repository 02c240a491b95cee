/*
 * Handles the login-window buttons when login was started from the SDK itself.
 * ConfigUseCase.shouldForceAuth decides between "switch accounts" and "no authentication"
 * behaviour. Most exits (onShown, releaseUi, logout, resetLogin) simply call
 * LoginFlowController.enterMainFlow. refreshToken completes a login: it may show a welcome dialog,
 * then notifies login success, then starts the logoff timer. onNextTimeClicked reports the click
 * and then either restarts login or enters the main flow.
 */
package com.q1.sdk.user.source.exit;

import android.text.TextUtils;
import android.widget.TextView;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportTarget;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.StringUtil;
import com.q1.sdk.entity.UserInfo;
import com.q1.sdk.user.R;
import com.q1.sdk.user.login2.LoginFlowController;
import com.q1.sdk.user.login2.UserManager2;
import com.q1.sdk.user.addiction.LogoffChecker;
import com.q1.sdk.user.source.PageSource;
import com.q1.sdk.user.repository.UserRepository;
import com.q1.sdk.utils.MatcherUtils;

/**
* SDK启动登录窗口按钮更改策略
* Purpose 从sdk启动登陆页面进来的,按钮显示\释放\刷新token逻辑
*/
public class SdkPageStrategy implements ExitStrategy {
    @Override
    public void showUpgradeUi(TextView mTvNextTtime) {
        Q1Logger.report(ReportConstants.SHOW_UPGRADE_UI, null, getTag());
    }

    /**
     * showView and hideView are both empty here, so the button keeps whatever text setAuthText
     * gave it.
     */
    @Override
    public void hideView(TextView mTvNextTtime) {
        // 不做任何事情，仅仅因为继承了 ExitStrategy 而去实现这个方法
    }

    /**
     * 获取标签
     * @return q1标签
     */
    private Q1Tag getTag() {
        return Q1Object.Q1LoginObject.getTag();
    }

    @Override
    public void showView(TextView mTvNextTtime) {
        // 不做任何事情，仅仅因为继承了 ExitStrategy 而去实现这个方法
    }

    @Override
    public void releaseUi() {
        CacheFactory.obtainUseCase(LoginFlowController.class).enterMainFlow();
    }

    @Override
    public void refreshToken() {
        // Assumes the repository returns a non-null UserInfo.
        UserInfo userInfo = CacheFactory.obtainRepository(UserRepository.class).getUserInfo();
        // The welcome dialog appears only for a non-empty user name. The success notification and
        // the timer below run in either case.
        if (!TextUtils.isEmpty(userInfo.getUserName())) {
            String userName = userInfo.getUserName();
            // When MatcherUtils.isNumber11 accepts the name, the dialog shows
            // StringUtil.getStarMobile's version of it instead of the raw name.
            if (MatcherUtils.isNumber11(userName)) {
                userName = StringUtil.getStarMobile(userInfo.getUserName());
            }
            LoginFlowController loginFlowController = CacheFactory.obtainUseCase(LoginFlowController.class);
            loginFlowController.showQuickWelcomeDialog(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), userName);
        }
        // Runs after the dialog has been requested, so the success notification is sent whether or
        // not a dialog was shown.
        CacheFactory.obtainUseCase(LoginFlowController.class).notifyLoginSuccess();
        // The logoff timer starts only after the login success has been reported.
        LogoffChecker.getInstance().startTimer();
    }

    @Override
    public PageSource getPageSource() {
        return PageSource.PAGE_FROM_SDK;
    }

    @Override
    public void setAuthText(TextView tvAuth) {
        // This is the same flag that onNextTimeClicked uses, so the label matches the action the
        // click performs.
        if (CacheFactory.obtainUseCase(ConfigUseCase.class).shouldForceAuth()) {
            tvAuth.setText(ResUtils.getString(R.string.q1_switch_accounts));
        } else {
            tvAuth.setText(ResUtils.getString(R.string.q1_no_authentication));
        }
    }

    @Override
    public void onShown() {
        CacheFactory.obtainUseCase(LoginFlowController.class).enterMainFlow();
    }

    @Override
    public void onNextTimeClicked() {
        // The reported event names the action the label promised: "switch account" under forced
        // auth, otherwise "next time".
        if (CacheFactory.obtainUseCase(ConfigUseCase.class).shouldForceAuth()) {
            ReportApi.action(ReportConstants.AUTH_CLICK_SWITCH_ACCOUNT)
                    .target(ReportTarget.THINKING_SDK, ReportTarget.THINKING_GAME).track();
        } else {
            ReportApi.action(ReportConstants.AUTH_CLICK_NEXT_TIME)
                    .target(ReportTarget.THINKING_SDK, ReportTarget.THINKING_GAME).track();
        }
        // Forced auth restarts login in a fixed order: release every window, clear the stored
        // login info, then start a new login. Without forced auth the user continues into the main
        // flow.
        if (CacheFactory.obtainUseCase(ConfigUseCase.class).shouldForceAuth()) {
            UIManager.getInstance().releaseALl();
            CacheFactory.obtainUseCase(UserManager2.class).clearLoginInfo();
            CacheFactory.obtainUseCase(UserManager2.class).startLogin();
        } else {
            CacheFactory.obtainUseCase(LoginFlowController.class).enterMainFlow();
        }
    }

    @Override
    public void logout() {
        CacheFactory.obtainUseCase(LoginFlowController.class).enterMainFlow();
    }

    @Override
    public void resetLogin() {
        CacheFactory.obtainUseCase(LoginFlowController.class).enterMainFlow();
    }
}
