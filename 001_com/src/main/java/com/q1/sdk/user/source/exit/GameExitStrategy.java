/*
 * Sets how pages behave when the game opened them itself. Showing the page, releasing the UI,
 * logging out and clicking next time each release every window. Logout does no sign-out here. The
 * exit-game view is made visible and hideView leaves it as it is. The auth text is always the
 * no-authentication string.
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
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.R;
import com.q1.sdk.user.login.LoginCallbackDispatcher;
import com.q1.sdk.user.login2.LoginFlowController;
import com.q1.sdk.user.login2.UserManager2;
import com.q1.sdk.user.repository.LoginRepository;
import com.q1.sdk.user.source.PageSource;

public class GameExitStrategy implements ExitStrategy {

    private Q1Tag getLogTag() {
        return Q1Object.Q1LoginObject.getTag();
    }

    @Override
    public void onShown() {
        // Every open window is released as soon as this source is shown.
        UIManager.getInstance().releaseALl();
    }

    @Override
    public void releaseUi() {
        UIManager.getInstance().releaseALl();
    }

    @Override
    public void showUpgradeUi(TextView textView) {
        // Only reports the upgrade event and leaves the given text view unchanged.
        Q1Logger.report(ReportConstants.SHOW_UPGRADE_FROM_GAME_UI, null, getLogTag());
        //无UI
    }

    @Override
    public void showView(TextView userCenterExitGameView) {
        userCenterExitGameView.setVisibility(View.VISIBLE);
    }

    @Override
    public PageSource getPageSource() {
        return PageSource.PAGE_FROM_GAME;
    }

    @Override
    public void hideView(TextView userCenterExitGameView) {

    }

    @Override
    public void logout() {
        // Logout only closes the windows, unlike the anti-addiction source, which also signs out
        // and exits.
        UIManager.getInstance().releaseALl();
    }

    @Override
    public void resetLogin() {
        CacheFactory.obtainUseCase(UserManager2.class).notifyListeners(0);
        CacheFactory.obtainUseCase(LoginFlowController.class).showLoginPage();
    }

    @Override
    public void onNextTimeClicked() {
        Q1Logger.report(ReportConstants.AUTH_CLICK_NEXT_TIME, null, getLogTag());
        // Reports the click and closes all windows without exiting, whatever the forced-auth
        // setting.
        UIManager.getInstance().releaseALl();
    }

    @Override
    public void setAuthText(TextView authView) {
        authView.setText(ResUtils.getString(R.string.q1_no_authentication));
    }

    @Override
    public void refreshToken() {
        Q1LogUtils.d(getLogTag(), "通知游戏刷新token");
        UIManager.getInstance().releaseALl();
        String token = CacheFactory.obtainRepository(LoginRepository.class).getAccessToken();
        LoginCallbackDispatcher.dispatchUpdateToken(token, 0);
    }
}
