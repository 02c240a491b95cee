/*
 * Collects app and device details: the app label, package and version data, the device model and
 * OS release, a coarse last-known location, and whether any activity resolves the alipays URI.
 * Application and package info are cached in static fields after the first successful lookup, and
 * the version getters read through that cache. The package-name lookup and the payment-app check
 * read contexts from the repository obtained through CacheFactory, so that repository must be
 * populated first.
 */
package com.q1.sdk.common.utils;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;

public class AppUtils {
    /**
     * Filled on the first successful lookup and never cleared. Later calls return it whatever
     * context they pass, and a failed lookup leaves it null so the next call retries.
     */
    public static ApplicationInfo sApplicationInfo;
    public static PackageInfo sPackageInfo;

    /**
     * 获取应用程序名称
     */
    public static String getApplicationName(Application application) {
        Context context = application.getApplicationContext();
        String appName = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            appName = (String) packageManager.getApplicationLabel(packageManager.getApplicationInfo(
                    context.getPackageName(), 0));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The label is URL-encoded as UTF-8, so a space becomes "+". If the label lookup
            // failed, the empty string is encoded.
            return URLEncoder.encode(appName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return appName;
        }
    }

    public static ApplicationInfo getCurApplicationInfo(Context context) {
        if (sApplicationInfo != null) {
            return sApplicationInfo;
        }
        PackageManager packageManager = context.getPackageManager();
        try {
            sApplicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return sApplicationInfo;
    }

    public static PackageInfo getCurPackageInfo(Context context) {
        if (sPackageInfo != null) {
            return sPackageInfo;
        }
        PackageManager packageManager = context.getApplicationContext().getPackageManager();
        try {
            sPackageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return sPackageInfo;
    }

    /**
     * 获取手机型号
     */
    public static String getModel() {
        return Build.MODEL;
    }

    public static String getPackName() {
        if (CacheFactory.obtainRepository(ContextRepository.class).getApplicationContext() != null)
            return CacheFactory.obtainRepository(ContextRepository.class).getApplicationContext().getPackageName();

        return "";
    }

    /**
     * 获取系统版本号
     */
    public static String getRelease() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取当前sdk版本
     */
    public static String getVersion() {
        // A fixed SDK version string, independent of the host app's versionName and versionCode.
        return "3.15.0.2501";
    }

    public static synchronized int getVersionCode(Application application) {
        int versionCode = 0;
        try {
            // If the package info cannot be read, dereferencing the null result is caught, and 0
            // is returned.
            versionCode = getCurPackageInfo(application).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 获取版本名称
     */
    public static synchronized String getVersionName(Application application) {
        String versionName = "";
        try {
            // On the same failure as getVersionCode, this returns an empty string.
            versionName = getCurPackageInfo(application).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static String location(Application application) {
        //获取地理位置管理器
        LocationManager locationManager = null;
        // Returned unchanged when there is no last-known location, or when any exception or error
        // occurs below.
        String location = "0,0";
        DecimalFormat decimalFormat = null;

        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_COARSE);
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(false);
        criteria.setCostAllowed(true);
        criteria.setPowerRequirement(Criteria.POWER_LOW);

        //获取Location
        Location locationData = null;
        try {
            locationManager = (LocationManager) application.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
            // With enabledOnly true, only enabled providers are considered. Any failure here or in
            // the next call, such as missing location permission, falls into the empty catch.
            String bestProvider = locationManager.getBestProvider(criteria, true);
            locationData = locationManager.getLastKnownLocation(bestProvider);
            if (locationData != null) {
                // Keeps at most four decimal places, so a latitude of 31.2304167 becomes
                // "31.2304".
                decimalFormat = new DecimalFormat("#####0.0000");
                String latitude = decimalFormat.format(locationData.getLatitude());
                String longitude = decimalFormat.format(locationData.getLongitude());
                location = "" + latitude + "," + longitude;
            }
        } catch (Exception | Error e) {
        }
        Q1LogUtils.d(Q1Tag.Q1_UTILS, "get phone info for location:" + location);
        return location;
    }

    public static boolean isAlipayInstalled() {
        Intent alipayIntent = new Intent();
        alipayIntent.setData(Uri.parse("alipays://platformapi/startApp"));
        alipayIntent.setAction(Intent.ACTION_VIEW);

        // The repository must hold a current activity, because its package manager is used without
        // a null check.
        Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();

        ComponentName componentName = alipayIntent.resolveActivity(activity.getPackageManager());
        return componentName != null;
    }
}
