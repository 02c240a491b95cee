/*
 * Builds device-attribute reports and posts them, signed, when an app launches, registers, logs in
 * or pays. initActivity must run first: it fills the instance fields with device details and the
 * persisted first-activation time, and only then does onLaunchApp send anything. Each public event
 * starts from the common field set returned by getBaseMap, adds its own keys, and passes the map
 * to report, which signs it, turns it into JSON and posts it. Most events check a cached switch
 * before posting, and every event writes a log entry through alog or addReportLog.
 */
package com.solratec.plugin.platformreport;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;

import com.solratec.common.ZSVersions;
import com.solratec.listener.IZSHttpListenter;
import com.solratec.listener.IZSListener;
import com.solratec.listener.IZSOpenListenter;
import com.solratec.network.ZSHttpUtil;
import com.solratec.opencore.ZSOpenCore;
import com.solratec.plugin.BasePlugModel;
import com.solratec.plugin.ZSPlugin;
import com.solratec.util.DeviceUtil;
import com.solratec.util.HmacSHA256Util;
import com.solratec.util.IPUtil;
import com.solratec.util.IPv6Util;
import com.solratec.util.MacUtil;
import com.solratec.util.OaidUtil;
import com.solratec.util.URLUtil;
import com.solratec.util.ZSCoreUtil;
import com.solratec.zscommon.ZSDataCache;
import com.solratec.zscommon.ZSLoginConfigCache;
import com.solratec.zscommon.ZSProperties;
import com.solratec.zslog.ZSActionType;
import com.solratec.zslog.ZSLog;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONObject;

public class PluginModelPlatformReport extends BasePlugModel {
    /**
     * Storage key for the first-activation time, saved through ZSCoreUtil so the value lasts
     * across launches.
     */
    private final String mActivityTimeSaveKey = "zs_activity_time";

    /**
     * Set only at the end of initActivity; onLaunchApp does nothing while it is false.
     */
    private boolean                       mInitSuccess = false;
    /**
     * Set by the first onLaunchApp after init, even when the switch is off, so each instance sends
     * at most one launch report.
     */
    private boolean                       mIsActivate  = false;

    // 设备固定数据
    private              boolean RE_IsFirstActivate    = false;
    /**
     * Seconds since the epoch, stored as text, of the first initActivity that found no saved
     * value; stays "" until initActivity runs.
     */
    private              String  RE_DeviceActivateTime = "";
    private final static String  RE_Ryos               = "Android";
    private final static String  RE_DeviceSystemType   = "1";

    private String       Re_Manufacturer;                   // 设备品牌
    private String       Re_GmtTimeZone    = "";            // 时区
    private String       Re_Mac            = "";            // mac地址
    private String       Re_Guid           = "";
    private String       Re_DeviceIdentifier      = "";            // android id
    private String       Re_Imei           = "";            // 设备imei
    private String       Re_AppVersion     = "";            // app版本号
    private String       Re_IP             = "";            // ip地址
    private String       Re_RyosVersion    = "";            // 系统版本号
    private String       Re_RydeviceType   = "";            // 设备名称
    private String       Re_Op             = "";            // 运营商
    private String       Re_Resolution     = "";            // 分辨率"1920*1080"这种形式
    private String       Re_NetworkType    = "WIFI";        // 网络类型
    private String       Re_Ua             = "";            // UA

    /**
     * Text of the advert report config JSON array, sent as ReportStrategy; stays "" when the cache
     * returns null.
     */
    private String       Re_ReportStrategy = "";            // 上报策略配置

    public PluginModelPlatformReport(@NotNull String modelType) {
        super(modelType);
    }

