/*
 * Exposes the SDK's public static entry points to game code and routes each call to a backing
 * service. Plugin-driven features such as login, pay, achievements and lifecycle callbacks go to
 * the shared PluginManager instance, core setup goes to the Q1Sdk singleton, and configuration,
 * permission and device queries go to use cases and repositories fetched from CacheFactory.
 * Analytics calls end in ReportApi with fixed report targets. The init, onAppCreate, setActivity
 * and setMainActivity entries run AppInitializer discovery before touching anything else, and the
 * Activity they store in ContextRepository is later read back by updateGame and the deprecated
 * requestPermissions. View-changing calls are handed to the main thread pool through
 * handleViewOnUiThread, UI requests are published on LiveDataBus, and the only static state kept
 * here is the H5 game fragment shared by openH5Games, showH5Games and hideH5Games.
 */
package com.q1.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.q1.common.init.AppInitializer;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.common.util.GsonUtils;
import com.q1.sdk.ad.DefaultAdCallback;
import com.q1.sdk.ad.UnionAdParam;
import com.q1.sdk.callback.ClickCallback;
import com.q1.sdk.callback.H5Callback;
import com.q1.sdk.callback.IQ1Callback;
import com.q1.sdk.callback.InnerPermissionCallback;
import com.q1.sdk.callback.OtherCallbackManager;
import com.q1.sdk.callback.PermissionCallback;
import com.q1.sdk.callback.PrivacyPolicyCallback;
import com.q1.sdk.callback.Q1Callback;
import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.constants.enums.InitEnum;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.entity.AdClickParams;
import com.q1.sdk.common.entity.UnitySDKEventEntity;
import com.q1.sdk.common.helper.EmulatorHelper;
import com.q1.sdk.common.helper.WebHelper;
import com.q1.sdk.common.helper.X5SdkHelper;
import com.q1.sdk.common.report.ReportUtils;
import com.q1.sdk.common.report.data.GameData;
import com.q1.sdk.common.report.data.GameDataManager;
import com.q1.sdk.common.report.export.GameReportApi;
import com.q1.sdk.common.repository.AdInfoRepository;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.repository.PrivacyRepository;
import com.q1.sdk.common.ui.manager.CommonUIWindow;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.usecase.ConfigurationRepository;
import com.q1.sdk.common.usecase.DeviceUseCase;
import com.q1.sdk.common.usecase.ParamsValueForKeyUseCase;
import com.q1.sdk.common.usecase.PermissionUseCase;
import com.q1.sdk.common.usecase.UploadImageUseCase;
import com.q1.sdk.common.utils.AppUtils;
import com.q1.sdk.common.utils.Q1HelperUtils;
import com.q1.sdk.common.utils.Q1HttpUtils;
import com.q1.sdk.common.utils.StringUtil;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.common.webview.GamesWebFragment;
import com.q1.sdk.common.webview.WebAppInterface;
import com.q1.sdk.core.Q1Sdk;
import com.q1.sdk.core.module.InitObserver;
import com.q1.sdk.core.module.privacy.PrivacyContext;
import com.q1.sdk.entity.EventParams;
import com.q1.sdk.entity.ImageStatusResult;
import com.q1.sdk.entity.OpenH5Entity;
import com.q1.sdk.entity.PayParams;
import com.q1.sdk.entity.Q1Configuration;
import com.q1.sdk.entity.SdkConfig;
import com.q1.sdk.entity.SdkTypeEnum;
import com.q1.sdk.entity.ThirdEntity;
import com.q1.sdk.entity.ThirdShareInfo;
import com.q1.sdk.plugin.PluginManager;
import com.q1.sdk.plugin.callback.IQ1ThirdCallback;
import com.q1.sdk.plugin.manager.PropertiesManager;
import com.q1.sdk.unionad.Q1UnionAdLibrary;
import com.taptap.sdk.core.TapTapLanguage;
import com.taptap.sdk.moment.model.PublishMetaData;
import com.u8.sdk.UserExtraData;
import com.u8.sdk.platform.U8ExitListener;
import com.u8.sdk.platform.U8InitListener;
import com.u8.sdk.verify.UToken;

import java.util.HashMap;
import java.util.Map;

/**
 * CP接入SDK对外公布的API接口
 */
public class Q1PlatformSDK {

    /**
     * Holds the fragment created by the Activity overload of openH5Games, and is null until that
     * overload first succeeds. showH5Games and hideH5Games act on whatever instance it currently
     * holds. Each new Activity-based openH5Games call replaces it, while the X5 overload of
     * openH5Games never touches it.
     */
    public static GamesWebFragment webFragment;
    //===============================================插件======================================================================

    @Deprecated
    public static void init(Activity activity, SdkConfig config) {
        // Discovery runs first, on the activity's application, so the services used below are
        // initialized before they are called. A null activity throws NullPointerException here,
        // before any state is stored.
        AppInitializer.getInstance(activity.getApplication()).discoverAndInitialize();
        // Stores the activity in ContextRepository, which updateGame and the deprecated
        // requestPermissions read back later. The Application overload does not store one, so
        // games using it supply the activity through setMainActivity or setActivity.
        CacheFactory.obtainRepository(ContextRepository.class).setActivity(activity);
        PluginManager.sharedInstance().init(activity);
        // The origin is recorded before Q1Sdk.init(config) runs, so the FROM_ACTIVITY value is
        // already in place during that init.
        Q1Sdk.sharedInstance().setInitEnum(InitEnum.FROM_ACTIVITY);
        Q1Sdk.sharedInstance().init(config);
    }

    public static void init(Application application, SdkConfig config) {
        // Preferred entry point. Discovery runs on the application itself, plugins receive the
        // application rather than an activity, and the recorded origin is FROM_APPLICATION. Apart
        // from logging, the steps run in the same order as the Activity overload.
        AppInitializer.getInstance(application).discoverAndInitialize();
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.init(application) called.");
        PluginManager.sharedInstance().init(application);
        Q1Sdk.sharedInstance().setInitEnum(InitEnum.FROM_APPLICATION);
        Q1Sdk.sharedInstance().init(config);
    }

