/*
 * Gathers device facts as plain strings and numbers from Android system services, Build, Locale
 * and TimeZone. Most getters fall back to "", 0 or "unknown" when a context or service is missing
 * instead of throwing. The OAID is the only asynchronous value: it arrives through the callback
 * once MdidAdapter reports its ids.
 */
package com.q1.sdk.common.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.q1.common.Q1ContextWrapper;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.adapter.MdidAdapter;

import java.util.Locale;
import java.util.TimeZone;

/**
 * Device facts for the device repository.
 */
public class DeviceUtils {

    public static String getAndroidId() {
        Context context = Q1ContextWrapper.getContext();
        // Without a context from Q1ContextWrapper the id is "" rather than a crash.
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getPhoneBrand() {
        return Build.BRAND;
    }

    public static String getPhoneManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * "pad" on a large screen, otherwise "phone".
     */
    public static String getDeviceType(Application application) {
        // The mask keeps only the size bits of screenLayout; LARGE and XLARGE count as "pad",
        // while SMALL and NORMAL give "phone".
        int size = application.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE ? "pad" : "phone";
    }

    public static String getSystemLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * Offset of the default time zone from UTC, in hours.
     */
    public static int getZoneOffset() {
        // Integer division truncates, and getRawOffset ignores daylight saving; e.g. +5:30 is
        // 19,800,000 ms, which gives 5.
        return TimeZone.getDefault().getRawOffset() / (60 * 60 * 1000);
    }

    public static String getCarrier(Application application) {
        TelephonyManager manager = (TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE);
        String name = manager == null ? null : manager.getNetworkOperatorName();
        // A missing TelephonyManager and an empty operator name both give "unknown".
        return TextUtils.isEmpty(name) ? "unknown" : name;
    }

    /**
     * "widthxheight" in pixels.
     */
    public static String getScreenResolution(Application application) {
        DisplayMetrics metrics = application.getResources().getDisplayMetrics();
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }

    /**
     * Battery charge in percent.
     */
    public static long getBatteryLevel(Application application) {
        BatteryManager manager = (BatteryManager) application.getSystemService(Context.BATTERY_SERVICE);
        // Without the battery service the level is 0.
        return manager == null ? 0 : manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }

    /**
     * "available/total" memory in MB.
     */
    public static String getRam(Application application) {
        ActivityManager manager = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        if (manager != null) {
            manager.getMemoryInfo(info);
        }
        // Shifting right by 20 divides bytes by 1,048,576 into whole MB; e.g. 3,221,225,472 bytes
        // gives 3072. Without an ActivityManager the MemoryInfo keeps its zero defaults, giving
        // "0/0".
        return (info.availMem >> 20) + "/" + (info.totalMem >> 20);
    }

    /**
     * "available/total" internal storage in MB.
     */
    public static String getDisk(Application application) {
        try {
            StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
            // Uses the same MB shift as getRam; any StatFs failure gives "".
            return (statFs.getAvailableBytes() >> 20) + "/" + (statFs.getTotalBytes() >> 20);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Asks the MSA SDK for the OAID; the callback gets it when the SDK answers.
     */
    public static void getOaidAsyc(final InnerCallback<String> callback) {
        Context context = Q1ContextWrapper.getContext();
        if (context == null) {
            // With no context, failure is reported at once with code -1, before any adapter is
            // created.
            callback.onFailure(-1, "context is null");
            return;
        }
        new MdidAdapter(new MdidAdapter.AppIdsUpdater() {
            @Override
            public void OnIdsAvalid(String oaid, String vaid, String aaid) {
                // Only the OAID is passed on; vaid and aaid are dropped, and "msa" goes as the
                // second argument.
                callback.onSuccess(oaid, "msa");
            }
        }).getDeviceIds(context);
    }
}
