/*
 * Drives the account login form: it picks the login-button label and tip text, fills in username
 * and password, and routes login, registration and recovery actions. Results reach the view only
 * as values posted to LiveDataBus channels under UiActions.AccountHelpAction, never through direct
 * view calls. Use cases and repositories are fetched from CacheFactory on each call, and
 * ConfigUseCase.needShowRegistration switches several paths between register-and-login and plain
 * login. Actions that need privacy consent first open agreePrivacyAndLoginWindow with a
 * LoginPageInfo instead of going on. Setup enters through getConfigData, goes to handleJump and,
 * when the jump carries no account, on to prepareAccountFill.
 */
package com.q1.sdk.user.presenter;

import android.text.TextUtils;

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
import com.q1.sdk.user.account.ReAuthPresenter;
import com.q1.sdk.user.callback.RegAccountsListener;
import com.q1.sdk.user.constants.UiActions;
import com.q1.sdk.user.dialog.LoginSource;
import com.q1.sdk.user.contract.AccountBindContract;
import com.q1.sdk.user.entity.AccountInfo;
import com.q1.sdk.user.entity.JumpBuilder;
import com.q1.sdk.user.entity.LoginEntity;
import com.q1.sdk.user.entity.LoginPageInfo;
import com.q1.sdk.user.entity.RegAccountsEntity;
import com.q1.sdk.user.login2.AccountLoginUseCase;
import com.q1.sdk.user.login2.AccountUseCase;
import com.q1.sdk.user.login2.LoginUseCase;
import com.q1.sdk.user.login2.UserManager2;
import com.q1.sdk.user.repository.AccountRepository;

import java.util.HashMap;

/**
 * Description: 登陆输入框业务处理
 */

public class LoginPresenter extends BasePresenter implements AccountBindContract.AccountBindPresenter {

    /* 注册 */
    private void registerAccount(final String userName, String pwd) {
        // Registration goes through the same login use case with type 2; on success only a report
        // is written and nothing is posted to LiveDataBus here.
        CacheFactory.obtainUseCase(AccountLoginUseCase.class).loginWithType(userName, pwd, 2, new InnerCallback<LoginEntity>() {
            @Override
            public void onSuccess(LoginEntity data, String msg) {
                Q1Logger.report(ReportConstants.REQUEST_UPGRADE_REGISTER_ACCOUNT_SUC, ReportUtils.getPropertiesMap(msg, 0), getTag());
            }

            @Override
            public void onFailure(int code, String msg) {
                Q1Logger.report(ReportConstants.REQUEST_UPGRADE_REGISTER_ACCOUNT_FAILED, ReportUtils.getPropertiesMap(msg, code), getTag());
                // On failure the server message is toasted, then sliding verification is offered
                // for the same username with the same type 2 and the failure code.
                showServerFailToast(msg);
                CacheFactory.obtainUseCase(LoginUseCase.class)
                        .showSlidingVerify(userName, 2, code);
            }
        });
    }

    public void handleJump(JumpBuilder jumpBuilder) {

        // The button label is set before the jump check, so it holds whether the form is then
        // filled from the jump data or by prepareAccountFill.
        if (CacheFactory.obtainUseCase(ConfigUseCase.class).needShowRegistration()) {
            LiveDataBus.get().with(UiActions.AccountHelpAction.loginBtnTvUpdate, String.class).setValue(ResUtils.getString(R.string.q1_registered_login));
        } else {
            LiveDataBus.get().with(UiActions.AccountHelpAction.loginBtnTvUpdate, String.class).setValue(ResUtils.getString(R.string.q1_login));
        }

        // A null builder or an empty account skips this branch; otherwise the jump account and its
        // old password are posted, and the early return keeps prepareAccountFill from posting a
        // second autofill that would replace them.
        if (jumpBuilder != null && !TextUtils.isEmpty(jumpBuilder.getAccount())) {
            RegAccountsEntity regAccountsEntity = new RegAccountsEntity();
            regAccountsEntity.setAccount(jumpBuilder.getAccount());
            regAccountsEntity.setPassword(jumpBuilder.getOldPass());
            LiveDataBus.get().with(UiActions.AccountHelpAction.autoFillAccount, RegAccountsEntity.class).setValue(regAccountsEntity);
            Q1LogUtils.d(Q1Tag.Q1_LOGIN, "jumpBuilder account::" + jumpBuilder.getAccount());
            return;
        }

        prepareAccountFill();
    }

