/*
 * Runs the account-upgrade screen. It suggests a random account name, checks whether a typed name
 * exists, sends a bind captcha, binds a phone, and submits name and password through the model's
 * upgradeRegister. Each request goes to a use case obtained from CacheFactory and answers through
 * an anonymous listener that posts LiveData events, shows toasts or calls back into this
 * presenter. bindPhone's callbacks lead to onBindPhoneSuccess or onBindPhoneError, and
 * resetBindCache stores the phone in LoginRepository on success and on one error code. Every
 * method first lets PatchProxy take the call and skips its own body when the proxy reports it
 * supported.
 */
package com.q1.sdk.user.presenter;

import com.q1.common.logsys.Q1Logger;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.report.ReportUtils;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.utils.NetWorkUtils;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.user.WindowRegistry;
import com.q1.sdk.user.account.UpgradeRegisterPresenter;
import com.q1.sdk.user.callback.PasswordActionListener;
import com.q1.sdk.user.callback.RegAccountsListener;
import com.q1.sdk.user.contract.AccountManageContract;
import com.q1.sdk.user.entity.RegAccountsEntity;
import com.q1.sdk.user.login2.AccountBindUseCase;
import com.q1.sdk.user.login2.AccountLoginUseCase;
import com.q1.sdk.user.login2.AccountUseCase;
import com.q1.sdk.user.login2.CaptchaUseCase;
import com.q1.sdk.user.login2.LoginWayChecker;
import com.q1.sdk.user.login2.PasswordUseCase;
import com.q1.sdk.user.login2.SessionUseCase;
import com.q1.sdk.user.login2.UserManager2;
import com.q1.sdk.user.repository.LoginRepository;
import com.q1.sdk.user.constants.UiActions;
import com.q1.sdk.user.dialog.LoginSource;

import java.util.HashMap;

