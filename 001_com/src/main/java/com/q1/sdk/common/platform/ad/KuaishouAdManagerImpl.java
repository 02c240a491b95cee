/*
 * Connects the game's ad-attribution events to the Kuaishou Turbo SDK. init checks that the SDK
 * class is present and reads the app id and app name from manifest metadata. It then builds a
 * TurboConfig and sets mInit; every failure path leaves mInit false. Each init outcome is stored
 * in mMessage and mAction and passed to trackKuaiShouSdkInit. The event and page methods that
 * forward to TurboAgent return at once when mInit is false; otherwise they send any exception to
 * the shared exception listener, and the event methods then call the matching base-class method.
 */
package com.q1.sdk.common.platform.ad;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.kwai.monitor.log.TurboAgent;
import com.kwai.monitor.log.TurboConfig;
import com.kwai.monitor.payload.TurboHelper;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.constants.ActionConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.exception.UnknownEnum;
import com.q1.sdk.common.repository.AdInfoRepository;
import com.q1.sdk.common.utils.Q1SpUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.AdParams;
import com.q1.sdk.utils.Q1MetaUtils;
import com.q1.sdk.utils.Q1Utils;

public class KuaishouAdManagerImpl extends BaseAdManager {
    public static final String TAG = "Q1SDK_SDK";
    /**
     * Set only after TurboAgent.init returns without throwing, and checked before every later
     * TurboAgent call, so none of them reaches an uninitialised SDK.
     */
    public boolean mInit = false;

    /**
     * Reports whatever is in mAction, so callers must set it first. The report is skipped only
     * when both checks return true; otherwise the action is saved under the Kuaishou key and
     * initReport runs.
     */
    private void trackKuaiShouSdkInit() {
        if (Q1SpUtils.isNeedReporterADInitState("q1_ad_kuaishou_init_reporter", mAction) && Q1Utils.checkIdIsNull()) {
            return;
        }
        Q1SpUtils.saveReporterAdInitState("q1_ad_kuaishou_init_reporter", mAction);
        initReport();
    }

    @Override
    public String adName() {
        return Q1MetaUtils.getKuaishouAppName();
    }

    @Override
    public String adSDKId() {
        return Q1MetaUtils.getKuaishouAppId();
    }

    @Override
    public String adSDKName() {
        return ActionConstants.Q1_NAME_KUAISHOU;
    }

    @Override
    public void init(Application application) {
        final String appId = adSDKId();
        final String appName = adName();
        try {
            // Looks up the SDK class first: if it is absent, ClassNotFoundException sends control
            // to the failure branch instead of failing later inside TurboAgent.
            Class.forName("com.kwai.monitor.log.TurboAgent");
            // The app id is checked before the app name, so when both are missing only the app id
            // message is recorded. Either early return leaves mInit false.
            if (TextUtils.isEmpty(appId)) {
                mMessage = "未在AndroidManifest配置 Q1_KUAISHOU_APPID";
                mAction = ActionConstants.Q1_THIRD_INIT_FAILED;
                trackKuaiShouSdkInit();
                Q1LogUtils.d(Q1Tag.Q1_AD, mMessage);
                return;
            }
            if (TextUtils.isEmpty(appName)) {
                mMessage = "未在AndroidManifest配置 Q1_KUAISHOU_APPNAME";
                mAction = ActionConstants.Q1_THIRD_INIT_FAILED;
                Log.d(TAG, "未在AndroidManifest配置 Q1_KUAISHOU_APPNAME");
                trackKuaiShouSdkInit();
                return;
            }
            // The channel is fixed to "kuaishou" and debug output is always switched on here.
            TurboConfig config = TurboConfig.TurboConfigBuilder
                    .create(application)
                    .setAppId(appId)
                    .setAppName(appName)
                    .setAppChannel("kuaishou")
                    .setEnableDebug(true)
                    .build();
            TurboAgent.init(config);
            mInit = true;
            mMessage = "快手SDK初始化成功";
            mAction = ActionConstants.Q1_THIRD_INIT_SUC;
            trackKuaiShouSdkInit();
            Q1LogUtils.d(Q1Tag.Q1_AD, mMessage);
        } catch (Exception | Error e) {
            mMessage = "快手SDK没有集成, " + e.getMessage();
            mAction = ActionConstants.Q1_THIRD_INIT_FAILED;
            trackKuaiShouSdkInit();
            Q1LogUtils.d(Q1Tag.Q1_AD, mMessage);
        }

    }

