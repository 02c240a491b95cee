/*
 * Wraps the WeChat open SDK for auth-code login, link and image sharing, app payment and
 * mini-program payment. initApplication reads appId, apiKey and mchId and registers the API; each
 * action then checks that init succeeded and that the app is installed, stores its listener and
 * records its kind in doType. Responses come back through onResp, which routes on doType, except
 * mini-program results, which it recognises by response type. A share can also be settled in
 * onResume by how long the user was away. Payment stores the given prepay id, runs GetPrepayIdTask
 * to post an order request in the background, and then sends a signed PayReq built from that
 * stored id.
 */
package com.solratec.plugin.wechat;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.solratec.constants.ZSCodeConstants;
import com.solratec.listener.IZSListener;
import com.solratec.listener.IZSOpenListenter;
import com.solratec.plugin.BasePlugModel;
import com.solratec.util.DyeUtil;
import com.solratec.util.IPUtil;
import com.solratec.util.URLUtil;
import com.solratec.zscommon.ZSDataCache;
import com.solratec.zslog.ZSActionType;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

public class PluginModelWx extends BasePlugModel {

    //Dotypes
    private static final int DOTYPE_LOGIN = 1;
    /**
     * These values, like DOTYPE_LOGIN, are written to doType by each request and select the
     * handler in onResp; they are also the keys of mMethodMap.
     */
    private static final int DOTYPE_SHARE = 2;
    private static final int DOTYPE_PAY = 3;
    private static final int DOTYPE_SHARE_IMG = 4;
    private static final int DOTYPE_SEND_REQ_MINI_PROGRAM = 5;
    /**
     * 5 * 1000 = 5000 ms; a share counts as successful only when more time than this has passed
     * since it started, so coming back after 3000 ms reports failure.
     */
    private static final long shareSuccessTime = 5 * 1000;
    /**
     * Only the latest request kind is kept, so onResp routes every response by whichever call came
     * last.
     */
    public int doType = 0;
    private String appId;
    private String apiKey;
    private String mchId;
    /**
     * Filled from recharge's params and read by genPayReq when the request is signed.
     */
    private String prepayId = "";
    private GetPrepayIdTask getPrepayId = null;
    private IWXAPI mIWXAPI;

    /**
     * True only after initApplication registered a non-empty appId; login, share, shareImage,
     * recharge, sendReqMiniProgram and onResp all check it, and mIWXAPI is null until then.
     */
    private boolean mInitSuccess = false;
    private IZSOpenListenter mLoginIZSOpenListener;
    private IZSOpenListenter mPayIZSOpenListener;
    private IZSListener mShareIZSOpenListener;
    /**
     * Set when a share starts and cleared by whichever of onResume or onResp handles it first, so
     * these two paths notify the share listener only once.
     */
    private boolean mShareStatus = false;
    private boolean mLoadingStatus = false;
    /**
     * Static, so every instance shares it; genPayReq, genAppSign and onPostExecute append to it,
     * and nothing here clears it.
     */
    private static StringBuffer pay_sb = new StringBuffer();
    /**
     * Cleared at each login; doLogin passes a code to the listener only the first time it sees it,
     * so a repeated response with the same code does not fire onSuccess twice.
     */
    private List<String> mAuthCodeList = new ArrayList<String>();
    /**
     * Maps each request kind to an action name, used as the log tag and as the id given to
     * DyeUtil; a doType with no entry, such as 0, gives null.
     */
    private final HashMap<Integer, String> mMethodMap = new HashMap<Integer, String>() {{
        put(DOTYPE_LOGIN, "login");
        put(DOTYPE_SHARE, "share");
        put(DOTYPE_PAY, "recharge");
        put(DOTYPE_SHARE_IMG, "shareImage");
        put(DOTYPE_SEND_REQ_MINI_PROGRAM, "sendReqMiniProgram");
    }};
    private long shareStartTime = 0;

    public PluginModelWx(@NotNull String modelType) {
        super(modelType);
    }

