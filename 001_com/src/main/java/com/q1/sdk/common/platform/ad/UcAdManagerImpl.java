/*
 * Forwards game SDK events to the UC Gism tracking SDK, which is used only when its classes can be
 * loaded. init needs three values: the UC app id and app name from manifest metadata and the pid
 * from the game config repository. If any is empty, or the SDK is missing, init records a failure
 * and leaves mInit false. After success, onCreate and onDestroy report app launch and exit, and
 * register, purchase and levelUp build Gism events. Each of these is guarded by mInit and routes
 * SDK exceptions to the exception listener.
 */
package com.q1.sdk.common.platform.ad;

import android.app.Application;
import android.text.TextUtils;

import com.gism.sdk.GismConfig;
import com.gism.sdk.GismEventBuilder;
import com.gism.sdk.GismSDK;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.constants.ActionConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.exception.UnknownEnum;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.utils.Q1SpUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.AdParams;
import com.q1.sdk.utils.Q1MetaUtils;
import com.q1.sdk.utils.Q1Utils;

public class UcAdManagerImpl extends BaseAdManager {

    public static final String TAG = "Q1SDK_SDK";
    /**
     * Becomes true only after GismSDK.init returns, and nothing resets it. Every event method
     * returns at once while it is false.
     */
    public boolean mInit = false;


    private void trackUcSdkInit(String gameId, String gameName) {
        // Returns early only when the stored state says a report is needed and checkIdIsNull is
        // true. Otherwise it saves mAction under the UC key and calls initReport, so every init
        // path sets mAction before calling it.
        boolean isNeedReporter = Q1SpUtils.isNeedReporterADInitState("q1_ad_uc_init_reporter", mAction);
        if (isNeedReporter && Q1Utils.checkIdIsNull()) return;

        Q1SpUtils.saveReporterAdInitState("q1_ad_uc_init_reporter", mAction);
        initReport();
    }

    @Override
    public String adName() {
        return Q1MetaUtils.getUcAppName();
    }

    @Override
    public String adSDKId() {
        return Q1MetaUtils.getUcAppId();
    }

    @Override
    public String adSDKName() {
        return ActionConstants.Q1_NAME_UC;
    }

    @Override
    public void setPrivacyStatus(int state) {

    }

    @Override
    public void init(Application application) {
        final String appId = Q1MetaUtils.getUcAppId();
        final String appName = Q1MetaUtils.getUcAppName();
        // This pid becomes the Gism app channel.
        String channel = CacheFactory.obtainRepository(GameConfigRepository.class).getPid();
        try {
            // If the Gism SDK is absent this throws ClassNotFoundException, which goes to the
            // catch that records the failure.
            Class.forName("com.gism.sdk.GismSDK");
            // The checks run in the order app id, app name, pid, and the first empty value decides
            // the message. With both id and name missing, only the app id message is tracked.
            if (TextUtils.isEmpty(appId)) {
                mMessage = "未在AndroidManifest配置 Q1_UC_APPID";
                mAction = ActionConstants.Q1_THIRD_INIT_FAILED;
                trackUcSdkInit(appId, appName);
                Q1LogUtils.d(Q1Tag.Q1_AD, mMessage);
                return;
            }
            if (TextUtils.isEmpty(appName)) {
                mMessage = "未在AndroidManifest配置 Q1_UC_APPNAME";
                mAction = ActionConstants.Q1_THIRD_INIT_FAILED;
                trackUcSdkInit(appId, appName);
                Q1LogUtils.d(Q1Tag.Q1_AD, mMessage);
                return;
            }

            if (TextUtils.isEmpty(channel)) {
                mMessage = "未在AndroidManifest配置 Q1_Pid";
                mAction = ActionConstants.Q1_THIRD_INIT_FAILED;
                trackUcSdkInit(appId, appName);
                Q1LogUtils.d(Q1Tag.Q1_AD, mMessage);
                return;
            }
            GismConfig.Builder builder = GismConfig.newBuilder(application)
                    .appID(appId)
                    .appName(appName)
                    .appChannel(channel);

            // mInit is set only after this returns, so an exception thrown during init reaches the
            // catch with mInit still false.
            GismSDK.init(builder.build());
            mInit = true;
            mMessage = "UC SDK初始化成功";
            mAction = ActionConstants.Q1_THIRD_INIT_SUC;
            trackUcSdkInit(appId, appName);
            Q1LogUtils.d(Q1Tag.Q1_AD, mMessage);
        } catch (Exception | Error e) {
            mMessage = "UC SDK没有集成, " + e.getMessage();
            mAction = ActionConstants.Q1_THIRD_INIT_FAILED;
            trackUcSdkInit(appId, appName);
            Q1LogUtils.d(Q1Tag.Q1_AD, mMessage);
        }
    }

