/*
 * Loads and plays a rewarded video for a request and passes its lifecycle on to the request's
 * listeners and to a reward callback. show records the request's code, reward and listener data
 * along with the login open id and screen orientation, then starts the load. onRewardVideoAdLoad
 * attaches this object to the ad, and onRewardVideoCached shows it once. onAdShow reports success
 * through the request callback, and onVideoComplete sends the reward callback and notifies the
 * reward listener. onRewardVerify and onAdClose forward to that listener when one was given. Each
 * show overwrites the fields, so callbacks use the latest request's values.
 */
package com.solratec.plugin.advert.toutiaopartner;

import android.app.Activity;
import android.content.res.Configuration;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.solratec.constants.ZSCodeConstants;
import com.solratec.listener.IZSOpenListenter;
import com.solratec.listener.IZSRewardVideoListener;
import com.solratec.plugin.ZSPlugin;
import com.solratec.plugin.advert.ZSAdReq;
import com.solratec.util.DyeUtil;
import com.solratec.zscommon.ZSDataCache;
import com.solratec.zslog.ZSActionType;
import com.solratec.zslog.ZSLog;

import org.json.JSONException;
import org.json.JSONObject;

public class Video implements TTAdNative.RewardVideoAdListener, TTRewardVideoAd.RewardAdInteractionListener{

    private final String Tag = "toutiaopartner Banner";
    private ZSAdReq AdReq;
    private IZSOpenListenter callback;
    /**
     * Optional listener from the request; every use checks it for null first.
     */
    IZSRewardVideoListener adlistent;

    private String codeId;
    private String rewardName = "";
    private String ADType;

    /**
     * Copied from the request in show and sent both in the ad slot and in the reward callback.
     */
    private int rewardCount = 0;

    private String openId;
    private PluginModelToutiaopartner mTouTiao;
    private Activity activity;
    private final ZSActionType mActionType = ZSActionType.showVideo;

    private TTRewardVideoAd mttRewardVideoAd;

    public Video(PluginModelToutiaopartner model) {
        mTouTiao = model;
    }

    public void show(ZSAdReq req) {

        ZSLog.info(Tag, mActionType, "ready show toutiaopartner Video....");

        AdReq = req;
        callback = req.getCallback();
        activity = req.getActivity();

        mTouTiao.get().requestPermissionIfNecessary(activity);

        codeId = req.getAdvertisePlaceCode();

        // Open id of the logged-in user; it is passed as the slot's user id and later used to
        // build the transaction id.
        openId = ZSDataCache.getInstance().getLoginOpenId();;
        //1 竖屏, 2 横屏
        int orientation = 1;
        // getOrientation returns true in landscape, which makes the orientation 2; otherwise it
        // stays 1.
        if(getOrientation(activity)){
            orientation = 2;
        }
        rewardName= req.getRewardName();
        rewardCount = req.getRewardCount();
        ADType = req.getADType();
        adlistent = req.getRewardVideoAdListener();


        // Pass-through data for the ad slot; for example, package code P1 and place code C9 give
        // packageNo=P1&identity=toutiaopartner&advertisePlaceCode=C9&isBU=true.
        String extra = "packageNo=" + ZSDataCache.getInstance().getPackageCode() + "&identity=toutiaopartner&advertisePlaceCode=" + codeId + "&isBU=true";
        AdSlot adSlot = new AdSlot.Builder()
                //广告位id
                .setCodeId(codeId)
                //支持DeepLink
                .setSupportDeepLink(true)
                //激励名称
                .setRewardName(rewardName)
                //激励数量
                .setRewardAmount(rewardCount)
                //用户id,必传参数
                .setUserID(openId)
                //附加参数（选填）
                .setMediaExtra(extra)
                .setOrientation(orientation)
                .build();

        // The load is asynchronous and continues in onError or onRewardVideoAdLoad, then in
        // onRewardVideoCached.
        mTouTiao.getTTAdNative().loadRewardVideoAd(adSlot, this);
    }

