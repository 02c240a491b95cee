/*
 * Reads SDK configuration from the application's manifest meta-data. read resolves the Bundle
 * through PackageManager and caches the ApplicationInfo, and each accessor reads one key with its
 * own default and type handling. init matters only when Q1ContextWrapper has no context yet.
 */
package com.q1.sdk.apm.report;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.q1.common.Q1ContextWrapper;
import com.q1.sdk.apm.utils.EnvironmentUtils;

public class MetaUtils {

    /**
     * Tri-state cache: -1 means not yet read, 1 means true and 0 means false.
     */
    private static int isDebugMode = -1;

    private static ApplicationInfo sApplicationInfo;
    private static Bundle mMetaBundle;

    private static Context sContext;
    private static String radid = "";
    private static String rsid = "";
    private static String buglyAppId = "";

    public static void init(Context context) {
        sContext = context;
    }

    /**
     * Once an ApplicationInfo is cached, later calls return its metaData directly. After an
     * Exception an empty Bundle is returned but sApplicationInfo stays null, so the next call
     * retries. After an Error the last mMetaBundle is returned, which is null if no read has ever
     * succeeded.
     */
    private static Bundle read() {
        if (sApplicationInfo != null) {
            return sApplicationInfo.metaData;
        }

        try {
            Context context = Q1ContextWrapper.getContext();
            if (context == null) {
                context = sContext;
            }

            sApplicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);

            mMetaBundle = sApplicationInfo.metaData;
            return mMetaBundle;

        } catch (Exception ex) {
            mMetaBundle = new Bundle();
            return mMetaBundle;
        } catch (Error ex) {
            return mMetaBundle;
        }
    }

    public static String getString(String key) {
        // Bundle.getString returns the default both for a missing key and for a value stored as
        // another type, such as an integer entry, so this gives "" in either case.
        return MetaUtils.read().getString(key, "");
    }

    public static String appKey() {
        // Debug builds report the Q1_DEBUG entry as the app key instead of Q1_APPKEY.
        if (EnvironmentUtils.isApkInDebug()) {
            return debugKey();
        } else {
            return getString("Q1_APPKEY");
        }
    }

    public static String payKey() {
        return getString("Q1_PAY_KEY");
    }

    public static String debugKey() {
        return getString("Q1_DEBUG");
    }

    public static String appId() {
        // A missing entry reads as 0, giving "0".
        return String.valueOf(MetaUtils.read().getInt("Q1_APPID", 0));
    }

    public static String adjustAppToken() {
        // Unlike getString, this has no default and returns null when the entry is missing.
        return MetaUtils.read().getString("Q1_ADJUST_APP_TOKEN");
    }

    public static String awAppId() {
        return getString("AW_APP_ID");
    }

    public static String shAppId() {
        return getString("SHENHUN_APP_ID");
    }

    public static String twAppId() {
        try {
            // The manifest may hold this id as text or as an integer; a numeric value goes through
            // getInt and String.valueOf, so 1001 becomes "1001".
            if (MetaUtils.read().get("TPLAY_APP_ID") instanceof String) {
                return getString("TPLAY_APP_ID");
            }
            return String.valueOf(MetaUtils.read().getInt("TPLAY_APP_ID"));
        } catch (ClassCastException e) {
            e.printStackTrace();
            return getString("TPLAY_APP_ID");
        }
    }

    public static String thinkingAppId() {
        return getString("Q1_THINKING_APPID");
    }

    public static String thinkingServerUrl() {
        return getString("Q1_THINKING_URL");
    }

    public static String sensorsServerUrl() {
        return "Q1_SENSORS_SERVER_URL";
    }

    public static String pidName() {
        return "";
    }

    public static int pid() {
        // A missing entry reads as 0, and puid behaves the same way.
        return MetaUtils.read().getInt("Q1_Pid");
    }

    public static int puid() {
        return MetaUtils.read().getInt("Q1_Puid");
    }

    public static boolean isDebugMode() {
        if (-1 == isDebugMode) {
            // The flag is read once and then reused, so later meta-data changes are not seen.
            isDebugMode = MetaUtils.read().getBoolean("Q1Debug", false) ? 1 : 0;
        }

        return 1 == isDebugMode ? true : false;
    }

    public static String getMenderId() {
        return getString("Q1_MENDER_ID");
    }

    public static boolean isOpenScene() {
        return MetaUtils.read().getBoolean("Q1Scene", false);
    }

    public static String toutiaoAppId() {
        String id = "";
        try {
            if (MetaUtils.read().get("Q1_TOUTIAO_APPID") instanceof String) {
                return getString("Q1_TOUTIAO_APPID");
            }
            // -1 marks a missing or non-integer entry and leaves the id empty, while 12345 becomes
            // "12345".
            int appId = MetaUtils.read().getInt("Q1_TOUTIAO_APPID", -1);
            if (appId != -1) {
                id += appId;
            }
        } catch (Exception e) {
            id = getString("Q1_TOUTIAO_APPID");
        }
        return id;
    }

    public static String radid() {
        // The value is cached after the first non-empty read, and an empty value is looked up
        // again on each call; rsid and buglyAppId work the same way.
        if (TextUtils.isEmpty(radid) && TextUtils.isEmpty(radid)) {
            radid = getString("Q1_Radid");
        }
        return radid;
    }

    public static String rsid() {
        if (TextUtils.isEmpty(rsid) && TextUtils.isEmpty(rsid)) {
            rsid = getString("Q1_Rsid");
        }
        return rsid;
    }

    public static String buglyAppId() {
        if (TextUtils.isEmpty(buglyAppId)) {
            buglyAppId = getString("buglyAppId");
        }
        return buglyAppId;
    }

    public static String googleClientId() {
        return getString("Q1_Google_Client_Id");
    }

}
