/*
 * Carries what one ad request needs between the advert plugin and the provider plugin it is
 * dispatched to: the caller's Activity, the ad type, the result callback, a display container and
 * reward details. It also holds the provider identity and ad-place code that the configuration
 * response fills in. The onLoad flag decides whether ZSPluginAdvert.show asks the provider to
 * preload the ad or to show it.
 */
package com.solratec.plugin.advert;

import android.app.Activity;
import android.widget.FrameLayout;

import com.solratec.listener.IZSOpenListenter;
import com.solratec.listener.IZSRewardVideoListener;

public class ZSAdReq {
    /**
     * 广告上下文对象
     */
    private Activity activity;
    /**
     * 广告类型
     */
    private String ADType = "";
    /**
     * 执行结果回调接口
     */
    private IZSOpenListenter callback = null;
    /**
     * 广告商标识符
     */
    private String identity = "";
    /**
     * 广告位编码
     */
    private String advertisePlaceCode = "";
    /**
     * 秘钥
     */
    private String secretKey = "";
    /**
     * FrameLayout对象
     */
    private FrameLayout expressContainer = null;
    /**
     * 奖励名称
     */
    private String rewardName = "";
    /**
     * 奖励数量
     */
    private int rewardCount = 0;
    /**
     * 激励视频回调接口
     */
    private IZSRewardVideoListener RewardVideoAdListener;
    /**
     * 是否是预加载
     */
    private boolean onLoad = false;

    public String getADType() {
        return ADType;
    }

    public void setADType(String aDType) {
        ADType = aDType;
    }

    public IZSOpenListenter getCallback() {
        return callback;
    }

    public void setCallback(IZSOpenListenter callback) {
        this.callback = callback;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getAdvertisePlaceCode() {
        return advertisePlaceCode;
    }

    public void setAdvertisePlaceCode(String advertisePlaceCode) {
        this.advertisePlaceCode = advertisePlaceCode;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public String getRewardName() {
        return rewardName;
    }

    public void setRewardName(String rewardName) {
        this.rewardName = rewardName;
    }

    public int getRewardCount() {
        return rewardCount;
    }

    public void setRewardCount(int rewardCount) {
        this.rewardCount = rewardCount;
    }

    public FrameLayout getExpressContainer() {
        return expressContainer;
    }

    public void setExpressContainer(FrameLayout expressContainer) {
        this.expressContainer = expressContainer;
    }

    public IZSRewardVideoListener getRewardVideoAdListener() {
        return RewardVideoAdListener;
    }

    public void setRewardVideoAdListener(IZSRewardVideoListener rewardVideoAdListener) {
        RewardVideoAdListener = rewardVideoAdListener;
    }

    public boolean isOnLoad() {
        return onLoad;
    }

    public void setOnLoad(boolean onLoad) {
        this.onLoad = onLoad;
    }

}