    @Override
    public void initChannel(Application application) {
        // Reads the channel string through the Kuaishou helper and stores it as the radid with an
        // empty rsid; any exception is only logged as a warning.
        try {
            Class.forName("com.kwai.monitor.payload.TurboHelper");
            String channelName = TurboHelper.getChannel(application);
            Q1LogUtils.d(Q1Tag.Q1_AD, "kuaishou ChannelId ,radid-->" + channelName);
            CacheFactory.obtainRepository(AdInfoRepository.class).setRadidAndRsid(channelName, "");
        } catch (Exception e) {
            Q1LogUtils.w(Q1Tag.Q1_AD, "kuaishou ChannelId fail. exception msg:" + e.toString());
        }
    }

    @Override
    public void setUserUniqueId(String userUniqueId) {
    }

    @Override
    public void roleLogin(AdParams adParams) {
    }

    @Override
    public void createRole(AdParams adParams) {
        // Like the other forwarding methods, this returns before super when init failed, so the
        // base class sees the event only for an initialised SDK.
        if (!mInit) {
            Q1LogUtils.w(Q1Tag.Q1_AD, "快手 初始化 " + mInit);
            return;
        }
        Q1LogUtils.d(Q1Tag.Q1_AD, "kuaishou ad create role");
        try {
            TurboAgent.onGameCreateRole(adParams.roleName);
        } catch (Exception e) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(UnknownEnum.AdModule.Kuaishou, "TurboAgent.onGameCreateRole()" + ": " + e.toString());
        }
        super.createRole(adParams);
    }

    @Override
    public void levelUp(AdParams adParams) {
        if (!mInit) {
            return;
        }
        Q1LogUtils.d(Q1Tag.Q1_AD, "kuaishou ad level up");
        try {
            TurboAgent.onGameUpgradeRole(adParams.level);
        } catch (Exception e) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(UnknownEnum.AdModule.Kuaishou, "TurboAgent.onGameUpgradeRole()" + ": " + e.toString());
        }
        super.levelUp(adParams);
    }

    @Override
    public void register(AdParams adParams) {
        if (!mInit) {
            return;
        }
        Q1LogUtils.d(Q1Tag.Q1_AD, "kuaishou ad register");
        try {
            TurboAgent.onRegister();
        } catch (Exception e) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(UnknownEnum.AdModule.Kuaishou, "TurboAgent.onRegister()" + ": " + e.toString());
        }
        super.register(adParams);
    }

    @Override
    public void purchase(AdParams adParams) {
        if (!mInit) {
            return;
        }
        Q1LogUtils.d(Q1Tag.Q1_AD, "kuaishou ad purchase");
        // getPayNum derives the reported amount from the raw pay number. Only a result of zero or
        // more reaches TurboAgent.onPay, while super.purchase still runs when the result is
        // negative.
        double realPurchase = getPayNum(adParams.payNum);
        Q1LogUtils.d(Q1Tag.Q1_AD, "kuaishou setPurchase： " + adParams.payNum + ",random Purchase:" + realPurchase);
        if (realPurchase >= 0) {
            Q1LogUtils.d(Q1Tag.Q1_AD, "setPurchase 满足上报条件： " + adParams.payNum + ",random Purchase:" + realPurchase);
            try {
                TurboAgent.onPay(realPurchase);
            } catch (Exception e) {
                Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(UnknownEnum.AdModule.Kuaishou, "TurboAgent.onPay()" + ": " + e.toString());
            }
        }
        super.purchase(adParams);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onPause() {
        // Unlike the event methods, the page pause and resume callbacks only forward to TurboAgent
        // and call no base-class method.
        if (!mInit) {
            return;
        }
        try {
            TurboAgent.onPagePause();
        } catch (Exception e) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(UnknownEnum.AdModule.Kuaishou, "TurboAgent.onPagePause()" + ": " + e.toString());
        }
    }

    @Override
    public void onResume() {
        if (!mInit) {
            return;
        }
        try {
            TurboAgent.onPageResume();
        } catch (Exception e) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(UnknownEnum.AdModule.Kuaishou, "TurboAgent.onPageResume()" + ": " + e.toString());
        }
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void login(AdParams adParams) {

    }
}
