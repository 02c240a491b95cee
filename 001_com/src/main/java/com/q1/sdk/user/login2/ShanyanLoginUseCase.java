/*
 * Runs the one-key phone login through the Shanyan OneKeyLoginManager: SDK set-up, showing the
 * authorization page, turning its token into a login, and closing the page. hide() initializes the
 * SDK and pre-fetches phone info, recording progress in ConfigRepository2's count (1 after init, 2
 * after the phone-info reply, -1 on init failure); checkShanyanEnable() polls that count before
 * letting its listener go on. show2() opens the auth page only once the static sdkInitialized flag
 * is set, and its result goes to handleAuthResult. That method parses the token with loginByToken
 * and sends it to the server through loginWithToken and requestLogin. Failures to open the page,
 * get the token or parse it fall back to UserManager2.startLogin(), a close dispatches a cancel
 * result, and each step is reported to the logging and analytics use cases.
 */
package com.q1.sdk.user.login2;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.CommConstants;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.constants.enums.EventStreamEnum;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.EventStatusEntity;
import com.q1.sdk.common.report.ReportUtils;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.usecase.AnalyticsReportUseCase;
import com.q1.sdk.common.usecase.ReportTraceUseCase;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.NetWorkUtils;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.R;
import com.q1.sdk.user.WindowRegistry;
import com.q1.sdk.user.addiction.ShanYanUiConfigHelper;
import com.q1.sdk.user.api.UserApi;
import com.q1.sdk.user.callback.CancelListener;
import com.q1.sdk.user.dialog.LoginTypeUi;
import com.q1.sdk.user.entity.LoginEntity;
import com.q1.sdk.user.login.LoginCallbackDispatcher;
import com.q1.sdk.user.login.UserLoginCallback;
import com.q1.sdk.user.repository.ConfigRepository2;
import com.q1.sdk.user.wechat.api.LoadingView;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * FileName :  ShanyanLoginUseCase
 * <p>
 * Description:闪验逻辑
 */
public class ShanyanLoginUseCase implements IUseCase, LoadingView {
    /**
     * Put in front of the log messages written here.
     */
    public static final String logTag = "ShanyanLogin";
    /**
     * Joined with a short code in addAndUploadUiAction, so "01" is recorded as the UI action
     * "LL01".
     */
    public static final String actionPrefix = "LL";
    /**
     * Static, so every instance shares it. Only a successful init sets it to true, and show2 and
     * dismiss do nothing while it is false.
     */
    public static boolean sdkInitialized = false;

    /**
     * 初始化sdk
     */
    private void initSdk(InnerCallback<Integer> callback) {
        // The application context is used for init, so it does not depend on which activity is
        // currently showing.
        Context context = CacheFactory.obtainRepository(ContextRepository.class).getApplicationContext();

        // The enable switch comes from LoginWayChecker; the SDK is only initialized when that
        // check returns true.
        boolean isEnable = CacheFactory.obtainUseCase(LoginWayChecker.class).isOneKeyLoginEnabled();
        if (isEnable) {
            try {
                // Only init code 1022 counts as success. The flag is set before onSuccess runs, so
                // any work started from the callback already sees sdkInitialized as true.
                OneKeyLoginManager.getInstance().init(context, "YOUR_SHANYAN_APP_ID", new InitListener() {
                    @Override
                    public void getInitStatus(int code, String result) {
                        Q1LogUtils.i(Q1Tag.Q1_LOGIN, logTag + "init code==" + code + "   result==" + result);
                        if (code == 1022) {
                            reportWithProps(ReportConstants.REQUEST_SHANYAN_INIT_SUC, result, code);
                            ShanyanLoginUseCase.this.sdkInitialized = true;
                            callback.onSuccess(code, result);
                        } else {
                            reportWithProps(ReportConstants.REQUEST_SHANYAN_INIT_FAILED, result, code);
                            callback.onFailure(code, result);
                        }
                    }
                });
            } catch (Exception | Error e) {
                // Catching Error as well as Exception turns an Error thrown by init, such as a
                // linkage error, into onFailure(-1, message) rather than letting it propagate.
                reportWithProps(ReportConstants.REQUEST_SHANYAN_INIT_FAILED, e.getMessage(), -1);
                Q1LogUtils.d(Q1Tag.Q1_LOGIN, logTag + "闪验SDK 初始化失败: " + e.getMessage());
                callback.onFailure(-1, e.getMessage());
            }
        } else {
            Q1LogUtils.i(Q1Tag.Q1_LOGIN, logTag + "未开启一键登录");
        }
    }

