/*
 * Static helpers for an SDK that read device and app details, parse numbers, build permission
 * prompt text, search ascending price tiers, shrink bitmaps, toggle screen orientation and check
 * for installed apps. Most methods get their Context through CacheFactory repositories and return
 * an empty string, -1, 0, null or false on missing input instead of throwing. Two static fields
 * hold shared state: mModel caches the device model, and originalIsLandScape records a forced
 * switch to portrait so that a later call can restore landscape. getHostAddress stores the last
 * address it finds through SpUtils under a single key, which later calls read first.
 */
package com.q1.sdk.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.SpUtils;
import com.q1.sdk.common.constants.CommConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.PayRechargeEntity;
import com.q1.sdk.common.entity.PermissionEntity;
import com.q1.sdk.common.repository.AppRepository;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.repository.PrivacyRepository;
import com.q1.sdk.common.utils.StringUtil;
import com.q1.sdk.common.utils.device.DeviceHelper;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

public class Q1Utils {

    /**
     * Lazily filled by getModel. An empty value means Build.MODEL has not been read yet. The field
     * is public, so any value assigned from outside is returned as is.
     */
    public static String mModel = "";

    //用户id是否为空
    public static boolean checkIdIsNull() {
        // TextUtils.isEmpty treats null and "" alike, so this returns true in both cases.
        AppRepository appRepository = CacheFactory.obtainRepository(AppRepository.class);
        return TextUtils.isEmpty(appRepository.getCheckId());
    }

    /**
     * 获取appId
     */
    public static String getAppId() {
        return Q1MetaUtils.appId();
    }

    /**
     * 获取pid
     */
    public static String getPid() {
        return CacheFactory.obtainRepository(GameConfigRepository.class).getPid();
    }

    public static String getIpAddress(boolean isIpv4) {
        // Before privacy consent this returns "" without touching any network interface.
        // getHostAddress repeats the same check, so calling it directly is gated too.
        if (CacheFactory.obtainRepository(PrivacyRepository.class).shouldAgreePrivacyPolicy()) {
            Q1LogUtils.w(Q1Tag.Q1_UTILS, "Privacy not agreed,get phone info for IpAddress is null");
            return "";
        }
        String address = getHostAddress(isIpv4);
        Q1LogUtils.d(Q1Tag.Q1_UTILS, "get phone info for sp IpAddress:" + address);
        return address;
    }

    public static String getHostAddress(boolean isIpv4) {
        if (CacheFactory.obtainRepository(PrivacyRepository.class).shouldAgreePrivacyPolicy()) {
            Q1LogUtils.w(Q1Tag.Q1_UTILS, "Privacy not agreed,get phone info for IpAddress is null");
            return "";
        }
        try {
            // The same key holds either an IPv4 or an IPv6 address, whichever was found last.
            String cachedAddress = SpUtils.getString("q1_net_ip_adder");
            Q1LogUtils.d(Q1Tag.Q1_UTILS, "get phone info for sp IpAddress:" + cachedAddress);
            // A stored address is returned only when its family matches isIpv4, because both
            // families share the one cache key.
            if (!TextUtils.isEmpty(cachedAddress) && (cachedAddress.indexOf(':') < 0) == isIpv4) {
                return cachedAddress;
            }
            // The first non-loopback address of the requested family wins, in the order the
            // platform lists interfaces. A null enumeration or a SocketException lands in the
            // catch below and yields "".
            List<NetworkInterface> nifs = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : nifs) {
                List<InetAddress> addrs = Collections.list(nif.getInetAddresses());
                for (InetAddress addr : addrs) {
                    if (!addr.isLoopbackAddress()) {
                        String hostAddress = addr.getHostAddress();
                        boolean isIpv4Address = (hostAddress.indexOf(':') < 0);

                        if (isIpv4) {
                            if (isIpv4Address) {
                                Q1LogUtils.d(Q1Tag.Q1_UTILS, "get loc IpAddress:" + hostAddress);
                                SpUtils.putString("q1_net_ip_adder", hostAddress);
                                return hostAddress;
                            }
                        } else {
                            if (isIpv4Address) {
                                continue;
                            }
                            // Any zone suffix after '%' is cut off and the rest upper-cased, e.g.
                            // "fe80::1%wlan0" becomes "FE80::1" before it is cached.
                            int delim = hostAddress.indexOf('%');
                            String address = delim < 0 ? hostAddress.toUpperCase() : hostAddress.substring(0, delim).toUpperCase();
                            Q1LogUtils.d(Q1Tag.Q1_UTILS, "get loc 1IpAddress:" + address);
                            SpUtils.putString("q1_net_ip_adder", address);
                            return address;
                        }
                    }
                }
            }
        } catch (Exception e) {
            Q1LogUtils.e(Q1Tag.Q1_UTILS, "get IpAddress Exception:" + e.getMessage());
        } catch (Error e) {
            Q1LogUtils.e(Q1Tag.Q1_UTILS, "get IpAddress Error:" + e.getMessage());
        }

