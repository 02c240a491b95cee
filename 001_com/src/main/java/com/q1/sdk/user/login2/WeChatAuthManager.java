/*
 * Runs WeChat sign-in through the WeChat open SDK. startLogin checks that the SDK classes and a
 * configured app id and secret are present, then sends an authorization request that carries a
 * fresh random state. When WeChat calls back into the entry activity, handleResponse passes that
 * activity's intent to the SDK, whose callback hands the response to handleResult and then
 * finishes the activity. handleResult checks the returned state against the stored one, trades the
 * returned code for user data through UserApi, and reports to the callback saved by startLogin, so
 * startLogin has to run before the other paths.
 */
package com.q1.sdk.user.login2;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.GsonUtils;
import com.q1.sdk.callback.DefaultResponseCallback;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.api.UserApi;
import com.q1.sdk.user.contract.BaseLoginCallback;
import com.q1.sdk.user.entity.ThirdEntity;
import com.q1.sdk.user.wechat.api.WeChatAuthHandler;
import com.q1.sdk.utils.Q1MetaUtils;
import com.q1.sdk.utils.Q1Utils;
import com.q1.sdk.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.security.SecureRandom;

public class WeChatAuthManager implements IUseCase, WeChatAuthHandler {

    public static final String TAG = "WeChatAuthManagerImpl";

    //数据类异常
    public static final int CODE_DATA_NULL = -101;
    /**
     * Also sent when an OK auth response carries a state that does not match the one sent.
     */
    public static final int CODE_DATA_TYPE_ERROR = -102;

    /**
     * appId and appSecret are read from metadata only when loadWxConfig finds the SDK class;
     * otherwise they stay null.
     */
    public String appId;
    public String appSecret;
    /**
     * Set true after the first loadWxConfig call whether or not the SDK was found, so the probe
     * runs once per instance.
     */
    public boolean initialized = false;
    public boolean wxAvailable;
    /**
     * Saved by startLogin; handleResponse and handleResult report through it.
     */
    public BaseLoginCallback loginCallback;

    private static final SecureRandom STATE_RANDOM = new SecureRandom();
    /**
     * State sent with the latest request; handleResult clears it when an OK auth response arrives,
     * so each state is accepted at most once.
     */
    private String authState;

    /**
     * Turns 16 random bytes into 32 lowercase hex digits, high nibble first; the 0xf masks undo
     * sign extension, so the byte -93 (0xA3) gives 'a' then '3'.
     */
    private static String newAuthState() {
        byte[] bytes = new byte[16];
        STATE_RANDOM.nextBytes(bytes);
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }

    private void loadWxConfig(){

        if (initialized) {
            //初始化过的就不用再次初始化了
        } else {
            try {
                // Probes the classpath for the WeChat SDK; a missing class throws and lands in the
                // catch, leaving wxAvailable false.
                Class.forName("com.tencent.mm.opensdk.openapi.WXAPIFactory");
                wxAvailable = true;
                appId = Q1MetaUtils.getWxAppId();
                appSecret = Q1MetaUtils.getWxSecret();
            } catch (Exception e) {
                wxAvailable = false;
            }
        }
        // Set outside both branches so that a failed probe is not retried.
        initialized = true;
    }