    private boolean getOrientation(Activity context) {
        Configuration mConfiguration = context.getResources().getConfiguration(); //获取设置的配置信息
        // Any orientation other than landscape, including undefined, counts as portrait.
        return mConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public void onError(int code, String message) {
        ZSLog.error(Tag, mActionType, "onError :" + code + " msg : " + message);

        callback.onFailed(ZSCodeConstants.ERR_SHOW_ADVERT_FAIL);

        DyeUtil.deleteDyeId(mActionType);
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
        ZSLog.info(Tag, mActionType, "onRewardVideoAdLoad");

        mttRewardVideoAd = ttRewardVideoAd;
        // The ad is only kept here; playback waits for onRewardVideoCached.
        mttRewardVideoAd.setRewardAdInteractionListener(this);
    }

    @Override
    public void onRewardVideoCached() {
        ZSLog.info(Tag, mActionType, "广告缓存完毕");

        if (mttRewardVideoAd != null) {
            //缓存完成后展示广告
            mttRewardVideoAd.showRewardVideoAd(activity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "test");
            // Cleared after showing, so a repeated cached callback logs instead of showing the
            // same ad again.
            mttRewardVideoAd = null;
        } else {
            ZSLog.info(Tag, mActionType, "请先加载广告");
        }
    }

    @Override
    public void onAdShow() {
        ZSLog.info(Tag, mActionType, "onAdShow");

        // Success is reported when playback starts, not when the ad loads.
        callBackLoad();
    }

    @Override
    public void onAdVideoBarClick() {
        ZSLog.info(Tag, mActionType, "onAdVideoBarClick");
    }

    @Override
    public void onAdClose() {
        ZSLog.info(Tag, mActionType, "onAdClose");

        if(adlistent!=null){
            adlistent.onClose();
        }

        // Closing clears the dye id but does not call the request callback again.
        DyeUtil.deleteDyeId(mActionType);
    }

    @Override
    public void onVideoComplete() {
        ZSLog.info(Tag, mActionType, "onVideoComplete");

        // The open id followed by the current time in milliseconds; for example, open id abc at
        // 123 ms gives abc123, and two completions in the same millisecond give the same id.
        String trans_id = openId + System.currentTimeMillis();

        ZSLog.info(Tag, mActionType, "发送回调");
        ZSLog.info(Tag, mActionType, "trans_id:" + trans_id);
        ZSLog.info(Tag, mActionType, "openId:" + openId);

        // Reports the reward with the amount and name from the request, not the values the SDK
        // passes to onRewardVerify.
        ZSPlugin.getInstance().getPluginAdvert().advertisercallback(openId, trans_id, rewardCount, rewardName, "toutiaopartner",codeId);

        if(adlistent!=null){
            adlistent.onComplete();
        }
    }

    @Override
    public void onVideoError() {
        ZSLog.error(Tag, mActionType, "onVideoError :");

        // This can follow an earlier success from onAdShow for the same request, so the caller may
        // receive both a success and a failure.
        callback.onFailed(ZSCodeConstants.ERR_SHOW_ADVERT_FAIL);
    }

    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {

        // Logs this.rewardName, the name stored from the request; the rewardName parameter is not
        // used.
        String logString = "verify:" + rewardVerify + " amount:" + rewardAmount + " name:" + this.rewardName;

        ZSLog.info(Tag, mActionType, "Callback onRewardVerify --> " + logString);

        // onReward fires only when the SDK marks the reward as verified and a listener was given.
        if(rewardVerify && adlistent!=null){
            adlistent.onReward();
        }
    }

    @Override
    public void onSkippedVideo() {
        ZSLog.info(Tag, mActionType, "onSkippedVideo--> ");
    }


    /**
     * Sends the same JSON as the banner and interstitial, with hasLoad always false; a
     * JSONException is only printed, and the object is still sent.
     */
    private void callBackLoad() {
        if (callback != null) {

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("plugin", AdReq.getIdentity());
                jsonObject.put("code", AdReq.getAdvertisePlaceCode());
                jsonObject.put("type", AdReq.getADType());
                jsonObject.put("hasLoad", false);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            callback.onSuccess(jsonObject.toString());
        }
    }
}