    /**
     * 闪验一键登录
     */
    @Override
    public void show2() {
        // Without a completed init this method shows nothing and calls nothing back.
        if (sdkInitialized) {


            //拉起授权页前初始化自定义控件
            CacheFactory.obtainUseCase(ReportTraceUseCase.class).setCurLoginType(LoginTypeUi.ONE_KEY_LOGIN);
            // The UI configs are built from the current activity, and both are set before
            // openLoginAuth so the page is drawn with them.
            Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
            //设置绘制闪验一键登陆授权页
            OneKeyLoginManager.getInstance().setAuthThemeConfig(ShanYanUiConfigHelper.buildCompactConfig(activity), ShanYanUiConfigHelper.buildFullConfig(activity));
            //闪验一键登陆获取授权，上报时机：调起授权页面时
            OneKeyLoginManager.getInstance().openLoginAuth(false, new OpenLoginAuthListener() {
                @Override
                public void getOpenLoginAuthStatus(int code, String msg) {
                    Q1LogUtils.d(Q1Tag.Q1_LOGIN, logTag + "getOpenLoginAuthStatus：" + " code==" + code + "   result==" + msg);
                    // Code 1000 means the page opened, and the enabled flag is set to true. Any
                    // other code sets the flag to false, records the failure and starts the
                    // regular login instead.
                    if (code == 1000) {
                        CacheFactory.obtainRepository(ConfigRepository2.class).setEnabled(true);
                        Q1Logger.report(ReportConstants.SHOW_ONEKEY_LOGIN_UI, null, getLogTag());
                        addAndUploadUiAction("01");
                    } else {
                        CacheFactory.obtainRepository(ConfigRepository2.class).setEnabled(false);
                        Q1Logger.report(ReportConstants.REQUEST_SHANYAN_AUTH_FAILED, ReportUtils.getPropertiesMap(msg, code), getLogTag());
                        reportLoginMessage(msg, EventStreamEnum.Login.LLShowFail);
                        CacheFactory.obtainUseCase(UserManager2.class).startLogin();
                    }
                }
            }, new OneKeyLoginListener() {
                @Override
                public void getOneKeyLoginStatus(int code, String msg) {
                    // the result carries the login token, so only the code is logged
                    Q1LogUtils.d(Q1Tag.Q1_LOGIN, logTag + "getOneKeyLoginStatus Status：" + " code==" + code);
                    // The loading indicator is turned off before the outcome is handled, so it is
                    // off whichever path follows.
                    OneKeyLoginManager.getInstance().setLoadingVisibility(false);
                    handleAuthResult(code, msg);
                }
            });
        }
    }