    @Override
    protected void setFunctionMap() {
        // Each entry pairs a callable name with its parameter types; isSupportRecharge takes none.
        functionMap.put("initApplication", new Class[]{Application.class, JSONObject.class});
        functionMap.put("initActivity", new Class[]{Activity.class});
        functionMap.put("recharge", new Class[]{String.class, IZSOpenListenter.class});
        functionMap.put("sendReqMiniProgram", new Class[]{String.class, String.class, IZSOpenListenter.class});
        functionMap.put("login", new Class[]{IZSOpenListenter.class});
        functionMap.put("share", new Class[]{String.class, String.class, String.class, String.class, Bitmap.class, IZSListener.class});
        functionMap.put("shareImage", new Class[]{String.class, Bitmap.class, IZSListener.class});
        functionMap.put("onResume", new Class[]{Activity.class});

        functionMap.put("isSupportRecharge", new Class[]{});
    }

    public boolean isSupportRecharge() {
        // Needs the same merchant id and key that recharge checks, on top of a successful init.
        return mInitSuccess && !TextUtils.isEmpty(mchId) && !TextUtils.isEmpty(apiKey);
    }

    // 微信支付
    public void recharge(String params, IZSOpenListenter callback) {
        // The init check must come first, since mIWXAPI is still null before init and
        // isWXAppInstalled would fail on it.
        if (!mInitSuccess) {
            callback.onFailed(2050001);
        } else if (!mIWXAPI.isWXAppInstalled()) {
            callback.onFailed(2050002);
        } else if (TextUtils.isEmpty(mchId) || TextUtils.isEmpty(apiKey)) {
            callback.onFailed(2050008);
        } else {
            // The listener is stored before the task starts; the result later comes from doPay
            // through onResp, or from onCancelled.
            mPayIZSOpenListener = callback;
            doType = DOTYPE_PAY;
            // params is used directly as the prepay id that genPayReq signs; the task's own order
            // reply is not what goes into the PayReq.
            prepayId = params;
            logi("recharge  prepayId :" + prepayId, mMethodMap.get(DOTYPE_PAY));
            getPrepayId = new GetPrepayIdTask();
            getPrepayId.execute(); // 调起支付
        }
    }

    // 微信认证登录,用于获取微信唯一标示
    public void login(IZSOpenListenter callback) {
        if (!mInitSuccess) {
            callback.onFailed(ZSCodeConstants.ERR_WX_INIT_FAIL);
        } else if (!mIWXAPI.isWXAppInstalled()) {
            callback.onFailed(ZSCodeConstants.ERR_WX_NOT_INSTALL);
        } else {
            mLoadingStatus = true;
            mLoginIZSOpenListener = callback;
            doType = DOTYPE_LOGIN;

            // Clearing here lets a new login accept any code, even one seen during an earlier
            // login.
            mAuthCodeList.clear();
            logi("请求授权...", mMethodMap.get(DOTYPE_LOGIN));
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            mIWXAPI.sendReq(req);
        }
    }

    public void sendReqMiniProgram(String appId, String payUrl, IZSOpenListenter callback) {
        // Stored before the checks, unlike in recharge, so even an early failure leaves this
        // listener as the one doMiniPay will use.
        mPayIZSOpenListener = callback;
        if (!mInitSuccess) {
            callback.onFailed(2050001);
        } else if (!mIWXAPI.isWXAppInstalled()) {
            callback.onFailed(2050002);
        } else {
            mLoadingStatus = true;
            doType = DOTYPE_SEND_REQ_MINI_PROGRAM;
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = appId; // 填小程序原始id
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
            // payUrl is appended as given, so "abc" yields a path ending in "payUrl=abc".
            req.path = "pages/directPay/directPay?action=epPay&payUrl=" + payUrl;   ////拉起小程序页面的可带参路径，不填默认拉起小程序首页
            logi("sendReqMiniProgram APPID: " + appId, mMethodMap.get(DOTYPE_SEND_REQ_MINI_PROGRAM));
            logi("sendReqMiniProgram PATH: " + req.path, mMethodMap.get(DOTYPE_SEND_REQ_MINI_PROGRAM));
            mIWXAPI.sendReq(req);// 发送请求
        }
    }

