/*
 * Decides which login entrances the login screen shows, and starts each login way.
 * initLoginConfigView reads the enabled ways from LoginWayChecker and turns each one into a View
 * visibility. It reports a configuration error when none is on, then posts the result as one
 * OtherLoginInitBean on the LiveDataBus initConfigView channel. Each login method first passes
 * through showLoginPageIfNeeded, which may replace the login with the privacy-and-login window.
 * The auto-login path and the three third-party paths then check the network before handing off to
 * LoginUseCase or ThirdPartyLoginUseCase.
 */
package com.q1.sdk.user.presenter;

import android.view.View;

import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.usecase.InitUseCase;
import com.q1.sdk.common.usecase.ViewUseCase;
import com.q1.sdk.common.utils.NetWorkUtils;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.user.WindowRegistry;
import com.q1.sdk.user.account.AgeVerifyPresenter;
import com.q1.sdk.user.constants.UiActions;
import com.q1.sdk.user.contract.PrivacyContract;
import com.q1.sdk.user.entity.LoginEntity;
import com.q1.sdk.user.entity.LoginPageInfo;
import com.q1.sdk.user.entity.OtherLoginInitBean;
import com.q1.sdk.user.login2.LoginUseCase;
import com.q1.sdk.user.login2.LoginWayChecker;
import com.q1.sdk.user.login2.LoginWayUseCase;
import com.q1.sdk.user.login2.ThirdPartyLoginUseCase;