public class UpgradeBindPresenter extends BasePresenter implements AccountManageContract.AccountManagePresenter {
    /**
     * Static hook passed to each PatchProxy.proxy guard in the class, including the static
     * reportFromCallback, which passes null as the instance.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Reports the failure before branching, so every bind error is logged whatever happens next.
     */
    @Override
    public void onBindPhoneError(String phone, String captcha, int code, String msg) {
        if (PatchProxy.proxy(new Object[]{phone, captcha, new Integer(code), msg}, this, changeQuickRedirect, false, 844, new Class[]{String.class, String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Q1Logger.report(ReportConstants.REQUEST_UPGRADE_BIND_PHONE_FAILED, ReportUtils.getPropertiesMap(msg, code), getTag());
        // Example: code 100201429 stores login type 1 and the phone, opens setAccountInfoWindow
        // with the captcha and returns before any toast; any other code, such as 500, skips this
        // block and shows msg.
        if (code == 100201429) {
            resetBindCache(phone);
            UIManager.getInstance().show(WindowRegistry.setAccountInfoWindow, captcha);
            return;
        }
        showServerFailToast(msg);
    }

    @Override
    public void loadAccountRecommend() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 839, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each listener callback becomes a LiveData post, except onLoadEmpty, which starts the
        // login flow instead of filling anything.
        CacheFactory.obtainUseCase(AccountUseCase.class).fillRandomAccount(new RegAccountsListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onLoadStart() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 853, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Posts false on setPasswordEditToggle as loading starts; observers of that key
                // decide what the value changes.
                LiveDataBus.get().with(UiActions.AccountFillAction.setPasswordEditToggle, Boolean.class).setValue(false);
            }

            @Override
            public void onAccountsLoaded(RegAccountsEntity regAccountsEntity) {
                if (PatchProxy.proxy(new Object[]{regAccountsEntity}, this, changeQuickRedirect, false, 854, new Class[]{RegAccountsEntity.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A loaded entity goes out on autoFillAccount, while a selected one goes out on
                // getAccountRecommend below, so observers can tell the two apart.
                LiveDataBus.get().with(UiActions.AccountFillAction.autoFillAccount, RegAccountsEntity.class).setValue(regAccountsEntity);
            }

            @Override
            public void onLoadEmpty() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 856, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // An empty result starts login through UserManager2 with an empty LoginSource
                // array.
                CacheFactory.obtainUseCase(UserManager2.class).startLogin(new LoginSource[0]);
            }

            @Override
            public void onAccountSelected(RegAccountsEntity regAccountsEntity) {
                if (PatchProxy.proxy(new Object[]{regAccountsEntity}, this, changeQuickRedirect, false, 855, new Class[]{RegAccountsEntity.class}, Void.TYPE).isSupported) {
                    return;
                }
                LiveDataBus.get().with(UiActions.AccountFillAction.getAccountRecommend, RegAccountsEntity.class).setValue(regAccountsEntity);
            }
        });
    }

    @Override
    public void requestBindCaptcha(String phone) {
        if (PatchProxy.proxy(new Object[]{phone}, this, changeQuickRedirect, false, 840, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same captcha request as the bind-captcha presenter, also passing 5, but the results are
        // reported under the upgrade-bind actions.
        CacheFactory.obtainUseCase(CaptchaUseCase.class).sendVerificationCode(phone, 5, new PasswordActionListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onInputChanged(String pwd) {
            }

            @Override
            public void onBegin() {
            }

            @Override
            public void onHint(String msg) {
                if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 857, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A hint starts the countdown by posting true on the startCountDown key.
                LiveDataBus.get().with(UiActions.CountDownAction2.startCountDown, Boolean.class).setValue(true);
            }

            @Override
            public void onResult(boolean success, String msg, int errorCode, String data) {
                if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), msg, new Integer(errorCode), data}, this, changeQuickRedirect, false, 858, new Class[]{Boolean.TYPE, String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Chooses the success or failure action; both carry msg, errorCode and data.
                if (success) {
                    UpgradeBindPresenter.reportFromCallback(UpgradeBindPresenter.this, ReportConstants.REQUEST_UPGRADE_BIND_CAPTCHA_SUC, msg, errorCode, data);
                } else {
                    UpgradeBindPresenter.reportFromCallback(UpgradeBindPresenter.this, ReportConstants.REQUEST_UPGRADE_BIND_CAPTCHA_FAILED, msg, errorCode, data);
                }
            }
        });
    }

    /**
     * Static bridge used by the anonymous listener to reach the private reportEvent on the given
     * instance.
     */
    public static void reportFromCallback(UpgradeBindPresenter upgradeBindPresenter, String action, String msg, int code, String data) {
        if (PatchProxy.proxy(new Object[]{upgradeBindPresenter, action, msg, new Integer(code), data}, null, changeQuickRedirect, true, 849, new Class[]{UpgradeBindPresenter.class, String.class, String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        upgradeBindPresenter.reportEvent(action, msg, code, data);
    }

    private void reportEvent(String action, String msg, int code, String data) {
        if (PatchProxy.proxy(new Object[]{action, msg, new Integer(code), data}, this, changeQuickRedirect, false, 841, new Class[]{String.class, String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Base properties come from msg and code, and the returned data is added under
        // CODE_NUMBER.
        HashMap<String, Object> propertiesMap = ReportUtils.getPropertiesMap(msg, code);
        propertiesMap.put(ReportConstants.CODE_NUMBER, data);
        Q1Logger.report(action, propertiesMap, getTag());
    }

    /**
     * Stores login type 1 and the phone in LoginRepository; it runs after a successful bind and on
     * error code 100201429.
     */
    private void resetBindCache(String phone) {
        if (PatchProxy.proxy(new Object[]{phone}, this, changeQuickRedirect, false, 847, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        CacheFactory.obtainRepository(LoginRepository.class).setLoginType(1);
        CacheFactory.obtainRepository(LoginRepository.class).setPhone(phone);
    }

    @Override
    public void getConfigData(Object data) {
    }

    /**
     * Runs three checks in order, account name, password, then network, and calls the model only
     * when all pass; isUserCenterPage plays no part in this path.
     */
    @Override
    public void submitLogin(String username, String password, boolean isUserCenterPage) {
        if (PatchProxy.proxy(new Object[]{username, password, new Byte(isUserCenterPage ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 846, new Class[]{String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // An invalid account name ends the method here; the validator gets the LOGIN module code
        // for its own handling.
        if (!CacheFactory.obtainUseCase(AccountLoginUseCase.class).validateAccount(username, ToastCode.CodeModule.LOGIN)) {
            return;
        }
        // The empty first branch is the failure path; because of the ||, the network check runs
        // only after the password passes. On success mModel is cast to AccountManageModel, which
        // holds while initModel returns createModel's UpgradeRegisterPresenter, and the login type
        // comes from resolveLoginType on the same name and password.
        if (!CacheFactory.obtainUseCase(PasswordUseCase.class).isAccountValid(password, ToastCode.CodeModule.LOGIN) || !NetWorkUtils.getNetworkStatus(ToastCode.CodeModule.LOGIN, ToastCode.CodeFrom.BC)) {
        } else {
            ((AccountManageContract.AccountManageModel) this.mModel).upgradeRegister(username, password, CacheFactory.obtainUseCase(AccountUseCase.class).resolveLoginType(username, password));
        }
    }

    @Override
    public void checkAccountExists(String account) {
        if (PatchProxy.proxy(new Object[]{account}, this, changeQuickRedirect, false, 838, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The click is reported with the account before the lookup starts, so every call is logged
        // even if the lookup fails.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put(ReportConstants.ACCOUNT, account);
        Q1Logger.report(ReportConstants.REQUEST_CLICK_ACCOUNT_EXIST, hashMap, getTag());
        CacheFactory.obtainUseCase(AccountUseCase.class).checkUserNameExist(account, new InnerCallback<Boolean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void handleResult(Boolean exists, String msg) {
                if (PatchProxy.proxy(new Object[]{exists, msg}, this, changeQuickRedirect, false, 850, new Class[]{Boolean.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Only a true result shows a tip with the server message in the current activity;
                // false shows nothing, and a null Boolean would throw when unboxed.
                if (exists.booleanValue()) {
                    Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), msg);
                }
            }

            @Override
            public void onSuccess(Boolean exists, String msg) {
                if (PatchProxy.proxy(new Object[]{exists, msg}, this, changeQuickRedirect, false, 852, new Class[]{Object.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleResult(exists, msg);
            }

            @Override
            public void onFailure(int code, String msg) {
                if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 851, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A lookup failure shows the server message and leaves the screen unchanged.
                UpgradeBindPresenter.this.showServerFailToast(msg);
            }
        });
    }

    /**
     * isUserCenterPage is not used by the bind request; only phone and captcha reach the use case.
     */
    @Override
    public void bindPhone(final String phone, final String captcha, boolean isUserCenterPage) {
        if (PatchProxy.proxy(new Object[]{phone, captcha, new Byte(isUserCenterPage ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 842, new Class[]{String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The callbacks use the phone and captcha captured from this call.
        CacheFactory.obtainUseCase(AccountBindUseCase.class).bindSecurityPhone(phone, captcha, new InnerCallback<String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void handleSuccess(String data, String msg) {
                if (PatchProxy.proxy(new Object[]{data, msg}, this, changeQuickRedirect, false, 859, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Here phone is the captured phone. The callback's second value is passed on as the
                // message.
                UpgradeBindPresenter.this.onBindPhoneSuccess(phone, msg);
            }

            @Override
            public void onSuccess(String data, String msg) {
                if (PatchProxy.proxy(new Object[]{data, msg}, this, changeQuickRedirect, false, 861, new Class[]{Object.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleSuccess(data, msg);
            }

            @Override
            public void onFailure(int code, String msg) {
                if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 860, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Failure goes back through onBindPhoneError with the original phone and captcha,
                // so the 100201429 branch can reopen the account-info window with that captcha.
                UpgradeBindPresenter.this.onBindPhoneError(phone, captcha, code, msg);
            }
        });
    }

    @Override
    public IBaseModel initModel() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 848, new Class[0], IBaseModel.class);
        // Returns the redirect's model when the proxy handles the call, otherwise the one from
        // createModel.
        return proxy.isSupported ? (IBaseModel) proxy.result : createModel();
    }

    public AccountManageContract.AccountManageModel createModel() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 837, new Class[0], AccountManageContract.AccountManageModel.class);
        // The model is an UpgradeRegisterPresenter instance typed as AccountManageModel; the cast
        // of mModel in submitLogin depends on this.
        return proxy.isSupported ? (AccountManageContract.AccountManageModel) proxy.result : new UpgradeRegisterPresenter();
    }

    @Override
    public void onBindPhoneSuccess(String phone, String msg) {
        if (PatchProxy.proxy(new Object[]{phone, msg}, this, changeQuickRedirect, false, 843, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Success is reported with code 0, since no server code is passed to this method.
        Q1Logger.report(ReportConstants.REQUEST_UPGRADE_BIND_PHONE_SUC, ReportUtils.getPropertiesMap(msg, 0), getTag());
        resetBindCache(phone);
        // Refreshes the session with true and a null callback, so nothing here waits on the
        // refresh result.
        CacheFactory.obtainUseCase(SessionUseCase.class).refreshSession(true, null);
    }

    @Override
    public int getLoginPage() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 845, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            // When redirected, the boxed Integer result is unboxed and returned as the page.
            return ((Integer) proxy.result).intValue();
        }
        // Only a configured value of 3 is remapped, and isSecondPageType1 is checked last, so it
        // wins over type 2. Examples: 3 with both checks true gives 1, 3 with only type 2 gives 2,
        // 3 with neither stays 3, and any other value such as 0 is returned unchanged.
        int loginMainPage = CacheFactory.obtainUseCase(ConfigUseCase.class).getLoginMainPage();
        if (loginMainPage == 3) {
            if (CacheFactory.obtainUseCase(LoginWayChecker.class).isSecondPageType2()) {
                loginMainPage = 2;
            }
            if (CacheFactory.obtainUseCase(LoginWayChecker.class).isSecondPageType1()) {
                loginMainPage = 1;
            }
        }
        // Each of the closing branches returns loginMainPage's own value: 1 and 2 as literals,
        // anything else as it is.
        if (loginMainPage == 1) {
            return 1;
        }
        if (loginMainPage != 2) {
            return loginMainPage;
        }
        return 2;
    }
}
