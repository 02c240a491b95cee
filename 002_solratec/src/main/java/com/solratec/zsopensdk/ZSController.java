/*
 * Runs the account lifecycle of an Android SDK against a remote platform: registration, login by
 * password, SMS code, third-party plugin or one-tap carrier login, token refresh, binding extra
 * credentials to an account, profile queries, password changes, real-name checks, account
 * cancellation and signed product reports. Most flows build a JSON body or a parameter map, send
 * it through ZSHttpUtil with an IZSHttpListenter, and on success write the result into the
 * UserBean kept by ZSUserBeanMgr and into the session fields of ZSDataCache before calling the
 * caller's IZSOpenListenter. Every token-issuing path ends in sendGetToken or doRefrshToken. Those
 * two store the token, mark the session as logged in, and then call queryAccount to pull the
 * profile. Many public entry points wrap the caller's listener so that a failure is also sent to
 * reportPlatform with level 4. The login flag and open id in ZSDataCache are the shared state that
 * most methods check first, and doLogout clears them.
 */
package com.solratec.zsopensdk;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.solratec.constants.BusinessConsts;
import com.solratec.constants.ZSCodeConstants;
import com.solratec.listener.IZSHttpListenter;
import com.solratec.listener.IZSOpenListenter;
import com.solratec.model.UserBean;
import com.solratec.network.ZSHttpUtil;
import com.solratec.opencore.ZSOpenCore;
import com.solratec.plugin.ZSPlugin;
import com.solratec.util.AESUtil;
import com.solratec.util.DeviceUtil;
import com.solratec.util.HmacSHA256Util;
import com.solratec.util.IDCardUtil;
import com.solratec.util.IPUtil;
import com.solratec.util.MD5Utils;
import com.solratec.util.URLUtil;
import com.solratec.zscommon.LoginParams;
import com.solratec.zscommon.ZSDataCache;
import com.solratec.zscommon.ZSLogReportManager;
import com.solratec.zscommon.ZSLoginConfigCache;
import com.solratec.zscommon.ZSUserBeanMgr;
import com.solratec.zslog.ZSActionType;
import com.solratec.zslog.ZSLog;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide singleton reached through getInstance. It holds only the product batch id, the
 * visitor-login busy flag and a shared Handler; account and session data live in ZSUserBeanMgr and
 * ZSDataCache.
 */
public class ZSController {

    private static final String TAG = "ZSController";
    /**
     * Batch id reused by every reportProduct call that passes no id of its own. It is kept until
     * getProductReportBatchID is asked to reset it; null means a new one is generated on the next
     * request.
     */
    private String mProductBatchID;
    private static ZSController sZSController;
    /**
     * True while a visitor login is in flight. The IZSOpenLoadingListenter constructor raises it,
     * and its callbacks or its ten-second timeout lower it, so doLoginVisitor can turn away
     * overlapping calls.
     */
    private boolean isLoading = false;//是否进入http请求

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that initialises this
     * class. Initialisation must therefore happen on a thread that has a Looper, such as the main
     * thread, or the Handler cannot be built.
     */
    private static Handler mHandler = new Handler();

    /**
     * Creates the instance lazily with double-checked locking on the class object.
     * handleQueryAccount later synchronizes on the same instance, so it must exist before any
     * profile reply is handled.
     */
    static public ZSController getInstance() {
        if (sZSController == null) {
            synchronized (ZSController.class) {
                if (sZSController == null) {
                    sZSController = new ZSController();
                }
            }
        }
        return sZSController;
    }

