/*
 * Presenter for the saved-account list: it returns the stored accounts and logs one of them in.
 * When the account holds an access or refresh token, loginAccount hands both tokens to the
 * token-login use case. When it holds neither, loginAccount replays the account's last login type;
 * most branches first check that their login way is enabled and return silently otherwise, and a
 * type with no branch opens the other-login window. showShareAccountLogin puts the login policy
 * window in front of that path when the config asks for it. loginAccount checks the network first
 * and stops while offline.
 */
package com.q1.sdk.user.presenter;

import android.text.TextUtils;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.utils.Base64Util;
import com.q1.sdk.common.utils.NetWorkUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.WindowRegistry;
import com.q1.sdk.user.contract.AccountListContract;
import com.q1.sdk.user.entity.AccountInfo;
import com.q1.sdk.user.entity.JumpBuilder;
import com.q1.sdk.user.entity.LoginEntity;
import com.q1.sdk.user.entity.LoginPageInfo;
import com.q1.sdk.user.account.PhoneBindPresenter;
import com.q1.sdk.user.repository.ConfigRepository2;
import com.q1.sdk.user.repository.LoginRepository;
import com.q1.sdk.user.login2.AccountLoginUseCase;
import com.q1.sdk.user.login2.AccountUseCase;
import com.q1.sdk.user.login2.ShanyanLoginUseCase;
import com.q1.sdk.user.login2.LoginUseCase;
import com.q1.sdk.user.login2.LoginWayChecker;
import com.q1.sdk.user.login2.LoginWayUseCase;
import com.q1.sdk.user.login2.ThirdPartyLoginUseCase;
import com.q1.sdk.utils.MatcherUtils;

import java.util.ArrayList;

public class LoginPresenter2 extends BasePresenter implements AccountListContract.AccountListPresenter {

    @Override
    public IBaseModel initModel() {
        return createModel();
    }

    public AccountListContract.AccountListModel createModel() {
        return new PhoneBindPresenter();
    }

    @Override
    public void loginAccount(AccountInfo.Account account) {
        Q1LogUtils.i(Q1Tag.Q1_LOGIN, "doLoginAccount()");
        // A false network status ends the call before any login route is chosen.
        if (!NetWorkUtils.getNetworkStatus(ToastCode.CodeModule.LOGIN, ToastCode.CodeFrom.BC)) {
            return;
        }
        // The login type is replayed only when both tokens are empty. A single non-empty token is
        // enough for the token path, which then receives both stored values as they are.
        if (TextUtils.isEmpty(account.getAccessToken()) && TextUtils.isEmpty(account.getRefreshToken())) {
            int loginType = account.getLoginType();
            Q1LogUtils.i(Q1Tag.Q1_LOGIN, "loginType:" + loginType);
            // no tokens saved: log in again the way this account last used
            switch (loginType) {
                case 1:
                    String phone = null;
                    // A username passing MatcherUtils.isNumber11 is taken as the phone, but a
                    // stored phone field wins: it is Base64-decoded and overrides it. With
                    // neither, phone stays null and nothing happens.
                    if (MatcherUtils.isNumber11(account.getUsername())) {
                        phone = account.getUsername();
                    }
                    if (!TextUtils.isEmpty(account.getPhone())) {
                        phone = Base64Util.decode(account.getPhone());
                    }
                    if (phone != null) {
                        doLoginPhone(phone);
                    }
                    break;
                case 2:
                    // The password route needs account login enabled and a saved password; missing
                    // either returns without any UI.
                    if (!CacheFactory.obtainUseCase(LoginWayChecker.class).isAccountLoginEnabled()
                            || TextUtils.isEmpty(account.getPassword())) {
                        return;
                    }
                    loginByPassword(account);
                    break;
                case 3:
                    doFastLogin();
                    break;
                case 4:
                    doQuickLogin();
                    break;
                case 7:
                    doWxLogin();
                    break;
                case 8:
                    doQqLogin();
                    break;
                case 9:
                    doTypeNineLogin();
                    break;
                default:
                    // Types without a branch, such as 0, 5 or 6, fall here and open the
                    // other-login window.
                    UIManager.getInstance().show(WindowRegistry.otherLoginWindow);
                    break;
            }
        } else {
            Q1LogUtils.i(Q1Tag.Q1_LOGIN, "其它应用正在登录状态的账号,可以直接刷新Token登录");
            // The auto-login event is reported before the token login starts.
            Q1Logger.report(ReportConstants.Q1_AUTO_LOGIN, null, getTag());
            CacheFactory.obtainUseCase(LoginWayUseCase.class).loginWithAccount(account.getRefreshToken(), account.getAccessToken());
        }
    }

