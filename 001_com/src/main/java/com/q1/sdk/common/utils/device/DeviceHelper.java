/*
 * Gathers device, app and screen facts as display strings, mostly by reading keys out of
 * JSONObjects built by MemoryHelper, ScreenHelper, CpuHelper and XposedHookHelper and kept in
 * static fields. Each group of getters shares one cached object, so whichever getter runs first
 * fills it and later calls reuse it. Nothing here resets those fields, so figures such as
 * available storage reflect the first read. Package data is cached the same way in sPackageInfo
 * and sApplicationInfo. Lookup failures in the JSON getters become an empty string instead of an
 * exception.
 */
package com.q1.sdk.common.utils.device;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.BatteryManager;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebSettings;

import com.q1.sdk.common.utils.StringUtil;
import com.q1.sdk.common.utils.device.cpu.CpuHelper;
import com.q1.sdk.common.utils.device.memory.MemoryHelper;
import com.q1.sdk.common.utils.device.screen.ScreenHelper;
import com.q1.sdk.common.utils.device.xposed.XposedHookHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class DeviceHelper {
    public static String TAG = "DeviceHelper";

    // 屏幕相关
    public static JSONObject jsonObjectMobScreen =  null;
    // 应用安装日期
    public static String firstInstall= "";

    // Xposed检测
    public static JSONObject jsonObjectXposed =  null;
    // ram

    public static JSONObject jsonObjectMemory =  null;
    // cpu
    public static  JSONObject jsonObjectCpu =  null;

    //get 电池容量
    public static double batteryCapacity ;

    // 内部存储器
    public static String getSdCardMemoryTotal(Application context) {

        if ( null == context ) {
            return "";
        }
        // The memory snapshot is built by the first of the four storage getters to run and is
        // shared with the other three.
        if (jsonObjectMemory == null)
            jsonObjectMemory = MemoryHelper.getMemoryInfo(context);

        // A missing key throws JSONException, and a null snapshot throws NullPointerException when
        // read; both land in the catch and give "". On success the raw value gets a "GB" suffix,
        // so "64" becomes "64GB".
        try {
            String sdCardMemoryTotal = jsonObjectMemory.getString("sdCardMemoryTotal");
            Log.e(TAG, "get sdCardMemoryTotal:"+sdCardMemoryTotal);
            return sdCardMemoryTotal + "GB";
        } catch (Exception e) {
            Log.e(TAG, "get sdCardMemoryTotal exception" + e.getMessage());
            return "";
        }
    }

    // 内部存储器
    public static String getSdCardMemoryAvailable(Application context) {

        if ( null == context ) {
            return "";
        }
        if (jsonObjectMemory == null)
            jsonObjectMemory = MemoryHelper.getMemoryInfo(context);

        try {
            String sdCardMemoryAvailable = jsonObjectMemory.getString("sdCardMemoryAvailable");
            Log.e(TAG, "get sdCardMemoryAvailable:"+sdCardMemoryAvailable);
            return sdCardMemoryAvailable + "GB";
        } catch (Exception e) {
            Log.e(TAG, "get sdCardMemoryAvailable exception" + e.getMessage());
            return "";
        }
    }


    // rom存储器
    public static String getRomMemoryTotal(Application context) {

        if ( null == context ) {
            return "";
        }
        if (jsonObjectMemory == null)
            jsonObjectMemory = MemoryHelper.getMemoryInfo(context);

        try {
            String romMemoryTotal = jsonObjectMemory.getString("romMemoryTotal");
            Log.e(TAG, "get romMemoryTotal:"+romMemoryTotal);
            return romMemoryTotal + "GB";
        } catch (Exception e) {
            Log.e(TAG, "get romMemoryTotal exception" + e.getMessage());
            return "";
        }
    }



    // rom存储器
    public static String getRomMemoryAvailable(Application context) {

        if ( null == context ) {
            return "";
        }
       if (jsonObjectMemory == null)
          jsonObjectMemory = MemoryHelper.getMemoryInfo(context);

        try {
            String romMemoryAvailable = jsonObjectMemory.getString("romMemoryAvailable");
            Log.e(TAG, "get romMemoryAvailable:"+romMemoryAvailable);
            return romMemoryAvailable + "GB";
        } catch (Exception e) {
            Log.e(TAG, "get romMemoryAvailable exception" + e.getMessage());
            return "";
        }
    }

    /**
     * Filled by getCurPackageInfo and getCurApplicationInfo; a failed lookup leaves them null, so
     * the next call tries again.
     */
    public static PackageInfo sPackageInfo;
    public static ApplicationInfo sApplicationInfo;

    public static String getPackageFirstInstallTime(Application application) {

        if (application == null) {
            return "";
        }
        // An empty firstInstall means not yet computed; if the package lookup fails it stays empty
        // and is retried on the next call.
        if(TextUtils.isEmpty(firstInstall)) {
            PackageInfo packageInfo = getCurPackageInfo(application);
            if (packageInfo != null)
                firstInstall = StringUtil.timeStampDate(packageInfo.firstInstallTime);
        }
        return firstInstall;
    }



    //获取应用最近更新时间
    public static String getPackageLaseInstallTime(Application application) {
        if (application == null) {
            return "";
        }

        // Uses the cached PackageInfo, so the value is whatever was current at the first
        // successful lookup.
        PackageInfo packageInfo = getCurPackageInfo(application);
        if (packageInfo != null) {
            return StringUtil.timeStampDate(packageInfo.lastUpdateTime);
        }
        return "";
    }

    // 电池剩余电量百分比
    public static  String getProperty(Application application) {
        if (application == null) {
            return "";
        }
        BatteryManager batteryManager = (BatteryManager) application.getSystemService(Context.BATTERY_SERVICE);

        // BATTERY_PROPERTY_CAPACITY is the remaining charge as an integer percent; concatenating
        // with "" turns, say, 85 into "85".
        return  "" + batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }

    public static String getBatteryCapacity(Context context) {
        double capacity = 0.0;
        try {
            // PowerProfile is a hidden platform class reached only by reflection: it is
            // constructed with the context and its getBatteryCapacity returns a Double.
            Class<?> powerProfileClass = Class.forName("com.android.internal.os.PowerProfile");
            Constructor<?> constructor = powerProfileClass.getConstructor(Context.class);
            Object powerProfile = constructor.newInstance(context);
            Method method = powerProfileClass.getMethod("getBatteryCapacity");
            capacity = (Double) method.invoke(powerProfile);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Any reflection failure leaves capacity at 0.0, giving "0.0mAh"; a reading of 4000 gives
        // "4000.0mAh" because the double keeps its decimal part.
        return capacity + "mAh";


    }

    // screen begin
    public static  String getScreenOrientation(Application application) {
        if (application == null) {
            return "";
        }
        String orientationP = "portrait";
        String orientationL = "landscape";
        String orientationUnkonwn = "unknown";

        String orientation = "";

        // Only the portrait and landscape constants get names; any other value, such as
        // ORIENTATION_UNDEFINED, maps to "unknown".
        int ori = application.getResources().getConfiguration().orientation;

        if (ori == Configuration.ORIENTATION_PORTRAIT) {
            orientation = orientationP;

        } else if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            orientation = orientationL;

        } else {
            orientation = orientationUnkonwn;
        }

        return orientation;
    }

    public static String getScreenResolution(Activity activity) {
        if (activity == null) {
            return "";
        }

        // The screen snapshot needs an Activity for its window and is shared by the resolution,
        // density, status bar and navigation bar getters; it is built once, from whichever
        // Activity is passed first.
        if (jsonObjectMobScreen == null)
           jsonObjectMobScreen = ScreenHelper.mobGetMobScreen(activity ,activity.getWindow());

        try {
            String width = jsonObjectMobScreen.getString("width");
            String height = jsonObjectMobScreen.getString("height");
            Log.e(TAG, "get height*width:"+height+"*"+width);
            // Height comes first: width "1080" and height "2340" give "2340*1080".
            return height + "*" + width;
        } catch (Exception e) {
            Log.e(TAG, "get height*width exception"+ e.getMessage());
            return "";
        }

    }

    // 显示屏密度
    public static String getDensityDpi( Activity activity  ) {
        if ( null == activity )
        {
            return "";
        }
        if (jsonObjectMobScreen == null)
           jsonObjectMobScreen = ScreenHelper.mobGetMobScreen(activity ,activity.getWindow());

        try {
            String densityDpi = jsonObjectMobScreen.getString("densityDpi");
            Log.e(TAG, "get densityDpi:"+densityDpi);
            return densityDpi;
        } catch (Exception e) {
            Log.e(TAG, "get densityDpi exception"+e.getMessage());
            return "";
        }
    }

    // 状态栏高度
    public static  String getStatusBarHeight(Activity activity) {

        if ( null == activity )
        {
            return "";
        }
        if ( null == jsonObjectMobScreen )
           jsonObjectMobScreen = ScreenHelper.mobGetMobScreen(activity ,activity.getWindow());

        try {
            String getStatusBarHeight = jsonObjectMobScreen.getString("getStatusBarHeight");
            Log.e(TAG, "get getStatusBarHeight:"+getStatusBarHeight);
            return getStatusBarHeight;
        } catch (Exception e) {
            Log.e(TAG, "get getStatusBarHeight exception"+e.getMessage());
            return "";
        }
    }

    // 虚拟按键高度
    public static  String getNavigationBarHeight(Activity activity) {
        if ( null == activity )
        {
            return "";
        }
        if ( null == jsonObjectMobScreen )
           jsonObjectMobScreen = ScreenHelper.mobGetMobScreen(activity ,activity.getWindow());

        try {
            String getNavigationBarHeight = jsonObjectMobScreen.getString("getNavigationBarHeight");
            Log.e(TAG, "get getNavigationBarHeight:"+getNavigationBarHeight);
            return getNavigationBarHeight;
        } catch (Exception e) {
            Log.e(TAG, "get getNavigationBarHeight exception"+e.getMessage());
            return "";
        }
    }

    // userAgent
    public static String getDefaultUserAgent(Activity context) {

        String result = null;

        try {
            // getDefaultUserAgent is a static WebSettings method, so the receiver passed to invoke
            // is ignored and the context is its only real argument.
            Method getDefaultUserAgent = WebSettings.class.getDeclaredMethod("getDefaultUserAgent", Context.class);

            if (getDefaultUserAgent != null) {
                result = (String) getDefaultUserAgent.invoke(WebSettings.class, context);
            }

            // Fallback order: the WebView user agent, then the JVM http.agent property, then
            // "unknown" when both are missing or any step throws.
            if (result == null) {
                result = System.getProperty("http.agent");
            }
        } catch (Exception nexp) {// 获取失败时返回 unknown
        }

        if (TextUtils.isEmpty(result)) {
            result = "unknown";
        }
        return result;
    }

    /**
     * GET_META_DATA makes the returned ApplicationInfo carry the manifest meta-data bundle; once
     * stored, it is returned for every later context.
     */
    public static ApplicationInfo getCurApplicationInfo(Context context) {
        if (sApplicationInfo != null) {
            return sApplicationInfo;
        }

        try {
            sApplicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return sApplicationInfo;
    }

    // Xposed
    public static String getXposedApp(Application context) {
        if (context == null) {
            return "";
        }

        // The Xposed check runs once through XposedHookHelper; its result object is reused, and
        // only the "xposedApp" entry is returned.
        if (jsonObjectXposed == null)
            jsonObjectXposed = XposedHookHelper.checkXposedInjet(context);

        try {

            String getStatusBarHeight = jsonObjectXposed.getString("xposedApp");
            Log.e(TAG, "get xposedApp:"+getStatusBarHeight);
            return getStatusBarHeight;
        } catch (Exception e) {
            Log.e(TAG, "get getStatusBarHeight exception"+e.getMessage());
            return "";
        }
    }


    // cpu

    public static String getCpuAbi( ) {
        try {

            // Here the CpuHelper call sits inside the try, so an exception while building the CPU
            // snapshot also yields ""; in getCpuCores it sits outside and would propagate.
            if (jsonObjectCpu == null)
               jsonObjectCpu = CpuHelper.mobGetCpuInfo();

            String cpuAbi = jsonObjectCpu.getString("cpuAbi");
            Log.e(TAG, "get cpuAbi:"+cpuAbi);
            return cpuAbi;
        } catch (Exception e) {
            Log.e(TAG, "get cpuAbi exception"+e.getMessage());
            return "";
        }
    }

    public static String getCpuCores( ) {

        // The CPU snapshot is shared with getCpuAbi, so whichever runs first builds it.
        if(jsonObjectCpu == null) {
            jsonObjectCpu = CpuHelper.mobGetCpuInfo();
        }

        try {
            String cpuCores = jsonObjectCpu.getString("cpuCores");
            Log.e(TAG, "get cpuCores:"+cpuCores);
            return cpuCores;
        } catch (Exception e) {
            Log.e(TAG, "get cpuCores exception"+e.getMessage());
            return "";
        }
    }


    public static PackageInfo getCurPackageInfo(Context context) {
        if (sPackageInfo != null) {
            return sPackageInfo;
        }
        try {
            // The package name comes from the passed context, and flags 0 request only the basic
            // PackageInfo fields, which include firstInstallTime and lastUpdateTime.
            sPackageInfo = context.getApplicationContext().getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return sPackageInfo;
    }

}
