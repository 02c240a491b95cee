/*
 * Runs a TapTap sign-in and hands the result to a BaseLoginCallback as a JSON string. startLogin
 * first checks by reflection that the TapTap login classes are on the classpath, then reads the
 * client id and token from app metadata, initialises the TapTap SDK against the cached current
 * Activity, and either reuses the account the SDK already holds or opens scoped authorization.
 * Each path through startLogin ends with one call on the callback: showLoginError for a missing
 * dependency or config, showLoginErrorAndNotify with an ERR_ code for authorization outcomes, or
 * onSuccess through sendLoginSuccess. The WeChat handler methods do nothing, and isAppInstalled
 * returns false.
 */
package com.q1.sdk.user.login2;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.GsonUtils;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.contract.BaseLoginCallback;
import com.q1.sdk.user.entity.ThirdEntity;
import com.q1.sdk.user.wechat.api.WeChatAuthHandler;
import com.q1.sdk.utils.Q1MetaUtils;
import com.q1.sdk.wxapi.WXEntryActivity;
import com.taptap.sdk.core.TapTapSdk;
import com.taptap.sdk.core.TapTapSdkOptions;
import com.taptap.sdk.kit.internal.callback.TapTapCallback;
import com.taptap.sdk.kit.internal.exception.TapTapException;
import com.taptap.sdk.login.AccessToken;
import com.taptap.sdk.login.TapTapAccount;
import com.taptap.sdk.login.TapTapLogin;

public class TapAuthManagerImpl implements IUseCase, WeChatAuthHandler {

    // 错误码
    public static final int ERR_TOKEN_EMPTY = -101;// tokenEntity为空
    public static final int ERR_LOGIN_CANCEL = -102;// 用户取消登录
    /**
     * These values go to showLoginErrorAndNotify as the develop code; -103 is sent when onFail
     * receives a null exception, not when an account is absent.
     */
    public static final int ERR_LOGIN_FAIL = -104;// 登录失败
    public static final int ERR_ACCOUNT_NULL = -103;// accountGlobalError
    public static final String TAG = "TapAuthManagerImpl";

    /**
     * Replaced on every startLogin; the anonymous TapTap callback reads this field rather than the
     * argument, so its result reaches whichever callback was stored last.
     */
    public BaseLoginCallback callback;

    /**
     * Both are read from metadata in startLogin; clientId is also copied into the success payload
     * by sendLoginSuccess.
     */
    public String clientId;
    public String clientToken;
    /**
     * Cached probe result; initialized makes the reflection probe run once per instance.
     */
    public boolean tapSdkPresent;
    public boolean initialized = false;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void handleResponse(WXEntryActivity activity) {

    }

    @Override
    public void handleResult(Object event) {

    }

    @Override
    public boolean isAppInstalled() {
        return false;
    }


    /**
     * Class.forName throws ClassNotFoundException when the TapTap login class is absent, which
     * leaves tapSdkPresent false; initialized becomes true either way, so later calls reuse the
     * first answer.
     */
    private void checkTapSdkAvailable() {

        if (!initialized) {
            try {
                Class.forName("com.taptap.sdk.login.TapTapLogin");
                tapSdkPresent = true;
            } catch (Exception e) {
                tapSdkPresent = false;

            }
        }
        initialized = true;

    }


