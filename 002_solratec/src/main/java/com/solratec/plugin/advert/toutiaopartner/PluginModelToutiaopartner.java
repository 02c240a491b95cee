/*
 * Plugin entry for the ad SDK: it initialises the SDK, checks each show request and hands it to a
 * banner, interstitial or reward-video helper chosen by ad type. initApplication reads the app id
 * and initialises the SDK only when that id is present. initActivity then creates the native
 * loader that the helpers use through getTTAdNative. get() throws unless initialisation succeeded,
 * so initApplication must run before initActivity and before any show. Helpers are created on
 * first use and reused for later requests.
 */
package com.solratec.plugin.advert.toutiaopartner;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.solratec.constants.ZSCodeConstants;
import com.solratec.listener.IZSOpenListenter;
import com.solratec.plugin.BasePlugModel;
import com.solratec.plugin.advert.ZSAdReq;
import com.solratec.util.DeviceUtil;
import com.solratec.zscommon.ZSDataCache;
import com.solratec.zslog.ZSActionType;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public class PluginModelToutiaopartner extends BasePlugModel {

    private String mAppId;
    private TTAdNative mTTAdNative;
    /**
     * Set by initApplication when the app id is non-empty and again by initActivity when a loader
     * was created; it gates both show and get().
     */
    private boolean mInitSuccess = false;

    private Banner mBanner;
    private Interstitial mInterstitial;
    /**
     * Created on the first reward-video request and reused afterwards.
     */
    private Video mVedio;
    public PluginModelToutiaopartner(@NotNull String modelType) {
        super(modelType);
    }

    @Override
    public Object callFunction(@NotNull String funcName, Object... infos) {
        // Dispatches by name to the methods registered in setFunctionMap.
        return callFunctionEX(funcName, infos);
    }

    @Override
    protected void setFunctionMap() {
        // Both entries take one ZSAdReq, matching show(ZSAdReq) and loadAd(ZSAdReq).
        functionMap.put("show", new Class[]{ZSAdReq.class});
        functionMap.put("loadAd", new Class[]{ZSAdReq.class});
    }

    public void loadAd(ZSAdReq req) {

    }

    /**
     * Builds the SDK configuration from the parsed app id; debug logging follows the cached debug
     * flag, and location use is turned off through the custom controller.
     */
    private TTAdConfig buildConfig(Context context,ZSActionType actionType) {
        return new TTAdConfig.Builder()
                .appId(mAppId)
                .useTextureView(true) //使用TextureView播放视频素材
                .appName(DeviceUtil.getAppName(actionType))
                .titleBarTheme(1)
                .allowShowNotify(true)
                .allowShowPageWhenScreenLock(true)
                .debug(ZSDataCache.getInstance().isDebugMode())//调试模式下输出日志
                .directDownloadNetworkType(new int[]{4, 3, 5, 1})
                .supportMultiProcess(false)//是否支持多进程，true支持
                .needClearTaskReset()
                .customController(new TTCustomController() {
                    @Override
                    public boolean isCanUseLocation() {
                        return false;
                    }
                })
                .build();
    }

    @Override
    protected void parseData(JSONObject data) {
        // optString gives an empty string when the key is missing, which initApplication treats as
        // not configured.
        mAppId = data.optString("appId");

        logi("data config appid : " + mAppId, ZSActionType.initApplication);
    }

    @Override
    public void initActivity(@NotNull Activity activity) {
        mActivity = activity;

        // get() throws here unless initApplication has already succeeded.
        mTTAdNative = get().createAdNative(activity.getApplicationContext());
        get().requestPermissionIfNecessary(activity);

        // The flag is only ever set here, never cleared, so a null loader leaves it as
        // initApplication left it.
        if (mTTAdNative != null) {
            mInitSuccess = true;
        }
    }

    @Override
    public void initApplication(@NotNull Application application, @NotNull JSONObject data) {
        parseData(data);

        // Reset first so that a failed re-initialisation does not keep an earlier success.
        mInitSuccess = false;

        if (!TextUtils.isEmpty(mAppId)) {
            TTAdSdk.init(application,buildConfig(application,ZSActionType.initApplication));
            mInitSuccess = true;
        }
    }

    /**
     * Checks run in order: initialisation, then login, then activity; the first check that fails
     * reports its own code and stops. An ad type other than the three names matched below is
     * ignored, with no callback.
     */
    public void show(ZSAdReq req) {
        IZSOpenListenter callback = req.getCallback();

        if (!mInitSuccess) {
            callback.onFailed(ZSCodeConstants.ERR_PLUGIN_INIT_FAIL);
            return;
        }

        if (!ZSDataCache.getInstance().isLoginStatus()) {
            callback.onFailed(ZSCodeConstants.ERR_UNLOGIN);
            return;
        }

        if (req.getActivity() == null) {
            callback.onFailed(ZSCodeConstants.ERR_ACTIVITY_NULL);
            return;
        }

        if("BannerExpressAd".equals(req.getADType())){
            showBanner(req);
        }else if("TTRewardVideoAd".equals(req.getADType())){
            showVideo(req);
        }else if("InteractionExpressAd".equals(req.getADType())){
            showInteraction(req);
        }
    }

    /**
     * Null until initActivity has run; the helpers load through it, so initActivity must come
     * before any show.
     */
    public TTAdNative getTTAdNative() {
        return mTTAdNative;
    }

    private void showVideo(ZSAdReq req){
        if (mVedio == null) {
            mVedio = new Video(this);
        }

        mVedio.show(req);
    }

    /**
     * Throws a RuntimeException instead of returning a manager when initialisation has not
     * succeeded, so each helper's permission request fails at once.
     */
    public  TTAdManager get() {
        if (!mInitSuccess) {
            throw new RuntimeException("TTAdSdk is not init, please check.");
        }
        return TTAdSdk.getAdManager();
    }

    private void showBanner(ZSAdReq req) {
        if (mBanner == null) {
            mBanner = new Banner(this);
        }

        mBanner.show(req);
    }

    private void showInteraction(ZSAdReq req) {
        if (mInterstitial == null) {
            mInterstitial = new Interstitial(this);
        }

        mInterstitial.show(req);
    }

    /**
     * Destroys the banner and interstitial ads and drops those helpers, so the next show of either
     * type builds a new one.
     */
    @Override
    public void onDestroy(Activity activity) {
        if (mBanner != null) {
            mBanner.onDestroy();
            mBanner = null;
        }

        if (mInterstitial != null) {
            mInterstitial.onDestroy();
            mInterstitial = null;
        }
    }
}
