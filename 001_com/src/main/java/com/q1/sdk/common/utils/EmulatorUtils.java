/*
 * Applies heuristics to tell whether the app runs on an emulator. These cover build properties and
 * the network operator name, a list of known emulator package names, the qemu kernel property, and
 * the lack of a light sensor. The methods are independent; the only shared state is the public
 * package list, which compareSimulator matches by string and getEmulatorFromPkg probes through
 * PackageManager.
 */
package com.q1.sdk.common.utils;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.lang.reflect.Method;

public class EmulatorUtils {

    /**
     * Its order sets the probe order in getEmulatorFromPkg, and so how many one-second pauses pass
     * before a match.
     */
    public static String[] mSimulators = {
            "com.mumu.launcher",
            "com.mumu.store",
            "com.microvirt.launcher2",
            "com.bluestacks.home",
    };


    /**
     * 判断包名是否存在
     *
     * @param context
     * @param packageName
     *            需要查找的包名
     */
    public static boolean checkInstall(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        // getPackageInfo throws when the package is absent, and any exception here is read as not
        // installed.
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * 匹配模拟器包名
     *
     * @param packageName
     *            需检测判断的包名
     */
    public static boolean compareSimulator(Activity getActivity, String packageName) {
        // True if packageName is in the list, or if it equals the activity's own package and the
        // device has no light sensor. Passing the app's own package returns true without a light
        // sensor and false with one.
        if (getActivity == null) {
            return false;
        }
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        // 判断是否包名
        for (String simulator : mSimulators) {
            if (simulator.equals(packageName)) {
                return true;
            }
        }
        // 判断是否有传感器，判断是不是手机

        // 判断包名是否一样
        if (packageName.equals(getActivity.getPackageName())) {

            // 获取传感器服务
            boolean isSensor = notHasLightSensorManager(getActivity);
            Q1LogUtils.d(Q1Tag.Q1_UTILS, "notHasLightSensorManager" + packageName + ".getActivity:" + getActivity.getPackageName() + "," + "isSensor:" + isSensor);
            if (isSensor) {
                return true;
            }
        }


        return false;
    }

    /**
     *
     * 判断是否是模拟器
     *
     * @param context
     * @return 是 or 不是
     */
    public static boolean isEmulator(Context context) {
        // A single matching property decides. Only the FINGERPRINT checks are lowercased; the
        // MODEL, MANUFACTURER and BRAND checks are case-sensitive.
        boolean checkProperty = Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.toLowerCase().contains("vbox") || Build.FINGERPRINT.toLowerCase().contains("test-keys")
                || Build.MODEL.contains("google_sdk") || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for x86") || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")) || "google_sdk".equals(Build.PRODUCT);
        if (checkProperty) return true;

        // 根据运营商判断
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Starting from "" means a missing TelephonyManager or a null operator name falls through
        // to false. Only an operator named "android", in any letter case, returns true.
        String operatorName = "";
        if (telephonyManager != null) {
            String name = telephonyManager.getNetworkOperatorName();
            if (name != null) {
                operatorName = name;
            }
        }
        if (operatorName.toLowerCase().equals("android")) return true;

        return false;

    }

    /**
     * 通过系统属性及对比已知的模拟器包名验证是否是模拟器
     */
    @Deprecated
    public static boolean getEmulatorFromPkg(Context context) throws InterruptedException {
        // ro.kernel.qemu is read through reflection on the hidden SystemProperties.get. Any
        // reflective failure leaves the empty string, so the check fails and the package scan
        // runs.
        String BAD_EMULATOR_INFO = "1";
        String qemudDevice = "";
        try {
            Class<?> systemPropertyClazz = Class.forName("android.os.SystemProperties");
            Method get = systemPropertyClazz.getMethod("get", String.class);
            qemudDevice = (String) get.invoke(systemPropertyClazz, "ro.kernel.qemu");
        } catch (Exception e) {
        }
        if (BAD_EMULATOR_INFO.equals(qemudDevice)) {
            return true;
        }
        for (String simulatorPkg : mSimulators) {
            final boolean isInstall = checkInstall(context,simulatorPkg);
            if (isInstall) {
                Q1LogUtils.d(Q1Tag.Q1_UTILS,simulatorPkg+ " -> simulatorPkg isInstall = " + isInstall);
                return true;
            }
            // Sleeps one second after each package that is not installed, so with four entries and
            // none found the call blocks about four seconds. An interrupt propagates to the
            // caller.
            Thread.sleep(1000);
        }
        return false;
    }

    /**获取传感器
     */
    public static Boolean notHasLightSensorManager(Context getActivity) {
        // Returns true when no default TYPE_LIGHT sensor exists.
        SensorManager sensorManager = (SensorManager) getActivity.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor8 = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT); //光线变化
        if (null == sensor8) {
            return true;
        } else {
            return false;
        }
    }
}