    @Override
    protected void setFunctionMap() {
        // Types are listed in the same order as the parameters of the public method of the same
        // name, e.g. onPurchase ends with int.class and IZSListener.class to match int
        // currencyAmount and the callback, so a signature change needs its entry changed too.
        functionMap.put("onLaunchApp", new Class[] {IZSListener.class});
        functionMap.put("onRegister", new Class[] {String.class, IZSListener.class});          // openId
        functionMap.put("onLogin", new Class[] {String.class, IZSListener.class});             // openId
        functionMap.put("onPurchase",
                        new Class[] {String.class, String.class, String.class, String.class, int.class, IZSListener.class}); // openId,cpOrderNO,paymentType,currencyType,currencyAmount
    }

    /**
     * Reads nothing from data; all report state is gathered in initActivity instead.
     */
    @Override
    protected void parseData(JSONObject data) {

    }

    @Override
    public Object callFunction(@NotNull String funcName, Object... infos) {

        return callFunctionEX(funcName, infos);
    }

    /**
     * Captures device details once into fields that getBaseMap and the first-launch report read
     * later; reports sent before this runs carry the empty defaults.
     */
    @Override
    public void initActivity(@NotNull Activity activity) {
        Re_Manufacturer = android.os.Build.BRAND;
        Re_GmtTimeZone = DeviceUtil.getGmtTimeZone();
        Re_Mac = MacUtil.getMac(activity);
        Re_DeviceIdentifier = DeviceUtil.getDeviceIdentifier(ZSActionType.initActivity);
        Re_Imei = DeviceUtil.getDeviceIMEI(ZSActionType.initActivity);
        Re_AppVersion = DeviceUtil.getAppVersionName(ZSActionType.initActivity);
        Re_IP = IPUtil.getIp();
        Re_RyosVersion = DeviceUtil.getSystemVersion();
        Re_RydeviceType = DeviceUtil.getPhoneModel();
        Re_Op = DeviceUtil.getOperatorName(ZSActionType.initActivity);
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // Width then height in pixels, e.g. 1080 by 2340 gives "1080*2340".
        Re_Resolution = dm.widthPixels + "*" + dm.heightPixels;
        Re_NetworkType = getNetworkType();

        // The flag is true only when no time was saved yet; the time is read back after saving, so
        // the field holds exactly the stored text, e.g. 5250 ms gives "5".
        RE_IsFirstActivate = false;
        RE_DeviceActivateTime = ZSCoreUtil.getParam(mActivityTimeSaveKey, "");
        if (TextUtils.isEmpty(RE_DeviceActivateTime)) {
            long time = System.currentTimeMillis() / 1000;
            ZSCoreUtil.saveParam(mActivityTimeSaveKey, "" + time);
            RE_DeviceActivateTime = ZSCoreUtil.getParam(mActivityTimeSaveKey, "");
            RE_IsFirstActivate = true;
        }

        Re_Ua = getUserAgent(activity);
        Re_Guid = ZSProperties.getValue(activity, "guid", ZSActionType.initActivity);
        // TextUtils.isEmpty is also true for null, so this turns a null guid into "".
        if (TextUtils.isEmpty(Re_Guid)) {
            Re_Guid = "";
        }

        JSONArray adverConfig = ZSLoginConfigCache.getAdverReportConfigData();
        if (adverConfig != null) {
            Re_ReportStrategy = adverConfig.toString();
        }


        ZSLog.debug(TAG, ZSActionType.initActivity, "激活时间：" + RE_DeviceActivateTime);
        ZSLog.debug(TAG, ZSActionType.initActivity, "时区：" + Re_GmtTimeZone);
        ZSLog.debug(TAG, ZSActionType.initActivity, "设备品牌：" + Re_Manufacturer);
        ZSLog.debug(TAG, ZSActionType.initActivity, "mac地址：" + Re_Mac);
        ZSLog.debug(TAG, ZSActionType.initActivity, "设备id：" + Re_DeviceIdentifier);
        ZSLog.debug(TAG, ZSActionType.initActivity, "设备imei：" + Re_Imei);
        ZSLog.debug(TAG, ZSActionType.initActivity, "设备oaid：" + OaidUtil.getOaid());
        ZSLog.debug(TAG, ZSActionType.initActivity, "设备系统版本：" + Re_RyosVersion);
        ZSLog.debug(TAG, ZSActionType.initActivity, "设备类型：" + Re_RydeviceType);
        ZSLog.debug(TAG, ZSActionType.initActivity, "网络运营商：" + Re_Op);
        ZSLog.debug(TAG, ZSActionType.initActivity, "app版本：" + Re_AppVersion);
        ZSLog.debug(TAG, ZSActionType.initActivity, "ip：" + Re_IP);
        ZSLog.debug(TAG, ZSActionType.initActivity, "分辨率：" + Re_Resolution);
        ZSLog.debug(TAG, ZSActionType.initActivity, "网络类型：" + Re_NetworkType);
        ZSLog.debug(TAG, ZSActionType.initActivity, "WIFi名字：" + DeviceUtil.getWifiName());
        ZSLog.debug(TAG, ZSActionType.initActivity, "网络ipv6：" + IPv6Util.getIp());

        // The cursor fetched here is only logged; each report fetches it again through
        // getHuaWeiCursor.
        String channelName = ZSOpenCore.getInstance().getChannelName();
        logi("channel name :" + channelName);
        if ("huaweihms".equals(channelName) &&
                ZSOpenCore.getInstance().isSupportPluginFunction("channel", "getHuaWeiCursor")) {
            // 华为的渠道，获取华为数据
            String huaWeiCursor = (String) ZSOpenCore.getInstance().callFunction("channel", "getHuaWeiCursor");
            ZSLog.debug(TAG, ZSActionType.initActivity, "huaWeiCursor ： " + huaWeiCursor);
        }

        // Set last, so onLaunchApp stays blocked if any step above throws.
        mInitSuccess = true;
    }

