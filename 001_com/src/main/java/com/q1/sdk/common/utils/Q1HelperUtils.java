/*
 * Builds the JSON answers of the integration check page. It covers a bounded log of game-script
 * events and SDK messages, the player's and the app's key values, the SDK's meta-data settings,
 * third-party ids, permission states and the runtime environment. Each getter reads current values
 * from the repositories and use cases that CacheFactory hands out and serializes them on demand:
 * Gson for the event log and the key-info object, org.json for the rest. The event log is the only
 * shared state, and its public entry points are synchronized on the class.
 */
package com.q1.sdk.common.utils;

import android.app.Activity;
import android.app.Application;

import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.Q1HelperEntity;
import com.q1.sdk.common.entity.SdkKeyInfo;
import com.q1.sdk.common.entity.UnitySDKEventEntity;
import com.q1.sdk.common.report.data.GameDataManager;
import com.q1.sdk.common.repository.ConfigRepository;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.usecase.DeviceUseCase;
import com.q1.sdk.common.usecase.PermissionUseCase;
import com.q1.sdk.common.utils.device.DeviceHelper;
import com.q1.sdk.entity.UserInfo;
import com.q1.sdk.user.repository.UserRepository;
import com.q1.sdk.utils.Q1MetaUtils;
import com.q1.sdk.utils.Q1Utils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.LinkedList;

/**
 * Data of the integration check page (the JS events checkSdk*Info, showSdkKeyInfo and
 * checkUnitySdkEventInfo), as JSON text.
 */
public class Q1HelperUtils {

    /**
     * The newest events the game script stored, and the SDK messages shown to the player.
     */
    private static final int MAX_EVENTS = 100;
    /**
     * The oldest entries sit at the head, where add trims. The list is only touched from static
     * synchronized methods, which lock the class.
     */
    private static final LinkedList<Object> UNITY_SDK_EVENTS = new LinkedList<>();

    public static synchronized void setUnitySDKEvent(UnitySDKEventEntity entity) {
        // add drops a null entity.
        add(entity);
    }

    public static synchronized void setSDKLogToUnitySDKEvent(String msg) {
        UnitySDKEventEntity entity = new UnitySDKEventEntity();
        entity.setResultMessage(msg);
        add(entity);
    }

    /**
     * Callers already hold the class lock. E.g. the 101st event is appended and the first one is
     * removed, which keeps 100.
     */
    private static void add(Object event) {
        if (event == null) {
            return;
        }
        UNITY_SDK_EVENTS.addLast(event);
        while (UNITY_SDK_EVENTS.size() > MAX_EVENTS) {
            UNITY_SDK_EVENTS.removeFirst();
        }
    }

    public static synchronized String getUnitySDKEventInfo() {
        // Serialized under the same lock, so the list cannot change while Gson walks it.
        // Message-only entries sit beside full events.
        return new com.google.gson.Gson().toJson(UNITY_SDK_EVENTS);
    }

    /**
     * The player's and the app's key values.
     */
    public static SdkKeyInfo buildSdkKeyInfo() {
        SdkKeyInfo info = new SdkKeyInfo();
        Application application = CacheFactory.obtainRepository(ContextRepository.class).getApplication();
        GameDataManager game = GameDataManager.getInstance();
        info.uuid = CacheFactory.obtainUseCase(DeviceUseCase.class).getUuid();
        UserRepository users = CacheFactory.obtainRepository(UserRepository.class);
        // User fields are filled only when a safe user id is present; otherwise they keep
        // SdkKeyInfo's defaults.
        if (!users.getSafeUserId().isEmpty()) {
            UserInfo user = users.getUserInfo();
            info.userid = user.getUserId();
            info.username = user.getUserName();
            // The booleans become the strings "1" and "0".
            info.isbind = user.isBindMobile() ? "1" : "0";
            info.realNameStatus = String.valueOf(user.getReadNameStatus());
        }
        info.roleid = game.roleId;
        info.rolename = game.roleName;
        // String.valueOf turns the numeric game values into text.
        info.rolelevel = String.valueOf(game.roleLevel);
        info.serverid = String.valueOf(game.serverId);
        info.sdkversion = Q1PlatformSDK.sdkVersion();
        info.appversion = Q1Utils.getAppVer();
        info.deviceModel = Q1Utils.getModel();
        // The package-based fields need the Application and stay unset without it.
        if (application != null) {
            info.bundlename = application.getPackageName();
            // bundlename and packagename both take the package name.
            info.packagename = application.getPackageName();
            info.appbuild = Q1Utils.getAppVerName(application);
            info.installtime = DeviceHelper.getPackageFirstInstallTime(application);
            info.appUpdateDate = DeviceHelper.getPackageLaseInstallTime(application);
            info.screenOrientation = DeviceHelper.getScreenOrientation(application);
        }
        info.cpuCore = DeviceHelper.getCpuCores();
        return info;
    }

