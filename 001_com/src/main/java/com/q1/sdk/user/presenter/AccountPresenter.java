/*
 * Drives the account login screen: it suggests an account to fill in, checks whether a typed
 * account name already exists, and performs quick login. Results reach the view indirectly, either
 * as values posted to LiveDataBus channels keyed by UiActions.LoginViewAction or as windows opened
 * through UIManager. Each operation fetches its use case from CacheFactory when it runs, so the
 * presenter holds no state beyond what BasePresenter provides. Login success, login failure and
 * existence-check clicks are also reported through Q1Logger under the presenter's tag.
 */
package com.q1.sdk.user.presenter;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.report.ReportUtils;
import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.R;
import com.q1.sdk.user.WindowRegistry;
import com.q1.sdk.user.callback.RegAccountsListener;
import com.q1.sdk.user.constants.UiActions;
import com.q1.sdk.user.contract.AvatarContract;
import com.q1.sdk.user.account.TaskPresenter;
import com.q1.sdk.user.entity.LoginEntity;
import com.q1.sdk.user.entity.LoginPageInfo;
import com.q1.sdk.user.entity.RegAccountsEntity;
import com.q1.sdk.user.login2.AccountLoginUseCase;
import com.q1.sdk.user.login2.AccountUseCase;
import com.q1.sdk.user.login2.LoginUseCase;
import com.q1.sdk.user.login2.UserManager2;

import java.util.HashMap;

public class AccountPresenter extends BasePresenter implements AvatarContract.AvatarPresenter {
    @Override
    public IBaseModel initModel() {
        return createModel();
    }

    /**
     * Builds the model that initModel hands to BasePresenter, with a TaskPresenter serving as the
     * AvatarModel.
     */
    public AvatarContract.AvatarModel createModel() {
        return new TaskPresenter();
    }

    @Override
    public void getConfigData(Object data) {
        // The cast assumes the config arrives as a String. Any other type throws
        // ClassCastException before handleConfigData runs.
        handleConfigData((String) data);
    }

    public void handleConfigData(String config) {
    }

    @Override
    public void fetchAutoFillAccount() {
        // The listener turns loading events into bus posts. When no account can be suggested,
        // onLoadEmpty starts login through UserManager2 instead.
        CacheFactory.obtainUseCase(AccountUseCase.class).fillRandomAccount(new RegAccountsListener() {
            @Override
            public void onLoadStart() {
                //用于控制密码是否可点击
                LiveDataBus.get().with(UiActions.LoginViewAction.setPasswordEditToggle, Boolean.class).setValue(true);
            }

            @Override
            public void onAccountsLoaded(RegAccountsEntity accountsEntity) {
                // Observers receive the entity only if they register with the same autoFillAccount
                // key and the RegAccountsEntity type.
                LiveDataBus.get().with(UiActions.LoginViewAction.autoFillAccount, RegAccountsEntity.class).setValue(accountsEntity);
            }

            @Override
            public void onAccountSelected(RegAccountsEntity entity) {
                LiveDataBus.get().with(UiActions.LoginViewAction.getAccountRecommend, RegAccountsEntity.class).setValue(entity);
            }

            @Override
            public void onLoadEmpty() {
                // An empty result falls back to the login flow rather than leaving the form
                // unfilled.
                CacheFactory.obtainUseCase(UserManager2.class).startLogin();
            }
        });
        // Logged right after the request is issued, so it does not mean accounts have loaded,
        // since the listener may fire later.
        Q1LogUtils.d(Q1Tag.Q1_LOGIN, "getAutoFillAccount:" );
    }