    /**
     * 微信分享(链接分享)
     *
     * @param type     分享到（微信好友、微信朋友圈）的标识： SHARE_FRIEND（微信好友）、SHARE_FRIENDS（微信朋友圈）
     * @param title    标题
     * @param content  内容
     * @param url      分享的链接
     * @param logo     图标(缩略图)
     * @param callBack
     */
    public void share(String type, String title, String content, String url,
                      Bitmap logo, IZSListener callBack) {
        // Stored first so both the early failures below and the later result reach the same
        // listener.
        mShareIZSOpenListener = callBack;
        if (!mInitSuccess) {
            mShareIZSOpenListener.onFailed(ZSCodeConstants.ERR_WX_INIT_FAIL);
        } else if (!mIWXAPI.isWXAppInstalled()) {
            mShareIZSOpenListener.onFailed(ZSCodeConstants.ERR_WX_NOT_INSTALL);
        } else {
            logi("start wx share... ", mMethodMap.get(DOTYPE_SHARE));
            // Start time for the elapsed-time rule applied in onResume and doShare.
            shareStartTime = System.currentTimeMillis();
            mShareStatus = true;
            doType = DOTYPE_SHARE;
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = url;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = title;
            msg.description = content;
            msg.thumbData = Util.bmpToByteArray(logo);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            // Case is ignored; any other type, including null, shares to the timeline.
            if ("SHARE_FRIEND".equalsIgnoreCase(type)) {
                req.scene = SendMessageToWX.Req.WXSceneSession; // 分享到微信好友
            } else {
                req.scene = SendMessageToWX.Req.WXSceneTimeline; // 分享到微信朋友圈
            }
            mIWXAPI.sendReq(req);
        }

    }

