/*
 * Forwards game analytics events (registration, login, orders, payments, custom events, ad shows
 * and clicks, durations and exit) to the Tracking SDK. initApplication stores the app key from the
 * config JSON, and initActivity then initializes the SDK once the OAID lookup answers. Each report
 * method asks isOpen whether reporting is live and calls Tracking only then. Either way it records
 * a report log through ZSPlugin with the switch state. Reports made before initActivity's callback
 * has run are therefore only logged, never sent.
 */
package com.solratec.plugin.tracking;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.reyun.tracking.sdk.InitParameters;
import com.reyun.tracking.sdk.Tracking;
import com.solratec.listener.IZSOaidListenter;
import com.solratec.plugin.BasePlugModel;
import com.solratec.plugin.ZSPlugin;
import com.solratec.util.OaidUtil;
import com.solratec.zscommon.ZSDataCache;
import com.solratec.zscommon.ZSLoginConfigCache;
import com.solratec.zslog.ZSActionType;
import com.solratec.zslog.ZSLog;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * 热云
 */
public class PluginModelTracking extends BasePlugModel {

    /**
     * Filled by parseData; while empty, initActivity skips SDK setup and isOpen stays false.
     */
    private String mAppKey;
    /**
     * Set to true only inside the OAID callbacks after initWithKeyAndChannelId returns; nothing
     * here resets it.
     */
    private boolean mIsInitSucc = false; //判断热云是否成功


    public PluginModelTracking(@NotNull String modelType) {
        super(modelType);
    }


    @Override
    protected void setFunctionMap() {
        // Each entry pairs a callable name with parameter types that match its public method
        // below, using primitive int and long where the methods do, e.g. reportPay is three
        // Strings then an int.
        functionMap.put("reportRegiest", new Class[]{String.class});
        functionMap.put("reportLogin", new Class[]{String.class});
        functionMap.put("reportPay", new Class[]{String.class, String.class, String.class, int.class});
        functionMap.put("reportOrder", new Class[]{String.class, String.class, int.class});
        functionMap.put("reportEventParam", new Class[]{String.class, Map.class});
        functionMap.put("reportEvent", new Class[]{String.class});
        functionMap.put("reportAdShow", new Class[]{String.class, String.class, String.class});
        functionMap.put("reportAdClick", new Class[]{String.class, String.class});
        functionMap.put("reportDuration", new Class[]{long.class});
        functionMap.put("reportPageDuration", new Class[]{String.class, long.class});
        functionMap.put("exitSdk", new Class[]{});
    }

    /**
     * 注册以后
     *
     * @param accountId 渠道账号ID
     */
    public void reportRegiest(String accountId) {
        // The parameter text is built before the switch check so both branches log the same
        // string, e.g. accountId "123" gives "{accountId=123}".
        Map<String, Object> map = new HashMap<>();
        map.put("accountId", accountId);
        String par = map.toString();

        // When reporting is closed, only the log is written, carrying the false status.
        if (!isOpen()) {
            alog("reportRegiest", "注册", par);
        } else {
            logi("调用热云注册上报：" + accountId);
            Tracking.setRegisterWithAccountID(accountId);
            alog("reportRegiest", "注册", par);
        }
    }

    /**
     * 增加一层日志，带上当前热云开关状态
     */
    protected void alog(String funcname, String funcdesc, String param) {
        // 直接使用原热云开关状态
        alog(funcname, funcdesc, param, isOpen());
    }

    /**
     * Every report log is tagged with this module's type and the switch state passed in.
     */
    @Override
    protected void alog(String funcname, String funcdesc, String param, boolean status) {
        ZSPlugin.getInstance().addReportLog(myModelType, status, funcname, funcdesc, param);
    }

    /**
     * Same pattern as reportRegiest: the login is sent to the SDK only when isOpen is true and is
     * logged in both cases.
     */
    public void reportLogin(String accountId) {
        Map<String, Object> map = new HashMap<>();
        map.put("accountId", accountId);
        String par = map.toString();

        if (!isOpen()) {
            alog("reportLogin", "登录", par);
        } else {
            logi("调用热云登录上报：" + accountId);
            Tracking.setLoginSuccessBusiness(accountId);
            alog("reportLogin", "登录", par);
        }
    }

