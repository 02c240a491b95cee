/*
 * Forwards the game SDK's ad-reporting hooks to the ByteDance AppLog conversion SDK, which is used
 * only when its classes can be loaded. init reads the app id from manifest metadata, configures
 * and starts AppLog, stores its version in the memory cache, and finds a GameReportHelper class by
 * reflection. A missing class or an empty app id leaves the manager in the failed state. The mInit
 * flag guards every later call: resume and pause go to AppLog, while login, register and purchase
 * call the helper by reflection and then the base class. Every init outcome passes through
 * trackTouTiaoSdkInit, and initChannel reads channel data through HumeSDK independently of init.
 */
package com.q1.sdk.common.platform.ad;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.ads.convert.BDConvert;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.ILogger;
import com.bytedance.applog.InitConfig;
import com.bytedance.hume.readapk.HumeSDK;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.ReflectUtils;
import com.q1.sdk.common.constants.ActionConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.exception.UnknownEnum;
import com.q1.sdk.common.repository.AdInfoRepository;
import com.q1.sdk.common.utils.Q1CacheUtils;
import com.q1.sdk.common.utils.Q1SpUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.AdParams;
import com.q1.sdk.utils.Q1MetaUtils;
import com.q1.sdk.utils.Q1Utils;

public class ToutiaoAdManagerImpl extends BaseAdManager {

    public static final String TAG = "Q1SDK-Toutiao";
    /**
     * Memory-cache key under which init stores AppLog's SDK version. The literal ends with a
     * space, so lookups must use this constant rather than retyping the text.
     */
    public static final String M_KEY_TOUTIAO_VERSION = "TOUTIAO_VERSION ";
    /**
     * initGameReportHelper tries this name first and falls back to GameReportHelperName2.
     */
    public static final String GameReportHelperName = "com.bytedance.applog.game.GameReportHelper";
    public static final String GameReportHelperName2 = "com.bytedance.applog.GameReportHelper";

    public Application mApplication;
    /**
     * Login, register and purchase call static methods on this class by reflection. It is non-null
     * whenever mInit is true, because init sets mInit only after this class is found.
     */
    public Class<?> mGameReportHelper;
    /**
     * Set true only at the end of a successful init and reset in its catch. Every event and
     * lifecycle forwarder returns at once while it is false.
     */
    public boolean mInit = false;

    @Override
    public String adSDKId() {
        return Q1MetaUtils.toutiaoAppId();
    }

    @Override
    public void setPrivacyStatus(int state) {

    }

    @Override
    public void init(Application application) {
        mApplication = application;
        final String appId = Q1MetaUtils.toutiaoAppId();
        try {
            // If AppLog is absent this throws ClassNotFoundException, which jumps to the catch
            // that records the failure.
            Class.forName("com.bytedance.applog.InitConfig");
            // An empty app id is tracked as a failed init and returns without setting mInit, so
            // all later calls become no-ops.
            if (TextUtils.isEmpty(appId)) {
                mMessage = "未在AndroidManifest配置 Q1_TOUTIAO_APPID";
                mAction = ActionConstants.Q1_THIRD_INIT_FAILED;
                trackTouTiaoSdkInit();
                Q1LogUtils.d(Q1Tag.Q1_AD, mMessage);
                return;
            }
            Q1LogUtils.d(Q1Tag.Q1_AD, "initTouTiao aid:" + appId);
            final InitConfig config = new InitConfig(appId, "toutiao");
            config.setUriConfig(0);
            config.setLogger(new ILogger() {
                @Override
                public void log(String msg, Throwable t) {
                    Q1LogUtils.d(Q1Tag.Q1_AD,"[AppLog]->" + msg + ", " + t);
                }
            });
            config.setEnablePlay(true);
            config.setAbEnable(true);
            config.setAutoStart(true);
            config.setMacEnable(false);
            config.setImeiEnable(false);

            BDConvert.getInstance().init(application, AppLog.getInstance());
            AppLog.init(application, config);
            Q1CacheUtils.setMemoryData(M_KEY_TOUTIAO_VERSION, AppLog.getSdkVersion());
            // Throws if neither helper class exists; the catch below then keeps mInit false. On
            // success it also sets the mMessage logged a few lines later.
            mGameReportHelper = initGameReportHelper();
            mInit = true;
            mAction = ActionConstants.Q1_THIRD_INIT_SUC;
            trackTouTiaoSdkInit();
            Q1LogUtils.d(Q1Tag.Q1_AD, mMessage);
        } catch (Exception | Error e) {
            mInit = false;
            mAction = ActionConstants.Q1_THIRD_INIT_FAILED;
            mMessage = "头条[toutiao SDK] 没有集成, " + e.getMessage();
            Log.i("Q1SDK_TOUTIAO_AD", mMessage);
            trackTouTiaoSdkInit();
            Q1LogUtils.d(Q1Tag.Q1_AD, mMessage);
        }
    }