    @Override
    public void login(final String account, final String pwd, boolean isPrivacyAlready) {
        // Without prior consent, and when the config asks for the policy on the login UI, the
        // account and password are handed to the consent window inside a LoginPageInfo and no
        // request is sent.
        if (!isPrivacyAlready && CacheFactory.obtainUseCase(ConfigUseCase.class).needShowLoginUiPolicy()) {
            UIManager.getInstance().show(WindowRegistry.agreePrivacyAndLoginWindow,
                    new LoginPageInfo(LoginPageInfo.LoginType.ACCOUNT, account, pwd));
            return;
        }

        if (CacheFactory.obtainUseCase(ConfigUseCase.class).needShowRegistration()) {
            registerAccount(account, pwd);
        } else {
            CacheFactory.obtainUseCase(AccountLoginUseCase.class)
                    .login(account, pwd, new InnerCallback<LoginEntity>() {
                        @Override
                        public void onSuccess(LoginEntity data, String msg) {

                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            // Failure handling mirrors registerAccount: toast the server message,
                            // then offer sliding verification with the failure code.
                            showServerFailToast(msg);
                            CacheFactory.obtainUseCase(LoginUseCase.class)
                                    .showSlidingVerify(account, 2, code);
                        }
                    });
        }
    }

    @Override
    public void checkAccountExists(final String account) {
        // The click is reported with the typed account before the existence check starts, so it is
        // reported even when the check later fails.
        HashMap<String, Object> data = new HashMap<>();
        data.put(ReportConstants.ACCOUNT, account);
        Q1Logger.report(ReportConstants.REQUEST_CLICK_ACCOUNT_EXIST, data, getTag());
        CacheFactory.obtainUseCase(AccountUseCase.class)
                .checkUserNameExist(account, new InnerCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean data, String msg) {
                        // True means the name exists: the tip asks for login and, in registration
                        // mode, the button falls back to the plain login label. False in
                        // registration mode offers register-and-login; otherwise the server
                        // message becomes the tip.
                        if (data) {
                            if (CacheFactory.obtainUseCase(ConfigUseCase.class).needShowRegistration()) {
                                LiveDataBus.get().with(UiActions.AccountHelpAction.loginBtnTvUpdate, String.class).setValue(ResUtils.getString(R.string.q1_login));
                            }
                            LiveDataBus.get().with(UiActions.AccountHelpAction.updateTipTv, String.class).setValue(ResUtils.getString(R.string.q1_login_account_tip));
                        } else {
                            if (CacheFactory.obtainUseCase(ConfigUseCase.class).needShowRegistration()) {
                                LiveDataBus.get().with(UiActions.AccountHelpAction.loginBtnTvUpdate, String.class).setValue(ResUtils.getString(R.string.q1_registered_login));
                            } else {
                                LiveDataBus.get().with(UiActions.AccountHelpAction.updateTipTv, String.class).setValue(msg);
                                LiveDataBus.get().with(UiActions.AccountHelpAction.loginBtnTvUpdate, String.class).setValue(ResUtils.getString(R.string.q1_login));
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // A failed check changes only the tip; the button keeps its current label.
                        LiveDataBus.get().with(UiActions.AccountHelpAction.updateTipTv, String.class).setValue(msg);
                    }
                });
    }

    @Override
    public void retrievePassword(boolean isHandle, String value) {
        // Consent comes first unless the caller says it was already handled; the typed value
        // travels to the consent window with an empty password.
        if (!isHandle && CacheFactory.obtainUseCase(ConfigUseCase.class).needShowLoginUiPolicy()) {
            UIManager.getInstance().show(WindowRegistry.agreePrivacyAndLoginWindow,
                    new LoginPageInfo(LoginPageInfo.LoginType.RETRIEVE_PASSWORD, value, ""));
            return;
        }
        UIManager.getInstance().show(WindowRegistry.retrievePassWindow, value);
    }