    @Override
    public void initApplication(@NotNull Application application, @NotNull JSONObject data) {
        parseData(data);
    }

    // 启动
    public void onLaunchApp(final IZSListener callback) {
        // Before init, or on a repeat call, returns without touching the callback.
        if (mInitSuccess) {
            if (mIsActivate) {
                return;// 激活上报只统计一次
            }

            // Set before the switch check, so a call made while the switch is off still uses up
            // the single launch report.
            mIsActivate = true;

            // The same switch read with argument 9 gates register and login as well; when off,
            // only a log line is written and the callback is never called.
            boolean status = ZSLoginConfigCache.getAdSwitch(9);

            if (!status) {
                ZSLog.info(TAG, "status false");
                alog("onLaunchApp", "启动", "无", false);
            } else {
                IZSOpenListenter listenter = new IZSOpenListenter() {
                    @Override public void onSuccess(String msg) {
                        ZSLog.info(TAG, "上报打点记录成功");
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }

                    @Override public void onFailed(int code) {
                        ZSLog.info(TAG, "上报打点记录失败:" + code);
                        if (callback != null) {
                            callback.onFailed(code);
                        }
                    }
                };

                // Picks the first-launch URL and its extra device fields only when initActivity
                // saved a new activation time.
                if (RE_IsFirstActivate) {
                    reportOpenFirst(listenter);
                } else {
                    reportOpenEvery(listenter);
                }

                // Cleared after the first report, so a later launch report on this instance would
                // use the regular URL.
                RE_IsFirstActivate = false;
                // Logged right after the post is started, before any response arrives.
                alog("onLaunchApp", "启动", "无", true);
            }
        }
    }

    // 激活上报（非首次）
    private void reportOpenEvery(IZSOpenListenter listenter) {
        // Sends the base fields plus the cursor, if any, without the device fields that only the
        // first report adds.
        ZSActionType actionType = ZSActionType.initActivity;
        Map<String, Object> map = getBaseMap(actionType);

        map = getHuaWeiCursor(map);
        report(URLUtil.getUrlReyunOpen(), map, new IZSHttpListenter(17, listenter), actionType);
    }

