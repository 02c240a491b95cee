/*
 * Fetches the device OAID through optional plugin classes, serves callers one at a time from a
 * queue and caches the first result. initApplication must run first: it stores the Application in
 * mApp and parses the "plugin" property, setting oaidSdkStatus from key "oaid2" and
 * oldVersion_oaidSdkStatus from key "oaid". getOaid(listener, actionType) adds a request;
 * handleOaidListenerQueue serves the head entry only while sIsHandleOaid is false, and
 * finishOaidListener removes it, clears the flag and starts the next. Results pass through a
 * wrapper listener that records the id in sOaidSave and sOaid before forwarding it to the caller.
 */
package com.solratec.util;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.solratec.listener.IZSOaidListenter;
import com.solratec.model.ZSOaidListenerInfo;
import com.solratec.zscommon.ZSProperties;
import com.solratec.zslog.ZSActionType;
import com.solratec.zslog.ZSLog;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * oaid工具类
 */
public class OaidUtil {

    private static Application mApp;
    private static String Tag = OaidUtil.class.getSimpleName();

    /**
     * True while the head entry is being served, so handleOaidListenerQueue does not start a
     * second request until finishOaidListener clears it.
     */
    private static boolean sIsHandleOaid;

    private static boolean oaidSdkStatus = false;
    private static String oaidSdkVersion;

    private static boolean oldVersion_oaidSdkStatus = false;

    /**
     * Id handed to callers: "" when unsupported, or when the raw id holds only '-' and '0'
     * characters; the raw id itself goes to sOaidSave.
     */
    private static String sOaid = "";

    //保存获取到的oaid
    private static String sOaidSave = "";

    /**
     * Pending requests in arrival order; only the head is served, and an entry leaves only through
     * finishOaidListener.
     */
    private static List<ZSOaidListenerInfo> sOaidListenerQueue = new ArrayList<>();

    /**
     * 初始化oaid sdk
     */
    public static void initApplication(@NotNull Application app){
        mApp = app;
        // Both parsers run and can both set their flags; handleOaidListenerQueue then uses the
        // oaid2 plugin ahead of the older one.
        checkData(app);
        checkDataOld(app);

        //初始化oaid sdk
        if (oaidSdkStatus){
            // Only the oaid2 plugin is initialised here; the older plugin is started per request
            // in handleOaidListenerQueue. A failure is logged and leaves oaidSdkStatus set.
            try {
                final String className = "com.solratec.plugin.oaid.OaidAPI";
                final Object[] params = {app};
                final Class<?>[] paramTypes = {Context.class };
                ZSLog.info(Tag, ZSActionType.initApplication,"initApplication " + className);
                ZSInvokeHelper.invokeMethod(className, "initApplication", params, paramTypes);
            } catch (final Exception e) {
                ZSLog.error(Tag, ZSActionType.initApplication,"initApplication  plugin OAID Exception");
                e.printStackTrace();
            }
        }
    }

