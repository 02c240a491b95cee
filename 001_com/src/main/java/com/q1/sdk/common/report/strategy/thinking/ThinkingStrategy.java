/*
 * Wraps the ThinkingAnalytics SDK as a report strategy. The three-argument constructor checks
 * InitConfig, calibrates the SDK clock with server time (at once, or later through a LiveDataBus
 * observer), builds the SDK instance with debug mode, optional identify, super properties and
 * auto-tracked events, then reports its own start-up through ReportApi. After that, report() turns
 * each ReportRequest into a timed track call, and the ThinkingFun methods pass login,
 * user-property and super-property calls to the same instance. Each of these methods first checks
 * thinkingAnalyticsSDK for null, so after a skipped or failed init they only log or return empty
 * values.
 */
package com.q1.sdk.common.report.strategy.thinking;

import android.content.Context;
import android.text.TextUtils;

import cn.thinkingdata.analytics.TDConfig;
import cn.thinkingdata.analytics.TDPresetProperties;
import cn.thinkingdata.analytics.ThinkingAnalyticsEvent;
import cn.thinkingdata.analytics.ThinkingAnalyticsSDK;

import androidx.lifecycle.Observer;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.entity.ReportRequest;
import com.q1.common.reporter.entity.StrategyResponse;
import com.q1.common.reporter.strategy.ReportStrategy;
import com.q1.common.util.GsonUtils;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.constants.ThinkingConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.exception.GameErrorEnum;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.report.ReportRepository;
import com.q1.sdk.common.report.bus.ReportBusAction;
import com.q1.sdk.common.repository.AppRepository;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.usecase.PropertiesUseCase;
import com.q1.sdk.common.utils.AppUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.report.InitConfig;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc: 数数上报策略
 */
public abstract class ThinkingStrategy implements ReportStrategy, ThinkingFun {

    /**
     * Passed to every PatchProxy.proxy call in this class; when the proxy result reports
     * isSupported, the method returns that result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Stays null until initThinkingSDK reaches sharedInstance; every forwarding method below tests
     * it before use.
     */
    public ThinkingAnalyticsSDK thinkingAnalyticsSDK;

    /**
     * 是否已初始化
     */
    public boolean inited;

    /**
     * Skips init, so thinkingAnalyticsSDK stays null and inited stays false; reports then return
     * code -1 and the other calls only log.
     */
    public ThinkingStrategy() {
    }

    /**
     * Initialization runs inside the constructor, so the object is ready, or has failed, by the
     * time the caller holds it.
     */
    public ThinkingStrategy(Context context, InitConfig config, ThinkingListener listener) {
        init(context, config, listener);
    }

    private void init(Context context, InitConfig config, ThinkingListener listener) {
        if (PatchProxy.proxy(new Object[]{context, config, listener}, this, changeQuickRedirect, false, 847, new Class[]{Context.class, InitConfig.class, ThinkingListener.class}, void.class).isSupported) {
            return;
        }
        try {
            // Throws ClassNotFoundException when the analytics library is absent, which lands in
            // the catch below before any config check runs.
            Class.forName("cn.thinkingdata.analytics.ThinkingAnalyticsSDK");
            if (context == null) {
                Q1LogUtils.i(Q1Tag.Q1_REPORT, "[集成数数失败, context == null]");
                return;
            }
            if (config == null) {
                Q1LogUtils.i(Q1Tag.Q1_REPORT, "[集成数数失败, config == null]");
                return;
            }
            if (TextUtils.isEmpty(config.appId)) {
                Q1LogUtils.i(Q1Tag.Q1_REPORT, "[集成数数失败, appId == null]");
                return;
            }
            if (TextUtils.isEmpty(config.serverUrl)) {
                Q1LogUtils.i(Q1Tag.Q1_REPORT, "[集成数数失败, serverUrl == null]");
                return;
            }
            if (inited) {
                Q1LogUtils.i(Q1Tag.Q1_REPORT, "[集成数数已初始化，不再重复初始化]");
                return;
            }

            // Runs before the SDK instance is built, so clock calibration is already set, or
            // pending through the observer, before the first tracked event.
            observeServerTime();
            // A static switch, so it is set before sharedInstance and reads its value from
            // PropertiesUseCase.
            ThinkingAnalyticsSDK.enableTrackLog(CacheFactory.obtainUseCase(PropertiesUseCase.class).enableTrackLog());

            initThinkingSDK(context, config);

            // Set only after initThinkingSDK returns. If reportInitSuc then throws, inited and the
            // SDK instance stay set, but listener.onInitSuc is skipped and the catch block runs.
            inited = true;
            reportInitSuc(config);
            if (listener != null) {
                listener.onInitSuc();
            }
            Q1LogUtils.i(Q1Tag.Q1_REPORT, "[数数url]" + config.serverUrl);
            Q1LogUtils.i(Q1Tag.Q1_REPORT, "[数数初始化成功]" + config.appId);
        } catch (Exception e) {
            Q1LogUtils.e(Q1Tag.Q1_REPORT, "[未集成数数或数数初始化失败]" + e.toString());
            //判断是否集成数数
            if (config != null && (!TextUtils.isEmpty(config.appId) || !TextUtils.isEmpty(config.serverUrl))) {
                // Raised only when config carries an appId or a serverUrl, meaning integration was
                // intended; a null or fully empty config fails here with just the log line.
                Q1ExceptionManager.getInstance().getExceptionListener().onGameDevException(GameErrorEnum.THINKING_SDK_CONFIG, "应合规要求，数数SDK需要强制更新到3.0.2版本，修改引用：implementation 'cn.thinkingdata.android:ThinkingAnalyticsSDK:3.0.2'");
            }
        }
    }

