/*
 * Decides which login path to take and runs the silent paths itself. resolveLoginType tests, in a
 * fixed order, shared-account state, cached tokens, the no-UI condition from canLoginWithoutUi,
 * and finally the type from getLoginType checked against LoginWayChecker and ConfigRepository2;
 * the first match wins. loginWithCachedAccount and loginWithAccount refresh the session through
 * SessionUseCase. On failure they clear the stored tokens and hand control back to
 * UserManager2.startLogin.
 */
package com.q1.sdk.user.login2;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportTarget;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.StringUtil;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.dialog.LoginSource;
import com.q1.sdk.user.dialog.LoginTypeUi;
import com.q1.sdk.user.callback.LoginResultListener;
import com.q1.sdk.user.entity.LoginEntity;
import com.q1.sdk.user.helper.LoginReporter;
import com.q1.sdk.user.repository.ConfigRepository2;
import com.q1.sdk.user.repository.LoginRepository;
import com.q1.sdk.user.repository.UserRepository;
import com.q1.sdk.utils.MatcherUtils;

import java.util.HashMap;

public class LoginWayUseCase implements IUseCase {

    public static final String LOG_PREFIX = "LoginWayUseCase.";

    private Q1Tag getLoginTag() {
        return Q1Object.Q1LoginObject.getTag();
    }

    /**
     * Only a first source of FROM_GAME enables the two cached-session branches. A call with no
     * arguments, as made after a failed refresh, goes straight to the no-UI and configured-type
     * checks.
     */
    public LoginTypeUi resolveLoginType(LoginSource... from) {
        final boolean isFromInstallApp = from != null && from.length > 0 && LoginSource.FROM_GAME.equals(from[0]);
        // All four conditions must hold, and because of short-circuit evaluation the account list
        // is fetched only when the first three pass.
        if (isFromInstallApp
                && CacheFactory.obtainRepository(LoginRepository.class).isAccountManagerLoginState()
                && CacheFactory.obtainRepository(LoginRepository.class).isInstallFirstLogin()
                && CacheFactory.obtainUseCase(AccountUseCase.class).getAccountList().size() > 0) {
            return LoginTypeUi.SHARE_ACCOUNT_LOGIN;
        }
        // 从游戏启动，且有缓存的session则使用掉底层登录
        if (isFromInstallApp && CacheFactory.obtainRepository(LoginRepository.class).hasValidTokens()) {
            return LoginTypeUi.AUTO_LOGIN;
        }
        int mainPageType = CacheFactory.obtainUseCase(ConfigUseCase.class).getLoginMainPage();
        if (canLoginWithoutUi(mainPageType)) {
            return LoginTypeUi.NO_UI_LOGIN;
        }
        int loginChoice = getLoginType();
        // 一键登录检查
        if (loginChoice == 3 &&
                CacheFactory.obtainRepository(ConfigRepository2.class).isUseCaseEnabled()) {
            return LoginTypeUi.ONE_KEY_LOGIN;
        }
        // 手机登录检查
        if (loginChoice == 1 &&
                CacheFactory.obtainUseCase(LoginWayChecker.class).isPhoneLoginEnabled()) {
            return LoginTypeUi.PHONE_LOGIN;
        }
        // 密码登录检查
        if (loginChoice == 2 &&
                CacheFactory.obtainUseCase(LoginWayChecker.class).isAccountLoginEnabled()) {
            return LoginTypeUi.ACCOUNT_LOGIN;
        }
        // 第三方登录检查
        if (loginChoice == 4) {
            return LoginTypeUi.THIRD_LOGIN;
        }
        // 其它登录
        return LoginTypeUi.OTHER_WAY_LOGIN;
    }