    /**
     * Returns the first helper class that loads. The message carries AppLog's version for the
     * primary name and a fixed version text for the fallback. If the fallback also fails,
     * ClassNotFoundException propagates to init.
     */
    private Class<?> initGameReportHelper() throws ClassNotFoundException {
        Class<?> clz;
        try {
            clz = Class.forName(GameReportHelperName);
            mMessage = "头条初始化成功, " + AppLog.getSdkVersion();
        } catch (Exception e) {
            clz = Class.forName(GameReportHelperName2);
            mMessage = "头条初始化成功, " + "5.4.0 ";
        }
        return clz;
    }

    private void trackTouTiaoSdkInit() {
        // Returns early only when the stored state says a report is needed and checkIdIsNull is
        // true. Otherwise it saves mAction under the toutiao key and calls initReport, so callers
        // must set mAction first.
        boolean isNeedReporter = Q1SpUtils.isNeedReporterADInitState("q1_ad_toutiao_init_reporter", mAction);
        if (isNeedReporter && Q1Utils.checkIdIsNull()) return;

        Q1SpUtils.saveReporterAdInitState("q1_ad_toutiao_init_reporter", mAction);
        initReport();
    }

    @Override
    public void initChannel(final Application application) {
        try {
            // A missing HumeSDK throws ClassNotFoundException, which the catch below logs as a
            // warning. This path never looks at mInit.
            Class.forName("com.bytedance.hume.readapk.HumeSDK");
            // The channel read here is stored as the radid, with an empty rsid.
            String radid = HumeSDK.getChannel(application);
            String version = HumeSDK.getVersion();
            Q1LogUtils.d(Q1Tag.Q1_AD, "getHumeSdkChannelInfo ,radid-->" + radid + ",version-->" + version);
            //将渠道信息设置到缓存
            CacheFactory.obtainRepository(AdInfoRepository.class).setRadidAndRsid(radid, "");

        } catch (Exception e) {
            Q1LogUtils.w(Q1Tag.Q1_AD, "Report Toutiao ChannelId fail. exception msg:" + e.getMessage());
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
        if (!mInit) return;
        AppLog.onResume(mApplication);
    }

    @Override
    public void onPause() {
        if (!mInit) return;
        AppLog.onPause(mApplication);
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void login(AdParams params) {
        if (!mInit) return;
        Q1LogUtils.d(Q1Tag.Q1_AD,"toutiao login");
        try {
            // Calls the helper's static onEventRegister with an event name and the login result.
            // Reflection failures go to the SDK exception listener, and super.login still runs
            // afterwards.
            ReflectUtils.reflect(mGameReportHelper).method("onEventRegister", "sdkLogin", params.loginResult);
        } catch (Exception e) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(UnknownEnum.AdModule.Toutiao, "GameReportHelper.onEventRegister(sdkLogin): " + e.toString());
        }
        super.login(params);
    }

    @Override
    public void register(AdParams params) {
        if (!mInit) return;
        Q1LogUtils.d(Q1Tag.Q1_AD,"toutiao register");
        try {
            // This is the same helper method as login, told apart only by the event name passed.
            ReflectUtils.reflect(mGameReportHelper).method("onEventRegister", "sdkRegister", params.registerResult);
        } catch (Exception e) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(UnknownEnum.AdModule.Toutiao, "GameReportHelper.onEventRegister(sdkRegister): " + e.toString());
        }
        super.register(params);
    }

    @Override
    public void purchase(AdParams params) {
        if (!mInit) return;
        double money = getPayNum(params.payNum);
        Q1LogUtils.d(Q1Tag.Q1_AD,"toutiao setPurchase： " + params.payNum + ",random Purchase:" + money);
        // Negative amounts skip the helper call but still reach super.purchase.
        if (money >= 0) {
            Q1LogUtils.d(Q1Tag.Q1_AD,"setPurchase 满足上报条件： " + params.payNum + ",random Purchase:" + money);
            try {
                // The amount goes only in the last argument, cast to int, so fractions are
                // dropped: 6.9 is reported as 6. The other arguments are fixed: quantity 1,
                // currency "¥" and success true.
                ReflectUtils.reflect(mGameReportHelper).method("onEventPurchase", "", "", "",
                        1, "", "¥", true, (int) money);
            } catch (Exception e) {
                Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(UnknownEnum.AdModule.Toutiao, "GameReportHelper.onEventPurchase(): " + e.toString());
            }
        }
        super.purchase(params);
    }

    @Override
    public void levelUp(AdParams params) {

    }

    @Override
    public void createRole(AdParams params) {

    }

    @Override
    public void roleLogin(AdParams params) {

    }

    @Override
    public String adName() {
        return "";
    }

    @Override
    public String adSDKName() {
        return ActionConstants.Q1_NAME_TOUTIAO;
    }

    @Override
    public void setUserUniqueId(String userUniqueId) {
        if (!mInit) return;
        try {
            // A failure here goes to the exception listener, and the base setUserUniqueId is still
            // called.
            AppLog.setUserUniqueID(userUniqueId);
        } catch (Exception e) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(UnknownEnum.AdModule.Toutiao, "AppLog.setUserUniqueID(): " + e.toString());
        }

        super.setUserUniqueId(userUniqueId);
    }

}