    public abstract boolean isSetIdentify();

    private void initThinkingSDK(Context context, InitConfig config) {
        if (PatchProxy.proxy(new Object[]{context, config}, this, changeQuickRedirect, false, 850, new Class[]{Context.class, InitConfig.class}, void.class).isSupported) {
            return;
        }
        // The mode must be set on this TDConfig before sharedInstance consumes it, which is why
        // setDebugMode runs between the two.
        TDConfig tdConfig = TDConfig.getInstance(context, config.appId, config.serverUrl);
        setDebugMode(tdConfig);
        thinkingAnalyticsSDK = ThinkingAnalyticsSDK.sharedInstance(tdConfig);
        // When the subclass returns true, the old device UUID becomes the SDK's distinct id before
        // any super properties or auto-tracked events exist.
        if (isSetIdentify()) {
            thinkingAnalyticsSDK.identify(CacheFactory.obtainRepository(DeviceRepository.class).getOldUuid());
        }
        //公共参数
        setSuperProperties();
        //自动追踪
        thinkingAnalyticsSDK.enableAutoTrack(getEventTypeList());
        // Read only for the debug log; the value is not stored.
        String deviceId = thinkingAnalyticsSDK.getDeviceId();
        Q1LogUtils.d(Q1Tag.Q1_REPORT, "ThinkingSDK deviceId：" + deviceId);
    }

    private void reportInitSuc(InitConfig config) {
        if (PatchProxy.proxy(new Object[]{config}, this, changeQuickRedirect, false, 849, new Class[]{InitConfig.class}, void.class).isSupported) {
            return;
        }
        String appId = config.appId;
        // Keeps only the last six characters, e.g. appId "abcdef123456" gives "123456"; an appId
        // shorter than six throws StringIndexOutOfBoundsException, which the catch in init
        // handles.
        String appIdSuffix = appId.substring(appId.length() - 6);
        String domain = getDomain(config.serverUrl);
        // Sent to both the BC_START and THINKING_SDK targets, with thinkProgram marking which
        // subclass instance ("sdk", "game" or "") started.
        ReportApi.action("initThinkingData")
                .target(
                        ReportTarget.BC_START,
                        ReportTarget.THINKING_SDK
                )
                .params("thinking_appid", appIdSuffix)
                .params("thinking_server_url", domain)
                .ext("thinkProgram", getInstanceFrom())
                .track();
    }

    private String getDomain(String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 865, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (!TextUtils.isEmpty(url)) {
            if (url.contains("www.")) {
                String[] split = url.split("www.");
                url = split[split.length - 1];
            } else if (url.contains("//")) {
                String[] split2 = url.split("//");
                url = split2[split2.length - 1];
            } else if (url.contains(":")) {
                String[] split3 = url.split(":");
                url = split3[split3.length - 1];
            }
        } else {
            url = "";
        }
        return url;
    }

