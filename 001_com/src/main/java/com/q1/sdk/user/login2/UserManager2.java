/*
 * Drives the login lifecycle: startLogin asks LoginWayUseCase for a login type and opens the
 * matching window or silent login. logout, switchAccount and resetLoginState tear down session
 * state through clearLoginInfo. switchAccount chains a reset, a game callback and a fresh
 * startLogin, with a LoginRepository ready flag held true around that call. The public listeners
 * list is filled by addListener and read by notifyListeners, which passes each login code to every
 * non-null listener.
 */
package com.q1.sdk.user.login2;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportTarget;
import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.constants.enums.EventFromTypeEnum;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.report.data.GameDataManager;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.repository.ReportTraceRepository;
import com.q1.sdk.common.ui.PopBizUtils;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.usecase.ReportTraceUseCase;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.plugin.callback.CallbackManager;
import com.q1.sdk.plugin.data.UserData;
import com.q1.sdk.pop.strategy.AgeStrategySign;
import com.q1.sdk.user.WindowRegistry;
import com.q1.sdk.user.account.impl.StringKeyRegistry;
import com.q1.sdk.user.addiction.LogoffChecker;
import com.q1.sdk.user.addiction.TimerTaskHelper;
import com.q1.sdk.user.community.FloatButtonManager;
import com.q1.sdk.user.dialog.LoginSource;
import com.q1.sdk.user.dialog.LoginTypeUi;
import com.q1.sdk.user.login.LoginCallbackDispatcher;
import com.q1.sdk.user.login.LoginCodeListener;
import com.q1.sdk.user.repository.AddictionRepository;
import com.q1.sdk.user.repository.LoginRepository;
import com.q1.sdk.user.repository.UserRepository;

import java.util.ArrayList;
import java.util.List;

public class UserManager2 implements IUseCase {

    public static final String TAG = "UserManager";
    /**
     * Public and mutable, so callers may also change it directly. addListener skips null but not
     * duplicates, and a listener added twice is notified twice.
     */
    public final List<LoginCodeListener> listeners = new ArrayList<>();

    private Q1Tag getLoginTag() {
        return Q1Object.Q1LoginObject.getTag();
    }

    // 退出登录转化登录前的状态
    public void resetLoginState() {
        // The legacy session is cleared before the login info, the same order logout uses.
        StringKeyRegistry.getInstance().clearLegacySession();
        clearLoginInfo();
    }

    public void onLoginEvent(int type) {
        FloatButtonManager.getInstance().refreshCommunityDialog();
    }

