/*
 * Lets the game load and show union ads only when the optional ad module is present. A static
 * check records whether Q1UnionAd can be loaded, and init, loadAd, loadAndShowAD and showAd each
 * log a warning and return when it cannot. When it can, the three ad methods reject a null
 * request, build an AdTransInfo, and pass it to Q1UnionAd together with the request and callback.
 * The AdTransInfo combines cached game config, device, app and role data with the request's extra
 * info.
 */
package com.q1.sdk.unionad;

import android.content.Context;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.ad.DefaultAdCallback;
import com.q1.sdk.ad.Q1UnionAd;
import com.q1.sdk.ad.UnionAdParam;
import com.q1.sdk.ad.entity.AdTransInfo;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.report.data.GameDataManager;
import com.q1.sdk.common.repository.AppRepository;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.plugin.data.UserData;

public class Q1UnionAdLibrary {

    /**
     * Set only by the static block below, when the class loads. Read by init, loadAd,
     * loadAndShowAD and showAd before any of them touches Q1UnionAd.
     */
    public static boolean sDependency;

    public static final String TAG_START = "[union-ad]";

    static {
        // Class.forName also initializes Q1UnionAd, so its static setup runs here. If the class is
        // missing, the flag stays false and calls into Q1UnionAd are never reached, instead of
        // failing at the first use.
        try {
            Class.forName("com.q1.sdk.ad.Q1UnionAd");
            sDependency = true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            sDependency = false;
        }
    }

    public static void init(Context context) {
        if (!sDependency) {
            Q1LogUtils.w(Q1Tag.Q1_AD, TAG_START + "sDependency is false");
            return;
        }

        // The context is passed through as given, with no null check here.
        Q1UnionAd.init(context);
    }


    /**
     * 加载广告
     * @param adRequest 广告请求
     * @param adCallback 广告回调
     */
    public static void loadAd(UnionAdParam adRequest, DefaultAdCallback adCallback) {

        if (!sDependency) {
            Q1LogUtils.w(Q1Tag.Q1_AD, TAG_START + "sDependency is false");
            return;
        }

        // The dependency is checked before the argument, so when the module is missing only the
        // warning is logged, whatever the request is.
        if (adRequest == null) {
            Q1LogUtils.e(Q1Tag.Q1_AD, TAG_START + "广告参数不能为空");
            return;
        }

        // A fresh AdTransInfo is built on every call, so the role and server reflect
        // GameDataManager at the moment of the call.
        Q1UnionAd.loadAd(makeAdTransInfo(adRequest), adRequest, adCallback);
    }

    /**
     * 加载并展示广告
     * @param adRequest 广告请求
     * @param adCallback 广告回调
     */
    public static void loadAndShowAD(UnionAdParam adRequest, DefaultAdCallback adCallback) {
        if (!sDependency) {
            Q1LogUtils.w(Q1Tag.Q1_AD, TAG_START + "sDependency is false");
            return;
        }

        if (adRequest == null) {
            Q1LogUtils.e(Q1Tag.Q1_AD, TAG_START + "广告参数不能为空");
            return;
        }

        Q1UnionAd.loadAndShowAD(makeAdTransInfo(adRequest), adRequest, adCallback);
    }

    /**
     * 展示广告
     * @param adRequest 广告请求
     * @param adCallback 广告回调
     */
    public static void showAd(UnionAdParam adRequest, DefaultAdCallback adCallback) {

        if (!sDependency) {
            Q1LogUtils.w(Q1Tag.Q1_AD, TAG_START + "sDependency is false");
            return;
        }

        if (adRequest == null) {
            Q1LogUtils.e(Q1Tag.Q1_AD, TAG_START + "广告参数不能为空");
            return;
        }

        Q1UnionAd.showAd(makeAdTransInfo(adRequest), adRequest, adCallback);
    }

    /**
     * adParam must be non-null, because getExtraInfo is called on it. The three ad methods check
     * this before calling; direct callers must check it themselves.
     */
    public static AdTransInfo makeAdTransInfo(UnionAdParam adParam) {
        String appId = CacheFactory.obtainRepository(GameConfigRepository.class).getAppId();
        String appChannel = CacheFactory.obtainRepository(GameConfigRepository.class).getPid();
        String appUserIdentify = CacheFactory.obtainRepository(DeviceRepository.class).getUuid();
        String appRoleId = GameDataManager.getInstance().getRoleId();
        // The server id is an int and is turned into a string for CustomData. For example, 1001
        // becomes "1001".
        int serverId = GameDataManager.getInstance().getServerId();
        String deviceBrand = CacheFactory.obtainRepository(AppRepository.class).getModel(); //设备品牌型号
        String deviceSystem = CacheFactory.obtainRepository(AppRepository.class).getRelease(); //操作系统和版本

        // Arguments follow the constructor's order: brand and system come before role and server,
        // not in the order they were read above.
        AdTransInfo.CustomData data = new AdTransInfo.CustomData(appId, appChannel, appUserIdentify,
                deviceBrand, deviceSystem, appRoleId, String.valueOf(serverId));
        data.setExtJson(adParam.getExtraInfo());
        // The user id and the custom data travel together; the id comes from getUserIdOrEmpty.
        return new AdTransInfo(UserData.getInstance().getUserIdOrEmpty(), data);
    }
}