    // 1手机登录 2账号登录 3一键登录 4第三方登录
    private int getLoginType() {
        int loginType = CacheFactory.obtainRepository(LoginRepository.class).getLoginType();
        // A stored type of -200, 0 or 4 is replaced by the main page type, so a stored 4 never
        // reaches the third-party branch by itself. For example, a stored 4 with a main page type
        // of 1 yields 1.
        if (-200 == loginType || loginType == 4 || loginType == 0) {
            // fall back to the configured main page type
            loginType = CacheFactory.obtainUseCase(ConfigUseCase.class).getLoginMainPage();
        }
        Q1LogUtils.d(Q1Tag.Q1_LOGIN, LOG_PREFIX + "getLoginType(): " + loginType);
        return loginType;
    }

    // 缓存token中不需要界面的方式
    public void loginWithCachedAccount() {
        // The refresh token is passed as the accountId argument and the access token as
        // accountToken.
        String accountId = CacheFactory.obtainRepository(LoginRepository.class).getRefreshToken();
        String accountToken = CacheFactory.obtainRepository(LoginRepository.class).getAccessToken();
        loginWithAccount(accountId, accountToken);
    }

    // 使用传入的账号直接刷新token
    public void loginWithAccount(final String accountId, final String accountToken) {
        CacheFactory.obtainUseCase(SessionUseCase.class)
                .requestRefresh(false, accountId, accountToken, new LoginResultListener() {
                    @Override
                    public void onSuccess(LoginEntity resultEntity) {
                        LoginReporter.handleLoginSuccess(false, true);
                        CacheFactory.obtainUseCase(LoginFlowController.class).onLoginComplete();

                        String userName = CacheFactory.obtainRepository(UserRepository.class).getUserInfo().getUserName();
                        // 屏蔽手机号部分数字
                        if (MatcherUtils.isNumber11(userName)) {
                            userName = StringUtil.getStarMobile(userName);
                        }
                        HashMap<String, Object> params = new HashMap<>();
                        params.put(ReportConstants.ACCOUNT, userName);
                        Q1Logger.report(ReportConstants.Q1_USER_AUTO_SUC, params, getLoginTag());
                    }

                    @Override
                    public void onFailure(int errCode, String errMsg) {
                        ReportApi.action(ReportConstants.Q1_USER_LOGIN_FAIL)
                                .params("resultCode", Integer.valueOf(errCode))
                                .params("message", errMsg)
                                .params("loginType", Integer.valueOf(99))
                                .target(ReportTarget.THINKING_SDK, ReportTarget.THINKING_GAME).track();
                        // Tokens are emptied before startLogin is called. startLogin gets no
                        // source, so resolveLoginType skips both FROM_GAME branches and cannot
                        // pick AUTO_LOGIN again.
                        CacheFactory.obtainRepository(LoginRepository.class).saveTokens("", "");
                        CacheFactory.obtainUseCase(UserManager2.class).startLogin();
                        LoginReporter.trackRegisterLoginError(
                                errMsg, errCode, CacheFactory.obtainRepository(LoginRepository.class).getLoginType());
                        LoginReporter.trackLoginFail();
                    }
                });
    }

    // 判断启动后是否直接自动登录
    public boolean canLoginWithoutUi(int mainPageType) {
        boolean firstLogin = CacheFactory.obtainRepository(LoginRepository.class).isInstallFirstLogin();
        Q1LogUtils.d(Q1Tag.Q1_LOGIN, "LoginWayUseCase.showNoUiLogin() is first login:"
                + firstLogin
                + "; loginWay = "
                + mainPageType);
        // All four checks must pass: a first login after install, a main page type of 2, the
        // config asking for a random no-UI fill, and account login present in the login-logic
        // list. Any other main page type, such as 1, returns false at once.
        if (firstLogin
                && mainPageType == 2
                && CacheFactory.obtainUseCase(ConfigUseCase.class).needFillRandomNoUi()
                && CacheFactory.obtainUseCase(LoginWayChecker.class).isAccountLoginEnabled()) {
            // 检查是否直接登录
            Q1LogUtils.d(Q1Tag.Q1_LOGIN, "not ui login:");
            return true;
        }
        return false;
    }
}
