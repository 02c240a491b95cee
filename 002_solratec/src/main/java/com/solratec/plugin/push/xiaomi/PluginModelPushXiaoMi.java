/*
 * Wraps the Xiaomi MiPush client as a plugin model whose public methods are reached by name
 * through the table built in setFunctionMap and the callFunction delegate. initApplication must
 * run before initActivity: it stores the Application and reads appid and appkey from the config
 * JSON, and initActivity registers with MiPush using those values and that stored Application.
 * Registration happens only when both values are non-empty, and only then does the shared
 * mInitSuccess flag become true. Every push operation checks that flag through isInitSuccess,
 * logging an error and doing nothing, or returning null, while it is false.
 */
package com.solratec.plugin.push.xiaomi;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.solratec.plugin.BasePlugModel;
import com.solratec.zslog.ZSActionType;
import com.solratec.zslog.ZSLog;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public class PluginModelPushXiaoMi extends BasePlugModel {
    /**
     * Becomes true only in initActivity, once registerPush has been invoked; it stays false if
     * either key is empty, and nothing here resets it, not even unregisterPush.
     */
    private boolean mInitSuccess;
    private String mAppId;
    private String mAppKey;
    /**
     * Captured in initApplication; registerPush, the logger and every MiPush call use this
     * Application rather than the Activity, so initApplication has to come first.
     */
    private Application mApplication;

    public PluginModelPushXiaoMi(@NotNull String modelType) {
        super(modelType);
        TAG = "PluginModelPushXiaoMi";
    }

    @Override
    protected void setFunctionMap() {
        // Each entry pairs a public method name with its exact parameter types, primitives as
        // int.class, so these arrays must be kept in step with the method signatures below.
        functionMap.put("unregisterPush",new Class[]{});
        functionMap.put("setAlias",new Class[]{String.class,String.class});
        functionMap.put("unsetAlias",new Class[]{String.class,String.class});
        functionMap.put("setUserAccount",new Class[]{String.class,String.class});
        functionMap.put("unsetUserAccount",new Class[]{String.class,String.class});
        functionMap.put("subscribe",new Class[]{String.class,String.class});
        functionMap.put("unsubscribe",new Class[]{String.class,String.class});
        functionMap.put("setAcceptTime",new Class[]{int.class,int.class,int.class,int.class,String.class});
        functionMap.put("pausePush",new Class[]{String.class});
        functionMap.put("resumePush",new Class[]{String.class});
        functionMap.put("getAllAlias",new Class[]{});
        functionMap.put("getAllTopic",new Class[]{});
        functionMap.put("getAllUserAccount",new Class[]{});
        functionMap.put("reportMessageClicked",new Class[]{String.class});
        functionMap.put("clearNotification",new Class[]{int.class});
        functionMap.put("clearAllNotification",new Class[]{});
        functionMap.put("setLocalNotificationType",new Class[]{int.class});
        functionMap.put("clearLocalNotificationType",new Class[]{});
        functionMap.put("getRegId",new Class[]{});
    }

    @Override
    protected void parseData(JSONObject data) {
        // A missing key becomes empty here, which makes initActivity skip registration entirely.
        mAppId = data.optString("appid");
        mAppKey = data.optString("appkey");
        ZSLog.info(TAG, ZSActionType.initApplication,"data config appid : " + mAppId);
        ZSLog.info(TAG, ZSActionType.initApplication,"data config appkey : " + mAppKey);
    }
    @Override
    public Object callFunction(@NotNull String funcName,Object... infos) {
        // Every named call, with its raw argument array, is handed to the base class's
        // callFunctionEX.
        return callFunctionEX(funcName,infos);
    }

    @Override
    public void initActivity(@NotNull Activity mainActivity) {
        // Both values are required; otherwise nothing is registered, the custom logger is not
        // installed and mInitSuccess stays false.
        if (!TextUtils.isEmpty(mAppId) && !TextUtils.isEmpty(mAppKey)) {
            MiPushClient.registerPush(mApplication, mAppId, mAppKey);
            // Sends MiPush log output to Android's debug log under this plugin's tag; any tag
            // supplied through setTag is discarded.
            LoggerInterface newLogger = new LoggerInterface() {

                @Override
                public void setTag(String tag) {
                    // ignore
                }

                @Override
                public void log(String content, Throwable t) {
                    Log.d(TAG, content, t);
                }

                @Override
                public void log(String content) {
                    Log.d(TAG, content);
                }
            };
            Logger.setLogger(mApplication, newLogger);
            // Set right after registerPush is invoked, without waiting for any registration
            // result.
            mInitSuccess = true;
        }
    }

    @Override
    public void initApplication(@NotNull Application application, @NotNull JSONObject data) {
        mApplication = application;
        parseData(data);
    }

    /**
     * Gate shared by all push operations: it returns the flag and logs an error on every call made
     * while the flag is false, so each early call produces its own error line.
     */
    private boolean isInitSuccess() {
        if (!mInitSuccess) {
            ZSLog.error(TAG, "xiaomi push init failed,please check");
        }
        return mInitSuccess;
    }

    public void unregisterPush() {
        ZSLog.info(TAG, "unregisterPush called");
        if (isInitSuccess()) MiPushClient.unregisterPush(mApplication);
    }

    public void setAlias(String alias,String category) {
        ZSLog.info(TAG, "setAlias called");
        if (isInitSuccess()) MiPushClient.setAlias(mApplication,alias,category);
    }

    public void unsetAlias(String alias,String category) {
        ZSLog.info(TAG, "unsetAlias called");
        if (isInitSuccess()) MiPushClient.unsetAlias(mApplication,alias,category);
    }

    public void setUserAccount(String account,String category) {
        ZSLog.info(TAG, "setUserAccount called");
        if (isInitSuccess()) MiPushClient.setUserAccount(mApplication,account,category);
    }

    public void unsetUserAccount(String account,String category) {
        ZSLog.info(TAG, "unsetUserAccount called");
        if (isInitSuccess()) MiPushClient.unsetUserAccount(mApplication,account,category);
    }

    public void subscribe(String topic,String category) {
        ZSLog.info(TAG, "subscribe called");
        if (isInitSuccess()) MiPushClient.subscribe(mApplication,topic,category);
    }

    public void unsubscribe(String topic,String category) {
        ZSLog.info(TAG, "unsubscribe called");
        if (isInitSuccess()) MiPushClient.unsubscribe(mApplication,topic,category);
    }

    /**
     * Hours and minutes are passed through unchanged; no range check is done here.
     */
    public void setAcceptTime(int startHour,int startMin,int endHour,int endMin,String category) {
        ZSLog.info(TAG, "setAcceptTime called");
        if (isInitSuccess()) MiPushClient.setAcceptTime(mApplication,startHour,startMin,endHour,endMin,category);
    }

    public void pausePush(String category) {
        ZSLog.info(TAG, "pausePush called");
        if (isInitSuccess()) MiPushClient.pausePush(mApplication,category);
    }

    public void resumePush(String category) {
        ZSLog.info(TAG, "resumePush called");
        if (isInitSuccess()) MiPushClient.resumePush(mApplication,category);
    }

    /**
     * Returns null rather than an empty list before initialisation, so callers have to check for
     * null.
     */
    public List<String> getAllAlias() {
        ZSLog.info(TAG, "getAllAlias called");
        return !isInitSuccess() ? null : MiPushClient.getAllAlias(mApplication);
    }

    public List<String> getAllTopic() {
        ZSLog.info(TAG, "getAllTopic called");
        return !isInitSuccess() ? null : MiPushClient.getAllTopic(mApplication);
    }

    public List<String> getAllUserAccount() {
        ZSLog.info(TAG, "getAllUserAccount called");
        return !isInitSuccess() ? null :  MiPushClient.getAllUserAccount(mApplication);
    }

    public void reportMessageClicked(String msgid) {
        ZSLog.info(TAG, "reportMessageClicked called");
        if (isInitSuccess()) MiPushClient.reportMessageClicked(mApplication,msgid);
    }

    public void clearNotification(int id) {
        ZSLog.info(TAG, "clearNotification called");
        if (isInitSuccess()) MiPushClient.clearNotification(mApplication,id);
    }

    /**
     * Uses the one-argument clearNotification overload, unlike clearNotification(int) above, which
     * takes a single notification id.
     */
    public void clearAllNotification() {
        ZSLog.info(TAG, "clearNotification called");
        if (isInitSuccess()) MiPushClient.clearNotification(mApplication);
    }

    public void setLocalNotificationType(int notifyType) {
        ZSLog.info(TAG, "setLocalNotificationType called");
        if (isInitSuccess())  MiPushClient.setLocalNotificationType(mApplication,notifyType);
    }

    public void clearLocalNotificationType() {
        ZSLog.info(TAG, "clearLocalNotificationType called");
        if (isInitSuccess())  MiPushClient.clearLocalNotificationType(mApplication);
    }

    public String getRegId() {
        ZSLog.info(TAG, "getRegId called");
        // null before initialisation; otherwise whatever MiPush reports for the stored
        // Application.
        return !isInitSuccess() ? null : MiPushClient.getRegId(mApplication);
    }
}