    public static String getSdkKeyInfo() {
        return new com.google.gson.Gson().toJson(buildSdkKeyInfo());
    }

    /**
     * The SDK's own settings (meta-data) and the last config fetch.
     */
    public static String getSdkLocalInfo() {
        JSONObject json = new JSONObject();
        try {
            json.put("appId", Q1MetaUtils.appId());
            json.put("pid", Q1MetaUtils.getPid());
            json.put("appKey", isSet(Q1MetaUtils.appKey()));
            // The app key itself never goes into the JSON; "set" or "" only tells whether one
            // exists.
            json.put("hostProUrl", Q1MetaUtils.hostProUrl());
            json.put("environment", CacheFactory.obtainRepository(GameConfigRepository.class).getEnvironment());
            Q1HelperEntity result = CacheFactory.obtainRepository(ConfigRepository.class).getConfigResultEntity();
            // The config code and message are added only when the repository holds a result
            // entity.
            if (result != null) {
                json.put("configCode", result.getCode());
                json.put("configMsg", result.getMsg());
            }
        } catch (Exception ignored) {
        }
        return json.toString();
    }

    /**
     * Which third-party ids are set.
     */
    public static String getSdkThirdInfo() {
        JSONObject json = new JSONObject();
        try {
            json.put("wxAppId", Q1MetaUtils.getWxAppId());
            json.put("qqAppId", Q1MetaUtils.getQqAppId());
            json.put("thinkingAppId", Q1MetaUtils.thinkingAppId());
            json.put("toutiaoAppId", Q1MetaUtils.toutiaoAppId());
            json.put("ucAppId", Q1MetaUtils.getUcAppId());
            json.put("kuaishouAppId", Q1MetaUtils.getKuaishouAppId());
            json.put("zxAppId", Q1MetaUtils.getZXAppId());
        } catch (Exception ignored) {
        }
        return json.toString();
    }

    /**
     * Which runtime permissions are granted.
     */
    public static String getSdkPermissionInfo() {
        JSONObject json = new JSONObject();
        PermissionUseCase permission = CacheFactory.obtainUseCase(PermissionUseCase.class);
        try {
            // Each value is the use case's current check, stored as a JSON boolean.
            json.put("sdcard", permission.hasSdcardPermission());
            json.put("camera", permission.hasCameraPermission());
            json.put("phoneState", permission.hasPhoneStatePermission());
            json.put("recordAudio", permission.hasRecordAudioPermission());
            json.put("notification", permission.hasNotificationPermission());
        } catch (Exception ignored) {
        }
        return json.toString();
    }

    /**
     * The environment the SDK runs in.
     */
    public static String getSdkEnvironmInfo() {
        JSONObject json = new JSONObject();
        Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        try {
            json.put("environment", CacheFactory.obtainRepository(GameConfigRepository.class).getEnvironment());
            json.put("domain", CacheFactory.obtainRepository(ConfigRepository.class).getDomain());
            json.put("os", Q1Utils.getOs());
            json.put("osVersion", Q1Utils.getVersionRelease());
            json.put("model", Q1Utils.getModel());
            json.put("cpuAbi", DeviceHelper.getCpuAbi());
            // The screen values need the current activity and are left out without one.
            if (activity != null) {
                json.put("screenResolution", DeviceHelper.getScreenResolution(activity));
                json.put("densityDpi", DeviceHelper.getDensityDpi(activity));
            }
            // The SUPPORTED_ABIS array becomes a JSON array, e.g. ["arm64-v8a","armeabi-v7a"].
            json.put("abis", new JSONArray(android.os.Build.SUPPORTED_ABIS));
        } catch (Exception ignored) {
        }
        return json.toString();
    }

    private static String isSet(String value) {
        // Null and empty both give ""; any other value gives "set".
        return value == null || value.isEmpty() ? "" : "set";
    }
}
