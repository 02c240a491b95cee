/*
 * Wraps the QuickLogin one-tap phone-number login library as a plugin. initApplication reads
 * businessId and obtains the QuickLogin instance, and initActivity attaches the dialog UI.
 * preLogin and login both start a number prefetch: preLogin only returns the prefetched number,
 * while login continues into onePass, which shows the authorization dialog and hands the token
 * pair to ZSController. The fields mCalls and mCallBackStatus are shared with QuickLoginUiConfig,
 * so one login attempt reports at most one failure, from whichever of error, cancel or dialog
 * destruction comes first.
 */
package com.solratec.plugin.quicklogin;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.netease.nis.quicklogin.QuickLogin;
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;
import com.solratec.constants.ZSCodeConstants;
import com.solratec.listener.IZSOpenListenter;
import com.solratec.plugin.BasePlugModel;
import com.solratec.util.DyeUtil;
import com.solratec.zslog.ZSActionType;
import com.solratec.zsopensdk.ZSController;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public class PluginModelQuickLogin extends BasePlugModel {

    /**
     * Set only when QuickLogin.getInstance returned non-null. Every entry point checks it because
     * login stays null otherwise.
     */
    private boolean mInitSuccess = false;
    private String mBusinessId;

    private QuickLogin login;

    /**
     * Callback of the current login attempt, used by doCallBack. It is only assigned once login
     * has run at least once.
     */
    private IZSOpenListenter mCalls;
    private String mobileNum;
    /**
     * True once the current login attempt has reported its result; login resets it to false.
     */
    private boolean mCallBackStatus = false;

    public PluginModelQuickLogin(@NotNull String modelType) {
        super(modelType);
    }


    @Override
    protected void setFunctionMap() {
        // Registers each callable name with its parameter types; only login and preLogin are
        // exposed here.
        functionMap.put("login", new Class[]{IZSOpenListenter.class});
        functionMap.put("preLogin", new Class[]{IZSOpenListenter.class});
    }

    @Override
    public Object callFunction(@NotNull String funcName, Object... infos) {
        return this.callFunctionEX(funcName,infos);
    }

    @Override
    protected void parseData(JSONObject data) {
        mBusinessId = data.optString("businessId");
        logi("data config mBusinessId : " + mBusinessId, ZSActionType.initApplication);
    }

    @Override
    public void initActivity(@NotNull Activity activity) {
        mActivity = activity;
        // Without a successful init, login is null, so the UI is only attached afterwards; onePass
        // reapplies it with the latest mActivity anyway.
        if (mInitSuccess) {
            login.setUnifyUiConfig(QuickLoginUiConfig.getDialogUiConfig(this, login, activity));
        }
    }

    @Override
    public void initApplication(@NotNull Application application, @NotNull JSONObject data) {
        parseData(data);
        // Reset first so that a repeated init with an empty or failing businessId leaves the
        // plugin disabled instead of reusing an older instance.
        mInitSuccess = false;
        if (!TextUtils.isEmpty(mBusinessId)) {
            login = QuickLogin.getInstance(application, mBusinessId);
            if (login == null) {
                loge("QuickLogin get fail", ZSActionType.initApplication);
            } else {
                logi("QuickLogin init success", ZSActionType.initApplication);
                mInitSuccess = true;
            }
        }
    }

    /**
     * Reports a failure code at most once per login attempt: the first caller wins, and later
     * error, cancel or onDestroy calls are dropped. Example: a token error reports
     * ERR_LOGIN_THIRD_FAIL, and a following doCallBack(ERR_LOGIN_CANCLE) from the dialog's
     * onDestroy then does nothing.
     */
    public void doCallBack(int code) {
        if (!mCallBackStatus) {
            mCalls.onFailed(code);
            mCallBackStatus = true;
        }
    }


    /**
     * Reports straight to callback without touching mCalls or the once-only flag, so it does not
     * start or affect a login attempt.
     */
    public void preLogin(@NotNull final IZSOpenListenter callback) {
        if (!mInitSuccess) {
            callback.onFailed(ZSCodeConstants.ERR_PLUGIN_INIT_FAIL);
            return;
        }

        login.prefetchMobileNumber(new QuickLoginPreMobileListener() {
            @Override
            public void onGetMobileNumberSuccess(String YDToken, String mobileNumber) {
                logi("预取号成功：" + mobileNumber, "login");
                DyeUtil.deleteDyeId("login");
                mobileNum = mobileNumber;
                callback.onSuccess(mobileNumber);
            }

            @Override
            public void onGetMobileNumberError(String YDToken, String msg) {
                loge("预取号失敗：" + msg, "login");
                loge("预取号失敗 YDToken：" + YDToken, "login");
                callback.onFailed(ZSCodeConstants.ERR_LOGIN_THIRD_FAIL);
                DyeUtil.deleteDyeId("login");
            }
        });
    }


    public void login(@NotNull final IZSOpenListenter callback) {
        if (!mInitSuccess) {
            callback.onFailed(ZSCodeConstants.ERR_PLUGIN_INIT_FAIL);
            return;
        }
        logi("准备预取号 prefetchMobileNumber", "login");
        // Reset and store the callback before the asynchronous prefetch, so doCallBack and the
        // dialog's onDestroy act on this attempt.
        mCallBackStatus = false;
        mCalls = callback;
        login.prefetchMobileNumber(new QuickLoginPreMobileListener() {
            @Override
            public void onGetMobileNumberSuccess(String YDToken, String mobileNumber) {
                logi("预取号成功：" + mobileNumber, "login");
                // A successful prefetch continues straight into the authorization dialog; the
                // number itself is not used on this path.
                onePass(callback, ZSActionType.doLogin);
                DyeUtil.deleteDyeId("login");
            }

            @Override
            public void onGetMobileNumberError(String YDToken, String msg) {
                loge("预取号失敗：" + msg, "login");
                loge("预取号失敗 YDToken：" + YDToken, "login");
                doCallBack(ZSCodeConstants.ERR_LOGIN_THIRD_FAIL);
                DyeUtil.deleteDyeId("login");
            }
        });
    }


    /**
     * Shows the one-tap dialog and turns its outcome into one of two things: a server login
     * through ZSController, or a failure code via doCallBack.
     */
    private void onePass(final IZSOpenListenter callback, final ZSActionType actionType) {
        logi("易盾 onePass ", "onePass");
        login.setUnifyUiConfig(QuickLoginUiConfig.getDialogUiConfig(this, login, mActivity));
        login.onePass(new QuickLoginTokenListener() {
            @Override
            public void onGetTokenSuccess(String YDToken, String accessCode) {
                // Login credentials are not written to the log
                logi("易盾登录成功 YDToken：" + (TextUtils.isEmpty(YDToken) ? "empty" : "received"), "onePass");
                logi("易盾登录成功 accessCode：" + (TextUtils.isEmpty(accessCode) ? "empty" : "received"), "onePass");
                login.quitActivity();
                // A cancel, error or onDestroy may already have reported this attempt. The flag is
                // set before handing off so that later callbacks cannot report a second result.
                if (!mCallBackStatus) {
                    mCallBackStatus = true;
                    ZSController.getInstance().doLoginQuickYD(YDToken, accessCode, callback, actionType);
                }
                DyeUtil.deleteDyeId("onePass");
            }

            @Override
            public void onGetTokenError(String YDToken, String msg) {
                loge("易盾登录失败YDToken：" + YDToken, "onePass");
                loge("易盾登录失败msg：" + msg, "onePass");
                login.quitActivity();
                doCallBack(ZSCodeConstants.ERR_LOGIN_THIRD_FAIL);
                DyeUtil.deleteDyeId("onePass");
            }

            @Override
            public boolean onExtendMsg(JSONObject extendMsg) {
                return super.onExtendMsg(extendMsg);
            }

            @Override
            public void onCancelGetToken() {
                logi("易盾登录取消", "onePass");
                // A user cancel reports ERR_LOGIN_CANCLE unless another outcome was already
                // reported.
                doCallBack(ZSCodeConstants.ERR_LOGIN_CANCLE);
                DyeUtil.deleteDyeId("onePass");
            }
        });
    }
}
