/*
 * PluginManager is a process-wide singleton that passes SDK calls (login, pay, share, reporting,
 * achievements and similar) straight to the matching manager singletons, and relays Activity and
 * Application lifecycle events to two listener lists. Application listeners are rebuilt in
 * onAppAttachBaseContext by creating two fixed classes through reflection; onAppCreate,
 * onAppConfigurationChanged and onTerminate then walk that same list. Activity callbacks come only
 * from registerActivityCallback and get each event in the order they were registered. Neither list
 * is locked, so registration and dispatch are expected on the same thread.
 */
package com.q1.sdk.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.q1.common.Q1ContextWrapper;
import com.q1.sdk.callback.Q1Callback;
import com.q1.sdk.entity.PayParams;
import com.q1.sdk.entity.ThirdEntity;
import com.q1.sdk.entity.ThirdShareInfo;
import com.q1.sdk.plugin.base.IActivityCallback;
import com.q1.sdk.plugin.base.IApplicationListener;
import com.q1.sdk.plugin.callback.CallbackManager;
import com.q1.sdk.plugin.callback.IQ1ThirdCallback;
import com.q1.sdk.plugin.manager.InitManager;
import com.q1.sdk.plugin.manager.PayManager;
import com.q1.sdk.plugin.manager.PropertiesManager;
import com.q1.sdk.plugin.manager.ReportManager;
import com.q1.sdk.plugin.manager.ThirdManager;
import com.q1.sdk.plugin.manager.UserManager;
import com.q1.sdk.plugin.utils.PluginTools;
import com.q1.sdk.plugin.utils.SDKLogUtils;
import com.taptap.sdk.core.TapTapLanguage;
import com.taptap.sdk.moment.model.PublishMetaData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PluginManager {


    /**
     * Loaded by name in onAppAttachBaseContext; if this class is not on the classpath,
     * newApplicationInstance returns null and the core listener is just skipped.
     */
    private static final String DEFAULT_CORE_APPLICATION = "com.q1.sdk.callback.CoreApplicationListener";
    /**
     * Same lookup as the core name; when present, this listener is added first, so it gets every
     * application event before the core listener.
     */
    private static final String DEFAULT_CHANNEL_APPLICATION = "com.q1.sdk.channel.ChannelApplicationListener";
    /**
     * volatile is what makes the double-checked locking in sharedInstance correct: without it,
     * another thread could see a non-null reference to an object that is not fully built.
     */
    private static volatile PluginManager sInstance = null;
    /**
     * No code in this class sets this list to null, so the null checks in the dispatch methods
     * always pass; an empty list makes each dispatch do nothing.
     */
    private List<IActivityCallback> activityCallbacks = new ArrayList<>();
    /**
     * Filled by onAppAttachBaseContext or registerApplicationListener; the order of the list is
     * the order listeners are called.
     */
    private List<IApplicationListener> applicationListeners = new ArrayList<>();

    /**
     * Builds a listener through its public no-argument constructor. Returns null for a null name
     * or one PluginTools treats as empty, and for a missing class, an abstract class or an
     * inaccessible constructor. Those three exceptions are only printed. A class that does not
     * implement IApplicationListener throws ClassCastException, which is not caught here.
     */
    private IApplicationListener newApplicationInstance(String className) {
        if (className == null || PluginTools.isNullOrEmpty(className)) return null;
        try {
            Class<?> channelApplicationClass = Class.forName(className);
            return (IApplicationListener) channelApplicationClass.newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Double-checked locking: the first check skips the lock once the instance exists, and the
     * second check, inside the lock, stops two threads that both saw null from each building an
     * instance.
     */
    public static PluginManager sharedInstance() {
        if (sInstance == null) {
            synchronized (PluginManager.class) {
                if (sInstance == null) {
                    sInstance = new PluginManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Only relays the activity and its base context to every registered callback; no SDK state
     * changes here.
     */
    public void attachBaseContext(Activity activity, Context base) {
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                callback.attachBaseContext(activity, base);
            }
        }
    }

    public void authentication() {
        UserManager.getInstance().authentication();
    }

    public void close() {
        ThirdManager.getInstance().close();
    }

    public void closeWithTitle(String shareTitle, String caption) {
        ThirdManager.getInstance().closeWithTitle(shareTitle, caption);
    }

    public void exit() {
        UserManager.getInstance().exit();
    }

    public void fetchNotification() {
        ThirdManager.getInstance().fetchNotification();
    }

    public int getIdAuth() {
        return UserManager.getInstance().getIdAuth();
    }

    /**
     * Returns the PropertiesManager singleton itself, not a copy or a single value, so callers
     * read through it.
     */
    public PropertiesManager getProperties() {
        return PropertiesManager.getInstance();
    }

    public int getRealNameStatus() {
        return UserManager.getInstance().getRealNameStatus();
    }

    public void increment(String identifier, int steps) {
        ThirdManager.getInstance().increment(identifier, steps);
    }

    /**
     * Same as the two-argument form with a null callback; what CallbackManager does with null is
     * up to it.
     */
    public void init(Activity activity) {
        init(activity, null);
    }

    /**
     * The callback is registered with CallbackManager before InitManager starts. activity must not
     * be null, because getApplication is called on it directly.
     */
    public void init(Activity activity, Q1Callback callback) {
        CallbackManager.getInstance().registerCallback(callback);
        InitManager.getInstance().init(activity.getApplication());
    }

    public void init(Application application) {
        // Concatenates the current top activity into the log line, so this reads Q1ContextWrapper
        // state before InitManager runs.
        SDKLogUtils.i("[PluginManager] init()" + Q1ContextWrapper.getTopActivity());
        InitManager.getInstance().init(application);
    }

    public boolean isSupport(String type) {
        return UserManager.getInstance().isSupport(type);
    }

    public boolean isVisitor() {
        return UserManager.getInstance().isVisitor();
    }

    public void login() {
        SDKLogUtils.i("[PluginManager] login()");
        UserManager.getInstance().login();
    }

    public void logout() {
        UserManager.getInstance().logout();
    }

    public void momentOpen() {
        ThirdManager.getInstance().momentOpen();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                callback.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Rebuilds the application listener list from scratch. The clear means repeated calls never
     * stack duplicates, but it also throws away any listener added earlier through
     * registerApplicationListener. Example: if only the core class can be loaded, the list ends up
     * with just that one entry; if neither can be loaded, the list is empty and every later
     * application event does nothing.
     */
    public void onAppAttachBaseContext(Application application, Context context) {
        SDKLogUtils.i("[PluginManager] onAppAttachBaseContext");
        if (applicationListeners == null) {
            SDKLogUtils.i("[PluginManager] onAppAttachBaseContext applicationListeners is null.");
            applicationListeners = new ArrayList<>();
        }
        //防止重复添加
        applicationListeners.clear();
        IApplicationListener channelApplication = newApplicationInstance(DEFAULT_CHANNEL_APPLICATION);
        IApplicationListener coreApplication = newApplicationInstance(DEFAULT_CORE_APPLICATION);
        if (channelApplication != null && !applicationListeners.contains(channelApplication)) {
            SDKLogUtils.i("[PluginManager] onAppAttachBaseContext add listener suc.");
            applicationListeners.add(channelApplication);
        }
        if (coreApplication != null && !applicationListeners.contains(coreApplication)) {
            SDKLogUtils.i("[PluginManager] onAppAttachBaseContext add coreListener suc.");
            applicationListeners.add(coreApplication);
        }

        // Each listener gets onProxyAttachBaseContext right away, in list order, with the channel
        // listener before the core one.
        for (IApplicationListener applicationListener : applicationListeners) {
            applicationListener.onProxyAttachBaseContext(application, context);
        }
    }

    /**
     * Returns early only when the list is null; an empty list just means no listener is told about
     * the new configuration.
     */
    public void onAppConfigurationChanged(Application application, Configuration newConfig) {
        SDKLogUtils.i("[PluginManager] onAppConfigurationChanged");
        if (applicationListeners == null) {
            SDKLogUtils.i("[PluginManager] onAppConfigurationChanged applicationListeners is null.");
            return;
        }
        for (IApplicationListener applicationListener : applicationListeners) {
            applicationListener.onProxyConfigurationChanged(application, newConfig);
        }
    }

    /**
     * Depends on onAppAttachBaseContext having filled the list already; if it has not, only
     * listeners added through registerApplicationListener are called.
     */
    public void onAppCreate(Application application) {
        SDKLogUtils.i("[PluginManager] onAppCreate");
        if (applicationListeners == null) {
            SDKLogUtils.i("[PluginManager] onAppCreate applicationListeners is null.");
            return;
        }
        for (IApplicationListener applicationListener : applicationListeners) {
            applicationListener.onProxyCreate(application);
        }
    }

    public void onBackPressed() {
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                callback.onBackPressed();
            }
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                callback.onConfigurationChanged(newConfig);
            }
        }
    }

    /**
     * Kept for older callers; each callback gets onCreate with a null Bundle, the same as calling
     * onCreate(null).
     */
    @Deprecated
    public void onCreate() {
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                callback.onCreate(null);
            }
        }
    }

    /**
     * The bundle is given unchanged to every callback, so a null bundle reaches each one as null.
     */
    public void onCreate(Bundle bundle) {
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                callback.onCreate(bundle);
            }
        }
    }

    public void onDestroy() {
        SDKLogUtils.i("[PluginManager] onDestroy");
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                callback.onDestroy();
            }
        }
    }

    public void onNewIntent(Intent intent) {
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                callback.onNewIntent(intent);
            }
        }
    }

    public void onPause() {
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                callback.onPause();
            }
        }
    }

    /**
     * Every callback gets the same array objects, so a callback that changes permissions or
     * grantResults changes what the later callbacks see.
     */
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                callback.onRequestPermissionResult(requestCode, permissions, grantResults);
            }
        }
    }

    public void onRestart() {
        SDKLogUtils.i("[PluginManager] onRestart");
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                callback.onRestart();
            }
        }
    }

    public void onResume() {
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                callback.onResume();
            }
        }
    }

    public void onStart() {
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                callback.onStart();
            }
        }
    }

    public void onStop() {
        SDKLogUtils.i("[PluginManager] onStop");
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                callback.onStop();
            }
        }
    }

    /**
     * Walks the same list built in onAppAttachBaseContext; listeners are not removed afterwards,
     * so the list is still filled after this call.
     */
    public void onTerminate(Application application) {
        SDKLogUtils.i("[PluginManager] onTerminate");
        if (applicationListeners == null) {
            SDKLogUtils.i("[PluginManager] onTerminate applicationListeners is null.");
            return;
        }
        for (IApplicationListener applicationListener : applicationListeners) {
            applicationListener.onProxyTerminate(application);
        }
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        SDKLogUtils.i("[PluginManager] onWindowFocusChanged");
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                callback.onWindowFocusChanged(hasFocus);
            }
        }
    }

    public void openReview() {
        ThirdManager.getInstance().openReview();
    }

    public void openScene(String identifier) {
        ThirdManager.getInstance().openScene(identifier);
    }

    /**
     * Passes on ThirdManager's int result unchanged; what each value means is decided there.
     */
    public int openShare(Activity activity, ThirdShareInfo thirdShareInfo) {
        return ThirdManager.getInstance().openShare(activity, thirdShareInfo);
    }

    public void pay(PayParams payParams) {
        PayManager.getInstance().pay(payParams);
    }

    public void publish(PublishMetaData publishMetaData) {
        ThirdManager.getInstance().publish(publishMetaData);
    }

    public void queryAntiAddiction() {
        UserManager.getInstance().queryAntiAddiction();
    }

    public void register() {
        UserManager.getInstance().register();
    }

    /**
     * Ignores null and any callback already in the list by equals. The class has no removal
     * method, so a registered callback stays for the life of the singleton and keeps getting
     * events.
     */
    public void registerActivityCallback(IActivityCallback callback) {
        if (!activityCallbacks.contains(callback) && callback != null) {
            this.activityCallbacks.add(callback);
        }
    }

    /**
     * Creates the list again if it is null, then skips null and duplicate listeners. A listener
     * added here before onAppAttachBaseContext runs is lost when that method clears the list.
     */
    public void registerApplicationListener(IApplicationListener listener) {
        if (applicationListeners == null) applicationListeners = new ArrayList<>();
        if (!applicationListeners.contains(listener) && listener != null) {
            this.applicationListeners.add(listener);
        }
    }

    /**
     * The category and payload map go to ReportManager as they are; this class does not copy the
     * map.
     */
    public void report(String category, Map<String, Object> payload) {
        ReportManager.getInstance().report(category, payload);
    }

    public void setAchievementCallback(IQ1ThirdCallback callback) {
        ThirdManager.getInstance().setAchievementCallback(callback);
    }

    public void setMomentCallback(IQ1ThirdCallback callback) {
        ThirdManager.getInstance().setMomentCallback(callback);
    }

    /**
     * Takes the TapTap SDK's language type directly, so callers depend on that library to call
     * this.
     */
    public void setPreferredLanguage(TapTapLanguage tapTapLanguage) {
        ThirdManager.getInstance().setPreferredLanguage(tapTapLanguage);
    }

    public void setToastEnable(boolean show) {
        ThirdManager.getInstance().setToastEnable(show);
    }

    public void showAchievements() {
        ThirdManager.getInstance().showAchievements();
    }

    public void showRedPacket() {
        UserManager.getInstance().showRedPacket();
    }

    public void showUserCenter() {
        UserManager.getInstance().showUserCenter();
    }

    public void switchAccount() {
        UserManager.getInstance().switchAccount();
    }

    /**
     * Passes the activity and third-party setup entity to ThirdManager; the other ThirdManager
     * calls here may depend on it, which is decided in ThirdManager.
     */
    public void thirdInit(Activity activity, ThirdEntity thirdEntity) {
        ThirdManager.getInstance().thirdInit(activity, thirdEntity);
    }

    public void unlock(String identifier) {
        ThirdManager.getInstance().unlock(identifier);
    }

    /**
     * The update callback is handed straight to ThirdManager; results come back through it rather
     * than through a return value.
     */
    public void updateGame(Activity activity, IQ1ThirdCallback updateCallback) {
        ThirdManager.getInstance().updateGame(activity, updateCallback);
    }

    public void visitorUpgrade() {
        UserManager.getInstance().visitorUpgrade();
    }

}
