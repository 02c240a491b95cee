/*
 * Sends one analytics event straight over HTTP as a JSON POST, building the payload from the
 * request plus device, app and game-config values. report hands off to requestApi, which checks
 * the action and the subclass's appId, merges four property maps and nests them under a data map
 * inside the outer body. The result is logged in a callback, and some failures put the same url
 * and body into ReportRetry. Subclasses supply only getReportTarget and appId.
 */
package com.q1.sdk.common.report.strategy.thinking;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.net.callback.ResponseCallback;
import com.q1.common.net.okhttp.builder.PostJsonBuilder;
import com.q1.common.net.okhttp.parser.JsonParserAdapter;
import com.q1.common.reporter.ReportRetry;
import com.q1.common.reporter.entity.ReportRequest;
import com.q1.common.reporter.entity.StrategyResponse;
import com.q1.common.reporter.strategy.ReportStrategy;
import com.q1.common.util.CommLogUtils;
import com.q1.common.util.GsonUtils;
import com.q1.common.util.OkHttpUtils;
import com.q1.sdk.common.constants.ThinkingConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.ThinkingResponseBean;
import com.q1.sdk.common.report.ReportManager;
import com.q1.sdk.common.repository.AppRepository;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.usecase.DeviceUseCase;
import com.q1.sdk.common.utils.AppUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.utils.Q1Utils;
import com.q1.sdk.utils.TimeUtils;

import java.util.HashMap;

public abstract class ThinkingApiStrategy implements ReportStrategy {
    @Override
    public StrategyResponse report(ReportRequest reportRequest) {
        requestApi(reportRequest);
        return new StrategyResponse.StrategiesResponseBuilder().code(0).build();
    }