    @Override
    public void onCreate() {
        if (!mInit) return;
        Q1LogUtils.d(Q1Tag.Q1_AD,"uc ad onCreate");

        try {
            // SDK exceptions are routed to the exception listener instead of propagating into the
            // host's onCreate.
            GismSDK.onLaunchApp();
        } catch (Exception e) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(UnknownEnum.AdModule.UC, "GismSDK.onLaunchApp(): " + e.toString());
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {
        if (!mInit) return;
        Q1LogUtils.d(Q1Tag.Q1_AD,"uc ad onDestroy");
        try {
            // Like onLaunchApp, this is sent only after a successful init, and failures go to the
            // listener.
            GismSDK.onExitApp();
        } catch (Exception e) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(UnknownEnum.AdModule.UC, "GismSDK.onExitApp(): " + e.toString());
        }


    }

    @Override
    public void createRole(AdParams params) {

    }

    @Override
    public void roleLogin(AdParams params) {

    }

    @Override
    public void register(AdParams params) {
        if (!mInit) return;
        Q1LogUtils.d(Q1Tag.Q1_AD,"uc ad register");
        try {
            // Builds a register event from params.registerResult. Whether the event succeeds or
            // its exception is caught, super.register runs afterwards.
            GismSDK.onEvent(GismEventBuilder.onRegisterEvent()
                    // 注册是否成功 (true:是/false:否)
                    .isRegisterSuccess(params.registerResult)
                    // 注册方式 (registerType)
                    .registerType("q1sdk")
                    .build());
        } catch (Exception e) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(UnknownEnum.AdModule.UC, "register(): " + e.toString());
        }



        super.register(params);
    }

    @Override
    public void login(AdParams params) {
        if (!mInit) return;

    }

    @Override
    public void purchase(AdParams params) {
        if (!mInit) return;
        Q1LogUtils.d(Q1Tag.Q1_AD,"uc ad purchase");
        double money = getPayNum(params.payNum);
        Q1LogUtils.d(Q1Tag.Q1_AD,"uc setPurchase： " + params.payNum + ",random Purchase:" + money);
        // Negative amounts skip the Gism event, but super.purchase still runs.
        if (money >= 0) {
            Q1LogUtils.d(Q1Tag.Q1_AD,"setPurchase 满足上报条件： " + params.payNum + ",random Purchase:" + money);
            try {

                // The double passes through its string form into Float.valueOf. For example, 6.0
                // becomes "6.0" and then 6.0f, and values beyond float precision are rounded.
                GismSDK.onEvent(GismEventBuilder.onPayEvent()
                        // 支付金额
                        .payAmount(Float.valueOf("" + money))
                        // 是否支付成功 (true:是/false:否)
                        .isPaySuccess(true)
                        .build());
            } catch (Exception e) {
                Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(UnknownEnum.AdModule.UC, "purchase(): " + e.toString());
            }
        }

        super.purchase(params);
    }

    @Override
    public void levelUp(AdParams params) {
        if (!mInit) return;
        Q1LogUtils.d(Q1Tag.Q1_AD,"uc ad level up");
        try {
            // Sends params.level unchanged. Failures go to the listener, and super.levelUp runs
            // afterwards.
            GismSDK.onEvent(GismEventBuilder.onUpgradeEvent()
                    // 角色等级
                    .level(params.level)
                    .build());
        } catch (Exception e) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(UnknownEnum.AdModule.UC, "levelUp(): " + e.toString());
        }

        super.levelUp(params);
    }

    @Override
    public void setUserUniqueId(String userUniqueId) {

    }

    @Override
    public void initChannel(Application context) {

    }

}
