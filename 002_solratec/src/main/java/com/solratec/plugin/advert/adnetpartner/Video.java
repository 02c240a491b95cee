/*
 * Loads and plays a rewarded video through the ad SDK and reports the reward to the plugin's
 * advertiser callback. show copies the request's callback, placement code, reward details and
 * listener. It then requires a logged-in open id before it builds a new RewardVideoAD and loads
 * it. The SDK drives the rest: the video is shown once cached, success is reported when it shows,
 * the reward is forwarded in onReward, and the optional reward listener hears of completion and
 * close.
 */
package com.solratec.plugin.advert.adnetpartner;

import android.app.Activity;
import android.text.TextUtils;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.solratec.constants.ZSCodeConstants;
import com.solratec.listener.IZSOpenListenter;
import com.solratec.listener.IZSRewardVideoListener;
import com.solratec.plugin.ZSPlugin;
import com.solratec.plugin.advert.ZSAdReq;
import com.solratec.util.DyeUtil;
import com.solratec.zscommon.ZSDataCache;
import com.solratec.zslog.ZSActionType;
import com.solratec.zslog.ZSLog;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: adnetpartner广告组件广点通组件
 */
public class Video implements RewardVideoADListener {
    private final String Tag = "adnetpartner Video";
    /**
     * Captured in show and read again in onReward, so a reward carries the id that was current
     * when the ad was requested.
     */
    private  String openId  = "";

    private  ZSAdReq AdReq;
    private  IZSOpenListenter callback;
    private  IZSRewardVideoListener adlistent;
    private RewardVideoAD rewardVideoAD;      //激励视频广告
    private Activity activity;

    private String codeId; //广告代码
    private String rewardName;
    private int rewardCount;

    private final ZSActionType mActionType = ZSActionType.showVideo;

    public void show(ZSAdReq req) {
        ZSLog.info(Tag, mActionType, "ready show adnetpartner Video....");
        AdReq = req;
        callback = req.getCallback();
        activity = req.getActivity();
        codeId = req.getAdvertisePlaceCode();
        rewardName = req.getRewardName();
        rewardCount = req.getRewardCount();
        adlistent = req.getRewardVideoAdListener();
        openId =  ZSDataCache.getInstance().getLoginOpenId();
        // A missing open id fails the request before a new ad object is created or loaded.
        if (TextUtils.isEmpty(openId)) {
            callback.onFailed(ZSCodeConstants.ERR_UNLOGIN);
            return;
        }

        //初始化 RewardVideoAD
        rewardVideoAD = new RewardVideoAD(activity, codeId, this);
        rewardVideoAD.loadAD();  //调用load方法，进入准备状态
    }

    @Override
    public void onADLoad() {
        ZSLog.info(Tag, mActionType, "onADLoad....");
    }

    @Override
    public void onVideoCached() {
        ZSLog.info(Tag, mActionType, "onVideoCached....");
        //视频缓存完成后展示广告
        rewardVideoAD.showAD();  //调用show方法
    }

    @Override
    public void onADShow() {
        ZSLog.info(Tag, mActionType, "onADShow....");
        // Success is reported when the ad shows, with the JSON shape shared by the other ad types.
        callBackLoad();
    }

    @Override
    public void onADExpose() {
        ZSLog.info(Tag, mActionType, "onADExpose....");
    }

    @Override
    public void onReward() {
        ZSLog.info(Tag, mActionType, "onReward....");

        ZSLog.info(Tag, mActionType, "onReward");
        // The transaction id is the open id followed by the current time in milliseconds. Example:
        // open id "u1" at 1000 ms gives "u11000".
        String trans_id = "" + openId + System.currentTimeMillis();
        ZSLog.info(Tag, mActionType, "发送回调");
        ZSLog.info(Tag, mActionType, "trans_id:" + trans_id);
        ZSLog.info(Tag, mActionType, "openId:" + openId);
        // Passes the reward count and name from the request, this plugin's name and the placement
        // code. The app's reward listener is told afterwards.
        ZSPlugin.getInstance().getPluginAdvert().advertisercallback(openId, trans_id,
                rewardCount, rewardName, "adnetpartner", codeId);

        if (adlistent != null) {
            adlistent.onReward();
        }
    }

    @Override
    public void onADClick() {
        ZSLog.info(Tag, mActionType, "onReward....");
    }

    @Override
    public void onVideoComplete() {
        ZSLog.info(Tag, mActionType, "onVideoComplete....");

        if (adlistent != null) {
            adlistent.onComplete();
        }
    }

    @Override
    public void onADClose() {
        ZSLog.info(Tag, mActionType, "onADClose....");
        if (adlistent != null) {
            adlistent.onClose();
        }

        // Close is the normal end of a show, so the showVideo dye id is deleted here as well as in
        // onError.
        DyeUtil.deleteDyeId(mActionType);
    }

    @Override
    public void onError(AdError adError) {
        String msg = String.format(Locale.getDefault(), "onError, error code: %d, error msg: %s",
                adError.getErrorCode(), adError.getErrorMsg());
        ZSLog.error(Tag, mActionType, msg);
        // The request must have supplied a callback, because onFailed is called without a null
        // check.
        callback.onFailed(ZSCodeConstants.ERR_SHOW_ADVERT_FAIL);
        DyeUtil.deleteDyeId(mActionType);
    }

    /**
     * Sends the plugin identity, placement code and ad type with hasLoad false. If a put throws,
     * the partly filled object is still sent.
     */
    private void callBackLoad() {
        if (callback != null) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("plugin", AdReq.getIdentity());
                obj.put("code", AdReq.getAdvertisePlaceCode());
                obj.put("type", AdReq.getADType());
                obj.put("hasLoad", false);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            callback.onSuccess(obj.toString());
        }
    }
}
