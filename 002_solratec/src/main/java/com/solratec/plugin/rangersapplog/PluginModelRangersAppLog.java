/*
 * Forwards game analytics events to the AppLog SDK, through GameReportHelper for typed events and
 * AppLog.onEventV3 for custom ones. initApplication stores the application and appId, initActivity
 * initializes AppLog with auto start, and onResume and onPause forward lifecycle calls. Every
 * reporting method first checks isOpen, which needs a non-empty appId and
 * ZSLoginConfigCache.getAdSwitch(4). Most methods also build a text form of their arguments and
 * pass it to alog in both the reported and the skipped case. Purchase and checkout add a pay
 * switch and cap the reported amount at a configured maximum.
 */
package com.solratec.plugin.rangersapplog;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.ILogger;
import com.bytedance.applog.InitConfig;
import com.solratec.plugin.BasePlugModel;
import com.solratec.util.DeviceUtil;
import com.solratec.zscommon.ZSDataCache;
import com.solratec.zscommon.ZSLoginConfigCache;
import com.solratec.zslog.ZSActionType;
import com.solratec.zslog.ZSLog;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public class PluginModelRangersAppLog extends BasePlugModel {

    /**
     * Set in initApplication and used by AppLog.init, so initApplication must run before
     * initActivity.
     */
    private Application mApplication;
    private String mAppId;
    private boolean mInitSuccess = false;

    public PluginModelRangersAppLog(String modelType) {
        super(modelType);
    }

    @Override
    protected void setFunctionMap() {
        // Parameter types listed here match the method signatures below. onEventAddToFavorite,
        // onEventAccessPaymentChannel, onEventAddCart and onEventViewContent are not registered.
        functionMap.put("onEventRegister", new Class[]{String.class, boolean.class});
        functionMap.put("onEventLogin", new Class[]{String.class, boolean.class});
        functionMap.put("onEventAccessAccount", new Class[]{String.class, boolean.class});
        functionMap.put("onEventPurchase", new Class[]{String.class, String.class, String.class, int.class, String.class, String.class, boolean.class, int.class});
        functionMap.put("onEventQuest", new Class[]{String.class, String.class, String.class, int.class, boolean.class, String.class});
        functionMap.put("onEventUpdateLevel", new Class[]{int.class});
        functionMap.put("onEventCreateGameRole", new Class[]{String.class});
        functionMap.put("onEventCheckOut", new Class[]{String.class, String.class, String.class, int.class, boolean.class, String.class, String.class, boolean.class, int.class});

        functionMap.put("setUserUniqueID", new Class[]{String.class});
        functionMap.put("onEventV3", new Class[]{String.class, JSONObject.class});
    }

    @Override
    public Object callFunction(@NotNull String funcName, Object... infos) {
        return this.callFunctionEX(funcName,infos);
    }

    /**
     * Evaluated on every call, so a change in the cached switch takes effect at the next event.
     */
    private boolean isOpen() {
        if (TextUtils.isEmpty(mAppId)) {
            return false;
        }
        return ZSLoginConfigCache.getAdSwitch(4);
    }

    @Override
    protected void parseData(JSONObject data) {
        mAppId = data.optString("appId");
        logi("data config appid : " + mAppId, ZSActionType.initApplication);
    }

    @Override
    public void initActivity(Activity activity) {
        mActivity = activity;
        ZSLog.info(TAG, ZSActionType.initActivity, "rangersAppLog init start...");
        ZSLog.info(TAG, ZSActionType.initActivity, "设备imei：" + DeviceUtil.getDeviceIMEI(ZSActionType.initActivity));

        // AppLog is initialized even when isOpen is false, because the switch only gates the later
        // reporting calls. The appId may be empty here if none was configured.
        InitConfig config = new InitConfig(mAppId, ZSDataCache.getInstance().getPackageCode());
        config.setUriConfig(0);
        // The SDK's own log output is routed to ZSLog only in debug mode.
        if (ZSDataCache.getInstance().isDebugMode()) {
            config.setLogger(new ILogger() {
                @Override
                public void log(String msg, Throwable throwable) {
                    ZSLog.info(TAG, msg);
                }
            });
        }
        config.setEnablePlay(true);
        // 如果选择了AutoStart，则无需调用SDK启动接口
        config.setAutoStart(true);

        // Exceptions from init are caught and printed, so activity setup continues.
        try {
            AppLog.init(mApplication, config);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initApplication(Application application, JSONObject data) {
        mApplication = application;
        // TAG is set before parseData so that its log line already uses this plugin's tag.
        TAG = "PluginModelRangersAppLog";
        parseData(data);
    }

    @Override
    public void onResume(Activity activity) {
        if (!isOpen()) {
            return;
        }
        ZSLog.debug(TAG, ZSActionType.onResume, "rangersAppLog onResume called");
        super.onResume(activity);
        // Forwards the stored mActivity rather than the parameter, so initActivity must have run
        // first.
        AppLog.onResume(mActivity);
    }

    @Override
    public void onPause(Activity activity) {
        if (!isOpen()) {
            return;
        }
        ZSLog.debug(TAG, ZSActionType.onResume, "rangersAppLog onPause called");
        super.onPause(activity);
        AppLog.onPause(mActivity);
    }



    public void onEventRegister(String method, boolean isSuccess) {
        Map<String, Object> map = new HashMap<>();
        map.put("method", method);
        map.put("isSuccess", isSuccess);
        // HashMap.toString renders the map, so key order in the logged text follows hashing, not
        // insertion order. The map is built before the isOpen check because the skipped branch
        // logs it too.
        String par = map.toString();
        if (!isOpen()) {
            alog("onEventRegister", "注册", par);
            return;
        }
        GameReportHelper.onEventRegister(method, isSuccess);
        alog("onEventRegister", "注册", par);
    }

    /**
     * Supplies isOpen() as the flag of the four-argument alog. The pay-switch branches call that
     * overload with false directly.
     */
    protected void alog(String funcname, String funcdesc, String param) {
        alog(funcname, funcdesc, param, isOpen());
    }


    public void onEventLogin(String method, boolean isSuccess) {
        Map<String, Object> map = new HashMap<>();
        map.put("method", method);
        map.put("isSuccess", isSuccess);
        String par = map.toString();
        if (!isOpen()) {
            alog("onEventLogin", "登录", par);
            return;
        }
        GameReportHelper.onEventLogin(method, isSuccess);
        alog("onEventLogin", "登录", par);
    }

    public void onEventPurchase(String contentType, String contentName, String contentId, int contentNumber,
                                String paymentChannel, String currency, boolean isSuccess, int currencyAmount) {
        Map<String, Object> map = new HashMap<>();
        map.put("contentType", contentType);
        map.put("contentName", contentName);
        map.put("contentId", contentId);
        map.put("contentNumber", contentNumber);
        map.put("paymentChannel", paymentChannel);
        map.put("currency", currency);
        map.put("isSuccess", isSuccess);
        map.put("currencyAmount", currencyAmount);
        String par = map.toString();
        if (!isOpen()) {
            alog("onEventPurchase", "充值", par);
            return;
        }
        // A second switch gates money events. When it is off, the event is logged with false even
        // though isOpen is true.
        if (!ZSLoginConfigCache.getAdPaySwitch(4)) { // 是否可以传充值
            alog("onEventPurchase", "充值", par, false);
            return;
        }
        // Example: a limit of 100 with currencyAmount 648 reports 100. A limit of 0, or an amount
        // of 80, is reported unchanged. The logged par always keeps the uncapped amount.
        int limit = ZSLoginConfigCache.getAdMaxAmount(4); // 获取被限制的最大限制
        // 如果小于等于0则不控制， 只控制大于0的
        GameReportHelper.onEventPurchase(contentType, contentName, contentId, contentNumber, paymentChannel, currency, isSuccess,
                (limit > 0 && currencyAmount > limit) ? limit : currencyAmount);
        alog("onEventPurchase", "充值", par);
    }

    public void onEventAccessAccount(String accountType, boolean isSuccess) {
        Map<String, Object> map = new HashMap<>();
        map.put("method", accountType);
        map.put("isSuccess", isSuccess);
        String par = map.toString();
        if (!isOpen()) {
            alog("onEventAccessAccount", "绑定", par);
            return;
        }
        GameReportHelper.onEventAccessAccount(accountType, isSuccess);
        alog("onEventAccessAccount", "绑定", par);
    }

    public void onEventQuest(String questId, String questType, String questName, int questNo,
                             boolean isSuccess, String description) {
        Map<String, Object> map = new HashMap<>();
        map.put("questId", questId);
        map.put("questType", questType);
        map.put("questName", questName);
        map.put("questNo", questNo);
        map.put("isSuccess", isSuccess);
        map.put("description", description);
        String par = map.toString();
        if (!isOpen()) {
            alog("onEventQuest", "完成任务", par);
            return;
        }
        GameReportHelper.onEventQuest(questId, questType, questName, questNo, isSuccess, description);
        alog("onEventQuest", "完成任务", par);
    }

    public void onEventUpdateLevel(int level) {
        Map<String, Object> map = new HashMap<>();
        map.put("level", level);
        String par = map.toString();
        if (!isOpen()) {
            alog("onEventUpdateLevel", "升级", par);
            return;
        }
        GameReportHelper.onEventUpdateLevel(level);
        alog("onEventUpdateLevel", "升级", par);
    }

    public void onEventCreateGameRole(String gameRoleId) {
        Map<String, Object> map = new HashMap<>();
        map.put("gameRoleId", gameRoleId);
        String par = map.toString();
        if (!isOpen()) {
            alog("onEventCreateGameRole", "创建", par);
            return;
        }
        GameReportHelper.onEventCreateGameRole(gameRoleId);
        alog("onEventCreateGameRole", "创建", par);
    }


    public void onEventCheckOut(String contentType, String contentName, String contentId,
                                int contentNumber,
                                boolean isVirtualCurrency, String virtualCurrency, String currency, boolean isSuccess,
                                int currencyAmount) {
        Map<String, Object> map = new HashMap<>();
        map.put("contentType", contentType);
        map.put("contentName", contentName);
        map.put("contentId", contentId);
        map.put("contentNumber", contentNumber);
        map.put("isVirtualCurrency", isVirtualCurrency);
        map.put("virtualCurrency", virtualCurrency);
        map.put("currency", currency);
        map.put("isSuccess", isSuccess);
        map.put("currencyAmount", currencyAmount);
        String par = map.toString();
        if (!isOpen()) {
            alog("onEventCheckOut", "下单", par);
            return;
        }
        // Same pay switch and cap as onEventPurchase; only the final amount argument is capped.
        if (!ZSLoginConfigCache.getAdPaySwitch(4)) { // 是否可以传充值
            alog("onEventCheckOut", "下单", par, false);
            return;
        }
        int limit = ZSLoginConfigCache.getAdMaxAmount(4); // 获取被限制的最大限制
        // 如果小于等于0则不控制， 只控制大于0的
        GameReportHelper.onEventCheckOut(contentType, contentName, contentId, contentNumber,
                isVirtualCurrency, virtualCurrency, currency, isSuccess,
                (limit > 0 && currencyAmount > limit) ? limit : currencyAmount);
        alog("onEventCheckOut", "下单", par);
    }

    public void onEventAddToFavorite(String contentType, String contentName, String contentId, int contentNumber, boolean isSuccess) {
        Map<String, Object> map = new HashMap<>();
        map.put("contentType", contentType);
        map.put("contentName", contentName);
        map.put("contentId", contentId);
        map.put("contentNumber", contentNumber);
        map.put("isSuccess", isSuccess);
        String par = map.toString();
        if (!isOpen()) {
            alog("onEventAddToFavorite", "添加收藏", par);
            return;
        }
        GameReportHelper.onEventAddToFavorite(contentType, contentName, contentId, contentNumber, isSuccess);
        alog("onEventAddToFavorite", "添加收藏", par);
    }

    /**
     * This method, onEventAddCart and onEventViewContent log nothing in either case; they only
     * forward when isOpen is true.
     */
    public void onEventAccessPaymentChannel(String paymentChannel, boolean isSuccess) {
        if (!isOpen()) {
            return;
        }
        GameReportHelper.onEventAccessPaymentChannel(paymentChannel, isSuccess);
    }

    public void onEventAddCart(String contentType, String contentName, String contentId, int contentNumber, boolean isSuccess) {
        if (!isOpen()) {
            return;
        }
        GameReportHelper.onEventAddCart(contentType, contentName, contentId, contentNumber, isSuccess);
    }


    public void onEventViewContent(String contentType, String contentName, String contentId) {
        if (!isOpen()) {
            return;
        }
        GameReportHelper.onEventViewContent(contentType, contentName, contentId);
    }

    public void setUserUniqueID(String method) {
        if (!isOpen()) {
            return;
        }
        // Passes the value straight to AppLog as the user id when reporting is on; nothing is
        // logged.
        AppLog.setUserUniqueID(method);
    }

    public void onEventV3(String event, JSONObject obj) {
        // The log text is the event name, followed by the JSON text when obj is present. Example:
        // event level_up with {"lv":3} gives level_up {"lv":3}.
        String par = null;
        if (obj == null) {
            par = "" + event + "";
        } else {
            par = "" + event + " " + obj.toString() + "";
        }
        if (!isOpen()) {
            alog("onEventV3", "上报", par);
            return;
        }
        // obj is forwarded as given, including null.
        AppLog.onEventV3(event, obj);
        alog("onEventV3", "上报", par);
    }

}
