/*
 * Singleton entry point that starts the SDK and offers a few shared actions. init stores the
 * game's config, queues four startup modules (config, third-party, Q1, ad) with StateManage and
 * starts them, then subscribes a one-shot observer to the init-finish bus event that reports the
 * total time since startTime. The other methods convert the internal config into the public
 * SdkConfig, detect a channel build by class presence, switch environment and refetch configs, and
 * show H5 or update dialogs on the Activity held by ContextRepository. startTime is shared between
 * init and the observer, so the reported cost is only meaningful after init has run.
 */
package com.q1.sdk.core;

import android.app.Activity;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.Observer;
import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.util.GsonUtils;
import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.constants.enums.InitEnum;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.entity.InitModuleEntity;
import com.q1.sdk.common.entity.SdkConfigInner;
import com.q1.sdk.common.entity.UpdateApkBuilder;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.repository.ConfigRepository;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.repository.PrivacyRepository;
import com.q1.sdk.common.ui.manager.CommonUIWindow;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.usecase.DevelopConfigUseCase;
import com.q1.sdk.common.usecase.EnvironmentUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.common.webview.H5FragmentHelper;
import com.q1.sdk.core.module.ad.InitAdModule;
import com.q1.sdk.core.module.config.InitConfigModule;
import com.q1.sdk.core.module.q1.InitQ1Module;
import com.q1.sdk.core.module.thirdsdk.InitThirdModule;
import com.q1.sdk.entity.SdkConfig;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Q1Sdk {
    /**
     * Volatile so that the double-checked locking in sharedInstance publishes a fully constructed
     * instance to other threads.
     */
    public static volatile Q1Sdk sInstance;
    public static boolean isFloatResumeShow = false;

    public InitEnum mInitEnum;
    //渠道和用户中心标记
    public Integer sdkType = null;

    /**
     * Set by init just before the modules are queued; the init-finish observer subtracts it from
     * the finish time, and it stays 0 until the first init.
     */
    public long startTime;

    private Q1Tag getTag() {
        return Q1Object.Q1InitObject.getTag();
    }

    /**
     * Lazily creates the single instance; the second null check inside the lock stops two racing
     * threads from each creating one.
     */
    public static Q1Sdk sharedInstance() {
        if (sInstance == null) {
            synchronized (Q1Sdk.class) {
                if (sInstance == null) {
                    sInstance = new Q1Sdk();
                }
            }
        }
        return sInstance;
    }

    /**
     * 转换渠道需要的配置信息
     */
    public SdkConfig convertConfig() {
        GameConfigRepository gameConfigRepository = CacheFactory.obtainRepository(GameConfigRepository.class);
        //开放给渠道的是单独的一个配置类，这里需要对配置进行转换
        String json = GsonUtils.toJson(gameConfigRepository.getSdkConfig());
        try {
            return GsonUtils.toBean(json, SdkConfig.class);
        } catch (Exception e) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkDevException("Q1Sdk.convertConfig() 确认SdkConfigInner与SdkConfig字段是否相同");
            return null;
        }
    }

    public InitEnum getInitEnum() {
        return mInitEnum;
    }

    /**
     * sdk初始化，这一步只做内容初始化
     *
     * @param sdkConfig 配置
     */
    public void init(SdkConfig sdkConfig) {
        GameConfigRepository gameConfigRepository = CacheFactory.obtainRepository(GameConfigRepository.class);
        // A repeated init only reports Q1_RESTART and returns, without re-queueing modules or
        // resetting startTime.
        if (gameConfigRepository.isSdkInit()) {
            Q1Logger.report(ReportConstants.Q1_RESTART, null, getTag());
            Q1LogUtils.d(getTag(), "Q1SDK has already initialized.");
            return;
        }
        startTime = System.currentTimeMillis();
        Q1LogUtils.i(getTag(), "Q1sdk.init()");
        // The game's config is stored before any module is queued or started.
        gameConfigRepository.setSdkConfig(new SdkConfigInner().builder(sdkConfig));
        //config组装，初始化步骤
        //一、配置
        StateManage.getInstance().addQueue(new InitConfigModule());
        //二、第三方sdk
        StateManage.getInstance().addQueue(new InitThirdModule());
        //三、Q1模块
        StateManage.getInstance().addQueue(new InitQ1Module());
        //四、广告
        StateManage.getInstance().addQueue(new InitAdModule());
        // Starts processing the queue filled just above.
        StateManage.getInstance().initTask(false);

        PrivacyRepository privacyRepository = CacheFactory.obtainRepository(PrivacyRepository.class);
        // onStart is reported here only when the privacy repository says it is not already
        // reported on start.
        if (!privacyRepository.isReportOnStart()) {
            //单独上报onStart
            ReportApi.action("onStart").target(ReportTarget.THINKING_SDK).target(ReportTarget.BC_START).track();
        }

        //监听初始化完成
        LiveDataBus.get().with(BusForeverConstant.Init.initFinish, Boolean.class).observeForever(mInitFinishObserver);
        // Logs the name of the init configuration currently in use.
        Log.i("Q1SDK", "当前方案：" + CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getName());
    }

    /**
     * Registered with observeForever, so it is not tied to any lifecycle and removes itself at the
     * end of onChanged; the Boolean value is ignored, and any post triggers the report.
     */
    public final Observer<Boolean> mInitFinishObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean aBoolean) {
            Q1LogUtils.i(getTag(), "Q1sdk.init()，initFinish");
            InitModuleEntity model = new InitModuleEntity("init_finish", true, "sdk所有模块都初始化完成", true);
            long endTime = System.currentTimeMillis();
            // Elapsed milliseconds as text; for example, startTime 1000 and endTime 3500 give
            // "2500".
            model.setStream_cost(String.valueOf(endTime - startTime));
            String json = GsonUtils.toJson(model);
            try {
                HashMap<String, Object> map = new HashMap<>();
                map.put("initStatus", new JSONObject(json));
                Q1Logger.report("q1SdkInit", map, getTag());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            //上报sdk总初始化时间
            long initCost = endTime - startTime;
            InitCoreReportHelper.sharedInstance().reportSdkInitEnd(initCost);
            //接收完成后，不需要再次接收了
            LiveDataBus.get().with(BusForeverConstant.Init.initFinish, Boolean.class).removeObserver(mInitFinishObserver);
        }
    };

    /**
     * 判断若sdk存在说明为渠道SDK反知则为用户中心版本
     */
    public boolean isChannelSDK() {
        // Computed once and cached: 1 if the channel user class can be loaded, otherwise 0.
        if (sdkType == null) {
            try {
                Class.forName("com.q1.sdk.channel.ChannelUser");
                sdkType = 1;
            } catch (ClassNotFoundException e) {
                sdkType = 0;
            }
        }
        return sdkType == 1;
    }


    public void onWindowFocusChanged(boolean hasFocus) {

    }

    public void onConfigurationChanged(Configuration newConfig) {

    }

    public void openH5Url(String url, boolean isHalfScreen, int dialogWidth) {
        // Opens the URL in an H5 fragment on the Activity held by ContextRepository.
        Activity context = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        H5FragmentHelper.getInstance().openH5Fragment(context, url);
    }

    public void setActivity(Activity activity) {
        // An empty configured domain shows the auth tip dialog with the BC_CONFIG_03 init code.
        String domain = CacheFactory.obtainUseCase(ConfigUseCase.class).getDomain();
        Q1LogUtils.d(getTag(), "setActivity:" + domain);
        if (TextUtils.isEmpty(domain)) {
            ToastCode toastCode = ToastCode.getInitCode(ToastCode.CodeFrom.BC, ToastCode.CodeDetailInit.BC_CONFIG_03);
            UIManager.getInstance().show(CommonUIWindow.AuthTipDialog, toastCode.format());
        }
    }

    /**
     * 环境适配：测试和正式
     *
     * @param environment 0、正式     3、测试    4、测试二
     */
    public void setEnvironment(int environment) {
        // Any value other than 0, 3 or 4 falls back to 0; for example, 5 becomes 0.
        if (environment != 0 && environment != 3 && environment != 4) {
            //默认是正式环境
            environment = 0;
        }
        GameConfigRepository gameConfigRepository = CacheFactory.obtainRepository(GameConfigRepository.class);
        // Passing the current environment returns early, so no config is refetched.
        if (environment == gameConfigRepository.getEnvironment()) {
            Q1LogUtils.i(getTag(), "setEnvironment() 环境代号相同，不进行处理");
            return;
        }
        // The new environment is stored first, then both the environment config and the developer
        // config are fetched again.
        gameConfigRepository.setEnvironment(environment);
        //环境切换后重新获取配置
        CacheFactory.obtainUseCase(EnvironmentUseCase.class).getConfigForEnvironmentChange();
        //重新获取开发者配置
        CacheFactory.obtainUseCase(DevelopConfigUseCase.class).doGetDevelopConfig();
    }

    public void setInitEnum(InitEnum initEnum) {
        mInitEnum = initEnum;
    }

    /**
     * 弹出apk更新弹窗
     */
    public void showUpdateApkDialog(String url, String versionName, final boolean isMandatoryUpdate) {
        Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        // The Activity from ContextRepository must not be null; the URL checks and the dialog run
        // on its UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(url)) {
                    Q1LogUtils.e(Q1Tag.Q1_USER_CENTER, "url is null!");
                    return;
                }
                if (url.indexOf(".apk") == -1) {
                    Q1LogUtils.e(Q1Tag.Q1_USER_CENTER, "url connection exception ,please check url type.");
                    return;
                }
                // The URL, version name and mandatory flag are packed into one builder that
                // UIManager takes for the update dialog.
                UpdateApkBuilder updateApkBuilder = new UpdateApkBuilder();
                updateApkBuilder.setUrl(url);
                updateApkBuilder.setVersionName(versionName);
                updateApkBuilder.setMandatoryUpdate(isMandatoryUpdate);
                UIManager.getInstance().show(CommonUIWindow.UpdateApkDialog, updateApkBuilder);
            }
        });
    }
}