    public void shareImage(String type, Bitmap bmp, IZSListener callBack) {
        mShareIZSOpenListener = callBack;
        if (!mInitSuccess) {
            mShareIZSOpenListener.onFailed(ZSCodeConstants.ERR_WX_INIT_FAIL);
        } else if (!mIWXAPI.isWXAppInstalled()) {
            mShareIZSOpenListener.onFailed(ZSCodeConstants.ERR_WX_NOT_INSTALL);
        } else {
            logi("start wx shareimg... ", mMethodMap.get(DOTYPE_SHARE_IMG));
            shareStartTime = System.currentTimeMillis();
            mShareStatus = true;
            doType = DOTYPE_SHARE_IMG;
            WXImageObject imgObj = new WXImageObject(bmp);
            WXMediaMessage msg = new WXMediaMessage(imgObj);
            int bWidth = bmp.getWidth();
            int bHeight = bmp.getHeight();
            int ifixWidth = 100;
            // The thumbnail keeps the aspect ratio at a width of 100: an 800x600 bitmap gives 100
            // * 600 / 800 = 75 pixels high, with the fraction truncated by the cast.
            int ifixHeight = (int) ((double) ifixWidth * bHeight / bWidth);
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, ifixWidth, ifixHeight, true);
            // The caller's bitmap is recycled here, so the caller must not draw or reuse it after
            // this call.
            bmp.recycle();
            msg.thumbData = Util.bmpToByteArray(thumbBmp);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("img");
            req.message = msg;
            if ("SHARE_FRIEND".equalsIgnoreCase(type)) {
                req.scene = SendMessageToWX.Req.WXSceneSession; // 分享到微信好友
            } else {
                req.scene = SendMessageToWX.Req.WXSceneTimeline; // 分享到微信朋友圈
            }
            mIWXAPI.sendReq(req);
        }
    }

    @Override
    public void onResume(Activity activity) {
        // When a share is still pending on return to the app, the elapsed time decides the
        // outcome, and clearing the flag keeps onResp from reporting it again.
        if (mShareStatus) {
            //分享成功
            mShareStatus = false;
            IZSListener listener = mShareIZSOpenListener;
            long mseconds = System.currentTimeMillis() - shareStartTime;
            //分享延迟5秒成功回调,否则是失败
            if (mseconds > shareSuccessTime) {
                listener.onSuccess();
            } else {
                listener.onFailed(ZSCodeConstants.ERR_SHARE_FAIL);
            }
            return;
        }
    }

    // 微信请求回调
    public void onResp(BaseResp resp) {
        if (mInitSuccess) {
            mLoadingStatus = false;
            String actionType = mMethodMap.get(doType);
            logi("onResp dotype :" + doType, actionType);
            // 19: 拉起小程序的回调
            if (resp.getType() == 19) {
                doMiniPay(resp);
                return;
            }
            // There is no case for DOTYPE_SEND_REQ_MINI_PROGRAM or 0, so other responses of those
            // kinds are dropped after mLoadingStatus is cleared.
            switch (doType) {
                case DOTYPE_LOGIN:
                    doLogin(resp);
                    break;
                case DOTYPE_PAY:
                    doPay(resp);
                    break;
                case DOTYPE_SHARE_IMG:
                    // Only reported if onResume has not already settled this share.
                    if (mShareStatus) {
                        mShareStatus = false;
                        doShare(resp, mShareIZSOpenListener);
                    }
                    break;
                case DOTYPE_SHARE:
                    if (mShareStatus) {
                        mShareStatus = false;
                        doShare(resp, mShareIZSOpenListener);
                    }
                    break;
            }
        }
    }

    @Override
    public Object callFunction(@NotNull String funcName, Object... infos) {
        return callFunctionEX(funcName, infos);
    }

    @Override
    public void initActivity(Activity activity) {
        logi("initActivity wx ... ",ZSActionType.initActivity);
        mActivity = activity;
    }

    @Override
    public void initApplication(Application application, JSONObject data) {
        logi("wx initApplication start..." + data.toString(), ZSActionType.initApplication);
        // Reset first so that a re-init with an empty appId leaves the plugin marked as not
        // initialised.
        mInitSuccess = false;
        parseData(data);
        if (TextUtils.isEmpty(appId)) {
            loge("wx appid is empty", ZSActionType.initApplication);
        } else {
            // Cached so that WXApi.getWxAppId can return it to other callers.
            ZSDataCache.getInstance().setWxAppId(appId);
            logi("mIWXAPI registerApp", ZSActionType.initApplication);
            mIWXAPI = WXAPIFactory.createWXAPI(application, null);
            mIWXAPI.registerApp(appId);
            mInitSuccess = true;
        }
    }

    @Override
    protected void parseData(JSONObject data) {
        // optString gives "" for a missing key, which the isEmpty checks elsewhere treat as not
        // configured.
        appId = data.optString("appId");
        apiKey = data.optString("apiKey");
        mchId = data.optString("mchId");
        logi("data config appid : " + appId, ZSActionType.initApplication);
        logi("data config apiKey : " + (TextUtils.isEmpty(apiKey) ? "" : "******"), ZSActionType.initApplication);
        logi("data config mchId : " + mchId, ZSActionType.initApplication);

    }

    private void doMiniPay(BaseResp resp) {
        // Assumes a type-19 response is a WXLaunchMiniProgram.Resp; extMsg is compared exactly, so
        // null or any other text counts as failure.
        String ext = ((WXLaunchMiniProgram.Resp) resp).extMsg;
        System.out.println("onWXResp extMsg: " + ext);
        if ("paySuccess".equals(ext)) {
            // 支付成功后的逻辑
            mPayIZSOpenListener.onSuccess("");
        } else if ("payCancel".equals(ext)) {
            mPayIZSOpenListener.onFailed(2050004);
        } else {
            //支付失败后的逻辑
            mPayIZSOpenListener.onFailed(2050005);
        }
        DyeUtil.deleteDyeId(mMethodMap.get(DOTYPE_SEND_REQ_MINI_PROGRAM));
    }

    private void doPay(BaseResp resp) {
        // 0 reports success, -2 reports 2050004, and -4 or any other code reports 2050005.
        switch (resp.errCode) {
            case 0: // 成功
                //充值成功
                mPayIZSOpenListener.onSuccess("");
                break;
            case -2:// 取消
                //充值取消
                mPayIZSOpenListener.onFailed(2050004);
                break;
            case -4:
                //充值失败
                mPayIZSOpenListener.onFailed(2050005);
                break;
            default:
                mPayIZSOpenListener.onFailed(2050005);
                break;
        }
        DyeUtil.deleteDyeId(mMethodMap.get(DOTYPE_PAY));
    }

    private void doShare(BaseResp resp, IZSListener listener) {
        switch (resp.errCode) {
            case 0: // 成功
                // Even a code of 0 needs more than 5000 ms since the share started; a return after
                // 4000 ms is reported as a failure.
                long mseconds = System.currentTimeMillis() - shareStartTime;
                //分享延迟5秒成功回调,否则是失败
                if (mseconds > shareSuccessTime) {
                    listener.onSuccess();
                } else {
                    listener.onFailed(ZSCodeConstants.ERR_SHARE_FAIL);
                }
                break;
            case -2:// 取消
                listener.onFailed(ZSCodeConstants.ERR_SHARE_CANCLE);
                break;
            case -4:
                listener.onFailed(ZSCodeConstants.ERR_SHARE_FAIL);
                break;
            default:
                listener.onFailed(ZSCodeConstants.ERR_SHARE_FAIL);
                break;
        }
        // Both share ids are deleted whichever kind of share finished.
        DyeUtil.deleteDyeId(mMethodMap.get(DOTYPE_SHARE));
        DyeUtil.deleteDyeId(mMethodMap.get(DOTYPE_SHARE_IMG));
    }

    private void doLogin(BaseResp resp) {
        String code;
        // The cast assumes the response came from the SendAuth request that login sent.
        SendAuth.Resp sendreq = (SendAuth.Resp) resp;
        logi("授权结果 resp.errCode  " + resp.errCode, mMethodMap.get(DOTYPE_LOGIN));
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:// 用户拒绝授权
                String errStr = sendreq.errStr;
                logi("授权结果 errStr\t" + errStr, mMethodMap.get(DOTYPE_LOGIN));
                //回调
                mLoginIZSOpenListener.onFailed(ZSCodeConstants.ERR_WECHAT_AUTH_FAIL);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:// 用户取消授权
                //回调
                mLoginIZSOpenListener.onFailed(ZSCodeConstants.ERR_WECHAT_AUTH_CANCLE);
                break;
            case BaseResp.ErrCode.ERR_OK:// 用户同意授权
                code = sendreq.code;
                logi("授权结果 code\t " + code, mMethodMap.get(DOTYPE_LOGIN));
                // A code already in mAuthCodeList gets no callback at all.
                if (!mAuthCodeList.contains(code)) {
                    mAuthCodeList.add(code);
                    mLoginIZSOpenListener.onSuccess(code);
                }
                break;
            default:
                //回调
                mLoginIZSOpenListener.onFailed(ZSCodeConstants.ERR_WECHAT_AUTH_FAIL);
                break;
        }
        // Runs after every login outcome, and it calls createDyeId where the other handlers call
        // deleteDyeId.
        DyeUtil.createDyeId(mMethodMap.get(DOTYPE_LOGIN));
    }

    private PayReq genPayReq() {
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = mchId;
        req.prepayId = prepayId;
        req.packageValue = "Sign=WXPay";
        req.nonceStr = genNonceStr();
        req.timeStamp = String.valueOf(genTimeStamp());

        // The keys are added in alphabetical order and genAppSign joins them in list order, so a
        // new key must be placed at its sorted position to keep the signature string in that
        // order.
        List<NameValuePair> signParams = new LinkedList<NameValuePair>();
        signParams.add(new BasicNameValuePair("appid", req.appId));
        signParams.add(new BasicNameValuePair("noncestr", req.nonceStr));
        signParams.add(new BasicNameValuePair("package", req.packageValue));
        signParams.add(new BasicNameValuePair("partnerid", req.partnerId));
        signParams.add(new BasicNameValuePair("prepayid", req.prepayId));
        signParams.add(new BasicNameValuePair("timestamp", req.timeStamp));

        // Signed only after every req field is set, because the list holds copies of those field
        // values.
        req.sign = genAppSign(signParams, mMethodMap.get(DOTYPE_PAY));
        pay_sb.append("sign" + "\n" + req.sign + "\n" + '\n');
        logi("genPayReq signParams : " + signParams.toString(), mMethodMap.get(DOTYPE_PAY));
        logi(signParams.toString(), mMethodMap.get(DOTYPE_PAY));
        return req;
    }

    /**
     * Joins each pair as "name=value&" in list order, appends "key=" plus apiKey, and returns the
     * uppercased MD5 of its bytes; for pairs a=1 and b=2 the signed text is "a=1&b=2&key="
     * followed by the key.
     */
    private String genAppSign(List<NameValuePair> params, String actionType) {
        StringBuilder msb = new StringBuilder();
        for (int i = 0; i < params.size(); i++) {
            msb.append(params.get(i).getName());
            msb.append('=');
            msb.append(params.get(i).getValue());
            msb.append('&');
        }
        msb.append("key=");
        msb.append(apiKey);

        pay_sb.append("sign str" + "\n" + msb.toString() + "\n" + '\n');
        // The key is replaced with asterisks in the logged text.
        logi("genAppSign msb:" + msb.toString().replace("key=" + apiKey, "key=******"), actionType);
        String appSign = MD5.getMessageDigest(msb.toString().getBytes()).toUpperCase();
        logi("genAppSign appSign:" + appSign, actionType);
        Log.e("orion6", appSign);
        return appSign;
    }


    private static String genNonceStr() {
        Random random = new Random();
        // MD5 of a random integer from 0 to 9999 written in decimal.
        return MD5.getMessageDigest(String.valueOf(random.nextInt(10000)).getBytes());
    }

    /**
     * 生成时间戳
     */

    private static long genTimeStamp() {
        // Seconds since the epoch, as the timestamp field is given in seconds.
        return System.currentTimeMillis() / 1000;
    }

    private static String buildTransaction(final String type) {
        // The type is prefixed to the current millisecond time, so "img" at 12345 ms gives
        // "img12345".
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    private static String genOutTradNo() {
        Random random = new Random();
        return MD5.getMessageDigest(String.valueOf(random.nextInt(10000)).getBytes());
    }

    /**
     * 微信统一下单
     */
    private class GetPrepayIdTask extends AsyncTask<Void, Void, Map<String, String>> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(Map<String, String> result) {
            // Runs on the UI thread after doInBackground; the PayReq is built from the stored
            // prepayId field, while result only feeds pay_sb.
            pay_sb.append("prepay_id" + "\n" + result.get("prepay_id") + "\n" + '\n');
            mIWXAPI.sendReq(genPayReq());
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            // A cancelled task is reported with the same code doPay uses for -2, and both payment
            // ids are deleted.
            mPayIZSOpenListener.onFailed(2050004);
            DyeUtil.deleteDyeId(mMethodMap.get(DOTYPE_PAY));
            DyeUtil.deleteDyeId(mMethodMap.get(DOTYPE_SEND_REQ_MINI_PROGRAM));
        }

        @Override
        protected Map<String, String> doInBackground(Void... params) {
            // Read in the background thread, so a request started meanwhile changes the log tag
            // used here.
            String actionType = mMethodMap.get(doType);
            String url = String.format("https://api.mch.weixin.qq.com/pay/unifiedorder");
            // genProductArgs returns null if building the order fails.
            String entity = genProductArgs(actionType);
            logi("doInBackground entity " + entity, actionType);
            byte[] buf = Util.httpPost(url, entity);
            String content = new String(buf);
            logi("doInBackground content " + entity, actionType);
            // decodeXml returns null when the reply does not parse.
            Map<String, String> xml = decodeXml(content, actionType);
            return xml;
        }

    }

    /**
     * Builds the order parameters in alphabetical key order, signs them, appends the sign, and
     * returns them as XML; any exception is logged and null is returned.
     */
    private String genProductArgs(String actionType) {
        StringBuffer xml = new StringBuffer();
        try {
            String nonceStr = genNonceStr();
            xml.append("</xml>");
            List<NameValuePair> packageParams = new LinkedList<NameValuePair>();
            packageParams.add(new BasicNameValuePair("appid", appId));
            packageParams.add(new BasicNameValuePair("body", "weixin"));
            packageParams.add(new BasicNameValuePair("mch_id", mchId));
            packageParams.add(new BasicNameValuePair("nonce_str", nonceStr));
            packageParams.add(new BasicNameValuePair("notify_url", URLUtil.getUrlPayBackWeChat()));
            packageParams.add(new BasicNameValuePair("out_trade_no", genOutTradNo()));
            packageParams.add(new BasicNameValuePair("spbill_create_ip", IPUtil.getIp()));
            packageParams.add(new BasicNameValuePair("total_fee", "1"));
            packageParams.add(new BasicNameValuePair("trade_type", "APP"));

            // The sign is computed before the "sign" pair is added, so it covers only the other
            // parameters.
            String sign = genPackageSign(packageParams, actionType);
            packageParams.add(new BasicNameValuePair("sign", sign));
            String xmlstring = toXml(packageParams, actionType);
            return xmlstring;
        } catch (Exception e) {
            loge("genProductArgs fail, ex = " + e.getMessage(), actionType);
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same scheme as genAppSign: "name=value&" for each pair, then "key=" plus apiKey, hashed with
     * MD5 and uppercased.
     */
    private String genPackageSign(List<NameValuePair> params, String actionType) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < params.size(); i++) {
            sb.append(params.get(i).getName());
            sb.append('=');
            sb.append(params.get(i).getValue());
            sb.append('&');
        }
        sb.append("key=");
        sb.append(apiKey);

        logi("genPackageSign: " + sb.toString().replace("key=" + apiKey, "key=******"), actionType);
        String packageSign = MD5.getMessageDigest(sb.toString().getBytes()).toUpperCase();
        logi("packageSign md5: " + packageSign, actionType);
        logi("genPackageSign:" + packageSign, actionType);
        return packageSign;
    }

    /**
     * Wraps each pair as an element inside a single xml root, so appid=A gives
     * "<xml><appid>A</appid></xml>"; values are written as they are.
     */
    private String toXml(List<NameValuePair> params, String actionType) {
        StringBuilder sb = new StringBuilder();
        sb.append("<xml>");
        for (int i = 0; i < params.size(); i++) {
            sb.append("<" + params.get(i).getName() + ">");

            sb.append(params.get(i).getValue());
            sb.append("</" + params.get(i).getName() + ">");
        }
        sb.append("</xml>");

        loge("toXml: " + sb.toString(), actionType);
        return sb.toString();
    }

    /**
     * Produces a flat map from each element name to its text, skipping the xml root; a repeated
     * name keeps the last value, and an element with child elements makes nextText throw, which
     * returns null.
     */
    private Map<String, String> decodeXml(String content, String actionType) {
        try {
            Map<String, String> xml = new HashMap<String, String>();
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(content));
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                String nodeName = parser.getName();
                switch (event) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        if (!"xml".equals(nodeName)) {
                            // nextText moves the parser to the end tag of this element, so the
                            // following next() call continues after it.
                            xml.put(nodeName, parser.nextText());
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                }
                event = parser.next();
            }
            return xml;
        } catch (Exception e) {
            loge("decodeXml error " + e.toString(), actionType);
        }
        return null;
    }
}