    @Override
    public boolean fillAccount() {
        // Returns true only when a first saved account exists with a non-empty username; its
        // password is posted as stored, even if empty.
        AccountInfo.Account firstAccount = CacheFactory.obtainRepository(AccountRepository.class).getFirstAccount();
        if (firstAccount != null && !TextUtils.isEmpty(firstAccount.getUsername())) {
            Q1LogUtils.d(Q1Tag.Q1_LOGIN, "fillAccount::" + firstAccount.getUsername());
            RegAccountsEntity regAccountsEntity = new RegAccountsEntity() ;
            regAccountsEntity.setAccount(firstAccount.getUsername());
            regAccountsEntity.setPassword(firstAccount.getPassword());
            LiveDataBus.get().with(UiActions.AccountHelpAction.autoFillAccount,
                    RegAccountsEntity.class).setValue(regAccountsEntity);
            return true;
        }

        return false;
    }

    @Override
    public void retrieveAccount(boolean isHandle) {
        // Same consent gate as retrievePassword, but no value is carried, so both LoginPageInfo
        // strings are empty.
        if (!isHandle && CacheFactory.obtainUseCase(ConfigUseCase.class).needShowLoginUiPolicy()) {
            UIManager.getInstance().show(WindowRegistry.agreePrivacyAndLoginWindow,
                    new LoginPageInfo(LoginPageInfo.LoginType.RETRIEVE_ACCOUNT, "", ""));
            return;
        }

        UIManager.getInstance().show(WindowRegistry.retrieveAccountWayWindow, 0);
    }

    @Override
    public void getConfigData(Object data) {
        // The data must be a JumpBuilder or null: null passes the cast and leads handleJump on to
        // prepareAccountFill, while any other type throws ClassCastException.
        handleJump((JumpBuilder) data);
    }

    @Override
    public void prepareAccountFill() {
        // The password-edit toggle is posted before any fill, so it is set whether a saved or a
        // random account ends up in the form.
        LiveDataBus.get().with(UiActions.AccountHelpAction.setPasswordEditToggle, Boolean.class).setValue(true);
        // A random account is requested only when fillAccount finds no saved username; it arrives
        // on the same autoFillAccount channel.
        if (!fillAccount()) {
            CacheFactory.obtainUseCase(AccountUseCase.class).fillRandomAccount(new RegAccountsListener() {
                @Override
                public void onLoadStart() {
                    LiveDataBus.get().with(UiActions.AccountHelpAction.setPasswordEditToggle, Boolean.class).setValue(true);
                }

                @Override
                public void onAccountsLoaded(RegAccountsEntity account) {
                    LiveDataBus.get().with(UiActions.AccountHelpAction.autoFillAccount,
                            RegAccountsEntity.class).setValue(account);
                }

                @Override
                public void onLoadEmpty() {
                    // With no random account available, the login flow is started again with an
                    // empty LoginSource array.
                    CacheFactory.obtainUseCase(UserManager2.class)
                            .startLogin(new LoginSource[0]);
                }

                @Override
                public void onAccountSelected(RegAccountsEntity account) {
                    LiveDataBus.get().with(UiActions.AccountHelpAction.getAccountRecommend, RegAccountsEntity.class).setValue(account);
                }
            });
        }
    }

    @Override
    public IBaseModel initModel() {
        // The model comes from createModel, which is public and non-final, so a subclass can
        // return another AccountBindModel.
        return createModel();
    }

    public AccountBindContract.AccountBindModel createModel() {
        return new ReAuthPresenter();
    }

    @Override
    public void updateLoginButton(String account) {
        boolean needRegister = CacheFactory.obtainUseCase(ConfigUseCase.class).needShowRegistration();
        Q1LogUtils.d(Q1Tag.Q1_LOGIN, "xxxxxneedRegister:" + needRegister + "mUserNameEdit.getText()");
        // With registration on, the register label shows when an account is saved or the input is
        // empty; otherwise the plain login label shows.
        if (needRegister && (CacheFactory.obtainUseCase(AccountUseCase.class).hasSavedAccount() || TextUtils.isEmpty(account))) {
            LiveDataBus.get().with(UiActions.AccountHelpAction.loginBtnTvUpdate, String.class).setValue(ResUtils.getString(R.string.q1_register_login));
        } else {
            LiveDataBus.get().with(UiActions.AccountHelpAction.loginBtnTvUpdate, String.class).setValue(ResUtils.getString(R.string.q1_login));
        }
    }

}
