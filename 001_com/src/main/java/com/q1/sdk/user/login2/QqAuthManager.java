/*
 * Runs QQ login through the Tencent SDK and reports each outcome to a BaseLoginCallback.
 * initConfig runs once and reads the QQ app id, builds the file-provider authority and checks that
 * the SDK class can be loaded. startLogin runs those checks, builds a fresh IUiListener and starts
 * Tencent login with it. The host must pass onActivityResult through, so the SDK can hand the
 * result to that same listener. The listener then turns each SDK outcome into a success or error
 * call on the stored callback.
 */
package com.q1.sdk.user.login2;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.AppUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.contract.BaseLoginCallback;
import com.q1.sdk.user.wechat.api.WeChatAuthHandler;
import com.q1.sdk.utils.Q1MetaUtils;
import com.q1.sdk.wxapi.WXEntryActivity;
import com.tencent.connect.common.Constants;
import com.tencent.tauth.DefaultUiListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.HashMap;

/**
 * qq授权管理
 */
public class QqAuthManager implements IUseCase, WeChatAuthHandler {

    public static final String TAG = "QqAuthManagerImpl";
    /**
     * Local error codes passed to the callback when the SDK gives no payload (-101) or the user
     * cancels (-102).
     */
    public static final int ERR_EMPTY_RESPONSE = -101;
    public static final int ERR_CANCELLED = -102;
    public String appId;
    public BaseLoginCallback callback;
    /**
     * Set by initConfig: qqInitialized records whether the Tencent SDK class was found, and
     * initDone stops the config from being read again.
     */
    public boolean qqInitialized = false;
    public IUiListener uiListener = null;
    public boolean initDone = false;
    public String fileProviderAuthority;

    @Override
    public boolean isAppInstalled() {
        // Loads the config itself, so this check works even before startLogin has ever run.
        initConfig();

        if (!qqInitialized) {
            Q1LogUtils.w(Q1Tag.Q1_LOGIN,"qq init fail" + qqInitialized);
            return false;
        }
        if (TextUtils.isEmpty(appId)) {
            Q1LogUtils.w(Q1Tag.Q1_LOGIN,"appId is null" + appId);
            return false;
        }
        Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        // Builds its own Tencent instance only to ask whether the QQ app is on the device, and
        // returns false first when the SDK or the app id is missing.
        Tencent mTencent = Tencent.createInstance(appId, activity,fileProviderAuthority);
        return mTencent.isQQInstalled(activity);
    }

    private void initConfig() {
        if (initDone) return;
        appId = Q1MetaUtils.getQqAppId();
        // The authority is the package name plus ".fileprovider", for example
        // "com.example.game.fileprovider", and is passed to every Tencent.createInstance call.
        fileProviderAuthority = AppUtils.getPackName()+".fileprovider";
        Q1LogUtils.d(Q1Tag.Q1_LOGIN,"fileprovider:"+fileProviderAuthority);
        try {
            // Looking the class up by name makes a missing Tencent library set qqInitialized to
            // false instead of failing later at login.
            Class.forName("com.tencent.tauth.Tencent");
            qqInitialized = true;
        } catch (Exception e) {
            qqInitialized = false;
        }
        initDone = true;
    }