    //检测插件配置中的oaid2
    private static void checkData(Application app){
        ZSActionType actionType = ZSActionType.initApplication;
        String config = ZSProperties.getValue(app, "plugin",actionType);
        if (TextUtils.isEmpty(config)) {
            ZSLog.info(Tag,actionType,("properties plugin is null"));
            return;
        }
        String oaidConfig = "";
        try {
            // optString returns a nested object as its JSON text, so "oaid2" may hold an object or
            // a string of JSON, e.g. {"oaid2":{"status":true,"version":"1"}}; either form is
            // re-parsed below.
            oaidConfig = new JSONObject(config).optString("oaid2");
            if (TextUtils.isEmpty(oaidConfig)){
                ZSLog.info(Tag, actionType,"oaid2 not exist in plugin data");
                return;
            }
            JSONObject oaidPlugin = new JSONObject(oaidConfig);
            oaidSdkVersion = oaidPlugin.optString("version");
            // optBoolean gives false when "status" is missing or not boolean-like, which leaves
            // the flag false and the plugin skipped.
            Boolean oaidStatus = oaidPlugin.optBoolean("status");
            if (oaidStatus){
                oaidSdkStatus = true;
            }else {
                ZSLog.info(Tag,actionType,"the oaid2 plugin status is false");
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // 关联key的value错误
            ZSLog.error(Tag, actionType, "parse plugin data error");
            return;
        }
    }

    /**
     * 初始化oaid并获取
     * @param cxt 上下文
     * @param listenter oaid获取结果
     **/
    private static void getDeviceOaid(final Context cxt, final IZSOaidListenter listenter){
        // Does nothing when the flag is false; its only caller in this class checks the flag
        // first.
        if (oaidSdkStatus){
            String cname = ZSProperties.getValue(mApp, "channelName",ZSActionType.initApplication);
            //小米渠道需要 申请READ_PHONE_STATE权限
            if ("xiaomi".equals( cname)
                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && mApp.
                    checkSelfPermission("android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED) {
                // Repeats the permission gate of handleOaidListenerQueue; checkSelfPermission
                // exists only from API 23, hence the SDK_INT test before it. Since the listener
                // passed in is the wrapper, this failure also finishes the queue entry.
                listenter.onSupportOaid(false, -1);
            } else {
                final ZSActionType actionType = ZSActionType.initActivity;
                //oaid初始化
                try {
                    final String className = "com.solratec.plugin.oaid.OaidAPI";
                    final Object[] params = {cxt, listenter};
                    final Class<?>[] paramTypes = {Context.class, IZSOaidListenter.class};
                    ZSLog.info(Tag, actionType,"getDeviceOaid " + className);
                    ZSInvokeHelper.invokeMethod(className, "getDeviceIds", params, paramTypes);
                } catch (final Exception e) {
                    ZSLog.error(Tag, actionType,"getDeviceOaid plug Exception");
                    e.printStackTrace();
                    // With the wrapper listener, code -1 clears sOaid, reports failure to the
                    // caller and finishes the entry, so the queue moves on.
                    listenter.onSupportOaid(false, -1);
                }
            }
        }
    }

    /**
     * 获取oaid
     * @param listener 获取到oaid后的回调函数
     * @param actionType ZSActionType
     */
    public static void getOaid(IZSOaidListenter listener,ZSActionType actionType) {
        ZSOaidListenerInfo oaidListener = new ZSOaidListenerInfo(listener,actionType);
        // If a request is already in flight, this only queues the new one; it is served once
        // earlier entries finish.
        sOaidListenerQueue.add(oaidListener);
        handleOaidListenerQueue();
    }

    /**
     * 获取本地的oaid
     * @return 返回本地的oaid
     */
    public static String getOaid() {
        // Gives "" until a fetch has returned an id with a character other than '-' or '0'.
        return sOaid;
    }

    //检测插件配置中的旧版oaid
    private static void checkDataOld(Application app){
        ZSActionType actionType = ZSActionType.initApplication;
        String config = ZSProperties.getValue(mApp,  "plugin",actionType);
        if (TextUtils.isEmpty(config)) {
            ZSLog.info(Tag,actionType,"properties plugin is null");
            return;
        }
        String oaidConfig = "";
        try {
            oaidConfig = new JSONObject(config).optString("oaid");
            if (TextUtils.isEmpty(oaidConfig)){
                ZSLog.info(Tag, actionType,"oaid not exist in plugin data");
                return;
            }
            JSONObject oaidPlugin = new JSONObject(oaidConfig);
            Boolean oaidStatus = oaidPlugin.optBoolean("status");
            if (oaidStatus){
                oldVersion_oaidSdkStatus = true;
            }else {
                ZSLog.info(Tag,actionType,"the oaid plugin status is false");
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // 关联key的value错误
            ZSLog.error(Tag, actionType, "parse plugin data error");
            return;
        }
    }

    //获取Oaid队列处理
    private static void handleOaidListenerQueue(){
        // Guard against re-entry: finishOaidListener calls back into this method, and without the
        // flag two requests could run at once.
        if (sIsHandleOaid || sOaidListenerQueue.size() <= 0) {
            return;
        }

        sIsHandleOaid = true;
        final ZSOaidListenerInfo oaidListenerInfo = sOaidListenerQueue.get(0);
        final IZSOaidListenter listener = oaidListenerInfo.getListener();
        final ZSActionType actionType = oaidListenerInfo.getActionType();

        //已经获取过oaid的情况
        if (!TextUtils.isEmpty(sOaidSave)) {
            // A non-empty sOaidSave marks a completed fetch, so later requests are answered at
            // once with sOaid, which can be "" if the stored id held only '-' and '0'.
            if (listener != null){
                listener.onOnIdsAvalid(sOaid);
            }
            finishOaidListener(oaidListenerInfo);
            return;
        }

        //小米渠道需要 申请READ_PHONE_STATE权限
        String cname = ZSProperties.getValue(mApp, "channelName",ZSActionType.initApplication);
        // On this channel, without READ_PHONE_STATE the request fails at once with no plugin call
        // and the entry is finished.
        if ("xiaomi".equals(cname)
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && mApp.
                checkSelfPermission("android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED) {
            if (listener != null){
                listener.onSupportOaid(false, -1);
            }
            finishOaidListener(oaidListenerInfo);
            return;
        }

        final IZSOaidListenter cals = new IZSOaidListenter() {
            @Override
            public void onSupportOaid(boolean isSupportOaid, int code) {
                if (!isSupportOaid) {
                    sOaid = "";
                }

                // Codes 1008614 and 0 return without finishing, so the entry stays at the head and
                // sIsHandleOaid stays true until onOnIdsAvalid or another callback finishes it;
                // any other code, e.g. -1, reports failure.
                if (code == 1008614 || code == 0){
                    return;
                }

                ZSLog.debug(Tag,"onSupportOaid sOaidListeners size is:" + sOaidListenerQueue.size());
                if (listener != null){
                    listener.onSupportOaid(false, -1);
                }
                finishOaidListener(oaidListenerInfo);
            }

            @Override
            public void onOnIdsAvalid(String _oaid) {
                sOaidSave = _oaid;
                // Strips '-' and '0' to test for content: "0-00" leaves "" so sOaid becomes "",
                // while "a0-1" leaves "a1" and the whole raw id is kept.
                if (TextUtils.isEmpty(_oaid.replaceAll("-", "").replaceAll("0", ""))) {
                    sOaid = "";
                } else {
                    sOaid = _oaid;
                }

                ZSLog.debug(Tag, "onOnIdsAvalid sOaidListeners size is:" + sOaidListenerQueue.size());

                if (listener != null) {
                    listener.onOnIdsAvalid(sOaid);
                }else {
                    ZSLog.debug(Tag,"oaid listener is null");
                }
                finishOaidListener(oaidListenerInfo);
            }
        };
        // 只获取OAID
        if (oaidSdkStatus){
            // Source order: the oaid2 plugin, else the older plugin's initApplication with the
            // wrapper, else immediate failure through the wrapper.
            getDeviceOaid(mApp,cals);
        }else if (oldVersion_oaidSdkStatus) {
            try {
                final String className = "com.solratec.plugin.oaid.MiitAPI";
                final Object[] params = {mApp, cals};
                final Class<?>[] paramTypes = {Context.class, IZSOaidListenter.class};
                ZSLog.info(Tag, actionType,"init initMitt " + className);
                ZSInvokeHelper.invokeMethod(className, "initApplication", params, paramTypes);
            } catch (final Exception e) {
                ZSLog.error(Tag,actionType,"init initMitt plug Exception");
                e.printStackTrace();
                // Failure here goes straight to the caller's listener, not the wrapper, so sOaid
                // is left as it was.
                if (listener != null){
                    listener.onSupportOaid(false, -1);
                }
                finishOaidListener(oaidListenerInfo);
            }
        } else {
            // Code -1 makes the wrapper clear sOaid, notify the caller with false and finish the
            // entry.
            cals.onSupportOaid(false, -1);
        }
    }

    private static void finishOaidListener(ZSOaidListenerInfo oaidListenerInfo){
        // Clears the flag before calling back so the next entry can start; cached or failing
        // entries are therefore served one after another inside this call chain.
        sOaidListenerQueue.remove(oaidListenerInfo);
        sIsHandleOaid = false;
        handleOaidListenerQueue();
    }
}