    /**
     * Like the other gated helpers below, this returns quietly when its gate is off, so the caller
     * gets no sign that the route was skipped.
     */
    private void doFastLogin() {
        if (!CacheFactory.obtainRepository(ConfigRepository2.class).isUseCaseEnabled()) {
            return;
        }
        CacheFactory.obtainUseCase(ShanyanLoginUseCase.class).show2();
    }

    private void doQqLogin() {
        if (!CacheFactory.obtainUseCase(LoginWayChecker.class).isLoginWayFiveEnabled()) {
            return;
        }
        CacheFactory.obtainUseCase(ThirdPartyLoginUseCase.class).loginWithQq(null);
    }

    private void doWxLogin() {
        if (!CacheFactory.obtainUseCase(LoginWayChecker.class).isThirdLoginEnabled()) {
            return;
        }
        CacheFactory.obtainUseCase(ThirdPartyLoginUseCase.class).loginWithWx();
    }

    private void doTypeNineLogin() {
        if (!CacheFactory.obtainUseCase(LoginWayChecker.class).isLoginWaySixEnabled()) {
            return;
        }
        CacheFactory.obtainUseCase(ThirdPartyLoginUseCase.class).loginWithTap();
    }

    private void doQuickLogin() {
        // Success is ignored here. Only a failure is handled, by toasting the server message.
        CacheFactory.obtainUseCase(LoginUseCase.class).requestAuth(new InnerCallback<LoginEntity>() {
            @Override
            public void onSuccess(LoginEntity data, String tag) {

            }

            @Override
            public void onFailure(int code, String msg) {
                showServerFailToast(msg);
            }
        });
    }

    private void doLoginPhone(String phone) {
        // The phone is stored in LoginRepository first; the phone-login window itself is shown
        // with no arguments.
        CacheFactory.obtainRepository(LoginRepository.class).setPhone(phone);
        UIManager.getInstance().show(WindowRegistry.phoneLoginWindow);
    }

    private void loginByPassword(AccountInfo.Account account) {
        CacheFactory.obtainUseCase(AccountLoginUseCase.class).login(account.getUsername(), account.getPassword(), new InnerCallback<LoginEntity>() {
            @Override
            public void onSuccess(LoginEntity data, String tag) {

            }

            @Override
            public void onFailure(int code, String msg) {
                // After the toast, the account login/register window opens with the username
                // carried in a JumpBuilder.
                showServerFailToast(msg);
                JumpBuilder jumpBuilder = new JumpBuilder();
                jumpBuilder.setAccount(account.getUsername());
                UIManager.getInstance().show(WindowRegistry.accountLoginRegisterWindow, jumpBuilder);
            }
        });
    }

    @Override
    public void showShareAccountLogin(AccountInfo.Account account) {
        // Shows the login UI policy first when it has to be shown, otherwise logs in as agreeing
        // to it does. The saved username and password go into the page info.
        if (CacheFactory.obtainUseCase(ConfigUseCase.class).needShowLoginUiPolicy()) {
            UIManager.getInstance().show(WindowRegistry.agreePrivacyAndLoginWindow,
                    new LoginPageInfo(LoginPageInfo.LoginType.SHARE_ACCOUNT, account.getUsername(), account.getPassword()));
        } else {
            loginAccount(account);
        }
    }

    @Override
    public ArrayList<AccountInfo.Account> getAccounts() {
        ArrayList<AccountInfo.Account> accountList = CacheFactory.obtainUseCase(AccountUseCase.class).getAccountList();
        // A null list from the use case becomes a new empty list, so callers can iterate without a
        // null check. A non-null list is returned as the same reference.
        if (accountList == null)
            return new ArrayList<>();
        return accountList;
    }

    @Override
    public void getConfigData(Object data) {

    }
}