    public static void setPreferredLanguage(TapTapLanguage language) {
        PluginManager.sharedInstance().setPreferredLanguage(language);
    }

    /**
     * The answer comes from the plugin layer alone; type is passed through unchanged as the
     * feature key it checks.
     */
    public static boolean isSupport(String type) {
        return PluginManager.sharedInstance().isSupport(type);
    }

    public static PropertiesManager getSDKProperties() {
        return PluginManager.sharedInstance().getProperties();
    }

    public static void onNewIntent(Intent intent) {
        PluginManager.sharedInstance().onNewIntent(intent);
    }

    /**
     * Login, authentication and account switching are plain forwards to PluginManager; the result
     * of each arrives through whatever callbacks the plugins use, not through a return value.
     */
    public static void login() {
        PluginManager.sharedInstance().login();
    }

    public static void authentication() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.authentication() called.");
        PluginManager.sharedInstance().authentication();
    }

    public static void switchAccount() {
        PluginManager.sharedInstance().switchAccount();
    }

    public static void setToastEnable(boolean enable) {
        PluginManager.sharedInstance().setToastEnable(enable);
    }

    public static void unlock(String scores) {
        PluginManager.sharedInstance().unlock(scores);
    }

    /**
     * Adds step to the named achievement's progress through the plugin layer; no validation of
     * step or the name is done here.
     */
    public static void increment(String achievement, int step) {
        PluginManager.sharedInstance().increment(achievement, step);
    }

    public static void showAchievements() {
        PluginManager.sharedInstance().showAchievements();
    }

    /**
     * The callback is handed to the plugin layer, which reports the outcome of unlock, increment
     * and showAchievements through it.
     */
    public static void setAchievementCallback(IQ1ThirdCallback achievementCallback) {
        PluginManager.sharedInstance().setAchievementCallback(achievementCallback);
    }

    public static void publish(PublishMetaData publishMetaData) {
        PluginManager.sharedInstance().publish(publishMetaData);
    }

    public static void momentOpen() {
        PluginManager.sharedInstance().momentOpen();
    }

    public static void openReview() {
        PluginManager.sharedInstance().openReview();
    }

    /**
     * Callback for the publish, momentOpen and openReview results, stored by the plugin layer.
     */
    public static void setMomentCallback(IQ1ThirdCallback momentCallback) {
        PluginManager.sharedInstance().setMomentCallback(momentCallback);
    }

    public static void showUserCenter() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.showUserCenter() called.");
        // Posted to the MAIN thread pool through handleViewOnUiThread, so a caller on any thread
        // reaches PluginManager.showUserCenter on that pool.
        handleViewOnUiThread(new Runnable() {
            @Override
            public void run() {
                PluginManager.sharedInstance().showUserCenter();
            }
        });
    }

    /**
     * Returns the raw integer status from the plugin layer; isIdAuth below turns it into a
     * boolean.
     */
    public static int getIdAuth() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.getIdAuth() called.");
        return PluginManager.sharedInstance().getIdAuth();
    }

    public static int getRealNameStatus() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.getRealNameStatus() called.");
        return PluginManager.sharedInstance().getRealNameStatus();
    }

    public static boolean isIdAuth() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.isIdAuth() called.");
        // Any non-zero status counts as authenticated: 0 gives false, while 1 or 2 both give true.
        return PluginManager.sharedInstance().getIdAuth() != 0;
    }

    public static void onBackPressed() {
        PluginManager.sharedInstance().onBackPressed();
    }


    /**
     * 游戏退出
     */
    public static void exitProject() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.exitProject() called.");
        // Delegates to PluginManager.exit; the public name differs from the plugin method name.
        PluginManager.sharedInstance().exit();
    }

    public static void close() {
        PluginManager.sharedInstance().close();
    }

    public static void closeWithTitle(String title, String content) {
        PluginManager.sharedInstance().closeWithTitle(title, content);
    }

    public static void fetchNotification() {
        PluginManager.sharedInstance().fetchNotification();
    }

    public static void openScene(String scene) {
        PluginManager.sharedInstance().openScene(scene);
    }

    public static void openShare(Activity activity, ThirdShareInfo info) {
        PluginManager.sharedInstance().openShare(activity, info);
    }

    /**
     * Lets the game initialize a third-party integration on a given activity, passing the entity's
     * settings through to the plugin layer.
     */
    public static void thirdInit(Activity activity, ThirdEntity entity) {
        PluginManager.sharedInstance().thirdInit(activity, entity);
    }

    public static void logout() {
        PluginManager.sharedInstance().logout();
    }

    /**
     * The PayParams object is passed as is; the payment outcome is reported by the plugin layer,
     * not returned.
     */
    public static void pay(PayParams payParams) {
        PluginManager.sharedInstance().pay(payParams);
    }

    public static void register() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.register() called.");
        PluginManager.sharedInstance().register();
    }

    public static void showRedPacketView() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.showRedPacketView() called.");
        // Forwards to PluginManager.showRedPacket; the public name adds "View".
        PluginManager.sharedInstance().showRedPacket();
    }

    public static void visitorUpgrade() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.visitorUpgrade() called.");
        PluginManager.sharedInstance().visitorUpgrade();
    }

    public static boolean isVisitor() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.isVisitor() called.");
        return PluginManager.sharedInstance().isVisitor();
    }

    @Deprecated
    public static void bindGame(String accessToken) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.bindGame() called.");
    }

    //===============================================生命周期======================================================================

    public static void onAppCreate(Application application) {
        // Runs discovery here as well, so that plugins receive onAppCreate after it even when init
        // has not been called yet in this process.
        AppInitializer.getInstance(application).discoverAndInitialize();
        PluginManager.sharedInstance().onAppCreate(application);
    }

    /**
     * Each lifecycle entry below is meant to be called from the host's matching callback and
     * passes its arguments unchanged to PluginManager.
     */
    public static void onCreate(Bundle savedInstanceState) {
        PluginManager.sharedInstance().onCreate(savedInstanceState);
    }

    @Deprecated
    public static void onCreate() {
        // Same as onCreate(Bundle) but without a saved state, for older integrations.
        PluginManager.sharedInstance().onCreate();
    }

    public static void onStart() {
        PluginManager.sharedInstance().onStart();
    }

    public static void onResume() {
        PluginManager.sharedInstance().onResume();
    }

    public static void onPause() {
        PluginManager.sharedInstance().onPause();
    }

    public static void onStop() {
        PluginManager.sharedInstance().onStop();
    }

    /**
     * Receives the application so that plugins can release application-level resources; Android
     * does not call Application.onTerminate on real devices, so plugins cannot rely on it running.
     */
    public static void onTerminate(Application application) {
        PluginManager.sharedInstance().onTerminate(application);
    }

    public static void onDestroy() {
        PluginManager.sharedInstance().onDestroy();
    }

    public static void onConfigurationChanged(Configuration newConfig) {
        PluginManager.sharedInstance().onConfigurationChanged(newConfig);
    }

    /**
     * Forwards both the activity and the context about to be attached, letting plugins wrap or
     * inspect it.
     */
    public static void attachBaseContext(Activity activity, Context newContext) {
        PluginManager.sharedInstance().attachBaseContext(activity, newContext);
    }

    public static void onAppAttachBaseContext(Application application, Context newContext) {
        PluginManager.sharedInstance().onAppAttachBaseContext(application, newContext);
    }

    public static void onAppConfigurationChanged(Application application, Configuration newConfig) {
        PluginManager.sharedInstance().onAppConfigurationChanged(application, newConfig);
    }

    public static void onRestart() {
        PluginManager.sharedInstance().onRestart();
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards to PluginManager.onRequestPermissionResult, whose name lacks the plural "s".
        PluginManager.sharedInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        PluginManager.sharedInstance().onActivityResult(requestCode, resultCode, data);
    }

    public static void openH5Url(String url, OpenH5Entity entity) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.openH5Url() called, url is " + url);
        // Opens the url with the options in entity through WebHelper; the other overloads pass
        // separate flags instead.
        WebHelper.openH5Url(url, entity);
    }

    @Deprecated
    public static void openH5Url(String url) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.openH5Url() called, url is " + url);
        WebHelper.openH5Url(url);
    }


    @Deprecated
    public static void openH5Url(String url, boolean isFullScreen, int direction) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.openH5Url() called, url is " + url + ",isFullScreen:" + isFullScreen);
        WebHelper.openH5Url(url, isFullScreen, direction);
    }

    public static void openH5Url(String url, int windowType) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.openH5Url() called, url is " + url + ",windowType:" + windowType);
        // Fixes isFullScreen to false and direction to 2, so openH5Url(url, 3) behaves like
        // openH5Url(url, false, 2, 3).
        WebHelper.openH5Url(url, false, 2, windowType);
    }

    public static void openH5Url(String url, boolean isFullScreen, int direction, int windowType) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.openH5Url() called, url is " + url + ",isFullScreen:" + isFullScreen + ",direction:" + direction + ",windowType:" + windowType);
        WebHelper.openH5Url(url, isFullScreen, direction, windowType);
    }


    public static void openH5Games(Activity activity, String url, boolean isShow, H5Callback h5Callback) {
        // A null activity is logged under the JS-bridge tag and returns before any event is
        // tracked or fragment created.
        if (activity == null) {
            Q1LogUtils.e(Q1Tag.Q1_JS_BRIDGE, "openH5Games Activity 不能为空");
            return;
        }
        // A null or empty url does nothing at all: no log, no fragment and no stored callback.
        if (!TextUtils.isEmpty(url)) {
            // Records an "h5Open" start event through the deprecated trackStartEvent(EventParams),
            // which splits its extra into a map before reporting.
            trackStartEvent(new EventParams.Builder().action("h5Open").build());
            // The old fragment is removed only while it is still attached (its manager is
            // non-null), so at most one fragment made here stays on screen.
            // commitAllowingStateLoss lets the removal go through even after the activity state
            // has been saved.
            if (webFragment != null && webFragment.getFragmentManager() != null) {
                webFragment.getFragmentManager().beginTransaction().remove(webFragment).commitAllowingStateLoss();
            }
            webFragment = new GamesWebFragment();
            Bundle bundle = new Bundle();
            // GamesWebFragment reads its page from the "url" argument key, so this key must match
            // what the fragment expects.
            bundle.putString("url", url);
            webFragment.setArguments(bundle);
            // Added over android.R.id.content, the activity's root content view, through the
            // framework FragmentManager rather than a support library one.
            activity.getFragmentManager().beginTransaction().add(android.R.id.content, webFragment).commit();
            if (!isShow) {
                // A second transaction hides the fragment right after adding it, so the page loads
                // but stays invisible until showH5Games is called.
                activity.getFragmentManager().beginTransaction().hide(webFragment).commit();
            }
            // Stored only after the fragment is in place; a later openH5Games call replaces the
            // previous callback.
            OtherCallbackManager.getInstance().setH5Callback(h5Callback);
        }
    }


    public static void openH5Games(Activity activity, String url, H5Callback h5Callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.openH5Games() called.");
        // Shorthand for the four-argument overload with isShow true, so the page is visible at
        // once.
        openH5Games(activity, url, true, h5Callback);
    }

    /**
     * Opens the url through X5SdkHelper instead of a fragment, so webFragment is left as is and
     * showH5Games/hideH5Games do not affect this page.
     */
    public static void openH5Games(String url, int platform, int screenType, H5Callback h5Callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.openH5Games() called.");
        if (!TextUtils.isEmpty(url)) {
            trackStartEvent(new EventParams.Builder().action("h5Open").build());
            // Arguments are url, false, true, platform, screenType and true in
            // X5SdkHelper.openUrl's order; platform and screenType are passed through unchecked.
            X5SdkHelper.openUrl(url, false, true, platform, screenType, true);
            OtherCallbackManager.getInstance().setH5Callback(h5Callback);
        }
    }

    public static void showH5Games(Activity activity) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.showH5Games() called.");
        if (activity == null) {
            Q1LogUtils.e(Q1Tag.Q1_JS_BRIDGE, "showH5Games Activity 不能为空");
            return;
        }
        // Requires an earlier Activity-based openH5Games call; otherwise the request is logged and
        // dropped.
        if (webFragment == null) {
            Q1LogUtils.e(Q1Tag.Q1_JS_BRIDGE, "showH5Games webFragment 不能为空");
            return;
        }
        // Shows the stored fragment through this activity's FragmentManager, which must be the one
        // it was added to.
        activity.getFragmentManager().beginTransaction().show(webFragment).commit();
    }

    public static void hideH5Games(Activity activity) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.hideH5Games() called.");
        if (activity == null) {
            Q1LogUtils.e(Q1Tag.Q1_JS_BRIDGE, "hideH5Games Activity 不能为空");
            return;
        }
        if (webFragment == null) {
            Q1LogUtils.e(Q1Tag.Q1_JS_BRIDGE, "hideH5Games webFragment 不能为空");
            return;
        }
        // Hides the fragment without removing it, so the page keeps its state for a later
        // showH5Games.
        activity.getFragmentManager().beginTransaction().hide(webFragment).commit();
    }

    public static void h5GameTriggerEvent(String eventName, String data) {
        // Sends a named event with its data string to the H5 page through the WebAppInterface
        // singleton.
        WebAppInterface.getInstance().triggerEvent(eventName, data);
    }


    public static void openPermissionSetting(int type) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.openPermissionSetting() called.");
        // The type is passed to the settings-permission dialog as is; no mapping happens here.
        UIManager.getInstance().show(CommonUIWindow.SettingPermissionDialog, type);
    }


    @Deprecated
    public static void openLink(String url, boolean closeable) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.openLink() called, url is " + url);
        // Posted to the main thread pool; url and closeable are captured by the anonymous
        // Runnable.
        handleViewOnUiThread(new Runnable() {
            @Override
            public void run() {
                WebHelper.openLink(url, closeable);
            }
        });
    }


    @Deprecated
    public static void openLink(String url, boolean isFullScreen, int direction) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.openLink() called.");
        // Unlike the Runnable-based overload, this one calls X5SdkHelper directly on the caller's
        // thread.
        X5SdkHelper.openUrl(url, isFullScreen, direction);
    }

    @Deprecated
    public static void openLink(String url, boolean isFullScreen, boolean openInWebView, int direction, int windowType) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.openLink() called.");
        // Passes false as the last flag, where the X5 openH5Games overload passes true.
        X5SdkHelper.openUrl(url, isFullScreen, openInWebView, direction, windowType, false);
    }

    public static void openSchemeUrl(final String schemeUrl, final HashMap<String, String> eventMap) {
        // The scheme url and event map are handled on the main thread pool; the map is passed to
        // WebHelper without copying here.
        handleViewOnUiThread(new Runnable() {
            @Override
            public void run() {
                WebHelper.openSchemeUrl(schemeUrl, eventMap);
            }
        });
    }

    public static void showPrivacyPolicyView() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.showPrivacyPolicyView() called.");
        WebHelper.showPrivacyPolicyView();
    }

    public static void showPrivacyPolicyView(int type) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.showPrivacyPolicyView() called, type is " + type);
        // Same as the no-argument overload but lets the caller choose which policy view type
        // WebHelper shows.
        WebHelper.showPrivacyPolicyView(type);
    }

    @Deprecated
    public static void channelSubmitExtraData(UserExtraData data) {
    }

    @Deprecated
    public static boolean channelIsSDKShowSplash() {
        return false;
    }

    @Deprecated
    public static void channelShowUserCenter() {
    }

    @Deprecated
    public static boolean channelIsSupportAccountCenter() {
        return false;
    }

    @Deprecated
    public static void channelShowProtocol(Activity activity) {
    }

    @Deprecated
    public static void channelExit(U8ExitListener listener) {
    }

    @Deprecated
    public static boolean channelIsSupportExit() {
        return false;
    }

    @Deprecated
    public static int channelGetCurrChannel() {
        return 0;
    }

    @Deprecated
    public static boolean channelIsSupport(String action) {
        return false;
    }

    @Deprecated
    public static void channelLogin() {
    }

    @Deprecated
    public static boolean channelRealNameRegister() {
        return false;
    }

    @Deprecated
    public static boolean channelQueryAntiAddiction() {
        return false;
    }

    @Deprecated
    public static void channelAntiAddiction() {
    }

    @Deprecated
    public static void channelOldRealNameRegister() {
    }

    @Deprecated
    public static void channelPay(PayParams params) {
    }

    @Deprecated
    public static void channelSetGiftCode(String code) {
    }

    @Deprecated
    public static void channelQueryProducts(Activity activity) {
    }

    @Deprecated
    public static UToken channelGetToken() {
        return null;
    }

    @Deprecated
    public static void channelSwitchAccount() {
    }

    @Deprecated
    public static void channelSwitchLogin() {
    }

    @Deprecated
    public static void channelLogout() {
    }

    @Deprecated
    public static boolean channelIsSupportLogout() {
        return false;
    }

    @Deprecated
    public static boolean channelIsSupportUpdate() {
        return false;
    }

    @Deprecated
    public static void startApp(String clientId) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.startApp() called.");
    }

    public static void storeUnitySDKEvent(UnitySDKEventEntity sdkEventEntity) {
        // Stores the entity through Q1HelperUtils so it can be read back elsewhere in the SDK.
        Q1HelperUtils.setUnitySDKEvent(sdkEventEntity);
    }

    public static String getExtParams() {
        // Returns the extension keys string held by ConfigUseCase, exactly as that use case
        // provides it.
        return CacheFactory.obtainUseCase(ConfigUseCase.class).getExtKeys();
    }

    public static void trackLoginBegin(EventParams params) {
        // Each of these trackers overwrites the action on the caller's object before reporting, so
        // reusing one EventParams for two calls leaves it holding the last action.
        params.setAction("loginBegin");
        trackUserEvent(params);
    }

    public static void trackSdkLogin(EventParams params) {
    }

    public static void trackSdkLoginError(EventParams params) {
    }

    public static void trackRoleLogin(EventParams params) {
        params.setAction("login");
        trackUserEvent(params);
    }

    public static void trackRoleLoginError(EventParams params) {
        params.setAction("loginError");
        trackUserEvent(params);
    }

    public static void trackRoleLogout(EventParams params) {
        params.setAction("logout");
        trackUserEvent(params);
    }

    @Deprecated
    public static void trackEvent(String eventName, String jsonStr) {
        // Forwards the name and JSON string to ReportDataHelper.track.
        ReportDataHelper.track(eventName, jsonStr);
    }

    public static void trackCreateRole(EventParams params) {
        params.setAction("create");
        trackUserEvent(params);
    }

    public static void trackSelectServer(EventParams params) {
        params.setAction("selectServer");
        trackUserEvent(params);
    }

    public static void trackLevelUp(EventParams params) {
        // Level-ups are reported under the action name "upgrade".
        params.setAction("upgrade");
        trackUserEvent(params);
    }

    public static void trackUpdateBegin(String extra) {
        // The update events build a fresh EventParams and go to the start-event targets, not the
        // user-event targets, since no role data is involved.
        EventParams params = new EventParams.Builder()
                .action("updateBegin")
                .extra(extra)
                .build();
        trackStartEvent(params);
    }

    public static void trackUpdateEnd(String extra) {
        EventParams params = new EventParams.Builder()
                .action("updateEnd")
                .extra(extra)
                .build();
        trackStartEvent(params);
    }

    public static void trackUpdateError(String extra) {
        EventParams params = new EventParams.Builder()
                .action("updateError")
                .extra(extra)
                .build();
        trackStartEvent(params);
    }

    @Deprecated
    public static void trackExitGame(EventParams params) {
    }

    @Deprecated
    public static void trackPayBegin(EventParams params) {
        // The deprecated pay trackers still report through the user-event path with their own
        // action names.
        params.setAction("payBegin");
        trackUserEvent(params);
    }

    @Deprecated
    public static void trackPayEnd(EventParams params) {
        params.setAction("payEnd");
        trackUserEvent(params);
    }

    @Deprecated
    public static void trackPayCancel(EventParams params) {
        params.setAction("payCancel");
        trackUserEvent(params);
    }

    @Deprecated
    public static void trackPayError(EventParams params) {
        params.setAction("payError");
        trackUserEvent(params);
    }

    public static void trackUserLogin(EventParams params) {
        params.setAction("userLogin");
        trackUserEvent(params);
    }

    public static void trackUserLoginError(EventParams params) {
        params.setAction("userLoginError");
        trackUserEvent(params);
    }

    public static void trackThinkingEventV2(String eventName, HashMap<String, Object> publicProperties, HashMap<String, Object> customParam) {
        // Each V2 entry forwards its maps unchanged to GameReportApi.
        GameReportApi.trackThinkingEvent(eventName, publicProperties, customParam);
    }

    public static void trackStartEventV2(String eventName, HashMap<String, Object> publicProperties, HashMap<String, Object> customParam) {
        GameReportApi.trackStartEvent(eventName, publicProperties, customParam);
    }

    public static void trackUserEventV2(String eventName, HashMap<String, Object> customParam, HashMap<String, Object> publicParam) {
        // Takes customParam before publicParam, the reverse of the order used by
        // trackThinkingEventV2 and trackStartEventV2.
        GameReportApi.trackUserEvent(eventName, customParam, publicParam);
    }

    public static void trackPresetEventV2(String eventName, ReportBuilder customParam) {
        GameReportApi.trackPresetEvent(eventName, customParam);
    }

    public static String handleThinkingPropertiesV2(String jsonString, String presetPropertiesString) {
        // Returns the string GameReportApi builds from the event JSON and the preset properties
        // JSON.
        return GameReportApi.handleThinkingProperties(jsonString, presetPropertiesString);
    }

    @Deprecated
    public static void trackStartEvent(EventParams params) {
        // Splits the extra string into a map, then uses the map overload, so EventParams, string
        // and map callers all reach the same targets.
        Map<String, Object> customParam = ReportUtils.decomposeExtra(params.getExtra());
        trackStartEvent(params.getAction(), customParam);
    }

    public static void trackStartEvent(String eventName, String jsonStr) {
        Map<String, Object> customParam = ReportUtils.decomposeExtra(jsonStr);
        // Start events go to both the THINKING_SDK and BC_START targets with the decoded map as
        // extension data.
        ReportApi.action(eventName)
                .target(ReportTarget.THINKING_SDK)
                .target(ReportTarget.BC_START)
                .ext(customParam)
                .track();
    }

    public static void trackStartEvent(String eventName, Map<String, Object> customParam) {
        ReportApi.action(eventName)
                .target(ReportTarget.THINKING_SDK)
                .target(ReportTarget.BC_START)
                .ext(customParam)
                .track();
    }


    @Deprecated
    public static void trackUserEvent(EventParams params) {
        // Converts the params into GameData through event2GameData and the extra into a map, then
        // delegates to the map overload, which also logs the data.
        Map<String, Object> customParam = ReportUtils.decomposeExtra(params.getExtra());
        GameData gameData = GameData.event2GameData(params);
        trackUserEvent(params.getAction(), gameData, customParam);
    }

    public static void trackUserEvent(String eventName, GameData params, String jsonStr) {
        // The two branches are exclusive. When needSaveRoleInfo accepts the name the whole
        // GameData is saved; otherwise a case-insensitive "selectServer" (for example
        // "SelectServer") saves only server id and name. On that path params must be non-null
        // because its getters are called.
        if (GameDataManager.getInstance().needSaveRoleInfo(eventName)) {
            GameDataManager.getInstance().save(params);
        } else if (!TextUtils.isEmpty(eventName) && "selectServer".toLowerCase().equals(eventName.toLowerCase())) {
            GameDataManager.getInstance().saveServerInfo(params.getServerId(), params.getServerName());
        }
        // Differs from the map overload only in taking a JSON string, which is decoded here, and
        // in not logging the data.
        Map<String, Object> customParam = ReportUtils.decomposeExtra(jsonStr);
        ReportApi.action(eventName)
                .target(ReportTarget.THINKING_SDK)
                .target(ReportTarget.BC_USER)
                .ext(customParam)
                .track();
    }


    public static void trackUserEvent(String eventName, GameData params, Map<String, Object> customParam) {
        // Logs the action together with the GameData serialized by GsonUtils, before any role or
        // server data is saved.
        Log.i("Q1SDK_Channel", "trackUserEvent 的数据：" + "action:" + eventName + ", gameData:" + GsonUtils.toJson(params));

        if (GameDataManager.getInstance().needSaveRoleInfo(eventName)) {
            GameDataManager.getInstance().save(params);
        } else if (!TextUtils.isEmpty(eventName) && "selectServer".toLowerCase().equals(eventName.toLowerCase())) {
            GameDataManager.getInstance().saveServerInfo(params.getServerId(), params.getServerName());
        }
        // User events go to the THINKING_SDK and BC_USER targets, after the role or server data
        // has been saved.
        ReportApi.action(eventName)
                .target(ReportTarget.THINKING_SDK)
                .target(ReportTarget.BC_USER)
                .ext(customParam)
                .track();
    }

    public static String sdkVersion() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.sdkVersion() called.");
        // Version string comes from AppUtils.getVersion.
        return AppUtils.getVersion();
    }

    @Deprecated
    public static boolean tapTapOpenReviewInTapTap(String appId) {
        // Only logs a pointer to openReview() and returns false without opening anything.
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.tapTapOpenReviewInTapTap() tapTapOpenReviewInTapTap, 请升级TapV4版本，调用openReview() 方法");
        return false;
    }

    @Deprecated
    public static void setActivity(Activity activity) {
        // Does the same discovery and ContextRepository update as setMainActivity, and also sets
        // the activity on Q1Sdk, but registers no callback.
        AppInitializer.getInstance(activity.getApplication()).discoverAndInitialize();
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.setActivity() called.");
        Q1Sdk.sharedInstance().setActivity(activity);
        CacheFactory.obtainRepository(ContextRepository.class).setActivity(activity);
    }

    @Deprecated
    public static void setU8InitListener(U8InitListener listener) {
    }

    public static boolean isChannelSDK() {
        Q1Sdk q1Sdk = Q1Sdk.sharedInstance();
        // The answer comes from the Q1Sdk singleton, fetched into a local first.
        return q1Sdk.isChannelSDK();
    }

    public static void setEnvironment(int env) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.environment() called, environment is " + env);
        // The int is passed to Q1Sdk as is; no range check happens here.
        Q1Sdk.sharedInstance().setEnvironment(env);
    }

    @Deprecated
    public static void setReporterInfo() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.setReporterInfo() called,同步渠道方法");
    }

    @Deprecated
    public static void setSdkType(SdkTypeEnum sdkType) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.setSdkType() called.");
    }

    public static void setRadidAndRsid(String radid, String rsid) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.setRadidAndRsid() called." + "radid:  " + radid + ", rsid: " + rsid);
        AdInfoRepository adInfoRepository = CacheFactory.obtainRepository(AdInfoRepository.class);
        // Both ids are stored together in AdInfoRepository and also written to the log as given.
        adInfoRepository.setRadidAndRsid(radid, rsid);
    }

    public static void requestReadPhoneStatePermissionIfNeed(String description, PermissionCallback callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.requestReadPhoneStatePermissionIfNeed(permissionDescription) called.");
        // The permission requests without a description pass an empty string, and every overload
        // passes true as the last flag to PermissionUseCase.
        CacheFactory.obtainUseCase(PermissionUseCase.class).requestReadPhoneStatePermissionIfNeed(description, callback, true);
    }

    public static void requestReadPhoneStatePermissionIfNeed(PermissionCallback callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.requestReadPhoneStatePermissionIfNeed() called.");
        CacheFactory.obtainUseCase(PermissionUseCase.class).requestReadPhoneStatePermissionIfNeed("", callback, true);
    }

    public static void requestNotificationIfNeed(PermissionCallback callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.requestNotificationIfNeed() called.");
        // The notification request follows the same pattern as the other permission requests, with
        // an empty description.
        CacheFactory.obtainUseCase(PermissionUseCase.class).requestNotificationIfNeed("", callback, true);
    }

    public static void requestNotificationIfNeed(String description, PermissionCallback callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.requestNotificationIfNeed(permissionDescription) called.");
        CacheFactory.obtainUseCase(PermissionUseCase.class).requestNotificationIfNeed(description, callback, true);
    }

    public static void requestSdcardPermissionIfNeed(String description, PermissionCallback callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.requestSdcardPermissionIfNeed(permissionDescription) called.");
        CacheFactory.obtainUseCase(PermissionUseCase.class).requestSdcardPermissionIfNeed(description, callback, true);
    }

    public static void requestSdcardPermissionIfNeed(PermissionCallback callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.requestSdcardPermissionIfNeed() called.");
        CacheFactory.obtainUseCase(PermissionUseCase.class).requestSdcardPermissionIfNeed("", callback, true);
    }

    public static void requestCameraPermissionIfNeed(String description, PermissionCallback callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.requestCameraPermissionIfNeed(permissionDescription) called.");
        CacheFactory.obtainUseCase(PermissionUseCase.class).requestCameraPermissionIfNeed(description, callback, true);
    }

    public static void requestCameraPermissionIfNeed(PermissionCallback callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.requestCameraPermissionIfNeed() called.");
        CacheFactory.obtainUseCase(PermissionUseCase.class).requestCameraPermissionIfNeed("", callback, true);
    }

    public static void requestRecordPermissionIfNeed(PermissionCallback callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.requestRecordPermissionIfNeed() called.");
        CacheFactory.obtainUseCase(PermissionUseCase.class).requestRecordPermissionIfNeed("", callback, true);
    }

    public static void requestRecordPermissionIfNeed(String description, PermissionCallback callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.requestRecordPermissionIfNeed(permissionDescription) called.");
        CacheFactory.obtainUseCase(PermissionUseCase.class).requestRecordPermissionIfNeed(description, callback, true);
    }

    public static void showUpdateApkDialog(String url, String desc, boolean isForce) {
        // Forwards the download url, the description and the force flag to Q1Sdk.
        Q1Sdk.sharedInstance().showUpdateApkDialog(url, desc, isForce);
    }


    public static void handleViewOnUiThread(Runnable r) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.handleViewOnUiThread() called.");
        // Runs r on the MAIN-type pool from ThreadPoolSchedulerDef; showUserCenter, openLink,
        // openSchemeUrl and the float-ball methods all go through here.
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(r);
    }

    public static String getConfigValueForKey(String key) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.getConfigValueForKey() called. key: " + key);
        // The key is logged and then looked up through ParamsValueForKeyUseCase; the returned
        // value is passed back unchanged.
        return CacheFactory.obtainUseCase(ParamsValueForKeyUseCase.class).getConfigValueForKey(key);
    }

    public static void setPrivacyState(boolean isShow) {
        // Every call reports either agreement or refusal to PrivacyContext; there is no case that
        // leaves the state untouched.
        if (isShow) {
            PrivacyContext.getInstance().onAgreed();
        } else {
            PrivacyContext.getInstance().onRefused();
        }
    }

    @Deprecated
    public static void closeAgeUi() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.closeAgeUi() called.");
        // The deprecated age, agreement and logoff helpers each map onto a RegulatoryType constant
        // and go through showRegulatoryView.
        showRegulatoryView(Q1PlatformEnum.RegulatoryType.HIDE_SDK_AGE_VIEW);
    }

    @Deprecated
    public static void showAgeUi() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.showAgeUi() called.");
        showRegulatoryView(Q1PlatformEnum.RegulatoryType.SHOW_SDK_AGE_VIEW);
    }

    @Deprecated
    public static void showAgreementPage() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.showAgreementPage() called.");
        showRegulatoryView(Q1PlatformEnum.RegulatoryType.SHOW_AGREEMENT_PAGE);
    }

    @Deprecated
    public static void showLogoffPage() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.showLogoffPage() called.");
        showRegulatoryView(Q1PlatformEnum.RegulatoryType.SHOW_LOGOFF_PAGE);
    }

    public static void showRegulatoryView(Q1PlatformEnum.RegulatoryType typeEnum) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.showRegulatoryView() called, typeEnum is " + typeEnum);
        // Publishes the typed value with setValue, while showChangeAccountPassword and the
        // float-ball methods use postValue.
        LiveDataBus.get().with(BusForeverConstant.User.showRegulatoryView, Q1PlatformEnum.RegulatoryType.class).setValue(typeEnum);
    }

    public static void showChangeAccountPassword() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.showChangeAccountPassword() called.");
        // Posts null as the value; the event itself is the signal to show the password dialog.
        LiveDataBus.get().with(BusForeverConstant.User.showUpdatePassDialog).postValue(null);
    }

    public static String getModel() {
        return AppUtils.getModel();
    }

    public static void setMainActivity(final Activity activity, Q1Callback q1Callback) {
        // Order matters: discovery first, then ContextRepository and Q1Sdk receive the activity,
        // and only then is the callback added to GameConfigRepository.
        AppInitializer.getInstance(activity.getApplication()).discoverAndInitialize();
        CacheFactory.obtainRepository(ContextRepository.class).setActivity(activity);
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.setMainActivity() called.");
        Q1Sdk.sharedInstance().setActivity(activity);
        CacheFactory.obtainRepository(GameConfigRepository.class).addQ1Callback(q1Callback);
    }

    public static void setQ1Callback(Q1Callback q1Callback) {
        // Registers the callback for privacy-state updates and also adds it to
        // GameConfigRepository, without setting any activity.
        InitObserver.registerPrivacyStateObserverSticky(q1Callback);
        CacheFactory.obtainRepository(GameConfigRepository.class).addQ1Callback(q1Callback);
    }


    @Deprecated
    public static SdkConfig getConfig() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.getConfig() called.");
        // Builds the old SdkConfig form through Q1Sdk.convertConfig.
        return Q1Sdk.sharedInstance().convertConfig();
    }

    public static Q1Configuration getConfiguration() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.getConfiguration() called.");
        // Returns the Q1Configuration held by ConfigurationRepository.
        return CacheFactory.obtainRepository(ConfigurationRepository.class).getConfiguration();
    }

    public static String getCompanyName() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.getCompanyName() called.");
        return CacheFactory.obtainUseCase(ConfigUseCase.class).getCompany();
    }

    public static boolean isAgreementBtnShow() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.isAgreementBtnShow() called.");
        // Whether the agreement and logoff buttons appear comes from ConfigUseCase, not from local
        // state.
        return CacheFactory.obtainUseCase(ConfigUseCase.class).showGameAgreementBtn();
    }

    public static boolean isLogoffBtnShow() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.isLogoffBtnShow() called.");
        return CacheFactory.obtainUseCase(ConfigUseCase.class).showGameLogoutBtn();
    }

    public static boolean isSimulator() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.isSimulator() called.");
        // Emulator detection is answered by DeviceRepository.isEmulator.
        return CacheFactory.obtainRepository(DeviceRepository.class).isEmulator();
    }

    public static String getAndroidId() {
        return CacheFactory.obtainUseCase(DeviceUseCase.class).getAndroidId();
    }

    public static boolean isForbidLogin() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.isForbidLogin() called.");
        // Login and register blocking are both decided by EmulatorHelper.
        return EmulatorHelper.isForbidLogin();
    }

    public static boolean isForbidRegister() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.isForbidRegister() called.");
        return EmulatorHelper.isForbidRegister();
    }

    public static void updateGame(IQ1ThirdCallback updateCallback) {
        // The activity comes from ContextRepository, which the shown entries fill only through
        // init(Activity), setActivity and setMainActivity.
        Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        PluginManager.sharedInstance().updateGame(activity, updateCallback);
    }

    @Deprecated
    public static void uploadImage(String title, String content, String url, String positiveText, String negativeText, int type) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.uploadImage() called.");
        // Deprecated form that passes an empty image id and disables compression.
        CacheFactory.obtainUseCase(UploadImageUseCase.class).showImageDialog(title, content, url, positiveText, negativeText, type, "", false);
    }

    public static void uploadImage(String title, String content, String url, String positiveText, String negativeText, int type, String imageId) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.uploadImage() called, imageId is " + imageId);
        // Passes false for isCompress, so images are uploaded without compression.
        CacheFactory.obtainUseCase(UploadImageUseCase.class).showImageDialog(title, content, url, positiveText, negativeText, type, imageId, false);
    }

    public static void uploadImage(String title, String content, String url, String positiveText, String negativeText, int type, String imageId, boolean isCompress) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.uploadImage() called, imageId is " + imageId);
        CacheFactory.obtainUseCase(UploadImageUseCase.class).showImageDialog(title, content, url, positiveText, negativeText, type, imageId, isCompress);


    }

    public static void getImageReviewStatus(String imageId, IQ1Callback<ImageStatusResult> imageStatusCallback) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.getImageReviewStatus() called.");
        // The review status is delivered asynchronously through the callback, not returned.
        CacheFactory.obtainUseCase(UploadImageUseCase.class).getImageReviewStatus(imageId, imageStatusCallback);
    }

    public static boolean hasPermission(String... permissions) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.hasPermission() called.");
        // Varargs are passed as an array to PermissionUseCase.
        return CacheFactory.obtainUseCase(PermissionUseCase.class).hasPermission(permissions);
    }

    public static boolean hasRefusalPermission(String... permissions) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.hasRefusalPermission() called.");
        return CacheFactory.obtainUseCase(PermissionUseCase.class).hasRefusalPermission(permissions);
    }

    public static void requestPermissions(Activity activity, String description, String[] permissions, InnerPermissionCallback callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.requestPermissions() called.");
        CacheFactory.obtainUseCase(PermissionUseCase.class).requestPermissions(activity, description, permissions, callback);
    }

    public static void requestPermissions(Activity activity, String[] permissions, InnerPermissionCallback callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.requestPermissions() called.");
        // Same as the four-argument form but without a description text.
        CacheFactory.obtainUseCase(PermissionUseCase.class).requestPermissions(activity, permissions, callback);
    }

    @Deprecated
    public static void requestPermissions(String[] permissions, final InnerPermissionCallback callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.requestPermissions() called.");
        // Uses the activity stored in ContextRepository rather than one passed by the caller.
        Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        CacheFactory.obtainUseCase(PermissionUseCase.class).requestPermissions(activity, permissions, callback);
    }

    public static void hideFloatBall() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.hideFloatBall() called.");
        // Hides the float ball by posting a null value on the hideFloatBall bus key from the main
        // thread pool.
        handleViewOnUiThread(new Runnable() {
            @Override
            public void run() {
                LiveDataBus.get().with(BusForeverConstant.User.hideFloatBall).postValue(null);
            }
        });
    }

    public static void showFloatBall() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.showFloatBall() called.");
        // Mirror of hideFloatBall using the showFloatBall bus key.
        handleViewOnUiThread(new Runnable() {
            @Override
            public void run() {
                LiveDataBus.get().with(BusForeverConstant.User.showFloatBall).postValue(null);
            }
        });
    }

    public static void showShareDialog(Activity activity, ThirdShareInfo shareInfo) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.showShareDialog() called");
        if (shareInfo != null) {
            // Sets source to 2 on the caller's object before showing the dialog; a null shareInfo
            // is still passed to UIManager.
            shareInfo.setSource(2);
        }
        UIManager.getInstance().show(CommonUIWindow.ThirdShareDialog, activity, shareInfo);
    }

    public static void showComplianceView(PrivacyPolicyCallback callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.showComplianceView() called.");
        // The compliance and channel privacy dialogs report the user's choice through the given
        // PrivacyPolicyCallback.
        UIManager.getInstance().show(CommonUIWindow.PrivacyPolicyDialog, callback);
    }

    public static void showChannelPrivacyPolicy(PrivacyPolicyCallback callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.showChannelPrivacyPolicy() called.");
        UIManager.getInstance().show(CommonUIWindow.ChannelPrivacyPolicyDialog, callback);
    }

    public static boolean shouldShowPrivacyPolicy() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.shouldShowPrivacyPolicy() called.");
        // Answers from PrivacyRepository.shouldAgreePrivacyPolicy, whose name differs from this
        // method's.
        return CacheFactory.obtainRepository(PrivacyRepository.class).shouldAgreePrivacyPolicy();
    }

    public static boolean shouldShowChannelPrivacyPolicy() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.shouldShowChannelPrivacyPolicy() called.");
        return CacheFactory.obtainRepository(PrivacyRepository.class).isShowChannelPrivacy();
    }

    public static void showAd(UnionAdParam adParam, DefaultAdCallback adCallback) {
        // The ad methods forward to Q1UnionAdLibrary with the same parameter and callback.
        Q1UnionAdLibrary.showAd(adParam, adCallback);
    }

    public static void loadAd(UnionAdParam adParam, DefaultAdCallback adCallback) {
        Q1UnionAdLibrary.loadAd(adParam, adCallback);
    }

    public static void loadAndShowAD(UnionAdParam adParam, DefaultAdCallback adCallback) {
        Q1UnionAdLibrary.loadAndShowAD(adParam, adCallback);
    }

    public static void setClickCallback(ClickCallback clickCallback) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.setClickCallback() called.");
        // The callback is held by OtherCallbackManager, the same manager that stores the H5
        // callback.
        OtherCallbackManager.getInstance().setClickCallback(clickCallback);
    }

    public static void adClick(String url, AdClickParams adClickParams) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.adClick() called.");
        // The url is first rewritten by StringUtil.getAdUrl with the click parameters, then
        // requested through a new Q1HttpUtils instance; nothing is returned to the caller.
        url = StringUtil.getAdUrl(url, adClickParams);
        new Q1HttpUtils().execute(url);
    }

    public static void onWindowFocusChanged(boolean hasFocus) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.onWindowFocusChanged() called.");
        // Q1Sdk is told about the focus change before PluginManager.
        Q1Sdk.sharedInstance().onWindowFocusChanged(hasFocus);
        PluginManager.sharedInstance().onWindowFocusChanged(hasFocus);
    }

    public static void onAttachedToWindow() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.onAttachedToWindow() called.");
    }

    public static void onDetachedFromWindow() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.onDetachedFromWindow() called.");
    }


}
