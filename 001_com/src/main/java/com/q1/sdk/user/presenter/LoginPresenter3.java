/*
 * Resumes a saved account by its login type. loginByType first stops the scheduled timer task,
 * checks the network and signals an account switch. It then sends the account to the login path
 * for its type, or opens the other-login window when that path is disabled or the data do not fit.
 * loginWithAccount does a username and password login and reopens the account window, prefilled,
 * when the login fails. The model is a BindAccountModelImpl.
 */
package com.q1.sdk.user.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.utils.NetWorkUtils;
import com.q1.sdk.user.WindowRegistry;
import com.q1.sdk.user.account.BindAccountModelImpl;
import com.q1.sdk.user.addiction.TimerTaskHelper;
import com.q1.sdk.user.contract.BindAccountContract;
import com.q1.sdk.user.entity.AccountInfo;
import com.q1.sdk.user.entity.JumpBuilder;
import com.q1.sdk.user.entity.LoginEntity;
import com.q1.sdk.user.login2.AccountLoginUseCase;
import com.q1.sdk.user.login2.LoginUseCase;
import com.q1.sdk.user.login2.LoginWayChecker;
import com.q1.sdk.user.login2.ShanyanLoginUseCase;
import com.q1.sdk.user.login2.ThirdPartyLoginUseCase;
import com.q1.sdk.user.login2.UserManager2;
import com.q1.sdk.user.repository.ConfigRepository2;
import com.q1.sdk.user.repository.LoginRepository;
import com.q1.sdk.utils.MatcherUtils;

public class LoginPresenter3 extends BasePresenter implements BindAccountContract.BindAccountPresenter {

    @Override
    public IBaseModel initModel() {

        return createModel();
    }

    public BindAccountContract.BindAccountModel createModel() {

        return new BindAccountModelImpl();
    }

    @Override
    public void getConfigData(Object data) {

    }

    @Override
    public void loginByType(AccountInfo.Account account) {
        // The timer is stopped before the network check, so it stays stopped even when the method
        // returns early for lack of network.
        TimerTaskHelper.getInstance().stopSchedule();
        // With no network the method returns at once, so no account switch is signalled and no
        // window opens.
        if(!NetWorkUtils.getNetworkStatus(ToastCode.CodeModule.LOGIN,ToastCode.CodeFrom.BC)){
            return;
        }
        // The switch is signalled before the type is inspected, so it happens for every type,
        // including ones that only end in the fallback window.
        CacheFactory.obtainUseCase(UserManager2.class).notifySwitchAccount();

        int loginType = account.getLoginType();
        Log.e("onItemClick", "loginType:" + loginType);
        // Each login type falls back to the other-login window when it cannot be used
        if (loginType == 4) {
            // Type 4 is the only branch that returns unconditionally: it never reaches the
            // fallback window, and a failure only shows the server message.
            CacheFactory.obtainUseCase(LoginUseCase.class).requestAuth(new InnerCallback() {
                @Override
                public void onSuccess(Object body, String msg) {
                    onLoginSuccess((LoginEntity) body, msg);
                }

                public void onLoginSuccess(LoginEntity loginEntity, String message) {

                }

                @Override
                public void onFailure(int code, String desc) {
                    showServerFailToast(desc);
                }
            });
            return;
        } else if (loginType == 2) {
            // Both checks must pass: for example, a type 2 account with an empty saved password
            // goes to the other-login window even when account login is enabled.
            if (CacheFactory.obtainUseCase(LoginWayChecker.class).isAccountLoginEnabled() && !TextUtils.isEmpty(account.getPassword())) {
                loginWithAccount(account);
                return;
            }

        } else if (loginType == 3) {
            // Type 3 depends on a ConfigRepository2 flag, not on LoginWayChecker like the other
            // guarded types.
            if (CacheFactory.obtainRepository(ConfigRepository2.class).isUseCaseEnabled()) {
                CacheFactory.obtainUseCase(ShanyanLoginUseCase.class).show2();
                return;
            }
        } else if (loginType == 1) {
            // The username is stored as the phone in LoginRepository before the phone window
            // opens, so that window can read it.
            if (MatcherUtils.isNumber11(account.getUsername())) {
                CacheFactory.obtainRepository(LoginRepository.class).setPhone(account.getUsername());
                UIManager.getInstance().show(WindowRegistry.phoneLoginWindow);
                return;
            }
        } else if (loginType == 8) {
            if (CacheFactory.obtainUseCase(LoginWayChecker.class).isLoginWayFiveEnabled()) {

                // Type 8 is gated by isLoginWayFiveEnabled and starts the QQ login with a null
                // argument.
                CacheFactory.obtainUseCase(ThirdPartyLoginUseCase.class).loginWithQq(null);
                return;
            }
        } else if (loginType == 7) {
            if (CacheFactory.obtainUseCase(LoginWayChecker.class).isThirdLoginEnabled()) {
                CacheFactory.obtainUseCase(ThirdPartyLoginUseCase.class).loginWithWx();
                return;
            }
        } else if (loginType == 9) {
            // Type 9 is gated by isLoginWaySixEnabled and starts the Tap login.
            if (CacheFactory.obtainUseCase(LoginWayChecker.class).isLoginWaySixEnabled()) {
                CacheFactory.obtainUseCase(ThirdPartyLoginUseCase.class).loginWithTap();
                return;
            }
        }
        // Reached by an unknown type and by any known type (other than 4) whose check fails.
        UIManager.getInstance().show(WindowRegistry.otherLoginWindow);
    }

    @Override
    public void loginWithAccount(AccountInfo.Account account) {
        // Called from loginByType for type 2, and also public through the contract.
        CacheFactory.obtainUseCase(AccountLoginUseCase.class).login(account.getUsername(), account.getPassword(), new InnerCallback() {
            @Override
            public void onSuccess(Object body, String msg) {
                onLoginSuccess((LoginEntity) body, msg);
            }

            public void onLoginSuccess(LoginEntity loginEntity, String message) {

            }

            @Override
            public void onFailure(int code, String desc) {
                // On failure the server message is shown first, then the account login/register
                // window opens with a JumpBuilder holding the same username, so the user can retry
                // without retyping it.
                showServerFailToast(desc);
                JumpBuilder jumpBuilder = new JumpBuilder();
                jumpBuilder.setAccount(account.getUsername());
                UIManager.getInstance().show(WindowRegistry.accountLoginRegisterWindow, jumpBuilder);
            }
        });
    }



}
