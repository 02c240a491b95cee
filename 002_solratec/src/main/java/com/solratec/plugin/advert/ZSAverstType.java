/*
 * String constants naming the three ad kinds, sent to the server and passed to ZSPlugin.loadAd.
 */
package com.solratec.plugin.advert;

public class ZSAverstType {
    /**
     * 激励视频广告类型
     */
    public static final String AD_REWARDVIDEO = "TTRewardVideoAd";
    /**
     * 插屏广告类型
     */
    public static final String AD_INTERACTION = "InteractionExpressAd";
    /**
     * 横幅广告类型
     */
    public static final String AD_BANNER = "BannerExpressAd";
}