    private void requestApi(final ReportRequest reportRequest) {
        final String action = reportRequest.getAction();
        if (TextUtils.isEmpty(action)) {
            CommLogUtils.w(Q1Tag.Q1_REPORT, getReportTarget().name() + "[ThinkingApiStrategy] requestApi failed, action is null.");
            return;
        }
        final String appId = appId();
        if (TextUtils.isEmpty(appId)) {
            CommLogUtils.w(Q1Tag.Q1_REPORT, getReportTarget().name() + "[ThinkingApiStrategy] requestApi failed, appId is null. action = " + action);
            return;
        }
        final String url = ReportManager.getInstance().getThinkingApiUrl();

        // The merge order sets precedence, because each putAll overwrites keys already present.
        // Device properties come first, then request params, then ext params, then public params.
        // So if a request param uses the same key as ThinkingConstants.APP_ID, the
        // GameConfigRepository value put by getPublicParams replaces it.
        final HashMap<String, Object> properties = getProperties();
        properties.putAll(reportRequest.getParamsMaps());
        properties.putAll(reportRequest.getReportExtMaps());
        properties.putAll(getPublicParams());

        HashMap<String, Object> dataMap = getData();
        dataMap.put(ThinkingConstants.EVENT_NAME, action);
        dataMap.put(ThinkingConstants.PROPERTIES, properties);

        // The outer APP_ID holds appId() from the subclass, while the APP_ID inside properties
        // holds the game-config app id; the two sit at different levels and need not match.
        final HashMap<String, Object> params = new HashMap<>();
        params.put(ThinkingConstants.APP_ID, appId);
        params.put(ThinkingConstants.DEBUG, "0");
        params.put(ThinkingConstants.DATA, dataMap);

        ((PostJsonBuilder) OkHttpUtils.postJson().url(url)).params(params).build().setAdapter(new JsonParserAdapter<>(ThinkingResponseBean.class)).execute(new ResponseCallback<ThinkingResponseBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ThinkingResponseBean data) {
                // A response code other than 0 is treated as a rejected event and queued for retry
                // with the unchanged body.
                if (data.getCode() == 0) {
                    Q1LogUtils.i(Q1Tag.Q1_REPORT, "同意隐私前数数API上报, [" + reportRequest.getAction() + "], 上报成功");
                } else {
                    Log.i("Q1SDK_THINKING", "同意隐私前数数API上报, [" + reportRequest.getAction() + "], 上报失败, msg = " + GsonUtils.toJson(data));
                    ReportRetry.getInstance().addEvent(url, params);
                }
            }

            @Override
            public void onFailure(int i, Throwable throwable) {
                throwable.printStackTrace();
                // Only these three failure codes queue a retry; any other code is logged and the
                // event is dropped.
                if (i == -10000 || i == 404 || i == 502) {
                    ReportRetry.getInstance().addEvent(url, params);
                }
                Log.i("Q1SDK_THINKING", "同意隐私前数数API上报, [" + reportRequest.getAction() + "], 上报失败, onFailure code = " + i + " , exception msg =" + throwable.getMessage());
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Builds a new map of static device and app facts on each call. The install time goes through
     * the same TimeUtils.conversionTimestamp as the event time in getData.
     */
    private HashMap<String, Object> getProperties() {
        HashMap<String, Object> map = new HashMap<>();
        //系统版本
        map.put(ThinkingConstants.OS_VERSION, Build.VERSION.RELEASE);
        //时区偏移
        map.put(ThinkingConstants.ZONE_OFFSET, TimeUtils.timeZoneOffset());
        //包名
        map.put(ThinkingConstants.BUNDLE_ID, AppUtils.getPackName());
        //安装时间
        long firstInstallTime = Q1Utils.getPackageFirstInstallTime();

        map.put(ThinkingConstants.INSTALL_TIME, TimeUtils.conversionTimestamp(firstInstallTime));
        //版本号
        String versionName = AppUtils.getVersionName(CacheFactory.obtainRepository(ContextRepository.class).getApplication());
        map.put(ThinkingConstants.APP_VERSION, versionName);
        //系统类型
        map.put(ThinkingConstants.OS, "Android");
        return map;
    }

    /**
     * Sets the event identity and type. DISTINCT_ID is the old uuid taken from DeviceUseCase, and
     * TIME is taken once here, when the payload is built, not when it is sent.
     */
    private HashMap<String, Object> getData() {
        HashMap<String, Object> map = new HashMap<>();
        //用户唯一标识
        String oldUuid = CacheFactory.obtainUseCase(DeviceUseCase.class).getOldUuid();
        map.put(ThinkingConstants.DISTINCT_ID, oldUuid);
        //类型
        map.put(ThinkingConstants.TYPE, "track");
        //时间戳
        map.put(ThinkingConstants.TIME, TimeUtils.conversionTimestamp(System.currentTimeMillis()));
        return map;
    }

    /**
     * Public params are merged last, so their keys override the same keys from any other source.
     */
    private HashMap<String, Object> getPublicParams() {
        HashMap<String, Object> map = new HashMap<>();
        // 平台id
        map.put(ThinkingConstants.APP_ID, CacheFactory.obtainRepository(GameConfigRepository.class).getAppId());
        // pid
        map.put(ThinkingConstants.PID, CacheFactory.obtainRepository(GameConfigRepository.class).getPid());

        // 手机型号
        map.put(ThinkingConstants.DEVICE_MODEL, CacheFactory.obtainRepository(AppRepository.class).getModel());
        // 设备oldUuid
        map.put(ThinkingConstants.OLD_UUID, CacheFactory.obtainRepository(DeviceRepository.class).getOldUuid());
        // 设备uuid
        map.put(ThinkingConstants.UUID, CacheFactory.obtainRepository(DeviceRepository.class).getUuid());
        // sdk版本
        map.put(ThinkingConstants.SDK_VER, AppUtils.getVersion());
        return map;
    }

    /**
     * Subclasses return the id placed at the top level of the request body; an empty value makes
     * requestApi log a warning and send nothing.
     */
    public abstract String appId();
}
