package com.q1.sdk.apm.crash;

import android.content.Context;

import com.q1.sdk.apm.log.ApmTag;
import com.q1.sdk.apm.log.LogUtils;

import java.lang.reflect.Method;

/**
 * Native crash capture through xCrash when the app ships it; loaded by reflection like Bugly.
 */
public class XCrashHelper {
    public static void init(Context context) {
        try {
            Class<?> xcrash = Class.forName("xcrash.XCrash");
            Method init = xcrash.getMethod("init", Context.class);
            init.invoke(null, context);
            LogUtils.d(ApmTag.Q1_APM_CRASH, "XCrashHelper, xCrash 初始化成功");
        } catch (Throwable e) {
            LogUtils.w(ApmTag.Q1_APM_CRASH, "XCrashHelper, 未集成 xCrash: " + e);
        }
    }
}
