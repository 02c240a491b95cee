/*
 * Drives the login flows: guest auth, auto login with a cached or recommended account, and
 * phone/captcha login, each returning its result through an InnerCallback. Every repository and
 * sibling use case is fetched from CacheFactory at the point of use rather than held in fields, so
 * the class keeps no state of its own. Login progress is recorded as EventStreamEnum.Login trace
 * events. saveLoginEntity turns a returned LoginEntity into stored tokens and user info.
 */
package com.q1.sdk.user.login2;

import android.text.TextUtils;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.constants.enums.EventStreamEnum;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.EventStatusEntity;
import com.q1.sdk.common.helper.AESHelper;
import com.q1.sdk.common.report.ReportUtils;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.usecase.ReportTraceUseCase;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.NetWorkUtils;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.entity.UserInfo;
import com.q1.sdk.user.R;
import com.q1.sdk.user.WindowRegistry;
import com.q1.sdk.user.addiction.PhoneCodeThrottle;
import com.q1.sdk.user.addiction.TimerTaskHelper;
import com.q1.sdk.user.api.UserApi;
import com.q1.sdk.user.entity.JumpBuilder;
import com.q1.sdk.user.entity.LoginEntity;
import com.q1.sdk.user.entity.RegAccountsEntity;
import com.q1.sdk.user.error.LoginErrorReporter;
import com.q1.sdk.user.helper.TokenParser;
import com.q1.sdk.user.login.CaptchaLoginCallback;
import com.q1.sdk.user.login.LoginCallbackDispatcher;
import com.q1.sdk.user.login.UserLoginCallback;
import com.q1.sdk.user.repository.AccountRepository;
import com.q1.sdk.user.repository.LoginRepository;
import com.q1.sdk.user.repository.UserRepository;
import com.q1.sdk.user.dialog.LoginSource;
import com.q1.sdk.utils.Q1Utils;

public class LoginUseCase implements IUseCase {

    private Q1Tag getLoginTag() {
        return Q1Object.Q1LoginObject.getTag();
    }

    /**
     * Wraps the enum constant's name in an EventStatusEntity, so the trace event is identified by
     * name, for example "hasCache".
     */
    private void reportLoginEvent(EventStreamEnum.Login event) {
        CacheFactory.obtainUseCase(ReportTraceUseCase.class).reportTraceEvent(new EventStatusEntity(event.name()));
    }

