/*
 * Wraps the Tencent QQ SDK for sharing and login. initApplication reads the appId, and
 * initActivity creates the Tencent instance, marking the plugin ready only when the appId is
 * non-empty and creation returns non-null. share and login each store their caller's listener,
 * refuse with ERR_QQ_INIT_FAIL when not ready, and then start the SDK call with one of two shared
 * IUiListener fields. onActivityResult routes SDK request codes back into those listeners, which
 * translate outcomes into calls on the stored listener. Each call overwrites the stored listener,
 * so only the latest caller of each flow receives results.
 */
package com.solratec.plugin.qq;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.tauth.DefaultUiListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.solratec.constants.ZSCodeConstants;
import com.solratec.listener.IZSListener;
import com.solratec.listener.IZSOpenListenter;
import com.solratec.plugin.BasePlugModel;
import com.solratec.util.DyeUtil;
import com.solratec.zslog.ZSActionType;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public class PluginModelQQ extends BasePlugModel {

    /**
     * Holds the caller of the latest share; shareListener callbacks report to it.
     */
    private IZSListener mBaseListener;
    /**
     * Holds the caller of the latest login; qqLoginListener callbacks report to it.
     */
    private IZSOpenListenter mLoginListener;


    private Tencent mTencent;
    private String mAppId;

    private boolean mInitSuccess = false;

    public PluginModelQQ(@NotNull String modelType) {
        super(modelType);
    }

    @Override
    protected void setFunctionMap() {
        functionMap.put("share", new Class[]{Activity.class, boolean.class, Bundle.class, IZSListener.class});
        functionMap.put("login", new Class[]{IZSOpenListenter.class});
    }

    @Override
    public void initActivity(@NotNull Activity activity) {

        // Cleared first, so a re-initialisation that fails leaves the plugin disabled rather than
        // keeping an older instance usable.
        mInitSuccess = false;

        mActivity = activity;

        // initApplication must run first; otherwise mAppId is still null, counts as empty, and
        // initialisation fails.
        if (TextUtils.isEmpty(mAppId)) {
            loge("Tencent instance create fail!", ZSActionType.initActivity);
        } else {
            mTencent = Tencent.createInstance(mAppId, mActivity);
            if (mTencent == null) {
                loge("Tencent instance create fail!", ZSActionType.initActivity);
            } else {
                mInitSuccess = true;
            }
        }
    }

    @Override
    public Object callFunction(@NotNull String funcName, Object... infos) {
        return callFunctionEX(funcName,infos);
    }

    @Override
    public void initApplication(Application activity, JSONObject data) {
        parseData(data);
    }


    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

        logi("onActivityResult："+requestCode+" "+resultCode, ZSActionType.onActivityResult);

        // 10103 and 10104 are handed to the share listener and 11101 to the login listener; other
        // request codes are ignored.
        if (requestCode == 10103) {
            Tencent.onActivityResultData(requestCode, resultCode, data, qqShareListener);
        } else if (requestCode == 10104) {
            Tencent.onActivityResultData(requestCode, resultCode, data, qqShareListener);
        } else if (requestCode == 11101) {
            Tencent.onActivityResultData(requestCode, resultCode, data, qqLoginListener);
        }
    }

    public void share(@NotNull Activity context, boolean toZone, @NotNull Bundle bundle, @NotNull IZSListener listener) {

        mBaseListener = listener;

        // The listener is stored before this check, so the failure reaches the caller.
        if (!mInitSuccess) {
            mBaseListener.onFailed(ZSCodeConstants.ERR_QQ_INIT_FAIL);
            return;
        }

        // toZone chooses Qzone sharing; false shares to QQ. Both use the same result listener.
        if (toZone) {
            mTencent.shareToQzone(context, bundle, qqShareListener);
        } else {
            mTencent.shareToQQ(context, bundle, qqShareListener);
        }

    }


    /**
     * Every outcome, warnings included, deletes the "share" dye id. A warning reports nothing to
     * the caller, and the null checks cover results that arrive before any share call.
     */
    private IUiListener qqShareListener = new DefaultUiListener() {

        @Override
        public void onCancel() {
            loge("qqShareListener onCancel!", "share");

            if (mBaseListener != null) {
                mBaseListener.onFailed(ZSCodeConstants.ERR_SHARE_CANCLE);
            }

            DyeUtil.deleteDyeId("share");
        }

        @Override
        public void onComplete(Object response) {
            loge("qqShareListener onComplete!", "share");

            if (mBaseListener != null) {
                mBaseListener.onSuccess();
            }

            DyeUtil.deleteDyeId("share");
        }

        @Override
        public void onError(UiError e) {
            loge("qqShareListener error!" + e.toString(), "share");

            if (mBaseListener != null) {
                mBaseListener.onFailed(ZSCodeConstants.ERR_SHARE_FAIL);
            }

            DyeUtil.deleteDyeId("share");

        }

        @Override
        public void onWarning(int code) {
            loge("qqShareListener onWarning! code:" + code, "share");

            DyeUtil.deleteDyeId("share");
        }
    };


    @Override
    protected void parseData(JSONObject data) {

        // optString yields "" for a missing key, which initActivity treats as empty and logs as a
        // failure.
        mAppId = data.optString("appId");
        logi("data config appid : " + mAppId, ZSActionType.initApplication);
    }

    ///////////////////////////Login ////////////////////


    public void login(IZSOpenListenter callback) {
        mLoginListener = callback;

        if (!mInitSuccess) {
            // The failure goes to the callback argument directly, which is the same object just
            // stored in mLoginListener.
            callback.onFailed(ZSCodeConstants.ERR_QQ_INIT_FAIL);
            return;
        }

        // The "all" scope is passed to the SDK; the result returns through onActivityResult with
        // request code 11101.
        mTencent.login(mActivity, "all", qqLoginListener);
    }


    /**
     * Only onWarning leaves the caller without a callback; it just logs.
     */
    IUiListener qqLoginListener = new DefaultUiListener() {
        @Override
        public void onCancel() {
            logi("qqLoginListener onCancel!");

            if (mLoginListener != null) {
                mLoginListener.onFailed(ZSCodeConstants.ERR_QQ_AUTH_CANCLE);
            }

        }

        @Override
        public void onComplete(Object response) {
            logi("qqLoginListener onComplete!");
            if (response == null) {

                loge("QQ login Auth response is null!");

                if (mLoginListener != null) {
                    mLoginListener.onFailed(ZSCodeConstants.ERR_QQ_AUTH_FAIL);
                }

                return;
            }
            // The SDK response is cast to JSONObject, and an object with no keys is treated as an
            // authorisation failure.
            JSONObject jsonResponse = (JSONObject) response;
            if (jsonResponse.length() == 0) {

                loge("QQ login Auth response is null 2!");
                if (mLoginListener != null) {
                    mLoginListener.onFailed(ZSCodeConstants.ERR_QQ_AUTH_FAIL);
                }

                return;
            }

            // getString throws for a missing key, so a response lacking "openid" ends in
            // ERR_QQ_AUTH_FAIL through the catch.
            try {
                String token = jsonResponse.getString("access_token");
                String expires = jsonResponse.getString("expires_in");
                String openId = jsonResponse.getString("openid");

                if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
                        && !TextUtils.isEmpty(openId)) {
                    // The token and openid are stored on the Tencent instance before success is
                    // reported, and the caller receives only the access token.
                    mTencent.setAccessToken(token, expires);
                    mTencent.setOpenId(openId);

                    if (mLoginListener != null) {
                        mLoginListener.onSuccess(token);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
                mLoginListener.onFailed(ZSCodeConstants.ERR_QQ_AUTH_FAIL);
            }
        }

        @Override
        public void onError(UiError e) {

            loge("qqLoginListener error!" + e.toString());

            if (mLoginListener != null) {
                mLoginListener.onFailed(ZSCodeConstants.ERR_QQ_AUTH_FAIL);
            }

        }

        @Override
        public void onWarning(int code) {

            logw("qqLoginListener onWarning!");

        }
    };


    ////////////////////////////Login End////////////////////////
}