public class OtherLoginPresenter extends BasePresenter
        implements PrivacyContract.PrivacyPresenter {

    /**
     * Supplies an AgeVerifyPresenter as this presenter's model, and initModel returns it.
     */
    public PrivacyContract.PrivacyModel createModel() {
        return new AgeVerifyPresenter();
    }

    @Override
    public IBaseModel initModel() {
        return createModel();
    }

    @Override
    public void getConfigData(Object data) {
        // The config payload must be a String, because any other type fails this cast with a
        // ClassCastException.
        initLoginConfigView((String) data);
    }

    public void initLoginConfigView(String channel) {
        // The standalone-entrance block is shown when any one of the third-party, way-five or
        // way-six logins is enabled.
        int independentVisible =
                CacheFactory.obtainUseCase(LoginWayChecker.class).isThirdLoginEnabled()
                        || CacheFactory.obtainUseCase(LoginWayChecker.class).isLoginWayFiveEnabled()
                        || CacheFactory.obtainUseCase(LoginWayChecker.class).isLoginWaySixEnabled() ? View.VISIBLE : View.GONE;
        // True when at least one of account, phone, visitor or independent-entrance login is on;
        // it is passed to the bean as the showOtherWay flag.
        boolean showOtherWay =
                CacheFactory.obtainUseCase(LoginWayChecker.class).isAccountLoginEnabled()
                        || CacheFactory.obtainUseCase(LoginWayChecker.class).isPhoneLoginEnabled()
                        || CacheFactory.obtainUseCase(LoginWayChecker.class).isVisitorLoginEnabled()
                        || CacheFactory.obtainUseCase(LoginWayChecker.class).isIndependentEntranceEnabled();
        int accountVisible = CacheFactory.obtainUseCase(LoginWayChecker.class).isAccountLoginEnabled() ? View.VISIBLE : View.GONE;
        int mobileVisible = CacheFactory.obtainUseCase(LoginWayChecker.class).isPhoneLoginEnabled() ? View.VISIBLE : View.GONE;
        int visitorVisible = CacheFactory.obtainUseCase(LoginWayChecker.class).isVisitorLoginEnabled() ? View.VISIBLE : View.GONE;
        int quicklyVisible =
                CacheFactory.obtainUseCase(LoginWayChecker.class).isIndependentEntranceEnabled() ? View.VISIBLE : View.GONE;
        int thirdVisible =
                CacheFactory.obtainUseCase(LoginWayChecker.class).isThirdLoginEnabled() ? View.VISIBLE : View.GONE;
        int qqVisible = CacheFactory.obtainUseCase(LoginWayChecker.class).isLoginWayFiveEnabled() ? View.VISIBLE : View.GONE;
        int wxVisible =
                CacheFactory.obtainUseCase(LoginWayChecker.class).isLoginWaySixEnabled() ? View.VISIBLE : View.GONE;

        // every login way is hidden: report a configuration error
        if (accountVisible + mobileVisible + visitorVisible + quicklyVisible + thirdVisible + qqVisible + wxVisible == View.GONE * 7) {
            // View.VISIBLE is 0 and View.GONE is 8, so the seven values sum to 56 only when all of
            // them are GONE; a single visible way brings the sum to at most 48. The toast is both
            // shown to the user and reported through InitUseCase.
            ToastCode toast = ToastCode.getInitCode(ToastCode.CodeFrom.BC, ToastCode.CodeDetailInit.BC_CONFIG_02);
            Q1ToastUtils.showTipsAndReport(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), toast);
            CacheFactory.obtainUseCase(InitUseCase.class).reportInitError(toast.errorCode, toast.errorMsg);
        }

        // The bean is posted even when every way is hidden, so the view gets a state on every
        // call. In the constructor, qq comes before third, which is not the order in which the
        // values were computed, so the argument order must be kept in step with the bean.
        OtherLoginInitBean otherLoginInitBean =
                new OtherLoginInitBean(independentVisible, showOtherWay, accountVisible, mobileVisible,
                        visitorVisible, quicklyVisible, qqVisible, thirdVisible, wxVisible);
        LiveDataBus.get()
                .with(UiActions.ConfigViewAction2.initConfigView, OtherLoginInitBean.class)
                .setValue(otherLoginInitBean);
    }

    /**
     * Returns true when the caller did not ask for the login UI but ConfigUseCase's policy
     * requires it. In that case it first opens the privacy-and-login window with the given type
     * and empty extra fields, and callers then stop. Passing needShowLoginUi as true always skips
     * the redirect and returns false.
     */
    private boolean showLoginPageIfNeeded(boolean needShowLoginUi, LoginPageInfo.LoginType type) {
        //只需要检查配置,如果true,那就继续后续操作
        if (!needShowLoginUi && CacheFactory.obtainUseCase(ConfigUseCase.class).needShowLoginUiPolicy()) {
            UIManager.getInstance()
                    .show(WindowRegistry.agreePrivacyAndLoginWindow,
                            new LoginPageInfo(type, "", ""));
            return true;
        }
        else {
            return false;
        }
    }

    @Override
    public void loginAsVisitor(boolean needShowLoginUi) {

        if (showLoginPageIfNeeded(needShowLoginUi, LoginPageInfo.LoginType.VISITOR)) {
            return;
        }

        // Loading is shown before the auth request, and this path makes no network check. Success
        // does nothing here, while failure passes the server's message to showServerFailToast.
        CacheFactory.obtainUseCase(ViewUseCase.class).showLoading();
        CacheFactory.obtainUseCase(LoginUseCase.class).requestAuth(new InnerCallback<LoginEntity>() {
            @Override
            public void onSuccess(LoginEntity data, String msg) {

            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                showServerFailToast(errMsg);
            }
        });
    }

    @Override
    public void loginByAccountType(boolean needShowLoginUi, int way) {

        // When LoginWayUseCase allows login without UI for argument 2, autoLogin runs after the
        // redirect and network checks. Otherwise the way argument decides which window opens.
        if (CacheFactory.obtainUseCase(LoginWayUseCase.class).canLoginWithoutUi(2)) {
            if (showLoginPageIfNeeded(needShowLoginUi, LoginPageInfo.LoginType.NO_UI)) {
                return;
            }

            if (!NetWorkUtils.getNetworkStatus(ToastCode.CodeModule.LOGIN, ToastCode.CodeFrom.BC)) {
                return;
            }

            CacheFactory.obtainUseCase(LoginUseCase.class).autoLogin();

        }
        else {
            // A way of 1 opens the quick-login window, and any other value, including 0 or a
            // negative number, opens the account login and register window. Neither UI branch
            // checks the network.
            if (way == 1) {

                if (showLoginPageIfNeeded(needShowLoginUi, LoginPageInfo.LoginType.OTHER_QUICK)) {
                    return;
                }
                UIManager.getInstance().show(WindowRegistry.quickLoginWindow);
            }
            else {

                if (showLoginPageIfNeeded(needShowLoginUi, LoginPageInfo.LoginType.OTHER_ACCOUNT)) {
                    return;
                }
                UIManager.getInstance().show(WindowRegistry.accountLoginRegisterWindow);
            }
        }
    }

    @Override
    public void loginByTapTap(boolean needShowLoginUi) {
        if (showLoginPageIfNeeded(needShowLoginUi, LoginPageInfo.LoginType.TAPTAP)) {
            return;
        }

        // Each third-party path tags the network check with its own source code: TAPTAP here, and
        // QQ and WEIXIN in the methods below.
        if (!NetWorkUtils.getNetworkStatus(ToastCode.CodeModule.LOGIN, ToastCode.CodeFrom.TAPTAP)) {
            return;
        }

        CacheFactory.obtainUseCase(ThirdPartyLoginUseCase.class).loginWithTap();
    }

    @Override
    public void loginByQQ(boolean needShowLoginUi) {
        if (showLoginPageIfNeeded(needShowLoginUi, LoginPageInfo.LoginType.QQ)) {
            return;
        }

        if (!NetWorkUtils.getNetworkStatus(ToastCode.CodeModule.LOGIN, ToastCode.CodeFrom.QQ)) {
            return;
        }
        CacheFactory.obtainUseCase(ThirdPartyLoginUseCase.class).loginWithQq(null);
    }

    @Override
    public void loginByWeixin(boolean needShowLoginUi) {
        if (showLoginPageIfNeeded(needShowLoginUi, LoginPageInfo.LoginType.WEIXIN)) {
            return;
        }

        if (!NetWorkUtils.getNetworkStatus(ToastCode.CodeModule.LOGIN, ToastCode.CodeFrom.WEIXIN)) {
            return;
        }

        CacheFactory.obtainUseCase(ThirdPartyLoginUseCase.class).loginWithWx();
    }
}
