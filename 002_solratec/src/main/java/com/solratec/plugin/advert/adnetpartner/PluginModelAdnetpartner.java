/*
 * Ad plugin that routes show requests to one of three handlers, each created on first use and
 * reused after that. initApplication reads the app id and starts the ad SDK, and only a non-empty
 * id marks the plugin ready. show checks readiness, login state and the activity in that order
 * before it dispatches on the request's ad type string. onDestroy releases the banner and
 * interstitial handlers and drops the video handler.
 */
package com.solratec.plugin.advert.adnetpartner;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.solratec.constants.ZSCodeConstants;
import com.solratec.listener.IZSOpenListenter;
import com.solratec.plugin.BasePlugModel;
import com.solratec.plugin.advert.ZSAdReq;
import com.solratec.zscommon.ZSDataCache;
import com.solratec.zslog.ZSActionType;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * @Description: 广点通广告插件
 */
public class PluginModelAdnetpartner extends BasePlugModel {
    private String mAppId;
    private boolean mInitSuccess = false;

    private Video mVedio;
    private Banner mBanner;
    private Interstitial mInterstitial;

    public PluginModelAdnetpartner(@NotNull String modelType) {
        super(modelType);
    }

    @Override
    public Object callFunction(@NotNull String funcName, Object... infos) {
        return callFunctionEX(funcName,infos);
    }

    @Override
    protected void setFunctionMap() {
        // Each entry pairs a method name with its parameter types, here a single ZSAdReq, in the
        // functionMap inherited from BasePlugModel.
        functionMap.put("loadAd",new Class[]{ZSAdReq.class});
        functionMap.put("show",new Class[]{ZSAdReq.class});
    }

    public void loadAd(ZSAdReq req) {

    }

    public void show(ZSAdReq req) {
        IZSOpenListenter callback = req.getCallback();

        // Each failed check reports its own error code and returns, so one call sends at most one
        // failure from these checks.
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

        // An ad type outside these three strings gets neither a success nor a failure callback.
        if ("BannerExpressAd".equals(req.getADType())) {
            showBanner(req);
        } else if ("TTRewardVideoAd".equals(req.getADType())) {
            showVideo(req);
        } else if ("InteractionExpressAd".equals(req.getADType())) {
            showInteraction(req);
        }
    }

    @Override
    protected void parseData(JSONObject data) {
        // optString gives an empty string when appId is absent, and initApplication treats that as
        // not configured.
        mAppId = data.optString("appId");

        logi("data config appid : " + mAppId, ZSActionType.initApplication);
    }

    @Override
    public void initActivity(@NotNull Activity activity) {
        mActivity = activity;
    }

    @Override
    public void initApplication(@NotNull Application application, @NotNull JSONObject data) {
        parseData(data);

        // Reset first, so a later call with an empty app id leaves show refusing with
        // ERR_PLUGIN_INIT_FAIL.
        mInitSuccess = false;
        if (!TextUtils.isEmpty(mAppId)) {
            GDTADManager.getInstance().initWith(application, mAppId);
            // The channel code comes from AdChannelUtil, and the mediation tool is turned on only
            // in debug mode.
            GlobalSetting.setChannel(AdChannelUtil.getChannel());
            GlobalSetting.setEnableMediationTool(ZSDataCache.getInstance().isDebugMode());
            mInitSuccess = true;
        }
    }

    private void showVideo(ZSAdReq req) {
        // The handler is created on first use and then kept, so its fields carry over to the next
        // show of the same type.
        if (mVedio == null) {
            mVedio = new Video();
        }
        mVedio.show(req);
    }

    private void showBanner(ZSAdReq req) {
        if (mBanner == null) {
            mBanner = new Banner();
        }
        mBanner.show(req);
    }

    private void showInteraction(ZSAdReq req) {
        if (mInterstitial == null) {
            mInterstitial = new Interstitial();
        }
        mInterstitial.show(req);
    }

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

        if (mVedio != null) {
            // The video handler has no onDestroy of its own and is only released here.
            mVedio = null;
        }
    }
}
