/*
 * Answers whether this app may post notifications and helps the user change that. isNotifyEnabled
 * picks a reflection-based check by API level. Below 26 it calls the hidden checkOpNoThrow on
 * AppOpsManager with the OP_POST_NOTIFICATION code. From 26 it asks the service behind
 * NotificationManager through areNotificationsEnabledForPackage. requestNotification creates a
 * low-importance channel on the IO pool at most once per two days, keeping the last creation time
 * in SpUtils, and goToSetNotification opens the matching settings screen for a result.
 */
package com.q1.sdk.common.utils;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.common.util.SpUtils;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.constants.CommConstants;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * des 通知权限检测与设置
 */
public class NotificationUtils {

    /**
     * SpUtils key holding the time in milliseconds at which requestNotification last created the
     * channel.
     */
    public static final String REQUEST_NOTIFICATION_TIME = "requestNotificationTime";
    /**
     * Member names looked up by reflection in isEnabledV19; they must match the platform's
     * AppOpsManager members exactly.
     */
    public static final String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";
    public static final String CHECK_OP_NO_THROW = "checkOpNoThrow";
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isNotifyEnabled(Context context) {
        PatchProxyResult rs = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1974, new Class[]{Context.class}, Boolean.TYPE);
        if (rs.isSupported) {
            return (boolean) rs.result;
        }
        // API 26 introduced notification channels, and this check splits the two reflective paths
        // at the same level.
        if (Build.VERSION.SDK_INT >= 26) {
            return isEnableV26(context);
        } else {
            return isEnabledV19(context);
        }
    }

    /**
     * SDK<26 检查通知是否开启
     *
     * @return true 开启
     */
    public static boolean isEnabledV19(Context context) {
        PatchProxyResult rs = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1975, new Class[]{Context.class}, Boolean.TYPE);
        if (rs.isSupported) {
            return (boolean) rs.result;
        }
        AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        Class appOpsClass;
        try {
            // Class.forName on the class's own name gives the same AppOpsManager class; the hidden
            // members are then found by name.
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_NO_THROW, Integer.TYPE, Integer.TYPE, String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION);
            // The field is static, so the object passed to get is ignored and the op code is read
            // from the class itself.
            int value = (int) opPostNotificationValue.get(Integer.class);
            return ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any reflection failure is printed and treated as disabled, which is the opposite of
        // isEnableV26.
        return false;
    }

    /**
     * SDK>=26 判断是否开启通知
     *
     * @param context 上下文
     * @return 开启通知返回true
     */
    public static boolean isEnableV26(Context context) {
        PatchProxyResult rs = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1976, new Class[]{Context.class}, Boolean.TYPE);
        if (rs.isSupported) {
            return (boolean) rs.result;
        }
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        try {
            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // getService is non-public on NotificationManager, so it needs getDeclaredMethod plus
            // setAccessible. The service object it returns is then queried with this package name
            // and uid.
            Method m = mNotificationManager.getClass().getDeclaredMethod("getService");
            m.setAccessible(true);
            Object sService = m.invoke(mNotificationManager);

            m = sService.getClass().getDeclaredMethod("areNotificationsEnabledForPackage", String.class, Integer.TYPE);
            m.setAccessible(true);
            return (boolean) m.invoke(sService, pkg, uid);
        } catch (Exception e) {
            // If any reflective step fails, notifications are assumed to be enabled.
            return true;
        }
    }


    public static void requestNotification(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1978, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.IO)
                .run(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1979, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // 172800000 ms is 2 × 24 × 3600 × 1000. A call 47 hours after the stored
                        // time does nothing, while one 49 hours after it creates the channel.
                        long preTime = SpUtils.getLong(REQUEST_NOTIFICATION_TIME);
                        long currentTime = System.currentTimeMillis();
                        // 两天内最多创建一次通知渠道
                        if (currentTime - preTime > 172800000L && context != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            Q1LogUtils.d(Q1Tag.Q1_UTILS, "NotificationUtils.requestNotification()  createNotificationChannel ");
                            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                            // The channel id "20239" and name "q1sdk" are fixed, so repeated
                            // creation always targets the same channel.
                            NotificationChannel channel = new NotificationChannel("20239", "q1sdk", NotificationManager.IMPORTANCE_LOW);
                            notificationManager.createNotificationChannel(channel);
                            // The time is stored only after a channel has been created, so a null
                            // context or an API level below 26 leaves the previous time in place.
                            SpUtils.putLong(REQUEST_NOTIFICATION_TIME, currentTime);
                        }
                    }
                });

    }


    /**
     * 跳转通知设置页面
     */
    public static void goToSetNotification(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 1977, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent localIntent = new Intent();
        //直接跳转到应用通知设置的代码：
        if (Build.VERSION.SDK_INT >= 26) {
            // API 26 and above use the public EXTRA_APP_PACKAGE extra.
            localIntent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            localIntent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else if (Build.VERSION.SDK_INT >= 21) {
            // API 21 to 25 reuse the same action but pass the package and uid as "app_package" and
            // "app_uid" extras.
            localIntent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            localIntent.putExtra("app_package", activity.getPackageName());
            localIntent.putExtra("app_uid", activity.getApplicationInfo().uid);
        } else {
            // Below 21 the app's details page opens instead, addressed by a package URI.
            localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            localIntent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        }
        // Started for a result, so the activity's onActivityResult receives
        // REQUEST_CODE_NOTIFICATION_PERMISSION when the user comes back.
        activity.startActivityForResult(localIntent, CommConstants.REQUEST_CODE_NOTIFICATION_PERMISSION);
    }
}