    public void reportOrder(String transactionId, String currencyType, int currencyAmount) {
        Map<String, Object> map = new HashMap<>();
        map.put("transactionId", transactionId);
        map.put("currencyType", currencyType);
        map.put("currencyAmount", currencyAmount);
        String par = map.toString();

        // When closed, the order is only logged.
        if (!isOpen()) {
            alog("reportOrder", "下单", par);
        } else {
            // Orders need a second, payment-specific switch 8 on top of isOpen; when it is on, the
            // amount may be capped before sending.
            if (ZSLoginConfigCache.getAdPaySwitch(8)) {
                int limitvalue = ZSLoginConfigCache.getAdMaxAmount(8);
                logi("action limit: " + limitvalue, "onPurchase");
                // A limit of zero or below means no cap; with limit 500, an amount of 800 is sent
                // as 500, while 300 is sent unchanged. The logged par still holds the uncapped
                // 800, because it was built before this step.
                if (limitvalue > 0 && currencyAmount > limitvalue) {
                    currencyAmount = limitvalue;
                }
                logi("调用热云订单上报：" + currencyAmount);
                Tracking.setOrder(transactionId, currencyType, currencyAmount);
                alog("reportOrder", "下单", par);
            } else {
                // Payment switch off: nothing is sent, and the log records status false explicitly
                // rather than the isOpen result.
                alog("reportOrder", "下单", par, false);
            }
        }
    }

    public void reportPay(String transactionId, String paymentType, String currencyType, int currencyAmount) {
        Map<String, Object> map = new HashMap<>();
        map.put("transactionId", transactionId);
        map.put("currencyType", currencyType);
        map.put("paymentType", paymentType);
        map.put("currencyAmount", currencyAmount);
        String par = map.toString();

        if (!isOpen()) {
            alog("reportPay", "充值", par);
        } else {
            // Same payment switch and cap as reportOrder; e.g. limit 1000 and amount 1500 sends
            // 1000 to setPayment.
            if (ZSLoginConfigCache.getAdPaySwitch(8)) {
                int limitvalue = ZSLoginConfigCache.getAdMaxAmount(8);
                logi("action limit: " + limitvalue, "onPurchase");
                if (limitvalue > 0 && currencyAmount > limitvalue) {
                    currencyAmount = limitvalue;
                }
                logi("调用热云充值上报：" + currencyAmount);
                Tracking.setPayment(transactionId, paymentType, currencyType, currencyAmount);
                alog("reportPay", "充值", par);
            } else {
                alog("reportPay", "充值", par, false);
            }
        }
    }

    /**
     * extra is dereferenced in both branches, so a null map throws before anything is logged.
     */
    public void reportEventParam(String eventName, Map<String, Object> extra) {
        if (!isOpen()) {
            alog("reportEventParam", "上报" + eventName, extra.toString());
        } else {
            logi("调用热云自定义上报：" + eventName + " " + extra.toString());
            Tracking.setEvent(eventName, extra);
            alog("reportEventParam", "上报" + eventName, extra.toString());
        }
    }

    public void reportEvent(String eventName) {
        if (!isOpen()) {
            // The placeholder text stands for "no parameters" in the report log.
            alog("reportEvent", "上报" + eventName, "无");
        } else {
            logi("调用热云自定义上报：" + eventName);
            Tracking.setEvent(eventName);
            alog("reportEvent", "上报" + eventName, "无");
        }
    }

    /**
     * Ad show details are logged as a map of the three given strings and sent to setAdShow only
     * when open.
     */
    public void reportAdShow(String adPlatform, String adId, String fill) {
        Map<String, Object> map = new HashMap<>();
        map.put("adPlatform", adPlatform);
        map.put("adId", adId);
        map.put("fill", fill);
        String par = map.toString();

        if (!isOpen()) {
            alog("reportAdShow", "广告展示", par);
        } else {
            logi("调用热云广告展示上报：" + adPlatform + " " + adId + " " + fill);
            Tracking.setAdShow(adPlatform, adId, fill);
            alog("reportAdShow", "广告展示", par);
        }
    }

    public void reportAdClick(String adPlatform, String adId) {
        Map<String, Object> map = new HashMap<>();
        map.put("adPlatform", adPlatform);
        map.put("adId", adId);
        String par = map.toString();

        if (!isOpen()) {
            alog("reportAdClick", "广告点击", par);
        } else {
            logi("调用热云广告点击上报：" + adPlatform + " " + adId);
            Tracking.setAdClick(adPlatform, adId);
            alog("reportAdClick", "广告点击", par);
        }
    }