    /**
     * Sorts the auth-page outcome by code. 1000 is a login click whose result holds the token,
     * 1011 is the user closing the page, and any other code is a failure that falls back to
     * startLogin.
     */
    private void handleAuthResult(int code, String msg) {
        switch (code) {
            case 1000:
                Q1Logger.report(ReportConstants.ONEKEY_CLICK_ONEKEY_LOGIN, null, getLogTag());
                reportLoginState(EventStreamEnum.Login.ShanYanTokenSuc);
                loginByToken(code, msg, new InnerCallback<String>() {
                    @Override
                    public void onSuccess(String token, String msg) {
                        // A token that is present but empty, for example {"token":""}, passes
                        // loginByToken's isNull check and arrives here as "", so it also falls
                        // back to startLogin.
                        if (TextUtils.isEmpty(token)) {
                            Q1LogUtils.w(Q1Tag.Q1_LOGIN, logTag + "获取到的闪验token为空");
                            CacheFactory.obtainUseCase(UserManager2.class).startLogin();
                        } else {
                            loginWithToken(token);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Q1LogUtils.i(Q1Tag.Q1_LOGIN, logTag + "onFailure() called with: errorCode = [" + code + "], msg = [" + msg + "]   mSupported =FALSE");

                        CacheFactory.obtainUseCase(UserManager2.class).startLogin();
                    }
                });
                break;
            // A close is reported as a cancel to the login callback rather than opening the
            // fallback login.
            case 1011:
                Q1Logger.report(ReportConstants.ONEKEY_CLICK_CLOSE_UI, null, getLogTag());
                // This records "LL98", then addAndUploadUiAction records "LL99", so a close logs both
                // actions.
                CacheFactory.obtainUseCase(AnalyticsReportUseCase.class).addUiAction("LL98");
                addAndUploadUiAction("99");
                // The cancel result is sent with code 1000 and the localized cancel message.
                LoginCallbackDispatcher.dispatchLoginResult(1000, null, ResUtils.getString(R.string.q1_login_response_cancal));
                break;
            default:
                reportWithProps(ReportConstants.REQUEST_SHANYAN_GETAUTH_FAILED, msg, code);
                reportLoginMessage(msg, EventStreamEnum.Login.ShanYanTokenFail);
                CacheFactory.obtainUseCase(UserManager2.class).startLogin();
                break;
        }

    }

    /**
     * 用闪验token登录，失败时按错误码提示或弹出绑定手机页
     */
    private void loginWithToken(String token) {
        // On success the auth page is closed; the login result itself is delivered through the
        // UserLoginCallback built in requestLogin.
        requestLogin(token, new InnerCallback<LoginEntity>() {
            @Override
            public void onSuccess(LoginEntity entity, String msg) {
                dismiss();
            }

            @Override
            public void onFailure(int code, String msg) {
                // Codes other than 2 and 3 show the server's message as a toast and leave the auth
                // page open. Codes 2 and 3 close the page and open the bind-phone tips window,
                // passing the code along. Code 2 reports both alerts, while code 3 reports only
                // the mobile-diff one.
                if (code != 2 && code != 3) {
                    Q1ToastUtils.showServerTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), msg);
                } else {
                    dismiss();
                    if (code == 2) {
                        Q1Logger.report(ReportConstants.SHOW_NOBIND_PHONE_ALERT, null, getLogTag());
                    }
                    Q1Logger.report(ReportConstants.SHOW_MOBILE_DIFF_BINDPHONE_ALERT, null, getLogTag());
                    UIManager.getInstance().show(WindowRegistry.BIND_PHONE_TIPS, Integer.valueOf(code));
                }
            }
        });
    }

    /***
     * 从闪验授权结果中解析token并回调
     */
    public void loginByToken(int code, String result, InnerCallback<String> callback) {
        // An empty result is logged and the method returns at once.
        if (TextUtils.isEmpty(result)) {
            Q1LogUtils.e(Q1Tag.Q1_LOGIN, logTag + "doShanyanTokenLogin() error, token result must not be null");
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(result);
            // isNull is true both when the key is missing and when it holds JSON null; in either
            // case the method returns without reporting.
            if (jsonObject.isNull("token")) {
                return;
            }
            String token = jsonObject.getString("token");
            reportWithProps(ReportConstants.REQUEST_SHANYAN_GETAUTH_SUC, result, code);
            if (null != callback) {
                callback.onSuccess(token, result);
            }


        } catch (Exception e) {
            // Malformed JSON lands here. The failure is reported and passed to onFailure with the
            // caller's code (1000 when called from handleAuthResult), so that caller falls back to
            // startLogin.
            reportWithProps(ReportConstants.REQUEST_SHANYAN_GETAUTH_FAILED, e.getMessage(), code);
            if (null != callback) {
                callback.onFailure(code, e.getMessage());
            }
        }
    }

    /**
     * 闪验仍在初始化或预取号时，最多等待约2秒再回调cancel，否则立即回调
     */
    public void checkShanyanEnable(CancelListener listener) {
        if (listener == null) {
            Q1LogUtils.e(Q1Tag.Q1_LOGIN, logTag + "checkShanyanEnable() error. IShanyanLoginListener must not be null");
            return;
        }
        // Counts 0 and 1 are treated as still in progress; 2 (phone info answered) and -1 (init
        // failed) end the wait.
        int supportState = CacheFactory.obtainRepository(ConfigRepository2.class).getCount();
        if (supportState == 0 || supportState == 1) {
            ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.IO).run(new Runnable() {
                @Override
                public void run() {
                    // Worked timing: the checks run at waitedMs 0, 200, … 2000, and none of them
                    // exceeds 2000, so the counter reaches 2200 and the loop breaks on the next
                    // check. That is 11 sleeps, about 2.2 s at most, when the count never settles.
                    int waitedMs = 0;
                    while (true) {
                        int supportState = CacheFactory.obtainRepository(ConfigRepository2.class).getCount();
                        Q1LogUtils.d(Q1Tag.Q1_LOGIN, logTag + "checkShanyanEnable() supportStatess:" + supportState + ",mounts:" + waitedMs);
                        if (supportState == 2 || supportState == -1 || waitedMs > 2000) {
                            break;
                        }
                        waitedMs = waitedMs + 200;
                        try {
                            Thread.sleep(200);
                            Q1LogUtils.d(Q1Tag.Q1_LOGIN, logTag + "checkShanyanEnable() supportStatess sleep:" + 200);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    // The listener is posted to the MAIN pool, so it runs there rather than on the
                    // IO thread that waited.
                    ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(new Runnable() {
                        @Override
                        public void run() {
                            listener.onCancel();
                        }
                    });
                }
            });
            // The return keeps the listener from also being called immediately below.
            return;
        }
        // Any other count, including 2 or -1, calls the listener at once on the caller's thread.
        listener.onCancel();
    }

    public void requestLogin(String token, InnerCallback<LoginEntity> callback) {
        // The network check is tagged with the login module and the Shanyan source; when it fails,
        // the method returns before any request is sent.
        if (!NetWorkUtils.getNetworkStatus(ToastCode.CodeModule.LOGIN, ToastCode.CodeFrom.SHANYAN)) {
            return;
        }

        // Login type 3 is passed along with the caller's callback, which receives the LoginEntity
        // or the error code.
        UserLoginCallback userLoginCallback = UserLoginCallback.newBuilder().setLoginType(3).setCallback(callback).build();
        UserApi.getInstance().quickLogin(token, userLoginCallback);
    }

    @Override
    public void setVisible(boolean visibility) {
        // Shows or hides the Shanyan loading indicator on the auth page.
        OneKeyLoginManager.getInstance().setLoadingVisibility(visibility);
    }

    @Override
    public void hide() {
        // Runs init and then, only on init success, the phone-info pre-fetch; the count written
        // along the way is what checkShanyanEnable waits on.
        this.initSdk(new InnerCallback<Integer>() {
            @Override
            public void onSuccess(final Integer code, final String msg) {
                // This marks init as done. If one-key login is off, neither
                // callback runs, so the count never reaches -1 and a caller of checkShanyanEnable
                // waits out the full timeout.
                CacheFactory.obtainRepository(ConfigRepository2.class).setCount(1);

                //预取号接口
                OneKeyLoginManager.getInstance().getPhoneInfo(new GetPhoneInfoListener() {
                    @Override
                    public void getPhoneInfoStatus(int code, String msg) {
                        // The count is set to 2 before the code is checked, so a poller stops on
                        // either a successful or a failed pre-fetch.
                        CacheFactory.obtainRepository(ConfigRepository2.class).setCount(2);
                        Q1LogUtils.i(Q1Tag.Q1_LOGIN, logTag + "预取号回调 getPhoneInfo：" + " code==" + code + "   result==" + msg);
                        String action;
                        if (code == 1022) {
                            // Only code 1022 sets the enabled flag; a failed pre-fetch leaves the
                            // flag as it was and only changes the reported action.
                            CacheFactory.obtainRepository(ConfigRepository2.class).setEnabled(true);
                            Q1LogUtils.i(Q1Tag.Q1_LOGIN, logTag + "预取号成功：" + code);
                            action = ReportConstants.REQUEST_SHANYAN_PERGET_SUC;
                        } else {
                            Q1LogUtils.i(Q1Tag.Q1_LOGIN, logTag + "预取号失败：" + code);
                            action = ReportConstants.REQUEST_SHANYAN_PERGET_FAILED;
                        }
                        Q1Logger.report(action, ReportUtils.getPropertiesMap(msg, code), getLogTag());
                    }
                });
            }

            @Override
            public void onFailure(int code, String msg) {
                // A count of -1 ends the wait in checkShanyanEnable on its next check.
                CacheFactory.obtainRepository(ConfigRepository2.class).setCount(-1);
                Q1LogUtils.d(Q1Tag.Q1_LOGIN, logTag + "预取号失败：" + "errorCode:" + code + ",msg:" + msg);
            }
        });


    }

    @Override
    public void dismiss() {
        Log.d("ShanyanLogin", "finishAuthActivity" + sdkInitialized);
        // Before init there is no auth page to close, so nothing happens and no action is
        // recorded.
        if (sdkInitialized) {
            OneKeyLoginManager.getInstance().finishAuthActivity();
            setVisible(false);
            // Records LL99, the same action recorded when the user closes the page.
            addAndUploadUiAction("99");
        }

    }

    private Q1Tag getLogTag() {
        // All reports here use the login object's tag.
        return Q1Object.Q1LoginObject.getTag();
    }

    /**
     * The String is the message and the int is the code, in the same order as
     * getPropertiesMap(msg, code).
     */
    private void reportWithProps(String key, String message, int code) {
        // Wraps the message and code into a properties map and reports it under the given key.
        Q1Logger.report(key, ReportUtils.getPropertiesMap(message, code), getLogTag());
    }

    private void addAndUploadUiAction(String code) {
        // The action is first added to the list with its "LL" prefix, then the list is uploaded
        // under the user-action code.
        CacheFactory.obtainUseCase(AnalyticsReportUseCase.class).addUiAction(actionPrefix + code);
        CacheFactory.obtainUseCase(AnalyticsReportUseCase.class).uploadSdkActions(CommConstants.USER_ACTION_CODE);
    }

    private void reportLoginMessage(String message, EventStreamEnum.Login loginEventKey) {
        // The message goes under the "message" key, and the enum constant's name becomes the event
        // name.
        HashMap<String, Object> attrs = new HashMap<>();
        attrs.put("message", message);
        EventStatusEntity eventStatusEntity = new EventStatusEntity(loginEventKey.name(), attrs);
        CacheFactory.obtainUseCase(ReportTraceUseCase.class).reportTraceEvent(eventStatusEntity);
    }

    private void reportLoginState(EventStreamEnum.Login loginEventKey) {
        // Same as reportLoginMessage but with no attributes, only the event name.
        EventStatusEntity eventStatusEntity = new EventStatusEntity(loginEventKey.name());
        CacheFactory.obtainUseCase(ReportTraceUseCase.class).reportTraceEvent(eventStatusEntity);
    }
}
