/*
 * Fetches the developer configuration from the server and exposes its custom parameters as feature
 * switches and path strings. doGetDevelopConfig requests the config for the app version. On
 * success it flattens the customParams JSON list into a key-value map and stores that map on the
 * entity. It then feeds the emulator-check and hotfix entries to their helpers, caches the entity
 * in DeveloperConfigRepository and pushes it to Q1ConfigRepository through setQ1Config. On failure
 * it pushes whatever entity an earlier fetch cached and reports the error, while the getters read
 * the cached map on each call.
 */
package com.q1.sdk.common.usecase;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.q1.common.Q1ConfigRepository;
import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.util.GsonUtils;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.constants.enums.DevelopCustomEnum;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.DeveloperConfigEntity;
import com.q1.sdk.common.entity.HotFixConfig;
import com.q1.sdk.common.http.CommonApiRequest;
import com.q1.sdk.common.mender.BlackListHelper;
import com.q1.sdk.common.report.ReportUtils;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.AppUtils;
import com.q1.sdk.common.utils.NetWorkUtils;
import com.q1.sdk.common.utils.emulator.config.ConfigBean;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DevelopConfigUseCase implements IUseCase {

    public static final String TAG = "DevelopConfigUseCase.";
    /**
     * Stored value that marks a custom switch as on; the checks below compare against it exactly,
     * so "0", "true" or a missing key all count as off.
     */
    public static final String IS_OPEN = "1";

    /**
     * Logs and reports from this class are filed under the tag of the init object.
     */
    private Q1Tag getTag() {
        return Q1Object.Q1InitObject.getTag();
    }

    public static final int RESULT_CODE = 0;

    /**
     * SDK type sent with every developer-config request, alongside the app version.
     */
    public static final int SDK_TYPE = 1;

    /**
     * 获取开发配置
     */
    public void doGetDevelopConfig() {
        // Without a network connection no request is made and nothing else in this method runs, so
        // the previously cached config stays as it was.
        if (!NetWorkUtils.getNetworkStatus(ToastCode.CodeModule.INIT, ToastCode.CodeFrom.BC)) {
            return;
        }

        // The callback below decides what is cached, what is pushed to the common component and
        // what is reported.
        CommonApiRequest.getInstance().getDeveloperConfig(AppUtils.getVersion(), SDK_TYPE, new InnerCallback<DeveloperConfigEntity>() {
            @Override
            public void onFailure(int errorCode, String msg) {
                // A failed request still pushes the config cached by an earlier successful fetch,
                // if there is one, to the common component.
                setQ1Config();
                Q1LogUtils.i(getTag(), "Q1SDK.getDeveloperConfig onFailure" + msg);
                setReport("request_get_deveploperconfig_failed", msg, errorCode, null);
                // Besides the logger report above, the failure is tracked as developerConfigError
                // with message and code on both report targets.
                ReportApi.action("developerConfigError")
                        .target(ReportTarget.THINKING_SDK)
                        .target(ReportTarget.BC_USER)
                        .ext("message", msg)
                        .ext("errorCode", errorCode)
                        .track();
            }

            @Override
            public void onSuccess(DeveloperConfigEntity data, String msg) {
                Q1LogUtils.i(getTag(), "customParamsList  data.getCustomParams(): " + data.getCustomParams());
                // customParams arrives as a JSON string and is parsed as a list of CustomParams
                // entries.
                List<DeveloperConfigEntity.CustomParams> customParamsList = GsonUtils.toBean(
                        data.getCustomParams(),
                        new TypeToken<List<DeveloperConfigEntity.CustomParams>>() {
                        }.getType());
                Map<String, Object> map = new HashMap<>();
                // If parsing yields null the method stops here: the new entity is not cached,
                // setQ1Config is not called and no success event is tracked.
                if (customParamsList == null) {
                    Q1LogUtils.w(getTag(), "customParamsList is null!");
                    return;
                }
                Q1LogUtils.i(getTag(), "customParamsList.size(): " + customParamsList.size());
                // Later entries overwrite earlier ones with the same key; for example, a=1
                // followed by a=0 leaves a mapped to 0.
                for (int i = 0; i < customParamsList.size(); i++) {
                    map.put(customParamsList.get(i).getKey(), customParamsList.get(i).getValue());
                    Q1LogUtils.i(getTag(), "customParamsList.get(i).getValue():" + customParamsList.get(i).getValue());
                }
                // The map is attached before caching, so the stored entity carries it and
                // getCustomParamsMapByKey can read it back later.
                data.setCustomParamsMap(map);
                // Both handlers read from this fresh map, not from the cache, and they run before
                // the entity is stored.
                handleEmulatorCheckData(map);
                handleHotfixConfig(map);

                Q1LogUtils.i(getTag(), "Q1SDK.getDeveloperConfig onSuccess" + data.toString());
                // Caching must come before setQ1Config, which reads the entity back from the
                // repository instead of using data directly.
                CacheFactory.obtainRepository(DeveloperConfigRepository.class).setDeveloperConfigEntity(data);
                setQ1Config();
                // The success event is tracked only after caching and setQ1Config have both run.
                ReportApi.action("developerConfigSuc")
                        .target(ReportTarget.THINKING_SDK)
                        .target(ReportTarget.BC_USER)
                        .newCall()
                        .track();
            }
        });

    }

    /**
     * 是否打开自定义键盘
     */
    public boolean isOpenCustomKeyboard() {
        // Returns true only when the stored value is exactly "1"; no cached entity, no custom map,
        // an absent key or any other value gives false.
        String isOpenCustomKeyboard = (String) CacheFactory.obtainRepository(DeveloperConfigRepository.class)
                .getCustomParamsMapByKey(DevelopCustomEnum.KEY_IS_OPEN_CUSTOM_KEYBOARD.getKey());
        if (IS_OPEN.equals(isOpenCustomKeyboard)) {
            return true;
        }
        return false;
    }

    /**
     * 是否打开服务反馈
     */
    public boolean isOpenServiceFeedback() {
        // Same rule as isOpenCustomKeyboard: only the exact value "1" turns the feedback switch
        // on.
        String isOpenServiceReport = (String) CacheFactory.obtainRepository(DeveloperConfigRepository.class)
                .getCustomParamsMapByKey(DevelopCustomEnum.KEY_IS_OPEN_SERVICE_FEEDBACK.getKey());
        if (IS_OPEN.equals(isOpenServiceReport)) {
            return true;
        } else {
            return false;
        }
    }

    public String getQ1helperAccessPath() {
        // Returns "" when no config is cached or the key is absent, so callers never receive null
        // from this or the other path getters.
        Object helperAccessPath = CacheFactory.obtainRepository(DeveloperConfigRepository.class)
                .getCustomParamsMapByKey(DevelopCustomEnum.KEY_Q1HELPER_ACCESS_PATH.getKey());
        if (helperAccessPath != null) {
            return (String) helperAccessPath;
        } else {
            return "";
        }
    }

    /**
     * 获取服务反馈路径
     */
    public String getServiceFeedbackPath() {
        // Same lookup pattern as getQ1helperAccessPath, with "" as the default.
        Object serviceFeedbackPath = CacheFactory.obtainRepository(DeveloperConfigRepository.class)
                .getCustomParamsMapByKey(DevelopCustomEnum.KEY_SERVICE_FEEDBACK_PATH.getKey());
        if (serviceFeedbackPath != null) {
            return (String) serviceFeedbackPath;
        } else {
            return "";
        }
    }

    public String getQ1helperSdkConfigPath() {
        Object helperSdkConfigPath = CacheFactory.obtainRepository(DeveloperConfigRepository.class)
                .getCustomParamsMapByKey(DevelopCustomEnum.KEY_Q1HELPER_SDK_CONFIG_PATH.getKey());
        if (helperSdkConfigPath != null) {
            return (String) helperSdkConfigPath;
        } else {
            return "";
        }
    }

    public String getQ1helperUnityPath() {
        Object helperSdkUnityPath = CacheFactory.obtainRepository(DeveloperConfigRepository.class)
                .getCustomParamsMapByKey(DevelopCustomEnum.KEY_Q1HELPER_UNITY_EVENT_PATH.getKey());
        if (helperSdkUnityPath != null) {
            return (String) helperSdkUnityPath;
        } else {
            return "";
        }
    }

    /**
     * 将部分开发配置与后台配置关联，下发至q1common组件
     */
    public void setQ1Config() {
        // Reads the cached entity rather than the latest response, so on the failure path this is
        // whatever an earlier success stored.
        DeveloperConfigEntity developerConfigEntity = CacheFactory.obtainRepository(DeveloperConfigRepository.class).getDeveloperConfigEntity();
        if (developerConfigEntity == null) {
            Q1LogUtils.d(getTag(), "developerConfigEntity is null.");
            return;
        }
        // The whole entity, serialized to JSON, is handed over as the log configuration.
        Q1ConfigRepository.getInstance().setLogConfig(GsonUtils.toJson(developerConfigEntity));
    }

    /**
     * Builds the standard report properties from the message and code and sends them under the
     * given action name.
     */
    private void setReport(String action, String failMessage, int code, Object isOpenCustomKeyboard) {
        // The "isOpenCustomKeyboard" property is added only for a non-null isOpenCustomKeyboard; the failure path
        // passes null.
        HashMap<String, Object> map = ReportUtils.getPropertiesMap(failMessage, code);
        if (isOpenCustomKeyboard != null) {
            map.put("isOpenCustomKeyboard", isOpenCustomKeyboard);
        }
        Q1Logger.report(action, map, getTag());
    }

    private void handleEmulatorCheckData(Map<String, Object> map) {
        Q1LogUtils.d(getTag(), "EmulatorCheck, handleEmulatorCheckData(), " + "开始解析获取到的数据");
        // The EmulatorCheckConfig entry is parsed into a ConfigBean and installed as the remote
        // config with no emptiness check, so whatever GsonUtils returns for the value, including
        // for an absent key, is what setRemoteConfig receives.
        Object emulatorConfig = map.get("EmulatorCheckConfig");

        String value = (String) emulatorConfig;
        Q1LogUtils.d(getTag(), "EmulatorCheck, handleEmulatorCheckData(), value: " + value);

        ConfigBean config = GsonUtils.toBean(value, ConfigBean.class);
        ConfigBean.setRemoteConfig(config);
        Q1LogUtils.d(getTag(), "EmulatorCheck, handleEmulatorCheckData(), setRemoteConfig完成 ");
    }

    private void handleHotfixConfig(Map<String, Object> map) {
        Q1LogUtils.d(getTag(), "Q1Mender， handleHotfixConfig(), " + "开始解析获取到的数据");
        Object hotfixConfig = map.get("HotfixConfig");

        String value = (String) hotfixConfig;
        // A null or empty HotfixConfig entry leaves the saved black list as it is.
        if (TextUtils.isEmpty(value)) {
            Q1LogUtils.w(getTag(), "Q1Mender， handleHotfixConfig(), " + "配置数据为空");
            return;
        }
        Q1LogUtils.d(getTag(), "Q1Mender, handleHotfixConfig(), value: " + value);
        // Parse or save failures are logged with the cause's message when there is one and are
        // otherwise swallowed, so the success path goes on to cache the config.
        try {
            HotFixConfig config = GsonUtils.toBean(value, HotFixConfig.class);
            // Only deviceBlackList from the parsed config is used; it is saved with the
            // application context held by ContextRepository.
            BlackListHelper.saveBlackList(CacheFactory.obtainRepository(ContextRepository.class).getApplicationContext(), config.deviceBlackList);
        } catch (Exception e) {
            Q1LogUtils.e(getTag(), "Q1Mender, " + "序列化成HotFixConfig出异常：e: "
                    + (e.getCause() != null ? e.getCause().getMessage() : e.getMessage()));
            e.printStackTrace();
        }
    }

}
