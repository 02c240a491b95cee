/*
 * Validates the SDK setup before privacy agreement and starts loading the startup config.
 * onRunning checks the target SDK, SDK config, app id and pid, marks the SDK initialised, applies
 * a manifest environment override, then asks ConfigHelper for the config with this object as
 * listener. When loading ends, onGetConfigFinish requests the develop config, stores the result,
 * notifies the init observer and plugin callbacks, and reports the load time.
 */
package com.q1.sdk.core.module.config;

import android.text.TextUtils;

import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.InitModuleEntity;
import com.q1.sdk.common.repository.ConfigRepository;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.usecase.DevelopConfigUseCase;
import com.q1.sdk.common.utils.AppUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.core.ConfigHelper;
import com.q1.sdk.core.IQ1SdkListener;
import com.q1.sdk.core.StateManage;
import com.q1.sdk.core.module.IRequiredTask;
import com.q1.sdk.core.module.ITaskCallback;
import com.q1.sdk.plugin.callback.CallbackManager;
import com.q1.sdk.utils.Q1MetaUtils;

public class ConfigRequiredBefore extends IRequiredTask implements IQ1SdkListener {

    public ConfigRequiredBefore(ITaskCallback callback) {
        super(callback);
    }

    @Override
    public void onRunning() {
        checkConfigValid();
    }

    /**
     * 检查相关配置
     */
    private void checkConfigValid() {
        // A target SDK above 30 is only logged; initialisation carries on.
        if(!isValidTargetSdkVersion()){
            ToastCode errorCode = ToastCode.getInitCode(ToastCode.CodeFrom.BC, ToastCode.CodeDetailInit.BC_CONFIG_05);
            Q1LogUtils.e(getTag(),errorCode.format());
        }
        //SDK初始化
        if (CacheFactory.obtainRepository(GameConfigRepository.class).getSdkConfig() == null) {
            // A missing SDK config aborts initialisation with an IllegalArgumentException whose
            // message is the formatted init code; an empty app id does the same below.
            ToastCode errorCode = ToastCode.getInitCode(ToastCode.CodeFrom.BC, ToastCode.CodeDetailInit.BC_PARAM_01);
            throw new IllegalArgumentException(errorCode.format());
        }
        if (TextUtils.isEmpty(Q1MetaUtils.appId())) {
            ToastCode errorCode = ToastCode.getInitCode(ToastCode.CodeFrom.BC, ToastCode.CodeDetailInit.BC_CONFIG_04);
            throw new IllegalArgumentException(errorCode.format());
        }
        // An empty pid is only logged, unlike the app id check above.
        if (TextUtils.isEmpty(Q1MetaUtils.getPid())) {
            Q1LogUtils.e(getTag(), "请在AndroidManifest配置Q1_Pid");
        }
        // Reached only when both throwing checks passed, so the init flag is never set after a
        // throw.
        CacheFactory.obtainRepository(GameConfigRepository.class).setSdkInit(true);
        Q1LogUtils.d(getTag(), "manifest not config Q1_HOST_PRO_URL:" + Q1MetaUtils.hostProUrl());
        //get environment first from manifest
        int environment = Q1MetaUtils.getEnvironment();
        // Only a manifest value other than -1 overrides the stored environment; with -1 the
        // repository keeps whatever it already holds.
        if (environment != -1) {
            Q1LogUtils.d(getTag(), "set environment by config in manifest");
            CacheFactory.obtainRepository(GameConfigRepository.class).setEnvironment(environment);
        }
        //获取sdk启动配置
        ConfigHelper configHelper = new ConfigHelper();
        // This object receives onGetConfigFinish when loading ends.
        configHelper.getConfigForSdkInit(this);
        // Logged as soon as getConfigForSdkInit returns, whether or not onGetConfigFinish has run
        // yet.
        Q1LogUtils.d(getTag(), "Init succeed, sdk ver:" + AppUtils.getVersion() + ", environment: " + CacheFactory.obtainRepository(GameConfigRepository.class).getEnvironment());
    }
    /**
     * targetSdkVersion不超过30时视为有效
     */
    private boolean isValidTargetSdkVersion() {
        // For example a target SDK of 30 passes and 31 fails.
        return CacheFactory.obtainRepository(ContextRepository.class).getApplication().getApplicationInfo().targetSdkVersion <= 30;
    }

    /**
     * 配置加载完成
     * @param isSuccess 配置是否加载成功
     * @param startMillis 开始加载的时间戳
     */
    @Override
    public void onGetConfigFinish(boolean isSuccess, long startMillis) {
        // The develop config is requested before the result is stored and observers are told,
        // whatever isSuccess is.
        CacheFactory.obtainUseCase(DevelopConfigUseCase.class).doGetDevelopConfig();
        CacheFactory.obtainRepository(ConfigRepository.class).setConfigFinish(isSuccess);
        StateManage.getInstance().getInitObserver().dispatchInitFinish(isSuccess);
        // Elapsed time since loading began, e.g. start 1000 and now 1350 give "350", sent as the
        // stream cost.
        long streamCost = System.currentTimeMillis()- startMillis;
        String cost = String.valueOf(streamCost);
        InitModuleEntity entity = new InitModuleEntity("init_config", isSuccess, "配置初始化结束", false);
        entity.setStream_cost(cost);
        reportModule("q1SdkInit", entity);
        // Plugin callbacks hear the result last, after the report.
        CallbackManager.getInstance().onGetConfigCallback(isSuccess);
    }
}