    /**
     * The duration is passed through unchanged; its unit is whatever the caller supplies.
     */
    public void reportDuration(long duration) {
        Map<String, Object> map = new HashMap<>();
        map.put("duration", duration);
        String par = map.toString();

        if (!isOpen()) {
            alog("reportDuration", "时长", par);
        } else {
            logi("调用热云时长上报：" + duration);
            Tracking.setAppDuration(duration);
            alog("reportDuration", "时长", par);
        }
    }

    /**
     * Page durations carry the activity name with the value, both logged and sent together.
     */
    public void reportPageDuration(String activityName, long duration) {
        Map<String, Object> map = new HashMap<>();
        map.put("duration", duration);
        map.put("activityName", activityName);
        String par = map.toString();

        if (!isOpen()) {
            alog("reportPageDuration", "停留时长", par);
        } else {
            logi("调用热云页面停留时长上报：" + activityName + "  " + duration);
            Tracking.setPageDuration(activityName, duration);
            alog("reportPageDuration", "停留时长", par);
        }
    }

    /**
     * Exit is reported only when open; the log entry is written either way.
     */
    public void exitSdk() {
        if (!isOpen()) {
            alog("exitSdk", "退出", "无");
        } else {
            logi("调用热云退出上报");
            Tracking.exitSdk();
            alog("exitSdk", "退出", "无");
        }
    }

    /**
     * The checks run in order, and the remote switch 8 is read only when the key is set and init
     * has finished. For example, with a key present but the OAID callback still pending, this
     * returns false without consulting the switch.
     */
    private boolean isOpen() {
        boolean status = false;
        if (TextUtils.isEmpty(mAppKey)) {
            logi("appkey is empty");
        } else if (!mIsInitSucc) {
            logi("plugin is init fail");
        } else {
            status = ZSLoginConfigCache.getAdSwitch(8);
            logi("开关状态：" + status);
        }
        return status;
    }

    @Override
    protected void parseData(JSONObject data) {
        // 获取热云需要的AppKey
        mAppKey = data.optString("appkey");
        // optString returns an empty string for a missing key, which isOpen and initActivity treat
        // as "no key".
        ZSLog.info(TAG, ZSActionType.initApplication, "data config appkey:" + mAppKey);
    }

    @Override
    public Object callFunction(@NotNull String funcName, Object... infos) {
        // Named calls are routed to the methods registered in setFunctionMap.
        return callFunctionEX(funcName, infos);
    }

    @Override
    public void initActivity(@NotNull Activity activity) {
        // With no app key, the SDK is never initialized, so every later report is log-only.
        if (!TextUtils.isEmpty(mAppKey)) {
            /**
             * 初始化
             */
            Tracking.setDebugMode(ZSDataCache.getInstance().isDebugMode());
            InitParameters parameters = new InitParameters();
            parameters.appKey = mAppKey; // appkey
            parameters.channelId = ZSDataCache.getInstance().getPackageCode(); // 渠道号
            // Both callback paths initialize the SDK; they differ only in the oaid value, so
            // initialization does not wait on OAID support.
            OaidUtil.getOaid(new IZSOaidListenter() {
                @Override
                public void onSupportOaid(boolean isSupportOaid, int code) {
                    // 获取oaid失败，传空
                    parameters.oaid = "";
                    logi("获取oaid失败，初始化热云 " + code);
                    Tracking.initWithKeyAndChannelId(activity.getApplication(), parameters);
                    // The flag is raised only after initialization, so reports arriving earlier
                    // stay closed.
                    mIsInitSucc = true;
                }

                @Override
                public void onOnIdsAvalid(String oaid) {
                    parameters.oaid = oaid; // oaid
                    logi("获取oaid成功，初始化热云 " + oaid);
                    Tracking.initWithKeyAndChannelId(activity.getApplication(), parameters);
                    mIsInitSucc = true;
                }
            }, ZSActionType.initApplication);
        }
    }

    @Override
    public void initApplication(@NotNull Application application, @NotNull JSONObject data) {
        // Only the config is parsed here; SDK initialization needs an Activity and happens in
        // initActivity.
        parseData(data);
    }
}