    @Override
    public void startLogin(BaseLoginCallback baseLoginCallback) {
        loginCallback = baseLoginCallback;

        // Checks run in a fixed order (SDK present, app id, secret), and each failure reports its
        // own config code.
        loadWxConfig();

        if(!wxAvailable){
            Q1LogUtils.w(Q1Tag.Q1_LOGIN, "wx init fail" + wxAvailable);
            loginCallback.showLoginError(ToastCode.CodeFrom.WEIXIN, ToastCode.CodeDetailLogin.WEIXIN_CONFIG_01);
            return;
        }

        if (TextUtils.isEmpty(appId))
        {
            Q1LogUtils.e(Q1Tag.Q1_LOGIN, "appId is null" + appId);
            loginCallback.showLoginError(ToastCode.CodeFrom.WEIXIN, ToastCode.CodeDetailLogin.WEIXIN_CONFIG_02);
            return;
        }

        if (TextUtils.isEmpty(appSecret)) {
            Q1LogUtils.w(Q1Tag.Q1_LOGIN, "secret is null" + appSecret);
            loginCallback.showLoginError(ToastCode.CodeFrom.WEIXIN, ToastCode.CodeDetailLogin.WEIXIN_CONFIG_03);
            return;
        }

        final Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        IWXAPI api = WXAPIFactory.createWXAPI(activity, appId);

        // Registers the app id with WeChat before any request is sent.
        api.registerApp(appId);

        if (isAppInstalled()) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            // A new state per request overwrites any earlier one, so only a response to the latest
            // request passes the check in handleResult.
            authState = newAuthState();
            req.state = authState;
            api = WXAPIFactory.createWXAPI(activity, appId);
            api.sendReq(req);

        } else {

            // WeChat is not installed, so no request is sent.
            loginCallback.showLoginError(ToastCode.CodeFrom.WEIXIN, ToastCode.CodeDetailLogin.WEIXIN_PARAM_01);

        }
    }

    //handleResponse
    @Override
    public void handleResponse(final WXEntryActivity activity) {

        // A null activity returns without reporting anything to the callback.
        if (activity == null) {
            return;
        }

        // The config checks are repeated because this path starts from the entry activity, not
        // from startLogin.
        loadWxConfig();
        if (!wxAvailable) {
            loginCallback.showLoginError(ToastCode.CodeFrom.WEIXIN, ToastCode.CodeDetailLogin.WEIXIN_CONFIG_01);
            Q1LogUtils.w(Q1Tag.Q1_LOGIN,"wx init fail" + wxAvailable);
            return;
        }

        if(TextUtils.isEmpty(appId)){
            loginCallback.showLoginError(ToastCode.CodeFrom.WEIXIN, ToastCode.CodeDetailLogin.WEIXIN_CONFIG_02);
            return;
        }

        Intent intent = activity.getIntent();
        Activity topActivity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        // The SDK object is built on the cached top activity, while the intent comes from the
        // entry activity.
        IWXAPI wxApi = WXAPIFactory.createWXAPI(topActivity, appId);
        // handleIntent parses the intent and calls back onReq or onResp.
        wxApi.handleIntent(intent, new IWXAPIEventHandler() {
            @Override
            public void onReq(BaseReq baseReq) {

                Q1LogUtils.w(Q1Tag.Q1_LOGIN, "onReq OK" + baseReq.openId);

            }

            @Override
            public void onResp(BaseResp baseResp) {

                Q1LogUtils.i(Q1Tag.Q1_LOGIN, "onResp:------" + baseResp.toString());
                Q1LogUtils.i(Q1Tag.Q1_LOGIN, "erroe_code:------" + baseResp.errCode);
                handleResult(baseResp);
                // The result is handled before the entry activity closes.
                activity.finish();
            }
        });

    }

    /**
     * Falls back to Q1Utils.supportWechat when the SDK is missing, returns false when the app id
     * is empty, and otherwise asks the SDK.
     */
    @Override
    public boolean isAppInstalled() {
        loadWxConfig();
        boolean isAppInstalled = false;
        final Activity topActivity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        if (!wxAvailable) {
            Q1LogUtils.w(Q1Tag.Q1_LOGIN, "wx init fail" + wxAvailable);
            return Q1Utils.supportWechat(topActivity);
        }

        if(TextUtils.isEmpty(appId)){
            Q1LogUtils.w(Q1Tag.Q1_LOGIN, "appId is null" + appId);
            return false;
        }
        final IWXAPI api = WXAPIFactory.createWXAPI(
                topActivity, appId);
        isAppInstalled = api.isWXAppInstalled();
        return isAppInstalled;
    }

    @Override
    public void handleResult(Object data) {

        Q1LogUtils.i(Q1Tag.Q1_LOGIN, "onResultCallback" +wxAvailable);

        // Returns without any callback when the SDK is missing.
        if(!wxAvailable){
            return;
        }

        // A null payload is reported with CODE_DATA_NULL, and a non-BaseResp payload is reported
        // with CODE_DATA_TYPE_ERROR plus its class name.
        if(data == null){
            loginCallback.showLoginErrorAndNotify(ToastCode.CodeFrom.WEIXIN, ToastCode.CodeDetailLogin.WEIXIN_THIRD_CALLBACK_05,
                    CODE_DATA_NULL, "data为空");
            return;
        }

        BaseResp wxData = null;

        if(data instanceof BaseResp){
            wxData = (BaseResp) data;
        }

        if(wxData == null){
            loginCallback.showLoginErrorAndNotify(ToastCode.CodeFrom.WEIXIN, ToastCode.CodeDetailLogin.WEIXIN_THIRD_CALLBACK_05,
                    CODE_DATA_TYPE_ERROR, "data类型"+data.getClass());
            return;
        }

        Q1LogUtils.i(Q1Tag.Q1_LOGIN, "onResultCallback" + wxData.toString());

        switch (wxData.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                Q1LogUtils.i(Q1Tag.Q1_LOGIN, "onResp OK");
                // Only auth responses go on; any other OK response ends without a callback.
                if (wxData instanceof SendAuth.Resp) {
                    final SendAuth.Resp wxDataTemp = (SendAuth.Resp) wxData;
                    // The state is read and cleared before the compare, so a mismatch also uses it
                    // up, and a repeated response with the same state then fails against null.
                    final String expectedState = authState;
                    authState = null;
                    // A null expected state means no request is pending on this instance.
                    if (expectedState == null || !expectedState.equals(wxDataTemp.state)) {
                        Q1LogUtils.w(Q1Tag.Q1_LOGIN, "onResp state mismatch");
                        loginCallback.showLoginErrorAndNotify(ToastCode.CodeFrom.WEIXIN, ToastCode.CodeDetailLogin.WEIXIN_THIRD_CALLBACK_05,
                                CODE_DATA_TYPE_ERROR, "state不匹配");
                        break;
                    }
                    final String code = wxDataTemp.code;
                    // Trades the one-time code, together with appId and appSecret, for user info
                    // through UserApi; on success the entity is passed to the login callback as
                    // JSON.
                    UserApi.getInstance().getWeixinAccessToken(appId, appSecret, code, new DefaultResponseCallback() {
                        public void handleEntity(ThirdEntity entity) {
                            // A null entity produces no callback.
                            if (entity != null) {
                                Q1LogUtils.i(Q1Tag.Q1_LOGIN, "getWxInfo onSuccess= " + GsonUtils.toJson(entity));
                                loginCallback.onSuccess(GsonUtils.toJson(entity), "获取用户信息成功");
                            }
                        }

                        @Override
                        public void onFailure(int code, Throwable e) {

                            loginCallback.showLoginErrorAndNotify(ToastCode.CodeFrom.WEIXIN, ToastCode.CodeDetailLogin.WEIXIN_THIRD_CALLBACK_01,
                                    code, e.getMessage());
                            Q1LogUtils.e(Q1Tag.Q1_LOGIN, "获取用户信息失败code:" + code + "; msg:" + e.toString());

                        }

                        @Override
                        public void onSuccess(Object entity) {
                            handleEntity((ThirdEntity) entity);
                        }
                    });
                    Q1LogUtils.i(Q1Tag.Q1_LOGIN, "onResp code = " + code);
                }
                break;
            // Cancel, denial and other error codes each map to their own toast code and pass
            // WeChat's errCode through.
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Q1LogUtils.i(Q1Tag.Q1_LOGIN, "onResp ERR_USER_CANCEL ");

                loginCallback.showLoginErrorAndNotify(ToastCode.CodeFrom.WEIXIN, ToastCode.CodeDetailLogin.WEIXIN_THIRD_CALLBACK_03,
                        wxData.errCode, "ERR_USER_CANCEL:"+wxData.errStr);
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                Q1LogUtils.i(Q1Tag.Q1_LOGIN, "onResp ERR_AUTH_DENIED");

                loginCallback.showLoginErrorAndNotify(ToastCode.CodeFrom.WEIXIN, ToastCode.CodeDetailLogin.WEIXIN_THIRD_CALLBACK_04,
                        wxData.errCode, "ERR_AUTH_DENIED:"+wxData.errStr);

                break;
            default:
                Q1LogUtils.i(Q1Tag.Q1_LOGIN, "onResp default errCode " + wxData.errCode);

                loginCallback.showLoginErrorAndNotify(ToastCode.CodeFrom.WEIXIN, ToastCode.CodeDetailLogin.WEIXIN_THIRD_CALLBACK_02,
                        wxData.errCode, wxData.errStr);
                break;
        }

    }

    /**
     * Left empty: this class gets WeChat results through handleResponse, not through activity
     * results.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
