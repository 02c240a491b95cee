/*
 * Sets how pages opened by anti-addiction behave. The exit-game view is hidden, and the auth and
 * upgrade texts read exit game when forced auth is on. The next-time action exits the app when
 * forced auth is on and otherwise just closes every window. Logout signs the user out, closes the
 * windows and then exits the device. Token refresh closes the windows and hands the stored access
 * token to the game.
 */
package com.q1.sdk.user.source.exit;

import android.view.View;
import android.widget.TextView;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.usecase.DeviceUseCase;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.R;
import com.q1.sdk.user.login.LoginCallbackDispatcher;
import com.q1.sdk.user.login2.LoginFlowController;
import com.q1.sdk.user.login2.UserManager2;
import com.q1.sdk.user.repository.LoginRepository;
import com.q1.sdk.user.source.PageSource;

public class AddictionExitStrategy implements ExitStrategy {

    private Q1Tag getLogTag() {
        return Q1Object.Q1LoginObject.getTag();
    }

    @Override
    public void onShown() {

    }

    @Override
    public void releaseUi() {

    }

    @Override
    public void showUpgradeUi(TextView textView) {
        // Reports the upgrade page as opened by anti-addiction before setting the button to the
        // exit-game text.
        Q1Logger.report(ReportConstants.SHOW_UPGRADE_FROM_ADDICTION_UI, null, getLogTag());
        textView.setText(ResUtils.getString(R.string.q1_exit_game));
    }

    @Override
    public void showView(TextView userCenterExitGameView) {
        // Both this and hideView set the view to GONE, so the user-center exit button never shows
        // for this source.
        userCenterExitGameView.setVisibility(View.GONE);
    }

    @Override
    public PageSource getPageSource() {
        return PageSource.PAGE_FROM_ADDICTION;
    }

    @Override
    public void hideView(TextView userCenterExitGameView) {
        userCenterExitGameView.setVisibility(View.GONE);
    }

    @Override
    public void logout() {
        // The user is logged out first, then every window is released and the app is exited.
        CacheFactory.obtainUseCase(UserManager2.class)
                .logout();
        UIManager.getInstance().releaseALl();
        CacheFactory.obtainUseCase(DeviceUseCase.class).exit();
    }

    @Override
    public void resetLogin() {
        // Notifies the user manager's listeners with 0 before reopening the login page.
        CacheFactory.obtainUseCase(UserManager2.class).notifyListeners(0);
        CacheFactory.obtainUseCase(LoginFlowController.class).showLoginPage();
    }

    @Override
    public void onNextTimeClicked() {
        Q1Logger.report(ReportConstants.AUTH_CLICK_NEXT_TIME, null, getLogTag());
        // The next-time click is reported first. After that, forced auth exits the app and
        // otherwise all windows are released.
        if (CacheFactory.obtainUseCase(ConfigUseCase.class).shouldForceAuth()) {
            //强制实名制，退出应用
            Q1LogUtils.d(getLogTag(), "exit app");
            UIManager.getInstance().releaseALl();
            CacheFactory.obtainUseCase(DeviceUseCase.class).exit();
        } else {
            UIManager.getInstance().releaseALl();
        }
    }

    @Override
    public void setAuthText(TextView authView) {
        // This text follows the same forced-auth check as onNextTimeClicked, so the label matches
        // what the click will do.
        if (CacheFactory.obtainUseCase(ConfigUseCase.class).shouldForceAuth()) {
            authView.setText(ResUtils.getString(R.string.q1_exit_game));
        } else {
            authView.setText(ResUtils.getString(R.string.q1_no_authentication));
        }
    }

    @Override
    public void refreshToken() {
        Q1LogUtils.d(getLogTag(), "通知游戏刷新token");
        UIManager.getInstance().releaseALl();
        // The token is read from the login repository after the UI is released and dispatched with
        // a second argument of 0.
        String token = CacheFactory.obtainRepository(LoginRepository.class).getAccessToken();
        LoginCallbackDispatcher.dispatchUpdateToken(token, 0);
    }
}