    @Override
    public void startLogin(BaseLoginCallback callbackTemp) {
        // Stored before any check so every early error below can report through it.
        this.callback = callbackTemp;
        checkTapSdkAvailable();

        if (!tapSdkPresent) {

            Q1LogUtils.w(Q1Tag.Q1_LOGIN, "未添加taptap集成依赖");
            callback.showLoginError(ToastCode.CodeFrom.TAPTAP, ToastCode.CodeDetailLogin.TAPTAP_CONFIG_01);
            return;
        }
        clientId = Q1MetaUtils.getTapClientId();
        // 配置参数
        clientToken = Q1MetaUtils.getTapClientToken();

        // A missing id or token stops the login before the SDK is initialised, each with its own
        // config detail code.
        if (TextUtils.isEmpty(clientId)) {
            callback.showLoginError(ToastCode.CodeFrom.TAPTAP, ToastCode.CodeDetailLogin.TAPTAP_CONFIG_02);
            Q1LogUtils.e(Q1Tag.Q1_LOGIN, "未配置TapTap参数appid");
            return;
        }

        if (TextUtils.isEmpty(clientToken)) {
            callback.showLoginError(ToastCode.CodeFrom.TAPTAP, ToastCode.CodeDetailLogin.TAPTAP_CONFIG_03);
            Q1LogUtils.e(Q1Tag.Q1_LOGIN, "未配置TapTap参数 clientToken");
            return;
        }


        Q1LogUtils.d(Q1Tag.Q1_LOGIN, "clientId:" + clientId + ",mNeedTap：" + tapSdkPresent);
        final Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        final TapTapSdkOptions options = new TapTapSdkOptions(clientId, clientToken, 0);
        //调试日志开关，上线前务必设为 false
        boolean debug = false;
        options.setEnableLog(debug);
        // The SDK is initialised on every attempt, before the current account is queried.
        TapTapSdk.init(activity, options);

        String[] scopes = new String[]{
                //公开信息
                "public_profile",
                //基本信息
                "basic_info",
        };


        // 获取用户账号信息
        TapTapAccount currentTapAccount =
                TapTapLogin.getCurrentTapAccount();

        // An account the SDK already holds is sent as success at once, without showing the
        // authorization screen.
        if (currentTapAccount != null) {
            sendLoginSuccess(callback, currentTapAccount);

        } else {

            // 通过scopes调用登录用户授权
            TapTapLogin.loginWithScopes(activity,
                    scopes,
                    new TapTapCallback<TapTapAccount>() {
                        @Override
                        public void onSuccess(TapTapAccount account) {
                            // A null account is reported as ERR_TOKEN_EMPTY, since no token can be
                            // read from it.
                            if (account == null) {
                                callback.showLoginErrorAndNotify(ToastCode.CodeFrom.TAPTAP,
                                        ToastCode.CodeDetailLogin.TAPTAP_THIRD_CALLBACK_04,
                                        ERR_TOKEN_EMPTY, "accessToken为空");
                                return;
                            }

                            // 登录授权成功，并可以拿到对应数据
                            sendLoginSuccess(callback, account);
                        }

                        @Override
                        public void onFail(TapTapException accountGlobalError) {
                            // Guards the getMessage call below.
                            if (accountGlobalError == null) {
                                callback.showLoginErrorAndNotify(ToastCode.CodeFrom.TAPTAP,
                                        ToastCode.CodeDetailLogin.TAPTAP_THIRD_CALLBACK_03,
                                        ERR_ACCOUNT_NULL, "accountGlobalError为空");
                                return;
                            }

                            // 登录授权失败处理
                            callback.showLoginErrorAndNotify(ToastCode.CodeFrom.TAPTAP,
                                    ToastCode.CodeDetailLogin.TAPTAP_THIRD_CALLBACK_02,
                                    ERR_LOGIN_FAIL, accountGlobalError.getMessage());
                        }

                        @Override
                        public void onCancel() {
                            // 登录授权取消处理
                            Q1LogUtils.w(Q1Tag.Q1_LOGIN, "onLoginCancel");
                            // Cancellation is reported through the same notify path as failures,
                            // with ERR_LOGIN_CANCEL.
                            callback.showLoginErrorAndNotify(ToastCode.CodeFrom.TAPTAP,
                                    ToastCode.CodeDetailLogin.TAPTAP_THIRD_CALLBACK_01,
                                    ERR_LOGIN_CANCEL, "onLoginCancel()");
                        }
                    });

        }

    }

    /**
     * Builds a ThirdEntity whose access_token is the token's kid, plus the mac key and the
     * configured client id, and serialises it with Gson; ThirdPartyLoginUseCase.loginWithTap
     * parses this JSON back to call openTapLogin.
     */
    private void sendLoginSuccess(BaseLoginCallback callbackTemp, TapTapAccount account) {
        AccessToken accessToken = account.getAccessToken();
        Q1LogUtils.d(Q1Tag.Q1_LOGIN, "tap auth suc");
        ThirdEntity tapEntity = new ThirdEntity();
        tapEntity.setAccess_token(accessToken.getKid());
        tapEntity.setMac_key(accessToken.getMacKey());
        tapEntity.setClient_id(clientId);

        callbackTemp.onSuccess(GsonUtils.toJson(tapEntity), "登录成功");

    }


}