    /**
     * A new list of four event types on each call, handed to enableAutoTrack during init.
     */
    private List<ThinkingAnalyticsSDK.AutoTrackEventType> getEventTypeList() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 852, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        List<ThinkingAnalyticsSDK.AutoTrackEventType> eventTypeList = new ArrayList<>();
        eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_INSTALL);
        eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_START);
        eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_END);
        eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_CRASH);
        return eventTypeList;
    }

    private void setDebugMode(TDConfig config) {
        if (PatchProxy.proxy(new Object[]{config}, this, changeQuickRedirect, false, 851, new Class[]{TDConfig.class}, void.class).isSupported) {
            return;
        }
        boolean isThinkingDebug = CacheFactory.obtainRepository(ReportRepository.class).isThinkingDebugOpen();
        // Debug mode is on if either the report-level flag or the game's debug environment is set;
        // otherwise NORMAL.
        boolean debug = isThinkingDebug || CacheFactory.obtainRepository(GameConfigRepository.class).isDebugEnvironment();
        Q1LogUtils.d(Q1Tag.Q1_REPORT, "setDebugMode -> thinkingDebug : " + isThinkingDebug + "; modeSwitch : " + debug);
        config.setMode(debug ? TDConfig.ModeEnum.DEBUG : TDConfig.ModeEnum.NORMAL);
    }

    private void observeServerTime() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 848, new Class[0], void.class).isSupported) {
            return;
        }
        //获取服务器时间并更新到数数SDK
        long serverTime = CacheFactory.obtainRepository(AppRepository.class).getServerTime();
        // A positive value means server time is already known; zero or negative means it has not
        // arrived yet, so the observer waits for it.
        if (serverTime > 0) {
            Q1LogUtils.i(Q1Tag.Q1_REPORT, "已获取到服务器时间：" + serverTime + "，直接设置calibrateTime");
            ThinkingAnalyticsSDK.calibrateTime(serverTime);
        } else {
            // observeForever has no lifecycle owner, so the observer must remove itself, which it
            // does after the first positive value.
            LiveDataBus.get().with(ReportBusAction.SERVER_TIME, Long.class).observeForever(mServerTimeObserver);
        }
    }

    /**
     * Calibrates the SDK clock with the first positive server time posted on the bus, then
     * unregisters. Non-positive values are logged and ignored, and the observer stays registered
     * for the next one.
     */
    public final Observer<Long> mServerTimeObserver = new Observer<Long>() {
        public ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onChanged(Long serverTime) {
            if (PatchProxy.proxy(new Object[]{serverTime}, this, changeQuickRedirect, false, 867, new Class[]{Long.class}, void.class).isSupported) {
                return;
            }
            Q1LogUtils.d(Q1Tag.Q1_REPORT, "数数calibrateTime：" + serverTime);

            if (serverTime > 0) {
                ThinkingAnalyticsSDK.calibrateTime(serverTime);

                //移除观察者
                LiveDataBus.get().with(ReportBusAction.SERVER_TIME, Long.class).removeObserver(ThinkingStrategy.this.mServerTimeObserver);
            }
        }
    };

    /**
     * Static properties are set once at init from getAppProperties; the tracker lets the SDK ask
     * getDynamicProperties for fresh values when it builds events.
     */
    private void setSuperProperties() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 853, new Class[0], void.class).isSupported) {
            return;
        }
        JSONObject superProperties = getAppProperties();
        thinkingAnalyticsSDK.setSuperProperties(superProperties);

        //公共动态参数
        thinkingAnalyticsSDK.setDynamicSuperPropertiesTracker(new ThinkingAnalyticsSDK.DynamicSuperPropertiesTracker() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public JSONObject getDynamicSuperProperties() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 869, new Class[0], JSONObject.class);
                if (proxyResult.isSupported) {
                    return (JSONObject) proxyResult.result;
                }
                return getDynamicProperties();
            }
        });
    }

    private JSONObject getAppProperties() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 854, new Class[0], JSONObject.class);
        if (proxyResult.isSupported) {
            return (JSONObject) proxyResult.result;
        }
        // If a put throws, the catch returns the object with only the keys added before the
        // failure; area_id is always the fixed value 100.
        JSONObject properties = new JSONObject();
        try {
            properties.put("appid", CacheFactory.obtainRepository(GameConfigRepository.class).getAppId());
            properties.put("pid", CacheFactory.obtainRepository(GameConfigRepository.class).getPid());
            properties.put("area_id", 100);
            properties.put("uuid", CacheFactory.obtainRepository(DeviceRepository.class).getUuid());
            properties.put(ThinkingConstants.OLD_UUID, CacheFactory.obtainRepository(DeviceRepository.class).getOldUuid());
            properties.put("sdk_version", AppUtils.getVersion());
        } catch (JSONException e) {
            Q1LogUtils.e(Q1Tag.Q1_REPORT, "getAppProperties err:" + e.toString());
        }
        return properties;
    }

    /**
     * Maps the subclass's report target to a label used in logs and in the init report; any other
     * target gives "".
     */
    private String getInstanceFrom() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 866, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String from = "";
        ReportTarget reportTarget = getReportTarget();
        if (ReportTarget.THINKING_SDK.equals(reportTarget)) {
            from = "sdk";
        } else if (ReportTarget.THINKING_GAME.equals(reportTarget)) {
            from = "game";
        }
        return from;
    }

    private JSONObject getPropertiesJson(ReportRequest reportRequest, String eventName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reportRequest, eventName}, this, changeQuickRedirect, false, 846, new Class[]{ReportRequest.class, String.class}, JSONObject.class);
        if (proxyResult.isSupported) {
            return (JSONObject) proxyResult.result;
        }
        JSONObject properties;

        // Extension entries are added after params, so on a duplicate key the extension value
        // wins, e.g. params {"a":1} and ext {"a":2} give "a":2.
        HashMap<String, Object> params = new HashMap<>();
        params.putAll(reportRequest.getParamsMaps());
        params.putAll(reportRequest.getReportExtMaps());
        // Serialized with Gson and parsed back into org.json, the type the SDK's track call takes;
        // if parsing fails, the event is still sent with empty properties.
        String jsonStr = GsonUtils.toJson(params);
        try {
            properties = new JSONObject(jsonStr);
        } catch (JSONException e) {
            properties = new JSONObject();
            Q1LogUtils.w(Q1Tag.Q1_REPORT, "report new JSONObject failed, error msg = " + e.getMessage());
        }
        String from = getInstanceFrom();
        Q1LogUtils.d(Q1Tag.Q1_REPORT, "【" + from + "】thinking eventName: " + eventName);
        Q1LogUtils.d(Q1Tag.Q1_REPORT, "【" + from + "】thinking properties: " + properties);
        return properties;
    }

    @Override
    public StrategyResponse report(ReportRequest reportRequest) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reportRequest}, this, changeQuickRedirect, false, 845, new Class[]{ReportRequest.class}, StrategyResponse.class);
        if (proxyResult.isSupported) {
            return (StrategyResponse) proxyResult.result;
        }

        StrategyResponse response;
        // Without an SDK instance the request is not queued here; code -1 with a message tells the
        // reporter the event was not sent.
        if (thinkingAnalyticsSDK == null) {
            Q1LogUtils.d(Q1Tag.Q1_REPORT, "数数未初始化，eventName: " + reportRequest.getAction() + "; " + getReportTarget().name());
            response = new StrategyResponse.StrategiesResponseBuilder()
                    .code(-1).msg("thinkingAnalyticsSDK为空，请检查是否初始化及数数参数")
                    .build();
        } else {
            String eventName = reportRequest.getAction();
            JSONObject properties = getPropertiesJson(reportRequest, eventName);
            // Uses the request's creation time instead of the current time, so events sent after a
            // delay keep their original timestamp.
            Date date = new Date(reportRequest.getCreateTimeMillis());

            thinkingAnalyticsSDK.track(eventName, properties, date);
            // Code 0 only means track was called; it does not confirm delivery by the SDK.
            response = new StrategyResponse.StrategiesResponseBuilder()
                    .code(0).build();
        }
        return response;
    }

    @Override
    public void clearSuperProperties() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 859, new Class[0], void.class).isSupported) {
            return;
        }
        if (thinkingAnalyticsSDK == null) {
            Q1LogUtils.w(Q1Tag.Q1_REPORT, "thinkingAnalyticsSDK为空，请检查是否初始化及数数参数");
        } else {
            thinkingAnalyticsSDK.clearSuperProperties();
        }
    }

    @Override
    public void setSuperProperties(JSONObject superProperties) {
        if (PatchProxy.proxy(new Object[]{superProperties}, this, changeQuickRedirect, false, 858, new Class[]{JSONObject.class}, void.class).isSupported) {
            return;
        }
        if (thinkingAnalyticsSDK == null) {
            Q1LogUtils.w(Q1Tag.Q1_REPORT, "thinkingAnalyticsSDK为空，请检查是否初始化及数数参数");
        } else {
            thinkingAnalyticsSDK.setSuperProperties(superProperties);
        }
    }

    @Override
    public String getPresetProperties() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 864, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Returns "" when there is no SDK instance or no preset properties; otherwise the Gson
        // JSON of the TDPresetProperties object.
        String json = "";
        if (thinkingAnalyticsSDK == null) {
            return json;
        }

        TDPresetProperties properties = thinkingAnalyticsSDK.getPresetProperties();
        if (properties == null) {
            return json;
        }

        return GsonUtils.toJson(properties);
    }

    @Override
    public String getDistinctId() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 863, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Returns "" before init instead of null, so callers can concatenate or compare without a
        // null check.
        String result = "";
        if (thinkingAnalyticsSDK == null) {
            return result;
        }
        return thinkingAnalyticsSDK.getDistinctId();
    }

    @Override
    public void trackOther(ThinkingAnalyticsEvent e) {
        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 862, new Class[]{ThinkingAnalyticsEvent.class}, void.class).isSupported) {
            return;
        }
        // Used for prebuilt ThinkingAnalyticsEvent objects, which go to the SDK's event overload
        // without the property merging that report() does.
        if (thinkingAnalyticsSDK == null) {
            Q1LogUtils.w(Q1Tag.Q1_REPORT, "thinkingAnalyticsSDK为空，请检查是否初始化及数数参数");
        } else {
            thinkingAnalyticsSDK.track(e);
        }
    }

    @Override
    public void login(String accountId) {
        if (PatchProxy.proxy(new Object[]{accountId}, this, changeQuickRedirect, false, 860, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // Sets the account id on the SDK instance; before init the id is dropped after the
        // warning, not kept for later.
        if (thinkingAnalyticsSDK == null) {
            Q1LogUtils.w(Q1Tag.Q1_REPORT, "thinkingAnalyticsSDK为空，请检查是否初始化及数数参数");
        } else {
            thinkingAnalyticsSDK.login(accountId);
        }
    }

    @Override
    public void logout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 861, new Class[0], void.class).isSupported) {
            return;
        }
        // Clears the account id set by login; before init, only the warning is logged.
        if (thinkingAnalyticsSDK == null) {
            Q1LogUtils.w(Q1Tag.Q1_REPORT, "thinkingAnalyticsSDK为空，请检查是否初始化及数数参数");
        } else {
            thinkingAnalyticsSDK.logout();
        }
    }

    /**
     * 设置用户属性
     *
     * @param properties -
     */
    @Override
    public void userSet(JSONObject properties) {
        if (PatchProxy.proxy(new Object[]{properties}, this, changeQuickRedirect, false, 856, new Class[]{JSONObject.class}, void.class).isSupported) {
            return;
        }
        // Like the other forwarding methods, a call before a successful init is dropped after a
        // warning, not queued.
        if (thinkingAnalyticsSDK == null) {
            Q1LogUtils.w(Q1Tag.Q1_REPORT, "thinkingAnalyticsSDK为空，请检查是否初始化及数数参数");
        } else {
            thinkingAnalyticsSDK.user_set(properties);
        }
    }

    /**
     * 首次设置用户属性。
     * 最终都会传给服务器，但仅第一次设置会生效
     *
     * @param properties -
     */
    @Override
    public void userSetOnce(JSONObject properties) {
        if (PatchProxy.proxy(new Object[]{properties}, this, changeQuickRedirect, false, 857, new Class[]{JSONObject.class}, void.class).isSupported) {
            return;
        }
        if (thinkingAnalyticsSDK == null) {
            Q1LogUtils.w(Q1Tag.Q1_REPORT, "thinkingAnalyticsSDK为空，请检查是否初始化及数数参数");
        } else {
            thinkingAnalyticsSDK.user_setOnce(properties);
        }
    }

    /**
     * 输入数值类型的用户属性进行累加
     *
     * @param propertyName -
     * @param propertyValue -
     */
    @Override
    public void userAdd(String propertyName, Number propertyValue) {
        if (PatchProxy.proxy(new Object[]{propertyName, propertyValue}, this, changeQuickRedirect, false, 855, new Class[]{String.class, Number.class}, void.class).isSupported) {
            return;
        }
        // propertyValue is passed straight to user_add, so the Number type and sign decide the
        // change, e.g. -1 lowers the stored value by one.
        if (thinkingAnalyticsSDK == null) {
            Q1LogUtils.w(Q1Tag.Q1_REPORT, "thinkingAnalyticsSDK为空，请检查是否初始化及数数参数");
        } else {
            thinkingAnalyticsSDK.user_add(propertyName, propertyValue);
        }
    }

}
