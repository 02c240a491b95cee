/*
 * Gathers device signals (SIM operator, dial-intent resolution, battery capacity, DRM id, build
 * and system properties, hardware features, sensor and app counts, CPU info and physical screen
 * size) and scores them to judge whether the app runs on an emulator. isEmulator is the main path:
 * it calls the probes in sequence, adds weighted points per signal, records a label in a
 * TargetMatchBuilder for most hits, and reports a filled EmCheckReportInfo through Q1Logger before
 * returning whether the score reached 3. The other public helpers expose single probes, and
 * checkOsAndCpu also writes its findings into the shared static pubInfo map. Root checks use the
 * ro.secure property and a fixed list of su paths.
 */
package com.q1.sdk.common.utils.emulator;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaDrm;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.GsonUtils;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.utils.emulator.bean.EmCheckReportInfo;
import com.q1.sdk.common.utils.emulator.bean.TargetMatchBuilder;
import com.q1.sdk.common.utils.emulator.config.ConfigBean;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class EmulatorChecker {
    public static final String TAG = "EmulatorCheck02";
    /**
     * Static map shared across callers; checkOsAndCpu overwrites its physicsScreenSize, cpuAbi and
     * cpuInfo keys on each call.
     */
    public static HashMap<String, Object> pubInfo = new HashMap<>();
    /**
     * Cached MCC+MNC string read in getSimOperatorName; it is refreshed only when isNewInfoTime
     * reports the 2000 ms window has passed, otherwise the previous value is reused.
     */
    public static String simOperator;
    public static long lastTime = 0L;

    /**
     * Default JSON config: a brands list, a brandsWithOutTab list, the flags useNewCheckFun and
     * useX86, and an empty x86Phones list.
     */
    public String defaultCheckConfig = "{\"brands\":[\"HUAWEI\",\"OnePlus\",\"Xiaomi\",\"OPPO\",\"asus\",\"vivo\"" +
            ",\"samsung\",\"blackshark\",\"meizu\",\"MEITU\",\"GOOGLE\",\"HMDGLOBAL\",\"SONY\",\"HONOR\",\"NUBIA\"" +
            ",\"realme\",\"MOTOROLA\",\"Nokia\",\"Lenovo\",\"LG\"],\"brandsWithOutTab\":[\"OnePlus\",\"MEITU\",\"SONY\"" +
            ",\"blackshark\",\"LG\",\"asus\",\"HMDGLOBAL\",\"MOTOROLA\",\"NUBIA\"],\"useNewCheckFun\":true" +
            ",\"useX86\":true,\"x86Phones\":[]}";

    @Deprecated
    public static int getUserAppNumber() {
        // Runs the package manager shell command for third-party packages; its output has one
        // "package:" prefix per installed app.
        String userApps = CommandUtil.getSingleInstance().exec("pm list package -3");
        Log.d(TAG, "userApps: " + userApps);
        return getUserAppNum(userApps);
    }

    /**
     * Counts apps by splitting on "package:"; for "package:a\npackage:b" the split yields ["",
     * "a\n", "b"], so 3 - 1 = 2. Empty or null input returns 0.
     */
    public static int getUserAppNum(String userApps) {
        if (TextUtils.isEmpty(userApps)) {
            return 0;
        }
        String[] userAppList = userApps.split("package:");
        //splist 分割字符串时 第一个分割的前是空字符，所以要-1
        return userAppList.length - 1;
    }

    /**
     * Returns null rather than an empty list when the package query throws any Exception or Error,
     * so callers must null-check.
     */
    public static List<PackageInfo> getPackageInfoList(Context context) {
        List<PackageInfo> packageInfos;
        try {
            packageInfos = context.getPackageManager().getInstalledPackages(PackageManager.GET_PERMISSIONS);

            for (int i = 0; i < packageInfos.size(); i++) {
                Log.d(TAG, "getPackageInfoList, packageName: " + packageInfos.get(i).packageName);
            }
        } catch (Exception | Error e) {
            return null;
        }

        return packageInfos;
    }

    public static int getSensorNumber(Context context) {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // Counts every sensor type; isEmulator scores below 10 as strong and below 15 as weak
        // evidence.
        return sensorManager.getSensorList(Sensor.TYPE_ALL).size();
    }

    /**
     * Reads capacity in mAh through the hidden PowerProfile class via reflection; any reflection
     * failure leaves the result at 0, which isEmulator then scores as a low-capacity hit.
     */
    public static double getBatteryCapacity(Context context) {
        Object mPowerProfile;
        double batteryCapacity = 0;
        try {
            String POWER_PROFILE_CLASS = "com.android.internal.os.PowerProfile";
            mPowerProfile = Class.forName(POWER_PROFILE_CLASS)
                    .getConstructor(Context.class)
                    .newInstance(context);
            batteryCapacity = (double) Class.forName(POWER_PROFILE_CLASS).getMethod("getBatteryCapacity")
                    .invoke(mPowerProfile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return batteryCapacity;
    }

    public static boolean supportBluetooth(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH);
    }

    public static boolean supportCameraFlash(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    public static boolean supportCamera(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    /**
     * True when some activity can handle a dial intent; the number in the tel URI only makes the
     * intent resolvable and is never dialled.
     */
    public static boolean isCheckDial(Context context) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("tel:123456"));
        intent.setAction(Intent.ACTION_DIAL);
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    /**
     * Expects lowercase text, as readCpuInfo produces; matches if the CPU description mentions
     * intel or amd anywhere.
     */
    public static boolean isSimulatorByCpu(String cpuInfo) {
        if (TextUtils.isEmpty(cpuInfo)) {
            return false;
        }
        return cpuInfo.contains("intel") || cpuInfo.contains("amd");
    }

    /**
     * Diagonal in inches from the real pixel size and per-axis dpi; for 1080x2340 px at 400 dpi on
     * both axes, 2.7² + 5.85² ≈ 41.5, giving about 6.44. int divided by float gives float division
     * here.
     */
    public static double getPhysicsScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point truePoint = new Point();
        wm.getDefaultDisplay().getRealSize(truePoint);
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int densityDpi = displayMetrics.densityDpi;
        double x = Math.pow(truePoint.x / displayMetrics.xdpi, 2);
        double y = Math.pow(truePoint.y / displayMetrics.ydpi, 2);
        Log.i(TAG, "densityDpi: " + densityDpi + ", x: " + x + ", y: " + y);
        return Math.sqrt(x + y);
    }

    /**
     * Reads ro.kernel.qemu through the hidden SystemProperties.get via reflection; returns "" if
     * reflection fails.
     */
    public static String checkQemu() {
        String qemu = "";
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getMethod("get", String.class);
            qemu = (String) method.invoke(clazz, "ro.kernel.qemu");
        } catch (Exception ignored) {
        }
        return qemu;
    }

    /**
     * True if any Build field carries one of the listed emulator or test-build markers;
     * FINGERPRINT checks are case-insensitive except the generic prefix.
     */
    public static boolean checkProperty() {
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.toLowerCase().contains("vbox")
                || Build.FINGERPRINT.toLowerCase().contains("test-keys")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT);
    }

    // 检查逻辑，可能存在误判
    public static boolean isEmulator(Context context) {
        // Each probe below adds points to score and, for most hits, a label to builder; the labels
        // and raw values are reported together at the end.
        TargetMatchBuilder builder = new TargetMatchBuilder();
        EmCheckReportInfo emCheckReportInfo = new EmCheckReportInfo();

        int score = 0;

        // simOperatorName
        String simOperatorName = getSimOperatorName(context);
        if (TextUtils.isEmpty(simOperatorName)) {
            score += 1;
            builder.simOperatorNameEmpty();
        }
        // A SIM in READY state with an unmapped operator code yields "OTHER" (+2); an absent or
        // locked SIM yields "" (+1). The two cases never both apply.
        if ("OTHER".equals(simOperatorName)) {
            score += 2;
            builder.simOperatorNameOther();
        }

        // isCheckDial
        boolean isCheckDial = isCheckDial(context);
        if (!isCheckDial) {
            score += 3;
            builder.checkDial();
        }

        // batter capacity
        double batteryCapacity = getBatteryCapacity(context);
        // Also true when reflection failed and the capacity stayed 0.
        if (batteryCapacity <= 1000) {
            score += 2;
            builder.batteryCapacity();
        }

        // drmid
        String drmId = getWidevineId();
        // Adds points without a builder label, so this signal raises the score but never appears
        // in targetMatch.
        if (TextUtils.isEmpty(drmId)) {
            score += 2;

            // 经过验证发现多个机型获取不到，不存在情况下加分，但是不加入判断标签
        }

        boolean isEmulator = checkProperty();

        // qemu
        String qemu = "";
        String cpuAbi = "";
        try {
            // Reads both properties in one reflective lookup; on failure qemu and cpuAbi stay ""
            // so later contains checks on cpuAbi cannot throw.
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getMethod("get", String.class);
            String qemuValue = (String) method.invoke(clazz, "ro.kernel.qemu");
            cpuAbi = (String) method.invoke(clazz, "ro.product.cpu.abi");
            qemu = qemuValue;
        } catch (Exception ignored) {
        }

        // supportCamera
        boolean supportCamera = supportCamera(context);
        if (!supportCamera(context)) {
            score += 2;
            builder.supportCamera();
        }

        // supportCameraFlash
        boolean supportCameraFlash = supportCameraFlash(context);
        if (!supportCameraFlash) {
            score += 1;
            builder.supportCameraFlash();
        }

        // supportBluetooth
        boolean supportBluetooth = supportBluetooth(context);
        if (!supportBluetooth) {
            score += 1;
            builder.supportBluetooth();
        }

        if (isEmulator) {
            score += 3;
            builder.checkProperty();
        }

        int sensorNumber = getSensorNumber(context);
        // Tiered scoring: fewer than 10 sensors gives +2, 10 to 14 gives +1, 15 or more gives
        // nothing; both tiers share the same label.
        if (sensorNumber < 10) {
            score += 2;
            builder.sensorNum();
        } else if (sensorNumber < 15) {
            score += 1;
            builder.sensorNum();
        }

        if ("1".equals(qemu)) {
            score += 3;
            builder.qemu();
        }

        // Same tiering for user apps: under 5 gives +2, 5 to 9 gives +1.
        int userAppNum = PackageChecker.checkUserApp(context);
        if (userAppNum < 5) {
            score += 2;
            builder.userAppNum();
        } else if (userAppNum < 10) {
            score += 1;
            builder.userAppNum();
        }

        // Counts apps associated with emulators; 1, 2 and 3-or-more give +1, +2 and +3
        // respectively.
        int selfAppNum = PackageChecker.checkEmulatorSelfApp(context);
        if (selfAppNum >= 3) {
            score += 3;
            builder.emulatorSelfAppNum();
        } else if (selfAppNum >= 2) {
            score += 2;
            builder.emulatorSelfAppNum();
        } else if (selfAppNum >= 1) {
            score += 1;
            builder.emulatorSelfAppNum();
        }

        // 检查cpu
        String cpuInfo = readCpuInfo();
        double physicsScreenSize = getPhysicsScreenSize(context);
        // Small screen on API 29 or later with an x86-looking CPU or ABI adds +3; same test as
        // checkOsAndCpu.
        if (physicsScreenSize < 7 && Build.VERSION.SDK_INT >= 29 && (isSimulatorByCpu(cpuInfo) || cpuAbi.contains("x86"))) {
            score += 3;

            builder.matchCondition2();
        }

        // Large screen on a brand that BrandChecker says has no tablets adds +3; here the
        // threshold is the fixed 7.1, while checkScreenSizeAndBrand reads it from config.
        if (physicsScreenSize > 7.1 && BrandChecker.brandNoTab()) {
            score += 3;
            builder.matchCondition1();
        }

        if (BrandChecker.isCustomBrand()) {
            score += 1;
            builder.isCustomBrands();
        }

        if (BrandChecker.brandInBlackList()) {
            score += 3;
            builder.brandInBlackList();
        }

        emCheckReportInfo.build_brand = Build.BRAND;
        emCheckReportInfo.drmId = drmId;
        emCheckReportInfo.simOperatorName = simOperatorName;
        emCheckReportInfo.qemu = qemu;
        emCheckReportInfo.cpuAbi = cpuAbi;
        emCheckReportInfo.build_fingerprint = Build.FINGERPRINT;
        emCheckReportInfo.build_manufacturer = Build.MANUFACTURER;
        emCheckReportInfo.build_device = Build.DEVICE;
        emCheckReportInfo.build_product = Build.PRODUCT;
        emCheckReportInfo.build_model = Build.MODEL;
        emCheckReportInfo.sensorNum = sensorNumber;
        emCheckReportInfo.userAppNum = userAppNum;
        emCheckReportInfo.cpuInfo = cpuInfo;
        emCheckReportInfo.emulatorAppNum = selfAppNum;
        emCheckReportInfo.checkDial = isCheckDial;
        emCheckReportInfo.batteryCapacity = batteryCapacity;
        emCheckReportInfo.build_brand = Build.BRAND;
        emCheckReportInfo.osVersion = Build.VERSION.SDK_INT;
        emCheckReportInfo.physicsScreenSize = physicsScreenSize;
        emCheckReportInfo.supportCamera = supportCamera;
        emCheckReportInfo.supportCameraFlash = supportCameraFlash;
        emCheckReportInfo.supportBluetooth = supportBluetooth;
        // Labels come out of the builder only after all probes have run, so every hit above is
        // included.
        List<String> targetMatch = builder.build();
        emCheckReportInfo.targetMatch = targetMatch;

        emCheckReportInfo.score = score;
        Map<String, Object> reportInfo = emCheckReportInfo.toMap();
        Q1Logger.report("checkEmulator", reportInfo, getTag());
        Log.d("checkEmulator", GsonUtils.toJson(emCheckReportInfo));
        // Any single 3-point signal is enough; for example, empty operator (+1), no flash (+1) and
        // 12 sensors (+1) also reach 3 and return true.
        return score >= 3;
    }

    public static String checkOperatorName(Context context) {
        return getSimOperatorName(context);
    }

    public static boolean operatorNameIsEmpty(Context context) {
        return TextUtils.isEmpty(getSimOperatorName(context));
    }

    public static boolean drmIdIsEmpty() {
        return TextUtils.isEmpty(getWidevineId());
    }

    /**
     * Repeats the CPU/ABI/screen check from isEmulator on its own and stores the inputs in pubInfo
     * for later reporting.
     */
    public static boolean checkOsAndCpu(Context context) {
        String cpuInfo = readCpuInfo();
        String cpuAbi = "";
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getMethod("get", String.class);
            cpuAbi = (String) method.invoke(clazz, "ro.product.cpu.abi");
        } catch (Exception ignored) {
        }
        double physicsScreenSize = getPhysicsScreenSize(context);
        pubInfo.put("physicsScreenSize", physicsScreenSize);
        pubInfo.put("cpuAbi", cpuAbi);
        pubInfo.put("cpuInfo", cpuInfo);
        return physicsScreenSize < 7 && Build.VERSION.SDK_INT >= 29 && (isSimulatorByCpu(cpuInfo) || cpuAbi.contains("x86"));
    }

    public static boolean checkScreenSizeAndBrand(Context context) {
        double physicsScreenSize = getPhysicsScreenSize(context);
        // Threshold comes from the current ConfigBean custom config; throws if that config or its
        // customConfig is null.
        return physicsScreenSize > ConfigBean.getCurrConfig().customConfig.physicsScreenSize && BrandChecker.brandNoTab();
    }

    public static String readCpuInfo() {
        String result = "";
        Process process = null;
        BufferedReader responseReader = null;
        try {
            // Reads /proc/cpuinfo by running cat in a child process rather than opening the file
            // directly.
            String[] args = {"/system/bin/cat", "/proc/cpuinfo"};
            ProcessBuilder cmd = new ProcessBuilder(args);

            process = cmd.start();
            StringBuffer sb = new StringBuffer();
            String readLine;
            responseReader = new BufferedReader(new InputStreamReader(process.getInputStream(), "utf-8"));
            while ((readLine = responseReader.readLine()) != null) {
                // Lines are appended without separators; the whole text is lowercased afterwards
                // so isSimulatorByCpu can match lowercase words.
                sb.append(readLine);
            }
            responseReader.close();
            result = sb.toString().toLowerCase();
        } catch (IOException e) {
        } finally {
            if (responseReader != null) {
                try {
                    responseReader.close();
                } catch (IOException ignored) {
                }
            }
            // The finally block closes the reader again and destroys the process whether or not
            // reading succeeded.
            if (process != null) {
                process.destroy();
            }
        }
        return result;
    }

    public static Q1Tag getTag() {
        return Q1Object.Q1DeviceObject.getTag();
    }

    public static String getSimOperatorName(Context context) {
        TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String opeType = "";
        // On a refresh the MCC+MNC is read before the SIM-state switch, so the READY case maps a
        // current or cached value.
        if (isNewInfoTime()) {
            //获取的是MCC+MNC -> mobile country code & mobile network code
            simOperator = telManager.getSimOperator();
        }
        switch (telManager.getSimState()) {
            case TelephonyManager.SIM_STATE_ABSENT:
                Log.i("EmulatorCheck02", "没有Sim卡");
                break;
            case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
                Log.i("EmulatorCheck02", "需要网络PIN码解锁");
                break;
            case TelephonyManager.SIM_STATE_PIN_REQUIRED:
                Log.i("EmulatorCheck02", "Sim卡状态锁定，需要PIN解锁");
                break;
            case TelephonyManager.SIM_STATE_PUK_REQUIRED:
                Log.i("EmulatorCheck02", "Sim卡状态锁定，需要PUK解锁");
                break;
            case TelephonyManager.SIM_STATE_READY:
                Log.i("EmulatorCheck02", "getSimOperator()获取的MCC+MNC为：$" + simOperator);
                // Maps a fixed set of MCC+MNC codes to operator labels; any other code, including
                // null, becomes "OTHER". States other than READY leave the result "".
                opeType = "46001".equals(simOperator) || "46006".equals(simOperator) || "46009".equals(simOperator) ? "中国联通" :
                        "46000".equals(simOperator) || "46002".equals(simOperator) || "46004".equals(simOperator) || "46007".equals(simOperator) ? "中国移动" :
                                "46003".equals(simOperator) || "46005".equals(simOperator) || "46011".equals(simOperator) ? "中国电信" :
                                        "46020".equals(simOperator) ? "中国铁通" : "OTHER";
                Log.i("EmulatorCheck02", "通过getSimOperator()人为判断的运营商名称是: $opeType");
                break;
            case TelephonyManager.SIM_STATE_UNKNOWN:
                break;
        }
        return opeType;
    }

    public static boolean isNewInfoTime() {
        // True when more than 2000 ms have passed since lastTime; with lastTime at its initial 0
        // this holds on every call.
        return System.currentTimeMillis() - lastTime > 2000;
    }

    /**
     * Root is reported when ro.secure reads "0"; otherwise the result depends on whether any known
     * su binary path exists.
     */
    public static boolean isRoot() {
        if (getroSecureProp() == 0) {
            return true;
        } else {
            return isSUExist();
        }
    }

    public static int getroSecureProp() {
        String roSecure = CommandUtil.getSingleInstance().getProperty("ro.secure");
        // Maps null or any value other than "0" to 1, and only "0" to 0.
        return roSecure == null ? 1 : ("0".equals(roSecure) ? 0 : 1);
    }

    public static boolean isSUExist() {
        // Fixed list of common su binary locations; the first existing one ends the search.
        String[] paths = {
                "/sbin/su", "/system/bin/su", "/system/xbin/su",
                "/data/local/xbin/su", "/data/local/bin/su",
                "/system/sd/xbin/su", "/system/bin/failsafe/su",
                "/data/local/su"
        };
        for (String path : paths) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    public static String getWidevineId() {
        String widevineSN = "";

        // Scheme UUID passed to MediaDrm; creation throws if the device lacks that DRM scheme,
        // which leaves the id empty.
        final UUID WIDEVINE = new UUID(-1301668207276963122L, -6645017420763422227L);

        MediaDrm mediaDrm = null;
        try {
            mediaDrm = new MediaDrm(WIDEVINE);
            byte[] widevineId = mediaDrm.getPropertyByteArray("deviceUniqueId");
            // Returns the SHA-256 hash of the device id as uppercase hex (64 characters), not the
            // raw id bytes.
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(widevineId);
            widevineSN = bytesToHex(digest.digest());
        } catch (Exception e) {
            Log.w("EmulatorCheck02","getWidevineSN.WIDEVINE is not available", e);
        } finally {
            // MediaDrm.close exists from API 28; older versions use release to free the session.
            if (Build.VERSION.SDK_INT >= 28) {
                if (mediaDrm != null) mediaDrm.close();
            } else {
                if (mediaDrm != null) mediaDrm.release();
            }
        }
        return widevineSN;
    }

    public static final char[] HEX_ARRAY = "0123456789ABCDEF".toCharArray();
    public static String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            // Masks to 0..255 so negative bytes index the table correctly; -1 becomes 0xFF giving
            // "FF", and 0x0A gives "0A". Output is twice the input length.
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = HEX_ARRAY[v >>> 4];
            hexChars[j * 2 + 1] = HEX_ARRAY[v & 0x0F];
        }
        return new String(hexChars);
    }
}
