/*
 * Runs the steps that follow a login: it picks a first check from the stored login type, then
 * moves through mobile binding, password setup and real-name checks before the anti-addiction
 * check and the login page. Each check either shows a window and stops, or calls the next check
 * directly. doNextCompleteInfo is the way back into the chain once a window's step is done. The
 * check results are also sent as trace events. Other public methods open related screens: welcome
 * dialogs, feedback and customer-service web pages, second-level login windows, password-recovery
 * windows and the floating button.
 */
package com.q1.sdk.user.login2;

import android.app.Activity;
import android.net.Uri;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.constants.enums.EventReportEnum;
import com.q1.sdk.common.constants.enums.EventStreamEnum;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.EventStatusEntity;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.exception.UnknownEnum;
import com.q1.sdk.common.http.Router;
import com.q1.sdk.common.report.data.GameDataManager;
import com.q1.sdk.common.repository.ConfigRepository;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.usecase.DevelopConfigUseCase;
import com.q1.sdk.common.usecase.OnlineTimeUseCase;
import com.q1.sdk.common.usecase.ReportTraceUseCase;
import com.q1.sdk.common.usecase.ViewUseCase;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.common.webview.H5WebViewActivity;
import com.q1.sdk.common.webview.WebActivity;
import com.q1.sdk.entity.UserInfo;
import com.q1.sdk.user.R;
import com.q1.sdk.user.WindowRegistry;
import com.q1.sdk.user.addiction.TimerTaskHelper;
import com.q1.sdk.user.constants.UserFlowStep;
import com.q1.sdk.user.entity.LoginEntity;
import com.q1.sdk.user.entity.RandomRegisterEntity;
import com.q1.sdk.user.antiaddiction.AntiAddictionManager;
import com.q1.sdk.user.community.FloatButtonManager;
import com.q1.sdk.user.source.PageSource;
import com.q1.sdk.user.source.exit.PageController;
import com.q1.sdk.user.login.LoginCallbackDispatcher;
import com.q1.sdk.user.repository.LoginRepository;
import com.q1.sdk.user.repository.UserRepository;
import com.q1.sdk.user.ui.RedPacketCenterDialog;
import com.q1.sdk.user.ui.WelcomeDialog;

import java.util.HashMap;

/**
 * Holds no login state of its own apart from the red packet dialog; every check reads the current
 * user, login counters and config fresh from CacheFactory, so steps see whatever those
 * repositories hold at the moment they run.
 */
public class LoginFlowController implements IUseCase {

    /**
     * Created on first use by showRedPacketCenter and kept for later calls, so the URL given the
     * first time stays in use.
     */
    public RedPacketCenterDialog redPacketDialog;

    /**
     * Returns without showing anything when the activity is null or finishing, so no dialog is
     * shown for a dead activity; the activity is only checked and is not passed to the dialog.
     */
    public static void showWelcomeDialog(Activity mActivity, String userName) {
        if (mActivity == null) return;

        if (mActivity.isFinishing()) return;

        WelcomeDialog dialog = new WelcomeDialog(userName, 6000, 0);
        dialog.show();
    }

    /**
     * Same guards as showWelcomeDialog; the two differ only in the numeric arguments given to
     * WelcomeDialog.
     */
    public static void showQuickWelcomeDialog(Activity mActivity, String userName) {
        if (mActivity == null) return;

        if (mActivity.isFinishing()) return;

        WelcomeDialog dialog = new WelcomeDialog(userName, 3000, 1);
        dialog.show();
    }

