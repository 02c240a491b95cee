/*
 * Adds shared device, app and game fields to each request bound for BC_START or BC_USER, then
 * passes it on. intercept merges two freshly built maps into the request: getPublicProperties goes
 * into the params map and getExtProperties into the ext map. Both read their values through
 * CacheFactory repositories on every call. Actions missing from SDKActionList are also given
 * fromGame "1". Because putAll replaces same-named keys the request already held, these values
 * take precedence over earlier ones.
 */
package com.q1.sdk.common.report.interceptor.bc;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;

import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.entity.ReportRequest;
import com.q1.common.reporter.entity.ReportResponse;
import com.q1.common.reporter.interceptor.ReportInterceptor;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.sdk.common.constants.ActionConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.report.constants.SDKActionList;
import com.q1.sdk.common.repository.AdInfoRepository;
import com.q1.sdk.common.repository.AppRepository;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.usecase.AppUseCase;
import com.q1.sdk.common.utils.AppUtils;
import com.q1.sdk.core.Q1Sdk;
import com.q1.sdk.mender.MenderUtils;
import com.q1.sdk.utils.Q1MetaUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description: (统一参数处理)
 */
public class BCPublicInterceptor implements ReportInterceptor {

    /**
     * Builds the ext fields anew on every call, so each value is read at report time and nothing
     * is kept between requests. Only checkid and the two SDK-version keys are conditional; every
     * other key is always present.
     */
    @SuppressWarnings("SpellCheckingInspection")
    private Map<String, Object> getExtProperties() {
        Map<String, Object> map = new HashMap<>();
        map.put("isSimulator", CacheFactory.obtainRepository(DeviceRepository.class).isEmulator());
        map.put("sdkver", AppUtils.getVersion());
        map.put("isChannelSDK", Q1Sdk.sharedInstance().isChannelSDK());
        map.put("packageName", AppUtils.getPackName());
        map.put("_androidid", CacheFactory.obtainRepository(DeviceRepository.class).getAndroidId());
        map.put("sdkType", "Android");
        map.put("app_version", AppUtils.getVersionName(CacheFactory.obtainRepository(ContextRepository.class).getApplication()));
        //补丁版本号
        map.put("patch_version", MenderUtils.patchVersion());
        //是否实质安装了补丁
        map.put("patchInstalled", MenderUtils.isMenderInstalled());
        // checkid, minSdkVersion and targetSdkVersion are added only when getCheckId returns a
        // non-empty string. Otherwise none of the three keys appears.
        if (!TextUtils.isEmpty(CacheFactory.obtainRepository(AppRepository.class).getCheckId())) {
            map.put("checkid", CacheFactory.obtainRepository(AppRepository.class).getCheckId());
            Application application = CacheFactory.obtainRepository(ContextRepository.class).getApplication();
            // Without an Application the two SDK-version keys are skipped, but the rest of the map
            // is still filled.
            if (application != null) {
                // ApplicationInfo.minSdkVersion exists only from API 24, so older devices send
                // targetSdkVersion alone.
                if (Build.VERSION.SDK_INT >= 24) {
                    map.put("minSdkVersion", application.getApplicationInfo().minSdkVersion);
                }
                map.put("targetSdkVersion", application.getApplicationInfo().targetSdkVersion);
            }
        }
        // The start count and the remaining device fields are added whether or not a check id
        // exists.
        map.put("startNum", CacheFactory.obtainRepository(AppRepository.class).getStartAppTimes());
        map.put("hostUrl", Q1MetaUtils.hostProUrl());
        //游戏名称
        map.put("gameName", AppUtils.getApplicationName(CacheFactory.obtainRepository(ContextRepository.class).getApplication()));
        map.put("isSimulator", CacheFactory.obtainRepository(DeviceRepository.class).isEmulator());
        map.put("brand", CacheFactory.obtainRepository(DeviceRepository.class).getPhoneBrand());
        map.put("manufacturer", CacheFactory.obtainRepository(DeviceRepository.class).getPhoneManufacturer());
        map.put("device_type", CacheFactory.obtainRepository(DeviceRepository.class).getDeviceType());
        map.put("installTime", CacheFactory.obtainRepository(AppRepository.class).getInstallTime());
        map.put("appUpdateDate", CacheFactory.obtainRepository(AppRepository.class).getAppUpdateDate());
        map.put("ram", CacheFactory.obtainRepository(DeviceRepository.class).getRam());
        map.put("disk", CacheFactory.obtainRepository(DeviceRepository.class).getDisk());
        map.put("system_language", CacheFactory.obtainRepository(DeviceRepository.class).getSystemLanguage());
        map.put("zone_offset", CacheFactory.obtainRepository(DeviceRepository.class).getZoneOffset());
        map.put("carrier", CacheFactory.obtainRepository(DeviceRepository.class).getCarrier());
        // The battery level is converted with String.valueOf, so it is stored as text.
        map.put("batteryLevel", String.valueOf(CacheFactory.obtainRepository(DeviceRepository.class).getBatteryLevel()));
        map.put("screenResolution", CacheFactory.obtainRepository(DeviceRepository.class).getScreenResolution());
        return map;
    }