    public void addListener(LoginCodeListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void startLogin(LoginSource... from) {
        // The sources are passed through unchanged, so callers with no argument never get the
        // FROM_GAME shortcuts.
        LoginTypeUi type = CacheFactory.obtainUseCase(LoginWayUseCase.class).resolveLoginType(from);
        // The trace starts with the resolved type before the switch, so every outcome, including
        // the default error branch, is traced.
        CacheFactory.obtainUseCase(ReportTraceUseCase.class).startSdkLoginTypeTrace(type);
        switch (type) {
            case SHARE_ACCOUNT_LOGIN:
                UIManager.getInstance().show(WindowRegistry.shareAccountLoginWindow);
                break;
            case AUTO_LOGIN:
                Q1Logger.report(ReportConstants.Q1_AUTO_LOGIN, null, getLoginTag());
                // Both this case and the ad-session case run the same cached-token refresh; if it
                // fails, that refresh calls startLogin again without a source.
                CacheFactory.obtainUseCase(LoginWayUseCase.class).loginWithCachedAccount();
                break;
            case NO_UI_LOGIN:
                CacheFactory.obtainUseCase(LoginUseCase.class).autoLogin();
                break;
            case ONE_KEY_LOGIN:
                CacheFactory.obtainUseCase(ShanyanLoginUseCase.class).show2();
                break;
            case PHONE_LOGIN:
                UIManager.getInstance().show(WindowRegistry.phoneLoginWindow);
                break;
            case ACCOUNT_LOGIN:
                UIManager.getInstance().show(WindowRegistry.accountLoginRegisterWindow);
                break;
            case THIRD_LOGIN:
                UIManager.getInstance().show(WindowRegistry.thirdLoginWindow);
                break;
            case OTHER_WAY_LOGIN:
                UIManager.getInstance().show(WindowRegistry.otherLoginWindow);
                break;
            case Q1_AD_SESSION_LOGIN:
                Q1LogUtils.d(Q1Tag.Q1_LOGIN, "login behavior get sessionLogin");
                ReportApi.action("q1ads_session_login")
                        .target(ReportTarget.THINKING_SDK)
                        .target(ReportTarget.BC_START)
                        .track();
                CacheFactory.obtainUseCase(LoginWayUseCase.class).loginWithCachedAccount();
                break;
            default:
                ToastCode errorCode = ToastCode
                        .getLoginCode(ToastCode.CodeFrom.BC, ToastCode.CodeDetailLogin.BC_PARAM_09);
                // The resolved type's name is appended to both the toast text and the error text.
                // The fields are changed in place on the object getLoginCode returned, before it
                // is shown and reported.
                errorCode.toastMsg = errorCode.toastMsg + " " + type;
                errorCode.errorMsg = errorCode.errorMsg + " " + type;
                Q1ToastUtils.showTipsAndReport(
                        CacheFactory.obtainRepository(ContextRepository.class).getActivity(), errorCode);
                LoginCallbackDispatcher.reportLoginError(errorCode.errorCode, errorCode.errorMsg);
                break;
        }

    }

    /**
     * Used by both resetLoginState and logout, so any state added here is cleared on both sign-out
     * and account switch.
     */
    public void clearLoginInfo() {
        // 清空用户信息
        UserData.getInstance().clearUserInfo();
        // 清空Q1用户信息
        CacheFactory.obtainRepository(LoginRepository.class).saveTokens("", "");
        // 清空Q1Session相关信息
        CacheFactory.obtainRepository(UserRepository.class).setUserInfo2(null);
        // 清空存储的支付信息
        LiveDataBus.get().with(BusForeverConstant.Pay.clearPayInfo).setValue(null);

        Q1LogUtils.i(Q1Tag.Q1_LOGIN, "q1sdk clearInfo");
        // 清空防沉迷相关状态
        LogoffChecker.getInstance().stopTimer();
        TimerTaskHelper.getInstance().reset();
        TimerTaskHelper.getInstance().stopSchedule();
        // 清空角色数据
        GameDataManager.getInstance().clearRoleData();
    }

    public void notifyListeners(int code) {
        // Iterates the live list in insertion order. Null entries are skipped even though
        // addListener never adds one, because the list is public.
        for (LoginCodeListener listener : listeners) {
            if (listener != null) {
                listener.onLoginCode(code);
            }
        }
    }

    public void removeListener(LoginCodeListener listener) {
        // Removes only the first matching entry, so a listener added twice stays registered once.
        listeners.remove(listener);
    }

    /**
     * 选号
     */
    public void selectAccount() {
        // The event source is set first so it is already in place when switchAccount runs.
        CacheFactory.obtainRepository(ReportTraceRepository.class).setCurEventFromType(EventFromTypeEnum.from_sdk_select_account);
        // 选号
        switchAccount();
    }

    /**
     * 登出
     */
    public void logout() {
        Q1LogUtils.d(Q1Tag.Q1_LOGIN, "q1sdk logout");
        PopBizUtils.showAntiSpoofing();
        // 埋点
        ReportApi.action("logout")
                .target(ReportTarget.THINKING_SDK)
                .target(ReportTarget.BC_USER)
                .track();
        StringKeyRegistry.getInstance().clearLegacySession();
        clearLoginInfo();
        // Beyond what resetLoginState does, logout resets the privacy-checked flag and then shows
        // the age prompt.
        CacheFactory.obtainRepository(AddictionRepository.class).setCheckedPrivacy(false);
        new AgeStrategySign().showAge();
    }

    public void notifySwitchAccount() {
        // Only sets the event source and notifies the game; unlike switchAccount, it resets no
        // state and starts no login.
        CacheFactory.obtainRepository(ReportTraceRepository.class).setCurEventFromType(EventFromTypeEnum.from_sdk_select_account);
        // 通知游戏SDK 切号
        CallbackManager.getInstance().onSwitchAccountCallback();
    }

    /**
     * 切号
     */
    public void switchAccount() {
        // The session is cleared first, so the stored tokens are empty when startLogin resolves
        // its type.
        resetLoginState();
        // 标记切换账号的准备时机
        CacheFactory.obtainRepository(LoginRepository.class).setReady(true);
        // 通知游戏SDK 切号
        CallbackManager.getInstance().onSwitchAccountCallback();

        startLogin();
        // The ready flag is true only while startLogin runs synchronously; anything it starts that
        // completes after it returns sees the flag false again.
        CacheFactory.obtainRepository(LoginRepository.class).setReady(false);
    }
}