    // 获取token
    public void getAccessToken(final IZSOpenListenter callback, ZSActionType actionType) {
        // Returns the access token, refreshing it first when it is close to expiry. Without a
        // logged-in session it fails with 2050020 before any stored account is looked up.
        if (!ZSDataCache.getInstance().isLoginStatus()) {
            callback.onFailed(2050020);
            return;
        }

        final String openId = ZSDataCache.getInstance().getLoginOpenId();
        UserBean mUser = ZSUserBeanMgr.getInstance().getAccount(openId);
        // The stored account must exist and carry the same open id as the session. If not, the
        // session is cleared and the call fails with 2050018.
        if (mUser == null || !openId.equals(mUser.getOpenId())) {
            doLogout(null);
            callback.onFailed(2050018);
        } else {
            long endtime = mUser.getExpires_end();
            long nowtime = System.currentTimeMillis();
            // expires_in is kept in milliseconds, because sendGetToken multiplies the server's
            // seconds by 1000, so the refresh threshold is a tenth of the token lifetime. Example:
            // a 7200 s token is stored as 7,200,000 ms and the threshold is 720,000 ms. With 600 s
            // left it is renewed; with 1800 s left the cached token is returned.
            long checktime = (long) (mUser.getExpires_in() * 0.1);
            LOGI("token有效期 " + mUser.getExpires_in() / 1000 + "秒", actionType);
            LOGI("token有效期剩余" + (endtime - nowtime) / 1000 + "秒", actionType);
            if (endtime - nowtime < checktime) {
                // A renewal goes through doLoginSwitch, whose success message is the JSON built by
                // sendGetToken or doRefrshToken. This adapter takes only its token field, or an
                // empty string if parsing fails, so callers get the same plain token string as on
                // the cached path.
                IZSOpenListenter ccal = new IZSOpenListenter() {

                    @Override
                    public void onSuccess(String msg) {
                        String token = "";
                        try {
                            token = new JSONObject(msg).optString("token");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        callback.onSuccess(token);
                    }

                    @Override
                    public void onFailed(int code) {
                        callback.onFailed(code);
                    }
                };
                doLoginSwitch(ZSDataCache.getInstance().getLoginOpenId(), ccal, actionType);
            } else {
                // A token that is not near expiry is still rejected, with logout and 2050018,
                // unless the token, token type and refresh token are all non-empty.
                if (TextUtils.isEmpty(mUser.getToken()) || TextUtils.isEmpty(mUser.getTokenType()) || TextUtils.isEmpty(mUser.getRefreshToken())) {
                    doLogout(null);
                    callback.onFailed(2050018);
                } else {
                    callback.onSuccess(mUser.getToken());
                }
            }
        }
    }

    /**
     * Requests an SMS verification code. The body is signed with HMAC-SHA256 using the app secret,
     * and the sign field is added only after signing, so it is not part of the signed content.
     */
    public void sendSms(String mobile, int type, int smsProvider, String sesskey, IZSOpenListenter callback, ZSActionType actionType) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("sesskey", sesskey);
            obj.put("mobile", mobile);
            // JSONObject.put with a null value removes the key, so no imgVerifyCode field is sent.
            obj.put("imgVerifyCode", null);
            obj.put("smsProvider", smsProvider);// 短信发送渠道 1:正式渠道短信 2:第三方短信 3:国际短信
            obj.put("type", type);// 验证码短信用途:1：注册 2:游客升级 3:重置密码
            obj.put("did", AESUtil.getVID());// 设备ID
            obj.put("packageNo", ZSDataCache.getInstance().getPackageCode());//渠道商

            String sign = null;
            try {
                sign = HmacSHA256Util.SignDesposit(obj, ZSDataCache.getInstance().getAppScret(), actionType);
            } catch (UnsupportedEncodingException ex) {
                ex.printStackTrace();
            } catch (NoSuchAlgorithmException ex) {
                ex.printStackTrace();
            } catch (InvalidKeyException ex) {
                ex.printStackTrace();
            }
            obj.put("sign", sign);
        } catch (JSONException e1) {
            e1.printStackTrace();
            LOGE("sendSms:" + e1.getMessage(), actionType);
        }
        // No success override is given here, so the reply is handled by IZSHttpListenter itself
        // with the caller's callback.
        IZSHttpListenter listenter = new IZSHttpListenter(3, callback);
        LOGI("sendSms:" + obj.toString(), actionType);
        ZSHttpUtil.post(URLUtil.getUrlSms(), obj.toString(), listenter, actionType);
    }

    //手机号推广-手机号方式
    public void doPromoteByMobile(String mobile, String smsCode, String smsKey, String password, IZSOpenListenter callback, ZSActionType actionType) {
        // A non-empty password is hashed with MD5 before delegating. An empty or null one becomes
        // an empty string, which the MD5 variant treats as no password.
        String moth = "";
        if (!TextUtils.isEmpty(password))
            moth = MD5Utils.getMD5Str(password);
        doPromoteByMobileMd5(mobile, smsCode, smsKey, moth, callback, actionType);
    }

    //手机号推广-手机号方式
    private void doPromoteByMobileMd5(String mobile, String smsCode, String smsKey, String password, IZSOpenListenter callback, ZSActionType actionType) {
        // Only the mobile number and SMS credentials are logged; the hashed password is not.
        LOGI("doPromoteByMobileMd5 [ mobile ]: " + mobile + "[smsCode ]:" + smsCode + "[smsKey ]:" + smsKey, actionType);
        JSONObject obj = new JSONObject();
        try {
            // bindingType selects the branch in sendPromote's success handler that updates the
            // local account. Value 1 stores the mobile as both mobile and account name.
            obj.put("bindingType", 1);// 绑定类型:1手机号 2微信 3Facebook 4Google
            obj.put("mobile", mobile);// 需要绑定的手机号码 手机号必填,密码可选
            obj.put("smsKey", smsKey);
            obj.put("smsCode", smsCode);
            // Only a non-empty hash is sent, and sendPromote stores a password locally only when
            // the request body has one.
            if (!TextUtils.isEmpty(password)) {
                obj.put("password", password);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendPromote(obj, callback, actionType);
    }


    //google推广
    public void doPromoteByGoogle(final IZSOpenListenter callback, ZSActionType actionType) {
        LOGI("doPromoteByGoogle", actionType);
        // Google binding checks plugin support up front and fails straight to the caller without
        // logging. The Facebook and WeChat variants build their listener first and route that
        // failure through it, which also logs it.
        if (!ZSPlugin.getInstance().isSupportPluginFunction("googlelogin", "login")) {
            callback.onFailed(ZSCodeConstants.ERR_PLUGIN_INIT_FAIL);
        } else {
            // On success the plugin hands back an ID token string. It is sent as googleIdToken
            // with bindingType 4 through sendPromote, so the same login and session checks apply.
            IZSOpenListenter listenter = new IZSOpenListenter() {
                @Override
                public void onSuccess(String msg) {
                    LOGI("login google success, code :" + msg, actionType);
                    JSONObject obj = new JSONObject();
                    try {
                        obj.put("bindingType", 4);// 绑定类型:1手机号 2微信 3Facebook 4Google
                        obj.put("googleIdToken", msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    sendPromote(obj, callback, actionType);
                }

                @Override
                public void onFailed(int index) {
                    LOGE("login google fail, errorcode :" + index, actionType);
                    callback.onFailed(index);
                }
            };
            // callFunction takes its arguments as an Object array; for the googlelogin login
            // function the only argument is the listener.
            Object[] oArray = new Object[1];
            oArray[0] = listenter;
            ZSPlugin.getInstance().callFunction("googlelogin", "login", oArray);
        }
    }

    //Facebook推广
    public void doPromoteByFaceBook(String permissions, final IZSOpenListenter callback, ZSActionType actionType) {
        LOGI("doPromoteByFaceBook", actionType);
        IZSOpenListenter listenter = new IZSOpenListenter() {
            @Override
            public void onSuccess(String msg) {
                LOGI("login facebook success, code :" + msg, actionType);
                JSONObject obj = new JSONObject();
                try {
                    obj.put("bindingType", 3);// 绑定类型:1手机号 2微信 3Facebook 4Google
                    obj.put("facebookToken", msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                sendPromote(obj, callback, actionType);
            }

            @Override
            public void onFailed(int index) {
                LOGE("login facebook fail, errorcode :" + index, actionType);
                callback.onFailed(index);
            }
        };

        if (ZSPlugin.getInstance().isSupportPluginFunction("facebook", "login")) {
            Object[] oArray = new Object[2];
            // Unlike doLoginFaceBook, an empty permissions string is replaced with public_profile
            // here. The array order the plugin receives is permissions first, listener second.
            oArray[0] = TextUtils.isEmpty(permissions) ? "public_profile" : permissions;
            oArray[1] = listenter;
            ZSPlugin.getInstance().callFunction("facebook", "login", oArray);
        } else {
            listenter.onFailed(ZSCodeConstants.ERR_PLUGIN_INIT_FAIL);
        }
    }

    //WX推广
    public void doPromoteByWX(final IZSOpenListenter callback, ZSActionType actionType) {
        LOGI("doPromoteByWX", actionType);
        IZSOpenListenter listenter = new IZSOpenListenter() {
            @Override
            public void onSuccess(String msg) {
                LOGI("login weixin success, code :" + msg, actionType);
                JSONObject obj = new JSONObject();
                try {
                    obj.put("bindingType", 2);// 绑定类型:1手机号 2微信 3Facebook 4Google
                    obj.put("code", msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                sendPromote(obj, callback, actionType);
            }

            @Override
            public void onFailed(int index) {
                LOGE("login weixin fail, errorcode :" + index, actionType);
                callback.onFailed(index);
            }
        };
        Object[] oArray = new Object[1];
        oArray[0] = listenter;
        // A missing WeChat plugin is reported as ERR_WX_INIT_FAIL rather than the generic
        // ERR_PLUGIN_INIT_FAIL used for Facebook and Google.
        if (ZSPlugin.getInstance().isSupportPluginFunction("wechat", "login")) {
            ZSPlugin.getInstance().callFunction("wechat", "login", oArray);
        } else {
            listenter.onFailed(ZSCodeConstants.ERR_WX_INIT_FAIL);
        }
    }


    /**
     * 发送推广请求
     *
     * @param refObject ：请求BodyJSONObject
     * @param callback  :回调
     */
    private void sendPromote(final JSONObject refObject, final IZSOpenListenter callback, ZSActionType actionType) {
        // Binding needs a logged-in session; without one it fails with ERR_UNLOGIN. A null
        // callback is tolerated only on this early exit.
        if (!ZSDataCache.getInstance().isLoginStatus()) {
            if (callback != null) {
                callback.onFailed(ZSCodeConstants.ERR_UNLOGIN);
            }
            return;
        }
        final  String body = refObject.toString();
        // Body and open id are captured now. The success handler therefore updates the account
        // that was logged in when the request was sent, even if the session changes before the
        // reply arrives.
        final String openId = ZSDataCache.getInstance().getLoginOpenId();
        LOGI("sendPromote: " + body, actionType);

        IZSHttpListenter listenter = new IZSHttpListenter(7, callback) {
            @Override
            public void doSuccessCall(JSONObject jObject) {
                UserBean bean = ZSUserBeanMgr.getInstance().getAccount(openId);
                // isformat holds the formal flag from before this binding, and the account is then
                // marked formal. The login type is rewritten only for accounts that were not
                // formal before, so an already formal account keeps its existing login type.
                boolean isformat = bean.getIsFormal();
                bean.setIsFormal(true);
                // The password is read back from the request body, which only the mobile path
                // fills, and only with an MD5 hash.
                String password = refObject.optString("password");
                if (!TextUtils.isEmpty(password)) {
                    bean.setPassword(password);
                }
                // Example: a non-formal account binding a mobile gets mobile and account set to
                // that number and login type 2. The same account binding WeChat, Facebook or
                // Google instead gets the matching bind flag and login type 3.
                if (refObject.optInt("bindingType") == 1) {//手机号
                    String mobile = refObject.optString("mobile");
                    bean.setMobile(mobile);
                    bean.setAccount(mobile);
                    if (!isformat) {
                        bean.setLoginType(2);
                    }
                } else if (refObject.optInt("bindingType") == 2) {//微信
                    bean.setIsBindWechat(true);
                    if (!isformat) {
                        bean.setLoginType(3);
                    }
                } else if (refObject.optInt("bindingType") == 3) {//facebook
                    bean.setIsBindFacebook(true);
                    if (!isformat) {
                        bean.setLoginType(3);
                    }
                }else if (refObject.optInt("bindingType") == 4) {//Google
                    bean.setIsBindGoogle(true);
                    if (!isformat) {
                        bean.setLoginType(3);
                    }
                }
                // After saving and reporting success, queryAccount refreshes the profile from the
                // server with a no-op listener, so its outcome only updates local state.
                ZSUserBeanMgr.getInstance().saveParam();
                mCallBack.onSuccess("");
                queryAccount(null, actionType);
            }
        };
        ZSHttpUtil.post(URLUtil.getUrlBinding(), body, listenter, actionType);
    }

    /**
     * Fetches the server profile of the logged-in account. A null listener is replaced by one that
     * ignores both outcomes, so internal callers can fire and forget.
     */
    public void queryAccount(@Nullable final IZSOpenListenter cals, ZSActionType actionType) {
        LOGI("queryAccount ", actionType);
        IZSOpenListenter callback = cals;
        if (cals == null) {
            callback = new IZSOpenListenter() {
                @Override
                public void onSuccess(String msg) {

                }

                @Override
                public void onFailed(int code) {

                }
            };
        }

        final String openId = ZSDataCache.getInstance().getLoginOpenId();

        // Both the login flag and a non-empty open id are required. The open id is captured here
        // and compared again in handleQueryAccount with the session current at reply time.
        if (!ZSDataCache.getInstance().isLoginStatus() || TextUtils.isEmpty(openId)) {
            callback.onFailed(ZSCodeConstants.ERR_UNLOGIN);
            return;
        }

        IZSHttpListenter listenter = new IZSHttpListenter(2, callback) {
            @Override
            public void doSuccessCall(JSONObject jObject) {
                // Parsing and storing happen in handleQueryAccount so the HTTP listener and the
                // caller's callback are both at hand for the outcome.
                handleQueryAccount(jObject, this, mCallBack, openId);
            }
        };
        ZSHttpUtil.get(URLUtil.getUrlQueryPlayer(), listenter, actionType);
    }

    private void handleQueryAccount(JSONObject jObject, IZSHttpListenter listenter, IZSOpenListenter mCallBack, final String openId) {
        // Serialized on the singleton so that concurrent profile replies update and save the
        // stored account one at a time.
        synchronized (sZSController) {
            try {
                // If the session switched to another account while the request was in flight, the
                // reply is dropped and the caller gets ERR_UNLOGIN instead of the old account's
                // data.
                if (openId.equals(ZSDataCache.getInstance().getLoginOpenId())) {
                    // data is read with getString and parsed again. This accepts it whether the
                    // server sends a nested object or a JSON-encoded string, because getString
                    // renders an object as its JSON text.
                    JSONObject data = new JSONObject(jObject.getString("data"));
                    UserBean bean = ZSUserBeanMgr.getInstance().getAccount(openId);
                    // Every profile field is overwritten. Missing strings become empty, missing
                    // flags false and a missing realNameState 0, so absent fields clear the local
                    // values instead of keeping them.
                    bean.setNickName(data.optString("nickname"));
                    bean.setMobile(data.optString("mobile", ""));
                    bean.setPlayerId(data.optString("playerId"));
                    bean.setPicture(data.optString("picture"));
                    bean.setIsFormal(data.optBoolean("isFormal"));
                    bean.setRealNameState(data.optInt("realNameState"));
                    bean.setIsBindWechat(data.optBoolean("isBindWechat", false));//微信登录
                    bean.setIsBindFacebook(data.optBoolean("isBindFacebook", false));//Facebook登录
                    bean.setIsBindGoogle(data.optBoolean("isBindGoogle", false));//google登录
                    LOGI("收到账号信息", listenter.getActionType());
                    ZSUserBeanMgr.getInstance().saveParam();
                    // Success carries the whole stored account as serialized by userBeanToJson,
                    // not the raw server reply.
                    mCallBack.onSuccess(ZSUserBeanMgr.getInstance().userBeanToJson(bean));
                } else {
                    mCallBack.onFailed(ZSCodeConstants.ERR_UNLOGIN);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A parse failure goes to the HTTP listener's onFailed rather than straight to the
                // caller.
                listenter.onFailed(ZSCodeConstants.ERR_EXCEPTION_FAIL);
            }
        }
    }

    /**
     * 手机号注册
     */
    public void doRegiestMobile(String mobile, String smsCode, String smsKey, String password, IZSOpenListenter callback, ZSActionType actionType) {
        // Same MD5 pre-hashing as doPromoteByMobile, but here an empty password still reaches the
        // payload as an empty string.
        String moth = "";
        if (!TextUtils.isEmpty(password))
            moth = MD5Utils.getMD5Str(password);
        doRegiestMobileMd5(mobile, smsCode, smsKey, moth, callback, actionType);
    }

    /**
     * 手机号注册
     */
    public void doRegiestMobileMd5(String mobile, String smsCode, String smsKey, final String password, final IZSOpenListenter scallback, ZSActionType actionType) {
        LOGI("doRegiestMobile  [ mobile ] :" + mobile + "[ smsCode ]: " + smsCode + " [ smsKey ]: " + smsKey, actionType);
        // Forwards both outcomes and also reports failures to reportPlatform under REGIST_MOBILE.
        // The same wrapping pattern, with a different business type, recurs in most entry points
        // below.
        IZSOpenListenter callback = new IZSOpenListenter() {
            @Override
            public void onSuccess(String msg) {
                scallback.onSuccess(msg);
            }

            @Override
            public void onFailed(int index) {
                scallback.onFailed(index);
                ZSController.getInstance().reportPlatform(BusinessConsts.REGIST_MOBILE, 4, String.valueOf(index), actionType);
            }
        };

        try {
            // Starts from LoginParams' registration base and adds type 2 with the SMS credentials
            // nested under payload. sendRegist gets both the serialized string to post and the
            // object itself, which it extends for the follow-up login.
            final JSONObject obj = LoginParams.getRegistParams(actionType);
            obj.put("type", 2);// 账号注册类型: 1游客注册 2手机注册 3邮箱注册 4普通账号注册
            final JSONObject payload = new JSONObject();
            payload.put("mobile", mobile);
            payload.put("smsKey", smsKey);
            payload.put("smsCode", smsCode);
            payload.put("password", password);
            obj.put("payload", payload);
            sendRegist(obj.toString(), callback, obj, actionType);
        } catch (JSONException e) {
            e.printStackTrace();
            // Only a JSON error while building the request lands here. Server-side failures arrive
            // later through the wrapper's onFailed, which also reports them.
            callback.onFailed(ZSCodeConstants.ERR_PARAMETER_ABNORMAL);
        }
    }

    /**
     * 用户名注册
     */
    public void doRegistAccount(String account, String password, IZSOpenListenter callback, ZSActionType actionType) {
        String moth = "";
        if (!TextUtils.isEmpty(password))
            moth = MD5Utils.getMD5Str(password);
        doRegistAccountMd5(account, moth, callback, actionType);
    }

    /**
     * 用户名注册
     */
    private void doRegistAccountMd5(String account, String password, final IZSOpenListenter scallback, ZSActionType actionType) {
        // Account registration uses type 4 with account, hashed password and an empty picture
        // under payload.
        LOGI("doRegistAccount  [ account ] :" + account, actionType);
        IZSOpenListenter callback = new IZSOpenListenter() {
            @Override
            public void onSuccess(String msg) {
                scallback.onSuccess(msg);
            }

            @Override
            public void onFailed(int index) {
                scallback.onFailed(index);
                ZSController.getInstance().reportPlatform(BusinessConsts.REGIST_ACCOUNT, 4, String.valueOf(index), actionType);
            }
        };
        try {
            final JSONObject obj = LoginParams.getRegistParams(actionType);
            obj.put("type", 4);// 账号注册类型: 1游客注册 2手机注册 3邮箱注册 4普通账号注册
            final JSONObject payload = new JSONObject();
            payload.put("account", account);
            payload.put("password", password);
            payload.put("picture", "");
            obj.put("payload", payload);
            sendRegist(obj.toString(), callback, obj, actionType);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onFailed(ZSCodeConstants.ERR_PARAMETER_ABNORMAL);
        }
    }

    /**
     * 手机号登录
     */
    public void doLoginMobile(final String mobile, String smsCode, String smsKey, final IZSOpenListenter scallback, ZSActionType actionType) {
        // Logs in with an SMS code. grant_type smscode and type 1 are added to LoginParams' base
        // map, and the token request goes through sendGetToken.
        LOGI("doLoginMobile  [ mobile ] :" + mobile + "[ smsCode ]: " + smsCode + " [ smsKey ]: " + smsKey, actionType);
        IZSOpenListenter callback = new IZSOpenListenter() {
            @Override
            public void onSuccess(String msg) {
                scallback.onSuccess(msg);
            }

            @Override
            public void onFailed(int index) {
                scallback.onFailed(index);
                ZSController.getInstance().reportPlatform(BusinessConsts.LOGIN_MOBILE_CODE, 4, String.valueOf(index), actionType);
            }
        };
        HashMap<String, Object> maps = LoginParams.getLoginMaps(actionType);
        // The try guards only the map insertions. On an exception the caller fails with
        // ERR_PARAMETER_ABNORMAL and no request is sent.
        try {
            maps.put("mobile", mobile);//用户的手机号
            maps.put("smsKey", smsKey);//短信验证码SessKey
            maps.put("smsCode", smsCode);//短信验证码
            maps.put("grant_type", "smscode");
            maps.put("type", "1");//登录类型，手机号登录
        } catch (Exception e) {
            e.printStackTrace();
            LOGE("doLoginMobile Exception: " + e.getMessage(), actionType);
            callback.onFailed(ZSCodeConstants.ERR_PARAMETER_ABNORMAL);
            return;
        }
        IZSOpenListenter clas = new IZSOpenListenter() {
            @Override
            public void onSuccess(String msg) {
                // Runs after sendGetToken has stored the token and switched the session, so this
                // open id is the newly logged-in account. It gets login type 2 and the mobile
                // before the caller is told.
                String openId = ZSDataCache.getInstance().getLoginOpenId();
                UserBean ub = ZSUserBeanMgr.getInstance().getAccount(openId);
                ub.setLoginType(2);
                ub.setMobile(mobile);
                LOGI("save login type mobile", actionType);
                ZSUserBeanMgr.getInstance().saveParam();
                callback.onSuccess(msg);
            }

            @Override
            public void onFailed(int index) {
                callback.onFailed(index);
            }
        };
        sendGetToken(maps, clas, actionType);
    }

    /**
     * 用户名登录
     */
    public void doLoginAccount(final String account, String password, final IZSOpenListenter callback, ZSActionType actionType) {
        // Hashes a non-empty password with MD5. The hash is what gets sent and stored, so a later
        // automatic relogin needs no plain text.
        String moth = "";
        if (!TextUtils.isEmpty(password))
            moth = MD5Utils.getMD5Str(password);
        doLoginAccountMd5(account, moth, callback, actionType);
    }

    /**
     * 用户名登录
     */
    private void doLoginAccountMd5(final String account, final String password, final IZSOpenListenter callback, ZSActionType actionType) {
        // Plain login with no registration context; the five-argument overload receives null for
        // it.
        doLoginAccountMd5(account, password, callback, null, actionType);
    }

    /**
     * 用户名登录
     */
    private void doLoginAccountMd5(final String account, final String password, final IZSOpenListenter scallback, final JSONObject object, ZSActionType actionType) {
        // object is the registration request when this login follows sendRegist, and null for an
        // ordinary login.
        LOGI("doLoginAccount  [ account ] : " + account, actionType);
        IZSOpenListenter callback = new IZSOpenListenter() {
            @Override
            public void onSuccess(String msg) {
                scallback.onSuccess(msg);
            }

            @Override
            public void onFailed(int index) {
                scallback.onFailed(index);
                ZSController.getInstance().reportPlatform(BusinessConsts.LOGIN_ACCOUND, 4, String.valueOf(index), actionType);
            }
        };
        HashMap<String, Object> maps = LoginParams.getLoginMaps(actionType);
        try {
            maps.put("account", account);//用户手机号/用户名/邮箱
            maps.put("password", password);//用户密码
            maps.put("grant_type", "openplatformpwd");
            maps.put("type", "2");//登录类型，账号登录
        } catch (Exception e) {
            e.printStackTrace();
            LOGE("doLoginAccount Exception: " + e.getMessage(), actionType);
            callback.onFailed(ZSCodeConstants.ERR_PARAMETER_ABNORMAL);
            return;
        }

        IZSOpenListenter clas = new IZSOpenListenter() {
            @Override
            public void onSuccess(String msg) {
                String openId = ZSDataCache.getInstance().getLoginOpenId();
                UserBean ub = ZSUserBeanMgr.getInstance().getAccount(openId);
                // Stores the account name and the MD5 password so doLoginSwitch can log in again
                // later for accounts that are not formal. Login type 1 is the default, which the
                // registration branch may override.
                ub.setAccount(account);
                ub.setPassword(password);
                ub.setLoginType(1);
                LOGI("save login type", actionType);
                try {
                    JSONObject jc = new JSONObject(msg);
                    // After a registration, a mobile registration (type 2) switches the login type
                    // to 2 and copies mobile and password from object's top level. isRegist is
                    // added to the reply so callers can tell that a new account was made. Example:
                    // an account registration (type 4) keeps login type 1 and only gains isRegist
                    // true.
                    if (object != null) {
                        int type = object.optInt("type");
                        if (type == 2) {
                            ub.setLoginType(2);
                            ub.setMobile(object.optString("mobile"));
                            ub.setPassword(object.optString("password"));
                        }
                        if (object.optBoolean("isRegist")) {
                            jc.put("isRegist", true);
                        }
                    }
                    ZSUserBeanMgr.getInstance().saveParam();
                    callback.onSuccess(jc.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int index) {
                callback.onFailed(index);
            }
        };
        sendGetToken(maps, clas, actionType);
    }

    /*
     * 其它平台登录
     * */
    public void doLoginOtherSDK(final JSONObject payload, final IZSOpenListenter callback, ZSActionType actionType) {
        // Generic third-party login. type 3 and grant_type thirdparty are set first, then every
        // payload key is copied in, so a payload key named type or grant_type would replace those
        // values.
        LOGI("doLoginOtherSDK  [ payload ] :" + payload.toString(), actionType);
        HashMap<String, Object> maps = LoginParams.getLoginMaps(actionType);
        try {
            maps.put("type", "3");//登录类型，第三方登录
            maps.put("grant_type", "thirdparty");
            Iterator<String> keys = payload.keys();
            for (; keys.hasNext(); ) {
                String key = keys.next();
                // getString turns non-string payload values into their string form before they go
                // into the form map.
                maps.put(key, payload.getString(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
            LOGE("doLoginOtherSDK Exception: " + e.getMessage(), actionType);
            callback.onFailed(ZSCodeConstants.ERR_PARAMETER_ABNORMAL);
            return;
        }

        IZSOpenListenter clas = new IZSOpenListenter() {
            @Override
            public void onSuccess(String msg) {
                String openId = ZSDataCache.getInstance().getLoginOpenId();
                UserBean ub = ZSUserBeanMgr.getInstance().getAccount(openId);
                // All third-party logins share login type 3, whichever plugin supplied the
                // credential.
                ub.setLoginType(3);
                LOGI("save login type other sdk", actionType);
                ZSUserBeanMgr.getInstance().saveParam();
                callback.onSuccess(msg);
            }

            @Override
            public void onFailed(int index) {
                callback.onFailed(index);
            }
        };
        sendGetToken(maps, clas, actionType);
    }

    /**
     * 快速登录
     */
    public void doLoginQuickJv(String YDtoken, String operator, final IZSOpenListenter callback, ZSActionType actionType) {
        // One-tap login with the jiguangquick identification. Both quick variants use type 5,
        // grant_type oneclick and login type 4, and differ only in the credential fields sent;
        // operator is only logged.
        LOGI("doLoginQuickJv  [ YDtoken ] :" + YDtoken + "[ operator ]: " + operator, actionType);
        HashMap<String, Object> maps = LoginParams.getLoginMaps(actionType);
        try {
            maps.put("type", "5");//登录类型，快速登录
            maps.put("grant_type", "oneclick");
            maps.put("loginToken", YDtoken);//手机登录凭据
            maps.put("identification", "jiguangquick");//快速登录类型标识
        } catch (Exception e) {
            e.printStackTrace();
            LOGE("doLoginQuickJv Exception: " + e.getMessage(), actionType);
            callback.onFailed(ZSCodeConstants.ERR_PARAMETER_ABNORMAL);
            return;
        }

        IZSOpenListenter clas = new IZSOpenListenter() {
            @Override
            public void onSuccess(String msg) {
                String openId = ZSDataCache.getInstance().getLoginOpenId();
                UserBean ub = ZSUserBeanMgr.getInstance().getAccount(openId);
                ub.setLoginType(4);
                LOGI("save login type other sdk", actionType);
                ZSUserBeanMgr.getInstance().saveParam();
                callback.onSuccess(msg);
            }

            @Override
            public void onFailed(int index) {
                callback.onFailed(index);
            }
        };
        sendGetToken(maps, clas, actionType);
    }


    /**
     * 快速登录
     */
    public void doLoginQuickYD(String YDtoken, String accessCode, final IZSOpenListenter callback, ZSActionType actionType) {
        // This variant sends ydtoken and yysaccesstoken and no identification field.
        LOGI("doLoginQuickYD  [ YDtoken ] :" + YDtoken + "[ accessCode ]: " + accessCode, actionType);
        HashMap<String, Object> maps = LoginParams.getLoginMaps(actionType);
        try {
            maps.put("type", "5");//登录类型，快速登录
            maps.put("grant_type", "oneclick");
            maps.put("ydtoken", YDtoken);//手机登录凭据
            maps.put("yysaccesstoken", accessCode);//手机登录凭据

        } catch (Exception e) {
            e.printStackTrace();
            LOGE("doLoginQuickYD Exception: " + e.getMessage(), actionType);
            callback.onFailed(ZSCodeConstants.ERR_PARAMETER_ABNORMAL);
            return;
        }
        IZSOpenListenter clas = new IZSOpenListenter() {
            @Override
            public void onSuccess(String msg) {
                String openId = ZSDataCache.getInstance().getLoginOpenId();
                UserBean ub = ZSUserBeanMgr.getInstance().getAccount(openId);
                ub.setLoginType(4);
                LOGI("save login type other sdk", actionType);
                ZSUserBeanMgr.getInstance().saveParam();
                callback.onSuccess(msg);
            }

            @Override
            public void onFailed(int index) {
                callback.onFailed(index);
            }
        };
        sendGetToken(maps, clas, actionType);
    }

    /**
     * Posts the login map to the token endpoint and turns the reply into a local session. Node 230
     * is reported as the request starts, and node 240 is reported as succeeded or failed with the
     * outcome.
     */
    private void sendGetToken(HashMap<String, Object> maps, final IZSOpenListenter callback, ZSActionType actionType) {
        ZSProductReport.reportSucc(230, actionType);
        IZSHttpListenter listenter = new IZSHttpListenter(4, callback) {
            @Override
            public void onSuccess(String msg) {
                try {
                    JSONObject jObject = new JSONObject(msg);
                    // A missing success field counts as success here. An explicit false clears the
                    // session and fails with the server's code.
                    Boolean result = jObject.optBoolean("success", true);
                    if (!result) {
                        int code = jObject.optInt("code");
                        String errormsg = jObject.optString("error");
                        LOGI("get token result code :" + code, getActionType());
                        LOGI("get token result error :" + errormsg, getActionType());
                        doLogout(null);
                        callback.onFailed(code);
                        ZSProductReport.reportFail(240, code, actionType);
                        return;
                    }
                    String token = jObject.optString("access_token");
                    String token_type = jObject.optString("token_type");
                    String refresh_token = jObject.optString("refresh_token");
                    String openId = jObject.optString("openid");
                    // expires_in is read in seconds and stored in milliseconds. Example: 7200
                    // becomes an Expires_in of 7,200,000 and an Expires_end of the current time
                    // plus 7,200,000, which getAccessToken and doLoginLocal compare against.
                    long expires_in = jObject.optInt("expires_in");
                    LOGI("get token success-> token_type :" + token_type, getActionType());
                    LOGI("get token success-> openId :" + openId, getActionType());
                    LOGI("get token success-> expires_in :" + expires_in, getActionType());

                    String nickName = jObject.optString("nickname");
                    String picture = jObject.optString("picture");
                    boolean isregist = jObject.optBoolean("isregist", false);
                    //将信息保存到本地
                    UserBean bean = ZSUserBeanMgr.getInstance().getAccount(openId);
                    bean.setExpires_in(expires_in * 1000);
                    bean.setExpires_end(System.currentTimeMillis() + 1000 * expires_in);
                    bean.setRefreshToken(refresh_token);
                    bean.setTokenType(token_type);
                    bean.setToken(token);
                    bean.setOpenId(openId);
                    // Nickname and picture replace the stored ones only when the reply has
                    // non-empty values.
                    if (!TextUtils.isEmpty(nickName)) {
                        bean.setNickName(nickName);
                    }
                    if (!TextUtils.isEmpty(picture)) {
                        bean.setPicture(picture);
                    }
                    // The account is added to ZSUserBeanMgr before the session is switched. The
                    // login-type callbacks then find it when they look up the session's open id.
                    ZSUserBeanMgr.getInstance().addUserBean(bean, getActionType());
                    //保存启动状态
                    ZSDataCache.getInstance().setLoginOpenId(openId);
                    ZSDataCache.getInstance().setLoginStatus(true);
                    ZSDataCache.getInstance().setTokenType(token_type);
                    ZSDataCache.getInstance().setAccessToken(token);

                    // The caller receives token, isRegist, nickName and openId as JSON.
                    // queryAccount starts only afterwards, so profile fields may still be stale
                    // when the callback runs.
                    JSONObject cj = new JSONObject();
                    cj.put("token", token);
                    cj.put("isRegist", isregist);
                    cj.put("nickName", nickName);
                    cj.put("openId", openId);
                    callback.onSuccess(cj.toString());
                    queryAccount(null, getActionType());
                    // Node 220 is also reported as succeeded when the reply says this login
                    // created the account.
                    if (isregist) {
                        ZSProductReport.reportSucc(220, actionType);
                    }
                    ZSProductReport.reportSucc(240, getActionType());
                } catch (Exception e) {
                    // An exception during parsing or saving fails the caller with
                    // ERR_EXCEPTION_FAIL. Unlike the explicit failure branch, it does not log out.
                    e.printStackTrace();
                    callback.onFailed(ZSCodeConstants.ERR_EXCEPTION_FAIL);
                    ZSProductReport.reportFail(240, ZSCodeConstants.ERR_EXCEPTION_FAIL, getActionType());
                }
            }

            @Override
            public void onFailed(int code) {
                // A transport-level failure clears the session before the caller is told.
                doLogout(null);
                callback.onFailed(code);
                ZSProductReport.reportFail(240, code, getActionType());
            }
        };
        ZSHttpUtil.post(URLUtil.getUrlToken(), maps, listenter, actionType);
    }

    /**
     * Posts a registration; node 210 is reported at the start and node 220 with the outcome.
     */
    private void sendRegist(final String param, final IZSOpenListenter callback, final JSONObject obj, ZSActionType actionType) {
        ZSProductReport.reportSucc(210, actionType);
        IZSHttpListenter listenter = new IZSHttpListenter(1, callback) {
            @Override
            public void onSuccess(String msg) {
                try {
                    JSONObject jObject = new JSONObject(msg);
                    // Here a missing success field counts as failure, the opposite default from
                    // sendGetToken.
                    if (!jObject.optBoolean("success")) {
                        int code = jObject.optInt("code");
                        String errormsg = jObject.optString("error");
                        LOGI("regiest result code :" + code, getActionType());
                        LOGI("regiest result error :" + errormsg, getActionType());
                        callback.onFailed(code);
                        ZSProductReport.reportFail(220, code, actionType);
                        return;
                    } else {
                        // Each field is read with getString, which throws when a field is missing.
                        // That ends in the catch block with ERR_EXCEPTION_FAIL.
                        JSONObject data = new JSONObject(jObject.getString("data"));
                        String openId = data.getString("openId");
                        String unionId = data.getString("unionId");
                        String account = data.getString("account");
                        String password = data.getString("password");
                        LOGI("regiest success openId :" + openId, getActionType());
                        LOGI("regiest success account :" + account, getActionType());
                        // An empty password ends the flow without a login: the caller gets openId,
                        // isRegist true, the nickname and an empty token. Otherwise the account
                        // and password from the server are used at once for doLoginAccountMd5. obj
                        // carries that password and isRegist so the login reply is marked as a
                        // registration.
                        if (TextUtils.isEmpty(password)) {
                            //游客注册
                            JSONObject rb = new JSONObject();
                            rb.put("openId", openId);
                            rb.put("isRegist", true);
                            rb.put("nickName", data.optString("nickname"));
                            rb.put("token", "");
                            callback.onSuccess(rb.toString());
                        } else {
                            obj.put("password", password);
                            obj.put("isRegist", true);
                            doLoginAccountMd5(account, password, callback, obj, actionType);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFailed(ZSCodeConstants.ERR_EXCEPTION_FAIL);
                    ZSProductReport.reportFail(220, ZSCodeConstants.ERR_EXCEPTION_FAIL, getActionType());
                }
            }

            @Override
            public void onFailed(int code) {
                callback.onFailed(code);
                ZSProductReport.reportFail(220, code, getActionType());
            }
        };
        ZSHttpUtil.post(URLUtil.getUrlRegist(), param, listenter, actionType);
    }

    /**
     * 刷新token
     */
    public void doRefrshToken(final String openId, final IZSOpenListenter scallback, ZSActionType actionType) {
        // Failures are reported under business type 2002, the same as in doLoginLocal and
        // doLoginSwitch.
        IZSOpenListenter callback = new IZSOpenListenter() {
            @Override
            public void onSuccess(String msg) {
                scallback.onSuccess(msg);
            }

            @Override
            public void onFailed(int index) {
                scallback.onFailed(index);
                ZSController.getInstance().reportPlatform(2002, 4, String.valueOf(index), actionType);
            }
        };
        LOGI("doRefrshToken openId: " + openId, actionType);
        final UserBean user = ZSUserBeanMgr.getInstance().getAccount(openId);
        // The account must be stored under the same open id and hold a refresh token. Otherwise
        // the call fails with 2050018 before any request is made.
        if (!user.getOpenId().equals(openId)) {
            callback.onFailed(2050018);
            return;
        }
        String refresh_token = user.getRefreshToken();
        if (TextUtils.isEmpty(refresh_token)) {
            callback.onFailed(2050018);
            return;
        }
        // Builds a fresh map, not LoginParams' base, with grant_type refresh_token and a fixed
        // scope list.
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("grant_type", "refresh_token");// grant_type = refresh_token
        maps.put("refresh_token", refresh_token);// refresh_token
        maps.put("scope", "packageapi gateway pushapi redeemmallapi datareportapi offline_access playerapi advertiseapi merchantapi commonapi");
        ZSProductReport.reportSucc(230, actionType);

        IZSHttpListenter listenter = new IZSHttpListenter(31, callback) {
            @Override
            public void onSuccess(String msg) {
                try {
                    JSONObject jObject = new JSONObject(msg);
                    // As in sendGetToken, a missing success field counts as success and an
                    // explicit false clears the session.
                    Boolean result = jObject.optBoolean("success", true);
                    if (!result) {
                        int code = jObject.optInt("code");
                        String errormsg = jObject.optString("error");
                        LOGI("refer token result code :" + code, getActionType());
                        LOGI("refer token result error :" + errormsg, getActionType());
                        doLogout(null);
                        callback.onFailed(code);
                        ZSProductReport.reportFail(240, code, getActionType());
                        return;
                    }
                    String token = jObject.optString("access_token");
                    String token_type = jObject.optString("token_type");
                    String refresh_token = jObject.optString("refresh_token");
                    long expires_in = jObject.optInt("expires_in");
                    LOGI("refer token success-> token_type :" + token_type, getActionType());
                    // The open id comes from the caller, not from the reply. The stored account
                    // and the session are keyed by it.
                    LOGI("refer token success-> openId :" + openId, getActionType());
                    LOGI("refer token success-> expires_in :" + expires_in, getActionType());

                    String nickName = jObject.optString("nickname");

                    //将信息保存到本地
                    UserBean bean = ZSUserBeanMgr.getInstance().getAccount(openId);
                    bean.setExpires_in(expires_in * 1000);
                    bean.setExpires_end(System.currentTimeMillis() + 1000 * expires_in);
                    bean.setRefreshToken(refresh_token);
                    bean.setTokenType(token_type);
                    bean.setToken(token);
                    bean.setOpenId(openId);
                    // The nickname is overwritten only when non-empty. The reply JSON uses the
                    // stored nickname and always reports isRegist false.
                    if (!TextUtils.isEmpty(nickName)) {
                        bean.setNickName(nickName);
                    }
                    ZSUserBeanMgr.getInstance().addUserBean(bean, getActionType());
                    //保存启动状态
                    ZSDataCache.getInstance().setLoginOpenId(openId);
                    ZSDataCache.getInstance().setLoginStatus(true);
                    ZSDataCache.getInstance().setTokenType(token_type);
                    ZSDataCache.getInstance().setAccessToken(token);

                    JSONObject cj = new JSONObject();
                    cj.put("token", token);
                    cj.put("isRegist", false);
                    cj.put("nickName", bean.getNickName());
                    cj.put("openId", openId);
                    callback.onSuccess(cj.toString());
                    queryAccount(null, getActionType());
                    ZSProductReport.reportSucc(240, getActionType());
                } catch (Exception e) {
                    e.printStackTrace();
                    // Unlike sendGetToken, a parse or save exception here also logs out, and the
                    // caller fails with 2050019.
                    doLogout(null);
                    callback.onFailed(2050019);
                    ZSProductReport.reportFail(240, 2050019, getActionType());
                }
            }

            @Override
            public void onFailed(int code) {
                doLogout(null);
                callback.onFailed(code);
                ZSProductReport.reportFail(240, code, getActionType());
            }
        };
        Bundle bundle = new Bundle();
        // The account's open id travels with the listener in a Bundle through setBoudle.
        bundle.putString("openId", user.getOpenId());
        listenter.setBoudle(bundle);
        ZSHttpUtil.post(URLUtil.getUrlToken(), maps, listenter, actionType);
    }

    // ----------------------------------------------------第三方登录操作----------------------------------------------------//

    /**
     * 拉取Facebook登录
     *
     * @param permissions :权限 多个用逗号隔开	,facebook还期望传入此值（一般为public_profile	),google不需要传入
     * @param callback    ：回调
     */
    public void doLoginFaceBook(final String permissions, final IZSOpenListenter callback, ZSActionType actionType) {
        // The plugin's Facebook token is sent as facebook_token with identification facebook
        // through doLoginOtherSDK. permissions goes to the plugin unchanged, so callers are
        // expected to pass a value such as public_profile.
        IZSOpenListenter logcall = new IZSOpenListenter() {
            @Override
            public void onSuccess(String msg) {
                callback.onSuccess(msg);
            }

            @Override
            public void onFailed(int data) {
                callback.onFailed(data);
            }
        };
        IZSOpenListenter listenter = new IZSOpenListenter() {
            @Override
            public void onSuccess(String msg) {
                LOGI("login facebook success, code :" + msg, actionType);
                JSONObject paylod = new JSONObject();
                try {
                    paylod.put("facebook_token", msg);
                    paylod.put("identification", "facebook");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                doLoginOtherSDK(paylod, logcall, actionType);
            }

            @Override
            public void onFailed(int index) {
                LOGE("login facebook fail, errorcode :" + index, actionType);
                logcall.onFailed(index);
            }
        };

        if (ZSPlugin.getInstance().isSupportPluginFunction("facebook", "login")) {
            Object[] oArray = new Object[2];
            // Unlike doPromoteByFaceBook, no default is put in place of an empty permissions
            // string.
            oArray[0] = permissions;
            oArray[1] = listenter;
            ZSPlugin.getInstance().callFunction("facebook", "login", oArray);
        } else {
            listenter.onFailed(ZSCodeConstants.ERR_PLUGIN_INIT_FAIL);
        }
    }

    /**
     * 拉取Google登录
     *
     * @param callback ：回调
     */
    public void doLoginGoogle(final IZSOpenListenter callback, ZSActionType actionType) {
        // Plugin support is checked before any listener exists, so this failure reaches the caller
        // directly and is not logged.
        if (!ZSPlugin.getInstance().isSupportPluginFunction("googlelogin", "login")) {
            callback.onFailed(ZSCodeConstants.ERR_PLUGIN_INIT_FAIL);
            return;
        }

        IZSOpenListenter logcall = new IZSOpenListenter() {
            @Override
            public void onSuccess(String msg) {
                callback.onSuccess(msg);
            }

            @Override
            public void onFailed(int data) {
                callback.onFailed(data);
            }
        };
        IZSOpenListenter listenter = new IZSOpenListenter() {
            @Override
            public void onSuccess(String msg) {
                LOGI("login google success, code :" + msg, actionType);
                JSONObject payload = new JSONObject();
                try {
                    // The Google ID token is sent as googleplay_idtoken with identification
                    // googleplay.
                    payload.put("googleplay_idtoken", msg);
                    payload.put("identification", "googleplay");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                doLoginOtherSDK(payload, logcall, actionType);
            }

            @Override
            public void onFailed(int index) {
                LOGE("login weixin fail, errorcode :" + index, actionType);
                logcall.onFailed(index);
            }
        };
        Object[] oArray = new Object[1];
        oArray[0] = listenter;
        ZSPlugin.getInstance().callFunction("googlelogin", "login", oArray);
    }

    /**
     * 拉取微信登录
     *
     * @param callback ：回调
     */
    public void doLoginWechat(final IZSOpenListenter callback, ZSActionType actionType) {
        // Failures are reported under LOGIN_WECHAT. The wrapper sits behind doLoginOtherSDK, so
        // both plugin and server failures are reported.
        IZSOpenListenter logcall = new IZSOpenListenter() {
            @Override
            public void onSuccess(String msg) {
                callback.onSuccess(msg);
            }

            @Override
            public void onFailed(int index) {
                callback.onFailed(index);
                ZSController.getInstance().reportPlatform(BusinessConsts.LOGIN_WECHAT, 4, String.valueOf(index), actionType);
            }
        };

        IZSOpenListenter listenter = new IZSOpenListenter() {
            @Override
            public void onSuccess(String msg) {
                LOGI("login weixin success, code :" + msg, actionType);
                JSONObject paylod = new JSONObject();
                try {
                    // The WeChat authorization code is sent as code with identification wechat.
                    paylod.put("code", msg);
                    paylod.put("identification", "wechat");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                doLoginOtherSDK(paylod, logcall, actionType);
            }

            @Override
            public void onFailed(int index) {
                LOGE("login weixin fail, errorcode :" + index, actionType);
                logcall.onFailed(index);
            }
        };
        if (ZSPlugin.getInstance().isSupportPluginFunction("wechat", "login")) {
            Object[] oArray = new Object[1];
            oArray[0] = listenter;
            ZSPlugin.getInstance().callFunction("wechat", "login", oArray);
        } else {
            listenter.onFailed(ZSCodeConstants.ERR_WX_INIT_FAIL);
        }
    }

    /**
     * 拉取QQ登录
     *
     * @param callback ：回调
     */
    public void doLoginQQ(final IZSOpenListenter callback, ZSActionType actionType) {
        // Failures are reported under LOGIN_QQ, for both the plugin step and the server step.
        IZSOpenListenter loginCall = new IZSOpenListenter() {
            @Override
            public void onSuccess(String msg) {
                callback.onSuccess(msg);
            }

            @Override
            public void onFailed(int errocode) {
                callback.onFailed(errocode);
                ZSController.getInstance().reportPlatform(BusinessConsts.LOGIN_QQ, 4, String.valueOf(errocode), actionType);
            }
        };

        IZSOpenListenter listenter = new IZSOpenListenter() {
            @Override
            public void onSuccess(String msg) {
                LOGI("login QQ success, accessToken :" + msg, actionType);
                JSONObject paylod = new JSONObject();
                try {
                    // The QQ access token is sent as qq_accesstoken with identification qqlogin.
                    paylod.put("qq_accesstoken", msg);
                    paylod.put("identification", "qqlogin");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                doLoginOtherSDK(paylod, loginCall, actionType);
            }

            @Override
            public void onFailed(int errorcode) {
                LOGE("login QQ fail, errorCode :" + errorcode, actionType);
                loginCall.onFailed(errorcode);
            }
        };
        if (!ZSPlugin.getInstance().isSupportPluginFunction("qq", "login")) {
            listenter.onFailed(ZSCodeConstants.ERR_QQ_INIT_FAIL);
        } else {
            Object[] oArray = new Object[1];
            oArray[0] = listenter;
            ZSPlugin.getInstance().callFunction("qq", "login", oArray);
        }
    }

    /**
     * Clears only the session in ZSDataCache. Stored accounts and their tokens in ZSUserBeanMgr
     * stay, so doLoginLocal or doLoginSwitch can resume them; internal failure paths call this
     * with null.
     */
    public void doLogout(@Nullable IZSOpenListenter callback) {
        // 退登登录状态，清除启动状态
        ZSDataCache.getInstance().setLoginOpenId(null);
        ZSDataCache.getInstance().setLoginStatus(false);
        ZSDataCache.getInstance().setTokenType(null);
        ZSDataCache.getInstance().setAccessToken(null);
        if (callback != null) {
            callback.onSuccess("");
        }
    }

    /**
     * Resumes a stored account without a network call when its token still has more than a tenth
     * of its lifetime left. Closer to expiry it delegates to doLoginSwitch.
     */
    public void doLoginLocal(final String openId, final IZSOpenListenter scallback, ZSActionType actionType) {
        IZSOpenListenter callback = new IZSOpenListenter() {
            @Override
            public void onSuccess(String msg) {
                scallback.onSuccess(msg);
            }

            @Override
            public void onFailed(int index) {
                scallback.onFailed(index);
                ZSController.getInstance().reportPlatform(2002, 4, String.valueOf(index), actionType);
            }
        };

        UserBean mUser = ZSUserBeanMgr.getInstance().getAccount(openId);

        // A missing or mismatched account logs out and fails with 2050018. An incomplete token set
        // below fails with the same code but leaves the session untouched.
        if (mUser == null || !mUser.getOpenId().equals(openId)) {
            doLogout(null);
            callback.onFailed(2050018);
        } else {
            long endtime = mUser.getExpires_end();
            long nowtime = System.currentTimeMillis();
            long checktime = (long) (mUser.getExpires_in() * 0.1);
            LOGI("token有效期 " + mUser.getExpires_in() / 1000 + "秒", actionType);
            LOGI("token有效期剩余" + (endtime - nowtime) / 1000 + "秒", actionType);
            // Same 10% rule as getAccessToken. Example: for a 3600 s token, fewer than 360 s
            // remaining sends the call through doLoginSwitch.
            if (endtime - nowtime < checktime) {
                doLoginSwitch(openId, callback, actionType);
            } else {
                if (TextUtils.isEmpty(mUser.getToken()) || TextUtils.isEmpty(mUser.getTokenType()) || TextUtils.isEmpty(mUser.getRefreshToken())) {
                    callback.onFailed(2050018);
                } else {
                    //保存启动状态
                    ZSDataCache.getInstance().setLoginOpenId(openId);
                    // The session is restored from the stored token and the account is re-added to
                    // ZSUserBeanMgr. The reply has the same shape as sendGetToken's, with isRegist
                    // false.
                    ZSDataCache.getInstance().setLoginStatus(true);
                    ZSDataCache.getInstance().setTokenType(mUser.getTokenType());
                    ZSDataCache.getInstance().setAccessToken(mUser.getToken());
                    ZSUserBeanMgr.getInstance().addUserBean(mUser, actionType);


                    JSONObject cj = new JSONObject();
                    try {
                        cj.put("token", mUser.getToken());
                        cj.put("isRegist", false);
                        cj.put("nickName", mUser.getNickName());
                        cj.put("openId", openId);
                        callback.onSuccess(cj.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Picks how to log back into a stored account. Accounts not marked formal log in again with
     * the stored account name and MD5 password; formal ones use the refresh token.
     */
    public void doLoginSwitch(String openId, final IZSOpenListenter scallback, ZSActionType actionType) {
        UserBean t = ZSUserBeanMgr.getInstance().getAccount(openId);
        IZSOpenListenter callback = new IZSOpenListenter() {
            @Override
            public void onSuccess(String msg) {
                scallback.onSuccess(msg);
            }

            @Override
            public void onFailed(int index) {
                scallback.onFailed(index);
                ZSController.getInstance().reportPlatform(2002, 4, String.valueOf(index), actionType);
            }
        };
        // A missing account, or one stored under a different open id, fails with 2050018 without
        // touching the session.
        if (t == null || !t.getOpenId().equals(openId)) {
            callback.onFailed(2050018);
        } else {
            if (!t.getIsFormal()) {
                doLoginAccountMd5(t.getAccount(), t.getPassword(), callback, null, actionType);
            } else {
                doRefrshToken(openId, callback, actionType);
            }
        }
    }

    public void doLoginVisitor(IZSOpenListenter callback, ZSActionType actionType) {
        ZSLog.info(TAG, "doLoginVisitoraaa");
        // The busy check must come before the IZSOpenLoadingListenter is built, because its
        // constructor sets isLoading. A second call while one is pending fails with
        // ERR_LOGING_VISITOR_LOADING.
        if (isLoading) {
            callback.onFailed(ZSCodeConstants.ERR_LOGING_VISITOR_LOADING);
            return;
        }
        IZSOpenLoadingListenter listenter = new IZSOpenLoadingListenter(callback);

        String vistorAccountOpenId = ZSUserBeanMgr.getInstance().getVistorOpenId();
        // No stored visitor open id means a new visitor is registered. Otherwise the existing
        // visitor account is resumed through doLoginSwitch, which uses its stored account and
        // password while it is not formal.
        if (TextUtils.isEmpty(vistorAccountOpenId)) {
            ZSLog.info(TAG, "doLoginVisitor：" + System.currentTimeMillis());
            doRegistVisitor(listenter, actionType);
        } else {
            doLoginSwitch(vistorAccountOpenId, listenter, actionType);
        }
    }

    public void doRegistVisitor(final IZSOpenListenter scallback, ZSActionType actionType) {
        LOGI("doRegistVisitor start...", actionType);
        IZSOpenListenter callback = new IZSOpenListenter() {
            @Override
            public void onSuccess(String msg) {
                scallback.onSuccess(msg);
            }

            @Override
            public void onFailed(int index) {
                scallback.onFailed(index);
                ZSController.getInstance().reportPlatform(BusinessConsts.REGIST_VISITOR, 4, String.valueOf(index), actionType);
            }
        };

        try {
            final JSONObject obj = LoginParams.getRegistParams(actionType);
            // Visitor registration uses type 1 with an empty payload. Whether it ends in a login
            // depends on sendRegist finding a password in the reply.
            obj.put("type", 1);// 账号注册类型: 1游客注册 2手机注册 3邮箱注册 4普通账号注册
            obj.put("payload", new JSONObject());
            sendRegist(obj.toString(), callback, obj, actionType);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onFailed(ZSCodeConstants.ERR_PARAMETER_ABNORMAL);
        }
    }

    //---------------------------------第三方一键登录-----------------------------//
    public void preLogin(IZSOpenListenter callback) {
        // Prefers the jverification plugin and falls back to quicklogin. The caller's listener is
        // passed straight to the plugin, and without either plugin the call fails with
        // ERR_NOT_SUPPORT_FUNCTION; logging always uses the doLogin action type.
        ZSActionType actionType = ZSActionType.doLogin;
        LOGI("preLogin...", actionType);
        Object[] oArray = new Object[1];
        oArray[0] = callback;
        if (ZSPlugin.getInstance().isSupportPluginFunction("jverification", "preLogin")) {
            ZSPlugin.getInstance().callFunction("jverification", "preLogin", oArray);
        } else if (ZSPlugin.getInstance().isSupportPluginFunction("quicklogin", "preLogin")) {
            ZSPlugin.getInstance().callFunction("quicklogin", "preLogin", oArray);
        } else {
            callback.onFailed(ZSCodeConstants.ERR_NOT_SUPPORT_FUNCTION);
        }
    }

    /**
     * 一键登录
     */
    public void doLoginQuick(String openId, final IZSOpenListenter scallback, ZSActionType actionType) {
        // An empty open id, or one with no matching stored account, starts a fresh one-tap login.
        // A stored account with that open id is resumed through doLoginSwitch instead.
        if (TextUtils.isEmpty(openId)) {
            doLoginQuick_ts(scallback, actionType);
        } else {
            UserBean user = ZSUserBeanMgr.getInstance().getAccount(openId);
            if (user == null || !openId.equals(user.getOpenId())) {
                doLoginQuick_ts(scallback, actionType);
            } else {
                doLoginSwitch(openId, scallback, actionType);
            }
        }
    }

    /**
     * 一键登录
     */
    private void doLoginQuick_ts(final IZSOpenListenter scallback, ZSActionType actionType) {
        IZSOpenListenter callback = new IZSOpenListenter() {
            @Override
            public void onSuccess(String msg) {
                scallback.onSuccess(msg);
            }

            @Override
            public void onFailed(int index) {
                scallback.onFailed(index);
                ZSController.getInstance().reportPlatform(BusinessConsts.LOGIN_QUICK_LOGIIN, 4, String.valueOf(index), actionType);
            }
        };

        // Same plugin preference as preLogin, but the plugin receives the reporting wrapper, so
        // failures are also sent under LOGIN_QUICK_LOGIIN.
        Object[] oArray = new Object[1];
        oArray[0] = callback;
        if (ZSPlugin.getInstance().isSupportPluginFunction("jverification", "login")) {
            ZSPlugin.getInstance().callFunction("jverification", "login", oArray);
        } else if (ZSPlugin.getInstance().isSupportPluginFunction("quicklogin", "login")) {
            ZSPlugin.getInstance().callFunction("quicklogin", "login", oArray);
        } else {
            callback.onFailed(ZSCodeConstants.ERR_NOT_SUPPORT_FUNCTION);
        }
    }

    /**
     * 返回当前登录的账号信息
     */
    public String getAccountInfo() {
        // Empty string when not logged in; otherwise the session's account serialized by
        // userBeanToJson.
        String accountInfo;
        if (!ZSDataCache.getInstance().isLoginStatus()) {
            accountInfo = "";
        } else {
            UserBean ut = ZSUserBeanMgr.getInstance().getAccount(ZSDataCache.getInstance().getLoginOpenId());
            accountInfo = ZSUserBeanMgr.getInstance().userBeanToJson(ut);
        }
        return accountInfo;
    }

    /**
     * 返回保存登录过的账号信息
     */
    public List<String> getAccountInfos() {
        // Serializes every account ZSUserBeanMgr holds, in the order its list returns them,
        // whether or not it is the current session.
        List<String> accountInfos = new ArrayList<>();
        List<UserBean> infos = ZSUserBeanMgr.getInstance().getAccounts();
        for (int i = 0; i < infos.size(); i++) {
            String info = ZSUserBeanMgr.getInstance().userBeanToJson(infos.get(i));
            accountInfos.add(info);
        }
        return accountInfos;
    }


    public String getProductReportBatchID(boolean isRest) {
        // Passing true discards the current id so a new batch starts. Otherwise the id is reused
        // until the next reset.
        if (isRest) mProductBatchID = null;
        if (mProductBatchID == null)
            mProductBatchID = ("" + System.currentTimeMillis()) + ((int) ((Math.random() * 9 + 1) * 100000));
        return mProductBatchID;
    }

    public void reportPlatform(int businessType, int level, String message, ZSActionType actionType) {
        // Sends null as the fourth argument to ZSLogReportManager.
        ZSLogReportManager.reportPlatform(businessType, level, message, null, actionType);
    }

    public void reportProduct(@Nullable String batchID, @NotNull int nodeType, @NotNull int nodeState, @NotNull String errorMsg, @Nullable IZSOpenListenter callback, ZSActionType actionType) {
        // Delegates with a null extendField, so only the channel origin and advert code end up in
        // extendField.
        reportProduct(batchID, nodeType, nodeState, errorMsg, null, callback, actionType);
    }

    public void reportProduct(@Nullable String batchID, @NotNull int nodeType, @NotNull int nodeState, @NotNull String errorMsg, @Nullable String extendField, @Nullable IZSOpenListenter callback, ZSActionType actionType) {
        // The batch id is filled in before the isReport check, so even a suppressed report creates
        // the shared id if there is none.
        if (TextUtils.isEmpty(batchID)) {
            batchID = getProductReportBatchID(false);
        }
        // The isReport flag in ZSLoginConfigCache, which getLoginConfig fills, turns product
        // reporting off entirely. The callback is then not invoked.
        if(!ZSLoginConfigCache.getIsReport()){
            ZSLog.info(TAG, actionType, "isReport=false no need report product");
            return;
        }
        try {

            String appId = ZSDataCache.getInstance().getAppKey();
            String machineSerial = DeviceUtil.getDeviceIdentifier(actionType);
            String loginIP = IPUtil.getIp();
            int networdState = DeviceUtil.getNetworkType();
            String wifiName = DeviceUtil.getWifiName();
            String channelNO = ZSDataCache.getInstance().getChannelCode();
            String packageCode = ZSDataCache.getInstance().getPackageCode();
            String version = DeviceUtil.getAppVersionCode(actionType) + "";
            String machineType = DeviceUtil.getPhoneModel();
            String systemType = "Android " + DeviceUtil.getSystemVersion();
            long recordTime = System.currentTimeMillis();
            String versionname = DeviceUtil.getAppVersionName(actionType);

            Map<String, Object> params = new HashMap<>();

            params.put("appId", appId);
            params.put("batchID", batchID);
            params.put("machineSerial", machineSerial);
            // Numeric fields are sent as strings, except recordTime, which stays a long.
            params.put("nodeType", nodeType + "");
            params.put("nodeState", nodeState + "");
            params.put("errorType", errorMsg);
            params.put("loginIP", loginIP);
            params.put("networdState", networdState + "");
            params.put("wifiName", wifiName);
            params.put("channelNO", channelNO);
            params.put("version", version);
            params.put("appVersion", versionname);
            params.put("machineType", machineType);
            params.put("systemType", systemType);
            params.put("recordTime", recordTime);
            params.put("subpackageNumber", packageCode);
            params.put("imeiCode", DeviceUtil.getDeviceIMEI(actionType));
            params.put("oaidCode", ZSReportReYun.getOaid());

            // extendField is treated as a JSON object, and ChannelUserPrigin and AdvertCode are
            // added to it, or to a new object when it is empty. If it cannot be parsed, the
            // original string is sent unchanged.
            String extendFields = extendField;
            if(TextUtils.isEmpty(extendField)){
                JSONObject ob = new JSONObject();
                try {
                    ob.put("ChannelUserPrigin", ZSOpenCore.getInstance().getUserOrigin());
                    ob.put("AdvertCode", ZSOpenCore.getInstance().getAdvertCode());
                    extendFields = ob.toString();
                } catch (JSONException e) {
                    e.printStackTrace();

                }
            } else {
                try {
                    JSONObject ob = new JSONObject(extendField);
                    ob.put("ChannelUserPrigin", ZSOpenCore.getInstance().getUserOrigin());
                    ob.put("AdvertCode", ZSOpenCore.getInstance().getAdvertCode());
                    extendFields = ob.toString();
                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }
            params.put("extendField", extendFields);

            // The signature covers every parameter added so far and is then added itself, so any
            // field added after this line would not be signed.
            String signature = HmacSHA256Util.SignDesposit(params, ZSDataCache.getInstance().getAppScret(), actionType);
            params.put("signature", signature);

            JSONObject resultJson = new JSONObject();
            // The map is copied into a JSON object for the body. HashMap iteration order is
            // unspecified, so the order of fields in the body is not fixed.
            Iterator<String> it = params.keySet().iterator();
            while (it.hasNext()) {
                String key = it.next();
                try {
                    resultJson.put(key, params.get(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            ZSHttpUtil.post(URLUtil.getUrlLogProduct(), resultJson.toString(), new IZSHttpListenter(21, callback), actionType);
        } catch (UnsupportedEncodingException e) {
            LOGE("reportProduct UnsupportedEncodingException：" + e.getMessage(), actionType);
            e.printStackTrace();
            // Only signing failures reach these handlers. Device and network lookups above are not
            // guarded by them.
            callback.onFailed(ZSCodeConstants.ERR_PARAMETER_ABNORMAL);
        } catch (NoSuchAlgorithmException e) {
            LOGE("reportProduct NoSuchAlgorithmException：" + e.getMessage(), actionType);
            e.printStackTrace();
            callback.onFailed(ZSCodeConstants.ERR_PARAMETER_ABNORMAL);
        } catch (InvalidKeyException e) {
            LOGE("reportProduct InvalidKeyException：" + e.getMessage(), actionType);
            e.printStackTrace();
            callback.onFailed(ZSCodeConstants.ERR_PARAMETER_ABNORMAL);
        }
    }

    public void getGoodsList(@NotNull String pageSize, @NotNull String pageIndex, @NotNull String currencyId, @NotNull final IZSOpenListenter scallback, ZSActionType actionType) {
        // Needs a login. Paging and currency go as query parameters, and only the data field of
        // the reply is passed to the caller.
        if (!ZSDataCache.getInstance().isLoginStatus()) {
            scallback.onFailed(ZSCodeConstants.ERR_UNLOGIN);
            return;
        }
        IZSOpenListenter callback = new IZSOpenListenter() {
            @Override
            public void onSuccess(String msg) {
                scallback.onSuccess(msg);
            }

            @Override
            public void onFailed(int index) {
                scallback.onFailed(index);
                ZSController.getInstance().reportPlatform(BusinessConsts.GOODES_GET, 4, String.valueOf(index), actionType);
            }
        };

        HashMap<String, String> params = new HashMap<>();
        params.put("pageSize", pageSize);
        params.put("pageIndex", pageIndex);
        params.put("currencyId", currencyId);
        ZSHttpUtil.get(URLUtil.getUrlGoodList(), params, new IZSHttpListenter(9, callback) {
            @Override
            public void doSuccessCall(JSONObject jObject) {
                mCallBack.onSuccess(jObject.optString("data"));
            }
        }, actionType);
    }

    //修改密码-手机号方式
    public void doUpdatePassword(@NotNull String mobile, @NotNull String smsCode, @NotNull String smsKey, @NotNull String password, @NotNull IZSOpenListenter callback, ZSActionType actionType) {
        // An empty password is rejected before the login check or any request. Otherwise it is
        // hashed and passed on.
        if (TextUtils.isEmpty(password))
            callback.onFailed(ZSCodeConstants.ERR_PARAMETER_ABNORMAL);
        else
            doUpdatePasswordMd5(mobile, smsCode, smsKey, MD5Utils.getMD5Str(password), callback, actionType);
    }

    //修改密码-已经MD5后的-手机号方式
    private void doUpdatePasswordMd5(@NotNull String mobile, @NotNull String smsCode, @NotNull String smsKey, @NotNull String password, @NotNull IZSOpenListenter callback, ZSActionType actionType) {
        LOGI("doUpdatePasswordMd5 [mobile] :" + mobile + " [smsCode]: " + smsCode + " [smsKey]: " + smsKey, actionType);
        // Requires a login because the success handler updates the session's stored account.
        if (!ZSDataCache.getInstance().isLoginStatus()) {
            callback.onFailed(ZSCodeConstants.ERR_UNLOGIN);
            return;
        }

        JSONObject obj = new JSONObject();
        try {
            obj.put("mobile", mobile);
            obj.put("smsKey", smsKey);
            obj.put("smsCode", smsCode);
            // The key here is passWord, unlike the Password used by the reset request.
            obj.put("passWord", password);
        } catch (JSONException e) {
            e.printStackTrace();
            LOGE("doUpdatePasswordMd5:" + e.getMessage(), actionType);
        }
        // The open id is captured before the request. On success that account's stored password
        // becomes the new hash, so password-based relogin in doLoginSwitch keeps working.
        final String openId = ZSDataCache.getInstance().getLoginOpenId();
        ZSHttpUtil.post(URLUtil.getUrlUpdatePassword(), obj.toString(), new IZSHttpListenter(8, callback) {
            @Override
            public void doSuccessCall(JSONObject jObject) {
                UserBean bean = ZSUserBeanMgr.getInstance().getAccount(openId);
                if (!TextUtils.isEmpty(password)) {
                    bean.setPassword(password);
                    ZSUserBeanMgr.getInstance().saveParam();
                }
                mCallBack.onSuccess("");
            }
        }, actionType);
    }

    //重置密码
    public void doResetPassword(@NotNull String mobile, @NotNull String smsCode, @NotNull String smsKey, @NotNull String password, @NotNull IZSOpenListenter callback, ZSActionType actionType) {
        if (TextUtils.isEmpty(password))
            callback.onFailed(ZSCodeConstants.ERR_PARAMETER_ABNORMAL);
        else
            doResetPasswordMd5(mobile, smsCode, smsKey, MD5Utils.getMD5Str(password), callback, actionType);
    }

    /**
     * Reset needs no session and sends PascalCase keys together with the device identifier and the
     * package number. The local account is not updated afterwards.
     */
    private void doResetPasswordMd5(@NotNull String mobile, @NotNull String smsCode, @NotNull String smsKey, @NotNull String password, @NotNull IZSOpenListenter callback, ZSActionType actionType) {
        LOGI("doResetPasswordMd5 [mobile] :" + mobile + " [smsCode]: " + smsCode + " [smsKey]: " + smsKey, actionType);

        JSONObject obj = new JSONObject();
        try {
            obj.put("Mobile", mobile);          //手机号码
            obj.put("SessKey", smsKey);         //短信SessionKey
            obj.put("Code", smsCode);            //短信验证码
            obj.put("Password", password);      //新的登录密码
            obj.put("DeviceNumber", DeviceUtil.getDeviceIdentifier(actionType));      //机器码
            obj.put("PackageNo", ZSDataCache.getInstance().getPackageCode());      //渠道包号
        } catch (JSONException e) {
            e.printStackTrace();
            LOGE("doResetPasswordMd5:" + e.getMessage(), actionType);
        }
        ZSHttpUtil.post(URLUtil.getUrlResetPassword(), obj.toString(), new IZSHttpListenter(6, callback), actionType);
    }


    //获取PRT票据
    public void getTicket(@NotNull String mobile, @NotNull String smsCode, @NotNull String smsKey, @NotNull IZSOpenListenter callback, ZSActionType actionType) {
        // Requests a ticket with the SMS credentials and the app key. The caller receives the
        // reply's data field as a string.
        LOGI("getTicket [mobile] :" + mobile + " [smsCode]: " + smsCode, actionType);

        JSONObject obj = new JSONObject();
        try {
            obj.put("Mobile", mobile);          //手机号码
            obj.put("SmsKey", smsKey);         //短信SessionKey
            obj.put("SmsCode", smsCode);            //短信验证码
            obj.put("appid", ZSDataCache.getInstance().getAppKey());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ZSHttpUtil.post(URLUtil.getUrlTicket(), obj.toString(), new IZSHttpListenter(26, callback) {
            @Override
            public void doSuccessCall(JSONObject jObject) {
                mCallBack.onSuccess(jObject.optString("data"));
            }
        }, actionType);
    }

    //获取登陆配置项
    public void getLoginConfig(ZSActionType actionType) {
        // No callback is taken. Version is fixed to 2, and the reply's data goes to
        // ZSLoginConfigCache.parse, whose isReport value reportProduct reads.
        HashMap<String, String> params = new HashMap<>();
        LOGI("getLoginConfig:" + ZSDataCache.getInstance().getPackageCode(), actionType);
        params.put("ChannelSubpackageNumber", ZSDataCache.getInstance().getPackageCode());
        params.put("Version", "2");
        ZSHttpUtil.get(URLUtil.getUrlLoginConfig(), params, new IZSHttpListenter(25) {
            @Override
            public void doSuccessCall(JSONObject jObject) {
                ZSLoginConfigCache.parse(jObject.optString("data"), getActionType());
            }
        }, actionType);
    }

    //申请注销AppId
    public void doCancellationAppId(String ticket, IZSOpenListenter callback, ZSActionType actionType) {
        // Needs a session. Success requires data to read as the string true, which optString also
        // produces for a boolean true.
        if (!ZSDataCache.getInstance().isLoginStatus()) {
            callback.onFailed(ZSCodeConstants.ERR_UNLOGIN);
            return;
        }
        LOGI("doCancellationAppId", actionType);
        JSONObject obj = new JSONObject();
        try {
            obj.put("Ticket", ticket);          //注销凭证
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ZSHttpUtil.post(URLUtil.getUrlCanclellationApp(), obj.toString(), new IZSHttpListenter(23, callback) {
            @Override
            public void doSuccessCall(JSONObject jObject) {
                LOGI("doCancellationAppId result" + jObject.toString(), getActionType());
                if (jObject.optString("data").equals("true")) {
                    //退登登录状态，清除启动状态
                    ZSUserBeanMgr.getInstance().removeAccountForce();
                    doLogout(null);

                    callback.onSuccess("");
                } else {
                    callback.onFailed(jObject.optInt("code"));
                }
            }
        }, actionType);
    }

    //提交注销账号申请
    public void doCancellation(IZSOpenListenter callback, ZSActionType actionType) {
        // Same handling as doCancellationAppId, but the request body is empty and no ticket is
        // sent.
        if (!ZSDataCache.getInstance().isLoginStatus()) {
            callback.onFailed(ZSCodeConstants.ERR_UNLOGIN);
            return;
        }
        LOGI("doCancellation", actionType);
        ZSHttpUtil.post(URLUtil.getUrlCanclellation(), "", new IZSHttpListenter(24, callback) {
            @Override
            public void doSuccessCall(JSONObject jObject) {
                LOGI("doCancellationAppId result" + jObject.toString(), getActionType());
                if (jObject.optString("data").equals("true")) {
                    //退登登录状态，清除启动状态
                    ZSUserBeanMgr.getInstance().removeAccountForce();
                    doLogout(null);
                    callback.onSuccess("");
                } else {
                    callback.onFailed(jObject.optInt("code"));
                }
            }
        }, actionType);
    }

    //游戏运营方绑定填写身份证信息
    public void bindIDCard(String realName, String ID, IZSOpenListenter scallback, ZSActionType actionType) {
        // Needs a session. The ID number is checked locally first: only a result of "1" from
        // IDCardValidate sends the request, and anything else fails with ERR_REALNAME_IDCARD.
        LOGI("bindIDCard [realName] :" + realName + " [ID]: " + ID, actionType);
        if (!ZSDataCache.getInstance().isLoginStatus()) {
            scallback.onFailed(ZSCodeConstants.ERR_UNLOGIN);
            return;
        }
        IZSOpenListenter callback = new IZSOpenListenter() {
            @Override
            public void onSuccess(String msg) {
                scallback.onSuccess(msg);
            }

            @Override
            public void onFailed(int index) {
                scallback.onFailed(index);
                ZSController.getInstance().reportPlatform(BusinessConsts.BIND_ICCARD, 4, String.valueOf(index), actionType);
            }
        };
        final String openId = ZSDataCache.getInstance().getLoginOpenId();

        String code = IDCardUtil.IDCardValidate(ID);
        if (code.equals("1")) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("ChannelNo", ZSDataCache.getInstance().getChannelCode());   //填写运营渠道
                obj.put("RealName", realName);      //真实姓名
                obj.put("IdCard", ID);              //身份证号
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ZSHttpUtil.post(URLUtil.getUrlBindIdcard(), obj.toString(), new IZSHttpListenter(10, callback) {
                @Override
                public void doSuccessCall(JSONObject jObject) {
                    LOGI("绑定身份证成功", getActionType());
                    // On success the account captured at call time gets real-name state 3 locally,
                    // and queryAccount then fetches the value the server holds.
                    ZSUserBeanMgr.getInstance().getAccount(openId).setRealNameState(3);
                    ZSUserBeanMgr.getInstance().saveParam();
                    callback.onSuccess("");
                    queryAccount(null, getActionType());
                }
            }, actionType);
        } else {
            callback.onFailed(ZSCodeConstants.ERR_REALNAME_IDCARD);
        }

    }

    //获取业务凭证
    public void getBusinessTicket(int type, String realName, String IdCard, IZSOpenListenter scallback) {
        // Always logs and posts under the doCancellationAppId action type. The caller's listener
        // is used without a reporting wrapper, and success passes only the ticket field parsed
        // from data.
        LOGI("getBusinessTicket [realName] :" + realName + " [IdCard]: " + IdCard, ZSActionType.doCancellationAppId);
        if (!ZSDataCache.getInstance().isLoginStatus()) {
            scallback.onFailed(ZSCodeConstants.ERR_UNLOGIN);
            return;
        }

        ZSDataCache.getInstance().getLoginOpenId();

        String code = IDCardUtil.IDCardValidate(IdCard);
        if (code.equals("1")) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("Type", type);   //填写0)运营渠道 1)游戏运营
                obj.put("RealName", realName);      //真实姓名
                obj.put("IdCard", IdCard);              //身份证号
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ZSHttpUtil.post(URLUtil.getUrlBusinessticket(), obj.toString(), new IZSHttpListenter(34, scallback) {
                @Override
                public void doSuccessCall(JSONObject jObject) {
                    LOGI("获取业务凭证成功: " + jObject.toString(), getActionType());
                    String datatt = jObject.optString("data");
                    try {
                        JSONObject data = new JSONObject(datatt);
                        scallback.onSuccess(data.optString("ticket"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        scallback.onFailed(ZSCodeConstants.ERR_EXCEPTION_FAIL);
                    }
                }
            }, ZSActionType.doCancellationAppId);
        } else {
            scallback.onFailed(ZSCodeConstants.ERR_REALNAME_IDCARD);
        }
    }

    /**
     * 第三方实名上报接口
     *
     * @param age    年龄
     * @param status 实名状态
     */
    public void updateThirdVerifiedInfo(int age, int status, ZSActionType actionType) {
        // Does nothing without a session and takes no callback. The signature covers only age and
        // status, and every error is only printed.
        if (!ZSDataCache.getInstance().isLoginStatus()) {
            return;
        }
        LOGI("updateThirdVerifiedInfo age:" + age, actionType);
        try {
            JSONObject obj = new JSONObject();
            Map<String, Object> signParams = new HashMap<>();
            signParams.put("age", age);
            signParams.put("status", status);
            String signstring = HmacSHA256Util.SignDesposit(signParams, ZSDataCache.getInstance().getAppScret(), actionType);
            obj.put("age", age);                                           //填写年龄
            obj.put("status", status);                                    //实名状态1已实名2防沉迷未注册3防沉迷未实名
            obj.put("signature", signstring);                            //获取签名
            IZSHttpListenter tback = (new IZSHttpListenter(27));
            String st = obj.toString();
            ZSHttpUtil.post(URLUtil.getUrlUpdateThirdRealName(), st, tback, actionType);
        } catch (JSONException e1) {
            e1.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        }
    }

    //----------------LOG 发送区-------------------------//
    protected void LOGI(String msg, ZSActionType actionType) {
        // Empty or null messages are skipped rather than logged.
        if (!TextUtils.isEmpty(msg)) {
            ZSLog.info(TAG, actionType, msg);
        }
    }

    /**
     * Same empty-message rule as LOGI, at error level.
     */
    protected void LOGE(String msg, ZSActionType actionType) {
        if (!TextUtils.isEmpty(msg)) {
            ZSLog.error(TAG, actionType, msg);
        }
    }


    /**
     * Wraps the visitor-login listener to manage isLoading. The flag is raised on construction and
     * a reset is posted to mHandler; either callback cancels that reset, lowers the flag and logs
     * the elapsed time before forwarding.
     */
    private class IZSOpenLoadingListenter implements IZSOpenListenter {
        IZSOpenListenter mcals;
        Runnable runnable;
        long beginTime;

        public IZSOpenLoadingListenter(IZSOpenListenter info) {
            mcals = info;
            beginTime = System.currentTimeMillis();
            runnable = new Runnable() {
                @Override
                public void run() {
                    ZSLog.info(TAG, "runnable over setHttpLoading false");
                    isLoading = false;
                }
            };
            isLoading = true;
            // If neither callback arrives within 10,000 ms the flag is lowered anyway, so a later
            // doLoginVisitor is not blocked. A callback arriving afterwards only repeats the
            // reset.
            mHandler.postDelayed(runnable, 10 * 1000); // 10秒定时解锁，防止回调在某些情况下得不到调用造成一直处于加载状态
        }

        @Override
        public void onSuccess(String msg) {
            long end = System.currentTimeMillis();
            ZSLog.info(TAG, "本次调用总耗时：" + (end - beginTime));
            mHandler.removeCallbacks(runnable);
            isLoading = false;
            mcals.onSuccess(msg);
            // After a successful login, if the session's account is still not formal and its open
            // id differs from the stored visitor open id, the account under the stored visitor id
            // is removed.
            String vistorAccountOpenId = ZSUserBeanMgr.getInstance().getVistorOpenId();
            String nowOpenId = ZSDataCache.getInstance().getLoginOpenId();
            UserBean ub = ZSUserBeanMgr.getInstance().getAccount(nowOpenId);
            if (!ub.getIsFormal()) {
                if (!vistorAccountOpenId.equals(nowOpenId)) {
                    ZSLog.info(TAG, "为啥出现多个游客账号？保险起见删了吧" + vistorAccountOpenId);
                    ZSUserBeanMgr.getInstance().removeAccount(vistorAccountOpenId);
                }
            }

        }

        @Override
        public void onFailed(int data) {
            long end = System.currentTimeMillis();
            ZSLog.info(TAG, "本次调用总耗时：" + (end - beginTime));
            // The pending reset is cancelled first, so the timeout cannot fire after this call has
            // already cleared the flag.
            mHandler.removeCallbacks(runnable);
            isLoading = false;
            mcals.onFailed(data);
        }
    }
}