    /**
     * Builds the params fields keyed by ActionConstants. The app id and pid come from
     * GameConfigRepository, the model and release from AppRepository, the device identifiers from
     * DeviceRepository, the ad ids from AdInfoRepository and the location from AppUseCase. A fresh
     * map on each call means no value carries over between requests.
     */
    private Map<String, Object> getPublicProperties() {
        Map<String, Object> map = new HashMap<>();
        map.put(ActionConstants.APP_ID, CacheFactory.obtainRepository(GameConfigRepository.class).getAppId());
        map.put(ActionConstants.OS, "Android");
        map.put(ActionConstants.MOD, CacheFactory.obtainRepository(AppRepository.class).getModel());
        map.put(ActionConstants.VER, CacheFactory.obtainRepository(AppRepository.class).getRelease());
        map.put(ActionConstants.UUID, CacheFactory.obtainRepository(DeviceRepository.class).getUuid());
        map.put(ActionConstants.OLD_UUID, CacheFactory.obtainRepository(DeviceRepository.class).getOldUuid());
        map.put(ActionConstants.RAD_ID, CacheFactory.obtainRepository(AdInfoRepository.class).getRadid());
        map.put(ActionConstants.RS_ID, CacheFactory.obtainRepository(AdInfoRepository.class).getRsid());
        //不收集MAC地址
        map.put(ActionConstants.MAC, "");
        map.put(ActionConstants.LOCATION, CacheFactory.obtainUseCase(AppUseCase.class).location());
        map.put(ActionConstants.OA_ID, CacheFactory.obtainRepository(DeviceRepository.class).getOaid());
        map.put(ActionConstants.IMEI1, CacheFactory.obtainRepository(DeviceRepository.class).getImei());
        map.put(ActionConstants.ANDROID_ID, CacheFactory.obtainRepository(DeviceRepository.class).getAndroidId());
        map.put(ActionConstants.PID, CacheFactory.obtainRepository(GameConfigRepository.class).getPid());
        return map;
    }

    /**
     * Uses the same target test as the other BC interceptors: true on the first BC_START or
     * BC_USER target, and false for an empty list.
     */
    private boolean isBcReport(ReportRequest request) {
        for (ReportTarget target : request.getReportTargets()) {
            if(target == ReportTarget.BC_START || target == ReportTarget.BC_USER) {
                return true;
            }
        }
        return false;
    }

    @Override
    public ReportTarget.Platform targetPlatform() {
        return ReportTarget.Platform.BC;
    }

    @Override
    public ThreadPoolType getThread() {
        return ReportInterceptor.super.getThread();
    }

    @Override
    public ReportResponse intercept(Chain chain) throws RuntimeException {
        ReportRequest request = chain.request();
        if (isBcReport(request)) {
            // Each map goes into a different request map. putAll replaces any value the request
            // already held under the same key.
            request.getParamsMaps().putAll(getPublicProperties());
            request.getReportExtMaps().putAll(getExtProperties());
            //非SDK事件标记为来自游戏
            if(!SDKActionList.contains(request.getAction())) {
                request.getParamsMaps().put("fromGame", "1");
            }
        }
        return chain.proceed(request);
    }

}