    /**
     * Adds HuaWeiCursor only for the huaweihms channel when that plugin function is supported and
     * returns non-empty text; the map passed in is changed and returned.
     */
    private Map<String, Object> getHuaWeiCursor(Map<String, Object> map) {
        String channelName = ZSOpenCore.getInstance().getChannelName();
        logi("channel name :" + channelName);
        if ("huaweihms".equals(channelName) &&
                ZSOpenCore.getInstance().isSupportPluginFunction("channel", "getHuaWeiCursor")) {
            // 华为的渠道，获取华为数据
            logi("channel name :" + channelName);
            String huaWeiCursor = (String) ZSOpenCore.getInstance().callFunction("channel", "getHuaWeiCursor");

            ZSLog.debug(TAG, ZSActionType.initActivity, "huaWeiCursor ： " + huaWeiCursor);
            if (!TextUtils.isEmpty(huaWeiCursor)) {
                map.put("HuaWeiCursor", huaWeiCursor);
            }
        }
        return map;
    }

    // 激活上报（首次）
    private void reportOpenFirst(IZSOpenListenter listenter) {
        ZSActionType actionType = ZSActionType.initActivity;
        // Adds brand, OS name, network type and resolution on top of the base fields before the
        // cursor.
        Map<String, Object> map = getBaseMap(actionType);
        map.put("Manufacturer", Re_Manufacturer);
        map.put("Ryos", RE_Ryos);
        map.put("Network", Re_NetworkType);
        map.put("Resolution", Re_Resolution);
        map = getHuaWeiCursor(map);
        report(URLUtil.getUrlReyunOpenFirst(), map, new IZSHttpListenter(16, listenter), actionType);
    }

    // 注册
    public void onRegister(String openId, final IZSListener callback) {
        // Log-only copy with a lowercase key; the posted map uses OpenId.
        Map<String, Object> map2 = new HashMap<>();
        map2.put("openId", openId);
        // Unlike onLaunchApp, no init check here, so fields not yet set by initActivity are sent
        // as their defaults.
        boolean status = ZSLoginConfigCache.getAdSwitch(9);
        if (!status) {
            ZSLog.info(TAG, "status false");
            alog("onRegister", "注册", map2.toString(), false);
        } else {
            ZSActionType actionType = ZSActionType.doLogin;
            Map<String, Object> map = getBaseMap(actionType);
            map.put("OpenId", openId);
            map = getHuaWeiCursor(map);

            IZSOpenListenter listenter = new IZSOpenListenter() {
                @Override public void onSuccess(String msg) {
                    ZSLog.info(TAG, "上报打点记录成功");
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }

                @Override public void onFailed(int code) {
                    ZSLog.info(TAG, "上报打点记录失败:" + code);
                    if (callback != null) {
                        callback.onFailed(code);
                    }
                }
            };
            report(URLUtil.getUrlReyunRegist(), map, new IZSHttpListenter(18, listenter), actionType);
            // The true flag records that the switch was on and a post was started, not that it
            // succeeded.
            alog("onRegister", "注册", map2.toString(), true);
        }
    }

    // 登录
    public void onLogin(String openId, final IZSListener callback) {
        Map<String, Object> map2 = new HashMap<>();
        map2.put("openId", openId);
        boolean status = ZSLoginConfigCache.getAdSwitch(9);
        if (!status) {
            ZSLog.info(TAG, "status false");
            alog("onLogin", "登录", map2.toString(), false);
        } else {
            ZSActionType actionType = ZSActionType.doLogin;
            Map<String, Object> map = getBaseMap(actionType);
            // Unlike onRegister, no cursor is added to the login report.
            map.put("OpenId", openId);

            IZSOpenListenter listenter = new IZSOpenListenter() {
                @Override public void onSuccess(String msg) {
                    ZSLog.info(TAG, "上报打点记录成功");
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }

                @Override public void onFailed(int code) {
                    ZSLog.info(TAG, "上报打点记录失败:" + code);
                    if (callback != null) {
                        callback.onFailed(code);
                    }
                }
            };
            report(URLUtil.getUrlReyunLogin(), map, new IZSHttpListenter(19, listenter), actionType);
            alog("onLogin", "登录", map2.toString(), true);
        }
    }