    /**
     * Sends one trace event named after the auth enum constant, with the user's kid and real-name
     * status codes and the config's realName value as parameters.
     */
    private void reportAuthStatus(EventStreamEnum.Auth authStatus, int noneKid,
                                  int realNameStatus, int realName) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("noneKid", noneKid);
        params.put("realNameStatus", realNameStatus);
        params.put("realName", realName);
        CacheFactory.obtainUseCase(ReportTraceUseCase.class)
                .reportTraceEvent(new EventStatusEntity(authStatus.name(), params));
    }

    /**
     * Sends one bind trace event; isBindMobile is stored as 1 or 0 rather than as a boolean.
     */
    private void reportBindStatus(EventStreamEnum.Bind bindStatus, int cusRegisterBindMobile, boolean isBindMobile, int curLoginTimes, int mobileBindPopUp) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("cus_register_bind_moblie", cusRegisterBindMobile);
        params.put("is_bind_mobile", isBindMobile ? 1 : 0);
        params.put("cur_login_times", curLoginTimes);
        params.put("mobile_bind_pop_up", mobileBindPopUp);
        CacheFactory.obtainUseCase(ReportTraceUseCase.class)
                .reportTraceEvent(new EventStatusEntity(bindStatus.name(), params));
    }


    /**
     * Entry check for login types 2 and 5 to 9, and for the default non-visitor path. It opens the
     * bind trace flow and counts this login. It then stops at the security upgrade window or goes
     * on to checkSetPassword.
     */
    private void checkBindMobile(UserInfo userInfo) {
        CacheFactory.obtainUseCase(ReportTraceUseCase.class).startTraceEventFlow(EventReportEnum.q1SdkBind);


        // The stored count is incremented and saved before the check, so each call counts as one
        // more login, e.g. a stored 2 becomes 3.
        int loginTimes = CacheFactory.obtainRepository(LoginRepository.class).getLoginTimes() + 1;
        CacheFactory.obtainRepository(LoginRepository.class).setLoginTimes(loginTimes);

        boolean isBindMobile = userInfo.isBindMobile();

        int cusRegisterBindMoblie = CacheFactory.obtainUseCase(ConfigUseCase.class).getCusRegisterBindMoblie();
        int mobileBindPopUp = CacheFactory.obtainUseCase(ConfigUseCase.class).getMobileBindPopUp();
        Q1LogUtils.d(Q1Tag.Q1_LOGIN, "curLoginTimes:" + loginTimes);
        // The bind window is shown only when config requires binding, the user has no mobile, and
        // the updated count reaches the pop-up threshold. For example, with 3 logins and
        // mobileBindPopUp 3 it shows (3 >= 3); with a threshold of 4 it falls through and reports
        // notBind.
        if (CacheFactory.obtainUseCase(ConfigUseCase.class).needBindMobile() && !isBindMobile) {
            if (loginTimes >= mobileBindPopUp) {
                reportBindStatus(EventStreamEnum.Bind.needBind, cusRegisterBindMoblie, isBindMobile, loginTimes, mobileBindPopUp);
                UIManager.getInstance().show(WindowRegistry.securityUpgradeWindow);
                // Stops the chain here; continuing after the window is left to doNextCompleteInfo
                // with BIND_PHONE.
                return;
            }
        }

        reportBindStatus(EventStreamEnum.Bind.notBind, cusRegisterBindMoblie, isBindMobile, loginTimes, mobileBindPopUp);
        checkSetPassword();
    }


    /**
     * True only when both noneKid and the real-name status equal 1; any other combination, such as
     * 1 and 2, counts as limited. The report constants are named for the opposite flag, so
     * not-limited reports LIMITED_FALSE.
     */
    private boolean isNotAddictionLimited() {
        UserInfo userInfo = CacheFactory.obtainRepository(UserRepository.class).getUserInfo();
        boolean result = false;

        if (userInfo.getNoneKid() == 1 && userInfo.getReadNameStatus() == 1) {
            result = true;
            Q1Logger.report(ReportConstants.PREVENT_ADDICTION_USER_LIMITED_FALSE, null, getLogTag());
        } else {
            result = false;
            Q1Logger.report(ReportConstants.PREVENT_ADDICTION_USER_LIMITED_TRUE, null, getLogTag());
        }
        return result;
    }

    /**
     * For limited users only: when config asks for it, it reports online time and hands control to
     * AntiAddictionManager instead of opening the login page. Otherwise it goes straight to the
     * login page.
     */
    private void checkAddiction() {

        if (CacheFactory.obtainUseCase(ConfigUseCase.class).needShowAddiction()) {

            Q1Logger.report(ReportConstants.PREVENT_ADDICTION_REQUEST, null, getLogTag());

            CacheFactory.obtainUseCase(OnlineTimeUseCase.class).reportOnlineTimeInternal();

            AntiAddictionManager antiAddictionManager = new AntiAddictionManager();
            antiAddictionManager.applyPolicy();

        } else {
            showLoginPage();
        }

    }

    private Q1Tag getLogTag() {
        return Q1Object.Q1LoginObject.getTag();
    }


    /**
     * A setPasswordHint of exactly 1 turns the prompt off; any other value, e.g. 0, shows the
     * set-password window when the user has no password and stops the chain there. SET_PWD in
     * doNextCompleteInfo resumes at checkRealNameAuth.
     */
    private void checkSetPassword() {
        UserInfo userInfo = CacheFactory.obtainRepository(UserRepository.class).getUserInfo();
        int setPasswordHint = CacheFactory.obtainUseCase(ConfigUseCase.class).getSetPasswordHint();

        boolean needSetPassword = setPasswordHint != 1;
        if (needSetPassword && !userInfo.isPassWord()) {
            UIManager.getInstance().show(WindowRegistry.settingPassWindow);
            return;
        }
        checkRealNameAuth();
    }

    /**
     * The visitor hint is shown only when config enables it and the current user is a visitor;
     * otherwise the flow skips all completion checks and goes to enterMainFlow.
     */
    private void checkVisitorHint() {
        if (CacheFactory.obtainUseCase(ConfigUseCase.class).needVisitorHint() && CacheFactory.obtainRepository(UserRepository.class).getUserInfo().isVisitor()) {
            //提示
            UIManager.getInstance().show(WindowRegistry.visitorLoginHintWindow, PageSource.PAGE_FROM_SDK);
        } else {
            enterMainFlow();
        }
    }

    /**
     * @deprecated
     * 游客登录
     */
    @Deprecated
    private void handleVisitorLogin() {
        // Visitors take the visitor-hint path and everyone else starts at checkBindMobile;
        // doLoginCompleteInfo uses this for unrecognised login types.
        UserInfo userInfo = CacheFactory.obtainRepository(UserRepository.class).getUserInfo();
        if (userInfo.isVisitor()) {
            checkVisitorHint();
        } else {
            checkBindMobile(userInfo);
        }
    }

    /********************* 登录相关 *********************/

    public void enterMainFlow() {
        // 释放所有弹窗
        UIManager.getInstance().releaseALl();

        //停止定时器轮询请求
        TimerTaskHelper.getInstance().stopSchedule();

        // Releasing every window and stopping the timer first means the login page or
        // anti-addiction UI starts with no leftover popups or polling.
        boolean notLimited = isNotAddictionLimited();
        if (notLimited) {
            //直接跳转启动页
            showLoginPage();
        } else {
            checkAddiction();
        }
    }

    /**
     * 下一步注册相关信息
     *
     * @param loginEntity
     * @param account     随机注册账号
     * @param pass        随机注册密码
     */
    public void showRandomRegister(final LoginEntity loginEntity, String account, String pass) {
        // Marks the entity as a random account so the register success window can treat it that
        // way, and carries the original login entity along for it.
        RandomRegisterEntity entity = new RandomRegisterEntity();
        entity.setAccount(account);
        entity.setPass(pass);
        entity.setLoginEntity(loginEntity);
        entity.setRandomAccount(true);
        UIManager.getInstance().show(WindowRegistry.registerSuccessWindow, entity);
    }

    /**
     * 完善信息
     *
     * @param userFlowStep
     */
    public void doNextCompleteInfo(UserFlowStep userFlowStep) {
        // A null step is reported as an SDK developer error instead of throwing; unknown steps are
        // only logged, so the chain stops silently.
        if (userFlowStep == null) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkDevException("doNextCompleteInfo" + "类型不能为空");
            return;
        }

        // Resumes the chain after the step just finished: after phone binding comes the password
        // check, and after setting a password comes real-name auth.
        switch (userFlowStep) {
            case BIND_PHONE:
                checkSetPassword();
                break;
            case SET_PWD:
                checkRealNameAuth();
                break;
            default:
                Q1LogUtils.e(Q1Tag.Q1_LOGIN, "doNextCompleteInfo" + "未知类型：" + userFlowStep.name());
                break;
        }


    }

    public void showRedPacketCenter(String url) {
        // Lazy creation means later calls only show the same dialog again; a different url passed
        // later is not used.
        if (redPacketDialog == null) {
            redPacketDialog = new RedPacketCenterDialog(url);
        }
        redPacketDialog.show();
    }

    /**
     * 登录完善相关弹窗
     */
    public void doLoginCompleteInfo() {
        // ========== 登录成功后... ==========
        UserInfo userInfo = CacheFactory.obtainRepository(UserRepository.class).getUserInfo();

        // Maps the stored login type to where the completion chain starts. For example, type 1
        // skips the bind check, type 3 goes straight to real-name auth, and type 4 is the visitor
        // path.
        int loginType = CacheFactory.obtainRepository(LoginRepository.class).getLoginType();
        switch (loginType) {
            case 1:
                checkSetPassword();
                break;
            case 2:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                checkBindMobile(userInfo);
                break;
            case 3:
                checkRealNameAuth();
                break;
            case 4: //游客登录
                checkVisitorHint();
                break;
            default:
                // The flow still continues through handleVisitorLogin before the unknown type is
                // reported, so an unexpected value does not block the user.
                handleVisitorLogin();

                Q1ExceptionManager.getInstance().getExceptionListener().
                        onSdkUnknownException(UnknownEnum.BaseModule.LOGIN, "doLoginCompleteInfo未知loginType: " + loginType);
        }
    }

    /**
     * The completion chain starts first; the id-card lock check runs afterwards, so the block
     * window can open on top of whatever window the chain showed.
     */
    public void onLoginComplete() {
        doLoginCompleteInfo();

        CacheFactory.obtainUseCase(FloatBallManager.class).setMuted(false);
        CacheFactory.obtainUseCase(FloatBallManager.class).pause();

        if (CacheFactory.obtainRepository(UserRepository.class).isIdCardLocked()) {
            CacheFactory.obtainUseCase(ReportTraceUseCase.class).reportTraceEvent(new EventStatusEntity(EventStreamEnum.Login.idCardBlock.name()));
            UIManager.getInstance().show(WindowRegistry.blockTipWindow);
        }
    }

    /**
     * 通知游戏登录成功
     */
    public void notifyLoginSuccess() {
        // Result code 0 together with the success string is what the dispatcher hands to the game
        // as a successful login.
        LoginCallbackDispatcher.dispatchLoginResult(0,
                CacheFactory.obtainRepository(UserRepository.class).getUserInfo(),
                ResUtils.getString(R.string.q1_login_response_success));
    }

    /**
     * 实名认证
     */
    public void checkRealNameAuth() {

        // Opens the auth trace flow before any auth status events are reported in this call.
        CacheFactory.obtainUseCase(ReportTraceUseCase.class).startTraceEventFlow(EventReportEnum.q1SdkAuth);

        UserInfo userInfo = CacheFactory.obtainRepository(UserRepository.class).getUserInfo();
        int noneKid = userInfo.getNoneKid();
        int nameReadStatus = userInfo.getReadNameStatus();
        int realName = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getRealName();

        // Any noneKid or real-name status of 1 or 2 counts as already authenticated. For example,
        // noneKid 0 with status 2 passes, while 0 with 0 goes to the config check.
        if (noneKid == 1 || noneKid == 2 || nameReadStatus == 1 || nameReadStatus == 2) {
            reportAuthStatus(EventStreamEnum.Auth.authRltAuthed, noneKid, nameReadStatus, realName);
            enterMainFlow();
        } else {
            reportAuthStatus(EventStreamEnum.Auth.authRltNotAuthed, noneKid, nameReadStatus, realName);
            // Unauthenticated users see the auth window only when config requires auth. The chain
            // stops there and does not call enterMainFlow itself.
            if (CacheFactory.obtainUseCase(ConfigUseCase.class).needAuth()) {
                reportAuthStatus(EventStreamEnum.Auth.showUI, noneKid, nameReadStatus, realName);
                UIManager.getInstance().show(WindowRegistry.authenticationWindow, PageSource.PAGE_FROM_SDK);
            } else {
                reportAuthStatus(EventStreamEnum.Auth.notOpenAuth, noneKid, nameReadStatus, realName);
                enterMainFlow();
            }
        }

    }


    /**
     * 打开客服反馈中心
     */
    public void showFeedbackCenter() {
        boolean openServiceFeedback = CacheFactory.obtainUseCase(DevelopConfigUseCase.class).isOpenServiceFeedback();
        // Ends here with only a warning log when feedback is switched off in developer config, so
        // no page opens.
        if (!openServiceFeedback) {
            Q1LogUtils.w(Q1Tag.Q1_JS_BRIDGE, "ViewManagerImpl.showFeedbackCenter 未开启客服反馈入口，如需开启请前往后台进行开发者配置");
            return;
        }
        String userName = "";
        String userId = "";

        //获取用户信息
        boolean hasUserId = CacheFactory.obtainRepository(LoginRepository.class).hasUserId();
        // With no stored user id, or a null user, the name and id stay empty strings, and the
        // feedback page still opens with empty parameters.
        if (hasUserId) {
            UserInfo userInfo = CacheFactory.obtainRepository(UserRepository.class).getUserInfo();
            if (userInfo != null) {
                userName = userInfo.getUserName();
                userId = userInfo.getUserId();
            }
        }

        // The user and role values are URL-encoded in the query, and type is always 3.
        String url = Router.getFeedbackUrl() + "?gameid=" + CacheFactory.obtainRepository(GameConfigRepository.class).getAppId() +
                "&username=" + Uri.encode(userName) +
                "&userid=" + Uri.encode(userId) +
                "&actorid=" + Uri.encode(String.valueOf(GameDataManager.getInstance().getRoleId())) +
                "&actorname=" + Uri.encode(GameDataManager.getInstance().getRoleName()) +
                "&type=3";
        Q1LogUtils.i(Q1Tag.Q1_JS_BRIDGE, "ViewManagerImpl.showFeedbackCenter=" + url);
        // Opens the page on whatever activity the context repository currently holds.
        H5WebViewActivity.launch(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), url);
    }

    /********************* 账号相关 *********************/

    /**
     * 根据登录弹窗配置，弹出相应的登录弹窗
     */
    public void showSecondLoginView2() {
        // Runs on the main-thread pool because it shows windows. The type checks run in a fixed
        // order (1, 2, 4, 5) and the first match wins; if none match, no window is shown.
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(new Runnable() {
            @Override
            public void run() {
                LoginWayChecker loginWayChecker = CacheFactory.obtainUseCase(LoginWayChecker.class);

                Q1LogUtils.i(Q1Tag.Q1_LOGIN, "showSecondLoginView()-> "
                        + loginWayChecker.isSecondPageType1()
                        + ",needLoginSecondAccountPage:" + loginWayChecker.isSecondPageType2()
                        + ",needLoginSecondThirdPage:" + loginWayChecker.isSecondPageType4()
                        + ",needLoginSecondOtherPage:" + loginWayChecker.isSecondPageType5());

                if (loginWayChecker.isSecondPageType1()) { //手机号登录类型
                    //显示手机号登录
                    UIManager.getInstance().show(WindowRegistry.phoneLoginWindow);
                } else if (loginWayChecker.isSecondPageType2()) { //2：账号登录+注册类型
                    //显示账号登录
                    UIManager.getInstance().show(WindowRegistry.accountLoginRegisterWindow);
                } else if (loginWayChecker.isSecondPageType4()) { //三方登录类型
                    //显示三方登录
                    UIManager.getInstance().show(WindowRegistry.thirdLoginWindow);
                } else if (loginWayChecker.isSecondPageType5()) { //5：其他登录类型
                    //显示其他登录
                    UIManager.getInstance().show(WindowRegistry.otherLoginWindow);
                }
            }
        });
    }

    /**
     * 处理点击客服事件
     */
    public void openCustomerService() {

        String basePath = CacheFactory.obtainUseCase(ConfigUseCase.class).getCustomerServicePath();
        String accessToken = CacheFactory.obtainRepository(LoginRepository.class).getAccessToken();

        // Builds the URL by plain concatenation of the base path, the access token and the value
        // from setAppId(), with no separators added in this method.
        String url = basePath + accessToken
                + CacheFactory.obtainUseCase(ConfigUseCase.class).setAppId();
        WebActivity.launch(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), url, true, 2);
    }

    /**
     * 跳转登录首页
     */
    public void showLoginPage() {
        //关闭之前所有的loading
        CacheFactory.obtainUseCase(ViewUseCase.class).dismissLoading();

        // Returns to the login entry through PageController's switch-account path after any
        // loading indicator is dismissed.
        PageController pageController = new PageController();
        pageController.onSwitchAccount();
    }

    /**
     * 帐号安全(手机和密码)提示
     */
    public void showAccountSecurityPrompt() {
        UserInfo userInfo = CacheFactory.obtainRepository(UserRepository.class).getUserInfo();
        // A user with both password and mobile gets a choice of method; one with only a mobile
        // gets the captcha window; one with only a password gets the old-password window. A user
        // with neither gets no window.
        if (userInfo.isPassWord() && userInfo.isBindMobile()) {
            // 账号、手机、密码都有、忘记密码选择短信验证码忘记密码？还是旧密码忘记密码？
            UIManager.getInstance().show(WindowRegistry.updatePwdWayWindow);
        } else if (userInfo.isBindMobile()) {
            //有手机的,直接输入短信验证码弹窗 updatePwdGetCaptchaWindow
            UIManager.getInstance().show(WindowRegistry.updatePwdGetCaptchaWindow);
        } else if (userInfo.isPassWord()) {
            //输入旧密码弹窗 oldPasswordWindow
            UIManager.getInstance().show(WindowRegistry.oldPasswordWindow);
        }
    }

    /**
     * 显示悬浮按钮
     */
    public void showUserCenter() {
        Activity mActivity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        // Returns with only a debug log when no activity is held, since the floating button needs
        // one to attach to.
        if (mActivity == null) {
            Q1LogUtils.d(Q1Tag.Q1_USER_CENTER, "showUserCenter activity is null");
            return;
        }
        FloatButtonManager.getInstance().showFloatButton(mActivity);
    }
}
