/*
 * Wraps an ad-attribution SDK as a plugin that reports app launch and exit, payment, registration,
 * role, level-up and custom events. initApplication reads appid, appname and version from the
 * config and starts the SDK. initActivity then marks the plugin usable only when an appid was
 * given. Each reporting method checks isOpen, which needs that flag plus a remote switch from
 * ZSLoginConfigCache, before calling the SDK. Every report is logged through alog whether or not
 * it was sent. Payments pass one more pay switch and an amount cap first.
 */
package com.solratec.plugin.gism;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.gism.sdk.GismConfig;
import com.gism.sdk.GismEventBuilder;
import com.gism.sdk.GismSDK;
import com.gism.sdk.callback.onOaidGetCallback;
import com.gism.sdk.event.CustomGismEvent;
import com.gism.sdk.event.PayGismEvent;
import com.gism.sdk.event.RegisterGismEvent;
import com.gism.sdk.event.RoleGismEvent;
import com.gism.sdk.event.UpgradeGismEvent;
import com.solratec.plugin.BasePlugModel;
import com.solratec.zscommon.ZSDataCache;
import com.solratec.zscommon.ZSLoginConfigCache;
import com.solratec.zslog.ZSLog;

import java.util.Iterator;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public class PluginModelGism extends BasePlugModel {
    public PluginModelGism(@NotNull String modelType) {
        super(modelType);
    }

    /**
     * Starts false and is set only by initActivity, and only when mAppId is non-empty; nothing
     * resets it. Until it is true, isOpen returns false, so every report call only logs.
     */
    private boolean mInitSuccess = false;
    private final String Tag = "PluginModelGism";

    /**
     * These are filled by parseData; optString returns "" for a missing key. So an absent appid
     * leaves this empty and keeps reporting off.
     */
    private String mAppId = "";
    private String mAppName = "";
    private String mVersion = "";


    /**
     * Registers the three public reporting methods under their own names, with parameter types
     * matching their signatures: none for the two lifecycle calls, and (String, JSONObject) for
     * onEvent.
     */
    @Override
    protected void setFunctionMap() {
        functionMap.put("onExitApp", new Class[]{});
        functionMap.put("onLaunchApp", new Class[]{});
        functionMap.put("onEvent", new Class[]{String.class, JSONObject.class});
    }

    @Override
    public void initApplication(@NotNull Application application, @NotNull JSONObject config) {
        // Parsing must come first so that mAppId and mAppName are set before the SDK config below
        // is built from them.
        parseData(config);

        // Debug mode is switched on before GismSDK.init so that it applies to initialisation too.
        if (ZSDataCache.getInstance().isDebugMode()) {
            GismSDK.debug();
        }
        GismConfig gismSdkConfig =
                GismConfig.newBuilder(application)
                        .appID(mAppId)
                        .appName(mAppName)
                        .appChannel(ZSDataCache.getInstance().getPackageCode())
                        .build();
        // The SDK is initialised even when appid is empty; in that case reporting stays off later
        // because initActivity leaves mInitSuccess false.
        GismSDK.init(gismSdkConfig);
        ZSLog.debug(Tag, "阿里汇川初始化");


        // The OAID delivered to this callback is only written to the debug log; it is not stored
        // or reported.
        GismSDK.getOaid(new onOaidGetCallback() {
            @Override
            public void onOaidGet(String oaid) {
                // OAID获取结果回调
                ZSLog.debug(Tag, "阿里汇川oaid: " + oaid);
            }
        });


    }


    @Override
    protected void parseData(JSONObject data) {
        mAppId = data.optString("appid");
        mAppName = data.optString("appname");
        mVersion = data.optString("version");
    }

    @Override
    public Object callFunction(@NotNull String funcName, Object... objects) {
        return callFunctionEX(funcName, objects);
    }

    @Override
    public void initActivity(@NotNull Activity activity) {
        // The activity is kept for the base class. Here the appid check decides whether any later
        // event reaches the SDK.
        mActivity = activity;
        if (!TextUtils.isEmpty(mAppId)) {
            mInitSuccess = true;
        }


    }

    /**
     * Reporting needs both local setup and the remote switch, in that order. Before initActivity
     * has seen an appid, this returns false without reading the remote switch.
     */
    private boolean isOpen() {

        if (!mInitSuccess) {
            return false;
        }
        ZSLog.debug(Tag, "阿里汇川上报 开关 ： " + ZSLoginConfigCache.getAdSwitch(7));
        return ZSLoginConfigCache.getAdSwitch(7);
    }


    /**
     * Passes the current isOpen result as the fourth argument to the base alog, so each log entry
     * records whether reporting was on. isOpen is evaluated again here, after the report.
     */
    protected void alog(String postion, String action, String title) {
        alog(postion, action, title, isOpen());
    }

    public void onExitApp() {
        ZSLog.debug(Tag, "阿里汇川上报 onExitApp");
        // Whether the switch is on or off, the same log entry is written. Only the SDK call
        // differs.
        if (!isOpen()) {
            alog("onExitApp", "退出", "无");
            return;
        } else {

            GismSDK.onExitApp();
            alog("onExitApp", "退出", "无");
        }


    }

    public void onLaunchApp() {
        ZSLog.debug(Tag, "阿里汇川上报 onLaunchApp");
        if (!isOpen()) {
            alog("onLaunchApp", "启动", "无");
            return;
        } else {

            GismSDK.onLaunchApp();
            alog("onLaunchApp", "启动", "无");
        }

    }

    public void onEvent(String eventType, JSONObject action) {
        ZSLog.debug(Tag, "阿里汇川上报 onEvent：" + eventType);
        // The JSON text, or "无" when action is null, is what goes into the log entry in either
        // branch.
        String logAction = action == null ? "无" : action.toString();
        if (!isOpen()) {
            alog("onEvent", "上报" + eventType, logAction);
            return;
        } else {

            // Each known type maps to one builder method below. Any other type sends nothing to
            // the SDK but is still logged after the switch.
            switch (eventType) {
                case "PAY":
                    onPay(action);
                    break;
                case "REGISTER":
                    onRegist(action);
                    break;
                case "ROLE":
                    onRole(action);
                    break;
                case "UPGRADE":
                    onUpgrade(action);
                    break;
                case "CUSTOM":
                    onCustom(action);
                    break;
                default:
                    break;
            }
            alog("onEvent", "上报" + eventType, logAction);
        }


    }


    /**
     * The "action" key becomes the event's action name. Every other key is copied in as a
     * key/value pair, with its value turned to text via toString. Example:
     * {"action":"share","n":3} gives action "share" and pair n="3".
     */
    private void onCustom(JSONObject action) {
        CustomGismEvent.Builder builder = GismEventBuilder.onCustomEvent();
        builder.action(action.optString("action"));

        Iterator<String> iterator = action.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            if (!key.equals("action")) {

            builder.putKeyValue(key, action.opt(key).toString());
            }
        }
        GismSDK.onEvent(builder.build());

    }


    private void onUpgrade(JSONObject action) {

        UpgradeGismEvent.Builder builder = GismEventBuilder.onUpgradeEvent();
        // optInt gives 0 when "level" is missing or not numeric, so a level-0 event is sent in
        // that case.
        builder.level(action.optInt("level"));
        GismSDK.onEvent(builder.build());

    }

    private void onRole(JSONObject action) {


        // The role event is built with no fields set; the action JSON is not read.
        RoleGismEvent.Builder builder = GismEventBuilder.onRoleEVent();
        GismSDK.onEvent(builder.build());

    }

    private void onRegist(JSONObject action) {
        // Missing fields fall back to false and "", so an empty payload reports a failed
        // registration with an empty type.
        boolean isRegisterSuccess = action.optBoolean("isRegisterSuccess");
        String registerType = action.optString("registerType");


        RegisterGismEvent.Builder builder = GismEventBuilder.onRegisterEvent();
        builder.isRegisterSuccess(isRegisterSuccess);
        builder.registerType(registerType);
        GismSDK.onEvent(builder.build());


    }

    private void onPay(JSONObject action) {
        // A missing payAmount reads as 0. The amount is passed on exactly as read, with no unit
        // conversion.
        boolean isPaySuccess = action.optBoolean("isPaySuccess");
        int payAmount = action.optInt("payAmount");


        int payLimitValue = ZSLoginConfigCache.getAdMaxAmount(7);
        ZSLog.debug(Tag, "action limit: " + payLimitValue);
        // Payments need this pay switch in addition to the general switch checked in onEvent. When
        // it is off, the event is only logged here, and onEvent logs again afterwards.
        if (!ZSLoginConfigCache.getAdPaySwitch(7)) {
            alog("onPay", "充值", action.toString());
            return;
        } else {
            //充值金额限制
            if (payLimitValue > 0 && payAmount > payLimitValue) {
                payAmount = payLimitValue;
            }
            PayGismEvent.Builder builder = GismEventBuilder.onPayEvent();
            builder.isPaySuccess(isPaySuccess);
            builder.payAmount(payAmount);
            // The optional fields are set only when their key is present, so the builder's own
            // defaults are used otherwise.
            if (action.has("contentType")) {
                builder.contentType(action.optString("contentType"));
            }
            if (action.has("contentName")) {
                builder.contentName(action.optString("contentName"));
            }
            if (action.has("payChannelName")) {
                builder.payChannelName(action.optString("payChannelName"));
            }
            if (action.has("moneyType")) {
                builder.moneyType(action.optString("moneyType"));
            }


            GismSDK.onEvent(builder.build());
        }


    }


}
