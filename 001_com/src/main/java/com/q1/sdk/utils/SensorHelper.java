/*
 * Keeps the latest gyroscope and accelerometer readings in one shared instance as four-decimal
 * strings and hands them out as comma-joined snapshots. getSensorManager proceeds only with
 * privacy consent and a current activity; it then builds one listener and looks up the manager and
 * both default sensors, once each. registerListener attaches that listener, which overwrites the
 * six axis fields on every event, and stop detaches it. The snapshot getters read those fields, so
 * they return "0,0,0" until an event arrives.
 */
package com.q1.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventCallback;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.repository.PrivacyRepository;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.text.DecimalFormat;

public class SensorHelper {
    public static SensorHelper sInstance;
    public SensorManager sensorManager;
    public SensorEventListener mSensorEventListener;
    public Sensor accelerometerSensor;
    public Sensor gyroscopeSensor;

    /**
     * Only the listener callback replaces these "0" defaults.
     */
    public String gyroscopeX = "0";
    public String gyroscopeY = "0";
    public String gyroscopeZ = "0";
    public String accelerometerX = "0";
    public String accelerometerY = "0";
    public String accelerometerZ = "0";

    public String nowGyroAttitude;
    public String nowAccAttitude;

    /**
     * Stays empty until the matching getNow method has run twice, because the first call finds the
     * now field still null.
     */
    public String lastGyroAttitude = "";
    public String lastAccAttitude = "";
    /**
     * Four decimals, zero padded, so a reading of 9.81f becomes "9.8100".
     */
    public DecimalFormat decimalFormat = new DecimalFormat("0.0000");


    /**
     * The lock is taken only while no instance exists, and the inner check stops a second thread
     * that passed the outer check from creating another.
     */
    public static SensorHelper getInstance() {
        if (sInstance == null) {
            synchronized (SensorHelper.class) {
                if (sInstance == null) {
                    sInstance = new SensorHelper();
                }
            }
        }
        return sInstance;
    }

    private Q1Tag getTag() {
        return Q1Object.Q1DeviceObject.getTag();
    }

    public String getLastAccAttitude() {
        return lastAccAttitude;
    }

    public String getLastGyroAttitude() {
        return lastGyroAttitude;
    }

    /**
     * Each call rotates: the snapshot returned last time moves into lastAccAttitude, then a fresh
     * one is built from the current axis fields.
     */
    public String getNowAccAttitude() {
        if (nowAccAttitude != null) {
            lastAccAttitude = nowAccAttitude;
        }
        nowAccAttitude = accelerometerX + "," + accelerometerY + "," + accelerometerZ;
        return nowAccAttitude;
    }

    /**
     * Same rotation on the gyroscope fields, independent of the accelerometer pair.
     */
    public String getNowGyroAttitude() {
        if (nowGyroAttitude != null) {
            lastGyroAttitude = nowGyroAttitude;
        }
        nowGyroAttitude = gyroscopeX + "," + gyroscopeY + "," + gyroscopeZ;
        return nowGyroAttitude;
    }

    /**
     * Returns null and leaves all sensor state untouched when consent or the activity is missing.
     * From API 24 the listener and manager are created on the first passing call and reused after
     * that. Below API 24 the cached manager is returned, and this class assigns it only inside the
     * version branch.
     */
    public SensorManager getSensorManager() {
        if (!CacheFactory.obtainRepository(PrivacyRepository.class).isAgreePrivacyPolicy()) {
            Q1LogUtils.w(Q1Tag.Q1_DEVICE, "隐私协议未同意，不能获取传感器信息");
            return null;
        }
        Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        if (activity == null) {
            Q1LogUtils.w(Q1Tag.Q1_DEVICE, "activity is null");
            return null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Q1LogUtils.d(getTag(), "系统版本大于Android 8");
            if (mSensorEventListener == null) {
                // SensorEventCallback exists only from API 24, which is why the listener is built
                // inside the version check.
                mSensorEventListener = new SensorEventCallback() {
                    @Override
                    public void onSensorChanged(SensorEvent event) {
                        // One listener serves both sensors, so the event's sensor type decides
                        // which three fields are overwritten.
                        if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
                            float x = event.values[0]; //获取手机绕X轴的角速度
                            float y = event.values[1]; //获取手机绕Y轴的角速度
                            float z = event.values[2]; //获取手机绕Z轴的角速度
                            gyroscopeX = decimalFormat.format(x);
                            gyroscopeY = decimalFormat.format(y);
                            gyroscopeZ = decimalFormat.format(z);
                        }

                        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                            float x = event.values[0]; //获取沿着X轴的加速度
                            float y = event.values[1]; //获取沿着y轴的加速度
                            float z = event.values[2]; //获取沿着z轴的加速度
                            accelerometerX = decimalFormat.format(x);
                            accelerometerY = decimalFormat.format(y);
                            accelerometerZ = decimalFormat.format(z);
                        }
                    }

                    @Override
                    public void onAccuracyChanged(Sensor sensor, int accuracy) {
                        super.onAccuracyChanged(sensor, accuracy);
                    }
                };
            }

            // The manager and both sensors are looked up together. getDefaultSensor returns null
            // on a device without that sensor.
            if (sensorManager == null) {
                sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
                accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                gyroscopeSensor = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
            }
        }
        return sensorManager;
    }

    /**
     * Each getSensorManager call re-checks consent and the activity before registering. A null
     * listener here means the version branch never ran.
     */
    public void registerListener() {
        if (getSensorManager() == null) {
            Q1LogUtils.w(Q1Tag.Q1_DEVICE, "sensorManager is null");
            return;
        }

        if (mSensorEventListener == null) {
            Q1LogUtils.w(getTag(), "Android 6.0 版本及以下不支持获取");
            return;
        }

        getSensorManager().registerListener(mSensorEventListener, accelerometerSensor, SensorManager.SENSOR_DELAY_UI);
        getSensorManager().registerListener(mSensorEventListener, gyroscopeSensor, SensorManager.SENSOR_DELAY_UI);
    }

    public void stop() {
        if (sensorManager == null) {
            Q1LogUtils.w(Q1Tag.Q1_DEVICE, "sensorManager is null");
            return;
        }
        if (mSensorEventListener == null) {
            Q1LogUtils.w(getTag(), "Android 6.0 版本及以下不支持获取");
            return;
        }
        // The cached manager is used here, without re-checking privacy consent or the activity.
        sensorManager.unregisterListener(mSensorEventListener, accelerometerSensor);
        sensorManager.unregisterListener(mSensorEventListener, gyroscopeSensor);
    }
}
