/*
 * Holds the game's runtime SDK settings in memory data: the SdkConfigInner given at init, the init
 * flag and a cached app id. Until isSdkInit is true, environment and pid come from manifest
 * metadata through Q1MetaUtils. After that they come from the stored SdkConfigInner, and a pid of
 * -1 still falls back to metadata. Missing inputs are reported to Q1ExceptionManager's listener as
 * game-dev errors and replaced with defaults. The exception is a null config in setSdkConfig,
 * which throws. setSdkConfig must run before getSdkConfig or addQ1Callback, or those act on an
 * unstored new SdkConfigInner.
 */
package com.q1.sdk.common.repository;

import android.text.TextUtils;

import com.q1.sdk.callback.Q1Callback;
import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.entity.SdkConfigInner;
import com.q1.sdk.common.exception.GameErrorEnum;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.repository.base.AbsRepository;
import com.q1.sdk.common.utils.Q1CacheUtils;
import com.q1.sdk.plugin.callback.CallbackManager;
import com.q1.sdk.utils.Q1MetaUtils;

/**
 * 业务配置信息存储
 */
public class GameConfigRepository extends AbsRepository {

    public final static String TAG = "GameConfigRepository.";
    public final static String KEY_PRE = "GameConfigRepository_";
    /**
     * All three keys are held with setMemoryData, not in the SPreferences store.
     */
    public final static String M_KEY_SDK_CONFIG_INNER = KEY_PRE + "SdkConfigInner";
    public final static String M_KEY_SDK_INIT = KEY_PRE + "SdkInit";
    public final static String M_KEY_APP_ID = KEY_PRE + "AppId";


    public void setSdkConfig(SdkConfigInner sdkConfig) {
        if (sdkConfig == null) {
            ToastCode code = ToastCode.getInitCode(ToastCode.CodeFrom.BC, ToastCode.CodeDetailInit.BC_PARAM_01);
            // A null config throws instead of being reported, unlike getSdkConfig, which reports
            // and substitutes a default.
            throw new IllegalArgumentException(code.format());
        }
        // The config is stored before addQ1Callback runs because that method calls getSdkConfig.
        // The callback is then set on this stored object rather than on a temporary default.
        Q1CacheUtils.setMemoryData(M_KEY_SDK_CONFIG_INNER, sdkConfig);
        addQ1Callback(sdkConfig.getCallback());
    }

    public void setSdkInit(boolean sdkInit) {
        Q1CacheUtils.setMemoryData(M_KEY_SDK_INIT, sdkInit);
    }

    public boolean isSdkInit() {
        Boolean sdkInit = Q1CacheUtils.getMemoryData(M_KEY_SDK_INIT, Boolean.class);
        return null != sdkInit && sdkInit;
    }


    public SdkConfigInner getSdkConfig() {
        SdkConfigInner sdkConfigInner = Q1CacheUtils.getMemoryData(M_KEY_SDK_CONFIG_INNER, SdkConfigInner.class);
        if (sdkConfigInner == null) {
            ToastCode code = ToastCode.getInitCode(ToastCode.CodeFrom.BC, ToastCode.CodeDetailInit.BC_PARAM_01);
            Q1ExceptionManager.getInstance().getExceptionListener()
                    .onGameDevException(GameErrorEnum.SET_INIT_PARAM_ERROR, code.format());
            // The new instance is not stored. Each call while the config is missing reports again
            // and returns a fresh object.
            sdkConfigInner = new SdkConfigInner();
        }
        return sdkConfigInner;
    }


    public void addQ1Callback(Q1Callback callback) {
        if (callback == null) {
            ToastCode code = ToastCode.getInitCode(ToastCode.CodeFrom.BC, ToastCode.CodeDetailInit.BC_PARAM_03);
            Q1ExceptionManager.getInstance().getExceptionListener()
                    .onGameDevException(GameErrorEnum.Q1_CALLBACK_ERROR, code.format());
            return;
        }
        // The callback is both saved on the current config and registered with CallbackManager.
        getSdkConfig().setCallback(callback);
        CallbackManager.getInstance().registerCallback(callback);
    }

    public String getAppId() {
        String appId = Q1CacheUtils.getMemoryData(M_KEY_APP_ID, String.class);
        // An empty cached value is not trusted, so the metadata is read again.
        if (!TextUtils.isEmpty(appId)) {
            return appId;
        }
        appId = getMetaAppId();
        // The result is cached even when empty. Because of the check above, an empty app id is
        // re-read, and re-reported, on every call.
        Q1CacheUtils.setMemoryData(M_KEY_APP_ID, appId);
        return appId;
    }


    public int getEnvironment() {
        // Before init, getSdkConfig is not consulted, which avoids its missing-config report.
        if (!isSdkInit()) {
            return getMetaEnvironment();
        }
        return getSdkConfig().getEnvironment();
    }

    public void setEnvironment(int environment) {
        // Listeners are notified before the stored config changes.
        LiveDataBus.get().with(BusForeverConstant.Config.enviroment, Integer.class).postValue(environment);
        SdkConfigInner sdkConfig = getSdkConfig();
        sdkConfig.setEnvironment(environment);
        // Re-storing goes through setSdkConfig, which runs addQ1Callback again. It re-registers
        // the existing callback, or reports Q1_CALLBACK_ERROR if none is set.
        setSdkConfig(sdkConfig);
    }

    public String getPid() {
        if (!isSdkInit()) {
            return getMetaPid();
        }
        int code = getSdkConfig().getPid();
        // -1 marks an unset pid. For example, a pid of 1001 gives "1001", while -1 falls back to
        // the manifest pid.
        return code != -1 ? String.valueOf(code) : getMetaPid();
    }

    public Q1Callback getQ1Callback() {
        return getSdkConfig().getCallback();
    }

    public boolean isDebugEnvironment() {
        int environment = getEnvironment();
        // 4 为调试环境
        return environment == 4;
    }


    private int getMetaEnvironment() {
        int environment = Q1MetaUtils.getEnvironment();
        // A metadata value of -1 becomes environment 0.
        return environment != -1 ? environment : 0;
    }

    private String getMetaAppId() {
        String appId = Q1MetaUtils.appId();
        if (TextUtils.isEmpty(appId)) {
            ToastCode code = ToastCode.getInitCode(ToastCode.CodeFrom.BC, ToastCode.CodeDetailInit.BC_CONFIG_04);
            Q1ExceptionManager.getInstance().getExceptionListener()
                    .onGameDevException(GameErrorEnum.PID_ERROR, code.format());
        }
        return appId;
    }

    private String getMetaPid() {
        String pid = Q1MetaUtils.getPid();
        if (TextUtils.isEmpty(pid)) {
            ToastCode code = ToastCode.getInitCode(ToastCode.CodeFrom.BC, ToastCode.CodeDetailInit.BC_PARAM_02);
            Q1ExceptionManager.getInstance().getExceptionListener()
                    .onGameDevException(GameErrorEnum.PID_ERROR, code.format());
        }
        // The pid is returned even when empty, after the error has been reported.
        return pid;
    }


}