    /**
     * Marks the login repository as inited before the request is sent, then logs in with type 6.
     * Success only reports the outcome; failure reports the code and message and shows the
     * server's text as a tip.
     */
    private void loginWithAccount(final String account, final String password) {
        CacheFactory.obtainRepository(LoginRepository.class).setInited(true);
        CacheFactory.obtainUseCase(AccountLoginUseCase.class).loginWithType(account, password, 6, new InnerCallback<LoginEntity>() {
            @Override
            public void onSuccess(LoginEntity data, String message) {
                //账号登录成功
                Q1Logger.report(ReportConstants.REQUEST_ACCOUNT_LOGIN_SUC, ReportUtils.getPropertiesMap(message, 0), getLoginTag());
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                Q1Logger.report(ReportConstants.REQUEST_ACCOUNT_LOGIN_FAILED, ReportUtils.getPropertiesMap(errorMsg, code),
                        getLoginTag());
                //显示服务器返回的错误信息提示
                Q1ToastUtils.showServerTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), errorMsg);
            }
        });
    }

    /**
     * Fails fast with code -10000 and the network hint when no network is available. Otherwise it
     * starts a guest login tagged as login type 4 and passes the caller's callback straight
     * through.
     */
    public void  requestAuth(InnerCallback<LoginEntity> callback) {
        if (!NetWorkUtils.getNetworkStatus(ToastCode.CodeModule.LOGIN, ToastCode.CodeFrom.BC)) {//没有可用网络
            callback.onFailure(-10000, ResUtils.getString(R.string.q1_hint_network));
            return;
        }

        UserLoginCallback userLoginCallback = UserLoginCallback.newBuilder()
                .setLoginType(4)
                .setCallback(callback)
                .build();
        UserApi.getInstance().guestLogin(userLoginCallback);
    }

    /**
     * Tokens are saved before the access token is checked, so an empty access token is still
     * stored along with the refresh token. In that case the method emits refreshInfoFail and
     * reports an error, and it skips the user info update, the timer reset, and the success event.
     */
    public void saveLoginEntity(LoginEntity loginEntity) {
        reportLoginEvent(EventStreamEnum.Login.refreshInfo);
        CacheFactory.obtainRepository(LoginRepository.class).setInstallFirstLogin(false);
        CacheFactory.obtainRepository(LoginRepository.class).saveTokens(loginEntity.getAccessToken(), loginEntity.getRefreshToken());
        //保存
        String token = loginEntity.getAccessToken();
        if (TextUtils.isEmpty(token)) {
            reportLoginEvent(EventStreamEnum.Login.refreshInfoFail);
            LoginErrorReporter.reportError("refresh failed");
            return;
        }
        // User info is decoded from the access token itself. Real name and mobile are then copied
        // from the entity, and the raw token is kept as the session.
        UserInfo parseUserInfo = TokenParser.parseUserInfo(token);
        parseUserInfo.setRealName(loginEntity.getRealName());
        parseUserInfo.setMobile(loginEntity.getMobile());
        parseUserInfo.setSession(token);
        CacheFactory.obtainRepository(UserRepository.class).setUserInfo2(parseUserInfo);
        // The stored phone comes from the decoded user info, not from loginEntity.getMobile(). An
        // empty value leaves the previously stored phone untouched.
        String phone = parseUserInfo.getMobileNumber();
        if (!TextUtils.isEmpty(phone)) {
            CacheFactory.obtainRepository(LoginRepository.class).setPhone(phone);
        }
        TimerTaskHelper.getInstance().reset();
        reportLoginEvent(EventStreamEnum.Login.refreshInfoSuc);
    }

    /**
     * Does nothing unless sliding verification is enabled in config. Even then, the window opens
     * only for error code 100201458; any other code is ignored.
     */
    public void showSlidingVerify(String message, int accountType, int errorCode) {
        if (!CacheFactory.obtainUseCase(ConfigUseCase.class).isOpenSlidingVerify()) {
            return;
        }
        if (errorCode == 100201458) {
            UIManager.getInstance().show(WindowRegistry.slidingVerifyWindow, message, accountType);
        }

    }

    /**
     * Wraps submitLogin so that on success a type of 1 clears the phone code records before
     * nextCallback runs. nextCallback may be null.
     */
    public void loginWithParams(String account, String phone, String code, String password, int type, InnerCallback<LoginEntity> nextCallback) {

        submitLogin(account, phone, code, password, type, new InnerCallback<LoginEntity>() {
            @Override
            public void onSuccess(LoginEntity data, String message) {
                if (type == 1) {
                    //清除手机验证码限制次数
                    PhoneCodeThrottle.clearPhoneRecords();
                }
                // Each caller's nextCallback goes on to the real-name check, so it is not run here too.
                if (nextCallback != null)
                    nextCallback.onSuccess(data, message);
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                // For code 100201442 the register window opens with the phone prefilled as the
                // account, and nextCallback is not told of the failure. Every other code shows the
                // server tip and is forwarded.
                if (code == 100201442) { // 去注冊页面
                    JumpBuilder jumpBuilder = new JumpBuilder();
                    jumpBuilder.setAccount(phone);
                    UIManager.getInstance().show(WindowRegistry.accountLoginRegisterWindow, jumpBuilder);
                } else {
                    Q1ToastUtils.showServerTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), errorMsg);
                    if (nextCallback != null)
                        nextCallback.onFailure(code, errorMsg);
                }
            }
        });
    }


    public void autoLogin() {
        // getRecommend yields a pair with the account at index 0 and the password at index 1. If
        // either is empty, the cached pair is treated as absent.
        String[] accountArray = CacheFactory.obtainRepository(AccountRepository.class).getRecommend();
        String account = accountArray[0];
        String pass = accountArray[1];
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(pass)) {
            reportLoginEvent(EventStreamEnum.Login.noCache);
            //没有缓存账号，请求推荐账号后登录
            CacheFactory.obtainUseCase(AccountUseCase.class).requestRecommendAccount(new InnerCallback<RegAccountsEntity>() {
                @Override
                public void onSuccess(RegAccountsEntity data, String message) {
                    loginWithAccount(data.getAccount(), data.getPassword());
                }

                @Override
                public void onFailure(int code, String errorMsg) {
                    // If fetching a recommended account fails, the code falls back to the regular
                    // login flow with an empty source list.
                    CacheFactory.obtainUseCase(UserManager2.class).startLogin(new LoginSource[]{});
                }
            });
        } else {
            reportLoginEvent(EventStreamEnum.Login.hasCache);
            //有缓存账号直接登录
            loginWithAccount(account, pass);
        }
    }


    /**
     * Runs four checks in order: the account must be non-empty and numeric, then phone, code and
     * password are each validated. Any failed check returns early, after that check's own
     * handling, without a request being sent.
     */
    public void submitLogin(String account, String phone, String code, String password, int type, InnerCallback<LoginEntity> callback) {
        if (TextUtils.isEmpty(account) || !Q1Utils.isNumeric(account)) {
            ToastCode toastCode = ToastCode.getLoginCode(ToastCode.CodeFrom.BC, ToastCode.CodeDetailLogin.BC_PARAM_10);
            Q1ToastUtils.showTipsAndReport(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), toastCode);
            LoginCallbackDispatcher.reportLoginError(toastCode.errorCode, toastCode.errorMsg);
            return;
        }
        // 1 校验phone
        if (!CacheFactory.obtainUseCase(AccountLoginUseCase.class).validateAccount(phone, ToastCode.CodeModule.LOGIN)) {
            return;
        }
        // 2 校验code
        if (!CacheFactory.obtainUseCase(AccountLoginUseCase2.class).isPhoneValid(code, ToastCode.CodeModule.LOGIN)) {
            return;
        }
        // 3 校验password
        if (!CacheFactory.obtainUseCase(CaptchaUseCase.class).checkPhone(password, ToastCode.CodeModule.LOGIN)) {
            return;
        }

        // The wrapper receives the plain code, while the request carries the code encrypted with
        // AESHelper.
        CaptchaLoginCallback innerCallback = new CaptchaLoginCallback(code, callback);
        UserApi.getInstance().retrieveAccountCaptchaLogin(account,
                phone,
                AESHelper.encrypt(code),
                password,
                type,
                innerCallback);
    }

}