    // 支付
    public void onPurchase(String openId, String cpOrderNO, String paymentType, String currencyType, int currencyAmount, final IZSListener callback) {
        // Two reports may go out: the first always, the second only when the pay switch is on.
        ZSActionType actionType = ZSActionType.doPay;
        // Log-only copy of the raw arguments with lowercase keys.
        Map<String, Object> mapr = new HashMap<>();
        mapr.put("openId", openId);
        mapr.put("cpOrderNO", cpOrderNO);
        mapr.put("paymentType", paymentType);
        mapr.put("currencyType", currencyType);
        mapr.put("currencyAmount", currencyAmount);

        Map<String, Object> map = getBaseMap(actionType);
        IZSOpenListenter listenter = new IZSOpenListenter() {
            @Override public void onSuccess(String msg) {
                ZSLog.info(TAG, "上报打点记录成功");
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override public void onFailed(int code) {
                ZSLog.info(TAG, "上报打点记录失败:" + code);
                if (callback != null) {
                    callback.onFailed(code);
                }
            }
        };
        // The first report sends the full amount, uncapped.
        BigDecimal amount = new BigDecimal(currencyAmount);
        map.put("OpenId", openId);
        map.put("CpOrderNO", cpOrderNO);
        map.put("PaymentType", paymentType);
        map.put("CurrencyType", currencyType);
        map.put("CurrencyAmount", amount);
        // Sent regardless of any switch and without the cursor; this is the only report wired to
        // the caller's callback.
        report(URLUtil.getUrlReyunPay2(), map, new IZSHttpListenter(33, listenter), actionType);
        ZSPlugin.getInstance().addReportLog("platformreport", false, "onPurchase", "充值", mapr.toString());

        // A separate pay switch, not the one that gates register and login.
        boolean status = ZSLoginConfigCache.getAdPaySwitch(9);
        if (!status) {
            ZSLog.info(TAG, "status false");
            alog("onPurchase", "充值", mapr.toString(), false);
        } else {

            // Only logs the outcome, so the callback reflects the first report alone.
            IZSOpenListenter listenter2 = new IZSOpenListenter() {
                @Override public void onSuccess(String msg) {
                    ZSLog.info(TAG, "上报打点记录成功");
                }

                @Override public void onFailed(int code) {
                    ZSLog.info(TAG, "上报打点记录失败:" + code);
                }
            };
            BigDecimal _amount = new BigDecimal(currencyAmount);
            int maxAmount = ZSLoginConfigCache.getAdMaxAmount(9);
            // A cap is applied only when it is positive, e.g. 5000 with a cap of 3000 sends 3000,
            // and a cap of 0 sends 5000.
            if (maxAmount > 0 && currencyAmount > maxAmount) {
                _amount = BigDecimal.valueOf(maxAmount);
            }

            // A fresh base map, so this report is signed on its own and does not carry the first
            // report's Sign.
            Map<String, Object> _map = getBaseMap(actionType);
            _map.put("OpenId", openId);
            _map.put("CpOrderNO", cpOrderNO);
            _map.put("PaymentType", paymentType);
            _map.put("CurrencyType", currencyType);
            _map.put("CurrencyAmount", _amount);
            _map.put("RydeviceType", Re_RydeviceType);

            _map = getHuaWeiCursor(_map);
            report(URLUtil.getUrlReyunPay(), _map, new IZSHttpListenter(20, listenter2), actionType);
            alog("onPurchase", "充值", mapr.toString(), true);
        }
    }

    private void report(String url, Map<String, Object> map, IZSHttpListenter httplistenter, ZSActionType type) {
        try {
            // HmacSHA256签名
            String sign = HmacSHA256Util.SignDesposit(map, ZSDataCache.getInstance().getAppScret(), type);
            map.put("Sign", sign);

            // Values go into the JSON as given, so CurrencyAmount goes out as a number, not as
            // text.
            JSONObject json = new JSONObject(map);
            String post = json.toString();

            ZSHttpUtil.post(url, post, httplistenter, type);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the code from DeviceUtil: 0 to WIFI, 1 to 2G, 2 to 3G, 3 to 4G, 4 to 5G; any other
     * value keeps the WIFI default, e.g. 3 gives "4G".
     */
    private String getNetworkType() {
        String _NetworkType = "WIFI";
        int NT = DeviceUtil.getNetworkType();

        if (NT == 0) {
            _NetworkType = "WIFI";
        } else if (NT == 1) {
            _NetworkType = "2G";
        } else if (NT == 2) {
            _NetworkType = "3G";
        } else if (NT == 3) {
            _NetworkType = "4G";
        } else if (NT == 4) {
            _NetworkType = "5G";
        }
        return _NetworkType;
    }

    /**
     * First non-empty of IMEI, then OAID, then the identifier from DeviceUtil, else ""; e.g. empty
     * IMEI and a present OAID yields the OAID.
     */
    private String getDeviceId() {
        if (!TextUtils.isEmpty(Re_Imei)) {
            return Re_Imei;
        } else if (!TextUtils.isEmpty(OaidUtil.getOaid())) {
            return OaidUtil.getOaid();
        } else if (!TextUtils.isEmpty(Re_DeviceIdentifier)) {
            return Re_DeviceIdentifier;
        } else {
            return "";
        }
    }

    /**
     * Uses the WebView default user agent from API 17 up and falls back to the http.agent system
     * property if that throws or on older versions.
     */
    private String getUserAgent(Context context) {
        String userAgent;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                userAgent = WebSettings.getDefaultUserAgent(context);
            } catch (Exception e) {
                userAgent = System.getProperty("http.agent");
            }
        } else {
            userAgent = System.getProperty("http.agent");
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0, length = userAgent.length(); i < length; i++) {
            char c = userAgent.charAt(i);
            if (c <= '\u001f' || c >= '\u007f') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        // Prints the escaped value to standard output as well as returning it.
        System.out.println("getUserAgent: " + sb.toString());
        return sb.toString();
    }

    /**
     * Returns a new map on each call, filled from fields set in initActivity plus values read
     * fresh now (OAID, IPv6, cache keys and SDK version), so the events never share one map.
     */
    private Map<String, Object> getBaseMap(ZSActionType actionType) {
        Map<String, Object> map = new HashMap<>();
        map.put("SubpackageNumber", ZSDataCache.getInstance().getPackageCode());
        map.put("PlatformAppId", ZSDataCache.getInstance().getAppKey());
        map.put("LibVersion", ZSVersions.getInstance().getSdkVersion());
        map.put("DeviceId", getDeviceId());
        map.put("Imei", Re_Imei);
        map.put("AndroidId", Re_DeviceIdentifier);
        map.put("OaId", OaidUtil.getOaid());
        map.put("RyosVersion", Re_RyosVersion);
        map.put("Op", Re_Op);
        map.put("RydeviceType", Re_RydeviceType);
        map.put("Ip", Re_IP);
        map.put("Ipv6", IPv6Util.getIp());
        map.put("Tz", Re_GmtTimeZone);
        map.put("AppVersion", Re_AppVersion);
        map.put("DeviceSystemType", RE_DeviceSystemType);
        map.put("Mac", Re_Mac);
        map.put("DeviceActivateTime", RE_DeviceActivateTime);
        map.put("ReportStrategy", Re_ReportStrategy);
        map.put("Guid", Re_Guid);
        map.put("Ua", Re_Ua);
        return map;
    }
}
