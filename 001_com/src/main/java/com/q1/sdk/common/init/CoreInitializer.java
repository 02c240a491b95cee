/*
 * Runs the core SDK startup steps when the initialization framework calls create, and declares
 * UtilsInitializer as its single dependency. Exception listening, the local cache and the Mender
 * patch manager are set up first. Then it registers the core activity callback and SDK properties,
 * switches HttpUtils to OkHttp, and applies the develop configuration. After that it brings up
 * APM, BC reporting, analytics, the cached repositories, resource translation and properties.
 * Patch fetching comes last and is only posted to the main looper, so it runs after create has
 * returned.
 */
package com.q1.sdk.common.init;

import android.app.Application;
import android.content.Context;

import com.q1.common.init.Initializer;
import com.q1.common.init.instance.UtilsInitializer;
import com.q1.common.util.HttpUtils;
import com.q1.sdk.callback.CoreActivityCallback;
import com.q1.sdk.common.Q1SDKProperties;
import com.q1.sdk.common.apm.Q1ApmHelper;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.exception.SdkException;
import com.q1.sdk.common.mender.FetchPatchHelper;
import com.q1.sdk.common.mender.Q1MenderManager;
import com.q1.sdk.common.report.ReportManager;
import com.q1.sdk.common.report.analytics.SensorsDataAPI;
import com.q1.sdk.common.repository.AppRepository;
import com.q1.sdk.common.repository.CacheDataRepository;
import com.q1.sdk.common.usecase.DevelopConfigUseCase;
import com.q1.sdk.common.usecase.PropertiesUseCase;
import com.q1.sdk.common.utils.Q1CacheUtils;
import com.q1.sdk.common.utils.ResTransManager;
import com.q1.sdk.plugin.PluginManager;
import com.q1.sdk.plugin.manager.PropertiesManager;

import java.util.Collections;
import java.util.List;

public class CoreInitializer implements Initializer<String> {

    public static final String TAG = CoreInitializer.class.getSimpleName();

    // mender 标识
    public final String MENDER_ID      = "core";

    /**
     * Every step runs synchronously on the calling thread in the order written, except the final
     * patch fetch, which FetchPatchHelper posts to a main-thread Handler.
     */
    @Override
    public String create(Context context) {

        // The application context is used for the cache, APM and analytics setup, so those
        // components do not hold on to a short-lived context.
        Application application                             = (Application) context.getApplicationContext();

        // 异常监听回调
        Q1ExceptionManager.getInstance().setExceptionListener(new SdkException());
        // 初始化cache
        Q1CacheUtils.init(application);
        // mender 初始化
        Q1MenderManager.initQ1Mender((Application) context, MENDER_ID);

        // 核心Activity Callback 初始化
        PluginManager
                .sharedInstance()
                .registerActivityCallback(new CoreActivityCallback());
        // SDK配置
        PropertiesManager
                .getInstance()
                .registerPlugin(new Q1SDKProperties());

        // HttpUtils 切换 OkHttp
        HttpUtils.switchOkHttp();

        // 设置 develop 配置
        CacheFactory
                .obtainUseCase(DevelopConfigUseCase.class)
                .setQ1Config();

        // APM 初始化
        Q1ApmHelper.init(application);
        // 上报 BC 初始化
        ReportManager
                .getInstance()
                .reportBcInit();
        // 补报 BC JAVA 崩溃上报
        Q1ApmHelper.retryCrashReport();
        // SensorsDataAPI 初始化
        SensorsDataAPI.init(application);
        // 缓存数据仓库启动
        CacheFactory
                .obtainRepository(CacheDataRepository.class)
                .onStart();
        // App 启动次数 计数
        CacheFactory
                .obtainRepository(AppRepository.class)
                .incrementStartAppTimes();
        // res trans init
        ResTransManager
                .getInstance()
                .init();
        // PropertiesUseCase init
        CacheFactory
                .obtainUseCase(PropertiesUseCase.class)
                .init();
        // 获取补丁
        new FetchPatchHelper(application).startFetchPatch();

        // The result value is the simple class name, "CoreInitializer".
        return TAG;
    }

    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        // A singleton list, so UtilsInitializer is the only dependency this step declares.
        return Collections.singletonList(UtilsInitializer.class);
    }
}