    /**
     * 登录携带的是quick类型
     */
    @Override
    public void quickLogin(String account, String password, boolean skipPolicy) {
        // The policy window takes over when the config requires it and the caller has not set
        // skipPolicy. It receives a QUICK LoginPageInfo that carries the account and password, so
        // the window holds everything needed to log in afterwards.
        if (CacheFactory.obtainUseCase(ConfigUseCase.class).needShowLoginUiPolicy() && !skipPolicy) {
            //需要显示用户协议，那么展示用户协议
            UIManager.getInstance().
                    show(WindowRegistry.loginPolicyWindow,
                            new LoginPageInfo(LoginPageInfo.LoginType.QUICK,account,password));
        } else {
            // AccountUseCase derives the login type from the account and password, and the value
            // is passed to loginWithType unchanged.
            int type = CacheFactory.obtainUseCase(AccountUseCase.class).resolveLoginType(account, password);
            CacheFactory.obtainUseCase(AccountLoginUseCase.class).loginWithType(account, password, type,
                    new InnerCallback<LoginEntity>() {
                        @Override
                        public void onSuccess(LoginEntity loginEntity, String msg) {
                            handleLoginSuccess(loginEntity, msg);
                        }

                        // Success only reports the REQUEST_ACCOUNT_LOGIN_SUC event with code 0 and
                        // the server message.
                        private void handleLoginSuccess(LoginEntity loginEntity, String msg) {
                            Q1Logger.report(ReportConstants.REQUEST_ACCOUNT_LOGIN_SUC,
                                    ReportUtils.getPropertiesMap(msg, 0),
                                    getTag());

                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            // On failure the steps run in order: offer sliding verification for
                            // this account with the error code, report the failure with that code,
                            // then toast the server message.
                            CacheFactory.obtainUseCase(LoginUseCase.class).showSlidingVerify(account, 2, code);
                            Q1Logger.report(ReportConstants.REQUEST_ACCOUNT_LOGIN_FAILED,
                                    ReportUtils.getPropertiesMap(msg, code), getTag());
                            showServerFailToast(msg);

                        }
                    });
        }
    }

    @Override
    public void checkAccountExists(final String accountName) {
        // The click is reported with the account name before the existence request is made, so it
        // is logged even if the check later fails.
        HashMap<String, Object> map = new HashMap<>();
        map.put(ReportConstants.ACCOUNT, accountName);
        Q1Logger.report(ReportConstants.REQUEST_CLICK_ACCOUNT_EXIST, map,getTag());
        CacheFactory.obtainUseCase(AccountUseCase.class).checkUserNameExist(accountName, new InnerCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data, String msg) {
                handleExistResult(data, msg);
            }

            @Override
            public void onFailure(int code, String msg) {
                // A failed check shows the server message in the tip text and leaves the button
                // label as it was.
                LiveDataBus.get().with(UiActions.LoginViewAction.updateTipTv,String.class).setValue(msg);
            }

            private void handleExistResult(Boolean data, String msg) {
                // Label rules: for an existing account, the label becomes q1_login (only when
                // registration is shown) and the account tip is set. For a new account with
                // registration shown, the label becomes the register-and-login text. Otherwise the
                // server message becomes the tip and the label is q1_login.
                if (data) {
                    //是否需要显示登录，展示登录注册
                    if (CacheFactory.obtainUseCase(ConfigUseCase.class).needShowRegistration()) {
                        LiveDataBus.get().with(UiActions.LoginViewAction.loginBtnTvUpdate,String.class).setValue(ResUtils.getString(R.string.q1_login));
                    }
                    LiveDataBus.get().with(UiActions.LoginViewAction.updateTipTv,String.class).setValue(ResUtils.getString(R.string.q1_login_account_tip));
                } else {
                    if (CacheFactory.obtainUseCase(ConfigUseCase.class).needShowRegistration()) {
                        LiveDataBus.get().with(UiActions.LoginViewAction.loginBtnTvUpdate,String.class).setValue(ResUtils.getString(R.string.q1_registered_login));
                    } else {
                        LiveDataBus.get().with(UiActions.LoginViewAction.updateTipTv,String.class).setValue(msg);
                        LiveDataBus.get().with(UiActions.LoginViewAction.loginBtnTvUpdate,String.class).setValue(ResUtils.getString(R.string.q1_login));
                    }

                }
            }

        });
    }
}