    /**
     * 开始登陆调整QQ授权
     */
    @Override
    public void startLogin(BaseLoginCallback baseLoginCallback) {
        // The callback is stored before the checks so the config-error branches below can report
        // through it.
        callback = baseLoginCallback;
        initConfig();
        if (!qqInitialized) {// #1 : SDK 报错
            callback.showLoginError(ToastCode.CodeFrom.QQ, ToastCode.CodeDetailLogin.QQ_CONFIG_01);
            Q1LogUtils.w(Q1Tag.Q1_LOGIN,"qq init fail" + qqInitialized);
            return;
        }
        if (TextUtils.isEmpty(appId)) {// #2 : 参数缺失或者不规范为空
            callback.showLoginError(ToastCode.CodeFrom.QQ, ToastCode.CodeDetailLogin.QQ_CONFIG_02);
            Q1LogUtils.e(Q1Tag.Q1_LOGIN,"appId is null" + appId);
            return;
        }

        callback = baseLoginCallback;

        // A new listener is built on every login, so onActivityResult always forwards to the one
        // made for the latest attempt.
        initListener();
        Tencent.resetTargetAppInfoCache();
        Tencent.setIsPermissionGranted(true);

        HashMap<String, Object> trustableEnv = new HashMap<>();
        // The scope "all" is always requested. When QQ is not installed, the QR-code and
        // download-link options are also set.
        trustableEnv.put(Constants.KEY_SCOPE, "all");
        if (!isAppInstalled()) {
            // add qrcode download option
            trustableEnv.put(Constants.KEY_QRCODE, true);
            trustableEnv.put(Constants.KEY_ENABLE_SHOW_DOWNLOAD_URL, true);
        }
        Tencent mTencent = Tencent.createInstance(appId, CacheFactory.obtainRepository(ContextRepository.class).getActivity(),fileProviderAuthority);

        // The result comes back later through onActivityResult, not through this call.
        mTencent.login(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), uiListener, trustableEnv);
    }

    @Override
    public void handleResponse(WXEntryActivity wxEntryActivity) {
        // 截获处理不了

    }

    @Override
    public void handleResult(Object event) {
        // 截获处理不了..
    }

    /**
     * QQ 回调
     */
    public void initListener() {
        if (!qqInitialized) {
            Q1LogUtils.w(Q1Tag.Q1_LOGIN,"loginListener not init " + qqInitialized);
        }

        uiListener = new DefaultUiListener() {

            @Override
            public void onError(UiError e) {
                super.onError(e);

                // A null UiError is reported as ERR_EMPTY_RESPONSE. Otherwise the SDK's own
                // errorCode and text are passed on.
                if (e == null) {
                    callback.showLoginErrorAndNotify(ToastCode.CodeFrom.QQ, ToastCode.CodeDetailLogin.QQ_THIRD_CALLBACK_05, ERR_EMPTY_RESPONSE,
                            "uiError为空");
                    return;
                }

                Q1LogUtils.e(Q1Tag.Q1_LOGIN,"uiError=" + e.toString());
                callback.showLoginErrorAndNotify(ToastCode.CodeFrom.QQ, ToastCode.CodeDetailLogin.QQ_THIRD_CALLBACK_04
                        , e.errorCode, e.toString());
            }

            @Override
            public void onCancel() {
                super.onCancel();
                callback.showLoginErrorAndNotify(ToastCode.CodeFrom.QQ, ToastCode.CodeDetailLogin.QQ_THIRD_CALLBACK_03, ERR_CANCELLED, "onCancel()");
            }

            @Override
            public void onWarning(int code) {
                super.onWarning(code);
                // A warning is treated as a login failure, with the SDK's warning code passed on
                // as the error code.
                callback.showLoginErrorAndNotify(ToastCode.CodeFrom.QQ, ToastCode.CodeDetailLogin.QQ_THIRD_CALLBACK_02, code, "onWarning()");
            }

            @Override
            public void onComplete(Object object) {
                super.onComplete(object);

                if (null != object) {
                    Q1LogUtils.i(Q1Tag.Q1_LOGIN,"loginListener " + object.toString());
                    // On success the callback receives the payload's toString() text. A null
                    // payload falls through and is reported as an empty-response error.
                    callback.onSuccess(object.toString(), "获取登录信息成功");
                    return;
                }
                callback.showLoginErrorAndNotify(ToastCode.CodeFrom.QQ, ToastCode.CodeDetailLogin.QQ_THIRD_CALLBACK_01, ERR_EMPTY_RESPONSE, "response为空");
            }

        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Q1LogUtils.d(Q1Tag.Q1_LOGIN,"get qq onActivityResult-->onActivityResult " + requestCode + " resultCode=" + resultCode);
        // Does nothing when the SDK was not found. Otherwise only the two request codes below are
        // handed to the Tencent SDK.
        if (!qqInitialized) {
            return;
        }

        if (requestCode == 11101 ||
                requestCode == 10102) {
            // 每次申请授权都会执行的地方
            Q1LogUtils.d(Q1Tag.Q1_LOGIN,"get qq onActivityResult" + uiListener);
            Tencent.onActivityResultData(requestCode, resultCode, data, uiListener);
        }
    }
}
