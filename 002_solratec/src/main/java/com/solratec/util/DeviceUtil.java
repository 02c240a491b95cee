/*
 * Collects device, network and app facts for requests and reports, all read through one Context:
 * the Application given to initApplication, or else the one ZSApplication holds. The ZSActionType
 * arguments only tag log lines, or go unused, and never change a result. Most lookups that can
 * fail return an empty string or a default object instead of throwing.
 */
package com.solratec.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.solratec.opencore.ZSApplication;
import com.solratec.zslog.ZSActionType;
import com.solratec.zslog.ZSLog;

import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Device and app facts sent with requests and reports.
 */
public class DeviceUtil {
    private static final String TAG = "DeviceUtil";
    private static Application sApp;

    public static void initApplication(Application app) {
        sApp = app;
    }

    /**
     * Every fact here comes from the Application, so there is nothing to keep per Activity.
     */
    public static void initActivity(Activity activity) {
    }

    /**
     * If neither initApplication nor ZSApplication has an Application, this returns null and the
     * callers that use it throw.
     */
    private static Context context() {
        return sApp != null ? sApp : ZSApplication.getApplication();
    }

    /**
     * ANDROID_ID, or a random id kept in the SDK's preferences when the system gives none.
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceIdentifier(ZSActionType actionType) {
        Context cxt = context();
        String id = Settings.Secure.getString(cxt.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            SharedPreferences sp = cxt.getSharedPreferences(cxt.getPackageName(), Context.MODE_PRIVATE);
            id = sp.getString("zs_device_id", "");
            if (TextUtils.isEmpty(id)) {
                // The fallback id is 32 hex characters, a random UUID with its four dashes
                // removed, saved under "zs_device_id" in the app-private preferences named after
                // the package, so later calls return the same value.
                id = UUID.randomUUID().toString().replace("-", "");
                sp.edit().putString("zs_device_id", id).apply();
            }
        }
        return id;
    }

    /**
     * "" when the system withholds it (no READ_PHONE_STATE, or Android 10 and later).
     */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getDeviceIMEI(ZSActionType actionType) {
        try {
            TelephonyManager tm = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
            // A null IMEI maps to "", and a missing TelephonyManager ends in the catch, so callers
            // never receive null.
            String imei = tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            ZSLog.info(TAG, actionType, "imei not available: " + e.getMessage());
            return "";
        }
    }

    public static String getAppName(ZSActionType actionType) {
        Context cxt = context();
        return cxt.getApplicationInfo().loadLabel(cxt.getPackageManager()).toString();
    }

    private static PackageInfo packageInfo(ZSActionType actionType) {
        try {
            Context cxt = context();
            return cxt.getPackageManager().getPackageInfo(cxt.getPackageName(), 0);
        } catch (Exception e) {
            ZSLog.error(TAG, actionType, "package info: " + e.getMessage());
            // On failure an empty PackageInfo is returned, so the version code reads 0 and the
            // version name reads "".
            return new PackageInfo();
        }
    }

    public static int getAppVersionCode(ZSActionType actionType) {
        return packageInfo(actionType).versionCode;
    }

    public static String getAppVersionName(ZSActionType actionType) {
        String name = packageInfo(actionType).versionName;
        return name == null ? "" : name;
    }

    public static String getOperatorName(ZSActionType actionType) {
        TelephonyManager tm = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null ? "" : tm.getNetworkOperatorName();
    }

    /**
     * 0 WIFI (also when offline or unknown), 1 2G, 2 3G, 3 4G, 4 5G.
     */
    @SuppressLint("MissingPermission")
    public static int getNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Wi-Fi, any other non-mobile connection and no connection all give 0.
        if (info == null || info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return 0;
        }
        // The six listed 2G subtypes give 1, LTE and IWLAN give 3, NR gives 4, and every other
        // subtype, including UMTS, HSPA and UNKNOWN, falls to the default, 2.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return 1;
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return 3;
            case TelephonyManager.NETWORK_TYPE_NR:
                return 4;
            default:
                return 2;
        }
    }

    /**
     * SSID without quotes, or "" when not on Wi-Fi.
     */
    @SuppressLint("MissingPermission")
    public static String getWifiName() {
        WifiManager wm = (WifiManager) context().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm == null ? null : wm.getConnectionInfo();
        // A null SSID or the system's unknown-SSID marker both give "".
        if (info == null || info.getSSID() == null || WifiManager.UNKNOWN_SSID.equals(info.getSSID())) {
            return "";
        }
        return info.getSSID().replace("\"", "");
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Offset of the default time zone, e.g. "GMT+08:00".
     */
    public static String getGmtTimeZone() {
        // getRawOffset leaves out daylight saving. For example, +05:30 is 19800000 ms, which is
        // 330 minutes and formats as "GMT+05:30"; -180 minutes takes the "-" sign and abs gives
        // "GMT-03:00".
        int minutes = TimeZone.getDefault().getRawOffset() / 60000;
        int abs = Math.abs(minutes);
        return String.format(Locale.US, "GMT%s%02d:%02d", minutes < 0 ? "-" : "+", abs / 60, abs % 60);
    }
}