        // Reached when no interface has an address of the requested family, or after a caught
        // failure. Nothing is cached in that case.
        return "";
    }

    public static String getModel() {
        Q1LogUtils.d(Q1Tag.Q1_UTILS, "get phone info for mModel:" + mModel);
        // Build.MODEL is read only once. Later calls reuse the cached value.
        if (TextUtils.isEmpty(mModel)) {
            mModel = Build.MODEL;
            Q1LogUtils.d(Q1Tag.Q1_UTILS, "get phone info for mModel for loc:" + mModel);
        }
        return mModel;
    }

    public static int stringTransitionInt(String string) {
        // -1 is returned for empty input and for anything Integer.parseInt rejects, e.g. "12a" or
        // "99999999999". A caller cannot tell those apart from a real "-1".
        if (TextUtils.isEmpty(string)) {
            return -1;
        }
        int num = -1;
        try {
            num = Integer.parseInt(string);
        } catch (Exception e) {
            Q1LogUtils.e(Q1Tag.Q1_UTILS, e.getMessage());
        }
        return num;
    }

    public static long stringTransitionLong(String string) {
        if (TextUtils.isEmpty(string)) {
            return -1;
        }
        long num = -1;
        try {
            num = Long.parseLong(string);
        } catch (Exception e) {
            Q1LogUtils.e(Q1Tag.Q1_UTILS, e.getMessage());
        }
        return num;
    }

    public static String getMacFromFile() {
        String macSerial;
        // Only the first line of the file is returned, and readLine gives null for an empty file.
        // Any IOException returns the fixed fallback literal instead.
        try (BufferedReader reader = new BufferedReader(new FileReader(new File("/sys/class/net/wlan0/address")))) {
            macSerial = reader.readLine();
        } catch (IOException ex) {
            ex.printStackTrace();
            macSerial = "02:00:00:00:00:00";
        }
        return macSerial;
    }

    public static String getMacFromHardware() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                // Only the interface named wlan0, in any letter case, is examined. Every other
                // interface is skipped.
                if (!nif.getName().equalsIgnoreCase("wlan0")) {
                    continue;
                }
                byte[] macBytes = nif.getHardwareAddress();
                // A wlan0 interface with no hardware address gives "". A missing interface or a
                // failure gives the fallback literal below.
                if (macBytes == null) {
                    return "";
                }
                StringBuilder mac = new StringBuilder();
                for (byte b : macBytes) {
                    // Each byte becomes two upper-case hex digits and a colon, with negative bytes
                    // printed unsigned. For example, bytes 0x0A and 0xFF give "0A:FF:", and the
                    // trailing colon is then removed.
                    mac.append(String.format("%02X:", b));
                }
                if (mac.length() > 0) {
                    mac.deleteCharAt(mac.length() - 1);
                }
                return mac.toString();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "02:00:00:00:00:00";
    }

    public static String getOs() {
        return "Android";
    }

    /**
     * 获取包名
     */
    public static String getPackName() {
        // Returns "" until the ContextRepository holds an application context.
        if (CacheFactory.obtainRepository(ContextRepository.class).getApplicationContext() != null) {
            return CacheFactory.obtainRepository(ContextRepository.class).getApplicationContext().getPackageName();
        } else {
            return "";
        }
    }

    public static String getVersionRelease() {
        return Build.VERSION.RELEASE;
    }

    public static String getPhoneBrand() {
        return Build.BRAND;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static String getAppName() {
        String applicationName;
        // This uses the Application from the repository. Any failure, including a null
        // ApplicationInfo from DeviceHelper, turns into "".
        Context context = CacheFactory.obtainRepository(ContextRepository.class).getApplication();
        if (context == null) {
            return "";
        }
        try {
            ApplicationInfo applicationInfo = DeviceHelper.getCurApplicationInfo(context);
            // Concatenating with "" converts the CharSequence label to a String.
            applicationName = applicationInfo.loadLabel(context.getPackageManager()) + "";
        } catch (Exception e) {
            e.printStackTrace();
            applicationName = "";
        }
        return applicationName;

    }

    public static String getAppVer() {
        Application context = CacheFactory.obtainRepository(ContextRepository.class).getApplication();
        if (context == null) {
            return "";
        }
        // The integer versionCode becomes a decimal string. The result is "" when there is no
        // Application or no package info.
        PackageInfo packageInfo = DeviceHelper.getCurPackageInfo(context);
        String versionCode = "";
        if (packageInfo != null) {
            versionCode = packageInfo.versionCode + "";
        }
        return versionCode;

    }

    public static String getAppVerName(Context context) {
        if (context == null) {
            return "";
        }
        PackageInfo packageInfo = DeviceHelper.getCurPackageInfo(context);
        String versionName = "";
        if (packageInfo != null) {
            // PackageInfo.versionName can itself be null, so the result may be null, not only "".
            versionName = packageInfo.versionName;
        }
        return versionName;

    }

    /**
     * 获取应用名称，并做URL编码
     */
    public static String getApplicationName(Application application) {
        // application must not be null. Unlike the other lookups here, there is no null guard.
        Context context = application.getApplicationContext();
        String applicationName;
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
            // The label is cast to String. A CharSequence of another type throws, and the catch
            // then returns the name as "".
            applicationName = (String) packageManager.getApplicationLabel(applicationInfo);
        } catch (Exception e) {
            e.printStackTrace();
            applicationName = "";
        }
        try {
            // The name is URL-encoded for use in a query, e.g. a space becomes "+" and non-ASCII
            // characters become %XX UTF-8 escapes.
            applicationName = URLEncoder.encode(applicationName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        return applicationName;
    }

    /**
     * 数组中有值为1的元素时返回true
     *
     * @param permissionType PermissionType
     * @return isSdkShow
     */
    public static boolean isSdkShow(int[] permissionType) {
        if (permissionType == null) {
            return false;
        }

        for (int permissionType1 : permissionType) {
            if (permissionType1 == 1) {
                return true;
            }
        }

        return false;
    }

    /**
     * 系统主版本号小于等于此版本时返回true
     *
     * @param version version
     * @return isRefuseOsVersion
     */
    public static boolean isRefuseOsVersion(double version) {
        // The major version is taken from the first two characters, with any dot dropped. For
        // example, "8.1.0" gives "8." and then 8, while "12" gives 12.
        String os = Build.VERSION.RELEASE;
        os = os.substring(0, Math.min(2, os.length()));
        os = os.replace(".", "");
        int osVersion;
        try {
            osVersion = Integer.parseInt(os);
        } catch (Exception e) {
            Q1LogUtils.e(Q1Tag.Q1_UTILS, "isRefuseOsVersion 解析系统版本号类型错误, exception msg:" + e.getMessage());
            // A release string that does not parse, e.g. one starting with letters, gives false
            // rather than refusing.
            return false;
        }
        // The threshold is truncated, so 9.5 compares as 9 and a device at release 9 returns true.
        if (osVersion <= (int) version) {
            return true;
        }
        return false;
    }

    /**
     * copy到手机的log文件存储在哪里
     */
    public static String getLogCachePatch() {
        Context context = CacheFactory.obtainRepository(ContextRepository.class).getApplicationContext();
        // getExternalCacheDir can return null when external storage is unavailable. File then
        // treats the child name alone, so the path resolves against the working directory.
        File file = context.getExternalCacheDir();
        return new File(file, "log.cache").getAbsolutePath();
    }

    /**
     * -1 means no forced switch is pending. ORIENTATION_LANDSCAPE means the last call forced
     * portrait and the next portrait call should restore landscape.
     */
    public static int originalIsLandScape = -1;

    // 此方法传整个activity进来
    public static void replaceOrientation(final Activity activity) {
        // The method acts as a toggle. A call in landscape forces portrait and records it, and a
        // later call in portrait with the record set forces landscape and clears it. A portrait
        // call without the record does nothing.
        int nCurrentConfiguration = activity.getResources().getConfiguration().orientation;

        if (nCurrentConfiguration == Configuration.ORIENTATION_LANDSCAPE) {

            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            originalIsLandScape = Configuration.ORIENTATION_LANDSCAPE;
        } else if (nCurrentConfiguration == Configuration.ORIENTATION_PORTRAIT && originalIsLandScape == Configuration.ORIENTATION_LANDSCAPE) {

            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            originalIsLandScape = -1;
        }
    }

    /**
     * Unmatched types leave entity null. getPermissionInfo returns "" for null, so the two calls
     * can be chained safely.
     */
    public static PermissionEntity getPermissionByType(int permissionType) {
        PermissionEntity entity = null;
        switch (permissionType) {
            case CommConstants.PERMISSION_RECORD:
                entity = new PermissionEntity("android.permission.RECORD_AUDIO", "录音", "提供音频录入体验游戏内[语音聊天]功能");
                break;
            case CommConstants.PERMISSION_READ_PHONE_STATE:
                entity = new PermissionEntity("android.permission.READ_PHONE_STATE", "设备", "识别设备信息，为保证账号登录设备环境正常");
                break;
            case CommConstants.PERMISSION_CAMERA:
                entity = new PermissionEntity("android.permission.CAMERA", "相机", "提供拍摄照片体验[图片上传]功能");
                break;
            case CommConstants.PERMISSION_SDCARD:
                entity = new PermissionEntity("android.permission.READ_EXTERNAL_STORAGE", "存储", "提供写入、读取外部存储功能，实现应用对游戏资源文件的缓存与取用，保存玩家数据到本地，以便后续登录自动填充。");
                break;
            case CommConstants.PERMISSION_NOTIFICATION:
                entity = new PermissionEntity("android.permission.ACCESS_NOTIFICATION_POLICY", "通知", "支持游戏消息推送");
                break;
            default:
                break;
        }
        return entity;
    }

    /**
     * 已知权限类型且传入了说明时使用传入的说明，否则按权限信息拼接
     */
    public static String getPermissionInfo(PermissionEntity entity, int permissionType, String content) {
        if (entity == null) {
            return "";
        }
        // Caller text is used only when the type lies in 10..14 inclusive and the text is
        // non-empty. Type 10 with "" or type 20 with any text gets the built sentence instead.
        boolean hasContent = permissionType >= 10 && permissionType <= 14 && !TextUtils.isEmpty(content);
        if (!hasContent) {
            content = "我们将使用" + entity.getPermissionName() + "权限，用以" + entity.getPermissionDesc();
        }
        Q1LogUtils.d(Q1Tag.Q1_UTILS, "getPermissionInfo::" + permissionType + ",content:" + content);
        return content;
    }

    /**
     * 在按金额升序排列的档位中查找金额所在档位，找不到返回-1
     */
    public static int binaryRechargeSearch(List<PayRechargeEntity.RulesBean> list, double amount) {
        // The list must be non-null and sorted ascending by pay total. Each total is divided by
        // 100 before comparing, so a stored 600 is compared as 6.0. An empty list leaves high at
        // -1 and returns -1 at once.
        int low = 0;
        int high = list.size() - 1;
        while (low <= high) {
            int mid = (low + high) / 2;
            double midValue = list.get(mid).getPayTotalDouble() / 100.0;
            if (amount == midValue) {
                return mid;
            }
            int next = mid + 1;
            if (next <= high) {
                // This returns the tier whose value is at most amount while the next one is above
                // it. With values [6, 30, 68] and amount 40, the first mid is 1 (30), and since 30
                // < 40 < 68 it returns 1.
                if (amount > midValue && amount < list.get(next).getPayTotalDouble() / 100.0) {
                    return mid;
                }
            } else if (mid == high && amount > midValue) {
                return mid;
            }
            if (amount > midValue) {
                low = next;
            }
            if (amount < midValue) {
                // Amounts below the first tier end with -1. With amount 3, high falls to 0 and
                // then to -1.
                high = mid - 1;
            }
        }
        return -1;
    }

    /**
     * 在升序列表中查找数值所在区间的位置，找不到返回-1
     */
    public static int binarySearchPosition(List<Double> list, double value) {
        // This is the same search as binaryRechargeSearch but over raw values with no /100
        // scaling, and a null list gives -1. With [1.0, 2.5, 4.0] and 3, it returns 1. Equality is
        // an exact double comparison.
        if (list == null) {
            return -1;
        }
        int low = 0;
        int high = list.size() - 1;
        while (low <= high) {
            int mid = (low + high) / 2;
            double midValue = list.get(mid);
            if (value == midValue) {
                return mid;
            }
            int next = mid + 1;
            if (next <= high) {
                if (value > midValue && value < list.get(next)) {
                    return mid;
                }
            } else if (mid == high && value > midValue) {
                return mid;
            }
            if (value > midValue) {
                low = next;
            }
            if (value < midValue) {
                high = mid - 1;
            }
        }
        return -1;
    }

    /**
     * 压缩图片直到不超过maxSize字节或质量降到10
     */
    public static byte[] bmpToByteArray(Bitmap bitmap, int maxSize) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // The first attempt is lossless PNG, where the quality argument has no effect. If that
        // already fits within maxSize, PNG bytes are returned.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        // Oversized output is re-encoded as JPEG at 100, 90, down to 20. The loop stops once
        // quality reaches 10 without encoding at 10, so the result can still exceed maxSize.
        for (int quality = 100; output.toByteArray().length > maxSize && quality != 10; quality -= 10) {
            output.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, output);
        }
        return output.toByteArray();
    }

    public static String formatDecimal(double value) {
        // This uses the default locale, so the decimal separator can be a comma. 3.456 becomes
        // "3.46" with a dot locale.
        return String.format("%.2f", value);
    }

    public static List<String> getNoRefreshList() {
        // A fresh mutable list is built on every call, so callers may change it without affecting
        // later calls.
        List<String> list = new ArrayList<>();
        list.add("appName");
        list.add("appVersion");
        list.add("SDKVersion");
        list.add("userPhoneName");
        list.add("systemName");
        list.add("systemVersion");
        list.add("deviceModel");
        list.add("packageName");
        list.add("appid");
        list.add("sdkType");
        list.add("toutiao_id");
        list.add("kuaishou_id");
        list.add("kuaishou_name");
        list.add("gdt_id");
        list.add("gdt_secret");
        list.add("baidu_id");
        list.add("baidu_secret");
        list.add("uc_id");
        list.add("uc_name");
        list.add("installtime");
        list.add("cpuArchitecture");
        list.add("cpuCore");
        list.add("cpuUsage");
        list.add("rom");
        list.add("screenResolution");
        list.add("gyroscopeMotion");
        list.add("root");
        list.add("xposedApp");
        list.add("densityDpi");
        list.add("statusBarHeight");
        list.add("navigationBarHeight");
        list.add("ua");
        return list;
    }

    public static List<String> getStartReportList() {
        // As with getNoRefreshList, a new list is built on each call.
        List<String> list = new ArrayList<>();
        list.add("installtime");
        list.add("isSimulator");
        list.add("cpuArchitecture");
        list.add("cpuCore");
        list.add("cpuUsage");
        list.add("ram");
        list.add("freeRam");
        list.add("appRam");
        list.add("rom");
        list.add("freeRom");
        list.add("screenResolution");
        list.add("screenOrientation");
        list.add("gyroscopeMotion");
        list.add("batteryLevel");
        list.add("appUpdateDate");
        list.add("root");
        list.add("xposedApp");
        list.add("screenOffTimeout");
        list.add("densityDpi");
        list.add("statusBarHeight");
        list.add("navigationBarHeight");
        list.add("ua");
        list.add("model");
        list.add("power");
        return list;
    }

    public static long getPackageFirstInstallTime() {
        Context context = CacheFactory.obtainRepository(ContextRepository.class).getApplicationContext();
        // Returns 0 when no package info is available. firstInstallTime is in milliseconds since
        // the epoch. lastUpdateTime is only logged.
        PackageInfo packageInfo = DeviceHelper.getCurPackageInfo(context);
        if (packageInfo != null) {
            long firstInstallTime = packageInfo.firstInstallTime;
            long lastUpdateTime = packageInfo.lastUpdateTime;
            Q1LogUtils.d(Q1Tag.Q1_UTILS, "first install time : " + StringUtil.timeStampDate(firstInstallTime)
                    + " last update time :" + StringUtil.timeStampDate(lastUpdateTime));
            return firstInstallTime;
        }
        return 0L;
    }

    public static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when the platform has no such dimen, and the method then reports
        // -1.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return -1;
    }

    public static String getStrTime(String timeStamp, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        // timeStamp is taken as milliseconds and formatted in the default time zone and locale. A
        // null or non-numeric string throws NumberFormatException here.
        long time = Long.valueOf(timeStamp);
        return format.format(new Date(time));
    }

    public static boolean isNumeric(String string) {
        // The pattern accepts an empty string, so "" returns true. "123" is true, while "-1" and
        // "1.5" are false. A null argument throws.
        return Pattern.compile("[0-9]*").matcher(string).matches();
    }

    public static boolean packageInstalled(Activity activity, String packageName) {
        Context context = CacheFactory.obtainRepository(ContextRepository.class).getApplicationContext();
        if (TextUtils.isEmpty(packageName)) {
            Q1LogUtils.e(Q1Tag.Q1_UTILS, "packageInstalled prams packageName is null");
            return false;
        }
        try {
            // getPackageInfo throws for a package it cannot see, and the catch turns that into
            // false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            Q1LogUtils.e(Q1Tag.Q1_UTILS, "packageInstalled Exception:" + e.getMessage());
            return false;
        }
    }

    public static boolean supportAlipay(Activity activity) {
        // Each support method is packageInstalled with a fixed package name.
        return packageInstalled(activity, "com.eg.android.AlipayGphone");
    }

    public static boolean supportWechat(Activity activity) {
        return packageInstalled(activity, "com.tencent.mm");
    }

    public static boolean supportBaidu(Activity activity) {
        return packageInstalled(activity, "com.baidu.BaiduMap");
    }

    public static boolean supportGaode(Activity activity) {
        return packageInstalled(activity, "com.autonavi.minimap");
    }

    public static boolean supportTencent(Activity activity) {
        return packageInstalled(activity, "com.tencent.map");
    }

    public static void openBrowser(Activity activity, String url) {
        if (activity == null) {
            Q1LogUtils.e(Q1Tag.Q1_UTILS, "openBrowser activity is null");
            return;
        }
        if (TextUtils.isEmpty(url)) {
            Q1LogUtils.e(Q1Tag.Q1_UTILS, "openBrowser url is empty");
            return;
        }

        final Uri uri = Uri.parse(url);
        // If no installed app handles ACTION_VIEW for the URI, startActivity throws, and that
        // exception is not caught here.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

}
