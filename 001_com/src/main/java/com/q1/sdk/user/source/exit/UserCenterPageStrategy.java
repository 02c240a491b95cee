/*
 * Handles the login-window buttons when the page was opened from the user center. Most actions
 * close every UI through UIManager.releaseALl. refreshToken also sends the current access token
 * from LoginRepository to the game through LoginCallbackDispatcher. resetLogin notifies
 * UserManager2 listeners and reopens the login page. The button label follows shouldForceAuth as
 * in the SDK strategy, but a click always enters the main flow.
 */
package com.q1.sdk.user.source.exit;

import android.view.View;
import android.widget.TextView;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportTarget;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.R;
import com.q1.sdk.user.login.LoginCallbackDispatcher;
import com.q1.sdk.user.login2.LoginFlowController;
import com.q1.sdk.user.login2.UserManager2;
import com.q1.sdk.user.source.PageSource;
import com.q1.sdk.user.repository.LoginRepository;

/**
* 用户中心登录界面切换按钮显示策略
*/
public class UserCenterPageStrategy implements ExitStrategy {
    @Override
    public void showUpgradeUi(TextView mTvNextTtime) {
        // do nothing
    }

    @Override
    public void hideView(TextView mTvNextTtime) {
        // do nothing   因为继承了 ExitStrategy
    }

    @Override
    public void showView(TextView mTvNextTtime) {
        // Only makes the button visible. Its text comes from setAuthText.
        mTvNextTtime.setVisibility(View.VISIBLE);
    }

    @Override
    public void onShown() {
        // onShown, releaseUi and logout all close every window in the same way.
        UIManager.getInstance().releaseALl();
    }

    @Override
    public void releaseUi() {
        UIManager.getInstance().releaseALl();
    }

    @Override
    public void refreshToken() {
        Q1LogUtils.d(Q1Tag.Q1_LOGIN, "通知游戏刷新token");

        // The windows are closed first, and the token update is dispatched afterwards.
        UIManager.getInstance().releaseALl();
        LoginRepository loginRepository = CacheFactory.obtainRepository(LoginRepository.class);
        // The access token is read at call time from LoginRepository and passed to
        // dispatchUpdateToken with a second argument of 0.
        LoginCallbackDispatcher.dispatchUpdateToken(loginRepository.getAccessToken(), 0);
    }

    @Override
    public PageSource getPageSource() {
        return PageSource.PAGE_FROM_USER_CENTER;
    }

    @Override
    public void setAuthText(TextView mTvNextTtime) {
        if (CacheFactory.obtainUseCase(ConfigUseCase.class).shouldForceAuth()) {
            mTvNextTtime.setText(ResUtils.getString(R.string.q1_switch_accounts));
        } else {
            mTvNextTtime.setText(ResUtils.getString(R.string.q1_no_authentication));
        }
    }

    @Override
    public void logout() {
        UIManager.getInstance().releaseALl();
    }

    @Override
    public void resetLogin() {
        // Listeners receive 0 before the login page is shown again.
        CacheFactory.obtainUseCase(UserManager2.class).notifyListeners(0);
        CacheFactory.obtainUseCase(LoginFlowController.class).showLoginPage();
    }

    @Override
    public void onNextTimeClicked() {
        if (CacheFactory.obtainUseCase(ConfigUseCase.class).shouldForceAuth()) {
            ReportApi.action(ReportConstants.AUTH_CLICK_SWITCH_ACCOUNT)
                    .target(ReportTarget.THINKING_SDK, ReportTarget.THINKING_GAME).track();
        } else {
            ReportApi.action(ReportConstants.AUTH_CLICK_NEXT_TIME)
                    .target(ReportTarget.THINKING_SDK, ReportTarget.THINKING_GAME).track();
        }
        // Unlike SdkPageStrategy, forced auth changes only the reported event here. The flow
        // always continues to the main flow.
        CacheFactory.obtainUseCase(LoginFlowController.class).enterMainFlow();
    }

}
